/*
 * An immutable operation object that is built only through its Builder. The parent device and
 * module information are required; cause and active default to 0 and false when the builder never
 * sets them. equals and hashCode cover all four fields, so identical operations collapse into one
 * entry in a Set such as the one BaseDeviceOperationsCreator#create returns.
 */
package de.telranix.pasw.project.base.devices.services.devicestructure;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IModuleInformation;

import java.util.Objects;

/**
 * Adds a module reported by the device to the database as a new sub device of the parent device.
 */
public final class AddModule implements IDeviceOperation {

    private final int m_Cause;
    private final DeviceInformation m_ParentDevice;
    private final boolean m_Active;
    private final IModuleInformation m_ModuleInformation;

    /**
     * Only build() reaches this constructor, so the null checks run when the operation is built,
     * not when the setters are called; the NullPointerException names the missing field.
     */
    private AddModule(Builder builder) {
        m_Cause = builder.m_Cause;
        m_ParentDevice = Objects.requireNonNull(builder.m_ParentDevice, "parentDevice");
        m_Active = builder.m_Active;
        m_ModuleInformation = Objects.requireNonNull(builder.m_ModuleInformation, "moduleInformation");
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int cause() {
        return m_Cause;
    }

    /**
     * @return the device the module belongs to
     */
    public DeviceInformation parentDevice() {
        return m_ParentDevice;
    }

    /**
     * @return whether the module is active on the device
     */
    public boolean active() {
        return m_Active;
    }

    public IModuleInformation moduleInformation() {
        return m_ModuleInformation;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddModule)) {
            return false;
        }
        AddModule other = (AddModule) obj;
        // Compares the primitives first and relies on the equals of DeviceInformation and
        // IModuleInformation for the rest.
        return m_Cause == other.m_Cause && m_Active == other.m_Active && m_ParentDevice.equals(other.m_ParentDevice)
                && m_ModuleInformation.equals(other.m_ModuleInformation);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps equal operations in the
        // same hash bucket.
        return Objects.hash(m_Cause, m_ParentDevice, m_Active, m_ModuleInformation);
    }

    @Override
    public String toString() {
        // Prints only the parent's device id instead of the whole DeviceInformation, which keeps
        // log lines short.
        return "AddModule{cause=" + m_Cause + ", parentDevice=" + m_ParentDevice.getDeviceId() + ", active=" + m_Active
                + ", moduleInformation=" + m_ModuleInformation + "}";
    }

    /**
     * Each build() copies the builder's current values into a new AddModule, so later setter calls
     * do not change operations already built.
     */
    public static final class Builder {

        private int m_Cause;
        private DeviceInformation m_ParentDevice;
        private boolean m_Active;
        private IModuleInformation m_ModuleInformation;

        private Builder() {
        }

        public Builder cause(int cause) {
            m_Cause = cause;
            return this;
        }

        public Builder parentDevice(DeviceInformation parentDevice) {
            m_ParentDevice = parentDevice;
            return this;
        }

        public Builder active(boolean active) {
            m_Active = active;
            return this;
        }

        public Builder moduleInformation(IModuleInformation moduleInformation) {
            m_ModuleInformation = moduleInformation;
            return this;
        }

        /**
         * Throws NullPointerException if parentDevice or moduleInformation was never set.
         */
        public AddModule build() {
            return new AddModule(this);
        }
    }
}
