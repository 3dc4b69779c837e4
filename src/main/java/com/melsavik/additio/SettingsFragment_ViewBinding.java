/*
 * Binds SettingsFragment's list, title and container views from a source view, and drops the
 * references on unbind.
 */
package com.melsavik.additio;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.widget.TypefaceTextView;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    public SettingsFragment_ViewBinding( SettingsFragment target, View source ) {
        this.target = target;

        // Each required lookup throws if its id is missing from source or if the view is not of
        // the stated class.
        target.listView = Utils.findRequiredViewAsType( source, R.id
                .rv_settings_list, "field 'listView'", RecyclerView.class );
        target.txtTitle = Utils.findRequiredViewAsType( source, R.id.txt_title, "field 'txtTitle'",
                TypefaceTextView.class );
        target.fragmentContainer = Utils.findRequiredViewAsType( source, R.id.fragment_container,
                "field 'fragmentContainer'", RelativeLayout.class );
    }

    @Override
    public void unbind() {
        // A cleared binding cannot be unbound again, because the null target makes the call throw
        // IllegalStateException.
        SettingsFragment target = this.target;
        if ( target == null ) {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.listView = null;
        target.txtTitle = null;
        target.fragmentContainer = null;
    }
}
