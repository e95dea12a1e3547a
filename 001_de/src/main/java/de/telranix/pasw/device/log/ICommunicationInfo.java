/*
 * Two-way view of one exchange, each direction rendered as display text.
 */
package de.telranix.pasw.device.log;

public interface ICommunicationInfo {
	
	public abstract String getSentMessage();
	
	public abstract String getReceivedMessage();
}
