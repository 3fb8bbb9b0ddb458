/*
 * Gives every class whose name starts with CREEPSEntity a fixed maximum health. The value its
 * constructor stores into the remapped EntityLiving health field is copied into a new private int
 * field, nilfixMaxHealth. Each getMaxHealth override that the class itself declares is prefixed
 * with a return of that field. The field and the getMaxHealth change are only added when a
 * constructor was patched, so classes that never assign health stay untouched.
 */
package de.welbevik.nil125fix.morecreepsandweirdos.fixhealthjitter;

import de.welbevik.nil125fix.AdvPlusTransformer;

import nilloader.api.lib.asm.Opcodes;
import nilloader.api.lib.asm.tree.ClassNode;
import nilloader.api.lib.asm.tree.FieldInsnNode;
import nilloader.api.lib.asm.tree.FieldNode;

public class CREEPSEntityTransformer extends AdvPlusTransformer {
    @Override
    public boolean canTransform(ClassLoader loader, String className) {
        return className.startsWith("CREEPSEntity");
    }

    @Override
    public boolean transform(ClassLoader classLoader, ClassNode classNode) {
        if (!canTransform(classLoader, classNode.name))
            return false;

        // Both names go through remapping so they match the runtime names that the field
        // instructions and method nodes carry.
        String healthField = remapField("net/minecraft/src/EntityLiving", "health", "I");
        String getMaxHealthMethod = this.remapMethod("net/minecraft/src/EntityLiving", "getMaxHealth", "()I");

        // Remember the health assigned in the constructor as the max health
        boolean modified = classNode.methods.stream()
                .filter(m -> m.name.equals("<init>"))
                .map(c -> {
                    boolean found = false;
                    for (var i : c.instructions) {
                        if (!(i instanceof FieldInsnNode fi))
                            continue;
                        if (fi.getOpcode() != Opcodes.PUTFIELD || !fi.name.equals(healthField))
                            continue;

                        c.instructions.insert(fi, toInsnList(
                                ALOAD(0),
                                ALOAD(0),
                                GETFIELD(fi.owner, fi.name, fi.desc),
                                PUTFIELD(classNode.name, "nilfixMaxHealth", "I")
                        ));
                        found = true;
                    }
                    return found;
                }).reduce(false, Boolean::logicalOr);

        if (!modified)
            return false;

        classNode.fields.add(new FieldNode(
                Opcodes.ASM5,
                Opcodes.ACC_PRIVATE,
                "nilfixMaxHealth",
                "I",
                null,
                0
        ));

        classNode.methods.stream()
                .filter(m -> m.name.equals(getMaxHealthMethod))
                .forEach(m -> m.instructions.insert(toInsnList(
                        ALOAD(0),
                        GETFIELD(classNode.name, "nilfixMaxHealth", "I"),
                        IRETURN()
                )));
        return true;
    }
}
