/*
 * Loads the live-course handout for the current course and shows it in a file viewer inside this
 * fragment. requestCourseData posts course parameters, and resultCallback reads the reply, stores
 * the first file's download URL in fileUrl and calls showFile. showFile places a SuperFileViewBase
 * into mSuperFileViewLay and hands it to displayFileUrl. That method downloads values containing
 * "http" into an external-storage cache file named from the URL's MD5 before displaying them, and
 * opens other values as local paths. The shouldDisplay flag lets showFile attach a document once,
 * and is set back to true by a new successful response or by the EVENT_FILES_BROWSE message, which
 * also tears the viewer down.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.ApiUrls;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.entity.home.HomeFiles;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import app.util2.FileExtUtils;
import app.util2.Md5Utils;
import com.ixtavel.eduol.util.ui.LoadingHelper;
import com.ixtavel.eduol.util.url.LoadFileModel;
import com.ixtavel.eduol.widget.filesbrowes.SuperFileViewBase;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xmlpull.v1.XmlPullParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLiveCurriculumFgmt extends BaseFragment {
    /**
     * Viewer built on demand by showFile and set back to null by onEvent, so the next showFile
     * creates a fresh one.
     */
    SuperFileViewBase superFileView;
    //主界面加载页
    private LoadingHelper loadingHelper;
    /**
     * Starts empty and is replaced only when a response carries a non-empty URL, so an earlier URL
     * survives a later reply whose URL is empty.
     */
    private String fileUrl = "";
    //dataModel
    private CourseService dataModel = new CourseApiImpl();
    @BindView(R.id.load_view)
    LinearLayout load_view;//加载层
    @BindView(R.id.mSuperFileViewLay)
    LinearLayout mSuperFileViewLay;//文件展示层
    @BindView(R.id.main_top)
    LinearLayout main_top;//顶部布局

    /**
     * Reused map, cleared at the start of each request so old keys never leak into the next post.
     */
    private Map<String, String> params;
    /**
     * True means showFile may attach and load the current fileUrl; showFile sets it to false after
     * one attempt.
     */
    private Boolean shouldDisplay = true;

    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
            // Returns early so a detached fragment does not try to read a string resource.
            if (getActivity() == null) {
                return;
            }
            loadingHelper.ShowErrors(getActivity().getString(R.string.not_connect));
        }
        @Override
        public void onResponse(String response) {
            // A detached fragment has no activity to read strings from.
            if (getActivity() == null) {
                return;
            }
            if ((response != null) && !response.equals("")) {
                // The code treats 1 as data returned, 2000 as no document, and any other value as
                // an error.
                int result = EduolGetUtil.ReJsonStr(response);
                loadingHelper.HideLoading(View.VISIBLE);
                if (result == 1) {
                    // Only the first entry of the parsed list is used; the rest are ignored.
                    List<HomeFiles> homeFiles = dataModel.getHomeFiles(EduolGetUtil.ReJsonVstr(response, "V"));
                    if (homeFiles != null && homeFiles.size() != 0) {
                        String filePath = homeFiles.get(0).getFullDownUrl();
                        if (!TextUtils.isEmpty(filePath)) {
                            setFileUrl(filePath);
                        }
                        // Skips building the viewer while the activity is finishing, leaving the
                        // loading layer as it was.
                        if (!getActivity().isFinishing()) {
                            // Forces showFile to run even when a document was shown before, so a
                            // new URL replaces the old view.
                            shouldDisplay = true;
                            //直播讲义加载
                            showFile();
                            loadingHelper.HideLoading(View.GONE);
                        }
                    } else {
                        loadingHelper.ShowEmptyData(getString(R.string.video_live_video_not_document));
                    }
                } else if (result == 2000) {
                    loadingHelper.ShowEmptyData(getString(R.string.video_live_video_not_document));
                } else {
                    loadingHelper.ShowError("");
                }
            } else {
                loadingHelper.ShowError("");
            }
        }
    };

    @OnClick({R.id.load_view})
    void Clicked(View v) {
        switch (v.getId()) {
            case R.id.load_view:
                // Re-requests without calling ShowLoading first, unlike the retry listener.
                requestCourseData();
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The top bar in this layout is always hidden for this fragment.
        main_top.setVisibility(View.GONE);
        loadingHelper = new LoadingHelper(getActivity(), load_view);
        loadingHelper.SetListener(new LoadingHelper.LoadingListener() {
            @Override
            public void OnRetryClick() {
                loadingHelper.ShowLoading();
                requestCourseData();
            }
        });
        loadingHelper.ShowLoading();
        // requestCourseData clears and fills this map, so it must exist before lazyLoad or a click
        // triggers a request.
        params = new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.prjv_material_files_browse;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void downloadAndDisplay(final String filePath, final SuperFileViewBase superFileView) {
        // 根据url建立文件
        final File cacheFile = getCacheFile(filePath);
        // A zero-length cached file is deleted and the method returns with nothing shown. A
        // non-empty cached file does not skip the download and is overwritten below.
        if (cacheFile.exists()){
             if (cacheFile.length()<=0){
                 cacheFile.delete();
                 return;
             }
        }
        LoadFileModel.loadPdfFile(filePath, new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                final File file = getCacheFile(filePath);
                if (!file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();
                    // The cache directory is created on first use, together with any missing
                    // parent folders.
                    final File fileDir = getCacheDir(filePath);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    File file =  getCacheFile(filePath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Opening the stream truncates any existing cache file, so the new body fully
                    // replaces old content.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    //开始解析取出来的文件
                    Log.e("FileDisplayActivity", "文件下载成功,准备展示文件。" + file);
                    // The viewer gets the file only after the whole body is written and flushed.
                    superFileView.displayFile(file);
                } catch (Exception e) {
                    Log.e("FileDisplayActivity", "文件下载异常 = " + e.toString());
                } finally {
                    // Each stream is closed in its own try so a failure closing the input still
                    // lets the output close.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
    private File getCacheDir(String url){
        // Returns the one shared cache folder under the external storage root, the same for every
        // URL.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/007/");
    }
    private File getCacheFile(String url){
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/007/" + getCacheFileName(url));
    }
    private String getCacheFileName(String path) {
        return Md5Utils.md5OfString(path) + "." + getFileExtension(path);
    }

    private String getFileUrl() {
        return fileUrl;
    }

    private void displayFileUrl(SuperFileViewBase superFileView) {
        // A substring test, so "http" anywhere in the value, including "https" URLs, selects the
        // download path.
        if (getFileUrl().contains("http")) {
            downloadAndDisplay(getFileUrl(), superFileView);
        } else {
            superFileView.displayFile(new File(getFileUrl()));
        }
    }
    private String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The extension of the last path segment, without any query: "b.pdf?v=2" gives "pdf".
        return FileExtUtils.getFileExtension(path);
    }

    /**
     * Sends type 4, isCoursesTable 1 and the application's course id; when offline it shows the
     * not-connected error and sends nothing.
     */
    private void requestCourseData() {
        params.clear();
        params.put("type", "4");
        params.put("isCoursesTable", "1");
        params.put("courseId", String.valueOf(EduolGetUtil.getCourseIdForApplication()));
        if (EduolGetUtil.isNetWorkConnected(getActivity())) {
            dataModel.postAppParams(BcdStatic.LiveCurriculum, params, resultCallback);
        } else {
            loadingHelper.ShowErrors(getActivity().getString(R.string.not_connect));
        }
    }



    private void showFile() {
        // Does nothing when the current document has already been shown. Shows the empty-data
        // message when there is no URL or the container is unbound.
        if (!shouldDisplay) {
            return;
        }
        // mSuperFileViewLay becomes null after the view binding is cleared, so a call then shows
        // the empty message instead of failing.
        if (fileUrl == null || mSuperFileViewLay == null) {
            loadingHelper.ShowEmptyData("暂无资料");
            return;
        }
        if (superFileView == null) {
            // 用布局资源生成AttributeSet来创建文件展示控件
            XmlPullParser xmlPullParser = getResources().getXml(R.layout.prjv_material_files_browse);
            AttributeSet attributeSet = Xml.asAttributeSet(xmlPullParser);
            superFileView = new SuperFileViewBase(getActivity(), attributeSet, 0);
        }
        if (superFileView != null) {
            // Old children are removed first so only one viewer sits in the container.
            mSuperFileViewLay.removeAllViews();
            mSuperFileViewLay.addView(superFileView);
            displayFileUrl(superFileView);
        }
        // Cleared after the load starts, whatever the download's outcome, so onResume does not
        // start it again.
        shouldDisplay = false;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first request for the handout runs here rather than in initData.
        requestCourseData();
    }

    /**
     * 接收消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Other event types are ignored.
        if (messageEvent.getEventType() == ApiUrls.EVENT_FILES_BROWSE) {
            if (superFileView != null) {
                shouldDisplay = true;
                // Stopping, detaching and nulling the viewer together lets the next showFile build
                // a new one and load again.
                superFileView.onStopDisplay();
                mSuperFileViewLay.removeAllViews();
                superFileView = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a file is shown, shouldDisplay is false, so this call returns from showFile without
        // changes until a response or stop event resets it.
        showFile();
    }
}
