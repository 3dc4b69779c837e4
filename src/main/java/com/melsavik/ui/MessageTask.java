/*
 * Wraps a Message and a kind byte in a Runnable whose run always throws AssertionError. Kind 0
 * reports an unknown handler message, and any other kind an unhandled stats message, each followed
 * by message.what.
 */
package com.melsavik.ui;

import android.os.Message;

public final class MessageTask implements Runnable {

    public final Message message;
    public final byte type;

    public MessageTask(Message message, byte type) {
        this.type = type;
        this.message = message;
    }

    @Override
    public final void run() {

        byte type = this.type;
        Message message = this.message;
        switch (type){
            case 0: {
                throw new AssertionError("Unknown handler message received: "+message.what);
            }
            default:{
                throw new AssertionError("Unhandled stats message."+message.what);
            }
        }
    }
}
