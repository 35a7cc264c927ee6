// Stand-in for NeoForge's FML loader: applies the mod's mixin configs with the real Mixin library.
package net.neoforged.fml.loading;

import java.io.InputStream;
import java.lang.instrument.*;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.regex.*;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;

public final class MixinLoader {
    private static final Pattern CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");
    static Instrumentation inst;
    private static boolean done;
    private MixinLoader() {}
    public static synchronized void boot() {
        if (done) return;
        if (inst != null) throw new IllegalStateException("MixinLoader: an earlier boot failed");
        try {
            inst = ByteBuddyAgent.install();
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
            for (var url : Collections.list(StandInMixinService.loader().getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    // Splits the TOML at lines that open a table and reads config only from
                    // [[mixins]] tables, where FML parses the file fully.
                    for (String table : new String(in.readAllBytes(), "UTF-8").split("\n\\s*(?=\\[)")) {
                        Matcher m = CONFIG.matcher(table);
                        if (table.trim().startsWith("[[mixins]]") && m.find()) Mixins.addConfiguration(m.group(1));
                    }
                }
            }
            var goTo = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
            goTo.setAccessible(true);
            goTo.invoke(null, Phase.INIT);
            goTo.invoke(null, Phase.DEFAULT);
            var mixer = StandInMixinService.factory.createTransformer();
            mixer.transformClass(MixinEnvironment.getCurrentEnvironment(), "boot", new ClassNode());
            // Applies mixins through a Java agent's transformer rather than FML's class loading,
            // so a class loaded before boot stays unmixed.
            inst.addTransformer(new ClassFileTransformer() {
                public byte[] transform(ClassLoader l, String n, Class<?> c, ProtectionDomain d, byte[] b) {
                    if (l == null || n == null || n.startsWith("org/spongepowered/") || n.startsWith("org/objectweb/")) return null;
                    try {
                        return mixer.transformClassBytes(n.replace('/', '.'), n.replace('/', '.'), b);
                    } catch (Throwable t) {
                        new Error("MixinLoader: transforming " + n + " failed", t).printStackTrace();
                        Runtime.getRuntime().halt(1);
                        return null;
                    }
                }
            });
            done = true;
        } catch (Exception e) {
            throw new IllegalStateException("MixinLoader: boot failed", e);
        }
    }
}
