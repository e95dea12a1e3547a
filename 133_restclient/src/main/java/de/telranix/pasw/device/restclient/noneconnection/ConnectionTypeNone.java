/*
 * Supplies the REST client device's connection type for the state with no connection. It gives the
 * text shown for the unconfigured connection and registers only a values service and a dummy
 * supported-values service. It registers no configuration service, unlike the no-connection types
 * of other devices.
 */
package de.telranix.pasw.device.restclient.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.restclient.restconn.services.ValuesService;

/**
 * Connection type of the REST client device without a connection.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    @Override
    public String getDisplayConnectionString() {
        // The leading "<html>" makes Swing components render the localized text as HTML, so it
        // shows in bold.
        return String.format("<html><b>%s</b>", Bundle.Device_ConnectionNotConfigured());
    }

    /**
     * Without a connection only the values the device knows are offered.
     */
    @Override
    public void setupServices(IDevice device) {
        // The values service is the class from the restconn.services package.
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    }
}
