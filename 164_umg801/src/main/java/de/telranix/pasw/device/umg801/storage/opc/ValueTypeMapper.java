/*
 * Turns the value entries of one recording configuration into value descriptions, resolving for
 * each value node the device and value type it belongs to through a shared translator.
 */
package de.telranix.pasw.device.umg801.storage.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingValueInfo;
import de.telranix.pasw.device.umg801.storage.recordingdescription.IValueDescription;
import de.telranix.pasw.device.umg801.storage.recordingdescription.ValueDescription;
import de.telranix.pasw.device.umg801.valuetyperesolver.StatefulNodeIdTranslator;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

class ValueTypeMapper {

    private ValueTypeMapper() {
        // prevent instantiation
    }

    /**
     * Returns a new mutable list with one entry per input element, in input order; an empty array
     * gives an empty list. StorageDAO loads the translator's configuration-specific nodes before
     * it calls this.
     */
    static List<IValueDescription> map(RecordingValueInfo[] valueInfos, StatefulNodeIdTranslator nodeIdTranslator) {
        ArrayList<IValueDescription> iValueDescriptions = new ArrayList<>();

        for (RecordingValueInfo valueInfo : valueInfos) {

            // The lookup uses both the node and its array index. An empty Optional is stored as it
            // is, so unresolved values still get a description.
            Optional<Pair<IDevice, ValueType>> deviceAndValueType = nodeIdTranslator
                    .findDeviceAndValueTypeForNodeId(valueInfo.getValue()
                            .getNode(), valueInfo.getValue()
                                    .getArrayIndex());

            iValueDescriptions.add(ValueDescription.builder() //
                    .nodeId(valueInfo.getValue()
                            .getNode()) //
                    .arrayIndex(valueInfo.getValue()
                            .getArrayIndex()) //
                    .deviceAndValueType(deviceAndValueType) //
                    .valueFormat(valueInfo.getTypeInfo()
                            .getDataType()) //
                    .build());

        }

        return iValueDescriptions;

    }
}
