// Stand-in for Mixin's @Mutable.
package org.spongepowered.asm.mixin;
public @interface Mutable { }
