// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.navigation.event;

/**
 * Fired when loading of a page has started.
 */
public final class LoadStarted {
}
