/*
 * Pairs a no-argument trigger() with a listener type whose reload() callback handles reload
 * requests.
 */
package de.telranix.pasw.alarm.api;

public interface IReloadDispatcher
{
    public interface IReloadDispatcherListener
    {
        void reload();
    }

    void trigger();
}
