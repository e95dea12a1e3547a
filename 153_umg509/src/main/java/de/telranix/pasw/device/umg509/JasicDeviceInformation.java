package de.telranix.pasw.device.umg509;

/**
 * Jasic description of the UMG509. Its values, files, inputs and options are those of the UMG508,
 * whose devices the program changes into UMG509 ones; the firmware image is its own.
 */
public class JasicDeviceInformation extends de.telranix.pasw.device.umg508.JasicDeviceInformation {

    @Override
    public String getUpdateFileName() {
        return "image509.bin";
    }

    /**
     * The serial number range of the UMG509 is not known here, so every serial number the device
     * reports is accepted.
     */
    @Override
    public boolean checkSerialNumber(String serialnumber) {
        return serialnumber != null;
    }

    /**
     * No minimum firmware is known for the UMG509, so every release is accepted.
     */
    @Override
    public boolean checkFirmware(String firmwareRev, String firmwareDate) {
        return true;
    }

    @Override
    public String getRequiredFirmware() {
        return "";
    }
}
