// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.engine.event;

import com.teamdev.jxbrowser.engine.Engine;

/**
 * Fired when an engine has been closed.
 */
public final class EngineClosed {

    public EngineClosed(Engine engine) {
    }

    @Override
    public String toString() {
        return "EngineClosed{}";
    }
}
