/*
 * Offers a device's values through a single source, the online values. getSources reports only
 * that descriptor, and getFor turns each value and type pair from the device's IValuesService into
 * an IValue through a bridge found by lookup, optionally adding fake values. Requests for any
 * other source get an empty list.
 */
package de.telranix.pasw.device.impl.service.services.impl.valuesservice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.valuesservice.DeviceSourceBaseDescriptor;
import de.telranix.pasw.device.core.service.api.services.valuesservice.IDeviceSourceDescriptor;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.service.services.impl.fakevalues.FakeIValues;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Default implementation of {@link ISupportedValuesService} for a device. Only
 * the online values source is supported here.
 *
 */
public class DummySupportedValuesService extends BaseService implements ISupportedValuesService {

    /**
     * Resolved once from the default Lookup when the class loads; getFor uses it for every value
     * and type pair.
     */
    private static final IBridgeValueTypeToIValue BRIDGE_LEGACY_TO_IVALUE = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

    /**
     * Shared by all instances; getSources, getFor and the static accessor all hand out or compare
     * against this same descriptor.
     */
    private static final IDeviceSourceDescriptor SOURCE_DESCRIPTOR_ONLINEVALUES = DeviceSourceBaseDescriptor.ONLINEVALUES.getDeviceSourceDescriptor();

    /**
     * Creates a new, default {@link ISupportedValuesService} implementation.
     *
     * @param device the device
     */
    public DummySupportedValuesService(IDevice device) {
        super(device);
    }

    /**
     * Returns the source descriptor for online values (this
     * implementation doesn't support the historical source)
     *
     * @return the online values source descriptor
     */
    public static IDeviceSourceDescriptor getSourceDescriptorForOnlineValues() {
        return SOURCE_DESCRIPTOR_ONLINEVALUES;
    }

    @Override
    public Set<IDeviceSourceDescriptor> getSources() {
        return Collections.singleton(SOURCE_DESCRIPTOR_ONLINEVALUES);
    }

    @Override
    public List<IValue> getFor(IDeviceSourceDescriptor source) {
        List<IValue> result;
        // Matching uses equals on the descriptor, so any other source, including null, goes to the
        // empty result.
        if (SOURCE_DESCRIPTOR_ONLINEVALUES.equals(source)) {
            result = new ArrayList<>();

            // The service is fetched on each call and closed in the finally block below, so it is
            // released even when the bridge or the fake values throw.
            IValuesService valService = getDevice().getService(IValuesService.class);
            try {
                for (Values value : valService.getValues()) {
                    // Each value contributes one IValue per type the service lists for it; for
                    // example, two values with three types each give six entries.
                    for (Types type : valService.getTypes(value)) {
                        IValue iValue = BRIDGE_LEGACY_TO_IVALUE.importByValueType(ValueType.valueOf(value, type));
                        result.add(iValue);
                    }
                }

                // Fake values are appended after the real ones, and only when FakeIValues enables
                // them.
                if (FakeIValues.isSupportForFakeValues()) {
                    result.addAll(FakeIValues.getIValues());
                }
            } finally {
                valService.closeService();
            }
        } else {
            // An immutable empty list, unlike the modifiable list built for online values.
            result = Collections.emptyList();
        }

        return result;
    }
}
