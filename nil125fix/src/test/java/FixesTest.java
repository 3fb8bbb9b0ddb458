/*
 * Calls each patched class as the game or mod would, and checks the behaviour each fix is meant to
 * give. The tests pass only when the classes load with the transformers active, so they must run
 * under the agent. Output is captured by swapping the standard streams, and substrings are counted
 * literally.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.src.DamageSource;
import net.minecraft.src.GenLayer;
import net.minecraft.src.GuiMultiplayer;
import net.minecraft.src.GuiTextField;
import net.minecraft.src.WorldType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

import vazkii.um.UpdateManager;

/** Each fix on the game's stand-in, as the game calls it, under the loader's agent. */
public class FixesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the action prints on standard output and on standard error. */
    private static String[] output(ThrowingRunnable action) throws Throwable {
        // Keeps the real streams so they can be restored afterwards; the buffers print with
        // autoflush on.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream newOut = new ByteArrayOutputStream(), newErr = new ByteArrayOutputStream();
        System.setOut(new PrintStream(newOut, true));
        System.setErr(new PrintStream(newErr, true));
        // Restoring in finally leaves the real streams in place even when the action throws.
        // Otherwise later tests would print into these buffers.
        try {
            action.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return new String[] {newOut.toString(), newErr.toString()};
    }

    private static int count(String text, String part) {
        // Pattern.quote makes the part literal, and the limit -1 keeps trailing empty strings, so
        // a match at the end still counts. For example, "a,b," with "," splits to three strings,
        // giving 2, while the default limit would give 1.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void idResolverPrintsOnlyWarnings() throws Throwable {
        // Index 1 is standard error, where the warning must appear once and the info line not at
        // all.
        String err = output(() -> {
            IDResolver.logger.info("id info");
            IDResolver.logger.warning("id warning");
        })[1];
        assertFalse(err.contains("id info"));
        assertEquals(err, 1, count(err, "id warning"));
    }

    @Test
    public void moreCreepsSetsSpawnRatesSilently() throws Throwable {
        // modsLoaded prints on both streams unless patched, so empty output together with the set
        // rates shows that only the prints were removed.
        String[] streams = output(() -> new mod_MoreCreepsAndWeirdos().modsLoaded());
        assertEquals("", streams[0] + streams[1]);
        assertEquals(5, mod_MoreCreepsAndWeirdos.cavemanSpawnRate);
        assertEquals(3, mod_MoreCreepsAndWeirdos.rockMonsterSpawnRate);
    }

    @Test
    public void updateManagerIsNeverOnline() {
        assertFalse(UpdateManager.isOnline());
    }

    @Test
    public void cavemanGrantsEachAchievementAtItsKill() {
        // Each call deals 20 damage to a new caveman with 20 health, so every call is one kill;
        // the achievements must come at kills 1, 5 and 10.
        for (int i = 0; i < 10; i++)
            new CREEPSEntityCaveman().a(new DamageSource(), 20);
        assertEquals(List.of(mod_MoreCreepsAndWeirdos.achieve1cavemanice, mod_MoreCreepsAndWeirdos.achieve5cavemanice,
                mod_MoreCreepsAndWeirdos.achieve10cavemanice), CREEPSEntityCaveman.granted);
    }

    @Test
    public void creepsEntitiesKeepTheMaxHealthTheirConstructorSet() {
        CREEPSEntityCaveman caveman = new CREEPSEntityCaveman();
        // Health drops to 15, and an unpatched getMaxHealth would follow it; 20 is expected. With
        // 30 the values are 25 and 30.
        caveman.a(new DamageSource(), 5);
        assertEquals(20, caveman.getMaxHealth());
        caveman = new CREEPSEntityCaveman(30);
        caveman.a(new DamageSource(), 5);
        assertEquals(30, caveman.getMaxHealth());
        // CREEPSEntityRock never stores health, so no field may be added to it.
        assertEquals(0, CREEPSEntityRock.class.getDeclaredFields().length);
    }

    @Test
    public void guiTextFieldHasNoFinalField() {
        for (Field field : GuiTextField.class.getDeclaredFields())
            assertFalse(field.getName(), Modifier.isFinal(field.getModifiers()));
    }

    @Test
    public void oceanSurroundedByOceanBecomesLandInHalfTheCells() {
        // The base layer is all ocean (0), so land (1) comes only from the fix. Of 256 cells,
        // between 65 and 191 must be land, and a second call must give the same array.
        GenLayer biomes = GenLayer.func_48425_a(1L, new WorldType())[0];
        int[] ints = biomes.getInts(0, 0, 16, 16);
        long land = Arrays.stream(ints).filter(value -> value == 1).count();
        assertTrue("land cells: " + land, land > 64 && land < 192);
        assertArrayEquals(ints, biomes.getInts(0, 0, 16, 16));
    }

    @Test
    public void serverListLoadsWithAndWithoutItsFile() throws Exception {
        GuiMultiplayer gui = new GuiMultiplayer();
        gui.mc = new Minecraft();
        gui.mc.mcDataDir = folder.getRoot();
        // With no servers.dat the read gives null, and the list must then be empty rather than an
        // exception being thrown.
        gui.loadServerList();
        assertEquals(List.of(), gui.serverList);

        Files.write(new File(folder.getRoot(), "servers.dat").toPath(), List.of("one", "two"));
        gui.loadServerList();
        assertEquals(List.of("one", "two"), gui.serverList);
    }

    @Test
    public void orbPlaysOnceWhenTheGameHasStartedBeforeTheOrbLoads() throws Throwable {
        Minecraft mc = new Minecraft();
        mc.mcDataDir = folder.getRoot();
        Minecraft.theMinecraft = mc;
        File sound = new File(folder.getRoot(), "resources/random/pop.ogg");
        sound.getParentFile().mkdirs();
        Files.writeString(sound.toPath(), "pop");

        // Only pop.ogg exists when the game starts, so nothing is played then.
        assertEquals("", output(mc::startGame)[0]);
        String out = output(() -> {
            // The orb is added twice, once through each addSound overload, and must still play
            // only once.
            mc.sndManager.soundPoolSounds.addSound("random/orb.ogg", sound.toURI().toURL());
            mc.sndManager.soundPoolSounds.addSound("random/orb.ogg", sound);
        })[0];
        assertEquals(1, count(out, "Playing sound random.orb"));
    }

    @Test
    public void matmosFetchesFromTheMirror() throws Exception {
        MAtExpansionFetcher fetcher = new MAtExpansionFetcher();
        // The old project host is rewritten to the mirror, while any other address stays as given.
        fetcher.getDatabase(new URL("http://ha3extra.googlecode.com/svn/trunk/matmos/expansions.xml"));
        assertEquals("https://raw.githubusercontent.com/sample-mirror-org/ha3extra/refs/heads/master/matmos/expansions.xml",
                fetcher.url.toString());
        fetcher.getDatabase(new URL("http://example.org/expansions.xml"));
        assertEquals("http://example.org/expansions.xml", fetcher.url.toString());
    }
}
