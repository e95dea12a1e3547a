// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.engine.event;

import com.teamdev.jxbrowser.engine.Engine;

/**
 * Fired when the engine's Chromium process ended unexpectedly.
 */
public final class EngineCrashed {

    private final int m_ExitCode;

    public EngineCrashed(Engine engine, int exitCode) {
        m_ExitCode = exitCode;
    }

    public int exitCode() {
        return m_ExitCode;
    }

    @Override
    public String toString() {
        return "EngineCrashed{exitCode=" + m_ExitCode + "}";
    }
}
