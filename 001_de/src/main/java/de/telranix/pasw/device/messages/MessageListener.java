/*
 * Callback that receives each message dispatched by a message source.
 */
package de.telranix.pasw.device.messages;

public interface MessageListener {

    public void messageReceived(Message message);
}
