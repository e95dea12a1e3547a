package de.telranix.pasw.device.umg96rmpn.valuemaps;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.BaseValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Indexes a device's value params by ValueType; several params may share one ValueType.
 */
public abstract class AbstractValueMap<T extends IValueParams<ValueSubType>> {

    private final Multimap<ValueType, T> m_VType2ValueParams;
    private final Set<AddressRange> m_AddrRangeContent;

    /**
     * Konstruktor Aufruf
     * 
     * @param maps die Daten (Werteparameter) auf dessen Grundlage sich das Values Objekt aufbaut
     */
    protected AbstractValueMap(BaseValueMapsHelper<T> maps) {

        /*
         * Objekte welche auf den Werteparametern (fest) basieren werden fuer ein schnelles Finden gehasht.
         */
        // ValueParams in Map ablegen
        Set<T> valueparamsset = maps.getValueParams();
        valueparamsset.size();
        // HashMultimap keeps equal params for a key only once and has no order per key, so every
        // "first" lookup below picks an arbitrary match.
        Multimap<ValueType, T> vtype2valueparams = HashMultimap.create();

        valueparamsset.stream().forEach(valueparams -> vtype2valueparams.put(valueparams.getValueType(), valueparams));

        // Referenz auf die Map sichern
        m_VType2ValueParams = vtype2valueparams;

        // Adress-Ranges sichern
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }

    public boolean containsValueType(ValueType vType) {
        // Prüfen, ob zum ValueType ValueParams vorhanden sind
        return m_VType2ValueParams.containsKey(vType);
    }

    public Collection<T> getValueParams() {
        // Read-only view over all params of all types.
        return Collections.unmodifiableCollection(m_VType2ValueParams.values());
    }

    public Collection<T> getValueParams(ValueType vType) {
        // Returns Guava's live collection for the key, empty rather than null for an unknown type.
        return m_VType2ValueParams.get(vType);
    }

    public T getValueParams(ValueType vType, ValueSubType vSubType) {
        // Null when no param of this type matches the subtype.
        return getValueParamsIntern(vType, t -> t.hasMatchingParams(vType, vSubType));
    }

    /**
     * Null entries are skipped; params differing only in other fields collapse to one subtype.
     */
    public Set<ValueSubType> getValueSubTypes(ValueType vType) {

        // VSubTypen der ValueParams des angegebenen ValueTyps ermitteln
        return getValueParams(vType).stream().filter(t -> t != null).map(t -> t.getValueSubType()).collect(Collectors.toSet());
    }

    /**
     * Sucht passende ValueParams zum ValueType und filter per Predicate
     *
     * @param vType ValueType nach dem gefiltert werden soll
     * @param filterFunction zusätzlicher Filter
     * @return erste passende ValueParams oder null
     */
    protected T getValueParamsIntern(ValueType vType, Predicate<T> filterFunction) {

        // Filtern und -wenn mehr als ein Wert vorhanden- den ersten Eintrag wählen
        return getValueParams(vType).stream().filter(x -> x != null).filter(filterFunction).findFirst().orElse(null);
    }

    public Set<AddressRange> getAddressRangeContents() {
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }

    /**
     * Ermittelt die Modbus Adresse anhand eines ValueTyps aus der Map
     *
     * @param valuetype gewählter Typ
     * @return Adresse die dem ValueType in der Map zugewiesen ist
     */
    public Integer findModbusAddress(ValueType valuetype) {
        // Filtern und -wenn mehr als ein Wert vorhanden- den ersten Eintrag wählen
        return getValueParams(valuetype).stream().filter(t -> t != null).findFirst().map((T valParams) -> {
            // A null address yields null as well, since Optional.map treats it as empty; no params
            // for the type also gives null.
            return valParams.getModbusAddress();
        }).orElse(null);
    }
}
