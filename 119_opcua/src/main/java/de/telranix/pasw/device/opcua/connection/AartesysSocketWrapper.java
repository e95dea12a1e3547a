/*
 * Lets the Prosys TCP transport run over a socket obtained from a supplier instead of one it opens
 * itself. The supplier is called once, in the constructor. Both connect overloads only log and
 * leave the delegate untouched. close logs and then hands off to the superclass.
 */
package de.telranix.pasw.device.opcua.connection;

import com.prosysopc.ua.stack.transport.tcp.io.TcpConnection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AartesysSocketWrapper extends TcpConnection.DelegatingSocketWrapper
{
	private static final Logger LOGGER = Logger.getLogger(AartesysSocketWrapper.class.getName());

	public AartesysSocketWrapper(final Supplier<Socket> aartesysSocketSupplier) {
		// The supplier is invoked exactly once here, and the wrapper keeps that socket for its
		// whole life.
		super(aartesysSocketSupplier.get());
	}

	// The supplied socket is already connected, so connect requests are ignored.
	public void connect(final InetSocketAddress addr)	throws IOException {
		LOGGER.log(Level.FINE, () -> "AartesysSocketWrapper, Ignored connect for address: " + addr);
		// The isClosed check sits inside the lambda, so it runs only when FINE logging is enabled.
		LOGGER.log(Level.FINE, () -> "(connect(addr)) Aartesys Socket open: " + !delegate.isClosed());
	}

	/**
	 * The timeout is only logged, just as the address is ignored in the single-argument overload.
	 */
	public void connect(final InetSocketAddress addr,	final int connectTimeout) throws IOException {
		LOGGER.log(Level.FINE, () -> "AartesysSocketWrapper, Ignored connect for address: " + addr + ", and timeout: " + connectTimeout);
		LOGGER.log(Level.FINE, () -> "(connect(addr, connectTimeout)) Aartesys Socket open: " + !delegate.isClosed());
	}

	@Override
	public void close() throws IOException {
		LOGGER.log(Level.FINE, () -> "(close()) Aartesys Socket closing.");
		// The real close of the delegate socket happens in the superclass.
		super.close();
	}
}
