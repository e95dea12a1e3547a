/*
 * Reads and writes the device name and the device description, each stored as a string in Modbus
 * registers that start at a fixed address and have a fixed length limit. The public methods only
 * pair each field with its register and limit and hand the transfer to ReaderTools. The name uses
 * register 773 with a limit of 20, and the description uses register 774 with a limit of 50. The
 * getters expose these same constants, so callers see the values that the read and save methods
 * use.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;

import java.io.IOException;

/**
 * Helper class to read, modify or save the devicename / device description
 *
 */
public final class DeviceNameReader {

    private static final int DEVICENAMEREG = 773;
    private static final int DEVICEDESCREG = 774;

    private static final int MAXSIZEDEVNAME = 20;
    private static final int MAXSIZEDEVDESCR = 50;

    /**
     * Private because the class only offers static helpers.
     */
    private DeviceNameReader() {
    }

    public static String readDeviceName(final IModbusService modbusService) throws IOException {
        return readDeviceString(MAXSIZEDEVNAME, modbusService, getDeviceNameRegister());
    }

    public static int getDeviceNameRegister() {
        return DEVICENAMEREG;
    }

    public static void saveDeviceName(
            final IModbusService modbusService, final String deviceName)
            throws IOException {
        storeDeviceString(MAXSIZEDEVNAME, deviceName, modbusService, getDeviceNameRegister());
    }

    public static int getMaxDeviceNameLength() {
        return MAXSIZEDEVNAME;
    }

    public static String readDeviceDescr(final IModbusService modbusService) throws IOException {
        return readDeviceString(MAXSIZEDEVDESCR, modbusService, getDeviceDescriptionRegister());
    }

    public static int getDeviceDescriptionRegister() {
        return DEVICEDESCREG;
    }

    public static void saveDeviceDescription(
            final IModbusService modbusService, final String deviceDescription) throws IOException {
        storeDeviceString(MAXSIZEDEVDESCR, deviceDescription, modbusService, getDeviceDescriptionRegister());
    }

    public static int getMaxDeviceDescriptionLength() {
        return MAXSIZEDEVDESCR;
    }

    private static String readDeviceString(
            final int maxLength,
            final IModbusService modbusService,
            final int modbusAddr)
            throws IOException {
        return ReaderTools.readStringFromDevice(modbusService, modbusAddr, maxLength);
    }

    /**
     * The deviceDescription parameter also carries the device name when saveDeviceName calls this
     * method.
     */
    private static void storeDeviceString(
            final int maxLength,
            final String deviceDescription,
            final IModbusService modbusService,
            final int modbusAddr)
            throws IOException {
        // How the string is trimmed or padded to maxLength is decided by
        // ReaderTools.saveStringToDevice.
        ReaderTools.saveStringToDevice(modbusService, modbusAddr, maxLength, deviceDescription);
    }
}
