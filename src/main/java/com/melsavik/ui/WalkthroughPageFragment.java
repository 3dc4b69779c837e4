package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;

/**
 * Page of the walkthrough.
 */
public class WalkthroughPageFragment extends BaseFragment {

    public final WalkthroughPageFragment self = this;

    /** Context. **/
    public Context context;

    /** Position. **/
    public int position;

    /** Binding. **/
    public DragHost binding;

    /**
     * Drawables of the three walkthrough slides.
     */
    public static final int[] WALKTHROUGH_IMAGES = {R.drawable.walkthrough_1, R.drawable.walkthrough_2, R.drawable.walkthrough_3};
    /**
     * Read the position from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recover arguments.
        final Bundle arguments = self.getArguments();

        // Position
        if (arguments != null && arguments.containsKey("Position")) {
            // The argument must be an Integer. position stays 0 when it is absent.
            position = (Integer) self.getArguments().getSerializable(
                    "Position");
        }

    }

    /**
     * Create the view according to the selected layout
     * @param inflater   The inflater.
     * @param container  The container.
     * @return View.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate and create holder.
        final View view = inflater.inflate(R.layout.pager_walkthrough, container, false);
        // Without img_slide there is no binding, and the fragment reports the missing ID.
        ImageView slideView = (ImageView) ViewLookup.findChildViewById(view, R.id.img_slide);
        if (slideView != null) {
            RelativeLayout layout = (RelativeLayout) view;
            binding = new DragHost(layout, slideView);

            // Get context.
            this.context = self.getActivity().getApplicationContext();

            // Listen before the slide image is drawn.
            ((ImageView) binding.target).getViewTreeObserver().addOnPreDrawListener(new BackgroundPreDrawListener(self, (byte) 2));
            return layout;
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.img_slide)));
        return null;
    }
}
