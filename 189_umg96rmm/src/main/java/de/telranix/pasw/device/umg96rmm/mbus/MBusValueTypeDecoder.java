/*
 * Maps a decoded M-Bus quantity, together with its device-unit and tariff fields, to this device's
 * value types. getValueType dispatches on the Values constant to one helper per quantity. Each
 * helper selects a single ValueType by device unit, and the energy helper also by tariff. A known
 * combination yields a one-element list, while an unknown quantity or code yields null rather than
 * an empty collection, so callers must check for null. The class has only static methods and
 * cannot be instantiated.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;

public final class MBusValueTypeDecoder {

    private MBusValueTypeDecoder() {
    }

    /**
     * Handles only ActiveEnergy, RunTime, PowerActive, U_Effective and I_Effective; any other
     * Values constant returns null. Tariff is passed on only for ActiveEnergy. For example,
     * (PowerActive, 5, any tariff) gives PowerActive SUM13.
     */
    public static Collection<ValueType> getValueType(Values value, int deviceunit, int tariff) {
        Collection<ValueType> result;
        switch (value) {
            case ActiveEnergy:        result = getEnergyValueTypes(deviceunit, tariff);
                                      break;
            case RunTime:             result = getRunTimeValueType(deviceunit);
                                      break;
            case PowerActive:         result = getPowerValueTypes(deviceunit);
                                      break;
            case U_Effective:         result = getVoltageValueTypes(deviceunit);
                                      break;
            case I_Effective:         result = getCurrentValueTypes(deviceunit);
                                      break;
            default: result = null;
        }
        return result;
    }

    /**
     * The device unit picks the energy kind and the tariff picks the variant. Unit 0 gives
     * ActiveEnergy, ActiveEnergyConsumed or ActiveEnergySupplied for tariffs 0 to 2. Unit 1 gives
     * ReactiveEnergyInd, ReactiveEnergyCap or ReactiveEnergy. Unit 2 maps only tariff 0, to
     * ApparentEnergy, and all results use SUM13. For example, unit 1 with tariff 1 gives
     * ReactiveEnergyCap, and unit 2 with tariff 1 gives null.
     */
    private static Collection<ValueType> getEnergyValueTypes(int deviceunit, int tariff) {
        ValueType result;
        switch (deviceunit) {
            case 0:        switch (tariff) {
                               case 0:    result = ValueType.valueOf(Values.ActiveEnergy, Types.SUM13);
                                          break;
                               case 1:    result = ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13);
                                          break;
                               case 2:    result = ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13);
                                          break;
                               default:   result = null;
                           }
                           break;
            case 1:        switch (tariff) {
                               case 0:    result = ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13);
                                          break;
                               case 1:    result = ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13);
                                          break;
                               case 2:    result = ValueType.valueOf(Values.ReactiveEnergy, Types.SUM13);
                                          break;
                               default:   result = null;
                           }
                           break;
            case 2:        switch (tariff) {
                               case 0:    result = ValueType.valueOf(Values.ApparentEnergy, Types.SUM13);
                                          break;
                               default:   result = null;
                           }
                           break;
            default:       result = null;
        }
        // A missing match returns null, not an empty list; the same rule ends every helper below.
        return result == null ? null : Collections.singletonList(result);
    }

    /**
     * Unit 0 is RunTime Intern. Units 1 to 6 map in order to ActivityTime for Comparator1A, 1B and
     * 1C, then 2A, 2B and 2C, so unit 4 gives ActivityTime Comparator2A. Units below 0 or above 6
     * give null.
     */
    private static Collection<ValueType> getRunTimeValueType(int deviceunit) {
        ValueType result;
        switch (deviceunit) {
            case 0:     result = ValueType.valueOf(Values.RunTime, Types.Intern);
                        break;
            case 1:     result = ValueType.valueOf(Values.ActivityTime, Types.Comparator1A);
                        break;
            case 2:     result = ValueType.valueOf(Values.ActivityTime, Types.Comparator1B);
                        break;
            case 3:     result = ValueType.valueOf(Values.ActivityTime, Types.Comparator1C);
                        break;
            case 4:     result = ValueType.valueOf(Values.ActivityTime, Types.Comparator2A);
                        break;
            case 5:     result = ValueType.valueOf(Values.ActivityTime, Types.Comparator2B);
                        break;
            case 6:     result = ValueType.valueOf(Values.ActivityTime, Types.Comparator2C);
                        break;
            default:    result = null;
        }
        return result == null ? null : Collections.singletonList(result);
    }

    /**
     * Units 1 to 3 are active power per phase, L1 to L3. Units 5, 6 and 7 give PowerActive,
     * PowerReactivefund and PowerApparent, each as SUM13. Units 0 and 4, and anything above 7,
     * give null.
     */
    private static Collection<ValueType> getPowerValueTypes(int deviceunit) {
        ValueType result;
        switch (deviceunit) {
            case 1:     result = ValueType.valueOf(Values.PowerActive, Types.L1);
                        break;
            case 2:     result = ValueType.valueOf(Values.PowerActive, Types.L2);
                        break;
            case 3:     result = ValueType.valueOf(Values.PowerActive, Types.L3);
                        break;
            case 5:     result = ValueType.valueOf(Values.PowerActive, Types.SUM13);
                        break;
            case 6:     result = ValueType.valueOf(Values.PowerReactivefund, Types.SUM13);
                        break;
            case 7:     result = ValueType.valueOf(Values.PowerApparent, Types.SUM13);
                        break;
            default:    result = null;
        }
        return result == null ? null : Collections.singletonList(result);
    }

    /**
     * Only units 1 to 3 map, to the phase voltages L1 to L3; a SUM13 unit is not decoded here.
     */
    private static Collection<ValueType> getVoltageValueTypes(int deviceunit) {
        ValueType result;
        switch (deviceunit) {
            case 1:     result = ValueType.valueOf(Values.U_Effective, Types.L1);
                        break;
            case 2:     result = ValueType.valueOf(Values.U_Effective, Types.L2);
                        break;
            case 3:     result = ValueType.valueOf(Values.U_Effective, Types.L3);
                        break;
            default:    result = null;
        }
        return result == null ? null : Collections.singletonList(result);
    }

    /**
     * Units 1 to 3 are the phase currents L1 to L3, and unit 4 is I_Effective SUM13. Every other
     * unit gives null.
     */
    private static Collection<ValueType> getCurrentValueTypes(int deviceunit) {
        ValueType result;
        switch (deviceunit) {
            case 1:     result = ValueType.valueOf(Values.I_Effective, Types.L1);
                        break;
            case 2:     result = ValueType.valueOf(Values.I_Effective, Types.L2);
                        break;
            case 3:     result = ValueType.valueOf(Values.I_Effective, Types.L3);
                        break;
            case 4:     result = ValueType.valueOf(Values.I_Effective, Types.SUM13);
                        break;
            default:    result = null;
        }
        return result == null ? null : Collections.singletonList(result);
    }
}
