package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

class DataSocket{
    int m_Port;
    /**
     * Null until the first successful openSocket; isUsed() treats null as unused.
     */
    ServerSocket m_Socket = null;

    public DataSocket(int port) throws IOException{
        m_Port = port;

        Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                Level.INFO, "Port " + port + " created."
        );
    }


    public int getPort(){
        return m_Port;
    }

    public ServerSocket openSocket(InetAddress myInetAddress) {
        try {
            if (isUsed(myInetAddress)) {
                return null;
            } else {
                ServerSocket socket = new ServerSocket();
                // Set before bind so the port can be rebound while an earlier socket on it is
                // still lingering.
                socket.setReuseAddress(true);
                try {
                    socket.bind(new InetSocketAddress(m_Port));
                } catch (IOException ex) {
                    // Closes the unbound socket so the failed attempt does not hold it open, then
                    // rethrows to the outer catch, which logs and returns null.
                    socket.close();
                    throw ex;
                }
                m_Socket = socket;
                // accept on the returned socket throws SocketTimeoutException after 5000 ms
                // instead of blocking indefinitely.
                m_Socket.setSoTimeout(5000);
                return m_Socket;
            }
        } catch (IOException ex) {
            Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                    Level.INFO, ex.getMessage()
            );
            return null;
        }
    }

    /**
     * Returns true only when an open socket was closed here; it returns false when no socket is
     * open or close failed.
     */
    public boolean closeSocket(){
        if(isUsed()){
            try {
                Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                        Level.INFO,
                     "try closing port {0}",
                     getPort()
                );
                m_Socket.close();

                Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                        Level.INFO,
                     " port {0} closed",
                     getPort()
                );
                return !isUsed();
            } catch (IOException ex) {
                Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                        Level.WARNING,
                     "fail on closing port {0}",
                     getPort()
                );
                Exceptions.printStackTrace(ex);
            }
        }
        return false;
    }

    public boolean isUsed(InetAddress my){
        if((m_Socket != null) && (!m_Socket.isClosed())){

                    Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                            Level.WARNING,
                            "Port {0} used",
                             getPort()
                    );

                    if((my.getHostAddress().equals(m_Socket.getInetAddress().getHostAddress()))
                            || (m_Socket.getInetAddress().getHostAddress().equals("0.0.0.0"))){
                        closeSocket();
                    }

            // False when this call closed the socket; true means it stays open on another specific
            // address, so openSocket returns null.
            return !m_Socket.isClosed();
        }
        Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                            Level.WARNING,
                            "Port {0} not used",
                             getPort()
                    );
        return false;
    }

    public boolean isUsed(){
        if(m_Socket != null) {
            return !m_Socket.isClosed();
        }
        else {
            return false;
        }
    }
}
