/*
 * Runs the frame loop for FrameAnimator objects on shared lists taken from FrameAnimator. Message
 * 0 starts pending animations, and message 1 is a frame tick. Every handled message then moves
 * delayed animations to ready and starts them. It also advances each active animation with
 * animationFrame and ends those that report completion. It posts the next tick when animations or
 * delays remain and this message allows scheduling.
 */
package com.melsavik.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

public final class AnimationFrameHandler extends Handler {
   @Override
   public void handleMessage(Message msg) {
      ArrayList animations = (ArrayList)FrameAnimator.activeAnimations.get();
      ArrayList delayedAnims = (ArrayList)FrameAnimator.delayedAnimations.get();
      boolean scheduleNext;
      switch(msg.what) {
      case 0:
         ArrayList pendingAnims = (ArrayList)FrameAnimator.pendingAnimations.get();
         // A start message posts a tick only when nothing was active or delayed beforehand;
         // otherwise no extra tick is posted from here.
         scheduleNext = animations.size() <= 0 && delayedAnims.size() <= 0;

         // startAnimation may add more pending animations, so the list is copied and cleared
         // before each pass, and the loop repeats until nothing new has been added.
         while(pendingAnims.size() > 0) {
            ArrayList swap = (ArrayList)pendingAnims.clone();
            pendingAnims.clear();
            int count = swap.size();

            for(int i = 0; i < count; ++i) {
               FrameAnimator anim = (FrameAnimator)swap.get(i);
               anim.startAnimation();
            }
         }
         break;
      case 1:
         scheduleNext = true;
         break;
      default:
         return;
      }

      long currentTime = AnimationUtils.currentAnimationTimeMillis();
      ArrayList readyAnims = (ArrayList)FrameAnimator.readyAnimations.get();
      ArrayList endingAnims = (ArrayList)FrameAnimator.endingAnimations.get();

      int numAnims = delayedAnims.size();
      for(int i = 0; i < numAnims; ++i) {
         FrameAnimator anim = (FrameAnimator)delayedAnims.get(i);
         // A delayed animation's first tick only records when waiting began. A later tick with a
         // positive gap makes it ready, and startTime then equals delayStartTime; for example,
         // delayStartTime 1000 and currentTime 1016 give startTime 1000.
         if(!anim.delayStarted) {
            anim.delayStarted = true;
            anim.delayStartTime = currentTime;
         } else {
            long timeDiff = currentTime - anim.delayStartTime;
            if(timeDiff > 0L) {
               anim.startTime = currentTime - timeDiff;
               anim.playingState = 1;
               readyAnims.add(anim);
            }
         }
      }

      numAnims = readyAnims.size();
      if(numAnims > 0) {
         for(int i = 0; i < numAnims; ++i) {
            FrameAnimator anim = (FrameAnimator)readyAnims.get(i);
            anim.startAnimation();
            anim.running = true;
            // Delayed entries are removed here, not in the previous loop, which walks delayedAnims
            // by index and would skip elements if it removed them.
            delayedAnims.remove(anim);
         }

         readyAnims.clear();
      }

      numAnims = animations.size();

      for(int i = 0; i < numAnims; ++i) {
         FrameAnimator anim = (FrameAnimator)animations.get(i);
         // animationFrame returns true when the animation is finished; such animations are
         // collected here and ended only after the pass over the active list.
         if(anim.animationFrame(currentTime)) {
            endingAnims.add(anim);
         }

         // the list shrank while animating: revisit the same index
         if(animations.size() != numAnims) {
            --numAnims;
            --i;
            endingAnims.remove(anim);
         }
      }

      if(endingAnims.size() > 0) {
         // endAnimation is called for each collected animation in order, and the list is cleared
         // afterwards so no animation is ended twice.
         for(int i = 0; i < endingAnims.size(); ++i) {
            ((FrameAnimator)endingAnims.get(i)).endAnimation();
         }

         endingAnims.clear();
      }

      if(scheduleNext && (!animations.isEmpty() || !delayedAnims.isEmpty())) {
         // The delay subtracts the time this tick already took: with frameDelay 10 and a 3 ms
         // tick, the next tick is posted after 7 ms, and never after less than 0.
         long nextDelay = Math.max(0L, FrameAnimator.frameDelay - (AnimationUtils.currentAnimationTimeMillis() - currentTime));
         this.sendEmptyMessageDelayed(1, nextDelay);
      }
   }
}
