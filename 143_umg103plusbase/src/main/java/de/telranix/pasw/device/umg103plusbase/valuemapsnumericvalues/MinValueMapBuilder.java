/*
 * Builds the register map for the minimum-value subtype, with floats as the value format. The
 * parent's fillValueList adds the address ranges before the values, so both methods must follow
 * the same firmware switch. hasExtendedFFT moves the voltage harmonics from the block right after
 * CosPhi (4020–4097) to a separate block at 9920.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

public class MinValueMapBuilder extends SubTypedValueMapBuilderUMG103PlusBase {

	/**
	 * With no extra suppliers, only this class's own entries get mapped.
	 */
	public MinValueMapBuilder() {
		this(Collections.emptySet());
	}
	
	/**
	 * Constructor with set of gotten value suppliers
	 */
	public MinValueMapBuilder(Set<IAdditionalValuesSupplier> valuesSupplier) {
		super(ValueFormat.Float, ValueSubType.MINVALUE, valuesSupplier);
	}
	
	
 	@Override
	protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
		addCommonValues(maps, fwRelease);
	}

	/**
	 *  Minimalwerte fuer U, CosPhi, FFT, THD U, Frequenz, Symmetriekomponenten und Wirkleistung.
	 */
	private void addCommonValues(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
		
		// Triples step six registers, so U starts at 4000 and the line-to-line voltages at 4006;
		// CosPhi per phase and its sum fill 4012–4019.
		maps.putValue3(Values.U_Effective, 4000);
		maps.putValue3LL(Values.U_Effective, 4006); 

		maps.putValue3(Values.CosPhi, 4012);
		maps.putValue(Values.CosPhi, Types.SUM13, 4018); 
		
		
		addFFTValues(maps, fwRelease);
		
		maps.putValue3(Values.TotalHarmonicDisturbation_U, 4098);

		maps.putValue(Values.Frequency, Types.Overall, 4104); 
		maps.putValue(Values.ZeroPhaseSeq, Types.Overall, 4106); 
		maps.putValue(Values.PositivePhaseSeq, Types.Overall, 4108);
		maps.putValue(Values.NegativePhaseSeq, Types.Overall, 4110);
		
		putValue4(maps, Values.PowerActive, 4112);
		
	}

	private void addFFTValues(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
		// New layout: 80 registers per phase from 9920. Old layout: 26 per phase, with phases at
		// 4020, 4046 and 4072, ending at 4097.
		if(VersionConstants.hasExtendedFFT(fwRelease)) {
			addFFTValues(maps, FFTHelper.getFftUVersion2(), 9920, 80);
		}
		else {
			addFFTValues(maps, FFTHelper.getFftULowerOdd(), 4020, 26);
		}
	}

	@Override
	protected void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
		if(VersionConstants.hasExtendedFFT(fwRelease)) {
			// 4000–4019 holds only voltages and CosPhi here; 4098–4119 (THD U up to PowerActive)
			// is the same in both layouts.
			maps.addAddressRange(new AddressRange(4000, 4019));
			addAddressRangesForExtendedFFT(maps, 9920);
		}
		else {
			maps.addAddressRange(new AddressRange(4000, 4097));
		}
		maps.addAddressRange(new AddressRange(4098, 4119));
	}

}
