/*
 * Supplies the values and paths that measurement groups below the 800-CT24-LP inherit. It takes
 * the base device's values-and-paths map and drops the entries of the digital input and output
 * types. It also defines the current harmonic indices. The base device is looked up on every call,
 * and its service is closed after each read.
 */
package de.telranix.pasw.device.umg801_800ct24lp.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801.services.ValuesAndPathsProviderBaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Values and paths of the measurement groups below the 800-CT24-LP module.
 */
public class ValuesAndPathsProviderService extends ValuesAndPathsProviderBaseService {

    /**
     * Digital inputs and outputs of the base device are not passed on to this module's groups.
     */
    private static final List<Types> FILTER_TYPES = List.of(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4,
            Types.DigitalOut1, Types.DigitalOut2, Types.DigitalOut3, Types.DigitalOut4);

    public ValuesAndPathsProviderService(IDevice device) {
        super(device);
    }

    @Override
    public Map<ValueType, String> inheritableValuesAndPaths() {
        // This is null when the hierarchy has no base device, and the method then returns an empty
        // map.
        IDevice baseDevice = HierarchicalServiceHelper.getBaseDevice(getDevice());
        if (baseDevice != null) {
            IValuesAndPathsProviderService valuesAndPathsService = baseDevice.getService(IValuesAndPathsProviderService.class);
            try {
                // Keeps each entry whose key type is not in FILTER_TYPES, so a DigitalOut2 entry
                // is dropped. The keys come from a map's entry set, so toMap never meets a
                // duplicate key.
                return valuesAndPathsService.inheritableValuesAndPaths().entrySet().stream()
                        .filter(vt -> !FILTER_TYPES.contains(vt.getKey().getType()))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
            } catch (IOException ex) {
                // A read failure is logged as a warning and then falls through to the empty map
                // instead of propagating.
                Logger.getLogger(ValuesAndPathsProviderService.class.getName()).log(Level.WARNING, "Loading Values and Types failed.", ex);
            } finally {
                // Runs on both success and failure, so the base device's service is closed
                // whenever it was obtained.
                valuesAndPathsService.closeService();
            }
        }
        return Collections.emptyMap();
    }

    /**
     * Even indices 0, 2, ... 24, as for the 800-CT8-LP; the online data service halves them.
     */
    @Override
    protected Stream<Integer> currentHarmonicIndices() {
        // rangeClosed includes 24, so the stream is 0, 2, ..., 24, which is thirteen indices.
        return IntStream.rangeClosed(0, 24).filter(i -> i % 2 == 0).boxed();
    }

}
