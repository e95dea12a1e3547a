/*
 * Declares access to an optional firmware release number for a device.
 */
package de.telranix.pasw.device.umg96rm.devicedeclaration;

import java.util.Optional;

public interface IDeviceAttributes {

    Optional<Integer> getFWRelease();
}
