package com.melsavik.ui;

import java.util.ArrayList;

/** Receives the items a RubricSkillLoader loaded (PlanningFragment's skill and tag lists). */
public interface ResultListener5 {
    void onResult(ArrayList items);
}
