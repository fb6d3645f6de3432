/*
 * Confirm handler for the dialog shown for an unhandled status: it calls the adapter's deleteCache
 * for the row's item, which also restarts the download, then closes the dialog.
 */
package com.ixtavel.eduol.ui.adapter;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

class UnknownErrorDeleteListener implements SweetAlertDialogNew.OnSweetClickListener {
    final DownloadToggleListener toggleListener;

    UnknownErrorDeleteListener(final DownloadToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onClick(final SweetAlertDialogNew sweetAlertDialog) {
        toggleListener.adapter.deleteCache(toggleListener.cacheT);
        sweetAlertDialog.dismiss();
    }
}
