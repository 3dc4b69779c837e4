/*
 * Handles checked changes for the settings switches. The first three kinds write the switch's
 * Settings row, carried as the button's tag, through the SettingsDao passed as target. The last
 * kind starts the lock pattern screen for the User passed as target. Kinds 0 and 1 share the
 * fragment's bannerHidden flag: kind 0 writes it and kind 1 only reads it. Every branch copies the
 * new state into the holder's checked field.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.melsavik.activity.MainActivity;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.SeatingPlan;
import com.melsavik.model.Settings;
import com.melsavik.model.SettingsDao;
import com.melsavik.model.User;
import com.bratania.android.lockpattern.LockPatternActivity;

import java.util.ArrayList;
import java.util.Set;
import androidx.fragment.app.Fragment;

/**
 * Shared checked-change listener for the settings switches; {@code kind} selects the branch.
 *
 * <ul>
 *   <li>case 0 — stores the {@link Settings} value, remembers it on the fragment and
 *       hides the banner view when checked.</li>
 *   <li>case 1 — stores the {@link Settings} value and updates the banner view from the
 *       fragment's remembered state.</li>
 *   <li>case 2 — stores the {@link Settings} value; when unchecked, clears the stored
 *       sets of every group and seating plan via {@link ColorUtils}.</li>
 *   <li>default — opens the {@link LockPatternActivity} to compare the user's pattern when
 *       unchecked and a pattern exists, otherwise to create one.</li>
 * </ul>
 */
public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final byte kind;
    public final SettingsFragment fragment;
    public final SettingsItem2 holder;
    public final Object target;

    public SettingsToggleListener(SettingsFragment fragment, SettingsItem2 holder, Object target, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                // The button's tag must be the Settings row for this switch, or the cast fails.
                Settings setting = (Settings) buttonView.getTag();
                setting.setValue(isChecked ? "true" : "false");
                this.holder.checked = isChecked;
                // The new state is stored on the fragment before it drives the banner's
                // visibility, so a later kind 1 change can read it.
                Boolean isHidden = this.fragment.bannerHidden = isChecked;

                this.fragment.bannerHelper.setVisibility(isHidden ? View.GONE : View.VISIBLE);
                ((SettingsDao) this.target).update(setting);
                return;
            }
            case 1: {
                Settings setting = (Settings) buttonView.getTag();
                setting.setValue(isChecked ? "true" : "false");
                this.holder.checked = isChecked;

                // This uses the remembered bannerHidden flag, not this switch's own state, so the
                // banner stays as kind 0 last left it.
                this.fragment.bannerHelper.setVisibility(this.fragment.bannerHidden ? View.GONE : View.VISIBLE);
                ((SettingsDao) this.target).update(setting);
                return;
            }
            case 2: {
                Context context = this.fragment.context;
                Settings setting = (Settings) buttonView.getTag();
                setting.setValue(isChecked ? "true" : "false");
                this.holder.checked = isChecked;
                ((SettingsDao) this.target).update(setting);
                // Turning the option on only stores the setting; the stored sets are cleared only
                // when it is turned off.
                if (isChecked) {
                    return;
                }

                DaoSession session = ((AppCommons) context.getApplicationContext()).getDaoSession();

                //Grupos
                ArrayList<Group> groupArrayList = Group.queryGroups(session, false, null, true, true);
                for (Group group : groupArrayList) {
                    if (group != null) {
                        String groupGuid = group.getGuid();
                        // Load, clear and save back: the set is written back under the group's
                        // guid even when it was null or already empty.
                        Set colorSet = ColorUtils.loadPickedGuids(context, groupGuid);

                        if (colorSet != null && !colorSet.isEmpty()) {
                            colorSet.clear();
                        }

                        ColorUtils.savePickedGuids(context, colorSet, groupGuid);
                    }
                }

                //Estruturas
                ArrayList<SeatingPlan> seatingPlanArrayList = new ArrayList<>(session.getSeatingPlanDao().queryBuilder().list());
                for (SeatingPlan seatingPlan : seatingPlanArrayList) {
                    if (seatingPlan != null) {
                        String seatingPlanGuid = seatingPlan.getGuid();
                        Set colorSet = ColorUtils.loadPickedGuids(context, seatingPlanGuid);

                        if (colorSet != null && !colorSet.isEmpty()) {
                            colorSet.clear();
                        }

                        ColorUtils.savePickedGuids(context, colorSet, seatingPlanGuid);
                    }
                }
                return;
            }
            default: {
                User user = (User) this.target;
                Fragment fragmentState = this.fragment.self;
                ((MainActivity) fragmentState.getActivity()).activity.skipLockPattern = Boolean.TRUE;

                this.holder.checked = isChecked;
                Intent intent;
                // Checking the switch, having no user, or having no stored pattern all open the
                // create screen with request code 39. Only unchecking with an existing pattern
                // opens the compare screen with code 40. The result returns to this fragment under
                // that code.
                if (isChecked || user == null || user.getUnlockPattern() == null) {
                    intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, this.fragment.context.getApplicationContext(), LockPatternActivity.class);
                    fragmentState.startActivityForResult(intent, 39);
                    return;
                }
                intent = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, this.fragment.context.getApplicationContext(), LockPatternActivity.class);
                // The stored pattern string is passed as a char array for the compare screen to
                // check against.
                intent.putExtra(LockPatternActivity.EXTRA_PATTERN, user.getUnlockPattern().toCharArray());
                fragmentState.startActivityForResult(intent, 40);
                return;
            }
        }
    }
}
