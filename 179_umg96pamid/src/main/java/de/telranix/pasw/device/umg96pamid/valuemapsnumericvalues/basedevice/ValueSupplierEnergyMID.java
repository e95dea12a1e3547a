/*
 * Adds the MID energy readings of UMG96PA MID devices to a value map, together with the register
 * ranges to read them. Consumed and supplied energy are added for every release and type. The
 * last-interval values and their flag are added only for MID+ devices on firmware that supports
 * them. addValueTypes and addAddressRanges use the same check, so the mapped values and the ranges
 * read always match.
 */
package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Defines the measurement values that are relevant for MID energy readout.
 *
 */
public class ValueSupplierEnergyMID implements IAdditionalValuesSupplier {

   /**
    * Set once at construction. Only UMG96PAMIDPlus enables the last-interval values.
    */
   private final MIDType m_MIDType;

   /**
    * Constructor of {@link ValueSupplierEnergyMID}
    *
    * @param midType defines the MID type, that can be either standard MID or a MID+ device
    */
   public ValueSupplierEnergyMID(final MIDType midType) {
      m_MIDType = midType;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void addValueTypes(final MapsCreatorSubTyped<ValueParams> maps, final float fwRelease) {

      // With the next line, these values start at 6444 and 6448. The range 6444..6451 added in
      // addAddressRanges covers both, which is four registers per Double.
      maps.putValue(Values.ActiveEnergyConsumedMID, Types.SUM13, 6444, ValueFormat.Double);
      maps.putValue(Values.ActiveEnergySuppliedMID, Types.SUM13, 6448, ValueFormat.Double);

      if (hasValuesForEnergyRecordingLastInterval(fwRelease)) {
         // The flag sits at 6612, so the range 6602..6612 also reads 6610 and 6611, which no value
         // maps.
         maps.putValue(Values.ActiveEnergyConsumedMID15min, Types.SUM13, 6602, ValueFormat.Double);
         maps.putValue(Values.ActiveEnergySuppliedMID15min, Types.SUM13, 6606, ValueFormat.Double);
         maps.putValue(Values.FlagMID15min, Types.SUM13, 6612, ValueFormat.UInt16);
      }
   }

   /**
    * Both conditions must hold. A standard MID device returns false for any release.
    */
   private boolean hasValuesForEnergyRecordingLastInterval(final float fwRelease) {
      return MIDType.UMG96PAMIDPlus.equals(m_MIDType) &&
             VersionConstants.supportsOnlineValueEnergyRecordingLastIntervalForMIDPlus(fwRelease);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void addAddressRanges(final ValueMapsHelper<ValueParams> maps, final float fwRelease) {
      // Always added, whatever the release or MID type.
      maps.addAddressRange(new AddressRange(6444, 6451));

      // Uses the same check as addValueTypes, so this range exists exactly when the interval
      // values are mapped.
      if (hasValuesForEnergyRecordingLastInterval(fwRelease)) {
         maps.addAddressRange(new AddressRange(6602, 6612));
      }
   }

}
