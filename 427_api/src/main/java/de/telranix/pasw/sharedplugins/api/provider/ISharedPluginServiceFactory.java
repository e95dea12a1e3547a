package de.telranix.pasw.sharedplugins.api.provider;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;

import java.util.Collection;

/**
 * isClassSupported takes a raw Class, while create is generic and returns elements assignable to
 * T.
 */
public interface ISharedPluginServiceFactory {
    
    /**
     * Prüft ob von der Class Services gesucht werden können.
     * @param type Servicetype
     */
    boolean isClassSupported(Class type);
    
    /**
     * Erzeugt eine Liste vom geforderten Typ. 
     * 
     * @param type The type
     * @return List of services
     * @throws PluginException If services cannot be created
     */
    <T> Collection<? extends T> create(Class<T> type) throws PluginException;
    
}
