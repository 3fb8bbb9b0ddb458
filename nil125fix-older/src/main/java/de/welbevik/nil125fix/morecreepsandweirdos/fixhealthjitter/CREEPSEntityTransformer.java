/*
 * Makes getMaxHealth in every class whose name starts with CREEPS return the health its
 * constructors last assigned. An added int field receives a copy of health after each store in a
 * constructor, and getMaxHealth is prefixed with code returning that field.
 */
package de.welbevik.nil125fix.morecreepsandweirdos.fixhealthjitter;

import de.welbevik.nil125fix.AdvPlusTransformer;
import de.welbevik.nil125fix.PlusTransformer;

import java.util.Iterator;

import nilloader.api.lib.asm.Opcodes;
import nilloader.api.lib.asm.tree.AbstractInsnNode;
import nilloader.api.lib.asm.tree.ClassNode;
import nilloader.api.lib.asm.tree.FieldInsnNode;
import nilloader.api.lib.asm.tree.FieldNode;

/**
 * Remembers the health set in the constructors of CREEPS entities as their max health
 * and returns it from getMaxHealth.
 */
public class CREEPSEntityTransformer extends AdvPlusTransformer {
    @Override
    public boolean canTransform(ClassLoader classLoader, String className) {
        return className.startsWith("CREEPS");
    }

    @Override
    public boolean transform(ClassLoader classLoader, ClassNode classNode) {
        if (!canTransform(classLoader, classNode.name)) return false;

        // Instance fields start at 0, so an entity whose constructors never store health reports a
        // max health of 0.
        classNode.fields.add(new FieldNode(Opcodes.ASM5, Opcodes.ACC_PRIVATE, "nilfixMaxHealth", "I", null, 0));

        classNode.methods.stream().filter(m -> m.name.equals("<init>")).forEach(method -> {
            Iterator<AbstractInsnNode> iterator = method.instructions.iterator();
            while (iterator.hasNext()) {
                AbstractInsnNode i = iterator.next();
                if (!(i instanceof FieldInsnNode)) continue;
                FieldInsnNode fi = (FieldInsnNode) i;
                if (fi.getOpcode() != Opcodes.PUTFIELD) continue;
                // Any owner is accepted as long as the name equals the remapped EntityLiving
                // health name.
                if (!fi.name.equals(remapField("net/minecraft/src/EntityLiving", "health", "I"))) continue;
                // Re-reads the just-stored value from this. For example, health = 20 gives
                // nilfixMaxHealth = 20, and a later store of 30 in the same constructor overwrites
                // it with 30.
                method.instructions.insert(fi, PlusTransformer.Utils.toInsnList(
                        ALOAD(0),
                        ALOAD(0), GETFIELD(fi.owner, fi.name, fi.desc), PUTFIELD(classNode.name, "nilfixMaxHealth", "I")
                ));
            }
        });

        // The early IRETURN leaves the original body unreachable. Only classes that declare
        // getMaxHealth themselves are changed.
        classNode.methods.stream().filter(m -> m.name.equals(remapMethod("net/minecraft/src/EntityLiving", "getMaxHealth", "()I")))
                .forEach(m -> m.instructions.insert(
                        PlusTransformer.Utils.toInsnList(
                            ALOAD(0),
                            GETFIELD(classNode.name, "nilfixMaxHealth", "I"),
                            IRETURN()
                        )
                ));

        // Returns true even when nothing matched, because the field is always added.
        return true;
    }
}
