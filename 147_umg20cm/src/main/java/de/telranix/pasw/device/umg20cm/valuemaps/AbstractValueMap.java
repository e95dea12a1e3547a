package de.telranix.pasw.device.umg20cm.valuemaps;

import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueTypeParams;
import de.telranix.pasw.device.umg20cm.valuemapshelper.ValuetypeMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Objekt zur statischen Speicherung der Device-Spezifischen Werte-Informationen
 * bezüglich ValueType {@link de.telranix.pasw.value.core.legacy.api.ValueType}. 
 * Für jede Kombination ist auch hinterlegt, in welcher Modbus-Adresse sich
 * dieser Wert befindet.
 *
 */
public abstract class AbstractValueMap {
   /**
    * Both lookup maps come from the same parameter set. Each ValueType and each Modbus address
    * should occur only once.
    */
   private final Map<ValueType, ValueTypeParams> m_VType2VTypeParams;
   private final Map<Integer, ValueTypeParams> m_Addr2VTypeParams;
   private final Set<AddressRange<ValueType>> m_AddrRangeContent;

   /**
    * Erstellt ein ValueTypeMap mit Hilfe der übergegebenen ValuetypeMapsHelper
    *
    * @param maps
    *           Die Quelle der Daten für das Mapping
    */
   protected AbstractValueMap(ValuetypeMapsHelper maps) {
      // Generiere die beiden Maps anhand der übergebenen valuetypeParams
      Set<ValueTypeParams> valueparamsset = maps.getValueTypeParams();
      int mapsize = valueparamsset.size();

      // With two parameters for the same ValueType, the one iterated last wins, and the set
      // decides the iteration order.
      Map<ValueType, ValueTypeParams> vtype2valueparams = new HashMap<>(mapsize);
      for(ValueTypeParams valuetypeparams : valueparamsset) {
         vtype2valueparams.put(valuetypeparams.getValueType(), valuetypeparams);
      }
      // The wrapped map is only referenced here, so lookups stay fixed after construction.
      m_VType2VTypeParams = Collections.unmodifiableMap(vtype2valueparams);

      // Likewise, two value types on one address leave only one of them findable through
      // findValueParams. This map may then hold fewer entries than the ValueType map.
      Map<Integer, ValueTypeParams> addr2valueparams = new HashMap<>(mapsize);
      for(ValueTypeParams valuetypeparams : valueparamsset) {
         addr2valueparams.put(valuetypeparams.getModbusAddress(), valuetypeparams);
      }
      m_Addr2VTypeParams = Collections.unmodifiableMap(addr2valueparams);

      // Only a read-only view of the set from the helper, not a copy.
      m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
   }

   /**
    * Eintrag im Ordner
    * {@link de.telranix.pasw.device.umg20cm.valuemaps.AbstractValueMap} in dem
    * Fall hinzufügen das ein {@link Values} und {@link Types} bereits richtig
    * besetzt ist und nur die neue Modbus-Adresse hinzukommt.
    * 
    * @param value
    *           Wert
    * @param type
    *           Typ
    * @param modbusaddress
    *           Dies ist die Modbus-Adresse mit der dieser Wert bestimmt wird.
    * @param maps
    *           Objekt in dem die Werte-Informationen abgelegt werden.
    */
   protected static void putValue(Values value, Types type, Integer modbusaddress, ValuetypeMapsHelper maps) {
      // Format defaults to ValueFormat.Float.
      putValue(value, type, modbusaddress, ValueFormat.Float, maps);
   }

   /**
    * Putwert mit explizit angegebenem Format. Fügt dem
    * {@link Values} und {@link Types} die neue Modbus-Adresse hinzu.
    *
    * @param value
    *           Wert
    * @param type
    *           Typ
    * @param modbusaddress
    *           Modbus-Adresse mit der dieser Wert bestimmt wird.
    * @param valueformat
    *           Gibt an in welchem Format der Wert vom Gerät ausgelesen
    *           werden muss.
    * @param maps
    *           Objekt in dem die Werte-Informationen abgelegt werden.
    */
   protected static void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat, ValuetypeMapsHelper maps) {
      // Only records into the helper. Entries must be added before the value map is constructed,
      // because the lookup maps are filled once in the constructor.
      maps.putValue(value, type, modbusaddress, valueformat);
   }

   /**
    * Liefert alle Parameter, die hier hinterlegt wurden.
    *
    * @return Die Parameter in unveränderbarer Structure.
    */
   public Collection<ValueTypeParams> getValueParams() {
      // Order follows the HashMap, not the order in which entries were added.
      return Collections.unmodifiableCollection(m_VType2VTypeParams.values());
   }

   /**
    * Liefert die Technische Parameters des gesuchten ValueTypes.
    *
    * @param vType
    *           Der gesuchte ValueType
    * @return Die dazu hinterlegten Parameter oder null.
    */
   public ValueTypeParams getValueParams(ValueType vType) {
      return m_VType2VTypeParams.get(vType);
   }

   /**
    * Prüft ob der übergebene ValueType vorhanden ist.
    *
    * @param vType
    *           Der zu prüfende ValueType.
    * @return True wenn der ValueType vorhanden ist, ansonsten false.
    */
   public boolean containsValueType(ValueType vType) {
      return m_VType2VTypeParams.containsKey(vType);
   }

   /**
    * Ähnlich wie
    * {@link #getValueParams(de.telranix.pasw.value.core.legacy.api.ValueType)}
    * ABER (!) nimmt direkt den Modbuswert als Suchkriterium.
    *
    * @param modbusaddress
    *           Der bekannte Modbuswert.
    * @return Den schon bekannten ValueType plus den Rest der Infos.
    */
   public ValueTypeParams findValueParams(int modbusaddress) {
      // Null for addresses with no entry.
      return m_Addr2VTypeParams.get(modbusaddress);
   }

   /**
    * Ermittelt die Modbusadresse der Informationen des als Argument
    * übergebenen ValueType oder null wenn der nicht gefunden wurde.
    *
    * @param valuetype
    *           Die gesuchten ValueParams.
    * @return die Modbusadresse.
    */
   public Integer findModbusAddress(ValueType valuetype) {
      ValueTypeParams valueparams = m_VType2VTypeParams.get(valuetype);
      // Null for unknown value types instead of an exception.
      return valueparams == null ? null : Integer.valueOf(valueparams.getModbusAddress());
   }

   public Set<AddressRange<ValueType>> getAddressRangeContents() {
      return Collections.unmodifiableSet(m_AddrRangeContent);
   }
}
