// Stand-in for Mixin: a Java agent weaving the mod's mixins as their targets load.
package org.spongepowered.tools.agent;
import static org.objectweb.asm.Opcodes.*;
import com.google.gson.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import net.fabricmc.loader.launch.knot.KnotClient;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
public final class MixinAgent {
  private static final String CALLBACK = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
  public static void premain(String options, Instrumentation instrumentation) throws Exception {
    ClassLoader loader = ClassLoader.getSystemClassLoader();
    Map<String, List<ClassNode>> mixins = new HashMap<>();
    for (URL mod : Collections.list(loader.getResources("fabric.mod.json")))
      for (JsonElement file : KnotClient.json(mod).getAsJsonArray("mixins")) {
        JsonObject config = KnotClient.json(loader.getResource(file.getAsString()));
        for (JsonElement name : config.getAsJsonArray("mixins")) {
          ClassNode mixin = new ClassNode();
          new ClassReader(loader.getResourceAsStream((config.get("package").getAsString() + "." + name.getAsString()).replace('.', '/') + ".class")).accept(mixin, 0);
          for (Object target : (List<?>) annotation(mixin.invisibleAnnotations, "Mixin").values.get(1))
            mixins.computeIfAbsent(((Type) target).getInternalName(), key -> new ArrayList<>()).add(mixin);
        }
      }
    instrumentation.addTransformer(new ClassFileTransformer() {
      public byte[] transform(ClassLoader classLoader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
        if (!mixins.containsKey(name)) return null;
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        mixins.get(name).forEach(mixin -> apply(mixin, target));
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
      }
    });
  }
  private static void apply(ClassNode mixin, ClassNode target) {
    if ((mixin.access & ACC_INTERFACE) != 0) target.interfaces.add(mixin.name);
    for (MethodNode method : mixin.methods) {
      // @Accessor @Mutable setX(value): sets field x, made non-final
      if (annotation(method.invisibleAnnotations, "Accessor") != null) {
        // Every accessor is taken as a setter named by three letters then the field, so setMotd
        // gives motd; Mixin's @Accessor also makes getters.
        String field = Character.toLowerCase(method.name.charAt(3)) + method.name.substring(4);
        Type type = Type.getArgumentTypes(method.desc)[0];
        target.fields.stream().filter(node -> node.name.equals(field)).forEach(node -> node.access &= ~ACC_FINAL);
        MethodNode setter = new MethodNode(ACC_PUBLIC, method.name, method.desc, null, null);
        setter.visitVarInsn(ALOAD, 0);
        setter.visitVarInsn(type.getOpcode(ILOAD), 1);
        setter.visitFieldInsn(PUTFIELD, target.name, field, type.getDescriptor());
        setter.visitInsn(RETURN);
        target.methods.add(setter);
      }
      // @Inject at RETURN, for handlers without branches: each returned value may be replaced
      AnnotationNode inject = annotation(method.invisibleAnnotations, "Inject");
      if (inject == null) continue;
      target.methods.add(method);
      for (MethodNode into : target.methods) {
        // Only the first name in method is matched, by name alone and in every overload, while
        // Mixin can take descriptors and several targets.
        if (!into.name.equals(((List<?>) inject.values.get(1)).get(0))) continue;
        for (AbstractInsnNode instruction : into.instructions.toArray()) {
          // Only ARETURN is hooked and the @At value is never read, while Mixin's RETURN point
          // also covers void and primitive returns.
          if (instruction.getOpcode() != ARETURN) continue;
          MethodNode call = new MethodNode();
          call.visitTypeInsn(NEW, CALLBACK);
          call.visitInsn(DUP_X1);
          call.visitInsn(SWAP);
          call.visitMethodInsn(INVOKESPECIAL, CALLBACK, "<init>", "(Ljava/lang/Object;)V", false);
          call.visitVarInsn(ASTORE, into.maxLocals);
          call.visitVarInsn(ALOAD, 0);
          int slot = 1;
          for (Type type : Type.getArgumentTypes(into.desc)) {
            call.visitVarInsn(type.getOpcode(ILOAD), slot);
            slot += type.getSize();
          }
          call.visitVarInsn(ALOAD, into.maxLocals);
          call.visitMethodInsn(INVOKESPECIAL, target.name, method.name, method.desc, false);
          call.visitVarInsn(ALOAD, into.maxLocals);
          call.visitMethodInsn(INVOKEVIRTUAL, CALLBACK, "getReturnValue", "()Ljava/lang/Object;", false);
          call.visitTypeInsn(CHECKCAST, Type.getReturnType(into.desc).getInternalName());
          into.instructions.insertBefore(instruction, call.instructions);
        }
      }
    }
  }
  private static AnnotationNode annotation(List<AnnotationNode> annotations, String name) {
    return annotations == null ? null : annotations.stream().filter(node -> node.desc.endsWith("/" + name + ";")).findFirst().orElse(null);
  }
}
