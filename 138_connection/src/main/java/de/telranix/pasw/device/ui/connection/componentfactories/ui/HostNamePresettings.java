/*
 * Loads and stores a host name preference for any connection type. A getter function reaches that
 * type's host name element, and an ILoadStoreIP service comes from the NetBeans default Lookup.
 * Each call creates and executes a new worker, and nothing happens when the connection type
 * Optional is empty or the getter returns null.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.ui.connection.presettings.ILoadStoreIP;
import de.telranix.pasw.device.ui.connection.presettings.PrefLoadTextFieldWorker;
import de.telranix.pasw.device.ui.connection.presettings.PrefStoreWorker;

import java.util.Optional;
import java.util.function.Function;

import org.openide.util.Lookup;

public class HostNamePresettings<T extends IConnectionType>
{
    private final Function<T, Element<String>> m_EleGetter;

    /**
     * Resolved once, when the instance is created; Lookup.lookup returns null when no ILoadStoreIP
     * implementation is registered.
     */
    private final ILoadStoreIP m_LoadStoreIpProvider = Lookup.getDefault().lookup(ILoadStoreIP.class);

    /**
     * @param eleGetter - {@link Function} which get the {@link Element} from subclasses,
     *                    who implements this Interface - e.g. {@code IIPConnectionSettings::getHostNameConfig}
     */
    public HostNamePresettings(
    Function<T, Element<String>> eleGetter)
    {
        m_EleGetter = eleGetter;
    }


    /**
     * @param value - hostname
     */
    public void loadPref(Optional<T> connType, final String value)
    {
        // map turns a null element into an empty Optional, so an absent connection type and a
        // missing host name element both skip the worker.
        connType.map(m_EleGetter::apply)
                .ifPresent(ele -> new PrefLoadTextFieldWorker(m_LoadStoreIpProvider,
                                                              ele,
                                                              value)
                                .execute());
    }

    public void storePref(Optional<T> connType)
    {
        // getValue() is evaluated right here on the calling thread, before the worker is created
        // and executed.
        connType.map(m_EleGetter::apply)
                .ifPresent(ele -> new PrefStoreWorker(m_LoadStoreIpProvider,
                                                      ele.getValue())
                                .execute());
    }
}
