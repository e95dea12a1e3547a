/*
 * Holds the firmware option codes from the device-info JSON and renders them as a localized
 * summary with several lines. toString joins eight lines with newlines. Each line is built by one
 * helper that turns a code into a label followed by the enabled options, a count, or "-" for none.
 * In the switch-based helpers, any code not listed, including 0, renders as "-".
 */
package de.telranix.pasw.device.procont.services.deviceinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FirmwareOption {
    /**
     * These int fields stay 0 when their key is missing, which the helpers show as "-" or as a
     * count of 0.
     */
    @JsonProperty("Anz_TCP_Bus")
    public int countTcpBus;
    @JsonProperty("Function_Ftp")
    public int functionFtp;
    @JsonProperty("Function_Ext")
    public int functionExt;
    @JsonProperty("Anz_Bus")
    public int countBus;
    @JsonProperty("Anz_LG_ST")
    public int countRemoteControllableLoadGroups;
    @JsonProperty("Funktion_EIB")
    public int functionEibBus;
    @JsonProperty("Funktion_PV")
    public int functionPhotovoltaic;
    @JsonProperty("Anz_ELad")
    public int countChargingStations;
    @JsonProperty("Anz_ELad_ACU")
    public int countChargingStationACUs;
    @JsonProperty("Funktion_ADD")
    public int functionAdd;

    /**
     * The line order is fixed: FTP, external services, bus count, KNX, solar, charging stations,
     * gateways, add-ons.
     */
    public @Override String toString() {
        return String.join("\n",
        getFtpOptionString(),
        getExternalServiceOptionString(),
        getBusCountString(),
        getKnxOption(),
        getSolarOptionString(),
        getChargingStationCount(),
        getChargingStationGatewayCount(),
        getAddonsFirmwareOption());
    }

    /**
     * Placed between combined options, giving output such as "A | B".
     */
    private final String m_FirmwareOptionSeparator = "|";
    private String getFtpOptionString() {
        String ftpString = "FTP:";
        // Code 1 means server only and 2 means server and client. For example, 2 gives "FTP:"
        // followed by the server-and-client label.
        switch(functionFtp) {
            case 1: return String.join(" ",
                ftpString,
                Bundle.Device_Procont_FirmwareOptionFtpServer());
            case 2: return String.join(" ",
                ftpString,
                Bundle.Device_Procont_FirmwareOptionFtpServerAndClient());
            default: return ftpString+" -";
        }
    }
    private String getExternalServiceOptionString() {
        String externalServiceString = Bundle.Device_Procont_FirmwareOptionExternalServices()+":";
        String externalServiceModbus = "MBus/Modbus";
        String externalServiceAnalink = "Analink";
        String externalServiceModubsServer = "Modbus-Server";

        // The cases match a bit set: 1 is MBus/Modbus, 2 is Analink and 4 is Modbus server, and
        // each sum lists its parts in that order. For example, 5 = 1 + 4 gives "label: MBus/Modbus
        // | Modbus-Server". Values above 7 fall to the default.
        switch(functionExt) {
            case 1: return String.join(" ", externalServiceString, externalServiceModbus);
            case 2: return String.join(" ", externalServiceString, externalServiceAnalink);
            case 3: return String.join(" ", externalServiceString, externalServiceModbus, m_FirmwareOptionSeparator, externalServiceAnalink);
            case 4: return String.join(" ", externalServiceString, externalServiceModubsServer);
            case 5: return String.join(" ", externalServiceString, externalServiceModbus, m_FirmwareOptionSeparator, externalServiceModubsServer);
            case 6: return String.join(" ", externalServiceString, externalServiceAnalink, m_FirmwareOptionSeparator, externalServiceModubsServer);
            case 7: return String.join(" ", externalServiceString, externalServiceModbus, m_FirmwareOptionSeparator, externalServiceAnalink, m_FirmwareOptionSeparator, externalServiceModubsServer);
            default: return externalServiceString+" -";
        }
    }
    private String getBusCountString() {
        // Shows the raw count after the label, for example "label: 4".
        return Bundle.Device_Procont_FirmwareOptionExternalBusDevices() + ": " + countBus;
    }
    private String getKnxOption() {
        String firmwareOptionKnx = "KNX:";
        // Any non-zero value counts as enabled and shows a check mark (U+2713).
        if (functionEibBus == 0)
            return firmwareOptionKnx + " -";

        return firmwareOptionKnx + " \u2713";
    }
    private String getSolarOptionString() {
        String solarOptionString = Bundle.Device_Procont_FirmwareOptionSolar()+":";
        // Codes 1 and 2 are single options and 3 lists both, power factor first.
        switch(functionPhotovoltaic) {
            case 1: return String.join(" ", solarOptionString, Bundle.Device_Procont_FirmwareOptionSolarPowerFactorOption());
            case 2: return String.join(" ", solarOptionString, Bundle.Device_Procont_FirmwareOptionSolarFeedInManagement());
            case 3: return String.join(" ", solarOptionString,
                Bundle.Device_Procont_FirmwareOptionSolarPowerFactorOption(), m_FirmwareOptionSeparator, Bundle.Device_Procont_FirmwareOptionSolarFeedInManagement());
            default: return solarOptionString+" -";
        }

    }
    private String getChargingStationCount() {
        return Bundle.Device_Procont_FirmwareOptionChargingStationCount()+": " +countChargingStations;
    }
    private String getChargingStationGatewayCount() {
        return Bundle.Device_Procont_FirmwareOptionChargingStationGatewayCount()+": " +countChargingStationACUs;
    }

    private String getAddonsFirmwareOption() {
        String addonsFirmwareOption = Bundle.Device_Procont_FirmwareOptionAddons()+":";
        // Code 1 is virtual power plant, 2 is dashboard, and 3 lists both in that order.
        switch(functionAdd) {
            case 1: return String.join(" ", addonsFirmwareOption, Bundle.Device_Procont_FirmwareOptionAddonsVirtualPowerPlant());
            case 2: return String.join(" ", addonsFirmwareOption, Bundle.Device_Procont_FirmwareOptionAddonsDashboard());
            case 3: return String.join(" ", addonsFirmwareOption,
                Bundle.Device_Procont_FirmwareOptionAddonsVirtualPowerPlant(), m_FirmwareOptionSeparator, Bundle.Device_Procont_FirmwareOptionAddonsDashboard());
            default: return addonsFirmwareOption+" -";
        }
    }
}
