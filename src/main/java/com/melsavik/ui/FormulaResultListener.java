package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

/**
 * A dialog's fragment result handed back to the screen that opened it, as that screen's
 * onActivityResult with the request code it expects for the dialog; kind names the opener (and so
 * the type target is cast to), like the other result listeners (ResultWrapper, DragHost).
 * Request codes are the ones the receiving screen handles for that dialog:
 * 0/23 formula generator on the grid (25), 1/27 formula function editor on the grid (4), 26 column
 * settings on the grid (4), 24/25 the standards/skills menu (the menu sends its own RequestCode),
 * 4/5/6 the event dialog's note (37), start time (34) and repeat picker (61), 7 the file list's folder
 * sort (148; also the rubrics list's folder sort), 9 the folder selector's new folder (146), 10/11 the formula generator's comparator
 * picker (145) and function editor (57), 14/16 its function (56) and tab (55) pickers, 15 the group's new tab (5), 20 the lessons dialog's start
 * date (8), 21 a lessons row's start time (16). Also the binding of the AI attach warning dialog (root, attach and cancel texts).
 */
public final class FormulaResultListener implements FragmentResultListener {
    public final byte kind;
    public final Object target;
    /** The AI attach warning dialog's views (dlgfragment_ai_attach_warning). */
    public View root;
    public View actionView;
    public View cancelView;

    public FormulaResultListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    public FormulaResultListener(View root, View actionView, View cancelView) {
        this.kind = (byte) -1;
        this.target = null;
        this.root = root;
        this.actionView = actionView;
        this.cancelView = cancelView;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        Intent intent = BundleUtils.toIntent(bundle);
        int resultCode = bundle.getInt("ResultCode");
        switch (kind) {
            case 0:
                ((ViewActionListener) ((DialogClickHandler2) target).third).presenter.host.onActivityResult(25, resultCode, intent);
                return;
            case 1:
                ((ViewActionListener) ((DialogClickHandler2) target).third).presenter.host.onActivityResult(4, resultCode, intent);
                return;
            case 4:
                ((ActionClickListener7) target).host.onActivityResult(37, resultCode, intent);
                return;
            case 5:
                ((ActionClickListener7) target).host.onActivityResult(34, resultCode, intent);
                return;
            case 6:
                ((ActionClickListener7) target).host.onActivityResult(61, resultCode, intent);
                return;
            case 7:
                // The folder sort of the file list (FilesFragment) or of the rubrics list
                // (RubricsListFragment): both reload on 148.
                ((ToolbarMenuCallback) target).host.onActivityResult(148, resultCode, intent);
                return;
            case 9:
                ((FolderDialogClickListener) target).owner.onActivityResult(146, resultCode, intent);
                return;
            case 10:
                ((FormulaKeypadListener) target).host.onActivityResult(145, resultCode, intent);
                return;
            case 14:
                ((FormulaKeypadListener) target).host.onActivityResult(56, resultCode, intent);
                return;
            case 16:
                ((FormulaKeypadListener) target).host.onActivityResult(55, resultCode, intent);
                return;
            case 11:
                ((FormulaGeneratorDlgFragment) target).onActivityResult(57, resultCode, intent);
                return;
            case 15:
                ((TabMenuController) ((ActionRunnable3) target).target).fragment.onActivityResult(5, resultCode, intent);
                return;
            case 20:
                ((LessonDatePickerClickListener) target).owner.onActivityResult(8, resultCode, intent);
                return;
            case 23:
                ((ViewActionListener) target).presenter.host.onActivityResult(25, resultCode, intent);
                return;
            case 24:
                ((ViewActionListener) target).presenter.host.onActivityResult(bundle.getInt("RequestCode"), resultCode, intent);
                return;
            case 25:
                ((ContextMenuHandler) target).owner.host.onActivityResult(bundle.getInt("RequestCode"), resultCode, intent);
                return;
            case 26:
                ((ViewActionListener) target).presenter.host.onActivityResult(4, resultCode, intent);
                return;
            case 27:
                ((ViewActionListener) target).presenter.host.onActivityResult(4, resultCode, intent);
                return;
            case 21:
                // The lessons dialog's start time of one lessons row (LessonTimeClickListener 0; the
                // picker's extras carry the row's position): its 16, as CallbackListener 3 is its 17.
                ((LessonTimeClickListener) target).holder.owner.onActivityResult(16, resultCode, intent);
                return;
            default:
                return;
        }
    }
}
