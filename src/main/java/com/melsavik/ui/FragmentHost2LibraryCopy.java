package com.melsavik.ui;

/*
 * Not built. FragmentHost2.get() with the R8 interface h02 it implements is firebase-sessions'
 * dependency-injection factory for its DataStore serializer (a provider whose get() wraps the
 * session generator from the provider it holds in a new SessionDataSerializer - the tree's
 * SessionFileSerializer copy); moved here unchanged with the interface name. h02 and
 * SessionFileSource are not in the tree and nothing in the app calls get() on a FragmentHost2:
 * the served firebase libraries run their own.
 */
final class FragmentHost2LibraryCopy implements h02 {
    public final byte type;
    public final Object target;

    FragmentHost2LibraryCopy(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object get() {
        // The target must itself be an h02, whose value is wrapped in a new serializer on every
        // call.
        SessionFileSource source = (SessionFileSource) ((h02) this.target).get();
        return new SessionFileSerializer(source);
    }
}
