/*
 * Shares one client per line id among all users, keeping a reference count for each.
 * getModbusClient finds or creates the wrapper under the map lock, counts one more reference, then
 * connects outside the lock. If connecting fails, it logs the error and closes the client. Each
 * client gets releaseClient as its release handler, which counts one reference down and drops the
 * entry when the count reaches zero, so the next request builds a fresh client.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet.clients;

import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;
import de.telranix.pasw.device.impl.modbus.clients.ClientWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractModbusTCPClientMap<V extends AbstractModbusEthernetBaseClient> {
    
    private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication");
    private final Map<String, ClientWrapper<V>> m_Clients = new HashMap<>();
    /**
     * When true, failed connects are not logged.
     */
    private final boolean m_IsTestCase;

    protected AbstractModbusTCPClientMap(boolean isTestCase) {
        m_IsTestCase = isTestCase;
    }


    public Map<String, V> getClientMap() {
        Map<String, V> result = new HashMap<>();
        // Copies the clients into a new map while holding the lock, so callers can iterate without
        // racing with getModbusClient or releaseClient.
        synchronized (m_Clients) {
            m_Clients.forEach(   (idString, wrapper)    ->
                result.put(idString, wrapper.getClient())
            );
        }
        return result;
    }

    protected abstract V createClient(String idString);
    
    public V getModbusClient(IConnectHelperTCP connTypeProv) throws IOException {
        V result;
        synchronized (m_Clients) {
            String idstring = connTypeProv.getIDString();
            // Two devices with the same id string, for example "plc1:502", get the same wrapper
            // and so the same client.
            ClientWrapper<V> wrapper = m_Clients.computeIfAbsent(idstring, this::createClientWrapper);
            wrapper.incRefCounter();
            result = wrapper.getClient();
        }
        // Connecting runs outside the lock, so a slow connect on one line does not block lookups
        // or releases for the others.
        try {
            result.connect(connTypeProv);
            return result;
        } catch (IOException ioe) {
            if (COMM_LOG.isLoggable(Level.WARNING) && !m_IsTestCase) {
                CommunicationLogMessage commLogMsg = new CommunicationLogMessage(null, ioe.getMessage(), null);
                COMM_LOG.log(Level.WARNING, commLogMsg.toString(), ioe);
            }
            // The client is closed before the exception is passed on to the caller.
            result.close();
            throw ioe;
        }
    }
    private ClientWrapper<V> createClientWrapper(String idString) {
        V client = createClient(idString);
        client.setReleaseHandler(this::releaseClient);
        return new ClientWrapper<>(client);
    }

    private boolean releaseClient(String idString) {
        synchronized (m_Clients) {

            boolean result;
            ClientWrapper<V> wrapper = m_Clients.get(idString);
            if (wrapper != null) {
                // Only the release that brings the count down to zero removes the entry and
                // returns true.
                result = wrapper.decRefCounter() == 0;
                if (result) {
                    // The two-argument remove only deletes the entry if it still maps to this same
                    // wrapper.
                    m_Clients.remove(idString, wrapper);
                }
            } else {
                // An id that is no longer in the map counts as fully released.
                result = true;
            }
            return result;
            
        }
    }

}
