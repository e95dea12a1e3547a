/*
 * Generic JAXB envelope pairing a list of items with a separately supplied total count.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.common;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Alphabetical order writes items before totalSize.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class Select2JaxbWrapper<E>
{
    private int m_totalSize;
    private List<E> m_items;

    /**
     * The total is stored as given and not derived from items.size(), so it may differ from the
     * number of items held; the list reference is kept as passed, not copied.
     */
    public Select2JaxbWrapper(List<E> items, int totalSize)
    {
        m_totalSize = totalSize;
        m_items = items;
    }

    @XmlElement
    public int getTotalSize()
    {
        return m_totalSize;
    }

    public void setTotalSize(int size)
    {
        m_totalSize = size;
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
