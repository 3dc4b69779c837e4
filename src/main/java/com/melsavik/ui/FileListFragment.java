/*
 * Dialog that lists files and folders, optionally for a group whose color tints the header and the
 * adapter. onCreate reads the group and a starting file list from the arguments. onCreateView
 * builds the layout and wires the recycler view, buttons, text field and focus handler, and
 * onStart launches FileListLoader to fill files, folders and rootFiles. Each listener receives
 * this fragment and a byte code.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.FileDao;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class FileListFragment extends BaseDialogFragment {
    /**
     * Taken from the "fileArrayList" argument; stays null when that argument is absent.
     */
    public ArrayList fileList;
    public Context context;
    public AttachmentBinding binding;
    public FileDao fileDao;
    public RelativeLayout rootLayout;
    /**
     * additio_red unless a group supplies its own color.
     */
    public int groupColor;
    public Group group;
    /**
     * True only when the group's role equals 3.
     */
    public boolean isSpecialGroup = false;
    public ContactGroupsAdapter adapter;
    public final FileListFragment self = this;

    public final ArrayList items = new ArrayList<>();
    public final ArrayList selectedFiles = new ArrayList<>();
    public final ArrayList pendingFiles = new ArrayList<>();

    public final ArrayList filteredItems = new ArrayList<>();
    public final ArrayList allItems = new ArrayList<>();
    /**
     * The adapter holds allItems and itemIndex (see onCreateView), so filling them changes what
     * the rows show.
     */
    public final HashMap itemIndex = new HashMap<>();
    /** Loaded by FileListLoader: every file offered, the folders holding them and the files in no folder. */
    public final ArrayList files = new ArrayList<>();
    public final ArrayList<Folder> folders = new ArrayList<>();
    public final ArrayList rootFiles = new ArrayList<>();
    /** Chooses the empty text and how FileItem builds the rows; this dialog never sets it. */
    public boolean selectionMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 is the normal dialog style, and theme 0 keeps the default theme.
        setStyle(0, 0);
        Bundle arguments = getArguments();
        // The key must be present and its value non-null; otherwise group stays null and the
        // default color is used.
        if (arguments != null && arguments.containsKey("Group") && arguments.getSerializable("Group") != null) {
            this.group = (Group) arguments.getSerializable("Group");
        }
        if (arguments != null && arguments.containsKey("fileArrayList")
                && arguments.getSerializable("fileArrayList") != null) {
            this.fileList = (ArrayList) arguments.getSerializable("fileArrayList");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title has to happen before the dialog's content is set, so it comes first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog don't dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        // getActivity() must be non-null here; the application context is kept rather than the
        // activity.
        this.context = getActivity().getApplicationContext();
        fileDao = ((AppCommons) this.context.getApplicationContext()).getDaoSession().getFileDao();

        // getRole() can be null, so it is checked before the comparison unboxes it.
        isSpecialGroup = group != null && group.getRole() != null && group.getRole() == 3;

        binding = AttachmentBinding.createFileListHolder(inflater, container);
        rootLayout = (RelativeLayout) binding.context;

        groupColor = context.getColor(R.color.additio_red);
        if (group != null) {
            groupColor = group.getGroupColor();
        }
        // The adapter shares allItems and itemIndex with this fragment rather than copying them.
        adapter = new ContactGroupsAdapter(allItems, itemIndex, self, true);
        adapter.setTintColor(groupColor);
        ((SimpleItemAnimator) ((RecyclerView) binding.documentBody).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) binding.documentBody).setLayoutManager(new LinearLayoutManagerFactory((byte) 17));
        ((RecyclerView) binding.documentBody).setAdapter(adapter);
        ((RecyclerView) binding.documentBody).setHasFixedSize(false);

        ((TypefaceTextView) binding.styleList).setOnClickListener(new DialogButtonListener(this, (byte) 0));

        ((TypefaceTextView) binding.groupSection).setOnClickListener(new DialogButtonListener(this, (byte) 1));

        // selectedFiles is always empty at this point, so the styleList button starts disabled at
        // alpha 0.4.
        updateClearButton(!selectedFiles.isEmpty());

        ((TypefaceEditText) binding.daoSession).addTextChangedListener(new TextChangeHandler(this, (byte) 12));

        ((TypefaceEditText) binding.daoSession).setOnFocusChangeListener(new FocusChangeListener(this, (byte) 11));

        ((TypefaceTextView) binding.annotationSection).setOnClickListener(new DialogButtonListener(this, (byte) 2));

        ((RelativeLayout) binding.outputFile).setBackgroundColor(groupColor);
        ((TypefaceTextView) binding.annotationSection).setTextColor(groupColor);

        return rootLayout;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Runs on every start, so the lists reload each time the dialog returns to the foreground.
        new FileListLoader(this).execute();
    }

    @Override
    public final void applyDialogSize() {
        // This dialog always takes the narrow size.
        this.setNarrowDialogSize();
    }

    public final void hideKeyboard(View view) {
        // Hides the keyboard for the window that the given view belongs to.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void updateClearButton(Boolean enable) {
        // enable is unboxed here, so a null Boolean throws NullPointerException.
        if (enable) {
            ((TypefaceTextView) binding.styleList).setAlpha(1F);
            ((TypefaceTextView) binding.styleList).setEnabled(true);
        } else {
            ((TypefaceTextView) binding.styleList).setAlpha(0.4F);
            ((TypefaceTextView) binding.styleList).setEnabled(false);
        }
    }
}
