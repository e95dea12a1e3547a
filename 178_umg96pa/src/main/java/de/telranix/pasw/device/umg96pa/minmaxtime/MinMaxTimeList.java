/*
 * Builds, once at class load, the table of Modbus register addresses for the UMG96PA min and max
 * values and passes it to the base time map. fillValueList first registers the address ranges,
 * then puts each value, phase and sub type at a fixed start address. putValue4 covers three phases
 * plus the L1-L3 sum, and addFFTValues fills per-harmonic blocks for each phase. All helpers write
 * into the one TimeMapsHelper passed along, and the finished table is shared through getInstance.
 */
package de.telranix.pasw.device.umg96pa.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.AbstractTimeMap;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.FFTHelper;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

public class MinMaxTimeList extends AbstractTimeMap {

    private static final MinMaxTimeList INSTANCE = new MinMaxTimeList();

    private static final int REGNR_INTEGERVALUE = 2;

    /**
     * Private, so INSTANCE is the only table; the map is completely filled before the base
     * constructor receives it.
     */
    private MinMaxTimeList(){
        super(fillValueList());
    }

    private static TimeMapsHelper fillValueList() {
        TimeMapsHelper maps = new TimeMapsHelper();
        // Ranges go in before any value: six blocks covering the max area 3300-3569 and the min
        // area 4200-4319.
        setAddressRanges(maps);
        /** Max-values **/


        // Root mean square value
        maps.putValue3(Values.U_Effective, ValueSubType.MAXVALUE, 3300);
        // Root mean square linked
        maps.putValue3LL(Values.U_Effective, ValueSubType.MAXVALUE, 3306);
        putValue4(maps, Values.I_Effective, ValueSubType.MAXVALUE, 3312);
        putValue4(maps, Values.PowerActive, ValueSubType.MAXVALUE, 3320);
        putValue4(maps, Values.PowerReactivefund, ValueSubType.MAXVALUE, 3328);
        putValue4(maps, Values.PowerApparent, ValueSubType.MAXVALUE, 3336);
        putValue4(maps, Values.CosPhi, ValueSubType.MAXVALUE, 3344);
        maps.putValue3(Values.PowerActivefund, ValueSubType.MAXVALUE, 3352);

        // Voltage harmonics start at 3358 and current harmonics at 3436, the starts of the second
        // and third registered ranges.
        addFFTValues(maps, ValueSubType.MAXVALUE, Integer.valueOf(3358), Integer.valueOf(3436));

        maps.putValue3(Values.TotalHarmonicDisturbation_U, ValueSubType.MAXVALUE, 3514);
        maps.putValue3(Values.TotalHarmonicDisturbation_I, ValueSubType.MAXVALUE, 3520);

        maps.putValue(Values.Frequency, Types.Overall, ValueSubType.MAXVALUE, 3526);
        maps.putValue(Values.ZeroPhaseSeq, Types.Overall, ValueSubType.MAXVALUE, 3528);
        maps.putValue(Values.PositivePhaseSeq, Types.Overall, ValueSubType.MAXVALUE, 3530);
        maps.putValue(Values.NegativePhaseSeq, Types.Overall, ValueSubType.MAXVALUE, 3532);


        maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, ValueSubType.MAXVALUE, 3534);
        maps.putValue(Values.PositivePhaseSeq_I, Types.Overall, ValueSubType.MAXVALUE, 3536);
        maps.putValue(Values.NegativePhaseSeq_I, Types.Overall, ValueSubType.MAXVALUE, 3538);


        putValue4(maps, Values.PowerDistortion, ValueSubType.MAXVALUE, 3540);



        // These are maxima of averaged current and active power, so they are filed under
        // MAXAVGVALUE while sitting in the same max address area.
        putValue4(maps, Values.I_Effective, ValueSubType.MAXAVGVALUE, 3548);
        putValue4(maps, Values.PowerActive, ValueSubType.MAXAVGVALUE, 3556);
        maps.putValue3(Values.TDD, ValueSubType.MAXVALUE, 3564);



        /** Min-Werte **/


        maps.putValue3(Values.U_Effective, ValueSubType.MINVALUE, 4200);
        maps.putValue3LL(Values.U_Effective, ValueSubType.MINVALUE, 4206);
        putValue4(maps, Values.CosPhi, ValueSubType.MINVALUE, 4212);
        // Min values have voltage harmonics only; the null current base makes addFFTValues skip
        // the current set.
        addFFTValues(maps, ValueSubType.MINVALUE, Integer.valueOf(4220), null);

        maps.putValue3(Values.TotalHarmonicDisturbation_U, ValueSubType.MINVALUE, 4298);
        maps.putValue(Values.Frequency, Types.Overall, ValueSubType.MINVALUE, 4304);
        maps.putValue(Values.ZeroPhaseSeq, Types.Overall, ValueSubType.MINVALUE, 4306);
        maps.putValue(Values.PositivePhaseSeq, Types.Overall, ValueSubType.MINVALUE, 4308);
        maps.putValue(Values.NegativePhaseSeq, Types.Overall, ValueSubType.MINVALUE, 4310);


        putValue4(maps, Values.PowerActive, ValueSubType.MINVALUE, 4312);
        return maps;
}

	/**
	 * Uses eight registers per value: putValue3 for the three phases from baseAddr, then the SUM13
	 * entry at baseAddr + 6; e.g. I_Effective max at 3312 puts its sum at 3318, and the next entry
	 * starts at 3320.
	 */
	private static void putValue4(final TimeMapsHelper maps, final Values value, ValueSubType vSubType, final int baseAddr){
        maps.putValue3(value, vSubType, baseAddr);
        maps.putValue(value, Types.SUM13, vSubType, baseAddr + 6);
    }

	private static void addFFTValues(final TimeMapsHelper maps, final ValueSubType vSubType, final Integer baseAddrFftU, final Integer baseAddrFftI) {
        // A null base address leaves that harmonic set out completely.
        if( baseAddrFftU != null ){
            addFFTValues(maps, FFTHelper.getFftU(), vSubType, baseAddrFftU.intValue());
        }
        if( baseAddrFftI != null ){
            addFFTValues(maps, FFTHelper.getFftI(), vSubType, baseAddrFftI.intValue());
        }
    }

    private static void addFFTValues(final TimeMapsHelper maps, final Set<Values> fftValues, final ValueSubType vSubType, final int baseAddr) {
        int baseAddrL1 = baseAddr;
        // The three phase blocks lie back to back, two registers per harmonic; with base 3358 and
        // n harmonics, L2 starts at 3358 + 2n and L3 at 3358 + 4n, and harmonic i of L1 sits at
        // 3358 + 2i.
        int baseAddrL2 = baseAddr + fftValues.size() * 2;
        int baseAddrL3 = baseAddr + fftValues.size() * 2 * 2;
        // The address of each harmonic follows the set's iteration order, so a different order in
        // the returned set would move values to other registers.
        final Values[] fftArray = fftValues.toArray(new Values[fftValues.size()]);
        for( int index = 0; index < fftArray.length; index++){
            final Values value = fftArray[index];
            maps.putValue(value, Types.L1, vSubType, baseAddrL1 + index * 2);
            maps.putValue(value, Types.L2, vSubType, baseAddrL2 + index * 2);
            maps.putValue(value, Types.L3, vSubType, baseAddrL3 + index * 2);
        }
    }

    /**
     * Each range is inclusive at both ends; e.g. 3358-3435 spans 78 registers and exactly reaches
     * the start of the current-harmonic block at 3436.
     */
    private static void setAddressRanges(final TimeMapsHelper maps) {
        maps.addAddressRange(new AddressRange(3300, 3357));
        maps.addAddressRange(new AddressRange(3358, 3435));
        maps.addAddressRange(new AddressRange(3436, 3513));
        maps.addAddressRange(new AddressRange(3514, 3569));
        maps.addAddressRange(new AddressRange(4200, 4297));
        maps.addAddressRange(new AddressRange(4298, 4319));
    }

    public static MinMaxTimeList getInstance(){
        return INSTANCE;
    }
}
