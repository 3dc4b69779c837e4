/*
 * Handles a click in the files screen according to kind: kind 0 opens a popup of student file
 * actions, retitling the link item and showing the add-folder item, and any other kind clears
 * focus from the host's edit text.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;

public final class StudentFileClickListener extends DebouncedClickListener
{
	public final FilesFragment host;
	public final byte kind;

	public StudentFileClickListener(FilesFragment host, byte kind)
	{
		// Kind 1 passes 999 to the debouncing parent and every other kind passes 0.
		super(kind == 1 ? 999 : 0);
		this.kind = kind;
		this.host = host;
	}

	@Override
	public final void onDebouncedClick(View v)
	{
		switch (kind)
		{
			case 0:
				CategoryItemBinding popupMenu = new CategoryItemBinding(host.getActivity(), v);
				popupMenu.menuItemClickListener = new ActionMenuListener(this, (byte) 7);
				popupMenu.inflate(R.menu.student_file_actions);

				PopupMenu menu = (PopupMenu) popupMenu.popup;
				menu.getMenu().findItem(R.id.action_student_link_file).setTitle(host.getString(R.string.files_list_add_file));
				menu.getMenu().findItem(R.id.action_add_folder).setVisible(true);
				popupMenu.show();
				break;
			default:
				((TypefaceEditText) host.binding.editText).clearFocus();
				break;
		}
	}
}
