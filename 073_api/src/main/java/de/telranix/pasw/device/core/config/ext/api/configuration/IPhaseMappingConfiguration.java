package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Set;

/**
 * Configures the mapping of voltage and current inputs.
 */
public interface IPhaseMappingConfiguration  extends IConfigurationItem 
{   
    static final String PROPERTY_PHASEMAPPING_U = "PhaseMappingU";
    static final String PROPERTY_PHASEMAPPING_I = "PhaseMappingI";
    static final String PROPERTY_PHASEMAPPING_I_INV = "PhaseMappingI_INV";

    /**
     * Returns the voltage inputs that can be mapped.
     * @return the available voltage inputs
     */
    Set<IType> getVoltageInputs();

    /**
     * Returns a set of available/usable current channel
     * @return the available current inputs
     */
    Set<IType> getCurrentInputs();

    
    /**
     * A voltage input maps to one of the voltage inputs; choices and iteration both come from
     * getVoltageInputs.
     */
    @ElementSelectionSource(method = "getVoltageInputs")
    @ElementIteratedBy(method = "getVoltageInputs")
    Element<IType> getMappingU( final IType voltageInput );
    
    /**
     * By default a current channel chooses its reference among the current inputs. Override to
     * offer a different set.
     */
    default Set<IType> getCurrentSelectableVoltageReferences()
    {
        return getCurrentInputs(); 
    }

    /**
     * Choices come from getCurrentSelectableVoltageReferences and iteration from getCurrentInputs.
     * Both names must match existing methods.
     */
    @ElementSelectionSource(method = "getCurrentSelectableVoltageReferences")
    @ElementIteratedBy(method = "getCurrentInputs")
    Element<IType> getMappingI( final IType currentInput );
    
    @ElementIteratedBy(method = "getCurrentInputs")
    Element<Boolean> getInvertI( final IType currentInput );
}
