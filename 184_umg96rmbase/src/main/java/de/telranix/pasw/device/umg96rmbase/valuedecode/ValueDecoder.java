/*
 * Static helpers that read or write one numeric value at a ByteBuffer's current position in the
 * format a value map declares. Both decode methods consume bytes and move the shared
 * RegisterNumber forward by the value's width in 16-bit registers, keeping buffer position and
 * register number in step across consecutive values. The buffer's own byte order applies
 * throughout.
 */
package de.telranix.pasw.device.umg96rmbase.valuedecode;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;

import java.nio.ByteBuffer;

public final class ValueDecoder 
{
	private ValueDecoder() {}

	/**
	 * Returns the value as a long; floating formats are rounded to the nearest whole number, so
	 * 2.5 becomes 3 and -2.5 becomes -2.
	 */
	public static long decodeLong(ByteBuffer bbBuffer, ValueFormat valueFormat, RegisterNumber regNumber)
	{
		long value;
		switch (valueFormat)
		{
			case Float: {
				double doubleValue = bbBuffer.getFloat() * 1.0;						
				value = Math.round(doubleValue);
				regNumber.incrRegister(2);
				break;
			}
			case UInt16: {
				// Masking makes the 16 bits unsigned: a raw 0xFFFF reads as 65535, not -1.
				value = bbBuffer.getShort() & 0xFFFF;							
				regNumber.incrRegister(1);
				break;
			}
			case Int16: {
				value = bbBuffer.getShort();							
				regNumber.incrRegister(1);
				break;
			}
			case UInt32: {
				// The long mask keeps all 32 bits unsigned, so 0xFFFFFFFF gives 4294967295.
				value = bbBuffer.getInt() & 0xFFFFFFFFL;							
				regNumber.incrRegister(2);
				break;
			}
			case Int32: {
				value = bbBuffer.getInt();							
				regNumber.incrRegister(2);
				break;
			}
			case Int64: {
				value = bbBuffer.getLong();							
				regNumber.incrRegister(4);
				break;
			}
			case Double: {
				double doubleValue = bbBuffer.getDouble();						
				value = Math.round(doubleValue);
				regNumber.incrRegister(4);
				break;
			}
			// Any other format is read as a signed one-register value.
			default: {
				value = bbBuffer.getShort();							
				regNumber.incrRegister(1);
				break;
			}
		
		}
		
		return value;

	}
	
	public static double decodeDouble(ByteBuffer bbBuffer, ValueFormat valueFormat, RegisterNumber regNumber)
	{
		double value;
		switch (valueFormat)
		{
			case Float: {
				double doubleValue = bbBuffer.getFloat() * 1.0;						
				value = doubleValue;
				regNumber.incrRegister(2);
				break;
			}		
			case UInt16: {
				value = bbBuffer.getShort() & 0xFFFF;							
				regNumber.incrRegister(1);
				break;
			}
			case Int16: {
				value = bbBuffer.getShort();							
				regNumber.incrRegister(1);
				break;
			}
			case UInt32: {
				value = bbBuffer.getInt() & 0xFFFFFFFFL;							
				regNumber.incrRegister(2);
				break;
			}
			case Int32: {
				value = bbBuffer.getInt();							
				regNumber.incrRegister(2);
				break;
			}
			case Int64: {
				value = bbBuffer.getLong();							
				regNumber.incrRegister(4);
				break;
			}
			case Double: {
				value = bbBuffer.getDouble();						
				regNumber.incrRegister(4);
				break;
			}
			default: {
				value = bbBuffer.getShort();							
				regNumber.incrRegister(1);
				break;
			}
		
		}
		
		return value;

	}
	
	/**
	 * Writes without touching any RegisterNumber; UInt32 and Int32 share the low 32 bits, and
	 * every remaining format, including UInt16, stores the low 16 bits, so 65535 is written as
	 * 0xFFFF.
	 */
	public static void putToBuffer(ByteBuffer bbBuffer, ValueFormat valueFormat, Number value)
	{
		switch( valueFormat )
		{
			case Float: {			
				bbBuffer.putFloat(value.floatValue());
				break;
			}
			case UInt32: 
			case Int32: {			
				bbBuffer.putInt(value.intValue());
				break;
			}
			case Int64: {
				bbBuffer.putLong(value.longValue());
				break;
			}
			case Double: {			
				bbBuffer.putDouble(value.doubleValue());
				break;
			}
			default: {
				bbBuffer.putShort(value.shortValue());
				break;
			}			
		}
	}	
}
