/*
 * Answers menu item clicks in one of two ways picked by the constructor used: a reflective call of
 * a stored Method, or delegation to another listener after the item passes through an ItemMapper.
 */
package com.melsavik.ui;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener
{

    public static final Class[] PARAM_TYPES = new Class[]
            {MenuItem.class};

    public final byte mode;

    public Object target;

    public Object listener;

    /**
     * Mode 0 needs target set to a Method taking one MenuItem and listener set to its receiver
     * before any click arrives.
     */
    public MenuItemClickHandler()
    {
        mode = 0;
    }

    public MenuItemClickHandler(ItemMapper itemMapper, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        mode = 1;
        target = itemMapper;
        listener = onMenuItemClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.mode) {
            case 0:
                Object javaObject = this.listener;
                Method method = (Method) this.target;
                try {
                    // A method returning primitive boolean decides the result; any other return
                    // type counts as handled and yields true, while any thrown exception goes to
                    // Check.handle and yields false.
                    if (method.getReturnType() == Boolean.TYPE) {
                        return ((Boolean) method.invoke(javaObject, item)).booleanValue();
                    }
                    method.invoke(javaObject, item);
                    return true;
                } catch (Exception e) {
                    Check.handle(e);
                    return false;
                }
            default:
                return ((MenuItem.OnMenuItemClickListener) this.listener).onMenuItemClick(((ItemMapper) this.target).map(item));
        }
    }
}
