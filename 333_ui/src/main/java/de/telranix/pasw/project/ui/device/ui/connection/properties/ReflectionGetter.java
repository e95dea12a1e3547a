package de.telranix.pasw.project.ui.device.ui.connection.properties;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Liest per reflection die Verbindunsgparameter eines Device Verbindungstype
 * und gibt diese als String zurück.
 */
public final class ReflectionGetter {

    private ReflectionGetter() {
        // Kein Konstruktor verwenden
    }

    /**
     * Returns empty when connType is null or the getter is missing or fails. Only public methods
     * are found. A null return value gives an empty result.
     */
    public static Optional<String> getByReflection(ReflectionProperties refProp, IConnectionType connType) {
        Optional<String> result = Optional.empty();
        if (connType != null) {
            try {
                Method method = connType.getClass().getMethod(refProp.reflectGetter());
                Object invoke = method.invoke(connType);
                result = Optional.ofNullable(invoke).map(String::valueOf);
            } catch (NoSuchMethodException ex) {
                // Connection types without this parameter lack the getter; that is expected and
                // only logged at FINEST.
                Logger.getLogger(ReflectionGetter.class.getName()).log(Level.FINEST, String.format(
                        "Store settings to preferences : method '%s' missing in class '%s'",
                        refProp.reflectGetter(),
                        connType.getClass().getName()),
                                                                       ex);
            } catch (SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                // Any other failure is logged at FINE, and the result stays empty.
                Logger.getLogger(ReflectionGetter.class.getName()).log(Level.FINE, String.format("Error fetching %s", refProp.name()), ex);
            }
        }

        return result;
    }

}
