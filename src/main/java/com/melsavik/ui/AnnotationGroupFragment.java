/*
 * A list fragment for picking a group. onCreateView stores the context and DAO session, wires the
 * two toggle layouts and hides the add button, search and quick scroll while showing the
 * empty-state text. Each onResume creates the adapter once over the shared groups list, clears the
 * selection and rows, refreshes the list, then starts a BackgroundLoader that fills them again.
 * onCreateView must run before onResume, because the adapter is built from the context it stores.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.widget.TypefaceTextView;
import com.andraskindler.quickscroll.QuickScroll;

import java.util.ArrayList;

public class AnnotationGroupFragment extends androidx.fragment.app.ListFragment {

	public Context context;
	public final AnnotationGroupFragment self = this;
	public DaoSession daoSession;

	public PagerAnnotationSelectorBinding binding;

	/**
	 * Emptied on every resume, so a selection never survives a reload.
	 */
	public ArrayList selectedItems = new ArrayList<>();

	public MarkRangeAdapter adapter;

	/**
	 * Final and shared with the adapter: it is cleared and refilled in place, so the adapter's
	 * reference stays valid across reloads.
	 */
	public final ArrayList groups = new ArrayList<>();

	/** The groups the loader read (BackgroundLoader kind 4); groups holds their rows. */
	public ArrayList loadedGroups = new ArrayList<>();

	/** Told of the tapped group (onCreate with its bundle): the annotation editor's page actions. */
	public StateListener callback;


	@Override
	public final void onResume() {

		// The adapter is built only once, so later resumes reuse it over the same groups list.
		if (adapter == null) {
			adapter = new MarkRangeAdapter(context, groups);
			setListAdapter(adapter);
		}

		// Checked before the clear below: the item click listener is attached when no rows are
		// present yet, as on the first resume, and a listener set earlier stays on the list view
		// otherwise.
		if (groups.isEmpty()) {
			getListView().setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 1));
		}
		selectedItems.clear();
		groups.clear();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}


		// The loader starts after the clear, so the list shows empty until the loaded rows arrive.
		BackgroundLoader backgroundLoader = new BackgroundLoader(this);

		backgroundLoader.execute();

		super.onResume();

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The container's context is preferred, and the inflater's is used when there is no
		// container.
		if (container != null) {
			context = container.getContext();
		} else {
			context = inflater.getContext();
		}


		binding = PagerAnnotationSelectorBinding.inflate(inflater, container);
		RelativeLayout view = (RelativeLayout) binding.rootLayout;

		daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();

		((ImageView) binding.addButton).setColorFilter(context.getColor(R.color.additio_new_black), PorterDuff.Mode.MULTIPLY);

		((LinearLayout) binding.rightLayout).setOnClickListener(new ToggleClickListener(this, (byte) 0));
		((LinearLayout) binding.leftLayout).setOnClickListener(new ToggleClickListener(this, (byte) 1));

		((TypefaceTextView) binding.titleText).setText(context.getString(R.string.annotation_select_group));


		// The title stays visible only for premium users.
		if (!((AppCommons) context.getApplicationContext()).isPremium()) {
			((TypefaceTextView) binding.titleText).setVisibility(View.GONE);
		}
		((TypefaceTextView) binding.nothingText).setVisibility(View.VISIBLE);
		((ImageView) binding.addButton).setVisibility(View.GONE);
		((LinearLayout) binding.searchLayout).setVisibility(View.GONE);
		((QuickScroll) binding.quickScroll).setVisibility(View.GONE);

		return view;

	}

}
