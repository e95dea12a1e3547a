package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.flickermeas;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig.FlickerSetting;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * class to decode/convert the flicker-meas-config between device codes and settings
 */
public final class FlickerMeasDecode {

    private FlickerMeasDecode() {

    }

    /**
     * One table serves both directions. ImmutableBiMap rejects duplicate codes or settings when it
     * is built, so each code and each setting maps to exactly one partner.
     */
    private static final BiMap<Integer, FlickerSetting> CONVERT_MAP;

    static {
        CONVERT_MAP = ImmutableBiMap.<Integer, FlickerSetting>builder()
                .put(0, FlickerSetting.SETTING_230V_50HZ)
                .put(1, FlickerSetting.SETTING_120V_50HZ)
                .put(2, FlickerSetting.SETTING_230V_60HZ)
                .put(3, FlickerSetting.SETTING_120V_60HZ)
                .build();
    }

    /**
     * @param readfromdevice int returned from device UNSIGNED as readfromdevice=readvalue &amp; 0xFF
     * @return setting, null if the code is unknown
     */
    public static FlickerSetting decodeFromDevice(int readfromdevice) {
        // Any code other than 0 to 3 gives null after a warning, so callers must handle null.
        FlickerSetting result = CONVERT_MAP.get(readfromdevice);
        if (result == null) {
            Logger.getLogger(FlickerMeasDecode.class.getName())
                    .log(Level.WARNING, "unknown code for flicker meas config returned from device (={0})", readfromdevice);
        }
        return result;
    }

    /**
     * get setting as int to send to device
     *
     * @param setting a valid flicker setting, NOT null
     * @return int to send to device
     * @throws AssertionError if the flickersetting is not available for the
     * device
     */
    public static int decodeToDevice(FlickerSetting setting) {
        Integer result = CONVERT_MAP.inverse().get(setting);
        // This check runs only with assertions enabled; otherwise an unmapped setting makes the
        // unboxing on return throw NullPointerException.
        assert result != null : String.format("unsupported setting to send to device (=%s)", setting);
        return result;
    }
}
