/*
 * Builds an initialised EverrestServlet for a war classloader. The servlet init parameters of
 * WEB-INF/web.xml are read with XPath and copied into an in-memory MockServletContext, together
 * with a dependency supplier backed by the caller's lookup, and Everrest is started against that
 * context. During startup the war classloader is the thread context classloader; the previous one
 * is restored afterwards.
 */
package de.telranix.pasw.webembed.impl.rest;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;

import jakarta.servlet.ServletConfig;
import jakarta.servlet.ServletContext;
import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.everrest.core.DependencySupplier;
import org.everrest.core.servlet.ComponentFinder;
import org.everrest.core.servlet.EverrestInitializedListener;
import org.everrest.core.servlet.EverrestServlet;
import org.everrest.core.servlet.EverrestServletContextInitializer;
import org.everrest.test.mock.MockServletContext;
import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This is an "Everrest Adapter" it takes a classpath and creates an everrest
 * servlet for it.
 */
public class EverrestAdapter {

    /**
     * Name of the web.xml init parameter holding the JAX-RS application class; also the key in the
     * map from getInfoFromWebXml.
     */
    public static final String JAVAXWSRS_APPLICATION = "javax.ws.rs.Application";
    public static final String EVERREST_DECO_FACTORY = "org.everrest.core.impl.method.MethodInvokerDecoratorFactory";

    /**
     * IOException comes from reading web.xml; a ServletException during startup is rethrown as
     * IllegalStateException.
     */
    public static EverrestServlet startEverrest(IWarProvider w,
            ClassLoader c, Lookup ctx)
            throws IOException {
        final HashMap<String, String> info = getInfoFromWebXml(c);

        MockServletContext mockServletContext = new MockServletContext();
        // Every slash is removed, e.g. /extend becomes extend and /a/b becomes ab.
        mockServletContext.setContextPath(w.getPath().replace("/", ""));
        String jaxRsInitApp = info.get(JAVAXWSRS_APPLICATION);
        // One known application class is swapped for another; any other value, null included,
        // passes unchanged.
        if ("de.telranix.pasw.server.wars.rest.RestApplication".equals(jaxRsInitApp)) {
            jaxRsInitApp = "de.telranix.pasw.webembed.impl.rest.officalrestapi.ResourceApp";
        }

        // web.xml names it javax.ws.rs.Application; EverRest 1.15 reads jakarta.ws.rs.Application.
        mockServletContext.setInitParameter(EverrestServletContextInitializer.JAXRS_APPLICATION, jaxRsInitApp);

        // Set only when web.xml provides it.
        Optional.ofNullable(info.get(EVERREST_DECO_FACTORY))
                .ifPresent(paramValue -> mockServletContext.setInitParameter(EVERREST_DECO_FACTORY, paramValue));
        // Stored under the DependencySupplier class name so injected types resolve through ctx.
        mockServletContext.setAttribute(DependencySupplier.class.getName(),
                new LookupDependencySupplier(ctx));

        ComponentFinder componentFinder = new ComponentFinder();
        HashSet<Class<?>> hashSet = new HashSet<>();

        // Saved so the finally block restores it even when startup fails.
        final ClassLoader prev = Thread.currentThread().getContextClassLoader();
        try {
            Thread.currentThread().setContextClassLoader(c);

            // Runs with an empty class set; the listener then initialises the same context, and
            // the servlet is initialised last.
            componentFinder.onStartup(hashSet, mockServletContext);

            EverrestServlet everrestServlet = new EverrestServlet();
            EverrestInitializedListener everrestInitializedListener
                    = new EverrestInitializedListener();

            everrestInitializedListener.contextInitialized(
                    new ServletContextEvent(mockServletContext)
            );

            // The config's own init parameters throw when queried; parameters live only on the
            // servlet context.
            everrestServlet.init(new ServletConfigImpl(mockServletContext));

            return everrestServlet;
        } catch (ServletException ex) {
            throw new IllegalStateException("Could not start everrest", ex);
        } finally {
            Thread.currentThread().setContextClassLoader(prev);
        }
    }

    /**
     * web.xml must be a resource of c; if absent, requireNonNull throws NullPointerException,
     * which the catch does not wrap. Parser and XPath failures become IOException. Only the two
     * known parameters are read, and absent ones are left out of the map.
     */
    public static HashMap<String, String> getInfoFromWebXml(ClassLoader c) throws IOException {
        HashMap<String, String> info = new HashMap<>();
        try (InputStream is = c.getResourceAsStream("WEB-INF/web.xml")) {
            Objects.requireNonNull(is, "Could not read web.xml from classloader");
            final Document xmlDocument = buildXmlDom(is);
            readServletInitParam(xmlDocument, JAVAXWSRS_APPLICATION)
                    .ifPresent(s -> info.put(JAVAXWSRS_APPLICATION, s));
            readServletInitParam(xmlDocument, EVERREST_DECO_FACTORY)
                    .ifPresent(s -> info.put(EVERREST_DECO_FACTORY, s));
        } catch (IOException | ParserConfigurationException | SAXException | XPathExpressionException ex) {
            throw new IOException("Could not read webinf of classloader" + c, ex);
        }
        return info;
    }

    /**
     * The secure processing feature and the JAXP external-access properties are set on the factory
     * before the builder is created, since only builders made afterwards use them.
     */
    private static Document buildXmlDom(InputStream is) throws IOException, SAXException, ParserConfigurationException {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        builderFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
        builderFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
        builderFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalSchema", "");
        final DocumentBuilder builder = builderFactory.newDocumentBuilder();
        return builder.parse(is);
    }

    /**
     * Reads a servlet init parameter from the web.xml.
     *
     * @param xmlDocument the parsed web.xml
     * @param param the name of the init parameter
     * @return the parameter value or empty if not set
     * @throws javax.xml.xpath.XPathExpressionException
     */
    public static Optional<String> readServletInitParam(Document xmlDocument, String param) throws XPathExpressionException {
        // The name goes inside a quoted XPath literal and is matched in every servlet of /web-app;
        // the string result is the text of the first match in document order.
        return executeXPath(xmlDocument, "/web-app/servlet/init-param[./param-name/text()='"
                + param + "']/param-value/text()");
    }

    private static Optional<String> executeXPath(Document xmlDocument,
                                                 String expression) throws XPathExpressionException {
        XPath xPath = XPathFactory.newInstance().newXPath();

        String nodeList = (String) xPath.compile(expression).evaluate(xmlDocument, XPathConstants.STRING);
        // An empty string means no match, so a parameter with an empty value counts as absent.
        return nodeList.isEmpty() ? Optional.empty() : Optional.of(nodeList);
    }

    /**
     * Minimal ServletConfig passed to EverrestServlet.init.
     */
    private static class ServletConfigImpl implements ServletConfig {

        private final MockServletContext m_MockServletContext;

        public ServletConfigImpl(MockServletContext mockServletContext) {
            this.m_MockServletContext = mockServletContext;
        }

        @Override
        public String getServletName() {
            return "energy-intern";
        }

        @Override
        public ServletContext getServletContext() {
            return m_MockServletContext;
        }

        @Override
        public String getInitParameter(String string) {
            // Throws for every name rather than returning null.
            throw new UnsupportedOperationException("Not supported yet init" + string);
        }

        @Override
        public Enumeration<String> getInitParameterNames() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
