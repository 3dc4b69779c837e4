/*
 * Inflates the activity subitem layout into itself and keeps its title text view in a
 * SubitemTitleHolder, which the getter and both setters go through. Construction stops with an
 * error report and an exception when the title view is absent.
 */
package com.melsavik.widget.planning;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.SubitemTitleHolder;
import com.melsavik.ui.ViewFinder;
import com.melsavik.widget.TypefaceTextView;

/**
 * Relative layout that has a TypefaceTextView for title.
 */
public class PlanningSectionActivitySubitemView extends RelativeLayout {
    /**
     * Assigned only after the title lookup succeeds, so every constructed instance has a title to
     * read and write.
     */
    public final SubitemTitleHolder binding;

    public PlanningSectionActivitySubitemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_planning_section_activity_subitem_item, this);

        TypefaceTextView title = (TypefaceTextView) ViewFinder.findChildViewById(this, R.id.tv_title);

        if (title == null) {
            // binding is final and still unassigned, so the constructor must end abruptly. throw
            // null raises a NullPointerException if raise returns.
            ErrorReporter.raise("Missing required view with ID: ".concat(getResources().getResourceName(R.id.tv_title)));
            throw null;
        }

        binding = new SubitemTitleHolder(title);
    }

    // **************************
    // *     Public methods     *
    // **************************
    public String getTitle() {
        // Converts the displayed text to a plain String, so any styling applied through the
        // Spannable setter is dropped from the result.
        return binding
                .title
                .getText()
                .toString();
    }

    /**
     * The Spannable overload keeps spans such as styling, while the String overload shows plain
     * text.
     */
    public void setText(Spannable spannable) {
        binding
                .title
                .setText(spannable);
    }

    public void setText(String title) {
        binding
                .title
                .setText(title);
    }
}
