// Stand-in for Mixin's CallbackInfoReturnable.
package org.spongepowered.asm.mixin.injection.callback;
public final class CallbackInfoReturnable<R> {
  private R value;
  public CallbackInfoReturnable(R value) { this.value = value; }
  public R getReturnValue() { return value; }
  /**
   * Only stores the value, whereas Mixin's version also cancels the callback and throws if it
   * isn't cancellable.
   */
  public void setReturnValue(R value) { this.value = value; }
}
