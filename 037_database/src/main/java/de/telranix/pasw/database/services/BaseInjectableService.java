/*
 * Base IService that does nothing. Opening always succeeds, the service always reports itself
 * valid, and message and invalidation listeners and sent messages are ignored. Injectable services
 * extend it and implement only their own interface methods.
 */
package de.telranix.pasw.database.services;

import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;

public class BaseInjectableService implements IService
{

    /**
     * Always returns true, so opening a subclass service never fails unless the subclass overrides
     * this.
     */
    @Override
    public boolean openService()
    {
        return true;
    }

    @Override
    public void closeService()
    {

    }

    @Override
    public void invalidate()
    {

    }

    @Override
    public boolean isValid()
    {
        return true;
    }

    @Override
    public void addMessageListener( MessageListener ml )
    {

    }

    @Override
    public void removeMessageListener( MessageListener ml )
    {

    }

    @Override
    public void sendMessage( Message msg )
    {

    }

    @Override
    public void addInvalidationListener( IInvalidationListener il )
    {

    }

    @Override
    public void removeInvalidationListener( IInvalidationListener il )
    {

    }

}
