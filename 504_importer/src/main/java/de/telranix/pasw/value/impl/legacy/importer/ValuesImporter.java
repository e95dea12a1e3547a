package de.telranix.pasw.value.impl.legacy.importer;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.TariffBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

import java.util.Arrays;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;

/**
 * Turns a legacy value identifier, given as a numeric offset or a name, into an IValue. Both
 * inputs become one int hash. The hash is checked against a sorted index table, and then resolved
 * by the switch of the value group that the table's index points to.
 */
@ServiceProvider(service = de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue.class)
public class ValuesImporter implements IImportValuesToIValue
{

    /**
     * Turns the offset into a hash first, so offsets and names share one lookup path and one set
     * of switch keys.
     */
    @Override
    public IValue importByOffset(int offset)
    {
        // The result of importByHash goes into ValueBuilder.of unchanged, including the null it
        // returns for an unknown hash.
        return ValueBuilder.of(importByHash(Offset2HashConverter.convertToHash(offset))).build();
    }

    /**
     * Lookup uses only String.hashCode of the name. Two strings with equal hash codes resolve to
     * the same value, even if only one of them is a known name. A null name throws
     * NullPointerException on the hashCode call before any lookup.
     */
    @Override
    public IValue importByName(String name)
    {
        // The result of importByHash goes into ValueBuilder.of unchanged, including the null it
        // returns for an unknown hash.
        return ValueBuilder.of(importByHash(name.hashCode())).build();
    }

    // Finds the hash in the sorted index table and hands it to the method of its value group.
    private IValue importByHash(int hash)
    {
        // Arrays.binarySearch needs the table sorted ascending. On an unsorted table the result is
        // undefined, so a present hash can still be reported as missing. If the table holds a hash
        // twice, any one of the matching indices may come back.
        final int idx = Arrays.binarySearch(Hash2IdxConverter.getConvertToIndex(), hash);

        // A missing key gives -(insertion point) - 1, which is always negative. For example, a
        // hash smaller than every entry gives -1. Index 0 is a real hit, so the test is < 0 and
        // not <= 0.
        if (idx < 0)
        {
            // The hash is not in the index table. No group switch is consulted, even if a group
            // method has a case for it. A hash must be in the table to be reachable.
            return null;
        }

        // The table index only picks the group. The group method receives the original hash and
        // switches on it again. The numbers Idx2SwConverter returns must match the case labels
        // below. If one side is renumbered without the other, hashes go to the wrong group method,
        // where they usually find no case and return null.
        switch (Idx2SwConverter.convertToSwitch(idx))
        {
            // Group 0 is the flat list of single values and tariff variants in this class.
            case 0:
                return methodsingle(hash);
            // Groups 1 to 17 each receive the same hash and resolve it inside their own method.
            case 1:
                return methodHarmonicCurrent(hash);
            case 2:
                return methodHarmonicCurrentRelative(hash);
            case 3:
                return methodHarmonicVoltage(hash);
            case 4:
                return methodHarmonicVoltageRelative(hash);
            case 5:
                return methodHarmonicPower(hash);
            case 6:
                return methodHarmonicReactivePower(hash);
            case 7:
                return methodinterHarmonicCurrent(hash);
            case 8:
                return methodinterHarmonicCurrentRelative(hash);
            case 9:
                return methodinterHarmonicVoltage(hash);
            case 10:
                return methodinterHarmonicVoltageRelative(hash);
            case 11:
                return methodinterHarmonicPower(hash);
            case 12:
                return methodinterHarmonicReactivePower(hash);
            case 13:
                return methodDragIndicatorCurrent(hash);
            case 14:
                return methodDragIndicatorPowerSupply(hash);
            case 15:
                return methodDragIndicatorPowerConsumption(hash);
            case 16:
                return methodDragIndicatorPowerApparent(hash);
            case 17:
                return methodsupraharmonicVoltage200HzBin(hash);
        }
        // Reached only for a group number outside 0 to 17.
        return null;
    }




    /**
     * Resolves hashes whose table index maps to group 0. Each key here must also be in the index
     * table with group 0, or importByHash returns before it gets here. Java rejects duplicate case
     * labels at compile time, so one hash can map to only one value. Returns the BasicValue field
     * itself for plain entries. Returns a value built with a tariff index from 0 to 8 for tariff
     * entries.
     */
    private IValue methodsingle(final int hash)
        {
            // Case order has no effect on the lookup. Entries are kept ascending by hash, so a new
            // key goes in at its numeric place and a duplicate shows up next to its twin.
            switch (hash)
            {
                case -2143008662:   return BasicValue.BatteryLowAlarm;
                case -2142782651:   return BasicValue.DistrictCooling_Wh;
                case -2130412124:   return BasicValue.CoolingLubricantCoolingPower_kW;
                case -2119778819:   return BasicValue.GasFlowrate_l_h;
                case -2115103461:   return BasicValue.I_Fund;
                case -2114761740:   return BasicValue.I_Real;
                case -2113304230:   return BasicValue.StoneCoal_Wh_Intvl;
                case -2112046352:   return BasicValue.HeatingOil_Wh;
                case -2103299466:   return BasicValue.LiquidGas_G_UK_Intvl;
                case -2098845427:   return BasicValue.Unbalance_I;
                case -2095958283:   return BasicValue.HeatQuantity_Wh;
                // A tariff entry passes the base value through ValueBuilder with
                // TariffBuilder.index(n). The plain BasicValue.ActiveEnergyConsumed_Intvl is its
                // own key, further down, and carries no tariff. This group holds that value with
                // tariffs 1 to 8 under scattered, non-adjacent hashes.
                case -2089644592:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed_Intvl).tariff(TariffBuilder.index(7)).build();
                case -2084231838:   return BasicValue.Lubricant_Wh_Intvl;
                case -2071787853:   return BasicValue.Diesel_G_UK;
                case -2071787845:   return BasicValue.Diesel_G_US;
                case -2054735535:   return BasicValue.HotWater_G_US_Intvl;
                case -2046546561:   return BasicValue.Flag_Ind_Cap;
                case -2046052117:   return BasicValue.Biodiesel_G_UK;
                case -2046052109:   return BasicValue.Biodiesel_G_US;
                case -2044155839:   return BasicValue.Diesel_G_US_Intvl;
                case -2042777834:   return BasicValue.TriggerDelayCurrentMonitoring;
                case -2041524826:   return BasicValue.Fluid_Wh;
                case -2041524207:   return BasicValue.Fluid_kg;
                case -2028377520:   return BasicValue.Kerosene_Wh;
                case -2022183469:   return BasicValue.HeatingOil_G_UK_Intvl;
                case -2012536979:   return BasicValue.DeviceClockNotSynchronizedWarning;
                case -2010479529:   return BasicValue.CompressedAirFlow_m3_h;
                case -1997438886:   return BasicValue.Marker;
                case -1965903579:   return BasicValue.AlarmLevelCurrentDC;
                case -1959981690:   return BasicValue.Gasoline_Wh;
                // Tariff 0 of ReactiveEnergyCapConsumed has its own hash, far from the run of
                // tariffs 1 to 8 further down.
                case -1954841575:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapConsumed).tariff(TariffBuilder.index(0)).build();
                case -1943013308:   return BasicValue.LiquidGas_kg_Intvl;
                case -1938572070:   return BasicValue.WarnLevelCurrentDC;
                case -1935850299:   return BasicValue.EmaxIntervalresetType;
                case -1929150578:   return BasicValue.DrinkingWater_G_US_Intvl;
                case -1927945771:   return BasicValue.AlarmLevelCurrentAC50Hz;
                case -1895362051:   return BasicValue.ReleaseDelayOutput;
                case -1887002819:   return BasicValue.DiverseGasesNormConsumption_Nm3;
                case -1878676575:   return BasicValue.NTP_Corr;
                case -1878652934:   return BasicValue.NTP_Diff;
                case -1873440935:   return BasicValue.I_ViolationTrans;
                case -1850743706:   return BasicValue.Remote;
                case -1841239292:   return BasicValue.TotalFailureCurrentACDC16kHzTypeB;
                case -1828432061:   return BasicValue.DiverseGasesNormConsumption_Nm3_Intvl;
                case -1826699673:   return BasicValue.WaterConsumption_m3_Intvl;
                case -1826011114:   return BasicValue.Kerosene_Wh_Intvl;
                case -1822672543:   return BasicValue.WaterConsumption_m3;
                case -1820043311:   return BasicValue.FuelOil_G_UK;
                case -1820043303:   return BasicValue.FuelOil_G_US;
                // Tariffs 1 to 8 of ActiveEnergy sit on consecutive hashes, -1819356804 up to
                // -1819356797. A key that is off by one lands on the neighbouring tariff, not on
                // null. Tariff 0 is a separate key with an unrelated hash, and there is no plain
                // ActiveEnergy entry in this group.
                case -1819356804:   return ValueBuilder.of(BasicValue.ActiveEnergy).tariff(TariffBuilder.index(1)).build();
                case -1819356803:   return ValueBuilder.of(BasicValue.ActiveEnergy).tariff(TariffBuilder.index(2)).build();
                case -1819356802:   return ValueBuilder.of(BasicValue.ActiveEnergy).tariff(TariffBuilder.index(3)).build();
                case -1819356801:   return ValueBuilder.of(BasicValue.ActiveEnergy).tariff(TariffBuilder.index(4)).build();
                case -1819356800:   return ValueBuilder.of(BasicValue.ActiveEnergy).tariff(TariffBuilder.index(5)).build();
                case -1819356799:   return ValueBuilder.of(BasicValue.ActiveEnergy).tariff(TariffBuilder.index(6)).build();
                case -1819356798:   return ValueBuilder.of(BasicValue.ActiveEnergy).tariff(TariffBuilder.index(7)).build();
                case -1819356797:   return ValueBuilder.of(BasicValue.ActiveEnergy).tariff(TariffBuilder.index(8)).build();
                case -1807846236:   return BasicValue.RunTimeMSek;
                case -1801169354:   return BasicValue.AlarmLevelCurrentACDC2kHzTypeB;
                case -1799505663:   return BasicValue.Hydrogen_kg_Intvl;
                case -1798862396:   return BasicValue.MaximumValueExceeded;
                case -1796087297:   return BasicValue.LightOil_G_US_Intvl;
                case -1793139168:   return BasicValue.I_PhaseWithMaxCurrent;
                case -1791190923:   return BasicValue.Integrator_Average;
                // Consecutive hashes for tariffs 1 to 8. An off-by-one key gives the neighbouring
                // tariff. Tariff 0 is a separate key elsewhere in this switch.
                case -1789836593:   return ValueBuilder.of(BasicValue.ApparentEnergy).tariff(TariffBuilder.index(1)).build();
                case -1789836592:   return ValueBuilder.of(BasicValue.ApparentEnergy).tariff(TariffBuilder.index(2)).build();
                case -1789836591:   return ValueBuilder.of(BasicValue.ApparentEnergy).tariff(TariffBuilder.index(3)).build();
                case -1789836590:   return ValueBuilder.of(BasicValue.ApparentEnergy).tariff(TariffBuilder.index(4)).build();
                case -1789836589:   return ValueBuilder.of(BasicValue.ApparentEnergy).tariff(TariffBuilder.index(5)).build();
                case -1789836588:   return ValueBuilder.of(BasicValue.ApparentEnergy).tariff(TariffBuilder.index(6)).build();
                case -1789836587:   return ValueBuilder.of(BasicValue.ApparentEnergy).tariff(TariffBuilder.index(7)).build();
                case -1789836586:   return ValueBuilder.of(BasicValue.ApparentEnergy).tariff(TariffBuilder.index(8)).build();
                case -1771553649:   return BasicValue.U_Fund;
                case -1771211928:   return BasicValue.U_Real;
                case -1770771966:   return BasicValue.HotWaterHeatQuantity_kWh;
                // Consecutive hashes for tariffs 1 to 8. Tariff 0 of ReactiveEnergy is a separate
                // key with an unrelated hash.
                case -1762115537:   return ValueBuilder.of(BasicValue.ReactiveEnergy).tariff(TariffBuilder.index(1)).build();
                case -1762115536:   return ValueBuilder.of(BasicValue.ReactiveEnergy).tariff(TariffBuilder.index(2)).build();
                case -1762115535:   return ValueBuilder.of(BasicValue.ReactiveEnergy).tariff(TariffBuilder.index(3)).build();
                case -1762115534:   return ValueBuilder.of(BasicValue.ReactiveEnergy).tariff(TariffBuilder.index(4)).build();
                case -1762115533:   return ValueBuilder.of(BasicValue.ReactiveEnergy).tariff(TariffBuilder.index(5)).build();
                case -1762115532:   return ValueBuilder.of(BasicValue.ReactiveEnergy).tariff(TariffBuilder.index(6)).build();
                case -1762115531:   return ValueBuilder.of(BasicValue.ReactiveEnergy).tariff(TariffBuilder.index(7)).build();
                case -1762115530:   return ValueBuilder.of(BasicValue.ReactiveEnergy).tariff(TariffBuilder.index(8)).build();
                case -1754233392:   return BasicValue.I_UnderAbs;
                case -1754216969:   return BasicValue.I_UnderRel;
                case -1748336419:   return BasicValue.CompressedAirFlow_m3_h_Intvl;
                case -1738994350:   return BasicValue.ExhaustSystemFilterPressureDifference_mbar;
                case -1735947710:   return BasicValue.U_PositivePeak;
                case -1730606696:   return BasicValue.Bioethanol_G_UK_Intvl;
                case -1729353008:   return BasicValue.Ethanol_G_UK_Intvl;
                case -1728651319:   return BasicValue.Fuel_l_Intvl;
                // Plain entry without a tariff. The tariff-built ActiveEnergySupplied_Intvl
                // entries for 1 to 8 are separate keys spread through the switch.
                case -1693741582:   return BasicValue.ActiveEnergySupplied_Intvl;
                case -1686352296:   return BasicValue.CoolingWater_Wh_Intvl;
                case -1678094375:   return BasicValue.Cooling;
                case -1677184868:   return BasicValue.Lubricant_Wh;
                case -1677184249:   return BasicValue.Lubricant_kg;
                case -1675351329:   return BasicValue.FuelOil_G_US_Intvl;
                case -1673033886:   return BasicValue.GeothermalEnergy_Wh;
                case -1668356985:   return BasicValue.DiverseFluidsFlow_m3_h;
                case -1659858316:   return BasicValue.Powerfactor;
                // One of the scattered tariff entries of ActiveEnergySupplied_Intvl. Its hash is
                // not next to the other tariffs, so a new tariff for it cannot be placed by
                // counting from a neighbour.
                case -1639503838:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied_Intvl).tariff(TariffBuilder.index(3)).build();
                case -1611667196:   return BasicValue.PhaseSeq;
                case -1607927146:   return BasicValue.NaturalGasLowGas_m3_Intvl;
                // Tariff 0 of ActiveEnergySupplied. Tariffs 1 to 8 form a consecutive run further
                // down.
                case -1607711444:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied).tariff(TariffBuilder.index(0)).build();
                case -1607653311:   return BasicValue.BinInp_Frequency;
                case -1605681911:   return BasicValue.FuelOil_l;
                case -1598079010:   return BasicValue.DrinkingWater_m3_Intvl;
                case -1595932715:   return BasicValue.MunicipalWaterConsumption_m3_Intvl;
                case -1594844224:   return BasicValue.DrinkingWater_G_UK;
                case -1594844216:   return BasicValue.DrinkingWater_G_US;
                case -1591931305:   return BasicValue.Fuel_G_UK;
                case -1591931297:   return BasicValue.Fuel_G_US;
                // Consecutive hashes for tariffs 1 to 8. Tariff 0 of ActiveEnergyConsumed is a
                // separate key further down.
                case -1571814524:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed).tariff(TariffBuilder.index(1)).build();
                case -1571814523:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed).tariff(TariffBuilder.index(2)).build();
                case -1571814522:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed).tariff(TariffBuilder.index(3)).build();
                case -1571814521:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed).tariff(TariffBuilder.index(4)).build();
                case -1571814520:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed).tariff(TariffBuilder.index(5)).build();
                case -1571814519:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed).tariff(TariffBuilder.index(6)).build();
                case -1571814518:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed).tariff(TariffBuilder.index(7)).build();
                case -1571814517:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed).tariff(TariffBuilder.index(8)).build();
                case -1566540162:   return BasicValue.U_NegativePeak;
                case -1566357544:   return BasicValue.BinInp_S0Rate;
                case -1554546763:   return BasicValue.TransformerFaultFlag;
                case -1551977959:   return BasicValue.LiquidGas_Wh_Intvl;
                case -1547407697:   return BasicValue.TotalFailureCurrentACDC8kHzTypeB;
                case -1546669428:   return BasicValue.EmaxMaxValue;
                case -1526396551:   return BasicValue.HotWaterFlowTemperature_Fahrenheit;
                // In this switch, BinInp_Counter_Active_Intvl only has tariffs 1 to 4, under
                // scattered hashes. It has no plain entry and no tariff 0 or 5 to 8 here, so those
                // resolve to null.
                case -1526202281:   return ValueBuilder.of(BasicValue.BinInp_Counter_Active_Intvl).tariff(TariffBuilder.index(3)).build();
                case -1514403445:   return BasicValue.Hydrogen_m3_Intvl;
                // Tariffs 1 to 8 of ActiveEnergyConsumedMID on consecutive hashes. Its tariff 0 is
                // a separate key.
                case -1511077056:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID).tariff(TariffBuilder.index(1)).build();
                case -1511077055:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID).tariff(TariffBuilder.index(2)).build();
                case -1511077054:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID).tariff(TariffBuilder.index(3)).build();
                case -1511077053:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID).tariff(TariffBuilder.index(4)).build();
                case -1511077052:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID).tariff(TariffBuilder.index(5)).build();
                case -1511077051:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID).tariff(TariffBuilder.index(6)).build();
                case -1511077050:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID).tariff(TariffBuilder.index(7)).build();
                case -1511077049:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID).tariff(TariffBuilder.index(8)).build();
                case -1503829674:   return BasicValue.Diesel_Wh;
                case -1501994015:   return BasicValue.NaturalGasLowGas_Wh_Intvl;
                case -1496952729:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied_Intvl).tariff(TariffBuilder.index(8)).build();
                case -1490656008:   return BasicValue.OverCurrentAlarmFlag;
                case -1481053711:   return BasicValue.EffectiveCurrentDC;
                // Consecutive hashes for tariffs 1 to 8. Tariff 0 of ReactiveEnergyCapSupplied is
                // a separate key further down.
                case -1465221859:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapSupplied).tariff(TariffBuilder.index(1)).build();
                case -1465221858:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapSupplied).tariff(TariffBuilder.index(2)).build();
                case -1465221857:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapSupplied).tariff(TariffBuilder.index(3)).build();
                case -1465221856:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapSupplied).tariff(TariffBuilder.index(4)).build();
                case -1465221855:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapSupplied).tariff(TariffBuilder.index(5)).build();
                case -1465221854:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapSupplied).tariff(TariffBuilder.index(6)).build();
                case -1465221853:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapSupplied).tariff(TariffBuilder.index(7)).build();
                case -1465221852:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapSupplied).tariff(TariffBuilder.index(8)).build();
                case -1460226217:   return BasicValue.CoolingWaterReturnFlowTemperature_Celsius;
                case -1450327091:   return BasicValue.CompressedAirFlow_l_h;
                case -1446272668:   return BasicValue.PowerEmax;
                case -1408470314:   return BasicValue.Hydrogen_Wh_Intvl;
                case -1393901569:   return BasicValue.TotalFailureCurrentACDC11kHzTypeB;
                case -1391724233:   return BasicValue.TotalFailureCurrentACDC20kHzTypeBplus;
                // BinInp_Counter_Intvl has tariffs 5 to 8 here, under scattered hashes, and a
                // plain entry without a tariff. Tariffs 0 to 4 are not in this switch.
                case -1383651172:   return ValueBuilder.of(BasicValue.BinInp_Counter_Intvl).tariff(TariffBuilder.index(8)).build();
                case -1375478556:   return BasicValue.EmaxInterval;
                // Consecutive hashes for tariffs 1 to 8. Tariff 0 of ReactiveEnergyIndSupplied is
                // a separate key.
                case -1373971670:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndSupplied).tariff(TariffBuilder.index(1)).build();
                case -1373971669:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndSupplied).tariff(TariffBuilder.index(2)).build();
                case -1373971668:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndSupplied).tariff(TariffBuilder.index(3)).build();
                case -1373971667:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndSupplied).tariff(TariffBuilder.index(4)).build();
                case -1373971666:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndSupplied).tariff(TariffBuilder.index(5)).build();
                case -1373971665:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndSupplied).tariff(TariffBuilder.index(6)).build();
                case -1373971664:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndSupplied).tariff(TariffBuilder.index(7)).build();
                case -1373971663:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndSupplied).tariff(TariffBuilder.index(8)).build();
                case -1363073427:   return BasicValue.Hydrogen_l;
                case -1358022491:   return BasicValue.HotWaterHeatQuantity;
                case -1357273676:   return BasicValue.I_PeakPeak;
                // Tariff 0 of ReactiveEnergy. Tariffs 1 to 8 form the consecutive run further up.
                case -1351489791:   return ValueBuilder.of(BasicValue.ReactiveEnergy).tariff(TariffBuilder.index(0)).build();
                case -1344692020:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed_Intvl).tariff(TariffBuilder.index(3)).build();
                case -1342809464:   return BasicValue.EffectiveCurrentAC2kHzTypeA;
                case -1329834788:   return BasicValue.CompressedAir_l_Intvl;
                case -1315056499:   return BasicValue.HeatingOil_l;
                case -1294779211:   return BasicValue.Biodiesel_l_Intvl;
                case -1288646617:   return BasicValue.GasFlowrate_m3_h;
                case -1286849398:   return BasicValue.LiquidGas_l;
                case -1285457340:   return BasicValue.NaturalGasHighGas_m3_Intvl;
                // Consecutive hashes for tariffs 1 to 8 of BinInp_Counter. Tariff 0 is a separate
                // key.
                case -1284266161:   return ValueBuilder.of(BasicValue.BinInp_Counter).tariff(TariffBuilder.index(1)).build();
                case -1284266160:   return ValueBuilder.of(BasicValue.BinInp_Counter).tariff(TariffBuilder.index(2)).build();
                case -1284266159:   return ValueBuilder.of(BasicValue.BinInp_Counter).tariff(TariffBuilder.index(3)).build();
                case -1284266158:   return ValueBuilder.of(BasicValue.BinInp_Counter).tariff(TariffBuilder.index(4)).build();
                case -1284266157:   return ValueBuilder.of(BasicValue.BinInp_Counter).tariff(TariffBuilder.index(5)).build();
                case -1284266156:   return ValueBuilder.of(BasicValue.BinInp_Counter).tariff(TariffBuilder.index(6)).build();
                case -1284266155:   return ValueBuilder.of(BasicValue.BinInp_Counter).tariff(TariffBuilder.index(7)).build();
                case -1284266154:   return ValueBuilder.of(BasicValue.BinInp_Counter).tariff(TariffBuilder.index(8)).build();
                case -1280166308:   return BasicValue.U_Sym_UO;
                case -1278576856:   return BasicValue.Bioethanol_l;
                // Consecutive hashes for tariffs 1 to 8 of BinInp_S0Energy. Tariff 0 is a separate
                // key further down.
                case -1274824274:   return ValueBuilder.of(BasicValue.BinInp_S0Energy).tariff(TariffBuilder.index(1)).build();
                case -1274824273:   return ValueBuilder.of(BasicValue.BinInp_S0Energy).tariff(TariffBuilder.index(2)).build();
                case -1274824272:   return ValueBuilder.of(BasicValue.BinInp_S0Energy).tariff(TariffBuilder.index(3)).build();
                case -1274824271:   return ValueBuilder.of(BasicValue.BinInp_S0Energy).tariff(TariffBuilder.index(4)).build();
                case -1274824270:   return ValueBuilder.of(BasicValue.BinInp_S0Energy).tariff(TariffBuilder.index(5)).build();
                case -1274824269:   return ValueBuilder.of(BasicValue.BinInp_S0Energy).tariff(TariffBuilder.index(6)).build();
                case -1274824268:   return ValueBuilder.of(BasicValue.BinInp_S0Energy).tariff(TariffBuilder.index(7)).build();
                case -1274824267:   return ValueBuilder.of(BasicValue.BinInp_S0Energy).tariff(TariffBuilder.index(8)).build();
                case -1263167972:   return BasicValue.DeviceClockStoppedState;
                case -1258671015:   return BasicValue.NegativePhaseSeq;
                case -1237626221:   return BasicValue.LiquidGas_Wh;
                case -1237625602:   return BasicValue.LiquidGas_kg;
                case -1233371853:   return BasicValue.Kerosene_l_Intvl;
                case -1229797801:   return BasicValue.HotWater_l;
                case -1213868261:   return BasicValue.BusDeviceAlarm;
                case -1213167472:   return BasicValue.DeviceCoreOnlyState;
                // Tariff 0 for ReactiveEnergyCap and, on the next line, ReactiveEnergyInd. Their
                // tariffs 1 to 8 are separate runs with unrelated hashes.
                case -1208863471:   return ValueBuilder.of(BasicValue.ReactiveEnergyCap).tariff(TariffBuilder.index(0)).build();
                case -1208857314:   return ValueBuilder.of(BasicValue.ReactiveEnergyInd).tariff(TariffBuilder.index(0)).build();
                case -1202140911:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed_Intvl).tariff(TariffBuilder.index(8)).build();
                case -1180754037:   return BasicValue.CompressedAirNormConsumption_Nm3;
                case -1179524209:   return BasicValue.NaturalGasHighGas_Wh_Intvl;
                case -1173204845:   return BasicValue.HeatingOil_l_Intvl;
                case -1170182132:   return BasicValue.CoolingLubricantCoolingQuantity_kWh_Intvl;
                case -1169663786:   return BasicValue.OverCurrentLimit;
                case -1167345847:   return BasicValue.HotWaterReturnFlowTemperature_Fahrenheit;
                case -1166524184:   return BasicValue.CoolingWaterConsumption_m3;
                case -1162882644:   return BasicValue.OverCurrentState;
                case -1162404743:   return BasicValue.Lubricant_G_UK;
                case -1162404735:   return BasicValue.Lubricant_G_US;
                case -1161180922:   return BasicValue.TotalFailureCurrentACDC18kHzTypeB;
                case -1156865546:   return BasicValue.BinInp_State;
                case -1136965637:   return BasicValue.NaturalGas_m3_Intvl;
                case -1136711300:   return BasicValue.OilConsumption_l_Intvl;
                case -1119668611:   return BasicValue.CosPhi_IND_CAP;
                case -1119409460:   return BasicValue.Gasoline_Wh_Intvl;
                // Plain BinInp_Counter_Intvl without a tariff. This key is distinct from the
                // tariff-built BinInp_Counter_Intvl entries.
                case -1110545625:   return BasicValue.BinInp_Counter_Intvl;
                case -1108138589:   return BasicValue.Wood_Wh;
                case -1108137970:   return BasicValue.Wood_kg;
                case -1100069974:   return BasicValue.TotalFailureCurrentACDC3kHzTypeB;
                case -1088299443:   return BasicValue.FrequencyIntvl200msec;
                case -1087976096:   return BasicValue.FlickerLT;
                case -1087975879:   return BasicValue.FlickerST;
                case -1085537983:   return BasicValue.CoolingWaterCoolingPower_kW;
                case -1083405869:   return BasicValue.UnderCurrentWarnFlag;
                case -1080304680:   return BasicValue.RunTime;
                case -1075757228:   return BasicValue.Wood_kg_Intvl;
                case -1065037415:   return BasicValue.GriddedMeanValueCosPhi;
                case -1062025539:   return BasicValue.Gas_Wh_Intvl;
                case -1059925217:   return BasicValue.WoodPellet_Wh;
                case -1059924598:   return BasicValue.WoodPellet_kg;
                case -1051694057:   return BasicValue.OverCurrentWarnFlag;
                case -1040116454:   return BasicValue.CoolingLubricantReturnFlowTemperature_Fahrenheit;
                case -1035984161:   return BasicValue.Cooling_Intvl;
                case -1031032506:   return BasicValue.NaturalGas_Wh_Intvl;
                case -1022204332:   return BasicValue.Integrator_Integral;
                case -1011873958:   return BasicValue.Dir_Drehfeld;
                case -1005348585:   return BasicValue.Fluid_kg_Intvl;
                case -997468508:   return BasicValue.FTPClientAlarm;
                case -994815594:   return BasicValue.HeatFlowrate_W;
                case -992319105:   return BasicValue.WarnLevelCurrentACDC20kHzTypeBplus;
                case -987633393:   return BasicValue.SolidFuel_Wh;
                case -987632774:   return BasicValue.SolidFuel_kg;
                case -984745400:   return BasicValue.HotWaterHeatQuantity_kWh_Intvl;
                case -981177419:   return BasicValue.Bioethanol_Wh;
                case -970770156:   return BasicValue.LightOil_Wh;
                case -968082018:   return BasicValue.PowerApparent;
                // Consecutive hashes for tariffs 1 to 8 of Runtime_WhVAh. Tariff 0 is a separate
                // key.
                case -956398477:   return ValueBuilder.of(BasicValue.Runtime_WhVAh).tariff(TariffBuilder.index(1)).build();
                case -956398476:   return ValueBuilder.of(BasicValue.Runtime_WhVAh).tariff(TariffBuilder.index(2)).build();
                case -956398475:   return ValueBuilder.of(BasicValue.Runtime_WhVAh).tariff(TariffBuilder.index(3)).build();
                case -956398474:   return ValueBuilder.of(BasicValue.Runtime_WhVAh).tariff(TariffBuilder.index(4)).build();
                case -956398473:   return ValueBuilder.of(BasicValue.Runtime_WhVAh).tariff(TariffBuilder.index(5)).build();
                case -956398472:   return ValueBuilder.of(BasicValue.Runtime_WhVAh).tariff(TariffBuilder.index(6)).build();
                case -956398471:   return ValueBuilder.of(BasicValue.Runtime_WhVAh).tariff(TariffBuilder.index(7)).build();
                case -956398470:   return ValueBuilder.of(BasicValue.Runtime_WhVAh).tariff(TariffBuilder.index(8)).build();
                case -941066993:   return BasicValue.GriddedMeanValuePowerReactive;
                case -936636613:   return BasicValue.WaterFlowrate_l_h;
                case -935509333:   return BasicValue.HotWaterHeatQuantity_Intvl;
                case -933483587:   return BasicValue.Gasoline_l_Intvl;
                case -926691586:   return BasicValue.HealthCheckStatus;
                case -924879751:   return BasicValue.DegreeDayNumber;
                // Consecutive hashes for tariffs 1 to 8 of Runtime_Wh. Tariff 0 is a separate key.
                case -922231034:   return ValueBuilder.of(BasicValue.Runtime_Wh).tariff(TariffBuilder.index(1)).build();
                case -922231033:   return ValueBuilder.of(BasicValue.Runtime_Wh).tariff(TariffBuilder.index(2)).build();
                case -922231032:   return ValueBuilder.of(BasicValue.Runtime_Wh).tariff(TariffBuilder.index(3)).build();
                case -922231031:   return ValueBuilder.of(BasicValue.Runtime_Wh).tariff(TariffBuilder.index(4)).build();
                case -922231030:   return ValueBuilder.of(BasicValue.Runtime_Wh).tariff(TariffBuilder.index(5)).build();
                case -922231029:   return ValueBuilder.of(BasicValue.Runtime_Wh).tariff(TariffBuilder.index(6)).build();
                case -922231028:   return ValueBuilder.of(BasicValue.Runtime_Wh).tariff(TariffBuilder.index(7)).build();
                case -922231027:   return ValueBuilder.of(BasicValue.Runtime_Wh).tariff(TariffBuilder.index(8)).build();
                case -918384125:   return BasicValue.Unbalance;
                case -903178557:   return BasicValue.PowerReactivefund;
                case -902699279:   return BasicValue.LightOil_G_UK;
                case -902699271:   return BasicValue.LightOil_G_US;
                case -896919440:   return BasicValue.CurrentHysteresis;
                case -890738191:   return BasicValue.CompressedAirNormFlow_Nm3_h;
                case -884921553:   return BasicValue.EmaxAnalogueOut;
                case -882329868:   return BasicValue.CO2_g_Intvl;
                case -841775503:   return BasicValue.TotalHarmonicDisturbation_I;
                case -841775491:   return BasicValue.TotalHarmonicDisturbation_U;
                case -836262973:   return BasicValue.HotWater_G_UK;
                case -836262965:   return BasicValue.HotWater_G_US;
                case -819098915:   return BasicValue.Fuel_G_UK_Intvl;
                case -795514934:   return BasicValue.AlarmLevelCurrentACDC20kHzTypeBplus;
                // Tariff 0 of BinInp_Counter. Tariffs 1 to 8 are the consecutive run further up.
                case -791253471:   return ValueBuilder.of(BasicValue.BinInp_Counter).tariff(TariffBuilder.index(0)).build();
                case -777193556:   return BasicValue.HotWater_Wh_Intvl;
                case -775598320:   return BasicValue.I_Overload;
                case -752000157:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied_Intvl).tariff(TariffBuilder.index(4)).build();
                case -740620524:   return BasicValue.I_TDDAvg;
                case -736926440:   return BasicValue.I_THDAvg;
                case -730290532:   return BasicValue.GriddedMeanValuePowerActive;
                case -727692268:   return BasicValue.HotWaterConsumption_m3;
                case -717626796:   return BasicValue.BrownCoal_kg_Intvl;
                case -713843199:   return BasicValue.TotalFailureCurrentACDC13kHzTypeB;
                case -702749635:   return BasicValue.CoolingLubricantFlowTemperature_Kelvin;
                case -697442163:   return BasicValue.I_LoadPctAvg;
                case -684721879:   return BasicValue.Wood_Wh_Intvl;
                case -670891473:   return BasicValue.Biodiesel_l;
                case -655999069:   return BasicValue.GasConsumption_m3;
                case -651094213:   return BasicValue.Kerosene_G_US_Intvl;
                case -649351984:   return BasicValue.CoolingWaterReturnFlowTemperature_Kelvin;
                // ActiveEnergyConsumedMID15min appears in this switch only with tariff 0.
                case -647084580:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID15min).tariff(TariffBuilder.index(0)).build();
                // Tariff 0 of ApparentEnergy. Tariffs 1 to 8 are the consecutive run further up.
                case -641234527:   return ValueBuilder.of(BasicValue.ApparentEnergy).tariff(TariffBuilder.index(0)).build();
                case -638698600:   return ValueBuilder.of(BasicValue.BinInp_Counter_Active_Intvl).tariff(TariffBuilder.index(4)).build();
                case -630920773:   return BasicValue.Bioethanol_Wh_Intvl;
                case -627327934:   return BasicValue.CompressedAir_m3_Intvl;
                case -618095830:   return BasicValue.CompressedAirFlowNegative_Nm3_h;
                case -614313236:   return BasicValue.Fluid_Wh_Intvl;
                case -593949853:   return BasicValue.RadioactiveWasteProduction_g_h;
                case -593117094:   return BasicValue.SupraHarmonics_200HzBins_U_Compound;
                case -590167616:   return BasicValue.SolidFuel_kg_Intvl;
                case -564830391:   return BasicValue.HotWater_G_UK_Intvl;
                case -554250695:   return BasicValue.Diesel_G_UK_Intvl;
                case -544338323:   return BasicValue.EmaxSetPoint;
                case -535886954:   return BasicValue.CompressedAir_l;
                case -521394803:   return BasicValue.CompressedAir_Wh_Intvl;
                // Tariff 0 of ActiveEnergyConsumed. Tariffs 1 to 8 are the consecutive run further
                // up.
                case -512176298:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed).tariff(TariffBuilder.index(0)).build();
                case -511091562:   return BasicValue.ZeroPhaseSeq_I;
                case -489377816:   return BasicValue.RatedCurrentExceeded;
                case -471749177:   return BasicValue.ExhaustSystemFilterPressureDifference_bar;
                case -461418674:   return BasicValue.CompressedAirPressure;
                case -457188339:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed_Intvl).tariff(TariffBuilder.index(4)).build();
                case -453483777:   return BasicValue.DiverseGasesNormFlow_Nm3_h;
                case -446556380:   return BasicValue.Water_G_US_Intvl;
                case -439245434:   return BasicValue.DrinkingWater_G_UK_Intvl;
                case -437701543:   return BasicValue.Resistance;
                case -435259520:   return BasicValue.NaturalGas_Wh;
                case -435258891:   return BasicValue.NaturalGas_m3;
                case -420936757:   return BasicValue.CompressedAirTemperature;
                case -420011604:   return BasicValue.TotalFailureCurrentACDC5kHzTypeB;
                case -418357171:   return BasicValue.CoolingWaterFlowTemperature_Fahrenheit;
                case -413477727:   return BasicValue.EffectiveCurrentAC50Hz;
                case -410417561:   return BasicValue.Lubricant_l_Intvl;
                case -406597252:   return BasicValue.DataTransferAlarm;
                case -381628295:   return BasicValue.Biodiesel_G_US_Intvl;
                case -378225420:   return BasicValue.U_OverAbs;
                case -378208997:   return BasicValue.U_OverRel;
                case -375443434:   return BasicValue.ActiveTariffQ;
                case -375443428:   return BasicValue.ActiveTariffW;
                case -370150854:   return BasicValue.Biogas_m3_Intvl;
                case -358118014:   return BasicValue.WarnLevelCurrentAC20kHz;
                case -341435434:   return BasicValue.Water_G_UK;
                case -341435426:   return BasicValue.Water_G_US;
                case -335028061:   return BasicValue.DiverseFluidsConsumption_m3;
                case -326591447:   return BasicValue.BrownCoal_Wh_Intvl;
                case -323306756:   return BasicValue.HotWaterReturnFlowTemperature_Kelvin;
                case -308128750:   return BasicValue.FlagMID15min;
                case -306182153:   return BasicValue.LightOil_G_UK_Intvl;
                case -291834393:   return BasicValue.SubStationNotConnectedAlarm;
                case -287871532:   return BasicValue.AlarmLevelCurrentAC2kHzTypeA;
                case -264217723:   return BasicValue.Biogas_Wh_Intvl;
                case -228995567:   return BasicValue.EmaxSwitchOff;
                case -222901742:   return BasicValue.CoolingWater_Wh;
                case -211737487:   return BasicValue.Gasoline_G_US_Intvl;
                case -209992210:   return BasicValue.CompressedAirFlowPositive_Nm3_h;
                case -199608152:   return BasicValue.SynchronousAlarm;
                case -199132267:   return BasicValue.SolidFuel_Wh_Intvl;
                case -185446185:   return BasicValue.FuelOil_G_UK_Intvl;
                case -163608344:   return BasicValue.I_OverAbs;
                case -163591921:   return BasicValue.I_OverRel;
                case -149921168:   return BasicValue.CO2ProductionRate_g_h;
                case -149908675:   return BasicValue.CO2ProductionRate_t_h;
                case -145570671:   return BasicValue.Fluid_G_US_Intvl;
                case -120372538:   return BasicValue.CoolingLubricantCoolingQuantity_kWh;
                case -119187446:   return BasicValue.BrokenConnectDiffCurrTransf;
                case -110651861:   return BasicValue.CoolingLubricantConsumption_m3_Intvl;
                case -96096285:   return BasicValue.CoolingWaterCoolingQuantity_kWh;
                case -75116869:   return BasicValue.CoolingWaterValvePosition;
                case -60014214:   return BasicValue.KFactor;
                case -50398834:   return BasicValue.InterHarmonics_IRelative;
                case -48510617:   return BasicValue.Diesel_l;
                case -39316582:   return BasicValue.InterHarmonics_URelative;
                case -33784829:   return BasicValue.TotalFailureCurrentACDC15kHzTypeB;
                case -24590630:   return BasicValue.HotWaterConsumption_m3_Intvl;
                case -5084463:   return BasicValue.U_LNAverage;
                case 82900:   return BasicValue.TDD;
                case 194624:   return BasicValue.Fuel_Wh_Intvl;
                case 2268213:   return BasicValue.I_DC;
                case 2606829:   return BasicValue.Time;
                case 20992873:   return BasicValue.CoolingLubricantCoolingQuantity;
                case 33465459:   return BasicValue.OutputStatus;
                case 35788494:   return BasicValue.I_PositivePeak;
                case 39166134:   return BasicValue.HeatingOil_Wh_Intvl;
                case 41094717:   return BasicValue.HotWaterHeatingPower;
                case 57241259:   return BasicValue.HotWaterReturnFlowTemperature_Celsius;
                case 64280494:   return BasicValue.CO2_g;
                case 64280507:   return BasicValue.CO2_t;
                case 64353995:   return BasicValue.EffectiveCurrentAC20kHz;
                case 66103666:   return BasicValue.DistrictHeating_Wh_Intvl;
                case 70320813:   return BasicValue.I_Img;
                case 70359903:   return BasicValue.I_rcf;
                case 76824550:   return BasicValue.P_rcf;
                case 77748071:   return BasicValue.Q_rcf;
                case 78794059:   return BasicValue.DistrictCooling_Wh_Intvl;
                case 79751441:   return BasicValue.WaterConsumption_l;
                case 81403065:   return BasicValue.U_Img;
                case 81442155:   return BasicValue.U_rcf;
                case 86883869:   return BasicValue.PositivePhaseSeq;
                case 115533073:   return BasicValue.CompressedAirNormConsumption_Nm3_Intvl;
                case 119035745:   return BasicValue.WarnLevelCurrentACDC2kHzTypeB;
                case 126371053:   return BasicValue.Ethanol_Wh;
                case 131356971:   return BasicValue.CoolingWater_l;
                case 135503524:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied_Intvl).tariff(TariffBuilder.index(5)).build();
                case 146733299:   return BasicValue.Ethanol_Wh_Intvl;
                case 182571844:   return BasicValue.U_UnderAbs;
                case 182588267:   return BasicValue.U_UnderRel;
                case 186398916:   return BasicValue.TCPModuleAlarm;
                case 187129486:   return BasicValue.HotWaterHeatingPower_kW;
                case 205196042:   return BasicValue.I_NegativePeak;
                case 209750690:   return BasicValue.CompressedAirQuantityPositive_Nm3;
                case 211663149:   return BasicValue.Kerosene_l;
                case 217039389:   return BasicValue.TotalFailureCurrentACDC20kHzTypeB;
                case 237573598:   return BasicValue.EmaxTrend;
                case 238717863:   return BasicValue.RadioactiveWaste_g_Intvl;
                case 248107645:   return BasicValue.SerialNumber;
                case 248805081:   return ValueBuilder.of(BasicValue.BinInp_Counter_Intvl).tariff(TariffBuilder.index(5)).build();
                case 251261139:   return BasicValue.EMailSendingAlarm;
                case 255408751:   return BasicValue.CoolingLubricantCoolingQuantity_Intvl;
                // Consecutive hashes for tariffs 1 to 8 of Runtime_Qh. Tariff 0 is a separate key
                // further down.
                case 256849996:   return ValueBuilder.of(BasicValue.Runtime_Qh).tariff(TariffBuilder.index(1)).build();
                case 256849997:   return ValueBuilder.of(BasicValue.Runtime_Qh).tariff(TariffBuilder.index(2)).build();
                case 256849998:   return ValueBuilder.of(BasicValue.Runtime_Qh).tariff(TariffBuilder.index(3)).build();
                case 256849999:   return ValueBuilder.of(BasicValue.Runtime_Qh).tariff(TariffBuilder.index(4)).build();
                case 256850000:   return ValueBuilder.of(BasicValue.Runtime_Qh).tariff(TariffBuilder.index(5)).build();
                case 256850001:   return ValueBuilder.of(BasicValue.Runtime_Qh).tariff(TariffBuilder.index(6)).build();
                case 256850002:   return ValueBuilder.of(BasicValue.Runtime_Qh).tariff(TariffBuilder.index(7)).build();
                case 256850003:   return ValueBuilder.of(BasicValue.Runtime_Qh).tariff(TariffBuilder.index(8)).build();
                case 260046766:   return BasicValue.TotalFailureCurrentACDC7kHzTypeB;
                case 268454522:   return BasicValue.CoolingLubricantReturnFlowTemperature_Celsius;
                case 299856728:   return BasicValue.ChargingStationNotConnectedAlarm;
                case 300389161:   return BasicValue.GasConsumption_m3_Intvl;
                case 304070079:   return BasicValue.WarnLevelCurrentAC2kHzTypeA;
                case 306893191:   return BasicValue.Lubricant_G_US_Intvl;
                case 319036161:   return BasicValue.FullWaveI;
                case 319036168:   return BasicValue.FullWaveP;
                case 319036169:   return BasicValue.FullWaveQ;
                case 319036173:   return BasicValue.FullWaveU;
                case 341640235:   return BasicValue.ParameterAddress;
                case 346660016:   return BasicValue.LiquidGas_G_UK;
                case 346660024:   return BasicValue.LiquidGas_G_US;
                // Consecutive hashes for tariffs 1 to 8 of ReactiveEnergyCapConsumed. An
                // off-by-one key gives the neighbouring tariff, not null.
                case 352795975:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapConsumed).tariff(TariffBuilder.index(1)).build();
                case 352795976:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapConsumed).tariff(TariffBuilder.index(2)).build();
                case 352795977:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapConsumed).tariff(TariffBuilder.index(3)).build();
                case 352795978:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapConsumed).tariff(TariffBuilder.index(4)).build();
                case 352795979:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapConsumed).tariff(TariffBuilder.index(5)).build();
                case 352795980:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapConsumed).tariff(TariffBuilder.index(6)).build();
                case 352795981:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapConsumed).tariff(TariffBuilder.index(7)).build();
                case 352795982:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapConsumed).tariff(TariffBuilder.index(8)).build();
                case 353361872:   return BasicValue.WoodPellet_kg_Intvl;
                case 360484887:   return BasicValue.AlarmLevelCurrentAC20kHz;
                case 379158238:   return BasicValue.CompressedAirQuantityNegative_Nm3;
                case 397714732:   return BasicValue.HotWaterFlowTemperature_Kelvin;
                case 413552894:   return BasicValue.TotalFailureCurrentACDC10kHzTypeB;
                case 417043709:   return BasicValue.CoolingWater_G_US_Intvl;
                case 430315342:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed_Intvl).tariff(TariffBuilder.index(5)).build();
                // Consecutive hashes for tariffs 1 to 8 of ReactiveEnergyIndConsumed. Tariff 0 is
                // a separate key further down.
                case 444046164:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndConsumed).tariff(TariffBuilder.index(1)).build();
                case 444046165:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndConsumed).tariff(TariffBuilder.index(2)).build();
                case 444046166:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndConsumed).tariff(TariffBuilder.index(3)).build();
                case 444046167:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndConsumed).tariff(TariffBuilder.index(4)).build();
                case 444046168:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndConsumed).tariff(TariffBuilder.index(5)).build();
                case 444046169:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndConsumed).tariff(TariffBuilder.index(6)).build();
                case 444046170:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndConsumed).tariff(TariffBuilder.index(7)).build();
                case 444046171:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndConsumed).tariff(TariffBuilder.index(8)).build();
                case 458676248:   return BasicValue.DrinkingWater_m3;
                case 459286780:   return BasicValue.UnderCurrentStateFlag;
                case 463028957:   return BasicValue.HotWater_l_Intvl;
                case 514142807:   return BasicValue.TriggerCount;
                case 530572716:   return BasicValue.FirmwareRelease;
                case 530973286:   return BasicValue.HotWater_Wh;
                case 539308143:   return BasicValue.CoolingWater_G_UK;
                case 539308151:   return BasicValue.CoolingWater_G_US;
                case 565328084:   return BasicValue.Biodiesel_Wh_Intvl;
                case 566249217:   return BasicValue.MainMeterAlarm;
                case 567373063:   return BasicValue.CompressedAir_Wh;
                case 567373692:   return BasicValue.CompressedAir_m3;
                case 579531560:   return BasicValue.U_PeakPeak;
                case 590083533:   return BasicValue.U_ViolationTrans;
                case 606294766:   return BasicValue.Bioethanol_l_Intvl;
                case 606830493:   return BasicValue.Fluid_l_Intvl;
                case 609795629:   return BasicValue.Watchdog;
                case 617111907:   return BasicValue.PowerApparentfund;
                case 620696524:   return BasicValue.ZeroPhaseSeq;
                case 631538102:   return BasicValue.CalibrationTermYearsRemaining;
                case 632483847:   return BasicValue.FlickerPf5;
                case 641911982:   return BasicValue.CoolingWaterConsumption_m3_Intvl;
                case 643873069:   return BasicValue.Kerosene_G_UK;
                case 643873077:   return BasicValue.Kerosene_G_US;
                case 646273541:   return BasicValue.TotalFailureCurrentACDC17kHzTypeB;
                // Tariff 0 of Runtime_WhVAh. Tariffs 1 to 8 are the consecutive run further up.
                case 647147333:   return ValueBuilder.of(BasicValue.Runtime_WhVAh).tariff(TariffBuilder.index(0)).build();
                case 656170621:   return BasicValue.KNX_EIBAlarm;
                case 663624140:   return BasicValue.FileError;
                case 677200270:   return BasicValue.Biodiesel_Wh;
                case 687198262:   return BasicValue.OilConsumption_l;
                case 694396176:   return BasicValue.Hydrogen_Wh;
                case 694396795:   return BasicValue.Hydrogen_kg;
                case 694396805:   return BasicValue.Hydrogen_m3;
                case 701762686:   return BasicValue.LiquidGas_G_US_Intvl;
                case 706390626:   return BasicValue.DeviceClockNotSynchronizedAlarm;
                case 707384489:   return BasicValue.TotalFailureCurrentACDC2kHzTypeB;
                case 707532666:   return BasicValue.DrinkingWater_l;
                case 708839824:   return BasicValue.PowerActivefund;
                case 709685783:   return BasicValue.WaterConsumption_l_Intvl;
                case 715130576:   return BasicValue.LiquidGas_l_Intvl;
                case 723252386:   return BasicValue.DeviceClockNotSynchronizedState;
                case 743910355:   return BasicValue.ActiveEventFlags;
                case 744397221:   return BasicValue.WoodPellet_Wh_Intvl;
                case 751599845:   return BasicValue.AnalogueIn;
                case 754214553:   return BasicValue.OverCurrentDuration;
                case 780463764:   return BasicValue.StoneCoal_Wh;
                case 780464383:   return BasicValue.StoneCoal_kg;
                case 781285770:   return BasicValue.U_NeutralPointDisplacement;
                case 782878683:   return BasicValue.HeatingOil_G_US_Intvl;
                case 784834333:   return BasicValue.CoolingWaterReturnFlowTemperature_Fahrenheit;
                case 792024475:   return BasicValue.U_Violation;
                // Consecutive hashes for tariffs 1 to 8 of ReactiveEnergyInd. Tariff 0 is a
                // separate key further up.
                case 796080460:   return ValueBuilder.of(BasicValue.ReactiveEnergyInd).tariff(TariffBuilder.index(1)).build();
                case 796080461:   return ValueBuilder.of(BasicValue.ReactiveEnergyInd).tariff(TariffBuilder.index(2)).build();
                case 796080462:   return ValueBuilder.of(BasicValue.ReactiveEnergyInd).tariff(TariffBuilder.index(3)).build();
                case 796080463:   return ValueBuilder.of(BasicValue.ReactiveEnergyInd).tariff(TariffBuilder.index(4)).build();
                case 796080464:   return ValueBuilder.of(BasicValue.ReactiveEnergyInd).tariff(TariffBuilder.index(5)).build();
                case 796080465:   return ValueBuilder.of(BasicValue.ReactiveEnergyInd).tariff(TariffBuilder.index(6)).build();
                case 796080466:   return ValueBuilder.of(BasicValue.ReactiveEnergyInd).tariff(TariffBuilder.index(7)).build();
                case 796080467:   return ValueBuilder.of(BasicValue.ReactiveEnergyInd).tariff(TariffBuilder.index(8)).build();
                case 804262163:   return BasicValue.U_LLAverage;
                case 811055597:   return BasicValue.Diesel_l_Intvl;
                case 823241671:   return BasicValue.Waveform_I;
                case 823241683:   return BasicValue.Waveform_U;
                case 835360496:   return BasicValue.Ethanol_l;
                case 838810931:   return BasicValue.Kerosene_G_UK_Intvl;
                case 855851918:   return BasicValue.OperatingTime;
                case 858307187:   return BasicValue.Hydrogen_l_Intvl;
                case 862256503:   return BasicValue.OverCurrentAlarmFlagHistoric;
                case 880456096:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied_Intvl).tariff(TariffBuilder.index(1)).build();
                case 880604303:   return BasicValue.I_Violation;
                case 885422876:   return BasicValue.FlagMID;
                case 894213891:   return BasicValue.Fluid_G_UK;
                case 894213899:   return BasicValue.Fluid_G_US;
                case 903975703:   return BasicValue.Fluid_l;
                // Consecutive hashes for tariffs 1 to 8 of ActiveEnergySupplied. Tariff 0 is a
                // separate key further up.
                case 905134938:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied).tariff(TariffBuilder.index(1)).build();
                case 905134939:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied).tariff(TariffBuilder.index(2)).build();
                case 905134940:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied).tariff(TariffBuilder.index(3)).build();
                case 905134941:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied).tariff(TariffBuilder.index(4)).build();
                case 905134942:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied).tariff(TariffBuilder.index(5)).build();
                case 905134943:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied).tariff(TariffBuilder.index(6)).build();
                case 905134944:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied).tariff(TariffBuilder.index(7)).build();
                case 905134945:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied).tariff(TariffBuilder.index(8)).build();
                case 924360221:   return BasicValue.U_Effective;
                case 932381053:   return BasicValue.HealthCheckStatusHistoric;
                case 934070907:   return BasicValue.HotWaterFlowTemperature_Celsius;
                case 940105136:   return BasicValue.TotalFailureCurrentACDC9kHzTypeB;
                case 956597760:   return BasicValue.CoolingWaterFlowTemperature_Kelvin;
                case 972101214:   return BasicValue.EmaxMinValue;
                case 993757653:   return ValueBuilder.of(BasicValue.BinInp_Counter_Active_Intvl).tariff(TariffBuilder.index(1)).build();
                case 998827959:   return BasicValue.OverCurrentStateFlagHistoric;
                case 1007725820:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndSupplied).tariff(TariffBuilder.index(0)).build();
                case 1012940049:   return BasicValue.I_Effective;
                case 1020880399:   return BasicValue.GriddedMeanValueVoltage;
                case 1023007205:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied_Intvl).tariff(TariffBuilder.index(6)).build();
                case 1028330448:   return BasicValue.I_CrestFactor;
                case 1029023401:   return BasicValue.WaterFlowrate_m3_h;
                // Consecutive hashes for tariffs 1 to 8 of ReactiveEnergyCap. Tariff 0 is a
                // separate key further up.
                case 1032945215:   return ValueBuilder.of(BasicValue.ReactiveEnergyCap).tariff(TariffBuilder.index(1)).build();
                case 1032945216:   return ValueBuilder.of(BasicValue.ReactiveEnergyCap).tariff(TariffBuilder.index(2)).build();
                case 1032945217:   return ValueBuilder.of(BasicValue.ReactiveEnergyCap).tariff(TariffBuilder.index(3)).build();
                case 1032945218:   return ValueBuilder.of(BasicValue.ReactiveEnergyCap).tariff(TariffBuilder.index(4)).build();
                case 1032945219:   return ValueBuilder.of(BasicValue.ReactiveEnergyCap).tariff(TariffBuilder.index(5)).build();
                case 1032945220:   return ValueBuilder.of(BasicValue.ReactiveEnergyCap).tariff(TariffBuilder.index(6)).build();
                case 1032945221:   return ValueBuilder.of(BasicValue.ReactiveEnergyCap).tariff(TariffBuilder.index(7)).build();
                case 1032945222:   return ValueBuilder.of(BasicValue.ReactiveEnergyCap).tariff(TariffBuilder.index(8)).build();
                case 1040293994:   return BasicValue.CoolingWaterCoolingPower;
                case 1043348764:   return BasicValue.Water_G_UK_Intvl;
                case 1054275937:   return BasicValue.Lubricant_l;
                case 1065867014:   return BasicValue.CoolingWaterCoolingQuantity;
                case 1074455456:   return BasicValue.Bioethanol_G_US_Intvl;
                case 1075709144:   return BasicValue.Ethanol_G_US_Intvl;
                case 1078070108:   return BasicValue.AirHumidityRel;
                case 1079575591:   return BasicValue.CoolingWaterFlowTemperature_Celsius;
                case 1093611264:   return BasicValue.TotalFailureCurrentACDC12kHzTypeB;
                case 1096060847:   return BasicValue.GriddedMeanValuePowerApparent;
                case 1101857283:   return BasicValue.ActiveTariffEnergy;
                case 1108276849:   return BasicValue.Biodiesel_G_UK_Intvl;
                case 1118975719:   return BasicValue.CoolingLubricantCoolingPower;
                case 1119530274:   return BasicValue.CoolingWaterFlow_m3_h;
                case 1136308762:   return ValueBuilder.of(BasicValue.BinInp_Counter_Intvl).tariff(TariffBuilder.index(6)).build();
                case 1146368490:   return BasicValue.Harmonics_IRelative;
                case 1146946042:   return BasicValue.Fuel_Wh;
                case 1153254651:   return BasicValue.HeatQuantity_Wh_Intvl;
                case 1157450742:   return BasicValue.Harmonics_URelative;
                case 1175267914:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed_Intvl).tariff(TariffBuilder.index(1)).build();
                case 1179413898:   return BasicValue.CoolingLubricantFlowTemperature_Celsius;
                // Tariff 0 of ActiveEnergy. Tariffs 1 to 8 are the consecutive run further up.
                case 1182864718:   return ValueBuilder.of(BasicValue.ActiveEnergy).tariff(TariffBuilder.index(0)).build();
                case 1183015050:   return BasicValue.Ethanol_G_UK;
                case 1183015058:   return BasicValue.Ethanol_G_US;
                case 1183700791:   return BasicValue.Gasoline_l;
                case 1190478397:   return BasicValue.RunStatus;
                case 1230028425:   return BasicValue.BrokenConnectDiffCurrTransfHistoric;
                case 1238960367:   return BasicValue.LightOil_l_Intvl;
                case 1244590575:   return ValueBuilder.of(BasicValue.ReactiveEnergyCapSupplied).tariff(TariffBuilder.index(0)).build();
                case 1246108048:   return BasicValue.CarloGavazziAnalinkAlarm;
                case 1264347141:   return BasicValue.I_LoadPct;
                case 1266912830:   return BasicValue.EmergencyOff;
                case 1278167657:   return BasicValue.Gasoline_G_UK_Intvl;
                case 1289757438:   return BasicValue.PowerReactive;
                case 1298374145:   return BasicValue.OperatorResult;
                case 1316875355:   return BasicValue.MunicipalWaterFlow_m3_h;
                case 1317819023:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed_Intvl).tariff(TariffBuilder.index(6)).build();
                case 1326331911:   return BasicValue.TotalFailureCurrentACDC19kHzTypeB;
                case 1344334473:   return BasicValue.Fluid_G_UK_Intvl;
                case 1367844031:   return BasicValue.NTP_Turnaround;
                case 1379812394:   return BasicValue.Unknown;
                case 1387442859:   return BasicValue.TotalFailureCurrentACDC4kHzTypeB;
                case 1401277282:   return BasicValue.PowerDistortion;
                case 1401713705:   return BasicValue.DiverseFluidsConsumption_m3_Intvl;
                case 1406701670:   return BasicValue.SwitchStatus;
                case 1421697692:   return BasicValue.Diesel_Wh_Intvl;
                case 1430567711:   return BasicValue.OilConsumptionRate_l_h;
                case 1432169509:   return BasicValue.CoolingLubricantConsumption_m3;
                case 1438301415:   return BasicValue.VoltageDetection;
                case 1442352952:   return BasicValue.OverCurrentStateFlag;
                case 1457616278:   return BasicValue.OverCurrentWarnFlagHistoric;
                case 1462664374:   return BasicValue.Ethanol_l_Intvl;
                // Tariff 0 of Runtime_Qh and, on the next line, of Runtime_Wh. Their tariffs 1 to
                // 8 are runs elsewhere in the switch.
                case 1463634974:   return ValueBuilder.of(BasicValue.Runtime_Qh).tariff(TariffBuilder.index(0)).build();
                case 1463635160:   return ValueBuilder.of(BasicValue.Runtime_Wh).tariff(TariffBuilder.index(0)).build();
                case 1515440170:   return BasicValue.GriddedMeanValueCurrent;
                case 1519807503:   return BasicValue.FuelOil_l_Intvl;
                case 1522388904:   return BasicValue.GeothermalEnergy_Wh_Intvl;
                case 1578173515:   return BasicValue.PowerActive;
                case 1597935075:   return BasicValue.NegativePhaseSeq_I;
                case 1598163107:   return BasicValue.BrownCoal_Wh;
                case 1598163726:   return BasicValue.BrownCoal_kg;
                case 1602617914:   return BasicValue.BinOutput_State;
                case 1612836015:   return BasicValue.DataArray;
                case 1633536792:   return BasicValue.FrequencyNorm;
                case 1654657080:   return BasicValue.PhaseAngle;
                case 1660867088:   return BasicValue.Harmonics_I;
                case 1660867095:   return BasicValue.Harmonics_P;
                case 1660867096:   return BasicValue.Harmonics_Q;
                case 1660867100:   return BasicValue.Harmonics_U;
                case 1662732494:   return BasicValue.OperatingCycles;
                case 1667697588:   return BasicValue.InterHarmonics_I;
                case 1667697600:   return BasicValue.InterHarmonics_U;
                case 1669452649:   return BasicValue.CoolingWaterCoolingQuantity_kWh_Intvl;
                case 1686891968:   return BasicValue.DrinkingWater_l_Intvl;
                case 1704362818:   return BasicValue.I_CurrentsAvg;
                case 1712648133:   return BasicValue.CoolingLubricantFlow_m3_h;
                case 1738180990:   return BasicValue.HeatingDegreeDay;
                case 1747277834:   return BasicValue.CoolingLubricantFlowTemperature_Fahrenheit;
                // Consecutive hashes for tariffs 1 to 8 of ActiveEnergySuppliedMID. Tariff 0 is a
                // separate key further down.
                case 1752200106:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID).tariff(TariffBuilder.index(1)).build();
                case 1752200107:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID).tariff(TariffBuilder.index(2)).build();
                case 1752200108:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID).tariff(TariffBuilder.index(3)).build();
                case 1752200109:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID).tariff(TariffBuilder.index(4)).build();
                case 1752200110:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID).tariff(TariffBuilder.index(5)).build();
                case 1752200111:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID).tariff(TariffBuilder.index(6)).build();
                case 1752200112:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID).tariff(TariffBuilder.index(7)).build();
                case 1752200113:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID).tariff(TariffBuilder.index(8)).build();
                case 1760153762:   return BasicValue.I_MaxCurrentAcrossPhases;
                case 1761716557:   return BasicValue.CoolingLubricantReturnFlowTemperature_Kelvin;
                case 1763467764:   return BasicValue.FuelOil_Wh;
                case 1767959777:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied_Intvl).tariff(TariffBuilder.index(2)).build();
                case 1769800169:   return BasicValue.LightOil_l;
                case 1771622239:   return BasicValue.FrequencyMeas_Intvl;
                case 1773669634:   return BasicValue.TotalFailureCurrentACDC14kHzTypeB;
                // Tariff 0 of ActiveEnergyConsumedMID. Tariffs 1 to 8 are the consecutive run
                // further up.
                case 1774785298:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumedMID).tariff(TariffBuilder.index(0)).build();
                case 1790627717:   return BasicValue.StoneCoal_kg_Intvl;
                case 1793126044:   return BasicValue.ActivityTime;
                case 1795485345:   return BasicValue.RadioactiveWaste_g;
                case 1796798335:   return BasicValue.Lubricant_G_UK_Intvl;
                case 1801843674:   return BasicValue.LightOil_Wh_Intvl;
                case 1802461660:   return BasicValue.U_CrestFactor;
                case 1819174577:   return BasicValue.CoolingWater_l_Intvl;
                case 1819700109:   return BasicValue.Lubricant_kg_Intvl;
                case 1824764814:   return BasicValue.AnalogueOut;
                // ActiveEnergySuppliedMID15min appears in this switch only with tariff 0.
                case 1829864882:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID15min).tariff(TariffBuilder.index(0)).build();
                case 1842504141:   return BasicValue.HeatingOil_G_UK;
                case 1842504149:   return BasicValue.HeatingOil_G_US;
                case 1881261334:   return ValueBuilder.of(BasicValue.BinInp_Counter_Active_Intvl).tariff(TariffBuilder.index(2)).build();
                case 1886452315:   return BasicValue.NaturalGasLowGas_Wh;
                case 1886452944:   return BasicValue.NaturalGasLowGas_m3;
                case 1891022503:   return BasicValue.PositivePhaseSeq_I;
                case 1902666785:   return BasicValue.Harmonics_I_3kHz_To_20kHz;
                // Tariff 0 of BinInp_S0Energy. Tariffs 1 to 8 are the consecutive run further up.
                case 1903316864:   return ValueBuilder.of(BasicValue.BinInp_S0Energy).tariff(TariffBuilder.index(0)).build();
                case 1906948853:   return BasicValue.CoolingWater_G_UK_Intvl;
                case 1910510886:   return ValueBuilder.of(BasicValue.ActiveEnergySupplied_Intvl).tariff(TariffBuilder.index(7)).build();
                case 1918170298:   return BasicValue.FuelOil_Wh_Intvl;
                case 1932041551:   return BasicValue.MunicipalWaterConsumption_m3;
                case 1933944124:   return BasicValue.Frequency;
                case 1944846508:   return BasicValue.DistrictHeating_Wh;
                case 1947756259:   return BasicValue.Gasoline_G_UK;
                case 1947756267:   return BasicValue.Gasoline_G_US;
                case 1980822866:   return BasicValue.Bioethanol_G_UK;
                case 1980822874:   return BasicValue.Bioethanol_G_US;
                case 1985963237:   return BasicValue.Fuel_G_US_Intvl;
                case 1989569876:   return BasicValue.Temperature;
                case 2012759945:   return BasicValue.EmaxResidualInterval;
                case 2023812443:   return ValueBuilder.of(BasicValue.BinInp_Counter_Intvl).tariff(TariffBuilder.index(7)).build();
                case 2024170122:   return BasicValue.CosPhi;
                case 2025227541:   return BasicValue.GasConsumption_l_Intvl;
                case 2028689014:   return BasicValue.HotWaterFlow_m3_h;
                case 2033603721:   return BasicValue.NaturalGasHighGas_Wh;
                case 2033604350:   return BasicValue.NaturalGasHighGas_m3;
                case 2049146111:   return BasicValue.Biogas_Wh;
                case 2049146740:   return BasicValue.Biogas_m3;
                case 2057048719:   return BasicValue.GasConsumption_l;
                case 2062771595:   return ValueBuilder.of(BasicValue.ActiveEnergyConsumed_Intvl).tariff(TariffBuilder.index(2)).build();
                case 2065283393:   return BasicValue.CO2_t_Intvl;
                case 2066746122:   return BasicValue.WarnLevelCurrentAC50Hz;
                case 2067501229:   return BasicValue.TotalFailureCurrentACDC6kHzTypeB;
                case 2068227205:   return BasicValue.TotalinterHarmonicDisturbation_I;
                case 2068227217:   return BasicValue.TotalinterHarmonicDisturbation_U;
                // Plain ActiveEnergyConsumed_Intvl without a tariff. This key is distinct from the
                // tariff-built entries of the same value.
                case 2098090140:   return BasicValue.ActiveEnergyConsumed_Intvl;
                case 2103260966:   return ValueBuilder.of(BasicValue.ReactiveEnergyIndConsumed).tariff(TariffBuilder.index(0)).build();
                case 2105427126:   return BasicValue.DeviceBootloaderState;
                case 2110051404:   return BasicValue.CoolingWaterCoolingQuantity_Intvl;
                case 2115208259:   return BasicValue.Fuel_l;
                case 2125771319:   return BasicValue.Gas_Wh;
                // Tariff 0 of ActiveEnergySuppliedMID. Tariffs 1 to 8 are the consecutive run
                // further up.
                case 2143733116:   return ValueBuilder.of(BasicValue.ActiveEnergySuppliedMID).tariff(TariffBuilder.index(0)).build();
            }
            // Reached when the index table sent the hash to group 0 but no case here matches it.
            // The caller gets null just as for a hash missing from the table.
            return null;
        }

  /**
   * Maps the hash of a legacy harmonic current channel to the harmonic current value
   * with the matching index; returns null for an unknown hash.
   */
  private IValue methodHarmonicCurrent(final int hash) {
    // A fresh builder is made on each call. Only one case arm runs per call, so the builder is
    // configured and built once; nothing is shared between calls or threads through it.
    IValueBuilder b = ValueBuilder.of(BasicValue.HarmonicCurrent);
    // Case labels must be distinct compile-time constants. Adding a hash that already appears here
    // fails to compile instead of silently overriding the earlier index. Callers cannot tell an
    // unknown hash from a known one except by the null from the default arm, so they must check
    // for null.
    return switch (hash) {
      // Each arm passes a new one-element array holding the harmonic index, so no array instance
      // is handed to more than one built value. Indices run from 1 to 201 with no gaps, and each
      // index appears exactly once.
      case -53344056 -> b.index(new int[] {1}).build();
      case -53344055 -> b.index(new int[] {2}).build();
      case -53344054 -> b.index(new int[] {3}).build();
      case -53344053 -> b.index(new int[] {4}).build();
      case -53344052 -> b.index(new int[] {5}).build();
      case -53344051 -> b.index(new int[] {6}).build();
      case -53344050 -> b.index(new int[] {7}).build();
      case -53344049 -> b.index(new int[] {8}).build();
      case -53344048 -> b.index(new int[] {9}).build();
      case -53344047 -> b.index(new int[] {10}).build();
      // Hashes come in runs of ten consecutive values, and each run maps to ten consecutive
      // indices. For example, -53344056 to -53344047 give 1 to 10, and -1653665657 to -1653665648
      // give 11 to 20. Between these later runs the start moves up by 31 (-1653665657 + 31 =
      // -1653665626 for index 21). That step comes only from the listed numbers, so check every
      // new entry against the value it is meant to match.
      case -1653665657 -> b.index(new int[] {11}).build();
      case -1653665656 -> b.index(new int[] {12}).build();
      case -1653665655 -> b.index(new int[] {13}).build();
      case -1653665654 -> b.index(new int[] {14}).build();
      case -1653665653 -> b.index(new int[] {15}).build();
      case -1653665652 -> b.index(new int[] {16}).build();
      case -1653665651 -> b.index(new int[] {17}).build();
      case -1653665650 -> b.index(new int[] {18}).build();
      case -1653665649 -> b.index(new int[] {19}).build();
      case -1653665648 -> b.index(new int[] {20}).build();
      case -1653665626 -> b.index(new int[] {21}).build();
      case -1653665625 -> b.index(new int[] {22}).build();
      case -1653665624 -> b.index(new int[] {23}).build();
      case -1653665623 -> b.index(new int[] {24}).build();
      case -1653665622 -> b.index(new int[] {25}).build();
      case -1653665621 -> b.index(new int[] {26}).build();
      case -1653665620 -> b.index(new int[] {27}).build();
      case -1653665619 -> b.index(new int[] {28}).build();
      case -1653665618 -> b.index(new int[] {29}).build();
      case -1653665617 -> b.index(new int[] {30}).build();
      case -1653665595 -> b.index(new int[] {31}).build();
      case -1653665594 -> b.index(new int[] {32}).build();
      case -1653665593 -> b.index(new int[] {33}).build();
      case -1653665592 -> b.index(new int[] {34}).build();
      case -1653665591 -> b.index(new int[] {35}).build();
      case -1653665590 -> b.index(new int[] {36}).build();
      case -1653665589 -> b.index(new int[] {37}).build();
      case -1653665588 -> b.index(new int[] {38}).build();
      case -1653665587 -> b.index(new int[] {39}).build();
      case -1653665586 -> b.index(new int[] {40}).build();
      case -1653665564 -> b.index(new int[] {41}).build();
      case -1653665563 -> b.index(new int[] {42}).build();
      case -1653665562 -> b.index(new int[] {43}).build();
      case -1653665561 -> b.index(new int[] {44}).build();
      case -1653665560 -> b.index(new int[] {45}).build();
      case -1653665559 -> b.index(new int[] {46}).build();
      case -1653665558 -> b.index(new int[] {47}).build();
      case -1653665557 -> b.index(new int[] {48}).build();
      case -1653665556 -> b.index(new int[] {49}).build();
      case -1653665555 -> b.index(new int[] {50}).build();
      case -1653665533 -> b.index(new int[] {51}).build();
      case -1653665532 -> b.index(new int[] {52}).build();
      case -1653665531 -> b.index(new int[] {53}).build();
      case -1653665530 -> b.index(new int[] {54}).build();
      case -1653665529 -> b.index(new int[] {55}).build();
      case -1653665528 -> b.index(new int[] {56}).build();
      case -1653665527 -> b.index(new int[] {57}).build();
      case -1653665526 -> b.index(new int[] {58}).build();
      case -1653665525 -> b.index(new int[] {59}).build();
      case -1653665524 -> b.index(new int[] {60}).build();
      case -1653665502 -> b.index(new int[] {61}).build();
      case -1653665501 -> b.index(new int[] {62}).build();
      case -1653665500 -> b.index(new int[] {63}).build();
      case -1653665499 -> b.index(new int[] {64}).build();
      case -1653665498 -> b.index(new int[] {65}).build();
      case -1653665497 -> b.index(new int[] {66}).build();
      case -1653665496 -> b.index(new int[] {67}).build();
      case -1653665495 -> b.index(new int[] {68}).build();
      case -1653665494 -> b.index(new int[] {69}).build();
      case -1653665493 -> b.index(new int[] {70}).build();
      case -1653665471 -> b.index(new int[] {71}).build();
      case -1653665470 -> b.index(new int[] {72}).build();
      case -1653665469 -> b.index(new int[] {73}).build();
      case -1653665468 -> b.index(new int[] {74}).build();
      case -1653665467 -> b.index(new int[] {75}).build();
      case -1653665466 -> b.index(new int[] {76}).build();
      case -1653665465 -> b.index(new int[] {77}).build();
      case -1653665464 -> b.index(new int[] {78}).build();
      case -1653665463 -> b.index(new int[] {79}).build();
      case -1653665462 -> b.index(new int[] {80}).build();
      case -1653665440 -> b.index(new int[] {81}).build();
      case -1653665439 -> b.index(new int[] {82}).build();
      case -1653665438 -> b.index(new int[] {83}).build();
      case -1653665437 -> b.index(new int[] {84}).build();
      case -1653665436 -> b.index(new int[] {85}).build();
      case -1653665435 -> b.index(new int[] {86}).build();
      case -1653665434 -> b.index(new int[] {87}).build();
      case -1653665433 -> b.index(new int[] {88}).build();
      case -1653665432 -> b.index(new int[] {89}).build();
      case -1653665431 -> b.index(new int[] {90}).build();
      case -1653665409 -> b.index(new int[] {91}).build();
      case -1653665408 -> b.index(new int[] {92}).build();
      case -1653665407 -> b.index(new int[] {93}).build();
      case -1653665406 -> b.index(new int[] {94}).build();
      case -1653665405 -> b.index(new int[] {95}).build();
      case -1653665404 -> b.index(new int[] {96}).build();
      case -1653665403 -> b.index(new int[] {97}).build();
      case -1653665402 -> b.index(new int[] {98}).build();
      case -1653665401 -> b.index(new int[] {99}).build();
      case -1653665400 -> b.index(new int[] {100}).build();
      // From index 101 the hashes are positive. Runs again hold ten consecutive values, and each
      // run starts 31 above the previous one (275972233 + 31 = 275972264 for index 111). The sign
      // change is part of the table data; ordering by hash value does not follow the order of the
      // indices.
      case 275972233 -> b.index(new int[] {101}).build();
      case 275972234 -> b.index(new int[] {102}).build();
      case 275972235 -> b.index(new int[] {103}).build();
      case 275972236 -> b.index(new int[] {104}).build();
      case 275972237 -> b.index(new int[] {105}).build();
      case 275972238 -> b.index(new int[] {106}).build();
      case 275972239 -> b.index(new int[] {107}).build();
      case 275972240 -> b.index(new int[] {108}).build();
      case 275972241 -> b.index(new int[] {109}).build();
      case 275972242 -> b.index(new int[] {110}).build();
      case 275972264 -> b.index(new int[] {111}).build();
      case 275972265 -> b.index(new int[] {112}).build();
      case 275972266 -> b.index(new int[] {113}).build();
      case 275972267 -> b.index(new int[] {114}).build();
      case 275972268 -> b.index(new int[] {115}).build();
      case 275972269 -> b.index(new int[] {116}).build();
      case 275972270 -> b.index(new int[] {117}).build();
      case 275972271 -> b.index(new int[] {118}).build();
      case 275972272 -> b.index(new int[] {119}).build();
      case 275972273 -> b.index(new int[] {120}).build();
      case 275972295 -> b.index(new int[] {121}).build();
      case 275972296 -> b.index(new int[] {122}).build();
      case 275972297 -> b.index(new int[] {123}).build();
      case 275972298 -> b.index(new int[] {124}).build();
      case 275972299 -> b.index(new int[] {125}).build();
      case 275972300 -> b.index(new int[] {126}).build();
      case 275972301 -> b.index(new int[] {127}).build();
      case 275972302 -> b.index(new int[] {128}).build();
      case 275972303 -> b.index(new int[] {129}).build();
      case 275972304 -> b.index(new int[] {130}).build();
      case 275972326 -> b.index(new int[] {131}).build();
      case 275972327 -> b.index(new int[] {132}).build();
      case 275972328 -> b.index(new int[] {133}).build();
      case 275972329 -> b.index(new int[] {134}).build();
      case 275972330 -> b.index(new int[] {135}).build();
      case 275972331 -> b.index(new int[] {136}).build();
      case 275972332 -> b.index(new int[] {137}).build();
      case 275972333 -> b.index(new int[] {138}).build();
      case 275972334 -> b.index(new int[] {139}).build();
      case 275972335 -> b.index(new int[] {140}).build();
      case 275972357 -> b.index(new int[] {141}).build();
      case 275972358 -> b.index(new int[] {142}).build();
      case 275972359 -> b.index(new int[] {143}).build();
      case 275972360 -> b.index(new int[] {144}).build();
      case 275972361 -> b.index(new int[] {145}).build();
      case 275972362 -> b.index(new int[] {146}).build();
      case 275972363 -> b.index(new int[] {147}).build();
      case 275972364 -> b.index(new int[] {148}).build();
      case 275972365 -> b.index(new int[] {149}).build();
      case 275972366 -> b.index(new int[] {150}).build();
      case 275972388 -> b.index(new int[] {151}).build();
      case 275972389 -> b.index(new int[] {152}).build();
      case 275972390 -> b.index(new int[] {153}).build();
      case 275972391 -> b.index(new int[] {154}).build();
      case 275972392 -> b.index(new int[] {155}).build();
      case 275972393 -> b.index(new int[] {156}).build();
      case 275972394 -> b.index(new int[] {157}).build();
      case 275972395 -> b.index(new int[] {158}).build();
      case 275972396 -> b.index(new int[] {159}).build();
      case 275972397 -> b.index(new int[] {160}).build();
      case 275972419 -> b.index(new int[] {161}).build();
      case 275972420 -> b.index(new int[] {162}).build();
      case 275972421 -> b.index(new int[] {163}).build();
      case 275972422 -> b.index(new int[] {164}).build();
      case 275972423 -> b.index(new int[] {165}).build();
      case 275972424 -> b.index(new int[] {166}).build();
      case 275972425 -> b.index(new int[] {167}).build();
      case 275972426 -> b.index(new int[] {168}).build();
      case 275972427 -> b.index(new int[] {169}).build();
      case 275972428 -> b.index(new int[] {170}).build();
      case 275972450 -> b.index(new int[] {171}).build();
      case 275972451 -> b.index(new int[] {172}).build();
      case 275972452 -> b.index(new int[] {173}).build();
      case 275972453 -> b.index(new int[] {174}).build();
      case 275972454 -> b.index(new int[] {175}).build();
      case 275972455 -> b.index(new int[] {176}).build();
      case 275972456 -> b.index(new int[] {177}).build();
      case 275972457 -> b.index(new int[] {178}).build();
      case 275972458 -> b.index(new int[] {179}).build();
      case 275972459 -> b.index(new int[] {180}).build();
      case 275972481 -> b.index(new int[] {181}).build();
      case 275972482 -> b.index(new int[] {182}).build();
      case 275972483 -> b.index(new int[] {183}).build();
      case 275972484 -> b.index(new int[] {184}).build();
      case 275972485 -> b.index(new int[] {185}).build();
      case 275972486 -> b.index(new int[] {186}).build();
      case 275972487 -> b.index(new int[] {187}).build();
      case 275972488 -> b.index(new int[] {188}).build();
      case 275972489 -> b.index(new int[] {189}).build();
      case 275972490 -> b.index(new int[] {190}).build();
      case 275972512 -> b.index(new int[] {191}).build();
      case 275972513 -> b.index(new int[] {192}).build();
      case 275972514 -> b.index(new int[] {193}).build();
      case 275972515 -> b.index(new int[] {194}).build();
      case 275972516 -> b.index(new int[] {195}).build();
      case 275972517 -> b.index(new int[] {196}).build();
      case 275972518 -> b.index(new int[] {197}).build();
      case 275972519 -> b.index(new int[] {198}).build();
      case 275972520 -> b.index(new int[] {199}).build();
      case 275972521 -> b.index(new int[] {200}).build();
      // The hash for index 201 does not continue the 31-step spacing of the runs above it
      // (275972521 is followed by 275973194). Entries cannot be derived from their neighbours, so
      // each one has to be kept exactly as listed.
      case 275973194 -> b.index(new int[] {201}).build();
      // Any int not listed, including zero and negative values outside the runs above, falls
      // through to null rather than a default harmonic value.
      default -> null;
    };
  }

    /**
     * Builds a harmonic current relative value whose index is selected by the hash code
     * of the legacy identifier; returns null for unknown hash codes.
     */
    private IValue methodHarmonicCurrentRelative(int id) {
        // The builder is created before the id is checked, so an unknown id still causes one
        // builder allocation. That builder is discarded through the default branch and is never
        // built.
        IValueBuilder builder = ValueBuilder
            .of(BasicValue.HarmonicCurrentRelative);

        // The switch sees only the int hash, so two legacy identifiers with equal hash codes
        // cannot be told apart and would both resolve to the same index. Each label must be
        // unique, since Java rejects duplicate case constants at compile time. Label order does
        // not affect matching, so the out-of-order grouping below is harmless.
        switch (id) {
            // Indices 11 to 100 come from one family of hash codes. Within a run of ten,
            // consecutive hash values give consecutive indices. For example, -1461856787 gives 11,
            // -1461856784 gives 14 and -1461856778 gives 20.
            case -1461856787 -> builder = builder.index(new int[]{11});
            case -1461856786 -> builder = builder.index(new int[]{12});
            case -1461856785 -> builder = builder.index(new int[]{13});
            case -1461856784 -> builder = builder.index(new int[]{14});
            case -1461856783 -> builder = builder.index(new int[]{15});
            case -1461856782 -> builder = builder.index(new int[]{16});
            case -1461856781 -> builder = builder.index(new int[]{17});
            case -1461856780 -> builder = builder.index(new int[]{18});
            case -1461856779 -> builder = builder.index(new int[]{19});
            case -1461856778 -> builder = builder.index(new int[]{20});
            // The next run of ten begins 22 above the end of the previous run. Here -1461856778
            // plus 22 is -1461856756, which gives 21. Every later run in this family repeats that
            // step, so the labels are not one contiguous range and cannot be replaced by simple
            // arithmetic on the id.
            case -1461856756 -> builder = builder.index(new int[]{21});
            case -1461856755 -> builder = builder.index(new int[]{22});
            case -1461856754 -> builder = builder.index(new int[]{23});
            case -1461856753 -> builder = builder.index(new int[]{24});
            case -1461856752 -> builder = builder.index(new int[]{25});
            case -1461856751 -> builder = builder.index(new int[]{26});
            case -1461856750 -> builder = builder.index(new int[]{27});
            case -1461856749 -> builder = builder.index(new int[]{28});
            case -1461856748 -> builder = builder.index(new int[]{29});
            case -1461856747 -> builder = builder.index(new int[]{30});
            case -1461856725 -> builder = builder.index(new int[]{31});
            case -1461856724 -> builder = builder.index(new int[]{32});
            case -1461856723 -> builder = builder.index(new int[]{33});
            case -1461856722 -> builder = builder.index(new int[]{34});
            case -1461856721 -> builder = builder.index(new int[]{35});
            case -1461856720 -> builder = builder.index(new int[]{36});
            case -1461856719 -> builder = builder.index(new int[]{37});
            case -1461856718 -> builder = builder.index(new int[]{38});
            case -1461856717 -> builder = builder.index(new int[]{39});
            case -1461856716 -> builder = builder.index(new int[]{40});
            case -1461856694 -> builder = builder.index(new int[]{41});
            case -1461856693 -> builder = builder.index(new int[]{42});
            case -1461856692 -> builder = builder.index(new int[]{43});
            case -1461856691 -> builder = builder.index(new int[]{44});
            case -1461856690 -> builder = builder.index(new int[]{45});
            case -1461856689 -> builder = builder.index(new int[]{46});
            case -1461856688 -> builder = builder.index(new int[]{47});
            case -1461856687 -> builder = builder.index(new int[]{48});
            case -1461856686 -> builder = builder.index(new int[]{49});
            case -1461856685 -> builder = builder.index(new int[]{50});
            case -1461856663 -> builder = builder.index(new int[]{51});
            case -1461856662 -> builder = builder.index(new int[]{52});
            case -1461856661 -> builder = builder.index(new int[]{53});
            case -1461856660 -> builder = builder.index(new int[]{54});
            case -1461856659 -> builder = builder.index(new int[]{55});
            case -1461856658 -> builder = builder.index(new int[]{56});
            case -1461856657 -> builder = builder.index(new int[]{57});
            case -1461856656 -> builder = builder.index(new int[]{58});
            case -1461856655 -> builder = builder.index(new int[]{59});
            case -1461856654 -> builder = builder.index(new int[]{60});
            case -1461856632 -> builder = builder.index(new int[]{61});
            case -1461856631 -> builder = builder.index(new int[]{62});
            case -1461856630 -> builder = builder.index(new int[]{63});
            case -1461856629 -> builder = builder.index(new int[]{64});
            case -1461856628 -> builder = builder.index(new int[]{65});
            case -1461856627 -> builder = builder.index(new int[]{66});
            case -1461856626 -> builder = builder.index(new int[]{67});
            case -1461856625 -> builder = builder.index(new int[]{68});
            case -1461856624 -> builder = builder.index(new int[]{69});
            case -1461856623 -> builder = builder.index(new int[]{70});
            case -1461856601 -> builder = builder.index(new int[]{71});
            case -1461856600 -> builder = builder.index(new int[]{72});
            case -1461856599 -> builder = builder.index(new int[]{73});
            case -1461856598 -> builder = builder.index(new int[]{74});
            case -1461856597 -> builder = builder.index(new int[]{75});
            case -1461856596 -> builder = builder.index(new int[]{76});
            case -1461856595 -> builder = builder.index(new int[]{77});
            case -1461856594 -> builder = builder.index(new int[]{78});
            case -1461856593 -> builder = builder.index(new int[]{79});
            case -1461856592 -> builder = builder.index(new int[]{80});
            case -1461856570 -> builder = builder.index(new int[]{81});
            case -1461856569 -> builder = builder.index(new int[]{82});
            case -1461856568 -> builder = builder.index(new int[]{83});
            case -1461856567 -> builder = builder.index(new int[]{84});
            case -1461856566 -> builder = builder.index(new int[]{85});
            case -1461856565 -> builder = builder.index(new int[]{86});
            case -1461856564 -> builder = builder.index(new int[]{87});
            case -1461856563 -> builder = builder.index(new int[]{88});
            case -1461856562 -> builder = builder.index(new int[]{89});
            case -1461856561 -> builder = builder.index(new int[]{90});
            case -1461856539 -> builder = builder.index(new int[]{91});
            case -1461856538 -> builder = builder.index(new int[]{92});
            case -1461856537 -> builder = builder.index(new int[]{93});
            case -1461856536 -> builder = builder.index(new int[]{94});
            case -1461856535 -> builder = builder.index(new int[]{95});
            case -1461856534 -> builder = builder.index(new int[]{96});
            case -1461856533 -> builder = builder.index(new int[]{97});
            case -1461856532 -> builder = builder.index(new int[]{98});
            case -1461856531 -> builder = builder.index(new int[]{99});
            case -1461856530 -> builder = builder.index(new int[]{100});
            // Indices 1 to 10 use a separate family of hash codes. It is a single run of ten
            // consecutive values, -1016987998 to -1016987989, so a value of 1 lower in this run
            // gives an index of 1 lower.
            case -1016987998 -> builder = builder.index(new int[]{1});
            case -1016987997 -> builder = builder.index(new int[]{2});
            case -1016987996 -> builder = builder.index(new int[]{3});
            case -1016987995 -> builder = builder.index(new int[]{4});
            case -1016987994 -> builder = builder.index(new int[]{5});
            case -1016987993 -> builder = builder.index(new int[]{6});
            case -1016987992 -> builder = builder.index(new int[]{7});
            case -1016987991 -> builder = builder.index(new int[]{8});
            case -1016987990 -> builder = builder.index(new int[]{9});
            case -1016987989 -> builder = builder.index(new int[]{10});
            // Indices 101 to 200 use a third family of hash codes. The runs of ten follow the same
            // step pattern, except that the gap after 1927079916 and after 1927079947 is 22 and
            // later gaps are also 22. For example, 1927079907 gives 101 and 1927079938 gives 111.
            case 1927079907 -> builder = builder.index(new int[]{101});
            case 1927079908 -> builder = builder.index(new int[]{102});
            case 1927079909 -> builder = builder.index(new int[]{103});
            case 1927079910 -> builder = builder.index(new int[]{104});
            case 1927079911 -> builder = builder.index(new int[]{105});
            case 1927079912 -> builder = builder.index(new int[]{106});
            case 1927079913 -> builder = builder.index(new int[]{107});
            case 1927079914 -> builder = builder.index(new int[]{108});
            case 1927079915 -> builder = builder.index(new int[]{109});
            case 1927079916 -> builder = builder.index(new int[]{110});
            case 1927079938 -> builder = builder.index(new int[]{111});
            case 1927079939 -> builder = builder.index(new int[]{112});
            case 1927079940 -> builder = builder.index(new int[]{113});
            case 1927079941 -> builder = builder.index(new int[]{114});
            case 1927079942 -> builder = builder.index(new int[]{115});
            case 1927079943 -> builder = builder.index(new int[]{116});
            case 1927079944 -> builder = builder.index(new int[]{117});
            case 1927079945 -> builder = builder.index(new int[]{118});
            case 1927079946 -> builder = builder.index(new int[]{119});
            case 1927079947 -> builder = builder.index(new int[]{120});
            case 1927079969 -> builder = builder.index(new int[]{121});
            case 1927079970 -> builder = builder.index(new int[]{122});
            case 1927079971 -> builder = builder.index(new int[]{123});
            case 1927079972 -> builder = builder.index(new int[]{124});
            case 1927079973 -> builder = builder.index(new int[]{125});
            case 1927079974 -> builder = builder.index(new int[]{126});
            case 1927079975 -> builder = builder.index(new int[]{127});
            case 1927079976 -> builder = builder.index(new int[]{128});
            case 1927079977 -> builder = builder.index(new int[]{129});
            case 1927079978 -> builder = builder.index(new int[]{130});
            case 1927080000 -> builder = builder.index(new int[]{131});
            case 1927080001 -> builder = builder.index(new int[]{132});
            case 1927080002 -> builder = builder.index(new int[]{133});
            case 1927080003 -> builder = builder.index(new int[]{134});
            case 1927080004 -> builder = builder.index(new int[]{135});
            case 1927080005 -> builder = builder.index(new int[]{136});
            case 1927080006 -> builder = builder.index(new int[]{137});
            case 1927080007 -> builder = builder.index(new int[]{138});
            case 1927080008 -> builder = builder.index(new int[]{139});
            case 1927080009 -> builder = builder.index(new int[]{140});
            case 1927080031 -> builder = builder.index(new int[]{141});
            case 1927080032 -> builder = builder.index(new int[]{142});
            case 1927080033 -> builder = builder.index(new int[]{143});
            case 1927080034 -> builder = builder.index(new int[]{144});
            case 1927080035 -> builder = builder.index(new int[]{145});
            case 1927080036 -> builder = builder.index(new int[]{146});
            case 1927080037 -> builder = builder.index(new int[]{147});
            case 1927080038 -> builder = builder.index(new int[]{148});
            case 1927080039 -> builder = builder.index(new int[]{149});
            case 1927080040 -> builder = builder.index(new int[]{150});
            case 1927080062 -> builder = builder.index(new int[]{151});
            case 1927080063 -> builder = builder.index(new int[]{152});
            case 1927080064 -> builder = builder.index(new int[]{153});
            case 1927080065 -> builder = builder.index(new int[]{154});
            case 1927080066 -> builder = builder.index(new int[]{155});
            case 1927080067 -> builder = builder.index(new int[]{156});
            case 1927080068 -> builder = builder.index(new int[]{157});
            case 1927080069 -> builder = builder.index(new int[]{158});
            case 1927080070 -> builder = builder.index(new int[]{159});
            case 1927080071 -> builder = builder.index(new int[]{160});
            case 1927080093 -> builder = builder.index(new int[]{161});
            case 1927080094 -> builder = builder.index(new int[]{162});
            case 1927080095 -> builder = builder.index(new int[]{163});
            case 1927080096 -> builder = builder.index(new int[]{164});
            case 1927080097 -> builder = builder.index(new int[]{165});
            case 1927080098 -> builder = builder.index(new int[]{166});
            case 1927080099 -> builder = builder.index(new int[]{167});
            case 1927080100 -> builder = builder.index(new int[]{168});
            case 1927080101 -> builder = builder.index(new int[]{169});
            case 1927080102 -> builder = builder.index(new int[]{170});
            case 1927080124 -> builder = builder.index(new int[]{171});
            case 1927080125 -> builder = builder.index(new int[]{172});
            case 1927080126 -> builder = builder.index(new int[]{173});
            case 1927080127 -> builder = builder.index(new int[]{174});
            case 1927080128 -> builder = builder.index(new int[]{175});
            case 1927080129 -> builder = builder.index(new int[]{176});
            case 1927080130 -> builder = builder.index(new int[]{177});
            case 1927080131 -> builder = builder.index(new int[]{178});
            case 1927080132 -> builder = builder.index(new int[]{179});
            case 1927080133 -> builder = builder.index(new int[]{180});
            case 1927080155 -> builder = builder.index(new int[]{181});
            case 1927080156 -> builder = builder.index(new int[]{182});
            case 1927080157 -> builder = builder.index(new int[]{183});
            case 1927080158 -> builder = builder.index(new int[]{184});
            case 1927080159 -> builder = builder.index(new int[]{185});
            case 1927080160 -> builder = builder.index(new int[]{186});
            case 1927080161 -> builder = builder.index(new int[]{187});
            case 1927080162 -> builder = builder.index(new int[]{188});
            case 1927080163 -> builder = builder.index(new int[]{189});
            case 1927080164 -> builder = builder.index(new int[]{190});
            case 1927080186 -> builder = builder.index(new int[]{191});
            case 1927080187 -> builder = builder.index(new int[]{192});
            case 1927080188 -> builder = builder.index(new int[]{193});
            case 1927080189 -> builder = builder.index(new int[]{194});
            case 1927080190 -> builder = builder.index(new int[]{195});
            case 1927080191 -> builder = builder.index(new int[]{196});
            case 1927080192 -> builder = builder.index(new int[]{197});
            case 1927080193 -> builder = builder.index(new int[]{198});
            case 1927080194 -> builder = builder.index(new int[]{199});
            case 1927080195 -> builder = builder.index(new int[]{200});
            // Index 201 is a single label outside all runs. The next value after 1927080195 is
            // 1927080868, not a continuation of the step pattern, so any later index must be added
            // by its exact hash code rather than by extending a run.
            case 1927080868 -> builder = builder.index(new int[]{201});
            // Clearing the builder makes unknown hash codes return null. Without this branch, an
            // unknown id would produce a HarmonicCurrentRelative value with no index at all, which
            // callers could not tell apart from a real import.
            default -> builder = null;
        }
        // Callers must handle a null result for any id not listed above. Every listed id yields a
        // value carrying a one-element index array between 1 and 201. The builder returned by each
        // index call is the one that gets built, so this method never relies on index changing the
        // original builder in place.
        return builder == null ? null : builder.build();
    }

	
	
	/**
	 * Maps a legacy hash to a harmonic voltage value with its index.
	 * 
	 * @param hash
	 *          the legacy hash code
	 * @return IValue with index, or null if hash can not be interpreted.
	 */
	private IValue methodHarmonicVoltage(final int hash) {
		// The builder starts as HarmonicVoltage for every input. It is only built on a matching
		// case, so an unknown hash never produces a value.
		IValueBuilder vb = ValueBuilder.of(BasicValue.HarmonicVoltage);
		// Case labels must be distinct constants, so each hash maps to exactly one index. Adding a
		// hash that is already listed fails to compile rather than silently overriding the earlier
		// entry. The labels are in ascending hash order, not index order. To find an index, search
		// for its number rather than scanning from the top.
		switch (hash) {
// Indices 11 to 100 are listed first because their hashes are the most negative. Within a block of
// ten indices the hash rises by one per index, for example 11 -> -1653308165 and 12 ->
// -1653308164. The step from one block to the next is 22, for example 20 -> -1653308156 and 21 ->
// -1653308134.
case -1653308165:
// The result of index() is assigned back to vb, so the code works whether the builder changes
// itself in place or returns a new one.
vb = vb.index(new int[]{11});
break;
case -1653308164:
vb = vb.index(new int[]{12});
break;
case -1653308163:
vb = vb.index(new int[]{13});
break;
case -1653308162:
vb = vb.index(new int[]{14});
break;
case -1653308161:
vb = vb.index(new int[]{15});
break;
case -1653308160:
vb = vb.index(new int[]{16});
break;
case -1653308159:
vb = vb.index(new int[]{17});
break;
case -1653308158:
vb = vb.index(new int[]{18});
break;
case -1653308157:
vb = vb.index(new int[]{19});
break;
case -1653308156:
vb = vb.index(new int[]{20});
break;
case -1653308134:
vb = vb.index(new int[]{21});
break;
case -1653308133:
vb = vb.index(new int[]{22});
break;
case -1653308132:
vb = vb.index(new int[]{23});
break;
case -1653308131:
vb = vb.index(new int[]{24});
break;
case -1653308130:
vb = vb.index(new int[]{25});
break;
case -1653308129:
vb = vb.index(new int[]{26});
break;
case -1653308128:
vb = vb.index(new int[]{27});
break;
case -1653308127:
vb = vb.index(new int[]{28});
break;
case -1653308126:
vb = vb.index(new int[]{29});
break;
case -1653308125:
vb = vb.index(new int[]{30});
break;
case -1653308103:
vb = vb.index(new int[]{31});
break;
case -1653308102:
vb = vb.index(new int[]{32});
break;
case -1653308101:
vb = vb.index(new int[]{33});
break;
case -1653308100:
vb = vb.index(new int[]{34});
break;
case -1653308099:
vb = vb.index(new int[]{35});
break;
case -1653308098:
vb = vb.index(new int[]{36});
break;
case -1653308097:
vb = vb.index(new int[]{37});
break;
case -1653308096:
vb = vb.index(new int[]{38});
break;
case -1653308095:
vb = vb.index(new int[]{39});
break;
case -1653308094:
vb = vb.index(new int[]{40});
break;
case -1653308072:
vb = vb.index(new int[]{41});
break;
case -1653308071:
vb = vb.index(new int[]{42});
break;
case -1653308070:
vb = vb.index(new int[]{43});
break;
case -1653308069:
vb = vb.index(new int[]{44});
break;
case -1653308068:
vb = vb.index(new int[]{45});
break;
case -1653308067:
vb = vb.index(new int[]{46});
break;
case -1653308066:
vb = vb.index(new int[]{47});
break;
case -1653308065:
vb = vb.index(new int[]{48});
break;
case -1653308064:
vb = vb.index(new int[]{49});
break;
case -1653308063:
vb = vb.index(new int[]{50});
break;
case -1653308041:
vb = vb.index(new int[]{51});
break;
case -1653308040:
vb = vb.index(new int[]{52});
break;
case -1653308039:
vb = vb.index(new int[]{53});
break;
case -1653308038:
vb = vb.index(new int[]{54});
break;
case -1653308037:
vb = vb.index(new int[]{55});
break;
case -1653308036:
vb = vb.index(new int[]{56});
break;
case -1653308035:
vb = vb.index(new int[]{57});
break;
case -1653308034:
vb = vb.index(new int[]{58});
break;
case -1653308033:
vb = vb.index(new int[]{59});
break;
case -1653308032:
vb = vb.index(new int[]{60});
break;
case -1653308010:
vb = vb.index(new int[]{61});
break;
case -1653308009:
vb = vb.index(new int[]{62});
break;
case -1653308008:
vb = vb.index(new int[]{63});
break;
case -1653308007:
vb = vb.index(new int[]{64});
break;
case -1653308006:
vb = vb.index(new int[]{65});
break;
case -1653308005:
vb = vb.index(new int[]{66});
break;
case -1653308004:
vb = vb.index(new int[]{67});
break;
case -1653308003:
vb = vb.index(new int[]{68});
break;
case -1653308002:
vb = vb.index(new int[]{69});
break;
case -1653308001:
vb = vb.index(new int[]{70});
break;
case -1653307979:
vb = vb.index(new int[]{71});
break;
case -1653307978:
vb = vb.index(new int[]{72});
break;
case -1653307977:
vb = vb.index(new int[]{73});
break;
case -1653307976:
vb = vb.index(new int[]{74});
break;
case -1653307975:
vb = vb.index(new int[]{75});
break;
case -1653307974:
vb = vb.index(new int[]{76});
break;
case -1653307973:
vb = vb.index(new int[]{77});
break;
case -1653307972:
vb = vb.index(new int[]{78});
break;
case -1653307971:
vb = vb.index(new int[]{79});
break;
case -1653307970:
vb = vb.index(new int[]{80});
break;
case -1653307948:
vb = vb.index(new int[]{81});
break;
case -1653307947:
vb = vb.index(new int[]{82});
break;
case -1653307946:
vb = vb.index(new int[]{83});
break;
case -1653307945:
vb = vb.index(new int[]{84});
break;
case -1653307944:
vb = vb.index(new int[]{85});
break;
case -1653307943:
vb = vb.index(new int[]{86});
break;
case -1653307942:
vb = vb.index(new int[]{87});
break;
case -1653307941:
vb = vb.index(new int[]{88});
break;
case -1653307940:
vb = vb.index(new int[]{89});
break;
case -1653307939:
vb = vb.index(new int[]{90});
break;
case -1653307917:
vb = vb.index(new int[]{91});
break;
case -1653307916:
vb = vb.index(new int[]{92});
break;
case -1653307915:
vb = vb.index(new int[]{93});
break;
case -1653307914:
vb = vb.index(new int[]{94});
break;
case -1653307913:
vb = vb.index(new int[]{95});
break;
case -1653307912:
vb = vb.index(new int[]{96});
break;
case -1653307911:
vb = vb.index(new int[]{97});
break;
case -1653307910:
vb = vb.index(new int[]{98});
break;
case -1653307909:
vb = vb.index(new int[]{99});
break;
case -1653307908:
vb = vb.index(new int[]{100});
break;
// Indices 1 to 10 use a separate hash range that sits between the blocks for 11 to 100 and 101 to
// 200. Within this range the same rule applies: one step in the hash per index, from -53332524 up
// to -53332515.
case -53332524:
vb = vb.index(new int[]{1});
break;
case -53332523:
vb = vb.index(new int[]{2});
break;
case -53332522:
vb = vb.index(new int[]{3});
break;
case -53332521:
vb = vb.index(new int[]{4});
break;
case -53332520:
vb = vb.index(new int[]{5});
break;
case -53332519:
vb = vb.index(new int[]{6});
break;
case -53332518:
vb = vb.index(new int[]{7});
break;
case -53332517:
vb = vb.index(new int[]{8});
break;
case -53332516:
vb = vb.index(new int[]{9});
break;
case -53332515:
vb = vb.index(new int[]{10});
break;
// Indices 101 to 200 follow the same block layout as 11 to 100. The hash rises by one within a
// block of ten and by 22 between blocks, for example 110 -> 287054494 and 111 -> 287054516.
case 287054485:
vb = vb.index(new int[]{101});
break;
case 287054486:
vb = vb.index(new int[]{102});
break;
case 287054487:
vb = vb.index(new int[]{103});
break;
case 287054488:
vb = vb.index(new int[]{104});
break;
case 287054489:
vb = vb.index(new int[]{105});
break;
case 287054490:
vb = vb.index(new int[]{106});
break;
case 287054491:
vb = vb.index(new int[]{107});
break;
case 287054492:
vb = vb.index(new int[]{108});
break;
case 287054493:
vb = vb.index(new int[]{109});
break;
case 287054494:
vb = vb.index(new int[]{110});
break;
case 287054516:
vb = vb.index(new int[]{111});
break;
case 287054517:
vb = vb.index(new int[]{112});
break;
case 287054518:
vb = vb.index(new int[]{113});
break;
case 287054519:
vb = vb.index(new int[]{114});
break;
case 287054520:
vb = vb.index(new int[]{115});
break;
case 287054521:
vb = vb.index(new int[]{116});
break;
case 287054522:
vb = vb.index(new int[]{117});
break;
case 287054523:
vb = vb.index(new int[]{118});
break;
case 287054524:
vb = vb.index(new int[]{119});
break;
case 287054525:
vb = vb.index(new int[]{120});
break;
case 287054547:
vb = vb.index(new int[]{121});
break;
case 287054548:
vb = vb.index(new int[]{122});
break;
case 287054549:
vb = vb.index(new int[]{123});
break;
case 287054550:
vb = vb.index(new int[]{124});
break;
case 287054551:
vb = vb.index(new int[]{125});
break;
case 287054552:
vb = vb.index(new int[]{126});
break;
case 287054553:
vb = vb.index(new int[]{127});
break;
case 287054554:
vb = vb.index(new int[]{128});
break;
case 287054555:
vb = vb.index(new int[]{129});
break;
case 287054556:
vb = vb.index(new int[]{130});
break;
case 287054578:
vb = vb.index(new int[]{131});
break;
case 287054579:
vb = vb.index(new int[]{132});
break;
case 287054580:
vb = vb.index(new int[]{133});
break;
case 287054581:
vb = vb.index(new int[]{134});
break;
case 287054582:
vb = vb.index(new int[]{135});
break;
case 287054583:
vb = vb.index(new int[]{136});
break;
case 287054584:
vb = vb.index(new int[]{137});
break;
case 287054585:
vb = vb.index(new int[]{138});
break;
case 287054586:
vb = vb.index(new int[]{139});
break;
case 287054587:
vb = vb.index(new int[]{140});
break;
case 287054609:
vb = vb.index(new int[]{141});
break;
case 287054610:
vb = vb.index(new int[]{142});
break;
case 287054611:
vb = vb.index(new int[]{143});
break;
case 287054612:
vb = vb.index(new int[]{144});
break;
case 287054613:
vb = vb.index(new int[]{145});
break;
case 287054614:
vb = vb.index(new int[]{146});
break;
case 287054615:
vb = vb.index(new int[]{147});
break;
case 287054616:
vb = vb.index(new int[]{148});
break;
case 287054617:
vb = vb.index(new int[]{149});
break;
case 287054618:
vb = vb.index(new int[]{150});
break;
case 287054640:
vb = vb.index(new int[]{151});
break;
case 287054641:
vb = vb.index(new int[]{152});
break;
case 287054642:
vb = vb.index(new int[]{153});
break;
case 287054643:
vb = vb.index(new int[]{154});
break;
case 287054644:
vb = vb.index(new int[]{155});
break;
case 287054645:
vb = vb.index(new int[]{156});
break;
case 287054646:
vb = vb.index(new int[]{157});
break;
case 287054647:
vb = vb.index(new int[]{158});
break;
case 287054648:
vb = vb.index(new int[]{159});
break;
case 287054649:
vb = vb.index(new int[]{160});
break;
case 287054671:
vb = vb.index(new int[]{161});
break;
case 287054672:
vb = vb.index(new int[]{162});
break;
case 287054673:
vb = vb.index(new int[]{163});
break;
case 287054674:
vb = vb.index(new int[]{164});
break;
case 287054675:
vb = vb.index(new int[]{165});
break;
case 287054676:
vb = vb.index(new int[]{166});
break;
case 287054677:
vb = vb.index(new int[]{167});
break;
case 287054678:
vb = vb.index(new int[]{168});
break;
case 287054679:
vb = vb.index(new int[]{169});
break;
case 287054680:
vb = vb.index(new int[]{170});
break;
case 287054702:
vb = vb.index(new int[]{171});
break;
case 287054703:
vb = vb.index(new int[]{172});
break;
case 287054704:
vb = vb.index(new int[]{173});
break;
case 287054705:
vb = vb.index(new int[]{174});
break;
case 287054706:
vb = vb.index(new int[]{175});
break;
case 287054707:
vb = vb.index(new int[]{176});
break;
case 287054708:
vb = vb.index(new int[]{177});
break;
case 287054709:
vb = vb.index(new int[]{178});
break;
case 287054710:
vb = vb.index(new int[]{179});
break;
case 287054711:
vb = vb.index(new int[]{180});
break;
case 287054733:
vb = vb.index(new int[]{181});
break;
case 287054734:
vb = vb.index(new int[]{182});
break;
case 287054735:
vb = vb.index(new int[]{183});
break;
case 287054736:
vb = vb.index(new int[]{184});
break;
case 287054737:
vb = vb.index(new int[]{185});
break;
case 287054738:
vb = vb.index(new int[]{186});
break;
case 287054739:
vb = vb.index(new int[]{187});
break;
case 287054740:
vb = vb.index(new int[]{188});
break;
case 287054741:
vb = vb.index(new int[]{189});
break;
case 287054742:
vb = vb.index(new int[]{190});
break;
case 287054764:
vb = vb.index(new int[]{191});
break;
case 287054765:
vb = vb.index(new int[]{192});
break;
case 287054766:
vb = vb.index(new int[]{193});
break;
case 287054767:
vb = vb.index(new int[]{194});
break;
case 287054768:
vb = vb.index(new int[]{195});
break;
case 287054769:
vb = vb.index(new int[]{196});
break;
case 287054770:
vb = vb.index(new int[]{197});
break;
case 287054771:
vb = vb.index(new int[]{198});
break;
case 287054772:
vb = vb.index(new int[]{199});
break;
case 287054773:
vb = vb.index(new int[]{200});
break;
// Index 201 does not continue the step of 22 from 200 (287054773), which would give 287054795. Its
// hash has to be taken as listed and cannot be worked out from its neighbours.
case 287055446:
vb = vb.index(new int[]{201});
break;
// Any hash that is not listed, including 0 and negative values outside the ranges above, returns
// null. Callers must check for null before using the result.
default:
return null;
}
		// This is reached only after a case has set exactly one index, so a built value always has
		// an index between 1 and 201.
		return vb.build();
	}

  /**
   * Builds a relative harmonic voltage value, choosing the index for each hash code.
   * Returns null for an unknown hash code.
   */
  private IValue methodHarmonicVoltageRelative(int hash) {
      // The builder is created before the switch, even when no case matches and it is thrown away.
      // Each call takes at most one return path, so a builder is never built twice. Calling the
      // method again starts from a fresh builder for HarmonicVoltageRelative.
      IValueBuilder b = ValueBuilder.of(BasicValue.HarmonicVoltageRelative);
      // Case keys fall into runs of ten consecutive integers. Within a run, the index rises by one
      // per key. The mapping covers indices 1 to 201, one index per key. Java rejects duplicate
      // case labels at compile time, so one hash code can never map to two indices. Two different
      // keys mapping to the same index would still compile.
      switch (hash) {
          case 1043121582:
              // Each value carries a single-element index array, so the harmonic order is the only
              // index dimension set here.
              return b.index(new int[]{1}).build();
          case 1043121583:
              return b.index(new int[]{2}).build();
          case 1043121584:
              return b.index(new int[]{3}).build();
          case 1043121585:
              return b.index(new int[]{4}).build();
          case 1043121586:
              return b.index(new int[]{5}).build();
          case 1043121587:
              return b.index(new int[]{6}).build();
          case 1043121588:
              return b.index(new int[]{7}).build();
          case 1043121589:
              return b.index(new int[]{8}).build();
          case 1043121590:
              return b.index(new int[]{9}).build();
          case 1043121591:
              return b.index(new int[]{10}).build();
          // The keys jump from the positive run used for indices 1 to 10 to a negative run for 11
          // onwards. Keys are compared as signed ints, so only equality with the incoming hash
          // matters. Sign and magnitude play no part.
          case -2022969247:
              return b.index(new int[]{11}).build();
          case -2022969246:
              return b.index(new int[]{12}).build();
          case -2022969245:
              return b.index(new int[]{13}).build();
          case -2022969244:
              return b.index(new int[]{14}).build();
          case -2022969243:
              return b.index(new int[]{15}).build();
          case -2022969242:
              return b.index(new int[]{16}).build();
          case -2022969241:
              return b.index(new int[]{17}).build();
          case -2022969240:
              return b.index(new int[]{18}).build();
          case -2022969239:
              return b.index(new int[]{19}).build();
          case -2022969238:
              return b.index(new int[]{20}).build();
          // From index 11 on, each run of ten starts 31 above the previous run's start. For
          // example, index 11 is -2022969247, index 21 is -2022969216 and index 31 is -2022969185.
          // The last key of a run is therefore 22 below the first key of the next one (-2022969238
          // for 20, -2022969216 for 21).
          case -2022969216:
              return b.index(new int[]{21}).build();
          case -2022969215:
              return b.index(new int[]{22}).build();
          case -2022969214:
              return b.index(new int[]{23}).build();
          case -2022969213:
              return b.index(new int[]{24}).build();
          case -2022969212:
              return b.index(new int[]{25}).build();
          case -2022969211:
              return b.index(new int[]{26}).build();
          case -2022969210:
              return b.index(new int[]{27}).build();
          case -2022969209:
              return b.index(new int[]{28}).build();
          case -2022969208:
              return b.index(new int[]{29}).build();
          case -2022969207:
              return b.index(new int[]{30}).build();
          case -2022969185:
              return b.index(new int[]{31}).build();
          case -2022969184:
              return b.index(new int[]{32}).build();
          case -2022969183:
              return b.index(new int[]{33}).build();
          case -2022969182:
              return b.index(new int[]{34}).build();
          case -2022969181:
              return b.index(new int[]{35}).build();
          case -2022969180:
              return b.index(new int[]{36}).build();
          case -2022969179:
              return b.index(new int[]{37}).build();
          case -2022969178:
              return b.index(new int[]{38}).build();
          case -2022969177:
              return b.index(new int[]{39}).build();
          case -2022969176:
              return b.index(new int[]{40}).build();
          case -2022969154:
              return b.index(new int[]{41}).build();
          case -2022969153:
              return b.index(new int[]{42}).build();
          case -2022969152:
              return b.index(new int[]{43}).build();
          case -2022969151:
              return b.index(new int[]{44}).build();
          case -2022969150:
              return b.index(new int[]{45}).build();
          case -2022969149:
              return b.index(new int[]{46}).build();
          case -2022969148:
              return b.index(new int[]{47}).build();
          case -2022969147:
              return b.index(new int[]{48}).build();
          case -2022969146:
              return b.index(new int[]{49}).build();
          case -2022969145:
              return b.index(new int[]{50}).build();
          case -2022969123:
              return b.index(new int[]{51}).build();
          case -2022969122:
              return b.index(new int[]{52}).build();
          case -2022969121:
              return b.index(new int[]{53}).build();
          case -2022969120:
              return b.index(new int[]{54}).build();
          case -2022969119:
              return b.index(new int[]{55}).build();
          case -2022969118:
              return b.index(new int[]{56}).build();
          case -2022969117:
              return b.index(new int[]{57}).build();
          case -2022969116:
              return b.index(new int[]{58}).build();
          case -2022969115:
              return b.index(new int[]{59}).build();
          case -2022969114:
              return b.index(new int[]{60}).build();
          case -2022969092:
              return b.index(new int[]{61}).build();
          case -2022969091:
              return b.index(new int[]{62}).build();
          case -2022969090:
              return b.index(new int[]{63}).build();
          case -2022969089:
              return b.index(new int[]{64}).build();
          case -2022969088:
              return b.index(new int[]{65}).build();
          case -2022969087:
              return b.index(new int[]{66}).build();
          case -2022969086:
              return b.index(new int[]{67}).build();
          case -2022969085:
              return b.index(new int[]{68}).build();
          case -2022969084:
              return b.index(new int[]{69}).build();
          case -2022969083:
              return b.index(new int[]{70}).build();
          case -2022969061:
              return b.index(new int[]{71}).build();
          case -2022969060:
              return b.index(new int[]{72}).build();
          case -2022969059:
              return b.index(new int[]{73}).build();
          case -2022969058:
              return b.index(new int[]{74}).build();
          case -2022969057:
              return b.index(new int[]{75}).build();
          case -2022969056:
              return b.index(new int[]{76}).build();
          case -2022969055:
              return b.index(new int[]{77}).build();
          case -2022969054:
              return b.index(new int[]{78}).build();
          case -2022969053:
              return b.index(new int[]{79}).build();
          case -2022969052:
              return b.index(new int[]{80}).build();
          case -2022969030:
              return b.index(new int[]{81}).build();
          case -2022969029:
              return b.index(new int[]{82}).build();
          case -2022969028:
              return b.index(new int[]{83}).build();
          case -2022969027:
              return b.index(new int[]{84}).build();
          case -2022969026:
              return b.index(new int[]{85}).build();
          case -2022969025:
              return b.index(new int[]{86}).build();
          case -2022969024:
              return b.index(new int[]{87}).build();
          case -2022969023:
              return b.index(new int[]{88}).build();
          case -2022969022:
              return b.index(new int[]{89}).build();
          case -2022969021:
              return b.index(new int[]{90}).build();
          case -2022968999:
              return b.index(new int[]{91}).build();
          case -2022968998:
              return b.index(new int[]{92}).build();
          case -2022968997:
              return b.index(new int[]{93}).build();
          case -2022968996:
              return b.index(new int[]{94}).build();
          case -2022968995:
              return b.index(new int[]{95}).build();
          case -2022968994:
              return b.index(new int[]{96}).build();
          case -2022968993:
              return b.index(new int[]{97}).build();
          case -2022968992:
              return b.index(new int[]{98}).build();
          case -2022968991:
              return b.index(new int[]{99}).build();
          case -2022968990:
              return b.index(new int[]{100}).build();
          // A new series of runs starts at index 101 with 1712462831. It uses the same spacing:
          // one per index within a run and 31 between run starts (1712462862 for 111, 1712462893
          // for 121).
          case 1712462831:
              return b.index(new int[]{101}).build();
          case 1712462832:
              return b.index(new int[]{102}).build();
          case 1712462833:
              return b.index(new int[]{103}).build();
          case 1712462834:
              return b.index(new int[]{104}).build();
          case 1712462835:
              return b.index(new int[]{105}).build();
          case 1712462836:
              return b.index(new int[]{106}).build();
          case 1712462837:
              return b.index(new int[]{107}).build();
          case 1712462838:
              return b.index(new int[]{108}).build();
          case 1712462839:
              return b.index(new int[]{109}).build();
          case 1712462840:
              return b.index(new int[]{110}).build();
          case 1712462862:
              return b.index(new int[]{111}).build();
          case 1712462863:
              return b.index(new int[]{112}).build();
          case 1712462864:
              return b.index(new int[]{113}).build();
          case 1712462865:
              return b.index(new int[]{114}).build();
          case 1712462866:
              return b.index(new int[]{115}).build();
          case 1712462867:
              return b.index(new int[]{116}).build();
          case 1712462868:
              return b.index(new int[]{117}).build();
          case 1712462869:
              return b.index(new int[]{118}).build();
          case 1712462870:
              return b.index(new int[]{119}).build();
          case 1712462871:
              return b.index(new int[]{120}).build();
          case 1712462893:
              return b.index(new int[]{121}).build();
          case 1712462894:
              return b.index(new int[]{122}).build();
          case 1712462895:
              return b.index(new int[]{123}).build();
          case 1712462896:
              return b.index(new int[]{124}).build();
          case 1712462897:
              return b.index(new int[]{125}).build();
          case 1712462898:
              return b.index(new int[]{126}).build();
          case 1712462899:
              return b.index(new int[]{127}).build();
          case 1712462900:
              return b.index(new int[]{128}).build();
          case 1712462901:
              return b.index(new int[]{129}).build();
          case 1712462902:
              return b.index(new int[]{130}).build();
          case 1712462924:
              return b.index(new int[]{131}).build();
          case 1712462925:
              return b.index(new int[]{132}).build();
          case 1712462926:
              return b.index(new int[]{133}).build();
          case 1712462927:
              return b.index(new int[]{134}).build();
          case 1712462928:
              return b.index(new int[]{135}).build();
          case 1712462929:
              return b.index(new int[]{136}).build();
          case 1712462930:
              return b.index(new int[]{137}).build();
          case 1712462931:
              return b.index(new int[]{138}).build();
          case 1712462932:
              return b.index(new int[]{139}).build();
          case 1712462933:
              return b.index(new int[]{140}).build();
          case 1712462955:
              return b.index(new int[]{141}).build();
          case 1712462956:
              return b.index(new int[]{142}).build();
          case 1712462957:
              return b.index(new int[]{143}).build();
          case 1712462958:
              return b.index(new int[]{144}).build();
          case 1712462959:
              return b.index(new int[]{145}).build();
          case 1712462960:
              return b.index(new int[]{146}).build();
          case 1712462961:
              return b.index(new int[]{147}).build();
          case 1712462962:
              return b.index(new int[]{148}).build();
          case 1712462963:
              return b.index(new int[]{149}).build();
          case 1712462964:
              return b.index(new int[]{150}).build();
          case 1712462986:
              return b.index(new int[]{151}).build();
          case 1712462987:
              return b.index(new int[]{152}).build();
          case 1712462988:
              return b.index(new int[]{153}).build();
          case 1712462989:
              return b.index(new int[]{154}).build();
          case 1712462990:
              return b.index(new int[]{155}).build();
          case 1712462991:
              return b.index(new int[]{156}).build();
          case 1712462992:
              return b.index(new int[]{157}).build();
          case 1712462993:
              return b.index(new int[]{158}).build();
          case 1712462994:
              return b.index(new int[]{159}).build();
          case 1712462995:
              return b.index(new int[]{160}).build();
          case 1712463017:
              return b.index(new int[]{161}).build();
          case 1712463018:
              return b.index(new int[]{162}).build();
          case 1712463019:
              return b.index(new int[]{163}).build();
          case 1712463020:
              return b.index(new int[]{164}).build();
          case 1712463021:
              return b.index(new int[]{165}).build();
          case 1712463022:
              return b.index(new int[]{166}).build();
          case 1712463023:
              return b.index(new int[]{167}).build();
          case 1712463024:
              return b.index(new int[]{168}).build();
          case 1712463025:
              return b.index(new int[]{169}).build();
          case 1712463026:
              return b.index(new int[]{170}).build();
          case 1712463048:
              return b.index(new int[]{171}).build();
          case 1712463049:
              return b.index(new int[]{172}).build();
          case 1712463050:
              return b.index(new int[]{173}).build();
          case 1712463051:
              return b.index(new int[]{174}).build();
          case 1712463052:
              return b.index(new int[]{175}).build();
          case 1712463053:
              return b.index(new int[]{176}).build();
          case 1712463054:
              return b.index(new int[]{177}).build();
          case 1712463055:
              return b.index(new int[]{178}).build();
          case 1712463056:
              return b.index(new int[]{179}).build();
          case 1712463057:
              return b.index(new int[]{180}).build();
          case 1712463079:
              return b.index(new int[]{181}).build();
          case 1712463080:
              return b.index(new int[]{182}).build();
          case 1712463081:
              return b.index(new int[]{183}).build();
          case 1712463082:
              return b.index(new int[]{184}).build();
          case 1712463083:
              return b.index(new int[]{185}).build();
          case 1712463084:
              return b.index(new int[]{186}).build();
          case 1712463085:
              return b.index(new int[]{187}).build();
          case 1712463086:
              return b.index(new int[]{188}).build();
          case 1712463087:
              return b.index(new int[]{189}).build();
          case 1712463088:
              return b.index(new int[]{190}).build();
          case 1712463110:
              return b.index(new int[]{191}).build();
          case 1712463111:
              return b.index(new int[]{192}).build();
          case 1712463112:
              return b.index(new int[]{193}).build();
          case 1712463113:
              return b.index(new int[]{194}).build();
          case 1712463114:
              return b.index(new int[]{195}).build();
          case 1712463115:
              return b.index(new int[]{196}).build();
          case 1712463116:
              return b.index(new int[]{197}).build();
          case 1712463117:
              return b.index(new int[]{198}).build();
          case 1712463118:
              return b.index(new int[]{199}).build();
          case 1712463119:
              return b.index(new int[]{200}).build();
          // Index 201 sits well outside the spacing of the preceding runs. Following that spacing,
          // the next run start after 1712463110 would be 1712463141, but index 201 uses
          // 1712463792. Its key therefore cannot be derived from its neighbours and has to be kept
          // exactly as written.
          case 1712463792:
              return b.index(new int[]{201}).build();
      }
      // Any hash code not listed above ends here, including zero and values between the runs.
      // Callers must handle a null result.
      return null;
  }

	/**
	 * Builds a harmonic power value whose index is given by the hash code.
	 * Returns null for an unknown hash code.
	 */
	private IValue methodHarmonicPower(int hash) {
		// The builder is created before the key is checked, so an unknown key still creates one.
		// That builder is then dropped, because the default case returns before build is reached.
		IValueBuilder builder = ValueBuilder.of(BasicValue.HarmonicPower);
		// The case labels are the only record of which keys are accepted. Together they cover
		// every index from 1 to 201, each exactly once. The order of the cases has no effect
		// because every case ends with break. Java rejects duplicate case labels at compile time,
		// so one key can never map to two indices.
		switch (hash) {
		// Indices 1 to 10 come from ten consecutive keys, -53337329 through -53337320. Each step
		// of one in the key is a step of one in the index.
		case -53337329:
			// The result of index() is assigned back to builder, so the code keeps working whether
			// the call changes the builder in place or returns a new one. The one-element array
			// carries a single index.
			builder = builder.index(new int[] { 1 });
			break;
		case -53337328:
			builder = builder.index(new int[] { 2 });
			break;
		case -53337327:
			builder = builder.index(new int[] { 3 });
			break;
		case -53337326:
			builder = builder.index(new int[] { 4 });
			break;
		case -53337325:
			builder = builder.index(new int[] { 5 });
			break;
		case -53337324:
			builder = builder.index(new int[] { 6 });
			break;
		case -53337323:
			builder = builder.index(new int[] { 7 });
			break;
		case -53337322:
			builder = builder.index(new int[] { 8 });
			break;
		case -53337321:
			builder = builder.index(new int[] { 9 });
			break;
		case -53337320:
			builder = builder.index(new int[] { 10 });
			break;
		// Indices 101 to 200 come in runs of ten consecutive keys, and within a run the index
		// rises by one with the key. Between runs the key jumps by 22. For example, 282436889
		// gives 110 and 282436911 gives 111.
		case 282436880:
			builder = builder.index(new int[] { 101 });
			break;
		case 282436881:
			builder = builder.index(new int[] { 102 });
			break;
		case 282436882:
			builder = builder.index(new int[] { 103 });
			break;
		case 282436883:
			builder = builder.index(new int[] { 104 });
			break;
		case 282436884:
			builder = builder.index(new int[] { 105 });
			break;
		case 282436885:
			builder = builder.index(new int[] { 106 });
			break;
		case 282436886:
			builder = builder.index(new int[] { 107 });
			break;
		case 282436887:
			builder = builder.index(new int[] { 108 });
			break;
		case 282436888:
			builder = builder.index(new int[] { 109 });
			break;
		case 282436889:
			builder = builder.index(new int[] { 110 });
			break;
		case 282436911:
			builder = builder.index(new int[] { 111 });
			break;
		case 282436912:
			builder = builder.index(new int[] { 112 });
			break;
		case 282436913:
			builder = builder.index(new int[] { 113 });
			break;
		case 282436914:
			builder = builder.index(new int[] { 114 });
			break;
		case 282436915:
			builder = builder.index(new int[] { 115 });
			break;
		case 282436916:
			builder = builder.index(new int[] { 116 });
			break;
		case 282436917:
			builder = builder.index(new int[] { 117 });
			break;
		case 282436918:
			builder = builder.index(new int[] { 118 });
			break;
		case 282436919:
			builder = builder.index(new int[] { 119 });
			break;
		case 282436920:
			builder = builder.index(new int[] { 120 });
			break;
		case 282436942:
			builder = builder.index(new int[] { 121 });
			break;
		case 282436943:
			builder = builder.index(new int[] { 122 });
			break;
		case 282436944:
			builder = builder.index(new int[] { 123 });
			break;
		case 282436945:
			builder = builder.index(new int[] { 124 });
			break;
		case 282436946:
			builder = builder.index(new int[] { 125 });
			break;
		case 282436947:
			builder = builder.index(new int[] { 126 });
			break;
		case 282436948:
			builder = builder.index(new int[] { 127 });
			break;
		case 282436949:
			builder = builder.index(new int[] { 128 });
			break;
		case 282436950:
			builder = builder.index(new int[] { 129 });
			break;
		case 282436951:
			builder = builder.index(new int[] { 130 });
			break;
		case 282436973:
			builder = builder.index(new int[] { 131 });
			break;
		case 282436974:
			builder = builder.index(new int[] { 132 });
			break;
		case 282436975:
			builder = builder.index(new int[] { 133 });
			break;
		case 282436976:
			builder = builder.index(new int[] { 134 });
			break;
		case 282436977:
			builder = builder.index(new int[] { 135 });
			break;
		case 282436978:
			builder = builder.index(new int[] { 136 });
			break;
		case 282436979:
			builder = builder.index(new int[] { 137 });
			break;
		case 282436980:
			builder = builder.index(new int[] { 138 });
			break;
		case 282436981:
			builder = builder.index(new int[] { 139 });
			break;
		case 282436982:
			builder = builder.index(new int[] { 140 });
			break;
		case 282437004:
			builder = builder.index(new int[] { 141 });
			break;
		case 282437005:
			builder = builder.index(new int[] { 142 });
			break;
		case 282437006:
			builder = builder.index(new int[] { 143 });
			break;
		case 282437007:
			builder = builder.index(new int[] { 144 });
			break;
		case 282437008:
			builder = builder.index(new int[] { 145 });
			break;
		case 282437009:
			builder = builder.index(new int[] { 146 });
			break;
		case 282437010:
			builder = builder.index(new int[] { 147 });
			break;
		case 282437011:
			builder = builder.index(new int[] { 148 });
			break;
		case 282437012:
			builder = builder.index(new int[] { 149 });
			break;
		case 282437013:
			builder = builder.index(new int[] { 150 });
			break;
		case 282437035:
			builder = builder.index(new int[] { 151 });
			break;
		case 282437036:
			builder = builder.index(new int[] { 152 });
			break;
		case 282437037:
			builder = builder.index(new int[] { 153 });
			break;
		case 282437038:
			builder = builder.index(new int[] { 154 });
			break;
		case 282437039:
			builder = builder.index(new int[] { 155 });
			break;
		case 282437040:
			builder = builder.index(new int[] { 156 });
			break;
		case 282437041:
			builder = builder.index(new int[] { 157 });
			break;
		case 282437042:
			builder = builder.index(new int[] { 158 });
			break;
		case 282437043:
			builder = builder.index(new int[] { 159 });
			break;
		case 282437044:
			builder = builder.index(new int[] { 160 });
			break;
		case 282437066:
			builder = builder.index(new int[] { 161 });
			break;
		case 282437067:
			builder = builder.index(new int[] { 162 });
			break;
		case 282437068:
			builder = builder.index(new int[] { 163 });
			break;
		case 282437069:
			builder = builder.index(new int[] { 164 });
			break;
		case 282437070:
			builder = builder.index(new int[] { 165 });
			break;
		case 282437071:
			builder = builder.index(new int[] { 166 });
			break;
		case 282437072:
			builder = builder.index(new int[] { 167 });
			break;
		case 282437073:
			builder = builder.index(new int[] { 168 });
			break;
		case 282437074:
			builder = builder.index(new int[] { 169 });
			break;
		case 282437075:
			builder = builder.index(new int[] { 170 });
			break;
		case 282437097:
			builder = builder.index(new int[] { 171 });
			break;
		case 282437098:
			builder = builder.index(new int[] { 172 });
			break;
		case 282437099:
			builder = builder.index(new int[] { 173 });
			break;
		case 282437100:
			builder = builder.index(new int[] { 174 });
			break;
		case 282437101:
			builder = builder.index(new int[] { 175 });
			break;
		case 282437102:
			builder = builder.index(new int[] { 176 });
			break;
		case 282437103:
			builder = builder.index(new int[] { 177 });
			break;
		case 282437104:
			builder = builder.index(new int[] { 178 });
			break;
		case 282437105:
			builder = builder.index(new int[] { 179 });
			break;
		case 282437106:
			builder = builder.index(new int[] { 180 });
			break;
		case 282437128:
			builder = builder.index(new int[] { 181 });
			break;
		case 282437129:
			builder = builder.index(new int[] { 182 });
			break;
		case 282437130:
			builder = builder.index(new int[] { 183 });
			break;
		case 282437131:
			builder = builder.index(new int[] { 184 });
			break;
		case 282437132:
			builder = builder.index(new int[] { 185 });
			break;
		case 282437133:
			builder = builder.index(new int[] { 186 });
			break;
		case 282437134:
			builder = builder.index(new int[] { 187 });
			break;
		case 282437135:
			builder = builder.index(new int[] { 188 });
			break;
		case 282437136:
			builder = builder.index(new int[] { 189 });
			break;
		case 282437137:
			builder = builder.index(new int[] { 190 });
			break;
		case 282437159:
			builder = builder.index(new int[] { 191 });
			break;
		case 282437160:
			builder = builder.index(new int[] { 192 });
			break;
		case 282437161:
			builder = builder.index(new int[] { 193 });
			break;
		case 282437162:
			builder = builder.index(new int[] { 194 });
			break;
		case 282437163:
			builder = builder.index(new int[] { 195 });
			break;
		case 282437164:
			builder = builder.index(new int[] { 196 });
			break;
		case 282437165:
			builder = builder.index(new int[] { 197 });
			break;
		case 282437166:
			builder = builder.index(new int[] { 198 });
			break;
		case 282437167:
			builder = builder.index(new int[] { 199 });
			break;
		case 282437168:
			builder = builder.index(new int[] { 200 });
			break;
		// Index 201 stands alone. Its key, 282437841, is 673 above the key for index 200, so the
		// run pattern used for 101 to 200 does not carry on to it.
		case 282437841:
			builder = builder.index(new int[] { 201 });
			break;
		// Indices 11 to 100 are listed after 201, but they follow the same run pattern. Each run
		// is ten consecutive keys, and the key jumps by 22 between runs. For example, -1653457111
		// gives 20 and -1653457089 gives 21.
		case -1653457120:
			builder = builder.index(new int[] { 11 });
			break;
		case -1653457119:
			builder = builder.index(new int[] { 12 });
			break;
		case -1653457118:
			builder = builder.index(new int[] { 13 });
			break;
		case -1653457117:
			builder = builder.index(new int[] { 14 });
			break;
		case -1653457116:
			builder = builder.index(new int[] { 15 });
			break;
		case -1653457115:
			builder = builder.index(new int[] { 16 });
			break;
		case -1653457114:
			builder = builder.index(new int[] { 17 });
			break;
		case -1653457113:
			builder = builder.index(new int[] { 18 });
			break;
		case -1653457112:
			builder = builder.index(new int[] { 19 });
			break;
		case -1653457111:
			builder = builder.index(new int[] { 20 });
			break;
		case -1653457089:
			builder = builder.index(new int[] { 21 });
			break;
		case -1653457088:
			builder = builder.index(new int[] { 22 });
			break;
		case -1653457087:
			builder = builder.index(new int[] { 23 });
			break;
		case -1653457086:
			builder = builder.index(new int[] { 24 });
			break;
		case -1653457085:
			builder = builder.index(new int[] { 25 });
			break;
		case -1653457084:
			builder = builder.index(new int[] { 26 });
			break;
		case -1653457083:
			builder = builder.index(new int[] { 27 });
			break;
		case -1653457082:
			builder = builder.index(new int[] { 28 });
			break;
		case -1653457081:
			builder = builder.index(new int[] { 29 });
			break;
		case -1653457080:
			builder = builder.index(new int[] { 30 });
			break;
		case -1653457058:
			builder = builder.index(new int[] { 31 });
			break;
		case -1653457057:
			builder = builder.index(new int[] { 32 });
			break;
		case -1653457056:
			builder = builder.index(new int[] { 33 });
			break;
		case -1653457055:
			builder = builder.index(new int[] { 34 });
			break;
		case -1653457054:
			builder = builder.index(new int[] { 35 });
			break;
		case -1653457053:
			builder = builder.index(new int[] { 36 });
			break;
		case -1653457052:
			builder = builder.index(new int[] { 37 });
			break;
		case -1653457051:
			builder = builder.index(new int[] { 38 });
			break;
		case -1653457050:
			builder = builder.index(new int[] { 39 });
			break;
		case -1653457049:
			builder = builder.index(new int[] { 40 });
			break;
		case -1653457027:
			builder = builder.index(new int[] { 41 });
			break;
		case -1653457026:
			builder = builder.index(new int[] { 42 });
			break;
		case -1653457025:
			builder = builder.index(new int[] { 43 });
			break;
		case -1653457024:
			builder = builder.index(new int[] { 44 });
			break;
		case -1653457023:
			builder = builder.index(new int[] { 45 });
			break;
		case -1653457022:
			builder = builder.index(new int[] { 46 });
			break;
		case -1653457021:
			builder = builder.index(new int[] { 47 });
			break;
		case -1653457020:
			builder = builder.index(new int[] { 48 });
			break;
		case -1653457019:
			builder = builder.index(new int[] { 49 });
			break;
		case -1653457018:
			builder = builder.index(new int[] { 50 });
			break;
		case -1653456996:
			builder = builder.index(new int[] { 51 });
			break;
		case -1653456995:
			builder = builder.index(new int[] { 52 });
			break;
		case -1653456994:
			builder = builder.index(new int[] { 53 });
			break;
		case -1653456993:
			builder = builder.index(new int[] { 54 });
			break;
		case -1653456992:
			builder = builder.index(new int[] { 55 });
			break;
		case -1653456991:
			builder = builder.index(new int[] { 56 });
			break;
		case -1653456990:
			builder = builder.index(new int[] { 57 });
			break;
		case -1653456989:
			builder = builder.index(new int[] { 58 });
			break;
		case -1653456988:
			builder = builder.index(new int[] { 59 });
			break;
		case -1653456987:
			builder = builder.index(new int[] { 60 });
			break;
		case -1653456965:
			builder = builder.index(new int[] { 61 });
			break;
		case -1653456964:
			builder = builder.index(new int[] { 62 });
			break;
		case -1653456963:
			builder = builder.index(new int[] { 63 });
			break;
		case -1653456962:
			builder = builder.index(new int[] { 64 });
			break;
		case -1653456961:
			builder = builder.index(new int[] { 65 });
			break;
		case -1653456960:
			builder = builder.index(new int[] { 66 });
			break;
		case -1653456959:
			builder = builder.index(new int[] { 67 });
			break;
		case -1653456958:
			builder = builder.index(new int[] { 68 });
			break;
		case -1653456957:
			builder = builder.index(new int[] { 69 });
			break;
		case -1653456956:
			builder = builder.index(new int[] { 70 });
			break;
		case -1653456934:
			builder = builder.index(new int[] { 71 });
			break;
		case -1653456933:
			builder = builder.index(new int[] { 72 });
			break;
		case -1653456932:
			builder = builder.index(new int[] { 73 });
			break;
		case -1653456931:
			builder = builder.index(new int[] { 74 });
			break;
		case -1653456930:
			builder = builder.index(new int[] { 75 });
			break;
		case -1653456929:
			builder = builder.index(new int[] { 76 });
			break;
		case -1653456928:
			builder = builder.index(new int[] { 77 });
			break;
		case -1653456927:
			builder = builder.index(new int[] { 78 });
			break;
		case -1653456926:
			builder = builder.index(new int[] { 79 });
			break;
		case -1653456925:
			builder = builder.index(new int[] { 80 });
			break;
		case -1653456903:
			builder = builder.index(new int[] { 81 });
			break;
		case -1653456902:
			builder = builder.index(new int[] { 82 });
			break;
		case -1653456901:
			builder = builder.index(new int[] { 83 });
			break;
		case -1653456900:
			builder = builder.index(new int[] { 84 });
			break;
		case -1653456899:
			builder = builder.index(new int[] { 85 });
			break;
		case -1653456898:
			builder = builder.index(new int[] { 86 });
			break;
		case -1653456897:
			builder = builder.index(new int[] { 87 });
			break;
		case -1653456896:
			builder = builder.index(new int[] { 88 });
			break;
		case -1653456895:
			builder = builder.index(new int[] { 89 });
			break;
		case -1653456894:
			builder = builder.index(new int[] { 90 });
			break;
		case -1653456872:
			builder = builder.index(new int[] { 91 });
			break;
		case -1653456871:
			builder = builder.index(new int[] { 92 });
			break;
		case -1653456870:
			builder = builder.index(new int[] { 93 });
			break;
		case -1653456869:
			builder = builder.index(new int[] { 94 });
			break;
		case -1653456868:
			builder = builder.index(new int[] { 95 });
			break;
		case -1653456867:
			builder = builder.index(new int[] { 96 });
			break;
		case -1653456866:
			builder = builder.index(new int[] { 97 });
			break;
		case -1653456865:
			builder = builder.index(new int[] { 98 });
			break;
		case -1653456864:
			builder = builder.index(new int[] { 99 });
			break;
		case -1653456863:
			builder = builder.index(new int[] { 100 });
			break;
		// Any key outside the listed labels, including 0 and negative values not shown above,
		// returns null without building anything. Callers must check for null.
		default:
			return null;
		}
		// This line is reached only after a matched case. The built value therefore always has
		// HarmonicPower as its type and exactly one index between 1 and 201.
		return builder.build();
	}
    /**
     * Maps the hash code of a legacy value name to the harmonic reactive power value with the
     * matching index, or returns null if the hash code is unknown.
     */
    private IValue methodHarmonicReactivePower(int hashCode) {
        // The builder is created before the hash is checked, so an unknown hash still creates this
        // builder and then drops it.
        IValueBuilder builder = ValueBuilder.of(BasicValue.HarmonicReactivePower);
        // Cases are sorted by hash value, not by index, so indexes 1 to 10 sit in the middle of
        // the list. Within each run of ten the hash rises by one per index, and consecutive runs
        // start 22 apart. For example, -1653427320 gives index 20 and -1653427298 gives index 21.
        // A new index belongs inside its run, not at the end of the switch.
        switch(hashCode) {
            // Indexes 11 to 100 form nine runs of ten, the first starting at -1653427329. The
            // result of index() is assigned back to builder, so this works whether index() changes
            // the builder in place or returns a new one.
            case -1653427329: builder = builder.index(11);break;
            case -1653427328: builder = builder.index(12);break;
            case -1653427327: builder = builder.index(13);break;
            case -1653427326: builder = builder.index(14);break;
            case -1653427325: builder = builder.index(15);break;
            case -1653427324: builder = builder.index(16);break;
            case -1653427323: builder = builder.index(17);break;
            case -1653427322: builder = builder.index(18);break;
            case -1653427321: builder = builder.index(19);break;
            case -1653427320: builder = builder.index(20);break;
            case -1653427298: builder = builder.index(21);break;
            case -1653427297: builder = builder.index(22);break;
            case -1653427296: builder = builder.index(23);break;
            case -1653427295: builder = builder.index(24);break;
            case -1653427294: builder = builder.index(25);break;
            case -1653427293: builder = builder.index(26);break;
            case -1653427292: builder = builder.index(27);break;
            case -1653427291: builder = builder.index(28);break;
            case -1653427290: builder = builder.index(29);break;
            case -1653427289: builder = builder.index(30);break;
            case -1653427267: builder = builder.index(31);break;
            case -1653427266: builder = builder.index(32);break;
            case -1653427265: builder = builder.index(33);break;
            case -1653427264: builder = builder.index(34);break;
            case -1653427263: builder = builder.index(35);break;
            case -1653427262: builder = builder.index(36);break;
            case -1653427261: builder = builder.index(37);break;
            case -1653427260: builder = builder.index(38);break;
            case -1653427259: builder = builder.index(39);break;
            case -1653427258: builder = builder.index(40);break;
            case -1653427236: builder = builder.index(41);break;
            case -1653427235: builder = builder.index(42);break;
            case -1653427234: builder = builder.index(43);break;
            case -1653427233: builder = builder.index(44);break;
            case -1653427232: builder = builder.index(45);break;
            case -1653427231: builder = builder.index(46);break;
            case -1653427230: builder = builder.index(47);break;
            case -1653427229: builder = builder.index(48);break;
            case -1653427228: builder = builder.index(49);break;
            case -1653427227: builder = builder.index(50);break;
            case -1653427205: builder = builder.index(51);break;
            case -1653427204: builder = builder.index(52);break;
            case -1653427203: builder = builder.index(53);break;
            case -1653427202: builder = builder.index(54);break;
            case -1653427201: builder = builder.index(55);break;
            case -1653427200: builder = builder.index(56);break;
            case -1653427199: builder = builder.index(57);break;
            case -1653427198: builder = builder.index(58);break;
            case -1653427197: builder = builder.index(59);break;
            case -1653427196: builder = builder.index(60);break;
            case -1653427174: builder = builder.index(61);break;
            case -1653427173: builder = builder.index(62);break;
            case -1653427172: builder = builder.index(63);break;
            case -1653427171: builder = builder.index(64);break;
            case -1653427170: builder = builder.index(65);break;
            case -1653427169: builder = builder.index(66);break;
            case -1653427168: builder = builder.index(67);break;
            case -1653427167: builder = builder.index(68);break;
            case -1653427166: builder = builder.index(69);break;
            case -1653427165: builder = builder.index(70);break;
            case -1653427143: builder = builder.index(71);break;
            case -1653427142: builder = builder.index(72);break;
            case -1653427141: builder = builder.index(73);break;
            case -1653427140: builder = builder.index(74);break;
            case -1653427139: builder = builder.index(75);break;
            case -1653427138: builder = builder.index(76);break;
            case -1653427137: builder = builder.index(77);break;
            case -1653427136: builder = builder.index(78);break;
            case -1653427135: builder = builder.index(79);break;
            case -1653427134: builder = builder.index(80);break;
            case -1653427112: builder = builder.index(81);break;
            case -1653427111: builder = builder.index(82);break;
            case -1653427110: builder = builder.index(83);break;
            case -1653427109: builder = builder.index(84);break;
            case -1653427108: builder = builder.index(85);break;
            case -1653427107: builder = builder.index(86);break;
            case -1653427106: builder = builder.index(87);break;
            case -1653427105: builder = builder.index(88);break;
            case -1653427104: builder = builder.index(89);break;
            case -1653427103: builder = builder.index(90);break;
            case -1653427081: builder = builder.index(91);break;
            case -1653427080: builder = builder.index(92);break;
            case -1653427079: builder = builder.index(93);break;
            case -1653427078: builder = builder.index(94);break;
            case -1653427077: builder = builder.index(95);break;
            case -1653427076: builder = builder.index(96);break;
            case -1653427075: builder = builder.index(97);break;
            case -1653427074: builder = builder.index(98);break;
            case -1653427073: builder = builder.index(99);break;
            case -1653427072: builder = builder.index(100);break;
            // Indexes 1 to 10 form a single run starting at -53336368. This run is far from the
            // other blocks and does not follow their 22-step spacing between runs.
            case -53336368: builder = builder.index(1);break;
            case -53336367: builder = builder.index(2);break;
            case -53336366: builder = builder.index(3);break;
            case -53336365: builder = builder.index(4);break;
            case -53336364: builder = builder.index(5);break;
            case -53336363: builder = builder.index(6);break;
            case -53336362: builder = builder.index(7);break;
            case -53336361: builder = builder.index(8);break;
            case -53336360: builder = builder.index(9);break;
            case -53336359: builder = builder.index(10);break;
            // Indexes 101 to 200 form ten runs starting at 283360401. They use the same
            // one-per-index and 22-between-runs spacing as the block for 11 to 100.
            case 283360401: builder = builder.index(101);break;
            case 283360402: builder = builder.index(102);break;
            case 283360403: builder = builder.index(103);break;
            case 283360404: builder = builder.index(104);break;
            case 283360405: builder = builder.index(105);break;
            case 283360406: builder = builder.index(106);break;
            case 283360407: builder = builder.index(107);break;
            case 283360408: builder = builder.index(108);break;
            case 283360409: builder = builder.index(109);break;
            case 283360410: builder = builder.index(110);break;
            case 283360432: builder = builder.index(111);break;
            case 283360433: builder = builder.index(112);break;
            case 283360434: builder = builder.index(113);break;
            case 283360435: builder = builder.index(114);break;
            case 283360436: builder = builder.index(115);break;
            case 283360437: builder = builder.index(116);break;
            case 283360438: builder = builder.index(117);break;
            case 283360439: builder = builder.index(118);break;
            case 283360440: builder = builder.index(119);break;
            case 283360441: builder = builder.index(120);break;
            case 283360463: builder = builder.index(121);break;
            case 283360464: builder = builder.index(122);break;
            case 283360465: builder = builder.index(123);break;
            case 283360466: builder = builder.index(124);break;
            case 283360467: builder = builder.index(125);break;
            case 283360468: builder = builder.index(126);break;
            case 283360469: builder = builder.index(127);break;
            case 283360470: builder = builder.index(128);break;
            case 283360471: builder = builder.index(129);break;
            case 283360472: builder = builder.index(130);break;
            case 283360494: builder = builder.index(131);break;
            case 283360495: builder = builder.index(132);break;
            case 283360496: builder = builder.index(133);break;
            case 283360497: builder = builder.index(134);break;
            case 283360498: builder = builder.index(135);break;
            case 283360499: builder = builder.index(136);break;
            case 283360500: builder = builder.index(137);break;
            case 283360501: builder = builder.index(138);break;
            case 283360502: builder = builder.index(139);break;
            case 283360503: builder = builder.index(140);break;
            case 283360525: builder = builder.index(141);break;
            case 283360526: builder = builder.index(142);break;
            case 283360527: builder = builder.index(143);break;
            case 283360528: builder = builder.index(144);break;
            case 283360529: builder = builder.index(145);break;
            case 283360530: builder = builder.index(146);break;
            case 283360531: builder = builder.index(147);break;
            case 283360532: builder = builder.index(148);break;
            case 283360533: builder = builder.index(149);break;
            case 283360534: builder = builder.index(150);break;
            case 283360556: builder = builder.index(151);break;
            case 283360557: builder = builder.index(152);break;
            case 283360558: builder = builder.index(153);break;
            case 283360559: builder = builder.index(154);break;
            case 283360560: builder = builder.index(155);break;
            case 283360561: builder = builder.index(156);break;
            case 283360562: builder = builder.index(157);break;
            case 283360563: builder = builder.index(158);break;
            case 283360564: builder = builder.index(159);break;
            case 283360565: builder = builder.index(160);break;
            case 283360587: builder = builder.index(161);break;
            case 283360588: builder = builder.index(162);break;
            case 283360589: builder = builder.index(163);break;
            case 283360590: builder = builder.index(164);break;
            case 283360591: builder = builder.index(165);break;
            case 283360592: builder = builder.index(166);break;
            case 283360593: builder = builder.index(167);break;
            case 283360594: builder = builder.index(168);break;
            case 283360595: builder = builder.index(169);break;
            case 283360596: builder = builder.index(170);break;
            case 283360618: builder = builder.index(171);break;
            case 283360619: builder = builder.index(172);break;
            case 283360620: builder = builder.index(173);break;
            case 283360621: builder = builder.index(174);break;
            case 283360622: builder = builder.index(175);break;
            case 283360623: builder = builder.index(176);break;
            case 283360624: builder = builder.index(177);break;
            case 283360625: builder = builder.index(178);break;
            case 283360626: builder = builder.index(179);break;
            case 283360627: builder = builder.index(180);break;
            case 283360649: builder = builder.index(181);break;
            case 283360650: builder = builder.index(182);break;
            case 283360651: builder = builder.index(183);break;
            case 283360652: builder = builder.index(184);break;
            case 283360653: builder = builder.index(185);break;
            case 283360654: builder = builder.index(186);break;
            case 283360655: builder = builder.index(187);break;
            case 283360656: builder = builder.index(188);break;
            case 283360657: builder = builder.index(189);break;
            case 283360658: builder = builder.index(190);break;
            case 283360680: builder = builder.index(191);break;
            case 283360681: builder = builder.index(192);break;
            case 283360682: builder = builder.index(193);break;
            case 283360683: builder = builder.index(194);break;
            case 283360684: builder = builder.index(195);break;
            case 283360685: builder = builder.index(196);break;
            case 283360686: builder = builder.index(197);break;
            case 283360687: builder = builder.index(198);break;
            case 283360688: builder = builder.index(199);break;
            case 283360689: builder = builder.index(200);break;
            // Index 201 stands alone. Its hash is 673 above the one for index 200, so it breaks
            // the run spacing and needs its own case.
            case 283361362: builder = builder.index(201);break;
            // Any hash not listed, including 0, returns null rather than a builder without an
            // index, so callers must check for null. Matching uses only the int, so any name whose
            // hash equals a listed code is imported as that index.
            default:
                return null;
        }
        // This line is reached only after a matching case, so every value built here has exactly
        // one index from 1 to 201.
        return builder.build();
    }

    // Maps a legacy inter-harmonic current hash code to a value with the matching index.
    private IValue methodinterHarmonicCurrent(int hash) {
        // The builder is created before the code is checked. If the code is not recognised, this
        // builder is simply dropped and nothing is built.
        IValueBuilder builder = ValueBuilder.of(BasicValue.InterHarmonicCurrent);
        // Each case label is an exact int match, and Java rejects duplicate labels at compile
        // time. So one code can never map to two indices. Matching does not depend on the order of
        // the cases. They are listed by ascending index only to make them easier to read.
        switch (hash) {
            // The codes fall into separate runs: indices 1 to 10, 11 to 100, and 101 to 201.
            // Inside a block of ten indices the codes are consecutive. Between blocks they skip
            // ahead, for example 615477556 for 20 and then 615477578 for 21. A missing index
            // therefore cannot be filled in by counting from a neighbouring code. Its exact code
            // has to be added as its own case.
            case 158401444: //1
                // The result of index() is assigned back to builder. This keeps the index whether
                // the builder changes itself or returns a new builder. The index is passed as a
                // one-element array, so only one index dimension is set.
                builder = builder.index(new int[]{1});
                break;
            case 158401445: //2
                builder = builder.index(new int[]{2});
                break;
            case 158401446: //3
                builder = builder.index(new int[]{3});
                break;
            case 158401447: //4
                builder = builder.index(new int[]{4});
                break;
            case 158401448: //5
                builder = builder.index(new int[]{5});
                break;
            case 158401449: //6
                builder = builder.index(new int[]{6});
                break;
            case 158401450: //7
                builder = builder.index(new int[]{7});
                break;
            case 158401451: //8
                builder = builder.index(new int[]{8});
                break;
            case 158401452: //9
                builder = builder.index(new int[]{9});
                break;
            case 158401453: //10
                builder = builder.index(new int[]{10});
                break;
            // From index 11 the codes move to a different numeric range. The trailing comment on
            // each case is the only record of which index a code stands for. The comment and the
            // array literal must be kept in step when editing.
            case 615477547: //11
                builder = builder.index(new int[]{11});
                break;
            case 615477548: //12
                builder = builder.index(new int[]{12});
                break;
            case 615477549: //13
                builder = builder.index(new int[]{13});
                break;
            case 615477550: //14
                builder = builder.index(new int[]{14});
                break;
            case 615477551: //15
                builder = builder.index(new int[]{15});
                break;
            case 615477552: //16
                builder = builder.index(new int[]{16});
                break;
            case 615477553: //17
                builder = builder.index(new int[]{17});
                break;
            case 615477554: //18
                builder = builder.index(new int[]{18});
                break;
            case 615477555: //19
                builder = builder.index(new int[]{19});
                break;
            case 615477556: //20
                builder = builder.index(new int[]{20});
                break;
            case 615477578: //21
                builder = builder.index(new int[]{21});
                break;
            case 615477579: //22
                builder = builder.index(new int[]{22});
                break;
            case 615477580: //23
                builder = builder.index(new int[]{23});
                break;
            case 615477581: //24
                builder = builder.index(new int[]{24});
                break;
            case 615477582: //25
                builder = builder.index(new int[]{25});
                break;
            case 615477583: //26
                builder = builder.index(new int[]{26});
                break;
            case 615477584: //27
                builder = builder.index(new int[]{27});
                break;
            case 615477585: //28
                builder = builder.index(new int[]{28});
                break;
            case 615477586: //29
                builder = builder.index(new int[]{29});
                break;
            case 615477587: //30
                builder = builder.index(new int[]{30});
                break;
            case 615477609: //31
                builder = builder.index(new int[]{31});
                break;
            case 615477610: //32
                builder = builder.index(new int[]{32});
                break;
            case 615477611: //33
                builder = builder.index(new int[]{33});
                break;
            case 615477612: //34
                builder = builder.index(new int[]{34});
                break;
            case 615477613: //35
                builder = builder.index(new int[]{35});
                break;
            case 615477614: //36
                builder = builder.index(new int[]{36});
                break;
            case 615477615: //37
                builder = builder.index(new int[]{37});
                break;
            case 615477616: //38
                builder = builder.index(new int[]{38});
                break;
            case 615477617: //39
                builder = builder.index(new int[]{39});
                break;
            case 615477618: //40
                builder = builder.index(new int[]{40});
                break;
            case 615477640: //41
                builder = builder.index(new int[]{41});
                break;
            case 615477641: //42
                builder = builder.index(new int[]{42});
                break;
            case 615477642: //43
                builder = builder.index(new int[]{43});
                break;
            case 615477643: //44
                builder = builder.index(new int[]{44});
                break;
            case 615477644: //45
                builder = builder.index(new int[]{45});
                break;
            case 615477645: //46
                builder = builder.index(new int[]{46});
                break;
            case 615477646: //47
                builder = builder.index(new int[]{47});
                break;
            case 615477647: //48
                builder = builder.index(new int[]{48});
                break;
            case 615477648: //49
                builder = builder.index(new int[]{49});
                break;
            case 615477649: //50
                builder = builder.index(new int[]{50});
                break;
            case 615477671: //51
                builder = builder.index(new int[]{51});
                break;
            case 615477672: //52
                builder = builder.index(new int[]{52});
                break;
            case 615477673: //53
                builder = builder.index(new int[]{53});
                break;
            case 615477674: //54
                builder = builder.index(new int[]{54});
                break;
            case 615477675: //55
                builder = builder.index(new int[]{55});
                break;
            case 615477676: //56
                builder = builder.index(new int[]{56});
                break;
            case 615477677: //57
                builder = builder.index(new int[]{57});
                break;
            case 615477678: //58
                builder = builder.index(new int[]{58});
                break;
            case 615477679: //59
                builder = builder.index(new int[]{59});
                break;
            case 615477680: //60
                builder = builder.index(new int[]{60});
                break;
            case 615477702: //61
                builder = builder.index(new int[]{61});
                break;
            case 615477703: //62
                builder = builder.index(new int[]{62});
                break;
            case 615477704: //63
                builder = builder.index(new int[]{63});
                break;
            case 615477705: //64
                builder = builder.index(new int[]{64});
                break;
            case 615477706: //65
                builder = builder.index(new int[]{65});
                break;
            case 615477707: //66
                builder = builder.index(new int[]{66});
                break;
            case 615477708: //67
                builder = builder.index(new int[]{67});
                break;
            case 615477709: //68
                builder = builder.index(new int[]{68});
                break;
            case 615477710: //69
                builder = builder.index(new int[]{69});
                break;
            case 615477711: //70
                builder = builder.index(new int[]{70});
                break;
            case 615477733: //71
                builder = builder.index(new int[]{71});
                break;
            case 615477734: //72
                builder = builder.index(new int[]{72});
                break;
            case 615477735: //73
                builder = builder.index(new int[]{73});
                break;
            case 615477736: //74
                builder = builder.index(new int[]{74});
                break;
            case 615477737: //75
                builder = builder.index(new int[]{75});
                break;
            case 615477738: //76
                builder = builder.index(new int[]{76});
                break;
            case 615477739: //77
                builder = builder.index(new int[]{77});
                break;
            case 615477740: //78
                builder = builder.index(new int[]{78});
                break;
            case 615477741: //79
                builder = builder.index(new int[]{79});
                break;
            case 615477742: //80
                builder = builder.index(new int[]{80});
                break;

            case 615477764: //81
                builder = builder.index(new int[]{81});
                break;
            case 615477765: //82
                builder = builder.index(new int[]{82});
                break;
            case 615477766: //83
                builder = builder.index(new int[]{83});
                break;
            case 615477767: //84
                builder = builder.index(new int[]{84});
                break;
            case 615477768: //85
                builder = builder.index(new int[]{85});
                break;
            case 615477769: //86
                builder = builder.index(new int[]{86});
                break;
            case 615477770: //87
                builder = builder.index(new int[]{87});
                break;
            case 615477771: //88
                builder = builder.index(new int[]{88});
                break;
            case 615477772: //89
                builder = builder.index(new int[]{89});
                break;
            case 615477773: //90
                builder = builder.index(new int[]{90});
                break;
            case 615477795: //91
                builder = builder.index(new int[]{91});
                break;
            case 615477796: //92
                builder = builder.index(new int[]{92});
                break;
            case 615477797: //93
                builder = builder.index(new int[]{93});
                break;
            case 615477798: //94
                builder = builder.index(new int[]{94});
                break;
            case 615477799: //95
                builder = builder.index(new int[]{95});
                break;
            case 615477800: //96
                builder = builder.index(new int[]{96});
                break;
            case 615477801: //97
                builder = builder.index(new int[]{97});
                break;
            case 615477802: //98
                builder = builder.index(new int[]{98});
                break;
            case 615477803: //99
                builder = builder.index(new int[]{99});
                break;
            case 615477804: //100
                builder = builder.index(new int[]{100});
                break;
            // From index 101 the codes move to a third numeric range. The same exact-match rule
            // applies, so there is no arithmetic relation to rely on across runs.
            case 1899934821: //101
                builder = builder.index(new int[]{101});
                break;
            case 1899934822: //102
                builder = builder.index(new int[]{102});
                break;
            case 1899934823: //103
                builder = builder.index(new int[]{103});
                break;
            case 1899934824: //104
                builder = builder.index(new int[]{104});
                break;
            case 1899934825: //105
                builder = builder.index(new int[]{105});
                break;
            case 1899934826: //106
                builder = builder.index(new int[]{106});
                break;
            case 1899934827: //107
                builder = builder.index(new int[]{107});
                break;
            case 1899934828: //108
                builder = builder.index(new int[]{108});
                break;
            case 1899934829: //109
                builder = builder.index(new int[]{109});
                break;
            case 1899934830: //110
                builder = builder.index(new int[]{110});
                break;
            case 1899934852: //111
                builder = builder.index(new int[]{111});
                break;
            case 1899934853: //112
                builder = builder.index(new int[]{112});
                break;
            case 1899934854: //113
                builder = builder.index(new int[]{113});
                break;
            case 1899934855: //114
                builder = builder.index(new int[]{114});
                break;
            case 1899934856: //115
                builder = builder.index(new int[]{115});
                break;
            case 1899934857: //116
                builder = builder.index(new int[]{116});
                break;
            case 1899934858: //117
                builder = builder.index(new int[]{117});
                break;
            case 1899934859: //118
                builder = builder.index(new int[]{118});
                break;
            case 1899934860: //119
                builder = builder.index(new int[]{119});
                break;
            case 1899934861: //120
                builder = builder.index(new int[]{120});
                break;
            case 1899934883: //121
                builder = builder.index(new int[]{121});
                break;
            case 1899934884: //122
                builder = builder.index(new int[]{122});
                break;
            case 1899934885: //123
                builder = builder.index(new int[]{123});
                break;
            case 1899934886: //124
                builder = builder.index(new int[]{124});
                break;
            case 1899934887: //125
                builder = builder.index(new int[]{125});
                break;
            case 1899934888: //126
                builder = builder.index(new int[]{126});
                break;
            case 1899934889: //127
                builder = builder.index(new int[]{127});
                break;
            case 1899934890: //128
                builder = builder.index(new int[]{128});
                break;
            case 1899934891: //129
                builder = builder.index(new int[]{129});
                break;
            case 1899934892: //130
                builder = builder.index(new int[]{130});
                break;
            case 1899934914: //131
                builder = builder.index(new int[]{131});
                break;
            case 1899934915: //132
                builder = builder.index(new int[]{132});
                break;
            case 1899934916: //133
                builder = builder.index(new int[]{133});
                break;
            case 1899934917: //134
                builder = builder.index(new int[]{134});
                break;
            case 1899934918: //135
                builder = builder.index(new int[]{135});
                break;
            case 1899934919: //136
                builder = builder.index(new int[]{136});
                break;
            case 1899934920: //137
                builder = builder.index(new int[]{137});
                break;
            case 1899934921: //138
                builder = builder.index(new int[]{138});
                break;
            case 1899934922: //139
                builder = builder.index(new int[]{139});
                break;
            case 1899934923: //140
                builder = builder.index(new int[]{140});
                break;
            case 1899934945: //141
                builder = builder.index(new int[]{141});
                break;
            case 1899934946: //142
                builder = builder.index(new int[]{142});
                break;
            case 1899934947: //143
                builder = builder.index(new int[]{143});
                break;
            case 1899934948: //144
                builder = builder.index(new int[]{144});
                break;
            case 1899934949: //145
                builder = builder.index(new int[]{145});
                break;
            case 1899934950: //146
                builder = builder.index(new int[]{146});
                break;
            case 1899934951: //147
                builder = builder.index(new int[]{147});
                break;
            case 1899934952: //148
                builder = builder.index(new int[]{148});
                break;
            case 1899934953: //149
                builder = builder.index(new int[]{149});
                break;
            case 1899934954: //150
                builder = builder.index(new int[]{150});
                break;
            case 1899934976:    //151
                builder = builder.index(new int[]{151});
                break;
            case 1899934977:    //152
                builder = builder.index(new int[]{152});
                break;
            case 1899934978:    //153
                builder = builder.index(new int[]{153});
                break;
            case 1899934979:    //154
                builder = builder.index(new int[]{154});
                break;
            case 1899934980:    //155
                builder = builder.index(new int[]{155});
                break;
            case 1899934981:    //156
                builder = builder.index(new int[]{156});
                break;
            case 1899934982:    //157
                builder = builder.index(new int[]{157});
                break;
            case 1899934983:    //158
                builder = builder.index(new int[]{158});
                break;
            case 1899934984:    //159
                builder = builder.index(new int[]{159});
                break;
            case 1899934985:    //160
                builder = builder.index(new int[]{160});
                break;
            case 1899935007:    //161
                builder = builder.index(new int[]{161});
                break;
            case 1899935008:    //162
                builder = builder.index(new int[]{162});
                break;
            case 1899935009:    //163
                builder = builder.index(new int[]{163});
                break;
            case 1899935010:    //164
                builder = builder.index(new int[]{164});
                break;
            case 1899935011:    //165
                builder = builder.index(new int[]{165});
                break;
            case 1899935012:    //166
                builder = builder.index(new int[]{166});
                break;
            case 1899935013:    //167
                builder = builder.index(new int[]{167});
                break;
            case 1899935014:    //168
                builder = builder.index(new int[]{168});
                break;
            case 1899935015:    //169
                builder = builder.index(new int[]{169});
                break;
            case 1899935016:    //170
                builder = builder.index(new int[]{170});
                break;
            case 1899935038:    //171
                builder = builder.index(new int[]{171});
                break;
            case 1899935039:    //172
                builder = builder.index(new int[]{172});
                break;
            case 1899935040:    //173
                builder = builder.index(new int[]{173});
                break;
            case 1899935041:    //174
                builder = builder.index(new int[]{174});
                break;
            case 1899935042:    //175
                builder = builder.index(new int[]{175});
                break;
            case 1899935043:    //176
                builder = builder.index(new int[]{176});
                break;
            case 1899935044:    //177
                builder = builder.index(new int[]{177});
                break;
            case 1899935045:    //178
                builder = builder.index(new int[]{178});
                break;
            case 1899935046:    //179
                builder = builder.index(new int[]{179});
                break;
            case 1899935047:    //180
                builder = builder.index(new int[]{180});
                break;
            case 1899935069:    //181
                builder = builder.index(new int[]{181});
                break;
            case 1899935070:    //182
                builder = builder.index(new int[]{182});
                break;
            case 1899935071:    //183
                builder = builder.index(new int[]{183});
                break;
            case 1899935072:    //184
                builder = builder.index(new int[]{184});
                break;
            case 1899935073:    //185
                builder = builder.index(new int[]{185});
                break;
            case 1899935074:    //186
                builder = builder.index(new int[]{186});
                break;
            case 1899935075:    //187
                builder = builder.index(new int[]{187});
                break;
            case 1899935076:    //188
                builder = builder.index(new int[]{188});
                break;
            case 1899935077:    //189
                builder = builder.index(new int[]{189});
                break;
            case 1899935078:    //190
                builder = builder.index(new int[]{190});
                break;
            case 1899935100:    //191
                builder = builder.index(new int[]{191});
                break;
            case 1899935101:    //192
                builder = builder.index(new int[]{192});
                break;
            case 1899935102:    //193
                builder = builder.index(new int[]{193});
                break;
            case 1899935103:    //194
                builder = builder.index(new int[]{194});
                break;
            case 1899935104:    //195
                builder = builder.index(new int[]{195});
                break;
            case 1899935105:    //196
                builder = builder.index(new int[]{196});
                break;
            case 1899935106:    //197
                builder = builder.index(new int[]{197});
                break;
            case 1899935107:    //198
                builder = builder.index(new int[]{198});
                break;
            case 1899935108:    //199
                builder = builder.index(new int[]{199});
                break;
            case 1899935109:   //200
                builder = builder.index(new int[]{200});
                break;
            // Index 201 is the highest index this method can return. Any code for a higher index
            // falls through to default and yields null.
            case 1899935782:   //201
                builder = builder.index(new int[]{201});
                break;
            // An unknown code, including zero or any negative int, returns null instead of
            // throwing. Callers must check for null before using the result. Because no case
            // covers index 0, a returned value always has an index between 1 and 201.
            default:
                return null;
        }
        // This line is reached only after one case has set an index. So build() is never called on
        // a builder that has the type but no index.
        return builder.build();
    }

  /**
   * Maps one lookup hash to an inter-harmonic current relative value carrying a single index from
   * 1 to 201. The result depends only on the argument. Any hash not listed below gives null
   * instead of a value.
   */
  private IValue methodinterHarmonicCurrentRelative(int hash) {
    // idx is set on every path through the switch. The default case assigns null, so the test
    // below is the single place where an unmatched hash is detected.
    int[] idx;
    // The builder is created before the key is looked up. It is only used once a case has matched,
    // and on a miss it is dropped without building anything.
    IValueBuilder ret = ValueBuilder.of(BasicValue.InterHarmonicCurrentRelative);
    // Keys come in runs of ten consecutive values, each run mapping to ten consecutive indices in
    // order. For example, 537930622 gives {1} and 537930631 gives {10}. The table has three blocks
    // with unrelated starting keys, plus the lone key for 201, so one arithmetic rule cannot
    // replace the switch. Java rejects duplicate case labels, so a new key that repeats an
    // existing one fails to compile rather than silently mapping to two indices.
    switch (hash) {
      case 537930622:
        idx = new int[] {1};
        break;
      case 537930623:
        idx = new int[] {2};
        break;
      case 537930624:
        idx = new int[] {3};
        break;
      case 537930625:
        idx = new int[] {4};
        break;
      case 537930626:
        idx = new int[] {5};
        break;
      case 537930627:
        idx = new int[] {6};
        break;
      case 537930628:
        idx = new int[] {7};
        break;
      case 537930629:
        idx = new int[] {8};
        break;
      case 537930630:
        idx = new int[] {9};
        break;
      case 537930631:
        idx = new int[] {10};
        break;
      // Second block, indices 11 to 100. Each run of ten here starts 31 above the previous run's
      // start, leaving a gap of 22 unused values between runs. For example, -504019823 gives 11,
      // -504019792 gives 21, and -504019575 gives 91. The block's first key has no numeric
      // relation to the last key of the run for 1 to 10.
      case -504019823:
        idx = new int[] {11};
        break;
      case -504019822:
        idx = new int[] {12};
        break;
      case -504019821:
        idx = new int[] {13};
        break;
      case -504019820:
        idx = new int[] {14};
        break;
      case -504019819:
        idx = new int[] {15};
        break;
      case -504019818:
        idx = new int[] {16};
        break;
      case -504019817:
        idx = new int[] {17};
        break;
      case -504019816:
        idx = new int[] {18};
        break;
      case -504019815:
        idx = new int[] {19};
        break;
      case -504019814:
        idx = new int[] {20};
        break;
      case -504019792:
        idx = new int[] {21};
        break;
      case -504019791:
        idx = new int[] {22};
        break;
      case -504019790:
        idx = new int[] {23};
        break;
      case -504019789:
        idx = new int[] {24};
        break;
      case -504019788:
        idx = new int[] {25};
        break;
      case -504019787:
        idx = new int[] {26};
        break;
      case -504019786:
        idx = new int[] {27};
        break;
      case -504019785:
        idx = new int[] {28};
        break;
      case -504019784:
        idx = new int[] {29};
        break;
      case -504019783:
        idx = new int[] {30};
        break;
      case -504019761:
        idx = new int[] {31};
        break;
      case -504019760:
        idx = new int[] {32};
        break;
      case -504019759:
        idx = new int[] {33};
        break;
      case -504019758:
        idx = new int[] {34};
        break;
      case -504019757:
        idx = new int[] {35};
        break;
      case -504019756:
        idx = new int[] {36};
        break;
      case -504019755:
        idx = new int[] {37};
        break;
      case -504019754:
        idx = new int[] {38};
        break;
      case -504019753:
        idx = new int[] {39};
        break;
      case -504019752:
        idx = new int[] {40};
        break;
      case -504019730:
        idx = new int[] {41};
        break;
      case -504019729:
        idx = new int[] {42};
        break;
      case -504019728:
        idx = new int[] {43};
        break;
      case -504019727:
        idx = new int[] {44};
        break;
      case -504019726:
        idx = new int[] {45};
        break;
      case -504019725:
        idx = new int[] {46};
        break;
      case -504019724:
        idx = new int[] {47};
        break;
      case -504019723:
        idx = new int[] {48};
        break;
      case -504019722:
        idx = new int[] {49};
        break;
      case -504019721:
        idx = new int[] {50};
        break;
      case -504019699:
        idx = new int[] {51};
        break;
      case -504019698:
        idx = new int[] {52};
        break;
      case -504019697:
        idx = new int[] {53};
        break;
      case -504019696:
        idx = new int[] {54};
        break;
      case -504019695:
        idx = new int[] {55};
        break;
      case -504019694:
        idx = new int[] {56};
        break;
      case -504019693:
        idx = new int[] {57};
        break;
      case -504019692:
        idx = new int[] {58};
        break;
      case -504019691:
        idx = new int[] {59};
        break;
      case -504019690:
        idx = new int[] {60};
        break;
      case -504019668:
        idx = new int[] {61};
        break;
      case -504019667:
        idx = new int[] {62};
        break;
      case -504019666:
        idx = new int[] {63};
        break;
      case -504019665:
        idx = new int[] {64};
        break;
      case -504019664:
        idx = new int[] {65};
        break;
      case -504019663:
        idx = new int[] {66};
        break;
      case -504019662:
        idx = new int[] {67};
        break;
      case -504019661:
        idx = new int[] {68};
        break;
      case -504019660:
        idx = new int[] {69};
        break;
      case -504019659:
        idx = new int[] {70};
        break;
      case -504019637:
        idx = new int[] {71};
        break;
      case -504019636:
        idx = new int[] {72};
        break;
      case -504019635:
        idx = new int[] {73};
        break;
      case -504019634:
        idx = new int[] {74};
        break;
      case -504019633:
        idx = new int[] {75};
        break;
      case -504019632:
        idx = new int[] {76};
        break;
      case -504019631:
        idx = new int[] {77};
        break;
      case -504019630:
        idx = new int[] {78};
        break;
      case -504019629:
        idx = new int[] {79};
        break;
      case -504019628:
        idx = new int[] {80};
        break;
      case -504019606:
        idx = new int[] {81};
        break;
      case -504019605:
        idx = new int[] {82};
        break;
      case -504019604:
        idx = new int[] {83};
        break;
      case -504019603:
        idx = new int[] {84};
        break;
      case -504019602:
        idx = new int[] {85};
        break;
      case -504019601:
        idx = new int[] {86};
        break;
      case -504019600:
        idx = new int[] {87};
        break;
      case -504019599:
        idx = new int[] {88};
        break;
      case -504019598:
        idx = new int[] {89};
        break;
      case -504019597:
        idx = new int[] {90};
        break;
      case -504019575:
        idx = new int[] {91};
        break;
      case -504019574:
        idx = new int[] {92};
        break;
      case -504019573:
        idx = new int[] {93};
        break;
      case -504019572:
        idx = new int[] {94};
        break;
      case -504019571:
        idx = new int[] {95};
        break;
      case -504019570:
        idx = new int[] {96};
        break;
      case -504019569:
        idx = new int[] {97};
        break;
      case -504019568:
        idx = new int[] {98};
        break;
      case -504019567:
        idx = new int[] {99};
        break;
      case -504019566:
        idx = new int[] {100};
        break;
      // Third block, indices 101 to 200, with the same 31-step spacing between run starts. For
      // example, 1555254719 gives 101, 1555254750 gives 111, and 1555254998 gives 191. Adding a
      // run at the end of a block means continuing this spacing and the index count together, or
      // the two drift apart.
      case 1555254719:
        idx = new int[] {101};
        break;
      case 1555254720:
        idx = new int[] {102};
        break;
      case 1555254721:
        idx = new int[] {103};
        break;
      case 1555254722:
        idx = new int[] {104};
        break;
      case 1555254723:
        idx = new int[] {105};
        break;
      case 1555254724:
        idx = new int[] {106};
        break;
      case 1555254725:
        idx = new int[] {107};
        break;
      case 1555254726:
        idx = new int[] {108};
        break;
      case 1555254727:
        idx = new int[] {109};
        break;
      case 1555254728:
        idx = new int[] {110};
        break;
      case 1555254750:
        idx = new int[] {111};
        break;
      case 1555254751:
        idx = new int[] {112};
        break;
      case 1555254752:
        idx = new int[] {113};
        break;
      case 1555254753:
        idx = new int[] {114};
        break;
      case 1555254754:
        idx = new int[] {115};
        break;
      case 1555254755:
        idx = new int[] {116};
        break;
      case 1555254756:
        idx = new int[] {117};
        break;
      case 1555254757:
        idx = new int[] {118};
        break;
      case 1555254758:
        idx = new int[] {119};
        break;
      case 1555254759:
        idx = new int[] {120};
        break;
      case 1555254781:
        idx = new int[] {121};
        break;
      case 1555254782:
        idx = new int[] {122};
        break;
      case 1555254783:
        idx = new int[] {123};
        break;
      case 1555254784:
        idx = new int[] {124};
        break;
      case 1555254785:
        idx = new int[] {125};
        break;
      case 1555254786:
        idx = new int[] {126};
        break;
      case 1555254787:
        idx = new int[] {127};
        break;
      case 1555254788:
        idx = new int[] {128};
        break;
      case 1555254789:
        idx = new int[] {129};
        break;
      case 1555254790:
        idx = new int[] {130};
        break;
      case 1555254812:
        idx = new int[] {131};
        break;
      case 1555254813:
        idx = new int[] {132};
        break;
      case 1555254814:
        idx = new int[] {133};
        break;
      case 1555254815:
        idx = new int[] {134};
        break;
      case 1555254816:
        idx = new int[] {135};
        break;
      case 1555254817:
        idx = new int[] {136};
        break;
      case 1555254818:
        idx = new int[] {137};
        break;
      case 1555254819:
        idx = new int[] {138};
        break;
      case 1555254820:
        idx = new int[] {139};
        break;
      case 1555254821:
        idx = new int[] {140};
        break;
      case 1555254843:
        idx = new int[] {141};
        break;
      case 1555254844:
        idx = new int[] {142};
        break;
      case 1555254845:
        idx = new int[] {143};
        break;
      case 1555254846:
        idx = new int[] {144};
        break;
      case 1555254847:
        idx = new int[] {145};
        break;
      case 1555254848:
        idx = new int[] {146};
        break;
      case 1555254849:
        idx = new int[] {147};
        break;
      case 1555254850:
        idx = new int[] {148};
        break;
      case 1555254851:
        idx = new int[] {149};
        break;
      case 1555254852:
        idx = new int[] {150};
        break;
      case 1555254874:
        idx = new int[] {151};
        break;
      case 1555254875:
        idx = new int[] {152};
        break;
      case 1555254876:
        idx = new int[] {153};
        break;
      case 1555254877:
        idx = new int[] {154};
        break;
      case 1555254878:
        idx = new int[] {155};
        break;
      case 1555254879:
        idx = new int[] {156};
        break;
      case 1555254880:
        idx = new int[] {157};
        break;
      case 1555254881:
        idx = new int[] {158};
        break;
      case 1555254882:
        idx = new int[] {159};
        break;
      case 1555254883:
        idx = new int[] {160};
        break;
      case 1555254905:
        idx = new int[] {161};
        break;
      case 1555254906:
        idx = new int[] {162};
        break;
      case 1555254907:
        idx = new int[] {163};
        break;
      case 1555254908:
        idx = new int[] {164};
        break;
      case 1555254909:
        idx = new int[] {165};
        break;
      case 1555254910:
        idx = new int[] {166};
        break;
      case 1555254911:
        idx = new int[] {167};
        break;
      case 1555254912:
        idx = new int[] {168};
        break;
      case 1555254913:
        idx = new int[] {169};
        break;
      case 1555254914:
        idx = new int[] {170};
        break;
      case 1555254936:
        idx = new int[] {171};
        break;
      case 1555254937:
        idx = new int[] {172};
        break;
      case 1555254938:
        idx = new int[] {173};
        break;
      case 1555254939:
        idx = new int[] {174};
        break;
      case 1555254940:
        idx = new int[] {175};
        break;
      case 1555254941:
        idx = new int[] {176};
        break;
      case 1555254942:
        idx = new int[] {177};
        break;
      case 1555254943:
        idx = new int[] {178};
        break;
      case 1555254944:
        idx = new int[] {179};
        break;
      case 1555254945:
        idx = new int[] {180};
        break;
      case 1555254967:
        idx = new int[] {181};
        break;
      case 1555254968:
        idx = new int[] {182};
        break;
      case 1555254969:
        idx = new int[] {183};
        break;
      case 1555254970:
        idx = new int[] {184};
        break;
      case 1555254971:
        idx = new int[] {185};
        break;
      case 1555254972:
        idx = new int[] {186};
        break;
      case 1555254973:
        idx = new int[] {187};
        break;
      case 1555254974:
        idx = new int[] {188};
        break;
      case 1555254975:
        idx = new int[] {189};
        break;
      case 1555254976:
        idx = new int[] {190};
        break;
      case 1555254998:
        idx = new int[] {191};
        break;
      case 1555254999:
        idx = new int[] {192};
        break;
      case 1555255000:
        idx = new int[] {193};
        break;
      case 1555255001:
        idx = new int[] {194};
        break;
      case 1555255002:
        idx = new int[] {195};
        break;
      case 1555255003:
        idx = new int[] {196};
        break;
      case 1555255004:
        idx = new int[] {197};
        break;
      case 1555255005:
        idx = new int[] {198};
        break;
      case 1555255006:
        idx = new int[] {199};
        break;
      case 1555255007:
        idx = new int[] {200};
        break;
      // Index 201 breaks the spacing used by every other key. Its key is 673 above 1555255007, the
      // key for 200, so it has to stay an explicit case. No run arithmetic produces it.
      case 1555255680:
        idx = new int[] {201};
        break;

      // Every hash outside the listed keys lands here, including zero and any negative or positive
      // value between the blocks.
      default:
        idx = null;
    }
    // An unmatched hash returns null rather than a value built without an index, so callers must
    // check the result for null. When this check passes, idx always holds exactly one element.
    if (idx == null) {
      return null;
    }
    // Each matched case supplies exactly one index, so every value returned from here carries a
    // single index from the table.
    return ret.index(idx).build();
  }


  /**
   * Bildet den legacy hashcode einer Zwischenharmonischen Spannung auf den passenden Index ab.
   *
   * @param valueType der valueType als hashcode
   * @return der gebaute Wert, oder null wenn der hashcode unbekannt ist
   */
  private IValue methodinterHarmonicVoltage(int valueType) {

    // The builder starts with only the InterHarmonicVoltage type, and the switch adds the index.
    // Every branch either sets an index or returns early, so build() is never reached without one.
    IValueBuilder valueBuilder = ValueBuilder.of(BasicValue.InterHarmonicVoltage);


    // Each case keeps the builder that index() returns, so the mapping works whether index()
    // returns the same builder or a new one. Java rejects duplicate case labels at compile time,
    // so each code maps to exactly one index. Each index from 1 to 201 is also used exactly once,
    // and new rows should keep it that way.
    switch(valueType) {
      // Codes come in runs of ten consecutive integers that map to ten consecutive indices. Here
      // 158412976 to 158412985 give 1 to 10, so 158412980 gives 5. The code jumps between runs, so
      // no single base can compute every index, and each code has to be listed.
      case 158412976:
        valueBuilder = valueBuilder.index(1);
        break;
      case 158412977:
        valueBuilder = valueBuilder.index(2);
        break;
      case 158412978:
        valueBuilder = valueBuilder.index(3);
        break;
      case 158412979:
        valueBuilder = valueBuilder.index(4);
        break;
      case 158412980:
        valueBuilder = valueBuilder.index(5);
        break;
      case 158412981:
        valueBuilder = valueBuilder.index(6);
        break;
      case 158412982:
        valueBuilder = valueBuilder.index(7);
        break;
      case 158412983:
        valueBuilder = valueBuilder.index(8);
        break;
      case 158412984:
        valueBuilder = valueBuilder.index(9);
        break;
      case 158412985:
        valueBuilder = valueBuilder.index(10);
        break;

      // From index 11 on, each run starts 31 above the previous run's start: 615835039, 615835070,
      // 615835101 and so on. For example, index 25 lies in the run that starts at 615835070 for
      // index 21, so its code is 615835070 + 4 = 615835074.
      case 615835039:
        valueBuilder = valueBuilder.index(11);
        break;
      case 615835040:
        valueBuilder = valueBuilder.index(12);
        break;
      case 615835041:
        valueBuilder = valueBuilder.index(13);
        break;
      case 615835042:
        valueBuilder = valueBuilder.index(14);
        break;
      case 615835043:
        valueBuilder = valueBuilder.index(15);
        break;
      case 615835044:
        valueBuilder = valueBuilder.index(16);
        break;
      case 615835045:
        valueBuilder = valueBuilder.index(17);
        break;
      case 615835046:
        valueBuilder = valueBuilder.index(18);
        break;
      case 615835047:
        valueBuilder = valueBuilder.index(19);
        break;
      case 615835048:
        valueBuilder = valueBuilder.index(20);
        break;

      case 615835070:
        valueBuilder = valueBuilder.index(21);
        break;
      case 615835071:
        valueBuilder = valueBuilder.index(22);
        break;
      case 615835072:
        valueBuilder = valueBuilder.index(23);
        break;
      case 615835073:
        valueBuilder = valueBuilder.index(24);
        break;
      case 615835074:
        valueBuilder = valueBuilder.index(25);
        break;
      case 615835075:
        valueBuilder = valueBuilder.index(26);
        break;
      case 615835076:
        valueBuilder = valueBuilder.index(27);
        break;
      case 615835077:
        valueBuilder = valueBuilder.index(28);
        break;
      case 615835078:
        valueBuilder = valueBuilder.index(29);
        break;
      case 615835079:
        valueBuilder = valueBuilder.index(30);
        break;

      case 615835101:
        valueBuilder = valueBuilder.index(31);
        break;
      case 615835102:
        valueBuilder = valueBuilder.index(32);
        break;
      case 615835103:
        valueBuilder = valueBuilder.index(33);
        break;
      case 615835104:
        valueBuilder = valueBuilder.index(34);
        break;
      case 615835105:
        valueBuilder = valueBuilder.index(35);
        break;
      case 615835106:
        valueBuilder = valueBuilder.index(36);
        break;
      case 615835107:
        valueBuilder = valueBuilder.index(37);
        break;
      case 615835108:
        valueBuilder = valueBuilder.index(38);
        break;
      case 615835109:
        valueBuilder = valueBuilder.index(39);
        break;
      case 615835110:
        valueBuilder = valueBuilder.index(40);
        break;

      case 615835132:
        valueBuilder = valueBuilder.index(41);
        break;
      case 615835133:
        valueBuilder = valueBuilder.index(42);
        break;
      case 615835134:
        valueBuilder = valueBuilder.index(43);
        break;
      case 615835135:
        valueBuilder = valueBuilder.index(44);
        break;
      case 615835136:
        valueBuilder = valueBuilder.index(45);
        break;
      case 615835137:
        valueBuilder = valueBuilder.index(46);
        break;
      case 615835138:
        valueBuilder = valueBuilder.index(47);
        break;
      case 615835139:
        valueBuilder = valueBuilder.index(48);
        break;
      case 615835140:
        valueBuilder = valueBuilder.index(49);
        break;
      case 615835141:
        valueBuilder = valueBuilder.index(50);
        break;

      case 615835163:
        valueBuilder = valueBuilder.index(51);
        break;
      case 615835164:
        valueBuilder = valueBuilder.index(52);
        break;
      case 615835165:
        valueBuilder = valueBuilder.index(53);
        break;
      case 615835166:
        valueBuilder = valueBuilder.index(54);
        break;
      case 615835167:
        valueBuilder = valueBuilder.index(55);
        break;
      case 615835168:
        valueBuilder = valueBuilder.index(56);
        break;
      case 615835169:
        valueBuilder = valueBuilder.index(57);
        break;
      case 615835170:
        valueBuilder = valueBuilder.index(58);
        break;
      case 615835171:
        valueBuilder = valueBuilder.index(59);
        break;
      case 615835172:
        valueBuilder = valueBuilder.index(60);
        break;

      case 615835194:
        valueBuilder = valueBuilder.index(61);
        break;
      case 615835195:
        valueBuilder = valueBuilder.index(62);
        break;
      case 615835196:
        valueBuilder = valueBuilder.index(63);
        break;
      case 615835197:
        valueBuilder = valueBuilder.index(64);
        break;
      case 615835198:
        valueBuilder = valueBuilder.index(65);
        break;
      case 615835199:
        valueBuilder = valueBuilder.index(66);
        break;
      case 615835200:
        valueBuilder = valueBuilder.index(67);
        break;
      case 615835201:
        valueBuilder = valueBuilder.index(68);
        break;
      case 615835202:
        valueBuilder = valueBuilder.index(69);
        break;
      case 615835203:
        valueBuilder = valueBuilder.index(70);
        break;

      case 615835225:
        valueBuilder = valueBuilder.index(71);
        break;
      case 615835226:
        valueBuilder = valueBuilder.index(72);
        break;
      case 615835227:
        valueBuilder = valueBuilder.index(73);
        break;
      case 615835228:
        valueBuilder = valueBuilder.index(74);
        break;
      case 615835229:
        valueBuilder = valueBuilder.index(75);
        break;
      case 615835230:
        valueBuilder = valueBuilder.index(76);
        break;
      case 615835231:
        valueBuilder = valueBuilder.index(77);
        break;
      case 615835232:
        valueBuilder = valueBuilder.index(78);
        break;
      case 615835233:
        valueBuilder = valueBuilder.index(79);
        break;
      case 615835234:
        valueBuilder = valueBuilder.index(80);
        break;

      case 615835256:
        valueBuilder = valueBuilder.index(81);
        break;
      case 615835257:
        valueBuilder = valueBuilder.index(82);
        break;
      case 615835258:
        valueBuilder = valueBuilder.index(83);
        break;
      case 615835259:
        valueBuilder = valueBuilder.index(84);
        break;
      case 615835260:
        valueBuilder = valueBuilder.index(85);
        break;
      case 615835261:
        valueBuilder = valueBuilder.index(86);
        break;
      case 615835262:
        valueBuilder = valueBuilder.index(87);
        break;
      case 615835263:
        valueBuilder = valueBuilder.index(88);
        break;
      case 615835264:
        valueBuilder = valueBuilder.index(89);
        break;
      case 615835265:
        valueBuilder = valueBuilder.index(90);
        break;

      case 615835287:
        valueBuilder = valueBuilder.index(91);
        break;
      case 615835288:
        valueBuilder = valueBuilder.index(92);
        break;
      case 615835289:
        valueBuilder = valueBuilder.index(93);
        break;
      case 615835290:
        valueBuilder = valueBuilder.index(94);
        break;
      case 615835291:
        valueBuilder = valueBuilder.index(95);
        break;
      case 615835292:
        valueBuilder = valueBuilder.index(96);
        break;
      case 615835293:
        valueBuilder = valueBuilder.index(97);
        break;
      case 615835294:
        valueBuilder = valueBuilder.index(98);
        break;
      case 615835295:
        valueBuilder = valueBuilder.index(99);
        break;
      case 615835296:
        valueBuilder = valueBuilder.index(100);
        break;

      // A second series begins at index 101 with 1911017073. The step of 31 between run starts
      // holds again inside this series (1911017073, 1911017104, 1911017135, ...). It does not
      // carry over from index 100's code 615835296.
      case 1911017073:
        valueBuilder = valueBuilder.index(101);
        break;
      case 1911017074:
        valueBuilder = valueBuilder.index(102);
        break;
      case 1911017075:
        valueBuilder = valueBuilder.index(103);
        break;
      case 1911017076:
        valueBuilder = valueBuilder.index(104);
        break;
      case 1911017077:
        valueBuilder = valueBuilder.index(105);
        break;
      case 1911017078:
        valueBuilder = valueBuilder.index(106);
        break;
      case 1911017079:
        valueBuilder = valueBuilder.index(107);
        break;
      case 1911017080:
        valueBuilder = valueBuilder.index(108);
        break;
      case 1911017081:
        valueBuilder = valueBuilder.index(109);
        break;
      case 1911017082:
        valueBuilder = valueBuilder.index(110);
        break;

      case 1911017104:
        valueBuilder = valueBuilder.index(111);
        break;
      case 1911017105:
        valueBuilder = valueBuilder.index(112);
        break;
      case 1911017106:
        valueBuilder = valueBuilder.index(113);
        break;
      case 1911017107:
        valueBuilder = valueBuilder.index(114);
        break;
      case 1911017108:
        valueBuilder = valueBuilder.index(115);
        break;
      case 1911017109:
        valueBuilder = valueBuilder.index(116);
        break;
      case 1911017110:
        valueBuilder = valueBuilder.index(117);
        break;
      case 1911017111:
        valueBuilder = valueBuilder.index(118);
        break;
      case 1911017112:
        valueBuilder = valueBuilder.index(119);
        break;
      case 1911017113:
        valueBuilder = valueBuilder.index(120);
        break;

      case 1911017135:
        valueBuilder = valueBuilder.index(121);
        break;
      case 1911017136:
        valueBuilder = valueBuilder.index(122);
        break;
      case 1911017137:
        valueBuilder = valueBuilder.index(123);
        break;
      case 1911017138:
        valueBuilder = valueBuilder.index(124);
        break;
      case 1911017139:
        valueBuilder = valueBuilder.index(125);
        break;
      case 1911017140:
        valueBuilder = valueBuilder.index(126);
        break;
      case 1911017141:
        valueBuilder = valueBuilder.index(127);
        break;
      case 1911017142:
        valueBuilder = valueBuilder.index(128);
        break;
      case 1911017143:
        valueBuilder = valueBuilder.index(129);
        break;
      case 1911017144:
        valueBuilder = valueBuilder.index(130);
        break;

      case 1911017166:
        valueBuilder = valueBuilder.index(131);
        break;
      case 1911017167:
        valueBuilder = valueBuilder.index(132);
        break;
      case 1911017168:
        valueBuilder = valueBuilder.index(133);
        break;
      case 1911017169:
        valueBuilder = valueBuilder.index(134);
        break;
      case 1911017170:
        valueBuilder = valueBuilder.index(135);
        break;
      case 1911017171:
        valueBuilder = valueBuilder.index(136);
        break;
      case 1911017172:
        valueBuilder = valueBuilder.index(137);
        break;
      case 1911017173:
        valueBuilder = valueBuilder.index(138);
        break;
      case 1911017174:
        valueBuilder = valueBuilder.index(139);
        break;
      case 1911017175:
        valueBuilder = valueBuilder.index(140);
        break;

      case 1911017197:
        valueBuilder = valueBuilder.index(141);
        break;
      case 1911017198:
        valueBuilder = valueBuilder.index(142);
        break;
      case 1911017199:
        valueBuilder = valueBuilder.index(143);
        break;
      case 1911017200:
        valueBuilder = valueBuilder.index(144);
        break;
      case 1911017201:
        valueBuilder = valueBuilder.index(145);
        break;
      case 1911017202:
        valueBuilder = valueBuilder.index(146);
        break;
      case 1911017203:
        valueBuilder = valueBuilder.index(147);
        break;
      case 1911017204:
        valueBuilder = valueBuilder.index(148);
        break;
      case 1911017205:
        valueBuilder = valueBuilder.index(149);
        break;
      case 1911017206:
        valueBuilder = valueBuilder.index(150);
        break;

      case 1911017228:
        valueBuilder = valueBuilder.index(151);
        break;
      case 1911017229:
        valueBuilder = valueBuilder.index(152);
        break;
      case 1911017230:
        valueBuilder = valueBuilder.index(153);
        break;
      case 1911017231:
        valueBuilder = valueBuilder.index(154);
        break;
      case 1911017232:
        valueBuilder = valueBuilder.index(155);
        break;
      case 1911017233:
        valueBuilder = valueBuilder.index(156);
        break;
      case 1911017234:
        valueBuilder = valueBuilder.index(157);
        break;
      case 1911017235:
        valueBuilder = valueBuilder.index(158);
        break;
      case 1911017236:
        valueBuilder = valueBuilder.index(159);
        break;
      case 1911017237:
        valueBuilder = valueBuilder.index(160);
        break;

      case 1911017259:
        valueBuilder = valueBuilder.index(161);
        break;
      case 1911017260:
        valueBuilder = valueBuilder.index(162);
        break;
      case 1911017261:
        valueBuilder = valueBuilder.index(163);
        break;
      case 1911017262:
        valueBuilder = valueBuilder.index(164);
        break;
      case 1911017263:
        valueBuilder = valueBuilder.index(165);
        break;
      case 1911017264:
        valueBuilder = valueBuilder.index(166);
        break;
      case 1911017265:
        valueBuilder = valueBuilder.index(167);
        break;
      case 1911017266:
        valueBuilder = valueBuilder.index(168);
        break;
      case 1911017267:
        valueBuilder = valueBuilder.index(169);
        break;
      case 1911017268:
        valueBuilder = valueBuilder.index(170);
        break;

      case 1911017290:
        valueBuilder = valueBuilder.index(171);
        break;
      case 1911017291:
        valueBuilder = valueBuilder.index(172);
        break;
      case 1911017292:
        valueBuilder = valueBuilder.index(173);
        break;
      case 1911017293:
        valueBuilder = valueBuilder.index(174);
        break;
      case 1911017294:
        valueBuilder = valueBuilder.index(175);
        break;
      case 1911017295:
        valueBuilder = valueBuilder.index(176);
        break;
      case 1911017296:
        valueBuilder = valueBuilder.index(177);
        break;
      case 1911017297:
        valueBuilder = valueBuilder.index(178);
        break;
      case 1911017298:
        valueBuilder = valueBuilder.index(179);
        break;
      case 1911017299:
        valueBuilder = valueBuilder.index(180);
        break;

      case 1911017321:
        valueBuilder = valueBuilder.index(181);
        break;
      case 1911017322:
        valueBuilder = valueBuilder.index(182);
        break;
      case 1911017323:
        valueBuilder = valueBuilder.index(183);
        break;
      case 1911017324:
        valueBuilder = valueBuilder.index(184);
        break;
      case 1911017325:
        valueBuilder = valueBuilder.index(185);
        break;
      case 1911017326:
        valueBuilder = valueBuilder.index(186);
        break;
      case 1911017327:
        valueBuilder = valueBuilder.index(187);
        break;
      case 1911017328:
        valueBuilder = valueBuilder.index(188);
        break;
      case 1911017329:
        valueBuilder = valueBuilder.index(189);
        break;
      case 1911017330:
        valueBuilder = valueBuilder.index(190);
        break;

      case 1911017352:
        valueBuilder = valueBuilder.index(191);
        break;
      case 1911017353:
        valueBuilder = valueBuilder.index(192);
        break;
      case 1911017354:
        valueBuilder = valueBuilder.index(193);
        break;
      case 1911017355:
        valueBuilder = valueBuilder.index(194);
        break;
      case 1911017356:
        valueBuilder = valueBuilder.index(195);
        break;
      case 1911017357:
        valueBuilder = valueBuilder.index(196);
        break;
      case 1911017358:
        valueBuilder = valueBuilder.index(197);
        break;
      case 1911017359:
        valueBuilder = valueBuilder.index(198);
        break;
      case 1911017360:
        valueBuilder = valueBuilder.index(199);
        break;
      case 1911017361:
        valueBuilder = valueBuilder.index(200);
        break;

      // Index 201 stands alone and breaks the run pattern. The previous run ends at 1911017361 for
      // index 200, yet 201 uses 1911018034. Any index past 201 needs its code listed explicitly
      // rather than derived.
      case 1911018034:
        valueBuilder = valueBuilder.index(201);
        break;

      // Any code outside the table returns null without building anything, with no fallback index
      // and no exception. Callers have to check for null.
      default:
        return null;
    }

    // This is reached only after a case has set an index, so the built value always carries an
    // index between 1 and 201.
    return valueBuilder.build();
  }

    // Maps a legacy name hash to the matching relative inter-harmonic voltage index; unknown hashes give null.
    private IValue methodinterHarmonicVoltageRelative(int s) {
        // The builder is fixed to BasicValue.InterHarmonicVoltageRelative before the switch, so
        // every matched label yields that value type and only the index differs. It is created on
        // every call, including calls whose argument matches no case.
        final IValueBuilder builder = ValueBuilder
                .of(BasicValue.InterHarmonicVoltageRelative);
        // Every case returns at once, so there is no fall-through and each call builds at most one
        // index. Java rejects duplicate case labels at compile time, so adding an entry whose
        // label already exists fails the build instead of quietly shadowing the older mapping.
        switch (s) {
            // Indices 1 to 10 form a run of their own starting at -1696927094. Continuing this run
            // does not reach index 11's label, so these first ten cannot be derived from the
            // blocks below and must be kept separately.
            case -1696927094:
                return builder.index(1).build();
            case -1696927093:
                return builder.index(2).build();
            case -1696927092:
                return builder.index(3).build();
            case -1696927091:
                return builder.index(4).build();
            case -1696927090:
                return builder.index(5).build();
            case -1696927089:
                return builder.index(6).build();
            case -1696927088:
                return builder.index(7).build();
            case -1696927087:
                return builder.index(8).build();
            case -1696927086:
                return builder.index(9).build();
            case -1696927085:
                return builder.index(10).build();
            // From here through index 100 the labels come in blocks of ten. Within a block each
            // index adds one to the label, and each block starts 31 above the previous block's
            // start. So index 11 is -1065132283, index 21 is -1065132252 and index 31 is
            // -1065132221, while the gap from the end of one block to the start of the next is 22
            // (index 20 at -1065132274, index 21 at -1065132252).
            case -1065132283:
                return builder.index(11).build();
            case -1065132282:
                return builder.index(12).build();
            case -1065132281:
                return builder.index(13).build();
            case -1065132280:
                return builder.index(14).build();
            case -1065132279:
                return builder.index(15).build();
            case -1065132278:
                return builder.index(16).build();
            case -1065132277:
                return builder.index(17).build();
            case -1065132276:
                return builder.index(18).build();
            case -1065132275:
                return builder.index(19).build();
            case -1065132274:
                return builder.index(20).build();
            case -1065132252:
                return builder.index(21).build();
            case -1065132251:
                return builder.index(22).build();
            case -1065132250:
                return builder.index(23).build();
            case -1065132249:
                return builder.index(24).build();
            case -1065132248:
                return builder.index(25).build();
            case -1065132247:
                return builder.index(26).build();
            case -1065132246:
                return builder.index(27).build();
            case -1065132245:
                return builder.index(28).build();
            case -1065132244:
                return builder.index(29).build();
            case -1065132243:
                return builder.index(30).build();
            case -1065132221:
                return builder.index(31).build();
            case -1065132220:
                return builder.index(32).build();
            case -1065132219:
                return builder.index(33).build();
            case -1065132218:
                return builder.index(34).build();
            case -1065132217:
                return builder.index(35).build();
            case -1065132216:
                return builder.index(36).build();
            case -1065132215:
                return builder.index(37).build();
            case -1065132214:
                return builder.index(38).build();
            case -1065132213:
                return builder.index(39).build();
            case -1065132212:
                return builder.index(40).build();
            case -1065132190:
                return builder.index(41).build();
            case -1065132189:
                return builder.index(42).build();
            case -1065132188:
                return builder.index(43).build();
            case -1065132187:
                return builder.index(44).build();
            case -1065132186:
                return builder.index(45).build();
            case -1065132185:
                return builder.index(46).build();
            case -1065132184:
                return builder.index(47).build();
            case -1065132183:
                return builder.index(48).build();
            case -1065132182:
                return builder.index(49).build();
            case -1065132181:
                return builder.index(50).build();
            case -1065132159:
                return builder.index(51).build();
            case -1065132158:
                return builder.index(52).build();
            case -1065132157:
                return builder.index(53).build();
            case -1065132156:
                return builder.index(54).build();
            case -1065132155:
                return builder.index(55).build();
            case -1065132154:
                return builder.index(56).build();
            case -1065132153:
                return builder.index(57).build();
            case -1065132152:
                return builder.index(58).build();
            case -1065132151:
                return builder.index(59).build();
            case -1065132150:
                return builder.index(60).build();
            case -1065132128:
                return builder.index(61).build();
            case -1065132127:
                return builder.index(62).build();
            case -1065132126:
                return builder.index(63).build();
            case -1065132125:
                return builder.index(64).build();
            case -1065132124:
                return builder.index(65).build();
            case -1065132123:
                return builder.index(66).build();
            case -1065132122:
                return builder.index(67).build();
            case -1065132121:
                return builder.index(68).build();
            case -1065132120:
                return builder.index(69).build();
            case -1065132119:
                return builder.index(70).build();
            case -1065132097:
                return builder.index(71).build();
            case -1065132096:
                return builder.index(72).build();
            case -1065132095:
                return builder.index(73).build();
            case -1065132094:
                return builder.index(74).build();
            case -1065132093:
                return builder.index(75).build();
            case -1065132092:
                return builder.index(76).build();
            case -1065132091:
                return builder.index(77).build();
            case -1065132090:
                return builder.index(78).build();
            case -1065132089:
                return builder.index(79).build();
            case -1065132088:
                return builder.index(80).build();
            case -1065132066:
                return builder.index(81).build();
            case -1065132065:
                return builder.index(82).build();
            case -1065132064:
                return builder.index(83).build();
            case -1065132063:
                return builder.index(84).build();
            case -1065132062:
                return builder.index(85).build();
            case -1065132061:
                return builder.index(86).build();
            case -1065132060:
                return builder.index(87).build();
            case -1065132059:
                return builder.index(88).build();
            case -1065132058:
                return builder.index(89).build();
            case -1065132057:
                return builder.index(90).build();
            case -1065132035:
                return builder.index(91).build();
            case -1065132034:
                return builder.index(92).build();
            case -1065132033:
                return builder.index(93).build();
            case -1065132032:
                return builder.index(94).build();
            case -1065132031:
                return builder.index(95).build();
            case -1065132030:
                return builder.index(96).build();
            case -1065132029:
                return builder.index(97).build();
            case -1065132028:
                return builder.index(98).build();
            case -1065132027:
                return builder.index(99).build();
            case -1065132026:
                return builder.index(100).build();
            // Indices 101 to 200 use the same blocks-of-ten layout on a positive run. Index 101 is
            // 1340637643, index 111 is 1340637674 (31 higher), and index 191 is 1340637643 plus
            // nine steps of 31, which gives 1340637922.
            case 1340637643:
                return builder.index(101).build();
            case 1340637644:
                return builder.index(102).build();
            case 1340637645:
                return builder.index(103).build();
            case 1340637646:
                return builder.index(104).build();
            case 1340637647:
                return builder.index(105).build();
            case 1340637648:
                return builder.index(106).build();
            case 1340637649:
                return builder.index(107).build();
            case 1340637650:
                return builder.index(108).build();
            case 1340637651:
                return builder.index(109).build();
            case 1340637652:
                return builder.index(110).build();
            case 1340637674:
                return builder.index(111).build();
            case 1340637675:
                return builder.index(112).build();
            case 1340637676:
                return builder.index(113).build();
            case 1340637677:
                return builder.index(114).build();
            case 1340637678:
                return builder.index(115).build();
            case 1340637679:
                return builder.index(116).build();
            case 1340637680:
                return builder.index(117).build();
            case 1340637681:
                return builder.index(118).build();
            case 1340637682:
                return builder.index(119).build();
            case 1340637683:
                return builder.index(120).build();
            case 1340637705:
                return builder.index(121).build();
            case 1340637706:
                return builder.index(122).build();
            case 1340637707:
                return builder.index(123).build();
            case 1340637708:
                return builder.index(124).build();
            case 1340637709:
                return builder.index(125).build();
            case 1340637710:
                return builder.index(126).build();
            case 1340637711:
                return builder.index(127).build();
            case 1340637712:
                return builder.index(128).build();
            case 1340637713:
                return builder.index(129).build();
            case 1340637714:
                return builder.index(130).build();
            case 1340637736:
                return builder.index(131).build();
            case 1340637737:
                return builder.index(132).build();
            case 1340637738:
                return builder.index(133).build();
            case 1340637739:
                return builder.index(134).build();
            case 1340637740:
                return builder.index(135).build();
            case 1340637741:
                return builder.index(136).build();
            case 1340637742:
                return builder.index(137).build();
            case 1340637743:
                return builder.index(138).build();
            case 1340637744:
                return builder.index(139).build();
            case 1340637745:
                return builder.index(140).build();
            case 1340637767:
                return builder.index(141).build();
            case 1340637768:
                return builder.index(142).build();
            case 1340637769:
                return builder.index(143).build();
            case 1340637770:
                return builder.index(144).build();
            case 1340637771:
                return builder.index(145).build();
            case 1340637772:
                return builder.index(146).build();
            case 1340637773:
                return builder.index(147).build();
            case 1340637774:
                return builder.index(148).build();
            case 1340637775:
                return builder.index(149).build();
            case 1340637776:
                return builder.index(150).build();
            case 1340637798:
                return builder.index(151).build();
            case 1340637799:
                return builder.index(152).build();
            case 1340637800:
                return builder.index(153).build();
            case 1340637801:
                return builder.index(154).build();
            case 1340637802:
                return builder.index(155).build();
            case 1340637803:
                return builder.index(156).build();
            case 1340637804:
                return builder.index(157).build();
            case 1340637805:
                return builder.index(158).build();
            case 1340637806:
                return builder.index(159).build();
            case 1340637807:
                return builder.index(160).build();
            case 1340637829:
                return builder.index(161).build();
            case 1340637830:
                return builder.index(162).build();
            case 1340637831:
                return builder.index(163).build();
            case 1340637832:
                return builder.index(164).build();
            case 1340637833:
                return builder.index(165).build();
            case 1340637834:
                return builder.index(166).build();
            case 1340637835:
                return builder.index(167).build();
            case 1340637836:
                return builder.index(168).build();
            case 1340637837:
                return builder.index(169).build();
            case 1340637838:
                return builder.index(170).build();
            case 1340637860:
                return builder.index(171).build();
            case 1340637861:
                return builder.index(172).build();
            case 1340637862:
                return builder.index(173).build();
            case 1340637863:
                return builder.index(174).build();
            case 1340637864:
                return builder.index(175).build();
            case 1340637865:
                return builder.index(176).build();
            case 1340637866:
                return builder.index(177).build();
            case 1340637867:
                return builder.index(178).build();
            case 1340637868:
                return builder.index(179).build();
            case 1340637869:
                return builder.index(180).build();
            case 1340637891:
                return builder.index(181).build();
            case 1340637892:
                return builder.index(182).build();
            case 1340637893:
                return builder.index(183).build();
            case 1340637894:
                return builder.index(184).build();
            case 1340637895:
                return builder.index(185).build();
            case 1340637896:
                return builder.index(186).build();
            case 1340637897:
                return builder.index(187).build();
            case 1340637898:
                return builder.index(188).build();
            case 1340637899:
                return builder.index(189).build();
            case 1340637900:
                return builder.index(190).build();
            case 1340637922:
                return builder.index(191).build();
            case 1340637923:
                return builder.index(192).build();
            case 1340637924:
                return builder.index(193).build();
            case 1340637925:
                return builder.index(194).build();
            case 1340637926:
                return builder.index(195).build();
            case 1340637927:
                return builder.index(196).build();
            case 1340637928:
                return builder.index(197).build();
            case 1340637929:
                return builder.index(198).build();
            case 1340637930:
                return builder.index(199).build();
            case 1340637931:
                return builder.index(200).build();
            // Index 201 breaks the pattern of the blocks above. Its label, 1340638604, is 673 past
            // the 1340637931 used for index 200 rather than a step of one or thirty-one. New
            // entries therefore cannot be produced by extending the arithmetic, and each label has
            // to be copied exactly as it stands.
            case 1340638604:
                return builder.index(201).build();
        }
        // Any int outside the 201 listed labels ends here, including zero and any negative or
        // positive value not listed. Callers get null rather than an exception and must check for
        // it before using the result. No label produces index 0 or anything above 201.
        return null;
    }

  /**
   * Maps one legacy id to a SupraharmonicVoltage200HzBin value with a single one-element index
   * from 1 to 800, or returns null when the id is not one of the 800 listed. Each index has
   * exactly one id and each id exactly one index, so the reverse lookup is the case holding the
   * wanted index. Ids come in runs of ten consecutive values that map to ten consecutive indices.
   * Inside a group of one hundred indices the runs start 31 apart, so 21 ids between neighbouring
   * runs are unmatched. The groups for indices 101 to 800 start 961 apart.
   */
  private IValue methodsupraharmonicVoltage200HzBin(int id){
    // The builder is created before the id is checked, so an unknown id still creates one, which
    // is dropped when the default branch returns null. Every matched case sets exactly one index
    // before build is reached.
    IValueBuilder valueBuilder = ValueBuilder.of(BasicValue.SupraharmonicVoltage200HzBin);
    
    // Java rejects duplicate case labels at compile time, so a new run that overlaps an existing
    // id fails to compile instead of shadowing it. Case order does not affect which case matches,
    // which is why indices 1 to 10 can sit at the end.
    switch(id){
    	// Indices 11 to 100 come from negative ids, in nine runs of ten. This run covers
    	// -1356918340 to -1356918331 for indices 11 to 20, so index = 11 + (id + 1356918340);
    	// -1356918335 gives 16.
    	case -1356918340:
    	  valueBuilder = valueBuilder.index(new int[] {11});
    	  break;
    	case -1356918339:
    	  valueBuilder = valueBuilder.index(new int[] {12});
    	  break;
    	case -1356918338:
    	  valueBuilder = valueBuilder.index(new int[] {13});
    	  break;
    	case -1356918337:
    	  valueBuilder = valueBuilder.index(new int[] {14});
    	  break;
    	case -1356918336:
    	  valueBuilder = valueBuilder.index(new int[] {15});
    	  break;
    	case -1356918335:
    	  valueBuilder = valueBuilder.index(new int[] {16});
    	  break;
    	case -1356918334:
    	  valueBuilder = valueBuilder.index(new int[] {17});
    	  break;
    	case -1356918333:
    	  valueBuilder = valueBuilder.index(new int[] {18});
    	  break;
    	case -1356918332:
    	  valueBuilder = valueBuilder.index(new int[] {19});
    	  break;
    	case -1356918331:
    	  valueBuilder = valueBuilder.index(new int[] {20});
    	  break;
    	// This run starts 31 above the previous start: -1356918309 to -1356918300 for indices 21
    	// to 30. Ids -1356918330 to -1356918310 fall between runs and return null.
    	case -1356918309:
    	  valueBuilder = valueBuilder.index(new int[] {21});
    	  break;
    	case -1356918308:
    	  valueBuilder = valueBuilder.index(new int[] {22});
    	  break;
    	case -1356918307:
    	  valueBuilder = valueBuilder.index(new int[] {23});
    	  break;
    	case -1356918306:
    	  valueBuilder = valueBuilder.index(new int[] {24});
    	  break;
    	case -1356918305:
    	  valueBuilder = valueBuilder.index(new int[] {25});
    	  break;
    	case -1356918304:
    	  valueBuilder = valueBuilder.index(new int[] {26});
    	  break;
    	case -1356918303:
    	  valueBuilder = valueBuilder.index(new int[] {27});
    	  break;
    	case -1356918302:
    	  valueBuilder = valueBuilder.index(new int[] {28});
    	  break;
    	case -1356918301:
    	  valueBuilder = valueBuilder.index(new int[] {29});
    	  break;
    	case -1356918300:
    	  valueBuilder = valueBuilder.index(new int[] {30});
    	  break;
    	// Run from -1356918278 to -1356918269 for indices 31 to 40, again 31 above the previous
    	// start.
    	case -1356918278:
    	  valueBuilder = valueBuilder.index(new int[] {31});
    	  break;
    	case -1356918277:
    	  valueBuilder = valueBuilder.index(new int[] {32});
    	  break;
    	case -1356918276:
    	  valueBuilder = valueBuilder.index(new int[] {33});
    	  break;
    	case -1356918275:
    	  valueBuilder = valueBuilder.index(new int[] {34});
    	  break;
    	case -1356918274:
    	  valueBuilder = valueBuilder.index(new int[] {35});
    	  break;
    	case -1356918273:
    	  valueBuilder = valueBuilder.index(new int[] {36});
    	  break;
    	case -1356918272:
    	  valueBuilder = valueBuilder.index(new int[] {37});
    	  break;
    	case -1356918271:
    	  valueBuilder = valueBuilder.index(new int[] {38});
    	  break;
    	case -1356918270:
    	  valueBuilder = valueBuilder.index(new int[] {39});
    	  break;
    	case -1356918269:
    	  valueBuilder = valueBuilder.index(new int[] {40});
    	  break;
    	// Run from -1356918247 to -1356918238 for indices 41 to 50; -1356918243 gives 45.
    	case -1356918247:
    	  valueBuilder = valueBuilder.index(new int[] {41});
    	  break;
    	case -1356918246:
    	  valueBuilder = valueBuilder.index(new int[] {42});
    	  break;
    	case -1356918245:
    	  valueBuilder = valueBuilder.index(new int[] {43});
    	  break;
    	case -1356918244:
    	  valueBuilder = valueBuilder.index(new int[] {44});
    	  break;
    	case -1356918243:
    	  valueBuilder = valueBuilder.index(new int[] {45});
    	  break;
    	case -1356918242:
    	  valueBuilder = valueBuilder.index(new int[] {46});
    	  break;
    	case -1356918241:
    	  valueBuilder = valueBuilder.index(new int[] {47});
    	  break;
    	case -1356918240:
    	  valueBuilder = valueBuilder.index(new int[] {48});
    	  break;
    	case -1356918239:
    	  valueBuilder = valueBuilder.index(new int[] {49});
    	  break;
    	case -1356918238:
    	  valueBuilder = valueBuilder.index(new int[] {50});
    	  break;
    	// Run from -1356918216 to -1356918207 for indices 51 to 60.
    	case -1356918216:
    	  valueBuilder = valueBuilder.index(new int[] {51});
    	  break;
    	case -1356918215:
    	  valueBuilder = valueBuilder.index(new int[] {52});
    	  break;
    	case -1356918214:
    	  valueBuilder = valueBuilder.index(new int[] {53});
    	  break;
    	case -1356918213:
    	  valueBuilder = valueBuilder.index(new int[] {54});
    	  break;
    	case -1356918212:
    	  valueBuilder = valueBuilder.index(new int[] {55});
    	  break;
    	case -1356918211:
    	  valueBuilder = valueBuilder.index(new int[] {56});
    	  break;
    	case -1356918210:
    	  valueBuilder = valueBuilder.index(new int[] {57});
    	  break;
    	case -1356918209:
    	  valueBuilder = valueBuilder.index(new int[] {58});
    	  break;
    	case -1356918208:
    	  valueBuilder = valueBuilder.index(new int[] {59});
    	  break;
    	case -1356918207:
    	  valueBuilder = valueBuilder.index(new int[] {60});
    	  break;
    	// Run from -1356918185 to -1356918176 for indices 61 to 70.
    	case -1356918185:
    	  valueBuilder = valueBuilder.index(new int[] {61});
    	  break;
    	case -1356918184:
    	  valueBuilder = valueBuilder.index(new int[] {62});
    	  break;
    	case -1356918183:
    	  valueBuilder = valueBuilder.index(new int[] {63});
    	  break;
    	case -1356918182:
    	  valueBuilder = valueBuilder.index(new int[] {64});
    	  break;
    	case -1356918181:
    	  valueBuilder = valueBuilder.index(new int[] {65});
    	  break;
    	case -1356918180:
    	  valueBuilder = valueBuilder.index(new int[] {66});
    	  break;
    	case -1356918179:
    	  valueBuilder = valueBuilder.index(new int[] {67});
    	  break;
    	case -1356918178:
    	  valueBuilder = valueBuilder.index(new int[] {68});
    	  break;
    	case -1356918177:
    	  valueBuilder = valueBuilder.index(new int[] {69});
    	  break;
    	case -1356918176:
    	  valueBuilder = valueBuilder.index(new int[] {70});
    	  break;
    	// Run from -1356918154 to -1356918145 for indices 71 to 80.
    	case -1356918154:
    	  valueBuilder = valueBuilder.index(new int[] {71});
    	  break;
    	case -1356918153:
    	  valueBuilder = valueBuilder.index(new int[] {72});
    	  break;
    	case -1356918152:
    	  valueBuilder = valueBuilder.index(new int[] {73});
    	  break;
    	case -1356918151:
    	  valueBuilder = valueBuilder.index(new int[] {74});
    	  break;
    	case -1356918150:
    	  valueBuilder = valueBuilder.index(new int[] {75});
    	  break;
    	case -1356918149:
    	  valueBuilder = valueBuilder.index(new int[] {76});
    	  break;
    	case -1356918148:
    	  valueBuilder = valueBuilder.index(new int[] {77});
    	  break;
    	case -1356918147:
    	  valueBuilder = valueBuilder.index(new int[] {78});
    	  break;
    	case -1356918146:
    	  valueBuilder = valueBuilder.index(new int[] {79});
    	  break;
    	case -1356918145:
    	  valueBuilder = valueBuilder.index(new int[] {80});
    	  break;
    	// Run from -1356918123 to -1356918114 for indices 81 to 90.
    	case -1356918123:
    	  valueBuilder = valueBuilder.index(new int[] {81});
    	  break;
    	case -1356918122:
    	  valueBuilder = valueBuilder.index(new int[] {82});
    	  break;
    	case -1356918121:
    	  valueBuilder = valueBuilder.index(new int[] {83});
    	  break;
    	case -1356918120:
    	  valueBuilder = valueBuilder.index(new int[] {84});
    	  break;
    	case -1356918119:
    	  valueBuilder = valueBuilder.index(new int[] {85});
    	  break;
    	case -1356918118:
    	  valueBuilder = valueBuilder.index(new int[] {86});
    	  break;
    	case -1356918117:
    	  valueBuilder = valueBuilder.index(new int[] {87});
    	  break;
    	case -1356918116:
    	  valueBuilder = valueBuilder.index(new int[] {88});
    	  break;
    	case -1356918115:
    	  valueBuilder = valueBuilder.index(new int[] {89});
    	  break;
    	case -1356918114:
    	  valueBuilder = valueBuilder.index(new int[] {90});
    	  break;
    	// The last negative run, -1356918092 to -1356918083 for indices 91 to 100. The next index
    	// comes from a positive id, so the 31 spacing does not carry across here.
    	case -1356918092:
    	  valueBuilder = valueBuilder.index(new int[] {91});
    	  break;
    	case -1356918091:
    	  valueBuilder = valueBuilder.index(new int[] {92});
    	  break;
    	case -1356918090:
    	  valueBuilder = valueBuilder.index(new int[] {93});
    	  break;
    	case -1356918089:
    	  valueBuilder = valueBuilder.index(new int[] {94});
    	  break;
    	case -1356918088:
    	  valueBuilder = valueBuilder.index(new int[] {95});
    	  break;
    	case -1356918087:
    	  valueBuilder = valueBuilder.index(new int[] {96});
    	  break;
    	case -1356918086:
    	  valueBuilder = valueBuilder.index(new int[] {97});
    	  break;
    	case -1356918085:
    	  valueBuilder = valueBuilder.index(new int[] {98});
    	  break;
    	case -1356918084:
    	  valueBuilder = valueBuilder.index(new int[] {99});
    	  break;
    	case -1356918083:
    	  valueBuilder = valueBuilder.index(new int[] {100});
    	  break;
    	// Indices 101 to 800 come from positive ids in seven groups of one hundred, each with ten
    	// runs of ten. This group starts at 885204468 for index 101, so index = 101 + (id -
    	// 885204468) within this first run; 885204472 gives 105.
    	case 885204468:
    	  valueBuilder = valueBuilder.index(new int[] {101});
    	  break;
    	case 885204469:
    	  valueBuilder = valueBuilder.index(new int[] {102});
    	  break;
    	case 885204470:
    	  valueBuilder = valueBuilder.index(new int[] {103});
    	  break;
    	case 885204471:
    	  valueBuilder = valueBuilder.index(new int[] {104});
    	  break;
    	case 885204472:
    	  valueBuilder = valueBuilder.index(new int[] {105});
    	  break;
    	case 885204473:
    	  valueBuilder = valueBuilder.index(new int[] {106});
    	  break;
    	case 885204474:
    	  valueBuilder = valueBuilder.index(new int[] {107});
    	  break;
    	case 885204475:
    	  valueBuilder = valueBuilder.index(new int[] {108});
    	  break;
    	case 885204476:
    	  valueBuilder = valueBuilder.index(new int[] {109});
    	  break;
    	case 885204477:
    	  valueBuilder = valueBuilder.index(new int[] {110});
    	  break;
    	// Second run of the group, 885204499 to 885204508 for indices 111 to 120, 31 above the
    	// previous start. Ids 885204478 to 885204498 return null.
    	case 885204499:
    	  valueBuilder = valueBuilder.index(new int[] {111});
    	  break;
    	case 885204500:
    	  valueBuilder = valueBuilder.index(new int[] {112});
    	  break;
    	case 885204501:
    	  valueBuilder = valueBuilder.index(new int[] {113});
    	  break;
    	case 885204502:
    	  valueBuilder = valueBuilder.index(new int[] {114});
    	  break;
    	case 885204503:
    	  valueBuilder = valueBuilder.index(new int[] {115});
    	  break;
    	case 885204504:
    	  valueBuilder = valueBuilder.index(new int[] {116});
    	  break;
    	case 885204505:
    	  valueBuilder = valueBuilder.index(new int[] {117});
    	  break;
    	case 885204506:
    	  valueBuilder = valueBuilder.index(new int[] {118});
    	  break;
    	case 885204507:
    	  valueBuilder = valueBuilder.index(new int[] {119});
    	  break;
    	case 885204508:
    	  valueBuilder = valueBuilder.index(new int[] {120});
    	  break;
    	// Run from 885204530 to 885204539 for indices 121 to 130.
    	case 885204530:
    	  valueBuilder = valueBuilder.index(new int[] {121});
    	  break;
    	case 885204531:
    	  valueBuilder = valueBuilder.index(new int[] {122});
    	  break;
    	case 885204532:
    	  valueBuilder = valueBuilder.index(new int[] {123});
    	  break;
    	case 885204533:
    	  valueBuilder = valueBuilder.index(new int[] {124});
    	  break;
    	case 885204534:
    	  valueBuilder = valueBuilder.index(new int[] {125});
    	  break;
    	case 885204535:
    	  valueBuilder = valueBuilder.index(new int[] {126});
    	  break;
    	case 885204536:
    	  valueBuilder = valueBuilder.index(new int[] {127});
    	  break;
    	case 885204537:
    	  valueBuilder = valueBuilder.index(new int[] {128});
    	  break;
    	case 885204538:
    	  valueBuilder = valueBuilder.index(new int[] {129});
    	  break;
    	case 885204539:
    	  valueBuilder = valueBuilder.index(new int[] {130});
    	  break;
    	// Run from 885204561 to 885204570 for indices 131 to 140.
    	case 885204561:
    	  valueBuilder = valueBuilder.index(new int[] {131});
    	  break;
    	case 885204562:
    	  valueBuilder = valueBuilder.index(new int[] {132});
    	  break;
    	case 885204563:
    	  valueBuilder = valueBuilder.index(new int[] {133});
    	  break;
    	case 885204564:
    	  valueBuilder = valueBuilder.index(new int[] {134});
    	  break;
    	case 885204565:
    	  valueBuilder = valueBuilder.index(new int[] {135});
    	  break;
    	case 885204566:
    	  valueBuilder = valueBuilder.index(new int[] {136});
    	  break;
    	case 885204567:
    	  valueBuilder = valueBuilder.index(new int[] {137});
    	  break;
    	case 885204568:
    	  valueBuilder = valueBuilder.index(new int[] {138});
    	  break;
    	case 885204569:
    	  valueBuilder = valueBuilder.index(new int[] {139});
    	  break;
    	case 885204570:
    	  valueBuilder = valueBuilder.index(new int[] {140});
    	  break;
    	// Run from 885204592 to 885204601 for indices 141 to 150.
    	case 885204592:
    	  valueBuilder = valueBuilder.index(new int[] {141});
    	  break;
    	case 885204593:
    	  valueBuilder = valueBuilder.index(new int[] {142});
    	  break;
    	case 885204594:
    	  valueBuilder = valueBuilder.index(new int[] {143});
    	  break;
    	case 885204595:
    	  valueBuilder = valueBuilder.index(new int[] {144});
    	  break;
    	case 885204596:
    	  valueBuilder = valueBuilder.index(new int[] {145});
    	  break;
    	case 885204597:
    	  valueBuilder = valueBuilder.index(new int[] {146});
    	  break;
    	case 885204598:
    	  valueBuilder = valueBuilder.index(new int[] {147});
    	  break;
    	case 885204599:
    	  valueBuilder = valueBuilder.index(new int[] {148});
    	  break;
    	case 885204600:
    	  valueBuilder = valueBuilder.index(new int[] {149});
    	  break;
    	case 885204601:
    	  valueBuilder = valueBuilder.index(new int[] {150});
    	  break;
    	// Run from 885204623 to 885204632 for indices 151 to 160.
    	case 885204623:
    	  valueBuilder = valueBuilder.index(new int[] {151});
    	  break;
    	case 885204624:
    	  valueBuilder = valueBuilder.index(new int[] {152});
    	  break;
    	case 885204625:
    	  valueBuilder = valueBuilder.index(new int[] {153});
    	  break;
    	case 885204626:
    	  valueBuilder = valueBuilder.index(new int[] {154});
    	  break;
    	case 885204627:
    	  valueBuilder = valueBuilder.index(new int[] {155});
    	  break;
    	case 885204628:
    	  valueBuilder = valueBuilder.index(new int[] {156});
    	  break;
    	case 885204629:
    	  valueBuilder = valueBuilder.index(new int[] {157});
    	  break;
    	case 885204630:
    	  valueBuilder = valueBuilder.index(new int[] {158});
    	  break;
    	case 885204631:
    	  valueBuilder = valueBuilder.index(new int[] {159});
    	  break;
    	case 885204632:
    	  valueBuilder = valueBuilder.index(new int[] {160});
    	  break;
    	// Run from 885204654 to 885204663 for indices 161 to 170.
    	case 885204654:
    	  valueBuilder = valueBuilder.index(new int[] {161});
    	  break;
    	case 885204655:
    	  valueBuilder = valueBuilder.index(new int[] {162});
    	  break;
    	case 885204656:
    	  valueBuilder = valueBuilder.index(new int[] {163});
    	  break;
    	case 885204657:
    	  valueBuilder = valueBuilder.index(new int[] {164});
    	  break;
    	case 885204658:
    	  valueBuilder = valueBuilder.index(new int[] {165});
    	  break;
    	case 885204659:
    	  valueBuilder = valueBuilder.index(new int[] {166});
    	  break;
    	case 885204660:
    	  valueBuilder = valueBuilder.index(new int[] {167});
    	  break;
    	case 885204661:
    	  valueBuilder = valueBuilder.index(new int[] {168});
    	  break;
    	case 885204662:
    	  valueBuilder = valueBuilder.index(new int[] {169});
    	  break;
    	case 885204663:
    	  valueBuilder = valueBuilder.index(new int[] {170});
    	  break;
    	// Run from 885204685 to 885204694 for indices 171 to 180.
    	case 885204685:
    	  valueBuilder = valueBuilder.index(new int[] {171});
    	  break;
    	case 885204686:
    	  valueBuilder = valueBuilder.index(new int[] {172});
    	  break;
    	case 885204687:
    	  valueBuilder = valueBuilder.index(new int[] {173});
    	  break;
    	case 885204688:
    	  valueBuilder = valueBuilder.index(new int[] {174});
    	  break;
    	case 885204689:
    	  valueBuilder = valueBuilder.index(new int[] {175});
    	  break;
    	case 885204690:
    	  valueBuilder = valueBuilder.index(new int[] {176});
    	  break;
    	case 885204691:
    	  valueBuilder = valueBuilder.index(new int[] {177});
    	  break;
    	case 885204692:
    	  valueBuilder = valueBuilder.index(new int[] {178});
    	  break;
    	case 885204693:
    	  valueBuilder = valueBuilder.index(new int[] {179});
    	  break;
    	case 885204694:
    	  valueBuilder = valueBuilder.index(new int[] {180});
    	  break;
    	// Run from 885204716 to 885204725 for indices 181 to 190.
    	case 885204716:
    	  valueBuilder = valueBuilder.index(new int[] {181});
    	  break;
    	case 885204717:
    	  valueBuilder = valueBuilder.index(new int[] {182});
    	  break;
    	case 885204718:
    	  valueBuilder = valueBuilder.index(new int[] {183});
    	  break;
    	case 885204719:
    	  valueBuilder = valueBuilder.index(new int[] {184});
    	  break;
    	case 885204720:
    	  valueBuilder = valueBuilder.index(new int[] {185});
    	  break;
    	case 885204721:
    	  valueBuilder = valueBuilder.index(new int[] {186});
    	  break;
    	case 885204722:
    	  valueBuilder = valueBuilder.index(new int[] {187});
    	  break;
    	case 885204723:
    	  valueBuilder = valueBuilder.index(new int[] {188});
    	  break;
    	case 885204724:
    	  valueBuilder = valueBuilder.index(new int[] {189});
    	  break;
    	case 885204725:
    	  valueBuilder = valueBuilder.index(new int[] {190});
    	  break;
    	// Last run of the group, 885204747 to 885204756 for indices 191 to 200. The next group
    	// starts 682 above this run's start rather than 31.
    	case 885204747:
    	  valueBuilder = valueBuilder.index(new int[] {191});
    	  break;
    	case 885204748:
    	  valueBuilder = valueBuilder.index(new int[] {192});
    	  break;
    	case 885204749:
    	  valueBuilder = valueBuilder.index(new int[] {193});
    	  break;
    	case 885204750:
    	  valueBuilder = valueBuilder.index(new int[] {194});
    	  break;
    	case 885204751:
    	  valueBuilder = valueBuilder.index(new int[] {195});
    	  break;
    	case 885204752:
    	  valueBuilder = valueBuilder.index(new int[] {196});
    	  break;
    	case 885204753:
    	  valueBuilder = valueBuilder.index(new int[] {197});
    	  break;
    	case 885204754:
    	  valueBuilder = valueBuilder.index(new int[] {198});
    	  break;
    	case 885204755:
    	  valueBuilder = valueBuilder.index(new int[] {199});
    	  break;
    	case 885204756:
    	  valueBuilder = valueBuilder.index(new int[] {200});
    	  break;
    	// Group for indices 201 to 300 starts at 885205429, which is 885204468 + 961. This run
    	// covers 885205429 to 885205438 for indices 201 to 210.
    	case 885205429:
    	  valueBuilder = valueBuilder.index(new int[] {201});
    	  break;
    	case 885205430:
    	  valueBuilder = valueBuilder.index(new int[] {202});
    	  break;
    	case 885205431:
    	  valueBuilder = valueBuilder.index(new int[] {203});
    	  break;
    	case 885205432:
    	  valueBuilder = valueBuilder.index(new int[] {204});
    	  break;
    	case 885205433:
    	  valueBuilder = valueBuilder.index(new int[] {205});
    	  break;
    	case 885205434:
    	  valueBuilder = valueBuilder.index(new int[] {206});
    	  break;
    	case 885205435:
    	  valueBuilder = valueBuilder.index(new int[] {207});
    	  break;
    	case 885205436:
    	  valueBuilder = valueBuilder.index(new int[] {208});
    	  break;
    	case 885205437:
    	  valueBuilder = valueBuilder.index(new int[] {209});
    	  break;
    	case 885205438:
    	  valueBuilder = valueBuilder.index(new int[] {210});
    	  break;
    	// Run from 885205460 to 885205469 for indices 211 to 220.
    	case 885205460:
    	  valueBuilder = valueBuilder.index(new int[] {211});
    	  break;
    	case 885205461:
    	  valueBuilder = valueBuilder.index(new int[] {212});
    	  break;
    	case 885205462:
    	  valueBuilder = valueBuilder.index(new int[] {213});
    	  break;
    	case 885205463:
    	  valueBuilder = valueBuilder.index(new int[] {214});
    	  break;
    	case 885205464:
    	  valueBuilder = valueBuilder.index(new int[] {215});
    	  break;
    	case 885205465:
    	  valueBuilder = valueBuilder.index(new int[] {216});
    	  break;
    	case 885205466:
    	  valueBuilder = valueBuilder.index(new int[] {217});
    	  break;
    	case 885205467:
    	  valueBuilder = valueBuilder.index(new int[] {218});
    	  break;
    	case 885205468:
    	  valueBuilder = valueBuilder.index(new int[] {219});
    	  break;
    	case 885205469:
    	  valueBuilder = valueBuilder.index(new int[] {220});
    	  break;
    	// Run from 885205491 to 885205500 for indices 221 to 230.
    	case 885205491:
    	  valueBuilder = valueBuilder.index(new int[] {221});
    	  break;
    	case 885205492:
    	  valueBuilder = valueBuilder.index(new int[] {222});
    	  break;
    	case 885205493:
    	  valueBuilder = valueBuilder.index(new int[] {223});
    	  break;
    	case 885205494:
    	  valueBuilder = valueBuilder.index(new int[] {224});
    	  break;
    	case 885205495:
    	  valueBuilder = valueBuilder.index(new int[] {225});
    	  break;
    	case 885205496:
    	  valueBuilder = valueBuilder.index(new int[] {226});
    	  break;
    	case 885205497:
    	  valueBuilder = valueBuilder.index(new int[] {227});
    	  break;
    	case 885205498:
    	  valueBuilder = valueBuilder.index(new int[] {228});
    	  break;
    	case 885205499:
    	  valueBuilder = valueBuilder.index(new int[] {229});
    	  break;
    	case 885205500:
    	  valueBuilder = valueBuilder.index(new int[] {230});
    	  break;
    	// Run from 885205522 to 885205531 for indices 231 to 240.
    	case 885205522:
    	  valueBuilder = valueBuilder.index(new int[] {231});
    	  break;
    	case 885205523:
    	  valueBuilder = valueBuilder.index(new int[] {232});
    	  break;
    	case 885205524:
    	  valueBuilder = valueBuilder.index(new int[] {233});
    	  break;
    	case 885205525:
    	  valueBuilder = valueBuilder.index(new int[] {234});
    	  break;
    	case 885205526:
    	  valueBuilder = valueBuilder.index(new int[] {235});
    	  break;
    	case 885205527:
    	  valueBuilder = valueBuilder.index(new int[] {236});
    	  break;
    	case 885205528:
    	  valueBuilder = valueBuilder.index(new int[] {237});
    	  break;
    	case 885205529:
    	  valueBuilder = valueBuilder.index(new int[] {238});
    	  break;
    	case 885205530:
    	  valueBuilder = valueBuilder.index(new int[] {239});
    	  break;
    	case 885205531:
    	  valueBuilder = valueBuilder.index(new int[] {240});
    	  break;
    	// Run from 885205553 to 885205562 for indices 241 to 250.
    	case 885205553:
    	  valueBuilder = valueBuilder.index(new int[] {241});
    	  break;
    	case 885205554:
    	  valueBuilder = valueBuilder.index(new int[] {242});
    	  break;
    	case 885205555:
    	  valueBuilder = valueBuilder.index(new int[] {243});
    	  break;
    	case 885205556:
    	  valueBuilder = valueBuilder.index(new int[] {244});
    	  break;
    	case 885205557:
    	  valueBuilder = valueBuilder.index(new int[] {245});
    	  break;
    	case 885205558:
    	  valueBuilder = valueBuilder.index(new int[] {246});
    	  break;
    	case 885205559:
    	  valueBuilder = valueBuilder.index(new int[] {247});
    	  break;
    	case 885205560:
    	  valueBuilder = valueBuilder.index(new int[] {248});
    	  break;
    	case 885205561:
    	  valueBuilder = valueBuilder.index(new int[] {249});
    	  break;
    	case 885205562:
    	  valueBuilder = valueBuilder.index(new int[] {250});
    	  break;
    	// Run from 885205584 to 885205593 for indices 251 to 260.
    	case 885205584:
    	  valueBuilder = valueBuilder.index(new int[] {251});
    	  break;
    	case 885205585:
    	  valueBuilder = valueBuilder.index(new int[] {252});
    	  break;
    	case 885205586:
    	  valueBuilder = valueBuilder.index(new int[] {253});
    	  break;
    	case 885205587:
    	  valueBuilder = valueBuilder.index(new int[] {254});
    	  break;
    	case 885205588:
    	  valueBuilder = valueBuilder.index(new int[] {255});
    	  break;
    	case 885205589:
    	  valueBuilder = valueBuilder.index(new int[] {256});
    	  break;
    	case 885205590:
    	  valueBuilder = valueBuilder.index(new int[] {257});
    	  break;
    	case 885205591:
    	  valueBuilder = valueBuilder.index(new int[] {258});
    	  break;
    	case 885205592:
    	  valueBuilder = valueBuilder.index(new int[] {259});
    	  break;
    	case 885205593:
    	  valueBuilder = valueBuilder.index(new int[] {260});
    	  break;
    	// Run from 885205615 to 885205624 for indices 261 to 270.
    	case 885205615:
    	  valueBuilder = valueBuilder.index(new int[] {261});
    	  break;
    	case 885205616:
    	  valueBuilder = valueBuilder.index(new int[] {262});
    	  break;
    	case 885205617:
    	  valueBuilder = valueBuilder.index(new int[] {263});
    	  break;
    	case 885205618:
    	  valueBuilder = valueBuilder.index(new int[] {264});
    	  break;
    	case 885205619:
    	  valueBuilder = valueBuilder.index(new int[] {265});
    	  break;
    	case 885205620:
    	  valueBuilder = valueBuilder.index(new int[] {266});
    	  break;
    	case 885205621:
    	  valueBuilder = valueBuilder.index(new int[] {267});
    	  break;
    	case 885205622:
    	  valueBuilder = valueBuilder.index(new int[] {268});
    	  break;
    	case 885205623:
    	  valueBuilder = valueBuilder.index(new int[] {269});
    	  break;
    	case 885205624:
    	  valueBuilder = valueBuilder.index(new int[] {270});
    	  break;
    	// Run from 885205646 to 885205655 for indices 271 to 280.
    	case 885205646:
    	  valueBuilder = valueBuilder.index(new int[] {271});
    	  break;
    	case 885205647:
    	  valueBuilder = valueBuilder.index(new int[] {272});
    	  break;
    	case 885205648:
    	  valueBuilder = valueBuilder.index(new int[] {273});
    	  break;
    	case 885205649:
    	  valueBuilder = valueBuilder.index(new int[] {274});
    	  break;
    	case 885205650:
    	  valueBuilder = valueBuilder.index(new int[] {275});
    	  break;
    	case 885205651:
    	  valueBuilder = valueBuilder.index(new int[] {276});
    	  break;
    	case 885205652:
    	  valueBuilder = valueBuilder.index(new int[] {277});
    	  break;
    	case 885205653:
    	  valueBuilder = valueBuilder.index(new int[] {278});
    	  break;
    	case 885205654:
    	  valueBuilder = valueBuilder.index(new int[] {279});
    	  break;
    	case 885205655:
    	  valueBuilder = valueBuilder.index(new int[] {280});
    	  break;
    	// Run from 885205677 to 885205686 for indices 281 to 290.
    	case 885205677:
    	  valueBuilder = valueBuilder.index(new int[] {281});
    	  break;
    	case 885205678:
    	  valueBuilder = valueBuilder.index(new int[] {282});
    	  break;
    	case 885205679:
    	  valueBuilder = valueBuilder.index(new int[] {283});
    	  break;
    	case 885205680:
    	  valueBuilder = valueBuilder.index(new int[] {284});
    	  break;
    	case 885205681:
    	  valueBuilder = valueBuilder.index(new int[] {285});
    	  break;
    	case 885205682:
    	  valueBuilder = valueBuilder.index(new int[] {286});
    	  break;
    	case 885205683:
    	  valueBuilder = valueBuilder.index(new int[] {287});
    	  break;
    	case 885205684:
    	  valueBuilder = valueBuilder.index(new int[] {288});
    	  break;
    	case 885205685:
    	  valueBuilder = valueBuilder.index(new int[] {289});
    	  break;
    	case 885205686:
    	  valueBuilder = valueBuilder.index(new int[] {290});
    	  break;
    	// Last run of the group, 885205708 to 885205717 for indices 291 to 300.
    	case 885205708:
    	  valueBuilder = valueBuilder.index(new int[] {291});
    	  break;
    	case 885205709:
    	  valueBuilder = valueBuilder.index(new int[] {292});
    	  break;
    	case 885205710:
    	  valueBuilder = valueBuilder.index(new int[] {293});
    	  break;
    	case 885205711:
    	  valueBuilder = valueBuilder.index(new int[] {294});
    	  break;
    	case 885205712:
    	  valueBuilder = valueBuilder.index(new int[] {295});
    	  break;
    	case 885205713:
    	  valueBuilder = valueBuilder.index(new int[] {296});
    	  break;
    	case 885205714:
    	  valueBuilder = valueBuilder.index(new int[] {297});
    	  break;
    	case 885205715:
    	  valueBuilder = valueBuilder.index(new int[] {298});
    	  break;
    	case 885205716:
    	  valueBuilder = valueBuilder.index(new int[] {299});
    	  break;
    	case 885205717:
    	  valueBuilder = valueBuilder.index(new int[] {300});
    	  break;
    	// Group for indices 301 to 400 starts at 885206390, which is 885205429 + 961. This run
    	// covers 885206390 to 885206399 for indices 301 to 310.
    	case 885206390:
    	  valueBuilder = valueBuilder.index(new int[] {301});
    	  break;
    	case 885206391:
    	  valueBuilder = valueBuilder.index(new int[] {302});
    	  break;
    	case 885206392:
    	  valueBuilder = valueBuilder.index(new int[] {303});
    	  break;
    	case 885206393:
    	  valueBuilder = valueBuilder.index(new int[] {304});
    	  break;
    	case 885206394:
    	  valueBuilder = valueBuilder.index(new int[] {305});
    	  break;
    	case 885206395:
    	  valueBuilder = valueBuilder.index(new int[] {306});
    	  break;
    	case 885206396:
    	  valueBuilder = valueBuilder.index(new int[] {307});
    	  break;
    	case 885206397:
    	  valueBuilder = valueBuilder.index(new int[] {308});
    	  break;
    	case 885206398:
    	  valueBuilder = valueBuilder.index(new int[] {309});
    	  break;
    	case 885206399:
    	  valueBuilder = valueBuilder.index(new int[] {310});
    	  break;
    	// Run from 885206421 to 885206430 for indices 311 to 320.
    	case 885206421:
    	  valueBuilder = valueBuilder.index(new int[] {311});
    	  break;
    	case 885206422:
    	  valueBuilder = valueBuilder.index(new int[] {312});
    	  break;
    	case 885206423:
    	  valueBuilder = valueBuilder.index(new int[] {313});
    	  break;
    	case 885206424:
    	  valueBuilder = valueBuilder.index(new int[] {314});
    	  break;
    	case 885206425:
    	  valueBuilder = valueBuilder.index(new int[] {315});
    	  break;
    	case 885206426:
    	  valueBuilder = valueBuilder.index(new int[] {316});
    	  break;
    	case 885206427:
    	  valueBuilder = valueBuilder.index(new int[] {317});
    	  break;
    	case 885206428:
    	  valueBuilder = valueBuilder.index(new int[] {318});
    	  break;
    	case 885206429:
    	  valueBuilder = valueBuilder.index(new int[] {319});
    	  break;
    	case 885206430:
    	  valueBuilder = valueBuilder.index(new int[] {320});
    	  break;
    	// Run from 885206452 to 885206461 for indices 321 to 330.
    	case 885206452:
    	  valueBuilder = valueBuilder.index(new int[] {321});
    	  break;
    	case 885206453:
    	  valueBuilder = valueBuilder.index(new int[] {322});
    	  break;
    	case 885206454:
    	  valueBuilder = valueBuilder.index(new int[] {323});
    	  break;
    	case 885206455:
    	  valueBuilder = valueBuilder.index(new int[] {324});
    	  break;
    	case 885206456:
    	  valueBuilder = valueBuilder.index(new int[] {325});
    	  break;
    	case 885206457:
    	  valueBuilder = valueBuilder.index(new int[] {326});
    	  break;
    	case 885206458:
    	  valueBuilder = valueBuilder.index(new int[] {327});
    	  break;
    	case 885206459:
    	  valueBuilder = valueBuilder.index(new int[] {328});
    	  break;
    	case 885206460:
    	  valueBuilder = valueBuilder.index(new int[] {329});
    	  break;
    	case 885206461:
    	  valueBuilder = valueBuilder.index(new int[] {330});
    	  break;
    	// Run from 885206483 to 885206492 for indices 331 to 340.
    	case 885206483:
    	  valueBuilder = valueBuilder.index(new int[] {331});
    	  break;
    	case 885206484:
    	  valueBuilder = valueBuilder.index(new int[] {332});
    	  break;
    	case 885206485:
    	  valueBuilder = valueBuilder.index(new int[] {333});
    	  break;
    	case 885206486:
    	  valueBuilder = valueBuilder.index(new int[] {334});
    	  break;
    	case 885206487:
    	  valueBuilder = valueBuilder.index(new int[] {335});
    	  break;
    	case 885206488:
    	  valueBuilder = valueBuilder.index(new int[] {336});
    	  break;
    	case 885206489:
    	  valueBuilder = valueBuilder.index(new int[] {337});
    	  break;
    	case 885206490:
    	  valueBuilder = valueBuilder.index(new int[] {338});
    	  break;
    	case 885206491:
    	  valueBuilder = valueBuilder.index(new int[] {339});
    	  break;
    	case 885206492:
    	  valueBuilder = valueBuilder.index(new int[] {340});
    	  break;
    	// Run from 885206514 to 885206523 for indices 341 to 350.
    	case 885206514:
    	  valueBuilder = valueBuilder.index(new int[] {341});
    	  break;
    	case 885206515:
    	  valueBuilder = valueBuilder.index(new int[] {342});
    	  break;
    	case 885206516:
    	  valueBuilder = valueBuilder.index(new int[] {343});
    	  break;
    	case 885206517:
    	  valueBuilder = valueBuilder.index(new int[] {344});
    	  break;
    	case 885206518:
    	  valueBuilder = valueBuilder.index(new int[] {345});
    	  break;
    	case 885206519:
    	  valueBuilder = valueBuilder.index(new int[] {346});
    	  break;
    	case 885206520:
    	  valueBuilder = valueBuilder.index(new int[] {347});
    	  break;
    	case 885206521:
    	  valueBuilder = valueBuilder.index(new int[] {348});
    	  break;
    	case 885206522:
    	  valueBuilder = valueBuilder.index(new int[] {349});
    	  break;
    	case 885206523:
    	  valueBuilder = valueBuilder.index(new int[] {350});
    	  break;
    	// Run from 885206545 to 885206554 for indices 351 to 360.
    	case 885206545:
    	  valueBuilder = valueBuilder.index(new int[] {351});
    	  break;
    	case 885206546:
    	  valueBuilder = valueBuilder.index(new int[] {352});
    	  break;
    	case 885206547:
    	  valueBuilder = valueBuilder.index(new int[] {353});
    	  break;
    	case 885206548:
    	  valueBuilder = valueBuilder.index(new int[] {354});
    	  break;
    	case 885206549:
    	  valueBuilder = valueBuilder.index(new int[] {355});
    	  break;
    	case 885206550:
    	  valueBuilder = valueBuilder.index(new int[] {356});
    	  break;
    	case 885206551:
    	  valueBuilder = valueBuilder.index(new int[] {357});
    	  break;
    	case 885206552:
    	  valueBuilder = valueBuilder.index(new int[] {358});
    	  break;
    	case 885206553:
    	  valueBuilder = valueBuilder.index(new int[] {359});
    	  break;
    	case 885206554:
    	  valueBuilder = valueBuilder.index(new int[] {360});
    	  break;
    	// Run from 885206576 to 885206585 for indices 361 to 370.
    	case 885206576:
    	  valueBuilder = valueBuilder.index(new int[] {361});
    	  break;
    	case 885206577:
    	  valueBuilder = valueBuilder.index(new int[] {362});
    	  break;
    	case 885206578:
    	  valueBuilder = valueBuilder.index(new int[] {363});
    	  break;
    	case 885206579:
    	  valueBuilder = valueBuilder.index(new int[] {364});
    	  break;
    	case 885206580:
    	  valueBuilder = valueBuilder.index(new int[] {365});
    	  break;
    	case 885206581:
    	  valueBuilder = valueBuilder.index(new int[] {366});
    	  break;
    	case 885206582:
    	  valueBuilder = valueBuilder.index(new int[] {367});
    	  break;
    	case 885206583:
    	  valueBuilder = valueBuilder.index(new int[] {368});
    	  break;
    	case 885206584:
    	  valueBuilder = valueBuilder.index(new int[] {369});
    	  break;
    	case 885206585:
    	  valueBuilder = valueBuilder.index(new int[] {370});
    	  break;
    	// Run from 885206607 to 885206616 for indices 371 to 380.
    	case 885206607:
    	  valueBuilder = valueBuilder.index(new int[] {371});
    	  break;
    	case 885206608:
    	  valueBuilder = valueBuilder.index(new int[] {372});
    	  break;
    	case 885206609:
    	  valueBuilder = valueBuilder.index(new int[] {373});
    	  break;
    	case 885206610:
    	  valueBuilder = valueBuilder.index(new int[] {374});
    	  break;
    	case 885206611:
    	  valueBuilder = valueBuilder.index(new int[] {375});
    	  break;
    	case 885206612:
    	  valueBuilder = valueBuilder.index(new int[] {376});
    	  break;
    	case 885206613:
    	  valueBuilder = valueBuilder.index(new int[] {377});
    	  break;
    	case 885206614:
    	  valueBuilder = valueBuilder.index(new int[] {378});
    	  break;
    	case 885206615:
    	  valueBuilder = valueBuilder.index(new int[] {379});
    	  break;
    	case 885206616:
    	  valueBuilder = valueBuilder.index(new int[] {380});
    	  break;
    	// Run from 885206638 to 885206647 for indices 381 to 390.
    	case 885206638:
    	  valueBuilder = valueBuilder.index(new int[] {381});
    	  break;
    	case 885206639:
    	  valueBuilder = valueBuilder.index(new int[] {382});
    	  break;
    	case 885206640:
    	  valueBuilder = valueBuilder.index(new int[] {383});
    	  break;
    	case 885206641:
    	  valueBuilder = valueBuilder.index(new int[] {384});
    	  break;
    	case 885206642:
    	  valueBuilder = valueBuilder.index(new int[] {385});
    	  break;
    	case 885206643:
    	  valueBuilder = valueBuilder.index(new int[] {386});
    	  break;
    	case 885206644:
    	  valueBuilder = valueBuilder.index(new int[] {387});
    	  break;
    	case 885206645:
    	  valueBuilder = valueBuilder.index(new int[] {388});
    	  break;
    	case 885206646:
    	  valueBuilder = valueBuilder.index(new int[] {389});
    	  break;
    	case 885206647:
    	  valueBuilder = valueBuilder.index(new int[] {390});
    	  break;
    	// Last run of the group, 885206669 to 885206678 for indices 391 to 400.
    	case 885206669:
    	  valueBuilder = valueBuilder.index(new int[] {391});
    	  break;
    	case 885206670:
    	  valueBuilder = valueBuilder.index(new int[] {392});
    	  break;
    	case 885206671:
    	  valueBuilder = valueBuilder.index(new int[] {393});
    	  break;
    	case 885206672:
    	  valueBuilder = valueBuilder.index(new int[] {394});
    	  break;
    	case 885206673:
    	  valueBuilder = valueBuilder.index(new int[] {395});
    	  break;
    	case 885206674:
    	  valueBuilder = valueBuilder.index(new int[] {396});
    	  break;
    	case 885206675:
    	  valueBuilder = valueBuilder.index(new int[] {397});
    	  break;
    	case 885206676:
    	  valueBuilder = valueBuilder.index(new int[] {398});
    	  break;
    	case 885206677:
    	  valueBuilder = valueBuilder.index(new int[] {399});
    	  break;
    	case 885206678:
    	  valueBuilder = valueBuilder.index(new int[] {400});
    	  break;
    	// Group for indices 401 to 500 starts at 885207351, which is 885206390 + 961. This run
    	// covers 885207351 to 885207360 for indices 401 to 410.
    	case 885207351:
    	  valueBuilder = valueBuilder.index(new int[] {401});
    	  break;
    	case 885207352:
    	  valueBuilder = valueBuilder.index(new int[] {402});
    	  break;
    	case 885207353:
    	  valueBuilder = valueBuilder.index(new int[] {403});
    	  break;
    	case 885207354:
    	  valueBuilder = valueBuilder.index(new int[] {404});
    	  break;
    	case 885207355:
    	  valueBuilder = valueBuilder.index(new int[] {405});
    	  break;
    	case 885207356:
    	  valueBuilder = valueBuilder.index(new int[] {406});
    	  break;
    	case 885207357:
    	  valueBuilder = valueBuilder.index(new int[] {407});
    	  break;
    	case 885207358:
    	  valueBuilder = valueBuilder.index(new int[] {408});
    	  break;
    	case 885207359:
    	  valueBuilder = valueBuilder.index(new int[] {409});
    	  break;
    	case 885207360:
    	  valueBuilder = valueBuilder.index(new int[] {410});
    	  break;
    	// Run from 885207382 to 885207391 for indices 411 to 420.
    	case 885207382:
    	  valueBuilder = valueBuilder.index(new int[] {411});
    	  break;
    	case 885207383:
    	  valueBuilder = valueBuilder.index(new int[] {412});
    	  break;
    	case 885207384:
    	  valueBuilder = valueBuilder.index(new int[] {413});
    	  break;
    	case 885207385:
    	  valueBuilder = valueBuilder.index(new int[] {414});
    	  break;
    	case 885207386:
    	  valueBuilder = valueBuilder.index(new int[] {415});
    	  break;
    	case 885207387:
    	  valueBuilder = valueBuilder.index(new int[] {416});
    	  break;
    	case 885207388:
    	  valueBuilder = valueBuilder.index(new int[] {417});
    	  break;
    	case 885207389:
    	  valueBuilder = valueBuilder.index(new int[] {418});
    	  break;
    	case 885207390:
    	  valueBuilder = valueBuilder.index(new int[] {419});
    	  break;
    	case 885207391:
    	  valueBuilder = valueBuilder.index(new int[] {420});
    	  break;
    	// Run from 885207413 to 885207422 for indices 421 to 430.
    	case 885207413:
    	  valueBuilder = valueBuilder.index(new int[] {421});
    	  break;
    	case 885207414:
    	  valueBuilder = valueBuilder.index(new int[] {422});
    	  break;
    	case 885207415:
    	  valueBuilder = valueBuilder.index(new int[] {423});
    	  break;
    	case 885207416:
    	  valueBuilder = valueBuilder.index(new int[] {424});
    	  break;
    	case 885207417:
    	  valueBuilder = valueBuilder.index(new int[] {425});
    	  break;
    	case 885207418:
    	  valueBuilder = valueBuilder.index(new int[] {426});
    	  break;
    	case 885207419:
    	  valueBuilder = valueBuilder.index(new int[] {427});
    	  break;
    	case 885207420:
    	  valueBuilder = valueBuilder.index(new int[] {428});
    	  break;
    	case 885207421:
    	  valueBuilder = valueBuilder.index(new int[] {429});
    	  break;
    	case 885207422:
    	  valueBuilder = valueBuilder.index(new int[] {430});
    	  break;
    	// Run from 885207444 to 885207453 for indices 431 to 440.
    	case 885207444:
    	  valueBuilder = valueBuilder.index(new int[] {431});
    	  break;
    	case 885207445:
    	  valueBuilder = valueBuilder.index(new int[] {432});
    	  break;
    	case 885207446:
    	  valueBuilder = valueBuilder.index(new int[] {433});
    	  break;
    	case 885207447:
    	  valueBuilder = valueBuilder.index(new int[] {434});
    	  break;
    	case 885207448:
    	  valueBuilder = valueBuilder.index(new int[] {435});
    	  break;
    	case 885207449:
    	  valueBuilder = valueBuilder.index(new int[] {436});
    	  break;
    	case 885207450:
    	  valueBuilder = valueBuilder.index(new int[] {437});
    	  break;
    	case 885207451:
    	  valueBuilder = valueBuilder.index(new int[] {438});
    	  break;
    	case 885207452:
    	  valueBuilder = valueBuilder.index(new int[] {439});
    	  break;
    	case 885207453:
    	  valueBuilder = valueBuilder.index(new int[] {440});
    	  break;
    	// Run from 885207475 to 885207484 for indices 441 to 450.
    	case 885207475:
    	  valueBuilder = valueBuilder.index(new int[] {441});
    	  break;
    	case 885207476:
    	  valueBuilder = valueBuilder.index(new int[] {442});
    	  break;
    	case 885207477:
    	  valueBuilder = valueBuilder.index(new int[] {443});
    	  break;
    	case 885207478:
    	  valueBuilder = valueBuilder.index(new int[] {444});
    	  break;
    	case 885207479:
    	  valueBuilder = valueBuilder.index(new int[] {445});
    	  break;
    	case 885207480:
    	  valueBuilder = valueBuilder.index(new int[] {446});
    	  break;
    	case 885207481:
    	  valueBuilder = valueBuilder.index(new int[] {447});
    	  break;
    	case 885207482:
    	  valueBuilder = valueBuilder.index(new int[] {448});
    	  break;
    	case 885207483:
    	  valueBuilder = valueBuilder.index(new int[] {449});
    	  break;
    	case 885207484:
    	  valueBuilder = valueBuilder.index(new int[] {450});
    	  break;
    	// Run from 885207506 to 885207515 for indices 451 to 460.
    	case 885207506:
    	  valueBuilder = valueBuilder.index(new int[] {451});
    	  break;
    	case 885207507:
    	  valueBuilder = valueBuilder.index(new int[] {452});
    	  break;
    	case 885207508:
    	  valueBuilder = valueBuilder.index(new int[] {453});
    	  break;
    	case 885207509:
    	  valueBuilder = valueBuilder.index(new int[] {454});
    	  break;
    	case 885207510:
    	  valueBuilder = valueBuilder.index(new int[] {455});
    	  break;
    	case 885207511:
    	  valueBuilder = valueBuilder.index(new int[] {456});
    	  break;
    	case 885207512:
    	  valueBuilder = valueBuilder.index(new int[] {457});
    	  break;
    	case 885207513:
    	  valueBuilder = valueBuilder.index(new int[] {458});
    	  break;
    	case 885207514:
    	  valueBuilder = valueBuilder.index(new int[] {459});
    	  break;
    	case 885207515:
    	  valueBuilder = valueBuilder.index(new int[] {460});
    	  break;
    	// Run from 885207537 to 885207546 for indices 461 to 470.
    	case 885207537:
    	  valueBuilder = valueBuilder.index(new int[] {461});
    	  break;
    	case 885207538:
    	  valueBuilder = valueBuilder.index(new int[] {462});
    	  break;
    	case 885207539:
    	  valueBuilder = valueBuilder.index(new int[] {463});
    	  break;
    	case 885207540:
    	  valueBuilder = valueBuilder.index(new int[] {464});
    	  break;
    	case 885207541:
    	  valueBuilder = valueBuilder.index(new int[] {465});
    	  break;
    	case 885207542:
    	  valueBuilder = valueBuilder.index(new int[] {466});
    	  break;
    	case 885207543:
    	  valueBuilder = valueBuilder.index(new int[] {467});
    	  break;
    	case 885207544:
    	  valueBuilder = valueBuilder.index(new int[] {468});
    	  break;
    	case 885207545:
    	  valueBuilder = valueBuilder.index(new int[] {469});
    	  break;
    	case 885207546:
    	  valueBuilder = valueBuilder.index(new int[] {470});
    	  break;
    	// Run from 885207568 to 885207577 for indices 471 to 480.
    	case 885207568:
    	  valueBuilder = valueBuilder.index(new int[] {471});
    	  break;
    	case 885207569:
    	  valueBuilder = valueBuilder.index(new int[] {472});
    	  break;
    	case 885207570:
    	  valueBuilder = valueBuilder.index(new int[] {473});
    	  break;
    	case 885207571:
    	  valueBuilder = valueBuilder.index(new int[] {474});
    	  break;
    	case 885207572:
    	  valueBuilder = valueBuilder.index(new int[] {475});
    	  break;
    	case 885207573:
    	  valueBuilder = valueBuilder.index(new int[] {476});
    	  break;
    	case 885207574:
    	  valueBuilder = valueBuilder.index(new int[] {477});
    	  break;
    	case 885207575:
    	  valueBuilder = valueBuilder.index(new int[] {478});
    	  break;
    	case 885207576:
    	  valueBuilder = valueBuilder.index(new int[] {479});
    	  break;
    	case 885207577:
    	  valueBuilder = valueBuilder.index(new int[] {480});
    	  break;
    	// Run from 885207599 to 885207608 for indices 481 to 490.
    	case 885207599:
    	  valueBuilder = valueBuilder.index(new int[] {481});
    	  break;
    	case 885207600:
    	  valueBuilder = valueBuilder.index(new int[] {482});
    	  break;
    	case 885207601:
    	  valueBuilder = valueBuilder.index(new int[] {483});
    	  break;
    	case 885207602:
    	  valueBuilder = valueBuilder.index(new int[] {484});
    	  break;
    	case 885207603:
    	  valueBuilder = valueBuilder.index(new int[] {485});
    	  break;
    	case 885207604:
    	  valueBuilder = valueBuilder.index(new int[] {486});
    	  break;
    	case 885207605:
    	  valueBuilder = valueBuilder.index(new int[] {487});
    	  break;
    	case 885207606:
    	  valueBuilder = valueBuilder.index(new int[] {488});
    	  break;
    	case 885207607:
    	  valueBuilder = valueBuilder.index(new int[] {489});
    	  break;
    	case 885207608:
    	  valueBuilder = valueBuilder.index(new int[] {490});
    	  break;
    	// Last run of the group, 885207630 to 885207639 for indices 491 to 500.
    	case 885207630:
    	  valueBuilder = valueBuilder.index(new int[] {491});
    	  break;
    	case 885207631:
    	  valueBuilder = valueBuilder.index(new int[] {492});
    	  break;
    	case 885207632:
    	  valueBuilder = valueBuilder.index(new int[] {493});
    	  break;
    	case 885207633:
    	  valueBuilder = valueBuilder.index(new int[] {494});
    	  break;
    	case 885207634:
    	  valueBuilder = valueBuilder.index(new int[] {495});
    	  break;
    	case 885207635:
    	  valueBuilder = valueBuilder.index(new int[] {496});
    	  break;
    	case 885207636:
    	  valueBuilder = valueBuilder.index(new int[] {497});
    	  break;
    	case 885207637:
    	  valueBuilder = valueBuilder.index(new int[] {498});
    	  break;
    	case 885207638:
    	  valueBuilder = valueBuilder.index(new int[] {499});
    	  break;
    	case 885207639:
    	  valueBuilder = valueBuilder.index(new int[] {500});
    	  break;
    	// Group for indices 501 to 600 starts at 885208312, which is 885207351 + 961. This run
    	// covers 885208312 to 885208321 for indices 501 to 510.
    	case 885208312:
    	  valueBuilder = valueBuilder.index(new int[] {501});
    	  break;
    	case 885208313:
    	  valueBuilder = valueBuilder.index(new int[] {502});
    	  break;
    	case 885208314:
    	  valueBuilder = valueBuilder.index(new int[] {503});
    	  break;
    	case 885208315:
    	  valueBuilder = valueBuilder.index(new int[] {504});
    	  break;
    	case 885208316:
    	  valueBuilder = valueBuilder.index(new int[] {505});
    	  break;
    	case 885208317:
    	  valueBuilder = valueBuilder.index(new int[] {506});
    	  break;
    	case 885208318:
    	  valueBuilder = valueBuilder.index(new int[] {507});
    	  break;
    	case 885208319:
    	  valueBuilder = valueBuilder.index(new int[] {508});
    	  break;
    	case 885208320:
    	  valueBuilder = valueBuilder.index(new int[] {509});
    	  break;
    	case 885208321:
    	  valueBuilder = valueBuilder.index(new int[] {510});
    	  break;
    	// Run from 885208343 to 885208352 for indices 511 to 520.
    	case 885208343:
    	  valueBuilder = valueBuilder.index(new int[] {511});
    	  break;
    	case 885208344:
    	  valueBuilder = valueBuilder.index(new int[] {512});
    	  break;
    	case 885208345:
    	  valueBuilder = valueBuilder.index(new int[] {513});
    	  break;
    	case 885208346:
    	  valueBuilder = valueBuilder.index(new int[] {514});
    	  break;
    	case 885208347:
    	  valueBuilder = valueBuilder.index(new int[] {515});
    	  break;
    	case 885208348:
    	  valueBuilder = valueBuilder.index(new int[] {516});
    	  break;
    	case 885208349:
    	  valueBuilder = valueBuilder.index(new int[] {517});
    	  break;
    	case 885208350:
    	  valueBuilder = valueBuilder.index(new int[] {518});
    	  break;
    	case 885208351:
    	  valueBuilder = valueBuilder.index(new int[] {519});
    	  break;
    	case 885208352:
    	  valueBuilder = valueBuilder.index(new int[] {520});
    	  break;
    	// Run from 885208374 to 885208383 for indices 521 to 530.
    	case 885208374:
    	  valueBuilder = valueBuilder.index(new int[] {521});
    	  break;
    	case 885208375:
    	  valueBuilder = valueBuilder.index(new int[] {522});
    	  break;
    	case 885208376:
    	  valueBuilder = valueBuilder.index(new int[] {523});
    	  break;
    	case 885208377:
    	  valueBuilder = valueBuilder.index(new int[] {524});
    	  break;
    	case 885208378:
    	  valueBuilder = valueBuilder.index(new int[] {525});
    	  break;
    	case 885208379:
    	  valueBuilder = valueBuilder.index(new int[] {526});
    	  break;
    	case 885208380:
    	  valueBuilder = valueBuilder.index(new int[] {527});
    	  break;
    	case 885208381:
    	  valueBuilder = valueBuilder.index(new int[] {528});
    	  break;
    	case 885208382:
    	  valueBuilder = valueBuilder.index(new int[] {529});
    	  break;
    	case 885208383:
    	  valueBuilder = valueBuilder.index(new int[] {530});
    	  break;
    	// Run from 885208405 to 885208414 for indices 531 to 540.
    	case 885208405:
    	  valueBuilder = valueBuilder.index(new int[] {531});
    	  break;
    	case 885208406:
    	  valueBuilder = valueBuilder.index(new int[] {532});
    	  break;
    	case 885208407:
    	  valueBuilder = valueBuilder.index(new int[] {533});
    	  break;
    	case 885208408:
    	  valueBuilder = valueBuilder.index(new int[] {534});
    	  break;
    	case 885208409:
    	  valueBuilder = valueBuilder.index(new int[] {535});
    	  break;
    	case 885208410:
    	  valueBuilder = valueBuilder.index(new int[] {536});
    	  break;
    	case 885208411:
    	  valueBuilder = valueBuilder.index(new int[] {537});
    	  break;
    	case 885208412:
    	  valueBuilder = valueBuilder.index(new int[] {538});
    	  break;
    	case 885208413:
    	  valueBuilder = valueBuilder.index(new int[] {539});
    	  break;
    	case 885208414:
    	  valueBuilder = valueBuilder.index(new int[] {540});
    	  break;
    	// Run from 885208436 to 885208445 for indices 541 to 550.
    	case 885208436:
    	  valueBuilder = valueBuilder.index(new int[] {541});
    	  break;
    	case 885208437:
    	  valueBuilder = valueBuilder.index(new int[] {542});
    	  break;
    	case 885208438:
    	  valueBuilder = valueBuilder.index(new int[] {543});
    	  break;
    	case 885208439:
    	  valueBuilder = valueBuilder.index(new int[] {544});
    	  break;
    	case 885208440:
    	  valueBuilder = valueBuilder.index(new int[] {545});
    	  break;
    	case 885208441:
    	  valueBuilder = valueBuilder.index(new int[] {546});
    	  break;
    	case 885208442:
    	  valueBuilder = valueBuilder.index(new int[] {547});
    	  break;
    	case 885208443:
    	  valueBuilder = valueBuilder.index(new int[] {548});
    	  break;
    	case 885208444:
    	  valueBuilder = valueBuilder.index(new int[] {549});
    	  break;
    	case 885208445:
    	  valueBuilder = valueBuilder.index(new int[] {550});
    	  break;
    	// Run from 885208467 to 885208476 for indices 551 to 560.
    	case 885208467:
    	  valueBuilder = valueBuilder.index(new int[] {551});
    	  break;
    	case 885208468:
    	  valueBuilder = valueBuilder.index(new int[] {552});
    	  break;
    	case 885208469:
    	  valueBuilder = valueBuilder.index(new int[] {553});
    	  break;
    	case 885208470:
    	  valueBuilder = valueBuilder.index(new int[] {554});
    	  break;
    	case 885208471:
    	  valueBuilder = valueBuilder.index(new int[] {555});
    	  break;
    	case 885208472:
    	  valueBuilder = valueBuilder.index(new int[] {556});
    	  break;
    	case 885208473:
    	  valueBuilder = valueBuilder.index(new int[] {557});
    	  break;
    	case 885208474:
    	  valueBuilder = valueBuilder.index(new int[] {558});
    	  break;
    	case 885208475:
    	  valueBuilder = valueBuilder.index(new int[] {559});
    	  break;
    	case 885208476:
    	  valueBuilder = valueBuilder.index(new int[] {560});
    	  break;
    	// Run from 885208498 to 885208507 for indices 561 to 570.
    	case 885208498:
    	  valueBuilder = valueBuilder.index(new int[] {561});
    	  break;
    	case 885208499:
    	  valueBuilder = valueBuilder.index(new int[] {562});
    	  break;
    	case 885208500:
    	  valueBuilder = valueBuilder.index(new int[] {563});
    	  break;
    	case 885208501:
    	  valueBuilder = valueBuilder.index(new int[] {564});
    	  break;
    	case 885208502:
    	  valueBuilder = valueBuilder.index(new int[] {565});
    	  break;
    	case 885208503:
    	  valueBuilder = valueBuilder.index(new int[] {566});
    	  break;
    	case 885208504:
    	  valueBuilder = valueBuilder.index(new int[] {567});
    	  break;
    	case 885208505:
    	  valueBuilder = valueBuilder.index(new int[] {568});
    	  break;
    	case 885208506:
    	  valueBuilder = valueBuilder.index(new int[] {569});
    	  break;
    	case 885208507:
    	  valueBuilder = valueBuilder.index(new int[] {570});
    	  break;
    	// Run from 885208529 to 885208538 for indices 571 to 580.
    	case 885208529:
    	  valueBuilder = valueBuilder.index(new int[] {571});
    	  break;
    	case 885208530:
    	  valueBuilder = valueBuilder.index(new int[] {572});
    	  break;
    	case 885208531:
    	  valueBuilder = valueBuilder.index(new int[] {573});
    	  break;
    	case 885208532:
    	  valueBuilder = valueBuilder.index(new int[] {574});
    	  break;
    	case 885208533:
    	  valueBuilder = valueBuilder.index(new int[] {575});
    	  break;
    	case 885208534:
    	  valueBuilder = valueBuilder.index(new int[] {576});
    	  break;
    	case 885208535:
    	  valueBuilder = valueBuilder.index(new int[] {577});
    	  break;
    	case 885208536:
    	  valueBuilder = valueBuilder.index(new int[] {578});
    	  break;
    	case 885208537:
    	  valueBuilder = valueBuilder.index(new int[] {579});
    	  break;
    	case 885208538:
    	  valueBuilder = valueBuilder.index(new int[] {580});
    	  break;
    	// Run from 885208560 to 885208569 for indices 581 to 590.
    	case 885208560:
    	  valueBuilder = valueBuilder.index(new int[] {581});
    	  break;
    	case 885208561:
    	  valueBuilder = valueBuilder.index(new int[] {582});
    	  break;
    	case 885208562:
    	  valueBuilder = valueBuilder.index(new int[] {583});
    	  break;
    	case 885208563:
    	  valueBuilder = valueBuilder.index(new int[] {584});
    	  break;
    	case 885208564:
    	  valueBuilder = valueBuilder.index(new int[] {585});
    	  break;
    	case 885208565:
    	  valueBuilder = valueBuilder.index(new int[] {586});
    	  break;
    	case 885208566:
    	  valueBuilder = valueBuilder.index(new int[] {587});
    	  break;
    	case 885208567:
    	  valueBuilder = valueBuilder.index(new int[] {588});
    	  break;
    	case 885208568:
    	  valueBuilder = valueBuilder.index(new int[] {589});
    	  break;
    	case 885208569:
    	  valueBuilder = valueBuilder.index(new int[] {590});
    	  break;
    	// Last run of the group, 885208591 to 885208600 for indices 591 to 600.
    	case 885208591:
    	  valueBuilder = valueBuilder.index(new int[] {591});
    	  break;
    	case 885208592:
    	  valueBuilder = valueBuilder.index(new int[] {592});
    	  break;
    	case 885208593:
    	  valueBuilder = valueBuilder.index(new int[] {593});
    	  break;
    	case 885208594:
    	  valueBuilder = valueBuilder.index(new int[] {594});
    	  break;
    	case 885208595:
    	  valueBuilder = valueBuilder.index(new int[] {595});
    	  break;
    	case 885208596:
    	  valueBuilder = valueBuilder.index(new int[] {596});
    	  break;
    	case 885208597:
    	  valueBuilder = valueBuilder.index(new int[] {597});
    	  break;
    	case 885208598:
    	  valueBuilder = valueBuilder.index(new int[] {598});
    	  break;
    	case 885208599:
    	  valueBuilder = valueBuilder.index(new int[] {599});
    	  break;
    	case 885208600:
    	  valueBuilder = valueBuilder.index(new int[] {600});
    	  break;
    	// Group for indices 601 to 700 starts at 885209273, which is 885208312 + 961. This run
    	// covers 885209273 to 885209282 for indices 601 to 610.
    	case 885209273:
    	  valueBuilder = valueBuilder.index(new int[] {601});
    	  break;
    	case 885209274:
    	  valueBuilder = valueBuilder.index(new int[] {602});
    	  break;
    	case 885209275:
    	  valueBuilder = valueBuilder.index(new int[] {603});
    	  break;
    	case 885209276:
    	  valueBuilder = valueBuilder.index(new int[] {604});
    	  break;
    	case 885209277:
    	  valueBuilder = valueBuilder.index(new int[] {605});
    	  break;
    	case 885209278:
    	  valueBuilder = valueBuilder.index(new int[] {606});
    	  break;
    	case 885209279:
    	  valueBuilder = valueBuilder.index(new int[] {607});
    	  break;
    	case 885209280:
    	  valueBuilder = valueBuilder.index(new int[] {608});
    	  break;
    	case 885209281:
    	  valueBuilder = valueBuilder.index(new int[] {609});
    	  break;
    	case 885209282:
    	  valueBuilder = valueBuilder.index(new int[] {610});
    	  break;
    	// Run from 885209304 to 885209313 for indices 611 to 620.
    	case 885209304:
    	  valueBuilder = valueBuilder.index(new int[] {611});
    	  break;
    	case 885209305:
    	  valueBuilder = valueBuilder.index(new int[] {612});
    	  break;
    	case 885209306:
    	  valueBuilder = valueBuilder.index(new int[] {613});
    	  break;
    	case 885209307:
    	  valueBuilder = valueBuilder.index(new int[] {614});
    	  break;
    	case 885209308:
    	  valueBuilder = valueBuilder.index(new int[] {615});
    	  break;
    	case 885209309:
    	  valueBuilder = valueBuilder.index(new int[] {616});
    	  break;
    	case 885209310:
    	  valueBuilder = valueBuilder.index(new int[] {617});
    	  break;
    	case 885209311:
    	  valueBuilder = valueBuilder.index(new int[] {618});
    	  break;
    	case 885209312:
    	  valueBuilder = valueBuilder.index(new int[] {619});
    	  break;
    	case 885209313:
    	  valueBuilder = valueBuilder.index(new int[] {620});
    	  break;
    	// Run from 885209335 to 885209344 for indices 621 to 630.
    	case 885209335:
    	  valueBuilder = valueBuilder.index(new int[] {621});
    	  break;
    	case 885209336:
    	  valueBuilder = valueBuilder.index(new int[] {622});
    	  break;
    	case 885209337:
    	  valueBuilder = valueBuilder.index(new int[] {623});
    	  break;
    	case 885209338:
    	  valueBuilder = valueBuilder.index(new int[] {624});
    	  break;
    	case 885209339:
    	  valueBuilder = valueBuilder.index(new int[] {625});
    	  break;
    	case 885209340:
    	  valueBuilder = valueBuilder.index(new int[] {626});
    	  break;
    	case 885209341:
    	  valueBuilder = valueBuilder.index(new int[] {627});
    	  break;
    	case 885209342:
    	  valueBuilder = valueBuilder.index(new int[] {628});
    	  break;
    	case 885209343:
    	  valueBuilder = valueBuilder.index(new int[] {629});
    	  break;
    	case 885209344:
    	  valueBuilder = valueBuilder.index(new int[] {630});
    	  break;
    	// Run from 885209366 to 885209375 for indices 631 to 640.
    	case 885209366:
    	  valueBuilder = valueBuilder.index(new int[] {631});
    	  break;
    	case 885209367:
    	  valueBuilder = valueBuilder.index(new int[] {632});
    	  break;
    	case 885209368:
    	  valueBuilder = valueBuilder.index(new int[] {633});
    	  break;
    	case 885209369:
    	  valueBuilder = valueBuilder.index(new int[] {634});
    	  break;
    	case 885209370:
    	  valueBuilder = valueBuilder.index(new int[] {635});
    	  break;
    	case 885209371:
    	  valueBuilder = valueBuilder.index(new int[] {636});
    	  break;
    	case 885209372:
    	  valueBuilder = valueBuilder.index(new int[] {637});
    	  break;
    	case 885209373:
    	  valueBuilder = valueBuilder.index(new int[] {638});
    	  break;
    	case 885209374:
    	  valueBuilder = valueBuilder.index(new int[] {639});
    	  break;
    	case 885209375:
    	  valueBuilder = valueBuilder.index(new int[] {640});
    	  break;
    	// Run from 885209397 to 885209406 for indices 641 to 650.
    	case 885209397:
    	  valueBuilder = valueBuilder.index(new int[] {641});
    	  break;
    	case 885209398:
    	  valueBuilder = valueBuilder.index(new int[] {642});
    	  break;
    	case 885209399:
    	  valueBuilder = valueBuilder.index(new int[] {643});
    	  break;
    	case 885209400:
    	  valueBuilder = valueBuilder.index(new int[] {644});
    	  break;
    	case 885209401:
    	  valueBuilder = valueBuilder.index(new int[] {645});
    	  break;
    	case 885209402:
    	  valueBuilder = valueBuilder.index(new int[] {646});
    	  break;
    	case 885209403:
    	  valueBuilder = valueBuilder.index(new int[] {647});
    	  break;
    	case 885209404:
    	  valueBuilder = valueBuilder.index(new int[] {648});
    	  break;
    	case 885209405:
    	  valueBuilder = valueBuilder.index(new int[] {649});
    	  break;
    	case 885209406:
    	  valueBuilder = valueBuilder.index(new int[] {650});
    	  break;
    	// Run from 885209428 to 885209437 for indices 651 to 660.
    	case 885209428:
    	  valueBuilder = valueBuilder.index(new int[] {651});
    	  break;
    	case 885209429:
    	  valueBuilder = valueBuilder.index(new int[] {652});
    	  break;
    	case 885209430:
    	  valueBuilder = valueBuilder.index(new int[] {653});
    	  break;
    	case 885209431:
    	  valueBuilder = valueBuilder.index(new int[] {654});
    	  break;
    	case 885209432:
    	  valueBuilder = valueBuilder.index(new int[] {655});
    	  break;
    	case 885209433:
    	  valueBuilder = valueBuilder.index(new int[] {656});
    	  break;
    	case 885209434:
    	  valueBuilder = valueBuilder.index(new int[] {657});
    	  break;
    	case 885209435:
    	  valueBuilder = valueBuilder.index(new int[] {658});
    	  break;
    	case 885209436:
    	  valueBuilder = valueBuilder.index(new int[] {659});
    	  break;
    	case 885209437:
    	  valueBuilder = valueBuilder.index(new int[] {660});
    	  break;
    	// Run from 885209459 to 885209468 for indices 661 to 670.
    	case 885209459:
    	  valueBuilder = valueBuilder.index(new int[] {661});
    	  break;
    	case 885209460:
    	  valueBuilder = valueBuilder.index(new int[] {662});
    	  break;
    	case 885209461:
    	  valueBuilder = valueBuilder.index(new int[] {663});
    	  break;
    	case 885209462:
    	  valueBuilder = valueBuilder.index(new int[] {664});
    	  break;
    	case 885209463:
    	  valueBuilder = valueBuilder.index(new int[] {665});
    	  break;
    	case 885209464:
    	  valueBuilder = valueBuilder.index(new int[] {666});
    	  break;
    	case 885209465:
    	  valueBuilder = valueBuilder.index(new int[] {667});
    	  break;
    	case 885209466:
    	  valueBuilder = valueBuilder.index(new int[] {668});
    	  break;
    	case 885209467:
    	  valueBuilder = valueBuilder.index(new int[] {669});
    	  break;
    	case 885209468:
    	  valueBuilder = valueBuilder.index(new int[] {670});
    	  break;
    	// Run from 885209490 to 885209499 for indices 671 to 680.
    	case 885209490:
    	  valueBuilder = valueBuilder.index(new int[] {671});
    	  break;
    	case 885209491:
    	  valueBuilder = valueBuilder.index(new int[] {672});
    	  break;
    	case 885209492:
    	  valueBuilder = valueBuilder.index(new int[] {673});
    	  break;
    	case 885209493:
    	  valueBuilder = valueBuilder.index(new int[] {674});
    	  break;
    	case 885209494:
    	  valueBuilder = valueBuilder.index(new int[] {675});
    	  break;
    	case 885209495:
    	  valueBuilder = valueBuilder.index(new int[] {676});
    	  break;
    	case 885209496:
    	  valueBuilder = valueBuilder.index(new int[] {677});
    	  break;
    	case 885209497:
    	  valueBuilder = valueBuilder.index(new int[] {678});
    	  break;
    	case 885209498:
    	  valueBuilder = valueBuilder.index(new int[] {679});
    	  break;
    	case 885209499:
    	  valueBuilder = valueBuilder.index(new int[] {680});
    	  break;
    	// Run from 885209521 to 885209530 for indices 681 to 690.
    	case 885209521:
    	  valueBuilder = valueBuilder.index(new int[] {681});
    	  break;
    	case 885209522:
    	  valueBuilder = valueBuilder.index(new int[] {682});
    	  break;
    	case 885209523:
    	  valueBuilder = valueBuilder.index(new int[] {683});
    	  break;
    	case 885209524:
    	  valueBuilder = valueBuilder.index(new int[] {684});
    	  break;
    	case 885209525:
    	  valueBuilder = valueBuilder.index(new int[] {685});
    	  break;
    	case 885209526:
    	  valueBuilder = valueBuilder.index(new int[] {686});
    	  break;
    	case 885209527:
    	  valueBuilder = valueBuilder.index(new int[] {687});
    	  break;
    	case 885209528:
    	  valueBuilder = valueBuilder.index(new int[] {688});
    	  break;
    	case 885209529:
    	  valueBuilder = valueBuilder.index(new int[] {689});
    	  break;
    	case 885209530:
    	  valueBuilder = valueBuilder.index(new int[] {690});
    	  break;
    	// Last run of the group, 885209552 to 885209561 for indices 691 to 700.
    	case 885209552:
    	  valueBuilder = valueBuilder.index(new int[] {691});
    	  break;
    	case 885209553:
    	  valueBuilder = valueBuilder.index(new int[] {692});
    	  break;
    	case 885209554:
    	  valueBuilder = valueBuilder.index(new int[] {693});
    	  break;
    	case 885209555:
    	  valueBuilder = valueBuilder.index(new int[] {694});
    	  break;
    	case 885209556:
    	  valueBuilder = valueBuilder.index(new int[] {695});
    	  break;
    	case 885209557:
    	  valueBuilder = valueBuilder.index(new int[] {696});
    	  break;
    	case 885209558:
    	  valueBuilder = valueBuilder.index(new int[] {697});
    	  break;
    	case 885209559:
    	  valueBuilder = valueBuilder.index(new int[] {698});
    	  break;
    	case 885209560:
    	  valueBuilder = valueBuilder.index(new int[] {699});
    	  break;
    	case 885209561:
    	  valueBuilder = valueBuilder.index(new int[] {700});
    	  break;
    	// Group for indices 701 to 800 starts at 885210234, which is 885209273 + 961. This run
    	// covers 885210234 to 885210243 for indices 701 to 710.
    	case 885210234:
    	  valueBuilder = valueBuilder.index(new int[] {701});
    	  break;
    	case 885210235:
    	  valueBuilder = valueBuilder.index(new int[] {702});
    	  break;
    	case 885210236:
    	  valueBuilder = valueBuilder.index(new int[] {703});
    	  break;
    	case 885210237:
    	  valueBuilder = valueBuilder.index(new int[] {704});
    	  break;
    	case 885210238:
    	  valueBuilder = valueBuilder.index(new int[] {705});
    	  break;
    	case 885210239:
    	  valueBuilder = valueBuilder.index(new int[] {706});
    	  break;
    	case 885210240:
    	  valueBuilder = valueBuilder.index(new int[] {707});
    	  break;
    	case 885210241:
    	  valueBuilder = valueBuilder.index(new int[] {708});
    	  break;
    	case 885210242:
    	  valueBuilder = valueBuilder.index(new int[] {709});
    	  break;
    	case 885210243:
    	  valueBuilder = valueBuilder.index(new int[] {710});
    	  break;
    	// Run from 885210265 to 885210274 for indices 711 to 720.
    	case 885210265:
    	  valueBuilder = valueBuilder.index(new int[] {711});
    	  break;
    	case 885210266:
    	  valueBuilder = valueBuilder.index(new int[] {712});
    	  break;
    	case 885210267:
    	  valueBuilder = valueBuilder.index(new int[] {713});
    	  break;
    	case 885210268:
    	  valueBuilder = valueBuilder.index(new int[] {714});
    	  break;
    	case 885210269:
    	  valueBuilder = valueBuilder.index(new int[] {715});
    	  break;
    	case 885210270:
    	  valueBuilder = valueBuilder.index(new int[] {716});
    	  break;
    	case 885210271:
    	  valueBuilder = valueBuilder.index(new int[] {717});
    	  break;
    	case 885210272:
    	  valueBuilder = valueBuilder.index(new int[] {718});
    	  break;
    	case 885210273:
    	  valueBuilder = valueBuilder.index(new int[] {719});
    	  break;
    	case 885210274:
    	  valueBuilder = valueBuilder.index(new int[] {720});
    	  break;
    	// Run from 885210296 to 885210305 for indices 721 to 730.
    	case 885210296:
    	  valueBuilder = valueBuilder.index(new int[] {721});
    	  break;
    	case 885210297:
    	  valueBuilder = valueBuilder.index(new int[] {722});
    	  break;
    	case 885210298:
    	  valueBuilder = valueBuilder.index(new int[] {723});
    	  break;
    	case 885210299:
    	  valueBuilder = valueBuilder.index(new int[] {724});
    	  break;
    	case 885210300:
    	  valueBuilder = valueBuilder.index(new int[] {725});
    	  break;
    	case 885210301:
    	  valueBuilder = valueBuilder.index(new int[] {726});
    	  break;
    	case 885210302:
    	  valueBuilder = valueBuilder.index(new int[] {727});
    	  break;
    	case 885210303:
    	  valueBuilder = valueBuilder.index(new int[] {728});
    	  break;
    	case 885210304:
    	  valueBuilder = valueBuilder.index(new int[] {729});
    	  break;
    	case 885210305:
    	  valueBuilder = valueBuilder.index(new int[] {730});
    	  break;
    	// Run from 885210327 to 885210336 for indices 731 to 740.
    	case 885210327:
    	  valueBuilder = valueBuilder.index(new int[] {731});
    	  break;
    	case 885210328:
    	  valueBuilder = valueBuilder.index(new int[] {732});
    	  break;
    	case 885210329:
    	  valueBuilder = valueBuilder.index(new int[] {733});
    	  break;
    	case 885210330:
    	  valueBuilder = valueBuilder.index(new int[] {734});
    	  break;
    	case 885210331:
    	  valueBuilder = valueBuilder.index(new int[] {735});
    	  break;
    	case 885210332:
    	  valueBuilder = valueBuilder.index(new int[] {736});
    	  break;
    	case 885210333:
    	  valueBuilder = valueBuilder.index(new int[] {737});
    	  break;
    	case 885210334:
    	  valueBuilder = valueBuilder.index(new int[] {738});
    	  break;
    	case 885210335:
    	  valueBuilder = valueBuilder.index(new int[] {739});
    	  break;
    	case 885210336:
    	  valueBuilder = valueBuilder.index(new int[] {740});
    	  break;
    	// Run from 885210358 to 885210367 for indices 741 to 750.
    	case 885210358:
    	  valueBuilder = valueBuilder.index(new int[] {741});
    	  break;
    	case 885210359:
    	  valueBuilder = valueBuilder.index(new int[] {742});
    	  break;
    	case 885210360:
    	  valueBuilder = valueBuilder.index(new int[] {743});
    	  break;
    	case 885210361:
    	  valueBuilder = valueBuilder.index(new int[] {744});
    	  break;
    	case 885210362:
    	  valueBuilder = valueBuilder.index(new int[] {745});
    	  break;
    	case 885210363:
    	  valueBuilder = valueBuilder.index(new int[] {746});
    	  break;
    	case 885210364:
    	  valueBuilder = valueBuilder.index(new int[] {747});
    	  break;
    	case 885210365:
    	  valueBuilder = valueBuilder.index(new int[] {748});
    	  break;
    	case 885210366:
    	  valueBuilder = valueBuilder.index(new int[] {749});
    	  break;
    	case 885210367:
    	  valueBuilder = valueBuilder.index(new int[] {750});
    	  break;
    	// Run from 885210389 to 885210398 for indices 751 to 760.
    	case 885210389:
    	  valueBuilder = valueBuilder.index(new int[] {751});
    	  break;
    	case 885210390:
    	  valueBuilder = valueBuilder.index(new int[] {752});
    	  break;
    	case 885210391:
    	  valueBuilder = valueBuilder.index(new int[] {753});
    	  break;
    	case 885210392:
    	  valueBuilder = valueBuilder.index(new int[] {754});
    	  break;
    	case 885210393:
    	  valueBuilder = valueBuilder.index(new int[] {755});
    	  break;
    	case 885210394:
    	  valueBuilder = valueBuilder.index(new int[] {756});
    	  break;
    	case 885210395:
    	  valueBuilder = valueBuilder.index(new int[] {757});
    	  break;
    	case 885210396:
    	  valueBuilder = valueBuilder.index(new int[] {758});
    	  break;
    	case 885210397:
    	  valueBuilder = valueBuilder.index(new int[] {759});
    	  break;
    	case 885210398:
    	  valueBuilder = valueBuilder.index(new int[] {760});
    	  break;
    	// Run from 885210420 to 885210429 for indices 761 to 770.
    	case 885210420:
    	  valueBuilder = valueBuilder.index(new int[] {761});
    	  break;
    	case 885210421:
    	  valueBuilder = valueBuilder.index(new int[] {762});
    	  break;
    	case 885210422:
    	  valueBuilder = valueBuilder.index(new int[] {763});
    	  break;
    	case 885210423:
    	  valueBuilder = valueBuilder.index(new int[] {764});
    	  break;
    	case 885210424:
    	  valueBuilder = valueBuilder.index(new int[] {765});
    	  break;
    	case 885210425:
    	  valueBuilder = valueBuilder.index(new int[] {766});
    	  break;
    	case 885210426:
    	  valueBuilder = valueBuilder.index(new int[] {767});
    	  break;
    	case 885210427:
    	  valueBuilder = valueBuilder.index(new int[] {768});
    	  break;
    	case 885210428:
    	  valueBuilder = valueBuilder.index(new int[] {769});
    	  break;
    	case 885210429:
    	  valueBuilder = valueBuilder.index(new int[] {770});
    	  break;
    	// Run from 885210451 to 885210460 for indices 771 to 780.
    	case 885210451:
    	  valueBuilder = valueBuilder.index(new int[] {771});
    	  break;
    	case 885210452:
    	  valueBuilder = valueBuilder.index(new int[] {772});
    	  break;
    	case 885210453:
    	  valueBuilder = valueBuilder.index(new int[] {773});
    	  break;
    	case 885210454:
    	  valueBuilder = valueBuilder.index(new int[] {774});
    	  break;
    	case 885210455:
    	  valueBuilder = valueBuilder.index(new int[] {775});
    	  break;
    	case 885210456:
    	  valueBuilder = valueBuilder.index(new int[] {776});
    	  break;
    	case 885210457:
    	  valueBuilder = valueBuilder.index(new int[] {777});
    	  break;
    	case 885210458:
    	  valueBuilder = valueBuilder.index(new int[] {778});
    	  break;
    	case 885210459:
    	  valueBuilder = valueBuilder.index(new int[] {779});
    	  break;
    	case 885210460:
    	  valueBuilder = valueBuilder.index(new int[] {780});
    	  break;
    	// Run from 885210482 to 885210491 for indices 781 to 790.
    	case 885210482:
    	  valueBuilder = valueBuilder.index(new int[] {781});
    	  break;
    	case 885210483:
    	  valueBuilder = valueBuilder.index(new int[] {782});
    	  break;
    	case 885210484:
    	  valueBuilder = valueBuilder.index(new int[] {783});
    	  break;
    	case 885210485:
    	  valueBuilder = valueBuilder.index(new int[] {784});
    	  break;
    	case 885210486:
    	  valueBuilder = valueBuilder.index(new int[] {785});
    	  break;
    	case 885210487:
    	  valueBuilder = valueBuilder.index(new int[] {786});
    	  break;
    	case 885210488:
    	  valueBuilder = valueBuilder.index(new int[] {787});
    	  break;
    	case 885210489:
    	  valueBuilder = valueBuilder.index(new int[] {788});
    	  break;
    	case 885210490:
    	  valueBuilder = valueBuilder.index(new int[] {789});
    	  break;
    	case 885210491:
    	  valueBuilder = valueBuilder.index(new int[] {790});
    	  break;
    	// Last run, 885210513 to 885210522 for indices 791 to 800. 800 is the highest index this
    	// method produces.
    	case 885210513:
    	  valueBuilder = valueBuilder.index(new int[] {791});
    	  break;
    	case 885210514:
    	  valueBuilder = valueBuilder.index(new int[] {792});
    	  break;
    	case 885210515:
    	  valueBuilder = valueBuilder.index(new int[] {793});
    	  break;
    	case 885210516:
    	  valueBuilder = valueBuilder.index(new int[] {794});
    	  break;
    	case 885210517:
    	  valueBuilder = valueBuilder.index(new int[] {795});
    	  break;
    	case 885210518:
    	  valueBuilder = valueBuilder.index(new int[] {796});
    	  break;
    	case 885210519:
    	  valueBuilder = valueBuilder.index(new int[] {797});
    	  break;
    	case 885210520:
    	  valueBuilder = valueBuilder.index(new int[] {798});
    	  break;
    	case 885210521:
    	  valueBuilder = valueBuilder.index(new int[] {799});
    	  break;
    	case 885210522:
    	  valueBuilder = valueBuilder.index(new int[] {800});
    	  break;
    	// Indices 1 to 10 come from 926059763 to 926059772, which do not follow the spacing of any
    	// other run. Here index = id - 926059762, so 926059767 gives 5. Placing this run last does
    	// not change dispatch.
    	case 926059763:
    	  valueBuilder = valueBuilder.index(new int[] {1});
    	  break;
    	case 926059764:
    	  valueBuilder = valueBuilder.index(new int[] {2});
    	  break;
    	case 926059765:
    	  valueBuilder = valueBuilder.index(new int[] {3});
    	  break;
    	case 926059766:
    	  valueBuilder = valueBuilder.index(new int[] {4});
    	  break;
    	case 926059767:
    	  valueBuilder = valueBuilder.index(new int[] {5});
    	  break;
    	case 926059768:
    	  valueBuilder = valueBuilder.index(new int[] {6});
    	  break;
    	case 926059769:
    	  valueBuilder = valueBuilder.index(new int[] {7});
    	  break;
    	case 926059770:
    	  valueBuilder = valueBuilder.index(new int[] {8});
    	  break;
    	case 926059771:
    	  valueBuilder = valueBuilder.index(new int[] {9});
    	  break;
    	case 926059772:
    	  valueBuilder = valueBuilder.index(new int[] {10});
    	  break;
    	// Any id not listed, including those in the gaps between runs, yields null instead of an
    	// exception, so callers must handle a null result.
    	default:
    	  return null;
    }
    
    // Reached only after a case has set the index, so every non-null result carries exactly one
    // index between 1 and 800.
    return valueBuilder.build();
  }

    /**
     * Maps the hash of a legacy inter-harmonic active power name (interHarmonic_P_0 to interHarmonic_P_99)
     * to BasicValue.InterHarmonicPower with index 1 to 100; returns null for an unknown hash.
     */
    private IValue methodinterHarmonicPower(int hash) {
        IValueBuilder builder = ValueBuilder.of(BasicValue.InterHarmonicPower);
        switch (hash) {
            case 158408171: // interHarmonic_P_0
                builder = builder.index(new int[]{1});
                break;
            case 158408172: // interHarmonic_P_1
                builder = builder.index(new int[]{2});
                break;
            case 158408173: // interHarmonic_P_2
                builder = builder.index(new int[]{3});
                break;
            case 158408174: // interHarmonic_P_3
                builder = builder.index(new int[]{4});
                break;
            case 158408175: // interHarmonic_P_4
                builder = builder.index(new int[]{5});
                break;
            case 158408176: // interHarmonic_P_5
                builder = builder.index(new int[]{6});
                break;
            case 158408177: // interHarmonic_P_6
                builder = builder.index(new int[]{7});
                break;
            case 158408178: // interHarmonic_P_7
                builder = builder.index(new int[]{8});
                break;
            case 158408179: // interHarmonic_P_8
                builder = builder.index(new int[]{9});
                break;
            case 158408180: // interHarmonic_P_9
                builder = builder.index(new int[]{10});
                break;
            case 615686084: // interHarmonic_P_10
                builder = builder.index(new int[]{11});
                break;
            case 615686085: // interHarmonic_P_11
                builder = builder.index(new int[]{12});
                break;
            case 615686086: // interHarmonic_P_12
                builder = builder.index(new int[]{13});
                break;
            case 615686087: // interHarmonic_P_13
                builder = builder.index(new int[]{14});
                break;
            case 615686088: // interHarmonic_P_14
                builder = builder.index(new int[]{15});
                break;
            case 615686089: // interHarmonic_P_15
                builder = builder.index(new int[]{16});
                break;
            case 615686090: // interHarmonic_P_16
                builder = builder.index(new int[]{17});
                break;
            case 615686091: // interHarmonic_P_17
                builder = builder.index(new int[]{18});
                break;
            case 615686092: // interHarmonic_P_18
                builder = builder.index(new int[]{19});
                break;
            case 615686093: // interHarmonic_P_19
                builder = builder.index(new int[]{20});
                break;
            case 615686115: // interHarmonic_P_20
                builder = builder.index(new int[]{21});
                break;
            case 615686116: // interHarmonic_P_21
                builder = builder.index(new int[]{22});
                break;
            case 615686117: // interHarmonic_P_22
                builder = builder.index(new int[]{23});
                break;
            case 615686118: // interHarmonic_P_23
                builder = builder.index(new int[]{24});
                break;
            case 615686119: // interHarmonic_P_24
                builder = builder.index(new int[]{25});
                break;
            case 615686120: // interHarmonic_P_25
                builder = builder.index(new int[]{26});
                break;
            case 615686121: // interHarmonic_P_26
                builder = builder.index(new int[]{27});
                break;
            case 615686122: // interHarmonic_P_27
                builder = builder.index(new int[]{28});
                break;
            case 615686123: // interHarmonic_P_28
                builder = builder.index(new int[]{29});
                break;
            case 615686124: // interHarmonic_P_29
                builder = builder.index(new int[]{30});
                break;
            case 615686146: // interHarmonic_P_30
                builder = builder.index(new int[]{31});
                break;
            case 615686147: // interHarmonic_P_31
                builder = builder.index(new int[]{32});
                break;
            case 615686148: // interHarmonic_P_32
                builder = builder.index(new int[]{33});
                break;
            case 615686149: // interHarmonic_P_33
                builder = builder.index(new int[]{34});
                break;
            case 615686150: // interHarmonic_P_34
                builder = builder.index(new int[]{35});
                break;
            case 615686151: // interHarmonic_P_35
                builder = builder.index(new int[]{36});
                break;
            case 615686152: // interHarmonic_P_36
                builder = builder.index(new int[]{37});
                break;
            case 615686153: // interHarmonic_P_37
                builder = builder.index(new int[]{38});
                break;
            case 615686154: // interHarmonic_P_38
                builder = builder.index(new int[]{39});
                break;
            case 615686155: // interHarmonic_P_39
                builder = builder.index(new int[]{40});
                break;
            case 615686177: // interHarmonic_P_40
                builder = builder.index(new int[]{41});
                break;
            case 615686178: // interHarmonic_P_41
                builder = builder.index(new int[]{42});
                break;
            case 615686179: // interHarmonic_P_42
                builder = builder.index(new int[]{43});
                break;
            case 615686180: // interHarmonic_P_43
                builder = builder.index(new int[]{44});
                break;
            case 615686181: // interHarmonic_P_44
                builder = builder.index(new int[]{45});
                break;
            case 615686182: // interHarmonic_P_45
                builder = builder.index(new int[]{46});
                break;
            case 615686183: // interHarmonic_P_46
                builder = builder.index(new int[]{47});
                break;
            case 615686184: // interHarmonic_P_47
                builder = builder.index(new int[]{48});
                break;
            case 615686185: // interHarmonic_P_48
                builder = builder.index(new int[]{49});
                break;
            case 615686186: // interHarmonic_P_49
                builder = builder.index(new int[]{50});
                break;
            case 615686208: // interHarmonic_P_50
                builder = builder.index(new int[]{51});
                break;
            case 615686209: // interHarmonic_P_51
                builder = builder.index(new int[]{52});
                break;
            case 615686210: // interHarmonic_P_52
                builder = builder.index(new int[]{53});
                break;
            case 615686211: // interHarmonic_P_53
                builder = builder.index(new int[]{54});
                break;
            case 615686212: // interHarmonic_P_54
                builder = builder.index(new int[]{55});
                break;
            case 615686213: // interHarmonic_P_55
                builder = builder.index(new int[]{56});
                break;
            case 615686214: // interHarmonic_P_56
                builder = builder.index(new int[]{57});
                break;
            case 615686215: // interHarmonic_P_57
                builder = builder.index(new int[]{58});
                break;
            case 615686216: // interHarmonic_P_58
                builder = builder.index(new int[]{59});
                break;
            case 615686217: // interHarmonic_P_59
                builder = builder.index(new int[]{60});
                break;
            case 615686239: // interHarmonic_P_60
                builder = builder.index(new int[]{61});
                break;
            case 615686240: // interHarmonic_P_61
                builder = builder.index(new int[]{62});
                break;
            case 615686241: // interHarmonic_P_62
                builder = builder.index(new int[]{63});
                break;
            case 615686242: // interHarmonic_P_63
                builder = builder.index(new int[]{64});
                break;
            case 615686243: // interHarmonic_P_64
                builder = builder.index(new int[]{65});
                break;
            case 615686244: // interHarmonic_P_65
                builder = builder.index(new int[]{66});
                break;
            case 615686245: // interHarmonic_P_66
                builder = builder.index(new int[]{67});
                break;
            case 615686246: // interHarmonic_P_67
                builder = builder.index(new int[]{68});
                break;
            case 615686247: // interHarmonic_P_68
                builder = builder.index(new int[]{69});
                break;
            case 615686248: // interHarmonic_P_69
                builder = builder.index(new int[]{70});
                break;
            case 615686270: // interHarmonic_P_70
                builder = builder.index(new int[]{71});
                break;
            case 615686271: // interHarmonic_P_71
                builder = builder.index(new int[]{72});
                break;
            case 615686272: // interHarmonic_P_72
                builder = builder.index(new int[]{73});
                break;
            case 615686273: // interHarmonic_P_73
                builder = builder.index(new int[]{74});
                break;
            case 615686274: // interHarmonic_P_74
                builder = builder.index(new int[]{75});
                break;
            case 615686275: // interHarmonic_P_75
                builder = builder.index(new int[]{76});
                break;
            case 615686276: // interHarmonic_P_76
                builder = builder.index(new int[]{77});
                break;
            case 615686277: // interHarmonic_P_77
                builder = builder.index(new int[]{78});
                break;
            case 615686278: // interHarmonic_P_78
                builder = builder.index(new int[]{79});
                break;
            case 615686279: // interHarmonic_P_79
                builder = builder.index(new int[]{80});
                break;
            case 615686301: // interHarmonic_P_80
                builder = builder.index(new int[]{81});
                break;
            case 615686302: // interHarmonic_P_81
                builder = builder.index(new int[]{82});
                break;
            case 615686303: // interHarmonic_P_82
                builder = builder.index(new int[]{83});
                break;
            case 615686304: // interHarmonic_P_83
                builder = builder.index(new int[]{84});
                break;
            case 615686305: // interHarmonic_P_84
                builder = builder.index(new int[]{85});
                break;
            case 615686306: // interHarmonic_P_85
                builder = builder.index(new int[]{86});
                break;
            case 615686307: // interHarmonic_P_86
                builder = builder.index(new int[]{87});
                break;
            case 615686308: // interHarmonic_P_87
                builder = builder.index(new int[]{88});
                break;
            case 615686309: // interHarmonic_P_88
                builder = builder.index(new int[]{89});
                break;
            case 615686310: // interHarmonic_P_89
                builder = builder.index(new int[]{90});
                break;
            case 615686332: // interHarmonic_P_90
                builder = builder.index(new int[]{91});
                break;
            case 615686333: // interHarmonic_P_91
                builder = builder.index(new int[]{92});
                break;
            case 615686334: // interHarmonic_P_92
                builder = builder.index(new int[]{93});
                break;
            case 615686335: // interHarmonic_P_93
                builder = builder.index(new int[]{94});
                break;
            case 615686336: // interHarmonic_P_94
                builder = builder.index(new int[]{95});
                break;
            case 615686337: // interHarmonic_P_95
                builder = builder.index(new int[]{96});
                break;
            case 615686338: // interHarmonic_P_96
                builder = builder.index(new int[]{97});
                break;
            case 615686339: // interHarmonic_P_97
                builder = builder.index(new int[]{98});
                break;
            case 615686340: // interHarmonic_P_98
                builder = builder.index(new int[]{99});
                break;
            case 615686341: // interHarmonic_P_99
                builder = builder.index(new int[]{100});
                break;
            default:
                return null;
        }
        return builder.build();
    }

    /**
     * Maps the hash of a legacy inter-harmonic reactive power name (interHarmonic_Q_0 to interHarmonic_Q_99)
     * to BasicValue.InterHarmonicReactivePower with index 1 to 100; returns null for an unknown hash.
     */
    private IValue methodinterHarmonicReactivePower(int hash) {
        IValueBuilder builder = ValueBuilder.of(BasicValue.InterHarmonicReactivePower);
        switch (hash) {
            case 158409132: // interHarmonic_Q_0
                builder = builder.index(new int[]{1});
                break;
            case 158409133: // interHarmonic_Q_1
                builder = builder.index(new int[]{2});
                break;
            case 158409134: // interHarmonic_Q_2
                builder = builder.index(new int[]{3});
                break;
            case 158409135: // interHarmonic_Q_3
                builder = builder.index(new int[]{4});
                break;
            case 158409136: // interHarmonic_Q_4
                builder = builder.index(new int[]{5});
                break;
            case 158409137: // interHarmonic_Q_5
                builder = builder.index(new int[]{6});
                break;
            case 158409138: // interHarmonic_Q_6
                builder = builder.index(new int[]{7});
                break;
            case 158409139: // interHarmonic_Q_7
                builder = builder.index(new int[]{8});
                break;
            case 158409140: // interHarmonic_Q_8
                builder = builder.index(new int[]{9});
                break;
            case 158409141: // interHarmonic_Q_9
                builder = builder.index(new int[]{10});
                break;
            case 615715875: // interHarmonic_Q_10
                builder = builder.index(new int[]{11});
                break;
            case 615715876: // interHarmonic_Q_11
                builder = builder.index(new int[]{12});
                break;
            case 615715877: // interHarmonic_Q_12
                builder = builder.index(new int[]{13});
                break;
            case 615715878: // interHarmonic_Q_13
                builder = builder.index(new int[]{14});
                break;
            case 615715879: // interHarmonic_Q_14
                builder = builder.index(new int[]{15});
                break;
            case 615715880: // interHarmonic_Q_15
                builder = builder.index(new int[]{16});
                break;
            case 615715881: // interHarmonic_Q_16
                builder = builder.index(new int[]{17});
                break;
            case 615715882: // interHarmonic_Q_17
                builder = builder.index(new int[]{18});
                break;
            case 615715883: // interHarmonic_Q_18
                builder = builder.index(new int[]{19});
                break;
            case 615715884: // interHarmonic_Q_19
                builder = builder.index(new int[]{20});
                break;
            case 615715906: // interHarmonic_Q_20
                builder = builder.index(new int[]{21});
                break;
            case 615715907: // interHarmonic_Q_21
                builder = builder.index(new int[]{22});
                break;
            case 615715908: // interHarmonic_Q_22
                builder = builder.index(new int[]{23});
                break;
            case 615715909: // interHarmonic_Q_23
                builder = builder.index(new int[]{24});
                break;
            case 615715910: // interHarmonic_Q_24
                builder = builder.index(new int[]{25});
                break;
            case 615715911: // interHarmonic_Q_25
                builder = builder.index(new int[]{26});
                break;
            case 615715912: // interHarmonic_Q_26
                builder = builder.index(new int[]{27});
                break;
            case 615715913: // interHarmonic_Q_27
                builder = builder.index(new int[]{28});
                break;
            case 615715914: // interHarmonic_Q_28
                builder = builder.index(new int[]{29});
                break;
            case 615715915: // interHarmonic_Q_29
                builder = builder.index(new int[]{30});
                break;
            case 615715937: // interHarmonic_Q_30
                builder = builder.index(new int[]{31});
                break;
            case 615715938: // interHarmonic_Q_31
                builder = builder.index(new int[]{32});
                break;
            case 615715939: // interHarmonic_Q_32
                builder = builder.index(new int[]{33});
                break;
            case 615715940: // interHarmonic_Q_33
                builder = builder.index(new int[]{34});
                break;
            case 615715941: // interHarmonic_Q_34
                builder = builder.index(new int[]{35});
                break;
            case 615715942: // interHarmonic_Q_35
                builder = builder.index(new int[]{36});
                break;
            case 615715943: // interHarmonic_Q_36
                builder = builder.index(new int[]{37});
                break;
            case 615715944: // interHarmonic_Q_37
                builder = builder.index(new int[]{38});
                break;
            case 615715945: // interHarmonic_Q_38
                builder = builder.index(new int[]{39});
                break;
            case 615715946: // interHarmonic_Q_39
                builder = builder.index(new int[]{40});
                break;
            case 615715968: // interHarmonic_Q_40
                builder = builder.index(new int[]{41});
                break;
            case 615715969: // interHarmonic_Q_41
                builder = builder.index(new int[]{42});
                break;
            case 615715970: // interHarmonic_Q_42
                builder = builder.index(new int[]{43});
                break;
            case 615715971: // interHarmonic_Q_43
                builder = builder.index(new int[]{44});
                break;
            case 615715972: // interHarmonic_Q_44
                builder = builder.index(new int[]{45});
                break;
            case 615715973: // interHarmonic_Q_45
                builder = builder.index(new int[]{46});
                break;
            case 615715974: // interHarmonic_Q_46
                builder = builder.index(new int[]{47});
                break;
            case 615715975: // interHarmonic_Q_47
                builder = builder.index(new int[]{48});
                break;
            case 615715976: // interHarmonic_Q_48
                builder = builder.index(new int[]{49});
                break;
            case 615715977: // interHarmonic_Q_49
                builder = builder.index(new int[]{50});
                break;
            case 615715999: // interHarmonic_Q_50
                builder = builder.index(new int[]{51});
                break;
            case 615716000: // interHarmonic_Q_51
                builder = builder.index(new int[]{52});
                break;
            case 615716001: // interHarmonic_Q_52
                builder = builder.index(new int[]{53});
                break;
            case 615716002: // interHarmonic_Q_53
                builder = builder.index(new int[]{54});
                break;
            case 615716003: // interHarmonic_Q_54
                builder = builder.index(new int[]{55});
                break;
            case 615716004: // interHarmonic_Q_55
                builder = builder.index(new int[]{56});
                break;
            case 615716005: // interHarmonic_Q_56
                builder = builder.index(new int[]{57});
                break;
            case 615716006: // interHarmonic_Q_57
                builder = builder.index(new int[]{58});
                break;
            case 615716007: // interHarmonic_Q_58
                builder = builder.index(new int[]{59});
                break;
            case 615716008: // interHarmonic_Q_59
                builder = builder.index(new int[]{60});
                break;
            case 615716030: // interHarmonic_Q_60
                builder = builder.index(new int[]{61});
                break;
            case 615716031: // interHarmonic_Q_61
                builder = builder.index(new int[]{62});
                break;
            case 615716032: // interHarmonic_Q_62
                builder = builder.index(new int[]{63});
                break;
            case 615716033: // interHarmonic_Q_63
                builder = builder.index(new int[]{64});
                break;
            case 615716034: // interHarmonic_Q_64
                builder = builder.index(new int[]{65});
                break;
            case 615716035: // interHarmonic_Q_65
                builder = builder.index(new int[]{66});
                break;
            case 615716036: // interHarmonic_Q_66
                builder = builder.index(new int[]{67});
                break;
            case 615716037: // interHarmonic_Q_67
                builder = builder.index(new int[]{68});
                break;
            case 615716038: // interHarmonic_Q_68
                builder = builder.index(new int[]{69});
                break;
            case 615716039: // interHarmonic_Q_69
                builder = builder.index(new int[]{70});
                break;
            case 615716061: // interHarmonic_Q_70
                builder = builder.index(new int[]{71});
                break;
            case 615716062: // interHarmonic_Q_71
                builder = builder.index(new int[]{72});
                break;
            case 615716063: // interHarmonic_Q_72
                builder = builder.index(new int[]{73});
                break;
            case 615716064: // interHarmonic_Q_73
                builder = builder.index(new int[]{74});
                break;
            case 615716065: // interHarmonic_Q_74
                builder = builder.index(new int[]{75});
                break;
            case 615716066: // interHarmonic_Q_75
                builder = builder.index(new int[]{76});
                break;
            case 615716067: // interHarmonic_Q_76
                builder = builder.index(new int[]{77});
                break;
            case 615716068: // interHarmonic_Q_77
                builder = builder.index(new int[]{78});
                break;
            case 615716069: // interHarmonic_Q_78
                builder = builder.index(new int[]{79});
                break;
            case 615716070: // interHarmonic_Q_79
                builder = builder.index(new int[]{80});
                break;
            case 615716092: // interHarmonic_Q_80
                builder = builder.index(new int[]{81});
                break;
            case 615716093: // interHarmonic_Q_81
                builder = builder.index(new int[]{82});
                break;
            case 615716094: // interHarmonic_Q_82
                builder = builder.index(new int[]{83});
                break;
            case 615716095: // interHarmonic_Q_83
                builder = builder.index(new int[]{84});
                break;
            case 615716096: // interHarmonic_Q_84
                builder = builder.index(new int[]{85});
                break;
            case 615716097: // interHarmonic_Q_85
                builder = builder.index(new int[]{86});
                break;
            case 615716098: // interHarmonic_Q_86
                builder = builder.index(new int[]{87});
                break;
            case 615716099: // interHarmonic_Q_87
                builder = builder.index(new int[]{88});
                break;
            case 615716100: // interHarmonic_Q_88
                builder = builder.index(new int[]{89});
                break;
            case 615716101: // interHarmonic_Q_89
                builder = builder.index(new int[]{90});
                break;
            case 615716123: // interHarmonic_Q_90
                builder = builder.index(new int[]{91});
                break;
            case 615716124: // interHarmonic_Q_91
                builder = builder.index(new int[]{92});
                break;
            case 615716125: // interHarmonic_Q_92
                builder = builder.index(new int[]{93});
                break;
            case 615716126: // interHarmonic_Q_93
                builder = builder.index(new int[]{94});
                break;
            case 615716127: // interHarmonic_Q_94
                builder = builder.index(new int[]{95});
                break;
            case 615716128: // interHarmonic_Q_95
                builder = builder.index(new int[]{96});
                break;
            case 615716129: // interHarmonic_Q_96
                builder = builder.index(new int[]{97});
                break;
            case 615716130: // interHarmonic_Q_97
                builder = builder.index(new int[]{98});
                break;
            case 615716131: // interHarmonic_Q_98
                builder = builder.index(new int[]{99});
                break;
            case 615716132: // interHarmonic_Q_99
                builder = builder.index(new int[]{100});
                break;
            default:
                return null;
        }
        return builder.build();
    }

    /**
     * Maps the hash of a legacy drag-indicator current name (DragIndicator_I_1 to DragIndicator_I_3)
     * to BasicValue.DragIndicatorCurrent with index 1 to 3; returns null for an unknown hash.
     */
    private IValue methodDragIndicatorCurrent(int hash) {
        IValueBuilder builder = ValueBuilder.of(BasicValue.DragIndicatorCurrent);
        switch (hash) {
            case -393035113: // DragIndicator_I_1
                builder = builder.index(new int[]{1});
                break;
            case -393035112: // DragIndicator_I_2
                builder = builder.index(new int[]{2});
                break;
            case -393035111: // DragIndicator_I_3
                builder = builder.index(new int[]{3});
                break;
            default:
                return null;
        }
        return builder.build();
    }

    /**
     * Maps the hash of a legacy drag-indicator supply power name (DragIndicator_P_Supply_1 to DragIndicator_P_Supply_3)
     * to BasicValue.DragIndicatorPowerSupply with index 1 to 3; returns null for an unknown hash.
     */
    private IValue methodDragIndicatorPowerSupply(int hash) {
        IValueBuilder builder = ValueBuilder.of(BasicValue.DragIndicatorPowerSupply);
        switch (hash) {
            case 94343092: // DragIndicator_P_Supply_1
                builder = builder.index(new int[]{1});
                break;
            case 94343093: // DragIndicator_P_Supply_2
                builder = builder.index(new int[]{2});
                break;
            case 94343094: // DragIndicator_P_Supply_3
                builder = builder.index(new int[]{3});
                break;
            default:
                return null;
        }
        return builder.build();
    }

    /**
     * Maps the hash of a legacy drag-indicator consumption power name (DragIndicator_P_Consumption_1 to DragIndicator_P_Consumption_3)
     * to BasicValue.DragIndicatorPowerConsumption with index 1 to 3; returns null for an unknown hash.
     */
    private IValue methodDragIndicatorPowerConsumption(int hash) {
        IValueBuilder builder = ValueBuilder.of(BasicValue.DragIndicatorPowerConsumption);
        switch (hash) {
            case -837356134: // DragIndicator_P_Consumption_1
                builder = builder.index(new int[]{1});
                break;
            case -837356133: // DragIndicator_P_Consumption_2
                builder = builder.index(new int[]{2});
                break;
            case -837356132: // DragIndicator_P_Consumption_3
                builder = builder.index(new int[]{3});
                break;
            default:
                return null;
        }
        return builder.build();
    }

    /**
     * Maps the hash of a legacy drag-indicator apparent power name (DragIndicator_S_1 to DragIndicator_S_3)
     * to BasicValue.DragIndicatorPowerApparent with index 1 to 3; returns null for an unknown hash.
     */
    private IValue methodDragIndicatorPowerApparent(int hash) {
        IValueBuilder builder = ValueBuilder.of(BasicValue.DragIndicatorPowerApparent);
        switch (hash) {
            case -393025503: // DragIndicator_S_1
                builder = builder.index(new int[]{1});
                break;
            case -393025502: // DragIndicator_S_2
                builder = builder.index(new int[]{2});
                break;
            case -393025501: // DragIndicator_S_3
                builder = builder.index(new int[]{3});
                break;
            default:
                return null;
        }
        return builder.build();
    }
}
