package com.melsavik.ui;

import android.content.ClipData;
import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.R;
import com.melsavik.grid.GridColumnValueView;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;

/**
 * The Magic Box: a floating panel over the group's grid (ActionRunnable3 opens and closes it from
 * the group's action bar; StateHolder keeps the one panel). It holds a value prepared with the
 * group's mark type or a rubric: a tap on its cell opens the value's editor (GestureListener 2), a
 * double tap its menu (MagicBoxContextMenuListener), a long press drags the value onto a grid cell
 * (StateHolder.applyColumnValue). The panel is dragged around by DragTouchListener; expanded, it
 * also shows MagicBoxFragment2 (the editors' results land there).
 */
public final class SlidingLayout extends LinearLayout {
    /** Suffix of the panel fragment's tag. */
    public static String tagSuffix = "";

    public static final int MODE_COLLAPSED = 0;
    public static final int MODE_EXPANDED = 1;

    public FragmentManager fragmentStore;
    public Object appData;
    public CallbackAdapter callback;
    public ViewGroup container;
    public DragTouchListener touchListener;
    public MagicBoxFragment2 fragment;
    public boolean attached;
    public boolean dismissed;
    public int mode = MODE_EXPANDED;

    public Group group;
    public MarkType markType;
    public Rubric rubric;
    public MagicBoxColumnValue columnValue = new MagicBoxColumnValue();
    /** Taps open the editor only while the panel shows a group. */
    public boolean tapEnabled;

    /** The cell that shows the value. */
    public final GridColumnValueView valueView;
    private final FrameLayout fragmentContainer;
    private float restoredX = -1;
    private float restoredY = -1;

    public SlidingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.layout_round_contextmenu);
        valueView = new GridColumnValueView(context);
        int size = (int) getResources().getDimension(R.dimen.icon_cell_size);
        addView(valueView, new LayoutParams(size, size));
        GestureDetector detector = new GestureDetector(context, new GestureListener(this, (byte) 2));
        valueView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        valueView.setOnCreateContextMenuListener(new MagicBoxContextMenuListener(this, (byte) 1));
        valueView.setOnLongClickListener(v -> startValueDrag());
        fragmentContainer = new FrameLayout(context);
        fragmentContainer.setId(R.id.fragment);
        addView(fragmentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private boolean startValueDrag() {
        if (group == null || (markType == null && rubric == null)) {
            return false;
        }
        ClipData data = ClipData.newPlainText("MagicBoxColumnValue", "");
        return valueView.startDragAndDrop(data, new View.DragShadowBuilder(valueView), columnValue, 0);
    }

    /** Shows the mode: expanded with the panel fragment, collapsed to the value cell. */
    public void applyMode(int mode, Boolean animate) {
        this.mode = mode;
        fragmentContainer.setVisibility(mode == MODE_EXPANDED ? VISIBLE : GONE);
        if (Boolean.TRUE.equals(animate)) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    public boolean isExpanded() {
        return mode == MODE_EXPANDED;
    }

    public void collapse() {
        applyMode(MODE_COLLAPSED, Boolean.FALSE);
    }

    /** Back to where the panel was last dropped (or its start position). */
    public void resetScroll() {
        if (restoredX >= 0) {
            setX(restoredX);
            setY(restoredY);
        }
    }

    /** Kept inside its container where the drag ended; that place is remembered. */
    public void onDragFinished() {
        ViewGroup parent = container != null ? container : (ViewGroup) getParent();
        if (parent != null) {
            setX(Math.max(0, Math.min(getX(), parent.getWidth() - getWidth())));
            setY(Math.max(0, Math.min(getY(), parent.getHeight() - getHeight())));
        }
        restoredX = getX();
        restoredY = getY();
    }

    /**
     * Shows the box for a group. Another group starts from its default mark type and an empty
     * value; the same group keeps what was prepared.
     */
    public void showGroup(Group group) {
        boolean sameGroup = this.group != null && group != null && this.group.getId() != null
                && this.group.getId().equals(group.getId());
        this.group = group;
        tapEnabled = group != null;
        setVisibility(VISIBLE);
        if (!sameGroup) {
            rubric = null;
            setMarkType(group != null ? group.getAttendanceMarkType() : null);
        } else {
            refresh();
        }
    }

    /** Removes the panel and its fragment; the holder forgets it. */
    public void close() {
        if (fragment != null && fragmentStore != null && fragment.isAdded() && !fragmentStore.isStateSaved()) {
            fragmentStore.beginTransaction().remove(fragment).commit();
        }
        attached = false;
        ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        StateHolder holder = StateHolder.getInstance();
        if (holder.owner == this) {
            holder.owner = null;
        }
    }

    public MarkType getMarkType() {
        return markType;
    }

    /** A mark type replaces the rubric; the value starts empty with that mark type. */
    public void setMarkType(MarkType markType) {
        this.markType = markType;
        if (markType != null) {
            rubric = null;
        }
        clearValue();
        refresh();
    }

    public Rubric getRubric() {
        return rubric;
    }

    /** A rubric replaces the mark type; the value starts empty. */
    public void setRubric(Rubric rubric) {
        this.rubric = rubric;
        if (rubric != null) {
            markType = null;
        }
        clearValue();
        refresh();
    }

    public MagicBoxColumnValue getColumnValue() {
        return columnValue;
    }

    /** An empty value of the current mark type. */
    public void clearValue() {
        columnValue = new MagicBoxColumnValue(markType != null ? markType.getId() : null);
    }

    /** The editors' answer becomes the box's value; reset only redraws it. */
    public void updateValue(MagicBoxColumnValue value, boolean reset) {
        if (value != null) {
            columnValue = value;
        }
        if (!reset) {
            refresh();
        }
    }

    /** Draws the value: its text (or number), comment mark and icon. */
    public void refresh() {
        MagicBoxColumnValue value = columnValue;
        String text = value.getTextValue() != null ? value.getTextValue() : value.getValue();
        if (text == null && value.getNumericValue() != null) {
            text = new java.text.DecimalFormat("0.##").format(value.getNumericValue());
        }
        valueView.setText(text != null ? text : "");
        valueView.setComment(value.getComment() != null && !value.getComment().isEmpty());
        valueView.invalidate();
    }
}
