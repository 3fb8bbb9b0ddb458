/*
 * Makes loadServerList cope with a null local 1. Before its first read, a null value is replaced
 * by a new empty NBTTagCompound, so the rest of the method processes an empty compound instead of
 * null.
 */
package de.welbevik.nil125fix.vanilla.fixserverlistempty;

import de.welbevik.nil125fix.MiniPlusTransformer;

import nilloader.api.lib.asm.tree.LabelNode;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("net.minecraft.src.GuiMultiplayer")
public class GuiMultiplayerTransformer extends MiniPlusTransformer {
    @Patch.Method("loadServerList()V")
    public void fixNPEinEmptyServerList(PatchContext ctx) {
        var Lskip = new LabelNode();
        ctx.search(ALOAD(1)).jumpBefore();
        ctx.add(
                ALOAD(1),
                IFNONNULL(Lskip),
                NEW("net/minecraft/src/NBTTagCompound"),
                DUP(),
                INVOKESPECIAL("net/minecraft/src/NBTTagCompound", "<init>", "()V"),
                ASTORE(1),
                Lskip
        );
    }
}
