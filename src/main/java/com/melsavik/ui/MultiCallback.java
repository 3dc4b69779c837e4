package com.melsavik.ui;

/**
 * Callback chosen by kind; target is the object the kind's work belongs to. Kind 12 ends the
 * sync's student picture downloads: its target is the UiTask (kind 18) that started them, whose
 * BackgroundTask carries the SyncTask (StudentPictureSync and FragmentHost2 kinds 25/26 read that
 * chain). Kind 0 and others are the share dialogs' data sources (AsyncDataTask reads kind and
 * target).
 */
public final class MultiCallback implements androidx.fragment.app.FragmentResultListener {
    public final Object target;
    public final byte kind;

    public MultiCallback(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * As a fragment result listener: kind 7 the student dialog's new note (its result 37, notes
     * again), 8 the notes page's edited note (AnnotationsFragment's result 12), 10 the student
     * page's birthday picker (the picked date, or none when cleared), 20 a value range's text mark
     * (the range dialog's result 65).
     */
    @Override
    public void onFragmentResult(String requestKey, android.os.Bundle bundle) {
        int resultCode = bundle.getInt("ResultCode");
        switch (kind) {
            case 7:
                ((StudentDialogFragment) target).onActivityResult(37, resultCode, WindowUtils.extractIntent(bundle));
                return;
            case 8:
                ((AnnotationsFragment) ((OnItemClickDispatcher) target).target).onActivityResult(12, resultCode, WindowUtils.extractIntent(bundle));
                return;
            case 10:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    ((ExpandCollapseAction) target).panel.setBirthday((java.util.Date) bundle.getSerializable("Date"));
                }
                return;
            case 20:
                ((BaseDialogFragment) ((MarkTypeClickListener) target).holder.extraData).onActivityResult(65, resultCode, WindowUtils.extractIntent(bundle));
                return;
            default:
                throw new IllegalStateException("MultiCallback kind " + kind + " has no fragment result");
        }
    }
}
