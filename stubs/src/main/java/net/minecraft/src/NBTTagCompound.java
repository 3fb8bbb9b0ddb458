/*
 * Stand-in for the game's NBT compound tag as the server list holds it: here a server a line of
 * a plain text file.
 */
package net.minecraft.src;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class NBTTagCompound {
    public List<String> servers = new ArrayList<>();

    public static NBTTagCompound read(File file) throws IOException {
        if (!file.exists())
            return null;
        NBTTagCompound tag = new NBTTagCompound();
        tag.servers = Files.readAllLines(file.toPath());
        return tag;
    }
}
