package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * Tariff control settings for a digital input. They offer a selection for the whole group and an
 * optional per-channel one.
 */
public interface ITariffControlInput {

    public static final String PROP_TARIFFENERGIES = "TARIFF_ENERGIES";

    /**
     * Returns a set of values that are available to add to selection for the tariff control digital in.
     *
     * @return a set of values that can be selected for tariff control
     */
    Set<Values> getSelectableTariffEnergyTypes();

    /**
     * Returns a selection of values that are configured as available for the "tariff control selection".
     *
     * @return an element with the selected values, the set may be empty, never null
     */
    @ElementSelectionSource(method = "getSelectableTariffEnergyTypes")
    Element<Set<Values>> getTariffEnergyTypes();

    /**
     * Override this, if you support a channel dependant selection.
     *
     * @param subChannel a sub channel
     * @return an empty set, in case no energy types are selectable here. Should not contain energy types that are
     * already configured for other channels.
     */
    @ElementIteratedBy(method = "getSubChannels")
    default Set<Values> getSelectableTariffEnergyTypes(IInOutChannelIndex subChannel) {
        // Collections.EMPTY_SET is immutable, so callers cannot add to the returned set.
        return Collections.EMPTY_SET;
    }

    /**
     * Returns a selection of values that are configured as available for the "tariff control selection".
     *
     * @param subChannel a sub channel
     * @return an element with the selected values, the set may be empty, never null
     */
    @ElementSelectionSource(method = "getSelectableTariffEnergyTypes", methodParameters = IInOutChannelIndex.class)
    @ElementIteratedBy(method = "getSubChannels")
    default Element<Set<Values>> getTariffEnergyTypes(IInOutChannelIndex subChannel) {
         // This null default matches the empty selectable set above. To support a
         // channel-dependent selection, override both methods together.
         return null;
    }
}
