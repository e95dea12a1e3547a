/*
 * Adapts the Uint64 tuple of one recorded data record to the BaseValueDecoder hooks, reading
 * counts plus average, sample, minimum and maximum values by index and widening each long to a
 * double.
 */
package de.telranix.pasw.device.umg801.storage.valuedecoder;

import de.telranix.pasw.device.umg801.opc.model.datatypes.RecordingDataType;
import de.telranix.pasw.device.umg801.protobuf.recording.Records;

public class UInt64ValueDecoder extends BaseValueDecoder
{
	/**
	 * Taken once in the constructor; every accessor below reads from this tuple by index.
	 */
	private final Records.RecordedUint64Tuple m_ValueTuple;

	public UInt64ValueDecoder(Records.RecordedData recordedData)
	{
		super(RecordingDataType.Int32);
		m_ValueTuple = recordedData.getUint64();
	}

	/**
	 * Single conversion point shared by the four value accessors; it relies on Java's implicit
	 * long-to-double widening.
	 */
	private double valueToDouble(final long value)
	{
		return value;
	}

	@Override	
	protected int getAvgValueCount()
	{
		// Bounds the valid indices for getAvgValue, getMinValue and getMaxValue.
		return m_ValueTuple.getAvgValueCount();
	}

	@Override	
	protected int getSampleValueCount()
	{
		// Bounds the valid indices for getSample.
		return m_ValueTuple.getSampleCount();
	}

	@Override	
	protected double getAvgValue(final int valueNr)
	{
		return valueToDouble(m_ValueTuple.getAvgValue(valueNr));
	}

	@Override	
	protected double getSample(final int valueNr)
	{
		return valueToDouble(m_ValueTuple.getSample(valueNr));
	}

	@Override	
	protected double getMinValue(final int valueNr)
	{
		return valueToDouble(m_ValueTuple.getMinValue(valueNr));
	}

	@Override	
	protected double getMaxValue(final int valueNr)
	{
		return valueToDouble(m_ValueTuple.getMaxValue(valueNr));
	}
}
