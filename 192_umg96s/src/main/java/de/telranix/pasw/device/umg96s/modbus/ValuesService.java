/*
 * Publishes a fixed table of which measurement types exist for each measured value on this device.
 * The static initializer fills a ValueMapHelper through fillValueMap and its helpers, then copies
 * each collection into a sorted TreeSet inside an EnumMap; the table is built once when the class
 * loads and shared by all instances. The two getters only read it and hand out unmodifiable views,
 * so callers cannot change it.
 */
package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96s.valuestools.ValueMapHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This service provides all measurement values that can be usually delivered.
 *
 */
public class ValuesService extends BaseService implements IValuesService {

    /**
     * Keys iterate in Values enum order; each value maps to a TreeSet of its types in their
     * natural order.
     */
    private static final Map<Values, Set<Types>> VALUE_MAP;

    static {
        final ValueMapHelper mapBuilder = new ValueMapHelper();
        fillValueMap(mapBuilder);

        final Map<Values, Set<Types>> valueMap = new EnumMap<Values, Set<Types>>(Values.class);
        final Map<Values, Collection<Types>> srcMap = mapBuilder.getValueMap();
        for (Map.Entry<Values, Collection<Types>> entry : srcMap.entrySet()) {
            // Copying into a TreeSet removes any duplicate type the helper's collection may hold
            // and fixes the iteration order.
            valueMap.put(entry.getKey(), new TreeSet<Types>(entry.getValue()));
        }
        VALUE_MAP = valueMap;
    }

    /**
     * Creates a new value service.
     *
     * @param device
     */
    public ValuesService(IDevice device) {
        super(device);
    }

    /**
     * Registration order does not affect the result, because keys and per-value sets are ordered
     * by the enum afterwards.
     */
    private static void fillValueMap(ValueMapHelper mapBuilder) {

        mapBuilder.putValue3(Values.U_Effective);
        mapBuilder.putValueLL(Values.U_Effective);

        mapBuilder.putValue3(Values.I_Effective);
        mapBuilder.putValue(Values.I_Effective, Types.SUM13);

        mapBuilder.putValue3(Values.PowerActive);
        mapBuilder.putValue(Values.PowerActive, Types.SUM13);

        mapBuilder.putValue3(Values.PowerReactivefund);
        mapBuilder.putValue(Values.PowerReactivefund, Types.SUM13);

        mapBuilder.putValue3(Values.PowerApparent);
        mapBuilder.putValue(Values.PowerApparent, Types.SUM13);

        mapBuilder.putValue3(Values.CosPhi_IND_CAP);
        mapBuilder.putValue(Values.CosPhi_IND_CAP, Types.SUM13);

        mapBuilder.putValue(Values.Frequency, Types.Overall);

        mapBuilder.putValue3(Values.TotalHarmonicDisturbation_U);

        mapBuilder.putValue3(Values.TotalHarmonicDisturbation_I);

        addFFTUValues(mapBuilder);
        addFFTIValues(mapBuilder);

        mapBuilder.putValue(Values.Dir_Drehfeld, Types.Overall);
        mapBuilder.putValue(Values.Temperature, Types.Temp_intern);

        mapBuilder.putValue(Values.AnalogueOut, Types.AnalogueOut_Intern1);
        mapBuilder.putValue(Values.AnalogueOut, Types.AnalogueOut_Intern2);

        addEnergyValues(mapBuilder);

        // Each of these six comparator types is offered for both output status and activity time,
        // while Comparator01 and Comparator02 below get output status only.
        final Set<Types> compOut = EnumSet.of(Types.Comparator1A, Types.Comparator1B, Types.Comparator1C,
                Types.Comparator2A, Types.Comparator2B, Types.Comparator2C);
        for (Types type : compOut) {
            mapBuilder.putValue(Values.OutputStatus, type);
            mapBuilder.putValue(Values.ActivityTime, type);
        }

        mapBuilder.putValue(Values.OutputStatus, Types.Comparator01);
        mapBuilder.putValue(Values.OutputStatus, Types.Comparator02);

        mapBuilder.putValue(Values.BinInp_State, Types.DigitalIn1);
        mapBuilder.putValue(Values.BinInp_State, Types.DigitalIn2);

        mapBuilder.putValue(Values.RunTime, Types.Intern);

        mapBuilder.putValue3(Values.I_Violation);
        mapBuilder.putValue(Values.I_Violation, Types.Total);

        mapBuilder.putValue3(Values.U_Violation);
        mapBuilder.putValue(Values.U_Violation, Types.Total);
    }

    private static void addFFTUValues(ValueMapHelper mapBuilder) {
        final EnumSet<Values> fftValues = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4,
                Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12, Values.Harmonic_U_14);

        // In this table each listed harmonic is offered per phase L1, L2 and L3 only, with no sum
        // or overall type.
        for (Values myValue : fftValues) {
            mapBuilder.putValue(myValue, Types.L1);
            mapBuilder.putValue(myValue, Types.L2);
            mapBuilder.putValue(myValue, Types.L3);
        }
    }

    private static void addFFTIValues(ValueMapHelper mapBuilder) {
        final EnumSet<Values> fftValues = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4,
                Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12, Values.Harmonic_I_14);

        for (Values myValue : fftValues) {
            mapBuilder.putValue(myValue, Types.L1);
            mapBuilder.putValue(myValue, Types.L2);
            mapBuilder.putValue(myValue, Types.L3);
        }
    }

    /**
     * Energy counters are registered with the SUM13 type only.
     */
    private static void addEnergyValues(ValueMapHelper mapBuilder) {
        mapBuilder.putValue(Values.ActiveEnergy, Types.SUM13);
        mapBuilder.putValue(Values.ReactiveEnergyInd, Types.SUM13);

        mapBuilder.putValue(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13);
        mapBuilder.putValue(Values.ActiveEnergyConsumed, Types.SUM13);
        mapBuilder.putValue(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13);
        mapBuilder.putValue(Values.ActiveEnergySupplied, Types.SUM13);
        mapBuilder.putValue(Values.ReactiveEnergyInd_Tariff1, Types.SUM13);
        mapBuilder.putValue(Values.ReactiveEnergyCap, Types.SUM13);
        mapBuilder.putValue(Values.ReactiveEnergyInd_Tariff2, Types.SUM13);
        mapBuilder.putValue(Values.ReactiveEnergy, Types.SUM13);
        mapBuilder.putValue(Values.ApparentEnergy, Types.SUM13);
    }

    @Override
    public Set<Types> getTypes(Values value) {
        Set<Types> myset = VALUE_MAP.get(value);
        // An unlisted value yields an empty set instead of null; a listed one is returned as a
        // read-only view of the shared set.
        return (myset == null) ? Collections.<Types>emptySet() : Collections.unmodifiableSet(myset);
    }

    @Override
    public Set<Values> getValues() {
        // The key set iterates in Values enum order and cannot be modified through this view.
        return Collections.unmodifiableSet(VALUE_MAP.keySet());
    }
}
