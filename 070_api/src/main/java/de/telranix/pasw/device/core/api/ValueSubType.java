/*
 * Lists the subtypes a value can have, mapped to XML by JAXB, and supplies each one's ID and
 * display text for IElementContentDisplayer. The ID is the constant's name, while the display text
 * comes from toString, which looks up a localized label in this package's resource bundle.
 */
package de.telranix.pasw.device.core.api;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.openide.util.NbBundle;

@XmlRootElement(name = "valueSubType")
@XmlEnum
public enum  ValueSubType implements IElementContentDisplayer {
   MEASVALUE,
   MINVALUE,
   MAXVALUE,
   AVGVALUE,
   MAXAVGVALUE,
   BITMAPSTATUS,
   IDENTITYVALUE,
   SPECVALUE,
   ACTMEASVALUE,
   UNKNOWN;
   
   /**
   * I18N-Ausgabe des ausgewählten Registers
   */
   @Override
   public String toString() {
      // Für SPECVALUE wird ein leerer String angezeigt.
      final String retStr;
      if (SPECVALUE.equals(this)) {
         retStr = "";
      }
      else {
         // The bundle key is the constant name with a prefix, so MINVALUE gives the key
         // ValueSubType.MINVALUE.
         final String keyI18N = "ValueSubType." + this.name();
         String retI18N = null;

         try {
            retI18N = NbBundle.getMessage(ValueSubType.class, keyI18N);
         }
         catch (MissingResourceException ex) {
            // A missing key falls back to the key itself, so the UI shows ValueSubType.MINVALUE
            // instead of failing, and the warning goes to the Resources logger.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
         }

         if (retI18N == null) {
            retI18N = keyI18N;
         }

         retStr = retI18N;
      }
      return retStr;
   }
   
   /* (non-Javadoc)
    * @see de.telranix.pasw.configuration.IElementContentDisplayer#getIDString()
    */
   @Override
   public String getIDString() {
      return this.name();
   }

   /* (non-Javadoc)
    * @see de.telranix.pasw.configuration.IElementContentDisplayer#getDisplayString()
    */
   @Override
   public String getDisplayString() {
      return this.toString();
   }
}
