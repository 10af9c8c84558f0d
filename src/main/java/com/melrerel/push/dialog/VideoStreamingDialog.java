/*
 * Shows a video from a URL in a dialog, keeps the playback controls permanently on screen inside
 * the layout's wrapper, and closes when the root view is tapped. While attached to a window it
 * listens to the lifecycle of every activity in the app: a pause records the playback position and
 * pauses, a resume seeks back to it, and a stop ends playback. The saved position decides what the
 * prepared listener does, with 0 starting playback and any other value leaving the player paused.
 * On detach the view is released and set to null, which turns every later callback into a no-op.
 */
package com.melrerel.push.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.melrerel.sdk.R;

import java.io.File;

public class VideoStreamingDialog extends Dialog implements Application.ActivityLifecycleCallbacks{

    private static final String TAG = "VideoStreamingDialog";
    private MediaController mediacontroller;
    private Uri uri;
    private VideoView videoView;
    private RelativeLayout root;
    /**
     * Playback position in milliseconds, saved on pause and on detach; it stays 0 until the first
     * save.
     */
    private int lastPosition;
    private Context context;
    private Application application;

    public VideoStreamingDialog(Context context, String url) {
        super(context, R.style.MyDialogNotFullScreen);
        application = (Application) context.getApplicationContext();
        // Callbacks for all activities of the app are registered in onAttachedToWindow and
        // unregistered in onDetachedFromWindow or when the owning activity is destroyed.
        this.context = context;
        uri = Uri.parse(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_streaming_dialog_layout);
        // A null uri dismisses the dialog without building any views.
        if (uri != null) {
            init(uri);
        }else {
            dismiss();
        }
    }

    private void init(Uri uri) {
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // A nonzero lastPosition, such as 12000 after the host was paused, leaves the
                // player paused instead of starting it.
                if(lastPosition == 0) videoView.start();
                else videoView.pause();
                // The controller is created later in init but before the URI is set, so it exists
                // by the time preparation completes.
                mediacontroller.setAnchorView(videoView);
            }
        });
        root = (RelativeLayout) findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Overriding hide to call show keeps the controls visible whenever MediaController would
        // hide them.
        mediacontroller = new MediaController(context) {
            @Override
            public void hide() {
                //keep the controls always visible
                super.show();
            }
        };
        mediacontroller.setMediaPlayer(videoView);
        videoView.setMediaController(mediacontroller);
        ((ViewGroup)mediacontroller.getParent()).removeView(mediacontroller);
        ((FrameLayout)findViewById(R.id.videoViewWrapper)).addView(mediacontroller);
        // The URI is set last, so both listeners and the controller are in place before
        // preparation begins.
        playVideoFromUri(uri);
    }

    private void playVideoFromUri(Uri uri) {
        videoView.setVideoURI(uri);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // videoView stays null when init was skipped or after detach, so the guard skips starting
        // in those cases.
        if (videoView != null) {
            videoView.start();
        }
    }

    private void playVideoFromResource(String tag) {
        uri = Uri.fromFile(new File("//android_asset/" + tag));
        videoView.setVideoURI(uri);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(videoView != null){
            // Starts playback only when the view reports that it cannot pause; a pausable player
            // is left as it is.
            if(!videoView.canPause()){
                videoView.start();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(videoView != null){
            // Seeks back to the position saved in onActivityPaused and keeps the player paused
            // there.
            videoView.seekTo(lastPosition);
            videoView.pause();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(videoView != null){
            // The position is read before pausing so that onActivityResumed can seek back to the
            // same point.
            lastPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(videoView != null){
            // The callbacks are registered for the whole application, so any activity that stops
            // ends playback, not only the owner.
            videoView.stopPlayback();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Unregisters only when the destroyed activity is the same object as the constructor's
        // context; destruction of other activities is ignored.
        if(activity == context && application != null){
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach adds a registration; the matching removal on detach keeps repeated show and
        // dismiss cycles from leaving this dialog registered more than once.
        if(application != null){
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(videoView != null){
            // The position is read while the player still exists, before the steps below release
            // it.
            lastPosition = videoView.getCurrentPosition();
            videoView.stopPlayback();
            videoView.setVideoURI(null);
            videoView.suspend();
            // Clearing the field makes onStart and every lifecycle callback skip their playback
            // calls from now on.
            videoView = null;
        }
        if(application!= null){
            // Matches the registration in onAttachedToWindow. Without it the application keeps a
            // reference to this dialog.
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }
}
