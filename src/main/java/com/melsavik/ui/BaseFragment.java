package com.melsavik.ui;

/**
 * Base of the app's screens (group lists and details, settings, calendars, importers...): a
 * BaseFragment2, so each screen is also the fragment type that tasks and dialogs hold.
 */
public class BaseFragment extends BaseFragment2 {
}
