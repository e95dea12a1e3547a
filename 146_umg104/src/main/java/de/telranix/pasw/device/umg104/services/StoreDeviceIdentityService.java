package de.telranix.pasw.device.umg104.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.runonce.RunOnceTools;

import java.io.IOException;
import java.util.Locale;

public class StoreDeviceIdentityService extends BaseService implements IStoreDeviceIdentityService {

    public StoreDeviceIdentityService(IDevice device) {
        super(device);
    }

    @Override
    public void sendDeviceIdentity(final String devName, final String devDescription) throws IOException {
        // generate script syntax
        StringBuilder sbuild = new StringBuilder();
        if (devName != null) {
            // Values are checked before anything is appended, so a rejected value throws before
            // any script is sent. If both values are null, an empty script is still run.
            checkScriptString(devName);
            sbuild.append(String.format(Locale.ENGLISH, "_dev_name=\"%s\"\n", devName));
        }
        if (devDescription != null) {
            checkScriptString(devDescription);
            sbuild.append(String.format(Locale.ENGLISH, "_dev_desc=\"%s\"\n", devDescription));
        }
        // Run the generated script once on the device.
        RunOnceTools.runOnce(getDevice(), sbuild);
    }

    /**
     * Ensures the value fits into a single quoted string literal of the device script.
     *
     * @param value the value to be placed between the quotes.
     */
    private static void checkScriptString(final String value) {
        // A quote would end the string literal early, and a line break would end the script line.
        // Either way, the rest of the value would be read as further script text.
        if (value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
            throw new IllegalArgumentException("Value must not contain quotes or line breaks: " + value);
        }
    }
}
