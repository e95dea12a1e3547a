/*
 * Base for builders that can leave chosen items out of the display map. Subclasses register items
 * through addItemToMap, which skips any item added beforehand with addExcludeItem.
 */
package de.telranix.pasw.device.impl.connection.base.connpropertydisplay;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

public abstract class BaseMapBuilder<T extends IConnectionType>
{

    private final Set<IConnectionConfigItem> m_ExcludedConfigItem;

    public BaseMapBuilder()
    {
        m_ExcludedConfigItem = new HashSet<>();
    }

    public abstract ConnPropDisplayNameMap<T> buildInstance();

    protected void addItemToMap(ConnPropDisplayNameMap<T> itemStringMap,
                                IConnectionConfigItem configItem,
                                Function<T, String> mappingFunction)
    {
        // Exclusion is checked when the item is added, so addExcludeItem must be called before
        // buildInstance to have any effect.
        if(!m_ExcludedConfigItem.contains(configItem))
            itemStringMap.addConfigItem(configItem, mappingFunction);
    }

    /**
     * Returns this builder so exclusions can be chained.
     */
    public BaseMapBuilder<T> addExcludeItem(IConnectionConfigItem exclItem)
    {
        m_ExcludedConfigItem.add(exclItem);
        return this;
    }

}
