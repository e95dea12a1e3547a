/*
 * Looks up basic device info by device reference, returning an Optional that may be empty.
 */
package de.telranix.pasw.db.core.device.info;

import de.telranix.pasw.device.core.ref.api.IDeviceRef;

import java.util.Optional;

public interface IDeviceBasicInfoAccessor {

    Optional<IDeviceBasicInfo> get(IDeviceRef deviceRef);
}
