/*
 * Lets a part list the values it requests, each with a value type, device information and a
 * default-set flag.
 */
package de.telranix.pasw.programming.virtual;

import java.util.List;

public interface IValueRequester {

    List<RequestedValue> getRequestedValues();

    public static class RequestedValue {
        public boolean defaultValueSet = false;
        public String valueType;
        public String deviceInformation;
    }
}
