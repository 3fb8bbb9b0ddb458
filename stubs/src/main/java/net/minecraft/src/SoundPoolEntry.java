/*
 * Stand-in for the game's sound pool entry: a sound's name and where it lies.
 */
package net.minecraft.src;

import java.net.URL;

public class SoundPoolEntry {
    public String soundName;
    public URL soundUrl;

    public SoundPoolEntry(String soundName, URL soundUrl) {
        this.soundName = soundName;
        this.soundUrl = soundUrl;
    }
}
