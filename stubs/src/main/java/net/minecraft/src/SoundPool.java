/*
 * Stand-in for the game's sound pool: addSound turns a sound file's path into the sound's name
 * in its first parameter (random/orb.ogg becomes random.orb) and registers the sound under it.
 */
package net.minecraft.src;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SoundPool {
    public List<SoundPoolEntry> entries = new ArrayList<>();

    public SoundPoolEntry addSound(String name, File file) throws IOException {
        name = name.substring(0, name.indexOf('.')).replace('/', '.');
        return add(new SoundPoolEntry(name, file.toURI().toURL()));
    }

    public SoundPoolEntry addSound(String name, URL url) {
        name = name.substring(0, name.indexOf('.')).replace('/', '.');
        return add(new SoundPoolEntry(name, url));
    }

    private SoundPoolEntry add(SoundPoolEntry entry) {
        entries.add(entry);
        return entry;
    }
}
