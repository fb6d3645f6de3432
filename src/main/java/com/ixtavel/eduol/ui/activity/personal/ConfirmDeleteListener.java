/*
 * Confirm action for the delete dialog. It closes the dialog and restores the delete and
 * select-all labels, then either warns that nothing is selected or queues the deletion on a
 * handler.
 */
package com.ixtavel.eduol.ui.activity.personal;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.message.BUG;
import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

class ConfirmDeleteListener implements SweetAlertDialogNew.OnSweetClickListener {


    final DeleteButtonListener   listener;


    ConfirmDeleteListener(  DeleteButtonListener listener){

        this.listener = listener;
    }

    @Override
    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        listener.owner.resetDeleteButton();
        if (listener.selectedSections.size() == 0) {
            BUG.showToast(listener.owner, listener.owner.getString(R.string.cache_item_stop));
        } else {
              // The deletion runs in a later message, about 10 ms after this click returns, using
              // the listener's selection map.
              new DeleteResultHandler(this).sendEmptyMessageDelayed(1, 10);
        }

    }


}
