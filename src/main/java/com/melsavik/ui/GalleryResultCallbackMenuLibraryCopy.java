package com.melsavik.ui;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Not built. R8 merged two appcompat menu callbacks into GalleryResultCallback; their methods were
 * moved here unchanged, and GalleryResultCallback no longer implements ActionMenuListener2 and
 * MenuListener (their interfaces):
 * - onItemHoverExit / onSelectionChanged: CascadingMenuPopup's MenuItemHoverListener (hover exit
 *   cancels the menu's pending callbacks; hover enter posts the submenu task 200 ms later);
 *   CascadingMenu, MenuEntry, SelectionEntry and MenuHoverTask are the popup's internals;
 * - onItemSelected / onClosed: ActionMenuView's MenuBuilderCallback (an item click goes to the
 *   Toolbar's MenuHostHelper providers; the menu mode change to the outer callback).
 * No app code creates a GalleryResultCallback on a CascadingMenu or ActionMenuView; the served
 * appcompat runs its own.
 */
final class GalleryResultCallbackMenuLibraryCopy
{
	public final byte kind;
	public Object target;

	GalleryResultCallbackMenuLibraryCopy( Object obj, byte ib )
	{
		this.kind = ib;
		this.target = obj;
	}

	/**
	 * Cancels only callbacks posted with this menu as token, such as the hover task from
	 * onSelectionChanged.
	 */
	@Override
	public void onItemHoverExit( MenuBuilder actionMenu, MenuItem menuItem )
	{
		((CascadingMenu) target).handler.removeCallbacksAndMessages( actionMenu );
	}

	@Override
	public void onSelectionChanged( MenuBuilder actionMenu, MenuEntry menuEntry )
	{
		// Clearing with a null token cancels every pending callback, including hover tasks for
		// other menus.
		CascadingMenu cascadingMenu = (CascadingMenu) target;
		cascadingMenu.handler.removeCallbacksAndMessages( null );
		ArrayList arrayList = cascadingMenu.shownMenus;
		int size = arrayList.size();
		int i = 0;
		while (true)
		{
			if (i >= size)
			{
				i = -1;
				break;
			}
			if (actionMenu == ((SelectionEntry) arrayList.get( i )).menu)
			{
				break;
			}
			i++;
		}
		if (i == -1)
		{
			return;
		}
		// The next entry is the menu shown after this one. It stays null when this menu is the
		// last.
		int i2 = i + 1;
		SelectionEntry next = null;
		int size2 = arrayList.size();
		Handler handler = cascadingMenu.handler;
		if (i2 < size2)
		{
			next = (SelectionEntry) arrayList.get( i2 );
		}
		// Runs 200 ms later, tokened by this menu so onItemHoverExit can cancel it.
		handler.postAtTime( new MenuHoverTask( this, next, menuEntry, actionMenu, (byte) 0 ), actionMenu, SystemClock.uptimeMillis() + 200 );
	}

	@Override
	public boolean onItemSelected( MenuBuilder actionMenu, MenuItem menuItem )
	{
		ActionMenuView menuView = (ActionMenuView) target;
		MarkerInterface5 markerInterface5 = menuView.W;
		if (markerInterface5 != null)
		{
			// The iterator is a snapshot, so handlers added or removed during dispatch do not
			// affect this pass. The first handler returning true stops it.
			Iterator it = ((CopyOnWriteArrayList) ((Toolbar) ((ListHolder) markerInterface5).target).g0.r).iterator();
			while (it.hasNext())
			{
				if (((MenuActionHandler) it.next()).onMenuItemSelected( menuItem ))
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onClosed( MenuBuilder actionMenu )
	{
		SkillItemBuilder skillItemBuilder = ((ActionMenuView) target).O;
		if (skillItemBuilder != null)
		{
			skillItemBuilder.onClosed( actionMenu );
		}
	}
}
