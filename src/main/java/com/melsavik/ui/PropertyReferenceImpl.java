/*
 * A property reference whose identity rests on c(), s and t, with i also taken into account by
 * equals. equals matches another PropertyReferenceImpl field by field, and compares any other
 * DataStoreProperty with the reflected form. reflect() computes a() and caches it in f. toString
 * prints the reflected object when it differs from this one.
 */
package com.melsavik.ui;

public abstract class PropertyReferenceImpl extends PropertyReferenceBase implements DataStoreProperty {
    public final boolean reflectionUnavailable;

    public PropertyReferenceImpl(Object owner, Class ownerClass, String name, String desc, int flags) {
        // Only bit 0 of flags is kept, as a boolean: flags 3 gives true, and 2 gives false.
        super(owner, ownerClass, name, desc, (flags & 1) == 1);
        this.reflectionUnavailable = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof PropertyReferenceImpl) {
                PropertyReferenceBase other = (PropertyReferenceImpl) obj;
                // i is compared through CollectionUtils.d but is left out of hashCode, so equal
                // objects still hash alike.
                if (this.c().equals(other.c()) && this.s.equals(other.s) && this.t.equals(other.t) && CollectionUtils.d(this.i, other.i)) {
                    return true;
                }

                return false;
            } else if (obj instanceof DataStoreProperty) {
                return obj.equals(this.reflect());
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public final LabelNode reflect() {
        // reflectionUnavailable is always false, so this branch never runs. a() is called again
        // only while f is null.
        if (this.reflectionUnavailable) {
            return this;
        } else {
            LabelNode reflected = this.f;
            if (reflected == null) {
                reflected = this.a();
                this.f = reflected;
            }

            return reflected;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.c().hashCode();
        result = WindowUtils.c(result * 31, 31, this.s);
        return result + this.t.hashCode();
    }

    @Override
    public final String toString() {
        LabelNode ref = this.reflect();
        if (ref != this) {
            return ref.toString();
        } else {
            StringBuilder builder = new StringBuilder();
            StringBuilder prefixed = builder.append("property ");
            return StringUtils.n(this.s, " (Kotlin reflection is not available)", prefixed);
        }
    }
}
