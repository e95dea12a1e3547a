package de.telranix.pasw.device.umg801.services.upgrade.descriptionfile;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in this package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The empty namespace makes upgradeMetaData an unqualified element, matching the
     * XmlRootElement name on UpgradeMetaDataType.
     */
    private static final QName _UpgradeMetaData_QNAME = new QName("", "upgradeMetaData");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes of this package
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UpgradeMetaDataType }
     *
     */
    public UpgradeMetaDataType createUpgradeMetaDataType() {
        return new UpgradeMetaDataType();
    }

    /**
     * Create an instance of {@link LocalizedEntryType }
     *
     */
    public LocalizedEntryType createLocalizedEntryType() {
        return new LocalizedEntryType();
    }

    /**
     * Create an instance of {@link LocalizedListType }
     *
     */
    public LocalizedListType createLocalizedListType() {
        return new LocalizedListType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpgradeMetaDataType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "upgradeMetaData")
    public JAXBElement<UpgradeMetaDataType> createUpgradeMetaData(UpgradeMetaDataType value) {
        // A null scope declares this as a global element. The wrapper lets a value be marshalled
        // under the upgradeMetaData root name without relying on the class annotation.
        return new JAXBElement<>(_UpgradeMetaData_QNAME, UpgradeMetaDataType.class, null, value);
    }

}
