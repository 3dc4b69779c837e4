/*
 * Bundles many small UI callbacks into one class and picks the behavior by the kind byte fixed at
 * construction. The shared target is cast to whatever type that kind expects. Fragment results are
 * turned into an Intent and forwarded to a host's onActivityResult, with a request code chosen per
 * kind. Confirmations handle either a camera permission answer or a document picker result. The
 * other entry points update a color preview, a label chip or the AI rubric dialog. Each kind must
 * be paired with a target of the matching type, or the casts throw ClassCastException.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.melsavik.additio.R;
import com.melsavik.controller.CalendarMonthViewController;
import com.melsavik.controller.CalendarPlannerViewController;
import com.melsavik.model.Folder;
import com.melsavik.widget.AIAttachmentsView;
import com.melsavik.widget.AdditioLabelsTextView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import de.pecheur.chips.BaseChip;
import de.pecheur.chips.SimpleChip;
import androidx.appcompat.view.menu.MenuBuilder;

public final class GalleryResultCallback implements ResultCallback2, ValueCallback3<ProgressChange>,
        FragmentResultListener, de.pecheur.chips.ChipCreator, ChangeCallback
{
	public static volatile GalleryResultCallback instance;
	public final byte kind;
	/**
	 * The type of this object depends on the kind. Every method casts it without checking.
	 */
	public Object target;

	/**
	 * Kind 12 holds a counter starting at 0 (kinds 1 and 2: GalleryResultCallbackLibraryCopy). Every
	 * other kind gets a CopyOnWriteArrayList.
	 */
	public GalleryResultCallback( byte ib )
	{
		this.kind = ib;
		switch (ib)
		{
			case 12:
				this.target = new AtomicInteger( 0 );
				return;
			default:
				this.target = new CopyOnWriteArrayList();
				return;
		}
	}

	public GalleryResultCallback( Object obj, byte ib )
	{
		this.kind = ib;
		this.target = obj;
	}

	/**
	 * Builds a JSON object with "name" and "parameters" keys and returns it as a string. For
	 * example, a bundle {count=3} with name "open" gives {"name":"open","parameters":{"count":3}}.
	 * Values are stored as bundle.get returns them.
	 */
	public static String buildEventJson( Bundle bundle, String str ) throws JSONException
	{
		JSONObject jSONObject = new JSONObject();
		JSONObject jSONObject2 = new JSONObject();
		for (String str2 : bundle.keySet())
		{
			jSONObject2.put( str2, bundle.get( str2 ) );
		}
		jSONObject.put( "name", str );
		jSONObject.put( "parameters", jSONObject2 );
		return jSONObject.toString();
	}

	@Override
	public void onFragmentResult( String str, Bundle bundle )
	{
		// Any kind not listed below falls into the default branch, which expects the deepest chain
		// of casts. In every branch the result code is read from the bundle's "ResultCode" int,
		// which is 0 when the key is absent.
		byte kind = this.kind;
		int defaultRequestCode = 32;
		switch (kind)
		{
			case 5:
			{
				AiRubricGenerateDialog s = ((AiRubricClickListener) target).dialog;
				// A result without "Folder", or any other result code,
				// leaves the current selection unchanged.
				if (bundle.getInt( "ResultCode" ) == Activity.RESULT_OK && bundle.containsKey( "Folder" ))
				{
					// The Folder key can hold null, which is why the label falls back to the
					// placeholder string instead of a folder name.
					s.selectedFolder = (Folder) bundle.getSerializable( "Folder" );
					Folder selected = s.selectedFolder;
					AiRubricGenerateBinding binding = s.binding;
					if (selected != null) binding.tvFolderName.setText( selected.getName() );
					else binding.tvFolderName.setText( R.string.ai_rubric_no_folder );
				}
				return;
			}
			case 6:
			{  // EditorToolbarListener — request=15
				// Each branch rebuilds an Intent from the whole bundle before forwarding it, so
				// the receiver reads the extras as if they had come from a started activity.
				Intent f = WindowUtils.toIntent( bundle );
				((EditorToolbarListener) target).fragment.onActivityResult( 15, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 11:
			{  // ActionMenuListener — request=146
				Intent f = WindowUtils.toIntent( bundle );
				((FoldersHolder) ((ActionMenuListener) target).target).fragment.onActivityResult( 146, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 14:
			{ // DatePickerClickListener — request=69
				Intent f = WindowUtils.toIntent( bundle );
				((DatePickerClickListener) target).pickerFragment.onActivityResult( 69, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 15:
			{  // CalendarToolbarClickListener — if ("RequestCode" in b) use it; else 32
				Intent f = WindowUtils.toIntent( bundle );
				int requestCode;
				// For example, a bundle with ResultCode -1 and no RequestCode key is forwarded as
				// onActivityResult(32, -1, intent).
				if (bundle.containsKey( "RequestCode" ))
				{
					requestCode = bundle.getInt( "RequestCode" );
				} else
				{
					requestCode = defaultRequestCode;
				}
				((CalendarToolbarClickListener) target).fragment.onActivityResult( requestCode, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 16:
			{  // CalendarMonthViewController — if ("RequestCode") use it; else 32
				Intent f = WindowUtils.toIntent( bundle );
				int requestCode;
				if (bundle.containsKey( "RequestCode" ))
				{
					requestCode = bundle.getInt( "RequestCode" );
				} else
				{
					requestCode = defaultRequestCode;
				}
				((CalendarMonthViewController) target).fragment.onActivityResult( requestCode, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 17:
			{  // CalendarPlannerViewController — same pattern
				Intent f = WindowUtils.toIntent( bundle );
				int requestCode;
				if (bundle.containsKey( "RequestCode" ))
				{
					requestCode = bundle.getInt( "RequestCode" );
				} else
				{
					requestCode = defaultRequestCode;
				}
				((CalendarPlannerViewController) target).fragment.onActivityResult( requestCode, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 20:
			{  // ColorRangeClickListener — request=50, holder.owner cast to ColorRangeDialogFragment
				Intent f = WindowUtils.toIntent( bundle );
				((ColorRangeDialogFragment) ((ColorRangeClickListener) target).holder.extraData).onActivityResult( 50, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 21:
			{  // DialogOpenListener variant — request=65
				Intent f = WindowUtils.toIntent( bundle );
				((DialogOpenListener) target).dialog.onActivityResult( 65, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 22:
			{  // DialogOpenListener variant — request=49
				Intent f = WindowUtils.toIntent( bundle );
				((DialogOpenListener) target).dialog.onActivityResult( 49, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 23:
			{  // DialogOpenListener variant — request=24
				Intent f = WindowUtils.toIntent( bundle );
				((DialogOpenListener) target).dialog.onActivityResult( 24, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 24:
			{  // DialogOpenListener variant — same request=24
				Intent f = WindowUtils.toIntent( bundle );
				((DialogOpenListener) target).dialog.onActivityResult( 24, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 25:
			{  // ColumnConfigClickListener — request=44
				Intent f = WindowUtils.toIntent( bundle );
				((ColumnConfigClickListener) target).host.onActivityResult( 44, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 26:
			{  // DialogOpenListener variant — request=18
				Intent f = WindowUtils.toIntent( bundle );
				((DialogOpenListener) target).dialog.onActivityResult( 18, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 27:
			{  // PlanItemListAdapter ItemClickListener2 callback — request=58, cast to PlanItemListAdapter
				Intent f = WindowUtils.toIntent( bundle );
				((PlanItemListAdapter) ((ItemClickListener2) target).owner).selectionListener.onActivityResult( 58, bundle.getInt( "ResultCode" ), f );
				return;
			}
			case 28:
			{  // ConditionalValuesFragment — request=149
				Intent f = WindowUtils.toIntent( bundle );
				((ConditionalValuesFragment) ((ToolbarMenuCallback) target).host).onActivityResult( 149, bundle.getInt( "ResultCode" ), f );
				return;
			}
			default:
			{  // ConditionalValuesFragment — request=146
				Intent f = WindowUtils.toIntent( bundle );
				((ConditionalValuesFragment) ((ClickAction) ((ActionMenuListener) target).target).target).onActivityResult( 146, bundle.getInt( "ResultCode" ), f );
				return;
			}
		}
	}

	/**
	 * Stores the picked color on the holder first and then updates the preview, so the two stay in
	 * step.
	 */
	public void setColor( Integer integer )
	{
		ColorPickerHolder colorPickerHolder = (ColorPickerHolder) target;
		colorPickerHolder.color = integer;
		colorPickerHolder.preview.setColor( integer );
	}

	@Override
	public BaseChip createChip( CharSequence charSequence )
	{
		// A chip is made only for text with no existing occurrence in the labels view. Returning
		// null for a label that is already present means no chip is created.
		if (((AdditioLabelsTextView) target).countOccurrences( charSequence.toString() ) <= 0)
		{
			return new SimpleChip( charSequence, false );
		}
		return null;
	}

	@Override
	public void onConfirmed( Object obj )
	{
		// Kind 3 handles a document picker result. Every other kind treats the value as a Boolean
		// camera permission answer.
		switch (kind)
		{
			default:
			{
				boolean z = (Boolean) obj;
				VideoCaptureFragment videoCaptureFragment = (VideoCaptureFragment) target;
				VideoCaptureFragment fragment = videoCaptureFragment.self;
				if (z)
				{
					// When permission is granted, the photo capture starts right away and the
					// returned path is kept for when the result comes back.
					videoCaptureFragment.lastPath = FileAttachHelper.capturePhoto( videoCaptureFragment.host, fragment );
					return;
				} else
				{
					// After a denial the settings dialog opens only when no rationale should be
					// shown. Otherwise nothing happens here.
					if (!videoCaptureFragment.shouldShowRequestPermissionRationale( "android.permission.CAMERA" ))
					{
						NetworkUtils.showPermissionSettingsDialog( videoCaptureFragment.host, fragment );
						return;
					}
					return;
				}
			}
			case 3:
			{
				ActivityResultData result = (ActivityResultData) obj;
				AIAttachmentsView self = (AIAttachmentsView) target;
				String[] supportedMimeTypes = AIAttachmentsView.SUPPORTED_MIME_TYPES;
				ArrayList uris = new ArrayList();

				// A cancelled, failed or empty result leaves the list empty. ClipData, used for
				// multiple selection, takes priority over the single data Uri, and null Uris are
				// skipped.
				if (result != null && result.resultCode == Activity.RESULT_OK && result.data != null)
				{
					ClipData clipData = result.data.getClipData();
					if (clipData != null)
					{
						int n = clipData.getItemCount();

						for (int i = 0; i < n; ++i)
						{
							Uri uri = clipData.getItemAt( i ).getUri();
							if (uri != null)
								uris.add( uri );
						}
					}
					else if (result.data.getData() != null)
						uris.add( result.data.getData() );
				}

				// Called even when the list is empty.
				self.addUris( uris );
			}
		}
	}

	@Override
	public void accept2( ProgressChange change )
	{
		// The AI rubric dialog's criteria count (the twin of AiGenerationRequest's performance levels label).
		AiRubricGenerateDialog dialog = (AiRubricGenerateDialog) target;
		// The progress value is zero-based and is shown plus one. For example, progress 2 displays
		// "3".
		dialog.binding.tvCriteriaValue.setText( String.format( "%d", Integer.valueOf( change.progress + 1 ) ) );
	}
}
