/*
 * Cancel action for the delete confirmation dialog: it only dismisses the dialog and leaves the
 * selection and the delete button as they were.
 */
package com.ixtavel.eduol.ui.activity.personal;

import com.ixtavel.eduol.widget.dialog.SweetAlertDialogNew;

class CancelDeleteListener implements SweetAlertDialogNew.OnSweetClickListener {
    final DeleteButtonListener listener;

    CancelDeleteListener( DeleteButtonListener listener){
        this.listener = listener;
    }


    @Override
    public void onClick(SweetAlertDialogNew sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
