/*
 * Holds minimum and maximum readings for a device. load() asks the reader supplied by the subclass
 * to read from the device, then takes over the reader's value types and per-kind value maps;
 * getValue and getValueTypes serve these afterward. Until a load succeeds, the maps hold one empty
 * entry per kind, so lookups return null instead of failing. Resetting hands the min/max current
 * and active-power items to the device's reset service and closes that service afterward.
 */
package de.telranix.pasw.device.umg20cm.modbus.servicesbase;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg20cm.modbus.servicesbase.minmax.AbstractMinMaxReader;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractMinMaxService extends BaseService implements IMinMaxService {

    /**
     * A fixed, read-only set in insertion order, Min then Max, which getSupportedMinMaxTypes
     * returns as is.
     */
    private static final Set<IMinMaxType> MIN_MAX_TYPES;

    static {
        Set<IMinMaxType> types = new LinkedHashSet<>(2);
        types.add(MinMaxEnum.Min);
        types.add(MinMaxEnum.Max);
        MIN_MAX_TYPES = Collections.unmodifiableSet(types);
    }

    /**
     * Sorted by register number through the comparator. Each successful load replaces the whole
     * set with the reader's set.
     */
    private Set<ValueType> m_ValueTypes = new TreeSet<>(new ValueType.RegisterNumberComparator());
    private Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_Values
            = new HashMap<>(MIN_MAX_TYPES.size());

    public AbstractMinMaxService(IDevice device) {
        super(device);
        // Puts one empty inner map in place for each supported kind, so getValue finds a map for
        // Min and for Max even before load runs.
        MIN_MAX_TYPES.stream()
                .forEach(mm -> m_Values.put(mm, new HashMap<>()));
    }

    @Override
    public void load() throws IOException {
        // On any failure the warning is logged and the previous value types and values stay in
        // place; an I/O error is rethrown to the caller.
        try {
            AbstractMinMaxReader minmaxReader = getMinMaxReader();
            minmaxReader.readMinMax();
            m_ValueTypes = minmaxReader.getValueTypes();
            m_Values = minmaxReader.getValues();
        } catch (Exception exc) {
            Logger.getLogger(AbstractMinMaxService.class.getName()).log(Level.WARNING, "error reading minimum-/maximum values", exc);
            if (exc instanceof IOException) {
                throw (IOException) exc;
            }
        }
    }

    protected abstract AbstractMinMaxReader getMinMaxReader();

    @Override
    public void resetMinMaxOnDevice() throws IOException {
        IResetValuesService resetService = getDevice().getService(IResetValuesService.class);
        // When the device offers no reset service, the call does nothing and reports no error.
        if (resetService != null) {
            try {
                Set<ResetItems> resetItems = EnumSet.of(ResetItems.RESET_MINMAX_CURRENT, ResetItems.RESET_MINMAX_ACTIVEPOWER);
                resetService.resetValuesOnDevice(Collections.unmodifiableSet(resetItems));
            } finally {
                // The reset service is closed even when resetValuesOnDevice throws, and the
                // exception still reaches the caller.
                resetService.closeService();
            }
        }
    }

    @Override
    public Set<IMinMaxType> getSupportedMinMaxTypes() {
        return MIN_MAX_TYPES;
    }

    @Override
    public Set<ValueType> getValueTypes() {
        // The read-only view wraps the set held at the moment of this call. A later load assigns a
        // new set to the field and does not change the set behind this view.
        return Collections.unmodifiableSet(m_ValueTypes);
    }

    @Override
    public MinMaxValue getValue(ValueType valueType, IMinMaxType minMax) {
        // Returns null for a kind other than Min or Max, or when the value type has no entry. For
        // example, getValue(t, Min) before any load looks in the empty seeded map and yields null.
        Map<ValueType, MinMaxValue> minMaxMap = m_Values.get(minMax);
        return minMaxMap == null ? null : minMaxMap.get(valueType);
    }

}
