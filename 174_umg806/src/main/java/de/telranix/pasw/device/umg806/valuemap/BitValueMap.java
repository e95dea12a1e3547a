/*
 * Answers every query of the bit-addressed value interface with nothing: no value parameters for
 * any value type, no address ranges and no format for any address. One instance is created when
 * the class loads and getInstance hands it out, while the private constructor blocks any other
 * instance.
 */
package de.telranix.pasw.device.umg806.valuemap;

import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Values addressed by bits.
 */
public class BitValueMap implements IBitValueMap<BitValueParams> {

   @Override
   public ValueFormat addr2ValueFormat(Integer rAddress) {
      // Callers get null rather than a format for every address, null included, since the argument
      // is ignored.
      return null;
   }

   @Override
   public Collection<BitValueParams> getValueParams() {
      return Collections.emptySet();
   }

   @Override
   public  Collection<BitValueParams> getValueParams(ValueType value) {
      return Collections.emptySet();
   }

   @Override
   public Set<AddressRange> getAddressRangeContents() {
      return Collections.emptySet();
   }

   private BitValueMap() {}

   /**
    * Provides access to the Singleton instance.
    *
    * @return the Singleton instance
    */
   public static BitValueMap getInstance() {
      return INSTANCE;
   }

   // Singleton creation
   private static final BitValueMap INSTANCE = new BitValueMap();
}
