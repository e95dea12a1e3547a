/*
 * Gives typed read and write access to the defaultPage child element of a configuration node held
 * in an XMLBeans store. Every accessor takes the node's shared monitor lock and checks that the
 * node is still attached to its document. It then works only on the first defaultPage element: a
 * set adds that element when it is missing, and an unset removes it. Plain getters return the
 * string value, while the x-prefixed ones return the live XmlString node.
 */
package de.telranix.pasw.application.topology.xml.impl;

import de.telranix.pasw.application.topology.xml.ConfigurationType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ConfigurationTypeImpl extends XmlComplexContentImpl implements ConfigurationType
{
    public ConfigurationTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every accessor passes this qualified name to the store. The element sits in the schema's
     * namespace, so an unqualified defaultPage element would not match.
     */
    private static final QName DEFAULTPAGE$0 = new QName("http://pasw.telranix.de/application/topology/xml", "defaultPage");
    
    public String getDefaultPage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DEFAULTPAGE$0, 0);
            // An absent element reads as null rather than an empty string, so callers can tell a
            // missing page from an empty one.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    public XmlString xgetDefaultPage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the store's own node, so edits made through it change the document directly.
            // Returns null when the element is absent.
            target = (XmlString)get_store().find_element_user(DEFAULTPAGE$0, 0);
            return target;
        }
    }
    
    public boolean isSetDefaultPage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(DEFAULTPAGE$0) != 0;
        }
    }
    
    public void setDefaultPage(String defaultPage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DEFAULTPAGE$0, 0);
            // Reuses the first existing element, so repeated calls never create a second
            // defaultPage. An element is appended only when none exists yet.
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(DEFAULTPAGE$0);
            }
            target.setStringValue(defaultPage);
        }
    }
    
    public void xsetDefaultPage(XmlString defaultPage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(DEFAULTPAGE$0, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(DEFAULTPAGE$0);
            }
            // Copies the argument's value into the store node; the argument object is not attached
            // to this document.
            target.set(defaultPage);
        }
    }
    
    public void unsetDefaultPage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the element at index 0; any later defaultPage siblings are left in
            // place.
            get_store().remove_element(DEFAULTPAGE$0, 0);
        }
    }
}
