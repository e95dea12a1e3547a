/*
 * Immutable pair of a device and its clock difference in seconds, made only through the nested
 * Builder. build() fails with a NullPointerException when no device was set, while the difference
 * defaults to 0.
 */
package de.telranix.pasw.project.ui.devicereloadtimecheck;

import de.telranix.pasw.database.DeviceInformation;

import java.util.Objects;

/**
 * Immutable {@link ITimeDiffInfo}, created by {@link #builder()}.
 */
public final class TimeDiffInfo implements ITimeDiffInfo {

    private final DeviceInformation m_DeviceInfo;
    private final long m_TimeDiffSeconds;

    private TimeDiffInfo(DeviceInformation deviceInfo, long timeDiffSeconds) {
        // Throws NullPointerException with the message "deviceInfo" for a missing device.
        m_DeviceInfo = Objects.requireNonNull(deviceInfo, "deviceInfo");
        m_TimeDiffSeconds = timeDiffSeconds;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public DeviceInformation deviceInfo() {
        return m_DeviceInfo;
    }

    @Override
    public long timeDiffSeconds() {
        return m_TimeDiffSeconds;
    }

    @Override
    public String toString() {
        // Shows only the device id, not the whole device information.
        return "TimeDiffInfo{deviceInfo=" + m_DeviceInfo.getDeviceId() + ", timeDiffSeconds=" + m_TimeDiffSeconds + "}";
    }

    /**
     * Setters return the builder for chaining; each build call creates a new instance from the
     * current fields.
     */
    public static final class Builder {

        private DeviceInformation m_DeviceInfo;
        /**
         * Stays 0 when timeDiffSeconds is never called.
         */
        private long m_TimeDiffSeconds;

        private Builder() {
        }

        public Builder deviceInfo(DeviceInformation deviceInfo) {
            m_DeviceInfo = deviceInfo;
            return this;
        }

        public Builder timeDiffSeconds(long timeDiffSeconds) {
            m_TimeDiffSeconds = timeDiffSeconds;
            return this;
        }

        public TimeDiffInfo build() {
            return new TimeDiffInfo(m_DeviceInfo, m_TimeDiffSeconds);
        }
    }
}
