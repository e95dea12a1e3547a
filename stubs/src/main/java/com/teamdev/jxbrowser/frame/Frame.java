// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.frame;

import java.util.function.Consumer;

/**
 * A frame of a loaded page.
 */
public interface Frame {

    <T> T executeJavaScript(String javaScript);

    <T> void executeJavaScript(String javaScript, Consumer<T> callback);

    WebStorage localStorage();

    /**
     * Asks to print the frame's document; the browser's print callbacks decide what happens.
     */
    void print();
}
