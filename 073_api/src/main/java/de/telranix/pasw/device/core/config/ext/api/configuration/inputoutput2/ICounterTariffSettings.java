package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * The selected set has no ElementSelectionSource annotation here. The annotation does not link it
 * to getSelectableCounterTariffs, unlike the tariff energy selection in ITariffControlInput.
 */
public interface ICounterTariffSettings extends IConfigurationItem {

    String PROP_COUNTERTARIFFS = "DIGITALIN_COUNTERTARIFFS";

    /**
     * Returns a set of amount of connection-counter-tariff-settings. This elements are selectable and will be displayed
     * at the gui.
     *
     * @return a set of available tariff selection for the counter tariff control
     */
    Set<ITariffSelection> getSelectableCounterTariffs();

    /**
     * Returns a selection of the values that are configured for "counter tariff selection".
     *
     * @return an element with the selected tariff information, the set may be empty, never null
     */
    Element<Set<ITariffSelection>> getSelectedCounterTariffs();

}
