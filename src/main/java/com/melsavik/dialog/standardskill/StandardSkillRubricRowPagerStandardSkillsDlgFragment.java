/*
 * Shows the items of one standard/skill group as a checkable list, with a select-all row, and
 * reports the current selection to a collection interface after every change. The arguments carry
 * a list mode (type) and the rubric row's standard items. Nothing loads until update() supplies a
 * group; reload() then runs an AdditioAsyncTask that clears the lists, reads the group's items off
 * the UI thread and fills the lists afterwards. Skill modes also append a read-only preview
 * section of related skills, found through those rubric row standards. collectionInterface must be
 * set before the user toggles anything, because every toggle path calls it.
 */
package com.melsavik.dialog.standardskill;

import android.app.ProgressDialog;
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
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.adapter.StandardSkillGroupItem;
import com.melsavik.adapter.StandardSkillItem;
import com.melsavik.adapter.StandardSkillItemPreview;
import com.melsavik.adapter.StandardSkillItemSection;
import com.melsavik.adapter.StandardSkillListAdapter;
import com.melsavik.additio.R;
import com.melsavik.custom.AdditioFragment;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.dto.SerializableContainer;
import com.melsavik.model.DaoSession;
import com.melsavik.model.GroupSkillDao;
import com.melsavik.model.GroupStandardDao;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillDao;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardDao;
import com.melsavik.model.StandardSkill;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StandardSkillRubricRowPagerStandardSkillsDlgFragment extends AdditioFragment {
    /**
     * Reference to the fragment, used from the anonymous listeners and tasks below.
     */
    private StandardSkillRubricRowPagerStandardSkillsDlgFragment self = this;

    /**
     * List mode: 0 and 2 load skills and 1 loads standards, each with its own labels; any other
     * value loads nothing and leaves the labels unset.
     */
    private int type;

    private StandardSkillGroupDlgFragment.StandardSkillItemInterface collectionInterface;

    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    static final String TAG_TYPE = "tag_type";
    static final String TAG_STANDARD_ITEMS = "tag_standard_items";

    protected StandardDao mStandardDao;
    protected SkillDao mSkillDao;
    protected GroupStandardDao mGroupStandardDao;
    protected GroupSkillDao mGroupSkillDao;

    @BindView(R.id.tv_standard_skill_selector_label)
    TypefaceTextView txtInfoLabel;
    @BindView(R.id.txt_no_standard_skill_items)
    TypefaceTextView txtNoItems;
    @BindView(R.id.lv_standard_skill)
    ListView lvStandardSkill;
    @BindView(R.id.ll_select_all)
    ViewGroup llSelectAll;
    @BindView(R.id.txt_select_all)
    TypefaceTextView    mTxtSelectAll;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.txt_standard_skill_weight)
    TypefaceTextView mTxtWeightLabel;

    private Context mContext;

    /**
     * Selectable entries of the current group; the listeners look items up and toggle them here,
     * and the reported selection is taken from this list.
     */
    private ArrayList<StandardSkillItem> items = new ArrayList<StandardSkillItem>();
    /**
     * Items passed to newInstance; their ids are loaded as Standards to find the related skill
     * previews.
     */
    private ArrayList<StandardSkillItem> selectedItemStandards = new ArrayList<StandardSkillItem>();
    /**
     * Backing list of the adapter: the same entries as items, followed in skill mode by the
     * preview section.
     */
    private ArrayList<StandardSkillItem> itemsDisplay = new ArrayList<StandardSkillItem>();

    /**
     * Group whose items are listed; it is passed back with every selection change.
     */
    private StandardSkillGroupItem selectedStandardSkillGroup;
    private StandardSkillListAdapter standardSkillListAdapter;

    /**
     * Creates a new instance
     *
     * @param type
     * @param standardItems
     */
    public static StandardSkillRubricRowPagerStandardSkillsDlgFragment newInstance(int type, List<StandardSkillItem> standardItems) {
        // The list is wrapped in a SerializableContainer so it can be stored in the Bundle.
        StandardSkillRubricRowPagerStandardSkillsDlgFragment fragment = new StandardSkillRubricRowPagerStandardSkillsDlgFragment();

        Bundle args = new Bundle();
        args.putInt(TAG_TYPE, type);
        args.putSerializable(TAG_STANDARD_ITEMS, new SerializableContainer<>(standardItems));
        fragment.setArguments(args);
        return fragment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public StandardSkillGroupDlgFragment.StandardSkillItemInterface getCollectionInterface() {
        return collectionInterface;
    }

    public void setCollectionInterface(StandardSkillGroupDlgFragment.StandardSkillItemInterface collectionInterface) {
        this.collectionInterface = collectionInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both arguments are optional; a missing type leaves it at 0, which is the skill mode.
        super.onCreate(savedInstanceState);

        // Set type
        if (getArguments()!=null && getArguments().containsKey(TAG_TYPE)) {
            setType(getArguments().getInt(TAG_TYPE));
        }

        if (getArguments()!=null && getArguments().containsKey(TAG_STANDARD_ITEMS)) {
            SerializableContainer<StandardSkillItem> itemContainer = (SerializableContainer<StandardSkillItem>) getArguments().getSerializable(TAG_STANDARD_ITEMS);
            if (itemContainer!=null) {
                // Clearing first makes the list hold exactly the container's items.
                this.selectedItemStandards.clear();
                this.selectedItemStandards.addAll(itemContainer.getItems());
            }
        }
    }

    /**
     * Creates and inflates view
     *
     * @param inflater
     *            the inflater
     * @param container
     *            the container
     * @param savedInstanceState
     *            previous instance state
     *
     * @return created view
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The application context supplies strings, colors and the adapter, and is cast to
        // AppCommons to get the DaoSession.
        mContext = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.pager_standardskill_standardskill_items, container, false);

        // Binding must happen before initializeViews, which uses every bound view.
        ButterKnife.bind(self, view);

        DaoSession daoSession = ((AppCommons) mContext.getApplicationContext()).getDaoSession();
        mStandardDao = daoSession.getStandardDao();
        mSkillDao = daoSession.getSkillDao();
        mGroupStandardDao  = daoSession.getGroupStandardDao();
        mGroupSkillDao = daoSession.getGroupSkillDao();

        // initializeViews creates the adapter, and setColorToViews calls setColor on it, so this
        // order is required.
        initializeViews();
        setColorToViews();

        return view;
    }

    /**
     * Entry point for showing a group: stores it and reloads the list for the current type.
     */
    public void update(StandardSkillGroupItem standardSkillGroupItem) {
        self.selectedStandardSkillGroup = standardSkillGroupItem;

        reload();
    }

    private void reload() {
        // Types 0 and 2 share the skill loader, so type 2 differs from type 0 only in its labels.
        switch (self.getType()) {
            case 0:
            case 2:
                loadSkillList();
                break;
            case 1:
                loadStandardList();
                break;
            default:
                break;
        }
    }

    /**
     * Initializes views
     */
    private void initializeViews() {
        mTxtWeightLabel.setVisibility(View.VISIBLE);

        // The adapter is backed by itemsDisplay, so the list changes only when that list is
        // refilled and notifyDataSetChanged is called.
        standardSkillListAdapter = new StandardSkillListAdapter(mContext, this.itemsDisplay, true);

        standardSkillListAdapter.setCheckBoxOnCheckedChangeListener(listCheckBoxesOnCheckedChangeListener);

        standardSkillListAdapter.setViewOnClickListener(lvStandardSkillOnItemClickListener);

        lvStandardSkill.setAdapter(this.standardSkillListAdapter);
        // Row clicks come from the adapter's own view listener, not from the ListView.
        lvStandardSkill.setOnItemClickListener(null);

        llSelectAll.setOnClickListener(txtSelectAllListener);

        // The checkbox itself is not clickable; the llSelectAll row toggles it, and
        // updateCheckboxSelectAll keeps it in step with the items.
        mCbSelectAll.setClickable(false);
        mCbSelectAll.setChecked(false);

        switch (this.getType()) {
            case 0:
                txtInfoLabel.setText(mContext.getString(R.string.selectModal_selectSkills));
                txtNoItems.setText(getString(R.string.selectModal_selectSkills_emptyMessage_apps));
                break;
            case 1:
                txtInfoLabel.setText(mContext.getString(R.string.selectModal_selectStandards));
                txtNoItems.setText(getString(R.string.selectModal_selectStandards_emptyMessage_apps));
                break;
            case 2:
                txtInfoLabel.setText(mContext.getString(R.string.selectModal_selectSpecificSkills));
                txtNoItems.setText(getString(R.string.selectModal_selectSpecificSkills_emptyMessage_apps));
                break;
            default:
                break;

        }
    }

    /**
     * Sets color to views.
     */
    private void setColorToViews() {
        // Sets color to adapter and listview dividers
        int color = ContextCompat.getColor(mContext, R.color.additio_red);
        standardSkillListAdapter.setColor(color);
        lvStandardSkill.setDivider(new ColorDrawable(color));
        lvStandardSkill.setDividerHeight(1);

        mTxtSelectAll.setTextColor(color);

        // mutate() gives this checkbox its own drawable state, so the color filter is not shared
        // with other views using the same background.
        Drawable d = mCbSelectAll.getBackground();
        if (d != null) {
            d.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    // CHECKBOX ON CHECKED CHANGE LISTENER
    private CompoundButton.OnCheckedChangeListener listCheckBoxesOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The checkbox tag holds the item id as a long, so the item is found by id in
                    // items and not by its row position.
                    final long itemId = (long)buttonView.getTag();
                    Optional<StandardSkillItem> retValue = Iterables.tryFind(items,
                            new Predicate<StandardSkillItem>() {
                                @Override
                                public boolean apply(StandardSkillItem input) {
                                    return input.getId() == itemId;
                                }
                            });

                    if (retValue.isPresent()) {
                        StandardSkillItem item = retValue.get();

                        // Nothing is done when the model already has this value, so repeated
                        // callbacks with the same state neither report the selection again nor
                        // refresh the list.
                        if (item.getSelected() != isChecked) {
                            item.setSelected(isChecked);
                            if (!isChecked) {
                                // An unchecked item has its weight reset to "1".
                                item.setWeight("1");
                            }

                            List<StandardSkillItem> selectedSkills = getStandardSkillItemSelected();
                            collectionInterface.onStandardSkillItemClickToggle(selectedStandardSkillGroup,selectedSkills);

                            // Updates checkbox selectAll
                            updateCheckboxSelectAll();

                            standardSkillListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };

    // LISTVIEW STANDARD SKILL ON ITEM CLICK LISTENER
    private View.OnClickListener lvStandardSkillOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row's tag is the adapter's ViewHolder, and its position is used as the index
            // into items.
            StandardSkillListAdapter.ViewHolder holder = (StandardSkillListAdapter.ViewHolder) view.getTag();

            StandardSkillItem item = items.get(holder.position);

            item.setSelected(!item.getSelected());

            List<StandardSkillItem> selectedSkills = getStandardSkillItemSelected();
            collectionInterface.onStandardSkillItemClickToggle(selectedStandardSkillGroup,selectedSkills);

            updateCheckboxSelectAll();
            standardSkillListAdapter.notifyDataSetChanged();
        }
    };

    // SELECT ALL CLICK LISTENER
    private View.OnClickListener txtSelectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The new state is the inverse of the box, and every item is forced to it; for
            // example, with 3 of 5 selected and the box unchecked, one click selects all 5.
            boolean isChecked = !mCbSelectAll.isChecked();
            mCbSelectAll.setChecked(isChecked);

            for (StandardSkillItem item : items) {
                if (item.getSelected() != isChecked) {
                    item.setSelected(isChecked);
                    // Only items that change to deselected get their weight reset; items already
                    // in the target state keep their weight.
                    if (!isChecked) item.setWeight("1");
                }
            }

            List<StandardSkillItem> selectedSkills = getStandardSkillItemSelected();
            collectionInterface.onStandardSkillItemClickToggle(selectedStandardSkillGroup,selectedSkills);

            updateWeightsView();

            standardSkillListAdapter.notifyDataSetChanged();
        }
    };

    private void updateWeightsView() {
    }

    /**
     * Returns a list of items which have been selected
     *
     * @return list of selected items
     */
    private List<StandardSkillItem> getStandardSkillItemSelected() {
        // Returns only the selectable group items, so preview entries are never part of the
        // reported selection.
        List<StandardSkillItem> standardSkillItemsSelected = this.getSelectedItems(items);

        return standardSkillItemsSelected;
    }

    /**
     * A null selected flag counts as not selected; the result is copied into a new list because
     * Collections2.filter returns a live view.
     */
    private ArrayList<StandardSkillItem> getSelectedItems(ArrayList<StandardSkillItem> items) {
        Collection<StandardSkillItem> xList =
                Collections2.filter(items, new Predicate<StandardSkillItem>() {
                    @Override
                    public boolean apply(StandardSkillItem item) {
                        return (item.getSelected() != null && item.getSelected());
                    }
                });

        return new ArrayList<>(xList);
    }

    /**
     * Updates check box which allows user to select all standard skills
     */
    private void updateCheckboxSelectAll() {
        // Updates checkbox selectAll
        Collection<StandardSkillItem> xItems = Collections2.filter(items, new Predicate<StandardSkillItem>() {
            @Override
            public boolean apply(StandardSkillItem standardSkillItem) {
                return standardSkillItem.getSelected();
            }
        });
        boolean isChecked = xItems.size() == items.size();
        mCbSelectAll.setChecked(isChecked);
    }

    /**
     * Loads the Standard for each rubric row item id through the DAO, keeping the passed order.
     */
    private List<Standard> getDisplayableRubricRowStandards() {
        return new ArrayList<Standard>(Collections2.transform(selectedItemStandards, new Function<StandardSkillItem, Standard>(){
            @Override public Standard apply(StandardSkillItem input){
                return mStandardDao.load((Long)input.getId());
            }
        }));
    }
    
    /**
     * Keeps the rubric row standards that intersectsWith the given skills, sorted with
     * Standard.comparator.
     */
    private List<Standard> loadStandardsUsingCurrentSkills(final List<Skill> skillsList) {
        Collection<Standard> standards = Collections2.filter(getDisplayableRubricRowStandards(), new Predicate<Standard>(){
            @Override public boolean apply(Standard input){
                return input.intersectsWith(skillsList);
            }
        });
       
        List<Standard> standardsList = new ArrayList<>(standards);
        Collections.sort(standardsList, Standard.comparator);
        
        return standardsList;
    }

    /**
     * Loads standards
     */
    private void loadStandardList() {
        final AdditioAsyncTask task = new AdditioAsyncTask() {
            private ProgressDialog progressDialog = new ProgressDialog(self.getActivity(), R.style.ProgressDialog);
            private ArrayList<StandardSkillItem> tempListItems = new ArrayList<>();

            Boolean mSavedWithoutErrors = true;

            @Override
            public void onPreExecute() {
                // Both lists are cleared on the UI thread before loading, so the list is empty
                // while the progress dialog shows.
                itemsDisplay.clear();
                items.clear();

                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
            }

            @Override
            public void doInBackground() {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

                try {
                    // Any exception clears mSavedWithoutErrors, so onPostExecute leaves both lists
                    // empty and only dismisses the dialog.
                    tempListItems = selectedStandardSkillGroup.getStandardSkillItemList();
                } catch (Exception e) {
                    e.printStackTrace();
                    mSavedWithoutErrors = false;
                }
            }

            @Override
            public void onPostExecute() {
                if (mSavedWithoutErrors) {
                    // A non-empty result fills both lists and syncs the select-all box; an empty
                    // result finds items still cleared from onPreExecute and shows the no-items
                    // text.
                    if (tempListItems.size() > 0) {
                        itemsDisplay.addAll(tempListItems);
                        items.addAll(tempListItems);
                        standardSkillListAdapter.notifyDataSetChanged();

                        updateCheckboxSelectAll();
                    } else {
                        if (items.size() > 0) {
                            txtNoItems.setVisibility(View.GONE);
                        } else {
                            txtNoItems.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The dialog is dismissed whether or not the load succeeded.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };

        task.execute();

        if (!task.isShutdown()) {
            task.shutdown();
        }
    }

    /**
     * Loads skills
     */
    private void loadSkillList() {
        final AdditioAsyncTask task = new AdditioAsyncTask() {
            private ProgressDialog progressDialog = new ProgressDialog(self.getActivity(), R.style.ProgressDialog);
            private List<StandardSkillItem> tempListItems = new ArrayList<>();
            // Holds the section header followed by the related skill previews, or nothing if there
            // are none.
            private List<StandardSkillItem> tempListItemsPreview = new ArrayList<>();

            Boolean mSavedWithoutErrors = true;

            @Override
            public void onPreExecute() {
                itemsDisplay.clear();
                items.clear();

                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
            }

            @Override
            public void doInBackground() {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

                try {
                    // Group items are read before the previews are built; an exception in either
                    // step marks the whole load as failed.
                    tempListItems = selectedStandardSkillGroup.getStandardSkillItemList();

                    fillStandardSkillItemPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                    mSavedWithoutErrors = false;
                }
            }
            
            // Loads one Skill per group item id, keeps the rubric row standards linked to those
            // skills, and builds a preview for each StandardSkill link whose skill is in the
            // group. Example: group skills A and B with row standard S linking A (weight 2) and C
            // gives one preview for A with weight "2".
            private void fillStandardSkillItemPreview() {
                final List<StandardSkillItem> xItems = new ArrayList<>();
                List<Skill> skillsList = new ArrayList<>();
                
                for (StandardSkillItem standardSkillItem : selectedStandardSkillGroup.getStandardSkillItemList()) {
                    skillsList.add(mSkillDao.load(standardSkillItem.getId()));
                }
                
                List<Standard> standardsList = loadStandardsUsingCurrentSkills(skillsList);
            	
	    		final Collection<Long> idSkills = Collections2.transform(skillsList, new Function<Skill, Long>(){
	    	        @Override public Long apply(Skill input){
	    	            return input.getId();
	    	        }
	    	    });
	    		
				for (Standard standard : standardsList) {
					List<StandardSkill> standardSkillsList = standard.getStandardSkillList();
					for (final StandardSkill standardSkill : standardSkillsList) {
						Skill skill = standardSkill.getSkill();
						// Links without a skill, or to skills outside the group, are left out; a
						// skill linked from several standards gets one preview per link.
						if (skill!=null && idSkills.contains(skill.getId())) {
							StandardSkillItem standardSkillItem = new StandardSkillItem.ItemBuilder<Skill>(){
								@Override
								public StandardSkillItem convertItem(Skill input, boolean selected) {
									StandardSkillItemPreview standardSkillItemPreview = new StandardSkillItemPreview();
									standardSkillItemPreview.setId(input.getId());
									standardSkillItemPreview.setTitle(input.getAcronym());
									standardSkillItemPreview.setDescription(input.getDescription());
									standardSkillItemPreview.setColor(Color.parseColor(input.getColorHEX()));
									
									try {
										// "0.##" drops trailing zeros, so 1.5 gives "1.5" and 2.0
										// gives "2". When the weight is null, the String fallback
										// is not a Number, so format throws and the catch also
										// yields "1".
										standardSkillItemPreview.setWeight(new DecimalFormat("0.##").format((standardSkill.getWeight()!=null ? standardSkill.getWeight() : "1")));
									} catch (Exception e) {
										standardSkillItemPreview.setWeight("1");
									}
									
									// Previews are always shown as selected.
									standardSkillItemPreview.setSelected(true);
									
									return standardSkillItemPreview;
								}

							}.convertItem(skill, true);

							xItems.add(standardSkillItem);
						}
					}
				}
	    		
			    // The section header is added only when at least one preview exists.
			    if (xItems.size()>0) {
			    	StandardSkillItemSection standardSkillItemSection = new StandardSkillItemSection();
					standardSkillItemSection.setTitle(getString(R.string.standardSkill_skill_related));

					tempListItemsPreview.add(standardSkillItemSection);
					tempListItemsPreview.addAll(xItems);
			    }
            }
            
            @Override
            public void onPostExecute() {
                if (mSavedWithoutErrors) {
                    // Previews go into itemsDisplay only, after the group items, so they are
                    // displayed but are ignored by toggles, select-all and the reported selection.
                    if (tempListItems.size() > 0) {
                        itemsDisplay.addAll(tempListItems);
                        itemsDisplay.addAll(tempListItemsPreview);
                        items.addAll(tempListItems);
                        standardSkillListAdapter.notifyDataSetChanged();

                        updateCheckboxSelectAll();
                    } else {
                        if (items.size() > 0) {
                            txtNoItems.setVisibility(View.GONE);
                        } else {
                            txtNoItems.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The dialog is dismissed whether or not the load succeeded.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };

        task.execute();

        if (!task.isShutdown()) {
            task.shutdown();
        }
    }
}
