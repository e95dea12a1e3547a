/*
 * Immutable description of how to read one analysis value: its Modbus address, its AnalysisValues
 * entry, its sub type, its scale factor and its value format. The copy constructor reads each
 * field of another instance and passes them to the full constructor.
 */
package de.telranix.pasw.device.umg20cm.valuemapsanalysis;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;

/**
 * Stores specification of each analysis value: modbusAddress, analysisValue, valueSubType, scaleFactor, ValueFormat
 */
public class ValueParamsAnalysis {

	private final int m_ModbusAddress;
	private final AnalysisValues m_Value;
	private final ValueSubType m_ValueSubType;
	/**
	 * The scale factor is a boxed Float, and the constructor stores whatever is passed in,
	 * including null.
	 */
	private final Float m_ScaleFactor;
	private final ValueFormat m_ValueFormat;

	/**
	 * Reads the fields through the source's getters, so a null argument throws
	 * NullPointerException at the first call.
	 */
	public ValueParamsAnalysis(ValueParamsAnalysis valueparams) {
		this(valueparams.getModbusAddress(), valueparams.getValue(), valueparams.getValueSubType(), valueparams.getScaleFactor(), valueparams.getValueFormat());
	}

	public ValueParamsAnalysis(int address, AnalysisValues value, ValueSubType valuesubtype, Float scalefactor, ValueFormat valueformat) {
		m_ModbusAddress = address;
		m_Value = value;
		m_ValueSubType = valuesubtype;
		m_ScaleFactor = scalefactor;
		m_ValueFormat = valueformat;
	}

	public int getModbusAddress() {
		return m_ModbusAddress;
	}

	public AnalysisValues getValue() {
		return m_Value;
	}

	public ValueSubType getValueSubType() {
		return m_ValueSubType;
	}

	public Float getScaleFactor() {
		return m_ScaleFactor;
	}

	public ValueFormat getValueFormat() {
		return m_ValueFormat;
	}

}
