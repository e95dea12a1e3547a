/*
 * Declares the configurable settings of an S0 pulse input, mixing editable elements with plain
 * read-only strings. The value type is linked by annotation to the choices from getS0InValueTypes.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

public interface IS0InSettings extends IConfigurationItem {
    
    public static final String PROP_S0INPULSEWEIGHT = "S0InPulseWeight";
    /**
     * A second pulse-weight key is declared beside PROP_S0INPULSEWEIGHT.
     */
    public static final String PROPERTY_S0_WERTIGKEIT = "S0_WERTIGKEIT";

    public static final String PROP_S0INVALUETYPE = "S0InVType";
    public static final String PROP_S0INUSRDEFTYPE = "S0InUsrDefType";
    public static final String PROP_S0INUSRDEFUNIT = "S0InUsrDefUnit";
    public static final String PROP_S0INP_ENERGYDESCRIPTOR = "S0InEnergyDescriptor";
    public static final String PROP_S0INP_ENERGYUNIT = "S0InEnergyUnit";
    
    public Element<Double> getS0InPulseWeight();
    
    public Set<InputValueType> getS0InValueTypes();
    
    @ElementSelectionSource(method = "getS0InValueTypes")
    public Element<InputValueType> getS0InValueType();
    
    public Element<String> getS0InUsrDefTypeString();

    public Element<String> getS0InUsrDefUnitString();

    /**
     * Returns a plain String rather than an Element.
     */
    public String getScaledValueUnit();
    
    @IgnoreForElementExtractor
    public Element<String> getS0EnergyDescription();
    
    @IgnoreForElementExtractor
    public Element<String> getS0EnergyUnit();
    
    /**
     * The interval's unit is given separately as plain text by getS0PowerAvgIntervalUnit.
     */
    public Element<Integer> getS0PowerAvgInterval();
    
    public String getS0PowerAvgIntervalUnit();
}
