// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.event;

/**
 * Receives events of one type.
 */
@FunctionalInterface
public interface Observer<E> {

    void on(E event);
}
