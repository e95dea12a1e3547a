/*
 * Converts group items to and from XML with JAXB and reads the stored entries of the
 * online-recording group section from a plugin configuration. It also holds the parameter-map keys
 * that ErrorResetReloadHandler writes and ErrorResetJob reads, so both sides share one definition.
 */
package de.telranix.pasw.scheduling.onlinerecording.jobs;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.scheduling.onlinerecording.jobs.jaxb.GroupItemJaxb;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class ResetHelper
{

    /**
     * Group id that marks an item as having no time plan.
     */
    private static final String NO_SELECTION = "no_selection";

    /**
     * Package-private so only the reload handler and the job in this package use these keys.
     */
    static final String RESET_MAP_KEY_OVCONF = "OR.RESET.KEY.OVCONF";

    static final String RESET_MAP_KEY_DEVINFO = "OR.RESET.KEY.DEVINFO";

    private static final String ENTRY_NAME = "ENTRY";

    private static final String CONFIG_NAME = "GVE-ONLINE-RECORDING-GROUPS";

    public static String marshalGroupItem( GroupItemJaxb item ) throws JAXBException
    {
        StringWriter sw = new StringWriter();
        // A new JAXBContext is built on every call, in this method and in unmarshalGroupItem.
        JAXBContext jaxbContext = JAXBContext.newInstance( GroupItemJaxb.class );

        javax.xml.bind.Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

        jaxbMarshaller.marshal( item, sw );

        return sw.toString();
    }

    public static GroupItemJaxb unmarshalGroupItem( String jaxbXmlStr )
            throws JAXBException, XMLStreamException {

        JAXBContext jaxbContext = JAXBContext.newInstance( GroupItemJaxb.class );
        javax.xml.bind.Unmarshaller um = jaxbContext.createUnmarshaller();

        StringReader sr = new StringReader( jaxbXmlStr );
        // no DTDs or external entities in stored configuration
        XMLInputFactory xif = XMLInputFactory.newInstance();
        xif.setProperty( XMLInputFactory.SUPPORT_DTD, false );
        xif.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false );
        XMLStreamReader xmlsr = xif.createXMLStreamReader( sr );

        // The cast fails with ClassCastException if the XML's root element maps to another bound
        // type.
        return (GroupItemJaxb) um.unmarshal( xmlsr );
    }

    public static boolean hasTimePoint( GroupItemJaxb item ) {
        // A null group id throws NullPointerException, because the call is made on the item's
        // value and not on the constant.
        return !item.getTMGroupId().equals(NO_SELECTION);
    }

    public static Map<Integer, String> loadAllConfigEntries( IPluginConfiguration pluginConfig ) throws StorageException {
        // Returns every stored entry of this section as device id to XML string.
        return pluginConfig.getDevicesWithConfiguration(CONFIG_NAME);
    }

    public static String loadByKey( IPluginConfiguration pluginConfig, int devId ) throws StorageException {
        // Reads the one entry stored for devId in the same section.
        return pluginConfig.getConfiguration(CONFIG_NAME, devId);
    }

}
