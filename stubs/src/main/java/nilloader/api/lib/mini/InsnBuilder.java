/*
 * Stand-in for NilLoader's instruction builder: one factory an instruction that the mod builds,
 * and the remapping of member names through the active mappings (a map from owner.name+descriptor
 * to the runtime name), where there are any.
 */
package nilloader.api.lib.mini;

import java.util.Map;
import java.util.Optional;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class InsnBuilder {
    private final Optional<Map<String, String>> mappings;

    public InsnBuilder() {
        this(Optional.empty());
    }

    public InsnBuilder(Optional<Map<String, String>> mappings) {
        this.mappings = mappings;
    }

    public String remapField(String owner, String name, String desc) {
        return mappings.map(m -> m.get(owner + "." + name + desc)).orElse(name);
    }

    public String remapMethod(String owner, String name, String desc) {
        return mappings.map(m -> m.get(owner + "." + name + desc)).orElse(name);
    }

    public VarInsnNode ALOAD(int var) {
        return new VarInsnNode(Opcodes.ALOAD, var);
    }

    public VarInsnNode ASTORE(int var) {
        return new VarInsnNode(Opcodes.ASTORE, var);
    }

    public FieldInsnNode GETFIELD(String owner, String name, String desc) {
        return new FieldInsnNode(Opcodes.GETFIELD, owner, name, desc);
    }

    public FieldInsnNode PUTFIELD(String owner, String name, String desc) {
        return new FieldInsnNode(Opcodes.PUTFIELD, owner, name, desc);
    }

    public FieldInsnNode GETSTATIC(String owner, String name, String desc) {
        return new FieldInsnNode(Opcodes.GETSTATIC, owner, name, desc);
    }

    public FieldInsnNode PUTSTATIC(String owner, String name, String desc) {
        return new FieldInsnNode(Opcodes.PUTSTATIC, owner, name, desc);
    }

    public MethodInsnNode INVOKESTATIC(String owner, String name, String desc) {
        return new MethodInsnNode(Opcodes.INVOKESTATIC, owner, name, desc, false);
    }

    public MethodInsnNode INVOKESPECIAL(String owner, String name, String desc) {
        return new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, name, desc, false);
    }

    public TypeInsnNode NEW(String type) {
        return new TypeInsnNode(Opcodes.NEW, type);
    }

    public InsnNode DUP() {
        return new InsnNode(Opcodes.DUP);
    }

    public LdcInsnNode LDC(Object value) {
        return new LdcInsnNode(value);
    }

    public InsnNode ICONST_0() {
        return new InsnNode(Opcodes.ICONST_0);
    }

    public InsnNode IRETURN() {
        return new InsnNode(Opcodes.IRETURN);
    }

    public JumpInsnNode GOTO(LabelNode label) {
        return new JumpInsnNode(Opcodes.GOTO, label);
    }

    public JumpInsnNode IFNONNULL(LabelNode label) {
        return new JumpInsnNode(Opcodes.IFNONNULL, label);
    }
}
