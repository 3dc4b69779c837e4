/*
 * Holds loaders' listeners in a sparse array and tears them all down when cleared. For each
 * listener it cancels the load, detaches its wrapper, and resets the load context's state flags,
 * provided the context still points at that same listener. The array is then emptied.
 */
package com.melsavik.ui;

public class ListenerRegistry extends BaseListenerTask
{
  public static final ChildRowTag EVENT_ID = new ChildRowTag((byte) 0x15);
  public final SparseObjectArray listeners = new SparseObjectArray();
  public boolean cleared = false;

  @Override
  public final void onCleared()
  {
    // The count is read once, so the loop covers only the entries present when clearing starts.
    int count = listeners.size;
    for (int i = 0; i < count; i++)
    {
      Listener3 listener = (Listener3) listeners.values[i];
      LoadContext loadContext = listener.loadContext;
      loadContext.cancelLoad();
      // Marked abandoned before the listener check, then reset to false below once the listener
      // matches.
      loadContext.abandoned = true;
      GenericWrapper genericListener = listener.wrapper;
      if (genericListener != null)
      {
        listener.removeWrapper(genericListener);
      }
      Listener3 registered = loadContext.listener;
      if (registered != null)
      {
        // The context must still point at this exact listener. A mismatch or a missing listener
        // goes to the error helpers and returns without emptying the array.
        if (registered == listener)
        {
          loadContext.listener = null;
          if (genericListener != null)
          {
            boolean flag = genericListener.flag;
          }
          loadContext.reset = true;
          loadContext.started = false;
          loadContext.abandoned = false;
          loadContext.contentChanged = false;
        }
        else
        {
          ExceptionThrower.throwIllegalArgumentMessage("Attempting to unregister the wrong listener");
          return;
        }
      }
      else
      {
        ExceptionThrower.throwIllegalStateMessage("No listener register");
        return;
      }
    }
    // Each used slot is nulled before size drops to zero, so the array keeps no references to
    // removed listeners.
    int size = listeners.size;
    Object[] values = listeners.values;
    for (int j = 0; j < size; j++)
    {
      values[j] = null;
    }
    listeners.size = 0;
  }
}
