/*
 * Displays a document whose location arrives in the "DownUrl" extra, either as a local path or as
 * an http address that is first downloaded into a folder on external storage. initData reads the
 * extras, sets up the loading view and title (initTitle copies downUrl into url), and then
 * showFileView places a reused SuperFileViewBase in the container and gives it the file. Cached
 * files are named by the MD5 of the URL plus the URL's extension. onDestroy stops the display.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.ApiUrls;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.event.MessageEvent;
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
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFilesBrowseActivity extends BaseActivity {
    private String url;
    String downUrl, titleName;
    @BindView(R.id.main_top_title)
    TextView title;
    @BindView(R.id.mSuperFileViewLay)
    LinearLayout mSuperFileViewLay;
    @BindView(R.id.load_view)
    LinearLayout load_view;
    private LoadingHelper loadingHelper;

    SuperFileViewBase fileView;

    /**
     * 关闭Activity
     */
    private void finishActivity() {
        finish();
    }

    /**
     * Does nothing until a url is set. The file view is built once from the attributes in the
     * layout XML and reused afterwards.
     */
    private void showFileView() {
        if (url == null || mSuperFileViewLay == null) {
            return;
        }
        if (fileView == null) {
            XmlResourceParser xpp = getResources().getXml(R.layout.prjv_material_files_browse);
            AttributeSet attrs = Xml.asAttributeSet(xpp);
            fileView = new SuperFileViewBase(this, attrs, 0);
        }
        // Clearing the container first means the single fileView is never added twice, because
        // adding a view that already has a parent throws.
        mSuperFileViewLay.removeAllViews();
        mSuperFileViewLay.addView(fileView);
        displayFile(fileView);
    }

    /**
     * A zero-length leftover cache file is deleted first. The request is then always made, and the
     * body overwrites the cache file at the same path.
     */
    private void downloadAndDisplay(final String url, final SuperFileViewBase fileView) {
        final File cacheFile = getCacheFile(url);
        if (cacheFile.exists() && cacheFile.length() <= 0) {
            cacheFile.delete();
        }
        LoadFileModel.loadPdfFile(url,
                new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        File cacheFile = getCacheFile(url);
                        if (!cacheFile.exists()) {
                            cacheFile.delete();
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        OutputStream os = null;
                        InputStream is = null;
                        try {
                            // Copies the body into the cache file in 2 KB chunks.
                            byte[] buffer = new byte[1024 * 2];
                            int len;
                            is = response.body().byteStream();
                            response.body().contentLength();
                            // The shared folder is created first, then the empty file, then the
                            // stream is written into it.
                            File file = getCacheDir(url);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            file = getCacheFile(url);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            os = new FileOutputStream(file);
                            while ((len = is.read(buffer)) != -1) {
                                os.write(buffer, 0, len);
                            }
                            os.flush();
                            // The view gets the file only after the full copy has been flushed.
                            // Any exception skips the display silently.
                            fileView.displayFile(file);

                        } catch (Exception e) {

                        } finally {
                            // Both streams are closed in finally, whether the copy succeeded or
                            // not.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                }
                            }
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The url argument is not used: every download shares one folder under external storage.
     */
    private File getCacheDir(String url) {
        return new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/007/");
    }

    private File getCacheFile(String url) {
        return new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/007/" + getCacheFileName(url));
    }

    private String getCacheFileName(String url) {
        return Md5Utils.md5OfString(url) + "." + getFileExtension(url);
    }

    /**
     * Turns a null url into "", so the callers' contains and File calls always get a string.
     */
    private String getFileUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }

    public void setFileUrl(String url) {
        this.url = url;
    }

    /**
     * Any location containing "http", https included, is downloaded; anything else is opened as a
     * local file path.
     */
    private void displayFile(SuperFileViewBase fileView) {
        if (getFileUrl().contains("http")) {
            downloadAndDisplay(getFileUrl(), fileView);
        } else {
            File file = new File(getFileUrl());
            fileView.displayFile(file);
        }
    }

    private String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The extension of the last path segment, without any query: "b.pdf?v=2" gives "pdf".
        return FileExtUtils.getFileExtension(url);
    }

    @OnClick({R.id.main_top_back})
    void Clicked(View v) {
        int id = v.getId();
        if (id == R.id.main_top_back) {
            finishActivity();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        downUrl = getIntent().getStringExtra("DownUrl");
        titleName = getIntent().getStringExtra("title");
        EventBus.getDefault().post(new MessageEvent(ApiUrls.EVENT_FILES_BROWSE, null));
        initLoading();
        // Must run before showFileView, because initTitle is where url is set; without it
        // showFileView would return at once.
        initTitle();
        showFileView();
    }

    /**
     * A missing title falls back to the string resource home_content_documents.
     */
    private void initTitle() {
        if (TextUtils.isEmpty(titleName)) {
            titleName = getString(R.string.home_content_documents);
        }
        title.setText(titleName);

        if (!TextUtils.isEmpty(downUrl)) {
            setFileUrl(downUrl);
        }
    }

    /**
     * An empty url shows the empty-data message. Otherwise the loading view is hidden at once,
     * before any download completes.
     */
    private void initLoading() {
        loadingHelper = new LoadingHelper(this, load_view);
        loadingHelper.ShowLoading();
        if (TextUtils.isEmpty(downUrl)) {
            loadingHelper.ShowEmptyData(getString(R.string.home_content_documents_no));
        } else {
            loadingHelper.HideLoading(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.prjv_material_files_browse;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileView != null) {
            fileView.onStopDisplay();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == 4) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both values are put in as Serializable Strings, and getStringExtra in initData reads them
     * back under the same keys.
     */
    public static void start(Context content, String fileDownURl, String titlename) {
        Intent intent = new Intent(content, HomeFilesBrowseActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("DownUrl", fileDownURl);
        extras.putSerializable("title", titlename);
        intent.putExtras(extras);
        content.startActivity(intent);
    }
}
