/*
 * Stand-in for the More Creeps and Weirdos mod's main class: its caveman achievements, and
 * modsLoaded, which sets the spawn rates between debug lines on both standard streams.
 */
import net.minecraft.src.Achievement;

public class mod_MoreCreepsAndWeirdos {
    public static Achievement achieve1cavemanice = new Achievement();
    public static Achievement achieve5cavemanice = new Achievement();
    public static Achievement achieve10cavemanice = new Achievement();
    public static int cavemanSpawnRate;
    public static int rockMonsterSpawnRate;

    public void modsLoaded() {
        System.out.println("MoreCreeps: setting spawn rates");
        cavemanSpawnRate = 5;
        System.err.println("MoreCreeps: caveman spawn rate " + cavemanSpawnRate);
        rockMonsterSpawnRate = 3;
        System.out.println("MoreCreeps: rock monster spawn rate " + rockMonsterSpawnRate);
    }
}
