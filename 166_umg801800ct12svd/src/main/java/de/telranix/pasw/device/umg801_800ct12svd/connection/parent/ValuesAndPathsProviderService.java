/*
 * Supplies the values-and-paths provider for this device. It inherits everything from the 24LP
 * provider and only narrows the current harmonic indices to even numbers up to 12.
 */
package de.telranix.pasw.device.umg801_800ct12svd.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ValuesAndPathsProviderService extends de.telranix.pasw.device.umg801_800ct24lp.connection.parent.ValuesAndPathsProviderService {

    public ValuesAndPathsProviderService(IDevice device) {
        super(device);
    }
    
    protected Stream<Integer> currentHarmonicIndices() {
        // rangeClosed(0, 12) gives 0 to 12, and the filter keeps the even numbers, so the result
        // is 0, 2, 4, 6, 8, 10 and 12 (seven indices).
        return IntStream.rangeClosed(0, 12).filter(x -> x % 2 == 0).boxed();
    }
}
