package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.ValueRange;
import com.melsavik.widget.FloatLabeledEditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The buttons of the conditional value editor (ConditionalValueDialogFragment), by kind: 0 save,
 * 1 close (asks first when something changed), 2 delete (asks first), 3 (the constructor without
 * kind) the folder row, which opens the folder picker of conditional values (folder type 7) and
 * hands its answer to the editor as request 147.
 */
public final class ConditionalValueClickListener extends DebouncedClickListener implements FragmentResultListener {
    public final ConditionalValueDialogFragment owner;
    public final byte kind;

    public ConditionalValueClickListener(ConditionalValueDialogFragment owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public ConditionalValueClickListener(ConditionalValueDialogFragment owner) {
        this(owner, (byte) 3);
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (kind) {
            case 0:
                save();
                return;
            case 1:
                owner.saveAndClose();
                return;
            case 2:
                new AlertDialogBuilder(owner.self, new ConditionalValueDialogListener(owner, (byte) 1))
                        .showQuestion(owner.getString(R.string.alert), owner.getString(R.string.delete_message));
                return;
            default: {
                FragmentManager manager = owner.getParentFragmentManager();
                BaseDialogFragment selector = FolderSelectorFragment.newInstance(owner.folder, 7, null);
                manager.setFragmentResultListener("RequestKeyFolderSelector", owner.self, this);
                selector.showSafely(manager);
            }
        }
    }

    /** The folder picker's answer, handed to the editor as request 147. */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        owner.onActivityResult(147, bundle.getInt("ResultCode"), WindowUtils.toIntent(bundle));
    }

    /**
     * Stores the value under its name and folder with its ranges in list order (ranges removed
     * from the list are deleted), then answers RequestKeyConditionalValue and closes. A value
     * without a name is not stored: the editor says which field is missing.
     */
    private void save() {
        String name = ((FloatLabeledEditText) owner.binding.rootView).getTextString();
        if (name == null || name.trim().isEmpty()) {
            new AlertDialogBuilder(owner.self, null).showTwoLineMessage(owner.getString(R.string.alert),
                    owner.getString(R.string.mark_type_required_fields));
            return;
        }
        DaoSession session = ((AppCommons) owner.requireContext().getApplicationContext()).getDaoSession();
        ConditionalValue value = owner.conditionalValue;
        value.setName(name.trim());
        value.setFolder(owner.folder);
        session.getConditionalValueDao().save(value);

        List<ValueRange> ranges = owner.valueRangeAdapter.valueRanges;
        HashSet<Long> kept = new HashSet<>();
        for (ValueRange range : ranges) {
            if (range.getId() != null) {
                kept.add(range.getId());
            }
        }
        value.resetValueRangeList();
        List<ValueRange> stored = value.getValueRangeList();
        if (stored != null) {
            for (ValueRange old : new ArrayList<>(stored)) {
                if (!kept.contains(old.getId())) {
                    session.getValueRangeDao().delete(old);
                }
            }
        }
        for (int i = 0; i < ranges.size(); i++) {
            ValueRange range = ranges.get(i);
            range.setConditionalValueId(value.getId());
            range.setPosition(i);
            session.getValueRangeDao().save(range);
        }
        value.resetValueRangeList();

        Bundle result = new Bundle();
        result.putSerializable("ConditionalValue", value);
        result.putInt("ResultCode", Activity.RESULT_OK);
        owner.getParentFragmentManager().setFragmentResult("RequestKeyConditionalValue", result);
        owner.dismiss();
    }
}
