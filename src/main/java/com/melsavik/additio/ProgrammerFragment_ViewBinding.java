/*
 * Fills ProgrammerFragment's three bound view fields from a source view by id, and clears them
 * again on unbind.
 */
package com.melsavik.additio;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.controller.VideoTutorialController;

public class ProgrammerFragment_ViewBinding implements Unbinder {
    private ProgrammerFragment target;

    public ProgrammerFragment_ViewBinding( ProgrammerFragment target, View source ) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, makes
        // findRequiredViewAsType throw with the field named in its message.
        target.planningViewController = Utils.findRequiredViewAsType( source, R.id
                .planning_view_controller, "field 'planningViewController'", PlanningViewController
                .class );
        target.fragmentContainer = Utils.findRequiredViewAsType( source, R.id.frame_container,
                "field 'fragmentContainer'", ViewGroup.class );
        target.videoTutorialController = Utils.findRequiredViewAsType( source, R.id
                .video_tutorial_view, "field 'videoTutorialController'", VideoTutorialController
                .class );
    }

    @Override
    public void unbind() {
        // Unbinding twice throws, because the first call nulls target before it clears the fields;
        // after that call the fragment's three view fields are null.
        ProgrammerFragment target = this.target;
        if ( target == null ) {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.planningViewController = null;
        target.fragmentContainer = null;
        target.videoTutorialController = null;
    }
}
