/*
 * Supplies the same fixed object on every get. Equality and the hash follow that object, so two
 * instances holding equal values are interchangeable as map keys.
 */
package com.melsavik.ui;

import java.io.Serializable;
import java.util.Objects;

public final class Lazy implements com.google.common.base.Supplier, Serializable {
  private static final long serialVersionUID = 0;
  public final Object instance;

  public Lazy(Object instance) {
    this.instance = instance;
  }

  @Override
  public Object get() {
    return instance;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Lazy) {
      Lazy that = (Lazy) obj;
      // A null instance is accepted here, as it is by hashCode.
      return Objects.equals(this.instance, that.instance);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Objects.hash wraps the value in an array, so a null instance hashes to 31 instead of
    // throwing.
    return Objects.hash(instance);
  }

  @Override
  public String toString() {
    return "Suppliers.ofInstance(" + instance + ")";
  }
}
