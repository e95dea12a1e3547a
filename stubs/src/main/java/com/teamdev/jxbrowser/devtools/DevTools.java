// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.devtools;

import java.util.Optional;

/**
 * Developer tools of a browser. Without Chromium there is no remote debugging endpoint.
 */
public final class DevTools {

    public Optional<String> remoteDebuggingUrl() {
        return Optional.empty();
    }
}
