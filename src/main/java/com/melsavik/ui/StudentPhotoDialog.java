/*
 * Dialog offering actions on a student's photo: pick an existing image, take a picture, preview
 * and delete, the last two shown only when the student already has a picture. Picture results
 * arrive in onActivityResult as a content Uri, are read into bytes and passed to
 * saveStudentPicture, which stores them on the student, posts the student to the parent fragment
 * manager under "RequestKeyStudentPicture" and dismisses. The student comes from the "Student"
 * argument, and the photo path survives recreation through saved state.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.melsavik.additio.R;
import com.melsavik.model.Student;
import com.melsavik.widget.TypefaceTextView;

import java.io.File;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class StudentPhotoDialog extends BaseDialogFragment
{

	/**
	 * Request codes matched in onActivityResult; the two must stay distinct.
	 */
	private static final int			TAKE_PICTURE_REQUEST		= 81;

	private static final int			SELECT_PICTURE_REQUEST		= 111;

	public StudentPhotoBinding			binding;

	/**
	 * Read from the "Student" argument; onCreateView dereferences it, so the dialog must be shown
	 * with that argument.
	 */
	public Student						student;

	public FragmentActivity					activity;

	/**
	 * Permission launcher registered in onCreate, since launchers must be registered before the
	 * fragment starts; answers go to StudentPhotoPermissionCallback.
	 */
	public ActivityResultLauncher				pictureLauncher;

	public final StudentPhotoDialog		self						= this;

	/**
	 * Path of the file a taken picture is read from; stored under "PhotoPath" in saved state and
	 * restored in onCreate.
	 */
	public String photoPath = null;

	/**
	 * Results other than RESULT_OK and unknown request codes are ignored, as is a take-picture
	 * result with no stored path; a failed read is reported and shown as an error.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case TAKE_PICTURE_REQUEST:
					if(photoPath != null)
					{
						try
						{

							// The authority, package name plus ".fileprovider", must match the
							// app's registered FileProvider and the file must lie in its
							// configured paths, or the call throws and the catch shows the error.
							Uri uri = FileProvider.getUriForFile(activity,activity.getApplicationContext().getPackageName()+ ".fileprovider",new File(photoPath));
							if(uri != null)
							{
								final byte[] picture = ImageUtils.readBytes(getActivity(), uri);

								saveStudentPicture(picture);
							}
						}
						catch (Exception e)
						{
							ErrorReporter.instance().report(e);
							showPictureError();
						}
					}
					break;

				case SELECT_PICTURE_REQUEST:
					if(data != null)
					{
						Uri selectedImage = data.getData();
						if(selectedImage != null)
						{
							try
							{
								final byte[] picture = ImageUtils.readBytes(getActivity(), selectedImage);
								saveStudentPicture(picture);
							}
							catch (Exception e)
							{
								ErrorReporter.instance().report(e);
								showPictureError();
							}
						}
					}
					break;
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(savedInstanceState != null)
		{
			photoPath = savedInstanceState.getString("PhotoPath", photoPath);
		}

		setStyle(0, 0);

		if(self.getArguments() != null)
		{
			if(self.getArguments().containsKey("Student"))
			{
				student = (Student) self.getArguments().getSerializable("Student");
			}
		}

		ActivityResultContract contract = new ActivityResultContracts.RequestPermission();
		pictureLauncher = (ActivityResultLauncher) registerForActivityResult(contract, new StudentPhotoPermissionCallback(this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Window features must be requested before content is set; the transparent background
		// leaves only the layout's own drawing visible.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		activity = getActivity();

		View v = inflater.inflate(R.layout.dlgfragment_student_photo, container, false);

		// Binds the layout's buttons; reports the first missing one
		int missingId = R.id.btn_delete;
		TypefaceTextView btnDelete = (TypefaceTextView) ViewLookup.findChildViewById(v, R.id.btn_delete);
		if(btnDelete != null)
		{
			missingId = R.id.btn_preview;
			TypefaceTextView btnPreview = (TypefaceTextView) ViewLookup.findChildViewById(v, R.id.btn_preview);
			if(btnPreview != null)
			{
				missingId = R.id.btn_select_exisiting;
				TypefaceTextView btnSelectExisiting = (TypefaceTextView) ViewLookup.findChildViewById(v, R.id.btn_select_exisiting);
				if(btnSelectExisiting != null)
				{
					missingId = R.id.btn_take_picture;
					TypefaceTextView btnTakePicture = (TypefaceTextView) ViewLookup.findChildViewById(v, R.id.btn_take_picture);
					if(btnTakePicture != null)
					{
						LinearLayout layout = (LinearLayout) v;

						binding = new StudentPhotoBinding(layout, btnDelete, btnPreview, btnSelectExisiting, btnTakePicture);

						btnSelectExisiting.setOnClickListener(new StudentPictureClickListener(this, (byte) 0));

						binding.btnTakePicture.setOnClickListener(new StudentPictureClickListener(this, (byte) 1));

						// Preview and delete stay hidden while the student has no picture, as
						// there is nothing to show or remove.
						binding.btnPreview.setVisibility(student.getPicture() == null ? View.GONE : View.VISIBLE);

						binding.btnPreview.setOnClickListener(new StudentPictureClickListener(this, (byte) 2));

						binding.btnDelete.setVisibility(student.getPicture() == null ? View.GONE : View.VISIBLE);

						binding.btnDelete.setOnClickListener(new StudentPictureClickListener(this, (byte) 3));

						return layout;
					}
				}
			}
		}

		// Reached when a lookup returns null; missingId then names the button sought, so a missing
		// preview button yields R.id.btn_preview in the message. The null return is reached only
		// if the helper returns.
		ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("PhotoPath", photoPath);
	}

	/**
	 * For a retained instance, clearing the dismiss message keeps view teardown from sending a
	 * dismiss for the dialog.
	 */
	@Override
	public final void onDestroyView()
	{
		if(getDialog() != null && getRetainInstance())
		{
			getDialog().setDismissMessage(null);
		}

		super.onDestroyView();
	}

	/**
	 * A null byte array shows the error and leaves the student unchanged; otherwise the updated
	 * student travels in the result bundle with RESULT_OK before the dialog closes.
	 */
	public final void saveStudentPicture(final byte[] picture)
	{
		if(picture == null)
		{
			showPictureError();
		}
		else
		{
			student.setPicture(picture);

			Bundle resultBundle = new Bundle();
			resultBundle.putSerializable("Student", student);
			resultBundle.putInt("ResultCode", Activity.RESULT_OK);

			getParentFragmentManager().setFragmentResult("RequestKeyStudentPicture", resultBundle);

			dismiss();
		}
	}

	/**
	 * Returns early when the fragment is detached, since getString needs an attached context and
	 * would throw.
	 */
	public final void showPictureError()
	{
		if (!self.isAdded()) {
			return;
		}
		new AlertDialogBuilder(self, null).showTwoLineMessage(getString(R.string.alert), getString(R.string.student_picture_not_supported));
	}
}
