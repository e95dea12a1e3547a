/*
 * Reads an upgrade description XML stream into an UpgradeMetaDataType through JAXB, checking it
 * against an XSD taken from the classpath while it is read. Each call builds its own context,
 * schema and unmarshaller, so calls share no state. Parse and validation errors are logged and
 * then rethrown unchanged.
 */
package de.telranix.pasw.device.umg801.services.upgrade.descriptionfile;

import java.io.InputStream;
import java.net.URL;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Loader for upgrade.xml
 *
 */
public class LoaderForUpgradeXml {

    private static final Logger LOGGER = Logger.getLogger(LoaderForUpgradeXml.class.getName());

    private static final String UPGRADE_XSD_RESOURCE = "de/telranix/pasw/device/umg801/resources/upgrade.xsd";

    /**
     * Parses the upgrade.xml and throws Exception if the upgrade.xml is not valid against the appropriate XML schema.
     *
     * @param upgradeXml the upgrade.xml to be parsed
     *
     * @return the filled UpgradeMetaDataType
     *
     * @throws SAXException
     * @throws JAXBException
     */
    public Optional<UpgradeMetaDataType> loadUpgradeMetaData(InputStream upgradeXml) throws SAXException, JAXBException {
        try {
            JAXBContext context = JAXBContext.newInstance(UpgradeMetaDataType.class);
            SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            URL resource = this.getClass().getClassLoader().getResource(UPGRADE_XSD_RESOURCE);
            // This check only runs when the JVM has assertions enabled.
            assert resource != null;
            Schema schema = sf.newSchema(resource);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // With a schema set, unmarshal validates while parsing and throws on an invalid
            // document instead of returning an object.
            unmarshaller.setSchema(schema);
            return Optional.ofNullable((UpgradeMetaDataType) unmarshaller.unmarshal(upgradeXml));
        } catch (SAXException | JAXBException exc) {
            LOGGER.log(Level.SEVERE, "Could not parse upgrade.xml: ", exc);
            // Rethrowing keeps the original exception type for the caller.
            throw exc;
        }
    }
}
