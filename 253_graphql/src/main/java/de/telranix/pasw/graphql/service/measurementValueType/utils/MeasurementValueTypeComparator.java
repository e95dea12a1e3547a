/*
 * Exposes one shared IValue comparator, obtained once at class init from the default factory
 * registered in Lookup.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Comparator;

import org.openide.util.Lookup;

public class MeasurementValueTypeComparator {

    public static final Comparator<IValue> DEFAULT_COMPARATOR = Lookup.getDefault().
            lookup(IValueComparatorFactory.class).getDefault();
}
