package de.telranix.pasw.device.umg806.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.umg806.modbus.services.serialization.IdentitySerializer;

import java.nio.charset.StandardCharsets;

/**
 * Device name and description of the UMG806. The device keeps them as UTF-8 texts of
 * {@link IdentitySerializer#NAME_LENGTH} and {@link IdentitySerializer#DESCRIPTION_LENGTH} bytes.
 */
public class Identity extends BaseIdentity {

    public Identity(final IDevice device) {
        super(device);
    }

    @Override
    public boolean validate() {
        // &= so that the description is checked (and marked) after a failed name, too.
        boolean result = checkStringElement(getName(),
                value -> value.getBytes(StandardCharsets.UTF_8).length > IdentitySerializer.NAME_LENGTH,
                Bundle.Configuration_Identity_NameTooLong(),
                String.format(Bundle.Configuration_Identity_TextRestrictions(), IdentitySerializer.NAME_LENGTH));
        result &= checkStringElement(getDescription(),
                value -> value.getBytes(StandardCharsets.UTF_8).length > IdentitySerializer.DESCRIPTION_LENGTH,
                Bundle.Configuration_Identity_DescriptionTooLong(),
                String.format(Bundle.Configuration_Identity_TextRestrictions(), IdentitySerializer.DESCRIPTION_LENGTH));
        return result;
    }

}
