/*
 * Identity configuration item that limits the device name and the description to 255 bytes each in
 * UTF-8, and saves under a fixed id.
 */
package de.telranix.pasw.device.pqa.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;

import java.nio.charset.StandardCharsets;

public class Identity extends BaseIdentity {
    private static final int MAX_LENGTH_DEVICE_NAME = 255;
    private static final int MAX_LENGTH_DEVICE_DESCRIPTION = 255;

    public Identity(IDevice dev) {
        super(dev);
    }


    /**
     * Counts UTF-8 bytes, not characters: "Zähler" has 6 characters but 7 bytes, because ä takes
     * two.
     */
    private static int getStringLengthInBytes(String string) {
        return string.getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * Both checkStringElement calls run before their results are combined, so neither check is
     * skipped when the other fails. Each predicate returns true when the value is too long: 255
     * bytes passes, 256 fails.
     */
    @Override
    public boolean validate() {
        boolean isNameValid = checkStringElement(getName(),
                name -> getStringLengthInBytes(name) > MAX_LENGTH_DEVICE_NAME,
                Bundle.Configuration_Identity_NameTooLong(),
                String.format(Bundle.Configuration_Identity_DevNameRstrctns(), MAX_LENGTH_DEVICE_NAME));
        boolean isDescriptionValid = checkStringElement(getDescription(),
                description -> getStringLengthInBytes(description) > MAX_LENGTH_DEVICE_DESCRIPTION,
                Bundle.Configuration_Identity_DescriptionTooLong(),
                String.format(Bundle.Configuration_Identity_DevDescrRstrctns(), MAX_LENGTH_DEVICE_DESCRIPTION));
        return isNameValid && isDescriptionValid;
    }

    @Override
    public String getSaveID() {
        // Fixed key under which this item is stored, the same for every device.
        return "Device_Identity";
    }
}
