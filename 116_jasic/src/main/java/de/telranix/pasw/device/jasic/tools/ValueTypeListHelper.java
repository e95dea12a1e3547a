package de.telranix.pasw.device.jasic.tools;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.configuration.valueselect.SupportedVTypesSupplier;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Diese Klasse unterstützt bei der Verarbeitung der Liste der
 * unterstützten Messwerte.
 *
 */
public class ValueTypeListHelper {

   /**
    * EnumSet.range follows declaration order in Types, so these sets rely on L1..L4 and L2L1..L1L3
    * being declared contiguously.
    */
   private static final Set<Types> TYPES_LN = EnumSet.range(Types.L1, Types.L4);
   private static final Set<Types> TYPES_LL = EnumSet.range(Types.L2L1, Types.L1L3);

   /**
    * Stored as given, not copied; the caller's list must be mutable and receives every addition.
    */
   private final List<ValueType> m_ValueTypes;

   public ValueTypeListHelper(List<ValueType> valueTypes) {
      m_ValueTypes = valueTypes;
   }

   /**
    * Fügt alle möglichen LN-Messwerte für den angegebenen Messwerttyp hinzu.
    * D. h. derzeit L1, L2, L3, L4.
    *
    * @param value der hinzugefügt werden soll
    */
   public void addLN(Values value) {
      for (Types type : TYPES_LN) {
         m_ValueTypes.add(ValueType.valueOf(value, type));
      }
   }

   /**
    * Fügt alle möglichen LL-Messwerte für den angegebenen Messwerttyp hinzu.
    * D. h. derzeit L2-L1, L3-L2, L1-L3.
    *
    * @param value der hinzugefügt werden soll
    */
   public void addLL(Values value) {
      for (Types type : TYPES_LL) {
         m_ValueTypes.add(ValueType.valueOf(value, type));
      }
   }

   /**
    * Fügt den "Overall"-Messwert für den angegebenen Messwerttyp hinzu.
    * Nicht jeder Messwerttyp hat einen Overall-Messewrt.
    *
    * @param value der hinzugefügt werden soll
    */
   public void addOverall(Values value) {
      m_ValueTypes.add(ValueType.valueOf(value, Types.Overall));
   }

   /**
    * Fügt einen einzelnen Messwert hinzu.
    *
    * @param value
    * @param type
    */
   public void add(Values value, Types type) {
      m_ValueTypes.add(ValueType.valueOf(value, type));
   }

   /**
    * Fügt eine Reihe von aufeinanderfolgenden Messwerten hinzu.
    * Verwenden Sie statt dieser Methode nach Möglichkeit {@code add()}.
    *
    * @param value
    * @param startType
    * @param endType
    */
   public void addRange(Values value, Types startType, Types endType) {
      // Throws IllegalArgumentException if startType is declared after endType; equal types add
      // one entry.
      for (Types type : EnumSet.range(startType, endType)) {
         m_ValueTypes.add(ValueType.valueOf(value, type));
      }
   }

   /**
    * A null device yields an empty, unmodifiable set instead of an exception.
    */
   public static Set<ValueType> getRecordableValueTypes(IDevice device) {
      if (device == null) {
         return Collections.emptySet();
      }

      // A new supplier is created on each call, so results are not cached here.
      return new SupportedVTypesSupplier(device).get();
   }
}
