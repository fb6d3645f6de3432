/*
 * Plays a single video full screen and keeps its resume position in three places: a database row
 * keyed by the section id, a per-section VideoDown record in LocalityDataUtil, and a watch record
 * sent through EduolGetUtil when the activity finishes. readIntentExtras fills the fields first.
 * loadVideo then opens DBManager and, when needOcc was supplied, fetches the video address again
 * before restorePlayback picks a start position and starts playing. A completion listener zeroes
 * the stored position and sets playCompleted, which savePlaybackProgress reads. onStop writes the
 * current position to the local record, and the back key routes through finish so the watch record
 * is saved.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.CCVideoInfo;
import com.ixtavel.eduol.entity.VideoDown;
import com.ixtavel.eduol.ui.dialog.ShareDialog;
import com.ixtavel.eduol.util.CcliveVideoUtil;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.StringUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.ncca.dk_video.BaseFullScreenAct;
import com.ncca.dk_video.OnShareClickListener;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.annotations.Nullable;

import me.jessyan.autosize.internal.CancelAdapt;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayBlackActNew extends BaseFullScreenAct implements CancelAdapt {

    //视频是否已播放完毕
    private boolean playCompleted = false;
    private String videoUrl;
    private String videoTitle;

    private BasePopupView popupView;
    private ShareDialog shareDialog;
    private String sectionId;//视频保存id   若没有则不保存也不读取
    private DBManager dbManager;
    /**
     * Row read in restorePlayback; its play time is used only when its download status is "1".
     */
    private VideoCacheT videoCache;
    /**
     * Raw "Progres" extra, parsed as an integer start position; the literal text "null" counts as
     * absent.
     */
    private String progress;


    private int playPosition = 0;//播放位置
    private String majorId;
    /**
     * Holds the "needOcc" extra; -1 means absent, and any other value makes loadVideo fetch the
     * address again.
     */
    private int occFlag;


    /**
     * 恢复通用播放
     */
    private void restorePlayback(){
        // The share dialog is created here, so the share popup only works after restorePlayback
        // has run.
        shareDialog = new ShareDialog(this);
        // The cached row is looked up only for a non-empty section id; otherwise videoCache stays
        // null and the fallback branch below decides the position.
        if (sectionId != null && !sectionId.equals("")) {
            dbManager.Open();
            videoCache = dbManager.SelectBySectionId(sectionId);
        }
        //视频播放监听
        getVideoView().setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // On completion the stored position for the section is reset to "0" so the next
                // open starts from the beginning, and playCompleted tells savePlaybackProgress not
                // to reopen the database.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    dbManager.Open();
                    dbManager.UpdataBySectionId(sectionId/*对应ID*/, "0");
                    //记录清空
                    playCompleted = true;
                }
            }
            @Override
            public void onPlayerStateChanged(int playerState) { }
        });
        // Start position order: a cached row with status "1" and a play time wins outright;
        // otherwise start from the Progres extra and let a LocalityDataUtil record override it.
        // Example: Progres "5000" with a record holding 12000 starts at 12000, Progres "5000" with
        // no record starts at 5000, and neither starts at 0. Integer.parseInt throws
        // NumberFormatException on non-numeric text.
        if (videoCache != null && videoCache.getSection_paly_time() != null && videoCache.getSection_down_status() != null && videoCache.getSection_down_status().equals("1")) {
            startPlayback(Integer.parseInt(videoCache.getSection_paly_time()));
        } else {
            playPosition = 0;
            if (progress != null && !progress.equals("null")) {
                playPosition = Integer.parseInt(progress);
            }
            // The section id must be non-empty and not the literal "null" before it is parsed as
            // the record key.
            if (sectionId != null && sectionId.length() > 0 && !"null".equals(sectionId)) {
                VideoDown videodown = LocalityDataUtil.getInstance().getVideodown(Integer.parseInt(sectionId));
                if (videodown != null) {
                    playPosition = videodown.getPlaytime();
                }
            }
            startPlayback(playPosition);
        }
    }

    private void showSharePopup(){
        openSharePopup();
    }

    /**
     * Anchors the popup to the video view and passes a null title, link and image.
     */
    private void openSharePopup(){
        shareDialog.showPopupWithMedia(getVideoView(),null,null,null);
    }



    /**
     * 保存播放记录
     */
    @Override
    protected void savePlaybackProgress() {
        // Without a section id nothing is written, but the database is still closed.
        if (sectionId != null) {
            // After completion the database is not reopened, and the position written is whatever
            // the player reports at that moment.
            if (!playCompleted) {
                dbManager.Open();
            }
            dbManager.UpdataBySectionId(sectionId/*对应ID*/, String.valueOf(videoView.getCurrentPosition()));
        }
        dbManager.Close();
    }

    @Override
    protected OnShareClickListener getRetryAction() {
        // The base class receives a listener that opens the share popup.
        return this::showSharePopup;
    }

    @Override
    public void finish() {
        //保存观看记录
        if (sectionId != null && sectionId.length() > 0 && !"null".equals(sectionId)) {
            // The watch record takes seconds: the current position in milliseconds divided by 1000
            // while playing, else 0. Example: 95400 ms gives 95. It is sent before super.finish().
            EduolGetUtil.SetVideoRecord(this, (videoView != null && videoView.isPlaying()) ? (int) (videoView.getCurrentPosition() / 1000) : 0, Integer.parseInt(sectionId));
        }
        super.finish();
    }

    @Override
    protected String getVideoTitle() {
        return videoTitle;
    }

    @Override
    protected String getVideoUrl() {
        return videoUrl;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void readIntentExtras(@Nullable Bundle savedInstanceState) {
        videoUrl = getIntent().getStringExtra("VideoUrl");
        videoTitle = getIntent().getStringExtra("Videotitle");
        //是否保存播放时间id,及播放视频名称，若无则不保存也不读
        sectionId = getIntent().getStringExtra("sectionid");
        progress = getIntent().getStringExtra("Progres");//播放到几分几秒
        occFlag = getIntent().getIntExtra("needOcc",-1);
        majorId = getIntent().getStringExtra("videoMajorId");
    }

    @Override
    protected void loadVideo() {
        //开启dbManager
        dbManager = new DBManager(this);
        // The database must be open before restorePlayback, which reads from it and writes to it
        // from the completion listener.
        dbManager.Open();
        // With needOcc set, the address is fetched again for the section and major. A null result
        // or an empty URL keeps the intent's address, and playback is restored either way, but
        // only once the callback runs.
        if(occFlag != -1){
            //重新获取视频地址
            new CcliveVideoUtil(sectionId, majorId, new CcliveVideoUtil.OnCcliveVideoStatusListener() {
                @Override
                public void getCCVideo(CCVideoInfo videoInfo) {
                    if(videoInfo != null && !StringUtils.isEmpty(videoInfo.getVideoUrl())){
                        videoUrl = videoInfo.getVideoUrl();
                        restorePlayback();
                    }else{
                        restorePlayback();
                    }
                }
            });
        }else{
            restorePlayback();
        }
    }

    @Override
    protected void releaseViews() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, routing through finish so the watch record is
        // saved; repeats from a held key go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStop() {
        //保存播放位置到本地
        if (sectionId != null && sectionId.length() > 0 && !"null".equals(sectionId)) {
            // Stores the position in milliseconds in the section's record. When none exists, a new
            // one is created with cache state false, the current address as path and the title
            // plus ".mp4" as name, so restorePlayback can resume from it.
            if (videoView != null) {
                //获取当前视频播放的位置
                playPosition = (int) videoView.getCurrentPosition();
                VideoDown videodown = LocalityDataUtil.getInstance().getVideodown(Integer.parseInt(sectionId));
                if (videodown != null) {
                    videodown.setPlaytime(playPosition);
                    LocalityDataUtil.getInstance().setVideodown(Integer.parseInt(sectionId), videodown);
                } else {
                    videodown = new VideoDown();
                    videodown.setVid(Integer.parseInt(sectionId));
                    videodown.setCacheState(false);
                    videodown.setPlaytime(playPosition);
                    videodown.setPath(videoUrl);
                    videodown.setVname(videoTitle + ".mp4");
                    LocalityDataUtil.getInstance().setVideodown(Integer.parseInt(sectionId), videodown);
                }
            }
        }
        super.onStop();
    }
}
