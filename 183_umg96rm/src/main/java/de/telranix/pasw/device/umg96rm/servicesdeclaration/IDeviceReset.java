/*
 * Contract for resetting a set of reset items on a given device, with a caller-supplied list
 * collecting Message reports; I/O failures surface as IOException.
 */
package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public interface IDeviceReset {

    void resetValues(IDevice parentDevice,
                     final Set<IResetItem> resetItems,
                     final List<Message> reportList)
            throws IOException;
}
