package com.melsavik.ui;

/**
 * The menu presenters' callback: appcompat's MenuPresenter.Callback (R8's nl1 is MenuBuilder; its
 * setSelected/isSelected are onCloseMenu/onOpenSubMenu).
 */
public interface MenuCallback extends androidx.appcompat.view.menu.MenuPresenter.Callback {
}
