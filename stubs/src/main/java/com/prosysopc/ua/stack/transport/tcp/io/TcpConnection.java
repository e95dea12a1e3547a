// Stand-in for com.prosysopc.ua.stack.transport.tcp.io.TcpConnection of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.transport.tcp.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One opc.tcp connection of a client to its server: the address and connect timeout. A client
 * with a SocketFactory gets its socket for the connection from that factory.
 */
public class TcpConnection {

    private final InetSocketAddress m_Address;
    private final int m_ConnectTimeout;

    public TcpConnection(InetSocketAddress address, int connectTimeout) {
        m_Address = address;
        m_ConnectTimeout = connectTimeout;
    }

    public InetSocketAddress getAddress() {
        return m_Address;
    }

    /**
     * @return the connect timeout in milliseconds (0: none)
     */
    public int getConnectTimeout() {
        return m_ConnectTimeout;
    }

    /**
     * Makes the socket of a connection.
     */
    @FunctionalInterface
    public interface SocketFactory {

        DelegatingSocketWrapper createSocket(TcpConnection connection) throws IOException;
    }

    /**
     * A socket that passes every call to the socket it wraps; subclasses change single calls
     * (e.g. ignore connect for a socket that is already connected).
     */
    public static class DelegatingSocketWrapper {

        protected final Socket delegate;

        public DelegatingSocketWrapper(Socket delegate) {
            this.delegate = delegate;
        }

        public void connect(InetSocketAddress addr) throws IOException {
            delegate.connect(addr);
        }

        public void connect(InetSocketAddress addr, int connectTimeout) throws IOException {
            delegate.connect(addr, connectTimeout);
        }

        public InputStream getInputStream() throws IOException {
            return delegate.getInputStream();
        }

        public OutputStream getOutputStream() throws IOException {
            return delegate.getOutputStream();
        }

        public boolean isClosed() {
            return delegate.isClosed();
        }

        public void close() throws IOException {
            delegate.close();
        }
    }
}
