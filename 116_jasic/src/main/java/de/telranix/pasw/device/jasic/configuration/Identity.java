/*
 * Holds a device's name and description, inherited from BaseIdentity, and moves them to and from
 * the device configuration text under two string keys. validate first replaces null values with
 * empty strings, then limits the name to 63 characters and the description to 127, setting or
 * clearing a failure on each element. loadDeviceConfig sets both as initial values from the last
 * matching entries, and saveDeviceConfig writes each one only when it is non-null.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;

import java.util.List;

public class Identity extends BaseIdentity implements IConfigItemJasicDevice, IConfigDeviceFile {
    private static final String CONFIGKEY_DEV_NAME = "_dev_name";
    private static final String CONFIGKEY_DEV_DESCR = "_dev_desc";

    public Identity(IDevice device) {
        super(device);
    }

    /**
     * Both checks always run, so each element's failure state is refreshed even after the first
     * one fails; a 64-character name fails, while a 63-character one clears the flag.
     */
    @Override
    public boolean validate() {
        boolean result = true;

        // Null becomes an empty string here, so validate changes the value as well as checking it,
        // and the length test below never sees null.
        if (getName().getValue() == null) {
            getName().setValue("");
        }

        if (getName().getValue().length() > 63) {
            result = false;
            getName().setFailure(true, "Name to long");
        } else {
            getName().resetFailure();
        }

        if (getDescription().getValue() == null) {
            getDescription().setValue("");
        }

        if (getDescription().getValue().length() > 127) {
            result = false;
            getDescription().setFailure(true, "Description to long");
        } else {
            getDescription().resetFailure();
        }

        return result;
    }

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText,
        IJasicDeviceInformation devInfo,
        IValueNameResolverService resolver, List<String> errMessages) {
        getName().setInitialValue(configText.findLastString(CONFIGKEY_DEV_NAME));
        getDescription().setInitialValue(configText.findLastString(CONFIGKEY_DEV_DESCR));
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput result,
        IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        if (getName().getValue() != null) {
            result.setStringEntry(CONFIGKEY_DEV_NAME, getName().getValue());
        }
        if (getDescription().getValue() != null) {
            result.setStringEntry(CONFIGKEY_DEV_DESCR, getDescription().getValue());
        }
    }
}
