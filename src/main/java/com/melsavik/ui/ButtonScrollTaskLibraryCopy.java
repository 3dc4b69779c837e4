package com.melsavik.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ScrollView;
import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Note;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.Tab;
import com.melsavik.widget.planning.PlanningListView;
import de.greenrobot.dao.AbstractDao;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.view.menu.MenuBuilder;

/*
 * Not built. R8 merged these library internals into ButtonScrollTask (the kind byte picks the
 * role); they were moved here unchanged, each run() case as a method kindN holding the case body
 * (the default case as otherKinds). No app code creates these kinds (every app creator uses the
 * four-argument constructor with another kind), and the served libraries run their own:
 * - kind 0 and toString, the (observable, consumer, kind) constructor: Guava's
 *   Futures.CallbackListener;
 * - kind 1: appcompat ActionMenuPresenter's OpenOverflowRunnable;
 * - kind 6: ResourcesCompat's font-loaded callback hop;
 * - kind 8: RecyclerView DefaultItemAnimator's pending change animations;
 * - kind 20: a coroutine dispatcher worker (LimitedDispatcher); kind 25: Countly's content-zone
 *   retry;
 * - the default: a Kotlin continuation resume.
 */
final class ButtonScrollTaskLibraryCopy implements Runnable {
   public final byte kind;
   public final Object owner;
   public Object arg;

   /**
    * The first argument becomes arg and the second becomes owner, the reverse of the order used by
    * the four-argument constructor.
    */
   public ButtonScrollTaskLibraryCopy(Object observable, Object consumer, byte kind) {
      this.kind = kind;
      this.owner = consumer;
      this.arg = observable;
   }


   @Override
   public final void run() {
      switch (kind) {
         case 0:
            kind0();
            return;
         case 1:
            kind1();
            return;
         case 6:
            kind6();
            return;
         case 8:
            kind8();
            return;
         case 20:
            kind20();
            return;
         case 25:
            kind25();
            return;
         default:
            otherKinds();
      }
   }

   @Override
   public String toString() {
      // Only kind 0 has a custom text: the class's simple name followed by the callback pair.
      // Other kinds use Object.toString.
      if (kind != 0) {
         return super.toString();
      }
      SyncContext helper = new SyncContext(ButtonScrollTask.class.getSimpleName(), (byte) 9);
      CallbackPair pair = (CallbackPair) this.owner;
      ValueNode node = new ValueNode((byte) 5, false);
      ((ValueNode) helper.tail).next = node;
      helper.tail = node;
      node.value = pair;
      return helper.toString();
   }

   void kind0() {
      CallbackPair pair = (CallbackPair) owner;
      CallbackFuture future = (CallbackFuture) arg;
      Object value;
      // A failure already recorded on the future goes straight to onFailure, without reading
      // a value.
      if (future instanceof FailureHolder) {
         Throwable cause = ((FailureHolder) future).getFailure();
         if (cause != null) {
            pair.onFailure(cause);
            return;
         }
      }
      try {
         // get() is only reached for a completed future, so it does not wait for a result;
         // an unfinished future becomes an IllegalStateException that the catch below passes
         // to onFailure.
         if (future.isDone()) {
            // keeps waiting through interrupts and restores the interrupt flag afterwards
            boolean interrupted = false;
            while (true) {
               try {
                  value = future.get();
               } catch (InterruptedException e) {
                  interrupted = true;
                  continue;
               } catch (Throwable t) {
                  if (interrupted) {
                     Thread.currentThread().interrupt();
                  }
                  throw t;
               }
               if (interrupted) {
                  Thread.currentThread().interrupt();
               }
               break;
            }
         } else {
            throw new IllegalStateException(AtomicHelper.format("Future was expected to be done: %s", future));
         }
      } catch (ExecutionException e) {
         pair.onFailure(e.getCause());
         return;
      } catch (Throwable t) {
         pair.onFailure(t);
         return;
      }
      // This unboxing sits outside the try, so a null result throws here instead of reaching
      // onFailure.
      Integer overrideValue = (Integer) value;
      int override = overrideValue;
      BillingManager bm = (BillingManager) pair.manager;
      // Only a positive override is recorded and passed to the listener; zero or a negative
      // value runs the fallback.
      if (override > 0) {
         byte billingApi = pair.billingApi;
         String overrideString = "Billing override value was set by a license tester.";
         ResponseStatus result = LicenseUtils.create(overrideValue, overrideString);
         LicenseEvent event = LicenseEvent.LICENSE_TESTER_BILLING_OVERRIDE;
         bm.record(event, billingApi, result);
         ((ValueCallback2) pair.listener).accept(result);
      } else {
         pair.fallback.run();
      }
      return;
   }

   void kind1() {
      PopupHelper popup = (PopupHelper) arg;
      OverflowMenuPresenter presenter = (OverflowMenuPresenter) owner;
      MenuBuilder menu = presenter.menu;
      // The menu callback is told about the mode change before the popup is shown.
      if (menu != null) {
         ActionMenuListener2 cb = menu.callback;
         if (cb != null) {
            cb.onMenuModeChange(menu);
         }
      }

      View anchor = (View) presenter.menuView;
      // The popup is only shown while the anchor is attached to a window; without a window
      // token it cannot be shown.
      if (anchor != null && anchor.getWindowToken() != null) {
         if (!popup.isShowing()) {
            if (popup.anchorView != null) {
               // The popup is stored as overflowPopup only after it is shown or found
               // already showing.
               popup.showPopup(0, 0, false, false);
               presenter.overflowPopup = popup;
            }
         } else {
            presenter.overflowPopup = popup;
         }
      }

      // This is cleared on every path, including when nothing was shown, so a later open can
      // be posted again.
      presenter.postedOpenRunnable = null;
      return;
   }

   void kind6() {
      DelegatingCallback cb1 = (DelegatingCallback) arg;
      Typeface font = (Typeface) owner;
      FontResultCallback cb2 = (FontResultCallback) cb1.target;
      // The target callback may be null, and in that case the loaded font is dropped.
      if (cb2 != null) {
         cb2.onFontLoaded(font);
      }
      return;
   }

   void kind8() {
      RecyclerItemAnimator animator = (RecyclerItemAnimator) owner;
      // Each entry pairs an old and a new holder for one change animation.
      List<Object> pending = (List) arg;
      Iterator<Object> iterator = pending.iterator();
      while (iterator.hasNext()) {
         Object next = iterator.next();
         AnimationHolder moveData = (AnimationHolder) next;
         List running = animator.changeAnimations;
         long duration = animator.changeDuration;
         RecyclerView.ViewHolder key = moveData.oldHolder;
         View first = key == null ? null : key.itemView;
         key = moveData.newHolder;
         View second = key == null ? null : key.itemView;
         // The old view slides by the move delta and fades out. For example, fromX 0 and toX
         // 120 give a translationX of 120.
         if (first != null) {
            ViewPropertyAnimator firstAnim = first.animate().setDuration(duration);
            key = moveData.oldHolder;
            // Holders are added to changeAnimations before start so the end listener can
            // find them.
            running.add(key);
            firstAnim.translationX(moveData.toX - moveData.fromX);
            firstAnim.translationY(moveData.toY - moveData.fromY);
            firstAnim.alpha(0.0F).setListener(new AnimationEndListener(animator, moveData, firstAnim, first, (byte) 0)).start();
         }
         // The new view returns to zero translation and fades in to full alpha.
         if (second != null) {
            ViewPropertyAnimator secondAnim = second.animate();
            key = moveData.newHolder;
            running.add(key);
            secondAnim.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F).setListener(new AnimationEndListener(animator, moveData, secondAnim, second, (byte) 1)).start();
         }
      }

      // The batch is emptied and removed only after every animation has started, so it
      // cannot be replayed.
      pending.clear();
      animator.changesList.remove(pending);
      return;
   }

   void kind20() {
      TaskQueue queue = (TaskQueue) owner;
      TaskDispatcher dispatcher = queue.dispatcher;
      // The count is never reset. Once it reaches 16, the dispatcher is asked after every
      // further task.
      int iterationCount = 0;
      // runs queued tasks, handing back to the dispatcher after 16 in a row when it asks for it
      while (true) {
         try {
            Runnable task = (Runnable) arg;
            task.run();
         } catch (Throwable t) {
            // A failing task is logged and the loop moves on to the next one.
            SyncUrls.logError(EmptyContext.INSTANCE, t);
         }

         Runnable nextTask = queue.pollTask();
         boolean isDone = nextTask == null;
         if (isDone) {
            return;
         }
         // arg holds the next task before any hand-off, so the re-dispatched task resumes
         // with that task.
         arg = nextTask;

         if (++iterationCount >= 16) {
            boolean shouldStop = dispatcher.isDispatchNeeded(queue);
            if (shouldStop) {
               // The rest of the queue is handed back to the dispatcher, and this loop
               // stops.
               dispatcher.dispatch(queue, this);
               break;
            }
         }
      }
      return;
   }

   void kind25() {
      RetryTask task = (RetryTask) owner;
      DelayedTaskQueue taskQueue = (DelayedTaskQueue) task.queue;
      boolean isCompleted = taskQueue.completed;
      // retrying is cleared both when the queue completes and when retries run out.
      if (isCompleted) {
         taskQueue.retrying = false;
      } else {
         // The count is incremented before the check. Attempts 1 and 2 reschedule after 1000
         // ms, and the third logs and stops.
         int attempts = ++task.attempts;
         if (attempts < 3) {
            Handler handler = (Handler) task.handler;
            long delay = 1000L;
            handler.postDelayed((RetryTask) arg, delay);
         } else {
            String message = "[ModuleContent] enterContentZoneWithRetriesInternal, 3 attempted";
            taskQueue.logger.log(message);
            taskQueue.retrying = false;
         }
      }
      return;
   }

   void otherKinds() {
      // Any other kind resumes the continuation with arg.
      Continuation2 continuation = (Continuation2) owner;
      continuation.resume((ResumeValue) arg);
   }
}
