package de.telranix.pasw.topology.impl.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /* qualified name of the topology root element */
    private final static QName _Topology_QNAME = new QName("http://pasw.telranix.de/application/topology/xml2",
            "topology");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for this package
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create a new ItemType instance.
     *
     * @return ItemType object
     */
    public ItemType createItemType() {
        // Each create method makes its return type known to a JAXBContext built from this factory
        // or this package.
        return new ItemType();
    }

    /**
     * Create a new SkillModel instance.
     *
     * @return SkillModel object
     */
    public SkillModel createSkillModel() {
        return new SkillModel();
    }

    /**
     * Create a new TopologyType instance.
     *
     * @return TopologyType object
     */
    public TopologyType createTopologyType() {
        return new TopologyType();
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link TopologyType }{@code >}.
     *
     * @param value
     * @return JAXBElement object
     */
    @XmlElementDecl(namespace = "http://pasw.telranix.de/application/topology/xml2", name = "topology")
    public JAXBElement<TopologyType> createTopology(TopologyType value) {
        // A null scope declares topology as a global element. The QName has to match the
        // XmlElementDecl namespace above and the package namespace, otherwise marshalling writes a
        // different element name.
        return new JAXBElement<TopologyType>(_Topology_QNAME, TopologyType.class, null, value);
    }

}
