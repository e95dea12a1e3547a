/*
 * Registers a supplier that records application name, title, version and build as XML under
 * SystemInfo.xml. It reads four keys from the NetBeans core startup resource bundle and writes one
 * property element per key, with the key as name attribute and the bundle text as content.
 */
package de.telranix.pasw.reporterror.suppliers;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@ServiceProvider(service = IErrorInfoProvider.class)
public class GridVisVersionInfo implements IErrorInfoProvider {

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
            protected void createXmlData(Document doc) {
                Element gvElement = doc.createElement("version");
                doc.appendChild(gvElement);

                try{
                  // Language specific values
                  ResourceBundle bundle = NbBundle.getBundle("org.netbeans.core.startup.Bundle");
                  String[] keys = new String[]{
                     "TXT_AppName",
                     "TXT_AppTitle",
                     "TXT_AppVersion",
                     "TXT_AppBuild"
                  }; 
                  for( String key : keys){
                    try {
                       String val = bundle.getString(key);
                       // setAttribute is chained on the element that addPair returns.
                       addPair(doc, gvElement , "property", val).setAttribute("name", key);
                    } catch (Exception e) {
                        // A missing key still gets a property element with that name, empty text
                        // and the exception nested inside, so an absent TXT_AppBuild still shows
                        // up in the output.
                        Element el= addPair(doc, gvElement , "property", "");
                        el.setAttribute("name", key);
                        addException(doc,el, e) ;
                    }
                  }
                   
                       
                } catch (Exception e) {
                    // Reached when the bundle itself cannot be loaded; the exception then sits
                    // directly under the version element and no property elements are written.
                    addException(doc,gvElement, e) ;
                }

            }
        };

         return  Arrays.asList(info);
    }
}
