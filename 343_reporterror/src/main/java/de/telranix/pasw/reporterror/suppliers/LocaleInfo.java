/*
 * Registers a supplier that writes the JVM's default locale and time zone as a locale element
 * under SystemInfo.xml. Element names mirror the Locale and TimeZone accessors whose results they
 * hold; a German default locale, for example, yields de_DE in DefaultLocal and DE in getCountry.
 */
package de.telranix.pasw.reporterror.suppliers;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@ServiceProvider(service = IErrorInfoProvider.class)
public class LocaleInfo implements IErrorInfoProvider  {

   
    
    @Override
    public List<IErrorInfo> create(){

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
                      Element locEl  =  doc.createElement("locale");
                      doc.appendChild(locEl); 

                       // One timestamp captured up front decides inDaylightTime below.
                       Date now = new Date();
                       Locale thisLocale = Locale.getDefault();
                       addPair(doc, locEl,"DefaultLocal",  thisLocale.toString());
                       addPair(doc, locEl,"getCountry",  thisLocale.getCountry());
                       // Display names are localized into the default locale itself.
                       addPair(doc, locEl,"getDisplayCountry",  thisLocale.getDisplayCountry());
                       addPair(doc, locEl,"getDisplayLanguage",  thisLocale.getDisplayLanguage());
                       addPair(doc, locEl,"getDisplayName",  thisLocale.getDisplayName());
                       addPair(doc, locEl,"getDisplayVariant",  thisLocale.getDisplayVariant());
                       try {
                          // getISO3Country throws MissingResourceException when no three-letter
                          // code exists for the country; the element is then written empty with
                          // the exception nested, so it is never absent from the output.
                          addPair(doc, locEl,"getISO3Country",  thisLocale.getISO3Country());
                       } catch (MissingResourceException e) {
                          addException( doc, addPair(doc, locEl,"getISO3Country",  ""), e);
                       }

                      
                            TimeZone tz = TimeZone.getDefault();

                       addPair(doc, locEl, "TimeZone.getID", tz.getID());
                       // Offsets are in milliseconds: a zone at UTC+1 gives a raw offset of
                       // 3600000, and a zone without daylight saving gives DSTSavings 0.
                       addPair(doc, locEl, "TimeZone.getRawOffset", String.valueOf(tz.getRawOffset()));
                       addPair(doc, locEl, "TimeZone.getDSTSavings", String.valueOf(tz.getDSTSavings()));
                       addPair(doc, locEl, "TimeZone.inDaylightTime", String.valueOf(tz.inDaylightTime(now)));             
          
            }
        };

       
        return Arrays.asList(info);
    }


}
