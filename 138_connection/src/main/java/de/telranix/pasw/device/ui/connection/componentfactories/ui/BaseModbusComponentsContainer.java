/*
 * Holds the slave address, password, retry count and timeout rows shared by Modbus connection
 * types and binds them to a given Modbus connection type. The owner calls fillComponentLists once
 * to place the rows into the connection and expert sections, then calls setConnectionConfig each
 * time a connection type is shown. Subclasses add their own rows and bindings through the abstract
 * hooks. Elements are bound on the calling thread, while enabling rows is handed to the Swing
 * event dispatch thread.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationPassword;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PasswordAdminRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.RetryCountRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.SlaveAddressRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.TimeoutRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.List;
import java.util.Optional;

import javax.swing.SwingUtilities;

import org.openide.util.Lookup;

/**
 * GUI-Elemente für Modbus.
 * @param <T> Verbindungsart von Modbus
 */
public abstract class BaseModbusComponentsContainer<T extends IConnectionTypeBaseModbus>
{
	/**
	 * The rows are created once per container and reused for every connection type passed in, so
	 * later calls rebind them instead of creating new rows.
	 */
	private final SlaveAddressRow m_SlaveAddressRow = new SlaveAddressRow();
	private final RetryCountRow m_RetryCountRow = new RetryCountRow();
	private final TimeoutRow m_TimeOutRow = new TimeoutRow();
	private final PasswordAdminRow m_PasswordRow = new PasswordAdminRow();
	
	
	
	
	
	/**
	 * The order of adds sets the display order: slave address before password, and retry count
	 * before timeout. The subclass hook runs last, so its rows follow these. commonHints is only
	 * passed on to the hook. Calling this twice adds the same rows twice.
	 */
	public void fillComponentLists(final List<ComponentRow> commonHints, final List<ComponentRow> connectionSettings, final List<ComponentRow> expertSettings)
	{
		connectionSettings.add(m_SlaveAddressRow);
		connectionSettings.add(m_PasswordRow);
		expertSettings.add(m_RetryCountRow);
		expertSettings.add(m_TimeOutRow);
		fillComponentsListsAdditional(commonHints, connectionSettings, expertSettings);
	}
	
	protected abstract void fillComponentsListsAdditional(List<ComponentRow> commonHints, List<ComponentRow> connectionSettings, List<ComponentRow> expertSettings);
	
	public void setConnectionConfig(final T connType)
	{
		// The subclass hook runs before the base rows are bound. connType must not be null,
		// because its getters are called directly.
		setConnectionConfigAdditional(connType);
		
		// The slave address config may be null. In that case the row keeps its previous element
		// and is disabled in the runner below.
		final Optional<Element<Integer>> slaveAddressConfig = Optional.<Element<Integer>>ofNullable(connType.getSlaveAddressConfig());
		slaveAddressConfig.ifPresent(ele -> m_SlaveAddressRow.setElement(ele, connType.getSlaveAddressMin(), connType.getSlaveAddressMax(), 1));
		
		// Retry count and timeout are always bound with step 1, using the ranges the connection
		// type reports.
		m_RetryCountRow.setElement(connType.getMaxRetryCountConfig(), connType.getMaxRetryCountMin(), connType.getMaxRetryCountMax(), 1);
		m_TimeOutRow.setElement(connType.getTimeoutConfig(), connType.getTimeoutMSecMin(), connType.getTimeoutMSecMax(), 1);
		
		// The lookup may be null or lack IAuthenticationPassword, and either case gives an empty
		// Optional. The row is enabled whenever the authentication object is found, but setElement
		// runs only if its password config is non-null.
		final Optional<IAuthenticationPassword> authentPasswordOpt = Optional.<Lookup>ofNullable(connType.getLookup())
																			 .map(lkp -> lkp.lookup(IAuthenticationPassword.class));
		authentPasswordOpt.map(IAuthenticationPassword::getPasswordConfig).ifPresent(m_PasswordRow::setElement);
		
		// The enable states and the subclass enable hook run together on the GUI thread.
		final Runnable guiRunner = () -> {
			m_SlaveAddressRow.enableRow(slaveAddressConfig.isPresent());
			m_PasswordRow.enableRow(authentPasswordOpt.isPresent());
			enableOrDisableConnectionConfigAdditional(connType);
		};
		
		// When called off the event dispatch thread, enabling is queued and happens after this
		// method has returned.
		runInEDT(guiRunner);
	}
	
	/**
	 * Abgeleitete Klassen verfügen über Zugriff auf den Zieltyp.
	 * @param connType Zieltyp
	 */
	protected abstract void setConnectionConfigAdditional(T connType);
	
	/**
	 * Aktiviert oder deaktiviert zusätzliche Zeilen abgeleiteter Klassen; wird im GUI-Thread ausgeführt.
	 * @param connCfg
	 */
	protected void enableOrDisableConnectionConfigAdditional(final T connCfg)
	{
	}
	
	/**
	 * Runs the task at once on the event dispatch thread; otherwise it queues the task with
	 * invokeLater and does not wait.
	 */
	protected void runInEDT(final Runnable guiRunner)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			guiRunner.run();
		}
		else
		{
			SwingUtilities.invokeLater(guiRunner);
		}
	}
}
