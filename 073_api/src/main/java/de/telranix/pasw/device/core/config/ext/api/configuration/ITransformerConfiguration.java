/*
 * Transformer selection and timing settings. One transformer is chosen from
 * getSelectableTransformers. Integer elements hold magnetization, demagnetization, secondary
 * current setup and stabilisation tick counts, plus a current ratio. Each of those five has an
 * Analysed counterpart with its own key, so set values and analysed values are held side by side
 * rather than sharing one entry.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ISelectableTransformerType;

import java.util.Set;

public interface ITransformerConfiguration extends IConfigurationItem{
     public Set<ISelectableTransformerType> getSelectableTransformers();

     /**
      * The choices for this element come from getSelectableTransformers, so that set must hold
      * every transformer that can be picked.
      */
     @ElementSelectionSource(method = "getSelectableTransformers")
     Element<ISelectableTransformerType> getSelectedTransformer();

     Element<Integer> getTransformerMagnetizationTicks();

     Element<Integer> getTransformerDemagnetizationTicks();

     Element<Integer> getTransformerSecondaryCurrentSetupTicks();

     Element<Integer> getTransformerStabilisationTicks();

     Element<Integer> getTransformerCurrentRatio();

     /**
      * Analysed counterparts of the five elements above, kept under separate ANALYSED_ keys.
      */
     Element<Integer> getAnalysedTransformerMagnetizationTicks();

     Element<Integer> getAnalysedTransformerDemagnetizationTicks();

     Element<Integer> getAnalysedTransformerSecondaryCurrentSetupTicks();

     Element<Integer> getAnalysedTransformerStabilisationTicks();

    Element<Integer> getAnalysedTransformerCurrentRatio();

    /**
     * Key constants
     */
    public static final String PROPERTY_SELECTED_TRANSFORMER = "SELECTED_TRANSFORMER";
    /**
     * Tick counts and the ratio are plain Integers; no unit or range is given for them here.
     */
    public static final String PROPERTY_TRANSFORMER_MAGNETIZATION_TICKS = "TRANSFORMER_MAGNETIZATION_TICKS";
    public static final String PROPERTY_TRANSFORMER_DEMAGNETIZATION_TICKS = "TRANSFORMER_DEMAGNETIZATION_TICKS";
    public static final String PROPERTY_TRANSFORMER_SECONDARY_CURRENT_SETUP_TICKS = "TRANSFORMER_SECONDARY_CURRENT_SETUP_TICKS";
    public static final String PROPERTY_TRANSFORMER_STABILISATION_TICKS = "TRANSFORMER_STABILISATION_TICKS";
    public static final String PROPERTY_TRANSFORMER_CURRENT_RATIO = "TRANSFORMER_CURRENT_RATIO";

    public static final String PROPERTY_ANALYSED_TRANSFORMER_MAGNETIZATION_TICKS = "ANALYSED_TRANSFORMER_MAGNETIZATION_TICKS";
    public static final String PROPERTY_ANALYSED_TRANSFORMER_DEMAGNETIZATION_TICKS = "ANALYSED_TRANSFORMER_DEMAGNETIZATION_TICKS";
    public static final String PROPERTY_ANALYSED_TRANSFORMER_SECONDARY_CURRENT_SETUP_TICKS = "ANALYSED_TRANSFORMER_SECONDARY_CURRENT_SETUP_TICKS";
    public static final String PROPERTY_ANALYSED_TRANSFORMER_STABILISATION_TICKS = "ANALYSED_TRANSFORMER_STABILISATION_TICKS";
    public static final String PROPERTY_ANALYSED_TRANSFORMER_CURRENT_RATIO = "ANALYSED_TRANSFORMER_CURRENT_RATIO";
}
