package de.telranix.pasw.device.jasic.tools;

import com.google.common.base.Strings;

import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;

import java.util.Locale;
import java.util.Map;

/**
 * Die Klasse enthält Methoden zum Vergleich von Firmwareversionen.
 *
 */
public class FirmwareTools {

   /**
    * Minimum version for checkFirmware; the static methods instead take per-option minimums.
    */
   private final double m_MinVersion;

   public static boolean isOptionSupported(EDeviceOption option, Map<EDeviceOption, Float> supportedOptionsAndTheirMinimumFirmwareVersions, Float firmwareVersionOfDevice) {
      // An option missing from the map is unsupported, even if the device firmware is unknown.
      if (!supportedOptionsAndTheirMinimumFirmwareVersions.containsKey(option)) return false;

      return isFirmwareRequirementFulfilled(supportedOptionsAndTheirMinimumFirmwareVersions.get(option), firmwareVersionOfDevice);
   }

   public static boolean isFirmwareRequirementFulfilled(Float firmwareVersionRequiredForOption, Float firmwareVersionOfDevice) {
      // If either version is null, the requirement counts as fulfilled.
      if (firmwareVersionRequiredForOption != null && firmwareVersionOfDevice != null) {
         // Kleine Toleranz, damit Rundungsfehler beim Float-Vergleich nicht stören
         Float firmwareVersionRequiredForOptionWithTolerance = firmwareVersionRequiredForOption - 0.0005f;
         // Example: required 1.5 becomes 1.4995, so device 1.5 passes and device 1.499 fails.
         int resultOfComparison = Float.compare(firmwareVersionRequiredForOptionWithTolerance, firmwareVersionOfDevice);
         return resultOfComparison <= 0; // geforderte Version kleiner oder gleich der Geräteversion
      } else {
         return true;
      }
   }

   public FirmwareTools(double minVersion) {
      m_MinVersion = minVersion;
   }

   /**
    * @param firmwareRev Der Rückgabewert der Gerätefunktion.
    * @param firmwareDate Das Datum der Firmwareversion (wird nicht ausgewertet)
    * @return true, wenn die Firmwareversion größer oder gleich der Mindestversion
    * ist, sonst false
    */
   public boolean checkFirmware(String firmwareRev, String firmwareDate) {
      boolean result;
      // Null or empty revision strings, and unparsable ones below, never restrict the device.
      if (!Strings.isNullOrEmpty(firmwareRev)) {
         try {
            float firmware = Float.parseFloat(firmwareRev);
            result = checkFirmware(firmware);
         } catch (NumberFormatException nfExc) {
            // Bei einem nicht decodierbaren Firmwarestand gibt es keinen Grund für eine Einschränkung
            result = true;
         }
      } else {
         // wenn die Firmwareversion unbekannt ist, dann wird angenommen, dass sie größer genug ist
         result = true;
      }
      return result;
   }

   /**
    * Prüft, ob die übergebene Firmwareversion größer oder gleich der für diese
    * Instanz konfigurierten Mindestversion.
    *
    * @param firmware Versionsnummer der zu prüfenden Firmware.
    * @return true, wenn die Mindestversion erreicht ist, sonst false
    */
   public boolean checkFirmware(float firmware) {
      // Strictly greater than minimum minus 0.0006, e.g. minimum 2.5 accepts 2.4995 but rejects
      // 2.494. The tolerance differs from the 0.0005 used in isFirmwareRequirementFulfilled.
      return (firmware > (m_MinVersion - 0.0006));
   }

   /**
    * Liefert die mindestens erforderliche Firmwareversion in der Schreibweise
    * ">= 0.000" .
    * @return die formatierte Mindestversion
    */
   public String getRequiredFirmwareString() {
      // Locale.ENGLISH keeps the decimal point regardless of the default locale, e.g. 1.5 gives
      // ">= 1.500".
      return String.format(Locale.ENGLISH, ">= %.3f", m_MinVersion);
   }

}
