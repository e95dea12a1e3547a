/*
 * Turns an app.xml stream into an App by JAXB unmarshalling, validated against the app.xsd
 * resource that sits next to the App class. One JAXBContext is built in the static initializer and
 * shared. Each parse call builds its own unmarshaller, schema and SAX reader, so calls share no
 * mutable state. Validation events are collected instead of stopping the parse, and if any event
 * was collected, parse throws instead of returning the App.
 */
package de.telranix.pasw.gema.impl.app.impl.appfiletools;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.model.App;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Methods to parse the app.xml into an App object.
 */
public final class XmlToApp {
    
    private XmlToApp() {
    }
    
    private static final JAXBContext CONTENT;

    // prepare object factory for all objects mapped to XML
    static {
        try {
            // If the App mapping cannot be built, class initialization fails, and every later use
            // of XmlToApp fails with it.
            CONTENT = JAXBContext.newInstance(App.class);
        } catch (JAXBException ex) {
            throw new IllegalStateException("Error in JAXB App mapping", ex);
        }
    }

    public static App parse(InputStream is) throws AppManagerException {
        try {

            // for errors and warnings building up forming a hierarchical exception
            AtomicReference<AppManagerException> xsdException = new AtomicReference<>(null);

            Unmarshaller unmarshaller = CONTENT.createUnmarshaller();

            // prepare XSD schema
            SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            // getResource resolves app.xsd relative to App's package, so the schema must be
            // packaged alongside App.
            Schema schema = schemaFactory.newSchema(App.class.getResource("app.xsd"));
            unmarshaller.setSchema(schema);

            // collect all validation events as suppressed exceptions
            unmarshaller.setEventHandler((ValidationEvent ve) -> {
                // The first event creates the parent exception and later events reuse it; three
                // events give one exception with three suppressed entries.
                AppManagerException appManagerEx = xsdException.updateAndGet(e -> e == null ? new AppManagerException("XSD validation error") : e);
                Throwable linkedException = ve.getLinkedException();
                Throwable suppressedException = linkedException != null //
                        ? new AppManagerException(ve.getMessage(), linkedException) //
                        : new AppManagerException(ve.getMessage());
                appManagerEx.addSuppressed(suppressedException);
                // continue validating
                return true;
            });

            // parser without resolving external entities
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The last feature name is one that Xerces understands; a parser factory that rejects
            // any of these names throws here, and that error becomes the generic parse error
            // below.
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();

            // Wrapping the reader in a SAXSource makes JAXB read through the reader configured
            // above rather than one it would create itself.
            App app = (App) unmarshaller.unmarshal(new SAXSource(xmlReader, new InputSource(is)));
            // fail if any validation event was collected
            AppManagerException appManagerException = xsdException.get();
            if (appManagerException != null) {
                // An unmarshalled App is thrown away if validation reported anything, even a
                // warning, because the handler records every event.
                throw appManagerException;
            }
            return app;
        } catch (SAXException | JAXBException | ParserConfigurationException ex) {
            // Schema loading, reader setup and unmarshalling failures all end up as one
            // AppManagerException, with the underlying exception as its cause.
            throw new AppManagerException("Error parsing app.xml", ex);
        }

    }
}
