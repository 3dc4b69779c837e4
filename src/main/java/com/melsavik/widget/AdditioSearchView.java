/*
 * Replaces the platform SearchView's text input with a chip-capable edit field. Every constructor
 * calls setupChipView after the superclass has built the standard children. It finds the
 * framework's search_plate and search_src_text views by resource name and hides the original
 * input. At that input's index it inserts a HorizontalScrollView holding a horizontal LinearLayout
 * with a new WorkGroupChipEditText. The new field is kept in chipView and returned by getChipView,
 * so callers work with it rather than the hidden query text.
 */
package com.melsavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.ui.DimensionUtils;
import com.melsavik.ui.WorkGroupChipEditText;

public class AdditioSearchView extends SearchView {

    public WorkGroupChipEditText chipView;

    public AdditioSearchView(Context context) {
        super(context);
        setupChipView(context);
    }

    public AdditioSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChipView(context);
    }

    public AdditioSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupChipView(context);
    }

    public AdditioSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupChipView(context);
    }

    /**
     * This must run after the superclass constructor, because it looks up the children the
     * platform SearchView created. During construction the view has no parent yet, so getRootView
     * returns this view and the cast holds.
     */
    public final void setupChipView(Context context) {

        // Obtiene la vista root del componente
        AdditioSearchView searchView = (AdditioSearchView) this.getRootView();

        // Obtiene el linearlayout que contiene la linea donde se ecrbie el texto de busqueda
        LinearLayout searchPlate = (LinearLayout) searchView
                .findViewById(searchView.getContext().getResources()
                        .getIdentifier("android:id/search_plate", null, null));

        // Obtiene el input de busqueda
        TextView searchInput =
                (TextView) searchView.findViewById(searchView.getContext().getResources()
                        .getIdentifier("android:id/search_src_text", null, null));

        // The original input's params are reused, so the replacement takes the same slot and
        // sizing in the plate.
        LinearLayout.LayoutParams searchInputParams =
                (LinearLayout.LayoutParams) searchInput.getLayoutParams();

        // The input is hidden rather than removed. Its index is read before anything is inserted.
        searchInput.setVisibility(View.GONE);
        ViewGroup searchInputParent = (ViewGroup) searchInput.getParent();
        int index = searchInputParent.indexOfChild(searchInput);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(searchInputParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        chipView = new WorkGroupChipEditText(context);
        // Inside a SearchView subclass, LayoutParams resolves to LinearLayout.LayoutParams.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // getDimension returns pixels, which are truncated to int here.
        int minHeight = (int) getResources().getDimension(R.dimen.chip_min_height);

        chipView.setLayoutParams(params);
        // A fixed id lets other code find the chip field with findViewById.
        chipView.setId(R.id.chipView);
        chipView.setMinHeight(minHeight);
        chipView.setTextColor(getContext().getColor(R.color.white));
        chipView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (int) DimensionUtils.getDimensionSp(getResources(), R.dimen.grid_search_text_size));
        chipView.setHint(R.string.search_hint);
        chipView.setHintTextColor(getContext().getColor(R.color.additio_gray));
        chipView.setGravity(Gravity.CENTER_VERTICAL);
        chipView.setTextCursorDrawable(R.drawable.chip_cursor);

        linearLayout.addView(chipView);

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        // Wrap-content height lets the bar grow with the chips instead of keeping the input's
        // height.
        searchInputParams.height = LayoutParams.WRAP_CONTENT;
        scrollView.setLayoutParams(searchInputParams);
        // The content is stretched to at least the viewport width, so the match-parent chip field
        // fills the bar when its text is short. Wider content scrolls sideways.
        scrollView.setFillViewport(true);

        // This inserts at the input's old index, pushing the hidden input one slot right. For
        // example, index 1 puts the scroll view at 1 and the input at 2.
        searchPlate.addView(scrollView, index);
        // A HorizontalScrollView takes a single child, so the layout wraps the chip field.
        scrollView.addView(linearLayout);
    }

    public WorkGroupChipEditText getChipView() {
        return chipView;
    }

}
