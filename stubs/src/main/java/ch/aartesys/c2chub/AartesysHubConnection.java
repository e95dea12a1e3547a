// Stand-in for the Aartesys C2C hub client (vendor jar, not on Maven Central): ch.aartesys.c2chub.AartesysHubConnection.
// Only the members that 101_aartesys calls. Written from its callers. Instead of tunnelling through the
// vendor's hub (gateway serial number, user, password), it opens a plain TCP socket to host:port, so a
// device stand-in on this machine can answer.
package ch.aartesys.c2chub;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;

/**
 * Opens a socket to a device behind an EasyGateway.
 */
public final class AartesysHubConnection {

    private AartesysHubConnection() {
    }

    /**
     * @param gatewaySerial   serial number of the gateway (not used by the stand-in)
     * @param gatewayUser     user name at the gateway (not used by the stand-in)
     * @param gatewayPassword password at the gateway (not used by the stand-in)
     * @param hostName        host of the device
     * @param port            port of the device
     * @param timeoutMillis   connect timeout
     * @param proxyConfig     proxy settings (not used by the stand-in)
     * @return the connected socket
     * @throws IOException if the connection fails
     */
    public static Socket createAartesysHubConnection(String gatewaySerial, String gatewayUser, String gatewayPassword,
            String hostName, int port, int timeoutMillis, Map<ProxyParameter, String> proxyConfig) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(hostName, port), timeoutMillis);
        return socket;
    }
}
