/*
 * Dialog for editing one lesson slot of a group: day, start and end time, repetition, start and
 * end date, and classroom. onCreate reads the lesson from the arguments. onCreateView checks the
 * layout, fills each field from that lesson, and falls back to the parent fragment's dates and
 * classroom. Picker listeners start the pickers, and onActivityResult routes their results by
 * request code to the matching field and label. newGroupLessons is seeded once with the initial
 * values; the picker results update the fields of this class and the labels.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.GroupLessons;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GroupLessonsDialogFragment extends BaseDialogFragment{
	/**
	 * Alias of this, used to reach the arguments in onCreate.
	 */
	public final GroupLessonsDialogFragment self = this;
	public Context context;
	public AttachmentBinding binding;
	
	/**
	 * Read during onCreateView for the default dates and classroom, so it only has an effect when
	 * set before the view is created; when null, those defaults stay null.
	 */
	public GroupEditDialogFragment parentFragment;

	/** Data */
	public GroupLessons newGroupLessons;
	/**
	 * Source lesson. onCreateView dereferences it without a check, so the arguments must contain
	 * both GroupLessons and Position.
	 */
	public GroupLessons groupLessons;
	public int position;
	/**
	 * Index into weekDays, where 0 is Monday and 6 is Sunday.
	 */
	public Integer dayIndex;
	public ArrayList weekDays;
	/**
	 * Index into repetitions; 2 and 3 are the two fortnight variants.
	 */
	public Integer repetitionIndex;
	public ArrayList repetitions;
	public Date startDate;
	public Date endDate;
	/**
	 * Fallback dates taken from parentFragment when the lesson has none of its own.
	 */
	public Date defaultStartDate;
	public Date defaultEndDate;
	public Date startTime;
	public Date endTime;
	public String defaultDescription;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Style 0 with theme 0 keeps the normal dialog style and the default theme.
	    setStyle(0, 0);
	    if (self.getArguments() != null) {
	    	// Both keys must be present; if either is missing, neither value is read and
	    	// groupLessons stays null.
	    	if (self.getArguments().containsKey("GroupLessons") && self.getArguments().containsKey("Position")) {
	    		groupLessons = (GroupLessons) self.getArguments().getSerializable("GroupLessons");
	    		position = self.getArguments().getInt("Position");
	    	}
	    }
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		  // The no-title feature is requested first, before any content is set on the window,
		  // which requestFeature requires.
		  getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		  getDialog().setCanceledOnTouchOutside(false);
		  getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		  context = getActivity().getApplicationContext();
		  View view = inflater.inflate(R.layout.dlgfragment_group_lessons, container, false);
		  // Init fields; each required view must be present in the layout
		  FloatLabeledEditText classroomEdit = (FloatLabeledEditText) ViewLookup.findChild(view, R.id.edit_lessons_classroom);
		  // Each required view is looked up the same way. A missing one is reported through
		  // ErrorReporter.throwNullPointer with its resource name, and if that call returns, null
		  // is returned in place of a view.
		  if (classroomEdit == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.edit_lessons_classroom)));
			  return null;
		  }
		  FloatLabeledEditText dayEdit = (FloatLabeledEditText) ViewLookup.findChild(view, R.id.edit_lessons_day);
		  if (dayEdit == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.edit_lessons_day)));
			  return null;
		  }
		  FloatLabeledEditText endDateEdit = (FloatLabeledEditText) ViewLookup.findChild(view, R.id.edit_lessons_end_date);
		  if (endDateEdit == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.edit_lessons_end_date)));
			  return null;
		  }
		  FloatLabeledEditText endTimeEdit = (FloatLabeledEditText) ViewLookup.findChild(view, R.id.edit_lessons_end_time);
		  if (endTimeEdit == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.edit_lessons_end_time)));
			  return null;
		  }
		  FloatLabeledEditText frequencyEdit = (FloatLabeledEditText) ViewLookup.findChild(view, R.id.edit_lessons_frequency);
		  if (frequencyEdit == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.edit_lessons_frequency)));
			  return null;
		  }
		  FloatLabeledEditText startDateEdit = (FloatLabeledEditText) ViewLookup.findChild(view, R.id.edit_lessons_start_date);
		  if (startDateEdit == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.edit_lessons_start_date)));
			  return null;
		  }
		  FloatLabeledEditText startTimeEdit = (FloatLabeledEditText) ViewLookup.findChild(view, R.id.edit_lessons_start_time);
		  if (startTimeEdit == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.edit_lessons_start_time)));
			  return null;
		  }
		  // The title container, the line and the title text are only checked for presence; they
		  // are not kept in the binding.
		  if (ViewLookup.findChild(view, R.id.layout_title) == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.layout_title)));
			  return null;
		  }
		  if (ViewLookup.findChild(view, R.id.line) == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.line)));
			  return null;
		  }
		  LinearLayout backButton = (LinearLayout) ViewLookup.findChild(view, R.id.ll_back);
		  if (backButton == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.ll_back)));
			  return null;
		  }
		  TypefaceTextView saveButton = (TypefaceTextView) ViewLookup.findChild(view, R.id.tv_save);
		  if (saveButton == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_save)));
			  return null;
		  }
		  if (ViewLookup.findChild(view, R.id.tv_title) == null) {
			  ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_title)));
			  return null;
		  }
		  // The layout root must be a RelativeLayout; it becomes the binding root and the returned
		  // view.
		  RelativeLayout rootLayout = (RelativeLayout) view;
	  	  binding = new AttachmentBinding(rootLayout, classroomEdit, dayEdit, endDateEdit, endTimeEdit,
	  			  frequencyEdit, startDateEdit, startTimeEdit, backButton, saveButton);
		  final androidx.fragment.app.FragmentManager localSupportFragmentManager = getFragmentManager();
		  // A new lesson object that receives the initial values chosen below, one setter per
		  // field.
		  this.newGroupLessons = new GroupLessons();
		  
			// Elements UI
			Integer color = getResources().getColor(R.color.light_red);
			if (groupLessons.getGroupId() != null) {
				color = groupLessons.getGroup().getColor();
			} 
			((FloatLabeledEditText) binding.dayEdit).setHintTextColor(color);
			((FloatLabeledEditText) binding.startTimeEdit).setHintTextColor(color);
			((FloatLabeledEditText) binding.endTimeEdit).setHintTextColor(color);
			((FloatLabeledEditText) binding.frequencyEdit).setHintTextColor(color);
			((FloatLabeledEditText) binding.startDateEdit).setHintTextColor(color);
			((FloatLabeledEditText) binding.endDateEdit).setHintTextColor(color);
			((FloatLabeledEditText) binding.classroomEdit).setHintTextColor(color);
			
			// The order must match dayIndex, so a stored day of 2 shows the Wednesday string.
			this.weekDays = new ArrayList();
			weekDays.add(getString(R.string.week_day_monday));
			weekDays.add(getString(R.string.week_day_tuesday));
			weekDays.add(getString(R.string.week_day_wednesday));
			weekDays.add(getString(R.string.week_day_thursday));
			weekDays.add(getString(R.string.week_day_friday));
			weekDays.add(getString(R.string.week_day_saturday));
			weekDays.add(getString(R.string.week_day_sunday));
			// The order must match repetitionIndex: 0 every day, 1 every week, 2 and 3 the
			// fortnight variants, 4 specific weeks.
			this.repetitions = new ArrayList();
			repetitions.add(getString(R.string.class_repetition_every_day));
			repetitions.add(getString(R.string.class_repetition_every_week));
			repetitions.add(getString(R.string.class_repetition_every_fortnight_a));
			repetitions.add(getString(R.string.class_repetition_every_fortnight_b));
			repetitions.add(getString(R.string.class_repetition_specific_weeks));
			// The stored day is used as a list index, so it must be 0 to 6 or the get below throws
			// IndexOutOfBoundsException.
			this.dayIndex = groupLessons.getDay();
			this.newGroupLessons.setDay(dayIndex);
			((FloatLabeledEditText) binding.dayEdit).getEditText().setFocusable(false);
			((FloatLabeledEditText) binding.dayEdit).setText((String) this.weekDays.get(groupLessons.getDay()));
			((FloatLabeledEditText) binding.dayEdit).getEditText().setOnClickListener(new PickerClickListener(
	    	        this, localSupportFragmentManager, (byte) 0));
			
			
			// Time format that follows the device's 12 or 24 hour setting.
			final java.text.DateFormat df = android.text.format.DateFormat.getTimeFormat(this.context);
			((FloatLabeledEditText) binding.startTimeEdit).getEditText().setFocusable(false);

			// A null start time leaves the field blank.
			if (groupLessons.getStartTime() != null) {
				this.startTime = groupLessons.getStartTime();
			} else {
				this.startTime = null;
			}
			// The copy gets the same start time, including null, in which case the field stays
			// blank.
			this.newGroupLessons.setStartTime(startTime);
			if (startTime != null) {
				((FloatLabeledEditText) binding.startTimeEdit).setText(df.format(startTime));
			}
			((FloatLabeledEditText) binding.startTimeEdit).getEditText().setOnClickListener(new PickerClickListener(
	    	        this, localSupportFragmentManager, (byte) 1));
			
			if (groupLessons.getEndTime() != null) {
				this.endTime = groupLessons.getEndTime();
			} else {
				this.endTime = null;
			}
			// As with the start time, a null end time leaves the field blank and is copied to the
			// new lesson as null.
			this.newGroupLessons.setEndTime(endTime);
			if (endTime != null) {
				((FloatLabeledEditText) binding.endTimeEdit).setText(df.format(endTime));
			}
			((FloatLabeledEditText) binding.endTimeEdit).getEditText().setFocusable(false);
			((FloatLabeledEditText) binding.endTimeEdit).getEditText().setOnClickListener(new PickerClickListener(
	    	        this, localSupportFragmentManager, (byte) 2));
			 			
			this.repetitionIndex = groupLessons.getRepeat();
			this.newGroupLessons.setRepeat(repetitionIndex);
			((FloatLabeledEditText) binding.frequencyEdit).getEditText().setFocusable(false);
			// The Integer is unboxed for these comparisons, so a null repeat value throws here.
			// The fortnight variants show short labels, while every other index shows its full
			// list entry.
			if (repetitionIndex == 2 ) {
				((FloatLabeledEditText) binding.frequencyEdit).setText(context.getString(R.string.class_repetition_every_fortnight_a_short));
			} else if (repetitionIndex == 3) {
				((FloatLabeledEditText) binding.frequencyEdit).setText(context.getString(R.string.class_repetition_every_fortnight_b_short));
			} else {
				((FloatLabeledEditText) binding.frequencyEdit).setText((String) this.repetitions.get(groupLessons.getRepeat()));
			} 
	        
			((FloatLabeledEditText) binding.frequencyEdit).getEditText().setOnClickListener(new PickerClickListener(
	    	        this, localSupportFragmentManager, (byte) 3));
			
			// Start and end dates
			
			
			if (parentFragment != null) {
				// Start date falls back to the parent's start date; if both are null, the field is
				// left blank.
				defaultStartDate = this.parentFragment.getStartDate();
			}
			final java.text.DateFormat dfDate = android.text.format.DateFormat.getDateFormat(context);
			
			if (groupLessons.getStartDate() != null) {
				this.startDate = groupLessons.getStartDate();
			} else {
				Date startDate = defaultStartDate;
				this.startDate = startDate;
			}
			this.newGroupLessons.setStartDate(startDate);
			
	        if (startDate != null) {
	        	((FloatLabeledEditText) binding.startDateEdit).setText(dfDate.format(startDate));
	        }
	        ((FloatLabeledEditText) binding.startDateEdit).getEditText().setFocusable(false);
	        ((FloatLabeledEditText) binding.startDateEdit).getEditText().setOnClickListener(new LessonDatePickerClickListener(
	        		   this, rootLayout, localSupportFragmentManager, (byte) 0));
	        
	        if (parentFragment != null) {
	        	// End date follows the same fallback as the start date, using the parent's end
	        	// date.
	        	defaultEndDate = this.parentFragment.getEndDate();
			}
			
			if (groupLessons.getEndDate() != null) {
				this.endDate = groupLessons.getEndDate();
			} else {
				Date endDate = defaultEndDate;
				this.endDate = endDate;
			}
			this.newGroupLessons.setEndDate(endDate);
			
	        if (endDate != null) {
	        	((FloatLabeledEditText) binding.endDateEdit).setText(dfDate.format(endDate));
	        }
	        ((FloatLabeledEditText) binding.endDateEdit).getEditText().setFocusable(false);
	        ((FloatLabeledEditText) binding.endDateEdit).getEditText().setOnClickListener(new LessonDatePickerClickListener(
	        		   this, rootLayout, localSupportFragmentManager, (byte) 1));
	        
	        if (parentFragment != null) {
	        	// The default classroom is the text currently typed in the parent's classroom
	        	// field.
	        	defaultDescription = parentFragment.binding.classroomEdit.getTextString();
			}
	        if (groupLessons.getClassroom() != null) {
	        	this.newGroupLessons.setClassroom(groupLessons.getClassroom());
				((FloatLabeledEditText) binding.classroomEdit).setText(groupLessons.getClassroom());
	        } else {
	        	this.newGroupLessons.setClassroom(defaultDescription);
				((FloatLabeledEditText) binding.classroomEdit).setText(defaultDescription);
	        }
	        ((FloatLabeledEditText) binding.classroomEdit).getEditText().clearFocus();
	        ((LinearLayout) binding.backButton).setOnClickListener(new LessonActionClickListener(this, (byte) 0));
	        
	        ((TypefaceTextView) binding.saveButton).setTextColor(color);
			((TypefaceTextView) binding.saveButton).setOnClickListener(new LessonActionClickListener(this, (byte) 1));
	        
		   return rootLayout;
	  }

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request codes: 8 start date, 9 end date, 16 start time, 17 end time, 53 day, 54
		// repetition. Each branch acts only on RESULT_OK with a non-null intent whose extras hold
		// the expected key; anything else leaves the fields unchanged.
		switch(requestCode){
 			case 8:
  			if (resultCode == Activity.RESULT_OK && intent != null){	
  				if(intent.getExtras()!=null){
  					if(intent.getExtras().containsKey("Date")){
  						// Updates the startDate field and its label; newGroupLessons is not
  						// changed here.
  						startDate = (Date)intent.getExtras().get("Date");
  						final java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(context);
  						((FloatLabeledEditText) binding.startDateEdit).setText(df.format(startDate));
  					}	
  				}	
  			}
  			break;
  			case 9:
  			if (resultCode == Activity.RESULT_OK && intent != null){	
  				if(intent.getExtras()!=null){
  					if(intent.getExtras().containsKey("Date")){
  						endDate = (Date)intent.getExtras().get("Date");
  						final java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(context);
  						((FloatLabeledEditText) binding.endDateEdit).setText(df.format(endDate));
  					}	
  				}	
  			}
  			break;
		case 16:
		  	if (resultCode == Activity.RESULT_OK && intent != null) {
		  	  if (intent.getExtras() != null) {
		  	    if (intent.getExtras().containsKey("Date")) {
                  Calendar newCalendar = Calendar.getInstance();
                  newCalendar.setTime((Date)intent.getExtras().get("Date"));
                  // Field 13 is Calendar.SECOND, so seconds are zeroed before the time is stored.
                  newCalendar.set(13, 0);
                  this.startTime = ((Date) newCalendar.getTime());
                  newCalendar.setTime(startTime);
                  // Field 11 is HOUR_OF_DAY. A start of 14:30 gives an end of 15:30 by adding one
                  // hour (field 10). A start of 23:15 instead gets minute 59 (field 12), giving
                  // 23:59, so the end never rolls into the next day.
                  if (newCalendar.get(11) == 23) {
                      newCalendar.set(12, 59);
                  } else {
                      newCalendar.add(10, 1);
                  }
                  this.endTime = ((Date) newCalendar.getTime());
                    java.text.DateFormat df = android.text.format.DateFormat.getTimeFormat(this.context);
                    ((FloatLabeledEditText) binding.startTimeEdit).setText(df.format(this.startTime));
                    ((FloatLabeledEditText) binding.endTimeEdit).setText(df.format(this.endTime));
				  }
				}
			}
			break;
		case 17:
		  	if (resultCode == Activity.RESULT_OK && intent != null){	
		  		if(intent.getExtras()!=null){
		  			if(intent.getExtras().containsKey("Date")){
		  				Calendar newCalendar = Calendar.getInstance();
				  		newCalendar.setTime((Date)intent.getExtras().get("Date"));
		  				
				  		newCalendar.set(Calendar.SECOND, 0);
		  				
				  		// Sets only the end time, with seconds zeroed; the start time is not
				  		// adjusted to match.
				  		endTime = newCalendar.getTime();
		  				
						java.text.DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
	  					((FloatLabeledEditText) binding.endTimeEdit).setText(df.format(endTime));
		  			}	
		  		}	
		  	}
		  	break;
		case 53:
			if (resultCode == Activity.RESULT_OK && intent != null) {
				if (intent.getExtras() != null) {
					if (intent.getExtras().containsKey("itemPosition")) {
						// itemPosition indexes weekDays, so it must be 0 to 6.
						dayIndex = (Integer) intent.getExtras().get("itemPosition");
						((FloatLabeledEditText) binding.dayEdit).setText((String) weekDays.get(dayIndex));
					}
				}
			}
			break;
		case 54:
			if (resultCode == Activity.RESULT_OK && intent != null) {
				if (intent.getExtras() != null) {
					if (intent.getExtras().containsKey("itemPosition")) {
						// Here the label is always the full list entry, including for the
						// fortnight variants, unlike the short labels set in onCreateView.
						repetitionIndex = (Integer) intent.getExtras().get("itemPosition");
						((FloatLabeledEditText) binding.frequencyEdit).setText((String) repetitions.get(repetitionIndex));
					}
				}
			}
    		break;
		}		    	
	}
	
	  @Override
	  public final void onDestroyView() {
	    super.onDestroyView();
	    // Closing the dialog when its view is torn down; the state-loss variant avoids an
	    // exception when state has already been saved.
	    this.dismissAllowingStateLoss();
	  }
	
	
}
