package de.telranix.pasw.device.pqa.services.tools;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The model representing information of the connected device. The models fields are filled automatically from the
 * JSON data of a REST response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfo {

    @JsonProperty("device_type")
    public String deviceType;

    @JsonProperty("serial_number")
    public String serialNumber;

    @JsonProperty("firmware_version")
    public String firmwareVersion;

    @JsonProperty("hardware_release")
    public String hardwareRelease;
}
