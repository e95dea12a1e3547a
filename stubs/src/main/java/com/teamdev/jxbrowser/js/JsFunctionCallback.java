// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.js;

/**
 * A Java function a page script can call.
 */
@FunctionalInterface
public interface JsFunctionCallback {

    Object invoke(Object... args);
}
