package de.telranix.pasw.device.umg20cm.modbus.storage;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Enthält Informationen zu einem Wert, die für das Auslesen und Interpretieren
 * benötigt werden.
 *
 */
public class StorageValueParams {

   /**
    * Looked up once from the default Lookup when the class loads. getValueType needs an
    * implementation to be registered.
    */
   private static final IBridgeIValueToLegacyValues BACKPORTER =
         Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

   private final IValue m_IValue;
   private final StorageValueFormat m_ValueFormat;
   /**
    * This class only stores the factor; a decoded value is multiplied by it when read. A factor of
    * 1 leaves the value unchanged.
    */
   private final float m_Factor;

   /**
    * Erzeugt ein neues Params-Objekt mit Standard-Umrechnungsfaktor 1.
    *
    * @param iValue
    *           Der IValue, der gespeichert wird.
    * @param valueFormat
    *           Bestimmt, wie der Werte gespeichert ist.
    */
   public StorageValueParams(IValue iValue, StorageValueFormat valueFormat) {
      // Factor 1 leaves decoded values unchanged.
      this(iValue, valueFormat, 1f);
   }

   /**
    * Erzeugt ein neues Params-Objekt mit dem übergebenen Umrechnungsfaktor.
    *
    * @param iValue
    *           Der IValue, mit dem man das Objekt später findet.
    * @param valueFormat
    *           Bestimmt, wie der Werte gespeichert ist.
    * @param factor
    *           Wird auf jeden gelesenen Wert multipliziert.
    */
   public StorageValueParams(IValue iValue, StorageValueFormat valueFormat, float factor) {
      m_IValue = iValue;
      m_ValueFormat = valueFormat;
      m_Factor = factor;
   }

   /**
    * Liefert den IValue, der zu diesem Eintrag gehört.
    *
    * @return Den IValue.
    */
   public IValue getIValue() {
      return m_IValue;
   }

   /**
    * Liefert den ValueType, der zu diesem Eintrag gehört.
    *
    * @return Den ValueType.
    */
   @Deprecated
   public Optional<ValueType> getValueType() {
      // Delegates to the bridge for the legacy ValueType of this IValue.
      return BACKPORTER.getValueType(m_IValue);
   }

   /**
    * Liefert das Format, in dem der Wert gespeichert ist.
    *
    * @return StorageValueFormat Das Format, mit dem gelesen werden soll.
    */
   public StorageValueFormat getValueFormat() {
      return m_ValueFormat;
   }

   /**
    * Liefert den Umrechnungsfaktor für Werte dieses Typs.
    *
    * @return Der Faktor.
    */
   public float getValueFactor() {
      return m_Factor;
   }
}
