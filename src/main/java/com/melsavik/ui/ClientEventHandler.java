/*
 * Delivers connection callbacks on the given looper through a TaskHandler. A message with what 1
 * carries a ConnectionCallbacks2 in obj. That listener gets onConnected(null) only if, at handling
 * time, the handler is connected, the connector reports ready and the listener is still in
 * connectionListeners. Any other message type is logged as unknown and reported unhandled by
 * returning false.
 */
package com.melsavik.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles connection event messages for registered connection listeners.
 */
public final class ClientEventHandler implements Handler.Callback {

	public final DelegatingCallback connector;
	public final TaskHandler handler;

	public final ArrayList connectionListeners = new ArrayList();
	public final ArrayList failedListeners = new ArrayList();
	public final ArrayList successListeners = new ArrayList();

	public volatile boolean connected = false;
	public final AtomicInteger sequence = new AtomicInteger(0);
	public boolean ready = false;
	/**
	 * Monitor held while the connection conditions are checked and the callback runs.
	 */
	public final Object lock = new Object();

	public ClientEventHandler(Looper looper, DelegatingCallback connector) {
		this.connector = connector;
		this.handler = new TaskHandler(looper, this, (byte) 3);
	}

	@Override
    public final boolean handleMessage(Message message) {
		int messageType = message.what;

		if (messageType == 1) {
			ConnectionCallbacks2 connectionListener = (ConnectionCallbacks2) message.obj;

			synchronized (lock) {
				// All three conditions are checked again when the message runs, so a change after
				// posting is honoured.
				if (connected && connector.isReady() && connectionListeners.contains(connectionListener)) {
					connectionListener.onConnected(null);
				}
			}
			return true;
		} else {
			Log.wtf("GmsClientEvents", CodecUtils.concatIntString(messageType, "Don't know how to handle message: "), new Exception());
			return false;
		}
	}
}
