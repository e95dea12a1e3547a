/*
 * Declares how devices are added, singly or as a list, each wrapped in an AddDeviceHelper. The
 * helper carries inputs fixed in its constructor (type, device, name, description, timeplan), plus
 * mutable result fields for the created device, a deletion flag and a server id, which the adding
 * code can fill in and callers read back afterwards.
 */
package de.telranix.pasw.device.core.api;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.util.List;
import java.util.Optional;

/**
 * DeviceManager to add devices.
 */
public interface IDeviceManager {

    /**
     * Adds the device described by the given helper.
     *
     * @param atomicTransaction
     * @throws de.telranix.pasw.device.core.api.storage.StorageException
     */
    void addDevice(final AddDeviceHelper atomicTransaction) throws StorageException, NotLicensedException;


    /**
     * This is a convenience method of {@link #addDevice(de.telranix.pasw.device.core.api.IDeviceManager.AddDeviceHelper)}
     * for multiple devices.
     *
     * @param list
     * @throws de.telranix.pasw.device.core.api.storage.StorageException
     */
    void addDevices(final List<AddDeviceHelper> list) throws StorageException, NotLicensedException;

    /**
     * Static nested class, so a helper can be built without any IDeviceManager instance.
     */
    public static class AddDeviceHelper {

        /**
         * Stays null until setCreatedDevice is called, so null here means no created device has
         * been recorded.
         */
        private IDevice m_CreatedDevice = null;// to retrieve if it's created or not
        private boolean m_IsDeleted = false;
        /**
         * Boxed so that "not set" can be null, which getServerId exposes as Optional.empty().
         */
        private Integer m_ServerId = null;

        private final String m_Type;
        private final IDevice m_Device;
        private final String m_Name,  m_Desc;
        /**
         * This value can be checked against some timeplan e.g. for
         * auto-synchronisation
         */
        private final String m_TimeplanForAutoSync;

        public AddDeviceHelper(final String type, final IDevice device,
            final String name, final String desc, final String timeplan) {
            this.m_Type = type;
            this.m_Device = device;
            this.m_Name = name;
            this.m_Desc = desc;
            this.m_TimeplanForAutoSync = timeplan;
        }

        public String getDescription() {
            return m_Desc;
        }

        public IDevice getDevice() {
            return m_Device;
        }

        public String getName() {
            return m_Name;
        }

        public String getType() {
            return m_Type;
        }

        public void setCreatedDevice(final IDevice device) {
            m_CreatedDevice = device;
        }

        public IDevice getCreatedDevice() {
            return m_CreatedDevice;
        }

        public boolean isDeleted() {
            return m_IsDeleted;
        }

        public void setIsDeleted(final boolean deleted) {
            m_IsDeleted = deleted;
        }

        public String getTimeplanForAutoSync() {
            return m_TimeplanForAutoSync;
        }

        /**
         * Yields Optional.empty() until setServerId has been called; after setServerId(7) it
         * yields Optional.of(7).
         */
        public Optional<Integer> getServerId() {
            return Optional.ofNullable(m_ServerId);
        }

        /**
         * Takes a primitive int, so once an id is set it cannot be cleared back to empty through
         * this class.
         */
        public void setServerId(final int serverId) {
            this.m_ServerId = serverId;
        }
    }
}
