/*
 * Defines the value types a user variable can have. Each constant carries the type name written
 * into the Basic code and the byte count that getModbusByteCount returns. BooleanValue uses the
 * same Basic name, "SHORT", as ShortValue.
 */
package de.telranix.pasw.programming;

import de.telranix.pasw.programming.tools.ResourceTool;

/**
 * Eigene Variablen im Geräteverständnis
 *
 */
public enum UserVarValueType
{

   ByteValue("BYTE", 2),
   CharValue("CHAR", 2),
   ShortValue("SHORT", 2),
   WordValue("WORD", 2),
   IntValue("INT", 4),
   UIntValue("UINT", 4),
   FloatValue("FLOAT", 4),
   DoubleValue("DOUBLE", 8),
   BooleanValue("SHORT", 2),;
   
   private final String m_BasicName;
   private final int m_ModbusByteCount;
   
   UserVarValueType(final String basicname, final int modbusbytecount)
   {
      m_BasicName = basicname;
      m_ModbusByteCount = modbusbytecount;
   }

   @Override
   public String toString()
   {
      // Looks up the display text under "UserVarProgPart.ValueType." plus the constant name, for
      // example "UserVarProgPart.ValueType.IntValue".
      return ResourceTool.getResource("UserVarProgPart.ValueType." + name());
   }

   public String getBasicName()
   {
      return m_BasicName;
   }

   public int getModbusByteCount()
   {
      return m_ModbusByteCount;
   }
   
}
