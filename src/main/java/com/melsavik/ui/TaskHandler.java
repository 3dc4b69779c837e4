/*
 * Handler whose behaviour is set by a type byte fixed at construction: type 0 dismisses popup
 * windows, type 1 sends image-loading messages on to ImageLoader, and type 2 posts a new message
 * to itself one second later. Other types use the default Handler handling, and every message runs
 * on the looper given to the constructor.
 */
package com.melsavik.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TaskHandler extends Handler {

	/**
	 * Picks the branch that handleMessage takes for every message.
	 */
	public final byte type;
	public TaskHandler(Looper looper, byte type) {
		super(looper);
		this.type = type;
		Looper.getMainLooper();
	}

	public TaskHandler(Looper looper, byte type, boolean async) {
		super(looper);
		this.type = type;
	}

	public TaskHandler(Looper looper, Callback callback, byte type) {
		super(looper, callback);
		this.type = type;

		switch (type) {
			case 6: {
				break;
			}

			default: {
				Looper.getMainLooper();
				break;
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (this.type) {
			case 0:{
				// Any message other than the dismiss code goes to the base handler.
				if (msg.what == PopupController.MSG_DISMISS) {
					((ListPopupWindow) msg.obj).dismiss();
				} else {
					super.handleMessage(msg);
				}
				break;
			}

			case 1: {
				switch(msg.what) {
					// Cancels the loader's existing request for this action's target.
					case 3: {
						LoadAction bitmapLoadRequest = (LoadAction) msg.obj;
						bitmapLoadRequest.loader.cancelExisting(bitmapLoadRequest.getTarget());
						break;
					}
					// A batch of finished tasks. Each task's bitmap, load source and exception go
					// first to its main action and then to every attached action in order; a task
					// with neither is skipped.
					case 8: {
						List combinedRequests1 = (List) msg.obj;
						int len = combinedRequests1.size();

						for(int i = 0; i < len; ++i) {
							BitmapTask combinedRequests = (BitmapTask) combinedRequests1.get(i);
							ImageLoader imageLoader2 = combinedRequests.loader;
							LoadAction mainRequest = combinedRequests.action;
							ArrayList attachedRequestList = combinedRequests.actions;
							boolean hasSecondaryRequests = attachedRequestList != null && !attachedRequestList.isEmpty();
							if (mainRequest != null || hasSecondaryRequests) {
								Exception ex = combinedRequests.exception;
								Bitmap bitmap = combinedRequests.result;
								LoadSource loadFrom = combinedRequests.loadedFrom;
								if (mainRequest != null) {
									imageLoader2.deliver(bitmap, loadFrom, mainRequest, ex);
								}
								if (hasSecondaryRequests) {
									int mainRequestsLength = attachedRequestList.size();

									for(int j = 0; j < mainRequestsLength; ++j) {
										LoadAction request = (LoadAction) attachedRequestList.get(j);
										imageLoader2.deliver(bitmap, loadFrom, request, ex);
									}
								}
							}
						}
						break;
					}

					// For each action, the memory cache is checked when the policy allows it for
					// flag 0. The stats handler gets message 0 on a hit and message 1 on a miss.
					case 13: {

						List combinedRequests = (List) msg.obj;
						int len = combinedRequests.size();

						for(int i = 0; i < len; ++i) {
							LoadAction request1 = (LoadAction) combinedRequests.get(i);
							ImageLoader imageLoader1 = request1.loader;
							Bitmap bmp;
							if (CachePolicy.shouldReadFromMemoryCache(0)) {
								CacheEntry entry = (CacheEntry) ((EntryCache) imageLoader1.cache.entries).get(request1.key);
								if (entry != null) {
									bmp = entry.bitmap;
								} else {
									bmp = null;
								}
								Handler mainThreadHandler = imageLoader1.stats.handler;
								if (bmp != null) {
									mainThreadHandler.sendEmptyMessage(0);
								} else {
									mainThreadHandler.sendEmptyMessage(1);
								}
							}else{
								bmp = null;
							}

							// A cached bitmap is delivered as loaded from MEMORY with no
							// exception; otherwise the action is resumed.
							if (bmp != null) {
								imageLoader1.deliver(bmp, LoadSource.MEMORY, request1, (Exception)null);
							} else {
								imageLoader1.resume(request1);
							}
						}

						break;
					}

					// Any other message code in type 1 throws AssertionError on the handler's
					// thread.
					default: {
						throw new AssertionError("Unknown handler message received: " + msg.what);
					}
				}
				break;
			}

			case 2: {
				// Each message posts another empty message 1000 ms later, so once started this
				// repeats every second until its messages are removed.
				this.sendMessageDelayed(this.obtainMessage(), 1000L);
				break;
			}

			default: super.handleMessage(msg);
		}
	}
}
