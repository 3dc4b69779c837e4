package com.melsavik.ui;

import android.util.Pair;

import com.melsavik.additio.R;
import com.melsavik.model.Event;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricValue;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The list filters of several screens, one per kind; target is what the kind compares with:
 * 3 the rubric marks of a criterion (target the RubricRow: a mark whose chosen cell is one of the row's cells),
 * 7 the planning unit a FolderClickHandler 22 selects (same id as its remove),
 * 8 the event a ButtonScrollTask 26 selects (same id as its arg),
 * 9 the events from the day of a FolderClickHandler 23's date on (the first one is scrolled to),
 * 10 the planning units from the day given as target on (the first one is selected),
 * 11 the rubrics among the values of the checked share rows (target that collection),
 * 12 the name and surname columns of the Excel student import (target the import screen).
 */
public final class ValueMatcher implements com.google.common.base.Predicate {
    public final Object target;
    public final byte kind;

    public ValueMatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object item) {
        switch (kind) {
            case 3: {
                RubricMark mark = (RubricMark) item;
                List<RubricValue> cells = ((RubricRow) target).getRubricValueList();
                if (mark == null || cells == null) {
                    return false;
                }
                for (RubricValue cell : cells) {
                    if (Objects.equals(cell.getId(), mark.getRubricValueId())) {
                        return true;
                    }
                }
                return false;
            }
            case 7:
                return Objects.equals(((PlanningUnit) item).getId(), ((PlanningUnit) ((FolderClickHandler) target).remove).getId());
            case 8:
                return Objects.equals(((Event) item).getId(), ((Event) ((ButtonScrollTask) target).arg).getId());
            case 9:
                return startsFrom(((Event) item).getStartDate(), (Date) ((FolderClickHandler) target).remove);
            case 10:
                return startsFrom(((PlanningUnit) item).getStartDate(), (Date) target);
            case 11:
                return ((Collection) target).contains((Rubric) item);
            case 12: {
                ExcelStudentImportFragment fragment = (ExcelStudentImportFragment) target;
                Object name = ((Pair) item).first;
                return Objects.equals(name, fragment.getString(R.string.student_name))
                        || Objects.equals(name, fragment.getString(R.string.student_surname));
            }
            default:
                return false;
        }
    }

    /** True when start is on the day of date or later (a missing start never matches). */
    private static boolean startsFrom(Date start, Date date) {
        return start != null && date != null && !start.before(DateHelper.startOfDay(date));
    }
}
