/*
 * Dialog fragment that records a video into the app's external movies folder through a content
 * URI, and registers three activity-result launchers when it is created. The photo path and video
 * URI are saved to and restored from instance state, so they survive the fragment being recreated.
 * launchVideoCapture builds the output file and its URI, then starts the capture contract with
 * that URI.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class VideoCaptureFragment extends BaseDialogFragment {
    public final VideoCaptureFragment self = this;

    public String lastPath;

    public FragmentActivity host;

    public ActivityResultLauncher videoLauncher;
    public ActivityResultLauncher photoLauncher;
    public ActivityResultLauncher pickLauncher;

    public Uri videoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            lastPath = savedInstanceState.getString("PhotoPath");
            videoUri = savedInstanceState.getParcelable("VideoUri");
        }

        // The launchers must be registered here, before the fragment is started, because
        // registering later throws IllegalStateException.
        pickLauncher  = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new GalleryResultCallback(this, (byte) 10));
        // The capture contract gets the URI at launch and reports a Boolean success to
        // MultiTypeDelegate.
        videoLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.CaptureVideo(),                 new MultiTypeDelegate(this, (byte) 6));
        photoLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CameraResultCallback(this, (byte) 12));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PhotoPath", lastPath);
        outState.putParcelable("VideoUri", videoUri);
    }

    @Override
    public void onStart() {
        super.onStart();
        host = self.getActivity();
    }

    /**
     * Creates the output file for the recording and starts the video launcher with its uri.
     */
    public final void launchVideoCapture() {
        final File parentDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // The file name has no extension and is made unique per millisecond by appending the
        // current time.
        final File outputFile = new File(parentDir, "video_" + System.currentTimeMillis() + "");
        // The authority must match a FileProvider declared for this package with that suffix, or
        // getUriForFile throws IllegalArgumentException.
        final String authority = requireContext().getPackageName() + ".fileprovider";
        // videoUri is stored before launching, so onSaveInstanceState keeps it until the result
        // comes back.
        videoUri = FileProvider.getUriForFile(requireContext(), authority, outputFile);
        videoLauncher.launch(videoUri);
    }
}
