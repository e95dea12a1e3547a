/*
 * Base checked exception of the module that also acts as a security log entry. It carries a
 * creation timestamp, a type label from the bundle and a lookup that callers fill through
 * addInstance, and subclasses read that lookup back to enrich their messages.
 */
package de.telranix.pasw.security.exceptions;

import de.telranix.pasw.security.spi.IJanSecLog;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * The {@link JanSecurityException} is the base {@link Exception} for this
 * module.
 */
public class JanSecurityException extends Exception implements IJanSecLog
{
	private final InstanceContent m_Content = new InstanceContent();
	/**
	 * The lookup is a live view over this content, so objects added after construction become
	 * visible through it.
	 */
	private final Lookup m_Lookup = new AbstractLookup(m_Content);
	/**
	 * Milliseconds since the epoch, taken when the instance is created; setTimestamp can replace
	 * it.
	 */
	private long m_Timestamp = System.currentTimeMillis();


	public JanSecurityException()
	{
	}


	public JanSecurityException(String message)
	{
		super(message);
	}


	public JanSecurityException(Throwable cause)
	{
		super(cause);
	}


	public JanSecurityException(String message, Throwable cause)
	{
		super(message, cause);
	}


	@Override
	public Lookup getLookup()
	{
		return m_Lookup;
	}


	@Override
	public long getTimestamp()
	{
		return m_Timestamp;
	}


	public void setTimestamp(long timestamp)
	{
		m_Timestamp = timestamp;
	}


	public void addInstance(Object obj)
	{
		m_Content.add(obj);
	}


	@Override
	public String getType()
	{
		return Bundle.JanSecurityException_Type();
	}
}
