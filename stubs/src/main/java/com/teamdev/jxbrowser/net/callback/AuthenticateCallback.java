// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.net.callback;

/**
 * Asked for credentials when a server or proxy requires authentication.
 */
@FunctionalInterface
public interface AuthenticateCallback {

    void on(Params params, Action tell);

    interface Params {

        boolean isProxy();
    }

    interface Action {

        void authenticate(String userName, String password);

        void cancel();
    }
}
