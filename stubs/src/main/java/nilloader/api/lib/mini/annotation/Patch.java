/*
 * Stand-in for NilLoader's MiniTransformer annotations: the class a transformer patches, and the
 * method each of its patch methods works on.
 */
package nilloader.api.lib.mini.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Patch {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Class {
        /** The patched class, dotted or internal. */
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface Method {
        /** The patched method's name and descriptor, e.g. "startGame()V". */
        String value();

        /** The patch is skipped where the class lacks the method. */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.METHOD)
        @interface Optional {}

        /** The patch changes where the method's control goes. */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.METHOD)
        @interface AffectsControlFlow {}
    }
}
