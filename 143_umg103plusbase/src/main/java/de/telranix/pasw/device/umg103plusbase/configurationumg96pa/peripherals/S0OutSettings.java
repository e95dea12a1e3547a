/*
 * Configures one digital pulse output channel. A static table binds each of the two output channel
 * indices to a supplier of the unit text for the pulse weight, and the constructor passes the
 * matching supplier to the base class. Equality and hash code depend only on the pulse-weight
 * element.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.BaseS0OutSettingsUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.InOutHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Dieses Gerät kann 2 digitale Ausgänge ("Impulsausgänge") im OUT1- und OUT2-Kanal besitzen.
 */
public class S0OutSettings extends BaseS0OutSettingsUMG103Plus
{
   /**
    * Built once in the static block and wrapped as unmodifiable, so the binding of channel to unit
    * text is fixed for all instances.
    */
   private static final Map<IInOutChannelIndex, Supplier<String>> S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS;

   static
   {
      Map<IInOutChannelIndex, Supplier<String>> s0OutPulseWeightSuppliers = new HashMap<>();

      s0OutPulseWeightSuppliers.put(InOutHelper.getIndexDigitalOut1(), Bundle::Device_S0Out_kWhImp);
      s0OutPulseWeightSuppliers.put(InOutHelper.getIndexDigitalOut2(), Bundle::Device_S0Out_kVarhImp);

      S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS = Collections.unmodifiableMap(s0OutPulseWeightSuppliers);
   }

   /**
    * Konstruktor
    * @param chnlIdx Die Kanal-ID, für die das Objekt erstellt werden soll.
    */
   public S0OutSettings(IInOutChannelIndex chnlIdx)
   {
      // For an index not in the table the lookup yields null, and that null is passed on to the
      // base class unchanged.
      super(chnlIdx, S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS.get(chnlIdx));
   }

   @Override
   public boolean equals(Object obj)
   {
      if (obj == this) return true;

      if (obj == null || this.getClass() != obj.getClass())
      {
         return false;
      }

      S0OutSettings other = (S0OutSettings)obj;
      // Two outputs count as equal when their pulse-weight elements are equal, whatever their
      // channel indices.
      return Objects.equals(getS0OutPulseWeight(), other.getS0OutPulseWeight());
   }

   @Override
   public int hashCode()
   {
      // Hashes the same single element that equals compares, so equal objects get equal hash
      // codes.
      return Objects.hash(getS0OutPulseWeight());
   }
}
