/*
 * Writes one connection parameter onto a connection type by finding a public setter with the
 * enum's name and exact parameter type and invoking it. A null connection type is ignored, and the
 * caught lookup and invocation failures are only logged.
 */
package de.telranix.pasw.project.ui.device.ui.connection.properties;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Setzt per reflection die Verbindunsgparameter eines Device Verbindungstype.
 */
public final class ReflectionSetter {

    private ReflectionSetter() {
        // Kein Konstruktor verwenden
    }

    public static <T> void setByReflection(ReflectionProperties refProp, T paramValueToSet, IConnectionType connType) {
        if (connType != null) {
            try {
                // getMethod matches the declared primitive type, so a setter taking Integer
                // instead of int is not found; invoke unboxes the passed value, e.g. Integer 502
                // for Port.
                Method method = connType.getClass().getMethod(refProp.reflectSetter(), refProp.getType());
                method.invoke(connType, paramValueToSet);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(ReflectionGetter.class.getName()).log(Level.FINEST, String.format(
                        "Load settings from preferences : method '%s' missing in class '%s'",
                        refProp.reflectSetter(),
                        connType.getClass().getName()),
                                                                       ex);
            } catch (SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                Logger.getLogger(ReflectionSetter.class.getName()).log(Level.FINE, String.format("Error setting %s", refProp.name()), ex);
            }
        }

    }

}
