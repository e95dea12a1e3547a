/*
 * Builds the online-recording value list entity that is posted to the device from the
 * record-independent values item of a configuration. saveConfig reads the item's element list, and
 * each element's record value is converted to an entity carrying the legacy value type and time
 * base. The legacy converter is looked up once at class load and shared by all instances.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml.items;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueEnt;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueListEnt;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public class RecConfEncoder {

    private static final IBridgeIValueToLegacyValues BACKPORTER;

    private final IConfiguration m_Config;

    static {
        BACKPORTER = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    }

    public RecConfEncoder(IConfiguration config) {
        m_Config = config;
    }

    public OnlRecValueListEnt saveConfig() {
        final IRecordIndependentValuesConfig recConfig = m_Config.getConfigurationItem(IRecordIndependentValuesConfig.class);

        // A missing element or a null list value produces an empty entity list, so an empty list
        // is sent rather than nothing.
        final List<OnlRecValueEnt> recList = Optional.ofNullable(recConfig.getRecordValueList())
                .map(Element::getValue)
                .map(this::convertItemListToEntityList)
                .orElseGet(Stream::empty)
                .collect(Collectors.toList());

        return new OnlRecValueListEnt(recList);
    }

    private Stream<OnlRecValueEnt> convertItemListToEntityList(List<Element<IRecordValue>> recValue) {
        return recValue.stream()
                .map(Element::getValue)
                .map(this::convertItemToEntity)
                .filter(Objects::nonNull);
    }

    /**
     * Returns null when the value type has no legacy counterpart; the stream filter then drops
     * that record, so the posted list can be shorter than the configured one.
     */
    private OnlRecValueEnt convertItemToEntity(IRecordValue recValue) {
        final IValue iVal = recValue.getValueType();
        return BACKPORTER.getValueType(iVal)
                .map(vType -> ValueTypeEnt.of(vType))
                .map(vTypeEnt -> new OnlRecValueEnt(vTypeEnt, recValue.getTimeBase()))
                .orElse(null);
    }

}
