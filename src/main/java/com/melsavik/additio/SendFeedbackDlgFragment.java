/*
 * Shows a dialog where the user picks a reason from a spinner and may type a comment, then posts
 * both to the synchronization service in a background task. The fromSeeOtherPlans argument chooses
 * the flow. When it is true, the continue and keep-plan buttons are shown, and a successful send
 * opens the downgrade confirmation dialog. When it is false, one send button is shown, and a
 * successful send brings up an alert whose click closes the dialog. onCreateView sets the context,
 * the service and the login manager before initializeViews wires the views, which needs them.
 * onPause and onResume carry the video position across pauses, and the window size follows the
 * device type and orientation.
 */
package com.melsavik.additio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.adapter.DropdownAdapter;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.dialog.SubscriptionPaymentDlgFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.domain.LoginAndLicenseManager;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.synchronization.Synchronization;
import com.melsavik.synchronization.SynchronizationManager;
import com.melsavik.widgets.subscription.VideoOverflowView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

public class SendFeedbackDlgFragment extends CustomDialogFragment {

    @BindView( R.id.vov_video_autorenewable )
    VideoOverflowView videoView;

    @BindView( R.id.txt_send_feedback_title )
    TextView tvTitle;

    @BindView( R.id.spinner_send_feedback_option )
    Spinner spinnerOptions;

    @BindView( R.id.input_send_feedback_comments )
    EditText inputComments;

    @BindView( R.id.btn_disable_autorenewable_subscription_send )
    Button btnSend;

    @BindView( R.id.btn_downgrade_to_additio_starter )
    Button btnContinueDowngrade;

    @BindView( R.id.btn_mantain_additio_for_teachers )
    Button btnMaintainPlan;

    @BindView( R.id.tv_send_feedback_back )
    TextView tvBack;

    /**
     * Created in onCreateView and called by the background task in sendUserFeedback.
     */
    protected Synchronization mSynchronization;

    private View rootView;
    private Context context;
    /**
     * Read from the arguments in onCreate, and tested when the buttons are set up, when the
     * payload's from value is built, and after a send.
     */
    private Boolean fromSeeOtherPlans;
    private LoginAndLicenseManager loginManager;
    /**
     * Holds the reason code from getReasonValue, 0 to 5, or -1 while the prompt entry is selected;
     * a send is refused at -1.
     */
    private int positionOption = -1;
    /**
     * The position that videoView.pause() returned in onPause, handed back to resume(); it is 0 on
     * the first show.
     */
    private int videoPosition = 0;

    private final SendFeedbackDlgFragment self = this;

    public static SendFeedbackDlgFragment newInstance( Boolean fromSeeOtherPlans ) {
        SendFeedbackDlgFragment f = new SendFeedbackDlgFragment();

        Bundle args = new Bundle();
        args.putBoolean( "fromSeeOtherPlans", fromSeeOtherPlans );
        f.setArguments( args );

        return f;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setStyle( DialogFragment.STYLE_NO_TITLE, R.style.LoginDefaultDialog );

        if ( getArguments() != null && getArguments().containsKey( "fromSeeOtherPlans" ) ) {
            fromSeeOtherPlans = getArguments().getBoolean( "fromSeeOtherPlans" );
        }

        // Crashlytics gets this breadcrumb only outside development mode.
        if ( !Constants.DEVELOPMENT_MODE ) {
            FirebaseCrashlytics.getInstance().log( "DisableRenewableSubscriptionDlgFragment" );
        }
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        Dialog dialog = super.onCreateDialog( savedInstanceState );
        Window window = dialog.getWindow();
        // requestFeature must run before the window's content is set, which is why it is called
        // here in onCreateDialog.
        window.requestFeature( Window.FEATURE_NO_TITLE );
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside( false );
        // Clearing both flags lets the window take focus and show the soft keyboard for the
        // comment field.
        window.clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );

        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        dialog.setCanceledOnTouchOutside( false );
        return dialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        rootView = inflater.inflate( R.layout.dlgfragment_send_feedback, container,
                false );

        // The activity serves as the context for the service, the progress dialog and the tablet
        // check in onResume.
        context = getActivity();

        mSynchronization = new SynchronizationManager().getServiceCrossplatform(
                context );

        loginManager = LoginAndLicenseManager.getInstance();

        // The views must be bound, and loginManager set, before initializeViews runs, since it
        // reads the user name and wires the bound views.
        ButterKnife.bind( this, rootView );

        initializeViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tablets get 0.65 by 0.9 in landscape and 0.8 by 0.9 in portrait, and other devices get
        // 1.0 by 1.0. The cast needs the application object to be an AppCommons.
        if ( ( ( AppCommons ) context.getApplicationContext() ).getIsTablet() ) {
            if ( context.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                setPlanDialogDimensions( 0.65, 0.9 );
            } else {
                setPlanDialogDimensions( 0.8, 0.9 );
            }
        } else {
            setPlanDialogDimensions( 1.0, 1.0 );
        }

        if ( rootView != null ) {
            rootView.requestFocus();
        }

        // Restarts the video at the saved position; the null check covers a view that is not
        // bound.
        if ( videoView != null ) {
            videoView.resume( videoPosition );
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if ( videoView != null ) {
            // Saves the position that pause() returns so the next onResume can continue from it.
            videoPosition = videoView.pause();
        }
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );

        // Only tablets are resized here, with the same fractions as onResume; phones keep the size
        // set on resume.
        if ( ( ( AppCommons ) context.getApplicationContext() ).getIsTablet() ) {
            if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
                setPlanDialogDimensions( 0.65, 0.9 );
            } else {
                setPlanDialogDimensions( 0.8, 0.9 );
            }
        }
    }

    private void initializeViews() {

        tvBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dismiss();
            }
        } );

        String userName = loginManager.getCurrentUserName();

        // The title's layout text is used as a format pattern for the user name. The cast needs
        // that text to be a plain String, and a pattern without a placeholder leaves the title
        // unchanged.
        String title = String.format( ( String ) tvTitle.getText(), userName );
        tvTitle.setText( title );

        String[] dsArray = loadOptions();
        ArrayList<String> arrayList = new ArrayList<String>(
                Arrays.asList( dsArray ) );
        DropdownAdapter dropDownAdapter = new DropdownAdapter( getActivity(),
                R.layout.spinner_item_default, arrayList );

        spinnerOptions.setAdapter( dropDownAdapter );
        // Index 0 is the prompt, which the listener maps to -1, so a send without a real choice is
        // refused.
        spinnerOptions.setSelection( 0 );
        spinnerOptions
                .setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected( AdapterView<?> parent, View view,
                                                int position, long id ) {
                        positionOption = getReasonValue( position );
                    }

                    public void onNothingSelected( AdapterView<?> parent ) {
                    }
                } );

        View.OnClickListener btnListener = new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                String comment = inputComments.getText().toString();

                // The checks run in order: first that a reason is chosen, then that a comment is
                // given, which only reason code 5 requires; spinner position 6, the last entry,
                // maps to that code.
                if ( positionOption == -1 ) {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog( self, null );
                    customAlertDialog.showWarningDialog( getString( R.string.alert ),
                            getString( R.string.disable_autorenewable_subscription_text_2 ) );
                } else if ( positionOption == 5 && comment.isEmpty() ) {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog( self, null );
                    customAlertDialog.showWarningDialog( getString( R.string.alert ),
                            getString( R.string.empty_comment ) );
                } else {
                    // Payload for sendUserFeedbacks: answer is the reason code 0 to 5, feedback is
                    // the comment text, platform is fixed at 2, and from is 1 when
                    // fromSeeOtherPlans is false and 0 when it is true.
                    Map<String, Object> map = new HashMap<>();

                    map.put( "answer", positionOption );
                    map.put( "feedback", comment.isEmpty() ? "" : comment );
                    map.put( "platform", 2 );
                    map.put( "from", ( !fromSeeOtherPlans ) ? 1 : 0 );

                    sendUserFeedback( map );
                }
            }
        };

        // Only the buttons for the current flow get a listener and become visible; the rest keep
        // the visibility set in the layout.
        if ( fromSeeOtherPlans ) {
            // Continuing the downgrade uses the same validation and send path as the plain send
            // button.
            btnContinueDowngrade.setOnClickListener( btnListener );

            btnContinueDowngrade.setVisibility( View.VISIBLE );

            btnMaintainPlan.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick( View v ) {
                    // Keeping the plan opens the subscription payment dialog on top of this one,
                    // without dismissing it.
                    DialogFragment fragment =
                            SubscriptionPaymentDlgFragment.newInstance( true,
                                    0, null );

                    fragment.setShowsDialog( true );

                    fragment.show( getFragmentManager(), "SubscriptionPaymentDlgFragment" );
                }
            } );

            btnMaintainPlan.setVisibility( View.VISIBLE );
        } else {
            btnSend.setOnClickListener( btnListener );

            btnSend.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Seven labels: the prompt at position 0, then six reasons whose order must match the position
     * table in getReasonValue.
     */
    private String[] loadOptions() {

        String[] options = {getString( R.string.choose_an_option ),
                getString( R.string.disable_autorenewable_subscription_option_1 ),
                getString( R.string.disable_autorenewable_subscription_option_2 ),
                getString( R.string.disable_autorenewable_subscription_option_3 ),
                getString( R.string.disable_autorenewable_subscription_option_4 ),
                getString( R.string.disable_autorenewable_subscription_option_5 ),
                getString( R.string.disable_autorenewable_subscription_option_0 )
        };

        return options;
    }

    private void sendUserFeedback( final Map<String, Object> userFeedbacks ) {
        AdditioAsyncTask asyncTask = new AdditioAsyncTask() {
            // Built with context, so context must be set before sendUserFeedback runs.
            private final ProgressDialog progressDialog = new ProgressDialog( context, R.style
                    .ProgressDialog );
            private RetrofitError mRetrofitError = null;

            @Override
            public void onPreExecute() {
                progressDialog
                        .setMessage( getString( R.string.loading ) );
                progressDialog.show();
            }

            // A RetrofitError is caught and kept for onPostExecute instead of being thrown on.
            @Override
            public void doInBackground() {
                try {
                    mSynchronization.sendUserFeedbacks( userFeedbacks );

                } catch ( RetrofitError retrofitError ) {
                    mRetrofitError = retrofitError;
                }
            }

            @Override
            public void onPostExecute() {
                if ( progressDialog.isShowing() ) {
                    progressDialog.dismiss();
                }

                // Only a network-kind error shows the server alert; any other error kind, like a
                // completed call, goes on to the success flow.
                if ( mRetrofitError != null && mRetrofitError.getKind() == RetrofitError.Kind
                        .NETWORK ) {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                            self, null );
                    customAlertDialog.showWarningDialog( context.getResources()
                            .getString( R.string.alert ), context.getResources()
                            .getString( R.string.error_server ) );
                } else {
                    if ( fromSeeOtherPlans ) {
                        DialogFragment fragment =
                                DowngradePlanConfirmDlgFragment.newInstance();

                        // The confirmation reports back to this fragment with request code 237.
                        fragment.setTargetFragment( self, 237 );
                        fragment.setShowsDialog( true );
                        fragment.show( getFragmentManager(),
                                "DowngradePlanConfirmDlgFragment" );
                    } else {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                                self, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick( DialogInterface dialog, int which ) {
                                // Looks up the instance registered under the tag
                                // SendFeedbackDlgFragment and dismisses it, then dismisses this
                                // fragment; this relies on the dialog having been shown under that
                                // tag.
                                if ( !fromSeeOtherPlans ) {
                                    SendFeedbackDlgFragment f = ( SendFeedbackDlgFragment ) getFragmentManager()
                                            .findFragmentByTag( "SendFeedbackDlgFragment" );

                                    f.dismiss();
                                }

                                dismiss();
                            }
                        } );

                        customAlertDialog.showWarningDialog( getString( R.string.alert ),
                                getString( R.string.comments_sent_text ) );
                    }
                }
            }
        };

        asyncTask.execute();

        if ( !asyncTask.isShutdown() ) {
            asyncTask.shutdown();
        }
    }

    /**
     * Turns a spinner position into a reason code one lower: positions 1 to 6 give 0 to 5, and 0
     * or any other position gives -1. For example, position 3 gives 2.
     */
    private int getReasonValue( int position ) {
        int value = -1;

        switch ( position ) {
            case 1: {
                value = 0;
                break;
            }
            case 2: {
                value = 1;
                break;
            }
            case 3: {
                value = 2;
                break;
            }
            case 4: {
                value = 3;
                break;
            }
            case 5: {
                value = 4;
                break;
            }
            case 6: {
                value = 5;
                break;
            }
        }

        return value;
    }
}
