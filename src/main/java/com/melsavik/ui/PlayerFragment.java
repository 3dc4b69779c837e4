/*
 * Dialog for recording and playing back one audio clip. onCreateView removes the title and
 * background, inflates the layout and verifies every required child. It then wires cancel and save
 * to PlayerClickListener and record and play to RecordPlayClickListener, told apart by byte tags.
 * The clip path lives in the static audioFilePath, shared by all instances and rebuilt each time
 * the view is created. startTimer drives a one-second RecordTimerTask from startTime, and
 * onDestroy stops the timer and releases the recorder and player.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.Date;
import java.util.Timer;

public class PlayerFragment extends BaseDialogFragment {
	public final PlayerFragment self = this;
	public Context context;
	public AiJobAlertViews binding;
	public RelativeLayout rootLayout;
	public static String audioFilePath;
	public MediaRecorder recorder = null;
    public MediaPlayer player = null;
    
    public boolean recordEnabled = true;
	public boolean playEnabled = true;
    
    public final Handler handler = new Handler();
    
    public Date startTime;
	public Timer timer;
	public RecordTimerTask timerTask;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window features must be requested before the dialog's content is set, so this runs
		// before the view is returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		context = getActivity().getApplicationContext();

		View layout = inflater.inflate(R.layout.dlgfragment_audiorecord, container, false);

		// Each required child view is looked up in turn; the first missing one is reported
		int id = R.id.btn_play;
		ImageView playButton = (ImageView) ViewLookup.findChildViewById(layout, R.id.btn_play);
		if (playButton != null) {
			id = R.id.btn_record;
			ImageView recordButton = (ImageView) ViewLookup.findChildViewById(layout, R.id.btn_record);
			if (recordButton != null) {
				id = R.id.layout_title;
				// The title and button containers are only checked for presence; they are not
				// kept.
				if (ViewLookup.findChildViewById(layout, R.id.layout_title) != null) {
					id = R.id.ll_buttons;
					if (ViewLookup.findChildViewById(layout, R.id.ll_buttons) != null) {
						id = R.id.txt_cancel;
						TypefaceTextView cancelText = (TypefaceTextView) ViewLookup.findChildViewById(layout, R.id.txt_cancel);
						if (cancelText != null) {
							id = R.id.txt_save;
							TypefaceTextView saveText = (TypefaceTextView) ViewLookup.findChildViewById(layout, R.id.txt_save);
							if (saveText != null) {
								id = R.id.txt_time;
								TypefaceTextView timeText = (TypefaceTextView) ViewLookup.findChildViewById(layout, R.id.txt_time);
								if (timeText != null) {
									RelativeLayout root = (RelativeLayout) layout;
									binding = new AiJobAlertViews(root, playButton, recordButton, cancelText, saveText, timeText,
											(byte) 7);

									rootLayout = root;

									// The file sits directly in the app's private files directory,
									// named by a string resource plus ".m4a".
									audioFilePath = context.getFilesDir().getPath();
									audioFilePath += "/" + getString(R.string.file_new_audio) + ".m4a";

									((TypefaceTextView) binding.cancelText).setOnClickListener(new PlayerClickListener(self, (byte) 0));
									View saveButton = (TypefaceTextView) binding.saveText;
									// Initial state: save dimmed to 40% and disabled, time at
									// 00:00, record enabled, play disabled.
									saveButton.setAlpha(0.4f);
									saveButton.setEnabled(false);
									((TypefaceTextView) binding.timeText).setText("00:00");
									((TypefaceTextView) binding.saveText).setOnClickListener(new PlayerClickListener(self, (byte) 1));
							        ((ImageView) binding.recordButton).setEnabled(true);
							        ((ImageView) binding.recordButton).setOnClickListener(new RecordPlayClickListener(self, (byte) 0));
							        ((ImageView) binding.playButton).setEnabled(false);
							        ((ImageView) binding.playButton).setOnClickListener(new RecordPlayClickListener(self, (byte) 1));

									return rootLayout;
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup above returned null; getResourceName turns the id into its
		// full resource name for the message.
		ErrorReporter.fail("Missing required view with ID: ".concat(layout.getResources().getResourceName(id)));
		return null;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Each field is nulled after cancel or release, so a repeated call does not touch an
		// object that is already released.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (recorder != null) {
            recorder.release();
            recorder = null;
        }
		if (player != null) {
			player.release();
            player = null;
        }
	}

	@Override
	public final void applyDialogSize() {
		boolean isPortrait = (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

		// Fractions passed to setDialogSize: tablet portrait 0.55 and 0.2, tablet landscape 0.3
		// and 0.3, phone portrait 1 and 0.35, phone landscape 0.6 and 0.6.
		if (isTablet()) {
			setDialogSize(isPortrait ? 0.55f : 0.3f, isPortrait ? 0.2f : 0.3f);
		} else {
			setDialogSize(isPortrait ? 1f : 0.6f, isPortrait ? 0.35f : 0.6f);
		}
	}
	
	public final void startTimer(){
        startTime = null;

        // A cancelled Timer cannot schedule again, so the old one is stopped and replaced, leaving
        // only one task running.
        if(timer != null){
            timer.cancel();
        }

        timer = null;
        timer = new Timer();

        timerTask = new RecordTimerTask(self);
        // startTime is set before scheduling, so it is in place when the task first runs with zero
        // delay; runs then repeat every 1000 ms.
        startTime = new Date();
        timer.schedule(timerTask, 0, 1000);
    }
}
