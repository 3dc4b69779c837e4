/*
 * Pair of a TypeKey and a boolean, usable as a hash key: two instances are equal when their keys
 * are equal and their flags match.
 */
package com.melsavik.ui;

public final class KeyFlagPair {
    @Override
    public final boolean equals(Object obj) {

        if (obj instanceof KeyFlagPair) {
            KeyFlagPair keyFlagPairObj = (KeyFlagPair) obj;
            if (keyFlagPairObj.key.equals(key) && keyFlagPairObj.flag == flag) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The key's hash is XORed with 1000003 and multiplied by it, then XORed with Boolean's
        // hash, 1231 for true and 1237 for false.
        return Boolean.valueOf(flag).hashCode() ^ ((key.hashCode() ^ 1000003) * 1000003);
    }

    public KeyFlagPair(TypeKey typeKeyObj, boolean keyFlagPairFlag) {
        this.key = typeKeyObj;
        this.flag = keyFlagPairFlag;
    }

    public final TypeKey key;
    public final boolean flag;
}
