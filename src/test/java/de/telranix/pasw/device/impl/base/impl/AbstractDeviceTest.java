/*
 * Checks that a device rebuilds a service whose openService refused, and that its lookup of
 * instantiated services then holds only the new instance. OpensOnce keeps its own open count and
 * agrees only the first time. The first getService therefore opens and caches an instance. The
 * second getService meets a refused reopen and builds a fresh instance, which opens because its
 * own count starts at zero.
 */
package de.telranix.pasw.device.impl.base.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * A device builds, caches and publishes the services it is asked for.
 */
public class AbstractDeviceTest {

    /** Opens once only, like a connection service whose device went offline. */
    public static class OpensOnce extends BaseService {
        /**
         * Counted per instance, so each newly built OpensOnce opens successfully once.
         */
        private int m_Opens;

        public OpensOnce(IDevice device) {
            super(device);
        }

        @Override
        public boolean openService() {
            // Pre-increment makes only the first call true (1 == 1); later calls compare 2, 3 and
            // so on.
            return ++m_Opens == 1;
        }
    }

    @Test
    public void serviceRebuiltAfterRefusedOpenReplacesTheOldOneInTheInstantiatedLookup() {
        // The anonymous subclass supplies only what AbstractDevice needs to build: physical
        // traits, no connection types and no device information.
        AbstractDevice device = new AbstractDevice(Lookup.EMPTY) {
            protected DeviceTraitSet deviceTraits() {
                return CommonDeviceTraits.physicalDeviceTraits();
            }

            protected List<IConnectionType> buildConnTypeList() {
                return List.of();
            }

            public IDeviceInformation getDeviceInformation() {
                return null;
            }
        };
        device.registerService(OpensOnce.class, OpensOnce.class);

        OpensOnce first = device.getService(OpensOnce.class);
        OpensOnce second = device.getService(OpensOnce.class);

        assertNotSame(first, second);
        assertEquals(List.of(second), new ArrayList<>(device.getInstantiatedServicesLookup().lookupAll(OpensOnce.class)));
    }
}
