/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with an integer action id,
 * an optional custom handler and an optional argument or delegate class. The five-argument
 * constructor does the real work. When no platform action is given, it builds one from the id and
 * label, so platformAction is never null after construction. A static block builds a fixed set of
 * instances, keeps some of them in public constants, and picks platform constants only on API
 * levels that have them. Equality, hashing and getId all go through the wrapped platform action,
 * while toString goes through the stored id.
 */
package com.melsavik.ui;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat
{
   /**
    * Never null once constructed: it holds either the caller's object or one built from actionId
    * and the label. It is typed as Object, so getId and toString cast it to AccessibilityAction.
    */
   public final Object                                  platformAction;
   /**
    * Id exactly as passed to the constructor; toString looks names up by it, while getId reads the
    * id from platformAction instead.
    */
   public final int                                     actionId;
   /**
    * Holds the commandClass argument: an argument class such as GranularityArguments, a delegate
    * class such as ScrollDelegate, or null for most static instances.
    */
   public final Class                                   viewClass;
   /**
    * Set only through the five-argument constructor; the other constructors and every static
    * instance leave it null.
    */
   public final com.melsavik.ui.CustomActionHandler   customHandler;

   /**
    * Builds an action with no label, handler or class, so the platform action is created from the
    * id alone.
    */
   public AccessibilityActionCompat(int id)
   {
      this(null, id, null, null, null);
   }

   /**
    * Reads the id back from the wrapped platform action rather than from actionId; for instances
    * built from an id the two match, because the platform action was made from that same id.
    */
   public final int getId()
   {
      return ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getId();
   }

   /**
    * Two instances are equal exactly when their platform actions are equal; actionId,
    * customHandler and viewClass are not compared, which keeps this consistent with hashCode.
    */
   @Override
   public final boolean equals(Object other)
   {
      if (other == null)
         return false;
      if (!(other instanceof AccessibilityActionCompat))
         return false;
      Object compatInfo = ((AccessibilityActionCompat) other).platformAction;
      if (platformAction == null)
      {
         if (compatInfo != null)
            return false;
      }
      else if (!platformAction.equals(compatInfo))
         return false;
      return true;
   }

   @Override
   public final int hashCode()
   {
      // Hashes only platformAction to match equals, with 0 standing for null.
      return platformAction != null ? platformAction.hashCode() : 0;
   }

   /**
    * Initialized in textual order, so ACTION_FOCUS and ACTION_CLEAR_FOCUS exist before the static
    * block below runs.
    */
   public static final AccessibilityActionCompat ACTION_FOCUS                 = new AccessibilityActionCompat(
         1);
   public static final AccessibilityActionCompat ACTION_CLEAR_FOCUS           = new AccessibilityActionCompat(
         2);
   public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
   public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
   public static final AccessibilityActionCompat ACTION_DISMISS;
   public static final AccessibilityActionCompat ACTION_SCROLL_TO_POSITION;
   public static final AccessibilityActionCompat ACTION_SCROLL_UP;
   public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
   public static final AccessibilityActionCompat ACTION_SCROLL_IN_DIRECTION;

   /**
    * Each blank final constant declared above must be assigned exactly once along this block.
    * Instances not assigned to a constant are not stored by this class.
    */
   static
   {
      new AccessibilityActionCompat(4);
      new AccessibilityActionCompat(8);
      new AccessibilityActionCompat(16);
      new AccessibilityActionCompat(32);
      new AccessibilityActionCompat(64);
      new AccessibilityActionCompat(128);
      // The two-argument form records an argument class in viewClass; the same class is given to
      // two neighbouring ids here.
      new AccessibilityActionCompat(GranularityArguments.class, 256);
      new AccessibilityActionCompat(GranularityArguments.class, 512);
      new AccessibilityActionCompat(HtmlElementArguments.class, 1024);
      new AccessibilityActionCompat(HtmlElementArguments.class, 2048);
      ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(4096);
      ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
      new AccessibilityActionCompat(16384);
      new AccessibilityActionCompat(32768);
      new AccessibilityActionCompat(65536);
      new AccessibilityActionCompat(SelectionArguments.class, 131072);
      new AccessibilityActionCompat(262144);
      new AccessibilityActionCompat(524288);
      ACTION_DISMISS = new AccessibilityActionCompat(1048576);
      new AccessibilityActionCompat(TextArguments.class, 2097152);
      // From here on, callers pass a platform constant together with a framework resource id, and
      // the constructor keeps that object instead of creating one.
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
            android.R.id.accessibilityActionShowOnScreen, null, null, null);
      // ScrollDelegate reaches viewClass through the commandClass parameter.
      ACTION_SCROLL_TO_POSITION = new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
            android.R.id.accessibilityActionScrollToPosition, null, null,
            ScrollDelegate.class);
      ACTION_SCROLL_UP = new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp,
            null, null, null);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
            android.R.id.accessibilityActionScrollLeft, null, null, null);
      ACTION_SCROLL_DOWN = new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
            android.R.id.accessibilityActionScrollDown, null, null, null);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
            android.R.id.accessibilityActionScrollRight, null, null, null);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP, android.R.id.accessibilityActionPageUp,
            null, null, null);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN, android.R.id.accessibilityActionPageDown,
            null, null, null);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT, android.R.id.accessibilityActionPageLeft,
            null, null, null);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT,
            android.R.id.accessibilityActionPageRight, null, null, null);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
            android.R.id.accessibilityActionContextClick, null, null, null);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
            android.R.id.accessibilityActionSetProgress, null, null,
            ProgressDelegate.class);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow,
            null, null, WindowDelegate.class);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP,
            android.R.id.accessibilityActionShowTooltip, null, null, null);
      new AccessibilityActionCompat(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP,
            android.R.id.accessibilityActionHideTooltip, null, null, null);
      // Before API 30 null is passed, so the constructor builds a plain action from the resource
      // id with no label.
      new AccessibilityActionCompat(
            Build.VERSION.SDK_INT >= 30
                  ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD
                  : null,
            android.R.id.accessibilityActionPressAndHold, null, null, null);
      new AccessibilityActionCompat(
            Build.VERSION.SDK_INT >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
            android.R.id.accessibilityActionImeEnter, null, null, null);
      new AccessibilityActionCompat(
            Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
            android.R.id.accessibilityActionDragStart, null, null, null);
      new AccessibilityActionCompat(
            Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
            android.R.id.accessibilityActionDragDrop, null, null, null);
      new AccessibilityActionCompat(
            Build.VERSION.SDK_INT >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
            android.R.id.accessibilityActionDragCancel, null, null, null);
      new AccessibilityActionCompat(
            Build.VERSION.SDK_INT >= 33
                  ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS
                  : null,
            android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
      // On API 34 and above the platform action comes from ScrollDirectionHelper.getAction();
      // below that an action is built from the resource id.
      ACTION_SCROLL_IN_DIRECTION = new AccessibilityActionCompat(
            Build.VERSION.SDK_INT >= 34 ? ScrollDirectionHelper.getAction() : null,
            android.R.id.accessibilityActionScrollInDirection,
            null, null, null);
      // reading this field initializes ApiLevels
      int apiLevelsValue = ApiLevels.NO_FLAGS;
      // Takes the platform constant only when SDK_INT is at least 36 and SDK_INT_FULL reaches the
      // shown threshold; otherwise null is passed and an action is built from the literal id.
      new AccessibilityActionCompat(
            Build.VERSION.SDK_INT >= 36
                  && (Build.VERSION.SDK_INT < 36
                        ? Build.VERSION.SDK_INT * 100000
                        : Build.VERSION.SDK_INT_FULL)
                        >= 3600001
                              ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_EXTENDED_SELECTION
                              : null,
            16908383,
            null, null, null);
   }

   public AccessibilityActionCompat(Class viewClass,
         int id)
   {
      this(null, id, null, null, viewClass);
   }

   /**
    * Main constructor that the others delegate to. label is used only when platformAction is null,
    * since a supplied platform action is kept unchanged.
    */
   public AccessibilityActionCompat(Object platformAction,
         int id,
         String label,
         com.melsavik.ui.CustomActionHandler handler,
         Class commandClass)
   {
      this.actionId = id;
      this.customHandler = handler;
      // Reads the field actionId, so the id must already be assigned before this step.
      if (platformAction == null)
         this.platformAction = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
      else
         this.platformAction = platformAction;
      this.viewClass = commandClass;
   }

   /**
    * Prints the name looked up from actionId. If the lookup yields ACTION_UNKNOWN and the platform
    * action has a label, the label is printed instead; for example, an unknown id labelled Archive
    * gives "AccessibilityActionCompat: Archive".
    */
   @Override
   public final String toString()
   {
      StringBuilder builder = new StringBuilder();
      builder.append("AccessibilityActionCompat: ");
      String actionName = ActionNames.toActionName(actionId);
      if (actionName.equals("ACTION_UNKNOWN")
            && ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getLabel() != null)
      {
         actionName = ((AccessibilityNodeInfo.AccessibilityAction) platformAction).getLabel()
               .toString();
      }
      builder.append(actionName);
      return builder.toString();
   }
}
