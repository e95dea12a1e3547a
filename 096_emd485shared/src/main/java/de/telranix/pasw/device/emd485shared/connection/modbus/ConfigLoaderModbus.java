/*
 * Binds the shared Modbus config loading base to this module's loader factory and passes no extra
 * load parameters, as Lookup.EMPTY.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderModbus;

import java.util.List;

import org.openide.util.Lookup;

public class ConfigLoaderModbus extends AbstractConfigLoaderModbus {

    public ConfigLoaderModbus(IDevice device, List<String> errMessages) {
        super(device, errMessages);
    }

    @Override
    protected IConfigLoaderFactory getConfigLoaderFactory() {
        // A new factory per call is cheap because its loader map is static.
        return new ConfigLoaderFactory();
    }

    @Override
    protected Lookup getLoadParameters() {
        return Lookup.EMPTY;
    }

}
