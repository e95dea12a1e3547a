/*
 * Moves the NTP mode between the configuration and the device over its REST service. load()
 * fetches the configuration JSON, parses it into an NTPConfigEntity with Jackson, and turns the
 * device's mode string plus its broadcast flag into an NTPMode, which becomes the element's
 * initial value. save() turns the configured mode back into a mode string, sets broadcast to false
 * only for Listen, serializes the entity and posts it. Post failures are logged rather than
 * thrown. Active and Listen both become "NTP" on the device and are told apart only by the
 * broadcast flag.
 */
package de.telranix.pasw.device.pqa.configuration.ntp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.RESTResponse;
import de.telranix.pasw.device.pqa.entities.NTPConfigEntity;
import de.telranix.pasw.device.pqa.entities.NTPModeConfigEntity;
import de.telranix.pasw.device.pqa.entities.PTPConfigEntity;
import de.telranix.pasw.device.pqa.http.RESTConstants;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NTPSerializer implements IRESTConfigurationSerializer {

    private final INTP m_Configuration;
    private IDevice m_Device;
    /**
     * The logger of the class.
     */
    private final static Logger LOGGER = Logger.getLogger(NTPSerializer.class.getName());

    public NTPSerializer(INTP ntpConfiguration, IDevice device) {
        m_Configuration = ntpConfiguration;
        m_Device = device;
    }

    @Override
    public void load() throws IOException {
        // Parse errors from readValue surface as IOException to the caller of load.
        IRESTService configLoader = m_Device.getService(IRESTService.class);
        RESTResponse request = configLoader.getRequest(RESTConstants.Constants.GET_CONFIG_BY_ID.getEndpoint());
        ObjectMapper objectMapper = new ObjectMapper();
        NTPConfigEntity ntpJsonParser = objectMapper.readValue(request.getResponseString(), NTPConfigEntity.class);
        boolean isBroadcastEnabled = ntpJsonParser.getNtp().isBroadcast();
        NTPMode adoptedNtpModeFromDevice = getAdoptedNtpModeFromDevice(ntpJsonParser.getMode(), isBroadcastEnabled);

        // Only the mode is taken from the device response, and it is set as the initial value
        // rather than a user change.
        this.m_Configuration.getNTPMode().setInitialValue(adoptedNtpModeFromDevice);
    }

    /**
     * Matching ignores case. "ntp" with broadcast true gives Active, and with broadcast false
     * gives Listen. Any other string throws IllegalArgumentException, which propagates out of
     * load.
     */
    private NTPMode getAdoptedNtpModeFromDevice(String modeFromDevice, boolean isBroadcastEnabled) {
        switch (modeFromDevice.toUpperCase()) {
            case "OFF":
                return NTPMode.Off;
            case "NTP":
                if (isBroadcastEnabled) {
                    return NTPMode.Active;
                }
                return NTPMode.Listen;
            case "PTP":
                return NTPMode.PTP;
            default:
                throw new IllegalArgumentException("Unknown NTP mode: " + modeFromDevice);
        }
    }

    /**
     * Enum constants are compared by identity. Both Active and Listen map to "NTP"; null or any
     * mode outside these four throws IllegalArgumentException.
     */
    private String getAdoptededNtpModeForDevice(INTPMode ntpMode) {
        if (ntpMode == NTPMode.Active || ntpMode == NTPMode.Listen) {
            return "NTP";
        } else if (ntpMode == NTPMode.PTP) {
            return "PTP";
        } else if (ntpMode == NTPMode.Off) {
            return "OFF";
        }
        throw new IllegalArgumentException("Unknown NTP mode: " + ntpMode);
    }

    @Override
    public void save() throws JsonProcessingException {
        // The chosen mode decides the broadcast flag below: Listen gives false, while Active, Off
        // and PTP give true.
        INTPMode ntpModeChoosen = this.m_Configuration.getNTPMode().getValue();
        String adoptededNtpModeForDevice = getAdoptededNtpModeForDevice(this.m_Configuration.getNTPMode().getValue());
        NTPConfigEntity ntpConfig
                = NTPConfigEntity.builder()
                        .mode(adoptededNtpModeForDevice)
                        .ntp(
                                NTPModeConfigEntity.builder()
                                        .broadcast(ntpModeChoosen != NTPMode.Listen)
                                        .ntp_servers(Arrays.asList("123", "123", "123"))
                                        .build()
                        )
                        .ptp(
                                PTPConfigEntity.builder()
                                        .announceReceiptTiemout(0)
                                        .domain(0)
                                        .managementInterface(0)
                                        .build()
                        )
                        .timezone("")
                        .build();
        ObjectMapper objectMapper = new ObjectMapper();
        // A serialization failure escapes as JsonProcessingException, unlike an IOException from
        // the post, which is caught and logged below.
        String json = objectMapper.writeValueAsString(ntpConfig);

        IRESTService restService = m_Device.getService(IRESTService.class);
        try {
            RESTResponse restResponse = restService.postRequest(RESTConstants.Constants.SET_CONFIG_BY_ID.getEndpoint(), "application/json", json);
            // A null response is logged at INFO level and any status other than 200 at SEVERE.
            // Neither case reaches the caller.
            if (restResponse == null) {
                Logger.getLogger(NTPSerializer.class.getName()).log(Level.INFO, "No configuration to commit");
            } else {
                if (restResponse.getResponseStatusCode() != 200) {
                    LOGGER.log(Level.SEVERE, "Problem while saving config");
                }
            }
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Error while saving NTP configuration", e);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    protected static class NTPJsonParser {

        @JsonProperty("mode")
        public String mode;
        @JsonProperty("broadcast")
        public boolean broadcast;
    }

}
