/*
 * Shows a two-page dialog for editing a list of color ranges passed in through the fragment
 * arguments. onCreate reads the accent color and the serialized range list, and builds an "on"
 * page and an "off" page over the same list. onCreateView checks that every required view exists,
 * then wires the click handlers, loads both pages into a pager that only code can move, and tints
 * one text view with the accent color. Picker results come back through onActivityResult and go to
 * whichever page activePage selects. The arguments are expected to carry ColorRangeList, because
 * onCreateView relies on the pages and the list that onCreate builds from it.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class ColorRangeDialogFragment extends BaseDialogFragment {

    public AlertDialogBuilder binding;
    /**
     * Page index that onActivityResult routes results to: 0 is onPage and 1 is offPage, matching
     * the order the pages are added to the pager; any other value drops the result.
     */
    public int activePage = 0;
    public Integer color;
    public final ColorRangeDialogFragment self = this;
    public ArrayList colorRanges;
    public ColorRangePage offPage;
    public ColorRangePage onPage;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getActivity().getApplicationContext();

        // Window features must be requested before the dialog's content is installed, so this runs
        // before the inflated view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not dismiss it, so it has to be closed through its own
        // controls.
        getDialog().setCanceledOnTouchOutside(false);

        WindowUtils.setupWindow(0, getDialog().getWindow());

        getDialog().getWindow().setWindowAnimations(R.style.DialogNoAnimation);

        // attachToRoot is false because the fragment returns the view and the dialog attaches it.
        final View rootView = inflater.inflate(R.layout.dlgfragment_color_range, container, false);

        // i always holds the ID of the view being looked up, so when a lookup returns null, the
        // code after the nested checks can name that view: for example, if the pager is absent, i
        // is R.id.pager when the error is raised.
        int i = R.id.layout_title;
        if (((RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.layout_title)) != null) {
            i = R.id.ll_back;
            LinearLayout ll_back = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.ll_back);
            if (ll_back != null) {
                i = R.id.ll_pager_buttons;
                if (((LinearLayout) ViewFinder.findChildViewById(rootView, R.id.ll_pager_buttons)) != null) {
                    i = R.id.pager;
                    ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(rootView, R.id.pager);
                    if (pager != null) {
                        i = R.id.tv_color_range_color_background;
                        TypefaceTextView tv_color_range_color_background = (TypefaceTextView) ViewFinder.findChildViewById(rootView, R.id.tv_color_range_color_background);
                        if (tv_color_range_color_background != null) {
                            i = R.id.tv_color_range_color_text;
                            TypefaceTextView tv_color_range_color_text = (TypefaceTextView) ViewFinder.findChildViewById(rootView, R.id.tv_color_range_color_text);
                            if (tv_color_range_color_text != null) {
                                i = R.id.txt_title;
                                if (((TextView) ViewFinder.findChildViewById(rootView, R.id.txt_title)) != null) {
                                    i = R.id.video_tutorial_view_conditional_colors;
                                    VideoTutorialController video_tutorial_view_conditional_colors = (VideoTutorialController) ViewFinder.findChildViewById(rootView, R.id.video_tutorial_view_conditional_colors);
                                    if (video_tutorial_view_conditional_colors != null) {
                                        // The layout's root must be a LinearLayout, because this
                                        // cast and the returned view depend on it.
                                        final LinearLayout bindedLayout = (LinearLayout) rootView;
                                        // Later code reads the pager back as holder, the video
                                        // controller as tertiary, and the two color text views as
                                        // primary and secondary.
                                        binding = new AlertDialogBuilder(
                                            bindedLayout,
                                            ll_back, 
                                            pager,
                                            tv_color_range_color_background,
                                            tv_color_range_color_text,
                                            video_tutorial_view_conditional_colors,
                                            (byte) 13
                                        );

                                        //region listeners

                                        ll_back.setOnClickListener(new ClickHandler(this, (byte) 0));
                                        // A single handler instance serves both color text views.
                                        ClickHandler clickHandler = new ClickHandler(this, (byte) 1);
                                        ((TypefaceTextView) binding.secondary).setOnClickListener(clickHandler);
                                        ((TypefaceTextView) binding.primary).setOnClickListener(clickHandler);

                                        //endregion

                                        // region pager

                                        FragmentListAdapter toolbarAdapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
                                        // The add order fixes the page positions (onPage is 0,
                                        // offPage is 1), which must stay in step with activePage
                                        // in onActivityResult.
                                        toolbarAdapter.addFragment(onPage);
                                        // The offscreen limit equals the fragment count, two here,
                                        // so both pages stay alive while hidden, and user swiping
                                        // is disabled so only code can change the page.
                                        toolbarAdapter.addFragment(offPage);
                                        ((ViewPager2) binding.holder).setAdapter(toolbarAdapter);
                                        ((ViewPager2) binding.holder).setOffscreenPageLimit(toolbarAdapter.fragments.size());
                                        ((ViewPager2) binding.holder).setUserInputEnabled(false);

                                        //endregion

                                        ((TypefaceTextView) binding.primary).setTextColor(color);

                                        ((VideoTutorialController) binding.tertiary).setType(5);
                                        // The tutorial is refreshed only when there are no ranges;
                                        // otherwise it is made INVISIBLE, which keeps its layout
                                        // space.
                                        if (colorRanges.isEmpty()) {
                                            ((VideoTutorialController) binding.tertiary).refresh();
                                        } else {
                                            ((VideoTutorialController) binding.tertiary).setVisibility(View.INVISIBLE);
                                        }
                                        return bindedLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName returns the full package:type/entry name, which makes the reported ID
        // readable.
        final String missingId = rootView.getResources().getResourceName(i);
        ErrorReporter.raise("Missing required view with ID: ".concat(missingId));
        // Returning null after reporting leaves the dialog without a view.
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Dismissing with state loss allowed avoids an IllegalStateException when this runs after
        // the host has saved its state.
        dismissAllowingStateLoss();
        super.onDestroyView();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Used only by the request-51 branch.
        Double numericValue;
        // Request 15 carries a picked color: ColorIndex selects an entry from longColors for the
        // on page or from shortColors for the off page, and position names the range to change.
        if (requestCode == 15) {
            // All five checks must pass; otherwise no page is touched, but super still receives
            // the result.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("ColorIndex") && data.getExtras().containsKey("position")) {
                Integer colorIndex = (Integer) data.getExtras().get("ColorIndex");
                Integer position = (Integer) data.getExtras().get("position");
                int i = activePage;
                if (i != 0) {
                    if (i == 1) {
                        offPage.setColor(position, ColorPalette.shortColors[colorIndex]);
                    }
                } else {
                    onPage.setColor(position, ColorPalette.longColors[colorIndex]);
                }
            }
        } else if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("numericValue") && data.getExtras().containsKey("position")) {
                // If the extras contain a "nothing" key, the value is cleared to 0.0 even though
                // numericValue must still be present: for extras {numericValue=7.5, position=2},
                // on page 0 this calls onPage.setFromValue(2, 7.5), and with "nothing" added it
                // calls setFromValue(2, 0.0).
                Double numericValue2 = null;
                if (!data.getExtras().containsKey("nothing")) {
                    numericValue2 = Double.valueOf(data.getExtras().getDouble("numericValue"));
                }
                if (numericValue2 == null) {
                    numericValue2 = Double.valueOf(0.0d);
                }
                Integer position2 = (Integer) data.getExtras().get("position");
                int i2 = activePage;
                if (i2 != 0) {
                    if (i2 == 1) {
                        offPage.setFromValue(position2, numericValue2);
                    }
                } else {
                    onPage.setFromValue(position2, numericValue2);
                }
            }
        } else if (requestCode == 51 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("numericValue") && data.getExtras().containsKey("position")) {
            // Request 51 mirrors request 50 but sets the upper bound through setToValue, with the
            // same "nothing" rule that turns the value into 0.0.
            Double numericValue3 = null;
            if (!data.getExtras().containsKey("nothing")) {
                numericValue3 = Double.valueOf(data.getExtras().getDouble("numericValue"));
            }
            if (numericValue3 == null) {
                numericValue = Double.valueOf(0.0d);
            } else {
                numericValue = numericValue3;
            }
            Integer position3 = (Integer) data.getExtras().get("position");
            int i3 = activePage;
            if (i3 != 0) {
                if (i3 == 1) {
                    offPage.setToValue(position3, numericValue);
                }
            } else {
                onPage.setToValue(position3, numericValue);
            }
        }
        // Runs for every request code, whether or not a page was updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 with theme 0 means the normal dialog style and the default theme.
        setStyle(0, 0);
        // If the caller passes no "color" argument, the accent falls back to the additio_red
        // resource.
        if (self.getArguments() == null || !self.getArguments().containsKey("color")) {
            color = Integer.valueOf(getResources().getColor(R.color.additio_red));
        } else {
            color = Integer.valueOf(self.getArguments().getInt("color"));
        }

        // Both pages receive the same list object and the same color, and differ only in the
        // boolean flag.
        if (self.getArguments() != null && self.getArguments().containsKey("ColorRangeList")) {
            colorRanges = (ArrayList) self.getArguments().getSerializable("ColorRangeList");
            offPage = ColorRangePage.newInstance(colorRanges, false, color);
            onPage = ColorRangePage.newInstance(colorRanges, true, color);
        }
    }

}
