/*
 * IOException whose message is the localized wrong-type template with the expected device type
 * filled in.
 */
package de.telranix.pasw.device.umg806.modbus.deviceinfo;

import java.io.IOException;

public class WrongDeviceTypeException extends IOException {

    public WrongDeviceTypeException(String expectedDeviceTyp) {
        super(String.format(Bundle.Device_Wrong_Device_Type_UMG806_Serie(), expectedDeviceTyp));
    }
}
