/*
 * Copies a device identity, a name and a description, between the configuration's IIdentity item
 * and two string areas on the device over Modbus. Saving reads the current element values, writes
 * them with the UTF-8 string helpers from BaseSerializer and then commits the item. Loading reads
 * both strings and sets them as initial values. On either path any exception is logged and turned
 * into a localized message in the returned Optional, so callers get an empty Optional for success
 * and never see an exception from these methods.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IdentitySerializer extends BaseSerializer {

    public static final Logger LOGGER = Logger.getLogger(IdentitySerializer.class.getName());

    public static final short NAME_ADDRESS             = 30270;
    public static final short DESCRIPTION_ADDRESS      = 30280;
    public static final int   NAME_LENGTH              = 20;
    public static final int   DESCRIPTION_LENGTH       = 40;

    @Override
    public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) {
        try {
            // get identity config
            IIdentity identity = configuration.getConfigurationItem(IIdentity.class);

            // send the name via modbus
            String name = identity.getName().getValue();
            writeStringUTF8(NAME_ADDRESS, name, NAME_LENGTH, modbusService);

            // send the description via modbus
            String description = identity.getDescription().getValue();
            // The name is written before the description, so if this write throws, the name has
            // already reached the device while the commit below is skipped.
            writeStringUTF8(DESCRIPTION_ADDRESS, description, DESCRIPTION_LENGTH, modbusService);

            // commit the changes
            identity.commit();

        } catch(Exception e) {
            LOGGER.log(Level.SEVERE, "error saving identity configuration to device", e);
            // Catching Exception rather than only IOException also maps runtime failures from the
            // configuration calls into this message.
            return Optional.of(Bundle.ConfigurationService_ErrorSendingIdentityConfig());
        }
        return Optional.empty();
    }

    @Override
    public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) {
        try {
            // get identity config
            IIdentity identity = configuration.getConfigurationItem(IIdentity.class);

            // load identity config from device
            Element<String> name = identity.getName();
            name.setInitialValue(readStringUTF8(NAME_ADDRESS, NAME_LENGTH, modbusService));

            Element<String> description = identity.getDescription();
            // No commit follows the load; both strings are only set as initial values of their
            // elements.
            description.setInitialValue(readStringUTF8(DESCRIPTION_ADDRESS, DESCRIPTION_LENGTH, modbusService));

        } catch(Exception e) {
            LOGGER.log(Level.SEVERE, "error reading identity configuration from device", e);
            return Optional.of(Bundle.ConfigurationService_ErrorReadingIdentityConfig());
        }
        return Optional.empty();
    }
}
