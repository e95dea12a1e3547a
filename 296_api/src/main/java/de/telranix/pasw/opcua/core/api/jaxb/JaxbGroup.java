/*
 * Mutable JAXB bean for one configuration group, holding an id, a name, its own OPC items and a
 * list of subgroups. JAXB reads and writes it through the annotated getters, emitting elements
 * alphabetically under the root element Group. Counting and flattening read only each subgroup's
 * getItems().
 */
package de.telranix.pasw.opcua.core.api.jaxb;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representiert als Group in der Konfiguration
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name ="Group")
public class JaxbGroup implements Serializable
{
	private String m_Id;
	private String m_Name;
	/**
	 * Both lists start empty, so the helpers work on a fresh group, but the setters store whatever
	 * list they are given without copying it, including null.
	 */
	private List<JaxbOpcItem> m_Items = new ArrayList<>();
	private List<JaxbSubGroup> m_SubGroup = new ArrayList<>();

	public JaxbGroup()
	{

	}

	public JaxbGroup(String name)
	{
		this.m_Name = name;
	}

	@XmlElement
	public List<JaxbOpcItem> getItems()
	{
		return m_Items;
	}

	public void setItems(List<JaxbOpcItem> items)
	{
		this.m_Items = items;
	}

	@XmlElement
	public String getId()
	{
		return m_Id;
	}

	public void setId(String id)
	{
		m_Id = id;
	}

	@XmlElement
	public List<JaxbSubGroup> getSubGroups()
	{
		return m_SubGroup;
	}

	public void setSubGroups(List<JaxbSubGroup> subGroup)
	{
		this.m_SubGroup = subGroup;
	}

	@XmlElement
	public String getName()
	{
		return m_Name;
	}

	public void setName(String name)
	{
		this.m_Name = name;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(m_Id, m_Name, m_Items, m_SubGroup);
	}

	@JsonIgnore
	public long getTagCount()
	{
		// Sums the item count of each subgroup starting from 0; for example, subgroups with 2 and
		// 4 items give 6, and with 3 direct items the method returns 9.
		int subGroupTagsCount  = getSubGroups().stream().map(subGroup -> subGroup.getItems().size())
																							.reduce(Integer.valueOf(0), Integer::sum);
		return getItems().size() + subGroupTagsCount;

	}

	@JsonIgnore
	public List<JaxbOpcItem> getItemsIncludingSubGroupItems()
	{
		// Builds a new list with the direct items first, then each subgroup's items in subgroup
		// order, and leaves the group's own lists unchanged.
		return Stream.concat(m_Items.stream(), getSubGroups().stream().map(JaxbSubGroup::getItems).flatMap(Collection::stream)).collect(Collectors.toList());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) { return true; }
		if (obj == null) { return false; }
		// Comparing classes instead of using instanceof keeps subclasses unequal, and the four
		// fields compared are the same four hashed in hashCode.
		if (getClass() != obj.getClass()) { return false; }
		JaxbGroup other = (JaxbGroup)obj;
		if (!Objects.equals(m_Id, other.m_Id)) { return false; }
		if (!Objects.equals(m_Name, other.m_Name)) { return false; }
		if (!Objects.equals(m_Items, other.m_Items)) { return false; }
		if (!Objects.equals(m_SubGroup, other.m_SubGroup)) { return false; }
		return true;
	}

}
