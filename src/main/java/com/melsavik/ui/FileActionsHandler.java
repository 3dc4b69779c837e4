/*
 * Handles taps on files in an AttachmentFragment by opening a popup menu of file actions. It
 * forwards fragment results to the fragment as activity results and imports a recorded video once
 * a capture is confirmed.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.model.File;

/**
 * Classe que implementa les accions disponibles sobre un fitxer.
 */
public final class FileActionsHandler implements ItemClickListener, FragmentResultListener, ResultCallback2 {
	
	/**
	 * The owning fragment, which supplies the DAO session, the read-only flag and the video URI
	 * used below.
	 */
	public final AttachmentFragment fragment;
	
	public FileActionsHandler(AttachmentFragment fragment) {
		this.fragment= fragment;
	}
	
	@Override
	public void onItemClick(View view, Long id) {
		
		// Read-only fragments show no menu at all.
		if(!fragment.isReadOnly) {
			
			// An id with no stored row loads null, and nothing is shown.
			File file= (File) fragment.daoSession.getFileDao().load(id);
			if(file!=null) {
				PopupMenu popup = new PopupMenu(fragment.getActivity(), view);
				popup.setOnMenuItemClickListener(new FileMenuClickListener(this, file, (byte) 4));
				popup.inflate(R.menu.file_actions);
				// The delete and voice-edit entries are hidden in this menu, so only the other
				// file actions are offered.
				popup.getMenu().findItem(R.id.action_file_delete).setVisible(false);
				popup.getMenu().findItem(R.id.action_file_edvoice).setVisible(false);
				popup.show();
			}
		}
	}
	
	@Override
	public void onItemLongClick(View view, Long id) {
	}

	@Override
	public void onFragmentResult(String arg1, Bundle arg0) {
		// The result bundle is turned back into an Intent and passed on with request code 147 and
		// the bundle's ResultCode. A missing ResultCode reads as 0.
		Intent f= WindowUtils.intentFromBundle(arg0);
		int ResultCode= arg0.getInt("ResultCode");
		fragment.onActivityResult(147, ResultCode, f);

	}

	@Override
	public void onConfirmed(Object object) {
		// A null object fails on unboxing. The recorded video is imported only when the capture succeeded and a video URI is set.
		boolean resultAttendance= (Boolean) object;

		
		if(resultAttendance && fragment.videoUri != null) {
			FileAttachHelper.importFile(fragment.resourceContext, fragment.fragment, fragment.videoUri);
		}
	}


}
