// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.browser.callback;

import com.teamdev.jxbrowser.frame.Frame;

/**
 * Called when a frame's document is created, before its own scripts run.
 */
@FunctionalInterface
public interface InjectJsCallback {

    Response on(Params params);

    interface Params {

        Frame frame();
    }

    final class Response {

        private static final Response PROCEED = new Response();

        private Response() {
        }

        public static Response proceed() {
            return PROCEED;
        }
    }
}
