/*
 * Manages one listening socket on a fixed port that can be opened, closed and reopened. openSocket
 * first asks isUsed(InetAddress), which closes an existing open socket when it is bound to the
 * given address or the wildcard. It then binds a fresh ServerSocket and keeps it in m_Socket, the
 * field that closeSocket and isUsed() also work on. Errors are logged and reported as null or
 * false rather than thrown.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

class DataSocket {

    /**
     * Port given at construction; every bind uses it on the wildcard address.
     */
    int m_Port;
    ServerSocket m_Socket = null;

    public DataSocket( int port ) throws IOException {
        m_Port = port;
        Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.INFO, "Port " + port + " created." );
    }

    public int getPort() {
        return m_Port;
    }

    /**
     * Returns the newly bound socket, or null when an old socket on this port is still open or
     * binding fails.
     */
    public ServerSocket openSocket( InetAddress myInetAddress ) {

        try {
            if( isUsed( myInetAddress)) { //really not used?
                return null;
            }
            else {
                ServerSocket socket = new ServerSocket();
                // Set before bind, so the port can be bound again while an earlier connection on
                // it lingers in TIME_WAIT.
                socket.setReuseAddress( true );
                try {
                    socket.bind( new InetSocketAddress( m_Port ) );
                } catch( IOException ex ) {
                    // Closes the unbound socket so a failed bind leaves no open handle; the
                    // rethrown error reaches the outer catch and yields null.
                    socket.close();
                    throw ex;
                }
                m_Socket = socket;
                // An accept on this socket gives up after 5000 ms with a SocketTimeoutException
                // instead of blocking forever.
                m_Socket.setSoTimeout( 5000);//default int MS
                return m_Socket;
            }
        } catch( IOException ex ) {
            Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.INFO, ex.getMessage() );
            return null;
        }
    }

    public boolean closeSocket() {

        if( isUsed() ) {
            try {
                Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.INFO, "try closing port {0}", getPort() );
                m_Socket.close();
                Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.INFO, " port {0} closed", getPort() );
                // After a successful close this is true, since isUsed() then sees a closed socket.
                return !isUsed();
            } catch( IOException ex ) {
                Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.WARNING, "fail on closing port {0}", getPort() );
                Exceptions.printStackTrace( ex );
            }
        }

        return false;
    }

    public boolean isUsed(InetAddress my) {
        if( m_Socket != null && !m_Socket.isClosed() ) {
            Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.WARNING, "Port {0} used", getPort() );

            if( my.getHostAddress().equals(m_Socket.getInetAddress().getHostAddress()) || m_Socket.getInetAddress().getHostAddress().equals( "0.0.0.0")  ) {
                closeSocket();
            }
            // Reports false once that close succeeded, so openSocket goes on to rebind; a socket
            // bound to another address stays open and yields true.
            return !m_Socket.isClosed();
        }
        else {
            Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.WARNING, "Port {0} not used", getPort() );
            return false;
        }
    }
    public boolean isUsed() {
        if( m_Socket != null )
            return( !m_Socket.isClosed() );
            else
            return false;
    }

}
