// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.engine;

import java.nio.file.Path;

/**
 * Options an engine is created with.
 */
public final class EngineOptions {

    private final RenderingMode m_RenderingMode;
    private final String m_LicenseKey;
    private final Path m_ChromiumDir;
    private final boolean m_ChromiumTrafficDisabled;
    private final Path m_UserDataDir;
    private final Integer m_RemoteDebuggingPort;

    private EngineOptions(Builder builder) {
        m_RenderingMode = builder.m_RenderingMode;
        m_LicenseKey = builder.m_LicenseKey;
        m_ChromiumDir = builder.m_ChromiumDir;
        m_ChromiumTrafficDisabled = builder.m_ChromiumTrafficDisabled;
        m_UserDataDir = builder.m_UserDataDir;
        m_RemoteDebuggingPort = builder.m_RemoteDebuggingPort;
    }

    public static Builder newBuilder(RenderingMode renderingMode) {
        return new Builder(renderingMode);
    }

    public static final class Builder {

        private final RenderingMode m_RenderingMode;
        private String m_LicenseKey;
        private Path m_ChromiumDir;
        private boolean m_ChromiumTrafficDisabled;
        private Path m_UserDataDir;
        private Integer m_RemoteDebuggingPort;

        private Builder(RenderingMode renderingMode) {
            m_RenderingMode = renderingMode;
        }

        public Builder licenseKey(String licenseKey) {
            m_LicenseKey = licenseKey;
            return this;
        }

        public Builder chromiumDir(Path dir) {
            m_ChromiumDir = dir;
            return this;
        }

        public Builder disableChromiumTraffic() {
            m_ChromiumTrafficDisabled = true;
            return this;
        }

        /**
         * Renders without the GPU; the stand-in renders nothing either way.
         */
        public Builder disableGpu() {
            return this;
        }

        public Builder userDataDir(Path dir) {
            m_UserDataDir = dir;
            return this;
        }

        /**
         * The port is only stored here: with it set, DevTools.remoteDebuggingUrl in this stub
         * still gives an empty Optional, unlike JxBrowser, where it gives the URL of the debugging
         * endpoint once a port is set.
         */
        public Builder remoteDebuggingPort(int port) {
            m_RemoteDebuggingPort = port;
            return this;
        }

        public EngineOptions build() {
            return new EngineOptions(this);
        }
    }
}
