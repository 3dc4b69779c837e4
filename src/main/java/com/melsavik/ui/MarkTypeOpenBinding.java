/*
 * Binds the open-type mark dialog layout to typed view fields. inflate creates the layout without
 * attaching it and looks up each required view by id in a fixed order. It builds the binding only
 * when every lookup succeeds. At the first missing view it reports that view's resource name and
 * returns null. Some views are checked but not kept, and the kept ones are stored once under their
 * own names and again under the alias fields.
 */
package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.NumpadView;
import com.melsavik.widget.TypefaceTextView;

public final class MarkTypeOpenBinding {

	/**
	 * Root of the inflated layout; inflate casts it, so the layout's root has to be a
	 * RelativeLayout.
	 */
	public final RelativeLayout rootView;

	public final CheckBox jumpToNextStudentCheckBox;

	/**
	 * The same EditText is also reachable as openInput and input.
	 */
	public final EditText openEditText;

	public final RelativeLayout openNumpadLayout;

	public final NumpadView numpadView;

	public final RelativeLayout commentLayout;

	public final RelativeLayout jumpToNextStudentLayout;

	/**
	 * The same TextView is also exposed as openNumpadLabel and alternateInput.
	 */
	public final TextView openNumpadTextView;

	public final TypefaceTextView columnText;

	public final TypefaceTextView commentText;

	public final TypefaceTextView nothingText;

	public final TypefaceTextView okText;

	public final TypefaceTextView studentText;

	public final View commentDivider;
	// The same views under the names the mark input screens use for them.
	public final RelativeLayout root;
	public final EditText openInput;
	/**
	 * input, openInput and openEditText hold one view, so text changes made through any of them
	 * show in all three.
	 */
	public final EditText input;
	public final NumpadView numpad;
	public final TextView openNumpadLabel;
	/**
	 * alternateInput is the numpad label TextView, not an EditText.
	 */
	public final TextView alternateInput;
	public final RelativeLayout jumpToNextLayout;
	public final CheckBox jumpToNextCheckBox;
	public final CheckBox jumpToNextCheck;

	/**
	 * Aliased fields get the same argument as their primary field; the views are shared, not
	 * copied.
	 */
	public MarkTypeOpenBinding(RelativeLayout rootView, CheckBox jumpToNextStudentCheckBox, EditText openEditText, RelativeLayout openNumpadLayout, NumpadView numpadView, RelativeLayout commentLayout, RelativeLayout jumpToNextStudentLayout, TextView openNumpadTextView, TypefaceTextView columnText, TypefaceTextView commentText, TypefaceTextView nothingText, TypefaceTextView okText, TypefaceTextView studentText, View commentDivider) {
		this.rootView = rootView;
		this.jumpToNextStudentCheckBox = jumpToNextStudentCheckBox;
		this.openEditText = openEditText;
		this.openNumpadLayout = openNumpadLayout;
		this.numpadView = numpadView;
		this.commentLayout = commentLayout;
		this.jumpToNextStudentLayout = jumpToNextStudentLayout;
		this.openNumpadTextView = openNumpadTextView;
		this.columnText = columnText;
		this.commentText = commentText;
		this.nothingText = nothingText;
		this.okText = okText;
		this.studentText = studentText;
		this.commentDivider = commentDivider;
		this.root = rootView;
		this.openInput = openEditText;
		this.input = openEditText;
		this.numpad = numpadView;
		this.openNumpadLabel = openNumpadTextView;
		this.alternateInput = openNumpadTextView;
		this.jumpToNextLayout = jumpToNextStudentLayout;
		this.jumpToNextCheckBox = jumpToNextStudentCheckBox;
		this.jumpToNextCheck = jumpToNextStudentCheckBox;
	}

	public static MarkTypeOpenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		// With attachToRoot false the parent only supplies layout params, and the caller decides
		// where root is added.
		View root = inflater.inflate(R.layout.dlgfragment_mark_type_open_type, parent, false);
		// id always holds the id being looked up, so if the chain stops it names the first view
		// that was missing.
		int id;

		id = R.id.cb_jump_to_next_student;
		CheckBox jumpToNextStudentCheckBox = (CheckBox) ViewFinder.find(root, R.id.cb_jump_to_next_student);

		if (jumpToNextStudentCheckBox != null) {
			id = R.id.et_open;
			EditText openEditText = (EditText) ViewFinder.find(root, R.id.et_open);

			if (openEditText != null) {
				id = R.id.layout_title;
				// The title layout, divider line, bottom bar, scroll container and jump label are
				// required to exist but are not kept in the binding.
				RelativeLayout titleLayout = (RelativeLayout) ViewFinder.find(root, R.id.layout_title);

				if (titleLayout != null) {
					id = R.id.line;
					View view_line = ViewFinder.find(root, R.id.line);

					if (view_line != null) {
						id = R.id.ll_open_numpad;
						RelativeLayout openNumpadLayout = (RelativeLayout) ViewFinder.find(root, R.id.ll_open_numpad);

						if (openNumpadLayout != null) {
							id = R.id.numpad;
							NumpadView numpadView = (NumpadView) ViewFinder.find(root, R.id.numpad);

							if (numpadView != null) {
								id = R.id.rl_bottom;
								RelativeLayout rl_bottom = (RelativeLayout) ViewFinder.find(root, R.id.rl_bottom);

								if (rl_bottom != null) {
									id = R.id.rl_comment;
									RelativeLayout commentLayout = (RelativeLayout) ViewFinder.find(root, R.id.rl_comment);

									if (commentLayout != null) {
										id = R.id.rl_jump_to_next_student;
										RelativeLayout jumpToNextStudentLayout = (RelativeLayout) ViewFinder.find(root, R.id.rl_jump_to_next_student);

										if (jumpToNextStudentLayout != null) {
											id = R.id.scroll_mark_type;
											LinearLayout scroll_mark_type = (LinearLayout) ViewFinder.find(root, R.id.scroll_mark_type);

											if (scroll_mark_type != null) {
												id = R.id.tv_open_numpad;
												TextView openNumpadTextView = (TextView) ViewFinder.find(root, R.id.tv_open_numpad);

												if (openNumpadTextView != null) {
													id = R.id.txt_column;
													TypefaceTextView columnText = (TypefaceTextView) ViewFinder.find(root, R.id.txt_column);

													if (columnText != null) {
														id = R.id.txt_comment;
														TypefaceTextView commentText = (TypefaceTextView) ViewFinder.find(root, R.id.txt_comment);

														if (commentText != null) {
															id = R.id.txt_jump_to_next_student;
															TypefaceTextView txt_jump_to_next_student = (TypefaceTextView) ViewFinder.find(root, R.id.txt_jump_to_next_student);

															if (txt_jump_to_next_student != null) {
																id = R.id.txt_nothing;
																TypefaceTextView nothingText = (TypefaceTextView) ViewFinder.find(root, R.id.txt_nothing);

																if (nothingText != null) {
																	id = R.id.txt_ok;
																	TypefaceTextView okText = (TypefaceTextView) ViewFinder.find(root, R.id.txt_ok);

																	if (okText != null) {
																		id = R.id.txt_student;
																		TypefaceTextView studentText = (TypefaceTextView) ViewFinder.find(root, R.id.txt_student);

																		if (studentText != null) {
																			id = R.id.view_comment_divider;
																			View commentDivider = ViewFinder.find(root, R.id.view_comment_divider);

																			if (commentDivider != null) {
																				// Reached only when all fifteen lookups returned a
																				// view.
																				return new MarkTypeOpenBinding((RelativeLayout) root, jumpToNextStudentCheckBox, openEditText, openNumpadLayout, numpadView, commentLayout, jumpToNextStudentLayout, openNumpadTextView, columnText, commentText, nothingText, okText, studentText, commentDivider);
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

		// For example, if R.id.numpad is absent, id was last set to R.id.numpad and that resource
		// name is reported.
		ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		// If report returns, the caller receives null and no binding.
		return null;
	}
}
