/*
 * Cancel handler for the load-again dialog shown for status -4: it only dismisses the dialog and
 * never reads the stored toggle listener.
 */
package com.ixtavel.eduol.ui.adapter;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

class AgainDismissListener implements SweetAlertDialogNew.OnSweetClickListener {
    final DownloadToggleListener toggleListener;

    AgainDismissListener(final DownloadToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(final SweetAlertDialogNew sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
