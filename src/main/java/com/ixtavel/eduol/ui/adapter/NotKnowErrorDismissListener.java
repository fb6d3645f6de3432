/*
 * Cancel handler for the dialog shown for status -1: it only dismisses the dialog and never reads
 * the stored toggle listener.
 */
package com.ixtavel.eduol.ui.adapter;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

class NotKnowErrorDismissListener implements SweetAlertDialogNew.OnSweetClickListener {
    final DownloadToggleListener toggleListener;

    NotKnowErrorDismissListener(final DownloadToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(final SweetAlertDialogNew sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
