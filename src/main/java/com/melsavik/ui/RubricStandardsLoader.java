/*
 * Loads standard groups for a rubric row in three steps. onPrepareTask takes the DAOs from the
 * application's DaoSession, start queries and maps the groups, and onStart hands the selection to
 * the host's PlanningFragment only if start raised no exception. start depends on the DAOs being
 * set first.
 */
package com.melsavik.ui;

import android.content.Context;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricRowStandardDao;
import com.melsavik.model.StandardGroupDao;

import de.greenrobot.dao.query.Query;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RubricStandardsLoader extends AbstractAndroidBackend {
    public final Context context;
    public final StandardGroupMapper host;
    public final RubricRow rubricRow;
    public final ArrayList loadedItems = new ArrayList<>();
    public final ArrayList pendingItems = new ArrayList<>();
    public Boolean success = true;

    public RubricRowStandardDao rubricRowStandardDao;
    public StandardGroupDao standardGroupDao;

    public RubricStandardsLoader(Context context, StandardGroupMapper host, RubricRow rubricRow) {
        super((byte) 0);
        this.context = context;
        this.host = host;
        this.rubricRow = rubricRow;
    }

    @Override
    public void onPrepareTask() {
        // The application context must be an AppCommons, or this cast throws.
        AppCommons appCommons = (AppCommons) new WeakReference<>(context).get().getApplicationContext();
        DaoSession daoSession = appCommons.getDaoSession();
        standardGroupDao = daoSession.getStandardGroupDao();
        rubricRowStandardDao = daoSession.getRubricRowStandardDao();
    }

    @Override
    public void start() {
        try {
            ArrayList standardGroupList = queryStandardGroups();

            // The mapper holds this loader and uses type 8.
            StandardGroupMapper mapper = new StandardGroupMapper(this, (byte) 8);
            ArrayList mappedItems = new ArrayList<>();
            int size = standardGroupList.size();
            for (int index = 0; index < size; index++) {
                mappedItems.add(mapper.toStandardGroupItem(standardGroupList.get(index)));
            }
            // Items are added only after every group has mapped, so a failure partway through
            // leaves loadedItems unchanged.
            loadedItems.addAll(mappedItems);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null DAO when onPrepareTask has not run, sets success to
            // false so onStart leaves the fragment untouched.
            success = false;
        }
    }
    @Override
    public void onStart() {
        if(success){

            // The host's delegate must be a PlanningFragment, or this cast throws.
            PlanningFragment planningFragment = (PlanningFragment) host.delegate;

            planningFragment.selectedTags.addAll(pendingItems);
            // Guava's transform gives a lazy view, and addAll copies the transformed elements at
            // this moment.
            planningFragment.originalTags.addAll(com.google.common.collect.Collections2.transform(pendingItems, new ColumnComparator((byte) 27)));

            // The flag is set only after both tag lists are filled, and the selection buttons are
            // enabled after that.
            planningFragment.skillsLoaded = true;
            planningFragment.enableSelectionButtons();
        }
    }

    public final ArrayList queryStandardGroups()  {
        // The query keeps only groups with role 0, ordered by position and then by guid to break
        // ties.
        Query standardGroupQuery = standardGroupDao.queryBuilder().where(
                StandardGroupDao.Properties.Role.eq(0)
        ).orderAsc(
                StandardGroupDao.Properties.Position,
                StandardGroupDao.Properties.Guid
        ).build();
        return new ArrayList<>(standardGroupQuery.list());
    }

}
