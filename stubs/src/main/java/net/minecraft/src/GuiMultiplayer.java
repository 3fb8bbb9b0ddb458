/*
 * Stand-in for the game's server list screen: loadServerList reads servers.dat of the game's
 * folder, null where there is none, and lists its servers.
 */
package net.minecraft.src;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiMultiplayer {
    public Minecraft mc;
    public List<String> serverList;

    public void loadServerList() throws IOException {
        NBTTagCompound servers = NBTTagCompound.read(new File(mc.mcDataDir, "servers.dat"));
        serverList = servers.servers;
    }
}
