/*
 * Packs one page of items for a select2 list together with the total number of matching entries.
 * The total is passed in separately from the list, so it can be larger than the page. JAXB writes
 * both through the annotated getters in alphabetical order, with items before totalSize.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * This class is a wrapper class to implement the select2 handling communication.
 *
 * @param <E> Could be everything.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class Select2JaxbWrapper<E>
{

	private int m_totalSize;
	private List<E> m_items;

	/**
	 * The list reference is stored as given, not copied, so later changes to that list show up in
	 * the output.
	 */
	public Select2JaxbWrapper(List<E> l, int totalSize)
	{
		m_totalSize = totalSize;
		m_items = l;
	}

	@XmlElement
	public int getTotalSize()
	{
		return m_totalSize;
	}
	public void setTotalSize(int m_size)
	{
		this.m_totalSize = m_size;
	}

	@XmlElement
	public List<E> getItems()
	{
		return m_items;
	}
	public void setItems(List<E> m_items)
	{
		this.m_items = m_items;
	}

	@Override
	public String toString()
	{
		return "Select2JaxbWrapper{" + "m_totalSize=" + m_totalSize + ", m_items=" + m_items + '}';
	}

}
