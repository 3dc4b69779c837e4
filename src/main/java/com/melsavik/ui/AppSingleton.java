/*
 * Lazily creates one shared AppSingleton with double-checked locking on the class. Because the
 * field is volatile, the first check outside the lock sees a fully built instance, and each
 * instance holds its own BackgroundExecutor.
 */
package com.melsavik.ui;

public final class AppSingleton extends Predicate2
{
    public static volatile AppSingleton instance;
    public final BackgroundExecutor helper;

    public AppSingleton() {
        this.helper = new BackgroundExecutor();
    }

    public static AppSingleton getInstance() {
        if (AppSingleton.instance != null) {
            return AppSingleton.instance;
        }
        synchronized (AppSingleton.class) {
            if (AppSingleton.instance == null) {
                AppSingleton.instance = new AppSingleton();
            }
        }
        return AppSingleton.instance;
    }
}
