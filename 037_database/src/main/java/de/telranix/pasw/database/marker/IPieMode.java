package de.telranix.pasw.database.marker;

/**
 * All pie mode edit policies and nodes must implement this interface.
 */
public interface IPieMode
{
    /**
     * The interface declares no methods, so this one shared instance serves every caller.
     */
    public final static IPieMode INSTANCE = new IPieMode()
    {
    };
}
