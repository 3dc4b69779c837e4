package com.melsavik.ui;

/**
 * The four callbacks SkillItemBuilder overrides that no other interface in the tree declares: a no-op step,
 * an enabled check, a selected index, and (note template screen) moving its pager to the second page.
 */
public interface PageCallbacks {
    void noop();

    boolean isEnabled();

    void onIndex(int index);

    void showSecondPage();
}
