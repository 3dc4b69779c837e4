/*
 * Shows a dialog for entering or editing a file name. newInstance packs the file and flags into
 * arguments, and onCreate copies them back into fields. onCreateView inflates the layout and looks
 * up five required child views. It wraps them in an AlertDialogBuilder, pre-fills the name and
 * wires the click, text-change and focus listeners. It also enables or disables save based on the
 * text and the file size. onStart then sizes the window by device type and orientation.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.File;
import com.melsavik.widget.TypefaceTextView;

public class FileNameDialogFragment extends BaseDialogFragment{
	
		public final FileNameDialogFragment self = FileNameDialogFragment.this;
	    public File file;
	    /**
	     * Boxed flags stay null when their argument key is absent; onCreateView unboxes isLink, so
	     * it must have been set by then.
	     */
	    public Boolean isEditing;
	    public AlertDialogBuilder binding;
	    public RelativeLayout rootLayout;
	    public Context context;
	    public Boolean isLink;
	   	 
		/**
		 * The file must be Serializable to go into the Bundle; isLink is stored as false, so
		 * dialogs built here take the size-check branch in onCreateView.
		 */
		public static FileNameDialogFragment newInstance(File file, Boolean isEditing) {
	    	FileNameDialogFragment frag = new FileNameDialogFragment();
	        Bundle args = new Bundle();
	        args.putSerializable("File", file);
	        args.putBoolean("isEditing", isEditing);
	        args.putBoolean("isLink", false);
	        frag.setArguments(args);
	        return frag;
	    }
		
		@Override
	    public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
				     
	        // A zero style and zero theme select DialogFragment's normal style with the default
	        // dialog theme.
	        int style = 0, theme = 0;
	        setStyle(style, theme);
	        
	        // Each argument is read only if its key exists, so a missing key leaves the field at
	        // its prior value instead of overwriting it with a default.
	        if (self.getArguments() != null && self.getArguments().containsKey("File")) {
	        	file = (File)self.getArguments().getSerializable("File");        	 
	        }
	        
	        if (self.getArguments() != null && self.getArguments().containsKey("isEditing")) {
	        	isEditing = self.getArguments().getBoolean("isEditing");        	 
	        }
	        
	        if (self.getArguments() != null && self.getArguments().containsKey("isLink")) {
	        	isLink = self.getArguments().getBoolean("isLink");        	 
	        }
	        
	    }
		
		@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			 // Window features must be requested before the dialog gets its content, which is why
			 // this runs at the start of onCreateView.
			 getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			 WindowUtils.setBackground(0, getDialog().getWindow());
		     getDialog().setCanceledOnTouchOutside(false);
	        
		     context = getActivity().getApplicationContext();
		    
		    // Inflate the layout for this fragment
			 View rootView = inflater.inflate(
		                R.layout.dlgfragment_file_name, container, false);    
			
			 // missingId always holds the ID about to be looked up, so a failed lookup leaves it
			 // naming the first absent view; e.g. if the name field and title are found but
			 // txt_cancel is not, the report names txt_cancel.
			 int missingId = R.id.et_file_name;
			 EditText fileNameEdit = (EditText) ViewFinder.findChildView(rootView, R.id.et_file_name);
			 if (fileNameEdit != null) {
				 missingId = R.id.layout_title;
				 RelativeLayout titleLayout = (RelativeLayout) ViewFinder.findChildView(rootView, R.id.layout_title);
				 if (titleLayout != null) {
					 missingId = R.id.txt_cancel;
					 TypefaceTextView cancelText = (TypefaceTextView) ViewFinder.findChildView(rootView, R.id.txt_cancel);
					 if (cancelText != null) {
						 missingId = R.id.txt_message;
						 TypefaceTextView messageText = (TypefaceTextView) ViewFinder.findChildView(rootView, R.id.txt_message);
						 if (messageText != null) {
							 missingId = R.id.txt_save;
							 TypefaceTextView saveText = (TypefaceTextView) ViewFinder.findChildView(rootView, R.id.txt_save);
							 if (saveText != null) {
								 rootLayout = (RelativeLayout)rootView;
								 // The code below uses holder as the name EditText, primary and
								 // tertiary as clickable text buttons, and secondary as the
								 // message line.
								 binding = new AlertDialogBuilder(rootLayout, fileNameEdit, cancelText,
										 messageText, saveText, (byte) 14);
								 
								 // Et file name
								  ((EditText) binding.holder).setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE|
										  InputType.TYPE_TEXT_FLAG_CAP_SENTENCES|InputType.TYPE_CLASS_TEXT);
								 
								  // Only a non-empty existing name is copied in, so a new or
								  // unnamed file starts with an empty field.
								  if (file != null
										  && file.getName() != null 
										  && !file.getName().isEmpty()){
									  ((EditText) binding.holder).setText(file.getName());
								 	}		  
								  
								  ((TypefaceTextView) binding.primary).setOnClickListener(new FileNameClickListener(self,
											(byte) 0));
								  
								  // Sets the save button from the initial text: "report" gives
								  // full opacity and enabled, "" gives 0.4 alpha and disabled.
								  setButtonEnabled((TypefaceTextView) binding.tertiary,
											!((EditText) binding.holder).getText().toString().isEmpty());
								  
								  ((TypefaceTextView) binding.tertiary).setOnClickListener(new FileNameClickListener(self,
											(byte) 1));
								  
								  ((EditText) binding.holder).addTextChangedListener(new TextChangeHandler(self, (byte) 6));
								  ((EditText) binding.holder).setOnFocusChangeListener(new FocusChangeListener(self, (byte) 4));
								  ((EditText) binding.holder).requestFocus();
								  
								  // Both flags are read after the listeners are attached, so the
								  // size check below overrides the enabled state set just above
								  // it.
								  if(isLink){
									  ((TypefaceTextView) binding.secondary).setVisibility(View.VISIBLE);
								  }else if (file != null && file.getSize() != null && file.getSize() > 52428800L){
									  
									  // A size strictly above 52428800 disables save even when a
									  // name is present; a size equal to the limit passes.
									  setButtonEnabled((TypefaceTextView) binding.tertiary, false);
									  
									  String allowedFileTypesStr = getString(R.string.share_extension_file_size_alert);
									  

									  ((TypefaceTextView) binding.secondary).setText(allowedFileTypesStr);
									  ((TypefaceTextView) binding.secondary).setVisibility(View.VISIBLE);
								  }
								  
								  // rootLayout is the inflated root view, cast once the required
								  // children are confirmed.
								  return rootLayout;
							 }
						 }
					 }
				 }
			 }
			 // A required view is missing from the layout
			 ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
			 // Reached only if the error report call returns normally.
			 return null;
	    }
		
		@Override
	    public void onStart() {	        
	        super.onStart();
	        
	        // Runs on every start, so the orientation read here is the current one when the window
	        // is sized.
	        int configuration = getResources().getConfiguration().orientation;
	        boolean isPortrait = (configuration == Configuration.ORIENTATION_PORTRAIT);
	        if(isTablet()){
	        	// Tablets get smaller fractions, e.g. 0.5 and 0.35 in landscape; phones get 1 and
	        	// 0.6 in portrait.
	        	setDialogSize((isPortrait ? 0.85f : 0.5f),
		        		  (isPortrait ? 0.25f : 0.35f)	        		  
		        		  );
	        }else{	        	
	        	
	        	setDialogSize((isPortrait ? 1f : 0.7f),
	        	  (isPortrait ? 0.6f : 0.5f)	        		  
	        		  );
	        }
	    }
	  

	  

		/**
		 * Alpha dims the button visually while setEnabled blocks its clicks; a null Boolean would
		 * fail when unboxed.
		 */
		public static void setButtonEnabled(TypefaceTextView btn, Boolean enabled){
			if (enabled){
				btn.setAlpha(1.0F);
			}else{
				btn.setAlpha(0.4F);
			}
			btn.setEnabled(enabled);
		}
		
}
