/*
 * Builds static lookup tables at class load from the voltage inputs and then from the current
 * inputs of each module. Every input's IType is mapped to a legacy Types constant, assigned by
 * running position, and to its ID string. The list accessors return fresh IType lists in input
 * order.
 */
package de.telranix.pasw.device.swk105.configuration;

import de.telranix.pasw.device.swk105.inputs.TypeInput;
import de.telranix.pasw.device.swk105.inputs.TypesInputs;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hilfswerkzeug für SWK105
 *
 */
public class InputTools {

    private static final Map<IType, Types> ITYPE2TYPE;
    private static final Map<IType, String> ITYPE2ID;
    /**
     * Indexed by the module number passed to getCurrentInputList.
     */
    private static final List<List<TypeInput>> CURRENT_INPUTS;
    private static final List<TypeInput> VOLTAGE_INPUTS;

    static {
        List<TypeInput> voltInputs = TypesInputs.getVoltInputs();
        VOLTAGE_INPUTS = voltInputs;
        List<List<TypeInput>> currInputs = TypesInputs.getCurrInputs();
        CURRENT_INPUTS = currInputs;

        Map<IType, Types> mapITypeToTypes = new HashMap<>();
        Map<IType, String> mapITypeToID = new HashMap<>();
        // The running position is shared across both passes, so the current inputs continue the
        // numbering where the voltage inputs stop.
        int count = 0;
        count = addITypes(voltInputs, mapITypeToTypes, mapITypeToID, count);
        addITypeList(currInputs, mapITypeToTypes, mapITypeToID, count);
        ITYPE2TYPE = mapITypeToTypes;
        ITYPE2ID = mapITypeToID;

    }

    private static int addITypeList(List<List<TypeInput>> inputs,
        Map<IType, Types> mapITypeToTypes,
        Map<IType, String> mapITypeToID,
        int startCount) {
        int count = startCount;
        for (List<TypeInput> typeInputList : inputs) {
            count = addITypes(typeInputList, mapITypeToTypes, mapITypeToID, count);
        }
        return count;
    }

    private static int addITypes(List<TypeInput> inputs, Map<IType, Types> mapITypeToTypes,
        Map<IType, String> mapITypeToID,
        int startCount) {
        int count = startCount;
        for (TypeInput typeInput : inputs) {
            // Position n takes Types.values()[n + 1], so index 0 is never used; e.g. with three
            // voltage inputs they get indices 1 to 3 and the first current input gets 4. An IType
            // seen twice keeps its last mapping.
            mapITypeToTypes.put(typeInput.getIType(), Types.values()[count + 1]);
            mapITypeToID.put(typeInput.getIType(), typeInput.getId());
            count++;
        }
        return count;
    }

    public static List<IType> getVoltageInputList() {
        List<IType> iTypes = new ArrayList<>();
        VOLTAGE_INPUTS.stream().forEach(
            (types) -> {
                iTypes.add(types.getIType());
            });
        return iTypes;
    }

    public static int getModuleCount() {
        return TypesInputs.getModuleCount();
    }

    public static List<IType> getCurrentInputList(int moduleNr) {
        List<IType> iTypes = new ArrayList<>();
        // Throws IndexOutOfBoundsException for a module number outside the current-input list.
        CURRENT_INPUTS.get(moduleNr).stream().forEachOrdered(
            (types) -> {
                iTypes.add(types.getIType());
            });
        return iTypes;
    }

    public static Types mapITypeToTypes(IType input) {
        // Null for an IType that is not among the loaded inputs.
        return ITYPE2TYPE.get(input);
    }

    /**
     * Liefert die ID des Eingangs zum übergebenen Typ.
     */
    public static String getIDString(IType input) {
        return ITYPE2ID.get(input);
    }

}
