/*
 * Shows a dialog that lists folders for reordering. newInstance puts the folder list in the
 * arguments under "Folders", and onCreate reads it back into folders, which onCreateView relies on
 * being set. onCreateView sets up the window, looks up each required view by id, and wraps the
 * views in an AlertDialogBuilder used as the binding. It turns each folder into a SortItem for a
 * SortListAdapter on the SortListView and attaches click listeners carrying actions 0 and 1. If
 * any view is missing, it reports the first missing view's resource name through
 * ErrorReporter.fail and returns null.
 */
package com.melsavik.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Folder;
import com.melsavik.widget.SortListView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class SortFoldersDialogFactory extends BaseDialogFragment {

    /**
     * Filled in onCreate from the "Folders" argument and read as Folder items in onCreateView.
     */
    public ArrayList folders;
    public AlertDialogBuilder binding;
    public DaoSession daoSession;

    /**
     * Rebuilt on every onCreateView, one SortItem per folder in list order. The same list is given
     * to both the adapter and the list view.
     */
    public ArrayList<SortItem> sortItems;

    public static SortFoldersDialogFactory newInstance(ArrayList folders) {
        SortFoldersDialogFactory dlg = new SortFoldersDialogFactory();

        Bundle args = new Bundle();
        args.putSerializable("Folders", folders);
        dlg.setArguments(args);

        return dlg;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 with theme 0 keeps the dialog's normal style and default theme.
        setStyle(0, 0);

        if (this.getArguments() != null && this.getArguments().containsKey("Folders"))
            this.folders = (ArrayList) this.getArguments().getSerializable("Folders");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature has to be requested before the content view is set, which is why it
        // comes first. Touches outside the dialog do not cancel it, and the transparent window
        // background leaves only the layout's own background visible.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCommons appCommons = (AppCommons) this.getActivity().getApplicationContext();
        // The DAO session is taken from the application object, which must be an AppCommons or the
        // cast fails.
        this.daoSession = appCommons.getDaoSession();

        final View view = inflater.inflate(R.layout.dlgfragment_sort_folders
                , container, false);

        // Look up every view of the layout; the first one missing is reported below.
        int missingId = R.id.layout_title;
        // missingId is moved to the next id before each lookup, so when a lookup fails it names
        // that view. For example, if the line view is absent, missingId is R.id.line at that point
        // and its resource name is the one reported.
        if ((RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_title) != null) {
            missingId = R.id.line;
            if (ViewLookup.findChildViewById(view, R.id.line) != null) {
                missingId = R.id.listview;
                SortListView listView = (SortListView) ViewLookup.findChildViewById(view, R.id.listview);
                if (listView != null) {
                    missingId = R.id.title_description;
                    if ((TypefaceTextView) ViewLookup.findChildViewById(view, R.id.title_description) != null) {
                        missingId = R.id.txt_cancel;
                        TypefaceTextView cancelText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_cancel);
                        if (cancelText != null) {
                            missingId = R.id.txt_empty_list;
                            TypefaceTextView emptyListText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_empty_list);
                            if (emptyListText != null) {
                                missingId = R.id.txt_save;
                                TypefaceTextView saveText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_save);
                                if (saveText != null) {
                                    missingId = R.id.txt_title;
                                    if ((TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_title) != null) {
                                        RelativeLayout layout = (RelativeLayout) view;
                                        // The layout, the list view and three of the text views go
                                        // into the binding. The title and description views are
                                        // only checked for presence.
                                        this.binding = new AlertDialogBuilder(layout, listView, cancelText, emptyListText, saveText,
                                                (byte) 20);

                                        // The view held in binding.secondary is visible only when
                                        // the folder list is empty and is gone otherwise.
                                        if (this.folders.isEmpty()) {
                                            ((TypefaceTextView) binding.secondary).setVisibility(View.VISIBLE);
                                        } else {
                                            ((TypefaceTextView) binding.secondary).setVisibility(View.GONE);
                                        }

                                        sortItems = new ArrayList<SortItem>();
                                        Iterator<Folder> foldersIt = this.folders.iterator();
                                        while(foldersIt.hasNext()){
                                            Folder f = foldersIt.next();
                                            SortItem sortItem = new SortItem();
                                            sortItem.id = f.getId();
                                            sortItem.title = f.getName();
                                            // Every item starts unselected, visible and draggable,
                                            // and carries the folder's id and name.
                                            sortItem.selected = Boolean.FALSE;
                                            sortItem.visible = Boolean.TRUE;
                                            sortItem.draggable = Boolean.TRUE;
                                            sortItems.add(sortItem);
                                        }

                                        SortListAdapter adapter = new SortListAdapter(getActivity().getApplicationContext(), sortItems);

                                        ((SortListView) binding.holder).setAdapter(adapter);
                                        ((SortListView) binding.holder).setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                                        ((SortListView) binding.holder).setListItems(sortItems);

                                        ((TypefaceTextView) binding.tertiary).setOnClickListener( new FolderSortClickListener( this, (byte) 0));
                                        ((TypefaceTextView) binding.primary).setOnClickListener( new FolderSortClickListener( this, (byte) 1));

                                        return layout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. The message is the fixed prefix followed
        // by the resource name of missingId.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void applyDialogSize() {
        // The dialog takes the wide size from setWideDialogSize.
        setWideDialogSize();
    }

}
