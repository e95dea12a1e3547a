/*
 * Represents a device connection of type None that can never connect. It reports the None type and
 * a NotConnectable state, and ignores listener calls, connection string changes, close and
 * property events. Its display string is a bold HTML message saying the connection is not
 * configured.
 */
package de.telranix.pasw.device.shared_503_505.noneconnection;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class BaseConnectionTypeNone extends AbstractBaseConnTypeNone implements IConnectionTypeNone, IServiceFactory
{
	public BaseConnectionTypeNone ()
	{
	}

	@Override
	public ConnectionTypes getConnectionType ()
	{
		return ConnectionTypes.None;
	}

	@Override
	public boolean isConnectable ()
	{
		// Always false, so there is never a connect attempt to make.
		return false;
	}

	@Override
	public ConnectionState getConnectionState ()
	{
		return ConnectionState.NotConnectable;
	}

	/**
	 * Nothing is stored, so no listener registered here is ever notified.
	 */
	@Override
	public void addPropertyChangeListener (final PropertyChangeListener listener)
	{

	}

	@Override
	public void addPropertyChangeListener (final String propertyName, final PropertyChangeListener listener)
	{

	}

	@Override
	public void removePropertyChangeListener (final PropertyChangeListener listener)
	{

	}

	@Override
	public void removePropertyChangeListener (final String propertyName, final PropertyChangeListener listener)
	{

	}

	@Override
	public String getConnectionString ()
	{
		// Returns an empty string rather than null; setConnectionString ignores its argument, so
		// this value never changes.
		return "";
	}

	@Override
	public void setConnectionString (final String connectionString)
	{

	}

	@Override
	public String getDisplayConnectionString ()
	{
		StringBuilder sb = new StringBuilder();
		// The html prefix marks the text as markup, so the message is shown in bold where HTML is
		// rendered.
		sb.append("<html><b>");
		sb.append(Bundle.UMG503_ConnectionNotConfigured());
		sb.append("</b>");
		return sb.toString();
	}

	@Override
	public void close ()
	{

	}

	/**
	 * Incoming events are ignored because the state reported above is constant.
	 */
	@Override
	public void propertyChange (final PropertyChangeEvent evt)
	{

	}
}
