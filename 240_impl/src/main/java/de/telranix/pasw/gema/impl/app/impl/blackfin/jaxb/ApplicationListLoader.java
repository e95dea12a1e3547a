/*
 * Turns appList.xml text into an ApplicationList through JAXB and validates it against the bundled
 * schema1.xsd. The stream overload reads everything as UTF-8 and hands the text to the string
 * overload. Null or empty input yields null rather than an exception. All schema violations of one
 * document are gathered into a single AppManagerException, which is thrown only after
 * unmarshalling finishes.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb;

import com.google.common.base.Strings;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loader for the appList.xml based on its JAXB bindings.
 *
 */
public final class ApplicationListLoader {

   /**
    * Shared with the writer via getCodingCharset so that reading and writing agree on the
    * encoding.
    */
   private static final Charset APPLIST_CHARSET = StandardCharsets.UTF_8;

   /**
    * Built once at class load; a JAXBContext may be shared across threads, while unmarshallers are
    * created per call.
    */
   private static final JAXBContext g_JaxbInstances;

   static {
      try {
         g_JaxbInstances = JAXBContext.newInstance(ApplicationList.class);
      } catch (JAXBException ex) {
         // A failure here makes class initialization fail, so later uses of this class fail too.
         throw new IllegalStateException("ApplicationList needs JAXB", ex);
      }
   }

   /* Private CTOR to avoid instanciation */
   private ApplicationListLoader() {
   }

   /**
    * Getter for the used coding in the appList.xml. This has to be used in the
    * writer / loader to ensure the right data coding.
    *
    * @return the used charset exexpected by the reader and writer implementation
    */
   public static Charset getCodingCharset() {
      return APPLIST_CHARSET;
   }

   public static ApplicationList loadApplicationList(String jaxBContent)
         throws AppManagerException {
      return Strings.isNullOrEmpty(jaxBContent) ? null : loadApplicationListIntern(jaxBContent);
   }

   private static ApplicationList loadApplicationListIntern(final InputStream inputStream)
         throws AppManagerException {
      try {
         // Reads the whole stream into memory before parsing; an IOException is wrapped in
         // AppManagerException.
         final String streamContent = IOUtils.toString(inputStream, getCodingCharset().name());
         return loadApplicationList(streamContent);
      } catch (IOException ex) {
         throw new AppManagerException(ex);
      }
   }

   public static ApplicationList loadApplicationList(InputStream inputStream)
         throws AppManagerException {
      return (inputStream == null) ? null : loadApplicationListIntern(inputStream);
   }

   private static ApplicationList loadApplicationListIntern(String contentString)
         throws AppManagerException {
      try {
         // The handler lambda cannot assign a local variable, so this holder collects the root
         // exception. It stays null while the document is valid.
         final AtomicReference<AppManagerException> xsdException = new AtomicReference<>(null);

         Unmarshaller unmarshaller = getUnmarshallerApplicationList();
         SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
         // Loaded as a classpath resource next to this class on every call.
         Schema schema = sf.newSchema(ApplicationListLoader.class.getResource("schema1.xsd"));
         unmarshaller.setSchema(schema);
         // Returning true lets unmarshalling continue after each event, so every violation is
         // attached as a suppressed exception to one shared root instead of stopping at the first.
         unmarshaller.setEventHandler((ValidationEvent event) -> {
            final AppManagerException appManagerEx = getOrCreateRootException(xsdException);

            final Throwable linkedException = event.getLinkedException();
            final Throwable suppressedException = (linkedException != null)
                  ? new AppManagerException(event.getMessage(), linkedException)
                  : new AppManagerException(event.getMessage());
            appManagerEx.addSuppressed(suppressedException);

            return true;
         });

         // parser without resolution of external entities
         SAXParserFactory spf = SAXParserFactory.newInstance();
         // JAXB matches elements by namespace, so the parser must report namespaces. The three
         // features below stop external entities and external DTDs from being fetched.
         spf.setNamespaceAware(true);
         spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
         spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         SAXSource source = new SAXSource(spf.newSAXParser().getXMLReader(),
               new InputSource(new StringReader(contentString)));

         ApplicationList app = (ApplicationList) unmarshaller.unmarshal(source);

         // Throwing after unmarshal reports all collected violations at once, and a document that
         // only partly matched the schema is never returned.
         final AppManagerException appManagerException = xsdException.get();
         if (appManagerException != null) {
            throw appManagerException;
         }

         return app;
      } catch (SAXException | JAXBException | ParserConfigurationException ex) {
         throw new AppManagerException("Error parsing appList.xml", ex);
      }
   }

   private static AppManagerException getOrCreateRootException(
         AtomicReference<AppManagerException> xsdException) {
      // updateAndGet creates the root only on the first event; later events reuse it.
      return xsdException.updateAndGet((ex) -> (ex == null) ? createRootException() : ex);
   }

   /**
    * Each call returns a new instance, so one load never shares its root with another.
    */
   protected static AppManagerException createRootException() {
      return new AppManagerException("XSD validation error");
   }

   private static Unmarshaller getUnmarshallerApplicationList() throws JAXBException {
      return g_JaxbInstances.createUnmarshaller();
   }

}
