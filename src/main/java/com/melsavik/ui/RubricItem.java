package com.melsavik.ui;

import com.melsavik.model.Rubric;

import java.util.ArrayList;
import java.util.List;

/** A rubric's row in the rubric lists and pickers: its id, title and whether AI generated it. */
public final class RubricItem implements NoteSummary {
    public long id;
    public String title;
    public boolean aiGenerated;

    @Override
    public final String getLabel() {
        return title;
    }

    public static RubricItem of(Rubric rubric) {
        RubricItem item = new RubricItem();
        item.id = rubric.getId().longValue();
        item.title = rubric.getTitle();
        item.aiGenerated = Boolean.TRUE.equals(rubric.getAiGenerated());
        return item;
    }

    public static RubricItem fromRubric(Rubric rubric) {
        return of(rubric);
    }

    public static ArrayList<RubricItem> fromRubrics(List rubrics) {
        ArrayList<RubricItem> items = new ArrayList<>(rubrics.size());
        for (Object rubric : rubrics) {
            items.add(of((Rubric) rubric));
        }
        return items;
    }
}
