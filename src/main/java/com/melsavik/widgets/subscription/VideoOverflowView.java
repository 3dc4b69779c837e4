/*
 * Plays a looping video inside a frame, scaled to the frame's width, and hides it behind a solid
 * cover until it plays at its fitted size. On attach, a first video view plays at its natural size
 * so its aspect ratio can be measured; fitVideo then replaces it with one sized from that ratio,
 * and a configuration change refits it the same way. The playback position moves through
 * videoPosition, which pause, resume, onSaveInstanceState and onRestoreInstanceState read or
 * write, so the position survives recreation of the view.
 */
package com.melsavik.widgets.subscription;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.melsavik.additio.R;

public class VideoOverflowView extends FrameLayout {

    /**
     * Lets the anonymous listeners and runnables below reach this view, where this would mean the
     * inner object.
     */
    private VideoOverflowView self = this;

    private Paint paint;
    /**
     * Color of the cover drawn over the video while it is not yet fitted and playing.
     */
    private int foregroundColor = Color.WHITE;

    private CustomVideoView videoView;
    private String path;
    /**
     * Width divided by height of the video at natural size, measured on attach; fitVideo divides
     * the frame width by it.
     */
    private float ratio;
    /**
     * Last known playback position in ms, 0 until pause, save, restore or resume sets it.
     */
    private int videoPosition = 0;
    /**
     * False from the start of fitVideo until the fitted view has played and sought to
     * videoPosition; while false, draw keeps the cover on.
     */
    private boolean videoInitialized = false;
    /**
     * Set by resume so that the next restore with a SavedState keeps the resumed position instead
     * of seeking to the saved one; that restore clears it again.
     */
    private boolean skipRestore = false;

    public VideoOverflowView(Context context) {
        super(context);
        init();
    }

    public VideoOverflowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoOverflowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public VideoOverflowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ViewGroups are flagged to skip their own draw; clearing the flag makes the overridden
        // draw run, so the backdrop and cover get painted.
        setWillNotDraw(false);
    }

    /**
     * Read whenever a video view is created, so a new path applies from the next attach or refit.
     */
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts the measure-then-fit sequence again with a fresh video view.
        initializeViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refits with the stored ratio, deferred to a later message on the UI thread instead of
        // running inside the configuration callback.
        self.post(new Runnable() {
            @Override
            public void run() {
                fitVideo();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Opaque black backdrop behind the child, seen wherever the fitted video does not fill the
        // frame.
        paint.setColor(0xFF000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        super.draw(canvas);
        // The cover stays until the fitted view is both initialized and playing, hiding the
        // unsized first view and any paused video.
        boolean drawForegroundOverChild = videoView == null || !videoView.isPlaying() || !videoInitialized;
        
        if (drawForegroundOverChild) {
            paint.setColor(foregroundColor);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    // Custom states save and restore
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        if (videoView != null) {
            // Takes the live position when a video view exists; otherwise the last stored one is
            // saved.
            videoPosition = videoView.getCurrentPosition();
        }
        savedState.stateToSave = videoPosition;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not made by this view go straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // A resume call already sought to its own position, so this saved one is dropped, once.
        if (self.skipRestore) {
            self.skipRestore = false;
        } else {
            videoPosition = savedState.stateToSave;
            // Seeking is posted so it runs after the restore returns, on whichever video view is
            // current by then.
            post(new Runnable() {
                @Override
                public void run() {
                    resumeOn(self.videoPosition);
                }
            });
        }
    }


    // Video initialization and management

    private void initializeViews() {
        // Every attach builds a new VideoView, from this raw resource unless a path was set earlier.
        if (path == null) {
            setPath("android.resource://" + getContext().getPackageName() + "/" + R.raw.subscription_video);
        }
        // An old view from an earlier attach is paused and removed before the new one is added.
        if (videoView != null) {
            videoView.pause();
            removeView(videoView);
        }
        videoView = createVideoView();

        addView(videoView);

        // Once the natural-size view plays, its measured size gives the ratio.
        checkViewIsPlaying(videoView, new Runnable() {
            @Override
            public void run() {
                initializeVideoView();
            }
        });
    }

    private CustomVideoView createVideoView() {
        final CustomVideoView videoView = new CustomVideoView(getContext());
        // WRAP_CONTENT lets the first view take the video's own size, which initializeVideoView
        // reads; fitVideo overrides these params.
        FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        videoView.setLayoutParams(viewLayoutParams);
        videoView.setVideoURI(Uri.parse(path));
        // Playback starts at creation, and the completion listener restarts it, so the video
        // loops.
        videoView.start();

        // listening to video completion
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        return videoView;
    }

    private void initializeVideoView() {
        // Example: a view measured at 640 by 360 gives a ratio of about 1.778.
        ratio = ((float) videoView.getWidth()) / videoView.getHeight();
        fitVideo();
    }

    private void fitVideo() {
        // Remove current VideoView if present and configure a new one with the final measures
        videoInitialized = false;
        if (videoView != null) {
            videoView.pause();
            removeView(videoView);
        }

        // The replacement starts from the beginning; the seek to videoPosition comes later, in the
        // callback below.
        videoView = createVideoView();

        float viewWidth = (float) Math.ceil(getWidth());
        // Example: a frame 1080 px wide with ratio 640/360 gives 1080 / 1.778 = 607.5, rounded up
        // to a 608 px high view; height follows width only, so it can differ from the frame's
        // height.
        float viewHeight = (float) Math.ceil(viewWidth / ratio);

        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.height = (int) viewHeight;
        layoutParams.width = (int) viewWidth;
        videoView.setLayoutParams(layoutParams);

        addView(videoView);
        videoView.invalidate();

        // The delayed seek runs only once this view plays; if a newer fit has replaced it
        // meanwhile, its listener drops out without calling back.
        checkViewIsPlaying(videoView, new Runnable() {
            @Override
            public void run() {
                self.postDelayed(new Runnable() { // Resume playback after a short delay
                    @Override
                    public void run() {
                        resumeOn(self.videoPosition);
                        // Set only after the seek, so the cover keeps hiding the jump from the
                        // start of the video to the saved position.
                        videoInitialized = true;
                        // Redraws so that draw lifts the cover.
                        self.invalidate();
                    }
                }, 100);
            }
        });

    }

    // Auxiliary methods
    private void checkViewDimension(final View view, final Runnable callback) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    removeLayoutListenerPre16(view.getViewTreeObserver(), this);
                } else {
                    removeLayoutListenerPost16(view.getViewTreeObserver(), this);
                }

                if (callback != null) {
                    callback.run();
                }
            }
        };
        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Uses global layout passes as a poll: each pass checks whether the view plays and, if not,
     * resets its layout params to request another pass.
     */
    private void checkViewIsPlaying(final View view, final Runnable callback) {
        ViewTreeObserver observer = view.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // A listener whose view is no longer the current videoView unregisters without
                // running the callback. Removal goes through this view's observer, which holds it.
                boolean replaced = view != videoView;
                if (replaced || videoView.isPlaying()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        removeLayoutListenerPre16(self.getViewTreeObserver(), this);
                    } else {
                        removeLayoutListenerPost16(self.getViewTreeObserver(), this);
                    }
                    if (callback != null && !replaced) {
                        callback.run();
                    }
                } else {
                    // Setting the same params requests a new layout, which fires this listener
                    // again.
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    view.setLayoutParams(layoutParams);
                }
            }
        };
        observer.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Android before API 16 names this removal method differently.
     */
    @SuppressWarnings("deprecation")
    private void removeLayoutListenerPre16(ViewTreeObserver obs, ViewTreeObserver.OnGlobalLayoutListener listener) {
        obs.removeGlobalOnLayoutListener(listener);
    }

    @TargetApi(16)
    private void removeLayoutListenerPost16(ViewTreeObserver obs, ViewTreeObserver.OnGlobalLayoutListener listener) {
        obs.removeOnGlobalLayoutListener(listener);
    }

    /**
     * Seeks before starting, so playback resumes from the given ms instead of where the view
     * stood.
     */
    private void resumeOn(int videoPosition) {
        videoView.seekTo(videoPosition);
        videoView.start();
    }

    // Public methods to manage Video resuming (manages resume/pause through configuration changes by
    // resuming/stopping playing and restoring last video position automatically)

    public void resume(final int savedVideoPosition) {
        // Posted, so it acts only if a video view exists by then; otherwise nothing changes, and
        // skipRestore is set only when it seeks.
        self.post(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    self.videoPosition = savedVideoPosition;
                    resumeOn(self.videoPosition);
                    skipRestore = true;
                }
            }
        });

    }

    /**
     * Returns the position in ms for the caller to hand back to resume; with no video view it
     * returns the last stored position, 0 at first.
     */
    public int pause() {
        if (videoView != null) {
            videoPosition = videoView.getCurrentPosition();
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
        return videoPosition;
    }


    // Inner clases

    static class SavedState extends BaseSavedState {
        /**
         * Playback position in ms carried across recreation.
         */
        int stateToSave;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Read after the superclass state, the order in which writeToParcel writes them.
            this.stateToSave = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.stateToSave);
        }

        /**
         * Rebuilds a SavedState from a parcel when the framework restores the view's state.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
