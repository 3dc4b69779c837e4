/*
 * Draws a grid column header that shows the acronyms of a column's curriculum skills, each tinted
 * with its skill's color. bind must run before drawing, because it fills the parallel acronym and
 * color lists, the size, the text style and the listeners from a ColumnConfig, and registers the
 * view on that column. onDraw paints the background and a top grid line, joins the acronyms into
 * one colored string through getSpanText, and renders that string by laying out a throwaway
 * centered TextView inside the padded area. With no acronyms it shows a gray placeholder instead.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillGroup;

import java.util.ArrayList;

public final class SkillHeaderView extends View {
    public final Context context;
    public final Paint backgroundPaint;
    public final Paint gridPaint;
    public final TextPaint headerPaint;
    /**
     * Acronyms to show, in display order; bind replaces this with a fresh list on each call.
     */
    public ArrayList acronymList;
    /**
     * Color strings kept in step with acronymList by index; a missing, null or unusable entry
     * leaves that acronym in the default text color.
     */
    public ArrayList colorList;
    /**
     * Drawing size set by bind rather than the measured view size; onDraw uses width and height
     * for the background, the grid line and the text bounds.
     */
    public int width;
    public int height;
    public int headerTextSize;
    public int headerTextColor;
    public Typeface headerTypeface;
    public final int hintTextSize;
    public final String placeholderText;
    public final int skillTextSize;
    public final Typeface typeface;
    public final int backgroundColor;
    /**
     * Horizontal inset applied on both sides of the text; the constructor replaces the initial 8
     * with a dimension resource.
     */
    public int padding;

    public SkillHeaderView(Context context) {
        super(context, null, 0);
        this.acronymList = new ArrayList();
        this.colorList = new ArrayList();
        this.padding = 8;
        this.setWillNotDraw(false);
        this.context = context;
        Resources res = context.getResources();
        this.backgroundPaint = new Paint();
        this.gridPaint = new Paint();
        this.gridPaint.setColor(this.getContext().getColor(R.color.grid_background));
        this.gridPaint.setStrokeWidth(((float)1));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.headerPaint = new TextPaint(1);
        Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_light.ttf");
        Typeface.createFromAsset(context.getAssets(), "fonts/inter_bold.ttf");
        this.hintTextSize = ((int)DimensionUtils.getDimension(context.getResources(), R.dimen.grid_hint_text_size));
        this.placeholderText = context.getString(R.string.standards_skills);
        this.skillTextSize = ((int)DimensionUtils.getDimension(res, R.dimen.grid_skill_text_size));
        this.backgroundColor = context.getColor(R.color.white);
        this.padding = ((int)context.getResources().getDimension(R.dimen.grid_standardskill_column_padding));
    }

    private final ArrayList<String> getColorArrayList() {
        return this.colorList;
    }

    /**
     * Joins acronymList with single spaces and colors each acronym with the entry at the same
     * index in colorList. The first loop leaves a leading space that trim removes, so the offsets
     * in the second loop start at 0 and advance by length plus one: for ["AB", "CD"] the text is
     * "AB CD", AB spans 0 to 2 and CD spans 3 to 5.
     */
    private final Spannable getSpanText() {
        Spannable span = new SpannableString("");
        int startIndex = 0;
        int arrayPos = 0;
        for(Object s: this.acronymList) {
            span = SpannableString.valueOf(span + " " + (((String)s)));
        }
        // The offsets below assume the text has no leading space, so the span is rebuilt from the
        // trimmed string.
        span = new SpannableString(span.toString().trim());

        for(Object s: this.acronymList) {
            String acronym = (String)s;
            int endIndex = startIndex + acronym.length();
            // No color is applied when colorList is shorter than acronymList or when the entry is
            // null.
            if(this.colorList != null && arrayPos < this.colorList.size() && this.getColorArrayList().get(arrayPos) != null) {
                String color = (String)this.getColorArrayList().get(arrayPos);
                // Only strings of up to seven characters are used, and a bare value such as FF8800
                // gets a leading #. Longer strings, such as a #AARRGGBB value, leave that acronym
                // uncolored, and Color.parseColor throws IllegalArgumentException on any other
                // malformed value.
                if(color.length() <= 7) {
                    if(!color.contains("#")) {
                        color = "#" + color;
                    }

                    span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Steps past the acronym and its separating space, matching the join above.
            startIndex += acronym.length() + 1;
            ++arrayPos;
        }

        return span;
    }

    private final void setAcronymArrayList(ArrayList<String> list) {
        this.acronymList = list;
    }

    private final void setColorArrayList(ArrayList<String> list) {
        this.colorList = list;
    }

    private final void setHeaderTextColor(int color) {
        this.headerTextColor = color;
        this.headerPaint.setColor(this.headerTextColor);
    }

    private final void setHeaderTextSize(int size) {
        this.headerTextSize = size;
        this.headerPaint.setTextSize(((float)this.headerTextSize));
    }

    private final void setHeaderTypeface(Typeface typeface) {
        this.headerTypeface = typeface;
    }

    private final void setHeight(int height) {
        this.height = height;
    }

    @Override  // android.view.View
    public void setBackgroundColor(int color) {
        this.backgroundPaint.setColor(color);
    }

    private final void setTextColor(int color) {
        this.setHeaderTextColor(color);
    }

    private final void setTextTypeface(Typeface typeface) {
        this.setHeaderTypeface(typeface);
    }

    private final void setWidth(int width) {
        this.width = width;
    }

    /**
     * Prepares the view for one column. It stores the drawing size, tags the view with the column
     * for the click and context-menu listeners from itemViewHolder, and keeps only those column
     * skills that are also linked to the column's group.
     */
    public final void bind(ColumnConfig column, int wideSize, int heightSize, ItemViewHolder itemViewHolder) {
        this.setWidth(wideSize);
        this.setHeight(heightSize);
        this.setTag(column);
        this.setOnClickListener(itemViewHolder.headerView);
        this.setOnCreateContextMenuListener(itemViewHolder.headerAction);
        ArrayList<String> acronyms = new ArrayList<>();
        ArrayList<String> colors = new ArrayList<>();
        ArrayList allSkillsOfCurriculum = new ArrayList();
        // The group's curriculum: the key and specific skills linked to the column's group.
        for(com.melsavik.model.GroupSkill link: column.getGroup().getSkills()) {
            allSkillsOfCurriculum.add(link.getSkill());
        }
        for(com.melsavik.model.GroupSkill link: column.getGroup().getSpecificSkills()) {
            allSkillsOfCurriculum.add(link.getSkill());
        }

        // Keeps the column's skills that also appear in the group lists, in the column's order;
        // contains depends on Skill equality.
        ArrayList<Skill> allCurriculumSkills = column.getSkills();
        for(Skill skillToCheck: allCurriculumSkills) {
            if(allSkillsOfCurriculum.contains(skillToCheck)) {
                String curricularName = skillToCheck.getAcronym();
                // Duplicate acronyms are dropped, so each acronym keeps the color of its first
                // skill and the two lists stay aligned by index.
                if(!acronyms.contains(curricularName)) {
                    acronyms.add(curricularName);
                    colors.add(skillToCheck.getColor());
                }
            }
        }

        this.setAcronymArrayList(acronyms);
        this.setColorArrayList(colors);
        // Calls the override below, which only sets backgroundPaint for onDraw and does not change
        // the View's own background.
        this.setBackgroundColor(this.backgroundColor);
        this.setHeaderTextSize(this.skillTextSize);
        this.setTextTypeface(this.typeface);
        // Hidden columns draw in gray, but span colors from getSpanText still take precedence for
        // each colored acronym.
        if(!column.isHidden()) {
            this.setTextColor(this.context.getColor(R.color.additio_new_black));
        }
        else {
            this.setTextColor(Color.GRAY);
        }

        column.setHeaderView(this);
    }

    @Override  // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints the background and a one-pixel top border, using the size set by bind.
        canvas.drawRect(0f, 0f, (((float)this.width)), (((float)this.height)), this.backgroundPaint);
        canvas.drawLine(0f, 0f, (((float)this.width)), 0f, this.gridPaint);
        int paddingLeft = this.padding;
        // Example: a width of 200 and a padding of 8 leave 184 pixels for the text.
        int contentWidth = this.width - paddingLeft * 2;
        int contentHeight = this.height;
        CharSequence text;
        text = this.getSpanText();
        Context context = this.context;
        // A new TextView is built on every draw, so the text always follows the latest bind.
        TextView view = new TextView(context);
        view.setVisibility(View.VISIBLE);
        // Empty text means no matching skills, so the gray placeholder is shown at the hint size.
        if(text.length() > 0) {
            this.headerPaint.setTypeface(this.headerTypeface);
            this.headerPaint.setTextSize(((float)this.headerTextSize));
            this.headerPaint.setColor(context.getColor(R.color.additio_new_black));
            view.setTypeface(this.headerTypeface);
            view.setTextColor(this.headerTextColor);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the stored size is applied as scaled
            // pixels.
            view.setTextSize(2, ((float)this.headerTextSize));
            view.setText(text);
        }
        else {
            this.headerPaint.setTypeface(this.headerTypeface);
            this.headerPaint.setTextSize(((float)this.hintTextSize));
            this.headerPaint.setColor(Color.GRAY);
            view.setTypeface(this.headerTypeface);
            view.setTextColor(Color.GRAY);
            view.setTextSize(2, ((float)this.hintTextSize));
            view.setText(this.placeholderText);
        }

        view.setLineSpacing(((float)0), ((float)1));
        // Gravity 17 is Gravity.CENTER, which centers the text horizontally and vertically in its
        // box.
        view.setGravity(17);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setHorizontallyScrolling(false);
        // Keeps the text on one line and ellipsizes its end when the acronyms do not fit the
        // content width.
        view.setMaxLines(1);
        view.setLayoutParams(new ViewGroup.LayoutParams(contentWidth, contentHeight));
        RelativeLayout layout = new RelativeLayout(context);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        layout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        layout.setGravity(17);
        layout.addView(view);
        // The fixed bounds come from layout() below.
        layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, contentWidth, contentHeight);
        // Shifts the canvas by the left padding so the content box sits inside the insets, then
        // shifts it back so later drawing on this canvas is not offset.
        canvas.translate((((float)paddingLeft)), 0f);
        layout.draw(canvas);
        canvas.translate(((float)-paddingLeft), 0f);
    }
}
