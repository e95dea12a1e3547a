package de.telranix.pasw.server.jetty;

import de.telranix.pasw.server.jetty.shiro.JIniWebEnvironment;
import de.telranix.pasw.server.spi.IGraphqlExtend;
import de.telranix.pasw.server.spi.IRestExtend;
import de.telranix.pasw.server.spi.IWarProvider;
import de.telranix.pasw.server.spi.ServerAdminSecurity;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jetty.ee8.webapp.WebAppClassLoader;
import org.eclipse.jetty.ee8.webapp.WebAppContext;
import org.eclipse.jetty.server.Handler;
import org.openide.util.Lookup;

/**
 * Builds the Jetty handler for a war provider, choosing EE8 or EE10 classes by the release the
 * provider declares.
 */
public class WebAppLoader {

    private static final Logger JETTY_LOGGER = Logger.getLogger(JettyServer.class.getName());

    private WebAppLoader() {
    }

    /**
     * Extension jars are added only when the war path is exactly "/extend" or "/graphql".
     * registerCl receives the context path and the new webapp class loader before the handler is
     * returned.
     */
    static Handler loadApp(IWarProvider war, Collection<? extends IRestExtend> allExtensions,
            Collection<? extends IGraphqlExtend> graphqlExtensions,
            BiConsumer<String, ClassLoader> registerCl) throws IOException {

        ArrayList<String> classPathsToAdd = new ArrayList<>();
        //======================================================================
        //add extra extension classpaths
        //======================================================================

        //to EXTEND rest server api
        if (war.getPath().equals("/extend")) {
            for (IRestExtend iRestExtend : allExtensions) {
                String absolutePath = iRestExtend.getJar().getAbsolutePath();
                classPathsToAdd.add(absolutePath);
                JETTY_LOGGER.log(Level.FINE, "Added Extra Classpath {0}", absolutePath);
            }
        }
        //to EXTEND graphql api
        if (war.getPath().equals("/graphql")) {
            for (IGraphqlExtend iGraphQlExtend : graphqlExtensions) {
                String absolutePath = iGraphQlExtend.getJar().getAbsolutePath();
                classPathsToAdd.add(absolutePath);
                JETTY_LOGGER.log(Level.FINE, "Added Extra GraphQL Classpath {0}", absolutePath);
            }
        }

        //======================================================================
        //now create the final handler
        //======================================================================
        Handler handler;
        switch (war.supportedJakartaRelease()) {
            case EE8: {
                handler = loadAppEE8(war, classPathsToAdd, registerCl);
                break;
            }
            case EE10: {
                handler = loadAppEE10(war, classPathsToAdd, registerCl);
                break;
            }
            default:
                // This is an Error, not an Exception, so callers catching Exception will not stop
                // it.
                throw new IncompatibleClassChangeError();//not supported for now
        }
        return handler;
    }

    private static Handler loadAppEE8(IWarProvider war, ArrayList<String> classPathsToAdd, BiConsumer<String, ClassLoader> registerCl) throws IOException {
        File warFile = war.getWarFile();
        // Reporting no class or resource as server-side means nothing from the container is hidden
        // from the webapp.
        WebAppContext webapp = new WebAppContext() {

            /**
             * tells if everything is a server class just returns false
             *
             * @param c class to check
             * @return always false
             */
            @Override
            public boolean isServerClass(Class<?> c) {
                return false;
            }

            /**
             * Tells if it is a server resource by default everything is
             * returned as a webapp resource
             *
             * @param name Resource name
             * @param url resource url
             * @return true when it is a server data
             */
            @Override
            public boolean isServerResource(String name, URL url) {
                return false;
            }
        };
        webapp.setContextPath(war.getPath());
        webapp.setWar(warFile.getAbsolutePath());
        // Whether the war is unpacked is decided by the provider.
        webapp.setExtractWAR(war.doesNeedWarExtract());

        //setup default webapp classloader with decreased visibillity
        ClassLoader nbCL = Lookup.getDefault().lookup(ClassLoader.class);
        // The parent is the class loader from the default Lookup. With parent priority set below,
        // classes present there are loaded from it before the webapp's own.
        WebAppClassLoader webAppClassLoader = new WebAppClassLoader(nbCL, webapp);

        // Extension jars go on this webapp's loader only, so they are visible inside this context
        // alone.
        for (String path : classPathsToAdd) {
            webAppClassLoader.addClassPath(path);
        }
        webapp.setClassLoader(webAppClassLoader);
        /**
         * if true it will use the parent loader class as the injected one
         * otherwise if false it will use the webapp first.
         */
        webapp.setParentLoaderPriority(true);

        //register the classloader
        registerCl.accept(war.getPath(), webAppClassLoader);

        //add the shiro realm environment
        webapp.getServletContext().setAttribute(//
                "shiroEnvironmentClass", JIniWebEnvironment.class.getName());
        //add the realm
        ServerAdminSecurity serverAdmin = Lookup.getDefault().lookup(ServerAdminSecurity.class);
        // Requires a ServerAdminSecurity in the default Lookup; without one the lookup yields null
        // and this call fails.
        webapp.getServletContext().setAttribute(//
                "J_PROJECT_REALM_SINGLETON", serverAdmin.getShiroRealm());

        //here will be the setup
        TempFolderManager.setTempDir(war, webapp);
        // The EE8 context is a nested context; get() returns the core Jetty handler that wraps it.
        // The EE10 context below is itself a handler.
        return webapp.get();
    }

    /**
     * Same steps as loadAppEE8 with the ee10 classes; a change to one usually belongs in both.
     */
    private static Handler loadAppEE10(IWarProvider war, ArrayList<String> classPathsToAdd, BiConsumer<String, ClassLoader> registerCl) throws IOException {
        File warFile = war.getWarFile();
        org.eclipse.jetty.ee10.webapp.WebAppContext webapp = new org.eclipse.jetty.ee10.webapp.WebAppContext() {

            /**
             * tells if everything is a server class just returns false
             *
             * @param c class to check
             * @return always false
             */
            @Override
            public boolean isServerClass(Class<?> c) {
                return false;
            }

            /**
             * Tells if it is a server resource by default everything is
             * returned as a webapp resource
             *
             * @param name Resource name
             * @param url resource url
             * @return true when it is a server data
             */
            @Override
            public boolean isServerResource(String name, URL url) {
                return false;
            }
        };
        webapp.setContextPath(war.getPath());
        webapp.setWar(warFile.getAbsolutePath());
        webapp.setExtractWAR(war.doesNeedWarExtract());

        //setup default webapp classloader with decreased visibillity
        ClassLoader nbCL = Lookup.getDefault().lookup(ClassLoader.class);
        org.eclipse.jetty.ee10.webapp.WebAppClassLoader webAppClassLoader = new org.eclipse.jetty.ee10.webapp.WebAppClassLoader(nbCL, webapp);

        for (String path : classPathsToAdd) {
            webAppClassLoader.addClassPath(path);
        }
        webapp.setClassLoader(webAppClassLoader);
        /**
         * if true it will use the parent loader class as the injected one
         * otherwise if false it will use the webapp first.
         */
        webapp.setParentLoaderPriority(true);

        //register the classloader
        registerCl.accept(war.getPath(), webAppClassLoader);

        //add the shiro realm environment
        webapp.getServletContext().setAttribute(//
                "shiroEnvironmentClass", JIniWebEnvironment.class.getName());
        //add the realm
        ServerAdminSecurity serverAdmin = Lookup.getDefault().lookup(ServerAdminSecurity.class);
        webapp.getServletContext().setAttribute(//
                "J_PROJECT_REALM_SINGLETON", serverAdmin.getShiroRealm());

        //here will be the setup
        TempFolderManager.setTempDir(war, webapp);
        return webapp;
    }
}
