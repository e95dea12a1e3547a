/*
 * Jackson binding for one module entry in the device-info JSON, with its id, name, type, vendor,
 * sub-ids, period support and units. Unknown keys are ignored, and absent Integer or list fields
 * stay null.
 */
package de.telranix.pasw.device.procont.services.deviceinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleInfo {
    @JsonProperty("ID")
    public Integer moduleId;
    @JsonProperty("Name")
    public String moduleName;
    @JsonProperty("Type")
    public Integer type;
    @JsonProperty("Vendor")
    public String vendor;
    @JsonProperty("SubIDs")
    public List<Integer> subIds;
    @JsonProperty("Periods")
    public boolean hasPeriodSupport;
    @JsonProperty("Unit")
    public Unit unit;
}
