/*
 * A dismissible video-tutorial banner: the constructor inflates its layout and wires the close
 * button, backdrop and video row to listeners, setType picks help text for one of six tutorial
 * kinds, and updateVisibility shows or hides the banner from a stored setting plus a per-kind
 * preference flag. setType only stores the kind, so the caller must call refresh or
 * updateVisibility afterwards for visibility to follow it.
 */
package com.melsavik.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Settings;
import com.melsavik.ui.ActionClickListener4;
import com.melsavik.ui.AlertActionListener;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.NoopClickListener;
import com.melsavik.ui.ViewFinder;

public class VideoTutorialController extends FrameLayout {

	/**
	 * Matches case 0 in updateVisibility and setType, the tutorial keyed by the VideoTutorialToday
	 * preference.
	 */
	public static final int TYPE_TODAY = 0;


	/**
	 * Starts at -1, which updateVisibility treats as always visible and setType leaves without
	 * help text.
	 */
	public Integer type = -1;
	public String helpText;

	public final Context context;

	public VideoTutorialController(Context context) {
		this(context, null);
	}

	public VideoTutorialController(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		LayoutInflater.from(context).inflate(R.layout.video_tutorial_layout, this);
		// missingId always holds the ID of the view about to be looked up, so the report after the
		// nested checks names the first view that came back null.
		int missingId = R.id.background;
		View backgroundView = ViewFinder.find(this, R.id.background);
		if (backgroundView != null) {
			missingId = R.id.btn_close;
			ImageView closeButton = (ImageView) ViewFinder.find(this, R.id.btn_close);
			if (closeButton != null) {
				missingId = R.id.iv_quick_guide_video;
				if ((ImageView) ViewFinder.find(this, R.id.iv_quick_guide_video) != null) {
					missingId = R.id.layout_container;
					if ((FrameLayout) ViewFinder.find(this, R.id.layout_container) != null) {
						missingId = R.id.ll_youtube_video;
						LinearLayout youtubeLayout = (LinearLayout) ViewFinder.find(this, R.id.ll_youtube_video);
						if (youtubeLayout != null) {
							this.context = getContext();
							closeButton.setOnClickListener(new ActionClickListener4(this, (byte) 29));
							// Giving the backdrop a listener makes it clickable, so taps on it are
							// consumed here rather than reaching views behind the banner.
							backgroundView.setOnClickListener(new NoopClickListener());
							youtubeLayout.setOnClickListener(new AlertActionListener(this, context, (byte) 11));
							return;
						}
					}
				}
			}
		}
		// Reports the first required view that was not found
		ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
		// Reached only if throwNullPointer returns; throwing null raises a NullPointerException,
		// so the constructor never finishes with fields unset.
		throw null;
	}

	public final void refresh() {
		updateVisibility(false);
	}

	/**
	 * forced is unboxed, so a null argument throws. Example: type 2, setting value "false",
	 * VideoTutorialAttendance stored true and forced false gives INVISIBLE; the same with forced
	 * true gives VISIBLE.
	 */
	public final void updateVisibility(Boolean forced) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		DaoSession daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
		switch (type) {
			case 0:
				// A setting value of "true" hides every kind unless forced; INVISIBLE keeps the
				// banner's layout space, unlike GONE.
				if (forced || (!Settings.getInstance(daoSession).getValue()
						.equals("true") && !preferences.getBoolean("VideoTutorialToday", false))) {
					setVisibility(VISIBLE);
				} else {
					setVisibility(INVISIBLE);
				}
				break;
			case 1:
				if (forced || (!Settings.getInstance(daoSession).getValue()
						.equals("true") && !preferences.getBoolean("VideoTutorialEmptyGroup", false))) {
					setVisibility(VISIBLE);
				} else {
					setVisibility(INVISIBLE);
				}
				break;
			case 2:
				if (forced || (!Settings.getInstance(daoSession).getValue()
						.equals("true") && !preferences.getBoolean("VideoTutorialAttendance", false))) {
					setVisibility(VISIBLE);
				} else {
					setVisibility(INVISIBLE);
				}
				break;
			case 3:
				if (forced || (!Settings.getInstance(daoSession).getValue()
						.equals("true") && !preferences.getBoolean("VideoTutorialPlanning", false))) {
					setVisibility(VISIBLE);
				} else {
					setVisibility(INVISIBLE);
				}
				break;
			case 4:
				if (forced || (!Settings.getInstance(daoSession).getValue()
						.equals("true") && !preferences.getBoolean("VideoTutorialRubrics", false))) {
					setVisibility(VISIBLE);
				} else {
					setVisibility(INVISIBLE);
				}
				break;
			case 5:
				if (forced || (!Settings.getInstance(daoSession).getValue()
						.equals("true") && !preferences.getBoolean("VideoTutorialConditionalColors", false))) {
					setVisibility(VISIBLE);
				} else {
					setVisibility(INVISIBLE);
				}
				break;
			// Any kind outside 0 to 5, including the initial -1, is always shown.
			default:
				setVisibility(VISIBLE);
				break;
		}
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		// Negative kinds skip the lookup and leave helpText as it was; a null argument throws on
		// unboxing here.
		if (type >= 0) {
			Context context = this.context;
			switch (type) {
				// The default branch is written first but still runs only for values matching no
				// case, so 0 and anything above 5 both get the today text.
				default:
					helpText = context.getString(R.string.video_help_today);
					break;
				case 1:
					helpText = context.getString(R.string.video_help_empty_group);
					break;
				case 2:
					helpText = context.getString(R.string.video_help_attendance);
					break;
				case 3:
					helpText = context.getString(R.string.video_help_planning);
					break;
				case 4:
					helpText = context.getString(R.string.video_help_rubrics);
					break;
				case 5:
					helpText = context.getString(R.string.video_help_conditional_colors);
					break;
			}
		}
		this.type = type;
	}


}
