/*
 * Executes commands according to its mode: mode 1 starts a new thread per command, and every other
 * mode runs the command inline on the caller's thread.
 */
package com.melsavik.ui;

import java.util.concurrent.Executor;

public final class ThreadPolicyExecutor implements Executor {
   /**
    * Both shared instances use inline modes, so a command finishes before execute returns and any
    * exception it throws reaches the caller.
    */
   public static final ThreadPolicyExecutor DIRECT_EXECUTOR = new ThreadPolicyExecutor((byte)0);
   public final byte mode;
   public static final ThreadPolicyExecutor SAME_THREAD_EXECUTOR = new ThreadPolicyExecutor((byte)2);

   public ThreadPolicyExecutor(byte b) {
      super();
      this.mode = b;
   }

   @Override
   public final void execute(Runnable command) {
      switch(mode) {
         case 0:
            command.run();
            return;
         case 1:
            (new Thread(command)).start();
            return;
         case 2:
            command.run();
            return;
         default:
            command.run();
      }
   }
}
