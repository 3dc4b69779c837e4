/*
 * Loads skill groups for a rubric row in three steps. onPrepareTask fetches the SkillGroup and
 * RubricRowSkill DAOs from the app's DaoSession. start queries skill groups, maps each through
 * ItemMapper into skills, and records failure in loadSucceeded. onStart hands loadedItems to the
 * listener only when loading succeeded.
 */
package com.melsavik.ui;

import android.content.Context;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricRowSkillDao;
import com.melsavik.model.SkillGroupDao;

import de.greenrobot.dao.query.Query;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RubricSkillLoader extends AbstractAndroidBackend {
  public SkillGroupDao skillGroupDao;
  public final ArrayList skills;
  public final ArrayList loadedItems;
  public final boolean includeType;
  public final ResultListener5 listener;
  public RubricRowSkillDao rubricRowSkillDao;
  public final RubricRow rubricRow;

  public final Context context;

  public boolean loadSucceeded;

  public RubricSkillLoader(final Context context,
                      final int subtype,
                      final ResultListener5 listener,
                      final RubricRow rubricRow) {
    super((byte) 0);
    this.skills = new ArrayList<>();
    this.loadedItems = new ArrayList<>();
    // Starts true and only start() clears it, so the listener is notified unless an exception
    // occurred.
    this.loadSucceeded = true;
    this.context = context;
    // Any nonzero subtype selects query type 1; e.g. subtype 3 queries type 1 and subtype 0
    // queries type 0.
    this.includeType = subtype != 0;
    this.listener = listener;
    this.rubricRow = rubricRow;
  }

  @Override
  public final void start() {
    // If onPrepareTask has not run, skillGroupDao is null; the resulting exception is caught here
    // and suppresses the listener call.
    try {
      // Load skills
      final ArrayList skillList = this.querySkillGroups(this.includeType ? 1 : 0);
      // All query results are mapped before any is added to skills, so a mapping failure leaves
      // skills unchanged.
      ItemMapper mapper = new ItemMapper(this, (byte) 29);
      ArrayList mapped = new ArrayList<>();
      for (Object item : skillList) {
        mapped.add(mapper.apply(item));
      }
      this.skills.addAll(mapped);
    } catch (Exception ex) {
      this.loadSucceeded = false;
      ex.printStackTrace();
    }
  }

  @Override
  public final void onStart() {
    if (this.loadSucceeded) {
      this.listener.onResult(this.loadedItems);
    }
  }

  @Override
  public final void onPrepareTask() {
    WeakReference<Context> ctx = new WeakReference<>(this.context);
    DaoSession daoSession = ((AppCommons) ctx.get().getApplicationContext()).getDaoSession();
    skillGroupDao = daoSession.getSkillGroupDao();
    rubricRowSkillDao = daoSession.getRubricRowSkillDao();
  }

  public final ArrayList querySkillGroups(int type) {
    // Selects groups with Role 0 and the given Type, ordered by Position with Guid breaking ties,
    // which gives a repeatable order.
    Query query = this.skillGroupDao.queryBuilder()
                                    .where(SkillGroupDao.Properties.Role.eq(0),
                                           SkillGroupDao.Properties.Type.eq(type))
                                    .orderAsc(SkillGroupDao.Properties.Position, SkillGroupDao.Properties.Guid)
                                    .build();
    return new ArrayList<>(query.list());
  }
}
