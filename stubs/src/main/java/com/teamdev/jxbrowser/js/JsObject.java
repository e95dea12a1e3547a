// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.js;

/**
 * A JavaScript object of a page.
 */
public interface JsObject {

    boolean hasProperty(String name);

    void putProperty(String name, Object value);

    <T> T call(String methodName, Object... args);
}
