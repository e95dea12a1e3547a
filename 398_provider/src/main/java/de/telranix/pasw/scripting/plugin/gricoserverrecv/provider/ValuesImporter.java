/*
 * Copies one device's measurements from a temporary database into that device's value storage and
 * reports progress on a status object. importTempDatabase finds the matching device in the
 * temporary database and fills in missing metadata. It then walks from the device's last sync up
 * to the temporary device's last sync, in steps of at most one day. Each step opens storing,
 * imports events, transients, flags, sequences and recorded values, flushes, and finishes storing.
 * importRecordings moves the last sync forward after each step, so the next step's fetch range
 * starts where the previous one ended.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.scripting.plugin.gricoserverrecv.provider.enums.RestState;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ValuesImporter {

	/**
	 * Created once per importer and returned by getTimer; no other code in this class uses it.
	 */
	private final Timer TIMER = new Timer();
	
	public Timer getTimer() {
		return TIMER;
	}
	
	private void removeFromStatus() {
	}
	/**
	 * Logs the text and passes it on as progress. It does nothing further when no status device
	 * was given.
	 */
	public void printRxState(String state) {
		Logger.getLogger(ValuesImporter.class.getName()).log(Level.INFO, "print rx state: " + state);
		if(m_RestDevice != null)
			m_RestDevice.setProgress(state);
	}
	private void printCollectorName(String name) {
		
	}
	private void printProjekt(String project) {
	}
	private void printCurrentDeviceName(String name) {
		
		
	}
	public void printCurrentValueName(String name) {
	}
	public void printCurrentValueName(String name, boolean noUpdate) {

	}

	/**
	 * Maps status keys onto RestState. The three "finished" keys all set FINISHED and 100%,
	 * unknown keys are ignored, and nothing happens when the status device is null.
	 */
	protected void printCurrentState(String state) {
		if(m_RestDevice != null) {
			switch (state) {
				case "Status.Filetransfer":
					m_RestDevice.setRestState(RestState.UPLOADING);
					break;
				case "Status.Finish":
					m_RestDevice.setRestState(RestState.FINISHED);
					m_RestDevice.setProgress("100%");
					break;
				case "Status.Finished":
					m_RestDevice.setRestState(RestState.FINISHED);
					m_RestDevice.setProgress("100%");
					break;
				case "Status.Transfer.Finished":
					m_RestDevice.setRestState(RestState.FINISHED);
					m_RestDevice.setProgress("100%");
					break;
				case "Status.Error":
					m_RestDevice.setRestState(RestState.ERROR);
					break;
				default:
			}
		}
	}
	protected void printCurrentState(String collector, String state) {
	
	}
			
	private static String translate(String name) {
		return "";
	}

	/**
	 * Reports the overall outcome: FINISHED with 100% on success, otherwise ERROR.
	 */
	public void setFinishState(boolean finished) {
		if(m_RestDevice != null) {
			if(finished) {
				m_RestDevice.setRestState(RestState.FINISHED);
				m_RestDevice.setProgress("100%");
			}
			else {
				m_RestDevice.setRestState(RestState.ERROR);
			}
		}
	}

	private void clearRow() {
		
	}

	/**
	 * Linear search that returns the first device with a matching id, or null when there is none.
	 */
	private DeviceInformation getExtDevice(List<DeviceInformation> extDevices, int deviceId) {
		for (DeviceInformation d : extDevices) {
			if (d.getDeviceId() == deviceId) {
				return d;
			}
		}
		return null;
	}

	
	private final DeviceInformation m_Dev;
	private final IStorageValues m_StorageValues;
	private final Device m_RestDevice;
	
	/**
	 * The storage handle is taken from dev once and used for every import. importTempDatabase
	 * calls the status device without a null check, so it needs a non-null d.
	 */
	public ValuesImporter(DeviceInformation dev, Device d) {
		m_Dev = dev;
		m_StorageValues = dev.getStorageValues();
		m_RestDevice = d;
		printCurrentDeviceName(dev.getDisplayName());
	}
	
	/**
	 * Returns false when the device is missing from the temporary database or storing fails.
	 * Otherwise it returns true, including when there was nothing newer to import.
	 */
	public boolean importTempDatabase(IDatabase tmpDB) throws IOException {
		
		m_RestDevice.setRestState(RestState.IMPORTING);
		Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "importing device={0} - {1}", new Object[]{m_Dev.getDeviceId(), m_Dev.getDisplayName()});
		
		DeviceInformation tmpdev = getExtDevice(tmpDB.getDevices(), m_Dev.getDeviceId());
		if (tmpdev == null) {
			printCurrentState("Status.Error");
			return false;
		}
		// For device types containing these markers, the name from the temporary database replaces
		// the local one.
		if (m_Dev.getType().contains("801") || m_Dev.getType().contains("800-CT8")) {
			Logger.getLogger(ValuesImporter.class.getName()).log(Level.INFO, "set name of device {0} to {1}", new Object[]{m_Dev.getDisplayName(), tmpdev.getDisplayName()});
			m_Dev.setName(tmpdev.getDisplayName());
		}
		// The serial number is only copied when the local one is empty, so an existing serial is
		// kept.
		if (m_Dev.getSerialNumber().isEmpty()) {
			m_Dev.setSerialNumber(tmpdev.getSerialNumber());
		}
		
		IValueFetcher valueFetcher = tmpdev.getValueFetcher();
		// The fetcher is created on demand by setting up the temporary device with an empty
		// lookup.
		if (valueFetcher == null) {
			tmpDB.setupDeviceInformation(tmpdev, Lookup.EMPTY);
			valueFetcher = tmpdev.getValueFetcher();
		}

		IValueDescCache valueDescCache = tmpdev.getValueDescCache();
		Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "INVALIDATE CACHE");
		// Invalidating first makes the descriptions below reflect the temporary database rather
		// than cached entries.
		valueDescCache.invalidateDescriptionCache();
		List<ValueDescription> valueDesc = valueDescCache.getValueDescriptions();

		long lastsynctmp = tmpdev.getLastSynced();
		//--------------------------------------------------------------------
		// Hat ein Gerät UMG801/800-CT8-A etc. keinen eigenen LastSync,
		// wird der Zeitstempel vom LastSync des Master Geräts verwendet
		if (tmpdev.getType().equals("Telranix800-CT8-A") || tmpdev.getType().equals("JanitzaUMG801MeasurementGroup") || tmpdev.getType().equals("JanitzaUMG801BaseModule")) {
			// The master id is the text after the first ':' up to the first '|', or to the end of
			// the string. For example "x:12|y" gives 12. A non-numeric part throws
			// NumberFormatException, which is not caught here.
			String conStr = tmpdev.getConnectionString();
			int masterId;
			if (conStr.contains("|")) {
				masterId = Integer.parseInt(conStr.substring(conStr.indexOf(":") + 1, conStr.indexOf("|")));
			} else {
				masterId = Integer.parseInt(conStr.substring(conStr.indexOf(":") + 1));
			}
			// The master's sync time is only borrowed when the device has none of its own.
			if (lastsynctmp == 0) {
				DeviceInformation masterDev = getExtDevice(tmpDB.getDevices(), masterId);
				if (masterDev != null) {
					lastsynctmp = masterDev.getLastSynced();
				}
			}
		}
		//--------------------------------------------------------------------
		
		Logger.getLogger(ValuesImporter.class.getName()).log(Level.INFO, "{1} Values from={0}", new Object[]{new Date(m_Dev.getLastSynced() / 1000 / 1000).toString(), m_Dev.getDisplayName()});
		Logger.getLogger(ValuesImporter.class.getName()).log(Level.INFO, "{1} Values to={0}", new Object[]{new Date(lastsynctmp / 1000 / 1000).toString(), m_Dev.getDisplayName()});


		// With no value descriptions, the target time is forced to 0, so the import loop below is
		// skipped and the method returns true.
		if(valueDescCache.getValueDescriptions().isEmpty()) {
			printCurrentValueName("Value.Import.None", true);
			Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "no value descriptions found");
			lastsynctmp = 0;
		}
		// Sync times are in nanoseconds; the log lines above divide by 10^6 to get milliseconds
		// for Date. Importing only happens when the temporary data is newer.
		if(lastsynctmp > m_Dev.getLastSynced()) {
			
			long startfrom;
			// Without a previous sync, the start is the start time of the first description's
			// cached values. The import methods still fetch from the device's own last sync, which
			// is 0 in that case.
			if(m_Dev.getLastSynced() > 0) {
				startfrom = m_Dev.getLastSynced();
			} else {
				startfrom = valueDescCache.getValueTimeCache(valueDescCache.getValueDescriptions().get(0).getValueID()).getStartTime();
			}
			
			// steps for progress bar
			long steps = lastsynctmp - startfrom;

			// start with lasttime then proceed a day at a time
			while (startfrom < lastsynctmp) {

				// 86400000000000 ns is one day. A 2.5-day gap therefore ends steps at +1 day, +2
				// days and then exactly at the target.
				if(lastsynctmp - startfrom >= 86400000000000L) {
					startfrom += 86400000000000L;
				} else {
					startfrom = lastsynctmp;
				}
				long n = lastsynctmp - startfrom;
				// Percent done. For example, with steps = 2.5 days, after the first step n = 1.5
				// days, so processed = 100 - 60 = 40%.
				float processed = 100 - ((float)n /(float)steps * 100);
				//SWITCH TO IMPORTING
				if(m_RestDevice != null) {
					m_RestDevice.setRestState(RestState.IMPORTING);
				}
				printRxState(Receiver.roundAndFormat(processed, 2) + "%");

				// Saved so that a failed step can restore the sync time from before it.
				long prevSync = m_Dev.getLastSynced();
				try {
					m_StorageValues.startStoring();

					//EVENTS
					importEvents(valueFetcher, startfrom);

					//TRANSIENTS
					importTransients(valueFetcher, startfrom);

					//FLAGS
					importFlags(valueFetcher, startfrom);

					//SEQUENCES
					importSequences(valueFetcher, startfrom);

					//REAL VALUES
					importRecordings(valueDesc, valueFetcher, startfrom);

					//Bring values down to hardisk
					m_StorageValues.flush();

				} catch (StorageException ex) {
					Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "error while importing values", ex);
					// Only the current step's data is reverted. Earlier steps were already flushed
					// and finished and stay stored, and the remaining steps are skipped by the
					// return.
					revertStorage();
					m_Dev.setLastSynced(prevSync);
					printCurrentState("Status.Error");
					m_RestDevice.setError(ex.getMessage());
					return false;
				} finally {
					// Runs after every step, including after a revert on error.
					finishStoring();
				}
			}
			
		}
		
		return true;
	}
	
	/**
	 * Storage errors here are only logged, so callers never see them.
	 */
	public void finishStoring() {

		try {
			LogThis.logThis("finish storing: " + m_Dev.getDisplayName());
			m_StorageValues.finishStoring();
		} catch (StorageException ex) {
			Logger.getLogger(ValuesImporter.class.getName()).log(Level.SEVERE, "", ex);
		}
	}
	/**
	 * Prints the call stack before discarding stored data; failures are only logged.
	 */
	public void revertStorage() {
		try {
			LogThis.printCallStack();
			LogThis.logThis("storage reverted " + m_Dev.getDisplayName());
			m_StorageValues.revert();
		} catch (StorageException ex) {
			Logger.getLogger(ValuesImporter.class.getName()).log(Level.SEVERE, "", ex);
		}
	}
	/**
	 * Forces buffered values to storage; failures are only logged.
	 */
	public void flushStorage() {
		try {
			LogThis.logThis("storage flushed: " + m_Dev.getDisplayName());
			m_StorageValues.flush();
		} catch (StorageException ex) {
			Logger.getLogger(ValuesImporter.class.getName()).log(Level.SEVERE, "", ex);
		}
	}
	
	/**
	 * FLAGS
	 * @param valueFetcher
	 * @param to
	 * @throws StorageException 
	 */
	private void importFlags(IValueFetcher valueFetcher, long to) throws StorageException {
		// Fetches flags from the device's current last sync up to 'to' and stores each one.
		List<Flag> flags = new ArrayList<>();
		valueFetcher.getFlags(m_Dev.getLastSynced(), to, flags);
		for (Flag f : flags) {
			m_StorageValues.storeFlag(f);
		}
	}
	
	/**
	 * SEQUENCES
	 * @param valueFetcher
	 * @param to
	 * @throws StorageException 
	 */
	private void importSequences(IValueFetcher valueFetcher, long to) throws StorageException {
		List<Sequence> seq = new ArrayList<>();
		// The list is cleared per sequence type, so each fetched batch is stored exactly once.
		for (SequenceType st : SequenceType.values()) {
			seq.clear();
			valueFetcher.getSequences(m_Dev.getLastSynced(), to, st, seq);
			for (Sequence s : seq) {
				m_StorageValues.storeSequence(s);
			}
		}
	}

	/**
	 * Transients
	 * @param valueFetcher
	 * @param to
	 * @throws StorageException 
	 */
	private void importTransients(IValueFetcher valueFetcher, long to) throws StorageException {
		// 11 inputs times 2 effective values give 22 fetches, all appended into one list before
		// storing.
		ArrayList<Types> inp = new ArrayList<>(Arrays.asList(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5, Types.L6, Types.Main, Types.Overall, Types.L1L3, Types.L3L2, Types.L2L1));
		ArrayList<Values> val = new ArrayList<>(Arrays.asList(Values.I_Effective, Values.U_Effective));

		List<Transient> trans = new ArrayList<>();
		for (Types i : inp) {
			for (Values e : val) {
				valueFetcher.getTransients(ValueType.valueOf(e, i), m_Dev.getLastSynced(), to, trans);
			}
		}
		Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "{2} lastsync: {1} storing {0} transients ", new Object[]{trans.size(), new Date(to / 1000 / 1000).toString(), m_Dev.getDisplayName()});
		for (Transient t : trans) {
			m_StorageValues.storeTransient(t);
		}
	}

	/**
	 * Events
	 * @param valueFetcher
	 * @param to
	 * @throws StorageException 
	 */
	private void importEvents(IValueFetcher valueFetcher, long to) throws StorageException {
		List<Input> inp = new ArrayList<>(Arrays.asList(Input.L1, Input.L2, Input.L3, Input.L4, Input.L5, Input.L6, Input.Main, Input.Overall, Input.L1L3, Input.L3L2, Input.L2L1));
		List<Event> eventList = new ArrayList<>();
		// Events of every EventType are collected into one list and then stored in fetch order.
		for (EventType e : EventType.values()) {
			valueFetcher.getEvents(e, m_Dev.getLastSynced(), to, eventList);
		}
		Logger.getLogger(ValuesImporter.class.getName()).log(Level.FINE, "lastsync: {1} storing {0} events ", new Object[]{eventList.size(), new Date(to / 1000 / 1000).toString()});
		for (Event e : eventList) {
			m_StorageValues.storeEvent(e);
		}
	}
	
	/**
	 * Each fetched value is stored on its own as a one-element list with its own start and end
	 * dates and the description's time base. At the end of the method the last sync moves forward
	 * to the step's end.
	 */
	private void importRecordings(List<ValueDescription> valueDesc, IValueFetcher valueFetcher, long to) throws StorageException {
		for (ValueDescription vd : valueDesc) {
			
			IValueList values = valueFetcher.getValues(vd.getValueType(), vd.getTimeBase(), false, m_Dev.getLastSynced(), to);

			if (values.size() > 0) {
				for(Value v : values) {
					List<ValueDouble> l = new ArrayList<>();
					ValueDouble d = new ValueDouble(values.getValueType());
					d.setAvg(v.getAvg());
					d.setMin(v.getMin());
					d.setMax(v.getMax());
					l.add(d);
					m_StorageValues.storeValues(v.getStartDate(), v.getEndDate(), vd.getTimeBase(), false, l);
				}
			}

		}
		// UPDATE LASTSYNC
		if (to > m_Dev.getLastSynced()) {
			Logger.getLogger(ValuesImporter.class.getName()).log(Level.INFO, "{1} set lastsync to {0}", new Object[]{new Date(to / 1000 / 1000).toString(), m_Dev.getDisplayName()});
			m_Dev.setLastSynced(to);
			m_StorageValues.setLastSync(to);
		}
	}
}
