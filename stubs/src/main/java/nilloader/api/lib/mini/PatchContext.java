/*
 * Stand-in for NilLoader's patch context: a pointer into one method's instructions. The pointer
 * stands before the instruction at its index; add inserts there and moves past what it added.
 */
package nilloader.api.lib.mini;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;

public class PatchContext {
    private final InsnList insns;
    private int pointer;

    public PatchContext(MethodNode method) {
        this.insns = method.instructions;
    }

    /** Looks from the pointer on for an instruction equal to the query. */
    public SearchResult search(AbstractInsnNode query) {
        for (int i = pointer; i < insns.size(); i++)
            if (same(insns.get(i), query))
                return new SearchResult(insns.get(i));
        return new SearchResult(null);
    }

    /** Looks from the pointer back for an instruction equal to the query. */
    public SearchResult searchBackward(AbstractInsnNode query) {
        for (int i = pointer - 1; i >= 0; i--)
            if (same(insns.get(i), query))
                return new SearchResult(insns.get(i));
        return new SearchResult(null);
    }

    public void jumpToStart() {
        pointer = 0;
    }

    /** Puts the pointer on the last return instruction, so that add goes before it. */
    public void jumpToLastReturn() {
        pointer = insns.size() - 1;
        while (pointer > 0 && (insns.get(pointer).getOpcode() < Opcodes.IRETURN || insns.get(pointer).getOpcode() > Opcodes.RETURN))
            pointer--;
    }

    public void jumpForward(int count) {
        pointer += count;
    }

    public int getPointer() {
        return pointer;
    }

    public int getLength() {
        return insns.size();
    }

    /** The instruction at the pointer, or null past the end. */
    public AbstractInsnNode get() {
        return pointer < insns.size() ? insns.get(pointer) : null;
    }

    public void add(AbstractInsnNode... nodes) {
        InsnList list = new InsnList();
        for (AbstractInsnNode node : nodes)
            list.add(node);
        if (pointer < insns.size())
            insns.insertBefore(insns.get(pointer), list);
        else
            insns.add(list);
        pointer += nodes.length;
    }

    /** Equal in opcode and in every operand. */
    private static boolean same(AbstractInsnNode a, AbstractInsnNode b) {
        if (a.getClass() != b.getClass() || a.getOpcode() != b.getOpcode())
            return false;
        try {
            for (Field field : a.getClass().getFields())
                if (!Modifier.isStatic(field.getModifiers()) && !Objects.equals(field.get(a), field.get(b)))
                    return false;
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public class SearchResult {
        private final AbstractInsnNode match;

        private SearchResult(AbstractInsnNode match) {
            this.match = match;
        }

        public boolean isSuccessful() {
            return match != null;
        }

        public void jumpBefore() {
            pointer = index();
        }

        public void jumpAfter() {
            pointer = index() + 1;
        }

        private int index() {
            if (match == null)
                throw new IllegalStateException("The search found nothing to jump to");
            return insns.indexOf(match);
        }
    }
}
