/*
 * Stand-in for the game's sound manager: it holds the sound pool and says on standard output
 * which sound it plays.
 */
package net.minecraft.src;

public class SoundManager {
    public SoundPool soundPoolSounds = new SoundPool();

    public void playSoundFX(String name, float volume, float pitch) {
        System.out.println("Playing sound " + name);
    }
}
