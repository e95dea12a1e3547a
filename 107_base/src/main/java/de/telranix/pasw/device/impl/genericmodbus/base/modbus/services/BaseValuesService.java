/*
 * Answers which values and value types a device offers by reading every packet of the device's
 * Modbus template. It builds the result once and caches it behind a WeakReference, so it is
 * rebuilt after clearValueList or after the map has been garbage-collected. Registers that are
 * global values or have no usable type are left out.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.online.ValueListTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Basis-Implementierung des Dienstes handling von Werten und Werttypen (auf Basis von Modbus-Vorlagen)
 *
 */
public abstract class BaseValuesService extends BaseService implements IValuesService {

    /**
     * An empty referent means the map is not built yet, was cleared, or was reclaimed, and
     * fetchVTypeMap rebuilds it in each of these cases.
     */
    private WeakReference<Map<Values, Set<Types>>> m_ValueMap = new WeakReference<>(null);

    public BaseValuesService(final IDevice device) {
        super(device);
    }

    /**
     *
     * @param value
     * @return falls kein Wert passend zum uebergebenen Wert gefunden wird,
     *         wird ein leeres Set zurueckgeliefert.
     */
    @Override
    public Set<Types> getTypes(final Values value) {
        // Returns an empty set when the value is not in the template or the map could not be
        // built. The result is a read-only view.
        return this.fetchVTypeMap()
                   .map(map -> map.get(value))
                   .map(Collections::unmodifiableSet)
                   .orElseGet(Collections::emptySet);
    }

    @Override
    public Set<Values> getValues() {
        return this.fetchVTypeMap()
                   .map(Map::keySet)
                   .map(Collections::unmodifiableSet)
                   .orElseGet(Collections::emptySet);
    }

    /**
     * Moegliche Subklassenimplementation zur Ermittlung des anzuwendenden Modbus-Templates.
     * <p>
     * Nuetzlich falls Templates erst nach einigen Antwortpaketen zum ersten mal ermittelt werden koennen.
     *
     * @return die Modbus-Vorlage fuer das Geraet, falls vorhanden
     */
    protected abstract Optional<ITemplateWrapper> getModbusTemplate();

    /**
     * Synchronized so that concurrent callers do not build the map twice, and so it does not race
     * with clearValueList.
     */
    private synchronized Optional<Map<Values, Set<Types>>> fetchVTypeMap() {
        Map<Values, Set<Types>> tempMap = this.m_ValueMap.get();
        if (tempMap == null) {
            try {
                tempMap = fetchValueList();
                this.m_ValueMap = new WeakReference<>(tempMap);
            } catch (StorageException ex) {
                Logger.getLogger(BaseValuesService.class.getName())
                      .log(Level.SEVERE, "error fetching value list", ex);
            }
        }
        return Optional.ofNullable(tempMap);
    }

    protected synchronized void clearValueList() {
        this.m_ValueMap = new WeakReference<>(null);
    }

    private Map<Values, Set<Types>> fetchValueList() throws StorageException {
        // Without a template this returns an empty map, which is cached like a built one until it
        // is cleared.
        return this.getModbusTemplate().map(t -> t.getTemplate(this.getDevice()))
                .map(this::fetchValueListInternal)
                .map(Collections::unmodifiableMap)
                .orElseGet(Collections::emptyMap);
    }

    private Map<Values, Set<Types>> fetchValueListInternal(final Xmlmodbustemplate template) {
        // Keys are kept in enum order by the EnumMap. Packets whose register lists are empty add
        // nothing.
        final Map<Values, Set<Types>>  result = new EnumMap<>(Values.class);
        for (final Xmlmodbusvaluepacket modbuspacket : template.getModbusvaluepacketsArray()) {
            final List<RegisterValue> valuelist = ValueListTools.createValueListIndexed(modbuspacket);
            if (!valuelist.isEmpty()) {
                this.packValueList(valuelist, result);
            }
        }
        return result;
    }

    private void packValueList(final List<RegisterValue> valuelist, final Map<Values, Set<Types>> result) {
        valuelist.stream()
                 .map(RegisterValue::getValueType)
                 .filter(Objects::nonNull)
                 .filter(vType -> Objects.nonNull(vType.getValue()))
                 .filter(vType -> !Values.Unknown.equals(vType.getValue()))
                 .filter(vType -> ! RegisterValue.GLOBAL_VALUE.equals(vType))
                 .forEach(vType -> this.addVType(result, vType));
    }

    private void addVType(final Map<Values, Set<Types>> result, final ValueType vtype) {
        Set<Types> types = result.get(vtype.getValue());
        if (types == null) {
            // The set of types for a value is created the first time that value appears. Repeated
            // types collapse because an EnumSet holds each type once.
            types = EnumSet.<Types>noneOf(Types.class);
            result.put(vtype.getValue(), types);
        }
        types.add(vtype.getType());
    }

}
