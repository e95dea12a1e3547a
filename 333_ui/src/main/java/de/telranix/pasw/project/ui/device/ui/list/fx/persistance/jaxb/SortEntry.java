/*
 * Pairs a column index with a sort type string, written as tableColumnIndex and sortType elements,
 * to form one entry of a SortEntryList.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class SortEntry {
    
    @XmlElement(name = "tableColumnIndex")
    private Integer m_Integer;
    
    @XmlElement(name = "sortType")
    private String m_SortType;
    
    /**
     * JAXB needs this no-arg constructor to unmarshal; both fields stay null until filled.
     */
    public SortEntry(){}
    
    /**
     * Both values are stored as given, including null.
     */
    public SortEntry(final Integer colIndex, final String sortType){
        m_Integer = colIndex;
        m_SortType = sortType;
    }
    
    public Integer getColumnIndex(){
        return m_Integer;
    }
    
    public String getSortType(){
        return m_SortType;
    }
    
}
