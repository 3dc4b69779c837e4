/*
 * Dialog for sharing a Group: it shows the sharedUsers list with roles in a ListView and offers an
 * e-mail field with autocomplete. onCreate reads the Group from the arguments. onCreateView
 * inflates the layout, checks every required view, builds the binding, sets the cancel and save
 * listeners and creates the two empty lists. onActivityCreated then wraps those lists in adapters
 * and starts a GroupUsersLoader. The platform calls these three in that order, so the binding,
 * context and lists exist before the adapters need them. A role chosen for a user comes back
 * through onActivityResult and updates that entry in sharedUsers.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.connector.EntityConnector;
import com.melsavik.dto.UserBasic;
import com.melsavik.model.Group;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class ShareGroupDialogFragment extends BaseDialogFragment
{
    public RelativeLayout rootLayout;
    public Context context;
    /**
     * Raw list of UserBasic entries backing the users ListView; onActivityResult indexes it by the
     * returned position.
     */
    public ArrayList sharedUsers;
    /**
     * Raw list behind the e-mail autocomplete adapter.
     */
    public ArrayList emailSuggestions;
    public UserBasicAdapter emailAdapter;
    public MarkRangeAdapter userAdapter;
    public Group group;
    /**
     * isAccessEditable reads this user's role, so it must be set before that method runs.
     */
    public UserBasic currentUser;
    /**
     * Alias of this fragment, used in onCreate to read the arguments.
     */
    public final ShareGroupDialogFragment dialog = this;
    public final OnItemClickDispatcher emailSelectedListener = new OnItemClickDispatcher(this, (byte) 23);
    public final ItemClickDispatcher userItemClickListener = new ItemClickDispatcher((byte) 3);

    public EntityConnector entityConnector;
    public AppFlags session;

    public FormulaFxBinding binding;

    @Override
    public final void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        session = AppFlags.getInstance2();

        entityConnector = SyncClient.getEntityConnector();

        // Adapters are created only while null, so a repeat call keeps the existing adapter and
        // the list it was built on.
        if (emailAdapter == null) {
            //We set the adapter needed for autocomplete (e-mails matched)
            emailAdapter = new UserBasicAdapter(context, emailSuggestions);
            ((AutoCompleteTextView) binding.emailInput).setAdapter(emailAdapter);
        }

        ((AutoCompleteTextView) binding.emailInput).setEnabled( false );
        ((AutoCompleteTextView) binding.emailInput).setThreshold(3);

        //Select an email from autocomplete list.
        ((AutoCompleteTextView) binding.emailInput).setOnItemClickListener(emailSelectedListener);

        //Create the adapter
        if (userAdapter == null) {
            userAdapter = new MarkRangeAdapter(ShareGroupDialogFragment.this, context, sharedUsers, group);
            ((ListView) binding.sharedUsersList).setAdapter(userAdapter);
        }

        ((ListView) binding.sharedUsersList).setOnItemClickListener( userItemClickListener );

        // A new loader runs on every call and is given this fragment.
        new GroupUsersLoader( this ).execute();
    }

    @Override
    public final void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if ( requestCode == 53 )
        {
            // Both extras must be present; itemPosition 0 gives the user at position role 2 and
            // any other value role 3, so itemPosition 1 with position 4 sets the fifth user to
            // role 3.
            if ( resultCode == Activity.RESULT_OK && data != null )
            {
                if ( data.getExtras() != null
                        && data.getExtras().containsKey( "itemPosition" )
                        && data.getExtras().containsKey( "position" ) )
                {
                    final Integer itemPosition = (Integer) data.getExtras().get( "itemPosition" );
                    final Integer position = (Integer) data.getExtras().get( "position" );
                    final UserBasic userSelected = (UserBasic) sharedUsers.get( position );
                    userSelected.setRole( itemPosition == 0 ? 2 : 3 );
                    // Refreshes the list so the changed role is shown.
                    userAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Style 0 is DialogFragment.STYLE_NORMAL and theme 0 keeps the default theme.
        setStyle( 0, 0 );
        // Without arguments or a Group key, group stays null, which the colour code in
        // onCreateView checks for.
        if ( dialog.getArguments() != null )
        {
            if (dialog.getArguments().containsKey("Group"))
                group = (Group) dialog.getArguments().getSerializable("Group");
        }
    }

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState )
    {

        // Window features have to be requested before the window receives its content, hence this
        // runs first.
        getDialog().getWindow().requestFeature( Window.FEATURE_NO_TITLE );
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside( false );

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The application context is kept for the adapters and for looking up the input method
        // service in hideKeyboard.
        context = getActivity().getApplicationContext();

        final View view = inflater
                .inflate( R.layout.dlgfragment_share_group, container, false );

        // Bind the layout's views; the id of the first missing one is reported
        int missingId = R.id.et_emails;
        // missingId is set before each lookup, so when a lookup fails the error names that view;
        // if R.id.line is absent, for example, the chain stops there and reports line.
        final AutoCompleteTextView emailInput =
                (AutoCompleteTextView) ViewFinder.findChildViewById( view, R.id.et_emails );
        if ( emailInput != null )
        {
            // The inflated root must be a RelativeLayout, as it is cast without a check.
            final RelativeLayout layout = (RelativeLayout) view;
            missingId = R.id.layout_list;
            // layout_list, layout_title, line and txt_title are only checked for presence and are
            // not kept.
            if ( ViewFinder.findChildViewById( view, R.id.layout_list ) != null )
            {
                missingId = R.id.layout_title;
                if ( ViewFinder.findChildViewById( view, R.id.layout_title ) != null )
                {
                    missingId = R.id.line;
                    if ( ViewFinder.findChildViewById( view, R.id.line ) != null )
                    {
                        missingId = R.id.lv_share_group;
                        final ListView sharedUsersList =
                                (ListView) ViewFinder.findChildViewById( view, R.id.lv_share_group );
                        if ( sharedUsersList != null )
                        {
                            missingId = R.id.txt_access;
                            final TypefaceTextView accessView =
                                    (TypefaceTextView) ViewFinder.findChildViewById( view, R.id.txt_access );
                            if ( accessView != null )
                            {
                                missingId = R.id.txt_cancel;
                                final TypefaceTextView cancelView =
                                        (TypefaceTextView) ViewFinder.findChildViewById( view, R.id.txt_cancel );
                                if ( cancelView != null )
                                {
                                    missingId = R.id.txt_invite;
                                    final TypefaceTextView inviteView =
                                            (TypefaceTextView) ViewFinder.findChildViewById( view, R.id.txt_invite );
                                    if ( inviteView != null )
                                    {
                                        missingId = R.id.txt_save;
                                        final TypefaceTextView saveView =
                                                (TypefaceTextView) ViewFinder.findChildViewById( view, R.id.txt_save );
                                        if ( saveView != null )
                                        {
                                            missingId = R.id.txt_title;
                                            if ( ViewFinder.findChildViewById( view, R.id.txt_title ) != null )
                                            {
                                                binding = new FormulaFxBinding( layout, emailInput, sharedUsersList
                                                        , accessView, cancelView, inviteView, saveView, (byte) 7 );

                                                // hideKeyboard takes the window token from
                                                // rootLayout.
                                                rootLayout = layout;

                                                // We set the color divider from the group
                                                if ( group != null && group.getColor() != null )
                                                    sharedUsersList.setDivider( new ColorDrawable( group.getColor() ) );
                                                ((ListView) binding.sharedUsersList).setDividerHeight(1);

                                                //Click listeners
                                                ((TypefaceTextView) binding.cancelText).setOnClickListener(
                                                        new ShareGroupClickListener( this, (byte) 0 ) );
                                                ((TypefaceTextView) binding.saveText).setOnClickListener(
                                                        new ShareGroupClickListener( this, (byte) 1 ) );

                                                // Fresh empty lists on each view creation;
                                                // onActivityCreated builds its adapters on these
                                                // objects when the adapters are still null.
                                                sharedUsers = new ArrayList();
                                                emailSuggestions = new ArrayList();

                                                // Only the cancel, invite and access texts take the
                                                // group colour; the save text keeps its own.
                                                if (group != null && group.getColor() != null)
                                                {
                                                    final TypefaceTextView cancelText = (TypefaceTextView) binding.cancelText;
                                                    BundleUtils.applyGroupColor(group, cancelText);

                                                    final TypefaceTextView inviteText = (TypefaceTextView) binding.inviteText;
                                                    BundleUtils.applyGroupColor(group, inviteText);

                                                    final TypefaceTextView accessText = (TypefaceTextView) binding.accessText;
                                                    BundleUtils.applyGroupColor(group, accessText);
                                                }

                                                return rootLayout;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives a full name such as package:id/txt_save, which ErrorReporter.fail
        // receives in the message; the method then returns null instead of a view.
        ErrorReporter.fail( "Missing required view with ID: "
                .concat( view.getResources().getResourceName( missingId ) ) );
        return null;
    }

    @Override
    public final void onDestroyView()
    {
        // Clear the dialog's dismiss message before the view is destroyed
        if ( getDialog() != null && getRetainInstance() )
        {
            getDialog().setDismissMessage( null );
        }

        super.onDestroyView();
    }

    @Override
    public final void applyDialogSize()
    {
        //Fit window.
        setMediumDialogSize();
    }

    @Override
    public void onDismiss( DialogInterface dialog )
    {
        // The keyboard is hidden before the base class handles the dismissal.
        this.hideKeyboard();
        super.onDismiss( dialog );
    }

    /**
     * Returns a boxed Boolean; role 3, or any role other than 0 and 2, gives false, and role 2
     * with an owner user gives false as well.
     */
    public final Boolean isAccessEditable( UserBasic user ) {
        // Role 0 can always edit the access, role 2 only for users that are not the owner
        switch ( this.currentUser.getRole() )
        {
            case 0:
                return true;
            case 2:
                return !user.isOwner();
            default:
                return false;
        }
    }

    public final void hideKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService( Context.INPUT_METHOD_SERVICE );
        // Hides the input only when the input method manager reports itself active; flags 0
        // request no special hiding behaviour.
        if ( inputMethodManager.isActive() )
        {
            inputMethodManager.hideSoftInputFromWindow( rootLayout.getWindowToken(), 0 );
        }

        if ( getActivity() != null )
        {
            // Keep the soft keyboard hidden when the window regains focus
            getActivity().getWindow()
                    .setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
        }
    }
}
