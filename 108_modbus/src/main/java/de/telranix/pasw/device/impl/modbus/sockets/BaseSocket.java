/*
 * Creates the socket address from the first helper passed in, caches it for the instance, and
 * returns it for every later connect.
 */
package de.telranix.pasw.device.impl.modbus.sockets;

import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;

import java.net.InetSocketAddress;

public class BaseSocket {

    private InetSocketAddress m_Address;

    protected InetSocketAddress getInetSocketAddress(IConnectHelperTCP connHelper) {
        if (m_Address == null) {
            m_Address = connHelper.createInetSocketAddress();
        }

        return m_Address;
    }

}
