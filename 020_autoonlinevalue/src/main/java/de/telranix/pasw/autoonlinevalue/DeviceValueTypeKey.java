/*
 * Composite key over a device, a value and a type in final fields, so equal triples collapse to
 * one entry in hash-based maps or sets, with equals and hashCode both covering all three fields.
 */
package de.telranix.pasw.autoonlinevalue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Objects;

/**
 * Schlüssel aus Gerät, Wert und Typ.
 */
public class DeviceValueTypeKey {

    private final DeviceInformation devInfo;
    private final Values v;
    private final Types t;

    public DeviceValueTypeKey(final DeviceInformation devInfo, final Values v, final Types t) {
        this.devInfo = devInfo;
        this.v = v;
        this.t = t;
    }

    public DeviceInformation getDevInfo() {
        return devInfo;
    }

    public Types getType() {
        return t;
    }

    public Values getValue() {
        return v;
    }

    @Override
    public int hashCode() {
        // Each null field adds 0; with all three null the result is ((5*23)*23)*23 = 60835.
        int hash = 5;
        hash = 23 * hash + Objects.hashCode(this.devInfo);
        hash = 23 * hash + (this.v != null ? this.v.hashCode() : 0);
        hash = 23 * hash + (this.t != null ? this.t.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so an instance of a subclass never equals a plain key.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DeviceValueTypeKey other = (DeviceValueTypeKey) obj;
        if (!Objects.equals(this.devInfo, other.devInfo)) {
            return false;
        }
        // Value and type are compared by reference, not equals(); identical references give
        // identical hash terms, which keeps hashCode consistent with equals.
        if (this.v != other.v) {
            return false;
        }
        if (this.t != other.t) {
            return false;
        }
        return true;
    }
}
