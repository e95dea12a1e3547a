package de.telranix.pasw.device.egg.xml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;

/**
 * Schema type for a description text with an optional "lang" attribute. The lang accessors below
 * read and write that attribute, not the string content.
 */
public interface DescriptionType extends org.apache.xmlbeans.XmlString
{
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(DescriptionType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("descriptiontype25e1type");
    
    /**
     * Gets the "lang" attribute
     */
    String getLang();
    
    /**
     * Gets (as xml) the "lang" attribute
     */
    org.apache.xmlbeans.XmlString xgetLang();
    
    /**
     * True if has "lang" attribute
     */
    boolean isSetLang();
    
    /**
     * Sets the "lang" attribute
     */
    void setLang(String lang);
    
    /**
     * Sets (as xml) the "lang" attribute
     */
    void xsetLang(org.apache.xmlbeans.XmlString lang);
    
    /**
     * Unsets the "lang" attribute
     */
    void unsetLang();
}
