/*
 * Shows a color choice dialog: a grid of color strings plus a custom picker view. onCreate reads
 * the color list from the "Colors" argument, falling back to AppConstants.DEFAULT_COLORS, and
 * keeps the argument Bundle. onCreateView relies on both: it inflates the layout, checks its
 * required child views, wires the grid adapter and click dispatchers, and adds a ColorPickerHolder
 * seeded with a start color. onStart then sizes the window from the device kind and orientation.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public class ColorPickerDialog extends BaseDialogFragment {

	public final ColorPickerDialog self = this;

    public Context                     context;
    public String[]                    colors;
    public AlertDialogBuilder binding;
    public Bundle              arguments;
    public BaseDialogFragment parentFragment   = null;
    public BaseFragment        callbackFragment = null;
    
    public static ColorPickerDialog newInstance(Bundle arguments) {
    	ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.setArguments(arguments);
        return dialog;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setStyle(0, 0);
        
		// The list is expected as a String[] stored with putSerializable. The default list is used
		// when there are no arguments or no "Colors" key.
		if(self.getArguments() != null && self.getArguments().containsKey("Colors")) {
			colors = (String[])self.getArguments().getSerializable("Colors");
		}
        else {
        	colors = AppConstants.DEFAULT_COLORS;
        }

  		// After this line arguments is never null, so onCreateView can call containsKey on it
  		// without a check.
  		arguments = self.getArguments() == null ? new Bundle() : self.getArguments();
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Removes the title bar. Window.requestFeature has to run before the window's content is
    	// set, which is why it comes first here.
    	getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	WindowUtils.setWindowBackground(0, getDialog().getWindow());
    	
    	View view = inflater.inflate(R.layout.dlgfragment_color_picker, container, false);

		// Every required child view is looked up; the first missing one is reported
		int missingId = R.id.gridview_colors;
		// missingId moves to the next id just before each lookup, so when a lookup returns null
		// the fall-through below names that view. The views under layout_bottom, layout_grid,
		// layout_title, txt_description and txt_title are only checked for presence, not kept.
		GridView gridColors = (GridView) ViewLookup.findChildViewById(view, R.id.gridview_colors);
		if(gridColors != null) {
			missingId = R.id.layout_all_colors;
			RelativeLayout layoutAllColors = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_all_colors);
			if(layoutAllColors != null) {
				missingId = R.id.layout_bottom;
				if((RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_bottom) != null) {
					missingId = R.id.layout_grid;
					if((RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_grid) != null) {
						missingId = R.id.layout_standard_colors;
						RelativeLayout layoutStandardColors = (RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_standard_colors);
						if(layoutStandardColors != null) {
							missingId = R.id.layout_title;
							if((RelativeLayout) ViewLookup.findChildViewById(view, R.id.layout_title) != null) {
								missingId = R.id.txt_all_colors;
								TypefaceTextView txtAllColors = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_all_colors);
								if(txtAllColors != null) {
									missingId = R.id.txt_description;
									if((TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_description) != null) {
										missingId = R.id.txt_title;
										if((TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_title) != null) {
											RelativeLayout root = (RelativeLayout) view;
											// The grid, the two layouts and the text view are read
											// back below through binding's holder, primary,
											// secondary and tertiary fields.
											binding = new AlertDialogBuilder(root, gridColors, layoutAllColors, layoutStandardColors, txtAllColors, (byte) 12);
    	
											context = getActivity().getApplicationContext();
        
											((GridView)binding.holder).setAdapter(new ColorGridAdapter(context, colors));
											((GridView)binding.holder).setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 8));

											// The start color is the "initialColor" int argument
											// if present, else colors[0] parsed by
											// Color.parseColor, so "#FF0000" gives 0xFFFF0000.
											// Without that argument, colors needs at least one
											// entry.
											int initialColor = arguments.containsKey("initialColor") ? arguments.getInt("initialColor")
													: Color.parseColor(colors[0]);

											// Either editor key switches to custom mode, which
											// overrides any start color with Color.GRAY and passes
											// the mode on to ColorPickerHolder.
											boolean setCustomColor = arguments.containsKey("editorBackgroundColor") || arguments.containsKey("editorForegroundColor");
											if(setCustomColor) {
												initialColor = Color.GRAY;
											}

											ColorPickerHolder colorPicker = new ColorPickerHolder(context, initialColor, setCustomColor,
													new ClipboardHolder(this, (byte) 17));

											((RelativeLayout)binding.primary).addView(colorPicker);
  		
											((TypefaceTextView)binding.tertiary).setOnClickListener(new ClickAction(this, (byte) 9));

											// Custom mode shows only the area holding the custom
											// picker, and hides the other section and the
											// all-colors text together with its click action.
											if(setCustomColor) {
												((RelativeLayout)binding.primary).setVisibility(View.VISIBLE);
												((RelativeLayout)binding.secondary).setVisibility(View.GONE);
												((TypefaceTextView)binding.tertiary).setVisibility(View.GONE);
											}
        
											return root;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when some lookup returned null. The full resource name of missingId is
		// reported and no view is returned.
		ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
		return null;
    }
    
    @Override
    public final void onStart() {
		super.onStart();
		// Fractions passed to setDialogSize are 0.55 and 0.50 on a tablet in portrait and 0.40 and
		// 0.85 in landscape; other devices get 0.95 and 0.80 in portrait and 0.80 and 0.95 in
		// landscape.
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    	if(isTablet()) {
    		setDialogSize(isPortrait ? 0.55F : 0.40F, isPortrait ? 0.50F : 0.85F);
    	}
    	else {
    		setDialogSize(isPortrait ? 0.95F : 0.80F, isPortrait ? 0.80F : 0.95F);
    	}
    }
}
