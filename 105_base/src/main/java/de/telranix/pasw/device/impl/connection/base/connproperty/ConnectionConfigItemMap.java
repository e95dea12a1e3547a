package de.telranix.pasw.device.impl.connection.base.connproperty;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * This Map gives you the ability to add a key/value mapping for every possible {@link IConnectionConfigItem}.<br>
 * It needs a {@link IConnectionType} type <T> and an {@link Object} type <V>.<br>
 * It stores a {@link Map} with every possible {@link IConnectionConfigItem} as key and a mapping {@link Function} that
 * returns the value of the type <V>.<br>
 * The function parameter is a type <T>
 * 
 * @param <T>
 *            A type that implements the {@link IConnectionType} interface
 * @param <V>
 *            Any {@link Object} type that could be the mapping value
 */
public class ConnectionConfigItemMap<T extends IConnectionType, V>
{

    /**
     * The mapping between defined {@link IConnectionConfigItem} and a function to retrieve the related value for the type <V>
     */
    private final Map<IConnectionConfigItem, Function<T, V>> m_Mapping;
    /**
     * Represents the same items as {@link ConnectionConfigItemMap#m_Mapping m_Mapping} as list
     */
    private final List<IConnectionConfigItem> m_Items;

    /**
     * Initialisation
     */
    public ConnectionConfigItemMap()
    {
        // HashMap gives lookup by item but keeps no order, so the items are also kept in m_Items.
        m_Mapping = new HashMap<>();
        m_Items = new ArrayList<>();
    }

    /**
     * Add a {@link IConnectionConfigItem} and a related mapping {@link Function}
     * 
     * @param configItem
     *            The {@link IConnectionConfigItem} that should be added to this mapping
     * @param mappingFunction
     *            The needed {@link Function} to retrieve the wanted type <V>
     */
    public void addConfigItem(IConnectionConfigItem configItem, Function<T, V> mappingFunction)
    {
        m_Mapping.put(configItem, mappingFunction);
        // The list keeps insertion order, so the order of addConfigItem calls is the order
        // getConfigItems returns. The map and the list are always updated together.
        m_Items.add(configItem);
    }

    /**
     * Get a unmodifiable {@link List} of all {@link IConnectionConfigItem}
     * 
     * @return Unmodifiable {@link List} with all {@link IConnectionConfigItem}
     */
    public List<IConnectionConfigItem> getConfigItems()
    {
        // This is a read-only view, not a copy. Items added later also appear in a list obtained
        // earlier, and changing it throws UnsupportedOperationException.
        return Collections.unmodifiableList(m_Items);
    }

    /**
     * Get the {@link Function} to retrieve the related type <V>
     * 
     * @param configItem
     *            The {@link IConnectionConfigItem} that represents a connection parameter
     * @return The {@link Function} to retrieve the type <V>
     */
    private Function<T, V> getMappingFunction(IConnectionConfigItem configItem)
    {
        // Returns null for an item that was never added.
        return m_Mapping.get(configItem);
    }

    /**
     * Get the mapped value for the {@link IConnectionConfigItem}
     * 
     * @param configItem
     *            The {@link IConnectionConfigItem} that represents a connection parameter
     * @param connType
     *            The related {@link IConnectionType} with the running value for the passed {@link IConnectionConfigItem}
     * @return Optional with the retrieved mapped value or empty Optional
     */
    public Optional<V> getMappedValue(IConnectionConfigItem configItem, T connType)
    {
        // The result is empty when no function was added for the item. It is also empty when the
        // function returns null, because Optional.map turns a null result into an empty Optional.
        // Exceptions thrown by the function reach the caller.
        return Optional.ofNullable(getMappingFunction(configItem)).map(function -> function.apply(connType));
    }

}
