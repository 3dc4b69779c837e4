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

/*
 * Not built. R8 merged material's ShapeAppearanceModel.Builder into PagerAnnotationSelectorBinding
 * (the twelve Object slots are its four corners, four corner sizes and four edges); the default-corner
 * constructor and build() (toComponent) were moved here unchanged. No app code calls them; the served
 * material library runs its own.
 */
final class PagerAnnotationSelectorBindingLibraryCopy {
    public Object rootLayout;
    public Object searchEdit;
    public Object recyclerList;
    public Object addButton;
    public Object leftLayout;
    public Object rightLayout;
    public Object searchLayout;
    public Object quickScroll;
    public Object noItemsText;
    public Object nothingText;
    public Object cancelText;
    public Object titleText;

    public PagerAnnotationSelectorBindingLibraryCopy() {
        this.rootLayout = new DefaultCornerStyle();
        this.searchEdit = new DefaultCornerStyle();
        this.recyclerList = new DefaultCornerStyle();
        this.addButton = new DefaultCornerStyle();
        this.leftLayout = new FixedSize(0.0F);
        this.rightLayout = new Progress((byte)0);
        this.searchLayout = new Progress((byte)0);
        this.quickScroll = new Progress((byte)0);
        this.noItemsText = new FixedSize(0.0F);
        this.nothingText = new FixedSize(0.0F);
        this.cancelText = new FixedSize(0.0F);
        this.titleText = new Progress((byte)0);
    }

    public ShapeModel toComponent() {
        ShapeModel model = new ShapeModel(0);
        model.topLeftCorner = (CornerStyle) searchEdit;
        model.topRightCorner = (CornerStyle) addButton;
        model.bottomRightCorner = (CornerStyle) recyclerList;
        model.bottomLeftCorner = (CornerStyle) rootLayout;
        model.topLeftSize = (RectMeasurer) leftLayout;
        model.topRightSize = (RectMeasurer) noItemsText;
        model.bottomRightSize = (RectMeasurer) nothingText;
        model.bottomLeftSize = (RectMeasurer) cancelText;
        model.topEdge = (Progress) titleText;
        model.rightEdge = (Progress) rightLayout;
        model.bottomEdge = (Progress) searchLayout;
        model.leftEdge = (Progress) quickScroll;
        return model;
    }
}
