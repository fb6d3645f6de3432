/*
 * Shows a full-screen popup listing courses and their videos in a pinned-header expandable list,
 * and lets the user queue every eligible video for offline download. The "all" tab runs
 * startCachingVideos on a worker thread. That method starts FileDownloader tasks and stores new
 * VideoCacheT rows through DBManager, then posts a message so the handler redraws the adapter and
 * the cached-count badge. One shared downloadListener writes task progress into FileDownloader's
 * database and shows toasts on error or completion. The constructor builds the views before
 * bindCourses and refreshCacheCount use them, and the inner popupWindow is what gets shown and
 * dismissed.
 */
package com.ixtavel.eduol.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.adapter3.VideoCacheAdapter;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.ui.activity.personal.PersonalOfflineCenterActy;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.StringUtils;
import com.ixtavel.eduol.util.listener.FileDownloadLIsteners;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.DialogUtil;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the list's group-click, child-click and pinned-header listener; bindCourses registers
 * this instance for all three.
 */
public class CourseDownloadPopup extends PopupWindow implements
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	/**
	 * Host used to inflate views, build the adapter and launch the offline center.
	 */
	Activity activity;
	/**
	 * Opened again before each query here, and also handed to the adapter.
	 */
	private DBManager dbManager = null;
	/**
	 * The window that is actually displayed; showAsDropDown, dismissPopup and the back key all act
	 * on it rather than on this object.
	 */
	private PopupWindow popupWindow;
	private TextView allCourseTab, myCourseTab, cacheCountView, closeButton;
	private PinnedHeaderExpandableListView courseListView;
	private VideoCacheAdapter courseAdapter;
	/**
	 * Groups shown in the list and the set walked by startCachingVideos; when null, the "all" tab
	 * starts no caching thread.
	 */
	private List<Course> courseList;
	/**
	 * When set, cache rows are filed under this course, with each list entry as the subject; when
	 * null, each list entry is the course itself.
	 */
	private Course course;
	private CloseListener closeCallback;
	/**
	 * FileDownloader's own database, fetched once here and written by the pending and connected
	 * callbacks.
	 */
	private com.liulishuo.filedownloader.database.FileDownloadDatabase downloadService;

	public CourseDownloadPopup(Activity activity, CloseListener closef,
                               List<Course> listvidos, Course vCourse, DBManager dbmanager) {
		this.activity = activity;
		this.closeCallback = closef;
		this.courseList = listvidos;
		this.course = vCourse;
		this.dbManager = dbmanager;
		this.downloadService = com.liulishuo.filedownloader.download.CustomComponentHolder.getImpl().getDatabaseInstance();

		// Inflating first assigns the view fields that setupPopup attaches listeners to.
		View content = inflatePopupView(activity);
		setupPopup(content);
	}

	@NonNull
	private View inflatePopupView(Activity activity) {

		View content = View.inflate(activity, R.layout.vidoes_dwon_pop, null);
		// The panel is five eighths of the window height, and the division happens first: 1920 / 8
		// = 240, then 240 * 5 = 1200.
		content.findViewById(R.id.selfgmt_conview_pop).getLayoutParams().height = EduolGetUtil
				.getWindowsHeigh(activity) / 8 * 5;
		content.findViewById(R.id.selfgmt_conview_pop).requestLayout();
		allCourseTab = (TextView) content.findViewById(R.id.video_all_pop);
		myCourseTab = (TextView) content.findViewById(R.id.video_my_pop);
		cacheCountView = (TextView) content.findViewById(R.id.video_cahesnum_pop);
		closeButton = (TextView) content.findViewById(R.id.selfgmt_close_pop);

		courseListView = (PinnedHeaderExpandableListView) content
				.findViewById(R.id.mycourse_explist_pop);
		return content;
	}

	private void setupPopup(View content) {
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismissPopup();
			}
		});
		allCourseTab.setOnClickListener(new CacheClickListener());
		// Opens the offline center with request code 1, so the result returns to the host
		// activity, not to this popup.
		myCourseTab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CourseDownloadPopup.this.activity.startActivityForResult(
						new Intent(CourseDownloadPopup.this.activity,
								PersonalOfflineCenterActy.class), 1);
			}
		});
		// The list and the badge are filled before the window is shown, so both are current when
		// it opens.
		bindCourses(courseList);
		refreshCacheCount();
		// The close button takes focus so that the back key reaches its OnKeyListener.
		closeButton.setFocusable(true);
		closeButton.setFocusableInTouchMode(true);
		closeButton.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				// Back runs the close callback and dismisses the window if it is showing;
				// returning false leaves the key event unconsumed.
				if (arg2.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					closeCallback.close();
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				return false;
			}
		});
	}

	/**
	 * Code that ties the caching thread's message to the handler branch that refreshes the UI.
	 */
	private static final int messageWhat = 1;

	public class CacheClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The loading dialog appears at once; the handler dismisses it after the worker
			// finishes.
			DialogUtil.showLoadingDialog(CourseDownloadPopup.this.activity);
			if (null != courseList) {
				new Thread("syncThread1") {
					public void run() {
						super.run();
						synchronized (this) {
							try {
								startCachingVideos();
								// Waits 500 ms after queuing the downloads before telling the UI
								// thread to refresh.
								Thread.sleep(500);
								Message message = new Message();
								message.what = messageWhat;
								// The refresh touches views, so it is handed to the handler
								// instead of running on this worker thread.
								handler.sendMessage(message);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}
					};
				}.start();
			}
		}

	}

	/**
	 * Created without an explicit Looper, so messages are handled on the thread that built the
	 * popup.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == messageWhat) {
				DialogUtil.dismissLoadingDialog();
				if (null != courseAdapter) {
					courseAdapter.notifyDataSetChanged();
					refreshCacheCount();
				}
			}
		}
	};

	/**
	 * Given to the adapter so that changes it makes recount the badge.
	 */
	VideoCacheAdapter.RefreshCallback adapterListener = new VideoCacheAdapter.RefreshCallback() {
		@Override
		public void refresh() {
			refreshCacheCount();
		}
	};

	@NonNull
	private FileDownloadModel buildDownloadModel(BaseDownloadTask task, int soFarBytes, int totalBytes) {
		FileDownloadModel fileDownloadModel = new FileDownloadModel();
		fileDownloadModel.setId(task.getId());
		fileDownloadModel.setUrl(task.getUrl());
		fileDownloadModel.setPath(task.getPath(), task.isPathAsDirectory());
		fileDownloadModel.setStatus(task.getStatus());
		fileDownloadModel.setFilename(task.getFilename());
		fileDownloadModel.setSoFar(soFarBytes);
		fileDownloadModel.setTotal(totalBytes);
		if (task.getErrorCause() != null) {
			fileDownloadModel.setErrMsg(task.getErrorCause().toString());
		}
		fileDownloadModel.setETag(task.getEtag());
		return fileDownloadModel;
	}

	/**
	 * The badge shows how many rows SelectAllByDownLoad returns and is hidden for null or zero,
	 * e.g. 3 rows show "3".
	 */
	public void refreshCacheCount() {
		dbManager.Open();
		List<VideoCacheT> listCache = dbManager.SelectAllByDownLoad();
		if (listCache == null || listCache.size() == 0) {
			cacheCountView.setVisibility(View.GONE);
		} else {
			cacheCountView.setVisibility(View.VISIBLE);
			cacheCountView.setText(listCache.size() + "");
		}
	}

	private void startCachingVideos() {
		List<VideoCacheT> targetList = new ArrayList<>();
		for (Course course : courseList) {
			List<Video> videoList = course.getVideos();
			if (null != videoList) {
				for (Video video : videoList) {
					if (shouldCache(video)) {
						String videoUrl, videoName;
						// Prefers the occ URL; otherwise every "tk" in the video URL becomes
						// "s1.v". fillVideoCache uses the same rule, so a stored row's URL matches
						// the URL it was downloaded from.
						if (!StringUtils.isEmpty(video.getOcc_video_url())) {
							videoUrl = video.getOcc_video_url();
						} else {
							videoUrl = video.getVideoUrl().replace("tk", "s1.v");
						}
						// The title plus ".mp4" under savePathString2 is the target file; the URL
						// plus this name is the task tag.
						videoName = video.getVideoTitle() + ".mp4";
						dbManager.Open();
						VideoCacheT vCacheT = dbManager
								.SelectBySectionId(String.valueOf(video.getId()));
						// isFx: no cache record for this URL yet;
						// isCahce: the download entry still has to be (re)started
						boolean isFx = true, isCahce = true;

						// Three outcomes. With no row for this video's URL, a new download and a
						// new row are made. If the row exists but FileDownloader's entry, looked
						// up by the row's section id, lacks this URL, the download is only
						// restarted. If both match, nothing is done.
						if (null != vCacheT
								&& null != vCacheT.getSection_down_url()
								&& vCacheT.getSection_down_url().equals(
										videoUrl)) {
							FileDownloadModel downloadEntity = com.liulishuo.filedownloader.download.CustomComponentHolder.getImpl()
									.getDatabaseInstance().find(vCacheT.getSection_id());
							if (null != downloadEntity
									&& null != downloadEntity.getUrl()
									&& downloadEntity.getUrl().equals(videoUrl)) {
								isFx = false;
								isCahce = false;
							} else {
								isFx = false;
							}
						}
						// Restarts the transfer for a video that already has a cache row, so no
						// new row is added.
						if (!isFx && isCahce) {
							FileDownloader.getImpl().create(videoUrl)
									.setPath(BcdStatic.savePathString2 + videoName, false)
									.setAutoRetryTimes(1).setCallbackProgressTimes(500).setMinIntervalUpdateSpeed(1000)
									.setCallbackProgressMinInterval(1000).setTag(videoUrl + videoName)
									.setListener(downloadListener).start();

						}

						if (isFx) {
							// The id returned by start() is stored as the row's
							// section_down_frame_id.
							int fxID = FileDownloader.getImpl().create(videoUrl)
									.setPath(BcdStatic.savePathString2 + videoName, false)
									.setAutoRetryTimes(1).setCallbackProgressTimes(500).setMinIntervalUpdateSpeed(1000)
									.setCallbackProgressMinInterval(1000).setTag(videoUrl + videoName)
									.setListener(downloadListener).start();

							VideoCacheT vCache = new VideoCacheT();
							if (null != this.course) {

								vCache.course_id = this.course.getId();
								vCache.course_name = this.course.getName();
								vCache.subject_id = course.getId();
								vCache.subject_name = course.getName();
								fillVideoCache(video, videoName, vCache,
										String.valueOf(fxID));
							} else {

								vCache.course_id = course.getId();
								vCache.course_name = course.getName();
								vCache.subject_id = video.getChapterId();
								// With no outer course, the chapter id is used as the subject and
								// a fixed label as its name.
								vCache.subject_name = "直播回顾";
								fillVideoCache(video, videoName, vCache,
										String.valueOf(fxID));
							}

							targetList.add(vCache);
						}
					}
				}
			}

		}
		// New rows are inserted in one batch, then DeleteRepeatTheMessage removes duplicates; both
		// steps are skipped when nothing new was queued.
		if (targetList.size() > 0) {
			dbManager.Open();
			dbManager.InsertMoreVideoCacheT(targetList);
			// 删除重复视频
			dbManager.Open();
			dbManager.DeleteRepeatTheMessage();
		}
	}

	/**
	 * State 4 allows caching outright. Otherwise the purchase map for a nonzero subcourse id is
	 * checked by substring in either direction; e.g. property "ab" matches key "abc". With no such
	 * map, the answer is false.
	 */
	private boolean shouldCache(Video selectvideo) {
		Map<String, Integer> mapBuy = null;
		if (null != selectvideo.getSubcourseId()
				&& selectvideo.getSubcourseId() != 0) {
			mapBuy = LocalityDataUtil.getInstance().getMateriaBuy(
					selectvideo.getSubcourseId());
		}
		if (selectvideo.getState().equals(4)) {
			return true;
		} else if (mapBuy != null) {
			for (Map.Entry<String, Integer> map : mapBuy.entrySet()) {
				if (selectvideo.getMateriaProper().indexOf(map.getKey()) > -1
						|| map.getKey().indexOf(selectvideo.getMateriaProper()) > -1) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * A new adapter is built on each call, so the list is fully rebound. Group clicks are consumed
	 * in onGroupClick, so the expanded groups stay open.
	 */
	public void bindCourses(List<Course> courses) {
		courseAdapter = new VideoCacheAdapter(activity, courses,
                adapterListener, course, dbManager);
		courseListView.setAdapter(courseAdapter);
		courseListView.setDividerHeight(0);
		courseListView.setOnHeaderUpdateListener(this);
		courseListView.setOnChildClickListener(this);
		courseListView.setOnGroupClickListener(this);
        // The count is read before any group is expanded, so it equals the number of groups.
        int groupCount = courseListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			courseListView.expandGroup(i);
        }
	}

	public boolean isPopupShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		} else {
			return false;
		}

	}

	private void fillVideoCache(Video selectvideo, String vname,
                                VideoCacheT vCacheT, String downloadid) {
		// New rows start with download status "0" and play time "0", and point at the local target
		// file and the download id.
		vCacheT.section_id = selectvideo.getId();
		vCacheT.section_name = selectvideo.getVideoTitle();
		vCacheT.section_type = String.valueOf(selectvideo.getMateriaProper());
		if (!StringUtils.isEmpty(selectvideo.getOcc_video_url())) {
			vCacheT.section_down_url = selectvideo.getOcc_video_url();
		} else {
			vCacheT.section_down_url = selectvideo.getVideoUrl().replace(
					"tk", "s1.v");
		}
		vCacheT.section_down_status = "0";
		vCacheT.section_paly_time = "0";
		vCacheT.section_down_over_url = BcdStatic.savePathString2 + vname;
		vCacheT.section_down_frame_id = downloadid;
	}

	@Override
	public View getPinnedHeader() {
		// Inflated from the group layout so it matches group rows; updatePinnedHeader sets its
		// title.
		View headerView = activity.getLayoutInflater().inflate(
				R.layout.course_group, null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		headerView.setOnClickListener(null);
		return headerView;
	}

	public interface CloseListener {
		void close();
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the click, so groups cannot be collapsed.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves child clicks to the default handling.
		return false;
	}

	public void dismissPopup() {
		// The close callback runs before the window is dismissed.
		closeCallback.close();
		popupWindow.dismiss();
	}

	@Override
	public void showAsDropDown(View parent) {
		// Despite the name, this shows the window at the bottom of the parent's window; the later
		// flags take effect on the shown window through update().
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.update();
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// -1 means no group is visible, so the header keeps its previous title.
		if (-1 != firstVisibleGroupPos) {
			Course group = (Course) courseAdapter
					.getGroup(firstVisibleGroupPos);
			((TextView) headerView.findViewById(R.id.course_group_contitle))
					.setText(group.getName());
		}
	}

	/**
	 * One listener serves every task queued here. Each callback calls super first, then ignores
	 * tasks whose listener is a different object.
	 */
	FileDownloadLIsteners downloadListener = new FileDownloadLIsteners() {
		@Override
		protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
			// Callbacks are ignored unless task.getListener() is this same listener instance.
			if (task.getListener() != downloadListener) {
				return;
			}
            FileDownloadModel model = buildDownloadModel(task, soFarBytes, totalBytes);
            // Progress is written only when FileDownloader's database instance was available at
            // construction.
            if (downloadService != null) {
            	downloadService.update(model);
            }

		}

		@Override
		protected void connected(BaseDownloadTask task, String etag,
                                 boolean isContinue, int soFarBytes,
                                 int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
			if (task.getListener() != downloadListener) {
				return;
			}
            if (downloadService != null) {
                // Records the total size, ETag and file name once the connection is made.
                downloadService.updateConnected(task.getId(), totalBytes, task.getEtag(), task.getFilename());
            }
		}

		@Override
		protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
			if (task.getListener() != downloadListener) {
				return;
			}
			// The error cause is mapped to a type. Types 3, 4 and any unlisted type use the
			// generic message; type 2 adds the file name in 《》 when one is known.
			int errorType = EduolGetUtil.DownloadError(task.getErrorCause());
			String toast = BaseApplication.getInstance().getString(R.string.cache_down_error34);
			switch (errorType) {
                case 1:
                    toast = BaseApplication.getInstance().getString(R.string.cache_down_error1);
                    break;
                case 2:
                    if (task.getFilename() != null && task.getFilename().length() > 0) {
                        toast = "《" + task.getFilename() + "》" + BaseApplication.getInstance().getString(R.string.cache_down_error2);
                    } else {
                        toast = BaseApplication.getInstance().getString(R.string.cache_down_error2);
                    }
                    break;
                case 3:
                    toast = BaseApplication.getInstance().getString(R.string.cache_down_error34);
                    break;
                case 4:
                    toast = BaseApplication.getInstance().getString(R.string.cache_down_error34);
                    break;
                case 5:
                    toast = BaseApplication.getInstance().getString(R.string.cache_down_error5);
                    break;
            }
			BUG.showToast(toast);

		}

		@Override
		protected void completed(BaseDownloadTask task) {
            super.completed(task);
			if (task.getListener() != downloadListener) {
				return;
			}
			// After the toast, the badge is recounted and the cache row with this task's URL is
			// updated through UpdateBySectionDownUrl.
			BUG.showToast("《" + task.getFilename() + "》" + BaseApplication.getInstance().getString(R.string.main__download_completed));
			refreshCacheCount();
			dbManager.Open();
			dbManager.UpdateBySectionDownUrl(task.getUrl());
		}
	};

}
