/*
 * Chip picker: a list popup under an anchor view offers the options not yet picked, and each pick
 * adds a chip with a delete icon to a flexbox. selectedItems is the shared state: addChip appends
 * to it, refreshAdapter rebuilds the popup's adapter from options minus it, and getSelectedItems
 * returns a copy. The constructor calls refreshAdapter before any click can reach the popup
 * listener, which reads adapter. show sizes the popup to the anchor's width less padding, and on
 * its first call shows it twice so the list styling is applied again.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Selector de chips con un dropdown del ancho de la columna de entrada,
 * que reaplica el estilo al reintentar.
 */
public final class OnboardingChipInput {

    /**
     * Replaced by each refreshAdapter call, so a position from the popup always indexes the
     * options available at the last refresh.
     */
    public ArrayAdapter<String> adapter;
    /**
     * Notified only when addChip runs with notifyListener true, such as a pick from the popup, and
     * it receives a copy of the selection.
     */
    public ItemsListener listener;
    /**
     * Optional title added by addTitle; it is hidden as soon as a chip is added.
     */
    public TypefaceTextView titleView;
    /**
     * Labels in the order they were picked; addChip keeps it free of duplicates.
     */
    public final ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * True until the first show, which is the only one that shows the popup twice.
     */
    public boolean firstShow = true;
    public final Context context;
    public final FlexboxLayout chipContainer;
    public final View anchorView;
    /**
     * The full option list; the popup only offers the entries not in selectedItems.
     */
    public final ArrayList<String> options;
    /**
     * Pixel height used for each chip and for the title, and it sets the delete icon's size.
     */
    public final int minHeight;
    public final float chipTextSize;
    public final Typeface typeface;
    public final ListPopupWindow popup;

    public OnboardingChipInput(final Context context,
                         final FlexboxLayout chipContainer,
                         final View anchorView,
                         final ArrayList<String> options) {
        this.context = context;
        this.chipContainer = chipContainer;
        this.anchorView = anchorView;
        this.options = options;
        this.minHeight = (int) context.getResources().getDimension(R.dimen.onboarding_selector_min_height);
        this.chipTextSize = context.getResources().getDimension(R.dimen.onboarding_chip_text_size);
        // Loaded once from assets and shared by every chip and the title.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");

        popup = new ListPopupWindow(context);
        popup.setAnchorView(anchorView);
        popup.setModal(true);
        popup.setBackgroundDrawable(context.getDrawable(R.drawable.bg_dropdown_onboarding));
        // 5dp converted to pixels and truncated, for example 10px at density 2.
        popup.setVerticalOffset((int) (5 * context.getResources().getDisplayMetrics().density));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // Validar que la posición sea válida y evitar duplicados
            if (position >= 0 && position < adapter.getCount()) {
                final String selectedItem = adapter.getItem(position);
                if (!selectedItems.contains(selectedItem)) {
                    addChip(selectedItem, true);
                }
            }
        });

        // Inicializar el adapter
        refreshAdapter();
    }

    /** Aplicar estilo redondeado al ListView interno sin modificarle el ancho. */
    public final void styleDropdown() {
        // The popup's ListView exists only after the popup has been shown, so this returns early
        // when called before show.
        final ListView lv = popup.getListView();
        if (lv == null) {
            return;
        }
        lv.setDividerHeight(0);
        lv.setDivider(null);
        final float density = context.getResources().getDisplayMetrics().density;
        // Rounded up so the stroke is at least 1px; at density 1.5 it is 2px.
        final int strokePx = (int) Math.ceil(1 * density);
        // 12dp corner radius, for example 24px at density 2.
        final float radiusPx = 12 * density;
        lv.setOutlineProvider(new RoundedOutlineProvider(strokePx, radiusPx, (byte) 1));
        lv.setClipToOutline(true);
        lv.post(new GridPostRunnable(lv, (byte) 1));
    }

    /**
     * Añade un chip al contenedor y actualiza el listado de seleccionados.
     */
    public final void addChip(final String label, final boolean notifyListener) {
        // Evitar duplicados
        if (selectedItems.contains(label)) {
            // A duplicate label changes nothing and does not notify the listener.
            return;
        }

        selectedItems.add(label);
        if (titleView != null) {
            // GONE rather than INVISIBLE, so the title takes no space once chips exist.
            titleView.setVisibility(View.GONE);
        }

        final LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setBackgroundResource(R.drawable.onboarding_chip_rounded_background);
        final int basePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        // Only left padding is set; the delete icon's margins space the right side.
        container.setPadding(basePadding, 0, 0, 0);

        final TypefaceTextView chipText = new TypefaceTextView(context);
        chipText.setText(label);
        chipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, chipTextSize);
        chipText.setTextColor(context.getColor(R.color.additio_new_black));
        chipText.setTypeface(typeface);
        chipText.setSingleLine(true);
        chipText.setEllipsize(TextUtils.TruncateAt.END);
        // Labels wider than 150dp are cut off with an ellipsis.
        final int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
        chipText.setMaxWidth(maxWidth);
        chipText.setGravity(Gravity.CENTER_VERTICAL);
        final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(chipText, textParams);

        final AppCompatImageView deleteIcon = new AppCompatImageView(context);
        deleteIcon.setImageResource(R.drawable.chip_rounded_delete);
        deleteIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final int iconMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        // Square icon fitting the chip height less a 5dp margin top and bottom; at density 3 with
        // a minHeight of 96px, the margin is 15px and the icon 66px.
        final int iconSize = minHeight - (2 * iconMargin);
        final int iconSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        final LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        deleteParams.setMargins(iconSpacing, iconMargin, iconMargin, iconMargin);
        deleteParams.gravity = Gravity.BOTTOM;
        container.addView(deleteIcon, deleteParams);

        // The listener is given this picker and the label, which ties the delete action to this
        // chip.
        deleteIcon.setOnClickListener(new AlertActionListener(this, label, (byte) 5));

        final ViewGroup.MarginLayoutParams chipParams = new com.google.android.flexbox.FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, minHeight);
        final int horizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        final int verticalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // Leaves 4dp above and below each chip and 6dp to its right.
        chipParams.setMargins(0, horizontalMargin, verticalMargin, horizontalMargin);
        container.setLayoutParams(chipParams);

        chipContainer.addView(container);
        // Rebuilds the adapter so the label just added drops out of the dropdown.
        refreshAdapter();

        if (notifyListener && listener != null) {
            // A copy, so the listener cannot change the internal list.
            listener.onItemsLoaded(new ArrayList<>(selectedItems));
        }
    }

    /** Recalcula las opciones diponibles después de seleccionar/borrar chips. */
    public final void refreshAdapter() {
        // Keeps the order of options, leaving out the labels already picked.
        final List<String> availableOptions = new ArrayList<>();
        for (final String option : options) {
            if (!selectedItems.contains(option)) {
                availableOptions.add(option);
            }
        }
        adapter = new ArrayAdapter<>(
                context,
                R.layout.chips_dropdown_onboarding,
                R.id.dropdown_item_title,
                availableOptions);
        // The popup gets the new adapter, which the item listener also reads.
        popup.setAdapter(adapter);
    }

    /** Muestra el dropdown con el ancho exacto y re-aplica el estilo en el listView. */
    public final void show() {
        // Refreshes first so the popup never shows stale options.
        refreshAdapter();
        // With every option already picked, the popup is not shown at all.
        if (adapter.getCount() <= 0) {
            return;
        }
        // 3dp of inset on each side: the popup is shifted right by 3dp and made 6dp narrower than
        // the anchor. An anchor 600px wide at density 2 gives a 6px offset and a 588px width.
        final int totalPadding = (int) (3 * context.getResources().getDisplayMetrics().density);
        popup.setHorizontalOffset(totalPadding);
        // Uses the anchor's laid-out width, which is 0 before layout.
        final int desiredWidth = anchorView.getWidth() - (totalPadding * 2);
        popup.setWidth(desiredWidth);
        popup.show();
        // Runs after show because the ListView it styles exists only then.
        styleDropdown();
        // On the first show only, the popup is dismissed, shown again and restyled.
        if (firstShow) {
            firstShow = false;
            popup.dismiss();
            popup.show();
            styleDropdown();
        }
    }

    public final ArrayList<String> getSelectedItems() {
        // A copy, so callers cannot change the selection.
        return new ArrayList<>(selectedItems);
    }

    /**
     * Indexes the full options list, not the filtered adapter; an index out of range is ignored.
     */
    public final void selectOption(final int index) {
        if (index < 0 || index >= options.size()) {
            return;
        }
        final String selectedItem = options.get(index);
        if (!selectedItems.contains(selectedItem)) {
            // Passes false, so choosing an option from code does not notify the listener.
            addChip(selectedItem, false);
        }
    }

    /**
     * Creates a new title view on each call and points titleView at it.
     */
    public final void addTitle(final String title) {
        titleView = new TypefaceTextView(context);
        titleView.setText(title);
        final float titleSize = context.getResources().getDimension(R.dimen.text_size_16);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(context.getColor(R.color.additio_new_black));
        titleView.setTypeface(typeface);
        titleView.setGravity(Gravity.CENTER_VERTICAL);

        final ViewGroup.MarginLayoutParams titleParams = new com.google.android.flexbox.FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, minHeight);
        final int marginVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        titleParams.setMargins(0, marginVertical, 0, marginVertical);

        // Inserted at index 0 so it comes before any chips.
        chipContainer.addView(titleView, 0, titleParams);
    }
}
