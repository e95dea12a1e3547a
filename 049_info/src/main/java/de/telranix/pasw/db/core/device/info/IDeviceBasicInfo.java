/*
 * Read-only view of a device's display name, enabled flag and deleted flag.
 */
package de.telranix.pasw.db.core.device.info;

public interface IDeviceBasicInfo {

    String getDisplayName();
    boolean isEnabled();
    boolean isDeleted();
}
