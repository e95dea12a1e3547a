/*
 * Connection type for a group device without a parent; setupServices registers nothing, so a
 * device using it gets no services.
 */
package de.telranix.pasw.opcua.impl.groupdevice.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    @Override
    public void setupServices(IDevice device) {
        // no valid states or services
    }

}
