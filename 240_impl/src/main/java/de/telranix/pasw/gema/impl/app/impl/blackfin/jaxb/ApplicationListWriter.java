package de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Writer for the appList.xml based on it JAXB bindings.
 *
 */
public final class ApplicationListWriter {

   /**
    * A separate context from the loader's, built the same way. A marshaller is created per call.
    */
   private static final JAXBContext g_JaxbInstances;

   static {
      try {
         g_JaxbInstances = JAXBContext.newInstance(ApplicationList.class);
      } catch (JAXBException ex) {
         throw new IllegalStateException("ApplicationList needs JAXB", ex);
      }
   }

   /* Private CTOR to avoid instanciation */
   private ApplicationListWriter() {
   }

   /**
    * Stores the given ApplicationList to the XML format based
    * ready to be stored in the appList.xml itself.
    *
    * @param appList the objects to be parsed
    * @return the formated XML String ready to be stored in the appList.xml directly.
    * @throws AppManagerException thrown in case of an error while parsing / formatting the list as xml.
    */
   public static String storeApplicationList(ApplicationList appList)
         throws AppManagerException {
      try {
         Marshaller marshaller = getMarshallerApplicationList();

         StringWriter stringWriter = new StringWriter();
         // The declared encoding must match the loader's UTF-8 decoding. The caller must write the
         // returned String using getCodingCharset.
         marshaller.setProperty("jaxb.encoding", ApplicationListLoader.getCodingCharset().name());
         // Adds line breaks and indentation to the output.
         marshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);
         marshaller.marshal(appList, stringWriter);
         return stringWriter.toString();
      } catch (JAXBException ex) {
         throw new AppManagerException(ex);
      }
   }

   private static Marshaller getMarshallerApplicationList() throws JAXBException {
      return g_JaxbInstances.createMarshaller();
   }


}
