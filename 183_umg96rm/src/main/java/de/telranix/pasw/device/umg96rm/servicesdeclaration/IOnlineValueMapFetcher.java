/*
 * Supplies, for a device, the mapping from each measured quantity to the set of type variants the
 * device knows.
 */
package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

public interface IOnlineValueMapFetcher {

    Map<Values, Set<Types>> fetchValueList(IDevice parentDevice);
}
