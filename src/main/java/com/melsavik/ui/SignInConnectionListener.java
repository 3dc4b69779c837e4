/*
 * Connection callbacks for a sign-in client. When the connection succeeds, sign-in starts on the
 * client. A connection failure is passed to signInManager. A suspension is routed to the
 * ClientConnection registered under the manager's apiKey. Sign-in responses are posted to the
 * handler and handled there instead of on the calling thread. client and signInManager are public,
 * non-final and never set in this class, so they must be assigned before these callbacks fire, or
 * the callbacks throw a NullPointerException.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.Set;

public final class SignInConnectionListener extends BaseRecord implements ConnectionCallbacks2, ConnectionFailedListener2 {
   public static final SignInClientFactory DEFAULT_FACTORY;
   public final Set scopes;
   public final CategoryItemBinding settings;
   public final SignInClientFactory factory;
   public final Context context;
   public SignInClient client;
   public SignInManager signInManager;
   public final Handler handler;

   /**
    * The scopes are taken from settings.scopes through an unchecked cast to Set, and the factory
    * is always the shared default, whatever settings holds.
    */
   public SignInConnectionListener(Context context, LooperHandler handler, CategoryItemBinding settings) {
      this.context = context;
      this.handler = handler;
      this.settings = settings;
      this.scopes = (Set) settings.scopes;
      this.factory = DEFAULT_FACTORY;
   }

   @Override
   public final void postResult(SignInResponse response) {
      Handler handler = this.handler;
      // the byte selects the result-handling task
      Runnable task = new PostResultRunnable(this, response, (byte) 6);
      // Posting makes the response task run later on the handler's looper, after postResult has
      // already returned.
      handler.post(task);
   }

   @Override
   public final void onConnected(Bundle bundle) {
      SignInClient signInClient = this.client;
      // Passes this object as the callback, so the client's result comes back through postResult.
      signInClient.signIn(this);
   }

   @Override
   public final void onConnectionFailed(ConnectionResult connectionResult) {
      SignInManager manager = this.signInManager;
      manager.handleFailure(connectionResult);
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      SignInManager manager = this.signInManager;
      // The connection is looked up by the manager's apiKey; if nothing is registered under it,
      // the suspension is ignored.
      ClientConnection connection = (ClientConnection) manager.apiManager.connections.get(manager.apiKey);
      if (connection != null) {
         if (connection.failOnSuspend) {
            // When the connection is set to fail on suspend, the suspension becomes a failure
            // carrying a ConnectionResult with code 17 and null extras, rather than being
            // forwarded as a suspension.
            ConnectionResult result = new ConnectionResult(17, null, null);
            connection.failConnection(result);
         } else {
            connection.onConnectionSuspended(cause);
         }

      }

   }

   static {
      DEFAULT_FACTORY = SignInConstants.DEFAULT_FACTORY;
   }
}
