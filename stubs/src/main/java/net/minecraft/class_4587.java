// Stand-in for Minecraft's MatrixStack.
package net.minecraft;
public final class class_4587 { }
