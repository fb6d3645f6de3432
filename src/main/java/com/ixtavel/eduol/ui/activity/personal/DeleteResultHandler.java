/*
 * Handler that runs the pending deletion when its message arrives, on the looper of the thread
 * that created it, using the originating delete listener's selection map.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.os.Handler;
import android.os.Message;

class DeleteResultHandler extends Handler {

    final   ConfirmDeleteListener confirm ;

    DeleteResultHandler ( final  ConfirmDeleteListener confirm){
        super();
        this.confirm = confirm;
    }

    @Override
    public void handleMessage(Message msg) {
            confirm.listener.deleteSelectedSections(confirm.listener.selectedSections);
            super.handleMessage(msg);
        }

}
