/*
 * Shows a full-screen list of courses and their videos and lets the user queue every downloadable
 * video with one tap. The constructor inflates the layout, wraps it in an inner PopupWindow that
 * is the window actually displayed, and binds an expandable-list adapter. The "all" button runs
 * HandlerDownload on a background thread. That method filters videos, checks both the app's cache
 * table and the FileDownloader database, starts download tasks bound to the shared listener, and
 * batch-inserts new cache rows. A Handler message then refreshes the adapter, and DownNUm
 * refreshes the badge showing the count of cached downloads.
 */
package com.ixtavel.eduol.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.ui.activity.personal.PersonalOfflineCenterActy;
import com.ixtavel.eduol.ui.adapter.personal.VideosDwonExbleListAdt;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.listener.FileDownloadLIsteners;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.util.ui.DialogUtil;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.database.FileDownloadDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the list click and pinned-header callbacks; showAsDropDown is redirected to the inner
 * popupWindow field, so the visible window is that field rather than this instance.
 */
public class VideosdwonPop extends PopupWindow implements
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	private TextView selfgmt_close_pop, video_all_pop, video_my_pop,
			video_cahesnum_pop;
	private PinnedHeaderExpandableListView mycourse_explist_pop;
	private List<Course> listCourses;
	private Course vCourse;
	/**
	 * Inner window holding the inflated content; dimissWindow, IsShowing, the back-key handler and
	 * showAsDropDown all act on this object.
	 */
	private PopupWindow popupWindow;
	/**
	 * Taken once in the constructor and written by the download listener's pending and connected
	 * callbacks, which skip the write when it is null.
	 */
	private FileDownloadDatabase database;
	private ICourseComfig icomfig;
	private VideosDwonExbleListAdt cadapter;
	private DBManager dbManager;
	private int UPDATA_ADAPTER = 1;

	/**
	 * Created without an explicit Looper, so it binds to the looper of the thread that constructs
	 * the popup; the download thread posts here so that adapter and badge updates run on that
	 * thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == UPDATA_ADAPTER) {

				DialogUtil.dismissLoadingDialog();
				// cadapter is assigned in GetvidoesList during construction, so this guard only
				// matters if a message arrives before that.
				if (VideosdwonPop.this.cadapter != null) {
					VideosdwonPop.this.cadapter.notifyDataSetChanged();
					DownNUm();
				}

			}
		}
	};
	Activity context;
	/**
	 * Handed to the adapter so it can ask the popup to recount cached downloads.
	 */
	VideosDwonExbleListAdt.ChlickVidoe chlick = new VideosDwonExbleListAdt.ChlickVidoe() {

		@Override
		public void UpDownView() {
			DownNUm();
		}
	};

	public VideosdwonPop(Activity context, ICourseComfig icomfig,
			List<Course> listCourses, Course vCourse, DBManager dbManager) {
		this.context = context;
		this.icomfig = icomfig;
		this.listCourses = listCourses;
		this.vCourse = vCourse;
		this.dbManager = dbManager;
		database = CustomComponentHolder.getImpl().getDatabaseInstance();
		// initView must run before initData, because initData attaches listeners to the views that
		// initView stores in fields.
		View contentView = initView(context);
		initData(contentView);

	}

	@NonNull
	private View initView(Activity context) {
		View contentView = View.inflate(context, R.layout.vidoes_dwon_pop,
				null);
		// The division runs before the multiplication on ints, e.g. a height of 1000 gives
		// 1000/8=125, then 125*5=625.
		contentView.findViewById(R.id.selfgmt_conview_pop).getLayoutParams().height = EduolGetUtil
				.getWindowsHeigh(context) / 8 * 5;
		contentView.findViewById(R.id.selfgmt_conview_pop).requestLayout();
		video_all_pop = (TextView) contentView.findViewById(R.id.video_all_pop);
		video_my_pop = (TextView) contentView.findViewById(R.id.video_my_pop);
		video_cahesnum_pop = (TextView) contentView
				.findViewById(R.id.video_cahesnum_pop);
		selfgmt_close_pop = (TextView) contentView
				.findViewById(R.id.selfgmt_close_pop);
		mycourse_explist_pop = (PinnedHeaderExpandableListView) contentView
				.findViewById(R.id.mycourse_explist_pop);
		return contentView;
	}

	private void initData(View contentView) {
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		selfgmt_close_pop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dimissWindow();
			}
		});
		video_all_pop.setOnClickListener(new AllDwonVideos());
		video_my_pop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 means the result is delivered to the host activity's
				// onActivityResult, not to this popup.
				Intent intent = new Intent(context,
						PersonalOfflineCenterActy.class);
				context.startActivityForResult(intent, 1);
			}
		});
		// The adapter is bound before the first badge count is shown.
		GetvidoesList(listCourses);
		DownNUm();
		// The close view must be focusable in touch mode for its key listener to receive the back
		// key.
		selfgmt_close_pop.setFocusable(true);
		selfgmt_close_pop.setFocusableInTouchMode(true);
		selfgmt_close_pop.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// On back it notifies the callback and dismisses only if showing; returning false
				// lets the event continue to other handlers.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					icomfig.close();
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				return false;
			}
		});

	}

	public class AllDwonVideos implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The loading dialog is dismissed by the handler once the background thread posts
			// UPDATA_ADAPTER.
			DialogUtil.showLoadingDialog(context);
			if (listCourses != null) {
				new Thread("syncThread1") {
					@Override
					public void run() {
						super.run();

						synchronized (this) {
							try {
								// HandlerDownload runs synchronously here, so tasks are started
								// and rows inserted before the 500 ms pause and the refresh
								// message.
								HandlerDownload();
								sleep(500);
								Message msg = new Message();
								msg.what = UPDATA_ADAPTER;
								handler.sendMessage(msg);

							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}.start();

			}
		}
	}

	/**
	 * Unlike the back-key path, this dismisses without checking isShowing.
	 */
	public void dimissWindow() {
		icomfig.close();
		popupWindow.dismiss();
	}

	/**
	 * 下载监听
	 */
	FileDownloadLIsteners downloadLIsteners = new FileDownloadLIsteners() {
		@Override
		protected void pending(BaseDownloadTask task, int soFarBytes,
				int totalBytes) {
			super.pending(task, soFarBytes, totalBytes);
			// Each callback returns early unless the task's listener is this instance, so tasks
			// created elsewhere with other listeners are ignored.
			if (task.getListener() != downloadLIsteners) {
				return;
			}

			// Each pending event writes a fresh snapshot of the task (id, url, path, status,
			// sizes) into the downloader database.
			FileDownloadModel fileDownloadModel = setFileDownLoadMode(task,
					soFarBytes, totalBytes);
			if (VideosdwonPop.this.database != null) {
				VideosdwonPop.this.database.update(fileDownloadModel);
			}
		}

		@Override
		protected void connected(BaseDownloadTask task, String etag,
				boolean isContinue, int soFarBytes, int totalBytes) {
			super.connected(task, etag, isContinue, soFarBytes, totalBytes);
			if (task.getListener() != downloadLIsteners) {
				return;
			}
			if (VideosdwonPop.this.database != null) {
				// Records the total size, etag and file name for the task id once the connection
				// is made.
				VideosdwonPop.this.database.updateConnected(task.getId(),
						totalBytes, task.getEtag(), task.getFilename());
			}
		}

		@Override
		protected void completed(BaseDownloadTask task) {
			super.completed(task);
			if (task.getListener() != downloadLIsteners) {
				return;
			}
			// On completion the user sees the file name, the badge is recounted, and the cache row
			// matching the task URL is updated.
			BUG.showToast("《"
					+ task.getFilename()
					+ "》"
					+ BaseApplication.getInstance().getString(
							R.string.main__download_completed));
			DownNUm();
			dbManager.Open();
			dbManager.UpdateBySectionDownUrl(task.getUrl());

		}

		@Override
		protected void error(BaseDownloadTask task, Throwable e) {
			super.error(task, e);
			if (task.getListener() != downloadLIsteners) {
				return;
			}

			// The cause is mapped to a code; -1, 3, 4 and any unlisted code all fall back to the
			// error34 text, while code 2 prefixes the file name when it is non-empty.
			int rc = EduolGetUtil.DownloadError(task.getErrorCause());
			String strToast = BaseApplication.getInstance().getString(
					R.string.cache_down_error34);
			if (rc != -1) {
				switch (rc) {
				case 1:
					strToast = BaseApplication.getInstance().getString(
							R.string.cache_down_error1);
					break;
				case 2:
					if (task.getFilename() != null
							&& task.getFilename().length() > 0) {
						strToast = "《"
								+ task.getFilename()
								+ "》"
								+ BaseApplication.getInstance().getString(
										R.string.cache_down_error2);
					} else {
						strToast = BaseApplication.getInstance().getString(
								R.string.cache_down_error2);
					}

					break;
				case 3:
					strToast = BaseApplication.getInstance().getString(
							R.string.cache_down_error34);
					break;
				case 4:
					strToast = BaseApplication.getInstance().getString(
							R.string.cache_down_error34);
					break;
				case 5:
					strToast = BaseApplication.getInstance().getString(
							R.string.cache_down_error5);
					break;
				default:
					break;
				}
			} else {
				strToast = BaseApplication.getInstance().getString(
						R.string.cache_down_error34);
			}
			BUG.showToast(strToast);

		}
	};

	/**
	 * 封装数据库实体
	 * 
	 * @param task
	 * @param soFarBytes
	 * @param totalBytes
	 */
	@NonNull
	private FileDownloadModel setFileDownLoadMode(BaseDownloadTask task,
			int soFarBytes, int totalBytes) {
		// Copies the task's fields into a new model; the error message is set only when the task
		// has an error cause.
		FileDownloadModel fileDownloadModel = new FileDownloadModel();
		fileDownloadModel.setId(task.getId());
		fileDownloadModel.setUrl(task.getUrl());
		// Tasks in this class are created with isPathAsDirectory false, so the stored path is a
		// full file path.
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
	 * 下载
	 */
	private void HandlerDownload() {
		// Collects only newly created cache rows so they can be inserted in one batch after the
		// loop.
		List<VideoCacheT> vcList = new ArrayList<VideoCacheT>();
		for (Course listCours : listCourses) {
			// 获取二级目录下的视频

			List<Video> videos = listCours.getVideos();
			if (videos != null) {
				for (Video video : videos) {

					// Videos that are neither in state 4 nor matched by a purchase entry are
					// skipped entirely.
					if (IsToBuy(video)) {
						// 下载小节的视频，并开始 录入数据库
						String videoUrl = video.getVideoUrl().replace("tk",
								"s1.v");
						// The target file is the title plus ".mp4", e.g. "Lesson 1" becomes
						// "Lesson 1.mp4" under savePathString2.
						String videoName = video.getVideoTitle();
						String file_type = ".mp4";
						boolean isupdata = false;
						boolean isrestart = false;
						String targeFilePath = videoName + file_type;
						// Titles that resolve outside the save directory are skipped before any
						// database lookup or download.
						if (!isInsideSaveDir(targeFilePath)) {
							continue;
						}
						// 根据 video id 查出数据库中已有的下载信息
						dbManager.Open();
						VideoCacheT vc2 = dbManager
								.SelectBySectionId(String.valueOf(video.getId()));
						// No row, or a row with a different URL, means start a task and add a row;
						// a row with the same URL but no matching downloader model means restart
						// the task without a new row; otherwise nothing happens.
						if (vc2 != null) {

							// 判断当前网络地址当数据库中是否存在
							if (vc2.getSection_down_url() != null
									&& vc2.getSection_down_url().equals(
											videoUrl)) {
								// 查询下载库中对应的任务
								FileDownloadModel model = CustomComponentHolder
										.getImpl()
										.getDatabaseInstance()
										.find(vc2.getSection_id());
								if (model == null || model.getUrl() == null
										|| !model.getUrl().equals(videoUrl)) {
									// 下载库中没有该任务，只重新下载，不录入数据库
									isrestart = true;
								}
							} else {
								isupdata = true;
							}

						} else {
							isupdata = true;
						}
						// The restart task uses the same path, retry and callback settings as a
						// new download, so both report through downloadLIsteners.
						if (isrestart) {
							FileDownloader
									.getImpl()
									.create(videoUrl)
									.setPath(
											BcdStatic.savePathString2
													+ targeFilePath, false)
									.setAutoRetryTimes(1)

									// 进度回调次数
									.setCallbackProgressTimes(500)
									// 刷新下载速度的频率，这里设置了1000ms
									.setMinIntervalUpdateSpeed(1000)
									.setCallbackProgressMinInterval(1000) // 单位毫秒, 进度回调的时间间隔
									.setTag(videoUrl + targeFilePath) // 绑定一个tag,便于后续获取
									.setListener(downloadLIsteners).start();
						}

						// 插入或更新数据库
						if (isupdata == true) {

							// start() returns the download id, which is stored in the cache row as
							// section_down_frame_id.
							int downId = FileDownloader
									.getImpl()
									.create(videoUrl)
									.setPath(
											BcdStatic.savePathString2
													+ targeFilePath, false)
									.setAutoRetryTimes(1)

									// 进度回调次数
									.setCallbackProgressTimes(500)
									// 刷新下载速度的频率，这里设置了1000ms
									.setMinIntervalUpdateSpeed(1000)
									.setCallbackProgressMinInterval(1000) // 单位毫秒, 进度回调的时间间隔
									.setTag(videoUrl + targeFilePath) // 绑定一个tag,便于后续获取
									.setListener(downloadLIsteners).start();

							// 新增下载数据库
							VideoCacheT vc = new VideoCacheT();
							// Without vCourse, each list entry is treated as the course and the
							// video's chapter as the subject under a fixed name; with vCourse, the
							// entry becomes the subject.
							if (vCourse == null) {

								// 如果下载的是单个课程
								vc.course_id = listCours.getId();
								vc.course_name = listCours.getName();
								vc.subject_id = video.getChapterId();
								vc.subject_name = "直播回顾";
								Downlaodm(video, targeFilePath, vc,
										String.valueOf(downId));
							} else {

								vc.course_id = vCourse.getId();
								vc.course_name = vCourse.getName();
								vc.subject_id = listCours.getId();
								vc.subject_name = listCours.getName();
								Downlaodm(video, targeFilePath, vc,
										String.valueOf(downId));

							}
							vcList.add(vc);

						}
					}

				}
			}

		}

		// Rows are inserted once after all videos are processed, then DeleteRepeatTheMessage runs;
		// Open is called before each database call.
		if (vcList.size() > 0) {
			dbManager.Open();
			dbManager.InsertMoreVideoCacheT(vcList);
			dbManager.Open();
			dbManager.DeleteRepeatTheMessage();
		}

	}

	/**
	 * 判断文件是否位于下载目录内
	 */
	private static boolean isInsideSaveDir(String fileName) {
		try {
			// Canonicalising savePathString2 + "x" and taking its parent gives the directory files
			// land in, with or without a trailing separator.
			File base = new File(BcdStatic.savePathString2 + "x")
					.getCanonicalFile().getParentFile();
			File target = new File(BcdStatic.savePathString2 + fileName)
					.getCanonicalFile();
			// Appending a separator stops a sibling directory such as "/sd/v2" from matching base
			// "/sd/v"; e.g. "../a.mp4" under "/sd/v/" resolves to "/sd/a.mp4" and returns false.
			return base != null
					&& target.getPath().startsWith(
							base.getPath().endsWith(File.separator) ? base
									.getPath() : base.getPath()
									+ File.separator);
		} catch (IOException e) {
			// A failed canonicalisation counts as outside, so the video is skipped.
			return false;
		}
	}

	/**
	 * 设置数据库对象
	 * 
	 * @param video
	 * @param targeFilePath
	 * @param vc
	 * @param downId
	 */
	private void Downlaodm(Video video, String targeFilePath, VideoCacheT vc,
			String downId) {
		// The URL is rewritten with the same replace as in HandlerDownload, so later comparisons
		// against section_down_url match; status and play time both start at "0".
		vc.section_id = video.getId();
		vc.section_name = video.getVideoTitle();
		vc.section_type = String.valueOf(video.getMateriaProper());
		vc.section_down_url = video.getVideoUrl().replace("tk", "s1.v");
		vc.section_down_status = "0";
		vc.section_paly_time = "0";
		vc.section_down_over_url = BcdStatic.savePathString2 + targeFilePath;
		vc.section_down_frame_id = downId;
	}

	/**
	 * 获取下载的条数
	 */
	public void DownNUm() {
		// The badge shows the number of rows from SelectAllByDownLoad and is hidden when that list
		// is null or empty.
		dbManager.Open();
		List<?> vcList = dbManager.SelectAllByDownLoad();
		if (vcList != null && vcList.size() != 0) {
			video_cahesnum_pop.setVisibility(View.VISIBLE);
			video_cahesnum_pop.setText(vcList.size() + "");
		} else {
			video_cahesnum_pop.setVisibility(View.GONE);
		}
	}

	// 判断视频是否可下载：状态为4，或已购买对应科目
	private boolean IsToBuy(Video video) {
		// The purchase map is fetched only for a non-null, non-zero subcourse id; otherwise any
		// state other than 4 returns false.
		Map<String, Integer> map = null;
		if (video.getSubcourseId() != null && video.getSubcourseId() != 0) {
			map = LocalityDataUtil.getInstance().getMateriaBuy(
					video.getSubcourseId());
		}

		if (video.getState().equals(4)) {
			return true;
		} else {
			if (map != null) {
				// Only the first entry is compared, matching when either string contains the
				// other, e.g. key "AB" and material property "A".
				Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
				if (it.hasNext()) {

					Map.Entry<String, Integer> item = it.next();
					if (video.getMateriaProper().indexOf(item.getKey()) > -1
							|| item.getKey().indexOf(video.getMateriaProper()) > -1) {
						return true;
					}

				}
				return false;
			} else {
				return false;
			}
		}

	}

	/**
	 * 获取我的视频
	 */
	public void GetvidoesList(List<Course> CourseLists) {
		// 将获取的视频传过来
		cadapter = new VideosDwonExbleListAdt(context, CourseLists, chlick,
				vCourse, dbManager);
		// The popup serves as header updater and child and group click listener for the list.
		mycourse_explist_pop.setAdapter(cadapter);
		mycourse_explist_pop.setDividerHeight(0);
		mycourse_explist_pop.setOnHeaderUpdateListener(this);
		mycourse_explist_pop.setOnChildClickListener(this);
		mycourse_explist_pop.setOnGroupClickListener(this);
		// 展开二级列表
		int groupCount = mycourse_explist_pop.getCount();
		for (int i = 0; i < groupCount; i++) {

			mycourse_explist_pop.expandGroup(i);
		}

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) {
		// Child clicks are not consumed, so the adapter's own views handle them.
		return false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			long id) {
		// Consuming group clicks keeps every group expanded.
		return true;
	}

	/**
	 * 头视图
	 */
	@Override
	public View getPinnedHeader() {
		// Inflates the same course_group layout used for group rows, so the pinned header looks
		// like a group header.
		View headerview = context.getLayoutInflater().inflate(
				R.layout.course_group, null);
		headerview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		headerview.setOnClickListener(null);
		return headerview;
	}

	@Override
	public void updatePinnedHeader(View headerview, int firstVisibleGroupPos) {
		// -1 means no group is visible, and the header keeps its previous title.
		if (firstVisibleGroupPos != -1) {
			Course firstVisibleGroup = (Course) cadapter
					.getGroup(firstVisibleGroupPos);

			TextView textView = (TextView) headerview
					.findViewById(R.id.course_group_contitle); // 组名
			textView.setText(firstVisibleGroup.getName());
		}
	}

	/**
	 * popupwindow 显示
	 */
	@Override
	public void showAsDropDown(View parent) {

		// 下面方面重新指定动画
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// The anchor only supplies the window token; the full-screen popup is placed at the bottom
		// with no offset.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 使其聚集
		popupWindow.setFocusable(true);
		// These flags are set after showing, so the later update() call is needed to apply them to
		// the live window.
		popupWindow.setTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	/**
	 * Reports the inner window's state, since that field is the window actually shown.
	 */
	public boolean IsShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		}
		return false;
	}

	/**
	 * 关闭回调接口
	 */
	public interface ICourseComfig {
		/**
		 * Invoked by both the close button and the back key before the window is dismissed.
		 */
		public void close();
	}

}
