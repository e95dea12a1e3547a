package de.telranix.pasw.device.impl.aartesys;

import java.io.IOException;
import java.net.Socket;

/**
 * provides access to a socket created via easy gate
 * 
 *
 */
public interface IAartesysSocketCreator {

	/**
	 * establish a connection via easy gate and returns the resulting client socket
	 * 
	 * @return a socket connection
	 * @throws IOException
	 */
	public Socket createSocket() throws IOException;

};
