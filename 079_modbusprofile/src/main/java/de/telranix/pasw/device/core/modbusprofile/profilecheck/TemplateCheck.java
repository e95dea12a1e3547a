package de.telranix.pasw.device.core.modbusprofile.profilecheck;

import de.telranix.pasw.device.core.modbusprofile.profile.IValuePacketIdent;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValueList;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValueListIdent;
import de.telranix.pasw.device.core.modbusprofile.profile.ValuePacketTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * This class contains methods to check a modbus profile for basic errors
 *
 */
public class TemplateCheck {

    private static final IValuePacketIdent<RegisterValueList> PACKETIDENT = new RegisterValueListIdent();
    /**
     * The valuepackets to Check
     */
    private final List<RegisterValueList> m_ValueLists;

    /**
     * Constructor
     *
     * @param valueLists A list of the valuepackets to check
     */
    public TemplateCheck(List<RegisterValueList> valueLists) {
        // The list is held by reference. checkTemplate copies it before sorting, but still
        // rewrites the addresses of the contained values.
        m_ValueLists = valueLists;
    }

    /**
     * Do the actual check
     *
     * @return A result containing information about the errors found
     */
    public Set<TemplateErrorState<RegisterValueList>> checkTemplate() {
        Set<TemplateErrorState<RegisterValueList>> result = new HashSet<>();
        // The copy keeps sorting from reordering the caller's list. The RegisterValueLists
        // themselves are shared.
        List<RegisterValueList> valueLists = new ArrayList<>(m_ValueLists);

        //Fix addresses
        valueLists.stream()
                .forEach((valList) -> {
                    // Overwrites the address and bit index of every value in each list before the
                    // checks run.
                    ValuePacketTools.calcModbusAddresses(valList.getStartAddress(), valList.getModbusFunction(), valList);
                });
        //Sort by address
        valueLists.sort((valList1, valList2) -> Integer.compare(calcRegisterWithSegmentOffset(valList1), calcRegisterWithSegmentOffset(valList2)));

        checkForOverlap(valueLists, result);
        // The result is a set, so errors that are equal by equals and hashCode are merged.
        checkForDuplicateVType(valueLists, result);

        return result;
    }

    /**
     * Checks for duplicate valuetypes. It will collect all applicable error
     * states into {@code result}
     *
     * @param valueLists The sorted (by register et al) list of value packets to
     * check
     * @param result The error set to fill
     */
    private void checkForDuplicateVType(List<RegisterValueList> valueLists, Set<TemplateErrorState<RegisterValueList>> result) {
        //Create a list of all valuetypes contained in the packets + packet on which they were found
        Map<ValueType, List<ValueTypeEncapsulation>> vTypes = valueLists.stream()
                .flatMap(this::packVTypeWithValuepacket)
                .collect(Collectors.groupingBy(ValueTypeEncapsulation::getVType));
        //Iterate over the map. The ones with count>1 have duplicate valuetypes
        vTypes.entrySet().stream()
                .filter(entry -> entry.getValue().size() > 1)
                .forEach(entry -> {
                    result.add(createDuplicateError(entry.getKey(), entry.getValue()));
                });
    }

    /**
     * Will create a stream of {@link ValueTypeEncapsulation} from all vtypes
     * contained in {@code valList}, skipping unknown values
     *
     * @param valList The value packet from which to extract the
     * Valuetypes
     * @return A list of {@link ValueTypeEncapsulation} (Valuetype with the
     * origin valuepacket attached)
     */
    private Stream<ValueTypeEncapsulation> packVTypeWithValuepacket(RegisterValueList valList) {
        return valList.stream()
                .map(RegisterValue::getValueType)
                .filter(vType -> !Values.Unknown.equals(vType.getValue()))
                .map(vType -> new ValueTypeEncapsulation(vType, valList));
    }

    /**
     * Will create a single {@link TemplateDuplicateError} for the given
     * encapsulations
     *
     * @param vType The value type multiply occurring in the value list(s)
     * @param encapsList A list of {@link ValueTypeEncapsulation}
     * @return An error state depicting the multiple occurrence
     */
    private static TemplateErrorState<RegisterValueList> createDuplicateError(ValueType vType, List<ValueTypeEncapsulation> encapsList) {
        //Extract distinct list of the value lists
        List<RegisterValueList> packetList
                = encapsList.stream()
                .map(ValueTypeEncapsulation::getValueList)
                .distinct()
                .collect(Collectors.toList());
        //new duplicate error
        return new TemplateDuplicateError<>(vType, PACKETIDENT, packetList);
    }

    /**
     * Checks if there is an overlap between the packets contained in {@code
     * valueLists} if so an error state is be added to {@code result}
     *
     * @param valueLists A sorted (by register) list of valuepackets to check
     * @param result The error state set containing all error states found.
     * Overlaps are added to this
     */
    private static void checkForOverlap(List<RegisterValueList> valueLists, Set<TemplateErrorState<RegisterValueList>> result) {
        //Iterate over packets, assuming they are ordered start register+segmentoffset wise
        for (int i = 0; i < valueLists.size() - 1; i++) {
            RegisterValueList valueList1 = valueLists.get(i);
            for (int j = i + 1; j < valueLists.size(); j++) {
                RegisterValueList valueList2 = valueLists.get(j);
                //If a later packet starts before the current one ends there is an overlap
                if (calcRegisterWithSegmentOffset(valueList2) < calcRegisterWithSegmentOffset(valueList1, true)) {
                    result.add(new TemplateOverlapError<>(PACKETIDENT, valueList1, valueList2));
                } else {
                    break;
                }
            }
        }
    }

    /**
     * @see #calcRegisterWithSegmentOffset(de.telranix.pasw.device.core.modbusprofile.profile.RegisterValueList,
     * boolean)
     * @param valueList
     * @return
     */
    private static int calcRegisterWithSegmentOffset(RegisterValueList valueList) {
        return calcRegisterWithSegmentOffset(valueList, false);
    }

    /**
     * Will return the first(isEnd == false) or next(isEnd == true) register in
     * {@code valueList} with consideration of its segmentoffset
     *
     * @param valueList The list of rgistervalues to check
     * @param isEnd If set to true the next register will be returned if set to
     * false the current start register = the lowest register in valueList will
     * be returned
     * @return The first or next register in {@code valueList} with segment
     * offset
     */
    private static int calcRegisterWithSegmentOffset(RegisterValueList valueList, boolean isEnd) {
        // Both start and end are shifted by the function's segment offset, so packets of different
        // functions are compared in separate ranges.
        int address
                = isEnd
                        ? valueList.getNextRegister()
                        : valueList.getStartAddress();
        return valueList.getModbusFunction().getSegmentOffset() + address;
    }

    /**
     * Internal class to contain {@link ValueType} and the associated {@link RegisterValueList}
     */
    private static class ValueTypeEncapsulation {

        private final ValueType m_VType;
        private final RegisterValueList m_ValueList;

        private ValueTypeEncapsulation(ValueType vType, RegisterValueList valueList) {
            m_VType = vType;
            m_ValueList = valueList;
        }

        /**
         * @return Get the Valuetype
         */
        private ValueType getVType() {
            return m_VType;
        }

        /**
         * @return Get the value packet, where vt was found
         */
        private RegisterValueList getValueList() {
            return m_ValueList;
        }
    }

}
