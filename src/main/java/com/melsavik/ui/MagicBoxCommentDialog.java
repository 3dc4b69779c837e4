package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

/**
 * The magic box's comment editor for the value being entered (the magic box counterpart of
 * ColumnValueDialog): a text box holding the value's comment and an accept button, which
 * ActionClickListener4 kind 1 turns into the "RequestKeyMagicBoxColumnValueComment" result (an
 * empty text is sent as null). Arguments: "Group" (its colour tints the button) and
 * "MagicBoxColumnValue". Views are built in code.
 */
public class MagicBoxCommentDialog extends BaseDialogFragment {
    /** The dialog's views: the root, the comment box and the accept button. */
    public static final class Views {
        public final View root;
        public final View commentInput;
        public final View acceptButton;

        public Views(View root, View commentInput, View acceptButton) {
            this.root = root;
            this.commentInput = commentInput;
            this.acceptButton = acceptButton;
        }
    }

    public final MagicBoxCommentDialog self = this;
    public Context context;
    public Group group;
    public MagicBoxColumnValue columnValue;
    public Views binding;
    /** The view whose window token hides the keyboard. */
    public View anchorView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, 0);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("Group")) {
            group = (Group) arguments.getSerializable("Group");
        }
        if (arguments != null && arguments.containsKey("MagicBoxColumnValue")) {
            columnValue = (MagicBoxColumnValue) arguments.getSerializable("MagicBoxColumnValue");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        context = requireActivity().getApplicationContext();
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        EditText commentInput = new EditText(requireContext());
        commentInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        if (columnValue != null && columnValue.getComment() != null) {
            commentInput.setText(columnValue.getComment());
        }
        root.addView(commentInput);

        TypefaceTextView acceptButton = new TypefaceTextView(requireContext());
        acceptButton.setText(R.string.ok);
        acceptButton.setGravity(Gravity.END);
        acceptButton.setPadding(padding, padding, 0, 0);
        if (group != null && group.getColor() != null) {
            acceptButton.setTextColor(group.getColor().intValue());
        }
        acceptButton.setOnClickListener(new ActionClickListener4(this, (byte) 1));
        root.addView(acceptButton);

        binding = new Views(root, commentInput, acceptButton);
        anchorView = root;
        commentInput.requestFocus();
        getDialog().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return root;
    }

    /** The comment is final: the box leaves focus before its text is sent. */
    public final void prepareResult() {
        binding.commentInput.clearFocus();
    }

    /** Hides the keyboard that the comment box opened. */
    public final void closeInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
    }
}
