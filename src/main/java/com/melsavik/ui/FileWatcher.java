/*
 * Watches one directory for files moved into it and passes each event's relative path to every
 * listener in its list. WATCHERS and LOCK are static state shared by all instances and set up in
 * the static block.
 */
package com.melsavik.ui;

import android.os.FileObserver;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Avisa els observadors quan es mou un fitxer dins del directori passat en el constructor.
 */
public final class
        FileWatcher extends FileObserver {


    public static final LinkedHashMap WATCHERS ;

    /**
     * A copy-on-write list lets listeners be added or removed while onEvent iterates without
     * ConcurrentModificationException.
     */
    public  final CopyOnWriteArrayList listeners;
    @Override
    public final
    void  onEvent   (int event , String  relative_path   ) {
        ((CopyOnWriteArrayList<FileChangeListener>) this. listeners   ).forEach(
                      observer -> observer. onFileChanged(relative_path  ));
    }

    public static final Object LOCK;
    public FileWatcher ( String path  ) {
          super(path ,  128); // 128 = FileObserver.MOVED_TO
        this.listeners = new CopyOnWriteArrayList();
    }

   static {
       LOCK = new Object();
       WATCHERS = new LinkedHashMap() ;
    }
}
