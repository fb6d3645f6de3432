// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the builder that sets a popup's options and opens custom and confirm popups.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Whether the back key closes the popup (default true; null counts as false).
         */
        public Builder dismissOnBackPressed(Boolean value) {
            popupInfo.isDismissOnBackPressed = value != null && value;
            return this;
        }

        /**
         * Whether a touch outside the popup closes it (default true; null counts as false).
         */
        public Builder dismissOnTouchOutside(Boolean value) {
            popupInfo.isDismissOnTouchOutside = value != null && value;
            return this;
        }

        /**
         * Gives the popup this builder's options; call show() on the result to open it.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * A centred popup with the title, the text, and cancel and confirm buttons. Either button
         * closes it and then calls its listener (a null listener is skipped).
         */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener) {
            ConfirmPopupView popupView = new ConfirmPopupView(context);
            popupView.setTitleContent(title, content);
            popupView.setListener(confirmListener, cancelListener);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
