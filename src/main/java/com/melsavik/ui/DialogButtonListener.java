/*
 * Click handler for a file list fragment whose byte id picks the action. Id 0 asks for
 * confirmation to import the selected files, and id 1 hides the keyboard and closes the fragment.
 * Any other value clears focus from an edit field in the fragment's binding.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.model.File;
import com.melsavik.widget.TypefaceEditText;

import java.util.ArrayList;

public final class DialogButtonListener extends DebouncedClickListener
{
    /**
     * 0 and 1 select the two actions handled in onDebouncedClick; every other value falls to the
     * default branch.
     */
    public final byte id;
    public final FileListFragment fragment;

    public DialogButtonListener( FileListFragment fragment, byte id )
    {
        super( 999L );
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v )
    {
        switch ( id )
        {
            case 0:
            {
                final DialogClickListener3 pdc = new DialogClickListener3( this, v, (byte) 11 );
                final ArrayList<File> selectedFiles = fragment.selectedFiles;
                String message;
                // Exactly one selected file names it in the message; zero or several use the multi
                // string with the count, so an empty selection gets 0 substituted.
                if ( selectedFiles.size() == 1 )
                {
                    final File file = selectedFiles.get( 0 );
                    // Type 1 is shown by name only, others with their extension
                    final String fileName;
                    if ( file.getType() == 1 )
                    {
                        fileName = file.getName();
                    }
                    else
                    {
                        // For a file named notes with extension pdf this gives notes.pdf.
                        fileName = StringUtils.concat( file.getName(), ".", file.getExtension() );
                    }
                    message = String.format(
                            fragment.getString( R.string.file_import_resources_confirmation_single )
                            , fileName );
                }
                else
                {
                    message = String.format(
                            fragment.getString( R.string.file_import_resources_confirmation_multi )
                            , selectedFiles.size() );
                }
                new AlertDialogBuilder( fragment.context
                        , pdc ).showYesNoDialog( fragment.getString( R.string.alert ), message );
                break;
            }
            case 1:
            {
                // The keyboard is hidden before the screen closes, while the fragment is still attached.
                fragment.hideKeyboard( v );
                fragment.dismiss();
                break;
            }
            default:
            {
                ( (TypefaceEditText) fragment.binding.daoSession ).clearFocus();
                break;
            }
        }
    }
}
