// Stand-in for ExoPlayer 2's SimpleExoPlayerView, which is not served here: a FrameLayout holding a
// SurfaceView for the stand-in SimpleExoPlayer's picture and the playback controls. As with the
// library, the app may give the controls in its own layout named exo_playback_control_view (or as
// children of this view); the views with the ids exo_play and exo_pause start and pause the player,
// and only the one that applies is shown.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int controls = getResources().getIdentifier("exo_playback_control_view", "layout",
                context.getPackageName());
        if (controls != 0) {
            inflate(context, controls, this);
        }
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        // A null player throws NullPointerException, and a replaced player keeps its listener; the
        // library view takes null and detaches the old player.
        player.setVideoSurfaceHolder(surfaceView.getHolder());
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                updateControls();
            }
        });
        // Only exo_play and exo_pause are wired; the library's controller also seeks and hides
        // itself, which this view never does.
        setControlAction("exo_play", true);
        setControlAction("exo_pause", false);
        updateControls();
    }

    private void setControlAction(String idName, final boolean play) {
        View control = findControl(idName);
        if (control != null) {
            control.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SimpleExoPlayerView.this.player != null) {
                        SimpleExoPlayerView.this.player.setPlayWhenReady(play);
                    }
                }
            });
        }
    }

    private void updateControls() {
        boolean playing = player != null && player.getPlayWhenReady();
        View play = findControl("exo_play");
        View pause = findControl("exo_pause");
        if (play != null) {
            play.setVisibility(playing ? GONE : VISIBLE);
        }
        if (pause != null) {
            pause.setVisibility(playing ? VISIBLE : GONE);
        }
    }

    private View findControl(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }
}
