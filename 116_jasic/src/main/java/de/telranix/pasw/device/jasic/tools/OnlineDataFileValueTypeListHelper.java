package de.telranix.pasw.device.jasic.tools;

import de.telranix.pasw.device.jasic.onlinevalues.api.OnlineDataFileValueParam;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Appends entries to the list passed in; the list is stored as given, so it must be mutable and
 * the caller sees every addition.
 */
public class OnlineDataFileValueTypeListHelper {

   /**
    * EnumSet.range follows declaration order in Types, so these sets rely on L1..L4 and L2L1..L1L3
    * being declared contiguously; entries are added in that order.
    */
   private static final Set<Types> TYPES_LN = EnumSet.range(Types.L1, Types.L4);
   private static final Set<Types> TYPES_LL = EnumSet.range(Types.L2L1, Types.L1L3);

   private final List<OnlineDataFileValueParam> m_ValueTypes;

   public OnlineDataFileValueTypeListHelper(List<OnlineDataFileValueParam> valueTypes) {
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
         m_ValueTypes.add(new OnlineDataFileValueParam(ValueType.valueOf(value, type)));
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
         m_ValueTypes.add(new OnlineDataFileValueParam(ValueType.valueOf(value, type)));
      }
   }

   /**
    * Fügt den "Overall"-Messwert für den angegebenen Messwerttyp hinzu.
    * Nicht jeder Messwerttyp hat einen Overall-Messewrt.
    *
    * @param value der hinzugefügt werden soll
    */
   public void addOverall(Values value) {
      m_ValueTypes.add(new OnlineDataFileValueParam(ValueType.valueOf(value, Types.Overall)));
   }

   /**
    * Fügt einen einzelnen Messwert hinzu.
    *
    * @param value
    * @param type
    */
   public void add(Values value, Types type) {
      m_ValueTypes.add(new OnlineDataFileValueParam(ValueType.valueOf(value, type)));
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
      // EnumSet.range throws IllegalArgumentException if startType is declared after endType;
      // equal types add one entry.
      for (Types type : EnumSet.range(startType, endType)) {
         m_ValueTypes.add(new OnlineDataFileValueParam(ValueType.valueOf(value, type)));
      }
   }

   /**
    * Fügt eine virtuelle "Spalte" mit der Startzeit der
    * Leistungsmessung ein.
    *
    * Ein mehrfaches Vorkommen eines Startzeitstempels ist unzulässig.
    */
   public void addStartTimeStamp() {
      // Nothing here rejects a second call; each call appends another start column.
      m_ValueTypes.add(new OnlineDataFileValueParam(true, false));
   }

   /**
    * Fügt eine virtuelle "Spalte" mit der Stopzeit der
    * Leistungsmessung ein.
    *
    * Ein mehrfaches Vorkommen eines Stopzeitstempels ist unzulässig.
    */
   public void addStopTimeStamp() {
      // Nothing here rejects a second call; each call appends another stop column.
      m_ValueTypes.add(new OnlineDataFileValueParam(false, true));
   }

}
