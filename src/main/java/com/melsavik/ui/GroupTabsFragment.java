/*
 * Shows a checkable list of tab rows for a group. onCreate reads an optional serialized Group from
 * the arguments, and onCreateView wires the select-all checkbox and the list adapter, tints the
 * select-all controls with the group's colour, then starts a BackgroundLoader. The adapter
 * receives colorItems itself rather than a copy. onCreate must run before onCreateView for the
 * group colour to apply.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;

import java.util.ArrayList;

public class GroupTabsFragment extends BaseFragment {
	public final GroupTabsFragment self = this;
	public final ArrayList colorItems = new ArrayList<>();
	/** The tab rows (TabItem) as the share screen reads them: the same list. */
	public final ArrayList tabItems = colorItems;
	public final SelectAllCheckListener checkedListener = new SelectAllCheckListener(this, (byte) 0);
	public final SelectAllCheckListener selectionListener = new SelectAllCheckListener(this, (byte) 1);
	public final OnItemClickDispatcher itemClickListener = new OnItemClickDispatcher(this, (byte) 24);
	public StandardGroupMapper optionsDialog;
	public Context context;
	public LinearLayout rootView;
	public Group group;
	public PagerGroupCopyBinding binding;
	public CopyGroupColumnsAdapter adapter;


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = ((BaseFragment2)this.self).getArguments();
		// Without a "Group" key, group stays null and the default red is used in onCreateView.
		if (arguments != null && arguments.containsKey("Group")) {
			group = (Group) ((BaseFragment2)this.self).getArguments().getSerializable("Group");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = getActivity().getApplicationContext();
		PagerGroupCopyBinding binding = PagerGroupCopyBinding.inflateTabs(inflater, container);
		this.binding = binding;
		rootView = binding.root;
		// The listener is attached before setChecked(true) below, so a change to checked is
		// delivered to it, while the adapter's own listener is set only afterwards.
		this.binding.selectAllBox.setOnCheckedChangeListener(checkedListener);
		this.adapter = new CopyGroupColumnsAdapter(context, this.colorItems);
		this.binding.selectAllBox.setChecked(true);
		CopyGroupColumnsAdapter adapter = this.adapter;
		adapter.checkedChangeListener = this.selectionListener;
		this.binding.tabList.setAdapter(adapter);
		this.binding.tabList.setOnItemClickListener(itemClickListener);
		int resColor = context.getColor(R.color.additio_red);
		Group group = this.group;
		if (group != null) {
			// The group's colour as an ARGB int.
			resColor = group.getColorInt();
		}

		binding.selectAllText.setTextColor(resColor);
		Drawable checkBoxBackgroundDrawable = binding.selectAllBox.getBackground();
		if (checkBoxBackgroundDrawable != null) {
			// mutate() keeps the colour filter on this drawable alone instead of on others sharing
			// its state; MULTIPLY tints it by the colour.
			checkBoxBackgroundDrawable.mutate().setColorFilter(resColor, PorterDuff.Mode.MULTIPLY);
		}

		new BackgroundLoader(self).execute();

		return this.rootView;
	}


}
