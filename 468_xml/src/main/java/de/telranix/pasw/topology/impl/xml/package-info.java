/**
 * Puts this package's JAXB-mapped elements in the topology namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://pasw.telranix.de/application/topology/xml2", elementFormDefault = XmlNsForm.QUALIFIED)
package de.telranix.pasw.topology.impl.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
