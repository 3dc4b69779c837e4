package com.melsavik.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.MarkType;

import java.util.ArrayList;

/**
 * Fills the calculations tab of MarkTypeListDialog (optionSelected 2): the calculation mark types a column can take
 * (a formula, highest, lowest, latest, median, mode, first, count), not stored, with the ids ColumnConfigDialog
 * gives them above the largest stored id. They go to filteredRubrics, where FolderClickHandler 19 and the search
 * (TextChangeHandler) look option 2 up; each row picks its mark type like the mark types tab.
 */
public final class CalculationsLoader extends AbstractAndroidBackend {
    public final MarkTypeListDialog fragment;
    public ArrayList<MarkType> calculations;

    public CalculationsLoader(MarkTypeListDialog fragment) {
        super((byte) 0);
        this.fragment = fragment;
    }

    @Override
    public final void start() {
        android.content.Context context = fragment.appContext;
        long lastId = MarkType.getMaxId(((AppCommons) context.getApplicationContext()).getDaoSession().getMarkTypeDao());
        calculations = new ArrayList<>();
        calculations.add(MarkType.createCalculated(context, 0, lastId + 1L));
        calculations.add(MarkType.createHighest(context, 1, lastId + 8L));
        calculations.add(MarkType.createLowest(context, 2, lastId + 9L));
        calculations.add(MarkType.createLatest(context, 3, lastId + 10L));
        MarkType median = MarkType.createMedian(4, lastId + 11L);
        median.setName(context.getString(R.string.mark_type_calculation_median));
        calculations.add(median);
        MarkType mode = MarkType.createMode(5, lastId + 12L);
        mode.setName(context.getString(R.string.mark_type_calculation_mode));
        calculations.add(mode);
        calculations.add(MarkType.createFirst(context, 6, lastId + 13L));
        calculations.add(MarkType.createCount(context, 7, lastId + 14L));
    }

    @Override
    public final void onStart() {
        MarkTypeListDialog fragment = this.fragment;
        fragment.allItems.clear();
        fragment.rubrics.clear();
        fragment.calculations.clear();
        fragment.itemsById.clear();
        fragment.filteredRubrics = new ArrayList<>(calculations);
        for (MarkType markType : calculations) {
            MarkTypeItem item = MarkTypeItem.fromMarkType(markType);
            TreeNode node = new TreeNode(1, item);
            node.onSave = new FolderClickHandler(fragment, item, (byte) 19, false);
            fragment.allItems.add(node);
        }
        fragment.adapter = new ContactGroupsAdapter(fragment.allItems, fragment.itemsById, fragment.self);
        fragment.adapter.tintColor = fragment.group.getColor();
        fragment.adapter.markType = fragment.markType;
        fragment.adapter.rubric = fragment.rubric;
        ((RecyclerView) fragment.binding.recyclerView).setAdapter(fragment.adapter);
    }
}
