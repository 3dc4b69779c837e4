package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.ProxyBillingActivityV2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;

/*
 * Not built. R8 merged these library internals into DelegatingCallback (the same type byte and
 * target slot pick the role); they were moved here unchanged. No app code creates or calls these
 * roles (their creators, BaseTelemetryClient 9, ClipboardHolder 12, CameraResultCallback 13,
 * SettingsCache 20, ClientEventHandler and the flag holders, are copies of the same libraries),
 * and the served libraries run their own:
 * - a/b_2/b/a_3, writeField, the js3 constructor (15): protobuf-lite's composite schema factories
 *   and CodedOutputStreamWriter;
 * - g/i/j/h/onConnectionSuspended, isReady, get, e, the bw2 constructor (11): Play services' client
 *   connection callbacks (GoogleApiClient state, version provider, task completion);
 * - c: Firebase measurement's event interceptor; f: ViewPager2's accessibility page action;
 * - createRequest: an HTTP request builder over a converter; d: Play Billing's
 *   ProxyBillingActivityV2 external-offer result;
 * - the (byte) constructor's kinds 13 (a task source) and 20 (a counter).
 */
final class DelegatingCallbackLibraryCopy implements a5,
    im, xa3, ms1, ch3, h6,
    fx3, ea4, fr2 {
  public final byte type;
  public Object target;

  public DelegatingCallbackLibraryCopy(byte type) {
    this.type = type;
    switch (this.type) {
      case 13:
      {
        this.target = new Source2();
        break;
      }
      case 20:
        {
          this.target = new AtomicInteger();
          break;
        }
    }
  }

  public DelegatingCallbackLibraryCopy(DelegatingCallback parent, bw2 holder) {
    super();
    this.type = (byte) 11;
    this.target = holder;
  }

  public DelegatingCallbackLibraryCopy(js3 protoWriter) {
    super();
    this.type = (byte) 15;
    Charset charset = kv3.a;
    this.target = protoWriter;
    protoWriter.a = this;
  }

  @Override
  public boolean a(Class messageType) {
    for (int index = 0; index < 2; index++) {
      final ch3 factory = ((ch3[]) this.target)[index];
      if (factory.a(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public lh3 b_2(Class messageType) {
    for (int index = 0; index < 2; index++) {
      final ch3 factory = ((ch3[]) this.target)[index];
      if (factory.a(messageType)) {
        return factory.b_2(messageType);
      }
    }
    ThrowingHelper.throwUnsupported("No factory is available for message type: " + messageType.getName());
    return null;
  }

  @Override
  public boolean b(Class messageType) {
    for (int index = 0; index < 2; index++) {
      final fx3 factory = ((fx3[]) this.target)[index];
      if (factory.b(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public ky3 a_3(Class messageType) {
    for (int index = 0; index < 2; index++) {
      final fx3 factory = ((fx3[]) this.target)[index];
      if (factory.b(messageType)) {
        return factory.a_3(messageType);
      }
    }
    ThrowingHelper.throwUnsupported("No factory is available for message type: " + messageType.getName());
    return null;
  }

  public boolean isReady() {
    cb3 pendingTask = ((ma3) this.target).s;
    if (pendingTask != null && pendingTask.f()) {
      return true;
    } else {
      return false;
    }
  }

  public l84 createRequest(String path, boolean hasInput) {
    sw0 converter = (sw0) this.target;
    return new l84(path, converter, hasInput);
  }

  public void writeField(int fieldNumber, Object value, my3 schema) throws mf3 {
    js3 writer = (js3) this.target;
    wr3 message = (wr3) value;
    writer.j(fieldNumber, 2);
    writer.l(message.c(schema));
    schema.f(message, this);
  }

  @Override
  public void g(int causeOfDisconnect) {
    uq1 connectionState = (uq1) this.target;
      Lock connectionStateLock = (Lock) connectionState.D;
    connectionStateLock.lock();
    try {
      if (connectionState.r
          || connectionState.C == null
          || !((zy) connectionState.C).H()) {
        connectionState.r = false;

        uq1.n(connectionState, causeOfDisconnect);
      } else {
        connectionState.r = true;
          ((pa3) connectionState.w).onConnectionSuspended(causeOfDisconnect);
      }
    } finally {
        connectionStateLock.unlock();
    }
  }

  @Override
  public void i() {
      ((kw0) this.target).onConnected((Bundle) null);
  }

  @Override
  public void onConnectionSuspended(int cause) {
      ((kw0) this.target).onConnectionSuspended(cause);
  }

  @Override
  public void j(zy connectionResult) {
    uq1 connectionState = (uq1) this.target;
      Lock connectionStateLock = (Lock) connectionState.D;
      connectionStateLock.lock();
      try {
          connectionState.A = connectionResult;
          uq1.o(connectionState);
      } finally {
          connectionStateLock.unlock();
      }
  }

  @Override
  public void h(Bundle arguments) {
    uq1 connectionState = (uq1) this.target;
      Lock connectionStateLock = (Lock) connectionState.D;
      connectionStateLock.lock();
      try {
          Bundle extras = connectionState.i;
          if (extras == null) {
              connectionState.i = arguments;
          } else if (arguments != null) {
              extras.putAll(arguments);
          }
          connectionState.A = zy.u;
          uq1.o(connectionState);
      } finally {
          connectionStateLock.unlock();
      }
  }

  @Override
  public boolean f(View view) {
    int currentItem = ((ViewPager2) view).getCurrentItem() - 1;
    ViewPager2 pager = (ViewPager2) ((ud1) this.target).s;
    if (pager.isUserInputEnabled()) {
      pager.setCurrentItem(currentItem, true);
    }
    return true;
  }

  @Override
  public Object get() {
    Context context = (Context) ((kc) this.target).i;
    Object marker = v54.j;
    try {
      return zs1.c(
          context
              .getPackageManager()
              .getApplicationInfo("com.google.android.gms", 0));
    } catch (PackageManager.NameNotFoundException e) {
      return s1.f;
    }
  }

  @Override
  public void e(Object result) {
    mt2 taskSource = (mt2) ((bw2) this.target).i;
    taskSource.a.n();
  }

  @Override
  public void c(String eventName, String bundle, Bundle currentResult) {
    boolean value = TextUtils.isEmpty(eventName);
    t54 eventLogger = (t54) this.target;
    if (value)        {
          eventLogger.u("auto", "_err", currentResult);
    } else {
      ExceptionThrower.throwIllegalStateMessage("Unexpected call on client side");
    }
  }

  @Override
  public void d(Object data) {
      ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
      g6 activityResultData = (g6) data;
      Intent intent = activityResultData.i;
      int resultCode = activityResultData.f;
      Bundle bundle;
      if (intent == null) {
          bundle = null;
      } else {
          bundle = intent.getExtras();
      }

      if (resultCode != -1) {
          if (bundle == null) {
              bundle = new Bundle();
          }

          bn3.h("ProxyBillingActivityV2",
                  "External offer flow finished with resultCode: " + resultCode);

          bundle.putInt("INTERNAL_LOG_ERROR_REASON", v14.ERROR_IN_ACTIVITY_RESULT.zza());
          bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                  "External offer flow finished with error resultCode: " + resultCode);
      }
      int responseCode = bn3.e(intent, "ProxyBillingActivityV2").a;

      ResultReceiver resultReceiver = proxyBillingActivityV2.Z;
      if (resultReceiver != null) {
          resultReceiver.send(responseCode, bundle);
      } else {
          bn3.h("ProxyBillingActivityV2",
                  "External offer flow result receiver is null");
      }

      if (responseCode != 0) {
          bn3.h("ProxyBillingActivityV2", "External offer flow finished with billing" +
                  " responseCode: " + responseCode);
      }
      proxyBillingActivityV2.finish();
  }
}