package de.telranix.pasw.device.shared_503_505.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;
import de.telranix.pasw.value.core.measure.api.MinMaxValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the min/max values loaded from the device, per min-max type and value type. Subclasses
 * fill it by calling addValue from readMaxima.
 */
public abstract class BaseMinMaxService extends BaseService implements IMinMaxService {

    private final Set<ValueType> m_ValueTypes;
    private final Map<IMinMaxType, Map<ValueType, MinMaxValue>> m_MinMaxValues;
    private final Calendar m_Calendar;
    
    /**
     * Construct a new BaseMinMaxService
     * 
     * @param dev the Device
     * @param minmaxtypes the min-max-types the device implementation supports
     */
    public BaseMinMaxService(IDevice dev, Set<MinMaxEnum> minmaxtypes) {
        super(dev);
        
        // create maps & core structures for holding the data
        m_ValueTypes = new TreeSet<>(new ValueType.RegisterNumberComparator());
        m_MinMaxValues = new HashMap<>(minmaxtypes.size());
        // Only the min-max types passed in here get an inner map. getValue or addValue with any
        // other type finds no map and throws NullPointerException.
        minmaxtypes.stream().forEach((minmax) -> {
            m_MinMaxValues.put(minmax, new HashMap<>());
        });
        
        // One UTC calendar is shared by every converttime call, so calls must not overlap.
        m_Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void load() throws IOException {
        IModbusService modbusService = this.getDevice().getService(IModbusService.class);
        // I/O errors are logged and not rethrown, so load returns normally and keeps the values
        // added before the failure. The modbus service is closed in every case.
        try {
            // Scratch buffer for readMaxima. Subclasses must stay within its 300 bytes.
            ByteBuffer bbuff = ByteBuffer.allocate(300);
            readMaxima(modbusService, bbuff);
        } catch (IOException exc) {
            Logger.getLogger(BaseMinMaxService.class.getName()).log(Level.SEVERE, 
                    "error loading min-/max-values", exc);
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Override this method to implement the loading logic
     * 
     * @param modbusService the modbus service to be used
     * @param bbuff a ByteBuffer that can be used, length should be no longer than 300 bytes
     * @throws IOException on I/O errors
     */
    protected abstract void readMaxima(IModbusService modbusService, ByteBuffer bbuff) throws IOException;
    

    @Override
    public Set<ValueType> getValueTypes() {
        return Collections.unmodifiableSet(m_ValueTypes);
    }
    
    @Override
    public MinMaxValue getValue(ValueType vtype, IMinMaxType minmax) {
        // Returns null when no value of this type has been added for this min-max type.
        return m_MinMaxValues.get(minmax).get(vtype);
    }
    
    /**
     * Add a MinMaxValue to the service
     * 
     * @param vtype The ValueType
     * @param minmax the MinMaxType the value belongs to
     * @param floatvalue the min-/max-value represented as float
     * @param time the time of occurence represented as long
     */
    protected void addValue(ValueType vtype, MinMaxEnum minmax, 
            float floatvalue, Long time) {
        
        MinMaxValue mmValue = new MinMaxValue(minmax, vtype, floatvalue, time, true);
        // A later value for the same type and min-max type replaces the earlier one.
        m_MinMaxValues.get(minmax).put(vtype, mmValue);
        if (!m_ValueTypes.contains(vtype)) {
            m_ValueTypes.add(vtype);
        }
    }
    
    /**
     * Converts the time from separate date and time fields to a long representation (UTC)
     * 
     * @param year the two-digit year (values below 90 are taken as 20xx, others as 19xx)
     * @param month the month
     * @param day the day
     * @param hour the hour
     * @param minute the minute
     * @param second the second
     * @return a long representation of the time
     */
    protected long converttime(int year, int month, int day, int hour, int minute, int second) {

        // Two-digit year pivot: 89 becomes 2089, 90 becomes 1990, 5 becomes 2005.
        year = year < 90 ? 2000 + year : 1900 + year;

        m_Calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so device month 1 (January) is stored as 0.
        m_Calendar.set(Calendar.MONTH, month - 1);
        m_Calendar.set(Calendar.DAY_OF_MONTH, day);
        m_Calendar.set(Calendar.HOUR_OF_DAY, hour);
        m_Calendar.set(Calendar.MINUTE, minute);
        m_Calendar.set(Calendar.SECOND, second);
        // Clears the milliseconds left from the current time set by getInstance, so equal inputs
        // give equal results.
        m_Calendar.set(Calendar.MILLISECOND, 0);

        return m_Calendar.getTimeInMillis();
    }
}
