// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.browser.callback;

/**
 * Asked whether a password a page submitted should be saved.
 */
@FunctionalInterface
public interface SavePasswordCallback {

    void on(Params params, Action tell);

    interface Params {
    }

    interface Action {

        void neverSave();
    }
}
