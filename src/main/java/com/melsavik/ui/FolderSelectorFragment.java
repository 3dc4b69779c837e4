/*
 * Dialog fragment that shows folders of one type in a list. newInstance stores the current folder,
 * type and optional color as arguments, and onCreate reads them back. onCreateView inflates the
 * layout and checks each required child view in turn. It then binds the views, sets the tint color
 * and wires three click listeners. onResume builds the adapter over items and starts a
 * BackgroundLoader. onActivityResult clears the lists and starts the loader again.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Folder;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Dialogo para seleccionar una carpeta.
 */
public class FolderSelectorFragment extends BaseDialogFragment {

    public DaoSession daoSession;
    public ContactGroupsAdapter adapter;
    /**
     * Backing list for the adapter. onCreate creates it empty, and a reload clears it.
     */
    public ArrayList items;
    /** The folders of this type, read by the loader (BackgroundLoader kind 8). */
    public ArrayList folders;
    /**
     * Created in onCreate and cleared when request 146 returns RESULT_OK.
     */
    public ArrayList selectedItems;
    public Context context;
    public TreeNode textHelper;
    public TreeNode pendingHelper;
    public Folder currentFolder;
    public int type;
    public final FolderSelectorFragment self = this;
    public AlertDialogBuilder layoutBinding;
    /**
     * Null until set from the "Color" argument or to the default in onCreateView. onResume
     * requires it to be non-null.
     */
    public Integer colorSelected;

    /**
     * Crea una nueva instancia de este dialogo
     *
     * @param currentFolder
     */
    public static FolderSelectorFragment newInstance(Folder currentFolder, int type, Integer colorSelected) {
        // The "Color" key is stored only when colorSelected is non-null. With no color, onCreate
        // leaves the field null and onCreateView fills in the default.
        FolderSelectorFragment f = new FolderSelectorFragment();
        Bundle args = new Bundle();

        args.putSerializable("CurrentFolder", currentFolder);
        args.putInt("Type", type);
        if (colorSelected != null) args.putInt("Color", colorSelected);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is read only when its key is present. A missing key keeps the field's
        // default: null folder, type 0, null color.
        if (self.getArguments() != null && self.getArguments().containsKey("CurrentFolder")) {
            currentFolder = (Folder) self.getArguments().getSerializable("CurrentFolder");
        }
        if (self.getArguments() != null && self.getArguments().containsKey("Type")) {
            type = self.getArguments().getInt("Type");
        }
        if (self.getArguments() != null && self.getArguments().containsKey("Color")) {
            colorSelected = self.getArguments().getInt("Color");
        }
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window.requestFeature has to run before the dialog's content is set, which is why it is
        // called here first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(Boolean.FALSE);
        WindowUtils.applyWindowStyle(0, getDialog().getWindow());
        getDialog().getWindow().setWindowAnimations(R.style.DialogNoAnimation);

        context = requireContext();

        View view = inflater.inflate(R.layout.dlgfragment_folder_selector, container, false);
        // i always holds the id being looked up. At the first child that is missing, the chain
        // stops and i names that view in the error. For example, if the line view is absent, the
        // message names R.id.line.
        int i = R.id.iv_add_folder;
        ImageView newFolder = (ImageView) ViewBinder.findChildViewById(view, R.id.iv_add_folder);
        if (newFolder != null) {
            i = R.id.layout_bottom;
            RelativeLayout layoutBottom = (RelativeLayout) ViewBinder.findChildViewById(view, R.id.layout_bottom);
            if (layoutBottom != null) {
                i = R.id.layout_title;
                LinearLayout layoutTitle = (LinearLayout) ViewBinder.findChildViewById(view, R.id.layout_title);
                if (layoutTitle != null) {
                    i = R.id.line;
                    View line = ViewBinder.findChildViewById(view, R.id.line);
                    if (line != null) {
                        i = R.id.ll_back;
                        LinearLayout back = (LinearLayout) ViewBinder.findChildViewById(view, R.id.ll_back);
                        if (back != null) {
                            i = R.id.rv_folder_list_items;
                            RecyclerView folderListItems = (RecyclerView) ViewBinder.findChildViewById(view, R.id.rv_folder_list_items);
                            if (folderListItems != null) {
                                i = R.id.txt_ok;
                                TypefaceTextView txtOk = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_ok);
                                if (txtOk != null) {
                                    i = R.id.txt_title;
                                    TypefaceTextView txtTitle = (TypefaceTextView) ViewBinder.findChildViewById(view, R.id.txt_title);
                                    if (txtTitle != null) {
                                        // By their later casts, the binding exposes back as
                                        // primary, the list as secondary, the OK text as tertiary
                                        // and the add-folder image as holder.
                                        layoutBinding = new AlertDialogBuilder((RelativeLayout) view, newFolder, back, folderListItems, txtOk, (byte) 16);

                                        AppCommons appCommons = (AppCommons) context.getApplicationContext();
                                        daoSession = appCommons.getDaoSession();

                                        ((LinearLayout) layoutBinding.primary).setOnClickListener(new FolderDialogClickListener(this, (byte) 0));

                                        // Without a color argument, the additio_red color is used.
                                        // It tints the OK text here and the adapter in onResume.
                                        if (colorSelected == null) {
                                            colorSelected = requireContext().getColor(R.color.additio_red);
                                        }
                                        ((TypefaceTextView) layoutBinding.tertiary).setTextColor(colorSelected);
                                        ((TypefaceTextView) layoutBinding.tertiary).setOnClickListener(new FolderDialogClickListener(this, (byte) 1));
                                        ((ImageView) layoutBinding.holder).setOnClickListener(new FolderDialogClickListener(this, (byte) 2));

                                        return (RelativeLayout) view;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child view is missing. It reports the resource name and
        // returns no view.
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onResume() {
        // A new adapter is built on every resume, around the same items list, with an empty
        // view-type map.
        HashMap viewTypeMapping = new HashMap<>();
        adapter = new ContactGroupsAdapter(items, viewTypeMapping, self);
        adapter.tintColor = Objects.requireNonNull(colorSelected);
        adapter.hideArrow = true;

        ((SimpleItemAnimator) ((RecyclerView) layoutBinding.secondary).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) layoutBinding.secondary).setLayoutManager(new LinearLayoutManagerFactory((byte) 9));
        ((RecyclerView) layoutBinding.secondary).setAdapter(adapter);
        ((RecyclerView) layoutBinding.secondary).setHasFixedSize(false);

        // A new loader starts on every resume, so the folder list is loaded each time the dialog
        // comes back.
        BackgroundLoader loader = new BackgroundLoader(self);
        loader.execute();

        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        // dismissAllowingStateLoss lets the dismiss go through even after the state has been
        // saved. The dialog therefore closes whenever its view is torn down.
        dismissAllowingStateLoss();
        super.onDestroyView();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request 146 with RESULT_OK triggers a reload, and any other result is ignored.
            // The selection and the rows are cleared, and the adapter is notified, before the
            // loader refills items.
            case 146: {
                if (resultCode == Activity.RESULT_OK) {
                    //Cancelamos la seleccion actual
                    selectedItems.clear();
                    //Eliminamos los anteriores items
                    items.clear();
                    //Notificamos el borrado al adapter.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    //Volvemos a cargar los datos
                    BackgroundLoader loader = new BackgroundLoader(self);
                    loader.execute();
                }
            }
            break;
        }
    }
}
