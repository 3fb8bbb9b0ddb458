/*
 * Clears the final modifier on every field of GuiTextField so that they can be reassigned after
 * construction, and always reports the structural change as applied.
 */
package de.welbevik.nil125fix.nei.bettersearchfield;

import de.welbevik.nil125fix.MiniPlusTransformer;

import nilloader.api.lib.asm.Opcodes;
import nilloader.api.lib.asm.tree.ClassNode;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("net.minecraft.src.GuiTextField")
public class GuiTextFieldTransformer extends MiniPlusTransformer {
    @Override
    protected boolean modifyClassStructure(ClassNode clazz) {
        clazz.fields.forEach(field -> field.access &= ~Opcodes.ACC_FINAL);
        return true;
    }
}
