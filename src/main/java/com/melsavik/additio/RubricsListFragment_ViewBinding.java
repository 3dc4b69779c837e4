/*
 * Connects RubricsListFragment to four views in its layout (the search box, its cancel text, the
 * folder RecyclerView and the container) and releases them on unbind.
 */
package com.melsavik.additio;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.widget.TypefaceTextView;

public class RubricsListFragment_ViewBinding implements Unbinder {
    private RubricsListFragment target;

    public RubricsListFragment_ViewBinding( RubricsListFragment target, View source ) {
        this.target = target;

        // If any of the four ids is absent from source, or is bound to a view of a different
        // class, this fails with an exception that names the field.
        target.edtSearch = Utils.findRequiredViewAsType( source, R.id.edt_search,
                "field 'edtSearch'", EditText.class );
        target.txtSearchCancel = Utils.findRequiredViewAsType( source, R.id.txt_search_cancel,
                "field 'txtSearchCancel'", TypefaceTextView.class );
        target.folderListView = Utils.findRequiredViewAsType( source, R.id
                .rv_folder_list_items, "field 'folderListView'", RecyclerView.class );
        target.fragmentContainer = Utils.findRequiredViewAsType( source, R.id.fragment_container,
                "field 'fragmentContainer'", RelativeLayout.class );
    }

    @Override
    public void unbind() {
        // A second unbind finds the null target and throws IllegalStateException instead of
        // clearing the fields again.
        RubricsListFragment target = this.target;
        if ( target == null ) {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.edtSearch = null;
        target.txtSearchCancel = null;
        target.folderListView = null;
        target.fragmentContainer = null;
    }
}
