/*
 * An online value that differs from its base only by reporting itself as mapped; its value is set
 * from outside, for example by MappingEntry.calcValue.
 */
package de.telranix.pasw.device.prodata2.modbus.online.valuesmapping;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 *
 * Implementierung eines Wertemappings
 *
 */
public class MappedOnlineValue extends BaseImplOnlineValue {
    /**
     * Einfacher Konstruktor
     *
     * @param vType Der Wertetyp
     *
     */
    public MappedOnlineValue(final ValueType vType) {
        super(vType);
    }

    /**
     * Lets callers tell mapped values apart from values read from the device.
     */
    @Override
    public boolean isMappedValue() {
        return true;
    }



}
