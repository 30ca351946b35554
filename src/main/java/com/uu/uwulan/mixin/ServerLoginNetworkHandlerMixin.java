/*
 * Runs when method_14375 of class_3248 returns and replaces its result with UUIDFixer.fix of that
 * result; only the returned profile is used, not the one passed in.
 */
package com.uu.uwulan.mixin;

import com.mojang.authlib.GameProfile;
import com.uu.uwulan.UUIDFixer;

import net.minecraft.class_3248;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3248.class)
public abstract class ServerLoginNetworkHandlerMixin {
    @Inject(method = "method_14375", at = @At("RETURN"), cancellable = true)
    private void fixOfflineUuid(final GameProfile profile, final CallbackInfoReturnable<GameProfile> info) {
        info.setReturnValue(UUIDFixer.fix(info.getReturnValue()));
    }
}
