package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavik.additio.R;

import java.util.ArrayList;

/**
 * The student rows of the import and selection lists. Four uses:
 * (context, rows, layout, enabled): checkable StudentSelection rows in the given row layout (group import,
 * contact students with and without e-mail, work group students; rows are disabled when enabled is false);
 * (context, items, holder): the rows of a structure import with a delete button (ActionClickListener4 kind 21
 * removes the row whose position the button's tag holds; holder is the import task's callback);
 * (context, activity, rows, callback): the typed-in rows of the quick student import, a name and a surname
 * field each (the callback's target is the StudentImportDialogFragment; selectedPosition focuses a row once);
 * (context, rows): the checkable students of a note.
 */
public final class StudentAdapter extends BaseListAdapter {
    public final ArrayList items;
    public final int layout;
    public final boolean enabled;
    public final Activity activity;
    public final Object callback;
    public final Object holder;
    public int selectedPosition = -1;

    public StudentAdapter(Context context, ArrayList rows, int layout, Boolean enabled) {
        super(context);
        this.items = rows;
        this.layout = layout;
        this.enabled = enabled.booleanValue();
        this.activity = null;
        this.callback = null;
        this.holder = null;
    }

    public StudentAdapter(Context context, ArrayList items, Object holder) {
        super(context);
        this.items = items;
        this.layout = 0;
        this.enabled = true;
        this.activity = null;
        this.callback = null;
        this.holder = holder;
    }

    public StudentAdapter(Context context, Activity activity, ArrayList rows, Object callback) {
        super(context);
        this.items = rows;
        this.layout = 0;
        this.enabled = true;
        this.activity = activity;
        this.callback = callback;
        this.holder = null;
    }

    public StudentAdapter(Context context, ArrayList rows) {
        this(context, rows, android.R.layout.simple_list_item_multiple_choice, Boolean.TRUE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        Object item = items.get(position);
        if (item instanceof StudentSelection && ((StudentSelection) item).id != null) {
            return ((StudentSelection) item).id.longValue();
        }
        return position;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return enabled;
    }

    @Override
    public final boolean isEnabled(int position) {
        return enabled;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (callback != null) {
            return getEntryView(position, parent);
        }
        if (holder != null) {
            return getRemovableView(position, convertView, parent);
        }
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        Object item = items.get(position);
        TextView text = (TextView) row.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(displayName(item));
        }
        if (row instanceof Checkable && item instanceof StudentSelection) {
            ((Checkable) row).setChecked(((StudentSelection) item).selected);
        }
        // Rows with a check box show the selection there; a disabled row hides it, so it cannot be toggled.
        CheckBox checkBox = (CheckBox) row.findViewById(R.id.cb_selected);
        if (checkBox != null && item instanceof StudentSelection) {
            checkBox.setChecked(((StudentSelection) item).selected);
            checkBox.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
        row.setTag(new StudentViewHolder(checkBox, item instanceof StudentSelection ? ((StudentSelection) item).id : null));
        row.setEnabled(enabled);
        row.setAlpha(enabled ? 1f : 0.5f);
        return row;
    }

    /** A structure import row: the item's text and the delete button. */
    private View getRemovableView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView text;
        ImageView delete;
        if (convertView instanceof LinearLayout && convertView.getTag() == this) {
            row = (LinearLayout) convertView;
            text = (TextView) row.getChildAt(0);
            delete = (ImageView) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setTag(this);
            int padding = dp(8);
            row.setPadding(padding, padding, padding, padding);
            text = new TextView(context);
            text.setTextColor(context.getColor(R.color.additio_new_black));
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            delete = new ImageView(context);
            delete.setImageResource(android.R.drawable.ic_menu_delete);
            delete.setContentDescription(context.getString(R.string.delete));
            delete.setOnClickListener(new ActionClickListener4(this, (byte) 21));
            row.addView(delete, new LinearLayout.LayoutParams(dp(40), dp(40)));
        }
        text.setText(displayName(items.get(position)));
        delete.setTag(Integer.valueOf(position));
        return row;
    }

    /** A typed-in row of the quick import: name and surname, Next moves on (NameFieldEditorActionListener). */
    private View getEntryView(int position, ViewGroup parent) {
        StudentSelection model = (StudentSelection) items.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        EditText name = newField(R.string.student_name, "name", model.firstName);
        EditText surname = newField(R.string.student_surname, "surname", model.lastName);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(surname, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ListBinding binding = new ListBinding(null, name, null, null, null);
        binding.surnameEdit = surname;
        DelegateHolder rowHolder = new DelegateHolder(binding);
        NameFieldEditorActionListener editorListener = new NameFieldEditorActionListener(this, model, rowHolder, position);
        FocusListener focusListener = new FocusListener(model, rowHolder);
        name.setOnEditorActionListener(editorListener);
        surname.setOnEditorActionListener(editorListener);
        name.setOnFocusChangeListener(focusListener);
        surname.setOnFocusChangeListener(focusListener);
        row.setTag(rowHolder);
        if (position == selectedPosition) {
            // The row added last takes the focus once.
            selectedPosition = -1;
            name.requestFocus();
        }
        return row;
    }

    private EditText newField(int hint, String tag, String value) {
        EditText field = new EditText(activity != null ? activity : context);
        field.setHint(hint);
        field.setTag(tag);
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        field.setText(value != null ? value : "");
        return field;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private static String displayName(Object item) {
        if (item instanceof StudentSelection) {
            StudentSelection row = (StudentSelection) item;
            String first = row.firstName != null ? row.firstName : "";
            String last = row.lastName != null ? row.lastName : "";
            return (first + " " + last).trim();
        }
        return String.valueOf(item);
    }
}
