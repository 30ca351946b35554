// Stand-in for Minecraft's TextRenderer.
package net.minecraft;
public final class class_327 { }
