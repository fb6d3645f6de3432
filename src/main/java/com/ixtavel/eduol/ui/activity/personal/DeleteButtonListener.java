/*
 * Click handler for the delete button, bound to one selection map that the caller shares by
 * reference. A click either stops, warns, or opens a cancel/confirm dialog. The confirm path ends
 * in deleteSelectedSections, which removes the video files and database rows for the selected
 * section ids and then either refreshes the list or closes the screen.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.message.BUG;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class DeleteButtonListener implements View.OnClickListener {
    final  PersonalCacheSectionAct  owner ;
    final  HashMap  selectedSections ;


    DeleteButtonListener( PersonalCacheSectionAct owner ,HashMap  selectedSections){
        this.owner = owner;
        this.selectedSections = selectedSections;
    }


    /**
     * The map's keys are the section ids, and each matching cache row has its video file deleted
     * before the rows are removed. If every current item is selected, for example 5 of 5,
     * cacheItems is emptied. If the requery then finds no rows the activity finishes; otherwise
     * the map is cleared in place and handed back to the adapter.
     */
    final void deleteSelectedSections(HashMap<String,String> selectedDownloadSectionids) {
            List<String> selectedSectionIds = new ArrayList<>();
            for (String key : selectedDownloadSectionids.keySet()) {
               selectedSectionIds.add(key);
            }
            owner.dbManager.Open();
            List<VideoCacheT> selectionCacheSels = owner.dbManager.SelectBySectionIds(selectedSectionIds);
            // When the lookup returns null, nothing is deleted and no toast is shown.
            if (selectionCacheSels != null) {
                for (int i = 0; i < selectionCacheSels.size(); i++) {
                    owner.deleteVideoFile(selectionCacheSels.get(i));
                }
                if( owner.cacheItems.size() ==  selectedSectionIds.size()){
                     owner.cacheItems.clear();
                }

                owner.dbManager.Open();
                owner.dbManager.DeleteBySectionId(selectedSectionIds);
                BUG.showToast( owner, owner.getString(R.string.cache_item_delete));
                owner.dbManager.Open();
                List<VideoCacheT> items = owner.dbManager.SelectByCourseId( owner.courseId,  owner.sectionType);
                if (items != null && items.size() >= 1){
                    selectedDownloadSectionids.clear();
                    owner.adapter.setSelectedSectionIds(selectedDownloadSectionids);
                    owner.adapter.resetLoadCount();
                }else {
                    owner.finish();
                }

            }
        }

    @Override
    public void onClick(View v) {
        // A fresh listener over the same map is bound before anything is checked.
        owner.bindDeleteButton(selectedSections);
        // The bare label with no count means nothing is selected, so the click ends here.
        if (((TextView) v).getText().equals("删除")) {
            return;
        }
        if (selectedSections.size() != 0) {
            new XPopup.Builder( owner).asCustom(EduolGetUtil.EduAlertDialog( owner, owner.getString(R.string.video_delete_sure), owner.getString(R.string.cancel), owner.getString(R.string.confirm),new CancelDeleteListener(this),new ConfirmDeleteListener(this))).show();
        } else {
            BUG.showToast( owner,  owner.getString(R.string.video_delete));

        }
    }
}
