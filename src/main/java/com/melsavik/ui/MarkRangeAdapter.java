/*
 * Backs a list view whose kind of row is fixed by the constructor through the mode byte: 0 color
 * ranges, 1 group summaries, 2 mark type values, 3 shared users, 4 value ranges. The three Object
 * fields change meaning per mode and getView casts them to match, so each must hold the type its
 * mode expects before any row is drawn. Each getView branch either reuses a tagged convertView or
 * inflates a binding and stores a holder in the tag, then rebinds text, tints and listeners from
 * the item at that position. Modes 0, 2 and 4 also pass each row to the parent SwipeListView's
 * recycle before binding.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.dto.UserBasic;
import com.melsavik.model.ColorRange;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.ValueRange;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * List adapter whose rows depend on the constructor used: color ranges, groups,
 * mark type values, shared users or value ranges.
 */
public final class MarkRangeAdapter extends BaseListAdapter {

    /**
     * Set once by each constructor to a value from 0 to 4; the default branch of getView draws
     * mode 4.
     */
    public final byte mode;
    public Object colorOrFlag;     // color de la app (Integer) en rangos de colores y de valores; Boolean en la lista de grupos;
    // el fragment al compartir grupo; se lee como MarkType en los valores de tipo de nota
    public final LayoutInflater inflater;
    /**
     * Rows in display order. Every mode counts rows by this list's size, and getView casts
     * items.get(position) to the mode's row type: GroupSummary, UserBasic, ColorRange,
     * MarkTypeValue or ValueRange.
     */
    public final ArrayList items;
    public final Object viewData;    // Group al compartir grupo; Boolean (mostrar subtítulo) en la lista de grupos;
    // el callback en el resto
    public Object extraData; // lista de permisos al compartir grupo; Boolean (filas habilitadas) en la lista de grupos;
    // se lee como el fragment en rangos de colores y de valores

    /**
     * Share group users adapter
     *
     * @param context the Context
     * @param items   the Array of items
     */
    public MarkRangeAdapter(ShareGroupDialogFragment fragment, Context context, ArrayList items, Group group) {
        super(context);
        mode = 3;
        colorOrFlag = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        viewData = group;
        ArrayList<String> widgetItems = new ArrayList<>();
        // Two permission labels, the edit label first and the view label second, both resolved
        // through the fragment's resources.
        widgetItems.add(fragment.getString(R.string.group_share_can_edit));
        widgetItems.add(fragment.getString(R.string.group_share_can_view));
        extraData = widgetItems;
    }

    /**
     * Mode 4 rows are drawn by the value range branch, which casts extraData to
     * BaseDialogFragment; this constructor leaves extraData null, so extraData must be set before
     * the list draws.
     */
    public MarkRangeAdapter(Context context, ArrayList items, MultiCallback multiCallback) {
        super(context);
        mode = 4;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.viewData = multiCallback;
        // The red app color later tints both inclusion checkboxes in the value range branch, which
        // unboxes it as an int.
        colorOrFlag = context.getColor(R.color.additio_red);
    }

    /**
     * Color range rows (mode 0). extraData is left null here, but getView casts it to
     * ColorRangeDialogFragment to get its fragment manager, so it must be assigned before the list
     * draws.
     */
    public MarkRangeAdapter(Context context, ArrayList items, CameraResultCallback cameraResultCallback) {
        super(context);
        mode = 0;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.viewData = cameraResultCallback;
        colorOrFlag = context.getColor(R.color.additio_red);
    }

    /**
     * Mark type value rows (mode 2). colorOrFlag is not set here, but bindMarkTypeValueRow casts
     * it to MarkType, so a caller must assign it before rows are drawn.
     */
    public MarkRangeAdapter(Context context, ArrayList items, DragHost dragHost, CallbackListener callbackListener) {
        super(context);
        mode = 2;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        extraData = dragHost;
        this.viewData = callbackListener;
    }

    /**
     * Group summary adapter
     *
     * @param context    the Context
     * @param items      the Array of items
     */
    public MarkRangeAdapter(Context context, ArrayList items) {
        super(context);
        mode = 1;
        // The same FALSE serves as both flags, so by default there is no subtitle and no row
        // checkbox. extraData TRUE keeps every row enabled until it is changed.
        viewData = Boolean.FALSE;
        colorOrFlag = viewData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        extraData = Boolean.TRUE;
    }

    @Override
    public final int getCount() {
        // Every arm returns the item count, so an empty list yields no rows in any mode.
        switch (mode) {
            case 0, 1, 2, 3, 4 -> {
                return items.size();
            }
            default -> {
                return items.size();
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Mode 1 unboxes extraData, so it must stay a non-null Boolean. Modes 3 and 4 defer to the
        // base class.
        return switch (mode) {
            case 0, 2 -> true;
            case 1 -> (Boolean) extraData;
            default -> super.isEnabled(position);
        };
    }

    @Override
    public final Object getItem(int position) {
        // Modes 1 and 3 return the boxed position instead of the row object, so callers in those
        // modes must index items themselves.
        return switch (mode) {
            case 0, 2, 4 -> items.get(position);
            case 1, 3 -> position;
            default -> items.get(position);
        };
    }

    @Override
    public final long getItemId(int position) {
        // Ids are list positions in every mode, so an id changes when rows are inserted or removed
        // before it.
        return switch (mode) {
            case 0, 1, 2, 3, 4 -> position;
            default -> position;
        };
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on mode. Cases 0 to 3 are handled explicitly, so the default arm, which draws
        // value range rows, is reached only by mode 4.
        switch (mode) {
            case 1 -> {
                View rowView = convertView;
                // Read on every call, but it sets checkbox visibility only when a row is inflated,
                // so a recycled row keeps the visibility it got at inflation.
                Boolean checkItems = (Boolean) colorOrFlag;

                try {
                    // A view without a tag is inflated anew, because the binding below reads its
                    // views from the holder stored in the tag.
                    if (convertView == null || convertView.getTag() == null) {
                        AttachmentBinding b = AttachmentBinding.inflate(inflater);
                        convertView = (RelativeLayout) b.root;
                        rowView = convertView;
                        GroupRowHolder mCheckItemHolder = new GroupRowHolder(b);

                        if (!checkItems)
                            ((CheckBox) b.checkBox).setVisibility(View.GONE);

                        convertView.setTag(mCheckItemHolder);
                    }

                    // A null entry skips binding, so a recycled row keeps showing whatever it
                    // showed before.
                    GroupSummary groupSummary = (GroupSummary) items.get(position);

                    if (groupSummary != null) {

                        GroupRowHolder hld = (GroupRowHolder) convertView.getTag();
                        hld.id = groupSummary.id;

                        AttachmentBinding b = hld.binding;
                        TextView text = (TypefaceTextView) b.titleText;
                        TypefaceTextView subTitle = (TypefaceTextView) b.subtitleText;
                        CheckBox checkBox = (CheckBox) b.checkBox;

                        // Title and color swatch use the group color. An active group shows
                        // exactly one of the two state layouts, chosen by isUnassigned, and an
                        // inactive group shows neither. The enrolled icon uses INVISIBLE so its
                        // space is kept.
                        text.setText(groupSummary.name);
                        text.setTextColor(groupSummary.color);

                        Drawable d = ((RelativeLayout) b.colorLayout).getBackground();

                        if (d != null) {
                            // mutate gives this row its own drawable state, so the multiply tint
                            // does not spread to other views that share the same background
                            // resource.
                            d.mutate().setColorFilter(groupSummary.color, PorterDuff.Mode.MULTIPLY);
                        }

                        ((RelativeLayout) b.stateOffLayout).setVisibility(
                                groupSummary.isActive() && !groupSummary.isUnassigned() ? View.VISIBLE : View.GONE);
                        ((RelativeLayout) b.stateOnLayout).setVisibility(
                                groupSummary.isActive() && groupSummary.isUnassigned() ? View.VISIBLE : View.GONE);
                        ((RelativeLayout) b.markerLayout).setVisibility(
                                groupSummary.sharedFlag != null && groupSummary.sharedFlag ? View.VISIBLE : View.GONE);
                        ((ImageView) b.iconImage).setVisibility(
                                groupSummary.enrolled != null && groupSummary.enrolled ? View.VISIBLE : View.INVISIBLE);

                        // viewData acts as the subtitle switch. The date range shows only when the
                        // switch is on and the text is non-empty; otherwise the subtitle
                        // collapses.
                        if ((boolean) viewData) {
                            String propName = groupSummary.dateRange;

                            if (propName != null && !propName.isEmpty()) {
                                subTitle.setVisibility(View.VISIBLE);
                                subTitle.setText(groupSummary.dateRange);
                                subTitle.setTextColor(groupSummary.color);
                            } else
                                subTitle.setVisibility(View.GONE);

                        } else
                            subTitle.setVisibility(View.GONE);

                        // The check listener is removed before setChecked, so restoring the
                        // selection reports no change. The checkbox tag carries the group id.
                        if (checkItems) {
                            checkBox.setOnCheckedChangeListener(null);
                            checkBox.setTag(groupSummary.id);
                            checkBox.setChecked(groupSummary.selected);
                            checkBox.setOnCheckedChangeListener(null);

                            d = checkBox.getBackground();

                            if (d != null) {
                                d.mutate().setColorFilter(groupSummary.color, PorterDuff.Mode.MULTIPLY);
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any failure while binding is printed and the row is returned as far as it
                    // got. That row is null if inflation failed on a fresh call.
                    e.printStackTrace();
                }

                return rowView;
            }
            case 2 -> {
                return bindMarkTypeValueRow(position, convertView, parent);
            }
            case 3 -> {
                View rowView = convertView;
                // The group and fragment come from the mode 3 constructor. The group color is
                // applied to the name and remove icon only at inflation; viewData is final, so the
                // group does not change for this adapter.
                Group group = (Group) viewData;
                UserBasic userBasic;
                ShareGroupDialogFragment fragment = (ShareGroupDialogFragment) colorOrFlag;

                try {
                    if (convertView == null || convertView.getTag() == null) {
                        FormulaFxBinding b = FormulaFxBinding.inflate(inflater);
                        convertView = (RelativeLayout) b.root;
                        rowView = convertView;

                        ConfigHolder configHolder = new ConfigHolder(b);
                        ((TypefaceTextView) b.fullNameText).setTextColor(group.getColorInt());

                        ((ImageView) b.removeButton).setColorFilter(
                                new PorterDuffColorFilter(group.getColorInt(),
                                        PorterDuff.Mode.MULTIPLY));

                        convertView.setTag(configHolder);
                    }

                    userBasic = (UserBasic) items.get(position);

                    if (userBasic != null) {

                        ConfigHolder hld = (ConfigHolder) convertView.getTag();

                        FormulaFxBinding b = hld.config;
                        TextView txtTitle = (TextView) b.titleText;
                        TypefaceTextView txtFullName = (TypefaceTextView) b.fullNameText;
                        TypefaceTextView txtCode = (TypefaceTextView) b.codeText;
                        ImageView accessButton = (ImageView) b.accessButton;
                        ImageView removeButton = (ImageView) b.removeButton;

                        // Any non-zero disabled value marks the user for removal. That greys the
                        // row below and withholds access editing.
                        boolean markForDelete = userBasic.getDisabled() != 0;

                        txtCode.setText(userBasic.getEmail());
                        txtFullName.setText(
                                userBasic.getName() + " " + userBasic.getSurname());
                        // Owners show the title and hide the access button; everyone else shows
                        // the button and hides the title.
                        txtTitle.setVisibility(userBasic.isOwner() ? View.VISIBLE : View.GONE);
                        accessButton.setVisibility(userBasic.isOwner() ? View.GONE : View.VISIBLE);
                        // The dropdown background appears only for a non-owner whose access the
                        // fragment allows editing and who is not marked for removal. Otherwise it
                        // is set to null, so a recycled row loses it.
                        boolean hasEditPermission =
                                (!userBasic.isOwner() &&
                                        fragment.isAccessEditable(userBasic))
                                        && !markForDelete;

                        accessButton.setBackground(hasEditPermission ?
                                fragment.context.getDrawable(R.drawable.dropdown_selector) :
                                null);

                        // Roles 2 and 3 get an edit or view icon chosen by isWrite, tinted light
                        // grey when marked for removal and with the group color otherwise. Role 0
                        // sets the owner label. Other roles leave the access button as it was last
                        // bound.
                        switch (userBasic.getRole()) {
                            case 2:
                            case 3: {
                                Drawable accessIcon = context.getDrawable(userBasic.isWrite() ?
                                        R.drawable.ic_share_edit
                                        : R.drawable.ic_visibility_on);

                                if (markForDelete) {
                                    accessButton.setColorFilter(
                                            new PorterDuffColorFilter(Color.LTGRAY,
                                                    PorterDuff.Mode.MULTIPLY));
                                    txtFullName.setTextColor(Color.LTGRAY);
                                    txtCode.setTextColor(Color.LTGRAY);
                                } else {
                                    accessButton.setColorFilter(
                                            new PorterDuffColorFilter(group.getColorInt(),
                                                    PorterDuff.Mode.MULTIPLY));
                                }
                                accessButton.setImageDrawable(accessIcon);
                                accessButton.invalidate();
                                // The listener is cleared in the else case, so a recycled button
                                // never keeps a listener from an earlier row.
                                if (fragment.isAccessEditable(userBasic)
                                        && !markForDelete) {
                                    accessButton.setOnClickListener(
                                            new ShareAccessClickListener(this, position));
                                } else {
                                    accessButton.setOnClickListener(null);
                                }
                            }
                            break;
                            case 0: {
                                txtTitle.setText(fragment.getString(R.string.group_share_is_owner));
                            }
                            break;
                            default:
                                break;
                        }

                        // Remove is hidden with INVISIBLE, which keeps its layout space, for
                        // owners and for users whose access the fragment does not allow editing.
                        // Otherwise it gets a listener carrying the position, the user and action
                        // code 2.
                        if (userBasic.isOwner() || !fragment.isAccessEditable(userBasic)) {
                            removeButton.setVisibility(View.INVISIBLE);
                            removeButton.setOnClickListener(null);

                        } else {
                            removeButton.setVisibility(View.VISIBLE);
                            removeButton.setOnClickListener(
                                    new RemoveShareClickListener(this, position, userBasic, (byte) 2));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return rowView;
            }
            case 0 -> {
                View rowView = convertView;

                try {
                    ColorRangeHolder hld;
                    if (convertView == null || convertView.getTag() == null) {
                        PlanningWeekViews b = PlanningWeekViews.inflate(inflater);
                        rowView = (FrameLayout) b.root;
                        hld = new ColorRangeHolder(b);
                        rowView.setTag(hld);
                    }else {
                        rowView = convertView;
                        hld = (ColorRangeHolder) convertView.getTag();
                    }

                    ((SwipeListView) parent).recycle(rowView, position);

                    // parent must be a SwipeListView for the recycle call above, and extraData a
                    // ColorRangeDialogFragment. A wrong type or null throws inside the try, and
                    // the row is returned without this range's data.
                    androidx.fragment.app.FragmentManager transaction = ((ColorRangeDialogFragment) extraData).getParentFragmentManager();
                    ColorRange colorRange = (ColorRange) items.get(position);

                    if (colorRange != null) {

                        // "0.##" keeps at most two decimals and drops trailing zeros: 2.0 prints
                        // as 2, 2.5 as 2.5 and 3.456 as 3.46. A null bound sets null text, which
                        // shows empty.
                        DecimalFormat df = new DecimalFormat("0.##");
                        PlanningWeekViews b = hld.binding;
                        View v = (View) b.colorView;
                        TypefaceTextView txtUpper = (TypefaceTextView) b.upperText;
                        ImageView imgButton = (ImageView) b.deleteButton;
                        CheckBox checkBox2 = (CheckBox) b.upperCheckBox;
                        CheckBox checkBox = (CheckBox) b.lowerCheckBox;
                        TypefaceTextView textView = (TypefaceTextView) b.lowerText;

                        textView.setText(colorRange.getFromValue() != null ? df.format(colorRange.getFromValue()) : null);
                        txtUpper.setText(colorRange.getToValue() != null ? df.format(colorRange.getToValue()) : null);

                        // Listener codes tell apart the lower bound (0), upper bound (1) and color
                        // swatch (2). Each listener carries the position, the range and the
                        // fragment manager.
                        textView.setOnClickListener(
                                new ColorRangeClickListener(this, position, colorRange, transaction,
                                        (byte) 0));

                        txtUpper.setOnClickListener(new ColorRangeClickListener(this, position, colorRange, transaction,
                                (byte) 1));

                        checkBox.setOnCheckedChangeListener(null);
                        checkBox2.setOnCheckedChangeListener(null);
                        // A null inclusion flag shows as unchecked.
                        checkBox.setChecked(colorRange.getFromIncluded() != null ? colorRange.getFromIncluded() : false);
                        checkBox2.setChecked(colorRange.getToIncluded() != null ? colorRange.getToIncluded() : false);

                        // mutate keeps the tint on this checkbox's own drawable. colorOrFlag must
                        // be an Integer here, or the cast to int fails.
                        Drawable d = checkBox.getBackground().mutate();
                        d.setColorFilter((int) colorOrFlag, PorterDuff.Mode.MULTIPLY);

                        d = checkBox2.getBackground().mutate();
                        d.setColorFilter((int) colorOrFlag, PorterDuff.Mode.MULTIPLY);

                        // The check listener is set only after setChecked; the old one is removed
                        // first, so restoring state on a recycled row fires no listener.
                        checkBox.setOnCheckedChangeListener(
                                new ColorRangeSwitchListener(colorRange, (byte) 0));

                        checkBox2.setOnCheckedChangeListener(
                                new ColorRangeSwitchListener(colorRange, (byte) 1));

                        // The swatch is painted only for a range that has a color; otherwise its
                        // background is left as it was.
                        if (colorRange.getColor() != null) {
                            v.setBackgroundColor(colorRange.getColorInt());
                        }

                        v.setOnClickListener(
                                new ColorRangeClickListener(this, position, colorRange, transaction,
                                        (byte) 2));

                        // The tag is refreshed to this position on every bind, because ClickAction
                        // receives only the adapter and code 10 and has no position of its own.
                        imgButton.setTag(position);

                        imgButton.setColorFilter(
                                new PorterDuffColorFilter(context.getColor(R.color.additio_red),
                                        PorterDuff.Mode.MULTIPLY));

                        imgButton.setOnClickListener(new ClickAction(this, (byte) 10));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return rowView;
            }
            default -> {
                View canvas = convertView;

                try {
                    ValueRangeHolder holder;

                    if (convertView != null && convertView.getTag() != null) {
                        holder = (ValueRangeHolder) convertView.getTag();
                        canvas = convertView;
                    } else {
                        FragmentFileListBinding b = FragmentFileListBinding.inflate(inflater);
                        canvas = (FrameLayout) b.root;
                        // The delete tint is set once at inflation, since it does not vary by row.
                        holder = new ValueRangeHolder(b);
                        ((ImageView) b.deleteButton).setColorFilter(
                                new PorterDuffColorFilter(context.getColor(R.color.additio_red),
                                        PorterDuff.Mode.MULTIPLY));
                        canvas.setTag(holder);
                    }

                    ((SwipeListView) parent).recycle(canvas, position);

                    ValueRange valueRange = (ValueRange) items.get(position);
                    // type picks the editor: 0 is a text field and 1 an icon. Any other value
                    // changes neither the hint nor the visibility of these views.
                    int type = valueRange.getType();

                    FragmentFileListBinding b = holder.binding;
                    View v = (ImageView) b.deleteButton;
                    TypefaceTextView txtUpper = (TypefaceTextView) b.upperText;
                    TypefaceTextView textView = (TypefaceTextView) b.lowerText;
                    CheckBox checkBox2 = (CheckBox) b.upperCheckBox;
                    CheckBox checkBox = (CheckBox) b.lowerCheckBox;
                    ImageView imageView = (ImageView) b.iconImage;
                    TypefaceTextView textInput = (TypefaceTextView) b.valueText;

                    switch (type) {
                        case 0 -> textInput.setHint(R.string.text);
                        case 1 -> textInput.setHint(R.string.mark_type_item_icon);
                    }

                    // The fragment manager taken from extraData is passed to every click listener
                    // below.
                    androidx.fragment.app.FragmentManager transaction = ((BaseDialogFragment) extraData).getParentFragmentManager();

                    DecimalFormat df = new DecimalFormat("0.##");
                    textView.setText(valueRange.getFromValue() != null ? df.format(valueRange.getFromValue()) : null);
                    txtUpper.setText(valueRange.getToValue() != null ? df.format(valueRange.getToValue()) : null);

                    // Listener codes 0 and 1 select the lower and upper bound; code 2, used only
                    // for type 0, selects the text.
                    textView.setOnClickListener(
                            new MarkTypeClickListener(this, position, valueRange, transaction,
                                    (byte) 0));

                    txtUpper.setOnClickListener(
                            new MarkTypeClickListener(this, position, valueRange, transaction,
                                    (byte) 1));

                    checkBox.setOnCheckedChangeListener(null);
                    checkBox2.setOnCheckedChangeListener(null);

                    // A null inclusion flag shows as unchecked. The listeners were detached just
                    // above and are reattached below, so these calls report nothing.
                    checkBox.setChecked(valueRange.getFromIncluded() != null ? valueRange.getFromIncluded() : false);
                    checkBox2.setChecked(valueRange.getToIncluded() != null ? valueRange.getToIncluded() : false);

                    Drawable d = checkBox.getBackground().mutate();
                    d.setColorFilter((int) colorOrFlag, PorterDuff.Mode.MULTIPLY);

                    d = checkBox2.getBackground().mutate();
                    d.setColorFilter((int) colorOrFlag, PorterDuff.Mode.MULTIPLY);

                    // Each checkbox gets its own listener, tagged 0 for the lower bound and 1 for
                    // the upper bound of this range.
                    RangeToggleListener valueRangeCheckListener = new RangeToggleListener(valueRange,
                            (byte) 0);

                    checkBox.setOnCheckedChangeListener(valueRangeCheckListener);

                    checkBox2.setOnCheckedChangeListener(
                            new RangeToggleListener(valueRange, (byte) 1));

                    switch (type) {
                        case 0 -> {
                            imageView.setVisibility(View.GONE);
                            textInput.setVisibility(View.VISIBLE);

                            // A null text is shown as empty, so a recycled row drops the previous
                            // row's text.
                            if (valueRange.getText() != null) {
                                textInput.setText(valueRange.getText());
                            } else {
                                textInput.setText("");
                            }

                            textInput.setOnClickListener(
                                    new MarkTypeClickListener(this, position, valueRange,
                                            transaction, (byte) 2));
                        }
                    }

                    switch (type) {
                        case 1 -> {
                            // An icon range stores a drawable resource name in its text.
                            // getIdentifier looks that name up in the app package and returns 0
                            // when it is absent, so an unknown or empty name falls back to an
                            // empty text field.
                            if (valueRange.getText() != null
                                    && !valueRange.getText().equals("")) {
                                imageView.setVisibility(View.VISIBLE);
                                textInput.setVisibility(View.GONE);

                                int imageID = context.getResources()
                                        .getIdentifier(
                                                valueRange.getText(),
                                                "drawable",
                                                context.getPackageName());

                                if (imageID > 0) {
                                    imageView.setImageDrawable(context.getDrawable(imageID));
                                } else {
                                    textInput.setText("");
                                    textInput.setVisibility(View.VISIBLE);
                                    imageView.setVisibility(View.GONE);
                                }
                            } else {
                                textInput.setText("");
                                textInput.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);
                            }

                            // Both views stay clickable: code 0 covers the empty text fallback and
                            // code 1 the shown icon.
                            textInput.setOnClickListener(
                                    new ValueIconClickListener(this, position, transaction, (byte) 0));

                            imageView.setOnClickListener(
                                    new ValueIconClickListener(this, position, transaction, (byte) 1));

                        }
                    }

                    // The tag carries the position for the listener with code 28, which receives
                    // only the adapter and the code.
                    v.setTag(position);
                    v.setOnClickListener(new ActionClickListener4(this, (byte) 28));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return canvas;
            }
        }
    }

    /**
     * Binds a mark type value row for mode 2. colorOrFlag is read as the MarkType whose
     * hasTextAndIcon decides whether text and icon show together or as alternatives.
     */
    private View bindMarkTypeValueRow(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        Context context = this.context;
        MarkTypeValueHolder holder;

        try {
            if (convertView != null && convertView.getTag() != null) {
                holder = (MarkTypeValueHolder) convertView.getTag();
                rowView = convertView;
            } else { // row not inflated yet
                // Watchers, input type and the delete listener are attached once here, not on each
                // bind, so they learn which row they serve only through the view tags refreshed
                // below.
                CategoryItemBinding b = CategoryItemBinding.inflateMarkTypeValueRow(inflater);
                ImageView imageView = (ImageView) b.deleteButton;
                EditText editText1 = (EditText) b.valueEdit;
                rowView = (FrameLayout) b.root;
                holder = new MarkTypeValueHolder(b);

                EditText editText = (EditText) b.textEdit;
                editText.addTextChangedListener(new RowValueWatcher(this, editText, (byte) 2));

                // The value field accepts signed decimal numbers such as -2.5.
                editText1.setInputType(
                        android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
                                | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);

                editText1.addTextChangedListener(new RowValueWatcher(this, editText1, (byte) 2));

                imageView.setColorFilter(
                        new PorterDuffColorFilter(context.getColor(R.color.additio_red),
                                PorterDuff.Mode.MULTIPLY));

                imageView.setOnClickListener(new MarkValueClickListener(this, (byte) 0));

                rowView.setTag(holder);
            }

            ((SwipeListView) parent).recycle(rowView, position);

            MarkTypeValue markTypeValue = (MarkTypeValue) items.get(position);

            if (markTypeValue != null) {
                MarkTypeValueHolder hld = (MarkTypeValueHolder) holder;
                CategoryItemBinding b = hld.binding;
                EditText editTextValue = (EditText) b.valueEdit;
                TextView textViewIcon = (TextView) b.iconHint;
                FrameLayout frameLayout = (FrameLayout) b.iconFrame;
                EditText editText = (EditText) b.textEdit;
                ImageView imageView = (ImageView) b.iconImage;

                // When the type has both text and icon, both are shown, and the icon frame's click
                // uses code 1.
                if (((MarkType) colorOrFlag).hasTextAndIcon()) {
                    editText.setVisibility(View.VISIBLE);
                    // The tag is set before setText, because setText fires the text watcher
                    // attached at inflation, which then sees this row's position.
                    editText.setTag(position);
                    editText.setText(markTypeValue.getText());
                    frameLayout.setVisibility(View.VISIBLE);
                    frameLayout.setTag(position);
                    frameLayout.setOnClickListener(
                            new MarkValueClickListener(this, (byte) 1));
                    // A null icon is treated like an empty one.
                    if (markTypeValue.getIcon() != null && !markTypeValue.getIcon().isEmpty()) {
                        int imageID = context.getResources().getIdentifier(markTypeValue.getIcon(),
                                "drawable", context.getPackageName());
                        if (imageID > 0) {
                            imageView.setImageDrawable(context.getDrawable(imageID));
                            imageView.setTag(markTypeValue.getIcon());
                            textViewIcon.setVisibility(View.GONE);
                        }
                    } else {
                        textViewIcon.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(null);
                        imageView.setTag("");
                    }
                } else {
                    // Otherwise text and icon are exclusive. If both are set, the icon check runs
                    // second and hides the text field, so the icon wins; its frame click uses code
                    // 2.
                    if (markTypeValue.getText() != null) {
                        editText.setVisibility(View.VISIBLE);
                        editText.setTag(position);
                        frameLayout.setVisibility(View.GONE);
                        editText.setText(markTypeValue.getText());
                    }
                    if (markTypeValue.getIcon() != null) {
                        editText.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.VISIBLE);
                        frameLayout.setTag(position);
                        frameLayout.setOnClickListener(
                                new MarkValueClickListener(this, (byte) 2));
                        // An empty but non-null icon shows the hint instead of an image and tags
                        // the image with an empty name.
                        if (!markTypeValue.getIcon().isEmpty()) {
                            int imageID = context.getResources().getIdentifier(markTypeValue.getIcon(),
                                    "drawable", context.getPackageName());
                            if (imageID > 0) {
                                imageView.setImageDrawable(context.getDrawable(imageID));
                                imageView.setTag(markTypeValue.getIcon());
                                textViewIcon.setVisibility(View.GONE);
                            }
                        } else {
                            textViewIcon.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(null);
                            imageView.setTag("");
                        }
                    }
                }

                // A null value clears the field, so a recycled row never keeps the previous
                // row's number.
                editTextValue.setTag(position);
                // "0.##" shows 3.456 as 3.46 and -2.0 as -2. The tag is set just before, so the
                // value watcher fired by setText sees this position.
                if (markTypeValue.getNumericValue() != null) {
                    DecimalFormat df = new DecimalFormat("0.##");
                    editTextValue.setText(
                            markTypeValue.getNumericValue() != null ? df.format(markTypeValue.getNumericValue()) : null);
                } else {
                    editTextValue.setText(null);
                }

                ImageView imageViewDelete = (ImageView) b.deleteButton;
                // Refreshed on every bind because the delete listener was attached once at
                // inflation and carries no position.
                imageViewDelete.setTag(position);
            }
        } catch (Exception e) {
            // Failures are printed, and the partly bound row is returned.
            e.printStackTrace();
        }
        return rowView;
    }


}
