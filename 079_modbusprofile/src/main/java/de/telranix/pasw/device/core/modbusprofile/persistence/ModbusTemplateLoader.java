package de.telranix.pasw.device.core.modbusprofile.persistence;

import de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument;

import org.apache.xmlbeans.XmlException;

/**
 * Helper providing utilities to load templates document from a given String into a ModbustemplatesDocument.
 */
public final class ModbusTemplateLoader 
{
    /**
     * Static helpers only; the class is never instantiated.
     */
    private ModbusTemplateLoader()
    {
    }
        
    /**
     * XmlBeans approach to deserialize the given template config String into a ModbustemplatesDocument.
     * @param modbustemplates config settings. If null a new, empty document is returned.
     * @return ModbustemplatesDocument object if modbustemplates not null, otherwise new empty document
     * @throws XmlException if XML parsing fails
     */
    public static ModbustemplatesDocument decodeTemplatesDocument(String modbustemplates) throws XmlException
    {
        // Null gives an empty document with its root element. Non-null text is always parsed, and
        // XmlException propagates to the caller.
        return modbustemplates == null ? createEmptyTemplatesDocument() : ModbustemplatesDocument.Factory.parse(modbustemplates);    
    }

    public static ModbustemplatesDocument createEmptyTemplatesDocument()
    {
        ModbustemplatesDocument doc = ModbustemplatesDocument.Factory.newInstance();
        // Creates the root element so callers can add templates to the empty document without
        // checking for null.
        doc.addNewModbustemplates();
        return doc;
    }

}
