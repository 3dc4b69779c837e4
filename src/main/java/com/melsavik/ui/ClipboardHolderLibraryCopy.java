package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.controller.CalendarMonthViewController;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.Planning;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.AIAttachmentsView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import androidx.lifecycle.Lifecycle;

/*
 * Not built. R8 merged these library internals into ClipboardHolder (the kind byte and target slot
 * pick the role); they were moved here unchanged. No app code creates or calls these roles, and the
 * served libraries run their own:
 * - defaultStyle: a text style default (StyleSpec);
 * - the (byte) constructor: kind 12 a LinkedList holder, kind 27 OkHttp's ConnectionPool, other
 *   kinds Firebase's data encoder over the primitive and default encoders (defaultEncoder);
 * - the CrashHandler constructor (kind 29) and sendReports: Crashlytics' on-crash report sending;
 * - getContext/getHomeIndicator (kind 4): appcompat ActionBarDrawerToggle's delegate;
 * - isStarted: lifecycle-process' ProcessLifecycleOwner state check;
 * - cloneSerializable's body: commons-lang's SerializationUtils.clone (ClassLoaderAwareObjectInputStream).
 */
final class ClipboardHolderLibraryCopy {

  public static final StyleSpec defaultStyle = new StyleSpec(0, 0, 0, false,
      false);

  public static final ChipCreator
      defaultEncoder = new ChipCreator((byte) 12);

  public final byte kind;

  public Object target;

  @Override
  public com.google.android.gms.tasks.Task sendReports(Object appSettingsData) {
    final JsonModel appSettings = (JsonModel) appSettingsData;
    final CrashReporter2 crashlyticsReportDataCapture =
        ((CrashHandler) target).controller;

    // Without settings no reports are sent, and an already completed task is returned so callers
    // can still chain on it.
    if (appSettings == null) {
      Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", (Throwable) null);
      return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    final ReportExecutor priorityExecutorService = CrashReporter2.reportExecutor;
    // The returned task completes once both report collection and submission have finished.
    return
            com.google.android.gms.tasks.Tasks.whenAll((List) Arrays.asList(new com.google.android.gms.tasks.Task[] {crashlyticsReportDataCapture
                    .collectReports(), crashlyticsReportDataCapture
                    .reportManager
                    .submit(null, (EventDispatcher) crashlyticsReportDataCapture.worker.executor)}));
  }

  /**
   * Kind 4 targets an Activity and uses the action bar's themed context when the bar exists; other
   * kinds delegate to the target.
   */
  public Context getContext() {
    switch (kind) {

      case 4:
        Activity sup = ((Activity) target);
        ActionBar bar = sup.getActionBar();
        Context context;
        if (bar != null) {
          context = bar.getThemedContext();
        }
        else {
          context = sup;
        }

        return context;
      default:

        return ((ActionBarDelegate)target).getActionBarThemedContext();
        }
  }

  public Drawable getHomeIndicator() {

    Drawable homeAsUpIndicator;

    switch (kind) {

      case 4:
        Context context = getContext();
        // The attributes array must be recycled after reading, so the drawable is taken out first.
        TypedArray a = context
            .obtainStyledAttributes(null, new int[] {android.R.attr.homeAsUpIndicator},
                android.R.attr.actionBarStyle, 0);
        homeAsUpIndicator = a.getDrawable(0);
        a.recycle();
        break;
      default:

        StyledAttributes arrayStyled = StyledAttributes
            .obtain(((ActionBarDelegate)target).getActionBarThemedContext(), null,
                new int[] {R.attr.homeAsUpIndicator});
        homeAsUpIndicator = arrayStyled.getDrawable(0);
        arrayStyled.recycle();
        }

    return homeAsUpIndicator;
  }

  /**
   * True while the process-wide lifecycle is at least STARTED.
   */
  public boolean isStarted() {
    return
        ForegroundLifecycleOwner.INSTANCE
            .lifecycleRegistry
            .state
            .isAtLeast(Lifecycle.State.STARTED);
  }

  public ClipboardHolderLibraryCopy(CrashHandler target, String name) {
    kind = 29;
    this.target = target;
  }

  /**
   * Kind 12 holds a list, kind 27 OkHttp's connection pool (on OkHttp's own task runner), and any other kind a delegating callback
   * over the primitive and default encoders.
   */
  public ClipboardHolderLibraryCopy(byte kind) {
    this.kind = kind;
    if (kind == 12) {

      target = new LinkedList<>();
    }
    else if (kind == 27) {

      target =
          new okhttp3.ConnectionPool();

    }
    else {

      // Reading the field makes sure the encoder configuration is initialized first.
      int version = EncoderConfig.version;
      ClassResolver[] encoders = new ClassResolver[] {PrimitiveEncoder
          .INSTANCE, defaultEncoder};
      target = new DelegatingCallback(encoders, (byte)12);
    }
  }

  // commons-lang SerializationUtils.clone as R8 inlined it into ClipboardHolder.cloneSerializable
  // (the app method now calls the served SerializationUtils.clone).
  public Serializable cloneSerializable() {

    Serializable obj = (Serializable) target;
    if (obj == null) {
      return null;
    }

    ByteArrayOutputStream high = new ByteArrayOutputStream(512);
    try (ObjectOutputStream out = new ObjectOutputStream(high)) {
      out.writeObject(obj);
    } catch (IOException e) {
      throw new AppRuntimeException(e);
    }

    byte[] data = high.toByteArray();
    ByteArrayInputStream in = new ByteArrayInputStream(data);

    Class<?> cl = obj.getClass();

    // Reading back with the object's own class loader lets classes be resolved that the default
    // loader might not find.
    try {
      ClassLoader l = cl.getClassLoader();
      try (LoaderObjectInputStream str = new LoaderObjectInputStream(in, l)) {
        return (Serializable) str.readObject();
      }
    } catch (ClassNotFoundException | IOException ex) {
      String message = ex.getClass().getSimpleName() + " while reading cloned object data";
      throw new AppRuntimeException(message, ex);
    }
  }
}
