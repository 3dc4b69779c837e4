/*
 * Shows a checkable list of skills or standards, tinted with a group's color. onCreate reads the
 * type and Group arguments. onCreateView binds the layout and attaches a SkillListAdapter over the
 * items list. It sets the title and empty message by type and applies the color, then calls
 * loadItems, which starts a ListSyncTask whose mode depends on type. refreshAdapter redraws the
 * list after items changes, and updateSelectAll sets the select-all box from the filter over
 * items.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class SkillSelectFragment extends BaseFragment {
	
	public final SkillSelectFragment self = SkillSelectFragment.this;
	public ColumnEmptyBinding binding;
	public SkillSelectHelper helper;	
	/**
	 * 0, 1 and 2 pick skills, standards or specific skills; any other value leaves the title unset
	 * and loads nothing.
	 */
	public int type;
	public ItemGroup callback;
	public SkillListAdapter adapter;  
	public Group group;
	public Context context;
	public LinearLayout rootView;
	/**
	 * Final, so the list reference given to the adapter and filtered in updateSelectAll stays the
	 * same object.
	 */
	public final ArrayList items = new ArrayList();
	public final ArrayList selectedItems = new ArrayList();
 
	public SkillSelectFragment() {
		
	}

	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if (self.getArguments() != null && self.getArguments().containsKey("type")) {
       	 type = self.getArguments().getInt("type");        	 
       }
	    if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
	    	group = (Group) self.getArguments().getSerializable("Group");
		      }	  
	  }

	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
		  context = getActivity().getApplicationContext();
		  binding = ColumnEmptyBinding.bindStandardSkillItems(inflater, container);
		  rootView = (LinearLayout) binding.rootView;
				  
		  AppCommons app = (AppCommons) context.getApplicationContext();
		  	app.getSession();

		  adapter = new SkillListAdapter(context, items, false);
		  // The listener fields are set by field initializers during construction, so they are
		  // non-null by the time onCreateView runs.
		  adapter.checkedChangeListener = checkListener;
		  adapter.clickListener = itemClickListener;
		  ((ListView) binding.iconView).setAdapter(adapter);
		  ((ListView) binding.iconView).setOnItemClickListener(null);

		  ((LinearLayout) binding.frontView).setOnClickListener(selectAllListener);
		  ((CheckBox) binding.backView).setClickable(false);
		  ((CheckBox) binding.backView).setChecked(false);
		
		switch (type) {
		case 0:
			((TypefaceTextView) binding.titleView).setText(
					context.getString(R.string.select_modal_select_skills));
			((TypefaceTextView) binding.settingsHolder).setText(
					getString(R.string.select_modal_select_skills_empty_message_apps));
			break;
		case 1:
			((TypefaceTextView) binding.titleView).setText(
					context.getString(R.string.select_modal_select_standards));
			((TypefaceTextView) binding.settingsHolder).setText(
					getString(R.string.select_modal_select_standards_empty_message_apps));
			break;
		case 2:
			((TypefaceTextView) binding.titleView).setText(
					context.getString(R.string.select_modal_select_specific_skills));
			((TypefaceTextView) binding.settingsHolder).setText(
					getString(R.string.select_modal_select_specific_skills_empty_message_apps));
			break;
		default:
			break;
		}
		  
		 // Red is used when no Group argument was given; Color.parseColor throws
		 // IllegalArgumentException for an unrecognized string such as an empty one.
		 int groupColor = context.getColor(R.color.additio_red);
		 if(group != null){
			 groupColor = Color.parseColor(group.getColorString());	
		 }
		
		  adapter.color = groupColor;
		  
		  ((ListView) binding.iconView).setDivider(new ColorDrawable(groupColor));
		  ((ListView) binding.iconView).setDividerHeight(1);
		  
		  ((TypefaceTextView) binding.settingsRef).setTextColor(groupColor);
		  
		  // mutate gives this view its own drawable state, so the color filter does not spread to
		  // other views sharing the same background resource.
		  Drawable check = ((CheckBox) binding.backView).getBackground();
	  		  
		  if(check != null){
			  check.mutate().setColorFilter(groupColor, PorterDuff.Mode.MULTIPLY);
		  }
		 
		  // Loading starts only after the adapter, listeners and color are in place.
		  loadItems();
		  
	    return rootView;
	  }

	  // Adapter
	  public final void refreshAdapter() {
	    // Guards calls made before onCreateView has created the adapter.
	    if (adapter != null) {
	      adapter.notifyDataSetChanged();
	    }
	  }

	  // Load the items for the selected type.
	  public final void loadItems() {
		  
		  // The task mode is not the type itself: type 0 uses mode 1, type 1 uses mode 0, and type
		  // 2 uses mode 2.
		  switch (type) {
		case 0:
			new ListSyncTask(self, (byte) 1).execute();

			break;
		case 1:
			new ListSyncTask(self, (byte) 0).execute();
			break;
		case 2:
			new ListSyncTask(self, (byte) 2).execute();			
			break;
		default:
			break;
		}
	    
	  }
	   
	  /** LISTENERS **/
	 
// Adapter list click
	  
		  public final ClickHandler2 itemClickListener = new ClickHandler2(self, (byte) 1);       	
		  
		  // check listener
		  public final CheckedChangeListener checkListener = new CheckedChangeListener(
		      self, (byte) 11);

		  // Select all listener
		  public final ClickHandler2 selectAllListener = new ClickHandler2(self,
		      (byte) 0);
		  
		 
		  // Checks the select-all box when every item passes the filter.
		  public final void updateSelectAll() {
			  boolean selectAll = false;

			  
			  FilterPredicate2 filterSelEntity = new FilterPredicate2((byte) 18);
			  // Collections2.filter returns a view, so size() counts matches on each call; an
			  // empty items list gives 0 == 0 and checks the box.
			  if (com.google.common.collect.Collections2.filter(items, filterSelEntity).size() == items.size()) {
				   selectAll = true;
				}
			  ((CheckBox) binding.backView).setChecked(selectAll);
		  }
}
