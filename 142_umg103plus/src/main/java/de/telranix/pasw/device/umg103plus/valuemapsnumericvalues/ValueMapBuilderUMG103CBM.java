/*
 * Defines the register blocks read from the Current Battery Monitor Gateway in numeric-values
 * mode, by overriding the hooks of the UMG103Plus base value-map builder.
 */
package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelperExt;

/**
 * Value maps for the Current Battery Monitor Gateway
 */
public class ValueMapBuilderUMG103CBM extends ValueMapBuilderUMG103PlusBase
{

   /**
    * Adds no values specific to this device type.
    */
   @Override
   protected void addDeviceTypeValues(final ValueMapsHelperExt<ValueParams> maps)
   {
   }

   // set up the packets to read out for cbm gateway in numeric values operating mode
   @Override
   protected void setReadOutDataPackets(final ValueMapsHelperExt<ValueParams> maps)
   {
      // Ten blocks are registered in this order: five adjoining blocks from 1000 to 1281, three
      // adjoining blocks from 6000 to 6247, then 11130 to 11143, and finally 386 to 393, which
      // comes last although its addresses are the lowest.
      maps.addAddressRange(new AddressRange(1000, 1057 ));
      maps.addAddressRange(new AddressRange(1058, 1135 ));
      maps.addAddressRange(new AddressRange(1136, 1213 ));
      maps.addAddressRange(new AddressRange(1214, 1249 ));
      maps.addAddressRange(new AddressRange(1250, 1281 ));
      maps.addAddressRange(new AddressRange(6000, 6095 ));
      maps.addAddressRange(new AddressRange(6096, 6183 ));
      maps.addAddressRange(new AddressRange(6184, 6247 ));
      maps.addAddressRange(new AddressRange(11130, 11143 ));
      maps.addAddressRange(new AddressRange(386, 393 ));
   }
}
