/*
 * Reads an upgrade description from a UTF-8 XML stream through JAXB, building a new context for
 * the two description versions on each call. The parser factory is configured before the reader is
 * created. Stream-parser errors are rethrown as JAXBException, so callers only handle that and
 * IOException.
 */
package de.telranix.pasw.device.jasic.upgrade.upgradefiledescr;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/** Utility class to read from xml-document some data about needed upgrade process. */
public final class UpgradeProcessDescrLoader {

    private UpgradeProcessDescrLoader() {
    }


    public static final IUpgradeProcessDescription loadUpgradeDescription(InputStream inputStream)
            throws JAXBException, IOException {

        final Unmarshaller unmarshaller = getUnmarshallerEntryList();
        // DTDs and external entities are disabled
        final XMLInputFactory inputFactory = XMLInputFactory.newFactory();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        final XMLStreamReader xmlReader;
        try {
            // The bytes are always decoded as UTF-8, whatever the XML declaration says, because
            // the parser gets a Reader instead of the raw stream.
            xmlReader = inputFactory.createXMLStreamReader(new InputStreamReader(inputStream, "UTF-8"));
        } catch (XMLStreamException e) {
            throw new JAXBException(e);
        }
        // The cast throws ClassCastException if the unmarshalled root object does not implement
        // the interface.
        return (IUpgradeProcessDescription) unmarshaller.unmarshal(xmlReader);
    }


    private static Unmarshaller getUnmarshallerEntryList() throws JAXBException {

        return getJaxbContent().createUnmarshaller();
    }


    private static JAXBContext getJaxbContent() throws JAXBException {

        return JAXBContext.newInstance(UpgradeDescriptionV1.class, UpgradeDescriptionV2.class);
    }

}
