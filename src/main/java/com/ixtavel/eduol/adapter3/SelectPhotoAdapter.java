package com.ixtavel.eduol.adapter3;

import android.view.View;
import android.widget.ImageView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseActivity;
import com.ixtavel.eduol.base.BaseRecyclerAdapter;
import com.ixtavel.eduol.util.img.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

import e.a.t0.g_2;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 已选图片列表适配器，最后一项为添加按钮
 */
public class SelectPhotoAdapter extends BaseRecyclerAdapter<LocalMedia> {

    private int maxPhotoNums = 5;  //最大可选图片数

    public SelectPhotoAdapter(int layoutResId, @g_2 List<LocalMedia> data) {
        super(layoutResId, data);
    }

    /**
     * The third argument replaces the default limit of 5.
     */
    public SelectPhotoAdapter(int layoutResId, @g_2 List<LocalMedia> data, int defultPhotoNums) {
        super(layoutResId, data);
        this.maxPhotoNums = defultPhotoNums;
    }

    /**
     * The row at position c() - 1 is the add button; every other row shows a photo with a delete
     * icon.
     */
    @Override
    protected void d0(final com.chad.library.b.a.e_2 helper, LocalMedia item) {
        ImageView imgPhoto = helper.X(R.id.img_photo);
        ImageView imgDelect = helper.X(R.id.img_delect);
        if (helper.m() == c() - 1) {
            GlideUtils.loadImage(J, "", imgPhoto, R.drawable.app_bg, R.drawable.bg_white_add);
            imgDelect.setVisibility(View.GONE);
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the default limit of 5, tapping the add button only shows a toast once
                    // c() reaches 6. Otherwise a "selectPhoto" event is posted for a subscriber to
                    // open the picker.
                    if (c() == (maxPhotoNums + 1)) {
                        ((BaseActivity) J).showToast("您已选择" + maxPhotoNums + "张图片");
                    } else {
                        EventBus.getDefault().post("selectPhoto");
                    }
                }
            });
        } else {
            GlideUtils.loadRoundCircleImage(J, item.g(), imgPhoto);
            imgDelect.setVisibility(View.VISIBLE);
            imgDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    M.remove(helper.m());
                    q(helper.m());
                    m(helper.m(), (c() - helper.m()));
                }
            });
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }
}
