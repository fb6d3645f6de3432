/*
 * Shows the chosen LocalMedia photos, each with a delete icon, plus an add button in the last row.
 * Tapping the add button asks for more photos through an EventBus "selectPhoto" string event until
 * maxPhotoNums is reached. Deleting removes the entry from mData and refreshes the rows that
 * follow it, so the add button stays in the last position. The context must be a BaseActivity,
 * because the limit toast is shown through it.
 */
package com.ixtavel.eduol.adapter3;

import android.view.View;
import android.widget.ImageView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseRecyclerAdapter;
import com.ixtavel.eduol.util.img.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.annotations.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 已选图片列表适配器，最后一项为添加按钮
 */
public class SelectPhotoAdapter extends BaseRecyclerAdapter<LocalMedia> {

    private int maxPhotoNums = 5;  //最大可选图片数

    public SelectPhotoAdapter(int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
    }

    /**
     * defultPhotoNums replaces the default limit of 5; the add-button check compares
     * getItemCount() against this value plus one.
     */
    public SelectPhotoAdapter(int layoutResId, @Nullable List<LocalMedia> data, int defultPhotoNums) {
        super(layoutResId, data);
        this.maxPhotoNums = defultPhotoNums;
    }

    /**
     * The row at position getItemCount() - 1 is the add button; every other row shows a photo with a delete
     * icon.
     */
    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, LocalMedia item) {
        ImageView imgPhoto = helper.getView(R.id.img_photo);
        ImageView imgDelect = helper.getView(R.id.img_delect);
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            GlideUtils.loadImage(mContext, "", imgPhoto, R.drawable.app_bg, R.drawable.bg_white_add);
            imgDelect.setVisibility(View.GONE);
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the default limit of 5, tapping the add button only shows a toast once
                    // getItemCount() reaches 6. Otherwise a "selectPhoto" event is posted for a subscriber to
                    // open the picker.
                    if (getItemCount() == (maxPhotoNums + 1)) {
                        ((BaseActivity) mContext).showToast("您已选择" + maxPhotoNums + "张图片");
                    } else {
                        EventBus.getDefault().post("selectPhoto");
                    }
                }
            });
        } else {
            GlideUtils.loadRoundCircleImage(mContext, item.getPath(), imgPhoto);
            imgDelect.setVisibility(View.VISIBLE);
            imgDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = helper.getAdapterPosition();
                    // Ignores clicks with no adapter position (-1, as during a removal), clicks on
                    // the add-button row, and positions beyond the data list.
                    if (position < 0 || position >= getItemCount() - 1 || position >= mData.size()) {
                        return;
                    }
                    mData.remove(position);
                    notifyItemRemoved(position);
                    // Rows from position to the end are rebound so that their layout positions,
                    // which convert uses to spot the add button, match the data again.
                    notifyItemRangeChanged(position, (getItemCount() - position));
                }
            });
            // Setting a listener here replaces the add-button click that a recycled view may still
            // carry.
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }
}
