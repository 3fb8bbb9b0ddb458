/*
 * Shared helpers for the patch classes, offered as default methods that delegate to the static
 * Utils class, where the same logic also takes an explicit InsnBuilder. removePrintlns walks a
 * PatchContext and guards each System.out (optionally System.err) load with a GOTO to a label
 * placed after the next PrintStream.println call.
 */
package de.welbevik.nil125fix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

import nilloader.api.lib.asm.tree.AbstractInsnNode;
import nilloader.api.lib.asm.tree.InsnList;
import nilloader.api.lib.asm.tree.LabelNode;
import nilloader.api.lib.asm.tree.MethodInsnNode;
import nilloader.api.lib.mini.InsnBuilder;
import nilloader.api.lib.mini.PatchContext;

public interface PlusTransformer {
    default String hooks() {
        return hooks("Hooks");
    }

    default String hooks(String subclass) {
        // Gives the internal name of a nested class of the implementing class, e.g. a.b.Foo with
        // "Hooks" becomes a/b/Foo$Hooks, the form an INVOKESTATIC owner needs.
        return getClass().getName().replace('.', '/') + "$" + subclass;
    }

    default InsnList toInsnList(AbstractInsnNode... insns) {
        return Utils.toInsnList(insns);
    }

    default void removePrintlns(PatchContext ctx) {
        removePrintlns(ctx, false);
    }

    default void removePrintlns(PatchContext ctx, boolean alsoStdErr) {
        // The implementer must also be an InsnBuilder to create the instructions, otherwise this
        // cast throws ClassCastException.
        Utils.removePrintlns((InsnBuilder) this, ctx, alsoStdErr);
    }

    static Object getMinecraftInstance() {
        return Utils.getMinecraftInstance();
    }

    /**
     * Kept at runtime and allowed only on types; priority defaults to 100.
     */
    @SuppressWarnings("unused")
    @Target(value = ElementType.TYPE)
    @Retention(value = RetentionPolicy.RUNTIME)
    @interface Prioritised {
        int priority() default 100;
    }

    final class Utils {
        public static void printDebugInfo() {
            Nil125FixPremain.log.debug("=================== JAVA DEBUG INFO ===================");
            // Logs only java.* and os.* properties, sorted by key, and drops any key containing
            // path, dir or home, so java.version is shown but java.home is not.
            System.getProperties().entrySet().stream()
                    .map(e -> new AbstractMap.SimpleEntry<>(String.valueOf(e.getKey()), String.valueOf(e.getValue())))
                    .filter(e -> e.getKey().startsWith("java.") || e.getKey().startsWith("os."))
                    .filter(e -> !e.getKey().contains("path") && !e.getKey().contains("dir") && !e.getKey().contains("home"))
                    .sorted(Map.Entry.comparingByKey())
                    .forEach(e -> Nil125FixPremain.log.debug(e.getKey() + " = " + e.getValue()));
            Nil125FixPremain.log.debug("=================== JAVA DEBUG INFO ===================");
        }

        public static void removePrintlns(InsnBuilder ib, PatchContext ctx) {
            removePrintlns(ib, ctx, false);
        }

        /**
         * Example: GETSTATIC out; LDC "x"; INVOKEVIRTUAL println becomes GOTO L; GETSTATIC out;
         * LDC "x"; INVOKEVIRTUAL println; L, so the print code stays in place but never runs.
         */
        public static void removePrintlns(InsnBuilder ib, PatchContext ctx, boolean alsoStdErr) {
            List<String> streams = new ArrayList<>();
            streams.add("out");
            if (alsoStdErr) {
                streams.add("err");
            }

            for (String stream : streams) {
                ctx.jumpToStart();
                while (true) {
                    PatchContext.SearchResult res = ctx.search(ib.GETSTATIC("java/lang/System", stream, "Ljava/io/PrintStream;"));
                    if (!res.isSuccessful()) break;

                    // Jump from the stream load over everything up to and including the println call
                    LabelNode Lskip = new LabelNode();
                    res.jumpBefore();
                    ctx.add(ib.GOTO(Lskip));


                    boolean foundPrintln = false;
                    // Steps one instruction at a time and stops at the first PrintStream.println,
                    // whatever its descriptor; other calls on the stream do not end the skipped
                    // range.
                    for (int k = ctx.getPointer(); k < ctx.getLength(); k++) {
                        ctx.jumpForward(1);
                        AbstractInsnNode node = ctx.get();
                        if (node instanceof MethodInsnNode) {
                            MethodInsnNode mn = (MethodInsnNode) node;
                            if (mn.owner.equals("java/io/PrintStream") && mn.name.equals("println")) {
                                foundPrintln = true;
                                break;
                            }
                        }
                    }

                    // With no println before the method's end, the patch aborts instead of leaving
                    // a dangling GOTO.
                    if (!foundPrintln)
                        throw new IllegalArgumentException("Could not find matching println call!");

                    // Moves past the println so the label lands after it and the call itself is
                    // skipped too.
                    ctx.jumpForward(1);
                    ctx.add(Lskip);
                }
            }
        }

        public static InsnList toInsnList(AbstractInsnNode... insns) {
            InsnList li = new InsnList();
            for (AbstractInsnNode ain : insns)
                li.add(ain);
            return li;
        }

        public static Object getMinecraftInstance() {
            return DeferredUtils.getMinecraftInstance();
        }
    }

    final class DeferredUtils {
        /**
         * Minecraft is referenced only in this class, so its field is read only when
         * getMinecraftInstance actually runs.
         */
        private static Object getMinecraftInstance() {
            return Minecraft.theMinecraft;
        }
    }
}
