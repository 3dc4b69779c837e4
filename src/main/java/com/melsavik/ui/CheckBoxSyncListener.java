package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The export filter's check boxes (DateFilterHost, whose NoteBinding slots hold them): 0 planning
 * (relatedInfoLayout), 1 follow-up (iconContainer), 2 activities (badgeView), 3 all (chipContainer,
 * hiding the dates row, rootLayout).
 */
public final class CheckBoxSyncListener implements CompoundButton.OnCheckedChangeListener{

	public final byte mode;
	public final DateFilterHost owner;
	public CheckBoxSyncListener(DateFilterHost fragment, byte mode) {
		this.mode = mode;
		this.owner = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the only checked box re-checks the next one: first to second, second to
		// third, third to first.
		switch (mode) {

			case 0:
				if(!isChecked){//At least one option must stay checked
					if(!((CheckBox) owner.binding.iconContainer).isChecked() && !((CheckBox) owner.binding.badgeView).isChecked())
						((CheckBox) owner.binding.iconContainer).setChecked(true);
				}
				break;

			case 1:
				if(!isChecked){//At least one option must stay checked
					if(!((CheckBox) owner.binding.relatedInfoLayout).isChecked() && !((CheckBox) owner.binding.badgeView).isChecked())
						((CheckBox) owner.binding.badgeView).setChecked(true);
				}
				break;

			case 2:
				if(!isChecked){//At least one option must stay checked
					if(!((CheckBox) owner.binding.relatedInfoLayout).isChecked() && !((CheckBox) owner.binding.iconContainer).isChecked())
						((CheckBox) owner.binding.relatedInfoLayout).setChecked(true);
				}
				break;

			// Any other mode hides the container when checked. INVISIBLE keeps its space in the
			// layout.
			default:
				if(isChecked)
					owner.binding.rootLayout.setVisibility(View.INVISIBLE);
				else
					owner.binding.rootLayout.setVisibility(View.VISIBLE);

				break;
		}
	}
}
