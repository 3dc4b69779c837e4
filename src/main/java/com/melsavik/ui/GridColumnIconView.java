/*
 * Draws a column header's status icons along its bottom-right corner and routes taps on them to
 * listeners. Boolean flags set from outside choose which icons onDraw paints. initialize loads
 * fileIconWidth, which both drawing and the activity hit rectangle use. onTouchEvent passes each
 * ACTION_UP to handleTouch unless suppressClick is set, and handleTouch tests the activity or
 * calculator rectangle before falling back to the column-configuration listener.
 * getSubHeaderPaddingRight uses the same flags to report how much right padding the header text
 * should leave.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;

/** Draws the action icons shown on grid column headers. */

public final class GridColumnIconView extends BaseCustomView {
	/**
	 * Multiplied into the calculator, file and activity icons; setTextColor sets it together with
	 * disabledTintColor.
	 */
	public int tintColor;
	/**
	 * Multiplied into the padlock icon only.
	 */
	public int disabledTintColor;
	public View.OnClickListener columnConfigClickListener;
	public View.OnClickListener activityClickListener;
	public View.OnClickListener formulaClickListener;
	/**
	 * Pixel width read from a dimension resource in initialize. Until then it is zero, which gives
	 * every drawn icon zero width.
	 */
	public int fileIconWidth;
	public ColumnConfig columnConfig;
	/**
	 * Holds this view, so listeners receive the view itself as the clicked View.
	 */
	public final GridColumnIconView self;
	/**
	 * Icon flags are boxed and start as FALSE. All of them are unboxed in
	 * getSubHeaderPaddingRight, so each must stay non-null.
	 */
	public Boolean calculatedIcon;
	public Boolean fileIcon;
	public Boolean lockedIcon;
	public Boolean planningSectionActivityIcon;
	public Boolean edquizIcon;
	public Boolean classroomIcon;
	public Boolean classroomIconGray;
	public Boolean moodleIcon;
	public Boolean moodleIconGray;
	/**
	 * Last touch action seen by onTouchEvent: 0 on down, 1 on up, otherwise the raw action value.
	 */
	public int touchAction;
	/**
	 * When true, the next ACTION_UP skips handleTouch; onTouchEvent resets it after that up.
	 */
	public boolean suppressClick;

	public GridColumnIconView(final Context context) {
		super(context, null);
		// Clears the will-not-draw flag so the framework calls onDraw for this view.
		this.setWillNotDraw(false);
		this.self = this;
		Boolean initial = Boolean.FALSE;
		this.calculatedIcon = initial;
		this.fileIcon = initial;
		this.lockedIcon = initial;
		this.planningSectionActivityIcon = initial;
		this.edquizIcon = initial;
		this.classroomIcon = initial;
		this.classroomIconGray = initial;
		this.moodleIcon = initial;
		this.moodleIconGray = initial;
	}

	/**
	 * Touch rectangle for the calculator icon. It sits at the right edge and moves one icon plus
	 * half a padding to the left when a trailing icon is present. For example, width 200, padding
	 * 8 and iconWidth 16 give left 176 and right 196. With a trailing icon, left becomes 156.
	 */
	private final RectF getCalculatedFormulaRect() {
		int width = this.width;
		int padding = columnPadding;
		int rightEdge = width - padding - iconWidth;
		float left = rightEdge;
		if (getValueRangesIcon()) {
			left = rightEdge - ((int) (padding * 0.5F) + iconWidth);
		}

		int right = (int) (iconWidth * 1.25F + left);
		// Top sits 1.25 icon widths above the bottom edge, which is height minus padding. With
		// height 60, padding 8 and iconWidth 16, the rectangle spans 32 to 52 vertically.
		int top = (int) (this.height - padding - 1.25F * (float) iconWidth);
		return new RectF(left, top, (float) right, (float) (this.height - columnPadding));
	}

	/**
	 * Each visible icon to the right pushes this rectangle further left: a trailing icon, a
	 * calculator or padlock icon, and a file icon, which uses fileIconWidth instead of iconWidth.
	 * The rectangle is 1.25 icons wide and tall, measured up from the bottom padding.
	 */
	private final RectF getPlanningSectionActivityRect() {
		int width = this.width;
		int padding = columnPadding;
		int rightEdge = width - padding;
		int size = iconWidth;
		int position = rightEdge - size;
		if (getValueRangesIcon()) {
			position -= (int) (padding * 0.5F) + size;
		}

		if (this.calculatedIcon || this.lockedIcon) {
			position -= (int) (columnPadding * 0.5F) + iconWidth;
		}

		float left = position;
		if (this.fileIcon) {
			// Example with width 200, padding 8, iconWidth 16 and fileIconWidth 24, with all three
			// shifting icons shown: position goes 176, 156, 136, the file icon then gives left
			// 108, and right becomes 128.
			left = position - ((int) (columnPadding * 0.5F) + this.fileIconWidth);
		}

		int leftEdge = (int) left;
		int top = (int) ((float) this.height - (float) columnPadding - 1.25F * (float) iconWidth);
		int right = (int) (left + (float) iconWidth * 1.25F);
		return new RectF((float) leftEdge, (float) top, (float) right, (float) (this.height - columnPadding));
	}

	@Override
	public final void initialize() {
		super.initialize();
		// getDimension returns pixels as a float, and the cast drops the fraction. This runs after
		// super.initialize, and both onDraw and getPlanningSectionActivityRect depend on the
		// value.
		this.fileIconWidth = (int) this.context.getResources().getDimension(R.dimen.grid_column_file_icon_width);
	}

	@Override
	public final boolean handleTouch(final MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// When the activity icon is shown, only its rectangle is tested, so the calculator
		// rectangle is never checked in that state, even if calculatedIcon is true.
		boolean activityIconShown = this.planningSectionActivityIcon;
		boolean handled = true;
		if (activityIconShown) {
			if (this.getPlanningSectionActivityRect().contains(x, y)) {
				// A hit counts as handled even with no listener set, and that also stops the
				// column-configuration listener from firing.
				if (this.activityClickListener != null) {
					this.activityClickListener.onClick(this.self);
				}
			} else {
				handled = false;
			}

		} else if (this.calculatedIcon && this.getCalculatedFormulaRect().contains(x, y)) {
			if (this.formulaClickListener != null) {
				this.formulaClickListener.onClick(this.self);
			}

		} else {
			handled = false;
		}
		// Any tap that hits no tested icon rectangle goes to column configuration instead, if that
		// listener is set.
		if (!handled && this.columnConfigClickListener != null) {
			this.columnConfigClickListener.onClick(this.self);
		}
		// True only for a hit on the activity or calculator rectangle; onTouchEvent ignores this
		// result.
		return handled;
	}

	public View.OnClickListener getActivityClickListener() {
		return this.activityClickListener;
	}

	public Boolean getCalculatedIcon() {
		return this.calculatedIcon;
	}

	public Boolean getClassroomIcon() {
		return this.classroomIcon;
	}

	public Boolean getClassroomIconGray() {
		return this.classroomIconGray;
	}

	public View.OnClickListener getColumnConfigClickListener() {
		return this.columnConfigClickListener;
	}

	public Boolean getFileIcon() {
		return this.fileIcon;
	}

	public View.OnClickListener getFormulaClickListener() {
		return this.formulaClickListener;
	}

	public Boolean getLockedIcon() {
		return this.lockedIcon;
	}

	public Boolean getMoodleIcon() {
		return this.moodleIcon;
	}

	/**
	 * Reserves iconWidth + columnPadding for each visible icon, plus a fixed 40. For example,
	 * iconWidth 16, padding 8 and two icons give 88. Each flag must be non-null, because all are
	 * unboxed here.
	 */
	@Override
	public int getSubHeaderPaddingRight() {
		int padding;
		// Padding counts flags rather than drawn slots. Icons that share a slot in onDraw still
		// each reserve a full width, and gray Moodle counts even when the else-if chain in onDraw
		// skips it.
		if (this.calculatedIcon) {
			padding = iconWidth + columnPadding;
		} else {
			padding = 0;
		}

		if (this.lockedIcon) {
			padding += iconWidth + columnPadding;
		}

		if (this.getValueRangesIcon()) {
			padding += iconWidth + columnPadding;
		}

		if (this.fileIcon) {
			padding += iconWidth + columnPadding;
		}

		if (this.planningSectionActivityIcon) {
			padding += iconWidth + columnPadding;
		}

		if (this.edquizIcon) {
			padding += iconWidth + columnPadding;
		}

		if (this.classroomIcon) {
			padding += iconWidth + columnPadding;
		}

		if (this.moodleIcon) {
			padding += iconWidth + columnPadding;
		}

		if (this.classroomIconGray) {
			padding += iconWidth + columnPadding;
		}

		if (this.moodleIconGray) {
			padding += iconWidth + columnPadding;
		}

		padding += 40;
		return padding;
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Every icon uses one of two slots: the rightmost, with left = width - padding -
		// fileIconWidth, or one shifted left, with left = width - 1.5 * padding - fileIconWidth -
		// iconWidth. Width 200, padding 8, fileIconWidth 24 and iconWidth 16 give 168 to 192 and
		// 148 to 172. The bottom is height - padding and the top is iconHeight above it.
		int left;
		int right;
		int top;
		Drawable icon;
		if (this.calculatedIcon && this.calculatedIcon) {
			// Drawables are looked up on every draw. MULTIPLY tinting scales each drawable's own
			// colors by the tint.
			icon = this.getContext().getDrawable(R.drawable.ic_calculator);
			// The calculator moves to the shifted slot when the padlock or value-ranges icon is
			// also shown.
			if (this.lockedIcon || this.getValueRangesIcon()) {
				left = this.width - (int) ((float) columnPadding * 1.5F) - this.fileIconWidth - iconWidth;
			} else {
				left = this.width - columnPadding - this.fileIconWidth;
			}

			right = left + this.fileIconWidth;
			top = this.height - columnPadding - iconHeight;
			icon.setBounds(left, top, right, this.height - columnPadding);
			icon.setColorFilter(new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY));
			icon.draw(canvas);
		}

		// The padlock is skipped only when both the edquiz flag and getValueRangesIcon are true.
		if (!this.edquizIcon || !this.getValueRangesIcon()) {
			if (this.lockedIcon) {
				icon = this.getContext().getDrawable(R.drawable.ic_padlock);
				if (!this.calculatedIcon && !this.getValueRangesIcon()) {
					left = this.width - columnPadding - this.fileIconWidth;
					right = left + this.fileIconWidth;
				} else {
					left = this.width - (int) ((float) columnPadding * 1.5F) - this.fileIconWidth - iconWidth;
					right = left + this.fileIconWidth;
				}

				top = this.height - columnPadding - iconHeight;
				icon.setBounds(left, top, right, this.height - columnPadding);
				// Unlike the other tinted icons, the padlock uses disabledTintColor.
				icon.setColorFilter(new PorterDuffColorFilter(this.disabledTintColor, PorterDuff.Mode.MULTIPLY));
				icon.draw(canvas);
			}
		}

		if (this.edquizIcon) {
			icon = this.getContext().getDrawable(R.drawable.ic_edquiz);
			// Edquiz and file take the shifted slot if the calculator, padlock or value-ranges
			// icon is shown. Icons that choose the same slot share bounds, and later draws cover
			// earlier ones.
			if (!this.calculatedIcon && !this.lockedIcon && !this.getValueRangesIcon()) {
				left = this.width - columnPadding - this.fileIconWidth;
				right = left + this.fileIconWidth;
			} else {
				left = this.width - (int) ((float) columnPadding * 1.5F) - this.fileIconWidth - iconWidth;
				right = left + this.fileIconWidth;
			}

			top = this.height - columnPadding - iconHeight;
			icon.setBounds(left, top, right, this.height - columnPadding);
			// Edquiz, classroom and Moodle drawables are drawn without a color filter.
			icon.draw(canvas);
		}

		if (this.fileIcon) {
			icon = this.getContext().getDrawable(R.drawable.ic_upload_file_v6);
			if (!this.calculatedIcon && !this.lockedIcon && !this.getValueRangesIcon()) {
				left = this.width - columnPadding - this.fileIconWidth;
				right = left + this.fileIconWidth;
			} else {
				left = this.width - (int) ((float) columnPadding * 1.5F) - this.fileIconWidth - iconWidth;
				right = left + this.fileIconWidth;
			}

			top = this.height - columnPadding - iconHeight;
			icon.setBounds(left, top, right, this.height - columnPadding);
			icon.setColorFilter(new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY));
			icon.draw(canvas);
		}

		if (this.classroomIcon) {
			icon = this.getContext().getDrawable(R.drawable.ic_google_classroom);
			// Classroom, Moodle and activity icons ignore the calculator flag and shift only for
			// the padlock or value-ranges icon.
			if (!this.lockedIcon && !this.getValueRangesIcon()) {
				left = this.width - columnPadding - this.fileIconWidth;
				right = left + this.fileIconWidth;
			} else {
				left = this.width - (int) ((float) columnPadding * 1.5F) - this.fileIconWidth - iconWidth;
				right = left + this.fileIconWidth;
			}

			top = this.height - columnPadding - iconHeight;
			icon.setBounds(left, top, right, this.height - columnPadding);
			icon.draw(canvas);
		}

		// Gray classroom, Moodle and gray Moodle form one else-if chain, so at most one of them is
		// drawn, with gray classroom checked first.
		if (this.classroomIconGray) {
			icon = this.getContext().getDrawable(R.drawable.ic_google_classroom_gray);
			if (!this.lockedIcon && !this.getValueRangesIcon()) {
				left = this.width - columnPadding - this.fileIconWidth;
				right = left + this.fileIconWidth;
			} else {
				left = this.width - (int) ((float) columnPadding * 1.5F) - this.fileIconWidth - iconWidth;
				right = left + this.fileIconWidth;
			}

			top = this.height - columnPadding - iconHeight;
			icon.setBounds(left, top, right, this.height - columnPadding);
			icon.draw(canvas);
		} else if (this.moodleIcon) {
			icon = this.getContext().getDrawable(R.drawable.ic_moodle);
			if (!this.lockedIcon && !this.getValueRangesIcon()) {
				left = this.width - columnPadding - this.fileIconWidth;
				right = left + this.fileIconWidth;
			} else {
				left = this.width - (int) ((float) columnPadding * 1.5F) - this.fileIconWidth - iconWidth;
				right = left + this.fileIconWidth;
			}

			top = this.height - columnPadding - iconHeight;
			icon.setBounds(left, top, right, this.height - columnPadding);
			icon.draw(canvas);
		} else if (this.moodleIconGray) {
			icon = this.getContext().getDrawable(R.drawable.ic_moodle_gray);
			if (!this.lockedIcon && !this.getValueRangesIcon()) {
				left = this.width - columnPadding - this.fileIconWidth;
				right = left + this.fileIconWidth;
			} else {
				left = this.width - (int) ((float) columnPadding * 1.5F) - this.fileIconWidth - iconWidth;
				right = left + this.fileIconWidth;
			}

			top = this.height - columnPadding - iconHeight;
			icon.setBounds(left, top, right, this.height - columnPadding);
			icon.draw(canvas);
		}

		// The activity icon is not drawn while the calculator icon is, yet handleTouch still tests
		// its rectangle.
		if (!this.calculatedIcon && this.planningSectionActivityIcon) {
			icon = this.getContext().getDrawable(R.drawable.ic_activity_linked);
			if (!this.lockedIcon && !this.getValueRangesIcon()) {
				left = this.width - columnPadding - this.fileIconWidth;
				right = left + this.fileIconWidth;
			} else {
				left = this.width - (int) ((float) columnPadding * 1.5F) - this.fileIconWidth - iconWidth;
				right = left + this.fileIconWidth;
			}

			top = this.height - columnPadding - iconHeight;
			icon.setBounds(left, top, right, this.height - columnPadding);
			icon.setColorFilter(new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY));
			icon.draw(canvas);
		}
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		// ACTION_DOWN schedules the delayed ActionRunnable3 500 ms later.
		// ACTION_UP runs click handling unless suppressClick is set and then
		// clears that flag. The view always returns true, so it keeps receiving the rest of the
		// gesture.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// 0 and 1 match MotionEvent.ACTION_DOWN and ACTION_UP.
			this.touchAction = 0;
			this.postDelayed(new ActionRunnable3(this, (byte) 13), 500L);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			this.touchAction = 1;
			if (!this.suppressClick) {
				this.handleTouch(event);
			}

			// Cleared on every up, so a suppression lasts for one gesture.
			this.suppressClick = false;
		} else {
			// Other actions are stored unmasked, so pointer-index bits stay in the value.
			this.touchAction = event.getAction();
		}

		return true;
	}

	public void setActivityClickListener(final View.OnClickListener activityClickListener) {
		this.activityClickListener = activityClickListener;
	}

	public void setCalculatedIcon(final Boolean calculatedIcon) {
		this.calculatedIcon = calculatedIcon;
	}

	public void setClassroomIcon(final Boolean classroomIcon) {
		this.classroomIcon = classroomIcon;
	}

	public void setClassroomIconGray(final Boolean classroomIconGray) {
		this.classroomIconGray = classroomIconGray;
	}

	public void setColumnConfigClickListener(final View.OnClickListener columnConfigClickListener) {
		this.columnConfigClickListener = columnConfigClickListener;
	}

	public void setEdquizIcon(final Boolean edquizIcon) {
		this.edquizIcon = edquizIcon;
	}

	public void setFileIcon(final Boolean fileIcon) {
		this.fileIcon = fileIcon;
	}

	public void setFormulaClickListener(final View.OnClickListener formulaClickListener) {
		this.formulaClickListener = formulaClickListener;
	}

	public void setLockedIcon(final Boolean lockedIcon) {
		this.lockedIcon = lockedIcon;
	}

	public void setMoodleIcon(final Boolean moodleIcon) {
		this.moodleIcon = moodleIcon;
	}

	public void setMoodleIconGray(final Boolean moodleIconGray) {
		this.moodleIconGray = moodleIconGray;
	}

	/**
	 * A null here makes handleTouch throw NullPointerException when it unboxes the flag.
	 */
	public void setPlanningSectionActivityIcon(final Boolean planningSectionActivityIcon) {
		this.planningSectionActivityIcon = planningSectionActivityIcon;
	}

	@Override
	public void setTextColor(final int color) {
		super.setTextColor(color);
		// Both tints follow the text color, so after this call the padlock and the other tinted
		// icons share one color.
		this.disabledTintColor = color;
		this.tintColor = color;
	}
}
