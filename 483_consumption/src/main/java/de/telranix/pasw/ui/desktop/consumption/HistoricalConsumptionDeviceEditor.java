package de.telranix.pasw.ui.desktop.consumption;

import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesMode;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.impl.skill.device.DeviceFilterMode;
import de.telranix.pasw.topology.ui.desktop.skill.editor.OnlineValueDeviceEditor;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.function.Predicate;

/**
 * Property editor to select a historical consumption value of
 * a device
 */
public class HistoricalConsumptionDeviceEditor extends
        OnlineValueDeviceEditor {

    /**
     * Selects values tagged with either the "deviceDefined" or the "consumption" category.
     */
    private static final Predicate<ITag> IS_GBL_OR_USER_OR_CONSUMPTION;

    static {

        Predicate<ITag> isGblOrUser = RelationService.hasTags(
                TagBuilder.category("deviceDefined"));

        // Joined with or, so a single matching category tag is enough.
        IS_GBL_OR_USER_OR_CONSUMPTION = isGblOrUser.or(
                RelationService.hasTags(TagBuilder.category("consumption")));
    }

    /**
     * @param topo the topology the devices are taken from
     * @param devFilterMode the filter applied to the listed devices
     */
    public HistoricalConsumptionDeviceEditor(final ITopology topo,
            DeviceFilterMode devFilterMode) {

        // Only historical values are offered (EValuesMode.HIST). The intersection join mode and
        // the caller's device filter are handed to the base editor.
        super(topo, IS_GBL_OR_USER_OR_CONSUMPTION, EValuesMode.HIST,
                EJoinMode.INTERSECTION, devFilterMode);
    }

}
