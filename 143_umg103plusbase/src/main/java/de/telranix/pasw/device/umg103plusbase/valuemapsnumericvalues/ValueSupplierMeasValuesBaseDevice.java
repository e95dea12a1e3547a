/*
 * Supplies the base device's measured values: voltages, currents, powers, harmonics, symmetry
 * components, energies, comparator times and states, and phasors. Each is placed at a fixed
 * register with its format. addValueTypes and addAddressRanges are called separately and must
 * cover the same registers; both add the harmonic blocks from 8000 when hasExtendedFFT holds. FFT
 * addresses follow the iteration order of the sets from FFTHelper, so changing that order moves
 * values to other registers.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.BaseValueSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class ValueSupplierMeasValuesBaseDevice extends BaseValueSupplier {
	
	/** 
	 * (Re-)use-Listen fuer die Konstruktion der valuemaps. <br>
	 * Teils unmutable listen.
	 */
	private static final List<Values> ENERGY_FOUR_QUAD = Lists.newArrayList(Values.ReactiveEnergyIndConsumed,
																			Values.ReactiveEnergyCapConsumed, 
																			Values.ReactiveEnergyIndSupplied, 
																			Values.ReactiveEnergyCapSupplied);


	/**
	 * The size must stay four, because addEnergyValues multiplies the quadrant index by a fixed 4;
	 * a fifth type would overlap the next quadrant's registers.
	 */
	private static final List<Types> ENERGY_TYPES = Lists.newArrayList(Types.L1, Types.L2, Types.L3, Types.SUM13);
	
	/** Phasen fuer die Vektorwerte. */
	private static final Types[] TYPES_VECTORVALUES = {Types.L1, Types.L2, Types.L3 };
	
	/**
	 * Die Typen welche einen FFT besitzen.
	 */
	private static final List<Types> TYPES_FOR_FFT = Arrays.asList(Types.L1, Types.L2, Types.L3);
	
	/**
	 * The format of the basic FFT entries; it is used only by the four-argument addFFTValues.
	 */
	private final ValueFormat m_ValueFormat = ValueFormat.Float;

	public ValueSupplierMeasValuesBaseDevice() {
		super(ValueFormat.Float);
	}

	@Override
	public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
		maps.putValue3(Values.U_Effective, 1000);
		maps.putValue3LL(Values.U_Effective, 1006); 
		
		putValue4(maps, Values.I_Effective, 1012);

		putValue4(maps, Values.PowerActive, 1020);
		putValue4(maps, Values.PowerReactivefund, 1028);
		putValue4(maps, Values.PowerApparent, 1036);
		
		putValue4(maps, Values.CosPhi, 1044);
		maps.putValue3(Values.PowerActivefund, 1052);
		
		addFFTValues(maps, fwRelease);

		// These entries fill 1214–1249: the symmetry components take two registers each
		// (1226–1239), PowerDistortion takes 1240–1247 and Dir_Drehfeld sits at 1248.
		maps.putValue3(Values.TotalHarmonicDisturbation_U, 1214);
		maps.putValue3(Values.TotalHarmonicDisturbation_I, 1220);

		maps.putValue(Values.Frequency, Types.Overall, 1226); 
		maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 1228);
		maps.putValue(Values.PositivePhaseSeq, Types.Overall, 1230);
		maps.putValue(Values.NegativePhaseSeq, Types.Overall, 1232);
		maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, 1234);
		maps.putValue(Values.PositivePhaseSeq_I, Types.Overall, 1236);
		maps.putValue(Values.NegativePhaseSeq_I, Types.Overall, 1238);

		putValue4(maps, Values.PowerDistortion, 1240);
		
		maps.putValue(Values.Dir_Drehfeld, Types.Overall, 1248);
		
		// TDD follows the phasor block 1250–1273 inside the range 1250–1281; the crest factors
		// fill 1282–1293.
		maps.putValue3(Values.TDD, 1276);
		
		maps.putValue3(Values.U_CrestFactor, 1282);
		maps.putValue3(Values.I_CrestFactor, 1288);
		
		addEnergyValues(maps);	
		
		// ActivityTime
		maps.putValue(Values.ActivityTime, Types.Comparator1A, 11130, ValueFormat.UInt32);
		maps.putValue(Values.ActivityTime, Types.Comparator1B, 11132, ValueFormat.UInt32);
		maps.putValue(Values.ActivityTime, Types.Comparator1C, 11134, ValueFormat.UInt32);
		
		maps.putValue(Values.ActivityTime, Types.Comparator2A, 11136, ValueFormat.UInt32);
		maps.putValue(Values.ActivityTime, Types.Comparator2B, 11138, ValueFormat.UInt32);
		maps.putValue(Values.ActivityTime, Types.Comparator2C, 11140, ValueFormat.UInt32);
		
		// The UInt32 times take two registers each; RunTime closes the range 11130–11143.
		maps.putValue(Values.RunTime, Types.Intern, 11142, ValueFormat.UInt32);		
		
		
		
		// OutputStatus
		maps.putValue(Values.OutputStatus, Types.Comparator1A, 386, ValueFormat.UInt16);
		// The UInt16 states take one register each, 386 to 393.
		maps.putValue(Values.OutputStatus, Types.Comparator1B, 387, ValueFormat.UInt16);
		maps.putValue(Values.OutputStatus, Types.Comparator1C, 388, ValueFormat.UInt16);
		maps.putValue(Values.OutputStatus, Types.Comparator01, 389, ValueFormat.UInt16);
		
		maps.putValue(Values.OutputStatus, Types.Comparator2A, 390, ValueFormat.UInt16);
		maps.putValue(Values.OutputStatus, Types.Comparator2B, 391, ValueFormat.UInt16);
		maps.putValue(Values.OutputStatus, Types.Comparator2C, 392, ValueFormat.UInt16);			
		maps.putValue(Values.OutputStatus, Types.Comparator02, 393, ValueFormat.UInt16);
		
		addVectorValues(maps); 
	}
	
	/**
	 * 
	 * Legt die Energiewerte (Double) ab <br>
	 * 
	 */
	private void addEnergyValues(MapsCreatorSubTyped<ValueParams> maps) {

		// Each Double group takes 16 registers, four per value, so groups start every 16 registers
		// and the two totals follow at 6176 and 6180.
		putValue4(maps, Values.ActiveEnergyConsumed, 6000, ValueFormat.Double);
		putValue4(maps, Values.ActiveEnergyConsumed_Tariff1, 6016, ValueFormat.Double);
		putValue4(maps, Values.ActiveEnergyConsumed_Tariff2, 6032, ValueFormat.Double);

		putValue4(maps, Values.ApparentEnergy, 6048, ValueFormat.Double);
		putValue4(maps, Values.ApparentEnergy_Tariff1, 6064, ValueFormat.Double);
		putValue4(maps, Values.ApparentEnergy_Tariff2, 6080, ValueFormat.Double);

		putValue4(maps, Values.ReactiveEnergyInd, 6096, ValueFormat.Double);
		putValue4(maps, Values.ReactiveEnergyInd_Tariff1, 6112, ValueFormat.Double);
		putValue4(maps, Values.ReactiveEnergyInd_Tariff2, 6128, ValueFormat.Double);

		putValue4(maps, Values.ActiveEnergySupplied, 6144, ValueFormat.Double);

		putValue4(maps, Values.ReactiveEnergyCap, 6160, ValueFormat.Double);

		// Gesamtsummenwerte
		maps.putValue(Values.ActiveEnergy, Types.SUM13, 6176, ValueFormat.Double);
		maps.putValue(Values.ReactiveEnergy, Types.SUM13, 6180, ValueFormat.Double);


		// EnergieQuadranten fuer L1, L2, L3 und Summe
		for (int i = 0; i < ENERGY_FOUR_QUAD.size(); i++) {
			for (int j = 0; j < ENERGY_TYPES.size(); j++) {
				// Quadrant i and type j use slot i*4+j. Example: ReactiveEnergyIndSupplied (i=2)
				// for L2 (j=1) is slot 9, at 6184 + 9*4 = 6220; the 16 slots end at 6247.
				maps.putValue(ENERGY_FOUR_QUAD.get(i),
							ENERGY_TYPES.get(j), 
							6184 + (i * 4 + j) * ValueFormat.Double.getSizeInWords(),
							ValueFormat.Double);
			}
		}
	}

	/**
	 * 
	 * Legt die Daten fuer FFTs ab <br>
	 * <br>
	 * Reihenfolge in Register:<br>
	 * (U_L1, U_L2, U_L3), (I_L1, I_L2, I_L3), U_L1, U_L2, U_L3, I_L1, I_L2, I_L3<br>
	 * 
	 */
	private void addFFTValues(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
		
		// U_FFT
		addFFTValues(maps, FFTHelper.getFftULowerOdd(), 1058, 26);

		// I_FFT
		addFFTValues(maps, FFTHelper.getFftILowerOdd(), 1136, 26);

		// extended FFT
		if(VersionConstants.hasExtendedFFT(fwRelease)) {
			
			// UFFT 
			int startIndexUpperU = FFTHelper.getFftULower().size();			
			// U uses 80 registers per phase from 8000; the upper set starts after as many float
			// slots as the lower set has values.
			addFFTValuesEvenIndex(maps, FFTHelper.getFftULowerEven(), 8000, 80);
			addFFTValuesUpperIndex(maps, FFTHelper.getFftUUpper(), 8000 + (startIndexUpperU * ValueFormat.Float.getSizeInWords()), 80);

			// IFFT
			int startIndexUpperI = FFTHelper.getFftILower().size();
			addFFTValuesEvenIndex(maps, FFTHelper.getFftILowerEven(), 8240, 80);
			addFFTValuesUpperIndex(maps, FFTHelper.getFftIUpper(), 8240 + (startIndexUpperI * ValueFormat.Float.getSizeInWords()), 80);

		}
		
	}
	

	/**
	 * Values ab der fft Index 0 <br>
	 * 
	 * Diese Version besitzt die gleiche Anzahl an Werten fuer alle L1 bis l3
	 * 
	 */
	protected void addFFTValues(
				MapsCreatorSubTyped<ValueParams> maps,
				Set<Values> fftValues,				
				int baseAddr,
				int addrIncrForLines) {
		
		// L2 and L3 start addrIncrForLines and 2*addrIncrForLines after baseAddr, so the set must
		// fit in one step to avoid overlap. With base 1058 and step 26, index 0 lands at 1058,
		// 1084 and 1110; an empty set adds nothing.
		final Values[] fftArray = fftValues.toArray(new Values[fftValues.size()]);
		
		
		for(int index = 0; index < fftArray.length; index++) {
			Values value = fftArray[index];
			
			maps.putValue(value, Types.L1, baseAddr + (index * m_ValueFormat.getSizeInWords()), m_ValueFormat);
			maps.putValue(value, Types.L2, baseAddr + addrIncrForLines + (index * m_ValueFormat.getSizeInWords()), m_ValueFormat);
			maps.putValue(value, Types.L3, baseAddr + 2*addrIncrForLines + (index * m_ValueFormat.getSizeInWords()), m_ValueFormat);
		}
	}

	/**
	 * Index k goes to float slot 2k+1 of each phase block, in the phase order L1, L2, L3. With
	 * base 8000 and step 80, index 0 of L2 lands at 8080 plus one Float.
	 */
	protected void addFFTValuesEvenIndex(
			MapsCreatorSubTyped<ValueParams> maps,
			Set<Values> fftValues,				
			int baseAddr,
			int addrIncrForLines) {
		
		final List<Types> typesList = TYPES_FOR_FFT;
		final Values[] fftArray = fftValues.toArray(new Values[fftValues.size()]);
		
		// iteration fuer typ
		for(int typeIndex = 0; typeIndex < typesList.size(); typeIndex++) {
			final int baseAddrForLine = baseAddr + (addrIncrForLines  * typeIndex);
			
			for(int index = 0; index < fftArray.length; index++) {
				final Values value = fftArray[index];				
				// weil jeder 2ter 
				int valueIndex = 2*index + 1;  
				maps.putValue(value, typesList.get(typeIndex), baseAddrForLine + (valueIndex * ValueFormat.Float.getSizeInWords()), ValueFormat.Float);	
			}

		}
	}

	/**
	 * Values fill each phase block contiguously from baseAddr; the caller has already shifted
	 * baseAddr past the lower part.
	 */
	protected void addFFTValuesUpperIndex(
			MapsCreatorSubTyped<ValueParams> maps,
			Set<Values> fftValues,				
			int baseAddr,
			int addrIncrForLines) {
		
		final List<Types> typesList = TYPES_FOR_FFT;
		final Values[] fftArray = fftValues.toArray(new Values[fftValues.size()]);
		
		// iteration fuer typ
		for(int typeIndex = 0; typeIndex < typesList.size(); typeIndex++) {
			final int baseAddrForLine = baseAddr + (addrIncrForLines  * typeIndex);

			for(int index = 0; index < fftArray.length; index++) {
				final Values value = fftArray[index];
				maps.putValue(value, typesList.get(typeIndex), baseAddrForLine + (index * ValueFormat.Float.getSizeInWords()), ValueFormat.Float);
			}
		}
	}

	// Vektorwerte fuer L1, L2, L3
	private static void addVectorValues(MapsCreatorSubTyped<ValueParams> maps) {
		Types[] types = TYPES_VECTORVALUES;

		for (int i = 0; i < types.length; i++) {
			// fuer jeden fase Re und Im
			addRealImg(maps, Values.U_Real, Values.U_Img, types[i], 1250 + i * ValueFormat.Float.getSizeInWords() * 2);
			addRealImg(maps, Values.I_Real, Values.I_Img, types[i], 1262 + i * ValueFormat.Float.getSizeInWords() * 2);
		}
	}

	private static void addRealImg(MapsCreatorSubTyped<ValueParams> maps, Values valueReal, Values valueImg, Types type, int baseAddr) {
		maps.putValue(valueReal, type, baseAddr); // Float
		maps.putValue(valueImg, type, baseAddr + ValueFormat.Float.getSizeInWords()); // Float
	}

	@Override
	public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
		// Each range matches one block that addValueTypes fills; for example, 1058–1135 and
		// 1136–1213 are the three 26-register harmonic phase blocks of U and of I.
		maps.addAddressRange(new AddressRange(1000, 1057));	
		
		maps.addAddressRange(new AddressRange(1058, 1135));
		maps.addAddressRange(new AddressRange(1136, 1213));
		
		maps.addAddressRange(new AddressRange(1214, 1249));
		//Vectorwerte:
		maps.addAddressRange(new AddressRange(1250, 1281));
		maps.addAddressRange(new AddressRange(1282, 1293));
		maps.addAddressRange(new AddressRange(6000, 6095));
		maps.addAddressRange(new AddressRange(6096, 6183));
		maps.addAddressRange(new AddressRange(6184, 6247));
		
		// ActivityTime
		maps.addAddressRange(new AddressRange(11130, 11143));
		// OutputStatus
		maps.addAddressRange(new AddressRange(386, 393));
		
		if(VersionConstants.hasExtendedFFT(fwRelease)) {
			// zwei Ranges a 40 Register pro Phase, fuer U und I
			for(int i = 0; i <12; i++) {
				int start = 8000+ i*40;			
				maps.addAddressRange(new AddressRange(start, start+39));
			}			
		
		}

	}

}
