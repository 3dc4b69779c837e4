/*
 * A share dialog for rubrics that supplies BaseShareFragment with its strings, items, data source
 * and share target. The items come from the rubric DAO reached through the application's DAO
 * session.
 */
package com.melsavik.ui;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Rubric;

import java.util.ArrayList;
import java.util.List;

public class ShareRubricsDialog extends BaseShareFragment<Rubric> {

    @Override
    public final String getWarningText() {
        return getString(R.string.share_rubrics);
    }

    @Override
    public final List getItems() {
        ArrayList<Rubric> data = new ArrayList<>();
        Rubric rubric = new Rubric();
        // All rubrics are loaded, and only those whose deleted value is 0 are offered for sharing.
        List<Rubric> rubricList = ((AppCommons) getContext().getApplicationContext()).getDaoSession().getRubricDao().loadAll();
        for (Rubric r : rubricList) {
            if (r.getDeleted().intValue() == 0) {
                data.add(r);
            }
        }
        return data;
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.share_rubrics_error);
    }

    @Override
    public final MultiCallback getDataSource() {
        // The (byte) 1 argument is passed to MultiCallback as it is.
        return new MultiCallback(this, (byte) 1);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.share_rubrics_select);
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.share_rubrics_with_school);
    }

    @Override
    public final ShareTarget getShareTarget() {
        // This target tells the base fragment which kind of content is being shared.
        return ShareTarget.RUBRICS;
    }
}
