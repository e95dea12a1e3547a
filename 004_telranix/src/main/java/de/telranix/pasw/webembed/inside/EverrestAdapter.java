/*
 * Starts an Everrest JAX-RS servlet inside the process on a mock servlet context, replaying what a
 * container does at deployment. It sets init parameters as in web.xml and a dependency supplier
 * built from the given Lookup. It then runs component discovery of DesktopRsApplication and
 * context initialization, and finally initializes the servlet. The returned servlet is ready to
 * service mock requests.
 */
package de.telranix.pasw.webembed.inside;

import de.telranix.pasw.webembed.inside.provider.LookupDependencySupplier;

import java.util.Enumeration;
import java.util.HashSet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;

import org.everrest.core.DependencySupplier;
import org.everrest.core.impl.RuntimeDelegateImpl;
import org.everrest.core.servlet.ComponentFinder;
import org.everrest.core.servlet.EverrestInitializedListener;
import org.everrest.core.servlet.EverrestServlet;
import org.everrest.core.servlet.EverrestServletContextInitializer;
import org.everrest.test.mock.MockServletContext;
import org.openide.util.Lookup;

/**
 * Creates the adapter to make the restfull services available without local IP.
 */
public class EverrestAdapter {

    public static EverrestServlet startEverrest(Lookup ctx) {
        MockServletContext mockServletContext = new MockServletContext();

        mockServletContext.setContextPath("energy");
        // Initial stuff as the web.xml
        mockServletContext.setInitParameter("javax.ws.rs.Application", "de.telranix.pasw.webembed.inside.DesktopRsApplication");
        // Names the factory for method invoker decorators; like the Application entry above, it is
        // given as a class name held on the context.
        mockServletContext.setInitParameter("org.everrest.core.impl.method.MethodInvokerDecoratorFactory", "de.telranix.pasw.webembed.inside.provider.MethodInvokerDecoFac");
        // Registered under the DependencySupplier class name so Everrest finds it; it is built
        // from ctx.
        mockServletContext.setAttribute(DependencySupplier.class.getName(), new LookupDependencySupplier(ctx));

        new RuntimeDelegateImpl();
        ComponentFinder componentFinder = new ComponentFinder();
        HashSet<Class<?>> hashSet = new HashSet<>();
        hashSet.add(DesktopRsApplication.class);
        

        // The context class loader is switched to this module's loader for startup, and the
        // finally block restores the caller's loader on every exit, including failure.
        ClassLoader prev = Thread.currentThread().getContextClassLoader();
        try {
            Thread.currentThread().setContextClassLoader(AjaxBackend.class.getClassLoader());
            componentFinder.onStartup(hashSet, mockServletContext);
            EverrestServlet everrestServlet = new EverrestServlet();
            // The order follows a container start: the context initializer and listener run on the
            // context before the servlet is initialized with it.
            new EverrestServletContextInitializer(mockServletContext);
            EverrestInitializedListener everrestInitializedListener = new EverrestInitializedListener();
            everrestInitializedListener.contextInitialized(new ServletContextEvent(mockServletContext));
            everrestServlet.init(new ServletConfigImpl(mockServletContext));
            Thread.currentThread().setContextClassLoader(prev);
            return everrestServlet;
        } catch (ServletException ex) {
            // Callers get an unchecked exception instead of ServletException.
            throw new IllegalStateException("Could not start everrest", ex);
        } finally {
            Thread.currentThread().setContextClassLoader(prev);
        }
    }

    /**
     * Minimal config: only the servlet name and the shared mock context are available, and asking
     * it for init parameters throws UnsupportedOperationException.
     */
    private static class ServletConfigImpl implements ServletConfig {

        private final MockServletContext mockServletContext;

        public ServletConfigImpl(MockServletContext mockServletContext) {
            this.mockServletContext = mockServletContext;
        }

        @Override
        public String getServletName() {
            return "energy-intern";
        }

        @Override
        public ServletContext getServletContext() {
            return mockServletContext;
        }

        @Override
        public String getInitParameter(String string) {
            throw new UnsupportedOperationException("Not supported yet init" + string);
        }

        @Override
        public Enumeration<String> getInitParameterNames() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

    }
}
