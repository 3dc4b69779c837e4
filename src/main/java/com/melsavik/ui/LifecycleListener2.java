/*
 * Callback interface for start, stop, pause, resume and destroy events, plus a TaskRunner event.
 */
package com.melsavik.ui;

public interface LifecycleListener2 {
  void onStart();

  void onStop();

  void onEvent(TaskRunner event);

  void onDestroy();

  void onPause();

  void onResume();
}
