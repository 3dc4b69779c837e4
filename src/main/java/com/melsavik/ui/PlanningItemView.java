/*
 * A card view that shows a title, date, group, unit and a list of section rows, with its look
 * driven by flags from XML attributes and later setters. The constructor inflates the layout,
 * binds every required child into a PlanningItemBinding, reads the flags, wires the listeners and
 * then applies state. The setters for editable, plus and template go through refreshViewState,
 * which sets child visibility and rebuilds the rows from planningSections through refreshSections,
 * reusing child views by position. applyColors tints the card from groupColor. setPlanningSections
 * only replaces the list, so rows change at the next refresh.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.PlanningSection;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class PlanningItemView extends RelativeLayout {
   public static final int DEFAULT_VIEW_TYPE = 0;

   public final PlanningItemView self = this;
   public final Context context = getContext();

   public final PlanningItemBinding binding;

   /**
    * Source for the section rows: refreshSections makes row i from entry i, in list order.
    */
   public final ArrayList<PlanningSection> planningSections = new ArrayList<>();
   public DialogCallback planningCallback;

   public String unitGuid;
   /**
    * Stays -1 until setViewType. showAiGenerateButton uses the session text for -1 and 1 and the
    * unit text for anything else, and setGroupName hides the group label for 0.
    */
   public int viewType = -1;
   public int unitSessionCount = 0;

   /**
    * While false, refreshSections hides rows whose type is 1.
    */
   public boolean showFollowings = true;
   public boolean editable;
   public boolean open;
   public boolean plus;
   public boolean readOnly;
   public int groupColor;
   public boolean template;
   public boolean virtual;
   public long groupId;
   /**
    * -1 means no event, and getSession then returns null without a lookup.
    */
   public long eventId = -1;
   /**
    * A MULTIPLY filter built from groupColor; applyColors rebuilds it each time it runs.
    */
   public PorterDuffColorFilter colorFilter;
   /**
    * Set while refreshSections adds or removes rows, so a nested call returns at once.
    */
   public boolean isUpdatingSections = false;
   public boolean pending = false;

   /**
    * These three are handed only to section views created from now on, so they must be set before
    * the first refresh that creates rows. refreshGroupDetails also dereferences hostActivity.
    */
   public androidx.fragment.app.FragmentManager fragmentManager = null;
   public androidx.fragment.app.Fragment fragmentCallbacks = null;
   public androidx.fragment.app.FragmentActivity hostActivity = null;

   /**
    * Kept in a field so setTitle can detach it while writing text from code.
    */
   public final TextWatcher titleWatcher;
   public AppFlags permissions;
   /**
    * Its target holds the copied object that applyConfirm pastes.
    */
   public final ClipboardHolder appSettings;

   /**
    * Reads the attributes into a TypedArray, inflates view_planning_item into this layout and
    * binds the required children. If a child is missing it fails before reading any flag.
    */
   public PlanningItemView(final Context context, final AttributeSet attrs) {
      super(context, attrs);

      // This TypedArray is recycled in the finally block below, only after every flag has been
      // read from it.
      final TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs,
            ResourceIdArrays.switchAttrIds, 0, 0);

      // A ViewGroup skips its own onDraw by default; this turns drawing back on, so the invalidate
      // calls in the setters lead to a redraw.
      setWillNotDraw(false);
      // Fills the parent's width and wraps its content in height.
      setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      inflater.inflate(R.layout.view_planning_item, this);

      // Required child views are looked up in order; the first missing one is reported after the block
      int missingId = R.id.btn_config;
      // missingId is updated before each lookup, so a break leaves it on the failing id.
      // ic_open_external, iv_project_linked and tv_add are only checked to exist and are not kept
      // in the binding.
      lookup:
      {
         final ImageView btnConfig = (ImageView) ViewBinder.findChildViewById(this, R.id.btn_config);
         if (btnConfig == null) {
            break lookup;
         }
         missingId = R.id.btn_show_items;
         final AppCompatImageView btnShowItems =
               (AppCompatImageView) ViewBinder.findChildViewById(this, R.id.btn_show_items);
         if (btnShowItems == null) {
            break lookup;
         }
         missingId = R.id.et_planning_title;
         final EditText etPlanningTitle = (EditText) ViewBinder.findChildViewById(this, R.id.et_planning_title);
         if (etPlanningTitle == null) {
            break lookup;
         }
         missingId = R.id.ic_open_external;
         if ((AppCompatImageView) ViewBinder.findChildViewById(this, R.id.ic_open_external) == null) {
            break lookup;
         }
         missingId = R.id.iv_project_linked;
         if ((ImageView) ViewBinder.findChildViewById(this, R.id.iv_project_linked) == null) {
            break lookup;
         }
         missingId = R.id.ll_ai_generated;
         final LinearLayout llAiGenerated = (LinearLayout) ViewBinder.findChildViewById(this, R.id.ll_ai_generated);
         if (llAiGenerated == null) {
            break lookup;
         }
         missingId = R.id.llGenerateWithAI;
         final LinearLayout llGenerateWithAI = (LinearLayout) ViewBinder.findChildViewById(this, R.id.llGenerateWithAI);
         if (llGenerateWithAI == null) {
            break lookup;
         }
         missingId = R.id.llPlanningHeader;
         final LinearLayout llPlanningHeader = (LinearLayout) ViewBinder.findChildViewById(this, R.id.llPlanningHeader);
         if (llPlanningHeader == null) {
            break lookup;
         }
         missingId = R.id.ll_planning_sections;
         final LinearLayout llPlanningSections =
               (LinearLayout) ViewBinder.findChildViewById(this, R.id.ll_planning_sections);
         if (llPlanningSections == null) {
            break lookup;
         }
         missingId = R.id.planning_header_divider;
         final View planningHeaderDivider = ViewBinder.findChildViewById(this, R.id.planning_header_divider);
         if (planningHeaderDivider == null) {
            break lookup;
         }
         missingId = R.id.planning_new_section_divider;
         final View planningNewSectionDivider = ViewBinder.findChildViewById(this, R.id.planning_new_section_divider);
         if (planningNewSectionDivider == null) {
            break lookup;
         }
         missingId = R.id.planningSectionHandlerFake;
         final View planningSectionHandlerFake = ViewBinder.findChildViewById(this, R.id.planningSectionHandlerFake);
         if (planningSectionHandlerFake == null) {
            break lookup;
         }
         missingId = R.id.rl_addPlanningSection;
         final RelativeLayout rlAddPlanningSection =
               (RelativeLayout) ViewBinder.findChildViewById(this, R.id.rl_addPlanningSection);
         if (rlAddPlanningSection == null) {
            break lookup;
         }
         missingId = R.id.rlPlanningLayout;
         final RelativeLayout rlPlanningLayout =
               (RelativeLayout) ViewBinder.findChildViewById(this, R.id.rlPlanningLayout);
         if (rlPlanningLayout == null) {
            break lookup;
         }
         missingId = R.id.rl_project_linked;
         final RelativeLayout rlProjectLinked =
               (RelativeLayout) ViewBinder.findChildViewById(this, R.id.rl_project_linked);
         if (rlProjectLinked == null) {
            break lookup;
         }
         missingId = R.id.tv_add;
         if ((TypefaceTextView) ViewBinder.findChildViewById(this, R.id.tv_add) == null) {
            break lookup;
         }
         missingId = R.id.tv_generate_title;
         final TypefaceTextView tvGenerateTitle =
               (TypefaceTextView) ViewBinder.findChildViewById(this, R.id.tv_generate_title);
         if (tvGenerateTitle == null) {
            break lookup;
         }
         missingId = R.id.tv_planning_date;
         final TypefaceTextView tvPlanningDate =
               (TypefaceTextView) ViewBinder.findChildViewById(this, R.id.tv_planning_date);
         if (tvPlanningDate == null) {
            break lookup;
         }
         missingId = R.id.tv_planning_group;
         final TypefaceTextView tvPlanningGroup =
               (TypefaceTextView) ViewBinder.findChildViewById(this, R.id.tv_planning_group);
         if (tvPlanningGroup == null) {
            break lookup;
         }
         missingId = R.id.tv_planning_unit;
         final TypefaceTextView tvPlanningUnit =
               (TypefaceTextView) ViewBinder.findChildViewById(this, R.id.tv_planning_unit);
         if (tvPlanningUnit == null) {
            break lookup;
         }
         missingId = R.id.txt_project_linked;
         final TypefaceTextView txtProjectLinked =
               (TypefaceTextView) ViewBinder.findChildViewById(this, R.id.txt_project_linked);
         if (txtProjectLinked == null) {
            break lookup;
         }

         binding = new PlanningItemBinding(btnConfig, btnShowItems, etPlanningTitle, llAiGenerated,
               llGenerateWithAI, llPlanningHeader, llPlanningSections, planningHeaderDivider,
               planningNewSectionDivider, planningSectionHandlerFake, rlAddPlanningSection, rlPlanningLayout,
               rlProjectLinked, tvGenerateTitle, tvPlanningDate, tvPlanningGroup, tvPlanningUnit,
               txtProjectLinked);

         // The indexes are positions in switchAttrIds: 0 is read as the group color, 1 editable, 2
         // open, 3 plus, 4 readOnly, 5 template and 6 virtual. Any attribute not set keeps the
         // default shown.
         try {
            editable = a.getBoolean(1, true);
            open = a.getBoolean(2, true);
            template = a.getBoolean(5, false);
            virtual = a.getBoolean(6, true);

            plus = a.getBoolean(3, false);
            // Without a color attribute the card uses additio_red.
            groupColor = a.getColor(0, getContext().getColor(R.color.additio_red));
            readOnly = a.getBoolean(4, false);

            // Runs after editable, plus and readOnly are read, because setOpen uses editable to
            // decide the AI row and uses plus and readOnly for the add-section row.
            setOpen(open);
         } finally {
            a.recycle();
         }

         colorFilter = new PorterDuffColorFilter(getGroupColor(), PorterDuff.Mode.MULTIPLY);

         titleWatcher = getInputChanged();
         final View.OnFocusChangeListener focusListener = getInputLostFocus();

         permissions = AppFlags.getInstance();
         appSettings = ClipboardHolder.getInstance();

         binding.etPlanningTitle.setOnFocusChangeListener(focusListener);
         binding.etPlanningTitle.addTextChangedListener(titleWatcher);
         permissions = AppFlags.getInstance();
         // Shows the AI row whenever AppFlags allows it; refreshViewState below hides it again if
         // the card is not editable.
         if (permissions.canSeeAi()) {
            showAiGenerateButton();
            binding.llGenerateWithAI.setVisibility(VISIBLE);
         } else {
            binding.llGenerateWithAI.setVisibility(GONE);
         }

         // The byte picks which action PlanningActionListener runs for each control: 1 for
         // settings, 2 for the show/hide arrow, 3 for the add-section row. Code 0 is used for the
         // AI row.
         final PlanningActionListener listener = new PlanningActionListener(this, (byte) 1);
         binding.btnConfig.setOnClickListener(listener);
         binding.btnShowItems.setOnClickListener(new PlanningActionListener(this, (byte) 2));
         binding.rlAddPlanningSection.setOnClickListener(new PlanningActionListener(this, (byte) 3));

         // planningSections is still empty here, so refreshSections removes any rows already in
         // the list container. applyColors then tints everything from the attribute color.
         refreshViewState();
         applyColors();

         binding.etPlanningTitle.setSelected(false);
         return;
      }
      // Reached only through a break. The message names the failing id's resource, and the throw
      // that follows ends construction on this path, where binding and other final fields are
      // unassigned.
      ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
      throw null;
   }

   /**
    * The returned watcher is stored in titleWatcher and the focus listener is used once, both
    * built with code 18.
    */
   private TextWatcher getInputChanged() {
      return new TextChangeHandler(this, (byte) 18);
   }

   private View.OnFocusChangeListener getInputLostFocus() {
      return new FocusChangeListener(this, (byte) 18);
   }

   /**
    * Gives the AI row a two-color gradient border whose stroke is 2 and corner radius 6, scaled by
    * screen density. For example, density 3 gives a 6 px stroke and an 18 px radius. The title
    * text is picked by viewType.
    */
   public final void showAiGenerateButton() {
      final int[] aiColors = new int[]{
            context.getColor(R.color.ai_primary_color),
            context.getColor(R.color.ai_secondary_color),
      };
      final float strokeWidth = getResources().getDisplayMetrics().density * 2;
      final float cornerRadius = getResources().getDisplayMetrics().density * 6;

      final AiGradientDrawable aiBackground = new AiGradientDrawable(aiColors, strokeWidth, cornerRadius);

      binding.llGenerateWithAI.setBackground(aiBackground);
      if (viewType == 1 || viewType == -1) {
         binding.tvGenerateTitle.setText(R.string.generate_session_with_ai);
      } else {
         binding.tvGenerateTitle.setText(R.string.generate_unit_with_ai);
      }
      binding.llGenerateWithAI.setOnClickListener(new PlanningActionListener(this, (byte) 0));
   }

   /**
    * Returns the row for position. When existingView is null it creates a new row, hands it the
    * fragment references and tags it with a new SectionViewHolder; otherwise it reuses the view
    * and its tag. position must be a valid index into planningSections, and a reused view must
    * carry a SectionViewHolder tag or the cast fails.
    */
   public final PlanningSectionView createOrBindSectionView(
         int position,
         PlanningSectionView existingView,
         ViewGroup parent) {
      PlanningSectionView sectionView;
      SectionViewHolder holder;

      if (existingView == null) {
         sectionView = new PlanningSectionView(parent.getContext());
         sectionView.fragmentManager = fragmentManager;
         sectionView.fragmentState = fragmentCallbacks;
         sectionView.appContext = hostActivity;

         holder = new SectionViewHolder(sectionView);
         sectionView.setTag(holder);
      } else {
         sectionView = existingView;
         holder = (SectionViewHolder) sectionView.getTag();
      }

      holder.position = position;
      holder.sectionId = planningSections.get(position).getId();
      final PlanningSection section = planningSections.get(position);

      // Each bind sets a new DragHost callback and copies type, title, editable, content and file
      // count from the section.
      sectionView.setPlanningCallback(getPlanningSectionCallback());
      sectionView.setType(section.getType());
      sectionView.setTitle(section.getTitle());
      sectionView.setEditable(editable);
      sectionView.setContent(section.getContent());
      sectionView.setFilesCount(section.getFilesCount(context));

      // Only the last row has its divider turned off here; the divider of every other row is left
      // as it was.
      if (position == planningSections.size() - 1) {
         sectionView.setShowDivider(false);
      }

      sectionView.refreshSubitems();
      return sectionView;
   }

   /**
    * Makes the children of llPlanningSections match planningSections. Child i is rebound to
    * section i, missing children are appended, and surplus ones are removed from the end. For
    * example, 5 children and 3 sections rebinds children 0 to 2 and then removes index 4, then
    * index 3.
    */
   public final void refreshSections() {
      if (isUpdatingSections) {
         return;
      }

      // The finally block clears the flag even if binding a row throws, so later refreshes are not
      // blocked.
      isUpdatingSections = true;
      try {
         final PlanningItemView parent = self;
         final ViewGroup sectionsList = binding.llPlanningSections;

         final int existingViewCount = sectionsList.getChildCount();
         int position = 0;

         for (final PlanningSection section : this.planningSections) {
            // Every existing child is cast to PlanningSectionView, so the container must hold only
            // such rows.
            final PlanningSectionView existingView = position < existingViewCount
                  ? (PlanningSectionView) sectionsList.getChildAt(position)
                  : null;

            final boolean isNewView = position >= existingViewCount;
            final PlanningSectionView sectionView = createOrBindSectionView(position, existingView, sectionsList);

            final boolean isExternalSection = sectionView.type == 1;
            // External sections are hidden while followings are off; any other view is set back to
            // visible, since a reused view may have been hidden earlier.
            if (!this.showFollowings && isExternalSection) {
               sectionView.setVisibility(GONE);
            } else {
               sectionView.setVisibility(VISIBLE);
            }

            sectionView.setGroupColor(parent.groupColor);
            sectionView.setTemplate(parent.template);
            sectionView.setEditable(parent.editable);

            // Only new rows are added; a reused row is already at this index.
            if (isNewView) {
               sectionsList.addView(sectionView);
            }

            position++;
         }

         final int currentViewCount = sectionsList.getChildCount();
         // After the loop, position equals the number of sections, which is the first child index
         // with no section.
         final int startIndex = position;

         if (startIndex >= 0 && startIndex < currentViewCount) {
            int index = currentViewCount - 1;
            // Removes from the highest index downward, so the indexes not yet visited do not
            // shift.
            while (index >= startIndex) {
               final View viewToRemove = sectionsList.getChildAt(index);
               if (viewToRemove != null) {
                  sectionsList.removeViewAt(index);
               }
               index--;
            }
         }

      } finally {
         isUpdatingSections = false;
      }
   }

   /**
    * Opens a popup themed with PlanningPopupMenu, and item clicks go to ActionMenuListener with
    * code 18. When plus is false, the copy, paste and move-right actions are hidden.
    */
   public void showSettingsMenu(View view) {
      Context wrapper = new ContextThemeWrapper(getContext(), R.style.PlanningPopupMenu);
      final PopupMenu popup = new PopupMenu(wrapper, view);

      popup.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 18));

      popup.inflate(R.menu.planning_settings_actions);

      if (!plus) {
         popup.getMenu().findItem(R.id.action_planning_copy).setVisible(false);
         popup.getMenu().findItem(R.id.action_planning_paste).setVisible(false);
         popup.getMenu().findItem(R.id.action_planning_move_right).setVisible(false);
      }
      popup.show();
   }

   /**
    * Finds the fragment tagged "GroupDetails" in hostActivity's support fragment manager and, if
    * it is attached, has it reselect its current tab.
    */
   public final void refreshGroupDetails() {
      final GroupDetailsFragment fragment =
            (GroupDetailsFragment) hostActivity.getSupportFragmentManager().findFragmentByTag("GroupDetails");
      if (fragment != null) {
         fragment.reselectCurrentTab();
      }
   }

   /**
    * Puts focus and the cursor at the end of the last row's input. With no sections or no rows it
    * does the same for the title. The last child must be a PlanningSectionView whose binding input
    * is an EditText.
    */
   public final void requestFocusOnLastSection() {
      if (planningSections.isEmpty() || binding.llPlanningSections.getChildCount() <= 0) {
         binding.etPlanningTitle.requestFocus();
         binding.etPlanningTitle.setSelection(binding.etPlanningTitle.getText().length());
         return;
      }

      final PlanningSectionView lastSectionView =
            (PlanningSectionView) binding.llPlanningSections.getChildAt(
                  binding.llPlanningSections.getChildCount() - 1);
      final RubricGridValueBinding sectionBinding = lastSectionView.binding;
      ((EditText) sectionBinding.input).requestFocus();
      final EditText input = (EditText) sectionBinding.input;
      input.setSelection(input.getText().length());
   }

   /**
    * The add-section row shows only when plus is true, readOnly is false and the card is open. For
    * example, plus true, readOnly false and open false hides it.
    */
   public final void updatePlusVisibility() {
      if (!plus || readOnly) {
         binding.rlAddPlanningSection.setVisibility(GONE);
      } else {
         binding.rlAddPlanningSection.setVisibility(open ? VISIBLE : GONE);
      }
   }

   public int getGroupColor() {
      return groupColor;
   }

   public long getGroupId() {
      return groupId;
   }

   /**
    * The event this card plans, read from storage by eventId (the id the adapter sets on session
    * cards); null while no event is set or when it no longer exists.
    */
   public com.melsavik.model.Event getSession() {
      if (eventId == -1) {
         return null;
      }
      return (com.melsavik.model.Event) ((AppCommons) context.getApplicationContext()).getDaoSession().getEventDao().load(eventId);
   }

   /**
    * The session card's paste (ActionMenuListener 18; DialogClickListener4 9 answers its "with
    * activities?" question): the clipboard's session or planning goes into this card's session, with
    * or without the copied activities, as PlanningUnitItem.paste does for a unit (PlanningSaveTask 2 /
    * 3: the card is a DialogContext; its planningCallback hears when the paste is stored).
    */
   public final void applyConfirm(boolean withActivities) {
      com.melsavik.model.Event session = getSession();
      Object copied = appSettings.target;
      // Does nothing without a session or a copied object. A copied object that is neither an
      // Event nor a Planning is ignored.
      if (session == null || copied == null) {
         return;
      }
      if (copied instanceof com.melsavik.model.Event) {
         // The argument order differs between the two cases: a copied Event goes before the
         // session, while a copied Planning goes after it, with code 2 or 3 telling the task which
         // case it has.
         new PlanningSaveTask(this, (com.melsavik.model.Event) copied, session, withActivities, (byte) 2).run();
      } else if (copied instanceof com.melsavik.model.Planning) {
         new PlanningSaveTask(this, session, (com.melsavik.model.Planning) copied, withActivities, (byte) 3).run();
      }
   }

   public DialogCallback getPlanningCallback() {
      return planningCallback;
   }

   /**
    * Builds a new DragHost on every call, so each row bound by createOrBindSectionView gets its
    * own instance.
    */
   public PlanningEditCallback getPlanningSectionCallback() {
      return new DragHost(this, (byte) 27);
   }

   public List<PlanningSection> getPlanningSections() {
      return this.planningSections;
   }

   public String getTitle() {
      return binding.etPlanningTitle.getText().toString();
   }

   public int getViewType() {
      return viewType;
   }

   /**
    * The header and the add-section row get groupColor at 0.15 alpha. The card background,
    * dividers, date and group text get it unchanged, and the settings icon gets the MULTIPLY
    * filter.
    */
   public final void applyColors() {
      final int translucentColor = AppUtils.withAlpha(groupColor, 0.15f);

      colorFilter = new PorterDuffColorFilter(groupColor, PorterDuff.Mode.MULTIPLY);

      // mutate() comes before setTint so the tint stays on this card's background drawable and is
      // not shared with other users of the same resource.
      binding.rlPlanningLayout.getBackground().mutate().setTint(groupColor);

      binding.llPlanningHeader.setBackgroundColor(translucentColor);
      binding.planningHeaderDivider.setBackgroundColor(groupColor);

      binding.tvPlanningDate.setTextColor(groupColor);
      binding.tvPlanningGroup.setTextColor(groupColor);
      binding.btnConfig.setColorFilter(colorFilter);

      binding.planningNewSectionDivider.setBackgroundColor(groupColor);

      binding.rlAddPlanningSection.setBackgroundColor(translucentColor);

      final View separatorView = binding.planningSectionHandlerFake;
      separatorView.getBackground().setColorFilter(colorFilter);
      separatorView.getBackground().mutate();
   }

   /**
    * Applies open, editable, template and readOnly to the children and rebuilds the rows. It can
    * only hide the AI row, when the card is not editable, and never shows it.
    */
   public final void refreshViewState() {
      binding.llPlanningSections.setVisibility(open ? VISIBLE : GONE);
      binding.etPlanningTitle.setEnabled(editable);

      if (!editable) {
         binding.llGenerateWithAI.setVisibility(GONE);
      }

      refreshSections();

      // The settings button is hidden for templates and read-only cards; setReadOnly repeats this
      // same check.
      if (template || readOnly) {
         binding.btnConfig.setVisibility(GONE);
      } else {
         binding.btnConfig.setVisibility(VISIBLE);
      }

      updatePlusVisibility();
   }

   /**
    * Existing rows get the new editable flag through the refresh inside refreshViewState.
    */
   public void setEditable(boolean editable) {
      this.editable = editable;
      refreshViewState();
      invalidate();
   }

   /**
    * A null text hides the date label; any other text, empty included, is shown.
    */
   public void setEventDate(String eventDateText) {
      if (eventDateText != null) {
         binding.tvPlanningDate.setText(eventDateText);
         binding.tvPlanningDate.setVisibility(VISIBLE);
      } else {
         binding.tvPlanningDate.setVisibility(GONE);
      }
   }

   /**
    * Only stores the id; getSession looks the event up each time it is called.
    */
   public void setEventId(long eventId) {
      this.eventId = eventId;
   }

   /**
    * Retints the whole card through applyColors. Rows pick up the new color only at the next
    * refreshSections.
    */
   public void setGroupColor(int color) {
      groupColor = color;
      applyColors();
      invalidate();
   }

   public void setGroupId(long groupId) {
      this.groupId = groupId;
   }

   /**
    * viewType 0 hides the group label whatever the name, so setViewType must be called first to
    * take effect here.
    */
   public void setGroupName(String groupName) {
      if (viewType == 0) {
         binding.tvPlanningGroup.setVisibility(GONE);
      } else {
         binding.tvPlanningGroup.setText(groupName);
         binding.tvPlanningGroup.setVisibility(VISIBLE);
      }
   }

   /**
    * Uses the same density-scaled gradient as showAiGenerateButton, but on the "AI generated"
    * badge, and hides the badge when false.
    */
   public void setIsAIGenerated(boolean isAIGenerated) {
      if (isAIGenerated) {
         final int[] aiColors = new int[]{
               context.getColor(R.color.ai_primary_color),
               context.getColor(R.color.ai_secondary_color),
         };
         final float strokeWidth = getResources().getDisplayMetrics().density * 2;
         final float cornerRadius = getResources().getDisplayMetrics().density * 6;

         final AiGradientDrawable aiBackground = new AiGradientDrawable(aiColors, strokeWidth, cornerRadius);

         binding.llAiGenerated.setBackground(aiBackground);
         binding.llAiGenerated.setVisibility(VISIBLE);
      } else {
         binding.llAiGenerated.setVisibility(GONE);
      }
   }

   /**
    * Besides the arrow icon and section visibility, opening shows the AI row only if AppFlags
    * allows it and the card is editable. Closing always hides it.
    */
   public void setOpen(boolean open) {
      this.open = open;

      if (open) {
         binding.btnShowItems.setImageResource(R.drawable.ic_planning_arrow_up);
         binding.llPlanningSections.setVisibility(VISIBLE);
         binding.planningNewSectionDivider.setVisibility(VISIBLE);

         permissions = AppFlags.getInstance();
         if (permissions.canSeeAi() && editable) {
            showAiGenerateButton();
            binding.llGenerateWithAI.setVisibility(VISIBLE);
         } else {
            binding.llGenerateWithAI.setVisibility(GONE);
         }
      } else {
         binding.btnShowItems.setImageResource(R.drawable.ic_planning_arrow_down);
         binding.llPlanningSections.setVisibility(GONE);
         binding.planningNewSectionDivider.setVisibility(GONE);
         binding.llGenerateWithAI.setVisibility(GONE);
      }

      updatePlusVisibility();
   }

   public void setPlanningCallback(DialogCallback callback) {
      this.planningCallback = callback;
   }

   /**
    * Copies the entries into the held list and changes no rows; refreshSections, or a setter that
    * calls refreshViewState, must follow.
    */
   public void setPlanningSections(List<PlanningSection> sections) {
      planningSections.clear();
      planningSections.addAll(sections);
   }

   public void setPlanningUnit(String unitName) {
      // Both null and empty text hide the unit label.
      if (unitName == null || TextUtils.isEmpty(unitName)) {
         binding.tvPlanningUnit.setVisibility(GONE);
      } else {
         binding.tvPlanningUnit.setText(unitName);
         binding.tvPlanningUnit.setVisibility(VISIBLE);
      }
   }

   public void setPlus(boolean plus) {
      this.plus = plus;
      refreshViewState();
      invalidate();
   }

   /**
    * A null id hides the link row. Otherwise the row shows and a click passes the id to
    * AlertActionListener with code 8. Its text color is read from groupColor now, and applyColors
    * does not update it.
    */
   public void setProjectLinked(Long projectId) {
      if (projectId != null) {
         binding.rlProjectLinked.setVisibility(VISIBLE);
         binding.txtProjectLinked.setTextColor(groupColor);
         binding.rlProjectLinked.setOnClickListener(
               new AlertActionListener(this, projectId, (byte) 8));
      } else {
         binding.rlProjectLinked.setVisibility(GONE);
      }
   }

   /**
    * Updates only the settings button and the add-section row; unlike setEditable, it does not
    * rebuild rows.
    */
   public void setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;

      if (template || readOnly) {
         binding.btnConfig.setVisibility(GONE);
      } else {
         binding.btnConfig.setVisibility(VISIBLE);
      }
      updatePlusVisibility();
   }

   /**
    * Only stores the flag; rows are shown or hidden at the next refreshSections.
    */
   public void setShowFollowings(boolean show) {
      this.showFollowings = show;
   }

   public void setTemplate(boolean template) {
      this.template = template;
      refreshViewState();
      invalidate();
   }

   /**
    * The watcher is detached while the text is set, so a title written from code does not reach
    * titleWatcher.
    */
   public void setTitle(String title) {
      final EditText view = binding.etPlanningTitle;
      view.removeTextChangedListener(titleWatcher);
      view.setText(title);
      view.addTextChangedListener(titleWatcher);
   }

   public void setUnitGuid(String unitGuid) {
      this.unitGuid = unitGuid;
   }

   public void setUnitSessionCount(int sessionCount) {
      this.unitSessionCount = sessionCount;
   }

   /**
    * Only stores the value; the AI title and group label read it the next time they are set.
    */
   public void setViewType(int viewType) {
      this.viewType = viewType;
   }

   public void setVirtual(boolean virtual) {
      this.virtual = virtual;
      invalidate();
   }
}
