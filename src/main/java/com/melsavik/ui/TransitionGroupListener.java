/*
 * Counts down the pending transitions of a TransitionSet. Each ended transition has its wrapper
 * removed and this listener detached; when none remain, the group's owner is finished and added to
 * state.completed. Ends arriving after state.finished is set are ignored.
 */
package com.melsavik.ui;

public final class TransitionGroupListener implements TransitionListener {


  public TransitionSet group;

  public TransitionSet2 state;

  @Override
  public final void onTransitionStart(Transition2 transition) {
  }

  @Override
  public final void onTransitionEnd(Transition2 transition) {
    if (!state.finished) {
      WrapperHolder found = null;
      for (int i = 0,
             numTransitions = group.pending.size(); i < numTransitions; ++i) {
        WrapperHolder wrapper = (WrapperHolder) group.pending.get(i);
        if (wrapper.entry.transition == transition) {
          found = wrapper;
          transition.removeListener(this);
          break;
        }
      }
      // found stays null when no wrapper matches, and removing null leaves the list unchanged.
      group.pending.remove(found);
      if (group.pending.size() == 0) {
        group.owner.finish();
        state.completed.add(group.owner);
      }
    }
  }

  @Override
  public final void onTransitionCancel(Transition2 transition) {

  }

  @Override
  public final void onTransitionPause(Transition2 transition) {

  }

}
