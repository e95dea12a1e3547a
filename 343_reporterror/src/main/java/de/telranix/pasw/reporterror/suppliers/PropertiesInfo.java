/*
 * Registers a supplier that dumps all JVM system properties into a properties element under
 * SystemInfo.xml, one property element per key with name and value as attributes.
 */
package de.telranix.pasw.reporterror.suppliers;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@ServiceProvider(service = IErrorInfoProvider.class)
public class PropertiesInfo implements IErrorInfoProvider{

    
    
    @Override
    public List<IErrorInfo> create() {
        final IErrorInfo info = new XMLErrorInfo() {

            @Override
            public String getFilename() {
                return SysInfoXml.SYSTEMINFO_XML;
            }

            @Override
            public Lookup getLookup() {
                return null;
            }

            @Override
            public boolean isText() {
                return true; 
            }

            @Override
            protected void createXmlData(final Document doc) {
                Element propsElement = doc.createElement("properties");

                doc.appendChild(propsElement);
                Properties props = System.getProperties();
                // propertyNames includes keys from default properties and throws
                // ClassCastException if any key is not a String; the enumeration order is
                // unspecified.
                Enumeration<?> e = props.propertyNames();
                while (e.hasMoreElements()) {
                    final String propName = (String) e.nextElement();
                    final String propval = props.getProperty(propName);

                    Element propEl = doc.createElement("property");
                    propEl.setAttribute("name", propName);
                    // The serializer escapes characters such as quotes, < and & in attribute
                    // values, so any property text keeps the XML well-formed.
                    propEl.setAttribute("value", propval);
                    propsElement.appendChild(propEl);

                }

            }
        };
        return Arrays.asList(info);
    }
    
}
