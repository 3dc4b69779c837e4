/*
 * Looks up a java.util.logging Logger by class name on first use and caches it in a volatile
 * field. Double-checked locking on lock makes concurrent first calls share one lookup.
 */
package com.melsavik.ui;

import java.util.logging.Logger;

public final class LazyLogger {
    public final String name;
    public final Object lock;
    public volatile Object cached;

    /**
     * Kind 2 uses a SerializableToken as the lock, which getLoggerSynchronized casts to; any other
     * kind uses a plain Object.
     */
    public LazyLogger(Class<?> cls, byte b) {
        switch (b) {
            case 2:
                this.lock = new SerializableToken();
                this.name = cls.getName();
                break;
            default:
                this.lock = new Object();
                this.name = cls.getName();
                break;
        }
    }

    public final Logger getLogger() {
        Object obj = this.cached;
        if (obj == null) {
            synchronized (this.lock) {
                obj = this.cached;
                if (obj == null) {
                    obj = Logger.getLogger(this.name);
                    this.cached = obj;
                }
            }
        }
        return (Logger) obj;
    }

    public final Logger getLoggerSynchronized() {
        Object obj = this.cached;
        if (obj == null) {
            synchronized ((SerializableToken) this.lock) {
                obj = this.cached;
                if (obj == null) {
                    obj = Logger.getLogger(this.name);
                    this.cached = obj;
                }
            }
        }
        return (Logger) obj;
    }

    /**
     * Only the name is kept here, and the lock is a plain Object.
     */
    public LazyLogger(String name, StandardGroupMapper group, OneArgFunction mapper, Supplier2 cache) {
        this.name = name;
        this.lock = new Object();
    }
}
