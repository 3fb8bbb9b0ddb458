/*
 * Stand-in for NilLoader's MiniTransformer: patches the class that @Patch.Class names, first its
 * structure, then each method that one of its public @Patch.Method methods names.
 */
package nilloader.api.lib.mini;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import nilloader.api.ASMTransformer;
import nilloader.api.lib.mini.annotation.Patch;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

public abstract class MiniTransformer extends InsnBuilder implements ASMTransformer {
    private final String target = getClass().getAnnotation(Patch.Class.class).value().replace('.', '/');

    @Override
    public boolean canTransform(ClassLoader loader, String className) {
        return target.equals(className);
    }

    @Override
    public boolean transform(ClassLoader loader, ClassNode clazz) {
        boolean changed = modifyClassStructure(clazz);
        for (Method patch : getClass().getMethods()) {
            Patch.Method annotation = patch.getAnnotation(Patch.Method.class);
            if (annotation == null)
                continue;
            MethodNode method = clazz.methods.stream()
                    .filter(m -> (m.name + m.desc).equals(annotation.value()))
                    .findFirst().orElse(null);
            if (method == null) {
                if (patch.isAnnotationPresent(Patch.Method.Optional.class))
                    continue;
                throw new IllegalStateException("No method " + annotation.value() + " in " + clazz.name);
            }
            try {
                patch.invoke(this, new PatchContext(method));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e instanceof InvocationTargetException ? e.getCause() : e);
            }
            changed = true;
        }
        return changed;
    }

    protected boolean modifyClassStructure(ClassNode clazz) {
        return false;
    }
}
