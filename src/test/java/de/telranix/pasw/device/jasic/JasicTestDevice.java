/*
 * A Jasic device for tests, built on AbstractJasicDevice with an empty lookup and the single
 * connection type it is given. Its device information is a JDK proxy. The proxy answers the name
 * methods and toString with "JasicTest", and hashCode and equals by identity. Every other method
 * gets the zero, false, empty or null value from defaultValue.
 */
package de.telranix.pasw.device.jasic;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.IDeviceInformation;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Optional;

import org.openide.util.lookup.Lookups;

/**
 * A Jasic device for the tests of the base part: it offers one connection type and a device
 * description that answers only its name (the device families, which hold the real descriptions,
 * are other parts).
 */
public final class JasicTestDevice extends AbstractJasicDevice {

    private final IConnectionType m_ConnectionType;
    private final IDeviceInformation m_Information;

    public JasicTestDevice(IConnectionType connectionType) {
        super(Lookups.fixed());
        m_ConnectionType = connectionType;
        // Implementing IJasicDeviceInformation as well lets the same object be cast to either
        // interface.
        m_Information = (IDeviceInformation) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDeviceInformation.class, IJasicDeviceInformation.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUniqueName":
                        case "getType":
                        case "getDisplayName":
                            return "JasicTest";
                        case "hashCode":
                            // Object methods reach the handler too; the identity hash together
                            // with == keeps equals and hashCode consistent.
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "JasicTest";
                        default:
                            // A primitive return type needs a boxed value here, because a proxy
                            // handler returning null for it makes the call throw
                            // NullPointerException.
                            return defaultValue(method.getReturnType());
                    }
                });
        // Called after both fields are set, so buildConnTypeList and getDeviceInformation already
        // return them.
        setConnectionType(connectionType);
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == Optional.class) {
            return Optional.empty();
        } else if (type == int.class) {
            return Integer.valueOf(0);
        } else if (type == long.class) {
            return Long.valueOf(0L);
        } else if (type == float.class) {
            return Float.valueOf(0f);
        } else if (type == double.class) {
            return Double.valueOf(0d);
        } else if (type == short.class) {
            return Short.valueOf((short) 0);
        }
        return null;
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        return List.of(m_ConnectionType);
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return m_Information;
    }
}
