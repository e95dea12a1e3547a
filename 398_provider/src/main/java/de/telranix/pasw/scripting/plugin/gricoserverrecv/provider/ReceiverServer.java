/*
 * Runs a control-port listener that accepts collector connections and hands each one to a
 * Receiver, one at a time. run reads the port and log flag from system properties and calls
 * startServer. startServer waits until projects are open, builds a decrypting Cryptograph per
 * project and, when serial checking is on, a verifying one per collector serial, then starts the
 * accept thread. Each accepted socket joins m_Waitinglist, and a helper thread starts its Receiver
 * only when no other receiver is registered and the socket heads the list. Receivers call closeMe
 * when done, which frees the slot for the next socket.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.IProjectManager;
import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.exception.NoSuchProjectException;
import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.project.ProjectHelper;
import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.project.ProjectHelperFactory;
import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.project.Storage;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.crypt.Cryptograph;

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

import javax.xml.bind.DatatypeConverter;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class ReceiverServer implements Runnable {

    /**
     * Taken from the packaged Maven pom.properties; getProperty's default 1.3.2 covers both a
     * missing resource and a missing version entry.
     */
    private static final String m_Version;
    /**
     * Set by run from a system property before startServer's accept thread binds to it.
     */
    private static int m_ControlPort;
    private static boolean m_Log;
    private static Thread m_Thread = null;
    private static ServerSocket m_Server = null;
    /**
     * Controls the accept loop; it is set true when the accept thread starts and tested after each
     * accept or 60 s timeout.
     */
    private static boolean m_Running;

    private final static String PASW_GRICO_SERVER_CONTROLPORT = "pasw-feature-grico-server-port";
    private final static String PASW_GRICO_SERVER_LOG = "pasw-feature-grico-server-log";

    public static List<DataSocket> m_DataSockets = new ArrayList<>();


    private static Map<String, Cryptograph> m_CryptoMap = new HashMap<>(); //das Cryptograph löst die verschlüsselte Textnachricht in Klartext zurück!
    private static Map<String, Cryptograph> m_AuthMap = new HashMap<>(); //das Cryptograph löst die verschlüsselte Textnachricht in Klartext zurück!

    /**
     * Holds the receiver currently allowed to talk, keyed by its socket; entries are added only
     * while the map is empty.
     */
    private static ConcurrentHashMap<Socket,Receiver> m_RunningCommunicationThreads = new ConcurrentHashMap<>();
    /**
     * Accepted sockets in arrival order awaiting their turn; access is guarded by synchronizing on
     * the list itself.
     */
    private final static List<Socket> m_Waitinglist = new ArrayList<>();


    static {

        final Properties props = new Properties();
        try (InputStream res = ReceiverServer.class.getResourceAsStream("/META-INF/maven/de.telranix.pasw.scripting.plugin/gricoserverrecv-provider/pom.properties")) {
            if (res != null) {
                props.load(res);
            }
        }
        catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        m_Version = props.getProperty("version","1.3.2");
    }
  
    /**
     * UploadThread closes his connection when finished.
     */
    public static void closeMe(Socket s) {
        // Removing the entry empties the map, which lets the helper thread of the next queued
        // socket start its Receiver.
        m_RunningCommunicationThreads.remove( s );
    }

    public static boolean isConnected() {
        return !m_Server.isClosed();
    }

    public static String getVersion() {
        return m_Version;
    }

    public static String test() {
        return "ReceiverDesktop class here";
    }

    private static String bytePrint(byte[] b) {
        StringBuilder build = new StringBuilder();
        return Arrays.toString( b );
    }

    /**
     * Blocks the caller until at least one project is open, then loads keys and returns right
     * after starting the accept thread.
     */
    public static void startServer() throws IOException, NoSuchProjectException {
        Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.INFO, "DataReceiver {0} loaded.", getVersion() );

        IProjectManager manager = Lookup.getDefault().lookup( IProjectManager.class );
        List<IProject> openedProjects = manager.getOpenedProjects();
        // Polls every 10 s; an interrupt is only printed and the wait goes on.
        while( openedProjects.isEmpty() ) {
            try {
                Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.INFO, "DataReceiver waits for projects" );
                Thread.sleep( 10000 );
                openedProjects = manager.getOpenedProjects();
            } catch( InterruptedException ex ) {
                 Exceptions.printStackTrace( ex );
            }
        }

        for( IProject p : openedProjects ) {
            String prjname = ProjectUtils.getInformation( p ).getName();
            Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.INFO, "DataReceiver loads storage from " + prjname );
            ProjectHelper ph = ProjectHelperFactory.createProjectHelper( prjname );
            Storage m_Storage = ph.getStorage( CollectorStorage.STORAGE );

            //privater Schlüssel
            String pks = m_Storage.loadValue( CollectorStorage.PRIVATEKEY);
            // A stored Base64 private key becomes the project's decrypting Cryptograph, stored
            // under the project name.
            if( pks != null && !pks.isEmpty() ) {
                byte[] pk = DatatypeConverter.parseBase64Binary( pks );
                Cryptograph crypto = new Cryptograph( pk, true );
                m_CryptoMap.put( prjname, crypto );
                Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverdesktop" ).log( Level.FINE, "found!" );
            }
            else
            {
                // Without a key, a placeholder built from a new 1024-byte array is stored, so
                // getCryptograph(name) still returns an object for every opened project.
                Cryptograph dummy = new Cryptograph( new byte[1024], true );
                m_CryptoMap.put( prjname, dummy );
                Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverdesktop" ).log( Level.FINE, "Dummy Cryptograph created!" );
            }

            //Custom Signed Serial?
            String isset = m_Storage.loadValue( CollectorStorage.SERIALCHECK);
            // Per-collector keys load only when the flag reads true, ignoring case; null or any
            // other text skips them.
            if( "true".equalsIgnoreCase( isset )) {
                for( String s : m_Storage.loadValueList("collectorlist") ){
                    if( s.isEmpty()) {continue;}
                    // Each list entry is a hex serial, so "1A2B" is read as 6699 to look up that
                    // collector's public key; a non-hex entry throws NumberFormatException out of
                    // startServer.
                    String authkey = m_Storage.loadValue( CollectorStorage.PUBLICKEY, Long.parseLong( s, 16 ) );
                    if( authkey != null) {
                        Cryptograph auth = new Cryptograph( DatatypeConverter.parseBase64Binary( authkey ), false );
                        // Keyed as project:serial with the serial text unchanged, which is the
                        // form getAuth rebuilds.
                        m_AuthMap.put( prjname + ":" + s, auth );
                    }
                    else {
                         Logger.getLogger( "de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.ReceiverServer" ).log( Level.SEVERE, "Public Key not found for project {0}", prjname );
                    }
                }
            }
         }


         m_Thread = new Thread() {
             @Override
             public void run() {

                 Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverserver" ).log( Level.INFO, "DataReceiver listens on port {0}", m_ControlPort );
                 m_Running = true;
                 try {
                     // The control socket is created inside the thread, so m_Server stays null
                     // until this line has run.
                     m_Server = new ServerSocket( m_ControlPort );
                     while( m_Running ) {
                          try {
                              // Each accept waits at most 60 s, so the loop returns to test
                              // m_Running even with no traffic.
                              m_Server.setSoTimeout( 60000 );
                              Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverdesktop" ).log( Level.INFO, "waiting for connections..." );
                              Socket s = m_Server.accept();
                              Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverdesktop" ).log( Level.INFO, "got connection from: " + s.getInetAddress().getHostAddress() );

                              // The Receiver and its thread are built now but started only by the
                              // helper below when this socket's turn comes.
                              final Receiver rec = new Receiver(s, m_Log );
                              final Thread r = new Thread(rec);
                              new Thread(new Runnable() {

                               @Override
                               public void run() {

                                   synchronized( m_Waitinglist ) {
                                       // Joins the queue before polling, so arrival order decides
                                       // who runs next.
                                       m_Waitinglist.add( s);
                                   }
                                   while( true ) { //solange keine neue m_RunningCommunicationThreads bereit?
                                       // While some receiver is registered, the helper sleeps 5 s
                                       // only if the map holds a different receiver under this
                                       // same socket; otherwise it retries at once.
                                       if( !m_RunningCommunicationThreads.isEmpty() ) {
                                           try {
                                               if( m_RunningCommunicationThreads.get( s ) != rec && m_RunningCommunicationThreads.get( s ) != null )
                                               {
                                                   Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverdesktop" ).log( Level.INFO, "waiting for another Collector to finish..."  );
                                                   Thread.sleep( 5000 );
                                               }
                                           } catch( InterruptedException ex ) {
                                               Exceptions.printStackTrace( ex );
                                           }
                                           continue;
                                       }
                                       synchronized( m_Waitinglist ) {
                                           // Only the head of the queue may start, and only when
                                           // nothing is registered; doing put, remove and start
                                           // under one lock stops two helpers from both acting on
                                           // an empty map.
                                           if( m_RunningCommunicationThreads.isEmpty() && m_Waitinglist.get( 0 ) == s ) {
                                               m_RunningCommunicationThreads.put( s, rec );
                                               m_Waitinglist.remove( s );
                                               // The thread starts after registration, so a closeMe
                                               // from the receiver finds its entry.
                                               r.start();
                                               Logger.getLogger( "de.telranix.pasw.gridviscollector.receiverdesktop" ).log( Level.INFO, "run"  );
                                               break;
                                           }
                                       }
                                   }
                               }
                            }).start(); //wait sub Thread for start-position
                          } catch( SocketTimeoutException ste ) {
                          }
                          catch( IOException ex ) {
                              Exceptions.printStackTrace( ex);
                              Exceptions.printStackTrace( ex);
                          }
                      }

                 } catch( IOException ex ) {
                     Exceptions.printStackTrace( ex );
                 }
             }
         };
         m_Thread.start();
    }

    /**
     * Returns null for a project name not loaded by startServer.
     */
    static Cryptograph getCryptograph(String proj) {
        return m_CryptoMap.get( proj );
    }

    /**
     * Returns null unless serial checking was on and a public key was stored for that serial.
     */
    static Cryptograph getAuth(String proj, String serial) {
        return m_AuthMap.get( proj + ":" + serial );
    }

    //immer den ersten verwenden
    static Cryptograph getCryptograph() {
        // Takes whatever value the HashMap yields first, which is not tied to load order; with no
        // projects loaded, index 0 throws ArrayIndexOutOfBoundsException.
        return (Cryptograph)m_CryptoMap.values().toArray()[0];
    }


    /**
     * Without the system properties the port is 8082 and logging is on; a non-numeric port throws
     * NumberFormatException before startServer runs.
     */
    @Override
    public void run() {
        /*load properties*/
        m_ControlPort   = Integer.valueOf(System.getProperty(PASW_GRICO_SERVER_CONTROLPORT,"8082"));
        m_Log           = Boolean.valueOf(System.getProperty(PASW_GRICO_SERVER_LOG,"true"));

        try {
            startServer();
        } catch( IOException | NoSuchProjectException ex ) {
            Exceptions.printStackTrace( ex );
        }
    }

}
