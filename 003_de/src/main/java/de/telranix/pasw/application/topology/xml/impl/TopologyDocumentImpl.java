/*
 * Binds the document root of the topology XML schema to Java: the root holds one "topology"
 * element, which is reached through the XMLBeans store while holding the document lock.
 * getTopology returns null when that element is absent, setTopology copies a value into it and
 * creates it if needed, and addNewTopology appends a fresh empty one.
 */
package de.telranix.pasw.application.topology.xml.impl;

import de.telranix.pasw.application.topology.xml.TopologyDocument;
import de.telranix.pasw.application.topology.xml.TopologyType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 *
 * This is a complex type.
 */
public class TopologyDocumentImpl extends XmlComplexContentImpl implements TopologyDocument {
	private static final long serialVersionUID = 1L;

	public TopologyDocumentImpl(SchemaType sType) {
		super(sType);
	}

	private static final QName TOPOLOGY = new QName("http://pasw.telranix.de/application/topology/xml", "topology");

	/**
	 * Gets the "topology" element
	 */
	@Override
	public TopologyType getTopology() {
		synchronized (monitor()) {
			check_orphaned();
			TopologyType target = null;
			target = (TopologyType) get_store().find_element_user(TOPOLOGY, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "topology" element
	 */
	@Override
	public void setTopology(TopologyType topology) {
		synchronized (monitor()) {
			check_orphaned();
			TopologyType target = null;
			target = (TopologyType) get_store().find_element_user(TOPOLOGY, 0);
			if (target == null) {
				// When the document has no topology yet, one is created so that the copy below
				// always has a target.
				target = (TopologyType) get_store().add_element_user(TOPOLOGY);
			}
			target.set(topology);
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the "topology" element
	 */
	@Override
	public TopologyType addNewTopology() {
		synchronized (monitor()) {
			check_orphaned();
			TopologyType target = null;
			// This appends on every call without looking for an existing element, whereas
			// setTopology reuses the first one.
			target = (TopologyType) get_store().add_element_user(TOPOLOGY);
			return target;
		}
	}
}
