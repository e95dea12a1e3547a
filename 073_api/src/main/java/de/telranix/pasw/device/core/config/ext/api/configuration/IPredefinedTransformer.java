/*
 * Declares current-transformer settings keyed by current channel. getCurrentInputs lists the
 * channels, and every other getter takes one of them. The per-channel settings are the selected
 * transformer, chosen from a selectable set, plus integer primary and secondary values, an ohmic
 * resistance with its unit string, range info, an assigned voltage chosen from an assignable set,
 * and three boolean switches.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

/**
 * Manages ...
 * - the currenttransformer selection
 * - converter ratio CT
 */

public interface IPredefinedTransformer 
    extends IConfigurationItem
{    
    static final String PROPERTY_CURRTRANSF = "CURRENT_TRANSFORMER";
    static final String PROPERTY_CURRTRANSF_PRIMARY = "CURRENT_TRANSFORMER_PRIMARY";
    static final String PROPERTY_CURRTRANSF_SECONDARY = "CURRENT_TRANSFORMER_SECONDARY";
    
    static final String PROPERTY_CURRTRANSF_APPOHMICRESIST = "CURRENT_TRANSFORMER_APPOHMICRESIST";
    static final String PROPERTY_CURRTRANSF_RANGEINFO = "CURRENT_TRANSFORMER_RANGEINFO";
    
    static final String PROPERTY_ASSIGNEDVOLTAGE = "CURRENT_VOLTAGEASSIGNMENT";
    static final String PROPERTY_TRANSF_CONNCHECK = "CURRENT_TRANSF_CONNCHECK";
    static final String PROPERTY_TRANSF_CHANGEKL = "CURRENT_TRANSF_CHANGEKL";
    static final String PROPERTY_LOWPASS_ENABLE = "CURRENT_TRANSF_LOWPASS_ENABLED";
    
    Set<Types> getCurrentInputs();
    
    /**
     * This is the set of choices for the element that getSelectedTransformer returns for the same
     * channel.
     */
    Set<ITransformerType> getSelectableTransformers( Types channel );
    
    Element<ITransformerType> getSelectedTransformer( Types channel );
    
    Element<Integer> getPrimary ( Types channel );
    
    Element<Integer> getSecondary ( Types channel );
    
    /**
     * This value has no unit of its own; its unit comes as a string from getAppOhmicResistUnit for
     * the same channel.
     */
    Element<Integer> getAppOhmicResist( Types channel );
    
    String getAppOhmicResistUnit( Types channel );
    
    Element<String> getInputRangeInfo ( Types current );
    
    /**
     * This is the set of choices for the element that getAssignedVoltage returns for the same
     * current channel.
     */
    Set<Types> getAssignableVoltages ( Types current );
    
    Element<Types> getAssignedVoltage( Types current );
    
    Element<Boolean> getConnCheckEnabled( Types current );
    
    Element<Boolean> getChangeKL ( Types current );
    
    Element<Boolean> getLowPassEnable ( Types current );
}
