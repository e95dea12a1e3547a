/*
 * Creates the UMG96PQL value-map builder by giving the base builder an ordered, duplicate-free
 * immutable set of suppliers. The measured-value supplier is always first, followed by the
 * caller's suppliers in their iteration order.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.valuemapbuilder.BaseValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;

import java.util.Collections;
import java.util.Set;

public class ValueMapBuilderUMG96PQL extends BaseValueMapBuilderUMG103PlusBase {

    public ValueMapBuilderUMG96PQL() {
        this(Collections.emptySet());
    }

    public ValueMapBuilderUMG96PQL(Set<IAdditionalValuesSupplier> valuesSupplier) {
        super(ImmutableSet.<IAdditionalValuesSupplier>builder().add(new ValueSupplierMeasValuesBaseDevice())
                .addAll(valuesSupplier).build());
    }

}
