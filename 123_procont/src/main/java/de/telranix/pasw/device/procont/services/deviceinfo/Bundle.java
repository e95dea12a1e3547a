/*
 * Provides the localized labels that FirmwareOption.toString uses for its summary lines. Each text
 * is read through NbBundle from this package's Bundle resource, and the key is the method name
 * with the underscores turned into dots.
 */
package de.telranix.pasw.device.procont.services.deviceinfo;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Label for the add-ons line. The next two texts name the virtual power plant and dashboard
     * add-ons that may follow it.
     */
    static String Device_Procont_FirmwareOptionAddons() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionAddons");
    }

    static String Device_Procont_FirmwareOptionAddonsDashboard() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionAddonsDashboard");
    }

    static String Device_Procont_FirmwareOptionAddonsVirtualPowerPlant() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionAddonsVirtualPowerPlant");
    }

    /**
     * Labels for the charging-station and gateway count lines, each followed by the number from
     * FirmwareOption.
     */
    static String Device_Procont_FirmwareOptionChargingStationCount() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionChargingStationCount");
    }

    static String Device_Procont_FirmwareOptionChargingStationGatewayCount() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionChargingStationGatewayCount");
    }

    /**
     * Label for the line that shows the number of external bus devices.
     */
    static String Device_Procont_FirmwareOptionExternalBusDevices() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionExternalBusDevices");
    }

    static String Device_Procont_FirmwareOptionExternalServices() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionExternalServices");
    }

    /**
     * Texts shown for FTP option values 1 and 2 respectively.
     */
    static String Device_Procont_FirmwareOptionFtpServer() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionFtpServer");
    }

    static String Device_Procont_FirmwareOptionFtpServerAndClient() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionFtpServerAndClient");
    }

    /**
     * Label for the solar line, followed by the texts for the power factor and feed-in management
     * options it can list.
     */
    static String Device_Procont_FirmwareOptionSolar() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionSolar");
    }

    static String Device_Procont_FirmwareOptionSolarFeedInManagement() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionSolarFeedInManagement");
    }

    static String Device_Procont_FirmwareOptionSolarPowerFactorOption() {
        return NbBundle.getMessage(Bundle.class, "Device.Procont.FirmwareOptionSolarPowerFactorOption");
    }

    /**
     * The private constructor prevents instances. NbBundle throws MissingResourceException when a
     * key is absent from the resource, so a renamed key fails only when its accessor is called.
     */
    private Bundle() {
    }
}
