/*
 * Runs text commands over one lazily opened telnet connection and returns the output as a line, a
 * line array or a byte buffer. Each fetch method first calls makeSureConnected. It then submits a
 * task holding the connection, the shared lock and the command to a single-thread executor and
 * blocks on the future, so commands from all callers run one at a time in submission order.
 * Failures set the ConnectionState property to ConnectionFailed and are thrown as IOException
 * naming host, port and command. When any other property of the device's connection type changes,
 * the connection is closed, so the next fetch reconnects with the new settings.
 */
package de.telranix.pasw.device.umg507.tcpip.telnet;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPAndModbus;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.log.CommunicationLogMessage;
import de.telranix.pasw.device.services.IConnectionMetaService;
import de.telranix.pasw.device.tools.NamedThreadFactory;
import de.telranix.pasw.tasks.Task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TelnetService extends BaseService implements
        ITelnetService,
        IConnectionMetaService,
        PropertyChangeListener {

    /**
     * Localized label that starts every fetch error message, formatted through HOSTNAME_FORMAT.
     */
    public static final String ERROR_TELNET_I18N
            = Bundle.UMG507_ErrorTelnet();
    /**
     * Fills label, host and port, for example "<label> (host:23)".
     */
    private static final String HOSTNAME_FORMAT = "%s (%s:%d)";
    /**
     * Puts the host line and the cause message on two lines for connect failures.
     */
    private static final String ERROR_FORMAT = "%s\n%s";
    private static final Logger COMM_LOG = Logger.getLogger("de.telranix.pasw.device.Communication"); // NOI18N
    private static final Logger LOG = Logger.getLogger(TelnetService.class.getName());
    /**
     * Held only while a fetch method builds and submits its task; the same lock object is also
     * handed to each task.
     */
    private final Lock m_TelnetLock = new ReentrantLock();
    /**
     * One worker thread, so queued tasks never run concurrently on the connection.
     */
    private final ExecutorService m_Executor;
    private final PropertyChangeSupport m_PropertyChangeSupport;
    private ConnectionState m_ConnectionState;
    /**
     * Null until a connect succeeds, and null again after close() or a failed connect; written
     * only inside the synchronized makeSureConnected and close.
     */
    private TelnetConnection m_Telnet;

    /**
     * The worker thread is named with the "507telnet-" prefix for this device. The first state
     * change fires with a null old value, before any listener can have been registered.
     */
    public TelnetService(IDevice device) {
        super(device);
        m_Executor = Executors.newSingleThreadExecutor(NamedThreadFactory.getForDevice("507telnet-", //NOI18N
                device.getDeviceInformation()));
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
        setConnectionState(ConnectionState.ConnectionUnknown);
    }

    /**
     * Fires only on a real change. The event goes out before the field is updated, so a listener
     * that calls getConnectionState during the event still reads the previous state.
     */
    public void setConnectionState(ConnectionState conState) {
        if (!conState.equals(m_ConnectionState)) {
            m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState, conState);
            m_ConnectionState = conState;
        }
    }

    public ConnectionState getConnectionState() {
        return m_ConnectionState;
    }

    /**
     * Synchronized so concurrent first calls open only one connection. Nothing happens while
     * m_Telnet is set; a failed connect or close() clears it. Returns the connection to use.
     */
    private synchronized TelnetConnection makeSureConnected() throws IOException {
        if (m_Telnet == null) {
            try {
                setConnectionState(ConnectionState.ConnectionTest);
                IConnectionTypeTCPAndModbus conType = (IConnectionTypeTCPAndModbus) getDevice().getConnectionType();
                // Removing before adding keeps this listener registered once across repeated
                // connects.
                conType.removePropertyChangeListener(this);
                conType.addPropertyChangeListener(this);
                if (COMM_LOG.isLoggable(Level.INFO)) {
                    String msg = "Create Telnet Socket " + conType.getTelnetTimeout(); // NOI18N
                    COMM_LOG.log(Level.INFO, new CommunicationLogMessage(getDevice(), msg, null).toString());
                }
                // The field is set before connect(). If connect() throws, it is cleared again below,
                // so the next call tries to connect anew.
                m_Telnet = new TelnetConnection(conType.getHostName(), conType.getTelnetIpPort(), conType.getTelnetTimeout());
                m_Telnet.connect();
                setConnectionState(ConnectionState.Connected);
            } catch (IOException ioException) {
                setConnectionState(ConnectionState.ConnectionFailed);
                // Host and port are read from the failed connection before the field is cleared.
                String host = String.format(HOSTNAME_FORMAT, Bundle.UMG507_ConnErrorTelnet(), m_Telnet.getHostName(), m_Telnet.getPortNumber());
                m_Telnet = null;
                String text = String.format(ERROR_FORMAT, host, ioException.getMessage());
                if (COMM_LOG.isLoggable(Level.SEVERE)) {
                    String msg = String.format("Create Telnet Socket failed '%s'", ioException.getMessage()); //NOI18N
                    COMM_LOG.log(Level.SEVERE, new CommunicationLogMessage(getDevice(), msg, null).toString());
                }
                // The message is the localized connect error with host and port, a newline, then
                // the cause's message; the original exception is kept as the cause.
                throw new IOException(text, ioException);
            }
        }
        return m_Telnet;
    }

    @Override
    public synchronized void close() throws IOException {
        IConnectionTypeTCPAndModbus conType = (IConnectionTypeTCPAndModbus) getDevice().getConnectionType();
        conType.removePropertyChangeListener(this);
        if (COMM_LOG.isLoggable(Level.INFO)) {
            String msg = "Closing Telnet Socket"; // NOI18N
            COMM_LOG.log(Level.INFO, new CommunicationLogMessage(getDevice(), "Closing Telnet Socket", null).toString());
        }
        if(ConnectionState.Connected.equals(getConnectionState())) {
            setConnectionState(ConnectionState.Disconnected);
        }
        if (m_Telnet != null) {
            m_Telnet.close();
            m_Telnet = null;
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public String[] fetchLines(String command) throws IOException {
        // The connection is read once here and used both for the task and for the error text
        // below.
        TelnetConnection telnet = makeSureConnected();
        String[] resultList = new String[0];
        Future<String[]> resultFuture;
        // The lock covers only task creation and submission, not the wait for the result.
        Lock executeLock = m_TelnetLock;
        executeLock.lock();
        try {
            ReadStringListExecutor lfExec = new ReadStringListExecutor(telnet, executeLock, command);
            resultFuture = m_Executor.submit(lfExec);
        } finally {
            executeLock.unlock();
        }
        try {
            // Blocks with no timeout until the worker thread has run this task and every task
            // queued before it.
            resultList = resultFuture.get();
            return resultList;
        } catch (ExecutionException executionException) {
            COMM_LOG.log(Level.SEVERE, executionException.getCause().getMessage(), executionException);
            setConnectionState(ConnectionState.ConnectionFailed);
            // The message becomes "<label> (host:port)(command)", for example "<label>
            // (host:23)(cmd)".
            String text = String.format(HOSTNAME_FORMAT, ERROR_TELNET_I18N, telnet.getHostName(), telnet.getPortNumber());
            String errMsg = text + "(" + command + ")";

            throw new IOException(errMsg, executionException);
        } catch (Exception exc) {
            LOG.log(Level.SEVERE, exc.getMessage(), exc);
            setConnectionState(ConnectionState.ConnectionFailed);
            String text = String.format(HOSTNAME_FORMAT, ERROR_TELNET_I18N, telnet.getHostName(), telnet.getPortNumber());
            String errMsg = text + "(" + command + ")";

            throw new IOException(errMsg, exc);
        }
    }

    @Override
    public String fetchLine(String command) throws IOException {
        TelnetConnection telnet = makeSureConnected();
        String resultString;
        Future<String> resultFuture;
        Lock executeLock = m_TelnetLock;
        executeLock.lock();
        try {
            ReadLineExecutor lfExec = new ReadLineExecutor(telnet, executeLock, command);
            resultFuture = m_Executor.submit(lfExec);
        } finally {
            executeLock.unlock();
        }
        try {
            resultString = resultFuture.get();
            return resultString;
        } catch (ExecutionException executionException) {
            COMM_LOG.log(Level.SEVERE, executionException.getCause().getMessage(), executionException);
            setConnectionState(ConnectionState.ConnectionFailed);
            String text = String.format(HOSTNAME_FORMAT, ERROR_TELNET_I18N, telnet.getHostName(), telnet.getPortNumber());
            String errMsg = text + "(" + command + ")";
            throw new IOException(errMsg, executionException);
        } catch (Exception exc) {
            LOG.log(Level.SEVERE, exc.getMessage(), exc);
            setConnectionState(ConnectionState.ConnectionFailed);
            String text = String.format(HOSTNAME_FORMAT, ERROR_TELNET_I18N, telnet.getHostName(), telnet.getPortNumber());
            String errMsg = text + "(" + command + ")";
            throw new IOException(errMsg, exc);
        }
    }

    @Override
    public ByteBuffer fetchData(String command, Task loadtask) throws IOException {
        TelnetConnection telnet = makeSureConnected();
        ByteBuffer resultBuffer = ByteBuffer.allocate(200);
        Future<ByteBuffer> resultFuture;
        Lock executeLock = m_TelnetLock;
        executeLock.lock();
        try {
            ReadFileExecutor lfExec = new ReadFileExecutor(telnet, executeLock, command, loadtask);
            resultFuture = m_Executor.submit(lfExec);
        } finally {
            executeLock.unlock();
        }
        try {
            resultBuffer = resultFuture.get();
            return resultBuffer;
        } catch (ExecutionException executionException) {
            COMM_LOG.log(Level.SEVERE, executionException.getCause().getMessage(), executionException);
            setConnectionState(ConnectionState.ConnectionFailed);
            String text = String.format(HOSTNAME_FORMAT, ERROR_TELNET_I18N, telnet.getHostName(), telnet.getPortNumber());
            String errMsg = text + "(" + command + ")";

            throw new IOException(errMsg, executionException);
        } catch (Exception exc) {
            LOG.log(Level.SEVERE, exc.getMessage(), exc);
            setConnectionState(ConnectionState.ConnectionFailed);
            String text = String.format(HOSTNAME_FORMAT, ERROR_TELNET_I18N, telnet.getHostName(), telnet.getPortNumber());
            String errMsg = text + "(" + command + ")";

            throw new IOException(errMsg, exc);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (!"ConnectionState".equals(evt.getPropertyName())) {
            try {
                close();
            } catch (IOException ex) {
                //ignore
            }
        }
    }

}
