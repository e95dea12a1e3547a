/*
 * Pairs an input source kind with a Types value as an immutable key. Equality and hash use both
 * fields, either of which may be null, so equal pairs find each other as map keys, as in the
 * analyze-channel index maps.
 */
package de.telranix.pasw.device.umg20cm.commons;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Objects;

public class MeasValueType {
   private final EInputSourceType m_Value;
   private final Types m_Type;

   public MeasValueType(
         final EInputSourceType value,
         final Types type)
   {
      m_Value = value;
      m_Type = type;
   }

   public EInputSourceType getValue() {
      return m_Value;
   }

   public Types getType() {
      return m_Type;
   }

   @Override
   public int hashCode() {
      return Objects.hash(m_Value, m_Type);
   }

   @Override
   public boolean equals(final Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      // Comparing exact classes means a subclass instance never equals a plain MeasValueType, even
      // with the same fields.
      if (getClass() != obj.getClass()) {
         return false;
      }
      final MeasValueType other = (MeasValueType) obj;
      boolean result = Objects.equals(getValue(), other.getValue());
      result &= Objects.equals(getType(), other.getType());
      return result;
   }
}
