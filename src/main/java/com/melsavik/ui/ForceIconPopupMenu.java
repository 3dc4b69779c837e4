/*
 * PopupMenu that turns on item icons before it shows. show searches the declared fields of
 * PopupMenu and of its superclasses for one named "mPopup", reads it reflectively from this menu,
 * and calls setForceShowIcon(true) on the object it finds. If any reflection step fails, the stack
 * trace is printed and the menu still shows, but without forced icons.
 */
package com.melsavik.ui;

import android.content.ContextWrapper;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ForceIconPopupMenu extends PopupMenu
{
    public final ForceIconPopupMenu popupMenu;

    public ForceIconPopupMenu(ContextWrapper context, View anchor)
    {
        super(context, anchor);
        this.popupMenu = this;
    }

    /**
     * Appends the declared fields of type, then those of each superclass, and stops once
     * getSuperclass returns null. It returns the same list it was given.
     */
    public static List collectFields(ArrayList fields, Class type)
    {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));

        return type.getSuperclass() != null ? collectFields(fields, type.getSuperclass()) : fields;
    }

    @Override
    public void show()
    {
        lookup:
        {
            try
            {
                // Reaches the hidden popup helper so the menu items show their icons.
                Iterator iterator = collectFields(new ArrayList(), PopupMenu.class).iterator();

                while (iterator.hasNext())
                {
                    Field field = (Field) iterator.next();
                    if (!"mPopup".equals(field.getName()))
                    {
                        continue;
                    }

                    field.setAccessible(true);
                    Object popup = field.get(this.popupMenu);
                    Class popupClass = Class.forName(popup.getClass().getName());
                    Method method = popupClass.getMethod("setForceShowIcon", new Class[]
                            {Boolean.TYPE});
                    method.invoke(popup, new Object[]
                            {Boolean.TRUE});
                    // Leaves the labelled block after the first mPopup field, so super.show runs
                    // on every path.
                    break lookup;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        super.show();
    }
}
