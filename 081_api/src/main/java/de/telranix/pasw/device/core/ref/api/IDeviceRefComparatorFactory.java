/*
 * Supplies the default ordering for sorting or comparing device references.
 */
package de.telranix.pasw.device.core.ref.api;

import java.util.Comparator;

public interface IDeviceRefComparatorFactory {

    Comparator<IDeviceRef> getDefault();
    
}
