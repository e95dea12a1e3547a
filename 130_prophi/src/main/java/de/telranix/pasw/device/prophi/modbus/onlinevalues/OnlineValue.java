package de.telranix.pasw.device.prophi.modbus.onlinevalues;

import de.telranix.pasw.device.prophi.modbus.valuemaps.ValueSpecification;

import java.nio.ByteBuffer;

public class OnlineValue {

	/**
	 * Counts how often this value was requested. OnlineValueList drops it from the active map when
	 * the count reaches 0.
	 */
	private int m_RefCounter = 0;
	
	private final ValueSpecification m_ValueSpecs;
	
	private float m_Value = Float.NaN;

	/**
	 * Konstruktor
	 * @param valueSpecs ValueSpecs
	 */
	public OnlineValue(ValueSpecification valueSpecs) {
		m_ValueSpecs = valueSpecs;
	}
	
	/**
	 * Liefert die ValueSpecifications
	 * @return ValueSpecifications
	 */
	public ValueSpecification getValueSpecification() {
		return m_ValueSpecs;
	}
	
	/**
	 * Decodiert den Value der in den ByteBuffer hinterlegt wird
	 * @param byteBuffer ByteBuffer
	 * @param startIdx Start-Index im ByteBuffer
	 * @param scaleFactorU FaktorU
	 * @param scaleFactorI FaktorI
	 */
	public void decodeValue(ByteBuffer byteBuffer, int startIdx, float scaleFactorU, float scaleFactorI) {
		// Decode Value
		switch (m_ValueSpecs.getValueFormat()) {
		case UInt16:
			// Masking with 65535 reads the short as unsigned: raw -1 gives 65535.
			m_Value = (byteBuffer.getShort(startIdx) & 65535);
			m_Value *= m_ValueSpecs.getScaleFactor();
			break;
		case Int16:
			m_Value = (byteBuffer.getShort(startIdx));
			m_Value *= m_ValueSpecs.getScaleFactor();
			break;
		case UInt32:
			// Masking with a long reads the int as unsigned, 0 to 4294967295, before the
			// conversion to float.
			m_Value = (byteBuffer.getInt(startIdx) & 4294967295L);
			m_Value *= m_ValueSpecs.getScaleFactor();
			break;
		case BitValue:
			int bitField = byteBuffer.getShort(startIdx) & 65535;
			m_Value = 0f;
			// Tests one bit of a 16-bit field, giving 0 or 1 before scaling.
			if ((bitField & (1 << m_ValueSpecs.getBitPosition())) != 0) {
				m_Value = 1f;
			}
			m_Value *= m_ValueSpecs.getScaleFactor();
			break;
		// Formats not listed leave m_Value unchanged. While it is still NaN, the scaling below is
		// skipped.
		default:
			break;
		}
		// Scaling-Faktor beachten
		if (!Float.isNaN(m_Value)) {
			switch (m_ValueSpecs.getValueScaling()) {
			case ScalingU:
				m_Value *= scaleFactorU;
				break;
			case ScalingI:
				m_Value *= scaleFactorI;
				break;
			case ScalingUI:
				m_Value *= scaleFactorU;
				m_Value *= scaleFactorI;
				break;
			default:
				break;
			}
		}
			
	}
	
	/**
	 * Liefert den decodierten Value
	 * @return Value
	 */
	public float getValue() {
		return m_Value;
	}

	/**
	 * Setzt den decodierten Value
	 * @param value Value
	 */
	public void setValue(float value) {
		m_Value = value;
	}
	
	/**
	 * Liefert den Referenzzähler der OnlineValue
	 * @return Referenzzähler
	 */
	public int getRefCounter() {
		return m_RefCounter;
	}
	
	/**
	 * Erhöht den Referenzzähler der OnlineValue
	 */
	public void addReference() {
		m_RefCounter++;
	}

	/**
	 * Verringert den Referenzzähler der OnlineValue
	 */
	public void removeReference() {
		m_RefCounter--;
	}
	
	
}
