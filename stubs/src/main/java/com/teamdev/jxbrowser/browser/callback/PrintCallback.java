// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.browser.callback;

/**
 * Called when a page asks to be printed; the action decides whether printing goes on.
 */
@FunctionalInterface
public interface PrintCallback {

    void on(Params params, Action tell);

    interface Params {
    }

    interface Action {

        void print();

        void cancel();
    }
}
