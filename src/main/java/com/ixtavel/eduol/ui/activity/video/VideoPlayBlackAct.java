/*
 * Plays a single video full screen and remembers how far the user got. initData reads the URL,
 * title, section id and progress extras from the launching Intent, opens the DBManager and calls
 * initPlayer. initPlayer picks the start position from a downloaded cache row, then from a saved
 * VideoDown record, then from the Intent progress. The position is written back at three points:
 * finish passes seconds to EduolGetUtil.SetVideoRecord, onStop stores the raw player position in
 * the VideoDown record, and onDestroy writes it to the database row before closing the DBManager.
 * The completion callback sets videoover, so onDestroy stores "0" instead.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.VideoDown;
import com.ixtavel.eduol.ui.dialog.SharePop;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.UMShareAPI;

/**
 * Video player activity implementation
 */
public class VideoPlayBlackAct extends BaseActivity implements SuperPlayer.OnNetChangeListener {

    private SuperPlayer player;
    /**
     * Drop-down opened by the player's settings callback; it is created in initPlayer before the
     * player is configured.
     */
    SharePop share;
    /**
     * Intent extras, any of which may be null; sectionid and progresc are also checked against the
     * literal text "null" before being parsed as integers.
     */
    String sectionid;
    String progresc;
    String videotitle;
    String videoUrl;

    private VideoCacheT videoCacheT;// Local video entity
    private DBManager dbManager;
    /**
     * Set only by the completion callback; onDestroy reads it to store "0" instead of the current
     * position.
     */
    private boolean videoover = false;
    /**
     * Start position chosen in initPlayer; onStop later reuses it to hold the position it saves.
     */
    private int progrescnum = 0;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; the activity drives the player and storage itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_playblack;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        videoUrl = getIntent().getStringExtra("VideoUrl");
        videotitle = getIntent().getStringExtra("Videotitle");
        sectionid = getIntent().getStringExtra("sectionid");
        progresc = getIntent().getStringExtra("Progres");
        dbManager = new DBManager(this);
        // Opened here and closed in onDestroy; initPlayer and the completion callback call Open
        // again before their own queries.
        dbManager.Open();
        initPlayer();
    }

    private void initPlayer() {
        share = new SharePop(this);

        // A null or empty id skips the cache lookup, which leaves videoCacheT null so playback
        // falls to the else branch below.
        if (sectionid != null && !sectionid.equals("")) {
            dbManager.Open();
            // Download rows keep the title in section_name; the id is looked up in section_id.
            videoCacheT = dbManager.SelectBySectionName(sectionid);
        }

        player = (SuperPlayer) findViewById(R.id.view_super_player);
        // Full screen play effect only
        player.setFullScreenOnly(true);
        player.hidfullscreen();
        player.setIscaletup(new SuperPlayer.IScaletupe() {
            @Override
            public void VideoSetting() {
                share.showAsDropDown(player, null, null, null);
            }
        });
        player.setNetChangeListener(true)
              .setOnNetChangeListener(this)// Listen for changes in the network status
              .onPrepared(new SuperPlayer.OnPreparedListener() {
                  @Override
                  public void onPrepared() {
                  }
              })
              // Playback complete: reset the saved position
              .onComplete(new Runnable() {
                  @Override
                  public void run() {
                      dbManager.Open();
                      dbManager.UpdataBySectionId(sectionid, "0");
                      videoover = true;
                  }
              })
              // Info callback
              .onInfo(new SuperPlayer.OnInfoListener() {
                  @Override
                  public void onInfo(int what, int extra) {
                  }
              })
              // Listening to an error
              .onError(new SuperPlayer.OnErrorListener() {
                  @Override
                  public void onError(int what, int extra) {
                  }
              }).setTitle("\u89c6\u9891\u64ad\u653e") // Set the title
                .setTitle(videotitle);

        // Resume from the cached position if the video is downloaded, else from the saved progress
        if (videoCacheT != null && videoCacheT.getSection_paly_time() != null
            && videoCacheT.getSection_down_status() != null
            && videoCacheT.getSection_down_status().equals("1")) {
            // Taken only when the cached row has a play time and a download status of "1"; the
            // stored play time must be numeric text or parseInt throws.
            player.play(videoUrl, Integer.parseInt(videoCacheT.getSection_paly_time()));
        } else {
            // A null or "null" progress extra leaves the start at 0; any other value must be
            // numeric text.
            progrescnum = 0;
            if (progresc != null && !progresc.equals("null")) {
                progrescnum = Integer.parseInt(progresc);
            }
            // A saved VideoDown record for this section overrides the Intent progress: with
            // Progres "120" and a record play time of 300, playback starts at 300.
            if (sectionid != null && sectionid.length() > 0 && !"null".equals(sectionid)) {
                VideoDown videodown = LocalityDataUtil.getInstance().getVideodown(Integer
                                                                                      .parseInt(sectionid));
                if (videodown != null) {
                    progrescnum = videodown.getPlaytime();
                }
            }
            player.play(videoUrl, progrescnum);
        }
        player.setScaleType("fitXY");
        player.setPlayerWH(0, player.getMeasuredHeight());
    }

    @Override
    public void onWifi() {
    }

    @Override
    public void onMobile() {
    }

    @Override
    public void onDisConnect() {
        // Only the disconnect and no-network events show a toast; switches to wifi or mobile data
        // are ignored.
        Toast.makeText(VideoPlayBlackAct.this, "\u7f51\u7edc\u94fe\u63a5\u65ad\u5f00",
                       Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(VideoPlayBlackAct.this, "\u65e0\u7f51\u7edc\u94fe\u63a5", Toast.LENGTH_SHORT)
              .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void finish() {
        // Saves the play record in seconds, so a position of 83500 becomes 83; if the player is
        // not playing at that moment, the record is 0.
        if (sectionid != null && sectionid.length() > 0 && !"null".equals(sectionid)) {
            int time = 0;
            if (player != null && player.isPlaying()) {
                time = player.getCurrentPosition() / 1000;
            }
            EduolGetUtil.SetVideoRecord(this, time, Integer.parseInt(sectionid));
        }
        super.finish();

    }

    @Override
    protected void onStop() {
        if (sectionid != null && sectionid.length() > 0 && !"null".equals(sectionid) && player != null) {
            // Unlike finish, onStop stores the raw position without dividing by 1000.
            progrescnum = player.getCurrentPosition();
            VideoDown videodown = LocalityDataUtil.getInstance().getVideodown(Integer.parseInt(sectionid));
            if (videodown != null) {
                videodown.setPlaytime(progrescnum);
                LocalityDataUtil.getInstance().setVideodown(Integer.parseInt(sectionid), videodown);
            } else {
                // With no record for the section, a new one is built that is marked as not cached,
                // points at the stream URL and is named after the title plus .mp4.
                videodown = new VideoDown();
                videodown.setVid(Integer.parseInt(sectionid));
                videodown.setCacheState(false);
                videodown.setPlaytime(progrescnum);
                videodown.setPath(videoUrl);
                videodown.setVname(videotitle + ".mp4");
                LocalityDataUtil.getInstance().setVideodown(Integer.parseInt(sectionid), videodown);
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            if (sectionid != null) {
                // Reopens the database unless completion already opened it; a finished video
                // keeps the "0" written by onComplete, so the next start is from the beginning.
                if (!videoover) {
                    dbManager.Open();
                }
                dbManager.UpdataBySectionId(sectionid, videoover ? "0" : String.valueOf(player.getCurrentPosition()));
            }
            player.onDestroy();
        }
        // Closed whether or not a player exists, since initData opened it either way.
        dbManager.Close();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first and consumes it when it returns true.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press ends the activity here, through finish, so the
        // play record is saved; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Press the return key to exit
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK that the share drop-down uses.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
