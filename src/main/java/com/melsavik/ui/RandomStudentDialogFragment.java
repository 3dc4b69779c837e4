/*
 * Dialog that picks a random student from a group and shows the name and photo. onCreate takes the
 * Group from the arguments. onCreateView binds the views, reads the random-without-repetition
 * setting and earlier picks, gathers the group's student groups, shows the first available one and
 * starts a pick. pickRandomStudent chooses from getAvailableStudentGroups and posts pickRunnable,
 * or, for a single student in repeat mode, shows and records that student at once.
 * recordAndReturnResult marks the pick as excluded; in no-repeat mode it also saves the exclusions
 * and posts the choice as a fragment result.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Settings;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RandomStudentDialogFragment extends BaseDialogFragment {

    /**
     * Group being drawn from. It comes from the "Group" argument and is replaced by a DAO reload
     * when its student list is empty.
     */
    public Group group;
    public FormulaFxBinding binding;
    public StudentGroup randomStudentGroup;
    /**
     * handler and pickRunnable are kept in fields so onDismiss can remove the pending
     * pickRunnable. Each pickRandomStudent call replaces both.
     */
    public Handler handler;
    public UiTask pickRunnable;
    public ArrayList studentGroups; //StudentGroup lista
    public Context context;
    public final RandomStudentDialogFragment hostFragment = this;
    /**
     * GUIDs already picked. They are used for filtering only when randomMode is "true"; in that
     * mode the set is seeded from this group's stored picks and saved back after each pick.
     */
    public HashSet excludedGuids;
    public DaoSession daoSession;
    /**
     * Raw setting value. Only the exact string "true" turns on no-repeat mode, so null or any
     * other value allows repeats.
     */
    public String randomMode;
    /**
     * showStudentPhoto runs the scale animation only when this is at least 10.
     */
    public int spinCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 with theme 0 is DialogFragment.STYLE_NORMAL with the default dialog theme.
        int style = 0;
        int theme = 0;
        setStyle(style, theme);

        Bundle args = hostFragment.getArguments();

        // Without arguments or a "Group" key, group keeps its current value.
        if (args != null) {
            if (args.containsKey("Group")) {
                group = (Group) hostFragment.getArguments().getSerializable("Group");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, so the title bar is
        // removed first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The application context is also cast to AppCommons to reach the DAO session.
        context = getActivity().getApplicationContext();
        daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();

        View v = inflater.inflate(R.layout.dlgfragment_student_random, container, false);


        // Each required view is looked up in turn. The first missing one is reported through
        // ErrorLog.fail with its resource name, and the fragment returns no view.
        int id = R.id.btn_close;
        AppCompatImageView btnClose = (AppCompatImageView) ViewBinder.findChildViewById(v, id);
        if (btnClose == null) {
            String message = "Missing required view with ID: ";
            String resourceName = v.getResources().getResourceName(id);
            ErrorLog.fail(message + resourceName);
            return null;
        } else {
            id = R.id.btn_refresh;
            ImageView btnRefresh = (ImageView) ViewBinder.findChildViewById(v, id);
            if (btnRefresh == null) {
                String message = "Missing required view with ID: ";
                String resourceName = v.getResources().getResourceName(id);
                ErrorLog.fail(message + resourceName);
                return null;
            } else {
                id = R.id.img_photo;
                ImageView imgPhoto = (ImageView) ViewBinder.findChildViewById(v, id);
                if (imgPhoto == null) {
                    String message = "Missing required view with ID: ";
                    String resourceName = v.getResources().getResourceName(id);
                    ErrorLog.fail(message + resourceName);
                    return null;
                } else {
                    id = R.id.layout_photo;
                    FrameLayout layoutPhoto = (FrameLayout) ViewBinder.findChildViewById(v, id);
                    if (layoutPhoto == null) {
                        String message = "Missing required view with ID: ";
                        String resourceName = v.getResources().getResourceName(id);
                        ErrorLog.fail(message + resourceName);
                        return null;
                    } else {
                        id = R.id.layout_student;
                        LinearLayout layoutStudent = (LinearLayout) ViewBinder.findChildViewById(v, id);
                        if (layoutStudent == null) {
                            String message = "Missing required view with ID: ";
                            String resourceName = v.getResources().getResourceName(id);
                            ErrorLog.fail(message + resourceName);
                            return null;
                        } else {
                            id = R.id.txt_name;
                            TypefaceTextView txtName = (TypefaceTextView) ViewBinder.findChildViewById(v, id);
                            if (txtName == null) {
                                String message = "Missing required view with ID: ";
                                String resourceName = v.getResources().getResourceName(id);
                                ErrorLog.fail(message + resourceName);
                                return null;
                            } else {
                                // Later code reads these views as firstView through sixthView, in
                                // the order they are passed after the root: close, refresh, photo,
                                // photo frame, student layout, name.
                                binding = new FormulaFxBinding(
                                        (LinearLayout) v,
                                        btnClose,
                                        btnRefresh,
                                        imgPhoto,
                                        layoutPhoto,
                                        layoutStudent,
                                        txtName,
                                        (byte) 8
                                );

                                // Styles the name text from the group, then wires the refresh
                                // button to RandomStudentClickListener variant 0 and the close
                                // button to variant 1.
                                BundleUtils.applyGroupStyle(group, txtName);
                                ((ImageView) binding.secondView).setOnClickListener(new RandomStudentClickListener(this, (byte) 0));
                                ((AppCompatImageView) binding.firstView).setOnClickListener(new RandomStudentClickListener(this, (byte) 1));

                                // Starts empty on every view creation. Stored picks are added only
                                // in no-repeat mode, so repeat mode carries no exclusions from one
                                // opening to the next.
                                excludedGuids = new HashSet<>();
                                String isRandom = Settings.load(
                                                ((AppCommons) context.getApplicationContext()).getDaoSession()).getRandomWithoutRepetition();
                                randomMode = isRandom;
                                if ("true".equals(randomMode)) {
                                    // Picks are stored per group GUID; a null result means none
                                    // were saved.
                                    Set guids = ColorUtils.loadPickedGuids(context, group.getGuid());
                                    if (guids != null){
                                        excludedGuids.addAll(guids);
                                    }
                                }

                                studentGroups = new ArrayList<StudentGroup>();
                                // An empty student list triggers a reload by id when the id is
                                // positive. studentGroups stays empty if the reload returns null
                                // or still has no students, or if the id is 0 or less.
                                if (group.getStudents().isEmpty()) {
                                    long groupId = group.getId();
                                    if (groupId > 0){
                                        group = (Group) daoSession.getGroupDao().load(groupId);
                                    }
                                    if (group != null && !group.getStudents().isEmpty()){
                                        studentGroups = new ArrayList<StudentGroup>(group.getStudentGroups());
                                    }
                                }else {
                                    studentGroups = new ArrayList<StudentGroup>(group.getStudentGroups());
                                }
                                // With students, the first available one is shown at once and a
                                // pick starts. With none, the photo frame is hidden, refresh is
                                // disabled and the name field shows the no-students text.
                                if (!studentGroups.isEmpty()) {
                                    studentGroups = getAvailableStudentGroups();
                                    Student student = ((StudentGroup)studentGroups.get(0)).getStudent();
                                    showStudentPhoto(student);
                                    pickRandomStudent();
                                } else {
                                    ((FrameLayout) binding.fourthView).setVisibility(View.GONE);
                                    ((ImageView) binding.secondView).setEnabled(false);
                                    ((TypefaceTextView) binding.sixthView).setText(context.getString(R.string
                                            .student_randomizer_no_students));
                                }
                                return v;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        int orientation = getResources().getConfiguration().orientation;
        float widthPercent;
        float heightPercent;

        boolean isPortrait;
        // Any orientation other than portrait, including undefined, is treated as landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }

        // Fractions passed to setDialogSize as width and height: tablet 0.6 x 0.25 in portrait and
        // 0.45 x 0.3 in landscape; phone 0.9 x 0.25 in portrait and 0.7 x 0.35 in landscape.
        if (isTablet()) {
            if (isPortrait) {
                widthPercent = 0.6f;
                heightPercent = 0.25f;
            } else {
                widthPercent = 0.45f;
                heightPercent = 0.3f;
            }
        } else {
            if (isPortrait) {
                widthPercent = 0.9f;
                heightPercent = 0.25f;
            } else {
                widthPercent = 0.7f;
                heightPercent = 0.35f;
            }
        }
        setDialogSize(widthPercent, heightPercent);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // handler is null when no pick was ever started, as with an empty group. Removing
        // pickRunnable stops it from firing after the dialog is gone.
        if (handler != null) {
            handler.removeCallbacks(pickRunnable);
        }
    }

    public final void showStudentPhoto(Student student) {
        // The name and photo update either way; only the scale animation depends on this flag.
        boolean animate = (spinCount >= 10);

        AppCommons appCommons = (AppCommons) context.getApplicationContext();
        DaoSession daoSession = appCommons.getDaoSession();

        String name = student.getFullName(daoSession);
        ((TypefaceTextView) binding.sixthView).setText(name);

        // A stored photo loads asynchronously into a square of the dimension-derived pixel size,
        // with the group colour passed along, after any placeholder tint is cleared. Without a
        // photo, the old bitmap is cleared and the placeholder icon gets a multiply tint.
        if (student.getPhoto() != null) {
            Resources resources = context.getResources();
            int sizePx = ColorUtils.toPixels(resources, Math.round(resources.getDimension(R.dimen.photo_random_student_size)));
            ((ImageView) binding.thirdView).clearColorFilter();
            new BitmapLoadTask((ImageView) binding.thirdView, student.getPhoto(), sizePx, sizePx, group.getColor()).start();
        } else {
            ((ImageView) binding.thirdView).setImageBitmap(null);
            ((ImageView) binding.thirdView).setImageResource(R.drawable.ic_student_photo);
            ((ImageView) binding.thirdView).setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.additio_new_black), PorterDuff.Mode.MULTIPLY));
        }

        // Scales the student layout out, then after 500 ms runs RowClickListener variant 7, built
        // with the scale-in animation, on its own handler.
        if (animate) {
            Animation scaleIn = AnimationUtils.loadAnimation(context, R.anim.scale_in);
            Animation scaleOut = AnimationUtils.loadAnimation(context, R.anim.scale_out);
            Handler animationHandler = new Handler();
            Runnable runnable = new RowClickListener(this, scaleIn, animationHandler, (byte) 7);
            ((LinearLayout) binding.fifthView).startAnimation(scaleOut);
            animationHandler.postDelayed(runnable, 500);
        }
    }

    public final void pickRandomStudent(){
        // Recomputed on each pick so that exclusions recorded since the last pick apply; in
        // no-repeat mode this may also start a new round.
        studentGroups = getAvailableStudentGroups();
        try {
            handler = new Handler();
            pickRunnable = new UiTask(this, (byte) 12);
            int size = studentGroups.size();
            // With two or more candidates, a random one is stored and pickRunnable is posted after
            // 150 ms.
            if (size > 1) {
                Random random = new Random();
                randomStudentGroup = (StudentGroup) studentGroups.get(random.nextInt(studentGroups.size()));

                handler.postDelayed(pickRunnable, 150);
            } else {
                // With one candidate, no-repeat mode still goes through the delayed pickRunnable,
                // while repeat mode shows and records the only student directly. With zero
                // candidates, nextInt(0) throws IllegalArgumentException and the catch records it.
                Random random = new Random();
                randomStudentGroup = (StudentGroup) studentGroups.get(random.nextInt(studentGroups.size()));
                if ("true".equals(randomMode)) {
                    handler.postDelayed(pickRunnable, 150);
                } else {
                    randomStudentGroup = (StudentGroup) studentGroups.get(0);
                    showStudentPhoto(randomStudentGroup.getStudent());
                    recordAndReturnResult();
                }
            }
        } catch (Exception e) {
            int level = ErrorReporter.state;
            // Any failure during picking is only reported to ErrorReporter.
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Example in no-repeat mode: picking B when A is already excluded saves {A, B} for the group
     * and sends B with RESULT_OK under "RequestKeyStudentRandom". In repeat mode the GUID is only
     * added to the in-memory set and no result is sent.
     */
    public final void recordAndReturnResult(){
        excludedGuids.add(randomStudentGroup.getStudent().getGuid());
        if ("true".equals(randomMode)) {
            ColorUtils.savePickedGuids(context, excludedGuids, group.getGuid());

            // getParentFragmentManager throws IllegalStateException once the fragment is detached.
            // The result is therefore posted only while the fragment is added and its activity is
            // not finishing; the exclusions are saved regardless.
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                Bundle result = new Bundle();
                result.putSerializable("StudentGroup", randomStudentGroup);
                result.putInt("ResultCode", Activity.RESULT_OK);
                getParentFragmentManager().setFragmentResult("RequestKeyStudentRandom", result);
            }
        }
    }

    /**
     * Example with A, B and C: excluded {A} returns [B, C]. Excluded {A, B, C} empties the copy,
     * so it is refilled from the group, studentGroups is reset to the full list and excludedGuids
     * is cleared, which starts a new round. Entries without a student or GUID are never filtered,
     * and repeat mode returns studentGroups itself, not a copy.
     */
    public final ArrayList getAvailableStudentGroups(){
        if ("true".equals(randomMode)) {
            ArrayList<StudentGroup> remainingStudents = new ArrayList<>();
            remainingStudents.addAll(studentGroups);
            for (Object entry : studentGroups) {
                StudentGroup sg = (StudentGroup) entry;
                if (sg.getStudent() != null && sg.getStudent().getGuid() != null &&
                        excludedGuids.contains(sg.getStudent().getGuid())) {
                    // remove drops the first element equal to sg, so it relies on StudentGroup
                    // equality.
                    remainingStudents.remove(sg);
                }
            }
            if (remainingStudents.isEmpty()) {
                remainingStudents.addAll(group.getStudentGroups());
                studentGroups.clear();
                studentGroups.addAll(group.getStudentGroups());
                excludedGuids.clear();
            }
            return remainingStudents;
        } else {
            return studentGroups;
        }
    }

}
