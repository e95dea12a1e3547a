// Part of the Prosys OPC UA SDK stand-in (vendor jar, not on Maven Central): lets Eclipse Milo, which
// opens its own connections, use the sockets of a UaClient's SocketFactory.
package com.prosysopc.ua.client;

import com.prosysopc.ua.stack.transport.tcp.io.TcpConnection;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Listens on a loopback port; for each connection accepted there it makes a socket with the
 * factory, connects it to the server address and copies the bytes both ways until one side closes.
 */
final class SocketRelay implements Closeable {

    private static final Logger LOGGER = Logger.getLogger(SocketRelay.class.getName());

    private final ServerSocket m_ServerSocket;
    private final TcpConnection.SocketFactory m_Factory;
    private final InetSocketAddress m_Target;
    private final int m_ConnectTimeout;
    private final List<Closeable> m_Open = new CopyOnWriteArrayList<>();

    SocketRelay(TcpConnection.SocketFactory factory, InetSocketAddress target, int connectTimeout) throws IOException {
        m_Factory = factory;
        m_Target = target;
        m_ConnectTimeout = connectTimeout;
        // Port 0 lets the system pick a free loopback port, which getPort reports for Milo to
        // connect to.
        m_ServerSocket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "OPC UA socket relay " + target);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    String getHost() {
        return m_ServerSocket.getInetAddress().getHostAddress();
    }

    int getPort() {
        return m_ServerSocket.getLocalPort();
    }

    private void accept() {
        while (!m_ServerSocket.isClosed()) {
            Socket local;
            try {
                local = m_ServerSocket.accept();
            } catch (IOException e) {
                return;
            }
            m_Open.add(local);
            try {
                TcpConnection.DelegatingSocketWrapper remote = m_Factory.createSocket(new TcpConnection(m_Target, m_ConnectTimeout));
                m_Open.add(remote::close);
                remote.connect(m_Target, m_ConnectTimeout);
                pump(local.getInputStream(), remote.getOutputStream(), local, remote::close);
                pump(remote.getInputStream(), local.getOutputStream(), local, remote::close);
            } catch (IOException | RuntimeException e) {
                LOGGER.log(Level.WARNING, "Could not open the connection to " + m_Target, e);
                closeQuietly(local);
            }
        }
    }

    private static void pump(InputStream in, OutputStream out, Closeable first, Closeable second) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    out.flush();
                }
            } catch (IOException e) {
                LOGGER.log(Level.FINE, "Relay connection closed", e);
            } finally {
                // When either direction ends, both sockets are closed, so a one-sided shutdown
                // from either end ends the whole relayed connection instead of leaving the other
                // direction open.
                closeQuietly(first);
                closeQuietly(second);
            }
        }, "OPC UA socket relay pump");
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            LOGGER.log(Level.FINE, "Close failed", e);
        }
    }

    @Override
    public void close() {
        closeQuietly(m_ServerSocket);
        m_Open.forEach(SocketRelay::closeQuietly);
        m_Open.clear();
    }
}
