/*
 * Shows one student within one group as a dialog of six pageable child fragments: personal data,
 * groups, annotations, events, files and guidance. newInstance packs the Student and Group into
 * the arguments, and onCreate reads them back and either builds the child fragments or restores
 * them from saved state. onCreateView then looks up every view, builds the binding and wires the
 * tab buttons to pager pages; accounts without full access get only the first two pages.
 * onActivityResult routes results of launched activities to a child fragment, to file import or to
 * the parent as a fragment result. confirmClose is the single exit path, publishing a result under
 * "RequestKeyStudent" before dismissing; photoPath and the child fragments survive recreation
 * through onSaveInstanceState.
 */
package com.melsavik.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentDao;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.StudentGroupDao;
import com.melsavik.widget.TypefaceTextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

public class StudentDialogFragment extends BaseDialogFragment {
    /**
     * Application context, not the activity, assigned in onCreateView; it is cast to AppCommons
     * for the DAO session and used as the FileProvider context, so it is null before the view
     * exists.
     */
    public Context context;

    /**
     * Built by hand in onCreateView from individually looked-up views; it stays null if any
     * required view is missing, and updateBadge and onConfigurationChanged dereference it without
     * checks.
     */
    public FragmentStudentBinding binding;
    public RelativeLayout rootView;

    /**
     * Set in onAttach; onCreateView falls back to requireActivity when it is still null, and its
     * UI thread runs the photo update posted for request code 19.
     */
    public FragmentActivity hostActivity;
    /**
     * Obtained in onCreateView; buildWebUrl reads the login mode, token and credentials from it,
     * so that method must not run before the view is created.
     */
    public AppFlags appFlags;
    /**
     * Read from the application object in onCreateView; a null value is treated as full access
     * wherever it decides which tabs and pages exist.
     */
    public AccountInfo accountInfo;

    /**
     * Deserialized from the "Group" argument; its guid feeds the guidance arguments and web URLs,
     * its color tints the dialog, and countGroups matches student groups against its id.
     */
    public Group group;

    /**
     * Deserialized from the "Student" argument and refreshed in onCreate; newInstance guarantees
     * the argument is present even when the caller passed no student.
     */
    public Student student;

    public StudentDao studentDao;
    public StudentGroupDao studentGroupDao;

    /**
     * The six child fragments below are created on first creation or restored by class-name key
     * after recreation; their order in the pager adapter defines the page index each tab tag
     * points to.
     */
    public StudentPersonalFragment personalFragment;
    public StudentGroupsFragment groupsFragment;
    public AnnotationsFragment annotationsFragment;
    public StudentEventsFragment eventsFragment;
    public StudentFilesFragment filesFragment;
    public StudentGuidanceFragment guidanceFragment;

    /**
     * Copied from the group in onCreateView and reused for text colors, icon tints, the badge
     * background and the photo loader.
     */
    public int groupColor;

    /**
     * Alias of this, passed to dialog builders and the close path.
     */
    public final StudentDialogFragment self = this;

    /**
     * Set to true when request code 19 delivers a new photo for the student.
     */
    public Boolean studentChanged = false;

    /**
     * Path of the image file handed to the camera; it is saved under "PhotoPath" and restored in
     * onCreate so the request code 81 result can still find the file after recreation.
     */
    public String photoPath;

    /**
     * One listener instance shared by all tab layouts; the layouts are told apart by the integer
     * tag assigned in onCreateView.
     */
    public final StudentActionClickListener clickListener = new StudentActionClickListener(this, (byte) 4);

    /**
     * A null student is replaced by a new Student so onCreate always finds one under "Student"; a
     * null group leaves the "Group" key out entirely.
     */
    public static StudentDialogFragment newInstance(Student student, Group group) {
        final StudentDialogFragment subjectFileScreen = new StudentDialogFragment();
        final Bundle args = new Bundle();
        if (student != null) {
            args.putSerializable("Student", student);
        } else {
            args.putSerializable("Student", new Student());
        }
        if (group != null) {
            // The group is prepared before putSerializable because the bundle holds it in
            // serialized form.
            group.prepareForSerialization();
            args.putSerializable("Group", group);
        }
        subjectFileScreen.setArguments(args);
        return subjectFileScreen;
    }

    /**
     * Construye la URL de la vista web para este estudiante en este grupo.
     *
     * @param typeBase tipo de seguimiento; las incidencias usan su propia ruta
     * @return URL web completa del acceso al seguimiento del estudiante
     */
    public final String buildWebUrl(Integer typeBase) {
        final String groupGuid = group.getGuid();
        final String studentGuid = student.getGuid();
        // Objects.equals lets a null typeBase fall through to "follow-ups"; only a value equal to
        // the incident type selects "incidents". For group guid G and student guid S with the
        // incident type, the route becomes "/groups/G/students/S/incidents".
        final String guidance = Objects.equals(typeBase, AppConstants.INCIDENT_TYPE) ? "incidents" : "follow-ups";
        final String route = "/groups/" + groupGuid + "/students/" + studentGuid + "/" + guidance;

        final int authType;
        final String authToken;
        // Social logins send the stored account token with auth_type 1; otherwise auth_type is 0
        // and the token is built from the stored email and password.
        if (this.appFlags.hasSocialLogin()) {
            authType = 1;
            authToken = this.appFlags.getSocialAccountToken();
        } else {
            authType = 0;
            // The pair is joined as "email:password" and encoded to UTF-8 bytes before Base64
            // encoding.
            byte[] base64 = (this.appFlags.getUserEmail() + ":" + this.appFlags.getPassword()).getBytes(StandardCharsets.UTF_8);
            // Base64.DEFAULT wraps its output with line breaks, which are stripped so the token
            // stays a single unbroken query value.
            authToken = Base64.encodeToString(base64, Base64.DEFAULT).replace(System.lineSeparator(), "");
        }
        // The token, auth type and route are concatenated into the query as they are, without
        // further encoding.
        return "https://web.school-app.example/access/device?appid=" + authToken + "&auth_type=" + authType + "&r=" + route;
    }

    /**
     * Dispatches on the request code; every case either returns or breaks, and request codes not
     * listed here are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Bundle bundle;
        Uri uri;
        switch (requestCode) {
            // Request code 32 only reloads the events page, regardless of result code or data, and
            // does nothing when that child was never created.
            case 32:
                if (eventsFragment != null) {
                    eventsFragment.loadEvents();
                }
                return;
            case 37:
                // The background load runs only when the annotations child is attached, has a view
                // and still holds its binding; otherwise the result is dropped.
                if (annotationsFragment != null && annotationsFragment.isAdded() && annotationsFragment.getView() != null && annotationsFragment.binding != null) {
                    new BackgroundLoader(annotationsFragment).execute();
                }
                return;
            case 79:
                // Both the "value" and the "isEditing" extras must be present; the file itself
                // travels in "value" as a serializable model File.
                if (data != null && data.getExtras().containsKey("value") && data.getExtras().containsKey("isEditing")) {
                    com.melsavik.model.File f = (com.melsavik.model.File) data.getExtras().getSerializable("value");
                    Boolean isEditing = data.getExtras().getBoolean("isEditing");

                    // On success the background task receives the editing flag and the file; on
                    // any other result a newly created file is discarded, while a file that was
                    // being edited is left untouched.
                    if (resultCode == Activity.RESULT_OK) {
                        new BackgroundTask3(this, isEditing, f).execute();
                        return;
                    } else {
                        if (!isEditing) {
                            FileAttachHelper.discardFile(f);
                        }
                    }
                }
                return;

            // Request code 19 copies only the photo of the returned Student onto this student,
            // flags the change, and posts the view update to the host activity's UI thread.
            case 19:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("Student")) {
                        Student s = (Student) data.getExtras().get("Student");

                        student.setPicture(s.getPhoto());
                        studentChanged = true;

                        hostActivity.runOnUiThread(new SubjectClickHandler(this, (byte) 1));
                    }
                }
                break;

            // The file location arrives as a string extra named "FileUriString" and is parsed
            // before being handed to the importer.
            case 86:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uri = Uri.parse(data.getStringExtra("FileUriString"));
                    if (uri != null) {
                        FileAttachHelper.importFile(context, this, uri);
                    }
                }
                break;

            // Request code 81 is the camera result: the file written at photoPath is exposed
            // through the app's "<package>.fileprovider" authority, imported, and then deleted
            // from photoPath; a null content URI exits before the deletion.
            case 81:
                if (resultCode == Activity.RESULT_OK && photoPath != null) {
                    Uri cameraUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(photoPath));
                    if (cameraUri != null) {
                        FileAttachHelper.importFile(context, this, cameraUri);
                    } else {
                        break;
                    }

                    CollectionUtils.deleteFileByPath(photoPath);
                }
                break;

            // Request codes 85 and 111 share one path that imports the URI carried in the intent's
            // data; no result code check is made, so a missing URI is the only thing that stops
            // the import.
            case 85:
            case 111:
                if (data != null) {
                    uri = data.getData();
                    if (uri != null) {
                        FileAttachHelper.importFile(context, this, uri);
                    }
                }
                break;

            // The returned extras, or an empty bundle if there are none, are forwarded to the
            // parent under "RequestKeyStudent" with the result and request codes added, and the
            // dialog then goes through confirmClose. When the personal page has no unsaved
            // changes, confirmClose also sends its own result under the same key.
            case 122:
                if (data != null) {
                    if (data.getExtras() != null){
                        bundle = data.getExtras();
                    } else {
                        bundle = new Bundle();
                    }

                    bundle.putInt("ResultCode", resultCode);
                    bundle.putInt("RequestCode", requestCode);
                    getParentFragmentManager().setFragmentResult("RequestKeyStudent", bundle);
                    self.confirmClose();
                }
                break;
        }
    }

    /**
     * The badge shows the value of countGroups; because that method returns 1 for a student
     * without an id, a new student still sees a badge of 1.
     */
    public final void updateBadge() {
        int totalGroups = countGroups();

        if (totalGroups > 0) {
            binding.tvBadge.setVisibility(View.VISIBLE);
            binding.tvBadge.setText(String.valueOf(countGroups()));
            // The badge background takes the group color, so groupColor must be assigned before
            // this runs.
            binding.tvBadge.getBackground().setTint(groupColor);
        } else {
            binding.tvBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the host as a FragmentActivity; an activity of any other type fails here with a
     * ClassCastException.
     */
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        hostActivity = (FragmentActivity) activity;
    }

    /**
     * Shows a simple message dialog hosted by this fragment.
     */
    public final void showMessage(String message) {
        new AlertDialogBuilder(self, null).showMessage(message);
    }

    /**
     * Reads the arguments, then creates or restores the child fragments, and finally fills in any
     * child that is still null.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 with theme 0 is DialogFragment.STYLE_NORMAL with the default theme.
        this.setStyle(0, 0);

        final Fragment fragmentState = this;
        if (fragmentState.getArguments() != null && fragmentState.getArguments().containsKey("Student")) {
            student = (Student) fragmentState.getArguments().getSerializable("Student");
            if (student != null) {
                // The refresh reloads the deserialized student; a failure is only printed, so the
                // dialog still opens with the serialized copy.
                try {
                    student.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (fragmentState.getArguments() != null && fragmentState.getArguments().containsKey("Group")) {
            group = (Group) fragmentState.getArguments().getSerializable("Group");
        }

        // On first creation the files page receives the StudentGroup that links this student to
        // this group; when there is none it receives null with onlyHistoricalGroup set to true.
        if (savedInstanceState == null) {
            final StudentGroup studentGroup = student.getStudentGroup(group);
            personalFragment = StudentPersonalFragment.newInstance(student, group);
            groupsFragment = StudentGroupsFragment.newInstance(student, group);
            annotationsFragment = AnnotationsFragment.newInstance(student, group);
            eventsFragment = StudentEventsFragment.newInstance(student, group);
            boolean onlyHistoricalGroup = (studentGroup == null);
            filesFragment = StudentFilesFragment.newInstance(studentGroup, group, onlyHistoricalGroup);
            final String groupGuid = group.getGuid();
            final String studentGuid = student.getGuid();
            // The guidance page is not built through a factory method; it gets the student and
            // group guids as plain string arguments.
            final StudentGuidanceFragment guidance = new StudentGuidanceFragment();
            final Bundle guidanceArgs = new Bundle();
            guidanceArgs.putString("studentGuid", studentGuid);
            guidanceArgs.putString("groupGuid", groupGuid);
            guidance.setArguments(guidanceArgs);
            guidanceFragment = guidance;
        } else {
            // On recreation each child is looked up in the saved bundle under its class name,
            // matching the keys written by onSaveInstanceState; if the child manager has no
            // fragments at all, the dialog dismisses itself.
            photoPath = savedInstanceState.getString("PhotoPath");
            getChildFragmentManager().getFragments();
            if (!getChildFragmentManager().getFragments().isEmpty()) {
                personalFragment = (StudentPersonalFragment) getChildFragmentManager().getFragment(savedInstanceState, StudentPersonalFragment.class.getName());
                groupsFragment = (StudentGroupsFragment) getChildFragmentManager().getFragment(savedInstanceState, StudentGroupsFragment.class.getName());
                annotationsFragment = (AnnotationsFragment) getChildFragmentManager().getFragment(savedInstanceState, AnnotationsFragment.class.getName());
                eventsFragment = (StudentEventsFragment) getChildFragmentManager().getFragment(savedInstanceState, StudentEventsFragment.class.getName());
                filesFragment = (StudentFilesFragment) getChildFragmentManager().getFragment(savedInstanceState, StudentFilesFragment.class.getName());
                guidanceFragment = (StudentGuidanceFragment) getChildFragmentManager().getFragment(savedInstanceState, StudentGuidanceFragment.class.getName());
            } else {
                dismiss();
            }
        }

        // Any child still null, for example one that was not attached when state was saved and so
        // never stored, is recreated fresh from the current student and group.
        if (personalFragment == null) {
            personalFragment = StudentPersonalFragment.newInstance(student, group);
        }

        if (groupsFragment == null) {
            groupsFragment = StudentGroupsFragment.newInstance(student, group);
        }

        if (annotationsFragment == null) {
            annotationsFragment = AnnotationsFragment.newInstance(student, group);
        }

        if (eventsFragment == null) {
            eventsFragment = StudentEventsFragment.newInstance(student, group);
        }

        if (filesFragment == null) {
            // Same StudentGroup lookup as on first creation, so a recreated files page receives
            // the same inputs.
            final StudentGroup studentGroup = student.getStudentGroup(group);
            boolean onlyHistoricalGroup = (student.getStudentGroup(group) == null);
            filesFragment = StudentFilesFragment.newInstance(studentGroup, group, onlyHistoricalGroup);
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature is requested before any content is set, and touches outside the dialog
        // do not close it, so the user has to leave through save, cancel or the close path.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        BundleUtils.setWindowBackground(0, getDialog().getWindow());

        View view = inflater.inflate(R.layout.dlgfragment_student, container, false);

        // The id variable always holds the id being looked up; each lookup has to succeed before
        // the next nesting level runs, so when one returns null control drops to the error path
        // with id naming the first view that was missing.
        int id = R.id.fl_groups;
        FrameLayout flGroups = ViewFinder.f(view, R.id.fl_groups);
        if (flGroups != null) {
            final RelativeLayout bindingRoot = (RelativeLayout) view;
            id = R.id.img_annotations;
            ImageView imgAnnotations = ViewFinder.f(view, R.id.img_annotations);
            if (imgAnnotations != null) {
                id = R.id.img_circle;
                ImageView imgCircle = ViewFinder.f(view, R.id.img_circle);
                if (imgCircle != null) {
                    id = R.id.img_events;
                    ImageView imgEvents = ViewFinder.f(view, R.id.img_events);
                    if (imgEvents != null) {
                        id = R.id.img_files;
                        ImageView imgFiles = ViewFinder.f(view, R.id.img_files);
                        if (imgFiles != null) {
                            id = R.id.img_groups;
                            ImageView imgGroups = ViewFinder.f(view, R.id.img_groups);
                            if (imgGroups != null) {
                                id = R.id.img_guidance;
                                ImageView imgGuidance = ViewFinder.f(view, R.id.img_guidance);
                                if (imgGuidance != null) {
                                    id = R.id.img_personal;
                                    ImageView imgPersonal = ViewFinder.f(view, R.id.img_personal);
                                    if (imgPersonal != null) {
                                        id = R.id.img_photo;
                                        ImageView imgPhoto = ViewFinder.f(view, R.id.img_photo);
                                        if (imgPhoto != null) {
                                            id = R.id.layout_annotations;
                                            RelativeLayout layoutAnnotations = ViewFinder.f(view, R.id.layout_annotations);
                                            if (layoutAnnotations != null) {
                                                id = R.id.layout_buttons;
                                                LinearLayout layoutButtons = ViewFinder.f(view, R.id.layout_buttons);
                                                if (layoutButtons != null) {
                                                    id = R.id.layout_events;
                                                    RelativeLayout layoutEvents = ViewFinder.f(view, R.id.layout_events);
                                                    if (layoutEvents != null) {
                                                        id = R.id.layout_files;
                                                        RelativeLayout layoutFiles = ViewFinder.f(view, R.id.layout_files);
                                                        if (layoutFiles != null) {
                                                            id = R.id.layout_groups;
                                                            RelativeLayout layoutGroups = ViewFinder.f(view, R.id.layout_groups);
                                                            if (layoutGroups != null) {
                                                                id = R.id.layout_guidance;
                                                                RelativeLayout layoutGuidance = ViewFinder.f(view, R.id.layout_guidance);
                                                                if (layoutGuidance != null) {
                                                                    id = R.id.layout_personal;
                                                                    RelativeLayout layoutPersonal = ViewFinder.f(view, R.id.layout_personal);
                                                                    if (layoutPersonal != null) {
                                                                        id = R.id.layout_photo;
                                                                        FrameLayout layoutPhoto = ViewFinder.f(view, R.id.layout_photo);
                                                                        if (layoutPhoto != null) {
                                                                            id = R.id.layout_title;
                                                                            RelativeLayout layoutTitle = ViewFinder.f(view, R.id.layout_title);
                                                                            if (layoutTitle != null) {
                                                                                id = R.id.line;
                                                                                View line = ViewFinder.f(view, R.id.line);
                                                                                if (line != null) {
                                                                                    id = R.id.pager;
                                                                                    ViewPager2 pager = ViewFinder.f(view, R.id.pager);
                                                                                    if (pager != null) {
                                                                                        id = R.id.tv_badge;
                                                                                        TextView tvBadge = ViewFinder.f(view, R.id.tv_badge);
                                                                                        if (tvBadge != null) {
                                                                                            id = R.id.txt_actions;
                                                                                            TypefaceTextView txtActions = ViewFinder.f(view, R.id.txt_actions);
                                                                                            if (txtActions != null) {
                                                                                                id = R.id.txt_annotations;
                                                                                                TypefaceTextView txtAnnotations = ViewFinder.f(view, R.id.txt_annotations);
                                                                                                if (txtAnnotations != null) {
                                                                                                    id = R.id.txt_cancel;
                                                                                                    TypefaceTextView txtCancel = ViewFinder.f(view, R.id.txt_cancel);
                                                                                                    if (txtCancel != null) {
                                                                                                        id = R.id.txt_events;
                                                                                                        TypefaceTextView txtEvents = ViewFinder.f(view, R.id.txt_events);
                                                                                                        if (txtEvents != null) {
                                                                                                            id = R.id.txt_files;
                                                                                                            TypefaceTextView txtFiles = ViewFinder.f(view, R.id.txt_files);
                                                                                                            if (txtFiles != null) {
                                                                                                                id = R.id.txt_groups;
                                                                                                                TypefaceTextView txtGroups = ViewFinder.f(view, R.id.txt_groups);
                                                                                                                if (txtGroups != null) {
                                                                                                                    id = R.id.txt_guidance;
                                                                                                                    TypefaceTextView txtGuidance = ViewFinder.f(view, R.id.txt_guidance);
                                                                                                                    if (txtGuidance != null) {
                                                                                                                        id = R.id.txt_personal;
                                                                                                                        TypefaceTextView txtPersonal = ViewFinder.f(view, R.id.txt_personal);
                                                                                                                        if (txtPersonal != null) {
                                                                                                                            id = R.id.txt_save;
                                                                                                                            TypefaceTextView txtSave = ViewFinder.f(view, R.id.txt_save);
                                                                                                                            if (txtSave != null) {
                                                                                                                                id = R.id.txt_title;
                                                                                                                                TypefaceTextView txtTitle = ViewFinder.f(view, R.id.txt_title);
                                                                                                                                if (txtTitle != null) {
                                                                                                                                    // The root RelativeLayout fills both of the first
                                                                                                                                    // two binding slots; binding.rootLayout, used by
                                                                                                                                    // onConfigurationChanged, is that same view.
                                                                                                                                    binding = new FragmentStudentBinding(bindingRoot, bindingRoot, imgAnnotations, imgCircle, imgEvents, imgFiles, imgGroups, imgGuidance, imgPersonal, imgPhoto, layoutAnnotations, layoutEvents, layoutFiles, layoutGroups, layoutGuidance, layoutPersonal, pager, tvBadge, txtActions, txtAnnotations, txtCancel, txtEvents, txtFiles, txtGroups, txtGuidance, txtPersonal, txtSave, txtTitle);
                                                                                                                                    rootView = bindingRoot;
                                                                                                                                    // The activity stays null here only if onAttach did
                                                                                                                                    // not run with an activity.
                                                                                                                                    if (hostActivity == null) hostActivity = requireActivity();
                                                                                                                                    context = hostActivity.getApplicationContext();

                                                                                                                                    appFlags = AppFlags.getInstance2();

                                                                                                                                    // The application object has to be AppCommons; the
                                                                                                                                    // casts here and in the DAO lookups below throw
                                                                                                                                    // otherwise.
                                                                                                                                    accountInfo = ((AppCommons) context.getApplicationContext()).accountInfo;

                                                                                                                                    // Only a student that already has an id gets the
                                                                                                                                    // student title; a new student keeps the title the
                                                                                                                                    // layout declares.
                                                                                                                                    if (student.getId() != null) {
                                                                                                                                        binding.txtTitle.setText(R.string.title_student);
                                                                                                                                    }

                                                                                                                                    studentDao = ((AppCommons) context).getDaoSession().getStudentDao();
                                                                                                                                    studentGroupDao = ((AppCommons) context).getDaoSession().getStudentGroupDao();

                                                                                                                                    // Each tab button carries its page index as tag
                                                                                                                                    binding.layoutPersonal.setTag(0);
                                                                                                                                    // Tag 0 opens the personal page and tag 1 the groups
                                                                                                                                    // page; these two always exist, so their indices are
                                                                                                                                    // valid for every account.
                                                                                                                                    binding.layoutPersonal.setOnClickListener(clickListener);
                                                                                                                                    binding.layoutGroups.setTag(1);
                                                                                                                                    binding.layoutGroups.setOnClickListener(clickListener);

                                                                                                                                    // Without full access the four remaining tabs are
                                                                                                                                    // hidden and the pager receives only the first two
                                                                                                                                    // pages, keeping every visible tag a valid page
                                                                                                                                    // index.
                                                                                                                                    if (accountInfo == null || accountInfo.hasFullAccess()) {
                                                                                                                                        binding.layoutAnnotations.setTag(2);
                                                                                                                                        binding.layoutAnnotations.setOnClickListener(clickListener);
                                                                                                                                        binding.layoutEvents.setTag(3);
                                                                                                                                        binding.layoutEvents.setOnClickListener(clickListener);
                                                                                                                                        binding.layoutFiles.setTag(4);
                                                                                                                                        binding.layoutFiles.setOnClickListener(clickListener);
                                                                                                                                        // The guidance tab is wired only when the student
                                                                                                                                        // has a StudentGroup in this group, that group link
                                                                                                                                        // or the group itself supplies a guidance, and
                                                                                                                                        // guidance data exists; otherwise the tab is hidden.
                                                                                                                                        // Tags 2 to 5 follow the order in which pages are
                                                                                                                                        // added to the adapter below.
                                                                                                                                        if (student != null && student.getStudentGroup(group) != null && (student.getStudentGroup(group).getGuidance() != null || group.getDefaultGuidance() != null) && student.getStudentGroup(group).getGuidanceData() != null) {
                                                                                                                                            binding.layoutGuidance.setTag(5);
                                                                                                                                            binding.layoutGuidance.setOnClickListener(clickListener);
                                                                                                                                        } else {
                                                                                                                                            binding.layoutGuidance.setVisibility(View.GONE);
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        binding.layoutAnnotations.setVisibility(View.GONE);
                                                                                                                                        binding.layoutEvents.setVisibility(View.GONE);
                                                                                                                                        binding.layoutFiles.setVisibility(View.GONE);
                                                                                                                                        binding.layoutGuidance.setVisibility(View.GONE);
                                                                                                                                    }

                                                                                                                                    // The photo image has its own listener instance of
                                                                                                                                    // the shared click class.
                                                                                                                                    binding.imgPhoto.setOnClickListener(new StudentActionClickListener(this, (byte) 0));

                                                                                                                                    // The group color tints the circle icon and, only
                                                                                                                                    // briefly, the personal icon; the black filter
                                                                                                                                    // applied below replaces the personal icon's tint.
                                                                                                                                    groupColor = group.getGroupColor();
                                                                                                                                    binding.imgCircle.setColorFilter(new PorterDuffColorFilter(groupColor, PorterDuff.Mode.MULTIPLY));
                                                                                                                                    binding.imgPersonal.setColorFilter(new PorterDuffColorFilter(groupColor, PorterDuff.Mode.MULTIPLY));

                                                                                                                                    // Runs after groupColor is assigned because the
                                                                                                                                    // badge tint reads it.
                                                                                                                                    updateBadge();

                                                                                                                                    // Every tab icon and the photo placeholder are
                                                                                                                                    // multiplied with this black, while the tab labels
                                                                                                                                    // and the save button use the group color.
                                                                                                                                    int colorBlack = getContext().getColor(R.color.additio_new_black);

                                                                                                                                    binding.imgPersonal.setColorFilter(new PorterDuffColorFilter(colorBlack, PorterDuff.Mode.MULTIPLY));
                                                                                                                                    binding.imgGroups.setColorFilter(new PorterDuffColorFilter(colorBlack, PorterDuff.Mode.MULTIPLY));
                                                                                                                                    binding.imgAnnotations.setColorFilter(new PorterDuffColorFilter(colorBlack, PorterDuff.Mode.MULTIPLY));
                                                                                                                                    binding.imgFiles.setColorFilter(new PorterDuffColorFilter(colorBlack, PorterDuff.Mode.MULTIPLY));
                                                                                                                                    binding.imgEvents.setColorFilter(new PorterDuffColorFilter(colorBlack, PorterDuff.Mode.MULTIPLY));
                                                                                                                                    binding.imgGuidance.setColorFilter(new PorterDuffColorFilter(colorBlack, PorterDuff.Mode.MULTIPLY));
                                                                                                                                    // The photo placeholder starts black; the filter is
                                                                                                                                    // cleared again further down when a real photo is
                                                                                                                                    // loaded.
                                                                                                                                    binding.imgPhoto.setColorFilter(new PorterDuffColorFilter(colorBlack, PorterDuff.Mode.MULTIPLY));


                                                                                                                                    binding.txtPersonal.setTextColor(groupColor);
                                                                                                                                    binding.txtGroups.setTextColor(groupColor);
                                                                                                                                    binding.txtAnnotations.setTextColor(groupColor);
                                                                                                                                    binding.txtFiles.setTextColor(groupColor);
                                                                                                                                    binding.txtEvents.setTextColor(groupColor);
                                                                                                                                    binding.txtGuidance.setTextColor(groupColor);
                                                                                                                                    binding.txtSave.setTextColor(groupColor);

                                                                                                                                    // Save, cancel and the actions menu each receive
                                                                                                                                    // their own listener instance of the shared click
                                                                                                                                    // class.
                                                                                                                                    binding.txtSave.setOnClickListener(new StudentActionClickListener(this, (byte) 1));
                                                                                                                                    binding.txtCancel.setOnClickListener(new StudentActionClickListener(this, (byte) 2));

                                                                                                                                    binding.txtActions.setOnClickListener(new StudentActionClickListener(this, (byte) 3));

                                                                                                                                    // The adapter lives in the child fragment manager
                                                                                                                                    // and follows this fragment's lifecycle; the order
                                                                                                                                    // of addFragment calls fixes the page indices, with
                                                                                                                                    // personal at 0 and groups at 1.
                                                                                                                                    FragmentListAdapter pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
                                                                                                                                    pagerAdapter.addFragment(personalFragment);
                                                                                                                                    pagerAdapter.addFragment(groupsFragment);

                                                                                                                                    // Swiping is disabled, so pages change only through
                                                                                                                                    // the tagged tab buttons.
                                                                                                                                    binding.pager.setUserInputEnabled(false);

                                                                                                                                    if (accountInfo == null || accountInfo.hasFullAccess()) {
                                                                                                                                        // With full access the pages are annotations at 2,
                                                                                                                                        // events at 3, files at 4 and guidance at 5,
                                                                                                                                        // matching the tab tags; the guidance page is added
                                                                                                                                        // even when its tab is hidden.
                                                                                                                                        pagerAdapter.addFragment(annotationsFragment);
                                                                                                                                        pagerAdapter.addFragment(eventsFragment);
                                                                                                                                        pagerAdapter.addFragment(filesFragment);
                                                                                                                                        pagerAdapter.addFragment(guidanceFragment);
                                                                                                                                    }

                                                                                                                                    binding.pager.setAdapter(pagerAdapter);
                                                                                                                                    // The offscreen limit equals the page count, 6 with
                                                                                                                                    // full access and 2 without, so every page is
                                                                                                                                    // created and kept; this keeps the isAdded checks in
                                                                                                                                    // onSaveInstanceState and onActivityResult true for
                                                                                                                                    // all of them.
                                                                                                                                    binding.pager.setOffscreenPageLimit(pagerAdapter.fragments.size());

                                                                                                                                    if (student != null && student.getPhoto() != null) {
                                                                                                                                        // The photo loads in the background at a square size
                                                                                                                                        // derived from the photo_student_big_size dimension
                                                                                                                                        // and receives the group color as well.
                                                                                                                                        int photoSize = ColorUtils.toPixels(getResources(), Math.round(context.getResources().getDimension(R.dimen.photo_student_big_size)));
                                                                                                                                        new BitmapLoadTask(binding.imgPhoto, student.getPhoto(), photoSize, photoSize, groupColor).execute();

                                                                                                                                        // Clearing the black placeholder filter lets the
                                                                                                                                        // loaded photo show in its own colors.
                                                                                                                                        binding.imgPhoto.clearColorFilter();
                                                                                                                                    }

                                                                                                                                    return view;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the resource name of the id last assigned is logged
        // as a failure and the view is null.
        String missingId = view.getResources().getResourceName(id);
        ErrorLog.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Applies only to retained instances, and runs before super.onDestroyView so the dialog
        // still exists when its dismiss message is cleared.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * photoPath is stored even when null. Each child is stored under its class name only when
     * added, because putFragment needs the fragment to belong to this manager; onCreate reads
     * these same keys.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("PhotoPath", photoPath);

        if (personalFragment != null && personalFragment.isAdded()) {
            getChildFragmentManager().putFragment(savedInstanceState, StudentPersonalFragment.class.getName(), personalFragment);
        }
        if (groupsFragment != null && groupsFragment.isAdded()) {
            getChildFragmentManager().putFragment(savedInstanceState, StudentGroupsFragment.class.getName(), groupsFragment);
        }
        if (annotationsFragment != null && annotationsFragment.isAdded()) {
            getChildFragmentManager().putFragment(savedInstanceState, AnnotationsFragment.class.getName(), annotationsFragment);
        }
        if (eventsFragment != null && eventsFragment.isAdded()) {
            getChildFragmentManager().putFragment(savedInstanceState, StudentEventsFragment.class.getName(), eventsFragment);
        }
        if (filesFragment != null && filesFragment.isAdded()) {
            getChildFragmentManager().putFragment(savedInstanceState, StudentFilesFragment.class.getName(), filesFragment);
        }
        if (guidanceFragment != null && guidanceFragment.isAdded()) {
            getChildFragmentManager().putFragment(savedInstanceState, StudentGuidanceFragment.class.getName(), guidanceFragment);
        }
    }

    @Override
    public final void applyDialogSize() {
        // This dialog always uses the medium size provided by the base class.
        setMediumDialogSize();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The runnable is posted to the root layout so it runs after the new configuration's
        // layout pass; the binding must already exist when this is called.
        binding.rootLayout.post(new ConfigChangeRunnable(this, (byte) 2));
    }

    /**
     * The keyboard is hidden first. Unsaved personal data leads to a yes/no confirmation handled
     * by the confirmation listener; otherwise ResultCode 0 is published under "RequestKeyStudent"
     * and the dialog dismisses at once.
     */
    public final void confirmClose() {
        NetworkUtils.hideKeyboard(context, getDialog());

        if (personalFragment != null && personalFragment.hasChanges()) {
            ConfirmCloseListener confirmCloseListener = new ConfirmCloseListener(this, (byte) 1);
            new AlertDialogBuilder(self, confirmCloseListener)
                    .showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));
        } else {
            Bundle bundle = BundleUtils.createIntBundle(0, "ResultCode");
            getParentFragmentManager().setFragmentResult("RequestKeyStudent", bundle);
            dismiss();
        }
    }

    /**
     * Counts the StudentGroups the DAO session returns for the student and adds one more when the
     * current group is enabled but not among them. For example, a student in groups A and B viewed
     * from enabled group C yields 3, the same student viewed from A yields 2, and a student
     * without an id yields 1.
     */
    public final int countGroups() {
        boolean isIncludedCurrentGroup = false;
        int totalGroups = 0;

        ArrayList<StudentGroup> studentGroups = student.getStudentGroups(((AppCommons) context).getDaoSession());

        if (student == null || student.getId() == null) {
            return 1;
        }

        for (StudentGroup studentGroup : studentGroups) {
            Group groupInGroups = studentGroup.getGroup();
            // Groups are matched only by non-null equal ids; a link whose group or id is null
            // never counts as the current group, though it still adds to the total.
            if (group != null && group.getId() != null && groupInGroups != null && groupInGroups.getId() != null && group.getId().equals(groupInGroups.getId())) {
                isIncludedCurrentGroup = true;
            }

            totalGroups++;
        }

        if (!isIncludedCurrentGroup && group.isEnabled()) {
            totalGroups += 1;
        }

        return totalGroups;
    }
}
