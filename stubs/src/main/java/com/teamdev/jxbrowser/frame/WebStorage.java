// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.frame;

/**
 * The localStorage of a frame.
 */
public interface WebStorage {

    void putItem(String key, String value);
}
