package com.melsavik.ui;

import java.io.File;
import java.util.function.Predicate;

/** Predicado según su tipo: entero distinto de cero (0) o archivo existente (otro valor). */
public final class PredicateByKind implements Predicate {

    public final byte kind;

    public PredicateByKind(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        boolean result;
        switch (this.kind) {
            case 0:
                result = ((Integer) value).intValue() != 0;
                break;
            default:
                result = ((File) value).exists();
                break;
        }
        return result;
    }
}
