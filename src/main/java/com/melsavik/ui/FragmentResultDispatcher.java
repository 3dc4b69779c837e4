package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.melsavik.dto.SerializableContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment-result listener shared by several screens; kind picks the screen and how owner is cast.
 * 4: the AI planning form (AiGeneratePlanningFragment) receives the items picked in AiSelectItemsDialog
 * (AiSelectClickListener: ResultType 0 key skills, 1 specific skills, 2 standards, ResultSelectedItems)
 * and shows them as chips under their selector. Kind 20 (the student's Edvoice send result) is not
 * written yet.
 */
public final class FragmentResultDispatcher implements FragmentResultListener {
    public final Object owner;
    public final byte kind;

    public FragmentResultDispatcher(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        switch (this.kind) {
            case 4: {
                AiGeneratePlanningFragment fragment = (AiGeneratePlanningFragment) this.owner;
                if (result.getInt("ResultCode") != -1) {
                    return;
                }
                SerializableContainer container = (SerializableContainer) result.getSerializable("ResultSelectedItems");
                List items = container != null ? new ArrayList(container.getItems()) : new ArrayList();
                AiPlanningBinding binding = fragment.binding;
                switch (result.getInt("ResultType")) {
                    case 0:
                        fragment.initialItemsType0 = items;
                        fragment.renderChips(binding.flKeySkillsChips, binding.tvHintKeySkills, items);
                        break;
                    case 1:
                        fragment.initialItemsType1 = items;
                        fragment.renderChips(binding.flSpecificSkillsChips, binding.tvHintSpecificSkills, items);
                        break;
                    case 2:
                        fragment.initialItemsType2 = items;
                        fragment.renderChips(binding.flEvaluationCriteriaChips, binding.tvHintEvaluationCriteria, items);
                        break;
                    default:
                        break;
                }
                return;
            }
            default:
                return;
        }
    }
}
