/*
 * Checks when an OnlineRegistration hands its targets' value types to the device's online data
 * service. A device built from dynamic proxies returns a service that records each addValueType
 * argument in m_Added, so the tests compare exactly which types reached the service and in what
 * order. One test adds a target before and one after setOnline; the other removes its target
 * before going online.
 */
package de.telranix.pasw.graph.values.online;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The registration hands the value types of its targets to the device's online service.
 */
public class OnlineRegistrationTest {

    /**
     * Two distinct value types, so the recorded order shows which target was passed on first.
     */
    private static final ValueType U_L1 = ValueType.valueOf(Values.U_Effective, Types.L1);
    private static final ValueType I_L1 = ValueType.valueOf(Values.I_Effective, Types.L1);

    /** value types passed to the service by addValueType, in call order */
    private final List<ValueType> m_Added = new ArrayList<>();

    @Test
    public void targetAddedWhileOnlineGetsItsTypeFromTheService() {
        final OnlineRegistration registration = new OnlineRegistration(device(), null);
        // This target is added before setOnline, so its type may reach the service no earlier than
        // setOnline; the expected list still puts it first.
        registration.addTarget(target(U_L1));
        registration.setOnline();
        // Added while online, this target's type is expected right after the first one.
        registration.addTarget(target(I_L1));

        assertEquals(List.of(U_L1, I_L1), m_Added);
    }

    @Test
    public void removedTargetLeavesNoTypeForALaterService() {
        final OnlineRegistration registration = new OnlineRegistration(device(), null);
        final IOnlineValueTarget target = target(U_L1);
        registration.addTarget(target);
        // Removed before going online, so setOnline finds no target and nothing is recorded.
        registration.removeTarget(target);
        registration.setOnline();

        assertEquals(List.of(), m_Added);
    }

    private DeviceInformation device() {
        // Records the first argument of each addValueType call; methods returning boolean answer
        // TRUE and all others answer null.
        final IOnlineDataService service = (IOnlineDataService) Proxy.newProxyInstance(
                IOnlineDataService.class.getClassLoader(), new Class<?>[] { IOnlineDataService.class },
                (proxy, method, args) -> {
                    if ("addValueType".equals(method.getName())) {
                        m_Added.add((ValueType) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        // Every getService call gets the same service proxy, whatever argument it is passed.
        final IDevice device = (IDevice) Proxy.newProxyInstance(IDevice.class.getClassLoader(),
                new Class<?>[] { IDevice.class },
                (proxy, method, args) -> "getService".equals(method.getName()) ? service : null);
        return new DeviceInformation() {
            @Override
            public IDevice getDevice() {
                return device;
            }
        };
    }

    /**
     * A target reporting exactly one value type and ignoring updates.
     */
    private static IOnlineValueTarget target(final ValueType type) {
        return new IOnlineValueTarget() {
            @Override
            public void updateValue(final IOnlineDataSource onlineDataSource) {
            }

            @Override
            public Set<ValueType> getValueTypes() {
                return Collections.singleton(type);
            }
        };
    }
}
