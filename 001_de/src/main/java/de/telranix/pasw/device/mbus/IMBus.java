/*
 * Declares M-Bus operations addressed by primary address, each possibly throwing IOException.
 */
package de.telranix.pasw.device.mbus;

import java.io.IOException;

public interface IMBus {
	void snd_nke(short primaryAddress) throws IOException;
	void req_ud2(short primaryAddress, IMBusUserData userData) throws IOException;
}
