/*
 * Supplies this device's values and paths by borrowing the base device's inheritable map and
 * dropping the digital input and output types. It also declares the current harmonic indices as
 * the even numbers 0 through 24. If there is no base device, or the base device's provider fails,
 * the map is empty.
 */
package de.telranix.pasw.device.umg801_800ct8lp.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801.services.ValuesAndPathsProviderBaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ValuesAndPathsProviderService extends ValuesAndPathsProviderBaseService {

    /**
     * These are the eight digital input and output types that are never inherited from the base
     * device.
     */
    private static final List<Types> FILTER_TYPES = Collections.unmodifiableList(Arrays.asList(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4, Types.DigitalOut1, Types.DigitalOut2, Types.DigitalOut3, Types.DigitalOut4));

    public ValuesAndPathsProviderService(IDevice device) {
        super(device);
    }

    @Override
    public Map<ValueType, String> inheritableValuesAndPaths() {
        // With no base device, the method skips straight to the empty map at the end.
        IDevice baseDevice = HierarchicalServiceHelper.getBaseDevice(getDevice());
        if (baseDevice != null) {
            IValuesAndPathsProviderService valuesAndPathsService = baseDevice.getService(IValuesAndPathsProviderService.class);
            try {
                Map<ValueType, String> inheritableValuesAndPaths = valuesAndPathsService.inheritableValuesAndPaths();
                // Entries are kept only when the type of their key is not in FILTER_TYPES. The
                // result is a new map, so the base device's map is left unchanged.
                return inheritableValuesAndPaths.entrySet().stream().filter((vt) -> !FILTER_TYPES.contains(vt.getKey().getType())).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
            } catch (IOException ex) {
                // An IOException is logged, not rethrown, and the caller then gets the empty map.
                Logger.getLogger(ValuesAndPathsProviderService.class.getName()).log(Level.WARNING, "Loading Values and Types failed.", ex);
            } finally {
                // The base device's service is closed after both a successful read and a failed
                // one.
                valuesAndPathsService.closeService();
            }
        }
        return Collections.emptyMap();
    }

    @Override
    protected Stream<Integer> currentHarmonicIndices() {
        // The filter yields 0, 2, 4, …, 24, which is 13 indices.
        // OnlineDataServiceUnevenHarmonics.mapHarmonicIndex halves them to 0 through 12.
        return IntStream.rangeClosed(0, 24).filter((i) -> i % 2 == 0).boxed();
    }

}
