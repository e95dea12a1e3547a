/*
 * Jackson binding for the device-info JSON record, which maps its short or German keys to fields.
 * Unknown keys are ignored, so extra fields sent by a device do not make parsing fail.
 */
package de.telranix.pasw.device.procont.services.deviceinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfo {
    @JsonProperty("Record")
    public String record;
    @JsonProperty("Controller")
    public String controller;
    @JsonProperty("Name")
    public String name;
    @JsonProperty("SerNr")
    public Integer serialNumber;
    @JsonProperty("AnzDup")
    public Integer anzDup;
    @JsonProperty("Freigaben")
    public FirmwareOption firmwareOption;
    @JsonProperty("Version")
    public String version;
    /**
     * The primitive boolean fields default to false when their key is absent, while the Integer
     * fields stay null.
     */
    @JsonProperty("ALS")
    public boolean isAlsEnabled;
    @JsonProperty("Dashboard")
    public boolean isDashboardEnabled;
    @JsonProperty("Upload")
    public boolean isUploadEnabled;
    @JsonProperty("EZ")
    public boolean isInternalMeterEnabled;
    @JsonProperty("MV")
    public ModuleValues moduleValues;
}
