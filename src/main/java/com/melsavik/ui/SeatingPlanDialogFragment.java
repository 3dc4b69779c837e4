/*
 * Shows a group's seating plan in a full-screen dialog. Each seat of the current plan becomes a
 * student cell, placed at its stored dp position inside a zoomable two-dimensional scroll area,
 * and can show that student's mark for one chosen column. Plan, seat and column state sit in
 * public fields that are shared with the helper listeners and runnables, each of which is built
 * with this fragment and a type byte. renderSeats rebuilds every cell from seats, seatingPlan and
 * columnConfig, so those fields must be set before it runs. Results from child screens arrive in
 * onActivityResult, and cancelling publishes a fragment result before the dialog is dismissed.
 */
package com.melsavik.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.grid.GridColumnValueView;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.RubricMark;
import com.melsavik.model.Seat;
import com.melsavik.model.SeatDao;
import com.melsavik.model.SeatingPlan;
import com.melsavik.model.SeatingPlanDao;
import com.melsavik.model.Settings;
import com.melsavik.model.Student;
import com.melsavik.widget.TwoDScrollView;
import com.melsavik.widget.TypefaceTextView;
import com.google.gson.Gson;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import androidx.fragment.app.Fragment;

/**
 * Nearly all state is kept in public fields. The helper listeners and runnables created here
 * receive this fragment itself as a constructor argument, together with a byte that picks their
 * behaviour.
 */
public class SeatingPlanDialogFragment extends BaseDialogFragment {

	/**
	 * Holds the application context rather than the activity, taken in onCreateView. It is used
	 * for resources, view inflation, looking up the DAO session and the calls that load and save
	 * picked student guids.
	 */
	public Context context;
	public AppFlags tracker;
	
	public MarkTypeListBinding binding;
	public RelativeLayout rootLayout;

	/**
	 * Read from the "Group" argument in onCreate and dereferenced immediately after, so that
	 * argument is required.
	 */
	public Group group;
	public ColumnConfig columnConfig;
	/**
	 * The plan currently shown. renderSeats, clearMagic and the rename check in onActivityResult
	 * all dereference it without a null check.
	 */
	public SeatingPlan seatingPlan;
	public Seat seat;
	/**
	 * The list renderSeats walks to build cells, and the list saveSeatPosition indexes. A seat
	 * whose student is null gets no cell, so child positions in layoutStudents do not always match
	 * indices in this list.
	 */
	public ArrayList<Seat> seats;
	public DaoSession daoSession;
	public SeatingPlanDao seatingPlanDao;
	public SeatDao seatDao;
	public GroupDao groupDao;

	public final SeatingPlanDialogFragment self = this;

	/**
	 * When false, a hidden seat's cell is made INVISIBLE, so it keeps its place in the layout but
	 * draws nothing.
	 */
	public Boolean showHiddenSeats = Boolean.FALSE;
	
	/**
	 * Guids of students already picked. getDisplaySeats leaves their seats out only while seatMode
	 * is "true".
	 */
	public HashSet<String> magicStudentGuids;

	/**
	 * The pool of seats that getDisplaySeats works from. It is emptied by clearMagic and refilled
	 * there with the plan's visible seats.
	 */
	public ArrayList<Seat> selectedSeats;

	public int counter = 0;
	/**
	 * Sent as the "refresh" flag by sendResult. It is set by any returned mark edit and by a
	 * column result flagged for refresh, and nothing here resets it to false.
	 */
	public boolean hasChanges = false;
	/**
	 * True only when the group's permission equals 3. It hides column editing in the header and
	 * skips the drag and seat click handlers.
	 */
	public boolean readOnly;

	/**
	 * Read from settings in onCreateView. Only the exact string "true" makes getDisplaySeats
	 * filter out picked students; any other value, including null, returns selectedSeats
	 * unfiltered.
	 */
	public String seatMode;

	/**
	 * Set by highlightSeat to the cell whose seat id matches, or to null when no cell matches.
	 */
	public StudentCellView selectedView;

	/**
	 * onDismiss removes dismissRunnable from this handler, but only when the handler has been
	 * created.
	 */
	public Handler handler;
	public Runnable dismissRunnable;
	/** The pending hide of the zoom indicator after a pinch (ScaleListener 0 posts FolderClickHandler 27). */
	public Runnable hideZoomIndicatorRunnable;
	/** Screen lock of the pinch zoom (ScaleListener 0 ignores pinches while set); UI state only, nothing sets it yet. */
	public boolean zoomLocked;

	public int lastX;
	public int lastY;

	/**
	 * These three instances are shared across all cells. clickListener is attached to every seat
	 * while a column is selected, dragListener to the seat area, and longClickListener to every
	 * seat while no column is selected.
	 */
	public final ClassMapClickListener clickListener = new ClassMapClickListener(this, (byte) 0);
	public final WorkspaceDragListener dragListener = new WorkspaceDragListener(this, (byte) 1);
	public final DragOnLongClickListener longClickListener = new DragOnLongClickListener((byte) 3);

	// === OVERRIDDEN METHODS ===
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(0, 0);

		if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
			group = (Group) self.getArguments().getSerializable("Group");
		}
		// A permission of exactly 3 is the only value treated as read-only; a null permission
		// leaves editing enabled.
		readOnly = group.getPermission() != null && group.getPermission() == 3;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		// Window features must be requested before the dialog's content is set, which is why this
		// runs here and not in onStart.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		// A transparent window background means only the inflated layout draws; onStart sets it
		// again alongside the full-screen size.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		context = getActivity().getApplicationContext();
		tracker = AppFlags.getInstance();

		// Requires the application object to be an AppCommons.
		daoSession = ((AppCommons) context).getDaoSession();

		seatingPlanDao = daoSession.getSeatingPlanDao();
		seatDao = daoSession.getSeatDao();
		groupDao = daoSession.getGroupDao();

		View view = inflater.inflate(R.layout.dlgfragment_seating_plan, container, false);

		binding = MarkTypeListBinding.bind(view);

		rootLayout = (RelativeLayout) binding.layoutRoot;

		// Passed to both MarkTypeHandler instances, so the screens they open are managed by the
		// parent fragment manager.
		final androidx.fragment.app.FragmentManager fragmentManager = self.getParentFragmentManager();

		((TypefaceTextView) binding.txtClose).setOnClickListener(new ClassMapClickListener(this, (byte) 1));
		((LinearLayout) binding.llMenu).setOnClickListener(new ClassMapClickListener(this, (byte) 2));
		((RelativeLayout) binding.layoutClassmap).setOnClickListener(new MarkTypeHandler(this, fragmentManager, (byte) 0));
		((TypefaceTextView) binding.txtTitleGroup).setText(group.getName());
		((ImageView) binding.ivRandomize).setOnClickListener(new ClassMapClickListener(this, (byte) 3));

		// Both collections are created before any seat is rendered or picked; getDisplaySeats and
		// clearMagic use them without null checks.
		magicStudentGuids = new HashSet<>();
		selectedSeats = new ArrayList<>();
		seatMode = Settings.getSettings(((AppCommons) context.getApplicationContext()).getDaoSession()).getRandomWithoutRepetition();
		
		if(group.getColor() != null){
			// Establecer color de fondo
			((RelativeLayout) binding.layoutHeader).setBackgroundColor(group.getColor());
			TypefaceTextView txtCategory = (TypefaceTextView) binding.txtTitleGroup;
			WindowUtils.setGroupTextColor(group, txtCategory);
			((AppCompatImageView) binding.ivArrow).setColorFilter(new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.MULTIPLY));
	
			// Establecer color de la imagen
			((ImageView) binding.ivRandomize).setColorFilter(new PorterDuffColorFilter(
					group.getColor().intValue(), PorterDuff.Mode.MULTIPLY));
		}
		((TwoDScrollView) binding.scrollView).setScaleCallback(new ScaleCallbackHandler(this, (byte) 2));
		// A single handler serves both the empty column selector and the selected-column bar, so
		// tapping either one starts the same flow.
		MarkTypeHandler markTypeHandler = new MarkTypeHandler(this, fragmentManager, (byte) 1);
		((RelativeLayout) binding.layoutColumnSelector).setOnClickListener(markTypeHandler);
		((RelativeLayout) binding.layoutColumnSelected).setOnClickListener(markTypeHandler);
		((FrameLayout) binding.flRemoveColumnSelected).setOnClickListener(new ClassMapClickListener(this));
		// Chooses which of the two column layouts is visible from readOnly and columnConfig. It
		// runs again whenever a column result changes columnConfig.
		updateColumnHeader();

		// Without this listener the seat area accepts no drops, so a read-only plan cannot be
		// rearranged.
		if(!readOnly) {
			((RelativeLayout) binding.layoutStudents).setOnDragListener(dragListener);
		}

		// Analytics
		java.util.HashMap params = Analytics.buildBaseParams(context, tracker);
		CommonHelpers.putHashMap("seatingPlan-Interaction", params);

		return rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Posting to the root view defers the scroll setup until after the next layout pass, when
		// views have their measured sizes.
		rootLayout.post(new ScrollRunnable(this, (byte) 3));
	}

	@Override
	public void onStart() {
		super.onStart();
		// safety check
		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
			// Stretching the window to match_parent in both directions makes the dialog cover the
			// whole screen instead of wrapping its content.
			getDialog().getWindow().setLayout(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
			);

			((TwoDScrollView) binding.scrollView).post(new ScrollRunnable(this, (byte) 1));
		}
	}

	/**
	 * Reloads the group's plan list, then starts a load task of type 0 when mustCreate is true or
	 * the group has no plans, and type 1 otherwise. It does nothing once the fragment is detached.
	 * Any exception, including the one from unboxing a null mustCreate, is reported and swallowed.
	 */
	public final void showSavePrompt(Boolean mustCreate) {

		if(!this.isAdded() || getActivity() == null){
			return;
		}

		// recuperar los planos de este grupo
		group.resetSeatingPlanList();
		try{
			if (mustCreate || group.getSeatingPlanList().isEmpty() ) {
				new SeatingPlanLoadTask(this, (byte) 0).start();
			}else {
				new SeatingPlanLoadTask(this, (byte) 1).start();
			}
		}catch(Exception e){
			ErrorReporter.getInstance().recordException(e);
		}
	}

	@Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Rebuilds every cell so dp positions and the zoomed container size are converted again
        // with the current display metrics. It is skipped before a plan is loaded, because
        // renderSeats dereferences seatingPlan.
        super.onConfigurationChanged(newConfig);

		if (seatingPlan != null) {
			renderSeats();
		}

		((RelativeLayout) binding.layoutRoot).post(new DialogDismissListener(this, (byte) 29));
    }

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		
		// The handler is created elsewhere and may still be null here. Removing dismissRunnable
		// stops a pending dismiss from running after the dialog is gone.
		if (handler != null) {
			handler.removeCallbacks(dismissRunnable);
		}
	}

	@Override
	public void onCancel() {
		// The cancel path publishes hasChanges through the fragment result and then dismisses the
		// dialog.
		sendResult();
	}
	/**
	 * Dispatches on the request code. 89 is forwarded to the fragment tagged
	 * seatingPlanListDlgFragment, 88 switches, deletes or creates plans, 126 sets the column, 27
	 * applies a seat edit and 26 applies a mark edit. Any other code is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Este método procesa los resultados de las diferentes actividades
		switch (requestCode) {
			case 89:
			case 88: {
				if (requestCode == 89) {
					Fragment currentFilterDialogDateFragment = self.getParentFragmentManager().findFragmentByTag(
							"seatingPlanListDlgFragment"
					);
					if (currentFilterDialogDateFragment != null) {
						currentFilterDialogDateFragment.onActivityResult(requestCode, resultCode, data);
						if (resultCode == Activity.RESULT_OK) {
							if (data.getExtras().containsKey("SeatingPlan")) {
								SeatingPlan newSeatingPlan = (SeatingPlan) data.getExtras()
								.get("SeatingPlan");

								// Only a rename of the plan currently shown is applied. A result
								// for another plan id, or a null or empty name, leaves the title
								// unchanged.
								if (
									newSeatingPlan != null &&
									newSeatingPlan.getId().equals(seatingPlan.getId()) &&
									newSeatingPlan.getName() != null &&
									!newSeatingPlan.getName().isEmpty()
								) {
									seatingPlan.setName(newSeatingPlan.getName());
									((TypefaceTextView) binding.txtTitleMap).setText(newSeatingPlan.getName());
								}
							}
						}
					}
				} else if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
					// Result 88 has three outcomes. A "seatingPlan" extra switches plans, an
					// "oldSeatingPlanList" extra removes one plan, and neither extra sends
					// showSavePrompt down the creation path.
					if (data.getExtras().containsKey("seatingPlan")) {
						SeatingPlan newSeatingPlan = (SeatingPlan) data.getExtras()
								.get("seatingPlan");

						// Si es distinto al actual, refrezco el plano
						if (newSeatingPlan != null && !newSeatingPlan.equals(seatingPlan)) {
							// The active flags are written to the database before showSavePrompt
							// reloads the group's plans.
							setActivePlan(newSeatingPlan);
							showSavePrompt(false);
						}
					}else if(data.getExtras().containsKey("oldSeatingPlanList")){
						// Deletes the first seating plan of the group that is not in the old list.
						final ArrayList<SeatingPlan> oldSeatingPlanList = (ArrayList<SeatingPlan>) data
								.getExtras()
								.get("oldSeatingPlanList");
						// recuperar los planos de este grupo
						group.resetSeatingPlanList();
						SeatingPlan foundSeatingPlan =null;

						// Finds the first current plan whose id is not in the old list. For
						// example, with current ids 1, 2 and 3 and old ids 1 and 2, plan 3 is
						// found. If every current plan is in the old list, nothing is deleted.
						for (SeatingPlan sp : group.getSeatingPlanList()) {
							boolean existSp = false;	
							if (oldSeatingPlanList != null) {
								for (SeatingPlan oldSp : oldSeatingPlanList) {
									if(sp.getId().equals(oldSp.getId())){
										existSp = true;
										break;
									}
								}
							}
							if(!existSp){
								foundSeatingPlan = sp;
								break;
							}
						}
					
						if (foundSeatingPlan != null){
							// If the plan being removed has a guid and is active, the first plan
							// of the old list is made active before the deletion.
							if(foundSeatingPlan.getGuid() != null && foundSeatingPlan.isActive() &&
							   oldSeatingPlanList != null && !oldSeatingPlanList.isEmpty()){
								setActivePlan(oldSeatingPlanList.get(0));
							}
							// Every seat row is deleted before the plan row, so no seat is left
							// referring to a removed plan. The group is then updated and the plans
							// are reloaded.
							foundSeatingPlan.resetSeatList();
							List<Seat> seats = foundSeatingPlan.getSeatList();
							//Se eliminan todos los seat anteriores
							for (Seat seat:seats){
								seat.delete();
							}
							foundSeatingPlan.delete();
							groupDao.update(group);
							showSavePrompt(false);
						} 
					}else {
						showSavePrompt(true);
						
					}
				}
				break;
			}
			case 126: {
				if (resultCode == Activity.RESULT_OK) {
					// A missing "refresh" key counts as false.
					boolean needRefresh = data.getExtras().containsKey("refresh") &&
										  data.getExtras().getBoolean("refresh");

					// This flag can only be switched on here; a result without refresh leaves any
					// earlier change recorded.
					hasChanges = hasChanges || needRefresh;
					if(data != null && data.getExtras() != null &&
							data.getExtras().containsKey("ColumnConfig")){
						columnConfig = (ColumnConfig) data.getExtras().get("ColumnConfig");

						// Only a refreshed column is logged, as history type 0, under the group id
						// of the column's tab and the column's id. The options menu is then
						// invalidated so it is rebuilt.
						if(needRefresh){
							AppCommons commons = ((AppCommons) context.getApplicationContext());
							commons.structureHistory.addLog(
									context.getApplicationContext(),
									columnConfig.getTab().getGroupId(),
									0,
									null,
									null,
									columnConfig.getId().toString()
							);

							if (getActivity() != null) {
								getActivity().invalidateOptionsMenu();
							}
						}

						// The header is updated first, then every cell is rebuilt so each seat
						// shows its value for the new column.
						updateColumnHeader();
						renderSeats();
					}
				}
				break;
			}
			case 27: {
				if (resultCode == Activity.RESULT_OK && data.getExtras().containsKey("Seat")) {
					Seat editedSeat = (Seat) data.getExtras().get("Seat");

					if (editedSeat != null) {
						// Cells are searched by seat id. The first match updates and saves its own
						// Seat object and returns, so only the returned copy's hidden value is
						// used.
						for (int i = 0; i < ((RelativeLayout) binding.layoutStudents).getChildCount(); i++) {
							StudentCellView view = (StudentCellView) ((RelativeLayout) binding.layoutStudents).getChildAt(i);
							Seat seat = (Seat) view.getTag(R.id.tag_seat_object);

							if (seat.getId().equals(editedSeat.getId())) {
								Boolean hidden = editedSeat.getHidden() != null && !editedSeat.getHidden();
								view.setTag(R.id.tag_seat_object, seat);
								seat.setHidden(hidden);
								updateSeatVisibility(view, seat);
								seatDao.update(seat);
								return;
							}
						}
					}
				}
				break;
			}
			case 26: {
				if (resultCode == Activity.RESULT_OK) {
					if (data.getExtras().containsKey("ColumnValue")) {
						// Extraemos el valor de la columna que se ha vuelto de editar
						ColumnValue columnValue = (ColumnValue) data.getExtras().get("ColumnValue");
						// This snapshot is taken before any change and is later passed to the
						// notifier as the old value. The rubric branch replaces it with the
						// "OldColumnValue" extra.
						ColumnValue oldCV = columnValue.clone();
						// Set for any returned ColumnValue, even one whose value ends up
						// unchanged.
						hasChanges = true;
						Gson gson = ShareStructureHelper.gson;
						// Formats with at most two decimals, rounding half up; for example 7.125
						// becomes "7.13" and 8.0 becomes "8".
						DecimalFormat df = new DecimalFormat("0.##");
						df.setRoundingMode(RoundingMode.HALF_UP);

						// Actualizar el ColumnValue según su tipo
						if (columnValue.getColumnConfig().hasMarkType()) {
							AppCommons app = ((AppCommons) context.getApplicationContext());
							// This snapshot is taken before the switch and compared with a second
							// one afterwards to decide whether the change is logged.
							Map<String, Object> oldData = app.structureHistory.getColumnValueLogData(gson, columnValue);
							// Each mark type reads its own extra: 1 and 3 read a MarkTypeValue, 2
							// reads the string "value", 4 reads a MarkTypeValue or "IconIndex", 5
							// reads "numericValue" and 6 reads a Double "value". Any other type
							// leaves the value as it was.
							switch (columnValue.getColumnConfig().getMarkType().getType()) {
							case 1:
							case 3: {
								if (data != null && data.getExtras() != null
										&& data.getExtras().containsKey("MarkTypeValue")) {
									MarkTypeValue markValue = (MarkTypeValue) data.getExtras()
											.get("MarkTypeValue");
									
									columnValue.setIcon(null);
									columnValue.setNumericValue(markValue != null ? markValue.getNumericValue() : null);
									columnValue.setTextValue(markValue != null ? markValue.getTextValue() : null);
									columnValue.markAsModified();
									columnValue.save();
									columnValue.recalculate();
									refreshSeatValue(columnValue);
								}
								break;
							}
							case 2: {
								if (data != null && data.getExtras() != null
										&& data.getExtras().containsKey("value")) {
									// The text is stored as given, and the number is parsed after
									// replacing a comma with a point. For example, "7,5" gives
									// 7.5, while "A" fails to parse and stores a null number but
									// keeps the text "A".
									String categoryName = data.getExtras().getString("value");

									columnValue.setIcon(null);
									columnValue.setTextValue(categoryName);
									try {
										columnValue.setNumericValue(
												categoryName != null && !categoryName.isEmpty()
														? Double.parseDouble(
																categoryName.replace(",", ".")
														)
														: null
										);
									} catch (NumberFormatException nfe) {
										columnValue.setNumericValue(null);
									}
									columnValue.markAsModified();
									columnValue.save();
									columnValue.recalculate();
									refreshSeatValue(columnValue);
								}
								break;
							}
							case 4: {
								// With multi-select the full MarkTypeValue is copied, including
								// its icon. Otherwise "IconIndex" picks an icon name, which must
								// be a valid index into getIconNames.
								if (columnValue.getColumnConfig().getTab().isMultiSelect()) { // SOLO SI SE PERMITE
																 // MULTISELECCION
									if (data != null && data.getExtras() != null
											&& data.getExtras().containsKey("MarkTypeValue")) {
										MarkTypeValue markValue = (MarkTypeValue) data.getExtras()
												.get("MarkTypeValue");
										columnValue.setNumericValue(
												markValue != null ? markValue.getNumericValue() : null
										);
										columnValue.setTextValue(
												markValue != null ? markValue.getTextValue() : null
										);
										columnValue.setIcon(
												markValue != null ? markValue.getIcon() : null
										);
										columnValue.markAsModified();
										columnValue.save();
										columnValue.recalculate();
										refreshSeatValue(columnValue);
									}
								} else { // SOLO SE PERMITE UN VALOR
									if (data != null && data.getExtras() != null
											&& data.getExtras().containsKey("IconIndex")) {
										Integer selectedValue = (Integer) data.getExtras().get(
												"IconIndex"
										);
										// Cambiamos a la marca elegida
										if (selectedValue != null) {
											String[] iconMarkNames = columnValue.getColumnConfig()
													.getMarkType()
													.getIconNames();
											List<MarkTypeValue> markTypeValues = columnValue.getColumnConfig()
													.getMarkType()
													.getMarkTypeValues();
											String iconMarkName = iconMarkNames[selectedValue];

											// The value is matched by icon name among the mark
											// type's values. When nothing matches, both the number
											// and the icon are cleared.
											MarkTypeValue selectedMarkTypeValue = MarkTypeValue.findByName(
													iconMarkName,
													markTypeValues
											);

											columnValue.setNumericValue(
													selectedMarkTypeValue != null
															? selectedMarkTypeValue.getNumericValue()
															: null
											);
											columnValue.setIcon(
													selectedMarkTypeValue != null
															? selectedMarkTypeValue.getIcon()
															: null
											);
										} else {
											columnValue.setNumericValue(null);
											columnValue.setIcon(null);
										}
										columnValue.markAsModified();
										columnValue.save();
										columnValue.recalculate();
										refreshSeatValue(columnValue);
									}
								}
								break;
							}
							case 5: {
								if (data != null && data.getExtras() != null
										&& data.getExtras().containsKey("numericValue")) {
									Double numericValue = null;

									// A "nothing" extra means clear. The number is then null even
									// though "numericValue" is present; otherwise, for example,
									// 6.5 is stored with the text "6.5".
									if (!data.getExtras().containsKey("nothing")) {
										numericValue = data.getExtras().getDouble("numericValue");
									}
									
									columnValue.setIcon(null);
									columnValue.setNumericValue(numericValue);
									columnValue.setTextValue(numericValue != null
											? df.format(numericValue)
											: null);
									columnValue.markAsModified();
									columnValue.save();
									columnValue.recalculate();
									refreshSeatValue(columnValue);
								}
								break;
							}
							case 6: {
								if (data != null && data.getExtras() != null
										&& data.getExtras().containsKey("value")) {
									Double d = (Double) data.getExtras().getSerializable("value");

									// A null Double clears the icon, text and number together. A
									// formatted text that is null or empty is stored as an empty
									// string.
									if (d != null) {
										columnValue.setIcon(null);
										String textValue = (String) ColumnValue
												.formatValue(
														columnValue.getColumnConfig(),
														d,
														""
												)
												.text;
										// Se guarda el numérico formateado
										columnValue.setTextValue(
												textValue == null || textValue.isEmpty()
														? ""
														: textValue
										);
										columnValue.setNumericValue(d);
									} else {
										columnValue.setIcon(null);
										columnValue.setTextValue(null);
										columnValue.setNumericValue(null);
									}
									columnValue.markAsModified();
									columnValue.save();
									columnValue.recalculate();
									refreshSeatValue(columnValue);
								}
								break;
							}
							}
							
							Map<String, Object> newData = app.structureHistory.getColumnValueLogData(gson, columnValue);
							String oldValue = (String) oldData.get("text_value");
							String newValue = (String) newData.get("text_value");
							Double oldNumericValue = (Double) oldData.get("numeric_value");
							Double newNumericValue = (Double) newData.get("numeric_value");
								
							// The change is logged as history type 3, and the menu invalidated,
							// only when the text or the number differs. Re-entering 5 over 5 logs
							// nothing.
							boolean sameValue = Objects.equals(oldValue, newValue);
							boolean samenumericValue = Objects.equals(oldNumericValue, newNumericValue);
							boolean isTextDiff = !sameValue || !samenumericValue;

							if (isTextDiff) {
								AppCommons commons = ((AppCommons) context.getApplicationContext());
								commons.structureHistory.addLog(
										context.getApplicationContext(),
										WindowUtils.getGroupId(columnValue),
										3,
										oldData,
										newData,
										columnValue.getId().toString()
								);

								getActivity().invalidateOptionsMenu();
							}
						} else if (columnValue.getColumnConfig().isRubricColumn()) {
							// History is written only when both old extras are present. The value
							// is saved, recalculated and redrawn in either case.
							if(data != null && data.getExtras() != null &&
								data.getExtras().containsKey("OldColumnValue") &&
								data.getExtras().containsKey("OldRubricValues")){
							
								oldCV = (ColumnValue) data.getExtras().getSerializable(
											"OldColumnValue"
									);

								List<Double> changedValues = (List<Double>) data
																			.getExtras()
																			.getSerializable(
																					"OldRubricValues"
																			);

								oldCV.resetRubricMarkList();

								ArrayList<Double> newValues = new ArrayList<>();

								// New rubric values are collected in rubric mark order. The list
								// comparison is order-sensitive, so old values [2.0, 3.0] against
								// new [3.0, 2.0] count as a change.
								for (RubricMark rubricMark : columnValue.getRubricMarkList()) {
									newValues.add(rubricMark.getValue());
								}
								
								AppCommons app = ((AppCommons) context.getApplicationContext());
								Map<String, Object> oldData = app.structureHistory.getRubricLogData(gson, oldCV, changedValues);
								Map<String, Object> newData = app.structureHistory.getRubricLogData(
										gson, 
										columnValue,
										newValues
								);
								
								String oldValue = (String) oldData.get("text_value");
								String newValue = (String) newData.get("text_value");
								Double oldNumericValue = (Double) oldData.get("numeric_value");
								Double newNumericValue = (Double) newData.get("numeric_value");
								
								boolean sameValue = Objects.equals(oldValue, newValue);
								boolean samenumericValue = Objects.equals(
											oldNumericValue,
											newNumericValue
									);
								boolean sameValues = newValues.equals(changedValues);
								boolean isDiff = !sameValue || !samenumericValue || !sameValues;

								if (isDiff) {
									AppCommons commons = ((AppCommons) context
																		.getApplicationContext());
									
									commons.structureHistory.addLog(
											context.getApplicationContext(),
											WindowUtils.getGroupId(columnValue),
											3,
											oldData,
											newData,
											columnValue.getId().toString()
									);
								}
							}
							columnValue.save();
							columnValue.recalculate();
							refreshSeatValue(columnValue);
						} else if (columnValue.allowsRecovery() && data != null && data.getExtras() != null
								&& data.getExtras().containsKey("numericValue")) {
							// The recovery branch reads "numericValue", and a "nothing" extra
							// means the recovery is being removed.
							Double numericValue = null;

							if (!data.getExtras().containsKey("nothing")) {
								numericValue = data.getExtras().getDouble("numericValue");
							}

							// On the first recovery the current number and text are copied into
							// the old fields before being replaced. For a percentage column, an
							// entry of 75 is stored as 0.75 with the text "75 %".
							if (!columnValue.hasRecovery() && numericValue != null) { // No tiene recuperación
																			 // + insertar
																			 // recuperación
								// Se guarda el valor original antes de aplicar la recuperación
								columnValue
										.setNumericOldValue(
												columnValue
														.getNumericValue()
										);
								columnValue
										.setTextOldValue(
												columnValue.getTextValue()
										);

								if (columnValue.getColumnConfig().isPercentage()) {
									columnValue
											.setNumericValue(
													numericValue != null
															? numericValue / 100
															: null
											);
									columnValue
											.setTextValue(
													df.format(
															numericValue
													)
															+ " %"
									);
								} else {
									columnValue
											.setNumericValue(
													numericValue
											);
									columnValue
											.setTextValue(
													numericValue != null
															? df
																	.format(
																			numericValue
																	)
															: null
											); // Si es null
																				   // se reinicia
																				   // el
																				   // valor
								}
							}

							// When a recovery exists and null comes back, the saved originals are
							// restored and the old fields cleared. Otherwise the new value is
							// applied with the same percentage rule, so 60 becomes 0.6 and "60 %".
							if (columnValue.hasRecovery() || numericValue != null) {
								/*
								 * Tiene recuperación + cambiar de recuperación o Tiene recuperación +
								 * eliminar recuperación
								 */
								if (columnValue.hasRecovery()
										&& numericValue == null) { // ESTABA CON RECUPERACION Y SE LE
																   // QUITA
									// Eliminamos recuperación y obtenemos el valor original guardado
									columnValue.setNumericValue(
											columnValue.getNumericOldValue()
									);
									columnValue.setTextValue(
											columnValue
													.getTextOldValue()
									);
									columnValue.setNumericOldValue(
											null
									);
									columnValue.setTextOldValue(
											null
									);
								} else { // SE MODIFICA LA RECUPERACIÓN
									if (columnValue.getColumnConfig().isPercentage()) {
										columnValue
												.setNumericValue(
														numericValue != null
																? numericValue
																		/ 100
																: null
												);
										columnValue
												.setTextValue(
														numericValue != null
																? df
																		.format(
																				numericValue
																		)
																		+ " %"
																: null
												); // Si es null
																					   // se
																					   // reinicia
																					   // el valor
									} else {
										columnValue
												.setNumericValue(
														numericValue
												);
										columnValue
												.setTextValue(
														numericValue != null
																? df
																		.format(
																				numericValue
																		)
																: null
												); // Si es null
																					   // se reinicia
																					   // el valor
									}
								}
							}

							columnValue.markAsModified();
							columnValue.save();
							columnValue.recalculate();
							refreshSeatValue(columnValue);

						}
						// Fin procesamiento ColumnValue
						
						new EdvoiceNotificationSender(context).notifyMarkChange(columnValue, oldCV);
					}
				} else if (data != null && data.getExtras() != null && data.getExtras().containsKey("ColumnValue")) {
					// A result that is not OK but carries a ColumnValue changes no mark. It only
					// adjusts the window's soft input mode, and only while a view has focus.
					if (getActivity() != null
							&& getActivity().getCurrentFocus() != null) {
						getActivity().getWindow().setSoftInputMode(3);
					}
					ColumnValue columnValue = (ColumnValue) data.getExtras().get("ColumnValue");
				}
				
				break;
			}
		}
	}

	/**
	 * In "true" mode this returns a copy of selectedSeats without the seats of picked students,
	 * and a seat whose student or guid is null is always kept. For example, from A, B and C with A
	 * and B picked, it returns [C]. Once nothing remains, clearMagic empties both lists and they
	 * are refilled with the plan's visible seats, so there are no duplicates. In any other mode
	 * the live selectedSeats list itself is returned.
	 */
	public final ArrayList<Seat> getDisplaySeats() {
		if ("true".equals(seatMode)) {
			// Working on a copy lets seats be removed while the loop walks selectedSeats.
			ArrayList<Seat> remainingSeats = new ArrayList<>(selectedSeats);
			
			for (Seat seat : selectedSeats) {
				if (seat.getGroupStudent().getStudent() != null
						&& seat.getGroupStudent().getStudent().getGuid() != null
						&& magicStudentGuids.contains(seat.getGroupStudent().getStudent().getGuid())) {
					remainingSeats.remove(seat);
				}
			}
			
			// Edge case: If remainingSeats is empty, reload the plan
			if (remainingSeats.isEmpty()){
				clearMagic();
				remainingSeats.addAll(seatingPlan.getVisibleSeats());
				selectedSeats.addAll(seatingPlan.getVisibleSeats());
			}

			return remainingSeats;
		}

		return selectedSeats;
	}

	/**
	 * x and y are pixels. Each is converted to dp by dividing by xdpi/160 and rounding; for
	 * example, with xdpi 320, x of 301 becomes 150.5 and rounds to 151. The order comes from
	 * getNextOrder over the other seats, so the moved seat is left out of its own calculation.
	 */
	public final void saveSeatPosition(View view, int x, int y) {
		ArrayList<Seat> otherSeats = new ArrayList<>(seats);
		Seat seat = (Seat) view.getTag(R.id.tag_seat_object);
		// Found through Seat equals. When the seat is not in seats, index is -1 and every seat
		// takes part in the order.
		int index = seats.indexOf(seat);

		if (index >= 0) {
			otherSeats.remove(index);
		}

		// Se guarda la posición en dp
		seat.setPositionX((double) Math.round(x / (context.getResources().getDisplayMetrics().xdpi / 160f)));
		seat.setPositionY((double) Math.round(y / (context.getResources().getDisplayMetrics().xdpi / 160f)));
		seat.setPosition(Seat.getNextOrder(otherSeats));
		seatDao.update(seat);
	}

	/**
	 * Every plan in the reloaded list is written back. A plan equal to the given one becomes
	 * active and all others inactive, so if nothing matches, no plan stays active.
	 */
	public final void setActivePlan(SeatingPlan plan) {
		// reload seating plans for group
		group.resetSeatingPlanList();
		SeatingPlan currentSeatingPlan;

		for (int j = 0; j < group.getSeatingPlanList().size(); j++) {
			currentSeatingPlan = group.getSeatingPlanList().get(j);
			if (!currentSeatingPlan.equals(plan)) {
				currentSeatingPlan.setActive(false);
			} else {
				currentSeatingPlan.setActive(true);
			}

			seatingPlanDao.update(currentSeatingPlan);
		}
	}

	/**
	 * Empties the picked guids stored for this plan's guid, the in-memory guid set and the pick
	 * pool, then turns off the magic mark on every cell. seatingPlan must be set.
	 */
	public final void clearMagic() {
		String seatingPlanGuid = seatingPlan.getGuid();

		Set<String> selectedStudentGuids = ColorUtils.loadPickedGuids(context, seatingPlanGuid);
		
		if (selectedStudentGuids != null && !selectedStudentGuids.isEmpty()) {
			selectedStudentGuids.clear();
		}
		
		ColorUtils.savePickedGuids(context, selectedStudentGuids, seatingPlanGuid);

		magicStudentGuids.clear();
		selectedSeats.clear();

		for (int i = 0; i < ((RelativeLayout) binding.layoutStudents).getChildCount(); i++) {
			StudentCellView view = (StudentCellView) ((RelativeLayout) binding.layoutStudents).getChildAt(i);
			view.setMagic(false);
		}
	}

	// === METHODS ===	
	public final void applyZoom(float scale) {
		// Escalar todos los elementos del layout
		((RelativeLayout) binding.layoutStudents).setPivotX(0);
		((RelativeLayout) binding.layoutStudents).setPivotY(0);
		((RelativeLayout) binding.layoutStudents).setScaleX(scale);
		((RelativeLayout) binding.layoutStudents).setScaleY(scale);

		// Ajustar las dimensiones físicas del contenedor para hacer scrolleable
		ViewGroup.LayoutParams layoutParams = ((RelativeLayout) binding.layoutStudents).getLayoutParams();
		// Scaling a view changes only how it is drawn, not its measured size. The container is
		// therefore resized to 2048 dp times the scale, for example 3072 dp at 1.5, so the scroll
		// view can reach all of the scaled content.
		int scaledSize = (int) (2048f * scale); // Dimensión ajustada al zoom
		// With the pivot at 0,0 the content grows right and down from the top-left corner,
		// matching the margins that place the seats.
		layoutParams.width =  dpToPx(scaledSize);
		layoutParams.height =  dpToPx(scaledSize);
		((RelativeLayout) binding.layoutStudents).setLayoutParams(layoutParams);

		((RelativeLayout) binding.layoutStudents).addOnLayoutChangeListener(new LayoutChangeListener2(this, (byte) 3));

		((TwoDScrollView) binding.scrollView).postDelayed(new ScrollRunnable(this, (byte) 0), 1);

	}

	/**
	 * Clears and rebuilds every cell. The zoom is stored as a percentage, so 150 gives a scale of
	 * 1.5, and a null zoom gives 1. seatIndex counts only the cells actually added.
	 */
	public final void renderSeats() {
		((TypefaceTextView) binding.txtTitleMap).setText(seatingPlan.getName());

		if (((RelativeLayout) binding.layoutStudents).getChildCount() > 0) {
			((RelativeLayout) binding.layoutStudents).removeAllViews();
		}

		float savedScale = 1;

		if (seatingPlan.getZoom() != null) {
			savedScale = seatingPlan.getZoom().floatValue() / 100f;
		}

		((TwoDScrollView) binding.scrollView).setScale(savedScale);
		applyZoom(savedScale);

		int seatIndex = 0;
		for (Seat seat : seats) {
			Student student = seat.getGroupStudent().getStudent();
			if (student == null) {
				continue;
			}

			StudentCellView view = new StudentCellView(context, null);
			view.getContext();
			view.marked = false;

			// A null attribute set means only the theme's values are read, at indices into
			// ResourceIdArrays.textAttrIds. The array is recycled in the finally block, even if a
			// read throws.
			TypedArray array = context.getTheme().obtainStyledAttributes(
					null,
					ResourceIdArrays.textAttrIds,
					0,
					0
			);

			view.setWillNotDraw(false);

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			view.setLayoutParams(layoutParams);

			// Inflar el layout con ViewBinding
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
												Context.LAYOUT_INFLATER_SERVICE
			);

			// The cell layout is inflated without being attached and then added by hand, so the
			// binding is made on the seat view itself.
			View seatView = inflater.inflate(R.layout.seating_plan_student, view, false);
			view.addView(seatView);
			view.binding = SelectItemsViews.bindSeat(seatView);

			try {
				array.getBoolean(1, true);
				view.groupColor = array.getColor(
						0,
						view.getContext().getColor(R.color.additio_red)
				);
				view.hidden = array.getBoolean(2, false);
				view.selected = array.getBoolean(4, false);
				view.magic =  array.getBoolean(3, false);
			} finally {
				array.recycle();
			}
			// Fondo transparente
			GridColumnValueView gvView = (GridColumnValueView) view.binding.countryNames;
			gvView.setRealBackgroundColor(Color.TRANSPARENT);
			gvView.setBackgroundColor(Color.TRANSPARENT);
			gvView.getViewTreeObserver().addOnGlobalLayoutListener(
					new LayoutListener(view, (byte) 3)
			);

			view.updateMagicVisibility();
			view.updateSelectionBackground();

			// Set view.hidden to half opacity
			if (view.hidden) {
				seatView.setAlpha(0.5f);
			} else {
				seatView.setAlpha(1.0f);
			}

			view.applyColorFilters();

			String studentGuid = seat.getGroupStudent().getStudent().getGuid();

			// The picked state is loaded from storage again for each seat. It comes from the
			// stored guids for this plan, not from magicStudentGuids.
			Set<String> selectedStudentGuids = ColorUtils.loadPickedGuids(
					context,
					seatingPlan.getGuid()
			);

			if (selectedStudentGuids != null && !selectedStudentGuids.isEmpty() &&
					selectedStudentGuids.contains(studentGuid)) {
				view.setMagic(true);
			} else {
				view.setMagic(false);
			}

			// Without a column the cell's content area is hidden. With a column, the value for
			// this seat's group student is bound to the cell.
			if (columnConfig == null) {
				view.setContentVisible(false);
			} else {
				view.setContentVisible(true);
				
				ColumnValue columnValue = columnConfig.getColumnValue(seat.getGroupStudent());
				bindSeatMark(columnValue, view);
			}

			view.setStudentName(student.getFullName(daoSession));
			view.setGroupColor(group.getColor());
			view.setPicture(student.getPicture());

			updateSeatVisibility(view, seat);

			// In read-only mode a cell gets no listeners. Otherwise, with no column a cell can be
			// tapped, dragged by gesture or long press, and also accepts drops; with a column, a
			// tap goes to the shared clickListener.
			if (!readOnly) {
				if (columnConfig == null) {
					// Seleccionar pupitre
					view.setOnClickListener(new AlertActionListener(
							this,
							view,
							(byte) 10
					));

					// Arrastrar y soltar pupitre
					GestureDetector gestureDetector = new GestureDetector(context, new TouchGestureListener((byte) 1));
					view.setOnTouchListener(new TouchDispatcher(this, gestureDetector, (byte) 2));

					view.setOnLongClickListener(longClickListener);
					view.setOnDragListener(new WorkspaceDragListener(this, (byte) 0));
				} else {
					view.setOnClickListener(clickListener);
				}
			}

			// Cells are found again through this tag by refreshSeatValue, highlightSeat,
			// saveSeatPosition and the seat-edit result.
			view.setTag(R.id.tag_seat_object, seat);

			RelativeLayout.LayoutParams seatLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);

			// The stored dp positions become margins in pixels through the same xdpi factor that
			// saveSeatPosition divides by.
			seatLayoutParams.leftMargin = dpToPx(seat.getPositionX());
			seatLayoutParams.topMargin = dpToPx(seat.getPositionY());
			((RelativeLayout) binding.layoutStudents).addView(view, seatIndex++, seatLayoutParams);
		}
	}

	public final void refreshSeatValue(ColumnValue columnValue) {
		// An invalid value changes no cell.
		if (!columnValue.isValid()) {
			return;
		}

		StudentCellView seatView = null;

		for (int i = 0; i < ((RelativeLayout) binding.layoutStudents).getChildCount(); i++) {
			StudentCellView view = (StudentCellView) ((RelativeLayout) binding.layoutStudents).getChildAt(i);

			// Matches on student-group id. The loop does not stop at a match, so if more than one
			// cell matches, the last one is used.
			if (((Seat) view.getTag(R.id.tag_seat_object)).getStudentGroupId().equals(columnValue.getStudentGroupId())) {
				seatView = view;
			}
		}

		bindSeatMark(columnValue, seatView);
	}

	public final void bindSeatMark(ColumnValue columnValue, StudentCellView view) {
		// A null or invalid value leaves the cell as it is. Otherwise the content is hidden, then
		// shown again with either an icon or a text mark.
		if (columnValue != null && columnValue.isValid()) {
			view.setContentVisible(false);
			android.util.Pair<String, Double> alertDialogBuilder = ColumnValue.getDisplayValue(
					daoSession,
					columnValue,
					false
			);

			// Icon columns, custom icon columns and values that carry an icon all take the icon
			// path.
			if (
					columnValue.getColumnConfig().isIconColumn() ||
					columnValue.getColumnConfig().isCustomIconColumn() ||
					!CollectionUtils2.isEmpty(columnValue.getIcon())
			) {
				Integer icon = null;

				if (columnValue.getIcon() != null) {
					// The first element of the display pair is looked up as a drawable name in
					// this package. An id of 0 means no such drawable, and the mark is then set
					// with a null icon.
					int iconId = context.getResources().getIdentifier(
							(String) alertDialogBuilder.first,
							"drawable",
							context.getPackageName()
					);

					if (iconId > 0) {
						icon = iconId;
					}
				}

				view.setContentVisible(true);
				view.setMark(icon);
			} else {
				view.setContentVisible(true);
				view.setMark((String) alertDialogBuilder.first);
			}
		}
	}

	public final int dpToPx(double dp) {
        // Uses the physical horizontal density: with xdpi 320, 151 dp becomes 302 px. A drop at
        // 301 px saved through saveSeatPosition therefore comes back at 302 px, because of
        // rounding.
        return (int) Math.round(context.getResources().getDisplayMetrics().xdpi / 160f * dp);
    }

	public final void updateSeatVisibility(StudentCellView view, Seat seat) {
		// getHidden is unboxed here, so a seat's hidden value must not be null.
		view.setHidden(seat.getHidden());

		if (seat.getHidden()) {
			if (showHiddenSeats) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	public final void updateColumnHeader() {
		// In read-only mode the selector always shows, even when a column is set, and the
		// selected-column title is not updated.
		if (readOnly) {
			((RelativeLayout) binding.layoutColumnSelector).setVisibility(View.VISIBLE);
			((RelativeLayout) binding.layoutColumnSelected).setVisibility(View.GONE);
		} else if (columnConfig == null) {
			((RelativeLayout) binding.layoutColumnSelector).setVisibility(View.VISIBLE);
			((RelativeLayout) binding.layoutColumnSelected).setVisibility(View.GONE);
		} else {
			((RelativeLayout) binding.layoutColumnSelector).setVisibility(View.GONE);
			((RelativeLayout) binding.layoutColumnSelected).setVisibility(View.VISIBLE);

			// The title joins the tab title and the column title with "  >  ", for example "Term 1
			// >  Exam".
			String columnNameText = StringUtils.join(
					columnConfig.getTab().getTitle(),
					"  >  ",
					columnConfig.getTitle()
			);

			((TypefaceTextView) binding.txtTitleColumnSelected).setText(columnNameText);
		}
	}

	public final void sendResult() {
		Bundle result = new Bundle();
		
		// Delivered under "RequestKeySeatingPlan" to the parent fragment manager before
		// dismissing. The result code is always RESULT_OK, and only "refresh" varies.
		result.putBoolean("refresh", hasChanges);
		result.putInt("ResultCode", Activity.RESULT_OK);
		getParentFragmentManager().setFragmentResult("RequestKeySeatingPlan", result);

		dismiss();
	}

	/**
	 * Clears selection on every cell and keeps the last cell whose seat id matches. The background
	 * fades from dark gray to yellow over 100 ms, whatever duration is passed. duration is only
	 * compared with 10 to decide whether the scale animation is scheduled 500 ms later.
	 */
	public final void highlightSeat(@NonNull Seat seat, int duration) {
		selectedView = null;

		for (int i = 0; i < ((RelativeLayout) binding.layoutStudents).getChildCount(); i++) {
			StudentCellView view = (StudentCellView) ((RelativeLayout) binding.layoutStudents).getChildAt(i);
			view.setSelected(false);

			if (((Seat) view.getTag(R.id.tag_seat_object)).getId().equals(seat.getId())) {
				selectedView = view;
			}
		}

		if (selectedView != null) {
			ValueAnimator backgroundColorAnimator = ValueAnimator.ofObject(
					new ArgbEvaluator(),
					getResources().getColor(R.color.background_dark_gray),
					getResources().getColor(R.color.background_seating_yellow)
			);

			backgroundColorAnimator.addUpdateListener(new AnimatorUpdateHandler(
					this,
					(byte) 2
			));

			backgroundColorAnimator.setDuration(100);
			backgroundColorAnimator.start();

			if (duration >= 10) {
				Animation additioAppearAnimation = AnimationUtils.loadAnimation(
						context,
						R.anim.seating_scale
				);
				
				// This local Handler is separate from the handler field, and onDismiss removes
				// callbacks only from the field.
				Handler handler = new Handler();
				handler.postDelayed(
						new RowClickListener(this, additioAppearAnimation, handler, (byte) 6),
						500
				);
			}
		}
	}
}
