/*
 * Shows a dialog listing the files attached to one column value, with search, add actions and
 * theme colouring taken from a group. onCreate reads the Group and MagicBoxColumnValue arguments,
 * copies the value's non-deleted file relations into attachments and registers the result
 * launchers. onCreateView then builds the view binding, adapter and listeners. Results delivered
 * through onActivityResult run at once while isResumed is true; otherwise they are queued and
 * posted to the main thread in onResume. addFileRelations appends relations for newly chosen files
 * after the current ordering.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class AttachmentFragment extends BaseDialogFragment {
   public Group group;
   public MagicBoxColumnValue magicBoxColumnValue;
   public String searchQuery;
   /**
    * Computed in onCreateView from the group's role, so it stays false until the view has been
    * created.
    */
   public boolean isReadOnly;
   public DaoSession daoSession;
   /**
    * The hosting activity, captured in onCreateView. getThemeColor reads resources through it, so
    * it must be set before that method is called.
    */
   public FragmentActivity resourceContext;

   public ContactGroupsAdapter adapter;
   public FileActionsHandler itemListener;
   // Modern ActivityResult launchers
   public ActivityResultLauncher pickFileLauncher;
   public ActivityResultLauncher pickImageLauncher;
   public ActivityResultLauncher captureVideoLauncher;
   public ActivityResultLauncher cameraLauncher;
   /**
    * Set in startVideoCapture just before launching, so it names the file the latest capture
    * writes to.
    */
   public Uri videoUri;
   /** The photo being taken by the camera (FileAttachHelper.capturePhoto); read back on its result (81). */
   public String photoPath;
   /**
    * FileRelation entries for this column value. It is filled from the arguments in onCreate and
    * extended by addFileRelations, which also reads its highest position.
    */
   public final ArrayList attachments = new ArrayList();
   public final ArrayList extraList = new ArrayList();
   /**
    * itemNames and itemNameMap are handed to the adapter in onCreateView, so the list shows
    * whatever these same objects hold.
    */
   public final ArrayList itemNames = new ArrayList();
   public final ArrayList pendingFiles = new ArrayList();
   /**
    * FIFO queue of result runnables waiting for onResume.
    */
   public final LinkedList pendingActions = new LinkedList();
   public final HashMap itemNameMap = new HashMap();
   public final ArrayList extraList2 = new ArrayList();
   /**
    * Self reference, passed where the adapter and the progress dialog need the fragment.
    */
   public final AttachmentFragment fragment = this;

   // Typed view bindings initialized in onCreateView
   public AttachmentBinding binding;
   // Results arriving while this is false are queued in pendingActions
   public boolean isResumed = false;
   public android.app.ProgressDialog progressDialog = null;

   // Root layout reference
   public LinearLayout rootLayout;

   /**
    * Creates the progress dialog once and reuses it afterwards. Every call, including the one from
    * each onStart, starts a new BackgroundTask6.
    */
   public final void showLoading() {
      if (progressDialog == null) {
         progressDialog = new android.app.ProgressDialog(this.fragment.getActivity(), R.style.ProgressDialog);
      }
      new BackgroundTask6(this).execute();
   }

   public final void startVideoCapture() {
      // The video goes into the app's external Movies folder. It is named by the current
      // millisecond time, so successive captures get different files.
      File moviesDir = this.requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
      File videoFile = new File(moviesDir, "video_" + System.currentTimeMillis() + ".mp4");
      // FileProvider turns the file into a content Uri that the camera app can write to. The
      // authority is the package name plus ".fileprovider" and must match the provider declared
      // for the app.
      videoUri = FileProvider.getUriForFile(this.requireContext(), this.requireContext().getPackageName() + ".fileprovider", videoFile);
      captureVideoLauncher.launch(videoUri);
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Wraps the result in variant 3 of ActivityResultTask2 so it can be run now or replayed
      // later with the same arguments.
      Runnable r = new ActivityResultTask2(this, requestCode, resultCode, data, (byte) 3);
      // Handled later in onResume when the fragment is not active yet
      if (!isResumed) {
         pendingActions.add(r);
      } else {
         r.run();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // setStyle(0, 0) means STYLE_NORMAL with the default theme.
      setStyle(0, 0);

      Bundle args = this.getArguments();
      // Each argument is read only when the key is present and its value is non-null; otherwise
      // the field stays null.
      if (args != null && args.containsKey("Group") && args.getSerializable("Group") != null) {
         group = (Group) args.getSerializable("Group");
      }

      Bundle magicArgs = this.getArguments();
      if (magicArgs != null && magicArgs.containsKey("MagicBoxColumnValue") && magicArgs.getSerializable("MagicBoxColumnValue") != null) {
         magicBoxColumnValue = (MagicBoxColumnValue) magicArgs.getSerializable("MagicBoxColumnValue");
      }

      if (magicBoxColumnValue != null) {
         List childFileRelations = magicBoxColumnValue.getFileRelations();
         // Collections2.filter gives a live filtered view, and addAll copies the non-deleted
         // relations in at this moment. Later changes to the source list therefore do not alter
         // attachments.
         attachments.addAll(com.google.common.collect.Collections2.filter(childFileRelations, relation -> !((FileRelation) relation).isDeleted()));
      }
      // Modern ActivityResult launchers
      pickFileLauncher = (ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PickResultHandler(this, (byte) 1));
      pickImageLauncher = (ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ImagePickHandler(this));
      // CaptureVideo writes to the Uri passed in startVideoCapture and reports whether the video
      // was saved there.
      captureVideoLauncher = (ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.CaptureVideo(), new FileActionsHandler(this));
      cameraLauncher = (ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PickResultHandler(this, (byte) 2));

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // requestFeature must run before the dialog's content is set, so it comes first here.
      getDialog().getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
      getDialog().setCanceledOnTouchOutside(false);
      this.resourceContext = this.getActivity();
      this.daoSession = ((AppCommons) this.resourceContext.getApplicationContext()).getDaoSession();

      AppFlags.getInstance2();

      // Determine if fragment is in read-only mode
      isReadOnly = (group != null && group.getRole() != null && group.getRole() == 3);

      // Inflate the root layout
      binding = AttachmentBinding.inflate(inflater, container);

      rootLayout = (LinearLayout) binding.root;

      ((ImageView) binding.actionButton).setOnClickListener(new StudentFileClickListener2(this, (byte) 1));
      // Hidden in read-only mode
      if (isReadOnly) {
         ((ImageView) binding.actionButton).setVisibility(View.GONE);
      }
      ((TypefaceTextView) binding.secondaryButton).setOnClickListener(new StudentFileClickListener2(this, (byte) 2));
      ((TypefaceEditText) binding.searchInput).addTextChangedListener(new TextChangeHandler(this, (byte) 13));
      ((TypefaceEditText) binding.searchInput).setOnFocusChangeListener(new FocusChangeListener(this, (byte) 12));

      ((TypefaceTextView) binding.primaryButton).setOnClickListener(new StudentFileClickListener2(this, (byte) 0));

      itemListener = new FileActionsHandler(this);
      adapter = new ContactGroupsAdapter(itemNames, itemNameMap, fragment);
      adapter.itemClickListener = itemListener;
      // The tint comes from getThemeColor, which needs resourceContext, assigned above.
      adapter.setTintColor(getThemeColor());

      ((SimpleItemAnimator) ((RecyclerView) binding.recyclerView).getItemAnimator()).setSupportsChangeAnimations(false);
      ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManagerFactory((byte) 18));
      ((RecyclerView) binding.recyclerView).setAdapter(adapter);
      ((RecyclerView) binding.recyclerView).setHasFixedSize(false);
      // Get theme color for dynamic styling
      int themeColor = getThemeColor();

      // Apply theme color to dynamic views using binding
      ((RelativeLayout) binding.header).setBackgroundColor(themeColor);
      ((TypefaceTextView) binding.primaryButton).setTextColor(themeColor);
      return rootLayout;
   }

   @Override
   public final void onPause() {
      // onPause only clears the resumed flag so
      // that new results are queued.
      super.onPause();
      this.isResumed = false;
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.isResumed = true;
      // Each queued runnable is posted rather than run inline, so they execute in queue order
      // after onResume returns. The queue is empty when the loop ends.
      while (!pendingActions.isEmpty()) {
         java.lang.Runnable action = (java.lang.Runnable) pendingActions.poll();
         Handler handler = new Handler(android.os.Looper.getMainLooper());
         handler.post((java.lang.Runnable) action);
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
      // isResumed is set here as well as in onResume, so results that arrive between onStart and
      // onResume run at once instead of being queued.
      this.isResumed = true;
      showLoading();
   }

   @Override
   public final void onStop() {
      super.onStop();
      // Cleared again when the dialog stops, so anything delivered while stopped waits for the
      // next onResume.
      this.isResumed = false;
   }

   @Override
   public final void onBackPressed() {
      this.dismiss();
   }

   public final void addFileRelations(ArrayList fileList) {
      ArrayList relations = attachments;
      // New relations go after the highest existing position. With a maximum of 4, new files A and
      // C get positions 5 and 6, and an already attached file B between them keeps its old
      // position.
      int maxOrderPos = FileRelation.getMaxPosition(relations).intValue();
      int orderPos = maxOrderPos + 1;

      int size = fileList.size();
      int index = 0;
      while (index < size) {
         Object file = fileList.get(index);
         index++;
         Long fileId = ((com.melsavik.model.File) file).getId();

         // Look for an existing relation to the same file
         Iterator iterator = relations.iterator();
         com.google.common.base.Optional frOpt;
         while (true) {
            if (!iterator.hasNext()) {
               frOpt = com.google.common.base.Optional.absent();
               break;
            }
            Object candidate = iterator.next();
            if (((FileRelation) candidate).getFileId().equals(fileId)) {
               frOpt = com.google.common.base.Optional.of(candidate);
               break;
            }
         }

         FileRelation fileRelation = null;
         if ((frOpt.isPresent() ? (FileRelation) frOpt.get() : null) == null) {
            // New relations get type 3 and no parent; only these new relations use up a position.
            Integer type = 3;
            fileRelation = new FileRelation();
            fileRelation.initialize();
            fileRelation.setParentId(null);
            fileRelation.setType(type);
            fileRelation.setFileId(fileId);
         }

         if (fileRelation != null) {
            fileRelation.setPosition(orderPos);
            orderPos++;
            relations.add(fileRelation);
         }
      }
   }

   // ============================
   // Theme Support
   // ============================

   /**
    * Obtiene el color del tema.
    */
   public final int getThemeColor() {
      // The red default is always resolved, and a group's own colour replaces it.
      final int defaultRedColor = resourceContext.getColor(R.color.additio_red);
      int tmpColor = defaultRedColor;

      if (this.group != null) {
         tmpColor = this.group.getColor();
      }

      return tmpColor;
   }
}
