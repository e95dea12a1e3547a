/*
 * Common base for subtyped value-map builders. A subclass gives its own register ranges and
 * values, and a set of additional suppliers adds device-dependent entries to the same map.
 * fillValueList drives both through one MapsCreatorSubTyped and returns it.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.BaseValueMapBuilder;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParamFactory;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Set;

public abstract class SubTypedValueMapBuilderUMG103PlusBase extends BaseValueMapBuilder {
	
	private final ValueSubType m_ValueSubType;
	private final Set<IAdditionalValuesSupplier> m_ValuesSuppliers;
	
	public SubTypedValueMapBuilderUMG103PlusBase(
			ValueFormat valueFormat,
			ValueSubType vSubType,
			Set<IAdditionalValuesSupplier> valuesSupplier) {
		super(valueFormat);
		m_ValueSubType = vSubType;
		m_ValuesSuppliers = valuesSupplier;
	}

	/**
	 * The order is fixed: all address ranges (own first, then each supplier's) come before any
	 * values, and own values come before supplier values. Suppliers run in the set's iteration
	 * order; an empty set leaves only the subclass's entries.
	 */
	public ValueMapsHelper<ValueParams> fillValueList(float fwRelease) {
		MapsCreatorSubTyped<ValueParams> maps = new MapsCreatorSubTyped<>(new ValueParamFactory(), m_ValueSubType, ValueFormat.Float);
		addAddressRanges(maps, fwRelease);
		m_ValuesSuppliers.forEach(supplier -> supplier.addAddressRanges(maps, fwRelease));
		addValueTypes(maps, fwRelease);
		m_ValuesSuppliers.forEach(supplier -> supplier.addValueTypes(maps, fwRelease));
		return maps;
	}

	protected abstract void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease);

	protected abstract void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease);

	/** helper fuer erweiterte FFT: sechs Ranges a 40 Register ab startPos */
	protected void addAddressRangesForExtendedFFT(ValueMapsHelper<ValueParams> maps, int startPos) {
		// Six consecutive 40-register ranges cover startPos to startPos+239. For example, 9920
		// gives 9920–10159: three phases of 80 registers.
		for(int i = 0; i <6; i++) {
			int start = startPos + i*40;
			maps.addAddressRange(new AddressRange(start, start+39));
		}
	}

}
