package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.TariffBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

import java.util.Arrays;

/**
 * Turns a legacy value identifier, given as a numeric offset or a name, into an IValue. Both
 * inputs become one int hash. The hash is checked against a sorted index table, and then resolved
 * by the switch of the value group that the table's index points to.
 */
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
}
