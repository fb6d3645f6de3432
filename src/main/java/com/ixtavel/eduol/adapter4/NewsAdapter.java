/*
 * Renders a feed of AppNews items as list rows and routes taps to AgreementWebView. Each inflated
 * row contains both a video block and an article block. getView shows the video block when state
 * equals 2 and the article block otherwise, and attaches the matching click listener. Both
 * listeners apply the same gate: an item with shareTag 1 whose locally stored share flag is still
 * 0 first shows a dialog. Only a successful share sets the flag and opens the page. Video items
 * load their videoUrl, and articles load an HTML page built from the item id.
 */
package com.ixtavel.eduol.adapter4;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.entity.AppNews;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    /**
     * Shared loader for both thumbnails. cancelDisplayTask on it stops a load still pending for a
     * recycled ImageView.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Kept by reference. The caller must call notifyDataSetChanged after changing it.
     */
    List<AppNews> newsList;

    public NewsAdapter(Activity context, List<AppNews> teList) {
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        this.newsList = teList;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds views for both blocks because one layout contains both, and each bind toggles which
     * block is visible.
     */
    public class ViewHolder {
        ImageView thumbImage;
        TextView summaryText;
        TextView titleText;
        TextView dateText;
        TextView stateTag;
        View normalView;
        View videoView;
        TextView videoDate;
        TextView videoTitle;
        ImageView videoThumb;
        TextView shareText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_news, parent, false);
            holder.thumbImage = (ImageView) view.findViewById(R.id.news_img);
            holder.titleText = (TextView) view.findViewById(R.id.news_title);
            holder.summaryText = (TextView) view.findViewById(R.id.news_context);
            holder.dateText = (TextView) view.findViewById(R.id.news_date);
            holder.stateTag = (TextView) view.findViewById(R.id.news_state);
            holder.normalView = view.findViewById(R.id.news_view);
            holder.videoView = view.findViewById(R.id.news_video_view);
            holder.videoDate = (TextView) view.findViewById(R.id.news_video_date);
            holder.videoTitle = (TextView) view.findViewById(R.id.news_video_title);
            holder.shareText = (TextView) view.findViewById(R.id.news_share);
            holder.videoThumb = (ImageView) view.findViewById(R.id.news_video_img);
            // Sizes are computed only when a row is inflated, so recycled rows keep them. For a
            // window width of 1080, the thumbnail is 1080/5-4=212 high and 1080/4+22=292 wide, and
            // the video thumbnail is 1080/5*2=432 high under integer division.
            int winWidth = EduolGetUtil.getWindowsWidth(activity);
            holder.thumbImage.getLayoutParams().height = winWidth / 5 - 4;
            holder.thumbImage.getLayoutParams().width = winWidth / 4 + 22;
            holder.thumbImage.requestLayout();
            holder.videoThumb.getLayoutParams().height = winWidth / 5 * 2;
            holder.videoThumb.requestLayout();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();

        }

        // The share hint is reset on every bind so a recycled row never keeps the previous item's
        // visibility.
        if (newsList.get(position).getShareTag() == 1) {
            holder.shareText.setVisibility(View.VISIBLE);
        } else {
            holder.shareText.setVisibility(View.GONE);
        }
        // equals(2) compares against a boxed Integer, and a null state throws
        // NullPointerException.
        if (newsList.get(position).getState().equals(2)) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.normalView.setVisibility(View.GONE);
            // Appending "" turns a null title or time into the text "null" rather than passing
            // null to setText.
            holder.videoTitle.setText(newsList.get(position).getTitle() + "");
            holder.videoDate.setText(newsList.get(position).getRecordTime() + "");
            // The thumbnail field is a path appended to BcdStatic.URL_UrlImgs. Without one, the
            // pending load is cancelled and the drawable cleared, so a recycled row neither shows
            // the old image nor receives it late.
            if (newsList.get(position).getThumb() != null) {
                imageLoader.displayImage(BcdStatic.URL_UrlImgs + newsList.get(position).getThumb(), holder.videoThumb, ImageOptions.getDisplayOptions());
            } else {
                imageLoader.cancelDisplayTask(holder.videoThumb);
                holder.videoThumb.setImageDrawable(null);
            }
            // The listener is replaced on every bind so it always targets the item now shown in
            // this row.
            view.setOnClickListener(new VideoClickListener(newsList.get(position)));
        } else {
            holder.videoView.setVisibility(View.GONE);
            holder.normalView.setVisibility(View.VISIBLE);
            holder.titleText.setText(newsList.get(position).getTitle() + "");
            holder.summaryText.setText(newsList.get(position).getSumarry() + "");
            holder.dateText.setText(newsList.get(position).getRecordTime() + "");
            // Only tags 1 and 2 get white text on the red background. Other tags get the layout's
            // red text with no background, so a recycled row drops the previous item's styling.
            if (newsList.get(position).getAppMaterialTag() != null && (newsList.get(position).getAppMaterialTag().equals(1) || newsList.get(position).getAppMaterialTag().equals(2))) {
                holder.stateTag.setText(newsList.get(position).getAppMaterialTagName() + "");
                holder.stateTag.setTextColor(activity.getResources().getColor(R.color.white));
                holder.stateTag.setBackgroundResource(R.drawable.index_textview_all_red_soild);
            } else {
                holder.stateTag.setText(newsList.get(position).getAppMaterialTagName() + "");
                holder.stateTag.setTextColor(activity.getResources().getColor(R.color.news_state_text));
                holder.stateTag.setBackgroundResource(0);
            }

            // app_bg sits behind the thumbnail and shows through while the image loads or when it
            // is cleared.
            holder.thumbImage.setBackgroundResource(R.drawable.app_bg);
            if (newsList.get(position).getThumb() != null) {
                imageLoader.displayImage(BcdStatic.URL_UrlImgs + newsList.get(position).getThumb(), holder.thumbImage, ImageOptions.getDisplayOptions());
            } else {
                imageLoader.cancelDisplayTask(holder.thumbImage);
                holder.thumbImage.setImageDrawable(null);
            }

            view.setOnClickListener(new ArticleClickListener(newsList.get(position)));
        }
        return view;
    }

    /**
     * Opens a video item's videoUrl, going through the share gate when the item requires it.
     */
    public class VideoClickListener implements View.OnClickListener {

        AppNews news;

        public VideoClickListener(AppNews apNews) {
            this.news = apNews;
        }


        @Override
        public void onClick(View view) {
            // share-gated items open only after the user has shared once
            if (news.getShareTag() == 1 && LocalityDataUtil.getInstance().getConfigShare(news.getId()) == 0) {
                SweetAlertDialogNew.OnSweetClickListener confirmListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Opens the share sheet with the share_content3 text. The outcome arrives
                        // through the listener callbacks.
                        EduolGetUtil.ShareDialog(activity, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // The flag is stored per news id before opening the page, so later
                                // taps on this item skip the dialog.
                                LocalityDataUtil.getInstance().setConfigShare(news.getId(), 1);
                                // The AppNews object travels as the AppShare extra, which putExtra
                                // accepts only because it is Serializable or Parcelable.
                                activity.startActivity(new Intent(activity, AgreementWebView.class)
                                        .putExtra("Url", news.getVideoUrl())
                                        .putExtra("AppShare", news));
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // Error and cancel only show a toast. The flag stays 0 and the
                                // page does not open.
                                Toast.makeText(activity, " 分享失败啦", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(activity, " 分享取消了", Toast.LENGTH_SHORT).show();
                            }
                        }, BaseApplication.getInstance().getString(R.string.share_content3));
                    }
                };


                SweetAlertDialogNew.OnSweetClickListener cancelListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                // The prompt text, the two button labels and the listeners are passed in
                // cancel-then-confirm order. Closing the dialog leaves the item gated.
                new com.lxj.xpopup.XPopup.Builder(activity).asCustom(EduolGetUtil.EduAlertDialog(activity, "【分享到朋友圈】以后即可免费阅读", "关闭", "确定", cancelListener, confirmListener)).show();

            } else {
                // Ungated or already-shared items open directly with the same extras as after a
                // share.
                activity.startActivity(new Intent(activity, AgreementWebView.class)
                        .putExtra("Url", news.getVideoUrl())
                        .putExtra("AppShare", news));
            }
        }
    }

    /**
     * Opens an article item, choosing the URL by state, behind the same share gate as the video
     * listener.
     */
    public class ArticleClickListener implements View.OnClickListener {

        AppNews news;

        public ArticleClickListener(AppNews apNews) {
            this.news = apNews;
        }

        @Override
        public void onClick(View view) {
            // share-gated items open only after the user has shared once
            if (news.getShareTag() == 1 && LocalityDataUtil.getInstance().getConfigShare(news.getId()) == 0) {
                SweetAlertDialogNew.OnSweetClickListener confirmListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        EduolGetUtil.ShareDialog(activity, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                LocalityDataUtil.getInstance().setConfigShare(news.getId(), 1);
                                // After a share, state 2 uses videoUrl and any other state uses
                                // the id-based article page.
                                if (news.getState().equals(2)) {
                                    activity.startActivity(new Intent(activity, AgreementWebView.class)
                                            .putExtra("Url", news.getVideoUrl())
                                            .putExtra("AppShare", news));
                                } else {
                                    // Article pages are addressed by id. For id 57 the URL is
                                    // BcdStatic.URL_UrlHtml + "appNews_57.html".
                                    activity.startActivity(new Intent(activity, AgreementWebView.class)
                                            .putExtra("Url", BcdStatic.URL_UrlHtml + "appNews_" + news.getId() + ".html")
                                            .putExtra("AppShare", news));
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(activity, " 分享失败啦", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(activity, " 分享取消了", Toast.LENGTH_SHORT).show();
                            }
                        }, BaseApplication.getInstance().getString(R.string.share_content3));
                    }
                };


                SweetAlertDialogNew.OnSweetClickListener cancelListener = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                };
                new com.lxj.xpopup.XPopup.Builder(activity).asCustom(EduolGetUtil.EduAlertDialog(activity, "【分享到朋友圈】以后即可免费阅读", "关闭", "确定", cancelListener, confirmListener)).show();

            } else {
                // This is the same URL choice as in onResult, so shared and ungated taps reach the
                // same page.
                if (news.getState().equals(2)) {
                    activity.startActivity(new Intent(activity, AgreementWebView.class)
                            .putExtra("Url", news.getVideoUrl())
                            .putExtra("AppShare", news));
                } else {
                    activity.startActivity(new Intent(activity, AgreementWebView.class)
                            .putExtra("Url", BcdStatic.URL_UrlHtml + "appNews_" + news.getId() + ".html")
                            .putExtra("AppShare", news));
                }
            }

        }

    }

}
