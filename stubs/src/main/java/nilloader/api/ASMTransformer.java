/*
 * Stand-in for NilLoader's transformer interface: the agent asks canTransform with a class's
 * internal name and hands the parsed class to transform, which says whether it changed it.
 */
package nilloader.api;

import org.objectweb.asm.tree.ClassNode;

public interface ASMTransformer {
    boolean canTransform(ClassLoader loader, String className);

    boolean transform(ClassLoader loader, ClassNode classNode);
}
