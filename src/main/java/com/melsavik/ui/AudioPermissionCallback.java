/*
 * Routes two kinds of results back into the wrapped FilesFragment: a fragment result bundle is
 * replayed through onActivityResult as request 146, and a boolean permission answer either starts
 * audio recording or may open the settings dialog.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;

public final class AudioPermissionCallback implements ResultCallback2, FragmentResultListener {
  public final FilesFragment fragment;

  public AudioPermissionCallback(FilesFragment fragment2) {
    fragment = fragment2;
  }


  @Override
  public void onFragmentResult(String key, Bundle bundle) {
    Intent data = WindowUtils.getResultIntent(bundle);
    int resultCode = bundle.getInt("ResultCode");
    fragment.onActivityResult(146, resultCode, data);
  }

  @Override
  public void onConfirmed(Object p1) {
    boolean granted = (Boolean) p1;
    FilesFragment ctx = fragment.
        self;
    if (granted)
    {
      FileAttachHelper.recordAudio(ctx);
      return;
    } else if (!fragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
      NetworkUtils.showPermissionSettingsDialog(fragment.appContext, ctx);
    }
  }
}
