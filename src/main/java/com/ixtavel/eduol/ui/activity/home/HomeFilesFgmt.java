/*
 * Shows one group of study files in a list inside a pull-to-refresh layout and fetches more pages
 * of the same group from the server on load-more. The host calls setData before the view is built,
 * passing in the group, the starting file list, a display count and a flag. initData then wires up
 * the refresh listener and the first adapter. Each load-more raises pageNumber, then loadFiles
 * posts the request, and the callback either appends the returned files to the shared homeFiles
 * list or moves pageNumber back. Tapping a file opens it, asks for storage permission, asks for a
 * share first or prompts for login, depending on the current user.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.squareup.okhttp.Request;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.api.CourseService;
import com.ixtavel.eduol.api.impl.CourseApiImpl;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BaseFragment;
import com.ixtavel.eduol.base.BasePresenter;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.entity.home.HomeFiles;
import com.ixtavel.eduol.entity.home.HomeFilesList;
import com.ixtavel.eduol.ui.activity.personal.login.LoginAct;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.adapter4.HomeFilesAdapter;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.ixtavel.eduol.widget.group.MyListView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 资料型fgmt
 */

public class HomeFilesFgmt extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.live_list)
    MyListView live_list; // 列表数据
    @BindView(R.id.loading_more_live_list)
    LinearLayout loading_more_live_list;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.head_view)
    RelativeLayout head_view;
    /**
     * Posts the paging request and also parses the returned group JSON in the callback.
     */
    private CourseService dataSource = new CourseApiImpl();
    /**
     * Taken by reference in setData. The callback appends to it in place and onItemClick indexes
     * it by list position, so both rely on the adapter showing this same list.
     */
    private List<HomeFiles> homeFiles;
    private HomeFilesAdapter adapter;
    /**
     * Count handed to the first adapter in initData; when it is 3 or less, the list background is
     * also set to white.
     */
    private int showNumber = 0;
    /**
     * When true, initData calls SetifRefresh(false) on the refresh layout.
     */
    private Boolean promiseInto = true;
    private User currentUser;
    /**
     * Created only in setData, so loadFiles depends on setData having run; it is cleared and
     * refilled for every request.
     */
    private Map<String, String> requestParams;
    private List<HomeFilesList> fileLists;
    private HomeFilesList currentFileList;
    /**
     * Set in initData and on each resume; onResume measures the gap since this time against 5000
     * ms.
     */
    private long lastResumeTime = 0;
    /**
     * Starts at 1, so the first load-more asks for page 2 with 10 rows.
     */
    private int pageNumber = 1;

    /**
     * 点击事件处理
     */
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popgg_btn_No:
                    startActivityForResult(new Intent(getActivity(), LoginAct.class), 10);
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
                case R.id.main_loading_totallay:
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
                case R.id.popgg_btn_qq:
                    EduolGetUtil.getCustomPromptsDalog(getActivity()).dismiss();
                    break;
            }
        }
    };
    /**
     * Checked before a file is opened and requested with code 10086 when missing.
     */
    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    //加载更多资料的请求回调
    OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response) {

            // A detached fragment has no activity to build the list or read strings from.
            if (getActivity() == null) {
                return;
            }
            // ReJsonStr reads a status code that chooses the branch. Code 1 appends the page, and
            // any other code undoes the increment made by onLoadMore, so the same page is
            // requested next time. For example, pageNumber 3 goes back to 2 and the next load-more
            // asks for 3 again. Code 2000 also shows a toast.
            if (response != null && !response.equals("")) {
                int i = EduolGetUtil.ReJsonStr(response);
                if (i == 1) {
                    String v = EduolGetUtil.ReJsonVstr(response, "V");
                    // The page holds the one group of the requested passType. Its files are added
                    // to homeFiles, and a new adapter shows all of them.
                    fileLists = dataSource.parseHomeFilesListGroup(v);
                    if (fileLists != null && fileLists.size() > 0) {
                      homeFiles.addAll(fileLists.get(0).getHomeFiles());
                      // The new adapter gets homeFiles.size() as its count, so the list shows
                      // everything loaded so far, for example 10 starting files plus 10 appended
                      // gives 20.
                      adapter = new HomeFilesAdapter(getActivity(), homeFiles, homeFiles.size());
                      live_list.setAdapter(adapter);
                    }
                } else if (i == 2000) {
                    pageNumber=pageNumber-1;
                    BUG.showToast(getString(R.string.home_content_video_more_not));
                } else {
                    pageNumber=pageNumber-1;
                }
            }
        }
    };

    /**
     * Reads currentFileList and requestParams, so setData must have run first. It asks for a fixed
     * 10 rows per page of the current group's passType.
     */
    private void loadFiles() {
        /*组装请求参数*/
        requestParams.clear();
        requestParams.put("courseId", String.valueOf(EduolGetUtil.getCourseIdForApplication()));
        requestParams.put("passType", currentFileList.getPassType());
        requestParams.put("page", pageNumber + "");
        requestParams.put("rows", 10 + "");
        // Without a network connection nothing is sent and pageNumber stays raised, so the next
        // load-more skips a page number.
        if (EduolGetUtil.isNetWorkConnected(getActivity()))
            dataSource.postAppParams(BcdStatic.HomeGetFilesList, requestParams, resultCallback);
        else
            BUG.showToast("网络未连接");
        // Runs right away, before the asynchronous response arrives, so the load-more indicator
        // ends whether or not the request succeeds.
        refresh_view.loadmoreFinish(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgmt_homefiles;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        currentUser = LocalityDataUtil.getInstance().getAccount();
        head_view.setVisibility(View.GONE);
        // Load-more fetches the next page after a one-second delay. Refresh only calls
        // loadmoreFinish(0), so a pull-down gesture fetches nothing.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            /*加载更多*/
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The increment happens inside the delayed message, so pageNumber changes
                        // only when the request is actually built, one second after the gesture.
                        pageNumber = pageNumber + 1;
                        loadFiles();
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        refresh_view.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }
        });
        if (promiseInto) {
            refresh_view.SetifRefresh(false);
        }
        // The first adapter uses showNumber instead of the list size; later pages replace it with
        // one sized to the whole list.
        adapter = new HomeFilesAdapter(getActivity(), homeFiles, showNumber);
        live_list.setAdapter(adapter);
        live_list.setOnItemClickListener(this);
        live_list.setDividerHeight(0);
        if (showNumber <= 3) {
            live_list.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        }
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Runs on the main thread. On a refresh event it reloads the stored account, so that
     * onItemClick checks the account as it stands after the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getEventType() != null) {
            if (BcdStatic.EVENTBUS_TYPE_REFRESH.equals(event.getEventType())) {
                currentUser = LocalityDataUtil.getInstance().getAccount();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Must be called before the view is initialised, because initData reads homeFiles, showNumber
     * and promiseInto. The datas list is kept, not copied, and later pages are added to it.
     */
    public void setData(HomeFilesList list, List<HomeFiles> datas, int showNumber, Boolean promiseInto) {
        this.currentFileList = list;
        this.homeFiles = datas;
        this.showNumber = showNumber;
        this.promiseInto = promiseInto;
        requestParams = new HashMap<>();
    }

    /**
     * A null user gets the login prompt. A non-VIP user (ifVip 0) whose stored share flag is
     * "false" gets the share dialog. Anyone else needs storage permission before
     * HomeFilesBrowseActivity opens with the tapped item's DownUrl and title.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (currentUser != null) {
            if (currentUser.getIfVip() == 0 && LocalityDataUtil.getInstance().getDocumentShare().equals("false")) {

                SweetAlertDialogNew.OnSweetClickListener dialogShareClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        EduolGetUtil.ShareDialog(getActivity(), new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {

                                // Storing "true" makes later taps by this user skip the share
                                // dialog. The tapped file then opens at once.
                                LocalityDataUtil.getInstance().setDocumentShare("true");
                                startActivity(new Intent(getActivity(), HomeFilesBrowseActivity.class)
                                        .putExtra("DownUrl", homeFiles.get(position).getDownUrl())
                                        .putExtra("title", homeFiles.get(position).getTitle())
                                );

                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {

                            }
                        }, BaseApplication.getInstance().getString(R.string.share_wechats));
                    }
                };
                SweetAlertDialogNew.OnSweetClickListener dialogCloseClickListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                // The close button only dismisses the dialog, and the confirm button dismisses it
                // and starts the share.
                new com.lxj.xpopup.XPopup.Builder(getActivity()).asCustom(EduolGetUtil.EduAlertDialog(getActivity(), "【分享到朋友圈】以后即可免费阅读学习资料", "关闭", "确定", dialogCloseClickListener, dialogShareClickListener)).show();
            } else {if (!EasyPermissions.hasPermissions(getActivity(), storagePermissions)) {
                // When permission is missing, the tap only requests it and no file opens, so the
                // user has to tap again after granting it.
                EasyPermissions.requestPermissions(getActivity(), "需要访问手机存储权限！", 10086, storagePermissions);
            } else {
                startActivity(new Intent(getActivity(), HomeFilesBrowseActivity.class).putExtra("DownUrl", homeFiles.get(position).getDownUrl()).putExtra("title", homeFiles.get(position).getTitle()));
            }

            }
        } else {
            EduolGetUtil.ShowDialog(getActivity(), getResources().getString(R.string.person_course), getActivity().getResources().getString(R.string.login_btn), getString(R.string.cancel), dialogClickListener);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When more than 5000 ms have passed since initData or the previous resume, the adapter
        // field is cleared; the next appended page creates a new one.
        if (System.currentTimeMillis() - lastResumeTime > 5000) {
            if (adapter != null)
                adapter = null;
        }
        lastResumeTime = System.currentTimeMillis();
    }
}
