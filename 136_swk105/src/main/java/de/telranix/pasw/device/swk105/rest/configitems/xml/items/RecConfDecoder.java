/*
 * Turns the online-recording value list fetched from the device into record values and installs
 * them as the initial value of the record-independent values item. decodeConfig drives the work:
 * it converts each REST entity through decodeValueListFromRest, sorts the result by value type,
 * wraps the values into elements, commits them and then sets the initial value. The value importer
 * and value comparator are fetched once from the global lookup when the class loads and are shared
 * by all instances.
 */
package de.telranix.pasw.device.swk105.rest.configitems.xml.items;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.items.RecordValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.tools.RecordConfigItemListTools;
import de.telranix.pasw.device.restclient.restconn.valueent.ValueTools;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueEnt;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueListEnt;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class RecConfDecoder {

    private static final IBridgeValueTypeToIValue IMPORTER;
    private static final Comparator<IValue> COMP_IVALUE;
    private static final Comparator<IRecordValue> COMP_RECVALUE = new RecValueComparator();

    private final IConfiguration m_Config;
    private final IDeviceValueService m_DevValService;

    static {
        IMPORTER = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        COMP_IVALUE = Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault();
    }

    public RecConfDecoder(IConfiguration config, IDeviceValueService devValService) {
        m_Config = config;
        m_DevValService = devValService;
    }

    public void decodeConfig(OnlRecValueListEnt recListRest) {
        final IRecordIndependentValuesConfig recConfig = m_Config.getConfigurationItem(IRecordIndependentValuesConfig.class);

        // A null entity or a null inner list gives an empty list, so the item's initial value then
        // becomes an empty list.
        List<IRecordValue> recList = Optional.ofNullable(recListRest)
                .map(OnlRecValueListEnt::getOnlineRecordingValue)
                .map(fetchedList -> decodeValueListFromRest(fetchedList, m_DevValService))
                .orElseGet(Collections::emptyList);
        // Sorting by value type gives the element list a fixed order, whatever order the device
        // returned.
        recList.sort(COMP_RECVALUE);

        final Element<List<Element<IRecordValue>>> valueListEle = recConfig.getRecordValueList();
        List<Element<IRecordValue>> recValueList = RecordConfigItemListTools.createEleListFromValueList(valueListEle, recList);

        // Each element is committed before the list becomes the initial value; the list is wrapped
        // read-only so later callers cannot alter it in place.
        recValueList.stream().forEach(Element::commit);
        valueListEle.setInitialValue(Collections.unmodifiableList(recValueList));
    }

    private List<IRecordValue> decodeValueListFromRest(List<OnlRecValueEnt> recListRest,
                                                       IDeviceValueService devValService) {
        // Each entity yields one record value: its value type is decoded via the device value
        // service, imported into an IValue, and paired with the entity's time base through
        // cloneInstanceWithNewTimeBase.
        List<IRecordValue> recList = new ArrayList<>(recListRest.size());
        for (OnlRecValueEnt recValueEnt : recListRest) {
            ValueType decodeValueType = ValueTools.decodeValueType(devValService, recValueEnt.getValueType());
            IValue iVal = IMPORTER.importByValueType(decodeValueType);
            IRecordValue recValue = new RecordValue(iVal).cloneInstanceWithNewTimeBase(recValueEnt.getTimebase());
            recList.add(recValue);
        }
        return recList;
    }

    private static class RecValueComparator implements Comparator<IRecordValue> {

        @Override
        public int compare(IRecordValue o1, IRecordValue o2) {
            return COMP_IVALUE.compare(getIValue(o1), getIValue(o2));
        }

        /**
         * A null record maps to a null value, so null handling is left to the shared comparator.
         */
        private IValue getIValue(IRecordValue recVal) {
            return Optional.ofNullable(recVal).map(IRecordValue::getValueType).orElse(null);
        }
    }

}
