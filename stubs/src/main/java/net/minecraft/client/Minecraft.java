/*
 * Stand-in for Minecraft 1.2.5's game class: main creates the game and starts it, and startGame
 * registers each file under resources/ of the game's folder with the sound pool.
 */
package net.minecraft.client;

import java.io.File;
import java.io.IOException;

import net.minecraft.src.SoundManager;

public class Minecraft {
    public static Minecraft theMinecraft;
    public SoundManager sndManager = new SoundManager();
    public File mcDataDir = new File(".");

    public static void main(String[] args) throws IOException {
        theMinecraft = new Minecraft();
        theMinecraft.startGame();
    }

    public void startGame() throws IOException {
        addSounds(new File(mcDataDir, "resources"), "");
    }

    private void addSounds(File dir, String path) throws IOException {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory())
                    addSounds(file, path + file.getName() + "/");
                else
                    sndManager.soundPoolSounds.addSound(path + file.getName(), file);
            }
        }
    }
}
