package de.telranix.pasw.device.counteremseries.modbus;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.counteremseries.DeviceSubType;
import de.telranix.pasw.device.counteremseries.modbus.valuemaps.ValueMap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Latest float per value/type pair, reachable either by pair or by its Modbus start register.
 */
public class OnlineDataRecord
{
	private final Map<Integer, OnlineValue> m_Address2ValueMap;
	private final Map<ValueType, OnlineValue> m_ValueType2ValueMap;

	public OnlineDataRecord()
	{
		m_Address2ValueMap = new HashMap<>();
		m_ValueType2ValueMap = new HashMap<>();

		fillValueMap();
	}

	/**
	 * Built from the UNKNOWN sub type table. Each OnlineValue is shared by both maps, so a value
	 * written by address is read back by pair. If two pairs share an address, the later one wins
	 * in the address map.
	 */
	private void fillValueMap()
	{
		Map<Values, ? extends Set<Types>> oVTypeMap = null;
		Iterator<Values> oVTypeMapValuesIterator = null;
		Iterator<Types> oVTypeMapTypesIterator = null;
		OnlineValue oOnlineValue = null;
		Values eValues = null;
		Types eTypes = null;
		ValueType oValueType = null;
		float fScale = 0;
		int iAddress = 0;

		// Map der ValueType -> Modbus-Adressen anlegen
		// vtypeMap ist eine Map, in der für jeden Value die zugehörigen Types gelistet sind
		// Also Value als Key und ein Set mit den zugehörigen Types als Value
		oVTypeMap = ValueMap.getVtypeMap(DeviceSubType.UNKNOWN);
		oVTypeMapValuesIterator = oVTypeMap.keySet().iterator();

		// Jeder Value...
		while(oVTypeMapValuesIterator.hasNext() == true)
		{
			eValues = oVTypeMapValuesIterator.next();

			// ...hat ein Set von Types
			oVTypeMapTypesIterator = oVTypeMap.get(eValues).iterator();
			while(oVTypeMapTypesIterator.hasNext() == true)
			{
				eTypes = oVTypeMapTypesIterator.next();
				oValueType = ValueType.valueOf(eValues, eTypes);

				fScale = ValueMap.getScaling(oValueType);
				oOnlineValue = new OnlineValue(fScale);
				iAddress = ValueMap.convertValueType2ModbusAddress(oValueType);

				m_ValueType2ValueMap.put(oValueType, oOnlineValue);
				m_Address2ValueMap.put(iAddress, oOnlineValue);
			}
		}
	}

	public void getModbusValues(int pStartRegIdx, int pByteCount, ByteBuffer pData)
	{
		// Default-Order-LITTLE_ENDIAN
		pData.order(ByteOrder.LITTLE_ENDIAN);

		// Exclusive end. Start 100 with 40 bytes gives 120, so the loop visits 100, 102 … 118.
		int iLastRegIdx = pStartRegIdx + (pByteCount / 2); // > Ist nicht der "letzte" Index

		OnlineValue oNextValue = null;

		// Schleife mit 2er-Schritten für die Float-Werte
		for(int iRegIdx = pStartRegIdx; iRegIdx < iLastRegIdx; iRegIdx += 2)
		{
			int iByteIdx = (iRegIdx - pStartRegIdx) * 2; // Byteindex im Byte-Array berechnen

			// Registers without a mapped value are skipped.
			oNextValue = m_Address2ValueMap.get(iRegIdx);

			if(oNextValue != null)
			{
				oNextValue.setValue(pData.getFloat(iByteIdx));
			}
		}
	}

	public float getValue(ValueType pValueType)
	{
		float fRet;

		// NaN for pairs that are not in the map.
		fRet = Float.NaN;

		OnlineValue oOnlineValue = m_ValueType2ValueMap.get(pValueType);
		if(oOnlineValue != null)
		{
			fRet = oOnlineValue.getValue();
		}

		return fRet;
	}
}
