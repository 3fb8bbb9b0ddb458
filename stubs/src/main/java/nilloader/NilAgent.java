/*
 * Stand-in for NilLoader, the Java agent: at premain it runs the premain of each mod whose
 * *.nilmod.css descriptor lies at the root of a class path entry, then hands every class loaded
 * after that to the transformers that the mods registered.
 */
package nilloader;

import java.io.File;
import java.io.IOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nilloader.api.ASMTransformer;
import nilloader.api.NilLogger;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;

public class NilAgent {
    private static final NilLogger log = NilLogger.get("NilLoader");
    private static final List<ASMTransformer> transformers = new ArrayList<>();

    public static void premain(String args, Instrumentation inst) throws Exception {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            for (String descriptor : descriptors(new File(entry))) {
                log.info("Found mod " + value(descriptor, "name"));
                ((Runnable) Class.forName(value(descriptor, "premain")).getConstructor().newInstance()).run();
            }
        }
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                return NilAgent.transform(loader, name, bytes);
            }
        });
    }

    public static void registerTransformer(ASMTransformer transformer) {
        log.info("Registered transformer " + transformer.getClass().getName());
        transformers.add(transformer);
    }

    /** The game here carries its own names, so no mappings are active. */
    public static Map<String, String> getActiveMappings(String modId) {
        return null;
    }

    private static List<String> descriptors(File entry) throws IOException {
        List<String> found = new ArrayList<>();
        if (entry.isDirectory()) {
            for (File file : entry.listFiles((dir, name) -> name.endsWith(".nilmod.css")))
                found.add(Files.readString(file.toPath()));
        } else if (entry.isFile()) {
            try (JarFile jar = new JarFile(entry)) {
                for (JarEntry file : Collections.list(jar.entries()))
                    if (!file.getName().contains("/") && file.getName().endsWith(".nilmod.css"))
                        found.add(new String(jar.getInputStream(file).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return found;
    }

    private static String value(String descriptor, String key) {
        Matcher m = Pattern.compile("\\b" + key + "\\s*:\\s*\"([^\"]*)\"").matcher(descriptor);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] transform(ClassLoader loader, String name, byte[] bytes) {
        ClassNode node = null;
        boolean changed = false;
        ASMTransformer current = null;
        try {
            for (ASMTransformer transformer : transformers) {
                if (name == null || !transformer.canTransform(loader, name))
                    continue;
                current = transformer;
                if (node == null) {
                    node = new ClassNode();
                    new ClassReader(bytes).accept(node, ClassReader.SKIP_FRAMES);
                }
                changed |= transformer.transform(loader, node);
            }
            if (!changed)
                return null;
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                @Override
                protected ClassLoader getClassLoader() {
                    return loader;
                }

                @Override
                protected String getCommonSuperClass(String a, String b) {
                    try {
                        return super.getCommonSuperClass(a, b);
                    } catch (Throwable t) {
                        return "java/lang/Object";
                    }
                }
            };
            node.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            log.error("Could not transform " + name + " with " + current.getClass().getName() + ": " + t);
            return null;
        }
    }
}
