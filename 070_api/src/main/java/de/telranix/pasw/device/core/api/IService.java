package de.telranix.pasw.device.core.api;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;

/**
 * This is an PASW Service. It provides the possibility to add Listener of
 * {@link Message}, send {@link Message}s, to open and close the service and
 * give information about it's validity.
 *
 */
public interface IService {

    /**
     * To add a listener to react on {@link Message}s sent to this service.
     *
     * @param listener
     */
    public void addMessageListener(MessageListener listener);

    /**
     * This removes a connected listener.
     *
     * @param listener
     */
    public void removeMessageListener(MessageListener listener);
    
    /**
     * Sends a {@link Message} to all registered {@link MessageListener}s
     * of this service.
     * 
     * @param msg The {@link Message} to send.
     */
    public void sendMessage(Message msg);

    /**
     * Opens the service and perform all functions and tasks necessary to
     * get the service working.
     *
     * @return True of success, false otherwise.
     */
    public boolean openService();

    /**
     * Closes the service again and clears all related informations and pending
     * message listeners.
     */
    public void closeService();

    /**
     * Retrieves the valid state of this service. This should be false if not
     * all requirements are fulfilled or a connection etc. was closed.
     *
     * @return True if the service is working, false otherwise.
     */
    public boolean isValid();

    /**
     * Invalidates this service.
     */
    public void invalidate();

    /**
     * Adds an invalidation listener to the services listener list.
     * 
     * @param listener The listener to add.
     */
    public void addInvalidationListener(IInvalidationListener listener);
    
    /**
     * Removes the given invalidation listener from the list of listeners of this
     * service.
     * @param listener The listener to remove.
     */
    public void removeInvalidationListener(IInvalidationListener listener);
}
