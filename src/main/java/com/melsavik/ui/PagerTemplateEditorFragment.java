/*
 * A template-editing screen built on BaseNoteEditorFragment. onCreateView inflates
 * pager_template_editor and checks, one by one, that every required child view is present. If one
 * is missing it reports the resource name of the first missing id and returns null. If all are
 * present it builds the binding from the group-selection layout and the header title view, then
 * hands the root to the inherited bindViews and loadLabels. It also sets the header to the
 * edit-template text and hides group selection. onActivityResult takes a picked folder and shows
 * its name in the inherited folderConfigText, so a result must not arrive before that field is
 * set.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.custom.RichEditor;
import com.melsavik.model.Folder;
import com.melsavik.widget.AdditioLabelsTextView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * The folder, folderConfigText, bindViews and loadLabels members used here all come from
 * BaseNoteEditorFragment.
 */
public class PagerTemplateEditorFragment extends BaseNoteEditorFragment {

    /**
     * Holds the layout_select_group LinearLayout as first and the header title holder as second.
     * It is assigned only when onCreateView passes every view check, so it stays unset on the
     * fallback or failure paths.
     */
    public AttendanceBinding binding;
    /** The screen holding the editor (FileListScreen sets it when it starts). */
    public NoteTemplateCallback callback;

    /**
     * The first int is the request code, the second the result code. Only one request code with an
     * OK result changes anything here.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // The base class sees every result first, including ones this method then ignores.
        super.onActivityResult(i, i2, intent);
        // Each test guards the next: intent is checked before getExtras, and getExtras before
        // containsKey, so a null intent or bundle never throws. A cancelled result, or any request
        // code other than 147, falls through with only the super call having run.
        if (i2 == Activity.RESULT_OK && i == 147 && intent != null && intent.getExtras() != null && intent.getExtras().containsKey("Folder")) {
            // The key can be present with a null value; folder is then null and the label shows
            // the "none" text.
            Folder folder = (Folder) intent.getExtras().getSerializable("Folder");
            // This replaces the inherited selection even when the new value is null, which clears
            // a previous choice.
            this.folder = folder;
            // This is dereferenced without a null check, so folderConfigText must already be set
            // by the time a result arrives.
            TextView textView = this.folderConfigText;
            if (folder != null) {
                textView.setText(folder.getName());
            } else {
                textView.setText(getString(R.string.folders_folder_none));
            }
        }
    }

    /**
     * The body is one long chain of presence checks that stops at the first missing view. Only
     * three of the looked-up views are kept: layout_select_group, layout_title and
     * txt_header_title.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base view returned here is discarded; this method returns its own inflated root
        // instead.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View l = LocaleHelper.inflate(layoutInflater, R.layout.pager_template_editor, viewGroup);
        // If inflation yields nothing, a fallback view is returned at once, with no checks, no
        // binding and no label loading.
        if (l == null) {
            return LocaleHelper.fallbackView(requireContext());
        }
        // i always holds the id being checked at that moment, because each step assigns it before
        // the lookup. When a lookup fails, the chain unwinds to the report at the end with i still
        // naming that view. For example, if action_bold is missing, i equals R.id.action_bold and
        // the error names it.
        int i = R.id.action_align_center;
        // Each check tests only for null. A view that exists under the id but has a different
        // class makes the cast throw ClassCastException instead of being reported as missing.
        if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_align_center)) != null) {
            i = R.id.action_align_justify;
            if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_align_justify)) != null) {
                i = R.id.action_align_left;
                if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_align_left)) != null) {
                    i = R.id.action_align_right;
                    if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_align_right)) != null) {
                        i = R.id.action_bg_color;
                        if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_bg_color)) != null) {
                            i = R.id.action_bold;
                            if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_bold)) != null) {
                                i = R.id.action_indent;
                                if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_indent)) != null) {
                                    i = R.id.action_italic;
                                    if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_italic)) != null) {
                                        i = R.id.action_outdent;
                                        if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_outdent)) != null) {
                                            i = R.id.action_redo;
                                            if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_redo)) != null) {
                                                i = R.id.action_strikethrough;
                                                if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_strikethrough)) != null) {
                                                    i = R.id.action_txt_color;
                                                    if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_txt_color)) != null) {
                                                        i = R.id.action_underline;
                                                        if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_underline)) != null) {
                                                            i = R.id.action_undo;
                                                            if (((ImageButton) ViewFinder.findChildViewById(l, R.id.action_undo)) != null) {
                                                                i = R.id.chipView;
                                                                // This is the only label view in the toolbar chain,
                                                                // and it is checked as an AdditioLabelsTextView
                                                                // rather than an ImageButton.
                                                                if (((AdditioLabelsTextView) ViewFinder.findChildViewById(l, R.id.chipView)) != null) {
                                                                    i = R.id.edit_name;
                                                                    if (((FloatLabeledEditText) ViewFinder.findChildViewById(l, R.id.edit_name)) != null) {
                                                                        i = R.id.fl_icon_file;
                                                                        if (((FrameLayout) ViewFinder.findChildViewById(l, R.id.fl_icon_file)) != null) {
                                                                            i = R.id.iv_folder_config;
                                                                            if (((ImageView) ViewFinder.findChildViewById(l, R.id.iv_folder_config)) != null) {
                                                                                i = R.id.iv_icon_file;
                                                                                if (((ImageView) ViewFinder.findChildViewById(l, R.id.iv_icon_file)) != null) {
                                                                                    i = R.id.layout_buttons;
                                                                                    if (((RelativeLayout) ViewFinder.findChildViewById(l, R.id.layout_buttons)) != null) {
                                                                                        i = R.id.layout_fontsize;
                                                                                        if (((LinearLayout) ViewFinder.findChildViewById(l, R.id.layout_fontsize)) != null) {
                                                                                            // The cast requires the inflated root itself to be a
                                                                                            // RelativeLayout.
                                                                                            RelativeLayout relativeLayout = (RelativeLayout) l;
                                                                                            i = R.id.layout_note_labels;
                                                                                            if (((LinearLayout) ViewFinder.findChildViewById(l, R.id.layout_note_labels)) != null) {
                                                                                                i = R.id.layout_select_group;
                                                                                                // This view is kept because it becomes binding.first
                                                                                                // and is hidden once setup succeeds.
                                                                                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(l, R.id.layout_select_group);
                                                                                                if (linearLayout != null) {
                                                                                                    i = R.id.layout_title;
                                                                                                    // Kept as the parent for the next four lookups,
                                                                                                    // which search inside this header rather than the
                                                                                                    // whole root.
                                                                                                    View f2 = ViewFinder.findChildViewById(l, R.id.layout_title);
                                                                                                    if (f2 != null) {
                                                                                                        // The cast requires layout_title to be a
                                                                                                        // RelativeLayout.
                                                                                                        RelativeLayout relativeLayout2 = (RelativeLayout) f2;
                                                                                                        // The header children get separate ids (i2 to i5)
                                                                                                        // and do not update i. Each failure is therefore
                                                                                                        // reported right here, using the header's resources,
                                                                                                        // and returns null instead of falling through to the
                                                                                                        // end.
                                                                                                        int i2 = R.id.txt_cancel;
                                                                                                        if (((TypefaceTextView) ViewFinder.findChildViewById(f2, R.id.txt_cancel)) == null) {
                                                                                                            // With a null return the fragment gets no view, and
                                                                                                            // binding stays unset.
                                                                                                            ErrorReporter.fail("Missing required view with ID: ".concat(f2.getResources().getResourceName(i2)));
                                                                                                            return null;
                                                                                                        } else {
                                                                                                            int i3 = R.id.txt_delete;
                                                                                                            if (((TypefaceTextView) ViewFinder.findChildViewById(f2, R.id.txt_delete)) == null) {
                                                                                                                ErrorReporter.fail("Missing required view with ID: ".concat(f2.getResources().getResourceName(i3)));
                                                                                                                return null;
                                                                                                            } else {
                                                                                                                int i4 = R.id.txt_header_title;
                                                                                                                // The only header child that is kept: it becomes the
                                                                                                                // title that shows the edit-template text.
                                                                                                                TypefaceTextView typefaceTextView = (TypefaceTextView) ViewFinder.findChildViewById(f2, R.id.txt_header_title);
                                                                                                                if (typefaceTextView == null) {
                                                                                                                    ErrorReporter.fail("Missing required view with ID: ".concat(f2.getResources().getResourceName(i4)));
                                                                                                                    return null;
                                                                                                                } else {
                                                                                                                    int i5 = R.id.txt_save;
                                                                                                                    if (((TypefaceTextView) ViewFinder.findChildViewById(f2, R.id.txt_save)) == null) {
                                                                                                                        ErrorReporter.fail("Missing required view with ID: ".concat(f2.getResources().getResourceName(i5)));
                                                                                                                        return null;
                                                                                                                    } else {
                                                                                                                        // The wrapper is created only after all four header
                                                                                                                        // children are confirmed, and it becomes
                                                                                                                        // binding.second.
                                                                                                                        SubitemTitleHolder subitemTitleHolder = new SubitemTitleHolder(typefaceTextView);
                                                                                                                        // Checks resume on the root, and i tracks the
                                                                                                                        // current id again for the shared report at the end.
                                                                                                                        i = R.id.ll_folder;
                                                                                                                        if (((LinearLayout) ViewFinder.findChildViewById(l, R.id.ll_folder)) != null) {
                                                                                                                            i = R.id.richeditor;
                                                                                                                            if (((RichEditor) ViewFinder.findChildViewById(l, R.id.richeditor)) != null) {
                                                                                                                                i = R.id.rl_folder;
                                                                                                                                if (((RelativeLayout) ViewFinder.findChildViewById(l, R.id.rl_folder)) != null) {
                                                                                                                                    i = R.id.toolbar;
                                                                                                                                    if (((HorizontalScrollView) ViewFinder.findChildViewById(l, R.id.toolbar)) != null) {
                                                                                                                                        i = R.id.tv_badge;
                                                                                                                                        if (((TextView) ViewFinder.findChildViewById(l, R.id.tv_badge)) != null) {
                                                                                                                                            i = R.id.txt_attach_session;
                                                                                                                                            if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_attach_session)) != null) {
                                                                                                                                                i = R.id.txt_folder_config;
                                                                                                                                                if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_folder_config)) != null) {
                                                                                                                                                    i = R.id.txt_folder_title;
                                                                                                                                                    if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_folder_title)) != null) {
                                                                                                                                                        i = R.id.txt_fontsize;
                                                                                                                                                        if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_fontsize)) != null) {
                                                                                                                                                            i = R.id.txt_last_modified;
                                                                                                                                                            if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_last_modified)) != null) {
                                                                                                                                                                i = R.id.txt_mayorThan;
                                                                                                                                                                if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_mayorThan)) != null) {
                                                                                                                                                                    i = R.id.txt_note_label;
                                                                                                                                                                    if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_note_label)) != null) {
                                                                                                                                                                        i = R.id.txt_select_group;
                                                                                                                                                                        if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_select_group)) != null) {
                                                                                                                                                                            i = R.id.txt_select_student;
                                                                                                                                                                            if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_select_student)) != null) {
                                                                                                                                                                                i = R.id.txt_title_text;
                                                                                                                                                                                if (((TypefaceTextView) ViewFinder.findChildViewById(l, R.id.txt_title_text)) != null) {
                                                                                                                                                                                    i = R.id.view_toolbar;
                                                                                                                                                                                    // This one is checked as a plain View, so no cast
                                                                                                                                                                                    // can fail here.
                                                                                                                                                                                    if (ViewFinder.findChildViewById(l, R.id.view_toolbar) != null) {
                                                                                                                                                                                        // The binding is built only after every lookup has
                                                                                                                                                                                        // passed. It is assigned before bindViews and
                                                                                                                                                                                        // loadLabels run. The byte argument is passed as
                                                                                                                                                                                        // given.
                                                                                                                                                                                        this.binding = new AttendanceBinding(linearLayout, subitemTitleHolder, (byte) 27);
                                                                                                                                                                                        // The base class receives the whole inflated root,
                                                                                                                                                                                        // not just the views checked above.
                                                                                                                                                                                        bindViews(l);
                                                                                                                                                                                        // bundle is the saved state and is null on a first
                                                                                                                                                                                        // creation.
                                                                                                                                                                                        loadLabels(bundle);
                                                                                                                                                                                        ((SubitemTitleHolder) this.binding.second).textView.setText(getString(R.string.annotation_edit_template));
                                                                                                                                                                                        ((LinearLayout) this.binding.first).setVisibility(View.GONE);
                                                                                                                                                                                        // Success path: the checked root becomes the
                                                                                                                                                                                        // fragment's view.
                                                                                                                                                                                        return l;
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
        // Only root-level failures reach this point, since header failures return earlier. i names
        // the first missing view, because the chain stops at the first null.
        ErrorReporter.fail("Missing required view with ID: ".concat(l.getResources().getResourceName(i)));
        // Returning null leaves the fragment without a view after the failure has been reported.
        return null;
    }
}
