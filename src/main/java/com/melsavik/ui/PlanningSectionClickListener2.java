/*
 * Handles a click on the planning section activity editor, with mode choosing the action: 0
 * closes, 1 validates and saves, and any other value opens the action menu. The keyboard is hidden
 * first in every mode.
 */
package com.melsavik.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;

public final class PlanningSectionClickListener2 extends DebouncedClickListener
{
	public final byte mode;
	public final PlanningSectionActivityDialog editor;

	public PlanningSectionClickListener2(final PlanningSectionActivityDialog editor, final byte mode)
	{
		super(999L);
		this.mode = mode;
		this.editor = editor;
	}

	@Override
	public final void onDebouncedClick(final View v)
	{
		final PlanningSectionActivityDialog editor = this.editor;
		switch (this.mode)
		{
			case 0:
				NetworkUtils.hideKeyboard(editor.context, editor.binding.etTitle);
				editor.attemptClose();
				break;
			case 1:
				NetworkUtils.hideKeyboard(editor.context, editor.binding.etTitle);
				final PlanningSectionActivityDialog _this = editor.self;

				// the title is always required; activities also need a tab and a mark type or rubric
				boolean allFieldsFilled = !TextUtils.isEmpty(editor.binding.titleEditText.getText().toString().trim());

				// Evaluative example: a title with a tab but neither mark type nor rubric fails,
				// so the required-fields alert shows.
				if (editor.planningSectionActivity.isEvaluative())
				{
					allFieldsFilled = allFieldsFilled && editor.tab != null;
					allFieldsFilled = allFieldsFilled && (editor.markType != null || editor.rubric != null);
				}

				if (!allFieldsFilled)
				{
					// Which message shows depends on isEvaluative or isNotEvaluative; if neither
					// holds, nothing is shown.
					if (editor.planningSectionActivity.isEvaluative())
						new AlertDialogBuilder(_this, null).showTwoLineMessage(editor.getString(R.string.alert), editor.getString(R.string.planning_section_activity_editor_required_fields));
					if (editor.planningSectionActivity.isNotEvaluative())
						new AlertDialogBuilder(_this, null).showTwoLineMessage(editor.getString(R.string.alert), editor.getString(R.string.annotation_required_fields));
				}
				else
					if (!editor.hasChanges())
						editor.dismiss();
					else
					{
						final String title = editor.binding.titleEditText.getTextString().trim();
						// The trimmed title is stored on the activity before SaveSectionTask runs
						// in mode 0.
						editor.planningSectionActivity.setTitle(title);
						new SaveSectionTask(editor, (byte)0).execute();
					}
				break;
			default:
				NetworkUtils.hideKeyboard(editor.context, editor.binding.etTitle);
				final PopupMenu popup = new PopupMenu(editor.getActivity(), v);
				popup.setOnMenuItemClickListener(new ActionMenuListener(this, (byte)15));

				popup.inflate(R.menu.planning_section_activity_actions);

				// The view-column item appears only for evaluative activities; menu picks go to
				// ActionMenuListener in mode 15.
				popup.getMenu().findItem(R.id.action_planning_section_activity_view_column).setVisible(editor.planningSectionActivity.isEvaluative());
				popup.show();
				break;
		}
	}
}
