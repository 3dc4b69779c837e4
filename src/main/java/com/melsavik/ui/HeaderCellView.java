/*
 * Custom view that paints one grid header cell using sizes and styles passed in through setters
 * rather than taken from layout. Each draw fills a background rectangle and adds an optional top
 * separator line. It then builds a new centered, single-line, end-ellipsized TextView inside a
 * RelativeLayout, lays it out in the padded cell and renders it onto the canvas. Null or empty
 * header text shows the standards title in gray at the hint size instead.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.melsavik.additio.R;

public final class HeaderCellView extends View {

	/**
	 * Drawing size in pixels, set only by setWidth and setHeight and never by measure or layout,
	 * so both stay 0 until a caller sets them.
	 */
	public int width;
	public int height;
	public int backgroundColor;
	public Paint backgroundPaint;
	public final TextPaint headerTextPaint;
	public final Paint separatorPaint;
	public final int standardTextSize;
	public String headerText;

	public Typeface headerTypeface;
	public int headerTextSize;
	public int headerTextColor;

	public Boolean hasSeparator = false;

	public final Context context;
	/**
	 * The default of 8 is always replaced in the constructor by the column padding dimension,
	 * which is applied on both sides of the text.
	 */
	public int padding = 8;
	public final int whiteColor;
	public final Typeface lightTypeface;

	public final int hintTextSize;
	public final String titleText;

	public HeaderCellView(Context context) {
		super(context, null, 0);
		this.context = context;
		Resources res = context.getResources();

		backgroundPaint = new Paint();


		separatorPaint = new Paint();
		separatorPaint.setColor(Color.GRAY);
		separatorPaint.setStrokeWidth(1);

		headerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

		Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");
		lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_light.ttf");
		Typeface.createFromAsset(context.getAssets(), "fonts/inter_bold.ttf");

		hintTextSize = (int) DimensionUtils.dimension(context.getResources(), R.dimen.grid_hint_text_size);

		titleText = context.getString(R.string.standards_title);

		standardTextSize = (int) DimensionUtils.dimension(res, R.dimen.grid_standard_text_size);

		whiteColor = context.getColor(R.color.white);

		padding = (int) context.getResources().getDimension(R.dimen.grid_standardskill_column_padding);

	}

	@Override
	public final void onDraw(@NonNull final Canvas canvas) {
		super.onDraw(canvas);

		//Fondo
		canvas.drawRect(
				0,
				0,
				(float) this.width,
				(float) this.height,
				backgroundPaint);

		// The separator is a one-pixel gray line along the top edge only.
		if (getHasSeparator()) {
			canvas.drawLine(0, 0, this.width, 0, separatorPaint);
		}

		// The text box excludes padding on both sides. For example, width 200 with padding 8 gives
		// 184, and the later shift right by 8 makes it span x 8 to 192.
		int cellWidth = width - (padding * 2);
		int cellHeight = height;

		TextView textViewHeader = new TextView(context);
		textViewHeader.setVisibility(View.VISIBLE);

		String textToDraw = headerText;

		if (textToDraw != null && !textToDraw.isEmpty()) {
			headerTextPaint.setTypeface(headerTypeface);
			headerTextPaint.setTextSize(headerTextSize);
			headerTextPaint.setColor(context.getColor(R.color.additio_new_black));

			textViewHeader.setTypeface(headerTypeface);
			textViewHeader.setTextColor(headerTextColor);
			textViewHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
			// Trimmed only for display; the stored headerText keeps its spaces.
			String auxText = headerText.trim();
			textViewHeader.setText(auxText);
		} else {
			headerTextPaint.setTypeface(headerTypeface);
			headerTextPaint.setTextSize(this.hintTextSize);
			headerTextPaint.setColor(Color.GRAY);

			textViewHeader.setTypeface(headerTypeface);
			textViewHeader.setTextColor(Color.GRAY);
			textViewHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.hintTextSize);
			textViewHeader.setText(titleText);
		}

		textViewHeader.setLineSpacing(0, 1);
		textViewHeader.setGravity(Gravity.CENTER);
		textViewHeader.setEllipsize(TextUtils.TruncateAt.END);
		textViewHeader.setHorizontallyScrolling(false);
		textViewHeader.setMaxLines(1);
		textViewHeader.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));

		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setGravity(Gravity.CENTER);

		layout.addView(textViewHeader);
		// A measure pass must come before layout, and layout then pins the container to the padded
		// cell box so center gravity works inside it.
		layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, cellWidth, cellHeight);

		canvas.translate(padding, 0);
		layout.draw(canvas);
		// Undoes the shift so the padding offset does not carry into later drawing on this canvas.
		canvas.translate(-padding, 0);
	}

	public void setHeight(final int height) {
		this.height = height;
	}

	public void setWidth(final int width) {
		this.width = width;
	}

	@Override
	public void setBackgroundColor(@ColorInt final int backgroundColor) {
		// There is no super call, so the color is painted only by the rectangle in onDraw, and
		// each call creates a new Paint.
		this.backgroundColor = backgroundColor;
		this.backgroundPaint = new Paint();
		this.backgroundPaint.setColor(this.backgroundColor);
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public void setHeaderTextColor(@ColorInt final int headerTextColor) {
		this.headerTextColor = headerTextColor;
		this.headerTextPaint.setColor(headerTextColor);
	}

	public void setHeaderTextSize(final int headerTextSize) {
		this.headerTextSize = headerTextSize;
		this.headerTextPaint.setTextSize(this.headerTextSize);
	}

	public void setHeaderTypeface(Typeface headerTypeface) {
		this.headerTypeface = headerTypeface;
	}

	/**
	 * setTextTypeface and setTextColor forward to the header setters, so both names update the
	 * same fields.
	 */
	public void setTextTypeface(final Typeface textTypeface) {
		setHeaderTypeface(textTypeface);
	}

	public void setTextColor(final int textColor) {
		setHeaderTextColor(textColor);
	}

	public void setHasSeparator(Boolean hasSeparator) {
		this.hasSeparator = hasSeparator;
	}

	public Boolean getHasSeparator() { return this.hasSeparator; }
}
