/*
 * Mixin accessor that generates a setter for the maxPlayers field of class_3324, and @Mutable lets
 * it write that field even if it is final.
 */
package com.uu.uwulan.mixin;

import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3324.class)
public interface PlayerListAccessor {
    @Accessor
    @Mutable
    void setMaxPlayers(int maxPlayers);
}
