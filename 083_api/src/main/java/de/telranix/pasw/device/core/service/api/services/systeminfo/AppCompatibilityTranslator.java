/*
 * Turns the raw app-compatibility value from system info into readable text. The exact strings
 * true and false map to localized messages, null stays null and anything else passes through
 * unchanged.
 */
package de.telranix.pasw.device.core.service.api.services.systeminfo;

import java.util.function.Function;

public class AppCompatibilityTranslator implements Function<String, String> {

        @Override
        public String apply(final String resultFromSystemInfo) {
            final String result;
            if (resultFromSystemInfo == null) {
                result = null;
            }
            else if (Boolean.FALSE.toString().equals(resultFromSystemInfo)) {
                result = Bundle.DeviceInfo_DeviceIsAppMngmtIncompatible();
            }
            else if (Boolean.TRUE.toString().equals(resultFromSystemInfo)) {
                result = Bundle.DeviceInfo_DeviceIsAppMngmtCompatible();
            }
            else {
                result = resultFromSystemInfo;
            }
            return result;
        }
    }
