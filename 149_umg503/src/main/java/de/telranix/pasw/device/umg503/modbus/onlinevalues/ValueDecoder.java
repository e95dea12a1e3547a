/*
 * Converts one raw register value into a float and stores it on its OnlineValue. The value's
 * format selects how the bytes are read, its fixed scale factor is then applied, and finally a
 * device power-of-ten exponent chosen by its scaling kind.
 */
package de.telranix.pasw.device.umg503.modbus.onlinevalues;

import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;

import java.nio.ByteBuffer;

/**
 * Decodes values out of a {@link ByteBuffer}
 */
public final class ValueDecoder
{

	private ValueDecoder()
	{
	}


	public static void decodeValue(OnlineValue onlineValue, ByteBuffer buffer, int index, float[] scalings)
	{
		ValueSpecification valueSpecs = onlineValue.getValueSpecification();

		float valueTemp;
		switch (valueSpecs.getValueFormat()) {
			case UInt16:
				// The mask reads the register as unsigned, so raw 0xFFFF becomes 65535 and not -1.
				valueTemp = buffer.getShort(index) & 0xFFFF;
				valueTemp *= valueSpecs.getScaleFactor();
				break;
			case Int16:
				valueTemp = buffer.getShort(index);
				valueTemp *= valueSpecs.getScaleFactor();
				break;
			case Double:
				double value = buffer.getDouble(index);
				valueTemp = (float) value;
				valueTemp *= valueSpecs.getScaleFactor();
				break;
			default:
				// Unknown formats yield NaN, which skips the exponent scaling and is stored as is.
				valueTemp = Float.NaN;
		}
		if (!Float.isNaN(valueTemp)) {
			switch (valueSpecs.getValueScaling()) {
				case ScalingI:
					// The scalings indices follow the order of the six exponents read from
					// register 9100.
					valueTemp *= scalings[0];
					break;
				case ScalingU:
					valueTemp *= scalings[1];
					break;
				case ScalingP:
					valueTemp *= scalings[2];
					break;
				case ScalingLambda:
					valueTemp *= scalings[3];
					break;
				case ScalingFrequency:
					valueTemp *= scalings[4];
					break;
				case ScalingTHD:
					// THD gets an extra factor of 100; for example raw 5 with exponent -3 gives 5
					// × 0.001 × 100 = 0.5.
					valueTemp *= scalings[5] * 100;
					break;
			}
		}
		onlineValue.setValue(valueTemp);
	}
}
