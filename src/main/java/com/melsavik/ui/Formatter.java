package com.melsavik.ui;

import androidx.preference.Preference;

/** A preference summary provider (androidx Preference.SummaryProvider) for any kind of preference. */
public interface Formatter extends Preference.SummaryProvider<Preference> {
}
