/*
 * Holds one float reading for a value type, starting as NaN until set, plus a reference count that
 * callers raise and lower under the object's own lock.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.values;

import de.telranix.pasw.device.ValueType;

public abstract class BaseOnlineValue {

   private final ValueType m_ValueType;
   private float m_Value;
   private int m_RefCounter;

   public BaseOnlineValue(ValueType vType) {
      m_RefCounter = 0;
      // NaN marks a value not yet set, testable with Float.isNaN.
      m_Value = Float.NaN;
      m_ValueType = vType;
   }

   public ValueType getValueType() {
      return m_ValueType;
   }

   public void setValue(float value) {
      m_Value = value;
   }

   public float getValue() {
      return m_Value;
   }

   public int getRefCounter() {
      return m_RefCounter;
   }

   public void addReference() {
      synchronized (this) {
         m_RefCounter++;
      }
   }

   /**
    * Not bounded below, so the count can drop under zero.
    */
   public void removeReference() {
      synchronized (this) {
         m_RefCounter--;
      }
   }
}
