package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.melsavik.model.RubricRowStandard;
import com.melsavik.model.RubricRowStandardDao;
import com.melsavik.model.Standard;
import com.melsavik.widget.AdditioSeekBar;

import java.util.List;

/**
 * One callback object for several screens; the kind picks what it does and what target is.
 * Written kinds: 19 the column width slider of RubricDialogFragment (shows the width, the slider
 * position plus 160); 20 and 21 the results of a rubric value / column edit (RubricEditFragment,
 * "RequestKeyRubricGridValue"), handed to the rubric grid as requests 84 / 82; 22 a standard of a
 * rubric row's standards picker as a chip (RubricStandardsLoader, through its StandardGroupMapper 8),
 * selected with its weight when the row already links it; 24 the rubric row's standards picker
 * result ("RequestKeyStandardSkillRubricRow"), handed to the row editor as request 151. Kinds whose
 * callers give no body to read (9 event result of the planning week, 11 planning cards, 28 seating
 * plan rows) throw, naming the kind.
 */
public final class CallbackHolder implements FragmentResultListener, ValueMapper3, AdditioSeekBar.OnSeekChangeListener {
    public final Object target;
    public final byte kind;

    public CallbackHolder(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSeekChanged(int progress) {
        switch (kind) {
            case 19:
                ((RubricDialogFragment) target).binding.tvColumnWidthValue.setText(String.format("%d", progress + 160));
                return;
            default:
                throw new IllegalStateException("CallbackHolder kind " + kind + " is not a slider listener");
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        switch (kind) {
            case 20:
                ((RubricClickHandler) target).fragment.onActivityResult(84, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            case 21:
                ((RubricClickHandler) target).fragment.onActivityResult(82, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            case 24:
                ((RubricRowClickListener) target).fragment.onActivityResult(151, bundle.getInt("ResultCode"), BundleUtils.toIntent(bundle));
                return;
            default:
                throw new IllegalStateException("CallbackHolder kind " + kind + " is not written");
        }
    }

    @Override
    public ChipItem map(Object object) {
        if (kind != 22) {
            throw new IllegalStateException("CallbackHolder kind " + kind + " is not a chip mapper");
        }
        Standard standard = (Standard) object;
        ChipItem chipItem = new ChipItem();
        chipItem.id = standard.getId();
        chipItem.code = standard.getCode();
        chipItem.description = standard.getDescription();
        // Standards have no colour.
        chipItem.color = null;
        chipItem.groupName = standard.getStandardGroup() != null ? standard.getStandardGroup().getName() : null;
        RubricStandardsLoader loader = (RubricStandardsLoader) ((StandardGroupMapper) target).delegate;
        List links = loader.rubricRowStandardDao.queryBuilder()
                .where(RubricRowStandardDao.Properties.RubricRowId.eq(loader.rubricRow.getId()),
                        RubricRowStandardDao.Properties.StandardId.eq(standard.getId()))
                .build().list();
        RubricRowStandard link = links.isEmpty() ? null : (RubricRowStandard) links.get(0);
        if (link != null) {
            chipItem.setValue(link.getWeight());
            chipItem.selected = Boolean.TRUE;
        } else {
            chipItem.selected = Boolean.FALSE;
            chipItem.setValue("1");
        }
        // A copy of each selected chip is the loader's starting selection.
        ChipItem copy = ChipItem.copy(chipItem);
        if (copy.selected) {
            loader.pendingItems.add(copy);
        }
        return chipItem;
    }
}
