package de.telranix.pasw.extdevice.maninputdevice.services.insertertools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.Collections;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

//**********************************************************************************************************************
/** Helper for reading and writing the stored values of a manual input device
 */
public class StorageTools
{
	/**
	 * Two construction modes: either explicit storage, fetcher and cache with no device, or only a
	 * device from which these are looked up on each use.
	 */
	private static final String LASTSYNCTIMESTRING = "lastsync_%s_%s_%d";
	private static final String LASTSYNCVALUESTRING = "lastvalue_%s_%s_%d";
	private static final String ASSERTEDTTHREADMESSAGE="Must not be done in EDT, may be lengthy operation (DB access)";
	private final IStorageValues m_StorageValues;
	private final IValueFetcher m_ValueFetcher;
	private final IValueDescCache m_VDC;
	private final IDevice m_Device;
	
	/**
	 * Only the device is kept. Storage values, fetcher and description cache are looked up through
	 * the device's DeviceInformation on every call.
	 */
	public StorageTools(IDevice device)
	{
		m_VDC=null;
		m_StorageValues=null;
		m_ValueFetcher=null;
		m_Device=device;
	}
	
	/**
	 * No device is kept, so the getters always return these instances. The debug log in
	 * getLastSync then reports device id -999.
	 */
	public StorageTools(IStorageValues storageValues,IValueFetcher valueFetcher,IValueDescCache descCache)
	{
		m_StorageValues=storageValues;
		m_ValueFetcher=valueFetcher;
		m_Device=null;
		m_VDC=descCache;
	}
	
	private IStorageValues getStorageValues()
	{
		IStorageValues result;
		if (m_StorageValues==null)
		{
			DeviceInformation devInfo = m_Device.getLookup().lookup(DeviceInformation.class);
			result=devInfo.getStorageValues();
		}
		else result=m_StorageValues;
		return result;
	}

	private IValueDescCache getValueDescriptionCache()
	{
		IValueDescCache result;
		if (m_VDC==null)
		{
			DeviceInformation devInfo = m_Device.getLookup().lookup(DeviceInformation.class);
			result=devInfo.getValueDescCache();
		}
		else result=m_VDC;
		return result;
	}
	
	private IValueFetcher getValueFetcher()
	{
		IValueFetcher result;
		if (m_ValueFetcher==null)
		{
			DeviceInformation devInfo = m_Device.getLookup().lookup(DeviceInformation.class);
			result=devInfo.getValueFetcher();
		}
		else result=m_ValueFetcher;
		return result;
	}
	// uerberpruefen, ob ValueDescription schon vorhanden
	private Optional<ValueDescription> findValueDescription(IValueDescCache vdc, ValueType vt,int timebase)
	{
		// Matching uses the timebase and the register number only, not the whole ValueType. The
		// first match wins.
		return vdc.getValueDescriptions().stream()
				.filter(vd -> vd.getTimeBase() == timebase)
				.filter(vd -> vd.getValueType().getRegisterNumber() == vt.getRegisterNumber())
				.findFirst();
	}
	
	//******************************************************************************************************************
	/** Funktion zum Holen des Zeitstempel des aktuellsten Wertes.
	 * Beachte, dass dieser Wert erstmal in der Datenbank gespeichert werden muss, um auf diesen zugreifen zu können!
	 * Wenn es zu diesem Wert und Timebase noch keine Value_Description installiert wurde, kommt 0 zurück
	 * @return Timestamp
	 * @throws StorageException Wenn ein Problem beim Lesen auftritt
	 */
	public long getLastSync(ValueType vType,int timebase) throws StorageException
	{
		//Load Valuedescription. If this could not be found the return will be 0 (first sync==0)
		Optional<ValueDescription> entry = findValueDescription(getValueDescriptionCache(),vType,timebase);
		long ret;
		if (entry.isPresent())
		{
			//Fetch the ValueTimeCache for that Description
			ValueDescription get = entry.get();
			// The end time of the value time cache for this description counts as the last sync of
			// this value type and timebase.
			ValueTimeCache valueTimeCache = getValueDescriptionCache().getValueTimeCache(get.getValueID());
			ret= valueTimeCache.getEndTime();
		}
		else
		{
			//return 0
			Logger logger = Logger.getLogger(StorageTools.class.getName());
			Level level = Level.FINE;
			// The device lookup is done only when FINE logging is on, so normal calls skip it.
			if (logger.isLoggable(level))
			{
				// The device is null when the explicit-storage constructor was used. Then -999 is
				// logged as the device id.
				Integer devId = Optional.ofNullable(m_Device)
						.map(IDevice::getLookup)
						.map(l -> l.lookup(DeviceInformation.class))
						.map(DeviceInformation::getDeviceId).orElse(-999);
				logger.log(level,"Could not find the entry in this manual input device vt:{0} timebase: {1} device id{2}",new Object[]{String.valueOf(vType),timebase,devId});
			}
			// A return of 0 means no stored data yet. Callers treat 0 as "nothing stored".
			ret=0;
		}
		return ret;
	}
//**********************************************************************************************************************
	/** Setter-Methode für den letzten (gespeicherten) Synctime.
	 * Wird nur gesetzt, wenn er größer ist als der bisher gespeicherte Wert
	 * @param lastSync Der zu speichernde Wert
	 * @throws StorageException wenn Fehler beim Speichern auftreten
	 */
	public void setLastSyncGlobal(long lastSync) throws StorageException
	{
		// The check only runs when assertions are enabled.
		assert !SwingUtilities.isEventDispatchThread()
				: ASSERTEDTTHREADMESSAGE;

		IStorageValues storageValues = getStorageValues();
		// The stored last sync is only ever raised. Passing an equal or earlier time leaves it
		// unchanged.
		if (storageValues.getLastSync()<lastSync){storageValues.setLastSync(lastSync);}
	}

//**********************************************************************************************************************
	/** Getter for the last (saved Value)
	 * @return The last value, saved into the database, Float.NaN if no value was found
	 * @throws StorageException If an error at fetching occurs
	 */
	public float getLastValue(ValueType vType,int timebase)
			throws StorageException
	{
		return loadLastSyncValue(vType,timebase);
	}

//**********************************************************************************************************************
	/** Loads the lastsync value from the database.
	 * @return The last sync value extracted from the database. <code>Float.NaN</code> if no value was found
	 * @throws StorageException If query fails
	 */
	private float loadLastSyncValue(ValueType vType,int timebase)
			throws StorageException
	{
		assert !SwingUtilities.isEventDispatchThread()
				: ASSERTEDTTHREADMESSAGE;
		long lastsync=getLastSync(vType,timebase);
		// A last sync of 0 means no description exists, so the database is not queried and NaN is
		// returned.
		Value value=lastsync==0 ? null : getValueFromList(vType,timebase,lastsync);
		// The average of the found value is used as the last value.
		return value==null ? Float.NaN : value.getAvg();
	}

//**********************************************************************************************************************
	/** Gets the last value within one timebase before the given time. May return null if no value is found in the
	 * available value list
	 * @param lasttime the upper bound of the searched range
	 * @return the last value found or null
	 * @throws StorageException if fetching fails
	 */
	public Value getValueFromList(ValueType vType,int timebase,long lasttime) throws StorageException
	{
		assert !SwingUtilities.isEventDispatchThread()
				: ASSERTEDTTHREADMESSAGE;
		IValueFetcher valueFetcher = getValueFetcher();
		// Times are in nanoseconds and the timebase is in seconds. The 1000000000L makes the
		// product long, so it cannot overflow int. Example: timebase 900 with lasttime T searches
		// from T-900,000,000,001 to T.
		IValueList values = valueFetcher.getValues(vType,timebase,false,lasttime-timebase*1000000000L-1,lasttime);

		// The element at the end of the fetched list is returned.
		return values.isEmpty() ? null : values.get(values.size()-1);
	}

//**********************************************************************************************************************
	/** Stores a single value for the given interval
	 * @param starttimeIntvl start of the interval
	 * @param endtimeIntvl end of the interval
	 * @param timeBase the timebase
	 * @param valuetype the value type
	 * @param value the value to store
	 * @throws StorageException
	 */
	public void storeValues(long starttimeIntvl,long endtimeIntvl,int timeBase,ValueType valuetype,float value)
			throws StorageException
	{
		assert !SwingUtilities.isEventDispatchThread()
				: ASSERTEDTTHREADMESSAGE;
		// The single float is stored as the average of a one-element value list for the interval.
		ValueDouble valueDouble = new ValueDouble(valuetype);
		valueDouble.setAvg(value);

		IStorageValues strgValues = getStorageValues();
		strgValues.storeValues(starttimeIntvl,endtimeIntvl,timeBase,Collections.singletonList(valueDouble));
	}
	
	/**
	 * These four methods only pass through to IStorageValues, with the same assertion against the
	 * event dispatch thread.
	 */
	public void startStoring()throws StorageException
	{
		assert !SwingUtilities.isEventDispatchThread()
			: ASSERTEDTTHREADMESSAGE;
		getStorageValues().startStoring();
	}

	public void flush() throws StorageException
	{
		assert !SwingUtilities.isEventDispatchThread()
			: ASSERTEDTTHREADMESSAGE;
		getStorageValues().flush();

	}

	public void revert() throws StorageException
	{
		assert !SwingUtilities.isEventDispatchThread()
			: ASSERTEDTTHREADMESSAGE;
		getStorageValues().revert();
	}
	public void finishStoring() throws StorageException
	{
		assert !SwingUtilities.isEventDispatchThread()
			: ASSERTEDTTHREADMESSAGE;
		getStorageValues().finishStoring();
	}
}
