// Stand-in for skin-support (skin.support), served only by jcenter: the app ships no skin packages, so the default resources stay.
package skin.support;

import android.app.Application;

public class SkinCompatManager {

    private static SkinCompatManager instance;

    private SkinCompatManager() {
    }

    /**
     * Sets up the manager for the whole application, without per-activity view inflaters.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        synchronized (SkinCompatManager.class) {
            if (instance == null) {
                instance = new SkinCompatManager();
            }
            return instance;
        }
    }

    /**
     * Loads the skin last chosen. No skin package exists here, so the app's own resources are the
     * skin and nothing is swapped.
     */
    public void loadSkin() {
    }
}
