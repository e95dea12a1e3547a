package de.telranix.pasw.device.umg96rmpn.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmpn.valuemapsbitvalues.BitValueMapUMG96RMPN;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueMapUMG96RMPN;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Erstellt die Messwerte anhand der Adressen in den HashMaps
 *
 *
 */
public class ValuesService extends BaseService implements IValuesService {

    // Enthält Mapping-Informationen zu den im ausgewählten Device verfügbaren Messwerten-Typen und deren Möglichkeiten.
    private final Map<Values, Set<Types>> m_ValueTypeMap = new EnumMap<>(Values.class);

     /**
      * The map is filled only here, so the getters see a fixed set after construction.
      */
     public ValuesService(IDevice device) {
        super(device);

        // Mappings der in den AddressRanges zurückgelieferten Werte bauen
        addValueMap(ValueMapUMG96RMPN.getInstance().getAddressRangeContents(), m_ValueTypeMap);
        // Bit values merge into the same per-value sets as the numeric ones.
        addValueMap(BitValueMapUMG96RMPN.getInstance().getAddressRangeContents(), m_ValueTypeMap);
    }

    /**
     * Fügt die Werttypen aus den Adressen zur Group Map hinzu
     *
     * @param addressRangeContents Set mit allen Adressen der relevanten Map
     * @param destMap Setzt die HashMap zusammen
     */
    private static void addValueMap(Set<AddressRange> addressRangeContents, Map<Values, Set<Types>> destMap) {

        // Each value type of each address range is added; repeats across ranges are harmless.
        addressRangeContents.stream().forEach(addRng -> addRng.getValueTypes().forEach(vType -> addMapEntry(vType, destMap)));
    }

    /**
     * Fügt jeden Eintrag der Map der Werte hinzu
     *
     * @param vType der gewählte Wert
     * @param destMap Map mit gruppierten Werten
     */
    private static void addMapEntry(ValueType vType, Map<Values, Set<Types>> destMap) {

        // Mapping-Informationen zur ValueType des ValueParams ermitteln (bzw. neu anlegen)
        Set<Types> types = destMap.get(vType.getValue());
        // First occurrence of a value creates its set; EnumSet drops duplicate types.
        if (types == null) {
            types = EnumSet.noneOf(Types.class);
            destMap.put(vType.getValue(), types);
        }

        // dem Mapping-Set den Type des ValueParams hinzufügen
        types.add(vType.getType());
    }

    public Set<Types> getTypes(Values value) {
        // Read-only view; a value absent from the map yields an empty set, never null.
        return (m_ValueTypeMap != null && !m_ValueTypeMap.isEmpty() && m_ValueTypeMap.get(value) != null) ? Collections.unmodifiableSet(m_ValueTypeMap.get(value)) : Collections.emptySet();
    }

    public Set<Values> getValues() {
        // Read-only key view, iterated in Values declaration order because of EnumMap.
        return (m_ValueTypeMap != null && !m_ValueTypeMap.isEmpty()) ? Collections.unmodifiableSet(m_ValueTypeMap.keySet()) : Collections.emptySet();
    }

}
