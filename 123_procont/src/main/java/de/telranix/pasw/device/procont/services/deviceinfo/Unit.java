/*
 * Jackson binding for a module's power and energy unit strings. Unknown keys are ignored, and
 * absent ones stay null.
 */
package de.telranix.pasw.device.procont.services.deviceinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Unit {
    @JsonProperty("Power")
    public String powerUnit;
    @JsonProperty("Energy")
    public String energyUnit;
}
