/*
 * Builds the map of average values, all two-register floats, and registers contiguous address
 * clusters alongside the per-value start registers. Each cluster ends one register below the next
 * one's start, so together they cover 1720 through 2577 without gaps. The harmonic loops derive
 * addresses from enum ordinals, so they depend on the harmonic constants being declared in order
 * with nothing between them.
 */
package de.telranix.pasw.device.umg96rmbase.valuemaps.impl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParamFactory;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;

public class ValueMapBuilderAvgValues<T extends IFloatValueParams>
{
	public ValueMapsHelper<T> fillValueList(IFloatValueParamFactory<T> factory)
	{
		MapsCreatorSubTyped<T> maps = new MapsCreatorSubTyped<T>(factory, ValueSubType.AVGVALUE, ValueFormat.Float);
		
		maps.addAddressRange(new AddressRange(1720, 1739)); //Cluster sequences
		maps.addAddressRange(new AddressRange(1740, 1819)); //Cluster voltage harmonics L1
		maps.addAddressRange(new AddressRange(1820, 1899)); //Cluster voltage harmonics L2
		maps.addAddressRange(new AddressRange(1900, 1979)); //Cluster voltage harmonics L3
		maps.addAddressRange(new AddressRange(1980, 2059)); //Cluster voltage harmonics L2-L1
		maps.addAddressRange(new AddressRange(2060, 2139)); //Cluster voltage harmonics L3-L2
		maps.addAddressRange(new AddressRange(2140, 2219)); //Cluster voltage harmonics L1-L3
		maps.addAddressRange(new AddressRange(2220, 2259)); //Cluster Cos, powerfactor, THD U, U Real, U Imag
		maps.addAddressRange(new AddressRange(2260, 2339)); //Cluster harmonics I1 - I39
		maps.addAddressRange(new AddressRange(2340, 2419)); //Cluster harmonics I2 - I39
		maps.addAddressRange(new AddressRange(2420, 2499)); //Cluster harmonics I3 - I39
		maps.addAddressRange(new AddressRange(2500, 2577)); //Cluster Current effective, powers, THD I
		
		maps.putValue(Values.Frequency,Types.Overall, 1720);
		maps.putValue(Values.ZeroPhaseSeq,Types.Overall, 1722);
		maps.putValue(Values.NegativePhaseSeq,Types.Overall, 1724);
		maps.putValue(Values.PositivePhaseSeq,Types.Overall, 1726);
		
		// The line-to-line group at 1734 takes the last six registers of the first cluster, which
		// ends at 1739.
		maps.putValue3(Values.U_Effective, 1728);
		maps.putValue3LL(Values.U_Effective, 1734);
		
		// EnumSet.range includes both ends, giving 40 harmonics of two registers each, 80
		// registers per line, which matches each 80-register voltage cluster.
		for (Values value : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39))
		{
			// Offset from the first harmonic: Harmonic_U_5 gives index 5, so its L1 value sits at
			// 1750 and its L2L1 value at 1990.
			int index = value.ordinal() - Values.Harmonic_U_0.ordinal();

			maps.putValue(value, Types.L1, 1740 + index*2);
			maps.putValue(value, Types.L2, 1820 + index*2);
			maps.putValue(value, Types.L3, 1900 + index*2);
			
			maps.putValue(value, Types.L2L1, 1980 + index*2);
			maps.putValue(value, Types.L3L2, 2060 + index*2);		
			maps.putValue(value, Types.L1L3, 2140 + index*2);
			
		}
		
		// Each SUM13 total takes one two-register float, so the next three-phase group follows two
		// registers later.
		maps.putValue3(Values.CosPhi, 2220);
		maps.putValue(Values.CosPhi, Types.SUM13, 2226);
		maps.putValue3(Values.Powerfactor, 2228);
		maps.putValue(Values.Powerfactor, Types.SUM13, 2234);
		maps.putValue3(Values.TotalHarmonicDisturbation_U,  2236);
		maps.putValue3LL(Values.TotalHarmonicDisturbation_U, 2242);
		
		maps.putValue3(Values.U_Real, 2248);
		maps.putValue3(Values.U_Img, 2254);
		
		for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39))
		{
			// Same offset scheme for currents: Harmonic_I_39 gives 39, so its L3 value sits at
			// 2498, the last pair of the cluster starting at 2420.
			int index = value.ordinal() - Values.Harmonic_I_0.ordinal();

			maps.putValue(value, Types.L1, 2260 + index*2);
			maps.putValue(value, Types.L2, 2340 + index*2);
			maps.putValue(value, Types.L3, 2420 + index*2);
		}
		
		maps.putValue3(Values.I_Effective, 2500);
		maps.putValue(Values.I_Effective,Types.SUM13, 2506);
		maps.putValue3(Values.PowerActive, 2508);
		maps.putValue(Values.PowerActive,Types.SUM13, 2514);
		maps.putValue3(Values.PowerReactivefund, 2516);
		maps.putValue(Values.PowerReactivefund,Types.SUM13, 2522);
		maps.putValue3(Values.PowerApparent, 2524);
		maps.putValue(Values.PowerApparent,Types.SUM13, 2530);
		maps.putValue3(Values.PowerActivefund, 2532);
		maps.putValue(Values.PowerActivefund,Types.SUM13, 2538);
		maps.putValue3(Values.PowerDistortion, 2540);
		maps.putValue(Values.PowerDistortion,Types.SUM13, 2546);
		
		
		maps.putValue3(Values.TotalHarmonicDisturbation_I, 2548);
		maps.putValue3(Values.TDD, 2554);
		
		// The three current sequence components take one float each, 2560 to 2565.
		maps.putValue(Values.ZeroPhaseSeq_I,Types.Overall, 2560);
		maps.putValue(Values.NegativePhaseSeq_I,Types.Overall, 2562);
		maps.putValue(Values.PositivePhaseSeq_I,Types.Overall, 2564);
		
		maps.putValue3(Values.I_Real, 2566);
		// The final group at 2572 spans the last six registers of the cluster ending at 2577.
		maps.putValue3(Values.I_Img, 2572);
		
		return maps;
	}
}
