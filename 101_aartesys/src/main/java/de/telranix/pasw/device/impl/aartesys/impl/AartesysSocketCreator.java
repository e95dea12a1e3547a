/*
 * Opens a client socket to a host and port through the aartesys hub library, using a gateway
 * serial, username and password read from the parameter provider. createSocket looks up HTTPS
 * proxy settings and passes the proxy host and port, or nulls, to the library. It also times the
 * call and logs each step under a header naming the serial and username. Any Exception from the
 * library, and a null socket, becomes an IOException whose message starts with localized failure
 * text and the connection parameters.
 */
package de.telranix.pasw.device.impl.aartesys.impl;

import ch.aartesys.c2chub.AartesysHubConnection;
import ch.aartesys.c2chub.ProxyParameter;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IAartesysParamProvider;
import de.telranix.pasw.device.impl.aartesys.IAartesysSocketCreator;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettings;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettingsLoader;

import java.io.IOException;
import java.net.Socket;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AartesysSocketCreator implements IAartesysSocketCreator
{
	/**
	 * Supplies the gateway serial, username and password; its getters are called again on every
	 * connect and every log or error message.
	 */
	private final IAartesysParamProvider m_ParamProvider;
	private final String m_HostName;
	private final int m_PortNumber;

	public AartesysSocketCreator(IAartesysParamProvider paramProvider, String hostName, int portNumber)
	{
		
		m_ParamProvider = paramProvider;
		m_HostName = hostName;
		m_PortNumber = portNumber;

	}

	@Override
	public Socket createSocket() throws IOException
	{
		logInfoMessage(() -> String.format("attempt to connect to EasyGateway (hostName=%s, port=%d)", this.m_HostName, this.m_PortNumber));

		ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
		ProxySettings proxySettings = proxySettingsLoader.findHttpsProxySettings();

		// Logs null when no proxy was found, otherwise the settings' own log string.
		logInfoMessage(() -> String.format("ProxySettings : %s", Optional.ofNullable(proxySettings).map(ProxySettings::getLogString).orElse(null)));

		// EnumMap accepts null values, so with no proxy both keys are still present, mapped to
		// null.
		Map<ProxyParameter, String> proxyConfig = new EnumMap<>(ProxyParameter.class);
		proxyConfig.put(ProxyParameter.ProxyHost, Optional.ofNullable(proxySettings).map(ProxySettings::getProxyHost).orElse(null));
		proxyConfig.put(ProxyParameter.ProxyPort, Optional.ofNullable(proxySettings).map(ProxySettings::getProxyPortAsString).orElse(null));

		Socket socket;
		
		long connectStart = System.currentTimeMillis(); 
		
		ClassLoader orgContextClassLoader = Thread.currentThread().getContextClassLoader();
		
		try
		{
			// Sets the library's class loader as the thread's context loader for the duration of
			// the call; the finally block restores the saved one whether the call returns or
			// throws, so the caller's thread is left as it was.
			Thread.currentThread().setContextClassLoader(AartesysHubConnection.class.getClassLoader());
			
			socket = AartesysHubConnection.createAartesysHubConnection(
					this.m_ParamProvider.getGatewaySerenum(),
					this.m_ParamProvider.getGatewayUsername(),
					this.m_ParamProvider.getGatewayPassword(),
					this.m_HostName,
					this.m_PortNumber,
					getTimeoutMillis(),
					proxyConfig);
		} catch (IOException ioexc)
		{
			logErrorMessage(ioexc);
			throw new IOException(createErrorMessage(ioexc.getLocalizedMessage()), ioexc);
		} catch (Exception exc)
		{
			// Also catches runtime exceptions, including a NumberFormatException from
			// getTimeoutMillis, which is evaluated inside the try; every one leaves as an
			// IOException with the original as its cause.
			logErrorMessage(exc);
			throw new IOException(createErrorMessage(exc.getLocalizedMessage()), exc);
		} finally
		{
			Thread.currentThread().setContextClassLoader(orgContextClassLoader);
		}

		// The library can hand back null without throwing; that case is reported with the generic
		// not-specified text.
		if (socket == null)
		{
			logErrorMessage(
					() -> "AartesysHubConnection.createAartesysHubConnection() returned socket[null] but without exception", null);

			throw new IOException(createErrorMessage(Bundle.EasyGateway_Connection_ErrorNotSpecified()));
		}

		logInfoMessage(() -> String.format("connection successfully established (hostName=%s, port=%d) (local port=%d)",
				this.m_HostName,
				this.m_PortNumber,
				socket.getLocalPort()));
		
		long connectFinish = System.currentTimeMillis(); 
		
		logInfoMessage(() -> String.format("Time needed to connect : %d millisecs.", connectFinish - connectStart));

		return socket;
	}

	private static final String AARTESYS_SOCKET_TIMEOUT = "aartesys-socket-timeout";

	/**
	 * get timeout in millis, can be defined with system-property aartesys-socket-timeout 
	 * 
	 * @return timeout in millis
	 */
	private static int getTimeoutMillis()
	{
		// Defaults to 10000 ms; for example -Daartesys-socket-timeout=5000 gives 5000. A
		// non-numeric value makes parseInt throw when createSocket runs.
		return Integer.parseInt(System.getProperty(AARTESYS_SOCKET_TIMEOUT, "10000"));
	}

	private String createErrorMessage(String message)
	{
		// Builds three lines joined by the platform line separator: the failure text, the serial
		// and username, then the given message, which appears as "null" when the exception had no
		// message.
		return String.format("%s%n%s%n%s", 
				Bundle.EasyGateway_Connection_Failure(), 
				Bundle.EasyGateway_Connection_ConnectionParams(this.m_ParamProvider.getGatewaySerenum(), this.m_ParamProvider.getGatewayUsername()),
				message);
	}

	private void logErrorMessage(Exception exc)
	{
		logErrorMessage(() -> exc.getLocalizedMessage(), exc);
	}

	private void logErrorMessage(Supplier<String> messageSupplier, Throwable thrw)
	{
		Logger logger = getLogger();
		// Unlike logInfoMessage, this always calls the supplier because SEVERE is not checked
		// first; a null Throwable logs without a stack trace.
		logger.log(Level.SEVERE, String.format("[%s] : error while attempt to create connection to EasyGateway \n%s", createLogMessageHeader(),
				messageSupplier.get()), thrw);
	}

	private static Logger getLogger()
	{
		return Logger.getLogger(AartesysSocketCreator.class.getName());
	}

	private void logInfoMessage(Supplier<String> messageSupplier)
	{
		Logger logger = getLogger();
		// The guard keeps the supplier, and the header it adds, from running when INFO is
		// disabled.
		if (logger.isLoggable(Level.INFO))
		{
			logger.log(Level.INFO, String.format("[%s] : %s", createLogMessageHeader(), messageSupplier.get()));
		}
	}

	private String createLogMessageHeader()
	{
		// Only the serial and username go into this header; the password is not part of it.
		return String.format("Connection via EasyGateway; serialnumber=\"%s\" Username=\"%s\"",
				this.m_ParamProvider.getGatewaySerenum(),
				this.m_ParamProvider.getGatewayUsername());
	}
}
