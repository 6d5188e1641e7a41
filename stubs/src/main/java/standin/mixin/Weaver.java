// Stand-in game part (Meme Mobs stand-in): applies the mod's mixins at build time with the real Mixin library.
// NeoForge's loader would apply the [[mixins]] configs named in META-INF/neoforge.mods.toml when the game
// starts; here the same configs are applied once to the .class files in the build output folder, which are
// rewritten in place, so every later run sees the mixed-in classes.
// Usage: java standin.mixin.Weaver <build output folder>
package standin.mixin;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Weaver {
    private static final String MIXIN_DESC = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String MERGED_DESC = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";
    /** Marker put on each class we wove; there is no such annotation class, it is only read back from bytes. */
    private static final String WOVEN_DESC = "Lstandin/mixin/Woven;";
    private static final String TOML = "META-INF/neoforge.mods.toml";

    private Weaver() {
    }

    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args.length > 0 ? args[0] : "target/classes").toAbsolutePath().normalize();
        // Unwoven copies of the targets live beside the output folder (in the build folder), so that a
        // changed mixin is woven again into the class as compiled, not into an already woven one.
        Path originals = args.length > 1 ? Paths.get(args[1]) : out.resolveSibling("mixin-originals");
        int woven = weave(out, originals);
        System.out.println("[mixin] " + woven + " class(es) woven in " + out);
    }

    /** Weaves every mixin config named in the mods.toml of {@code out}; returns the number of classes woven. */
    public static int weave(Path out, Path originals) throws Exception {
        Path toml = out.resolve(TOML);
        if (!Files.isRegularFile(toml)) {
            System.out.println("[mixin] no " + TOML + " in " + out + ", nothing to weave");
            return 0;
        }
        List<String> configs = mixinConfigs(Files.readString(toml, StandardCharsets.UTF_8));
        if (configs.isEmpty()) {
            return 0;
        }

        // target internal name -> config names that touch it (in order)
        Map<String, List<String>> targets = new LinkedHashMap<>();
        for (String config : configs) {
            for (String target : targetsOf(out, config)) {
                targets.computeIfAbsent(target, k -> new ArrayList<>()).add(config);
            }
        }

        // Pick the bytes to weave: the class as compiled. A class file that already carries merged mixin
        // code is our own earlier output; weave its saved original again, or leave it if there is none.
        Map<String, byte[]> inputs = new LinkedHashMap<>();
        for (String target : targets.keySet()) {
            Path file = out.resolve(target + ".class");
            if (!Files.isRegularFile(file)) {
                throw new IllegalStateException("mixin target " + target.replace('/', '.') + " (from "
                        + targets.get(target) + ") is not in " + out);
            }
            byte[] current = Files.readAllBytes(file);
            Path saved = originals.resolve(target + ".class");
            if (isWoven(current)) {
                if (!Files.isRegularFile(saved)) {
                    System.out.println("[mixin] " + target.replace('/', '.') + " already woven, left as it is");
                    continue;
                }
                inputs.put(target, Files.readAllBytes(saved));
            } else {
                Files.createDirectories(saved.getParent());
                Files.write(saved, current);
                inputs.put(target, current);
            }
        }
        if (inputs.isEmpty()) {
            return 0;
        }

        StandinMixinService.outputDir = out;
        // The targets' saved originals are served to Mixin in place of their woven files on disk.
        StandinMixinService.OVERRIDES.putAll(inputs);
        System.setProperty("mixin.service", StandinMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        // Mixin selects the configs only once the environment has reached the DEFAULT phase.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StandinMixinService.transformerFactory == null) {
            throw new IllegalStateException("Mixin did not offer a transformer factory");
        }
        IMixinTransformer transformer = StandinMixinService.transformerFactory.createTransformer();

        int count = 0;
        for (Map.Entry<String, byte[]> e : inputs.entrySet()) {
            String name = e.getKey().replace('/', '.');
            byte[] result = transformer.transformClassBytes(name, name, e.getValue());
            // A target that Mixin returns unchanged stops the build instead of being written back.
            if (result == null || Arrays.equals(result, e.getValue())) {
                throw new IllegalStateException("Mixin left " + name + " unchanged (configs "
                        + targets.get(e.getKey()) + ")");
            }
            Files.write(out.resolve(e.getKey() + ".class"), mark(result, targets.get(e.getKey())));
            System.out.println("[mixin] wove " + name + " with " + String.join(", ", targets.get(e.getKey())));
            count++;
        }
        return count;
    }

    /** The {@code config} of each {@code [[mixins]]} table of a mods.toml. */
    static List<String> mixinConfigs(String toml) {
        List<String> configs = new ArrayList<>();
        Pattern header = Pattern.compile("^\\s*\\[\\[?\\s*([^\\]\\s]+)\\s*\\]\\]?\\s*(#.*)?$");
        // The closing quote must match the opening one, and a trailing # comment is allowed.
        Pattern config = Pattern.compile("^\\s*config\\s*=\\s*([\"'])(.*?)\\1\\s*(#.*)?$");
        boolean inMixins = false;
        for (String line : toml.split("\\R")) {
            Matcher h = header.matcher(line);
            if (h.matches()) {
                // The header pattern matches both [x] and [[x]]; only a [[mixins]] array table
                // turns collection on, and any other header turns it off.
                inMixins = line.trim().startsWith("[[") && h.group(1).equals("mixins");
                continue;
            }
            Matcher c = config.matcher(line);
            if (inMixins && c.matches()) {
                configs.add(c.group(2));
            }
        }
        return configs;
    }

    /** The internal names of the classes the mixins of one config target (common and both sides). */
    static List<String> targetsOf(Path out, String config) throws IOException {
        Path file = out.resolve(config);
        if (!Files.isRegularFile(file)) {
            throw new IllegalStateException("mixin config " + config + " is not in " + out);
        }
        JsonObject json;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String pkg = json.get("package").getAsString();
        List<String> targets = new ArrayList<>();
        // The client and server lists are woven in as well as the common one, so every target gets
        // them whatever the side. At game start, Mixin applies only the list for the side it runs
        // on.
        for (String key : new String[] { "mixins", "client", "server" }) {
            JsonElement list = json.get(key);
            if (list == null || !list.isJsonArray()) {
                continue;
            }
            for (JsonElement entry : (JsonArray) list) {
                String mixin = (pkg + "." + entry.getAsString()).replace('.', '/');
                Path mixinFile = out.resolve(mixin + ".class");
                if (!Files.isRegularFile(mixinFile)) {
                    throw new IllegalStateException("mixin " + mixin.replace('/', '.') + " of " + config
                            + " is not in " + out);
                }
                for (String target : mixinTargets(Files.readAllBytes(mixinFile))) {
                    if (!targets.contains(target)) {
                        targets.add(target);
                    }
                }
            }
        }
        return targets;
    }

    /** The targets named by a mixin class's @Mixin annotation (value classes and string targets). */
    static List<String> mixinTargets(byte[] mixinClass) {
        ClassNode node = new ClassNode();
        new ClassReader(mixinClass).accept(node, ClassReader.SKIP_CODE);
        List<String> targets = new ArrayList<>();
        List<AnnotationNode> annotations = new ArrayList<>();
        if (node.invisibleAnnotations != null) {
            annotations.addAll(node.invisibleAnnotations);
        }
        if (node.visibleAnnotations != null) {
            annotations.addAll(node.visibleAnnotations);
        }
        for (AnnotationNode annotation : annotations) {
            if (!MIXIN_DESC.equals(annotation.desc) || annotation.values == null) {
                continue;
            }
            // ASM keeps annotation values as a flat list of name, value, name, value pairs.
            for (int i = 0; i + 1 < annotation.values.size(); i += 2) {
                String key = (String) annotation.values.get(i);
                Object value = annotation.values.get(i + 1);
                if (!(value instanceof List<?> list)) {
                    continue;
                }
                for (Object v : list) {
                    if ("value".equals(key) && v instanceof Type type) {
                        targets.add(type.getInternalName());
                    } else if ("targets".equals(key) && v instanceof String s) {
                        targets.add(s.replace('.', '/'));
                    }
                }
            }
        }
        return targets;
    }

    /** Adds the class annotation {@code @standin.mixin.Woven(configs)} (class-file only) as our marker. */
    static byte[] mark(byte[] classBytes, List<String> configs) {
        ClassReader reader = new ClassReader(classBytes);
        // Flags 0: frames and maxs are copied and not recomputed, which holds because only an
        // annotation is added.
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName,
                    String[] interfaces) {
                super.visit(version, access, name, signature, superName, interfaces);
                // visible=false gives class-file retention, so the marker needs no class at run
                // time and reflection never sees it.
                AnnotationVisitor marker = super.visitAnnotation(WOVEN_DESC, false);
                AnnotationVisitor array = marker.visitArray("value");
                for (String config : configs) {
                    array.visit(null, config);
                }
                array.visitEnd();
                marker.visitEnd();
            }
        }, 0);
        return writer.toByteArray();
    }

    /** Whether a class was woven by us (our marker) or holds code merged in by Mixin. */
    static boolean isWoven(byte[] classBytes) {
        ClassNode node = new ClassNode();
        new ClassReader(classBytes).accept(node, ClassReader.SKIP_CODE);
        if (node.invisibleAnnotations != null) {
            for (AnnotationNode annotation : node.invisibleAnnotations) {
                if (WOVEN_DESC.equals(annotation.desc)) {
                    return true;
                }
            }
        }
        for (MethodNode method : node.methods) {
            if (hasMixinMerged(method.visibleAnnotations) || hasMixinMerged(method.invisibleAnnotations)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasMixinMerged(List<AnnotationNode> annotations) {
        if (annotations != null) {
            for (AnnotationNode annotation : annotations) {
                if (MERGED_DESC.equals(annotation.desc)) {
                    return true;
                }
            }
        }
        return false;
    }
}
