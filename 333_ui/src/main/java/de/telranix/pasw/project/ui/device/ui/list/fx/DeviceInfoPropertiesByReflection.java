/*
 * Reads and writes named connection properties on any IConnectionType through reflection. Each
 * property is looked up as a public getter or setter by name at call time, so connection types
 * that lack one are skipped without error. The enum supplies, for each property, the getter name,
 * the setter name and the setter's exact parameter type.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.project.ui.device.ui.connection.DeviceConnectionPanel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceInfoPropertiesByReflection {

    /**
     * Each constant maps a property to its getter name, setter name and setter parameter type.
     */
    public enum ReflectionProperties {
        HostName("getHostName", "setHostName", String.class),
        SlaveAdress("getSlaveAddress", "setSlaveAddress", short.class),
        Port("getPortNumber", "setPortNumber", int.class);
        private final String m_Getter;
        private final String m_Setter;
        /**
         * Used as the setter's exact parameter type: SlaveAdress only finds
         * setSlaveAddress(short), and a setSlaveAddress(int) would not match.
         */
        private final Class m_Type;

        private ReflectionProperties(String getter, String setter, Class type) {
            m_Getter = getter;
            m_Setter = setter;
            m_Type = type;
        }

        public String reflectGetter() {
            return m_Getter;
        }

        public String reflectSetter() {
            return m_Setter;
        }

        public Class getType() {
            return m_Type;
        }
    }

    /**
     * Returns the getter's result as text: a port of 502 gives Optional "502", while a missing
     * getter or a failed call gives an empty Optional.
     */
    public Optional<String> getByReflection(ReflectionProperties refProp, IConnectionType connType) {
        Optional<String> result = Optional.empty();
        try {
            // getMethod finds only public methods, inherited ones included, and only those with no
            // parameters.
            Method method = connType.getClass().getMethod(refProp.reflectGetter());
            Object invoke = method.invoke(connType);
            // A null getter result gives an empty Optional.
            result = Optional.ofNullable(invoke).map(String::valueOf);
        } catch (NoSuchMethodException e) {
            // property not offered by this connection type
        } catch (SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            // Reflection failures are logged at FINE under the DeviceConnectionPanel logger and
            // leave the result empty.
            Logger.getLogger(DeviceConnectionPanel.class.getName()).log(Level.FINE, String.format("Error fetching %s", refProp.name()), ex);
        }
        return result;
    }

    /**
     * Calls the property's setter with the value when the connection type has it; otherwise it
     * does nothing.
     */
    public <T> void setByReflection(ReflectionProperties refProp, T paramValueToSet, IConnectionType connType) {
        // A null connection type is ignored.
        if (connType != null) {
            try {
                Method method = connType.getClass().getMethod(refProp.reflectSetter(), new Class[]{refProp.getType()});
                // invoke unboxes the value, so an Integer passed for SlaveAdress's short parameter
                // raises IllegalArgumentException, which is logged at FINE and otherwise ignored.
                method.invoke(connType, paramValueToSet);
            } catch (NoSuchMethodException e) {
                // property not offered by this connection type
            } catch (SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                Logger.getLogger(DeviceConnectionPanel.class.getName()).log(Level.FINE, String.format("Error setting %s", refProp.name()), ex);
            }
        }
    }

}
