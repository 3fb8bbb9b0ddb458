/*
 * Plays the random.orb sound once, after the game has finished starting and the orb sound is
 * loaded. startGame gets a call to gameLoaded appended before its last return, and
 * SoundPoolTransformer reports the orb sound through orbSoundLoaded. Either event calls ding,
 * which waits until both flags are set, so the order of the two events does not matter.
 */
package de.welbevik.nil125fix.vanilla.gameloadedsound;

import de.welbevik.nil125fix.MiniPlusTransformer;
import de.welbevik.nil125fix.PlusTransformer;

import net.minecraft.client.Minecraft;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@PlusTransformer.Prioritised
@Patch.Class("net.minecraft.client.Minecraft")
public class MinecraftTransformer extends MiniPlusTransformer {
    @Patch.Method("startGame()V")
    public void ding(PatchContext ctx) {
        ctx.jumpToLastReturn();
        ctx.add(
                INVOKESTATIC(hooks(), "gameLoaded", "()V")
        );
    }

    public static class Hooks {
        private static boolean gameLoaded = false;
        private static boolean orbSoundLoaded = false;
        private static boolean dinged = false;

        public static void gameLoaded() {
            gameLoaded = true;
            ding();
        }

        public static void orbSoundLoaded() {
            orbSoundLoaded = true;
            ding();
        }

        public static void ding() {
            if (!gameLoaded || !orbSoundLoaded || dinged)
                return;

            // dinged is set before playing, so later calls return early. When sndManager is null,
            // the sound is skipped and not retried.
            dinged = true;
            Minecraft mc = (Minecraft) PlusTransformer.Utils.getMinecraftInstance();
            if (mc.sndManager != null)
                mc.sndManager.playSoundFX("random.orb", 1.0f, 1.0f);
        }
    }
}
