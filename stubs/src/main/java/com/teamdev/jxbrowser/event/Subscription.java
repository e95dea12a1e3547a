// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.event;

/**
 * Handle of a registered observer.
 */
public interface Subscription {

    void unsubscribe();
}
