/*
 * Builds and caches which value types each value supports on a Modbus device. The base entries
 * come from the static ValueMap, followed by interval counter values for inputs 01 to 16. Once
 * scaling factors have been read from the device, it adds the counter and frequency types that
 * each counter's unit and scale allow. The map is held only through a weak reference, so after
 * garbage collection the next getTypes or getValues call rebuilds it. The scaling factors are
 * cached the same way, so a rebuild may query the device again.
 */
package de.telranix.pasw.device.prodata.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.prodata.modbus.tools.InputValueSpec;
import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.prodata.services.IProdataValuesService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ModbusValuesService extends BaseService implements IProdataValuesService {
    /**
     * Each value's types are kept in an EnumSet, so a type added twice for the same value is
     * stored once.
     */
    private WeakReference<Map<Values , Set<Types>>> m_ValueMap = new WeakReference<>(null);
    private WeakReference<ScalingFactors> m_ScalingFactors = new WeakReference<>(null);

    
    public ModbusValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<Types> getTypes(Values value) {
        // Reading the weak reference into a local variable keeps the map strongly reachable for
        // the rest of this call.
        Map<Values, Set<Types>> valuemap = m_ValueMap.get();
        if (valuemap == null) {
            valuemap = fetchValueList();
        }
        // Unknown values yield an empty unmodifiable set, never null.
        Set<Types> myset = valuemap.get(value);
        if (myset == null) {
            myset = Collections.emptySet();
        }
        //  In allen Fällen eine unveränderliche Menge zurückgeben
        return Collections.unmodifiableSet(myset);
    }

    @Override
    public Set<Values> getValues() {
        Map<Values, Set<Types>> valuemap = m_ValueMap.get();
        if (valuemap == null) {
            valuemap = fetchValueList();
        }
        // This is an unmodifiable view of the cached keys, not a copy.
        return Collections.unmodifiableSet(valuemap.keySet());
    }

    /**
     * Builds a fresh map on every call, and the result replaces the cached weak reference at the
     * end.
     */
    private Map<Values, Set<Types>> fetchValueList() {
        Map<Values , Set<Types>> valuemap = new HashMap<>();
        //  Erst mal die in der ValueMap definierten Werte einlesen.
        for (Values value : ValueMap.getValues()) {
            for (Types type : ValueMap.getTypes(value)) {
                Set<Types> types = valuemap.get(value);
                if (types == null) {
                    types = EnumSet.noneOf(Types.class);
                    valuemap.put(value, types);
                }
                types.add(type);
            }
        }

        Set<Values> intvlvalueSet = EnumSet.of(Values.BinInp_Counter_Intvl, 
                                                Values.BinInp_Counter_Tariff1_Intvl, 
                                                Values.BinInp_Counter_Tariff2_Intvl);

        // EnumSet.range takes every Types constant from Input01 to Input16 in declaration order.
        Set<Types> typeset = EnumSet.range(Types.Input01, Types.Input16);
        for (Types type : typeset) {
            for (Values value : intvlvalueSet) {
                // addType ignores a null result, so only existing combinations enter the map.
                addType(valuemap, ValueType.valueOf(value, type));
            }
        }

        //  Werte für die Digital-Zählereingänge hinzufügen.
        //  Dafür muss das angeschlossene Gerät nach seinen Scaling-Faktoren befragt werden.
        ScalingFactors scalingfactors = m_ScalingFactors.get();
        // The device is queried only when no scaling factors are cached and the connection type
        // reports that it can connect; otherwise scalingfactors stays null and only the static
        // entries are kept.
        if (scalingfactors == null && getDevice().getConnectionType().isConnectable()) {
            // The task shows indeterminate progress with a workload of 1, and the finally block
            // marks it complete whether the read succeeds or fails.
            Task task = new Task(Bundle.Modbus_CreateDeviceValueList(), null);
            task.setToIndeterminate();
            task.setWorkload(1);
            submitTask(task);
            task.setAction(Bundle.Modbus_FetchDeviceInfo());

            IModbusService modbusservice = getDevice().getService(IModbusService.class);
            try {
                ScalingFactors readfactors = new ScalingFactors();
                readfactors.readScalings(modbusservice);
                // The factors are cached only after readScalings has filled all 16 counters
                // without an exception.
                m_ScalingFactors = new WeakReference<>(readfactors);
                scalingfactors = readfactors;
            } catch (IOException ex) {
                Logger.getLogger(ModbusValuesService.class.getName()).log(Level.SEVERE, null, ex);
                m_ValueMap = new WeakReference<>(valuemap);
            } finally {
                // The Modbus service is closed after every read attempt, including a failed one.
                modbusservice.closeService();
                task.setWorkDone(task.getWorkload());
            }
        }

        if (scalingfactors != null) {
            addSpecValueTypes(valuemap, scalingfactors);
        }

        m_ValueMap = new WeakReference<>(valuemap);
        return valuemap;
    }

    /**
     * For each of the 16 counters, asks InputValueSpec which user value type the counter's unit
     * and scale give for each counter value kind, and adds only the non-null results.
     */
    private void addSpecValueTypes(Map<Values, Set<Types>> valuemap, ScalingFactors scalingfactors) {
        Set<Values> valueSet = EnumSet.of(Values.BinInp_Counter, 
                                            Values.BinInp_Counter_Tariff1, 
                                            Values.BinInp_Counter_Tariff2,
                                            Values.BinInp_Frequency);

        for (int ctrindex = 0; ctrindex < 16; ctrindex++) {
            // Relies on Input01 to Input16 being consecutive Types constants: ctrindex 3 selects
            // the constant three places after Input01.
            Types type = Types.values()[Types.Input01.ordinal() + ctrindex];
            String ctrunit = scalingfactors.getUnitCtrCtr(ctrindex);
            float ctrscale = scalingfactors.getScaleCtr(ctrindex);

            for (Values value : valueSet) {
                DigitalInParameters diginparams = InputValueSpec.convertCountervtype2Usrvtype(ctrunit, ctrscale, value, type);
                if (diginparams != null) {
                    addType(valuemap, diginparams.getValueType());
                }
            }
        }
        
        //  Für den Counter Intervall gibt es nur die Datentypen
        //  Counter, Counter_Tariff1 und Counter_Tariff2
        Set<Values> intvlvalueSet = EnumSet.of(Values.BinInp_Counter_Intvl, 
                                            Values.BinInp_Counter_Tariff1_Intvl, 
                                            Values.BinInp_Counter_Tariff2_Intvl);

        // A second pass over the same 16 counters for the interval kinds, using the same unit and
        // scale of each counter.
        for (int ctrindex = 0; ctrindex < 16; ctrindex++) {
            Types type = Types.values()[Types.Input01.ordinal() + ctrindex];
            String ctrunit = scalingfactors.getUnitCtrCtr(ctrindex);
            float ctrscale = scalingfactors.getScaleCtr(ctrindex);

            for (Values value : intvlvalueSet) {
                DigitalInParameters diginparams = InputValueSpec.convertCountervtype2Usrvtype(ctrunit, ctrscale, value, type);
                if (diginparams != null) {
                    addType(valuemap, diginparams.getValueType());
                }
            }
        }
        
    }

    /**
     * Adds the type of vtype under its value, creating that value's EnumSet on first use; a null
     * vtype adds nothing.
     */
    private void addType(Map<Values, Set<Types>> valuemap, ValueType vtype) {
       if (vtype != null) {
            Set<Types> types = valuemap.get(vtype.getValue());
            if (types == null) {
                types = EnumSet.noneOf(Types.class);
                valuemap.put(vtype.getValue(), types);
            }
            types.add(vtype.getType());
        }
    }
    
}
