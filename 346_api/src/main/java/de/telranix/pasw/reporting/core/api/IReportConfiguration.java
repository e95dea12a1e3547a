package de.telranix.pasw.reporting.core.api;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * This class represents the configuration of the wizards of the reporting plugins. 
 * Its functioning is roughly equivalent to the functioning of java.util.Properties. 
 * It can be used to set values and get values. The combination of a DeviceInformation (object) and an IValue 
 * serve as key of the configuration; a String, a Float, an Integer or a Long is the actual value. 
 * There exist methods for all four types to access values: getFloat, getInt, getLong and getString. 
 * Some methods take a DeviceInformation, an IValue and a String, the Wrapper, as parameter.
 * 
 */
public interface IReportConfiguration {

	IDBDeviceManager getDeviceManager();

	Lookup getLookup();

	String getReportFile();

	void setReportFile(String reportFile);

	String getDataExportName();

	void setDataExportName(String dataExportName);

	boolean getExecuteImmediately();

	void setExecuteImmediately(boolean executeImmediately);

	boolean getSaveForWeb();

	void setSaveForWeb(boolean saveForWeb);

	void setForbiddenNames(Set<String> forbiddenNames);

	Set<String> getForbiddenNames();

	/**
	 * Returns the internal Id. It should be unique at least in the configured report directory.
	 */
	 String getUniqueReportName();

	 /**
	  * The name should stay unique within the directory set by setReportDir, since it serves as
	  * the internal id.
	  */
	 void setUniqueReportName(String uniqueReportName);

	 String getSchedule();

	 void setSchedule(String schedule);

	 String getReportDir();

	 void setReportDir(String reportDir);

	 FileTypeEnum getFileType();

	 void setFileType(FileTypeEnum fileType);

	 /**
	  * Absolute start, set through setStartTimeAbs; the relative start has its own getter and
	  * setter pair.
	  */
	 long getStartTime();

	 /**
	  * Absolute end, set through setEndTimeAbs.
	  */
	 long getEndTime();

	 StartEndPoints getStartTimeRel();

	 StartEndPoints getEndTimeRel();

	 void setStartTimeRel(StartEndPoints time);

	 void setEndTimeRel(StartEndPoints time);

	 void setStartTimeAbs(long time);

	 void setEndTimeAbs(long time);

	 void clearIValueTree(DeviceInformation device);

	 void putIValue(DeviceInformation device, IValue iValue);

	 /**
	  * The wrapper String is passed along with the device and IValue key to address the entry.
	  */
	 void putIValue(DeviceInformation device, IValue iValue, String wrapper);

	 void putIValue(DeviceInformation device, IValue iValue, String wrapper, String value);

	 void putProperty(DeviceInformation device, IValue iValueView, String group, Object property);

	 void putString(DeviceInformation device);

	/**
	 * Stores a String under the given key.
	 */
	 void putString(String key, String value);

	 void putString(DeviceInformation device, IValue iValue, String wrapper, String value);

	 /**
	  * The deprecated ValueType overloads mirror the IValue ones; new callers use the IValue form.
	  */
	 @Deprecated
	 void putString(DeviceInformation device, ValueType valueType, String wrapper, String value);

	 void putFloat(DeviceInformation device, IValue iValue, String wrapper, Float floatValue);

	 /**
	  * Plain String keys address values that are not tied to a device or an IValue.
	  */
	 void putFloat(String key, Float floatValue);

	 @Deprecated
	 void putFloat(DeviceInformation device, ValueType valueType, String wrapper, Float floatValue);

	 @Deprecated
	 void putInt(DeviceInformation device, ValueType valueType, String wrapper, Integer integerValue);

	 void putInt(DeviceInformation device, IValue iValue, String wrapper, Integer integerValue);

	 void putInt(String key, Integer integerValue);

	 @Deprecated
	 void putLong(DeviceInformation device, ValueType valueType, String wrapper, Long longValue);

	 void putLong(DeviceInformation device, IValue iValue, String wrapper, Long longValue);

	 void putLong(String key, Long longValue);

	 void removeDevice(DeviceInformation device);

	 void removeIValue(DeviceInformation device, IValue iValue);

	 @Deprecated
	 void removeValueType(DeviceInformation device, ValueType valueType);

	 void removeIValue(DeviceInformation device, IValue iValue, String wrapper);

	 @Deprecated
	 void removeValueType(DeviceInformation device, ValueType valueType, String wrapper);

	 void removeItem(DeviceInformation device, ValueType valueType, String wrapper);

	 List<DeviceInformation> getDevices();

	 @Deprecated
	 List<ValueType> getValueTypes(DeviceInformation device);

	 @Deprecated
	 List<ValueType> getValueTypes(DeviceInformation device, String wrapper);

	 List<IValue> getIValues(DeviceInformation device);

	 List<IValue> getIValues(DeviceInformation device, String wrapper);

	 List<IValue> getIValues(DeviceInformation device, String wrapper, String value);

	 @Deprecated
	 String getString(DeviceInformation device, ValueType valueType, String wrapper);

	 String getString(String key);

	 String getString(String key, String defaultValue);
	 
	 String getString(DeviceInformation device, IValue iValue, String wrapper);

	 boolean hasProperty(DeviceInformation device, IValue iValue, String wrapper, String property);

	 @Deprecated
	 Float getFloat(DeviceInformation device, ValueType valueType, String wrapper);

	 /**
	  * Values come back boxed; unboxing a null result into a primitive throws
	  * NullPointerException.
	  */
	 Float getFloat(DeviceInformation device, IValue iValue, String wrapper);

	 Float getFloat(String key);

	 @Deprecated
	 Integer getInt(DeviceInformation device, ValueType valueType, String wrapper);

	 Integer getInt(DeviceInformation device, IValue iValue, String wrapper);

	 Integer getInt(String key);

	 @Deprecated
	 Long getLong(DeviceInformation device, ValueType valueType, String wrapper);

	 Long getLong(DeviceInformation device, IValue iValue, String wrapper);

	 Long getLong(String key);

	 /**
	  * Counterpart of load, in the manner of store and load in java.util.Properties.
	  */
	 void save(OutputStream output) throws IOException;

	/**
	 * Creates a complete (deep) copy of the configuration.
	 * @return A new independent configuration, which is a complete copy of the previous one.
	 */
	 IReportConfiguration createCopy();

    void clear();

    void load(InputStream input) throws IOException;

    /**
	 * The id from the server configuration of the instance, which runs the report generation.
	 */
    void setExecutingInstanceId(String currentInstanceId);

    String getExecutingInstanceId();

	 void setEmailRecipients(String[] emailRecipients);

	 String[] getEmailRecipients();

}
