/*
 * Reports as prohibited every value type formed by pairing a value from
 * S0InCoding.getMappedValues() with one of the digital input types, and gives one fixed hint text
 * for such value types.
 */
package de.telranix.pasw.device.jasic.fieldbusdetailedprofile;

import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * class to check whether ValueTypes for a field bus profile are not allowed due to
 * the RCS values already being mapped to some other places.
 */
public class FieldBusValuesChecker implements IProhibitedValuesChecker {

    @Override
    public Set<ValueType> getProhibitedValueTypes() {
        // A new set is built on each call, so callers may change the returned set without
        // affecting later calls.
        final Set<ValueType> result = new HashSet<>();
        // EnumSet.range includes both end constants, so this holds DigitalIn1 through DigitalIn10,
        // and the next line adds DigitalIn11 through DigitalIn16.
        final Set<Types> types = EnumSet.range(Types.DigitalIn1, Types.DigitalIn10);
        types.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn16));
        for (Values value : S0InCoding.getMappedValues()) {
            for (Types type : types) {
                final ValueType valueType = ValueType.valueOf(value, type);
                result.add(valueType);
            }
        }
        return result;
    }


    @Override
    public String getProhibitedValuesHint(Collection<ValueType> vTypes) {
        // The argument is not read, so the same hint text is returned for any collection.
        return Bundle.Device_FieldBusConfig_MappedValuesHint();
    }

}
