package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.widget.planning.PlanningListView;

/**
 * Work posted to run once a view has been laid out; the kind names the screen and value is its number:
 * 0 the AI planning form's methodology drop-down takes its anchor's width less the offset on each side;
 * 2 the mark type picker's list shows the row at value; 3 the planning list puts the row at value at the
 * top; 4 the pasted planning section (after the one at value) takes the focus; 5 the quick student import
 * moves from row value to the next row's name field; 6 the subscription payment dialog closes once the
 * server has recorded plan value.
 */
public final class AnchorOffsetRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final byte kind;

    public AnchorOffsetRunnable(Object target, int value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AiPlanningBinding binding = ((AiGeneratePlanningFragment) target).binding;
                binding.selectorMethodology.setDropDownWidth(binding.underlineMethodology.getWidth() - value * 2);
                return;
            }
            case 2:
                ((ListView) ((MarkTypePickerDialog) target).binding.dependencies).setSelection(value);
                return;
            case 3: {
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) ((PlanningListView) target).binding.recyclerView).getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(value, 0);
                }
                return;
            }
            case 4: {
                PlanningItemView plannings = (PlanningItemView) target;
                View section = plannings.binding.llPlanningSections.getChildAt(value + 1);
                if (section instanceof PlanningSectionView) {
                    EditText input = (EditText) ((PlanningSectionView) section).binding.input;
                    input.requestFocus();
                    input.setSelection(input.getText().length());
                }
                return;
            }
            case 5: {
                StudentImportDialogFragment fragment = (StudentImportDialogFragment) ((StandardGroupMapper) target).delegate;
                ListView list = (ListView) fragment.binding.studentList;
                int next = value + 1;
                list.setSelection(next);
                View row = list.getChildAt(next - list.getFirstVisiblePosition());
                if (row != null && row.getTag() instanceof DelegateHolder) {
                    DelegateHolder holder = (DelegateHolder) row.getTag();
                    holder.delegate.nameEdit.requestFocus();
                    holder.delegate.nameEdit.post(new UiTask(holder, (byte) 11));
                }
                return;
            }
            case 6: {
                SubscriptionPaymentDialog dialog = (SubscriptionPaymentDialog) target;
                dialog.trackSubscriptionEnd();
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                }
                return;
            }
            default:
                throw new IllegalStateException("AnchorOffsetRunnable kind " + kind);
        }
    }
}
