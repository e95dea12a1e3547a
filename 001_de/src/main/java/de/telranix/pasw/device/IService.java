package de.telranix.pasw.device;

import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageListener;

/**
 * This interface should be implemented by all devices services that are associated with a device.
 * 
 */
public interface IService {
	/**
	 * Adds a message listener 
	 */
	public void addMessageListener(MessageListener listener);
	/**
	 * Pass the same instance that was given to addMessageListener.
	 */
	public void removeMessageListener(MessageListener listener);
	/**
	 * Sends a message to all message listeners
	 * @param message
	 */
	public void sendMessage(Message message);
	/**
	 * Opens this service. Return true if success. Return false if already opened. throw RuntimeException if return state should not be ignored.
	 */
	public boolean openService();
	/**
	 * Closes this service.
	 */
	public void closeService();
	/**
	 * Return true if this service is valid and false if not valid (like a HARDDISK service when the device is deleted). invalid services cannot be used any longer and will be marked as invalid.
	 */
	public boolean isValid();
	/**
	 * Invalidates THIS service!
	 */
	public void invalidate();
	/**
	 * Listeners receive this service through invalidated(IService). Per isValid(), an invalidated
	 * service cannot be used again.
	 */
	public void addInvalidationListener(IInvalidationListener l);
	public void removeInvalidationListener(IInvalidationListener l);
}
