package de.telranix.pasw.configuration.spi;

/**
 * A set of IConfigurationItems, that should be ignored on load/save.
 * The save ignoring works thru the name of the IConfigurationItem
 */
public interface IIgnoreLoadSave
{
    /**
     * The default implementation matches by getName(), so distinct instances sharing a name count
     * as the same item.
     */
    void add(IConfigurationItem ci);
    void remove(IConfigurationItem ci);
    void clear();
    boolean contains(IConfigurationItem ci);
}
