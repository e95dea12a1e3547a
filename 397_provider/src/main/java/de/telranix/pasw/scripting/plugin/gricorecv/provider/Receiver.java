/*
 * Serves one collector connection over a socket: it reads serialized command containers, decrypts
 * either a text command or a list of record, event, transient, sequence or flag transfers, and
 * acts on text commands of the form verb:argument. The commands depend on one another: set loads
 * the project and its storage, which name, me, AUTHENTICATION, start and quit then read; me, with
 * serial checking on, fetches the authenticator that AUTHENTICATION needs; a KEY container
 * supplies the key that data containers are decrypted with; start picks the device that flush and
 * finish write to. Data containers are buffered per device id until a flush writes them into
 * storage. Replies are raw bytes written straight to the socket output, while several status texts
 * go only to the debug log. One row of the shared status table shows the progress of this
 * connection. When run ends for any reason, storage opened but never flushed is reverted, storage
 * is finished, and the socket is closed.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.command.CommandContainer;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.crypt.Cryptograph;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.event.EvtTransfer;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.event.MyEvent;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.flag.FlgTransfer;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.flag.MyFlag;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.recording.MyValue;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.recording.RecTransfer;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.sequence.MySequence;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.sequence.SeqTransfer;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.trans.MyTransient;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.trans.TrnTransfer;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.tools.janlib.jantree.DirectoryScanner;
import de.telranix.tools.janlib.project.ProjectHelperFactory;
import de.telranix.tools.janlib.project.Storage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.KeyException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.SecretKey;
import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.swing.table.DefaultTableModel;
import javax.xml.bind.DatatypeConverter;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * One instance per accepted socket. run holds the instance lock for the whole session, and the
 * fields below are per-connection state that run changes without further locking.
 */
public class Receiver implements Runnable {

    /**
     * Only command containers (their type enum and byte content) may be read from the command stream.
     */
    private static final ObjectInputFilter COMMAND_CLASSES = ObjectInputFilter.Config.createFilter(
            "de.telranix.pasw.scripting.plugin.gricotrans.provider.command.*;java.lang.Enum;!*");

    /**
     * Client connection. Both quit and the finally block of run close it through closeSocket,
     * which also hands it to ReceiverServer.closeMe.
     */
    Socket m_Socket = null;
    /**
     * Chooses which transfer list and per-device map the transfer and flush steps act on. It is
     * set by each data container and by data:<mode>. It is null until then, or after an unknown
     * mode; while it is null, transfer buffers nothing and flush writes nothing.
     */
    private Datamode datamode = null;
    private String m_ProjName;
    private boolean m_Debug;
    /**
     * Payload of the most recent data container of each kind. Each new container replaces the list
     * rather than adding to it, and the same pass copies it into the matching device map.
     */
    private ArrayList<RecTransfer> m_RecTransfers = new ArrayList<>();
    private ArrayList<EvtTransfer> m_EvtTransfers = new ArrayList<>();
    private ArrayList<SeqTransfer> m_SeqTransfers = new ArrayList<>();
    private ArrayList<TrnTransfer> m_TrnTransfers = new ArrayList<>();
    private ArrayList<FlgTransfer> m_FlgTransfers = new ArrayList<>();

    private Project m_Proj = null;
    /**
     * Counts of unknown commands, transfer steps and flushed transfers, plus a status that
     * sequence and flag transfers set to 1. They only feed log text and the getStatus report.
     */
    private long uknowncmdcounter = 0;
    private long packetno = 0;
    private long transferno = 0;
    private int packetstatus = 0;

    DataSocket m_DataSocket = null;
    private Socket m_DataInput = null;
    ObjectInputStream m_ObjInpStream = null;
    ObjectInputStream m_CommandInpStream = null;
    /**
     * Created in run over the raw socket output. Replies in run are written to that output
     * directly, not through this stream.
     */
    ObjectOutputStream m_CommandOutStream = null;

    /**
     * Received transfers, keyed by device id. They accumulate across containers until a flush
     * writes and removes them, so several data containers can arrive before one flush.
     */
    Map<Integer, List<RecTransfer>> devRecTransMap = new HashMap<>();
    Map<Integer, List<EvtTransfer>> devEvtTransMap = new HashMap<>();
    Map<Integer, List<SeqTransfer>> devSeqTransMap = new HashMap<>();
    Map<Integer, List<TrnTransfer>> devTrnTransMap = new HashMap<>();
    Map<Integer, List<FlgTransfer>> devFlgTransMap = new HashMap<>();

    /**
     * Device chosen by start. flush does nothing while it is null, and finish only stamps a sync
     * time when it is set.
     */
    private DeviceInformation m_Dev = null;
    /**
     * Storage of m_Dev, opened by startStoring in start. The finally block of run reverts it
     * unless something was flushed, and always finishes it; dump does the same from outside.
     */
    private IStorageValues m_StorageValues;
    /**
     * Project key-value storage loaded by loadProj. It is read by name, me, AUTHENTICATION, start,
     * a successful quit and the NOKEY fallback, so a set command has to run before any of them.
     */
    private Storage m_Storage;
    /**
     * Decrypts commands, payloads and the session key. It starts as the server-wide instance, is
     * replaced by the project's instance in loadProj, and is rebuilt from the stored private key
     * when decryption answers NOKEY. Only the COMMAND branch tolerates it being null.
     */
    private Cryptograph m_Cryptograph;
    /**
     * Authenticator fetched in me when serial checking is on. AUTHENTICATION uses it without a
     * check, so that container needs such a me call first.
     */
    private Cryptograph m_Authograph;
    /**
     * Collector id parsed from the hexadecimal argument of name or me. It keys the per-collector
     * storage values and the expected proof text.
     */
    private long m_CollectorId;
    /**
     * Set only by a matching AUTHENTICATION proof. With serial checking on, start quits and
     * serverid refuses without it.
     */
    private boolean m_Proofed = false;
    /**
     * Set once finishStoring succeeds in the finally block of run. If it is still false
     * afterwards, the row reports either no new values or an error.
     */
    private boolean finished = false;
    /**
     * Set after any successful flush of record, event, transient or flag data. In the finally
     * block it decides whether storage is reverted and whether success is shown.
     */
    private boolean m_Flushed;
    /**
     * Shared status table model. The columns written here are 0 collector, 1 project, 2 device, 3
     * value, 4 state and 7 finish flag.
     */
    private final DefaultTableModel m_TblStatus;
    private final int m_TableRow;
    private final Timer TIMER;
    /**
     * Set by every transfer step, even an empty one. An unflushed session with it set is reported
     * as an error rather than as no new values.
     */
    private boolean m_Transferred;
    private final List<Thread> m_Flushers = new ArrayList<>();

    /**
     * Reuses the last table row whose state column holds "X", or else appends a new row. It then
     * binds the timer to that row and blanks columns 0 to 5. The cryptograph is the server-wide
     * one until a project is set.
     */
    protected Receiver(Socket s, boolean debug) throws IOException {
        m_Debug = debug;
        m_Socket = s;

        logThis("de.telranix.pasw.gridviscollector.receiverserver", Level.INFO, "Server {0} started", ReceiverServer.getVersion());
        m_Cryptograph = ReceiverServer.getCryptograph();

        m_TblStatus = (DefaultTableModel) CollectorReceiverTopComponent.tblStatus.getModel();
        int r_tmp = -1;
        for (int row = 0; row < m_TblStatus.getRowCount(); row++) {
            // The loop does not stop at a match, so when several rows hold X the last one is
            // taken.
            if (m_TblStatus.getValueAt(row, 4).equals("X")) {
                r_tmp = row;
            }
        }
        if (r_tmp == -1) {
            m_TblStatus.setRowCount(m_TblStatus.getRowCount() + 1);
            r_tmp = m_TblStatus.getRowCount() - 1;
        }
        m_TableRow = r_tmp;
        TIMER = new Timer(m_TblStatus, m_TableRow);
        clearRow();
    }

    /**
     * Removes this receiver's row from the shared model. The index was fixed at construction, so a
     * second call would remove whatever row then sits at that index.
     */
    void removeFromStatus() {
        m_TblStatus.removeRow(m_TableRow);
    }

// <editor-fold defaultstate="collapsed" desc="logging">
    public void printCollectorName(String name) {
        m_TblStatus.setValueAt(name, m_TableRow, 0);
    }

    private void printProjekt(String name) {
        m_TblStatus.setValueAt(name, m_TableRow, 1);
    }

    private void printCurrentDeviceName(String name) {
        m_TblStatus.setValueAt(name, m_TableRow, 2);
    }

    private void printCurrentValueName(String name) {
        printCurrentValueName(name, true);
    }

    /**
     * With translate on, the name is a bundle key resolved against CollectorReceiverTopComponent's
     * messages, such as State.Access.Granted. With it off, the text is shown as is; transfer uses
     * this for value names from ValueType. An empty name clears column 3.
     */
    private void printCurrentValueName(String name, boolean translate) {
        if (name.isEmpty()) {
            m_TblStatus.setValueAt("", m_TableRow, 3);
        } else {
            if (translate) {
                m_TblStatus.setValueAt(NbBundle.getMessage(CollectorReceiverTopComponent.class, name), m_TableRow, 3);
            } else {
                m_TblStatus.setValueAt(name, m_TableRow, 3);
            }
        }
    }

    /**
     * Every non-empty state text is looked up as a bundle key, for example State.Login. An empty
     * string clears the cell.
     */
    public void printCurrentState(String name) {
        if (name.isEmpty()) {
            m_TblStatus.setValueAt("", m_TableRow, 4);
        } else {
            m_TblStatus.setValueAt(NbBundle.getMessage(CollectorReceiverTopComponent.class, name), m_TableRow, 4);
        }
    }

    /**
     * Column 7 gets a Boolean true, not text, and only quit sets it.
     */
    private void setFinishState() {
        m_TblStatus.setValueAt(true, m_TableRow, 7);
    }

    /**
     * Blanks only columns 0 to 5, so a reused row keeps whatever columns 6 and 7 held.
     */
    private void clearRow() {
        for (int c = 0; c < 6; c++) {
            m_TblStatus.setValueAt("", m_TableRow, c);
        }
    }

    private void logThis(String logtext) {
        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, logtext, false);
    }

    private void logThis(String logtext, boolean force) {
        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, logtext, force);
    }

    private void logThis(String clazz, Level lvl, String logtext) {
        logThis(clazz, lvl, logtext, false);
    }

    /**
     * Every overload logs only when debug mode is on or force is true. A literal true or false as
     * the fourth argument binds to this overload and means force, not a format value.
     */
    private void logThis(String clazz, Level lvl, String logtext, boolean force) {
        if (m_Debug || force) {
            Logger.getLogger(clazz).log(lvl, logtext);
        }
    }

    /**
     * Fills {0}-style placeholders. An Object[] argument, which includes the String[] arrays
     * passed in this class, supplies one value per placeholder; any other object becomes the
     * single {0}. For example, "add Record:{0} - {1}" with {"U1", "V"} logs "add Record:U1 - V".
     * This overload has no force flag.
     */
    private void logThis(String clazz, Level lvl, String logtext, Object arg) {
        if (m_Debug) {
            Logger.getLogger(clazz).log(lvl, logtext, arg instanceof Object[] ? (Object[]) arg : new Object[]{arg});
        }
    }
// </editor-fold>

    private void loadProj(String projName) {
        for (Project p : OpenProjects.getDefault().getOpenProjects()) {
            String prjname = ProjectUtils.getInformation(p).getName();
            if (prjname.equals(projName)) {
                m_ProjName = projName;
                m_Proj = p;
                m_Cryptograph = ReceiverServer.getCryptograph(projName);
                m_Storage = ProjectHelperFactory.createProjectHelper(projName).getStorage("collector.storage");
                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.FINE, "found!");
            }
            printProjekt(prjname);
        }

        if (m_Proj == null) {
            logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Project {0} not found", projName);
            printProjekt("Projekt '" + projName + "' nicht gefunden!");

            quit(false);

        }
    }

    /**
     * Logs each char's low byte as a signed decimal followed by a comma. For example, char 0x41
     * gives "65,", and char 0xE9 is cast to byte -23, giving "-23,".
     */
    private void printCharArray(char[] cs) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < cs.length; i++) {
            s.append(String.valueOf((byte) (0xFF & cs[i])));
            s.append(",");
        }
        logThis(Receiver.class.getName(), Level.INFO, s.toString());
    }

    /**
     * Writes nothing to the client. The text goes only to the debug log, under a logger named by
     * this object's toString, so fail, status and unknown-command messages sent through here never
     * reach the socket.
     */
    @Deprecated
    private void sendCommand(String cmd) throws IOException {
        logThis(toString(), Level.INFO, cmd);
    }

    /**
     * main loop of this receiver server.
     */
    @Override
    public synchronized void run() {
        // Session key from the latest KEY container. It is passed to decryptData for each data
        // container and stays null until a KEY container arrives.
        SecretKey key = null;
        TIMER.startTimer();
        try {
            printCollectorName("???");

            printCurrentState("State.newConnection");
            InputStream input = m_Socket.getInputStream();
            OutputStream output = m_Socket.getOutputStream();

            if (input == null) {
                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "NO INPUT STREAM!!");
                return;
            }
            if (output == null) {
                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "NO OUTPUT STREAM!!");
                return;
            }

            logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "connected");
            IDBDeviceManager devMan = null;
            // Constructing the ObjectInputStream blocks until the client's serialization header
            // arrives. The filter has to be installed before the first readObject, or setting it
            // fails, which is why it follows at once.
            m_CommandInpStream = new ObjectInputStream(input);
            m_CommandInpStream.setObjectInputFilter(COMMAND_CLASSES);
            // Creating the ObjectOutputStream writes its stream header to the socket, so the
            // client receives those bytes before any raw reply.
            m_CommandOutStream = new ObjectOutputStream(output);

            String req = "";
            // Marked ready by flush once any flushed transfer held at least one value, and never
            // reset. finish writes a new sync time only when it is ready, so a session that
            // flushed nothing leaves the stored sync time alone.
            StartStoreWatch written = new StartStoreWatch();

            // Each pass reads and handles one container. The loop condition ends the loop only for
            // a bare "quit" text, which split leaves as one element, so it skips the switch and
            // gets no reply; "quit:x" instead answers OK and returns from inside the switch. The
            // continue statements of AUTHENTICATION and KEY still evaluate this condition with the
            // current req.
            do {
                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "waiting for command object");
                // Blocks until the next container arrives. An end of stream or a closed socket
                // surfaces as an IOException and ends the session through the catch below.
                CommandContainer cc = (CommandContainer) m_CommandInpStream.readObject();
                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "{0} container received", cc.getType().name());

                // Whenever a cryptograph exists, the container's own flag overrides any earlier
                // encrypt or plain command for this and later decryptions.
                if (m_Cryptograph != null) {
                    if (cc.isEncrypted()) {
                        m_Cryptograph.enableEncryption();
                    } else {
                        m_Cryptograph.disableEncryption();
                    }
                }
                TIMER.reset();

                switch (cc.getType()) {

                    case COMMAND:
                        if (m_Cryptograph != null) {
                            req = m_Cryptograph.decrypt(cc.getCommand());
                            // When the cryptograph answers NOKEY, a new one is built from the
                            // base64 private key in project storage and decryption is tried once
                            // more. That needs m_Storage, which only loadProj sets.
                            if ("NOKEY".equals(req)) {
                                String pks = m_Storage.loadValue("collector.privatekey");
                                byte[] pk = DatatypeConverter.parseBase64Binary(pks);
                                m_Cryptograph = new Cryptograph(pk, true);
                                req = m_Cryptograph.decrypt(cc.getCommand());
                            }
                        } else {
                            // Without a cryptograph, the command bytes are decoded with the
                            // platform default charset.
                            req = new String(cc.getCommand());
                        }
                        break;
                    // Each data container replaces the list of its kind and sets req to
                    // "transfer:1", so the same pass continues into the transfer branch and
                    // buffers the payload under the datamode just chosen. Unlike COMMAND, these
                    // cases require a cryptograph.
                    case RECORD:
                        req = "transfer:1";
                        datamode = Datamode.RECORD;
                        m_RecTransfers = (ArrayList) m_Cryptograph.decryptData(cc.getCommand(), key);
                        break;
                    case EVENT:
                        req = "transfer:1";
                        datamode = Datamode.EVENT;
                        m_EvtTransfers = (ArrayList) m_Cryptograph.decryptData(cc.getCommand(), key);
                        break;
                    case TRANSIENT:
                        req = "transfer:1";
                        datamode = Datamode.TRANSIENT;
                        m_TrnTransfers = (ArrayList) m_Cryptograph.decryptData(cc.getCommand(), key);
                        break;
                    case SEQUENCE:
                        req = "transfer:1";
                        datamode = Datamode.SEQUENCE;
                        m_SeqTransfers = (ArrayList) m_Cryptograph.decryptData(cc.getCommand(), key);
                        break;
                    case FLAG:
                        req = "transfer:1";
                        datamode = Datamode.FLAG;
                        m_FlgTransfers = (ArrayList) m_Cryptograph.decryptData(cc.getCommand(), key);
                        break;
                    case AUTHENTICATION:
                        printCurrentState("State.Auth");
                        // Requires m_Authograph from an earlier me with serial checking on. As
                        // with commands, a NOKEY answer rebuilds the authenticator from this
                        // collector's stored base64 public key and retries once.
                        m_Authograph.enableEncryption();
                        req = m_Authograph.decryptAuth(cc.getCommand());
                        if ("NOKEY".equals(req)) {
                            String authkey = m_Storage.loadValue("collector.publickey", m_CollectorId);
                            m_Authograph = new Cryptograph(DatatypeConverter.parseBase64Binary(authkey), false);
                            req = m_Authograph.decryptAuth(cc.getCommand());
                        }
                        String collName = m_Storage.loadValue("collector.name", m_CollectorId);
                        // The decrypted text has to equal "proof" plus the collector id in
                        // lowercase hexadecimal without leading zeros. After me:001A2B the id is
                        // 6699, Long.toHexString gives "1a2b", and only "proof1a2b" is accepted.
                        // Any other text quits the session.
                        if (req.equals("proof" + Long.toHexString(m_CollectorId))) {
                            logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Hello {0}! You are allowed to access the database.", new String[]{collName});
                            printCurrentValueName("State.Access.Granted");
                            m_Proofed = true;
                        } else {
                            logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Hello {0}! You you don't seem to be genuine.", new String[]{collName});
                            printCurrentValueName("State.Access.Denied");
                            quit(false);
                        }
                        // Skips the command parser below. No reply is written for a successful
                        // proof.
                        continue;
                    case KEY:
                        // The decrypted key replaces any earlier one and applies to every later
                        // data container.
                        key = m_Cryptograph.decryptKey(cc.getCommand());
                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "received secret key");
                        continue;
                }
                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "decrypted to: {0}", req);
                // An empty req is only logged. A data container cannot produce one, because its
                // req is fixed to transfer:1.
                if (req.isEmpty()) {
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "command string is empty on container for {0}", cc.getType().name());
                } else {
                    // Only texts with exactly one colon are handled. "set:Demo" gives two parts;
                    // "a:b:c" gives three, and "quit" or "serverid:" give one, because split drops
                    // trailing empty strings. The last three fall through silently.
                    String[] args = req.split(":");
                    if (args.length == 2) {
                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "split: {0} -> {1}", new String[]{args[0], args[1]});
                        switch (args[0]) {
                            // These toggles last only until the next container, whose isEncrypted
                            // flag resets the mode above.
                            case "encrypt":
                                m_Cryptograph.enableEncryption();
                                break;
                            case "plain":
                                m_Cryptograph.disableEncryption();
                                break;
                            case "name":
                                // The argument is hexadecimal, so "ff" is collector 255. A non-hex
                                // argument throws NumberFormatException, which ends the session
                                // and reverts storage.
                                m_CollectorId = Long.parseLong(args[1], 16);
                                String name = m_Storage.loadValue("collector.name", m_CollectorId);
                                // An unknown collector gets no reply. quit closes the socket and
                                // run returns, so its finally block finishes up.
                                if (name == null) {
                                    quit(false);
                                    return;
                                }
                                // The name is sent as raw bytes in the platform default charset,
                                // with no terminator.
                                output.write(name.getBytes());
                                output.flush();
                                break;
                            case "me":
                                printCurrentState("State.Login");
                                m_CollectorId = Long.parseLong(args[1], 16);
                                // Records the connection time as Date text for this collector,
                                // even for an unknown id. collName can be null, in which case the
                                // row shows "null_" followed by the hexadecimal id.
                                m_Storage.storeValue("collector.lastconn", m_CollectorId, new Date().toString());
                                String collName = m_Storage.loadValue("collector.name", m_CollectorId);
                                printCollectorName(collName + "_" + args[1]);
                                // With collector.serial.check set to "true", an unknown or empty
                                // name quits, the collector's authenticator is fetched, and the
                                // reply "proof" asks the client for an AUTHENTICATION container.
                                // Otherwise the reply is "ok" and no proof is needed.
                                if ("true".equals(m_Storage.loadValue("collector.serial.check"))) {
                                    if (collName == null || collName.isEmpty()) {
                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Hello,  you are not a known collector and therefore not allowed to access the database.");
                                        printCurrentValueName("State.InvalidCollector");
                                        quit(false);
                                        break;
                                    }
                                    String status = m_Storage.loadValue("collector.state", m_CollectorId);
                                    m_Authograph = ReceiverServer.getAuth(m_ProjName, args[1]);
                                    // A stored collector state of "0" ends the session through
                                    // quit(false).
                                    if ("0".equals(status)) {
                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Hello {0}! You are not allowed to access the database.", new String[]{collName});
                                        printCurrentValueName("State.Access.Denied");
                                        quit(false);
                                    }
                                    output.write("proof".getBytes());
                                    output.flush();
                                } else {
                                    output.write("ok".getBytes());
                                    output.flush();
                                }
                                break;
                            case "set":
                                printCurrentState("State.SelectProject");
                                // set has to come before any command that reads m_Storage or
                                // m_Proj.
                                loadProj(args[1]);
                                break;
                            case "devicetree": {
                                // Needs a project. Replies with the JSON of a scan of the
                                // project's usertrees/devices directory, or "{}" when that
                                // directory is missing or empty.
                                String ut = m_Proj.getProjectDirectory().getPath() + File.separator + "usertrees" + File.separator + "devices";
                                if (new File(ut).exists() && new File(ut).list().length > 0) {
                                    DirectoryScanner ds = new DirectoryScanner(ut);
                                    output.write(ds.toJSON().getBytes(Charset.defaultCharset()));
                                } else {
                                    output.write("{}".getBytes());
                                }
                                output.flush();
                            }
                            break;
                            case "serverid":
                                printCurrentState("State.Updating");
                                // Refused unless a project is set and, when serial checking is on,
                                // the collector has proved itself. Refusals reach only the debug
                                // log.
                                if (m_Proj != null && (m_Proofed || !"true".equals(m_Storage.loadValue("collector.serial.check")))) {
                                    JsonObjectBuilder result = Json.createObjectBuilder();
                                    if (args[1].matches("[0-9]+")) {
                                        devMan = m_Proj.getLookup().lookup(IDBDeviceManager.class);
                                        List<DeviceInformation> devices = devMan.getDevices();
                                        JsonArrayBuilder devs = Json.createArrayBuilder();
                                        JsonObjectBuilder jdev = Json.createObjectBuilder();
                                        for (Iterator<DeviceInformation> it = devices.iterator(); it.hasNext();) {
                                            DeviceInformation dev = it.next();
                                            if (!dev.isDeleted() && dev.isEnabled()) {
                                                // The digit check rules out letters before parseInt
                                                // runs, but a digit string beyond the int range
                                                // still throws NumberFormatException and ends the
                                                // session.
                                                if (dev.getServerID() == Integer.parseInt(args[1])) {
                                                    jdev.add("id", dev.getDeviceId());
                                                    jdev.add("name", dev.getDisplayName().replace("\0", ""));
                                                    jdev.add("type", dev.getType());
                                                    jdev.add("conn", dev.getConnectionString());
                                                    devs.add(jdev);
                                                }
                                            }
                                        }
                                        result.add("result", devs);
                                        String jsonString = result.build().toString();
                                        // The reply is first the chunk count as double text, then
                                        // the JSON in pieces of at most 1000 characters, each sent
                                        // after a one-second pause. For a 2500-character string,
                                        // ceil(2.5) is sent as "3.0". The loop then visits i = 0,
                                        // 1000, 2000 and 3000, trims the piece at 2000 to 500
                                        // characters, and at 3000 breaks after one more pause
                                        // because 3000 lies past the end.
                                        final int MAX_STRLEN = 1000; // maximum length of trunks in characters
                                        output.write(String.valueOf(Math.ceil((float) jsonString.length() / MAX_STRLEN)).getBytes());
                                        output.flush();
                                        for (int i = 0; i < jsonString.length() + MAX_STRLEN - 1; i += MAX_STRLEN) {
                                            // An interrupted sleep ends the session through the
                                            // InterruptedException catch, which does not revert.
                                            // The finally block still reverts when nothing was
                                            // flushed.
                                            Thread.sleep(1000);
                                            int offset = MAX_STRLEN;
                                            if (i > jsonString.length()) {
                                                break;
                                            }
                                            if (i + offset > jsonString.length()) {
                                                offset = jsonString.length() - i;
                                            }
                                            // Pieces are encoded with the default charset, so the
                                            // 1000 limit counts characters, not bytes.
                                            output.write((jsonString.substring(i, i + offset)).getBytes());
                                            output.flush();
                                        }
                                    } else {
                                        sendCommand(String.valueOf("illegal server id"));
                                    }
                                } else {
                                    sendCommand(String.valueOf("Project not set"));
                                }
                                break;
                            case "data":
                                // Only rec, evt, trns and seq map to a mode. Flag data can be
                                // chosen only through a FLAG container, and any other word clears
                                // the mode.
                                switch (args[1]) {
                                    case "rec":
                                        datamode = Datamode.RECORD;
                                        break;
                                    case "evt":
                                        datamode = Datamode.EVENT;
                                        break;
                                    case "trns":
                                        datamode = Datamode.TRANSIENT;
                                        break;
                                    case "seq":
                                        datamode = Datamode.SEQUENCE;
                                        break;
                                    default:
                                        datamode = null;
                                        break;
                                }
                                if (datamode == null) {
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "invalid data mode {0}", args[1]);
                                } else {
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "data mode set to {0} transmission", datamode.name());
                                }
                                break;
                            case "last": {
                                // Needs a project. Replies with the matching device's last sync
                                // time as decimal text. A non-numeric id or an unknown device
                                // sends nothing back, and only the debug log notes it.
                                boolean f = false;
                                if (m_Proj != null) {
                                    printCurrentState("State.CheckTimestamp");

                                    devMan = m_Proj.getLookup().lookup(IDBDeviceManager.class);
                                    List<DeviceInformation> devices = devMan.getDevices();
                                    for (DeviceInformation dev : devices) {
                                        // The && short-circuit runs parseInt only after the digit
                                        // check passes. Digit strings outside the int range still
                                        // throw and end the session.
                                        if (((args[1].matches("[0-9]+")) && (dev.getDeviceId() == Integer.parseInt(args[1])))) {
                                            printCurrentDeviceName(dev.getDisplayName());
                                            output.write(String.valueOf(dev.getLastSynced()).getBytes());
                                            output.flush();
                                            f = true;
                                        }
                                    }
                                    if (!f) {
                                        log("device not found");
                                    }
                                } else {
                                    log(String.valueOf("Project not set"));
                                }
                            }
                            break;
                            case "quit":
                                // Answers OK, marks success and stamps collector.lastsync, then
                                // returns so the finally block settles storage.
                                output.write("OK".getBytes());
                                output.flush();
                                quit(true);
                                return;
                            case "transfer":
                                printCurrentState("State.Receive");
                                // The argument is ignored, and datamode decides which buffer is
                                // filled. Every transfer marks the session as having received
                                // data, even when the list is empty.
                                m_Transferred = true;
                                if (datamode == Datamode.RECORD) {
                                    packetno++;
                                    long valuecount = 0;
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Transfers: {0}", m_RecTransfers.size());
                                    if (m_RecTransfers.size() == 0) {
                                        // break leaves the whole switch, so an empty payload
                                        // buffers nothing.
                                        break;
                                    }

                                    // Only the first transfer's project name is used, and it
                                    // overrides any project chosen earlier by set.
                                    loadProj(m_RecTransfers.get(0).getProjectName());
                                    for (RecTransfer t : m_RecTransfers) {
                                        List<RecTransfer> get = devRecTransMap.get(t.getDeviceID());
                                        if (get == null) {
                                            get = new ArrayList<>();
                                        }
                                        // A transfer for a register already buffered with the same
                                        // timebase is merged by appending its values to the
                                        // buffered entry; a different timebase adds a second
                                        // entry. For example, two transfers for device 5, register
                                        // 7, timebase 900 end up as one entry holding both value
                                        // lists. A third with timebase 60 becomes a separate
                                        // entry, and later lookups for register 7 still return the
                                        // first entry.
                                        RecTransfer rec = searchRecTransfer(get, t.getRegister());
                                        if (rec != null && rec.getTimebase() == t.getTimebase()) {
                                            rec.getValues().addAll(t.getValues());
                                            log("attach Record:{0} - {1}", new String[]{ValueType.valueOf(t.getRegister()).getValueName(), ValueType.valueOf(t.getRegister()).getTypeName()});
                                        } else {
                                            get.add(t);
                                            log("add Record:{0} - {1}", new String[]{ValueType.valueOf(t.getRegister()).getValueName(), ValueType.valueOf(t.getRegister()).getTypeName()});
                                        }
                                        printCurrentValueName(ValueType.valueOf(t.getRegister()).getValueName(), false);
                                        // put is needed because a newly created list is not yet in
                                        // the map. For an existing list it only rebinds the same
                                        // list.
                                        devRecTransMap.put(t.getDeviceID(), get);
                                    }
                                    // Counts devices with buffered records, not transfers or
                                    // values.
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "added: {0}", devRecTransMap.values().stream().count());
                                }
                                // Unlike records, event, transient, sequence and flag transfers
                                // are appended per device without merging.
                                if (datamode == Datamode.EVENT) {
                                    printCurrentValueName("Value." + datamode.name());
                                    packetno++;
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Event Transfers: {0}", m_EvtTransfers.size());
                                    if (m_EvtTransfers.isEmpty()) {
                                        break;
                                    }
                                    loadProj(m_EvtTransfers.get(0).getProjectName());
                                    for (EvtTransfer t : m_EvtTransfers) {
                                        List<EvtTransfer> get = devEvtTransMap.get(t.getDeviceID());
                                        if (get == null) {
                                            get = new ArrayList<>();
                                        }
                                        get.add(t);
                                        devEvtTransMap.put(t.getDeviceID(), get);
                                    }
                                }
                                if (datamode == Datamode.TRANSIENT) {
                                    printCurrentValueName("Value." + datamode.name());
                                    packetno++;
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Transient Transfers: {0}", m_TrnTransfers.size());
                                    if (m_TrnTransfers.isEmpty()) {
                                        break;
                                    }
                                    loadProj(m_TrnTransfers.get(0).getProjectName());
                                    for (TrnTransfer t : m_TrnTransfers) {
                                        List<TrnTransfer> get = devTrnTransMap.get(t.getDeviceID());
                                        if (get == null) {
                                            get = new ArrayList<>();
                                        }
                                        get.add(t);
                                        devTrnTransMap.put(t.getDeviceID(), get);
                                    }
                                }
                                if (datamode == Datamode.SEQUENCE) {
                                    printCurrentValueName("Value." + datamode.name());
                                    packetno++;
                                    packetstatus = 1;
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Sequence Transfers: {0}", m_SeqTransfers.size());
                                    if (m_SeqTransfers.isEmpty()) {
                                        break;
                                    }
                                    loadProj(m_SeqTransfers.get(0).getProjectName());
                                    for (SeqTransfer t : m_SeqTransfers) {
                                        List<SeqTransfer> get = devSeqTransMap.get(t.getDeviceID());
                                        if (get == null) {
                                            get = new ArrayList<>();
                                        }
                                        get.add(t);
                                        devSeqTransMap.put(t.getDeviceID(), get);
                                    }
                                }
                                if (datamode == Datamode.FLAG) {
                                    printCurrentValueName("Value." + datamode.name());
                                    packetno++;
                                    packetstatus = 1;
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Flag Transfers: {0}", m_FlgTransfers.size());
                                    if (m_FlgTransfers.isEmpty()) {
                                        break;
                                    }
                                    loadProj(m_FlgTransfers.get(0).getProjectName());
                                    for (FlgTransfer t : m_FlgTransfers) {
                                        List<FlgTransfer> get = devFlgTransMap.get(t.getDeviceID());
                                        if (get == null) {
                                            get = new ArrayList<>();
                                        }
                                        get.add(t);
                                        devFlgTransMap.put(t.getDeviceID(), get);
                                    }
                                }
                                break;
                            case "flush":
                                // Writes buffered data for the current datamode. Without a device
                                // from start nothing is written and the buffers stay as they are.
                                printCurrentState("State.Flush");
                                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "flushing!", true);
                                if (datamode != null) {
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "datamode=" + datamode.name(), true);
                                } else {
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "datamode=null", true);
                                }
                                if (m_Dev == null) {
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.SEVERE, "Device is null!!");
                                    break;
                                }
                                try {
                                    if (datamode == Datamode.RECORD) {
                                        // Only the entry for m_Dev's id is written; records
                                        // buffered for other devices stay in the map until a later
                                        // start for that device and another flush. The entry set
                                        // is copied, so removing the entry inside the loop cannot
                                        // disturb the iteration.
                                        for (Map.Entry<Integer, List<RecTransfer>> m : new ArrayList<>(devRecTransMap.entrySet())) {
                                            if (m.getKey().intValue() != m_Dev.getDeviceId()) {
                                                continue;
                                            }
                                            long last = 0;
                                            for (RecTransfer t : m.getValue()) {
                                                if (t == null) {
                                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.SEVERE, "RecTransfer=null");
                                                    continue;
                                                }
                                                transferno++;
                                                if (m_Proj != null || m_Proj != null) {
                                                    log("Device: {0}", new String[]{m_Dev.getDisplayName()});
                                                    try {
                                                        int timebase = t.getTimebase();
                                                        // One ValueDouble, typed by the transfer's register,
                                                        // is reused for every value. Each value's min, avg
                                                        // and max are set on it, and it is stored as a
                                                        // one-element list over that value's start and stop.
                                                        ValueDouble d = new ValueDouble();
                                                        d.setValueType(ValueType.valueOf(t.getRegister()));
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "ValueType: {0} Timebase:{1}", new Object[]{d.getValueType().getShortName(), timebase});
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "values: {0}", t.getValues().size());
                                                        if (t.getValues().size() > 0) {
                                                            written.setReady();
                                                        }
                                                        for (MyValue value : t.getValues()) {
                                                            List<ValueDouble> values = new ArrayList<>();
                                                            long start = value.getStart();
                                                            long stop = value.getStop();
                                                            d.setMin(value.getMin());
                                                            d.setAvg(value.getAvg());
                                                            d.setMax(value.getMax());
                                                            values.add(d);
                                                            m_StorageValues.storeValues(start, stop, timebase, false, values);
                                                            if (last < stop) {
                                                                last = stop;
                                                            }
                                                        }
                                                        // Each transfer is flushed on its own. Removing the
                                                        // map entry after the first transfer does not stop
                                                        // the loop over the list already obtained.
                                                        m_StorageValues.flush();
                                                        m_Flushed = true;
                                                        devRecTransMap.remove(m.getKey());
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "flush");
                                                    } catch (IOException ex) {
                                                        // A failed transfer is logged and the loop continues
                                                        // with the next one; m_Flushed keeps its earlier
                                                        // value.
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, ex.getLocalizedMessage());

                                                        Exceptions.printStackTrace(ex);
                                                        sendCommand("fail\r\n");
                                                    } finally {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "finish");
                                                    }
                                                } else {
                                                    // Returning here leaves run, so its finally block
                                                    // reverts storage unless an earlier flush succeeded.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    if (datamode == Datamode.EVENT) {
                                        // Event entries are not filtered by device id: every
                                        // buffered device's events are written through m_Dev's
                                        // storage. The map is cleared after the first successful
                                        // transfer, while the copied entry list still drives the
                                        // loop.
                                        for (Map.Entry<Integer, List<EvtTransfer>> m : new ArrayList<>(devEvtTransMap.entrySet())) {
                                            for (EvtTransfer t : m.getValue()) {
                                                transferno++;
                                                if (t == null) {
                                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.SEVERE, "EvtTransfer=null");
                                                    continue;
                                                }
                                                if (t == null) {
                                                    continue;
                                                }
                                                if (m_Proj != null) {
                                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Device: {0}", m_Dev.getDisplayName());
                                                    try {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "values: {0}", t.getMyEvents().size());
                                                        if (t.getMyEvents().size() > 0) {
                                                            written.setReady();
                                                        }

                                                        for (MyEvent event : t.getMyEvents()) {
                                                            logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "EventType: {0}", new Object[]{event.getEventType().name()});
                                                            m_StorageValues.storeEvent(event);
                                                        }

                                                        m_StorageValues.flush();
                                                        m_Flushed = true;
                                                        devEvtTransMap.clear();
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "flush");
                                                    } catch (IOException ex) {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, ex.getLocalizedMessage());

                                                        Exceptions.printStackTrace(ex);
                                                        sendCommand("fail\r\n");
                                                    } finally {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "finish");
                                                    }
                                                } else {
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    if (datamode == Datamode.TRANSIENT) {
                                        // As with events, every device's transients go through
                                        // m_Dev's storage, and the map is cleared after the first
                                        // flushed transfer.
                                        for (Map.Entry<Integer, List<TrnTransfer>> m : new ArrayList<>(devTrnTransMap.entrySet())) {
                                            long last = 0;
                                            for (TrnTransfer t : m.getValue()) {
                                                if (t == null) {
                                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.SEVERE, "TrnTransfer=null");
                                                    continue;
                                                }
                                                transferno++;
                                                if (m_Proj != null) {
                                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Device: {0}", m_Dev.getDisplayName());
                                                    try {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "values: {0}", t.getMyTransients().size());
                                                        if (t.getMyTransients().size() > 0) {
                                                            written.setReady();
                                                        }

                                                        for (MyTransient trans : t.getMyTransients()) {
                                                            logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "EventType: {0}", new Object[]{trans.getType().name()});
                                                            m_StorageValues.storeTransient(trans);
                                                        }

                                                        m_StorageValues.flush();
                                                        m_Flushed = true;
                                                        devTrnTransMap.clear();
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "flush");
                                                    } catch (IOException ex) {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, ex.getLocalizedMessage());
                                                        Exceptions.printStackTrace(ex);
                                                        sendCommand("fail\r\n");
                                                    } finally {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "finish");
                                                    }
                                                } else {
                                                    return;
                                                }
                                            }
                                        }
                                    }

                                    if (datamode == Datamode.SEQUENCE) {
                                        // Sequences are written through each device's own storage
                                        // in sequenceflush. Its return value is not used here, and
                                        // it already clears the map itself on a normal return.
                                        sequenceflush();
                                        devSeqTransMap.clear();
                                    }

                                    if (datamode == Datamode.FLAG) {
                                        // Flags follow the event pattern: every device's flags go
                                        // into m_Dev's storage, and the map is cleared after the
                                        // first flushed transfer.
                                        for (Map.Entry<Integer, List<FlgTransfer>> m : new ArrayList<>(devFlgTransMap.entrySet())) {
                                            for (FlgTransfer t : m.getValue()) {
                                                transferno++;
                                                if (m_Proj != null) {
                                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Device: {0}", m_Dev.getDisplayName());
                                                    try {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "values: {0}", t.getMyFlags().size());
                                                        if (t.getMyFlags().size() > 0) {
                                                            written.setReady();
                                                        }

                                                        for (MyFlag flag : t.getMyFlags()) {

                                                            m_StorageValues.storeFlag(flag);
                                                        }

                                                        m_StorageValues.flush();
                                                        m_Flushed = true;
                                                        devFlgTransMap.clear();
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "flush");
                                                    } catch (IOException ex) {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, ex.getLocalizedMessage());

                                                        Exceptions.printStackTrace(ex);
                                                        sendCommand("fail\r\n");
                                                    } finally {
                                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "finish");
                                                    }
                                                } else {
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                    // Any runtime failure during the flush is logged, in debug
                                    // mode only, and the session continues with the next
                                    // container.
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.SEVERE, "Exception in Thread flush: " + Thread.currentThread().getName(), ex);
                                }
                                break;
                            case "start": {
                                logThis("start", true);
                                // With serial checking on, a collector that has not proved itself
                                // is cut off here. The id argument is decimal, and getDevice needs
                                // a loaded project.
                                if ("true".equals(m_Storage.loadValue("collector.serial.check"))) {
                                    if (!m_Proofed) {
                                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "not proofed!");
                                        quit(false);
                                        return;
                                    }
                                }

                                printCurrentState("State.Ready");

                                // An unknown id leaves m_Dev null, so later flush and finish steps
                                // do nothing.
                                m_Dev = getDevice(Integer.parseInt(args[1]));
                                if (m_Dev == null) {
                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.SEVERE, "Device is null!!");
                                    break;
                                }
                                m_StorageValues = m_Dev.getStorageValues();
                                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "device: {0}", m_Dev.getDisplayName());
                                StartStoreWatch start = new StartStoreWatch();
                                // The store is copied to a local so that the watcher keeps freeing
                                // the instance it was started for, even if a later start replaces
                                // the field.
                                IStorageValues store = m_StorageValues;
                                // The watcher polls once a second. Once more than 15 seconds pass
                                // without startStoring returning, it calls revert and
                                // finishStoring on the store every second until it does. If
                                // startStoring takes 20 s, the watcher acts from roughly the 16th
                                // second until then.
                                Thread lockWatch = new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        long t = new Date().getTime();
                                        while (!start.isReady()) {
                                            if ((new Date().getTime() - t) > 15000) { //add timeout to prevent app from locking
                                                try {
                                                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "device in database locked! try to free it now..", m_Dev.getDisplayName());
                                                    store.revert();
                                                    store.finishStoring();
                                                } catch (StorageException ex) {
                                                    Exceptions.printStackTrace(ex);
                                                }
                                            }
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException ex) {
                                                Exceptions.printStackTrace(ex);
                                            }
                                        }
                                    }
                                });
                                lockWatch.start();

                                try {
                                    m_StorageValues.startStoring();
                                } finally {
                                    // setReady runs in finally, so the watcher stops even when
                                    // startStoring throws.
                                    start.setReady();
                                }
                                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "ready to fetch data!");
                            }
                            break;
                            case "finish":
                                // Only with a device from start, and after at least one flushed
                                // value, does the decimal argument become the new last-sync time
                                // in both the storage and the device record. A non-numeric
                                // argument ends the session.
                                if (m_Dev != null) {
                                    if (written.isReady()) {
                                        long newts = Long.parseLong(args[1]);
                                        m_StorageValues.setLastSync(newts);
                                        m_Dev.setLastSynced(newts);
                                    }
                                }
                                break;
                            case "getStatus":
                                // Lists the mode, packet status, transfer count and packet count.
                                // Like every sendCommand text, it goes only to the debug log.
                                sendCommand("{\"status\":[{\"datamode\":" + (datamode == null ? "null" : datamode.name()) + "},{\"pstatus\":" + packetstatus + "},{\"transferno\":" + transferno + "},{\"packetno\":" + packetno + "}]}\r\n");
                                break;
                            case "getVersion":
                                printCurrentState("State.Version");
                                // Sends the version with any -SNAPSHOT part removed. replaceAll
                                // treats the text as a regex, which here contains no special
                                // characters.
                                output.write(ReceiverServer.getVersion().replaceAll("-SNAPSHOT", "").getBytes());
                                output.flush();
                                break;
                            default:
                                // Unknown verbs only increase a counter and log; the client gets
                                // no answer.
                                uknowncmdcounter++;
                                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "unknown command: {0}", req);
                                sendCommand(String.valueOf("unknown command:" + uknowncmdcounter + "\n"));
                                break;
                        }
                    }
                }
            } while (!"quit".equals(req));
        } catch (IOException ex) {
            // Any I/O failure, including a closed connection or a container rejected by the
            // filter, reverts uncommitted storage before the finally block runs.
            Exceptions.printStackTrace(ex);
            printCurrentState("State.Error");
            if (m_StorageValues != null) {
                try {
                    m_StorageValues.revert();
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "reverted!");
                } catch (StorageException ex1) {
                    Exceptions.printStackTrace(ex1);
                }
            }
        } catch (ClassNotFoundException ex) {
            // Raised when a container's class cannot be resolved, and handled like an I/O failure.
            printCurrentState("State.Error");
            if (m_StorageValues != null) {
                try {
                    m_StorageValues.revert();
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "reverted!");
                } catch (StorageException ex1) {
                    Exceptions.printStackTrace(ex1);
                }
            }
            Exceptions.printStackTrace(ex);
        } catch (NumberFormatException | KeyException ex) {
            // Bad numeric arguments and key errors from decryption end the session the same way.
            printCurrentState("State.Error");
            if (m_StorageValues != null) {
                try {
                    m_StorageValues.revert();
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "reverted!");
                } catch (StorageException ex1) {
                    Exceptions.printStackTrace(ex1);
                }
            }
            Exceptions.printStackTrace(ex);
        } catch (InterruptedException ex) {
            // An interrupted pause in serverid does not revert here; the finally block does that
            // when nothing was flushed.
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                // Settles the storage opened by start. If nothing was flushed it is reverted, and
                // the row reports no new values when no transfer came, or an error otherwise.
                // Storage is then always finished, and success is shown only when something was
                // flushed. These texts overwrite the state that quit printed.
                TIMER.stopTimer();
                printCurrentState("State.Finish");
                if (m_StorageValues != null) {
                    if (!m_Flushed) {
                        if (!m_Transferred) {
                            printCurrentState("State.NoNewVal");
                            m_StorageValues.revert();
                        } else {
                            printCurrentState("State.Error");
                            m_StorageValues.revert();
                        }
                        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "revert!");
                    }
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "finishing Storing!", true);
                    m_StorageValues.finishStoring();
                    finished = true;
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "finished Storing!", true);
                    if (m_Flushed) {
                        printCurrentState("State.Success");
                    }
                }
            } catch (StorageException ex) {
                Exceptions.printStackTrace(ex);
                printCurrentState("State.Error");
            }
            // finished stays false when start never opened storage or finishStoring failed. The
            // row then uses m_Transferred to tell no new values from an error.
            if (!finished) {
                if (!m_Transferred) {
                    printCurrentState("State.NoNewVal");
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "keine neuen Werte");
                } else {
                    printCurrentState("State.Error");
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "neue Werte aber unfinished (m_StorageValues == null?)");
                }
            }
            // quit has already closed the socket on its paths, so it is closed here only on the
            // other exits.
            if (!m_Socket.isClosed()) {
                closeSocket();
            }
        }
    }

    /**
     * Shows the outcome in the row, sets the finish flag and closes the socket. It does not stop
     * the loop in run; unless the caller returns, the next read fails. Only a successful quit
     * stamps collector.lastsync, which needs m_Storage from a set command.
     */
    private void quit(boolean success) {
        log("quit");
        logThis("!!!QUIT!!!", true);
        if (!success) {
            printCurrentState("State.Error");
        } else {
            printCurrentValueName("");
            printCurrentState("State.Success");
        }
        setFinishState();
        closeSocket();
        if (success) {
            m_Storage.storeValue("collector.lastsync", m_CollectorId, new Date().toString());
        }
    }

    /**
     * Closes the client socket and removes it from the server's list.
     */
    private void closeSocket() {
        // A close failure is only printed, and closeMe is called regardless.
        try {
            m_Socket.close();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        ReceiverServer.closeMe(m_Socket);
    }

    /**
     * A String[] is an Object[], so its elements fill {0}, {1} and so on.
     */
    private void log(String text, String[] args) {
        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, text, args);
    }

    private void log(String text) {
        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, text);
    }

    /**
     * Discards values stored but not flushed and releases the device storage. Nothing happens if
     * start never opened storage, and finished and the table are left unchanged.
     */
    public void dump() throws StorageException {
        logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "dumping values...");
        if (m_StorageValues != null) {
            m_StorageValues.revert();
            m_StorageValues.finishStoring();
            logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "values dumped!");
        }
    }

    /**
     * Writes each device's buffered sequences into that device's own storage, found by id,
     * flushing after each transfer and skipping null sequences. Unlike the other flush paths it
     * sets neither m_Flushed nor the written flag, so run's finally treats a session that flushed
     * only sequences as unflushed, and finish stamps no sync time for it.
     */
    private boolean sequenceflush() throws IOException {
        logThis("sequenceflush", true);
        for (Map.Entry<Integer, List<SeqTransfer>> m : devSeqTransMap.entrySet()) {
            DeviceInformation dev = getDevice(m.getKey());
            IStorageValues storageValues = dev.getStorageValues();
            long last = 0;
            for (SeqTransfer t : m.getValue()) {
                transferno++;
                // Without a project it returns true at once, leaving the remaining sequences
                // buffered.
                if (!(m_Proj != null || m_Proj != null)) {
                    return true;
                }
                logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "Device: {0}", dev.getDisplayName());
                try {
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "values: {0}", t.getMySequences().size());
                    for (MySequence sequence : t.getMySequences()) {
                        if (sequence == null) {
                            continue;
                        }
                        storageValues.storeSequence(sequence);
                    }
                    logThis("sequenceflush now", true);
                    storageValues.flush();
                    logThis("sequenceflush after", true);
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "flush");
                } catch (IOException ex) {
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, ex.getLocalizedMessage());
                    Exceptions.printStackTrace(ex);
                    sendCommand("fail\r\n");
                } finally {
                    logThis("de.telranix.pasw.gridviscollector.receiverdesktop", Level.INFO, "finish");
                }
            }
        }
        devSeqTransMap.clear();
        return false;
    }

    /**
     * Searches the project's device list linearly by id and returns the first match, or null. It
     * requires m_Proj, so a project has to be loaded first.
     */
    private DeviceInformation getDevice(int deviceID) {
        IDBDeviceManager devMan = m_Proj.getLookup().lookup(IDBDeviceManager.class);
        List<DeviceInformation> devices = devMan.getDevices();
        for (DeviceInformation d : devices) {
            if (d.getDeviceId() == deviceID) {
                return d;
            }
        }
        return null;
    }

    /**
     * Returns the first buffered transfer with this register, whatever its timebase; the caller
     * compares the timebase itself.
     */
    private RecTransfer searchRecTransfer(List<RecTransfer> get, int register) {
        for (RecTransfer r : get) {
            if (r.getRegister() == register) {
                return r;
            }
        }
        return null;
    }
}
