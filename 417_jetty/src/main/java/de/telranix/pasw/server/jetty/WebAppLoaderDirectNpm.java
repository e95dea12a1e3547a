/*
 * Serves a prebuilt npm web bundle straight from a module directory as static files. loadApp
 * checks the directory and mounts its document root in a servlet context. The context sits at the
 * module's public path, or / when none is given, and its default servlet issues ETags. That
 * context is wrapped in a rewrite handler that adds Cache-Control headers by URL pattern.
 */
package de.telranix.pasw.server.jetty;

import de.telranix.pasw.server.common.WebAppDirectNpm;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jetty.ee8.servlet.DefaultServlet;
import org.eclipse.jetty.ee8.servlet.ServletContextHandler;
import org.eclipse.jetty.ee8.servlet.ServletHolder;
import org.eclipse.jetty.rewrite.handler.HeaderRegexRule;
import org.eclipse.jetty.rewrite.handler.RewriteHandler;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceFactory;

    public class WebAppLoaderDirectNpm {

        private static final Logger LOGGER = Logger.getLogger(WebAppLoaderDirectNpm.class.getName());

        /**
         * Both rules are built once and shared by every rewrite handler this class creates.
         */
        private static final HeaderRegexRule CACHE_CONTROL__MUST_REVALIDATE = getCacheControlMustRevalidateRule();
        private static final HeaderRegexRule CACHE_CONTROL__STATIC = getStaticIsValidForEternityCacheRule();

        private WebAppLoaderDirectNpm() {
        }

        protected static Handler loadApp(File moduleDirectory) {
            // A directory that is not a valid npm artifact yields null instead of a handler, so
            // callers must check for it.
            if (!WebAppDirectNpm.isValidNpmArtifact(moduleDirectory)) {
                return null;
            }
            File documentRootFromModuleDirectory = WebAppDirectNpm.getDocumentRootFromModuleDirectory(moduleDirectory);

            ServletContextHandler serverContextHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);
            Resource baseResource = ResourceFactory.of(serverContextHandler).newResource(documentRootFromModuleDirectory.toURI());
            LOGGER.log(Level.FINE, () -> String.format("documentRootFromModuleDirectory%npath: %s%nabsolute path: %s%nuri: %s%nbaseResource: %s", documentRootFromModuleDirectory.toPath(), documentRootFromModuleDirectory.getAbsolutePath(), documentRootFromModuleDirectory.toURI(), baseResource));
            serverContextHandler.setBaseResource(baseResource);
            serverContextHandler.setContextPath(WebAppDirectNpm.getPublicPathFromModule(moduleDirectory).orElse("/"));

            serverContextHandler.setWelcomeFiles(new String[]{"index.html"});
            // The context takes the calling thread's context class loader, so the result depends
            // on which thread calls loadApp.
            serverContextHandler.setClassLoader(Thread.currentThread().getContextClassLoader());

            // Mapping the default servlet at / makes it serve every file under the base resource,
            // with index.html as the welcome file for directories.
            ServletHolder servletHolder = serverContextHandler.addServlet(DefaultServlet.class, "/");
            servletHolder.setInitParameter("etags", "true");
            RewriteHandler createRewriteHandler = createRewriteHandler();
            createRewriteHandler.setHandler(serverContextHandler);
            return createRewriteHandler;
        }

        private static RewriteHandler createRewriteHandler() {
            RewriteHandler rewrite = new RewriteHandler();
            // Order matters: a path under /static/ matches both rules, and the static rule runs
            // second.
            rewrite.setRules(List.of(
                    CACHE_CONTROL__MUST_REVALIDATE,
                    CACHE_CONTROL__STATIC
            ));
            return rewrite;
        }

        private static HeaderRegexRule getCacheControlMustRevalidateRule() {
            HeaderRegexRule rule = new HeaderRegexRule();
            // The trailing group is optional, so any non-empty target matches: /index.html, /app
            // and /static/a.js all do.
            rule.setRegex(".+(\\.html|/)?$");
            rule.setHeaderName("Cache-Control");
            rule.setHeaderValue("must-revalidate,public");
            return rule;
        }

        private static HeaderRegexRule getStaticIsValidForEternityCacheRule() {
            HeaderRegexRule rule = new HeaderRegexRule();
            rule.setRegex(".*/static/.*");
            rule.setHeaderName("Cache-Control");
            // A max-age of 31536000 seconds is 365 days, and private stops shared caches from
            // storing these files.
            rule.setHeaderValue("private, max-age=31536000");
            return rule;
        }
    }
