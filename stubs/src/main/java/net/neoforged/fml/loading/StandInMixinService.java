// Stand-in for NeoForge's Mixin service: hands the real Mixin library classes and bytecode.
package net.neoforged.fml.loading;

import java.io.*;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public final class StandInMixinService extends MixinServiceAbstract implements IGlobalPropertyService, IClassProvider, IClassBytecodeProvider, IClassTracker {
    record Key(String n) implements IPropertyKey {}
    static IMixinTransformerFactory factory;
    private final Map<IPropertyKey, Object> props = new HashMap<>();
    static ClassLoader loader() { return Thread.currentThread().getContextClassLoader(); }
    public String getName() { return "StandIn"; }
    public boolean isValid() { return true; }
    public void offer(IMixinInternal i) { super.offer(i); if (i instanceof IMixinTransformerFactory f) factory = f; }
    protected ILogger createLogger(String n) { return new LoggerAdapterConsole(n); }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return this; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual("StandIn"); }
    public InputStream getResourceAsStream(String n) { return loader().getResourceAsStream(n); }
    public IPropertyKey resolveKey(String n) { return new Key(n); }
    public <T> T getProperty(IPropertyKey k) { return (T) props.get(k); }
    public void setProperty(IPropertyKey k, Object v) { props.put(k, v); }
    public <T> T getProperty(IPropertyKey k, T d) { return (T) props.getOrDefault(k, d); }
    public String getPropertyString(IPropertyKey k, String d) { return Objects.toString(props.get(k), d); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String n) throws ClassNotFoundException { return findClass(n, true); }
    public Class<?> findClass(String n, boolean i) throws ClassNotFoundException { return Class.forName(n, i, loader()); }
    public Class<?> findAgentClass(String n, boolean i) throws ClassNotFoundException { return findClass(n, i); }
    public ClassNode getClassNode(String n) throws ClassNotFoundException, IOException { return getClassNode(n, true, 0); }
    public ClassNode getClassNode(String n, boolean t) throws ClassNotFoundException, IOException { return getClassNode(n, t, 0); }
    /**
     * The runTransformers flag is ignored: bytes come straight from the class file on the context
     * loader, whereas Mixin's contract asks for transformed bytes when it is true.
     */
    public ClassNode getClassNode(String n, boolean t, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(n.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(n);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }
    public void registerInvalidClass(String n) {}
    public boolean isClassLoaded(String n) {
        return Arrays.stream(MixinLoader.inst.getAllLoadedClasses()).anyMatch(c -> c.getName().equals(n.replace('/', '.')));
    }
    public String getClassRestrictions(String n) { return ""; }
}
