// Stand-in for Minecraft's UserCache: nothing is cached here.
package net.minecraft;
public final class class_3312 { public void method_14518() { } }
