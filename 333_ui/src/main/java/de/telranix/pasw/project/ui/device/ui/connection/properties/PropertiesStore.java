package de.telranix.pasw.project.ui.device.ui.connection.properties;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.Optional;

/**
 * Liest per reflection die Verbindunsgparameter eines Device Verbindungstype
 * und gibt diese beim aufruf von 'reloadSettings' wieder aus.
 * <p>
 * Diese Klasse speichert immer nur die zuletzt in {@link #storeSettings(de.telranix.pasw.device.core.api.connectiontype.IConnectionType)  storeSettings} geschrieben Werte.
 */
public class PropertiesStore {

    /**
     * Each field keeps the last value read. A later store from a type without that getter leaves
     * the old value in place.
     */
    private Optional<String> m_HostName = Optional.empty();
    private Optional<Short> m_SlaveAdress = Optional.empty();
    private Optional<Integer> m_Port = Optional.empty();

    /**
     * Schreibt die Verbindungsparameter des ConnectionType in den Zwischenspeicher
     * der Klasse, um diese nach einem {@link #reloadSettings(de.telranix.pasw.device.core.api.connectiontype.IConnectionType)  reloadSettings} Aufruf wieder
     * auszugeben.
     * @param connectionType
     */
    public void storeSettings(IConnectionType connectionType) {
        Optional<String> host = ReflectionGetter.getByReflection(ReflectionProperties.HostName, connectionType);
        host.ifPresent(h -> this.m_HostName = Optional.of(h));
        Optional<String> port = ReflectionGetter.getByReflection(ReflectionProperties.Port, connectionType);
        // The value arrives through String.valueOf: a getter returning 502 gives "502", which
        // parses back to 502. A null result becomes "null" and makes parseInt throw
        // NumberFormatException.
        port.ifPresent(p -> this.m_Port = Optional.of(Integer.parseInt(p)));
        Optional<String> slave = ReflectionGetter.getByReflection(ReflectionProperties.SlaveAdress, connectionType);
        slave.ifPresent(s -> this.m_SlaveAdress = Optional.of(Short.parseShort(s)));
    }

    /**
     * Schreibt die Verbindungsparameter des ConnectionType
     * mit denen intern gespeicherten Beträgen. (sofern vorhanden)
     * @param connectionType
     */
    public void reloadSettings(IConnectionType connectionType) {
        // Boxed values are passed on as they are. invoke unboxes them for the primitive setter
        // parameters named in ReflectionProperties.
        m_HostName.ifPresent(h -> ReflectionSetter.setByReflection(ReflectionProperties.HostName, h, connectionType));
        m_Port.ifPresent(p -> ReflectionSetter.setByReflection(ReflectionProperties.Port, p, connectionType));
        m_SlaveAdress.ifPresent(s -> ReflectionSetter.setByReflection(ReflectionProperties.SlaveAdress, s, connectionType));
    }

}
