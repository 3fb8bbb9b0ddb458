/*
 * Stand-in for More Creeps and Weirdos' caveman: its maximum health follows its current health,
 * and a kill grants the caveman achievements one tier too low, by the count of kills.
 */
import java.util.ArrayList;
import java.util.List;

import net.minecraft.src.Achievement;
import net.minecraft.src.DamageSource;
import net.minecraft.src.EntityLiving;

public class CREEPSEntityCaveman extends EntityLiving {
    public static int kills;
    public static List<Achievement> granted = new ArrayList<>();

    public CREEPSEntityCaveman() {
        health = 20;
    }

    public CREEPSEntityCaveman(int startHealth) {
        health = startHealth;
    }

    @Override
    public int getMaxHealth() {
        return health;
    }

    public boolean a(DamageSource source, int damage) {
        health -= damage;
        if (health > 0)
            return true;
        kills++;
        if (kills == 1)
            granted.add(mod_MoreCreepsAndWeirdos.achieve1cavemanice);
        if (kills == 5)
            granted.add(mod_MoreCreepsAndWeirdos.achieve1cavemanice);
        if (kills == 10)
            granted.add(mod_MoreCreepsAndWeirdos.achieve5cavemanice);
        return true;
    }
}
