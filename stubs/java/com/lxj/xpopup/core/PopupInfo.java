// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the options a builder hands to its popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
}
