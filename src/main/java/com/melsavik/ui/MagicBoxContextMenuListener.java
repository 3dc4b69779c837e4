/*
 * Creates a context menu for a view in one of two modes chosen by a byte: forwarding to a listener
 * stored on a custom view, or inflating the magic box menu for a sliding layout. In the magic box
 * mode, the layout's fragment, group, menu, column value and its mark type or rubric are copied
 * into static AppState fields. Only after that is populateMagicBoxMenu called, so those
 * assignments must stay ahead of that call.
 */
package com.melsavik.ui;

import android.view.ContextMenu;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;

public final class MagicBoxContextMenuListener implements View.OnCreateContextMenuListener {
   public final byte type;
   public final View view;

   public MagicBoxContextMenuListener(View view, byte type) {
      this.type = type;
      this.view = view;
   }

   @Override
   public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      // type 0 delegates to the custom view's listener; any other type builds the magic box menu
      switch(this.type) {
         case 0:
            // For type 0 the stored view must be a BaseCustomView; when it holds no listener,
            // nothing is added to the menu.
            View.OnCreateContextMenuListener listener = ((BaseCustomView)this.view).contextMenuListener;
            if(listener != null) {
               listener.onCreateContextMenu(menu, v, menuInfo);
            }
            break;
         default:
            SlidingLayout slidingLayout = (SlidingLayout)this.view;
            slidingLayout.fragment.getActivity().getMenuInflater().inflate(R.menu.contextual_menu_magic_box, menu);
            MarkType markType = slidingLayout.markType;
            // A mark type takes precedence over a rubric; with neither set, only the inflated menu
            // items are shown.
            if(markType != null) {
               Group group = slidingLayout.group;
               MagicBoxColumnValue columnValue = slidingLayout.columnValue;
               AppState.setMenuContext(slidingLayout.fragment, group);
               AppState.contextMenu = menu;
               AppState.markType = markType;
               AppState.magicBoxColumnValue = columnValue;
               AppState.populateMagicBoxMenu();
            } else {
               Rubric rubric = slidingLayout.rubric;
               if(rubric != null) {
                  Group group = slidingLayout.group;
                  MagicBoxColumnValue columnValue = slidingLayout.columnValue;
                  AppState.setMenuContext(slidingLayout.fragment, group);
                  AppState.contextMenu = menu;
                  AppState.rubric = rubric;
                  AppState.magicBoxColumnValue = columnValue;
                  AppState.populateMagicBoxMenu();
               }
            }
            break;
      }
   }
}
