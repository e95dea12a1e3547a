/*
 * Builds, once when the class loads, a fixed lookup table from Modbus addresses in the block
 * starting at 19000 to ValueParams, and answers lookups against it. The static initializer
 * registers each value with a ValueMapsHelperExt, collects the resulting ValueParams and indexes
 * them by their own Modbus address; findValueParams then only reads that table.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.ValueMapsHelperExt;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Modbus Value mapping definition of the values in the address block starting at 19000
 */
public class ValueMap19000 {

    /**
     * Written only by the static initializer and afterwards only read by findValueParams.
     */
    private static final Map<Integer, ValueParams> ADDR2VALUEPARAMS;


    static {
        ValueMapsHelperExt maps = new ValueMapsHelperExt();

        // Start addresses step by six after each putValue3 call and by two after each single
        // putValue call, e.g. 19012, then 19018, then 19020.
        maps.putValue3(Values.U_Effective, 19000);
        maps.putValue3LL(Values.U_Effective, 19006);
        maps.putValue3(Values.I_Effective, 19012);
        maps.putValue(Values.I_Effective, Types.SUM13, 19018);
        maps.putValue3(Values.PowerActive, 19020);
        maps.putValue(Values.PowerActive, Types.SUM13, 19026);
        maps.putValue3(Values.PowerApparent, 19028);
        maps.putValue(Values.PowerApparent, Types.SUM13, 19034);
        maps.putValue3(Values.PowerReactivefund, 19036);
        maps.putValue(Values.PowerReactivefund, Types.SUM13, 19042);
        maps.putValue3(Values.Powerfactor, 19044);
        maps.putValue(Values.Frequency, Types.Overall, 19050);
        maps.putValue(Values.Dir_Drehfeld, Types.Overall, 19052);
        maps.putValue3(Values.ActiveEnergy, 19054);
        maps.putValue(Values.ActiveEnergy, Types.SUM13, 19060);
        maps.putValue3(Values.ActiveEnergyConsumed, 19062);
        maps.putValue(Values.ActiveEnergyConsumed, Types.SUM13, 19068);
        maps.putValue3(Values.ActiveEnergySupplied, 19070);
        maps.putValue(Values.ActiveEnergySupplied, Types.SUM13, 19076);
        maps.putValue3(Values.ApparentEnergy, 19078);
        maps.putValue(Values.ApparentEnergy, Types.SUM13, 19084);
        maps.putValue3(Values.ReactiveEnergy, 19086);
        maps.putValue(Values.ReactiveEnergy, Types.SUM13, 19092);
        maps.putValue3(Values.ReactiveEnergyInd, 19094);
        maps.putValue(Values.ReactiveEnergyInd, Types.SUM13, 19100);
        maps.putValue3(Values.ReactiveEnergyCap, 19102);
        maps.putValue(Values.ReactiveEnergyCap, Types.SUM13, 19108);
        maps.putValue3(Values.TotalHarmonicDisturbation_U, 19110);
        maps.putValue3(Values.TotalHarmonicDisturbation_I, 19116);


        // The keys come from getModbusAddress on each collected ValueParams, not from the numbers
        // passed above; if two share an address, the one iterated last wins, and Set iteration
        // order is not defined.
        Set<ValueParams> valueparamsset = maps.getValueParams();
        int mapsize = valueparamsset.size();
        Map<Integer, ValueParams> addr2valueparams = new HashMap<>(mapsize);
        for (ValueParams valueparams : valueparamsset) {
            addr2valueparams.put(valueparams.getModbusAddress(), valueparams);
        }
        // Assigned only after the loop has filled the map, so the field never holds a partly built
        // table.
        ADDR2VALUEPARAMS = addr2valueparams;
    }

    /**
     * Private so the class is used only through its static lookup.
     */
    private ValueMap19000() {

    }

    /**
     * find the ValueParams instance belonging to a given modbus address
     *
     * @param valueid
     *            modbus address of the value
     * @return the {@link ValueParams} object mapped to the given address, or null
     * @see ValueParams
     */
    public static ValueParams findValueParams(int valueid) {
        // Yields null for any address that is not a key.
        return ADDR2VALUEPARAMS.get(valueid);
    }
}
