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

public final class DelegatingCallback implements FragmentResultListener, ResultHandler, a5,
    im, xa3, ms1, ch3, h6,
    fx3, ea4, fr2 {
  public final byte type;
  public Object target;

  public DelegatingCallback(byte type) {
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

  public DelegatingCallback(Object target, byte type) {
    this.type = type;
    this.target = target;
  }

  public DelegatingCallback(DelegatingCallback parent, bw2 holder) {
    super();
    this.type = (byte) 11;
    this.target = holder;
  }

  public DelegatingCallback(js3 protoWriter) {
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
  public void onItemsChanged(ArrayList items) {
    boolean isEmpty = items.isEmpty();
    UserProfileDialog sessionController = (UserProfileDialog) this.target;
      View emptyView = sessionController.binding.emptyView;
    int visibility = isEmpty ? View.GONE : View.VISIBLE;
      emptyView.setVisibility(visibility);
    final boolean otherVisibility = !isEmpty;
      UserProfileDialog.animateViewVisibility(otherVisibility, sessionController.binding.statusView);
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
  public void onFragmentResult(String eventName, Bundle eventParams) {
    switch (this.type) {
        case 0:
        {
          Intent data = WindowUtils.extractIntent(eventParams);
            ((PlanningTimetableFragment) ((ToolbarMenuCallback) this.target).host)
                .onActivityResult(38, eventParams.getInt("ResultCode"), data);
            return;
        }
        case 1:
        {
          Intent data = WindowUtils.extractIntent(eventParams);
            ((TodayFragment) this.target).onActivityResult(37, eventParams.getInt("ResultCode"), data);
            return;
        }
        case 4:
        {
          Intent data = WindowUtils.extractIntent(eventParams);
            ((BaseDialogFragment) ((DialogHolder) this.target).dialog.fragment)
                .onActivityResult(63, eventParams.getInt("ResultCode"), data);
            return;
        }
        case 5:
        {
          Intent data = WindowUtils.extractIntent(eventParams);
            ((BaseDialogFragment) ((DialogHolder2) this.target).dialog.fragment)
                .onActivityResult(22, eventParams.getInt("ResultCode"), data);
            return;
        }
      default:
      {
        Intent data = WindowUtils.extractIntent(eventParams);
          ((WorkGroupClickListener) this.target).fragment
              .C(140, eventParams.getInt("ResultCode"), data);
        return;
      }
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
