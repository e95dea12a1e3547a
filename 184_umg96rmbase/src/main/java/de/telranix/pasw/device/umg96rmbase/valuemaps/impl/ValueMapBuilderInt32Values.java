/*
 * Builds the register map for energy counters read as signed 32-bit values. Each call to
 * addEnergyValues places one energy kind with its seven tariffs for every phase and for the sum.
 * The seven calls interleave, so all kinds for one conductor type share a 0x70-address stripe. The
 * shared ENERGYTYPES table fixes the stripe order as L1, L2, L3, SUM13.
 */
package de.telranix.pasw.device.umg96rmbase.valuemaps.impl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.List;

public class ValueMapBuilderInt32Values<T extends IFloatValueParams> {

    /**
     * The position here is the stripe index t2 in addEnergyValues, so reordering the array moves
     * every energy address.
     */
    private static final Types ENERGYTYPES[] = { Types.L1, Types.L2, Types.L3, Types.SUM13 };

    public ValueMapsHelper<T> fillValueList(final IFloatValueParamFactory<T> pInfoFactory) {
        // Maps erzeugen
        MapsCreatorSubTyped<T> maps = new MapsCreatorSubTyped<T>(pInfoFactory, ValueSubType.MEASVALUE, ValueFormat.Int32);

        // Start addresses step by 0x10 because each call covers eight values of two addresses
        // each; seven calls fill exactly 7 × 0x10 = 0x70, the stripe width.
        addEnergyValues(maps, 0x1548, Values.ActiveEnergy, Values.ActiveEnergy_Tariff1, Values.ActiveEnergy_Tariff2,
            Values.ActiveEnergy_Tariff3, Values.ActiveEnergy_Tariff4, Values.ActiveEnergy_Tariff5,
            Values.ActiveEnergy_Tariff6, Values.ActiveEnergy_Tariff7);
        addEnergyValues(maps, 0x1558, Values.ActiveEnergyConsumed, Values.ActiveEnergyConsumed_Tariff1,
            Values.ActiveEnergyConsumed_Tariff2, Values.ActiveEnergyConsumed_Tariff3,
            Values.ActiveEnergyConsumed_Tariff4, Values.ActiveEnergyConsumed_Tariff5, Values.ActiveEnergyConsumed_Tariff6,
            Values.ActiveEnergyConsumed_Tariff7);
        addEnergyValues(maps, 0x1568, Values.ActiveEnergySupplied, Values.ActiveEnergySupplied_Tariff1,
            Values.ActiveEnergySupplied_Tariff2, Values.ActiveEnergySupplied_Tariff3, Values.ActiveEnergySupplied_Tariff4,
            Values.ActiveEnergySupplied_Tariff5, Values.ActiveEnergySupplied_Tariff6, Values.ActiveEnergySupplied_Tariff7);
        addEnergyValues(maps, 0x1578, Values.ReactiveEnergy, Values.ReactiveEnergy_Tariff1, Values.ReactiveEnergy_Tariff2,
            Values.ReactiveEnergy_Tariff3, Values.ReactiveEnergy_Tariff4, Values.ReactiveEnergy_Tariff5,
            Values.ReactiveEnergy_Tariff6, Values.ReactiveEnergy_Tariff7);
        addEnergyValues(maps, 0x1588, Values.ReactiveEnergyInd, Values.ReactiveEnergyInd_Tariff1,
            Values.ReactiveEnergyInd_Tariff2, Values.ReactiveEnergyInd_Tariff3, Values.ReactiveEnergyInd_Tariff4,
            Values.ReactiveEnergyInd_Tariff5, Values.ReactiveEnergyInd_Tariff6, Values.ReactiveEnergyInd_Tariff7);
        addEnergyValues(maps, 0x1598, Values.ReactiveEnergyCap, Values.ReactiveEnergyCap_Tariff1,
            Values.ReactiveEnergyCap_Tariff2, Values.ReactiveEnergyCap_Tariff3, Values.ReactiveEnergyCap_Tariff4,
            Values.ReactiveEnergyCap_Tariff5, Values.ReactiveEnergyCap_Tariff6, Values.ReactiveEnergyCap_Tariff7);
        addEnergyValues(maps, 0x15A8, Values.ApparentEnergy, Values.ApparentEnergy_Tariff1, Values.ApparentEnergy_Tariff2,
            Values.ApparentEnergy_Tariff3, Values.ApparentEnergy_Tariff4, Values.ApparentEnergy_Tariff5,
            Values.ApparentEnergy_Tariff6, Values.ApparentEnergy_Tariff7);

        return maps;
    }

    /**
     * The address is start + type index × 0x70 + value index × 2. For example,
     * ReactiveEnergy_Tariff2 (index 2) for SUM13 (index 3) from start 0x1578 gives 0x1578 + 0x150
     * + 4 = 0x16CC. More than eight values in one call would overlap the next call's block.
     */
    private void addEnergyValues(MapsCreatorSubTyped<T> pMaps, final int pStartAddr, final Values... pEnergyValuesBlock) {
        // Liste anlegen, damit Values nicht als index gesehen werden, sondern wir einen "echten" Index haben
        List<Values> mEnergySet = Arrays.asList(pEnergyValuesBlock);

        for (int t1 = 0; t1 < mEnergySet.size(); t1++) {
            for (int t2 = 0; t2 < ENERGYTYPES.length; t2++) {
                // The step of 2 per value matches a 32-bit entry spread over two 16-bit addresses.
                pMaps.putValue(mEnergySet.get(t1), ENERGYTYPES[t2], pStartAddr + t2 * 0x70 + t1 * 2);
            }
        }
    }
}
