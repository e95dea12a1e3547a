package de.telranix.pasw.programming.basic;

import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;

import org.openide.util.Lookup;

/**
 * Diverse Methoden-Kollektionen
 *
 * 
 */
public final class PinTools
{

   private PinTools()
   {
   }

   /**
    * Pin-Namen für Bedienbefehle bekommen - leer, wenn nicht belegt
    * @param pin   der Pin
    * @return  der Pin-Name
    */
   public static String getPinBasicName(final Pin pin)
   {
      // Returns "" for an unconnected pin. The name is asked from the part owning the connected
      // pin, and that part must provide an IBasicCreator.
      String result;
      Pin otherPin = pin.getConnectedPin();
      if (otherPin == null)
      {
         result = "";
      }
      else
      {
         IProgramPart otherPart = otherPin.getPart();
         Lookup otherLookup = otherPart.getLookup();
         IBasicCreator bCreator = otherLookup.lookup(IBasicCreator.class);
         result = bCreator.getPinBasicName(otherPin);
      }
      return result;
   }

}
