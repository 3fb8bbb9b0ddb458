/*
 * Starts the game's main class in a new JVM, with the stubs jar as agent and on the class path
 * beside the compiled mod classes, and checks the log. The stubs jar must already be built at the
 * relative path below.
 */
package de.welbevik.nil125fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Nil125FixPremainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startRegistersEveryFixAndPlaysTheOrbOnce() throws Exception {
        File orb = new File(folder.getRoot(), "resources/random/orb.ogg");
        orb.getParentFile().mkdirs();
        // The orb file in the game folder is found by startGame, so the orb should play once.
        Files.writeString(orb.toPath(), "orb");
        String stubs = new File("../stubs/target/stubs.jar").getAbsolutePath();
        Process game = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-javaagent:" + stubs, "-cp", stubs + File.pathSeparator + new File("target/classes").getAbsolutePath(),
                "net.minecraft.client.Minecraft")
                .directory(folder.getRoot()).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe; standard
        // error is merged in.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, game.waitFor());

        assertTrue(out, out.contains("Found mod nil125fix"));
        assertTrue(out.contains("java.version = "));
        assertFalse(out.contains("java.home"));
        List<String> registered = out.lines().filter(l -> l.contains("Registered transformer")).collect(Collectors.toList());
        // All eleven transformers are registered, with MinecraftTransformer first because its
        // priority is the highest.
        assertEquals(11, registered.size());
        assertTrue(registered.get(0).endsWith(".MinecraftTransformer"));
        assertEquals(out, 1, out.split("Playing sound random.orb", -1).length - 1);
    }
}
