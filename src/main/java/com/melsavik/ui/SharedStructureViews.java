package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;

import com.melsavik.widget.TypefaceTextView;

/** The views of a shared structure row (list_item_shared_structure): the row, its description and its title. */
public final class SharedStructureViews {
    public final RelativeLayout root;
    public final TypefaceTextView description;
    public final TypefaceTextView title;

    public SharedStructureViews(RelativeLayout root, TypefaceTextView description, TypefaceTextView title) {
        this.root = root;
        this.description = description;
        this.title = title;
    }

    /**
     * Inflates a row without a parent (UserBasicAdapter's e-mail suggestions: title = full name,
     * description = e-mail); a missing child view is reported as StructureListAdapter does.
     */
    public static SharedStructureViews inflate(LayoutInflater inflater) {
        View itemView = inflater.inflate(R.layout.list_item_shared_structure, null, false);
        TypefaceTextView descriptionView = ViewLookup.findChildViewById(itemView, R.id.txt_description);
        TypefaceTextView titleView = ViewLookup.findChildViewById(itemView, R.id.txt_title);
        if (descriptionView == null || titleView == null) {
            int missingId = descriptionView == null ? R.id.txt_description : R.id.txt_title;
            ErrorReporter.fail("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
            return null;
        }
        return new SharedStructureViews((RelativeLayout) itemView, descriptionView, titleView);
    }
}
