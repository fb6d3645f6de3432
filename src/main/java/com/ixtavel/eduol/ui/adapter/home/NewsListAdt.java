/*
 * Binds a list of AppNews items to list rows and opens the tapped item in AgreementWebView.
 * getView inflates item_news only for a new view, caches its children in a ViewHolder, then on
 * each bind shows either the video block (state 2) or the article block with title, summary, date,
 * tag label and thumbnail loaded through the shared ImageLoader. Each bind attaches a new
 * SelectNewsVideo or SelectNews listener that holds that row's item. For items whose share tag is
 * 1, both listeners show a share prompt until LocalityDataUtil records a successful share for the
 * item's id; after that the page opens directly.
 */
package com.ixtavel.eduol.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppNews;
import com.ixtavel.eduol.common.image.ImageOptions;
import com.ixtavel.eduol.ui.activity.web.AgreementWebView;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class NewsListAdt extends BaseAdapter {

    /**
     * Host activity, used for inflating rows, reading resources, showing dialogs and toasts, and
     * starting AgreementWebView.
     */
    private Activity mcontext;
    /**
     * The constructor stores the caller's list itself, and getCount, getItem and getView read it
     * directly, so the caller's changes show after notifyDataSetChanged.
     */
    List<AppNews> iniImgs ;
    private LayoutInflater inflater;
    /**
     * Universal Image Loader singleton that fills both thumbnail slots.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();


    public NewsListAdt(Activity context, List<AppNews> iniImgs) {
        this.mcontext = context;
        this.inflater = LayoutInflater.from(context);
        this.iniImgs = iniImgs;
        imageLoader = ImageLoader.getInstance();
    }
    @Override
    public int getCount() {
        return iniImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return iniImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an item's id changes when the list changes.
        return position;
    }
    /**
     * Caches the children of one inflated item_news row. The first group belongs to the article
     * block and the news_video_* group to the video block, and only one block is visible per bind.
     */
    public class  ViewHolder{
        ImageView news_img;
        TextView news_title;
        TextView news_context;
        TextView news_date;
        TextView news_state,news_share;
        View news_view;

        TextView news_video_date;
        TextView news_video_title;
        View news_video_view;
        ImageView news_video_img;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_news, parent, false);
            holder.news_img=(ImageView) convertView.findViewById(R.id.news_img);
            holder.news_title=(TextView) convertView.findViewById(R.id.news_title);
            holder.news_context=(TextView) convertView.findViewById(R.id.news_context);
            holder.news_date=(TextView) convertView.findViewById(R.id.news_date);
            holder.news_state=(TextView) convertView.findViewById(R.id.news_state);
            holder.news_view=(View) convertView.findViewById(R.id.news_view);

            holder.news_video_view=(View) convertView.findViewById(R.id.news_video_view);
            holder.news_video_date=(TextView) convertView.findViewById(R.id.news_video_date);
            holder.news_video_title=(TextView) convertView.findViewById(R.id.news_video_title);
            holder.news_share=(TextView) convertView.findViewById(R.id.news_share);
            holder.news_video_img=(ImageView) convertView.findViewById(R.id.news_video_img);

            // Sizes are set only here, when a row is first inflated, and recycled rows keep them.
            // With a 1080px width and integer division, the article thumbnail is 1080/5-4 = 212
            // high and 1080/4+22 = 292 wide, and the video thumbnail is (1080/5)*2 = 432 high.
            int screenWidth =  EduolGetUtil.getWindowsWidth(mcontext);
            ViewGroup.LayoutParams para;
            para = holder.news_img.getLayoutParams();
            para.height = (screenWidth / 5)-4 ;
            para.width = (screenWidth / 4) + 22;
            // requestLayout makes the changed layout params take effect.
            holder.news_img.requestLayout();

            holder.news_video_img.getLayoutParams().height=(screenWidth / 5)*2 ;
            holder.news_video_img.requestLayout();
            // The holder is stored as the tag so recycled views can skip the findViewById calls.
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }

        //判断分享话题是否存在
        if (iniImgs.get(position).getShareTag()==1){
            holder.news_share.setVisibility(View.VISIBLE);
        }else {
            holder.news_share.setVisibility(View.GONE);
        }

        // State 2 selects the video block and any other state selects the article block. Each
        // branch hides the other block, so a row recycled between the two kinds shows only one.
        if (iniImgs.get(position).getState().equals(2)){
            holder.news_video_view.setVisibility(View.VISIBLE);
            holder.news_view.setVisibility(View.GONE);
            // Concatenating with "" turns a null title or time into the text "null" instead of
            // throwing.
            holder.news_video_title.setText(""+iniImgs.get(position).getTitle());
            holder.news_video_date.setText(""+iniImgs.get(position).getRecordTime());
            // With no thumbnail, the pending load on this recycled ImageView is cancelled and its
            // drawable cleared, so an image requested for an earlier row cannot appear here.
            if (iniImgs.get(position).getThumb()!=null){
                // The full image URL is BcdStatic.URL_UrlImgs followed by the item's thumbnail
                // path.
                imageLoader.displayImage(BcdStatic.URL_UrlImgs + iniImgs.get(position)
                        .getThumb(), holder.news_video_img,ImageOptions.getCourseOptions());
            } else {
                imageLoader.cancelDisplayTask(holder.news_video_img);
                holder.news_video_img.setImageDrawable(null);
            }
            // The listener is replaced on every bind so a recycled row opens the item it now
            // shows, not the one it was first bound to.
            convertView.setOnClickListener(new SelectNewsVideo(iniImgs.get(position)));
        }else {
            holder.news_video_view.setVisibility(View.GONE);
            holder.news_view.setVisibility(View.VISIBLE);
            holder.news_title.setText(""+iniImgs.get(position).getTitle());
            holder.news_context.setText(""+iniImgs.get(position).getSumarry());
            holder.news_date.setText(""+iniImgs.get(position).getRecordTime());

            // A null tag, 1 or 2 gets white text on the red background. The null check comes
            // first, so equals is never called on null.
            if (iniImgs.get(position).getAppMaterialTag() == null || iniImgs.get(position).getAppMaterialTag().equals(1)
                    || iniImgs.get(position).getAppMaterialTag().equals(2)) {
                holder.news_state.setText("" + iniImgs.get(position)
                        .getAppMaterialTagName());
                holder.news_state.setTextColor(mcontext.getResources().getColor(R.color.white));
                holder.news_state.setBackgroundResource(R.drawable.index_textview_all_red_soild);
            } else {
                // Any other tag sets only the text and leaves the view's text color and background
                // as they already are.
                holder.news_state.setText(""+iniImgs.get(position).getAppMaterialTagName());
            }

            // app_bg is the background behind the thumbnail and shows while an image loads or
            // after the drawable is cleared.
            holder.news_img.setBackgroundResource(R.drawable.app_bg);
            if (iniImgs.get(position).getThumb()!=null){
                imageLoader.displayImage(BcdStatic.URL_UrlImgs + iniImgs.get(position)
                        .getThumb(), holder.news_img,ImageOptions.getCourseOptions());
            } else {
                imageLoader.cancelDisplayTask(holder.news_img);
                holder.news_img.setImageDrawable(null);
            }
            convertView.setOnClickListener(new SelectNews(iniImgs.get(position)));
        }

        return convertView;
    }

    //视频新闻
    public class SelectNewsVideo implements View.OnClickListener {
        /**
         * Item captured at bind time. onClick reads its share tag, id and video URL.
         */
        AppNews apNews;
        public SelectNewsVideo(AppNews apNews) {
            this.apNews = apNews;
        }

        @Override
        public void onClick(View v) {
            // The prompt appears only when the share tag is 1 and the stored share value for this
            // id is 0. Otherwise the video URL opens straight away.
            if (apNews.getShareTag()==1&&
                    LocalityDataUtil.getInstance().getConfigShare(apNews.getId())==0) {
                // Closing the prompt only dismisses it and opens nothing.
                SweetAlertDialogNew.OnSweetClickListener cancel = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }

                };

                SweetAlertDialogNew.OnSweetClickListener ok = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        // Confirming dismisses the prompt and opens the share dialog with the
                        // share_content3 text. The page opens only from onResult.
                        sweetAlertDialog.dismiss();
                        EduolGetUtil.ShareDialog(mcontext, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Storing 1 for this id before opening the page means later taps
                                // skip the prompt, because the gate checks for 0.
                                LocalityDataUtil.getInstance().setConfigShare(apNews.getId(), 1);
                                mcontext.startActivity(new Intent(mcontext,
                                        AgreementWebView.class).putExtra("Url",
                                        apNews.getVideoUrl()).putExtra("AppShare", apNews));
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                // A failed or cancelled share shows a toast and leaves the stored
                                // value unchanged, so the prompt returns on the next tap.
                                Toast.makeText(mcontext, " 分享失败啦", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(mcontext, " 分享取消了", Toast.LENGTH_SHORT).show();
                            }
                        },BaseApplication.getInstance().getString(R.string.share_content3));
                    }
                };
                // Prompt text that offers free reading after the item is shared.
                String eduolDialog = "【分享到朋友圈】以后即可免费阅读";
                EduolGetUtil.EduAlertDialog(mcontext, eduolDialog,
                        "关闭", "确定", cancel, ok).show();
            }else {
                mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url",
                        apNews.getVideoUrl()).putExtra("AppShare", apNews));
            }
        }
    }

    //图文新闻
    public class SelectNews implements View.OnClickListener {
        /**
         * Item captured at bind time. onClick reads its share tag, id and state, and its video URL
         * or id-based page URL.
         */
        AppNews apNews;

        public SelectNews(AppNews apNews) {
            this.apNews = apNews;
        }
        @Override
        public void onClick(View v) {
            // Same gate as SelectNewsVideo: a share tag of 1 with a stored value of 0 for this id
            // shows the prompt first.
            if (apNews.getShareTag()==1&&
                    LocalityDataUtil.getInstance().getConfigShare(apNews.getId())==0) {
                SweetAlertDialogNew.OnSweetClickListener cancel = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }

                };

                SweetAlertDialogNew.OnSweetClickListener ok = new SweetAlertDialogNew.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        EduolGetUtil.ShareDialog(mcontext, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // After recording the share, the page is picked by state in the
                                // same way as in the ungated branch below.
                                LocalityDataUtil.getInstance().setConfigShare(apNews.getId(), 1);
                                if (apNews.getState().equals(2)) {
                                    mcontext.startActivity(new Intent(mcontext,
                                            AgreementWebView.class).putExtra("Url",
                                            apNews.getVideoUrl()).putExtra("AppShare", apNews));
                                } else {
                                    // Article pages are addressed by id: for id 57 the URL is
                                    // BcdStatic.URL_UrlHtml followed by "appNews_57.html".
                                    mcontext.startActivity(new Intent(mcontext,
                                            AgreementWebView.class).putExtra("Url",
                                            BcdStatic.URL_UrlHtml + "appNews_" + apNews.getId() + ".html")
                                            .putExtra("AppShare", apNews));
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(mcontext, " 分享失败啦", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(mcontext, " 分享取消了", Toast.LENGTH_SHORT).show();
                            }
                        },BaseApplication.getInstance().getString(R.string.share_content3));
                    }
                };
                String eduolDialog = "【分享到朋友圈】以后即可免费阅读";
                EduolGetUtil.EduAlertDialog(mcontext, eduolDialog,
                        "关闭", "确定", cancel, ok).show();
            }else {
                // State 2 opens the item's video URL and any other state opens the id-based
                // article page. Both pass the item itself as the "AppShare" extra.
                if (apNews.getState().equals(2)) {
                    mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url",
                            apNews.getVideoUrl()).putExtra("AppShare", apNews));
                } else {
                    mcontext.startActivity(new Intent(mcontext, AgreementWebView.class).putExtra("Url",
                            BcdStatic.URL_UrlHtml + "appNews_" + apNews.getId() + ".html").putExtra("AppShare", apNews));
                }
            }
        }
    }
}
