/*
 * Jackson binding for the module map under the device-info "MV" key, with one fixed field per
 * slot: ALS, IO1 to IO12 and AI1. A slot that is absent from the JSON leaves its field null. Other
 * keys are ignored, so entries such as IO13 or AI2 are dropped.
 */
package de.telranix.pasw.device.procont.services.deviceinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleValues {
    @JsonProperty("ALS")
    public ModuleInfo alsModule;
    @JsonProperty("IO1")
    public ModuleInfo ioModule1;
    @JsonProperty("IO2")
    public ModuleInfo ioModule2;
    @JsonProperty("IO3")
    public ModuleInfo ioModule3;
    @JsonProperty("IO4")
    public ModuleInfo ioModule4;
    @JsonProperty("IO5")
    public ModuleInfo ioModule5;
    @JsonProperty("IO6")
    public ModuleInfo ioModule6;
    @JsonProperty("IO7")
    public ModuleInfo ioModule7;
    @JsonProperty("IO8")
    public ModuleInfo ioModule8;
    @JsonProperty("IO9")
    public ModuleInfo ioModule9;
    @JsonProperty("IO10")
    public ModuleInfo ioModule10;
    @JsonProperty("IO11")
    public ModuleInfo ioModule11;
    @JsonProperty("IO12")
    public ModuleInfo ioModule12;
    @JsonProperty("AI1")
    public ModuleInfo aiModule1;
}
