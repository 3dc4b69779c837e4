/*
 * Fills a list of shared structures: each row shows an item's name as a title and its label as an
 * optional description. Rows are inflated once and reused, and their child views are found by ID
 * and kept in a holder stored as the view's tag.
 */
package com.melsavik.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public final class StructureListAdapter extends BaseCheckableAdapter {

	/**
	 * The same list reference that is passed to the base class, so both read the same items.
	 */
	public final ArrayList items;

	public final LayoutInflater inflater;

	public StructureListAdapter(final Context context, final ArrayList itemsList) {
		super(context, itemsList);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = itemsList;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final boolean isEnabled(final int position) {
		return true;
	}

	@Override
	public final Object getItem(final int position) {
		// Returns the item's code field, not the ImportRequest itself.
		return ((ImportRequest) items.get(position)).code;
	}

	@Override
	public final long getItemId(final int position) {
		// IDs are positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parentViewGroup) {
		try {
			ListItemSharedStructureWrapper holder;
			// A recycled view with no tag cannot be reused and is inflated again.
			if (convertView == null || convertView.getTag() == null) {
				// Bind the item layout by hand, reporting the first missing child view
				SharedStructureViews baseViews = null;
				final View itemView = inflater.inflate(R.layout.list_item_shared_structure, null, false);
				// Holds the ID to name in the failure message: it starts as the description ID and
				// switches to the title ID once the description is found.
				int missingId = R.id.txt_description;
				final TypefaceTextView descriptionView = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_description);
				if (descriptionView != null) {
					missingId = R.id.txt_title;
					final TypefaceTextView titleView = (TypefaceTextView) ViewLookup.findChildViewById(itemView, R.id.txt_title);
					if (titleView != null) {
						baseViews = new SharedStructureViews((RelativeLayout) itemView, descriptionView, titleView);
					} else {
						ErrorReporter.fail("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
					}
				} else {
					ErrorReporter.fail("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
				}

				convertView = baseViews.root;
				holder = new ListItemSharedStructureWrapper(baseViews);
				convertView.setTag(holder);
			} else {
				holder = (ListItemSharedStructureWrapper) convertView.getTag();
			}

			final ImportRequest transferStructure = (ImportRequest) items.get(position);
			// A null entry skips binding, so a reused row keeps the text it showed before.
			if (transferStructure != null) {
				final TypefaceTextView desc = holder.views.description;

				holder.views.title.setText(transferStructure.name);
				String description = transferStructure.label;
				if (TextUtils.isEmpty(description)) {
					// Visibility is set in both branches because a reused row may still be hidden
					// from an earlier item with an empty label.
					desc.setVisibility(View.GONE);
				} else {
					desc.setVisibility(View.VISIBLE);
					desc.setText(description);
				}
			}
		} catch (Exception e)
		{
			// Any error while binding is only printed, and the view as it stands is returned.
			e.printStackTrace();
		}
		return convertView;
	}
}
