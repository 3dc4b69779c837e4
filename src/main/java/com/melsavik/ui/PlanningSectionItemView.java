/*
 * Custom row view showing a title and an exercise icon for one planning-section activity,
 * identified by a Long id kept in the view's tag. The constructor inflates the layout, binds icon
 * and title, and tints the icon with a colour read from the theme. refreshIcon and onClick both
 * reload the activity from the DAO session by that id. The icon is shown only when the activity
 * has an exercise, and a click opens the activity's dialog and refreshes the icon when the dialog
 * reports back.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.PlanningSectionActivity;
import com.melsavik.widget.TypefaceTextView;
import androidx.fragment.app.Fragment;

public final class PlanningSectionItemView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * first holds the icon ImageView and second the title view; the casts below depend on that
	 * order.
	 */
	public final AccountInfo binding;

	

	public final PlanningSectionItemView itemView = this;
	/**
	 * fragmentManager and resultKey start null and must be set by the owner before a click on a
	 * view with a stored activity, because onClick uses both.
	 */
	public androidx.fragment.app.FragmentManager fragmentManager = null;
	public Fragment section = null;
	public androidx.fragment.app.FragmentActivity resultKey = null;
	public final Context context;
	public int groupColor;
	

	public PlanningSectionItemView(Context context) {
		super(context, null);
		
		// With a null attribute set, only the theme supplies values; index 0 is read as the group
		// colour below.
		TypedArray a= context.getTheme().obtainStyledAttributes(null, ResourceIdArrays.imageAttrIds, 0, 0);
		
		int id;
		
		// RelativeLayout skips drawing itself by default; this turns drawing on for the view.
		setWillNotDraw(false);
		
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		layoutInflater.inflate(R.layout.view_planning_section_activity_item, this);
		// id tracks the lookup in progress so the failure message names the missing view;
		// construction then ends with a NullPointerException, which is what throw null raises.
		id = R.id.iv_didacticProgram;
		ImageView iconImageView = (ImageView) ViewBinder.findChildViewById(this, id);
		if (iconImageView != null) {
			id = R.id.tv_title;
			TypefaceTextView titleTextView = (TypefaceTextView) ViewBinder.findChildViewById(this, id);
			if (titleTextView != null) {
				binding = new AccountInfo(iconImageView, titleTextView, (byte) 27);
			}else{
				ErrorLog.fail("Missing required view with ID: ".concat(getResources().getResourceName(id)));
				throw null;
			}
		}else {
			ErrorLog.fail("Missing required view with ID: ".concat(this.getResources().getResourceName(id)));
			throw null;
		}
		
		/*
		 * Read attributes passed from xml layout.
		 */
		try {
			// Falls back to additio_red when the theme gives no colour; recycle sits in finally so
			// the TypedArray is released even if reading fails.
			groupColor = a.getColor(0, getContext().getColor(R.color.additio_red));
		} finally {
		a.recycle();
		}
		
		this.context = context;
		
		// MULTIPLY tints the icon with the group colour; setGroupColor and refreshIcon reapply the
		// same kind of filter.
		iconImageView.setColorFilter(new PorterDuffColorFilter(groupColor, PorterDuff.Mode.MULTIPLY));
		
		this.setOnClickListener(this);

		
		
	}

	
	public String getTitle() {
		return ((TypefaceTextView)binding.second).getText().toString();
	}
	
	public void setTitle(String title) {
		((TypefaceTextView)binding.second).setText(title);
	}
	
	/**
	 * Only the id is stored and the entity is reloaded whenever it is needed, so changes saved
	 * elsewhere appear on the next refresh.
	 */
	public void setPlanningSectionActivity(Long group) {
		itemView.setTag(group);
		
		refreshIcon();
	}
	
	
	public PlanningSectionActivity getPlanningSectionActivity() {
		
		 // A null tag means no activity is attached, and the method then returns null without
		 // querying the database.
		 Long tag = (Long) itemView.getTag();
		 if (null != tag){
			 new PlanningSectionActivity();
			 return (PlanningSectionActivity) ((AppCommons) context.getApplicationContext()).getDaoSession().getPlanningSectionActivityDao().load(tag);
		 }
		 return null;
		
	}
	

	

	
	@Override
	public void onClick(View view) {
		
		PlanningSectionActivity planningSectionActivity = getPlanningSectionActivity();
		
		if (null != planningSectionActivity)
		{
			BaseDialogFragment planningSectionFragment = PlanningSectionActivityDialog.newInstance(planningSectionActivity.getPlanningSection(), planningSectionActivity);
			// The listener is registered on every click under this request key and tied to
			// resultKey's lifecycle; any result under that key refreshes the icon, whatever the
			// result holds.
			fragmentManager.setFragmentResultListener("RequestKeyPlanningSectionActivity", resultKey, (requestKey, result) ->
			{
				this.refreshIcon();
			});
			planningSectionFragment.showSafely(fragmentManager);
		}
		
		
		
	}


	public void setGroupColor(int color) {
		groupColor = color;
		((ImageView)binding.first).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		// Redraws with the new tint; the colour is also kept for later refreshIcon calls.
		invalidate();
		
	}
	
	public int getGroupColor() {
		return groupColor;
	}


	/**
	 * Shows the icon only when the stored activity exists and has an exercise id, and otherwise
	 * GONE removes it from layout; the icon's click handler is set again each time it is shown.
	 */
	public final void refreshIcon() {
		
		
		PlanningSectionActivity planningSectionActivity = getPlanningSectionActivity();
		
		if (null != planningSectionActivity && null != planningSectionActivity.getExerciseId()){
			((ImageView)binding.first).setVisibility(View.VISIBLE);
			ImageView imageView = ((ImageView)binding.first);
			imageView.setColorFilter(new PorterDuffColorFilter(groupColor, PorterDuff.Mode.MULTIPLY));
			
			imageView.setOnClickListener(new AlertActionListener(this, planningSectionActivity, (byte) 7));
		}else{
			((ImageView)binding.first).setVisibility(View.GONE);
		}
		
	}

}
