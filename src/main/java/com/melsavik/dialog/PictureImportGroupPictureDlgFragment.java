/*
 * Runs a two-step dialog that imports student pictures from one group photo. The first pager page
 * lets the user pick an image. The second page assigns the faces found in that image to students.
 * The dialog's buttons move between the steps through changePagerPage and query the two page
 * fragments directly. On import, each chosen face bitmap is shrunk, saved as PNG on its student,
 * and stamped with a value from a shared picture-sync counter. The target fragment is then told to
 * refresh its students.
 */
package com.melsavik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.adapter.PagerAdapter;
import com.melsavik.additio.R;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.custom.DebouncedOnClickListener;
import com.melsavik.custom.NonSwipeableViewPager;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroupDao;
import com.melsavik.model.SyncCounter;
import com.melsavik.model.SyncCounterDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PictureImportGroupPictureDlgFragment extends CustomDialogFragment {

	/**
	 * Upper bound, in pixels, applied separately to the width and the height of each stored
	 * student picture; see importPictures.
	 */
	private final static int MAX_PIC_HEIGHT = 300;
	private final static int MAX_PIC_WIDTH = 300;
	private Context context;
	private TypefaceTextView txtCancel;

	private TypefaceTextView txtNext;

	private TypefaceTextView tvImport;

	private RelativeLayout fragmentContainer;

	private NonSwipeableViewPager pager = null;

	/**
	 * Both page fragments are built once in onCreate and kept in fields, so the buttons always
	 * talk to the same instances that the pager shows.
	 */
	private PictureImportGroupPictureDlgImagePager pictureImportGroupPictureImagePager;

	private PicturesImportGroupPictureAttachPager pictureImportGroupPictureAttachPager;

	private LinearLayout llBack;

	private TypefaceTextView tvTitle;

	private StudentGroupDao studentGroupDao;

	private Group group;

	/**
	 * The group is optional. When it is null no key is written, onCreate leaves group null, both
	 * pages are created without a group, and the colour tinting is skipped.
	 */
	public static PictureImportGroupPictureDlgFragment newInstance(Group group) {
		PictureImportGroupPictureDlgFragment fragment = new PictureImportGroupPictureDlgFragment();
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

		pictureImportGroupPictureImagePager = PictureImportGroupPictureDlgImagePager.newInstance(group);
		pictureImportGroupPictureAttachPager = PicturesImportGroupPictureAttachPager.newInstance(group);

		// Retaining the instance keeps the two page fragments, and with them the selected picture
		// and detected faces, across configuration changes.
		setRetainInstance(true);
		setStyle(STYLE_NORMAL, 0);

		// The breadcrumb is logged only outside development mode.
		if (!Constants.DEVELOPMENT_MODE) {

			FirebaseCrashlytics.getInstance().log("PictureImportGroupPictureDlgFragment");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 147: the picture page reports that an image was selected
		if (resultCode == Activity.RESULT_OK && requestCode == 147) {
			// Next is revealed only here, or by changePagerPage(1) when a picture URI already
			// exists, so it stays hidden until a picture has been chosen.
			txtNext.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The application context is kept because it is cast to AppCommons to reach the DAO
		// session, both here and in importPictures.
		context = getActivity().getApplicationContext();

		rootView = inflater.inflate(R.layout.dlgfragment_student_import, container, false);

		fragmentContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_container);

		studentGroupDao = ((AppCommons) context).getDaoSession().getStudentGroupDao();

		tvTitle = (TypefaceTextView) rootView.findViewById(R.id.txt_title);
		tvTitle.setText(getText(R.string.studentPhotosImporter_faceRecognition_title));

		llBack = (LinearLayout) rootView.findViewById(R.id.ll_back);
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentItem is the 1-based step number. From pager index 1 it is 2 and is
				// reduced to 1; from index 0 it stays 1. Back therefore always returns to the
				// picture step.
				int sum = 1;
				int currentItem = pager.getCurrentItem() + sum;

				if (currentItem > 1) {
					currentItem -= sum;
				}

				changePagerPage(currentItem);
			}
		});

		tvImport = (TypefaceTextView) rootView.findViewById(R.id.txt_import);
		tvImport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target fragment is notified after importPictures returns, without checking
				// the outcome; importPictures itself dismisses the dialog only when the list was
				// not empty.
				ArrayList<Pair<Student, Bitmap>> picturesToImport = pictureImportGroupPictureAttachPager.getPictures();

				importPictures(picturesToImport);



				Intent returnIntent = new Intent();
				Bundle bndl = new Bundle();
				bndl.putBoolean("refreshStudents", true);
				returnIntent.putExtras(bndl);
				if (getTargetFragment() != null) {
					getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
				}
			}
		});

		txtNext = (TypefaceTextView) rootView.findViewById(R.id.txt_next);
		// The group colour, when present, tints the Import and Next labels.
		if (group != null && group.getRGBColor() != null) {
			tvImport.setTextColor(group.getRGBColor());
			txtNext.setTextColor(group.getRGBColor());
		}
		txtNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int sum = 1;
				// Only the first step (index 0, step number 1) moves forward; on the second step
				// Next is hidden and this handler does nothing.
				int currentItem = pager.getCurrentItem() + sum;

				if (currentItem == 1) {
					Uri pictureUri = pictureImportGroupPictureImagePager.getPictureUri();

					InputStream is;
					try {
						is = getActivity().getContentResolver().openInputStream(pictureUri);

						// The stream is decoded here only to check that the URI holds a readable
						// image; face extraction is handed the URI, not this bitmap.
						Bitmap bm = BitmapFactory.decodeStream(is);

						if (bm != null) {
							changePagerPage(currentItem + 1);
							pictureImportGroupPictureAttachPager.extractFaces(pictureUri);
						} else {
							new CustomAlertDialog(getContext(), null).showWarningDialog(
									getString(R.string.alert),
									getString(R.string.pictureImporter_step1_wrong_format));
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});

		txtCancel = (TypefaceTextView) rootView.findViewById(R.id.txt_cancel);
		// The debounced listener ignores repeated taps within the configured interval before
		// dismissing.
		txtCancel.setOnClickListener(new DebouncedOnClickListener(Constants.GROUP_DETAILS_TIME_BETWEEN_CLICKS) {
			@Override
			public void onDebouncedClick(View v) {
				cancel();
			}
		});

		pager = ((NonSwipeableViewPager) rootView.findViewById(R.id.pager));

		PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
		pagerAdapter.addFragment(pictureImportGroupPictureImagePager);
		pagerAdapter.addFragment(pictureImportGroupPictureAttachPager);
		pager.setAdapter(pagerAdapter);
		// The limit is larger than the two pages, so the views of both steps stay alive while
		// moving back and forth.
		pager.setOffscreenPageLimit(5);

		// Starting on step 1 sets the button visibility for the picture step and shows pager index
		// 0.
		changePagerPage(1);

		return rootView;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final Dialog dialog = super.onCreateDialog(savedInstanceState);

		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// On the assignment step (index 1), back asks for confirmation before discarding
				// unimported assignments. On the picture step it dismisses at once. Both down and
				// up events of the back key are consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (pager.getCurrentItem() == 1) {
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									PictureImportGroupPictureDlgFragment.this.dismiss();
								}
							}
						};

						new CustomAlertDialog(PictureImportGroupPictureDlgFragment.this, listener).showConfirmDialog(
								getString(R.string.alert),
								getString(R.string.student_import_dialog_changes_without_import));
					} else {
						cancel();
					}
				}

				// Back key events are consumed here so the dialog's default back handling does not run.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}

		});

		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		setDialogDimensions();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Phones re-apply the dialog dimensions after a configuration change; tablets keep the
		// size set in onResume.
		if (!((AppCommons) context.getApplicationContext()).getIsTablet()) {
			setDialogDimensions();
		}
	}

	@Override
	public void onDestroyView() {
		// With a retained instance, clearing the dismiss message keeps the dialog from being
		// dismissed when its view is destroyed during a configuration change.
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}

	/**
	 * Takes a 1-based step number. Step 1 maps to pager index 0 and step 2 to index 1, and each
	 * sets which of title, back, import, cancel and next are visible. Any other value falls back
	 * to step 1.
	 */
	public void changePagerPage(Integer pageToShow) {
		switch (pageToShow) {
			case 1:
				tvTitle.setVisibility(View.VISIBLE);

				if (pictureImportGroupPictureImagePager.getPictureUri() != null) {
					txtNext.setVisibility(View.VISIBLE);
				} else {
					txtNext.setVisibility(View.GONE);
				}

				llBack.setVisibility(View.GONE);
				tvImport.setVisibility(View.GONE);
				txtCancel.setVisibility(View.VISIBLE);
				pager.setCurrentItem(0);
				break;
			case 2:
				tvTitle.setVisibility(View.VISIBLE);
				llBack.setVisibility(View.VISIBLE);
				tvImport.setVisibility(View.VISIBLE);
				txtCancel.setVisibility(View.GONE);
				txtNext.setVisibility(View.GONE);
				pager.setCurrentItem(1);
				break;
			default:
				changePagerPage(1);
		}
	}

	private void cancel() {
		dismiss();
	}

	private void importPictures(ArrayList<Pair<Student, Bitmap>> picturesToImport) {
		// An empty selection shows a warning and leaves the dialog open.
		if (picturesToImport.size() > 0) {
			for (int i = 0; i < picturesToImport.size(); i++) {
				Bitmap bm = picturesToImport.get(i).second;
				Student student = picturesToImport.get(i).first;

				// Each side is clamped on its own, without keeping the aspect ratio. For example,
				// 600x200 becomes 300x200 and 800x900 becomes 300x300, while images already within
				// 300x300 keep their size.
				int newWidth = bm.getWidth();
				int newHeight = bm.getHeight();

				if (bm.getWidth() > MAX_PIC_WIDTH) {
					newWidth = MAX_PIC_WIDTH;
				}

				if (bm.getHeight() > MAX_PIC_HEIGHT) {
					newHeight = MAX_PIC_HEIGHT;
				}

				Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
				ByteArrayOutputStream blob = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value has no effect; the resulting bytes become
				// the student's picture.
				resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
				student.setPicture(blob.toByteArray());
				student.update();

				// The picture counter is re-read and incremented once per student, and the new
				// value is stamped on that student. Successive imported pictures therefore get
				// increasing counter values.
				SyncCounter syncCounter = getSyncCounter();
				syncCounter.setCounter(syncCounter.getCounter() + 1);
				((AppCommons) context).getDaoSession().getSyncCounterDao().update(syncCounter);

				student.setCounterPictureLastupdate(syncCounter.getCounter());
				student.setPictureUpdatedAt(new Date());
				((AppCommons) context).getDaoSession().getStudentDao().update(student);
			}
			// Clears the group's cached student list, so later access picks up the updated
			// pictures.
			if (group != null) {
				group.resetStudentGroupList();
			}
			dismiss();
		} else {
			new CustomAlertDialog(getContext(), null).showWarningDialog(
					getString(R.string.alert),
					getString(R.string.pictureImporter_step2_no_student_selected));
		}
	}

	/**
	 * Returns the first SyncCounter of type 1, creating and inserting one when none exists. A new
	 * counter starts at 1 because the type value is reused, so the first imported picture is
	 * stamped 2.
	 */
	private SyncCounter getSyncCounter() {
		SyncCounterDao syncCounterDao = ((AppCommons) getActivity().getApplicationContext()).getDaoSession()
				.getSyncCounterDao();

		// counter type 1 tracks picture updates
		Integer pictureCounterType = 1;

		QueryBuilder<SyncCounter> syncQueryBuilder = syncCounterDao.queryBuilder();
		List<SyncCounter> syncCounterList =
				syncQueryBuilder.where(SyncCounterDao.Properties.Type.eq(pictureCounterType)).list();

		SyncCounter syncCounter;
		if (syncCounterList.size() > 0) {
			syncCounter = syncCounterList.get(0);
		} else {
			syncCounter = new SyncCounter();
			syncCounter.setType(pictureCounterType);
			syncCounter.setCounter(pictureCounterType);
			syncCounterDao.insert(syncCounter);
		}

		return syncCounter;
	}

}
