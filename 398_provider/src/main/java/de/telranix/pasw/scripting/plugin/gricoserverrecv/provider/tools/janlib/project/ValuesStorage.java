/*
 * Writes measured values into a device's value storage, wrapping each call in startStoring and
 * then a flush and finishStoring that run even on failure. Each Value's average, minimum and
 * maximum are copied into a ValueDouble of the given value type. That ValueDouble is stored with
 * the Value's start and end dates scaled by 1,000,000, so 5 becomes 5000000.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.tools.janlib.project;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public class ValuesStorage {
	
	private final IStorageValues m_StorageValues;

	public ValuesStorage(DeviceInformation devInfo) {
		this.m_StorageValues = devInfo.getStorageValues();
	}
	
	/**
	 * A StorageException is printed and rethrown as IllegalStateException after the finally block
	 * has flushed and finished. An empty list only starts and finishes storing.
	 */
	public void storeValues(ValueType vt, List<Value> val) {
		try {
			this.m_StorageValues.startStoring();
			
			// One ValueDouble is reused for every entry; each pass overwrites its figures and
			// wraps it in a fresh one-item list.
			ValueDouble d = new ValueDouble();
			d.setValueType(ValueType.valueOf(vt.getRegisterNumber()));
			for(Value v : val) {
				List<ValueDouble> dl = new ArrayList<>();
				d.setAvg(v.getAvg());
				d.setMin(v.getMin());
				d.setMax(v.getMax());
				dl.add(d);
				// The time base is the gap between the first two start dates divided by 1000. For
				// example, 0 and 900000 give 900. It is the same for every entry; a single value
				// uses its own span instead.
				m_StorageValues.storeValues(v.getStartDate()*1000000L, v.getEndDate()*1000000L, 
						Math.round(val.size() > 1 ? val.get(1).getStartDate()-val.get(0).getStartDate() : v.getEndDate()-v.getStartDate())/1000, false, dl);
			}
		}
		catch(StorageException ex) {
			Exceptions.printStackTrace(ex);
			throw new IllegalStateException(ex);
		}
		finally {
			flushAndFinishStoring();
		}
	} 
	
	// finishStoring runs even when the flush fails; a StorageException is printed, not thrown.
	private void flushAndFinishStoring() {
		try {
			try {
				m_StorageValues.flush();
			}
			finally {
				this.m_StorageValues.finishStoring();
			}
		}
		catch(StorageException ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	/**
	 * Unlike storeValues, the caller supplies the time base, and a StorageException is only
	 * printed, not thrown.
	 */
	public void storeValue(ValueType vt, Value v, int timebase) {
		try {
			this.m_StorageValues.startStoring();
			
			ValueDouble d = new ValueDouble();
			d.setValueType(ValueType.valueOf(vt.getRegisterNumber()));
			List<ValueDouble> dl = new ArrayList<>();
			d.setAvg(v.getAvg());
			d.setMin(v.getMin());
			d.setMax(v.getMax());
			dl.add(d);
			m_StorageValues.storeValues(v.getStartDate()*1000000L, v.getEndDate()*1000000L, 
					timebase, false, dl);
		}
		catch(StorageException ex) {
			Exceptions.printStackTrace(ex);
		}
		finally {
			flushAndFinishStoring();
		}
	}
}
