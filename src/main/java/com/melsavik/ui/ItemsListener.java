package com.melsavik.ui;

import java.util.ArrayList;

/** Told the chosen options of a chip input (OnboardingChipInput) each time they change. */
public interface ItemsListener {
    void onItemsLoaded(ArrayList selected);
}
