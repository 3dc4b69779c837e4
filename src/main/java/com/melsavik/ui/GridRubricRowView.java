/*
 * Row view for a grid rubric. It inflates a layout holding five text views (mark, skills,
 * standards, text, title) and paints its own background, an optional overlay and border strips
 * beneath them. The constructor fails unless all five views are found. Each text setter hides its
 * view when given empty text. Drawing uses the width and height stored through setWidth and
 * setHeight, not the measured size, so both must be set before the row paints anything.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public final class GridRubricRowView extends FrameLayout {

	public final GridRubricRowView self = this;
	public int width;
	public int height;

	/**
	 * Border strip widths in pixels; zero or less skips that strip in onDraw. Right and top come
	 * from dimensions in the constructor, left and bottom only from their setters.
	 */
	public int borderLeftWidth = 0;
	public int borderTopWidth = 0;
	public int borderRightWidth = 0;
	public int borderBottomWidth = 0;

	public Integer overlayColor;

	public final Paint backgroundPaint;
	public final Paint overlayPaint;
	public final Paint borderPaint;

	/**
	 * Views are kept in the order first=mark, second=skills, third=standards, fourth=text,
	 * fifth=title, and every getter and setter below relies on that order.
	 */
	public final AiJobAlertViews views;

	public GridRubricRowView(Context context) {
		super(context, null, 0);
		this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// The grid background color is used for the border strips; backgroundPaint keeps the Paint
		// default until setRealBackgroundColor gives it a color.
		int color = context.getColor(R.color.grid_background);

		this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.borderPaint.setColor(color);

		this.borderRightWidth = (int) context.getResources().getDimension(R.dimen.grid_cell_margin_right);
		this.borderTopWidth = (int) context.getResources().getDimension(R.dimen.grid_cell_margin_top);

		// A FrameLayout skips onDraw by default, so without this the background, overlay and
		// borders would not be painted.
		setWillNotDraw(false);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Inflated with attachToRoot false and then added, so the inflated root itself is returned
		// and becomes the only child.
		View rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_grid_rubric_row, this, false);

		addView(rootView);

		// id always holds the view currently being looked up, so when a lookup fails the message
		// below names the first missing view.
		int id = R.id.tv_grid_rubric_row_mark;
		TypefaceTextView markView = (TypefaceTextView) ViewBinder.findChildViewById(rootView, R.id.tv_grid_rubric_row_mark);
		if (markView != null) {
			id = R.id.tv_grid_rubric_row_skills;
			TypefaceTextView skillsView = (TypefaceTextView) ViewBinder.findChildViewById(rootView, R.id.tv_grid_rubric_row_skills);
			if (skillsView != null) {
				id = R.id.tv_grid_rubric_row_standards;
				TypefaceTextView standardsView = (TypefaceTextView) ViewBinder.findChildViewById(rootView, R.id.tv_grid_rubric_row_standards);
				if (standardsView != null) {
					id = R.id.tv_grid_rubric_row_text;
					TypefaceTextView textView = (TypefaceTextView) ViewBinder.findChildViewById(rootView, R.id.tv_grid_rubric_row_text);
					if (textView != null) {
						id = R.id.tv_grid_rubric_row_title;
						TypefaceTextView titleView = (TypefaceTextView) ViewBinder.findChildViewById(rootView, R.id.tv_grid_rubric_row_title);
						if (titleView != null) {
							LinearLayout layout = (LinearLayout) rootView;
							views = new AiJobAlertViews(markView, skillsView, standardsView, textView, titleView);

							textView.setOnClickListener(new ClickAction(this, (byte) 26));

							((TypefaceTextView) views.fifth).setTextColor(context.getColor(R.color.additio_new_black));
							((TypefaceTextView) views.fourth).setTextColor(context.getColor(R.color.additio_new_black));
							((TypefaceTextView) views.first).setTextColor(context.getColor(R.color.additio_new_black));
							((TypefaceTextView) views.second).setTextColor(context.getColor(R.color.additio_new_black));
							((TypefaceTextView) views.third).setTextColor(context.getColor(R.color.additio_new_black));
							return;
						}
					}
				}
			}
		}
		// Reached only when a view is missing; throw null raises a NullPointerException, so no row
		// is built.
		ErrorLog.raise("Missing required view with ID: "
				.concat(rootView.getResources().getResourceName(id)));

		throw null;
	}

	public String getMarkText() {
		return ((TypefaceTextView) views.first).getText().toString();
	}

	public String getSkills() {
		return ((TypefaceTextView) views.second).getText().toString();
	}

	public String getStandards() {
		return ((TypefaceTextView) views.third).getText().toString();
	}

	public String getText() {
		return ((TypefaceTextView) views.fourth).getText().toString();
	}

	public String getTitle() {
		return ((TypefaceTextView) views.fifth).getText().toString();
	}

	/**
	 * Layers go bottom to top: background, overlay, then the border strips, all before the child
	 * text is drawn. For width 200 and borderRightWidth 2, the right strip covers x from 198 to
	 * 200.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0.0f, 0.0f, (float) this.width, (float) this.height, this.backgroundPaint);
		if (this.overlayColor != null) {
			canvas.drawRect(0.0f, 0.0f, (float) this.width, (float) this.height, this.overlayPaint);
		}
		if (this.borderLeftWidth > 0) {
			canvas.drawRect(0.0f, 0.0f, (float) this.borderLeftWidth, (float) this.height, this.borderPaint);
		}
		if (this.borderRightWidth > 0) {
			canvas.drawRect((float) (this.width - this.borderRightWidth), 0.0f, (float) this.width,
					(float) this.height, this.borderPaint);
		}
		if (this.borderTopWidth > 0) {
			canvas.drawRect(0.0f, 0.0f, (float) this.width, (float) this.borderTopWidth, this.borderPaint);
		}
		if (this.borderBottomWidth > 0) {
			canvas.drawRect(0.0f, (float) (this.height - this.borderBottomWidth), (float) this.width,
					(float) this.height, this.borderPaint);
		}
	}

	public void setBorderBottom(int borderBottomWidth) {
		this.borderBottomWidth = borderBottomWidth;
	}

	public void setBorderLeft(int borderLeftWidth) {
		this.borderLeftWidth = borderLeftWidth;
	}

	/**
	 * This and setWidth only store the size used by onDraw; neither requests layout nor a redraw.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * The mark view is hidden when CollectionUtils2.isEmpty reports the text empty, so it takes no
	 * space; the other text setters follow the same rule.
	 */
	public void setMarkText(String markText) {
		((TypefaceTextView) views.first).setText(markText);
		if (!CollectionUtils2.isEmpty(markText)) {
			((TypefaceTextView) views.first).setVisibility(View.VISIBLE);
		} else {
			((TypefaceTextView) views.first).setVisibility(View.GONE);
		}
	}

	/**
	 * Null turns the overlay off but leaves the old paint color, which only matters again after a
	 * non-null color is set.
	 */
	public void setOverlayBackgroundColor(Integer overlayColor) {
		this.overlayColor = overlayColor;
		if (overlayColor != null) {
			this.overlayPaint.setColor(overlayColor);
		}
	}

	/**
	 * Null is ignored and the previous background color stays.
	 */
	public void setRealBackgroundColor(Integer color) {
		if (color != null) {
			this.backgroundPaint.setColor(color);
		}
	}

	/**
	 * Null is checked before toString, so a null Spannable hides the skills view rather than
	 * reaching isEmpty.
	 */
	public void setSkills(Spannable skills) {
		((TypefaceTextView) views.second).setText(skills);
		if (skills != null && !CollectionUtils2.isEmpty(skills.toString())) {
			((TypefaceTextView) views.second).setVisibility(View.VISIBLE);
		} else {
			((TypefaceTextView) views.second).setVisibility(View.GONE);
		}
	}

	public void setSkills(String skills) {
		((TypefaceTextView) views.second).setText(skills);
		if (!CollectionUtils2.isEmpty(skills)) {
			((TypefaceTextView) views.second).setVisibility(View.VISIBLE);
		} else {
			((TypefaceTextView) views.second).setVisibility(View.GONE);
		}
	}

	public void setStandards(String standards) {
		((TypefaceTextView) views.third).setText(standards);
		if (CollectionUtils2.isEmpty(standards)) {
			((TypefaceTextView) views.third).setVisibility(View.GONE);
		} else {
			((TypefaceTextView) views.third).setVisibility(View.VISIBLE);
		}
	}

	public void setText(String text) {
		((TypefaceTextView) views.fourth).setText(text);
		if (!CollectionUtils2.isEmpty(text)) {
			((TypefaceTextView) views.fourth).setVisibility(View.VISIBLE);
		} else {
			((TypefaceTextView) views.fourth).setVisibility(View.GONE);
		}
	}

	/**
	 * Changes only the main text view; setTitleColor covers the title, and the other views keep
	 * the color set in the constructor.
	 */
	public void setTextColor(int color) {
		((TypefaceTextView) this.views.fourth).setTextColor(color);
	}

	public void setTitle(String title) {
		((TypefaceTextView) views.fifth).setText(title);
		if (!CollectionUtils2.isEmpty(title)) {
			((TypefaceTextView) views.fifth).setVisibility(View.VISIBLE);
		} else {
			((TypefaceTextView) views.fifth).setVisibility(View.GONE);
		}
	}

	public void setTitleColor(int color) {
		((TypefaceTextView) this.views.fifth).setTextColor(color);
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
