/*
 * Gives a device's name and description defaults taken from its device information and checks both
 * lengths in validate. The two static routines copy name and description between a configuration
 * and a ConfigurationText under _dev_name and _dev_desc, and do nothing if no IIdentity item is
 * present.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IIdentity;
import de.telranix.pasw.device.configuration.impl.BaseIdentity;

/**
 * This class is responsible for handling the General Configuration stored in an instance of {@link ConfigurationText}
 *
 */
public class Identity extends BaseIdentity {
    /**
     * Source of the device type used for defaults; it must be non-null when setDefaults runs,
     * since getType is called on it.
     */
    final IDeviceInformation m_DevInfo;

    public Identity(IDeviceInformation aDevInfo) {
        m_DevInfo = aDevInfo;
    }

    @Override
    public void setDefaults() {
        getName().setDefaultValue(m_DevInfo.getType());
        // Example: a device type "X" gives the default description "Telranix X".
        getDescription().setDefaultValue("Telranix " + m_DevInfo.getType());
    }

    @Override
    public boolean validate(IConfigurationItem configItem) {
        // Validation changes the item: null name or description is first replaced by "". Both
        // fields are always checked, so one call updates both failure flags.
        boolean isValid = true;
        if (!(configItem instanceof IIdentity)) {
            throw new IllegalArgumentException("Must be of Type 'IIdentity'");
        }

        IIdentity identity = (IIdentity)configItem;

        if (identity.getName().getValue() == null) {
            identity.getName().setValue("");
        }

        // A name of up to 63 characters passes; 64 characters mark a failure and make the result
        // false.
        if (identity.getName().getValue().length() > 63) {
            isValid = false;
            identity.getName().setFailure(true, "Name to long");
        } else {
            identity.getName().resetFailure();
        }

        if (identity.getDescription().getValue() == null) {
            identity.getDescription().setValue("");
        }

        // Descriptions are allowed up to 127 characters; 128 or more fail.
        if (identity.getDescription().getValue().length() > 127) {
            isValid = false;
            identity.getDescription().setFailure(true, "Description to long");
        } else {
            identity.getDescription().resetFailure();
        }

        return isValid;
    }

    /**
     * Loads the General Configuration (DeviceName and DeviceDescription) from 'devConfig' into 'configuration'
     *
     * @param devConfig qualifies the source from where to load the config
     */
    public static void loadIdentity(IConfiguration configuration, ConfigurationText devConfig) {
        if (configuration.hasConfigurationItem(IIdentity.class)) {
            IIdentity identity = configuration.getConfigurationItem(IIdentity.class);
            identity.getName().setInitialValue(devConfig.findLastString("_dev_name"));
            identity.getDescription().setInitialValue(devConfig.findLastString("_dev_desc"));
        }
    }

    /**
     * Saves the General Configuration of 'configuration' into 'devConfig'
     */
    public static void saveIdentity(IConfiguration configuration, ConfigurationText devConfig) {
        if (configuration.hasConfigurationItem(IIdentity.class)) {
            IIdentity identity = configuration.getConfigurationItem(IIdentity.class);
            // A null value writes nothing, so any existing entry in the text stays as it was.
            if (identity.getName().getValue() != null) {
                devConfig.setStringEntry("_dev_name", identity.getName().getValue());
            }

            if (identity.getDescription().getValue() != null) {
                devConfig.setStringEntry("_dev_desc", identity.getDescription().getValue());
            }
        }
    }
}
