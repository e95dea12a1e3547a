/*
 * Checked exception thrown by the IOpcUaManager backend methods; its four constructors pass
 * message and cause straight to Exception.
 */
package de.telranix.pasw.opcua.core.api.exception;

public class OpcUaBackendException extends Exception
{
	public OpcUaBackendException()
	{
	}	
	
	public OpcUaBackendException(String message)
	{
		super(message);
	}

	public OpcUaBackendException(Throwable cause)
	{
		super(cause);
	}

	public OpcUaBackendException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
