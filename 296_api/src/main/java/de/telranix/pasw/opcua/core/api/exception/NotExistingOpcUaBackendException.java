/*
 * Checked subtype of OpcUaBackendException, so catching the base type also catches it; each
 * constructor just forwards to the superclass.
 */
package de.telranix.pasw.opcua.core.api.exception;

public class NotExistingOpcUaBackendException extends OpcUaBackendException
{
	public NotExistingOpcUaBackendException()
	{
	}	
	
	public NotExistingOpcUaBackendException(String message)
	{
		super(message);
	}

	public NotExistingOpcUaBackendException(Throwable cause)
	{
		super(cause);
	}

	public NotExistingOpcUaBackendException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
