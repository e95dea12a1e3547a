/*
 * Socket factory that gets every socket from an AartesysSocketCreator. The creator uses the host
 * name and port number of the stored connection type, not the HttpHost or addresses the caller
 * passes in.
 */
package de.telranix.pasw.device.jasic.aartesys;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesys;
import de.telranix.pasw.device.impl.aartesys.IAartesysSocketCreator;
import de.telranix.pasw.device.impl.aartesys.impl.AartesysSocketCreator;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.HttpHost;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.protocol.HttpContext;

public class AartesysSocketConnFactory implements ConnectionSocketFactory {

  private final IConnectionTypeAartesys m_ConnType;

  public AartesysSocketConnFactory(IConnectionTypeAartesys connType) {
    this.m_ConnType = connType;
  }

  @Override
  public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context) throws IOException {
    // No connect call is made here, so the timeout and addresses are unused and a passed-in socket
    // is returned as it is.
    if (socket != null) {
      return socket;
    } else {
      return createSocket(context);
    }
  }

  @Override
  public Socket createSocket(HttpContext context) throws IOException {
    // A new creator is built on each call.
    IAartesysSocketCreator socketCreator = new AartesysSocketCreator(m_ConnType, m_ConnType.getHostName(), m_ConnType.getPortNumber());
    return socketCreator.createSocket();
  }
  
}
