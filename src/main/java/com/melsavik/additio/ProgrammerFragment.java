/*
 * Hosts the planning screen: it inflates fragment_planning, binds its views with ButterKnife, and
 * gives the PlanningViewController both the activity and this fragment before the first refresh.
 * When the controller reports a mode change, the options menu is rebuilt so the search item
 * follows the mode, and the controller is refreshed on the UI thread. Menu actions either reopen
 * the video tutorial or open the controller's date picker. Activity results go to the controller
 * first. Only results it declines are checked for request code 135, which turns the returned
 * extras into an event message sent to a whole group or to one student group.
 */
package com.melsavik.additio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.custom.AdditioFragment;
import com.melsavik.ui.TutorialHelper;
import com.melsavik.helper.ViewAttachedToActivity;
import com.melsavik.helper.ViewAttachedToFragment;
import com.melsavik.helper.communications.SendEdvoiceEventCaller;
import com.melsavik.model.Event;
import com.melsavik.synchronization.edvoice.EdvoiceSendEventBodyData;

public class ProgrammerFragment extends AdditioFragment {

    @BindView( R.id.planning_view_controller )
    PlanningViewController planningViewController;
    @BindView( R.id.video_tutorial_view )
    VideoTutorialController videoTutorialController;
    @BindView( R.id.frame_container )
    ViewGroup fragmentContainer;

    /**
     * Both are set in onCreateView, so they are null until the view has been created.
     */
    private Context mContext;
    private View mRootView;
    /**
     * After a configuration change this is removed from fragmentContainer if it is attached, then
     * cleared.
     */
    private TutorialHelper floatingHelp;

    /**
     * An explicit reference to the fragment for the anonymous classes below, where this would mean
     * the inner instance.
     */
    private final ProgrammerFragment self = this;

    public ProgrammerFragment() {
    }

    /**
     * The arguments are an empty Bundle, so getArguments() is non-null for fragments made here.
     */
    public static ProgrammerFragment newInstance() {
        ProgrammerFragment fragment = new ProgrammerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // With retention off, the fragment is destroyed and recreated with its activity instead of
        // being kept across a recreation.
        setRetainInstance( false );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        mRootView = inflater.inflate( R.layout.fragment_planning, container,
                false );
        mContext = getContext();

        // Binding fills the three annotated fields from mRootView, so it must come before any use
        // of them below.
        ButterKnife.bind( this, mRootView );

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu( true );

        // Both attachments happen before any refresh below, and refresh can throw the two
        // not-attached exceptions caught here.
        planningViewController.attachActivity( getActivity() );
        planningViewController.attachFragment( self );

        planningViewController.setListener(
                new PlanningViewController.PlanningModeChangeListener() {

                    @Override
                    public void onChangeMode( int mode ) {
                        // Rebuilding the menu runs onCreateOptionsMenu again, which reads the new
                        // mode to show or hide search.
                        getActivity().invalidateOptionsMenu();
                        // runOnUiThread runs the refresh at once when already on the UI thread and
                        // posts it otherwise.
                        getActivity().runOnUiThread( new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    planningViewController.refresh();
                                } catch ( ViewAttachedToActivity.ViewNotAttachedToActivityException
                                        | ViewAttachedToFragment.ViewNotAttachedToFragmentException e ) {
                                    // A failed refresh is only logged, and the view keeps its
                                    // current content.
                                    e.printStackTrace();
                                }
                            }
                        } );
                    }
                } );

        // This is the first fill of the planning view; a failure is logged and the root view is
        // still returned.
        try {
            planningViewController.refresh();
        } catch ( ViewAttachedToActivity.ViewNotAttachedToActivityException
                | ViewAttachedToFragment.ViewNotAttachedToFragmentException e ) {
            e.printStackTrace();
        }

        videoTutorialController = ( VideoTutorialController ) mRootView.findViewById( R
                .id.video_tutorial_view );

        // The tutorial is configured and shown each time the view is created; the menu action
        // later shows it again with show(true).
        videoTutorialController.setType( 3 );
        videoTutorialController.show();
        return mRootView;
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        super.onCreateOptionsMenu( menu, inflater );

        // Mode 1 hides search and mode 0 shows it; any other mode leaves the item as inflated.
        // This method inflates nothing, so both items must already be in the menu.
        int mode = planningViewController.getMode();
        switch ( mode ) {
            case 1: {
                menu.findItem( R.id.action_search ).setVisible( false );
                break;
            }
            case 0: {
                menu.findItem( R.id.action_search ).setVisible( true );
                break;
            }
        }

        // The tutorial item is visible in every mode.
        menu.findItem( R.id.action_enable_planning_video_tutorial ).setVisible( true );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        int id = item.getItemId();

        switch ( id ) {
            case R.id.action_enable_planning_video_tutorial: {
                videoTutorialController.show( true );
                return true;
            }
            case R.id.action_search: {
                planningViewController.showDatepicker();
                return true;
            }
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // The planning controller gets the result first, and a true return means it consumed the
        // result and nothing else runs.
        if ( !planningViewController.handleResult( requestCode, resultCode, data ) ) {

            switch ( requestCode ) {
                case 135: {

                    // A result returned without an Intent sends nothing.
                    if ( data != null ) {

                        // Each value keeps its default when its key is absent: target 0, and
                        // title, message, event and confirmation null.
                        int edvoiceTarget = 0;
                        String title = null;
                        String message = null;
                        Event edvoiceEvent = null;
                        Boolean requestConfirmation = null;

                        if ( data.getExtras().containsKey( "SendTarget" ) ) {
                            edvoiceTarget = data.getExtras().getInt( "SendTarget" );
                        }

                        if ( data.getExtras().containsKey( "Title" ) ) {
                            title = data.getExtras().getString( "Title" );
                        }

                        if ( data.getExtras().containsKey( "Message" ) ) {
                            message = data.getExtras().getString( "Message" );
                        }

                        if ( data.getExtras().containsKey( "Event" ) ) {
                            edvoiceEvent = ( Event ) data.getExtras().getSerializable( "Event" );
                        }

                        if ( data.getExtras().containsKey( "Confirmation" ) ) {
                            requestConfirmation = data.getExtras().getBoolean( "Confirmation" );
                        }

                        // The event and its group id are both required; without them the extras
                        // are read but nothing is sent.
                        if ( edvoiceEvent != null && edvoiceEvent.getGroupId() != null ) {

                            EdvoiceSendEventBodyData edvoiceSendEventBodyData
                                    = new EdvoiceSendEventBodyData( message, title, edvoiceTarget,
                                    edvoiceEvent, requestConfirmation, "ANDROID" );

                            // A student group id means a send to that one student group, passing
                            // both the group and student-group GUIDs; otherwise the message goes
                            // to the whole group with only the group GUID.
                            if ( edvoiceEvent.getStudentGroupId() != null ) {
                                new SendEdvoiceEventCaller.SendEdvoiceEventSingle(
                                        getActivity(), self, mContext,
                                        edvoiceSendEventBodyData, edvoiceEvent.getGroup().getGuid(),
                                        edvoiceEvent.getStudentGroup().getGuid(),
                                        edvoiceTarget ).execute();

                            } else {
                                new SendEdvoiceEventCaller.SendEdvoiceEventGroup(
                                        getActivity(), self, mContext,
                                        edvoiceSendEventBodyData, edvoiceEvent.getGroup().getGuid(),
                                        edvoiceTarget ).execute();
                            }
                        }
                    }

                    break;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );

        // The cleanup runs 100 ms later on the container's message queue, not inside the
        // configuration callback.
        fragmentContainer.postDelayed( new Runnable() {
            @Override
            public void run() {
                if ( floatingHelp != null && floatingHelp.getParent() != null ) {
                    fragmentContainer.removeView( floatingHelp );
                }

                // The field is cleared even when the view had no parent, so no stale reference
                // survives the change.
                floatingHelp = null;
            }
        }, 100 );
    }
}
