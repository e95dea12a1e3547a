/*
 * Ties a web server found through the default Lookup to the module lifecycle. On restore it starts
 * the server on a background thread, and on closing it stops the server. The starter reads the
 * port from the serverPort system property and registers every IWarProvider found in Lookup. It
 * then sets the port, starts the server and waits on it. If any of those steps throws, the whole
 * platform exits.
 */
package de.telranix.pasw.server.impl;

import de.telranix.pasw.server.spi.IServer;
import de.telranix.pasw.server.spi.IWarProvider;

import java.util.Collection;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.LifecycleManager;
import org.openide.modules.ModuleInstall;
import org.openide.util.Lookup;

/**
 * Starter für Application Server-Service.
 */
public class Installer extends ModuleInstall {

	/**
	 * Startet den Server mit den Webanwendungen in einem eigenen {@link Thread}, damit
	 * der Aufruf nicht blockiert.
	 */
	@Override
	public void restored() {
		ServerStarter starter = new ServerStarter();
		new Thread(starter, "Server Thread").start();
	}

	/**
	 * Stoppt den Server beim Herunterfahren von Netbeans.
	 */
	@Override
	public boolean closing() {
		IServer server = lookupServer();
		if (server != null) {
			Logger.getLogger(Installer.class.getName())
					.log(Level.INFO, String.format("Stoping Server: %s", server.getClass().getName()));
			server.stop();
		}

		// Returning true never vetoes shutdown, even when no server was found.
		return true;
	}

	private IServer lookupServer() {
		Lookup lookup = Lookup.getDefault();
		return lookup.lookup( IServer.class );
	}


	/**
	 * Non-static inner class so it can reuse the outer lookupServer.
	 */
	private class ServerStarter implements Runnable {
		public static final int MIN_PORT = 1;
		public static final int MAX_PORT = 65535;
		public static final int DEFAULT_PORT = 8080;

		@Override
		public void run() {
			int port = getServerPort();
			try {
				IServer server = lookupServer();
				if (server != null) {
					logWarn(() -> String.format("Starting Server '%s' at port %d", server.getClass().getName(), port));
					server.setPort(port);
					addApps(server);
					server.start();
					// The wait runs on the background thread, so restored itself does not wait on
					// it.
					server.waitForServer();
				} else {
					// Without a server the thread only logs and ends, and the platform keeps
					// running.
					logSevere(() -> "No Webserver found! GridVis Service may be started anyway ...");
				}
			} catch (Exception e) {
				logSevere(e, () -> "Exit service due to exception");
				// An exception from setting the port, adding wars, starting or waiting shuts down
				// the whole platform.
				LifecycleManager.getDefault().exit();
			}
		}

		private int getServerPort() {
			int result;
			try {
				// A missing property passes null to parseInt, which throws NumberFormatException
				// just like text such as "abc"; both fall back to 8080 without a warning.
				result = getPortFromProperty();
			} catch (NumberFormatException e) {
				result = DEFAULT_PORT;
			}
			// A parsed value outside 1..65535, for example 0 or 70000, is replaced by 8080 and
			// logged.
			if ( portInvalid(result) ) {
				result = DEFAULT_PORT;
				logWarn(() -> "No parameter 'serverPort' found or invalid. Falling back.");
			}
			return result;
		}

		private int getPortFromProperty() throws NumberFormatException {
			String portProp = System.getProperty("serverPort");
			return Integer.parseInt(portProp);
		}

		private boolean portInvalid(int port) {
			return port < MIN_PORT || port > MAX_PORT;
		}

		private void addApps(IServer server) {
			for (IWarProvider provider : lookupWarProvider()) {
				server.addWar(provider);
		    }
		}

		private Collection<? extends IWarProvider> lookupWarProvider() {
	    	Lookup lookup = Lookup.getDefault();
	    	return lookup.lookupAll( IWarProvider.class );
		}
	}

	/**
	 * The supplier defers building the message until the logger accepts the level.
	 */
	private static void logWarn(Supplier<String> msgSupplier) {
		Logger.getLogger(Installer.class.getName()).log(Level.WARNING, msgSupplier);
	}

	private static void logSevere(Supplier<String> msgSupplier) {
		Logger.getLogger(Installer.class.getName()).log(Level.SEVERE, msgSupplier);
	}

	private static void logSevere(Throwable throwable, Supplier<String> msgSupplier) {
		Logger.getLogger(Installer.class.getName()).log(Level.SEVERE, throwable, msgSupplier);
	}
}
