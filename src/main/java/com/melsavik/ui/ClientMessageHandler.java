/*
 * Dispatches handler messages to one of two owners, chosen by the kind byte: kind 0 treats the
 * owner as an API client, and any other kind treats it as a state manager. For the client, message
 * 1 resumes it under its lock and message 2 reconnects it. For the state manager, message 1
 * applies a transition under the manager's lock and message 2 rethrows the carried exception on
 * the handler thread. Unknown ids are logged and dropped.
 */
package com.melsavik.ui;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

public final class ClientMessageHandler extends TaskHandler {
   public final Object owner;
   public final byte kind;

   public ClientMessageHandler(byte kind, Looper looper, Object owner) {
      super(looper, (byte)3);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message msg) {
      byte currentKind = kind;
      Object currentOwner = owner;
      switch(currentKind) {
         case 0:
            ApiClientImpl client = (ApiClientImpl)currentOwner;
            int what = msg.what;
            switch(what) {
               case 1:
                  // The resume check and the resume call run under the client's lock, so the
                  // resuming state cannot change between them. The finally releases the lock both
                  // on the break and on any throw.
                  ReentrantLock clientLock = client.lock;
                  clientLock.lock();

                  try {
                     if (client.isResuming()) {
                        client.resume();
                     }
                     break;
                  } finally {
                     clientLock.unlock();
                  }
               case 2:
                  ApiClientImpl.reconnect(client);
                  break;
               default:
                  Log.w("GoogleApiClientImpl", "Unknown message id: " + what);
            }
            break;
         default:
            int stateWhat = msg.what;
            switch(stateWhat) {
               case 1:
                  StateTransition transition = (StateTransition)msg.obj;
                  StateManager manager = (StateManager)currentOwner;
                  manager.lock.lock();

                  try {
                     // A transition whose expected state no longer matches the manager's current
                     // state is stale, and it is dropped without effect.
                     if (manager.state == transition.expectedState) {
                        transition.apply();
                        return;
                     }
                  } finally {
                     manager.lock.unlock();
                  }

                  return;
               case 2:
                  throw (RuntimeException)msg.obj;
               default:
                  Log.w("GACStateManager", (new StringBuilder(31)).append("Unknown message id: ").append(stateWhat).toString());
            }
      }

   }
}
