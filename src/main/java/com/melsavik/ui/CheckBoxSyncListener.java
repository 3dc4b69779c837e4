package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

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
					if(!((CheckBox) owner.binding.secondOption).isChecked() && !((CheckBox) owner.binding.thirdOption).isChecked())
						((CheckBox) owner.binding.secondOption).setChecked(true);
				}
				break;

			case 1:
				if(!isChecked){//At least one option must stay checked
					if(!((CheckBox) owner.binding.firstOption).isChecked() && !((CheckBox) owner.binding.thirdOption).isChecked())
						((CheckBox) owner.binding.thirdOption).setChecked(true);
				}
				break;

			case 2:
				if(!isChecked){//At least one option must stay checked
					if(!((CheckBox) owner.binding.firstOption).isChecked() && !((CheckBox) owner.binding.secondOption).isChecked())
						((CheckBox) owner.binding.firstOption).setChecked(true);
				}
				break;

			// Any other mode hides the container when checked. INVISIBLE keeps its space in the
			// layout.
			default:
				if(isChecked)
					owner.binding.container.setVisibility(View.INVISIBLE);
				else
					owner.binding.container.setVisibility(View.VISIBLE);

				break;
		}
	}
}
