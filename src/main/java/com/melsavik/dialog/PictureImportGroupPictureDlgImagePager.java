/*
 * Provides the first import step: the user picks one image, a preview is shown, and the parent
 * dialog is told a picture is available. The picked URI stays in the fragment, and the parent
 * reads it through getPictureUri to decide whether Next is shown and which image to decode.
 */
package com.melsavik.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.custom.AdditioFragment;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.helper.ImageHelper;
import com.melsavik.model.Group;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class PictureImportGroupPictureDlgImagePager extends AdditioFragment {
	/**
	 * Preview bound: a picked image whose width or height exceeds 2000 is passed to
	 * ImageHelper.getResizedBitmap with this value before it is displayed.
	 */
	public static final int MAX_PICTURE_PIXELS = 2000;
	private ImageView ivPictureSelected;
	private TypefaceTextView txtNoPicSelected;
	/**
	 * Null until a pick returns RESULT_OK; once set, it is replaced only by a later pick.
	 */
	private Uri pictureUri;
	private View rootView;
	private Group group;

	public static PictureImportGroupPictureDlgImagePager newInstance(Group group) {
		PictureImportGroupPictureDlgImagePager fragment = new PictureImportGroupPictureDlgImagePager();
		Bundle args = new Bundle();

		if (group != null) {
			args.putSerializable("Group", group);
		}

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null && getArguments().containsKey("Group")) {
			group = (Group) getArguments().getSerializable("Group");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pager_pictures_import_select_picture, container, false);

		LinearLayout llSelectFile = (LinearLayout) rootView.findViewById(R.id.ll_select_file);

		ivPictureSelected = (ImageView) rootView.findViewById(R.id.iv_preview_image);

		txtNoPicSelected = (TypefaceTextView) rootView.findViewById(R.id.txt_picture_not_selected);

		if (group != null && group.getRGBColor() != null) {
			((TypefaceTextView) rootView.findViewById(R.id.txt_step1)).setTextColor(group.getRGBColor());
			((TypefaceTextView) rootView.findViewById(R.id.txt_preview)).setTextColor(group.getRGBColor());
			llSelectFile.getBackground().mutate().setColorFilter(group.getRGBColor(), PorterDuff.Mode.MULTIPLY);
		}

		llSelectFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chooser lists apps that return any image type, and adds a gallery pick as an
				// extra initial entry.
				final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
				galleryIntent.setType("image/*");

				final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				photoPickerIntent.setType("image/*");

				Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Image");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { photoPickerIntent });
				// 146: request code for picking the group picture
				startActivityForResult(chooserIntent, 146);
			}
		});

		return rootView;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK && requestCode == 146) {
			// The URI is stored and the preview made visible before decoding, so both hold even
			// when the stream cannot be decoded.
			pictureUri = data.getData();

			ivPictureSelected.setVisibility(View.VISIBLE);
			txtNoPicSelected.setVisibility(View.GONE);

			InputStream is;
			try {
				is = getActivity().getContentResolver().openInputStream(pictureUri);

				Bitmap bm = BitmapFactory.decodeStream(is);

				if (bm != null) {
					// Only images larger than 2000 pixels on either side are shrunk for the
					// preview; smaller ones are shown as decoded.
					if (bm.getHeight() > MAX_PICTURE_PIXELS || bm.getWidth() > MAX_PICTURE_PIXELS) {
						bm = ImageHelper.getResizedBitmap(bm, MAX_PICTURE_PIXELS);
					}

					// The preview is drawn with a software layer instead of a hardware one.
					ivPictureSelected.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					ivPictureSelected.setImageBitmap(bm);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// 147: tells the parent dialog that an image was selected
			getParentFragment().onActivityResult(147, Activity.RESULT_OK, data);
		}
	}

	public Uri getPictureUri() {
		return pictureUri;
	}

}
