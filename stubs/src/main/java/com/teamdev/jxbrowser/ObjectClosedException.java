// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser;

/**
 * Thrown when an object is used after it was closed.
 */
public class ObjectClosedException extends RuntimeException {

    public ObjectClosedException(String message) {
        super(message);
    }
}
