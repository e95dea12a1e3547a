/*
 * Bundles a list of items under an id and a name as a JAXB bean marshalled to a SubGroup element
 * with properties in alphabetical order. getItems returns the stored list itself, so edits made
 * through it change the subgroup. Equality covers id, name and the items in order, using
 * JaxbOpcItem.equals on each item.
 */
package de.telranix.pasw.opcua.core.api.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "SubGroup")
public class JaxbSubGroup implements Serializable {

	/**
	 * Protected, so subclasses can read and write these fields without going through the setters.
	 */
	protected String m_Id;
	protected String m_Name;
	protected List<JaxbOpcItem> m_Items = new ArrayList<>();

	public JaxbSubGroup() {

	}

	/**
	 * Sets only the name. The id stays null and the item list starts empty.
	 */
	public JaxbSubGroup(String name) {
		this.m_Name = name;
	}

	@XmlElement
	public List<JaxbOpcItem> getItems() {
		return m_Items;
	}

	public void setItems(List<JaxbOpcItem> m_Items) {
		this.m_Items = m_Items;
	}

	@XmlElement
	public String getId() {
		return m_Id;
	}

	public void setId(String id) {
		this.m_Id = id;
	}

	@XmlElement
	public String getName() {
		return m_Name;
	}

	public void setName(String name) {
		this.m_Name = name;
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.m_Id, this.m_Name, this.m_Items);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final JaxbSubGroup other = (JaxbSubGroup) obj;
		if (!Objects.equals(this.m_Id, other.m_Id)) {
			return false;
		}
		if (!Objects.equals(this.m_Name, other.m_Name)) {
			return false;
		}
		if (!Objects.equals(this.m_Items, other.m_Items)) {
			return false;
		}
		return true;
	}
}
