package com.melsavik.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.List;

/**
 * The rows of the skill and standard pickers (list_item_standard_skill_default through
 * AttachmentBinding.createStandardSkillHolder): a check box, the chip's code and description, its
 * colour strip and, where weights are shown, the weight of a selected chip. The check box carries
 * the chip's id as its tag (the pickers' CheckedChangeListener kinds read it); the row carries its
 * ViewHolder (position), which the row click listeners (SkillClickListener) read. A
 * SkillHeaderItem of kind 1 is a section title row without check box.
 */
public final class SkillListAdapter extends BaseListAdapter {
    /** The chips shown, shared with the picker that fills it. */
    public final List items;
    /** Shows the weight of the selected chips (the column and rubric row pickers). */
    public final boolean showWeight;
    /** Nothing can be changed: check boxes and weights are disabled. */
    public final boolean readOnly;
    /** The row layout; 0, the only one, is list_item_standard_skill_default. */
    public final int rowType;
    /** The picker's colour (group colour, app red or the AI colour) for the strips without one. */
    public int color;
    /** The AI picker's rows: round check boxes like its select-all box. */
    public boolean selectable;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public View.OnClickListener clickListener;

    /** The row's views and its position in items. */
    public static final class ViewHolder {
        public final AttachmentBinding views;
        public int position;
        public ChipItem item;

        ViewHolder(AttachmentBinding views) {
            this.views = views;
        }
    }

    public SkillListAdapter(Context context, List items, boolean showWeight) {
        this(context, items, showWeight, false, 0);
    }

    /** The column picker (StandardSkillDialog): weights shown, locked when readOnly. */
    public SkillListAdapter(Context context, List items, boolean readOnly, int rowType) {
        this(context, items, true, readOnly, rowType);
    }

    private SkillListAdapter(Context context, List items, boolean showWeight, boolean readOnly, int rowType) {
        super(context);
        this.items = items;
        this.showWeight = showWeight;
        this.readOnly = readOnly;
        this.rowType = rowType;
        this.color = context.getColor(R.color.additio_red);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = ((ChipItem) items.get(position)).id;
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            AttachmentBinding views = AttachmentBinding.createStandardSkillHolder(LayoutInflater.from(context));
            holder = new ViewHolder(views);
            convertView = (View) views.context;
            convertView.setTag(holder);
            ((EditText) views.documentBody).addTextChangedListener(new WeightWatcher(holder));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChipItem item = (ChipItem) items.get(position);
        holder.position = position;
        holder.item = item;

        CheckBox checkBox = (CheckBox) holder.views.daoSession;
        EditText weight = (EditText) holder.views.documentBody;
        LinearLayout weightLayout = (LinearLayout) holder.views.styleList;
        RelativeLayout sharedLayout = (RelativeLayout) holder.views.groupSection;
        TypefaceTextView description = (TypefaceTextView) holder.views.attendanceSection;
        TypefaceTextView title = (TypefaceTextView) holder.views.markSection;
        View colorView = (View) holder.views.annotationSection;

        sharedLayout.setVisibility(View.GONE);
        title.setText(item.code);

        // A section title row: only its text.
        if (item instanceof SkillHeaderItem && ((SkillHeaderItem) item).kind == 1) {
            checkBox.setVisibility(View.GONE);
            weightLayout.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            colorView.setVisibility(View.INVISIBLE);
            title.setTextColor(color);
            convertView.setOnClickListener(null);
            return convertView;
        }

        String text = item.description != null ? item.description : item.title;
        description.setText(text);
        description.setVisibility(text != null ? View.VISIBLE : View.GONE);
        colorView.setVisibility(View.VISIBLE);
        colorView.setBackgroundColor(item.color != null ? item.color : color);

        boolean selected = Boolean.TRUE.equals(item.selected);
        checkBox.setVisibility(View.VISIBLE);
        // The listener is set again after the state, so binding a row does not report a change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setTag(item.id);
        checkBox.setChecked(selected);
        checkBox.setEnabled(!readOnly);
        if (selectable) {
            checkBox.setBackgroundResource(R.drawable.check_box_rounded);
        }
        checkBox.setOnCheckedChangeListener(checkedChangeListener);

        weightLayout.setVisibility(showWeight && selected ? View.VISIBLE : View.GONE);
        if (!weight.getText().toString().equals(item.value)) {
            weight.setText(item.value);
        }
        weight.setEnabled(!readOnly);

        convertView.setOnClickListener(readOnly ? null : clickListener);
        return convertView;
    }

    /** Keeps the weight typed in a row in the row's current chip. */
    static final class WeightWatcher implements TextWatcher {
        final ViewHolder holder;

        WeightWatcher(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (holder.item != null && s.length() > 0) {
                holder.item.setValue(s.toString());
            }
        }
    }
}
