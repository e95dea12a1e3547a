/*
 * Runs an embedded Jetty server that hosts the web archives registered through addWar, so addWar
 * and setPort must be called before start. start creates the server on m_Port and, in development
 * mode, launches a polling thread that rebuilds and restarts the server when an archive file
 * changes. setupServer builds the handler tree: one web-app context per archive, plus a listing
 * page at / when no archive claims the root, all behind the energy rewrite handler. After startup
 * the base URL is saved, built from the first suitable network address. stop ends the polling
 * thread and tears the server down.
 */
package de.telranix.pasw.server.jetty;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.server.jetty.shiro.JIniWebEnvironment;
import de.telranix.pasw.server.spi.IRestExtend;
import de.telranix.pasw.server.spi.IServer;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.server.spi.IWarProvider;
import de.telranix.pasw.server.spi.ServerAdminSecurity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.rewrite.handler.RewriteHandler;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.gzip.GzipHandler;
import org.eclipse.jetty.webapp.WebAppClassLoader;
import org.eclipse.jetty.webapp.WebAppContext;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;

@ServiceProvider(service = IServer.class)
public class JettyServer implements IServer {

    /**
     * Null until start and again after stop; the reload thread stops and restarts this same
     * instance.
     */
    private Server m_Server = null;
    /**
     * Registration order is the order of the contexts in the handler collection and of the links
     * on the listing page.
     */
    private final List<IWarProvider> m_Wars = new ArrayList<>(10);
    private int m_Port = 8080;
    /**
     * Keeps the reload thread's loop running; start sets it and stop clears it.
     */
    private final AtomicBoolean m_ReloadThreadCondiation = new AtomicBoolean();
    private final JettyEndpointRegistration m_EndpointRegistration = new JettyEndpointRegistration();


    @Override
    public void start() {
        try {
            m_Server = new Server(m_Port);

            // Must be true before the reload thread is created, otherwise its loop would exit at
            // once.
            m_ReloadThreadCondiation.set(true);
            if (isHotReloadingEnabled()) {
                installDevHelper();
            }
            setupServer();

            try {
                m_Server.start();
            } catch (ClassNotFoundException e) {
                m_LOG.log(Level.SEVERE, ">>>> ", e);
            }

            m_LOG.log(Level.INFO, "Server ready");
            if (m_LOG.isLoggable(Level.FINE)) {
                StringBuilder serverDump = new StringBuilder();
                m_Server.dump(serverDump);
                m_LOG.log(Level.FINE, serverDump.toString());
            }


            URI uri = m_Server.getURI();
            Optional<String> optIpAddr = getFirstIpAddress();

            ServerNameUtil.saveBaseUrlDefault(new URI(uri.getScheme(), null, optIpAddr.orElse("localhost"), uri.getPort(), null, null, null).toString());
            
            
        } catch (Exception e) {
            throw new IllegalStateException("Could not start Server, exit", e);
        }
    }
    private final static Logger m_LOG = Logger.getLogger(JettyServer.class.getName());

    /**
     * Wars are watched and reloaded when they change, in wicket's development configuration.
     */
    static boolean isHotReloadingEnabled() {
        return "development".equals(System.getProperty("wicket.configuration"));
    }

    // First address that is neither loopback, link-local nor wildcard
    private static Optional<String> getFirstIpAddress() {
            Enumeration<NetworkInterface> nets = null;
            try {
                nets = NetworkInterface.getNetworkInterfaces();
            } catch (SocketException ex) {
                getLogger().log(Level.SEVERE, "Cannot determine the network interfaces!", ex);
            }
            if(nets != null) {
                // Interfaces that are loopback or point-to-point, or that fail to answer, are
                // dropped before their addresses are read; the order is whatever the platform
                // enumerates, so the result can be an IPv4 or an IPv6 address.
                return Collections.list(nets).stream()
                    .filter(JettyServer::filterNetworkIntfByNotLoopback)
                    .flatMap(ni -> Collections.list(ni.getInetAddresses()).stream())
                    .filter(ia -> !ia.isLinkLocalAddress())
                    .filter(ia -> !ia.isAnyLocalAddress())
                    .filter(ia -> !ia.isLoopbackAddress())
                    .findFirst()
                    .map(InetAddress::getHostAddress);
            } else {
                return Optional.empty();
            }
    }

    private static Logger getLogger() {
        
        return m_LOG;
    }

    private static boolean filterNetworkIntfByNotLoopback(final NetworkInterface ni) {
        
        try {
            // A failing interface counts as excluded instead of aborting the whole search.
            return !ni.isLoopback() && !ni.isPointToPoint();
        } catch (SocketException ex) {
            getLogger().log(Level.WARNING, "Cannot query information from the network interface!", ex);
            return false;
        }
    }

    /**
     * Snapshots the modification time of each archive registered so far, then starts a thread that
     * compares them every 300 ms; archives added after start are not watched.
     */
    private void installDevHelper() {
        //RELOAD Trick

        final Map<File, Long> mm = new HashMap<>();
        for (IWarProvider iWarProvider : m_Wars) {
            mm.put(iWarProvider.getWarFile(), iWarProvider.getWarFile().lastModified());
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.getLogger(Server.class.getName()).log(Level.INFO, "Reload Test Code activated.");
                while (m_ReloadThreadCondiation.get()) {
                    boolean alreadyReloadedInThisFor = false;

                    for (File warFile : mm.keySet()) {
                        long last = mm.get(warFile);
                        long propNew = warFile.lastModified();

                        // At most one reload per pass. Other changed archives keep their old
                        // stored time, so they still differ and trigger a reload on the next pass.
                        if (last != propNew && !alreadyReloadedInThisFor) {
                            Logger.getLogger(Server.class.getName()).log(Level.INFO, "New WAR, try to redeploy: " + warFile);

                            alreadyReloadedInThisFor = true;

                            try {
                                // The whole server is rebuilt, not only the changed context, so
                                // every web app restarts.
                                m_Server.stop();
                                setupServer();
                                m_Server.start();
                            } catch (Exception ex) {
                                getLogger().log(Level.SEVERE, "Could not reload!", ex);
                            }

                            // Stored after the reload attempt even when it failed, so a broken
                            // archive is not retried until it changes again.
                            mm.put(warFile, propNew);
                        }

                    }


                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(Server.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                mm.clear();
                Logger.getLogger(Server.class.getName()).log(Level.INFO, "Reload Test Thread shutdown.");
            }
        }).start();

    }

    /**
     * Installs the chain rewrite handler, context collection, contexts on m_Server; it runs on
     * start and on each reload, creating fresh contexts every time.
     */
    private void setupServer() throws IOException {
        List<Handler> list = new ArrayList<>(m_Wars.size() + 1);
        boolean oneWarIsRoot = false;
        
        for (IWarProvider war : m_Wars) {
            list.add(loadApp(war));
            
            // An empty context path is the root; for example, archives with paths /extend and
            // /energy leave / unclaimed, so the listing page is added.
            if("".equals(war.getPath())) {
                oneWarIsRoot = true;
            }
        }

        if(!oneWarIsRoot) {
            DefaultServerHandler defaultServerHandler = new DefaultServerHandler();
            list.add(defaultServerHandler);
        }

        ContextHandlerCollection contextHandlerCollection = new ContextHandlerCollection();
        contextHandlerCollection.setHandlers(list.toArray(new Handler[list.size()]));
        // The same collection goes to the endpoint registration that getLookup exposes.
        m_EndpointRegistration.setHandlers(contextHandlerCollection);
        //Add rewrite of the energy ressources
        RewriteHandler rewrite = EnergyRewrite.createRewriteHandler();
        // The rewrite handler is outermost, so its redirect and Cache-Control rules apply before a
        // context is chosen.
        rewrite.setHandler(contextHandlerCollection);
        m_Server.setHandler(rewrite);
        
    }

    /**
     * Creates a gzip-enabled web-app context for one archive. Its class loader's parent is the
     * class loader from the global lookup. The loader is registered with the server lookup, and
     * the Shiro environment class and realm are stored in the servlet context.
     */
    private Handler loadApp(IWarProvider war) throws IOException {
        File warFile = war.getWarFile();

        WebAppContext webapp = new WebAppContext();
        webapp.setContextPath(war.getPath());
        webapp.setWar(warFile.getAbsolutePath());

        GzipHandler gzipHandler = new GzipHandler();
        webapp.setGzipHandler(gzipHandler);


        // The /extend application scans the namespaces of the IRestExtends; their jars join its
        // class path (read by the webapp loader below), so that the scan finds their classes,
        // which are loaded parent first from the modules.
        if ("/extend".equals(war.getPath())) {
            List<String> extendJars = new ArrayList<>();
            for (IRestExtend extend : Lookup.getDefault().lookupAll(IRestExtend.class)) {
                File jar = extend.getJar();
                if (jar != null) {
                    extendJars.add(jar.getAbsolutePath());
                }
            }
            // Jetty reads extra class path entries as a comma-separated list; with no extension
            // jar this is an empty string.
            webapp.setExtraClasspath(String.join(",", extendJars));
        }

        ClassLoader nbCL = Lookup.getDefault().lookup(ClassLoader.class);
        WebAppClassLoader webAppClassLoader = new WebAppClassLoader(nbCL, webapp);
        webapp.setClassLoader(webAppClassLoader);
        //Must be set
        webapp.setParentLoaderPriority(true);


        IServerLookup serverLookup = Lookup.getDefault().lookup(IServerLookup.class);
        // Only the Jetty lookup accepts the class loader; with any other provider the app's
        // META-INF services stay out of the shared lookup.
        if (serverLookup instanceof JettyServerLookup) {
            JettyServerLookup serverLookupImpl = (JettyServerLookup) serverLookup;
            serverLookupImpl.addServices(webAppClassLoader);
        } else {
            getLogger().log(Level.INFO, "Unkown Server Lookup provider" + String.valueOf(serverLookup));
        }


        webapp.getServletContext().setAttribute("shiroEnvironmentClass", JIniWebEnvironment.class.getName());

        // ServerAdminSecurity must be present in the default lookup, since its result is used
        // directly to fetch the realm.
        ServerAdminSecurity serverAdmin = Lookup.getDefault().lookup(ServerAdminSecurity.class);
        webapp.getServletContext().setAttribute("J_PROJECT_REALM_SINGLETON", serverAdmin.getShiroRealm());

        return webapp;
    }

    public void setPort(int port) {
        m_Port = port;
    }



    @Override
    public void stop() {
        try {
            // Cleared first, so the reload thread leaves its loop after its current pass and 300
            // ms sleep.
            m_ReloadThreadCondiation.set(false);
            m_Server.stop();
            m_Server.destroy();
            m_Server = null;
        } catch (Exception ex) {
            getLogger().log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void waitForServer() {
        try {
            // Blocks the caller until the server has stopped, e.g. after stop is called from
            // another thread; start must have run first.
            m_Server.join();
        } catch (InterruptedException ex) {
            getLogger().log(Level.SEVERE, "Wait for Server aborted by Exception.", ex);
        }
    }

    /**
     * The server's own services: the registration of websocket endpoints.
     */
    @Override
    public Lookup getLookup() {
        // Each call wraps the same registration object in a new single-item lookup.
        return Lookups.singleton(m_EndpointRegistration);
    }

    @Override
    public void addWar(IWarProvider provider) {
        m_Wars.add(provider);
    }

    /**
     * Root context, added only when no archive has an empty path, that redirects to or lists the
     * visible web apps.
     */
    private class DefaultServerHandler extends ContextHandler {

        private final String m_ResultPageTemplate;
        
        public DefaultServerHandler() { 
            super("/");
            
            // The template is read once, relative to this class's package; ${message} is filled
            // here from the bundle, ${list-links} on each request.
            InputStream resourceAsStream = JettyServer.class.getResourceAsStream("index.xml");
            String resultPage;
            try {
                resultPage = IOUtils.toString(resourceAsStream, "UTF-8");
            } catch (IOException ex) {
                //SHOULD NEVER HAPPEN BUT NO COMPILE TIME GARANTEE
                JettyServer.getLogger().log(Level.SEVERE, "No index.xml", ex);
                resultPage = "<html><body>${message}<ul>${list-links}</ul></body></html>";
            } finally {
                IOUtils.closeQuietly(resourceAsStream);
            }
            
            m_ResultPageTemplate = resultPage.replaceAll("\\$\\{message\\}", NbBundle.getMessage(DefaultServerHandler.class, "Message"));
        }
        

        @Override
        public void doHandle(String target,
                Request baseRequest,
                HttpServletRequest request,
                HttpServletResponse response)
                throws IOException, ServletException {
            // Marked handled first, so no later handler answers this request.
            baseRequest.setHandled(true);

            // A live filtered view over m_Wars, evaluated again on each request.
            Collection<IWarProvider> warsVisible = Collections2.filter(m_Wars, new Predicate<IWarProvider>() {

                @Override
                public boolean apply(IWarProvider t) {
                    
                    return t.isVisible();
                }
            });
            // With exactly one visible app the client is redirected there; with zero or several a
            // list is rendered, e.g. /a and /b become two li lines joined by a newline.
            if(warsVisible.size() == 1) {
                response.sendRedirect(warsVisible.iterator().next().getPath()); 
        
            } else {
                PrintWriter out = response.getWriter();


                List<String> lines = new ArrayList<>(warsVisible.size());
                for (IWarProvider installed : warsVisible) {
                    String line = String.format("<li><a href='%s'>%s</a></li> ", installed.getPath(), installed.getPath());
                    lines.add(line);
                }

                out.print(m_ResultPageTemplate.replaceAll("\\$\\{list-links\\}", Joiner.on("\n").join(lines)));
            }
        }
    }

}
