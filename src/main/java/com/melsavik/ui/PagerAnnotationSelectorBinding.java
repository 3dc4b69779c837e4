/*
 * Inflates the pager_annotation_selector layout without attaching it to the parent, then looks up
 * each required child view by id in a fixed order. If all are present, it returns a binding whose
 * fields hold the root and the stored views. Otherwise it reports the first missing id and returns
 * null. Fields are typed Object, so callers cast them back to the view types assigned in inflate.
 */
package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;
import com.andraskindler.quickscroll.QuickScroll;

public final class PagerAnnotationSelectorBinding {
    public Object rootLayout;
    public Object searchEdit;
    public Object recyclerList;
    public Object addButton;
    public Object leftLayout;
    public Object rightLayout;
    public Object searchLayout;
    // the positive/negative mark dialog (PosNegTypeDialog) also hands its jump check box and value text over as
    // checkBox and valueText (MarkTypeClickListener2 reads them)
    public Object checkBox;
    public Object valueText;
    /**
     * Set from R.id.quickscroll in inflate. checkBox and valueText are not set there and stay
     * null.
     */
    public Object quickScroll;
    public Object noItemsText;
    public Object nothingText;
    public Object cancelText;
    public Object titleText;

    // Leaves every field empty; used when binding inflated views.
    public PagerAnnotationSelectorBinding(int i) {
    }

    /**
     * Returns null rather than a partly filled binding when any required view is absent.
     */
    public static PagerAnnotationSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the view itself.
        View view = inflater.inflate(R.layout.pager_annotation_selector, parent, false);
        // id always holds the view currently being looked up, so the error below names the first
        // one missing.
        int id = R.id.edt_search;
        TypefaceEditText typefaceEditText = (TypefaceEditText) ViewBinder.find(view, R.id.edt_search);
        if(typefaceEditText != null) {
            id = R.id.expandable_list;
            RecyclerView recyclerView = (RecyclerView) ViewBinder.find(view, R.id.expandable_list);
            if(recyclerView != null) {
                id = R.id.iv_add_resource;
                ImageView imageView = (ImageView) ViewBinder.find(view, R.id.iv_add_resource);
                if(imageView != null) {
                    id = R.id.layout_buttons;
                    // layout_buttons, layout_list, layout_title and android.R.id.list are required
                    // to exist but are not stored in the binding.
                    if((LinearLayout) ViewBinder.find(view, R.id.layout_buttons) != null) {
                        id = R.id.layout_left;
                        LinearLayout left = (LinearLayout) ViewBinder.find(view, R.id.layout_left);
                        if(left != null) {
                            id = R.id.layout_list;
                            if((RelativeLayout) ViewBinder.find(view, R.id.layout_list) != null) {
                                // The inflated root itself must be a RelativeLayout, or this cast
                                // throws ClassCastException.
                                RelativeLayout root = (RelativeLayout)view;
                                id = R.id.layout_right;
                                LinearLayout right = (LinearLayout) ViewBinder.find(view, R.id.layout_right);
                                if(right != null) {
                                    id = R.id.layout_search;
                                    LinearLayout search = (LinearLayout) ViewBinder.find(view, R.id.layout_search);
                                    if(search != null) {
                                        id = R.id.layout_title;
                                        if((LinearLayout) ViewBinder.find(view, R.id.layout_title) != null) {
                                            id = android.R.id.list;
                                            if((ListView) ViewBinder.find(view, android.R.id.list) != null) {
                                                id = R.id.quickscroll;
                                                QuickScroll scroll = (QuickScroll) ViewBinder.find(view, R.id.quickscroll);
                                                if(scroll != null) {
                                                    id = R.id.txt_no_items;
                                                    TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.find(view, R.id.txt_no_items);
                                                    if(typefaceTextView != null) {
                                                        id = R.id.txt_nothing;
                                                        TypefaceTextView typefaceTextView1 = (TypefaceTextView) ViewBinder.find(view, R.id.txt_nothing);
                                                        if(typefaceTextView1 != null) {
                                                            id = R.id.txt_search_cancel;
                                                            TypefaceTextView typefaceTextView2 = (TypefaceTextView) ViewBinder.find(view, R.id.txt_search_cancel);
                                                            if(typefaceTextView2 != null) {
                                                                id = R.id.txt_title;
                                                                TypefaceTextView typefaceTextView3 = (TypefaceTextView) ViewBinder.find(view, R.id.txt_title);
                                                                if(typefaceTextView3 != null) {
                                                                    // The constructor argument is ignored; every field
                                                                    // is filled in right after.
                                                                    PagerAnnotationSelectorBinding binding = new PagerAnnotationSelectorBinding(0);
                                                                    binding.rootLayout = root;
                                                                    binding.searchEdit = typefaceEditText;
                                                                    binding.recyclerList = recyclerView;
                                                                    binding.addButton = imageView;
                                                                    binding.leftLayout = left;
                                                                    binding.rightLayout = right;
                                                                    binding.searchLayout = search;
                                                                    binding.quickScroll = scroll;
                                                                    binding.noItemsText = typefaceTextView;
                                                                    binding.nothingText = typefaceTextView1;
                                                                    binding.cancelText = typefaceTextView2;
                                                                    binding.titleText = typefaceTextView3;
                                                                    return binding;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if txt_nothing is missing, every earlier lookup succeeded and id is
        // R.id.txt_nothing, so its full resource name is reported.
        ErrorLog.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
