/*
 * Checks that removePrintlns rejects a method in which System.out is loaded but not followed by a
 * println call, throwing IllegalArgumentException with a fixed message.
 */
package de.welbevik.nil125fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import nilloader.api.lib.asm.Opcodes;
import nilloader.api.lib.asm.tree.InsnNode;
import nilloader.api.lib.asm.tree.MethodInsnNode;
import nilloader.api.lib.asm.tree.MethodNode;
import nilloader.api.lib.mini.InsnBuilder;
import nilloader.api.lib.mini.PatchContext;

import org.junit.Test;

public class PlusTransformerTest {
    @Test
    public void removePrintlnsNeedsAPrintlnAfterTheStreamLoad() {
        InsnBuilder ib = new InsnBuilder();
        MethodNode method = new MethodNode(Opcodes.ACC_STATIC, "print", "()V", null, null);
        method.instructions.add(ib.GETSTATIC("java/lang/System", "out", "Ljava/io/PrintStream;"));
        // A flush call, not println, follows the stream load, so the search for println must fail.
        method.instructions.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/io/PrintStream", "flush", "()V"));
        method.instructions.add(new InsnNode(Opcodes.RETURN));

        Exception e = assertThrows(IllegalArgumentException.class,
                () -> PlusTransformer.Utils.removePrintlns(ib, new PatchContext(method)));
        assertEquals("Could not find matching println call!", e.getMessage());
    }
}
