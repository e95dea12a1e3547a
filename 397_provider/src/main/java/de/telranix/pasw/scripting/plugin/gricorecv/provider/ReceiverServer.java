/*
 * Runs one TCP server per class loader that accepts collector connections and starts their
 * Receivers one after another. startServer first builds a decrypting Cryptograph for each open
 * project and, when serial checking is on, one auth Cryptograph per collector. Only then does it
 * start the accept thread. Each accepted socket gets a queue thread. That thread joins
 * m_Waitinglist, waits until m_RunningCommunicationThreads is empty and its socket heads the list,
 * then registers and starts the Receiver. closeMe removes a finished socket, and stopServer clears
 * m_Running and closes every socket it holds.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.scripting.plugin.gricotrans.provider.crypt.Cryptograph;
import de.telranix.tools.janlib.project.ProjectHelper;
import de.telranix.tools.janlib.project.ProjectHelperFactory;
import de.telranix.tools.janlib.project.Storage;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.xml.bind.DatatypeConverter;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.util.Exceptions;

public class ReceiverServer {
    private static String m_Version;
    private static Thread m_Thread = null;
    private static ServerSocket m_Server = null;
    /**
     * Written by the caller of startServer and stopServer and read by the accept and queue
     * threads, hence volatile.
     */
    private static volatile boolean m_Running;
    private static final String PASW_GRICO_SERVER_PORT = "pasw-feature-gricoserver-port";

    /**
     * DataSocket instances that stopServer closes; this class only reads the list.
     */
    public static List<DataSocket> m_DataSockets = new ArrayList<>();

    private static Map<String, Cryptograph> m_CryptoMap = new HashMap<>();
    private static Map<String, Cryptograph> m_AuthMap = new HashMap<>();

    /**
     * Maps each socket currently talking to its Receiver; a concurrent map because queue threads,
     * closeMe and stopServer touch it at the same time.
     */
    private static ConcurrentHashMap<Socket, Receiver> m_RunningCommunicationThreads = new ConcurrentHashMap<>();
    /**
     * Sockets waiting for their turn, oldest first; every access synchronizes on the list itself.
     */
    private static final List<Socket> m_Waitinglist = new ArrayList<>();


    static {
        //get version info from pom.properties
        Properties props = new Properties();
        // Read through CollectorReceiverTopComponent's class loader; a missing resource leaves
        // props empty, so the built-in default version is used.
        try (InputStream res = CollectorReceiverTopComponent.class.getResourceAsStream("/META-INF/maven/de.telranix.pasw.scripting.plugin/gricorecv-provider/pom.properties")) {
            if (res != null) {
                props.load(res);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        m_Version = props.getProperty("version", "1.2.30");
    }


    /**
     * Lets the next queued socket proceed once the map is empty; removing a socket that is not
     * present does nothing.
     */
    public static void closeMe(Socket s) {
        m_RunningCommunicationThreads.remove(s);
    }


    /**
     * m_Server is null until the accept thread has created it, so this may only be called after
     * that.
     */
    public static boolean isConnected() {
        return !m_Server.isClosed();
    }

    /**
     * m_Running is cleared so the accept and queue loops end, then the listening socket is closed
     * so a blocked accept returns.
     */
    public static void stopServer(JLabel status) {
        status.setText("Server stopped");

        m_Running = false;

        try {
            if (m_Server != null) {
                m_Server.close();
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }

        // m_Thread is assigned only by startServer, which must therefore have run before this
        // call.
        m_Thread.interrupt();

        // closeSocket returns false for entries that are not open, so every entry can be passed
        // through it.
        for (DataSocket ds : m_DataSockets) {
            ds.closeSocket();
        }

        m_RunningCommunicationThreads.entrySet().stream().forEach((entry) -> {
            try {
                Socket sock = entry.getKey();
                Receiver recv = entry.getValue();
                // Only sockets that ever connected are closed; a failure on one is logged and the
                // rest are still closed.
                if (sock.isConnected()) {
                    sock.close();
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        });

        // Emptied so that a later startServer begins with no active receiver.
        m_RunningCommunicationThreads.clear();
        // Held while closing so that queue threads cannot add to or take from the list during
        // cleanup.
        synchronized (m_Waitinglist) {
            for (Socket ws : m_Waitinglist) {
                try {
                    ws.close();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            m_Waitinglist.clear();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (m_Running) {
                    if (m_Thread.isInterrupted()) {
                        Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                                Level.INFO,
                                "Server interrupted."
                        );
                    }

                    if (!m_Thread.isAlive()) {
                        Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                                Level.INFO,
                                "Server is not alive."
                        );
                    }

                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        Exceptions.printStackTrace(ex);
                    }

                }
            }
        });
    }

    public static String getVersion() {
        return m_Version;
    }

    public static String test() {
        return "ReceiverDesktop class here";
    }

    /**
     * Returns the array's element list, e.g. {1, -2} gives "[1, -2]".
     */
    private static String bytePrint(byte[] b) {
        StringBuilder sb = new StringBuilder();

        return Arrays.toString(b);
    }

    public static void startServer(final int port, final JLabel status, final JToggleButton control, final boolean log) throws IOException {

        // Runs on the calling thread before the accept thread exists, so both maps are filled
        // before any Receiver can query them; entries are keyed by project name and overwritten,
        // not cleared, by a later start.
        for (Project p : OpenProjects.getDefault().getOpenProjects()) {

            String prjname = ProjectUtils.getInformation(p).getName();
            ProjectHelper ph = ProjectHelperFactory.createProjectHelper(prjname);
            Storage m_Storage = ph.getStorage(CollectorStorage.STORAGE);
            String pks = m_Storage.loadValue(CollectorStorage.PRIVATEKEY);

            //load cryptograph for each project/ private key
            if ((pks != null) && (!pks.isEmpty())) {
                byte[] pk = DatatypeConverter.parseBase64Binary(pks);
                Cryptograph crypto = new Cryptograph(pk, true);
                m_CryptoMap.put(prjname, crypto);
                Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                        Level.FINE,
                        "found!"
                );
            } else {
                //put dummy cryptograph for each project/ private key
                Cryptograph dummy = new Cryptograph(new byte[1024], true);
                m_CryptoMap.put(prjname, dummy);
                Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                        Level.FINE,
                        "Dummy Cryptograph created!"
                );
            }

            //load auth public key for each collector
            if ("true".equalsIgnoreCase(m_Storage.loadValue(CollectorStorage.SERIALCHECK))) {

                // Serials are stored as hex text; each non-empty one is parsed in base 16 to look
                // up its key, e.g. "1A" becomes 26, and a non-hex entry throws
                // NumberFormatException out of startServer.
                for (String s : m_Storage.loadValueList("collectorlist")) {
                    if (!s.isEmpty()) {
                        String authkey = m_Storage.loadValue(
                                CollectorStorage.PUBLICKEY,
                                Long.parseLong(s, 16)
                        );
                        if (authkey != null) {
                            Cryptograph auth = new Cryptograph(DatatypeConverter.parseBase64Binary(authkey), false);
                            // Keyed as project name, colon and serial exactly as stored, e.g.
                            // "P:1A"; getAuth must be passed the same serial text to find it.
                            m_AuthMap.put(prjname + ":" + s, auth);
                        } else {
                            Logger.getLogger("de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.ReceiverServer").log(
                                    Level.SEVERE,
                                    "Public Key not found for project {0}",
                                    prjname
                            );
                        }
                    }
                }

            }

        }

        // open rec socket which listens the port
        status.setText("Server running");
        m_Thread = new Thread() {
            @Override
            public void run() {
                Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                        Level.INFO,
                     "DataReceiver listens on port {0}",
                     port
                );

                //main loop
                try {
                    // Created inside the thread, so a bind failure reaches the outer catch, which
                    // shows the error and deselects the control.
                    m_Server = new ServerSocket(port);
                    while (m_Running == true) {
                        try {
                            // The 60-second timeout makes accept return periodically, so a stop is
                            // noticed even when no collector connects.
                            m_Server.setSoTimeout(60000);

                            Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                                    Level.INFO,
                                 "waiting for connections..."
                            );
                            final Socket s = m_Server.accept();
                            Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                                    Level.INFO,
                                 "got connection from: " + s.getInetAddress().getHostAddress()
                            );

                            // The Receiver and its thread exist from here, but only the queue
                            // thread below starts that thread.
                            final Receiver rec = new Receiver(s, log);
                            final Thread r = new Thread(rec);


                            // Queuing runs on its own thread so the accept loop goes straight back
                            // to accept.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    
                                    // Order in the list is the order in which queue threads reach
                                    // this block, and takeIfFirst serves them in that order.
                                    synchronized (m_Waitinglist) {
                                        m_Waitinglist.add(s);
                                    }
                                    
                                    while (m_Running) {

                                        // Waits while any receiver is registered; entries leave
                                        // through closeMe or stopServer.
                                        while (!m_RunningCommunicationThreads.isEmpty()) {
                                            try {
                                                if ((m_RunningCommunicationThreads.get(s) != rec)
                                                        && (m_RunningCommunicationThreads.get(s) != null)) {
                                                    Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                                                            Level.INFO,
                                                         "waiting for another Collector to finish..."
                                                    );
                                                    Thread.sleep(5000);
                                                    rec.printCollectorName("???");
                                                    rec.printCurrentState("Status.Queue");
                                                }
                                            } catch (InterruptedException ex) {
                                                Exceptions.printStackTrace(ex);
                                            }
                                        }

                                        //the first one in the waiting list gets to communicate
                                        if (takeIfFirst(s)) {
                                            // Checked again because stopServer may have run during
                                            // the wait; the socket is registered before its thread
                                            // starts so other queue threads see the map as busy.
                                            if (m_Running) {
                                                m_RunningCommunicationThreads.put(s, rec);
                                                r.start();
                                                Logger.getLogger("de.telranix.pasw.gridviscollector.receiverdesktop").log(
                                                        Level.INFO,
                                                     "run"
                                                );
                                                break;
                                            } else {
                                                // When stopped, the receiver is never started and is
                                                // removed from the status display instead.
                                                rec.removeFromStatus();
                                                break;
                                            }
                                        }

                                    }

                                }

                            }).start();


                        } catch (SocketTimeoutException e) {
                            // accept timed out; loop re-checks m_Running
                        } catch (IOException ex) {
                            // After stopServer closes m_Server, accept fails with an IOException
                            // that is expected, so errors are reported only while the server is
                            // meant to run.
                            if (m_Running) {
                                Exceptions.printStackTrace(ex);
                                status.setText("Server error!");
                                control.setSelected(false);
                            }
                        }
                    }
                    m_Server.close();

                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                    status.setText("Server error!");
                    control.setSelected(false);
                }

            }


        };
        // Set before start so the accept loop's condition already holds when the thread begins.
        m_Running = true;
        m_Thread.start();
    }

    static Cryptograph getCryptograph(String proj) {
        return m_CryptoMap.get(proj);
    }

    /**
     * Returns null when no public key was loaded for that project and serial.
     */
    static Cryptograph getAuth(String proj, String serial) {
        return m_AuthMap.get(proj + ":" + serial);
    }


    /**
     * HashMap has no order, so this returns an arbitrary project's Cryptograph; with an empty map
     * it throws ArrayIndexOutOfBoundsException.
     */
    static Cryptograph getCryptograph() {
        return (Cryptograph) m_CryptoMap.values().toArray()[0];
    }

    /**
     * Compares sockets by identity and removes the head under the lock, so for each head exactly
     * one queue thread gets true.
     */
    private static boolean takeIfFirst(Socket s) {
        synchronized (m_Waitinglist) {
            if (!m_Waitinglist.isEmpty() && m_Waitinglist.get(0) == s) {
                m_Waitinglist.remove(0);
                return true;
            }
            return false;
        }
    }

}
