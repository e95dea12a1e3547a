// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.js;

/**
 * A message written to the JavaScript console.
 */
public interface ConsoleMessage {

    ConsoleMessageLevel level();

    String message();

    String source();

    int lineNumber();
}
