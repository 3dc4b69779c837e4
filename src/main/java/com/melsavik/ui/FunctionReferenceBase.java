/*
 * Describes a function reference by receiver, owner class, name and signature, with a byte kind
 * that also serves as its index. The constructor without a receiver uses the shared no-receiver
 * marker. Bit 0 of the flags argument goes to the base as a boolean, while the stored flags field
 * is always 0. Equality compares name, signature, flags, kind, receiver and owner, and the hash
 * uses only owner, name and signature, so equal references hash alike.
 */
package com.melsavik.ui;

public abstract class FunctionReferenceBase
    extends CallableReferenceBase
    implements IndexedItem, LabelNode, BaseCallbacks {
  public FunctionReferenceBase(int i, Class owner, String name, String signature, int flags) {
    this(i, NoReceiver.INSTANCE, owner, name, signature, flags);
  }

  public FunctionReferenceBase(
      int i, Object receiver, Class owner, String name, String signature, int flags) {
    super(receiver, owner, name, signature, (flags & 1) == 1);
    this.kind = (byte)i;
    this.flags = 0;
  }

  @Override
  public final int getIndex() {
    return kind;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) return true;

    if (obj instanceof FunctionReferenceBase) {
      FunctionReferenceBase other = (FunctionReferenceBase)obj;
      return name.equals(other.name)
          && signature.equals(other.signature)
          && flags == other.flags
          && kind == other.kind
          && CollectionUtils.areEqual(receiver, other.receiver)
          && getOwner().equals(other.getOwner());
    } else if (obj instanceof FunctionReferenceBase) {
      LabelNode target = reflected;
      if (target == null) {
        computeReflected();
        reflected = target = this;
      }
      return obj.equals(target);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    getOwner();
    int hash = 31 * getOwner().hashCode();
    hash = WindowUtils.combineHash(hash, 31, name);
    return hash + signature.hashCode();
  }

  @Override
  public final String toString() {
    LabelNode target = reflected;
    if (target == null) {
      computeReflected();
      reflected = target = this;
    }
    // Delegates only when the cached reflected target is a different object from this one.
    if (target != this) return target.toString();

    // The constructor name "<init>" gets its own label instead of the function label.
    if ("<init>".equals(name)) return "constructor (Kotlin reflection is not available)";

    return StringUtils.format("function ", name, " (Kotlin reflection is not available)");
  }

  public final byte kind;
  public final int flags;
}
