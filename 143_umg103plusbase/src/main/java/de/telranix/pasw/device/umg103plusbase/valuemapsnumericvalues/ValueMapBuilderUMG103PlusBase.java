/*
 * Standard value-map builder for the base device. It always puts the base measured-value supplier
 * first, followed by the caller's suppliers. ImmutableSet keeps this insertion order, drops
 * duplicates and rejects null elements.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapbuilder.BaseValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;

import java.util.Collections;
import java.util.Set;

public class ValueMapBuilderUMG103PlusBase extends BaseValueMapBuilderUMG103PlusBase {
	
	public ValueMapBuilderUMG103PlusBase() {
		this(Collections.emptySet());
	}
	
	public ValueMapBuilderUMG103PlusBase(Set<IAdditionalValuesSupplier> valuesSupplier) {
		super(ImmutableSet.<IAdditionalValuesSupplier>builder()
				.add(new ValueSupplierMeasValuesBaseDevice())
				.addAll(valuesSupplier)
				.build());
	}
	
}
