package com.ixtavel.eduol.base;

/**
 * The app's Application as Robolectric hosts it. Robolectric terminates the application after every test
 * (a device never calls onTerminate); the app's onTerminate ends the process with System.exit, which here
 * would end the test JVM, so the host skips it.
 */
public class TestBaseApplication extends BaseApplication {

    /**
     * Empty on purpose and does not call super, so the app's onTerminate never runs.
     */
    @Override
    public void onTerminate() {
    }
}
