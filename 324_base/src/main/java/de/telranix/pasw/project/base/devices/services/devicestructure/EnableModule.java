/*
 * Holds a request, fixed once built, to bring a stored module back into use. The executor clears
 * its deleted flag, sets it active and, when module information is present, writes the reported
 * module id into the connection. A builder collects the cause, the stored module and the optional
 * reported module, and build() requires the stored module. All three fields take part in equals
 * and hashCode.
 */
package de.telranix.pasw.project.base.devices.services.devicestructure;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IModuleInformation;

import java.util.Objects;
import java.util.Optional;

/**
 * Marks a module stored in the database as active (and not deleted), optionally with the module id the device reports for it.
 */
public final class EnableModule implements IDeviceOperation {

    /**
     * Rule number from the creator, kept only for identification and the log; it is 0 unless the
     * builder set it.
     */
    private final int m_Cause;
    private final DeviceInformation m_DeviceInformation;
    /**
     * When empty, the executor changes only the deleted and active flags.
     */
    private final Optional<IModuleInformation> m_ModuleInformation;

    private EnableModule(Builder builder) {
        m_Cause = builder.m_Cause;
        // A builder without a stored module fails here with NullPointerException rather than later
        // in the executor.
        m_DeviceInformation = Objects.requireNonNull(builder.m_DeviceInformation, "deviceInformation");
        m_ModuleInformation = builder.m_ModuleInformation;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int cause() {
        return m_Cause;
    }

    /**
     * @return the module as stored in the database
     */
    public DeviceInformation deviceInformation() {
        return m_DeviceInformation;
    }

    /**
     * @return the module as reported by the device, if its module id is to be written to the
     *         database
     */
    public Optional<IModuleInformation> moduleInformation() {
        return m_ModuleInformation;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnableModule)) {
            return false;
        }
        EnableModule other = (EnableModule) obj;
        // Two enable operations are equal only with the same cause, stored module and reported
        // module.
        return m_Cause == other.m_Cause && m_DeviceInformation.equals(other.m_DeviceInformation)
                && m_ModuleInformation.equals(other.m_ModuleInformation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_Cause, m_DeviceInformation, m_ModuleInformation);
    }

    @Override
    public String toString() {
        // The stored module appears only by its device id.
        return "EnableModule{cause=" + m_Cause + ", deviceInformation=" + m_DeviceInformation.getDeviceId()
                + ", moduleInformation=" + m_ModuleInformation + "}";
    }

    public static final class Builder {

        private int m_Cause;
        private DeviceInformation m_DeviceInformation;
        /**
         * Default empty, so leaving out moduleInformation means no module id is written.
         */
        private Optional<IModuleInformation> m_ModuleInformation = Optional.empty();

        private Builder() {
        }

        public Builder cause(int cause) {
            m_Cause = cause;
            return this;
        }

        public Builder deviceInformation(DeviceInformation deviceInformation) {
            m_DeviceInformation = deviceInformation;
            return this;
        }

        public Builder moduleInformation(IModuleInformation moduleInformation) {
            // A null argument throws NullPointerException from Optional.of.
            m_ModuleInformation = Optional.of(moduleInformation);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder moduleInformation(Optional<? extends IModuleInformation> moduleInformation) {
            // Widening the element type is harmless for reading, since every value taken out is an
            // IModuleInformation.
            m_ModuleInformation = (Optional<IModuleInformation>) moduleInformation;
            return this;
        }

        public EnableModule build() {
            return new EnableModule(this);
        }
    }
}
