/*
 * Cancel handler for the dialog shown for an unhandled status: it only dismisses the dialog and
 * never reads the stored toggle listener.
 */
package com.ixtavel.eduol.ui.adapter;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

class UnknownErrorDismissListener implements SweetAlertDialogNew.OnSweetClickListener {
    final DownloadToggleListener toggleListener;

    UnknownErrorDismissListener(final DownloadToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(final SweetAlertDialogNew sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
