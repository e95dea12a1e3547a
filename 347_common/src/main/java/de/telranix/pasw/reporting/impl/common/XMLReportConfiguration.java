/*
 * Stores a report's settings in one Apache Commons XMLConfiguration tree and exposes them through
 * IReportConfiguration. Global settings live under fixed keys. Per-device data goes either under
 * paths built by NodeNameFormatter or under a Values/IValue/valueId node structure that
 * ConfigHelper locates. Writers first clear a key and then add it, so each key keeps a single
 * value. Only the XML tree is written by save and read by load; the export name,
 * immediate-execution flag and forbidden names are held in plain fields.
 */
package de.telranix.pasw.reporting.impl.common;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalConfiguration.Node;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class XMLReportConfiguration implements IReportConfiguration {
	/**
	 * Dotted keys name nested elements in Commons Configuration, so these four and the next two
	 * sit under a shared Config element and are read and written without NodeNameFormatter.
	 */
	private static final String CONFIG_START_ABS = "Config.StartAbs";
	private static final String CONFIG_END_ABS = "Config.EndAbs";
	private static final String CONFIG_START_REL = "Config.StartRel";
	private static final String CONFIG_END_REL = "Config.EndRel";
	private static final String CONFIG_REPORT_FILE = "Config.ReportFile";
	private static final String CONFIG_UNIQUE_REPORT_NAME = "Config.UniqueReportName";
	/**
	 * These keys, and CONFIG_SAVE_TO_WEB, go through getString, putString, getInt or putInt, so
	 * NodeNameFormatter.generateName builds the stored path from them. CONFIG_EXECUTING_INSTANCE
	 * and CONFIG_EMAIL_RECIPIENTS are used as given.
	 */
	private static final String CONFIG_SCHEDULE = "ReportNode_Schedule";
	private static final String CONFIG_REPORTPATH = "ReportNode_ReportPath";
	private static final String CONFIG_FILETYPE = "ReportNode_FileType";
	private static final String CONFIG_EXECUTING_INSTANCE = "ExecutingInstance";
	private static final String CONFIG_EMAIL_RECIPIENTS = "EmailRecipients";
	private static final String CONFIG_SAVE_TO_WEB = "SaveToWeb";
	private final XMLConfiguration m_Configuration;
	private final IDBDeviceManager m_DeviceManager;
	private final Lookup m_Lookup;
	private final ConfigHelper m_CfgHelper;
	/**
	 * These three fields are not part of m_Configuration, so save and load ignore them; createCopy
	 * carries them across by hand.
	 */
	private String m_DataExportName = "";
	private boolean m_ExecuteImmediately;
	private Set<String> m_ForbiddenNames;

	public XMLReportConfiguration(IDBDeviceManager devManager, Lookup lkp) {
		this(devManager, lkp, new XMLConfiguration());
	}

	/**
	 * Both public construction and createCopy pass through here, so every instance gets the same
	 * parser settings and its own ConfigHelper bound to the given tree. Auto-save is off, so
	 * changes reach a stream only through save. Delimiter parsing is off, so a string containing
	 * commas is kept as one value rather than split into a list.
	 */
	private XMLReportConfiguration(IDBDeviceManager devManager, Lookup lkp, XMLConfiguration config) {
		this.m_DeviceManager = devManager;
		this.m_Configuration = config;
		m_Configuration.setValidating(false);
		m_Configuration.setEncoding("UTF-8");
		m_Configuration.setAutoSave(false);
		m_Configuration.setDelimiterParsingDisabled(true);
		Project project = lkp.lookup(Project.class);
		m_CfgHelper = new ConfigHelper(config, project);
		m_Lookup = lkp;
	}

	@Override
	public synchronized void save(OutputStream out) throws IOException {
		try {
			m_Configuration.save(out);
		} catch (ConfigurationException ex) {
			throw new IOException("Could not save config", ex);
		}
	}

	@Override
	public void load(InputStream in) throws IOException {
		try {
			m_Configuration.load(in);
		} catch (ConfigurationException ex) {
			throw new IOException("Could not load config", ex);
		}
	}

	@Override
	public IReportConfiguration createCopy() {
		// The clone gives the copy its own tree. The non-XML fields are then copied. The
		// forbidden-names set is passed by reference, so both objects share the same Set.
		XMLConfiguration cfg = (XMLConfiguration) m_Configuration.clone();
		XMLReportConfiguration repCfg = new XMLReportConfiguration(m_DeviceManager, m_Lookup, cfg);
		repCfg.setDataExportName(getDataExportName());
		repCfg.setExecuteImmediately(getExecuteImmediately());
		repCfg.setForbiddenNames(getForbiddenNames());
		return repCfg;
	}

	@Override
	public void clear() {
		m_Configuration.clear();
	}

	@Override
	public IDBDeviceManager getDeviceManager() {
		return m_DeviceManager;
	}


	@Override
	public void clearIValueTree(DeviceInformation devInfo) {
		// Clears the whole subtree at the device-level name, removing every entry stored for that
		// device.
		final String iValueTree = NodeNameFormatter.generateName(devInfo);
		m_Configuration.clearTree(iValueTree);
	}

	public void putIValue(DeviceInformation devInfo, IValue item, String key, String value) {
		ConfigurationNode vIdNode = m_CfgHelper.findIValueIdNode(devInfo, item, key, value);
		saveNewIValue(vIdNode, devInfo, item);
	}

	public void putIValue(DeviceInformation devInfo, IValue item, String key) {
		ConfigurationNode vIdNode = m_CfgHelper.findIValueIdNode(devInfo, item, key);
		saveNewIValue(vIdNode, devInfo, item);
	}

	/**
	 * Adds an entry only when the lookup found no existing valueId node, so putting the same value
	 * twice does not duplicate it; the config is logged either way.
	 */
	private void saveNewIValue(ConfigurationNode vIdNode, DeviceInformation devInfo, IValue item) {
		if (vIdNode == null) {
			saveNewIValue(devInfo, item);
		}
		m_CfgHelper.logConfig();
	}

	@Override
	public void putIValue(DeviceInformation devInfo, IValue item) {
		ConfigurationNode vIdNode = m_CfgHelper.findIValueIdNode(devInfo, item, null);
		saveNewIValue(vIdNode, devInfo, item);
	}

	/**
	 * Builds Values/IValue/valueId under the device. A null item is stored with the valueId text
	 * "none".
	 */
	private void saveNewIValue(DeviceInformation devInfo, IValue item) {
		ConfigurationNode valuesNode = getValuesNode(devInfo);
		final String iValue = (item == null ? "none" : m_CfgHelper.getPersistanceStringForIValue(item));
		final Node iValNode = new Node("IValue");
		valuesNode.addChild(iValNode);
		final Node valueIdNode = new Node("valueId", iValue);
		iValNode.addChild(valueIdNode);
	}

	/**
	 * When the device has no Values node, one is added at the device path and then looked up
	 * again, so the returned node is the one now attached to the tree. The assert runs only with
	 * assertions enabled; without them, get() throws NoSuchElementException if the node is still
	 * missing.
	 */
	private ConfigurationNode getValuesNode(DeviceInformation devInfo) {
		Optional<ConfigurationNode> valuesNodeOpt = m_CfgHelper.findValuesNode(devInfo);
		if (!valuesNodeOpt.isPresent()) {
			Node valuesNode = new Node("Values");
			m_Configuration.addNodes(NodeNameFormatter.format(devInfo), Arrays.asList(valuesNode));
			valuesNodeOpt = m_CfgHelper.findValuesNode(devInfo);
			assert valuesNodeOpt.isPresent() : "Error - ValuesNode generation failed!";
		}
		return valuesNodeOpt.get();
	}

	public void putInt(DeviceInformation devInfo, ValueType vType, String name, Integer value) {
		final String propName = NodeNameFormatter.generateName(devInfo, vType, name);
		// addProperty would append a second value to an existing key, so clearing first makes each
		// put a replacement.
		m_Configuration.clearProperty(propName);
		m_Configuration.addProperty(propName, value);
	}

	public void putInt(DeviceInformation devInfo, IValue iValue, String key, Integer value) {
		putPropertyInt(devInfo, iValue, key, value);
	}

	/**
	 * Shared by the int, string, float and long IValue setters. The IValue entry must already
	 * exist, for example through putIValue, because the valueId node's parent is dereferenced
	 * directly. Any children named like the property are removed before the new one is added, so
	 * one value remains.
	 */
	private void putPropertyInt(DeviceInformation devInfo, IValue iValue, String name, Object value) {
		ConfigurationNode valueIdNode = m_CfgHelper.findIValueIdNode(devInfo, iValue, null);
		ConfigurationNode iValueNode = valueIdNode.getParentNode();
		iValueNode.removeChild(name);
		final Node propNode = new Node(name, value);
		iValueNode.addChild(propNode);
		m_CfgHelper.logConfig();
	}

	@Override
	public void putProperty(DeviceInformation devInfo, IValue iVal, String key, Object value) {
		// Picks the first IValue node of the device that either has no child named key or already
		// has such a child equal to value. Example: with nodes A(key=3) and B(no key), putting
		// key=5 skips A, updates B and leaves A unchanged. If no node qualifies, nothing is
		// written.
		List<? extends ConfigurationNode> iValueNodes = m_CfgHelper.getIValueNodes(devInfo, iVal);
		final Optional<? extends ConfigurationNode> matching = iValueNodes.stream().filter(node -> {
			List<ConfigurationNode> children = node.getChildren(key);
			return children.isEmpty() || children.stream().anyMatch((c) -> Objects.equals(value, c.getValue()));
		}).findFirst();
		matching.ifPresent((iValueNode) -> {
			iValueNode.removeChild(key);
			final Node propNode = new Node(key, value);
			iValueNode.addChild(propNode);
		});
		m_CfgHelper.logConfig();
	}

	@Override
	public void putInt(String name, Integer value) {
		final String propName = NodeNameFormatter.generateName(name);
		m_Configuration.clearProperty(propName);
		m_Configuration.addProperty(propName, value);
		m_CfgHelper.logConfig();
	}

	@Override
	public void putString(DeviceInformation devInfo, IValue iValue, String key, String value) {
		putPropertyInt(devInfo, iValue, key, value);
	}

	@Override
	public void putString(DeviceInformation devInfo, ValueType vType, String name, String value) {
		final String propName = NodeNameFormatter.generateName(devInfo, vType, name);
		m_Configuration.clearProperty(propName);
		m_Configuration.addProperty(propName, value);
	}

	/**
	 * Stores an empty value under the device name generated with an empty name, replacing any
	 * earlier value there.
	 */
	public void putString(DeviceInformation devInfo) {
		final String propName = NodeNameFormatter.generateName(devInfo, "");
		m_Configuration.clearProperty(propName);
		m_Configuration.addProperty(propName, "");
	}

	@Override
	public void putString(String name, String value) {
		final String propName = NodeNameFormatter.generateName(name);
		m_Configuration.clearProperty(propName);
		m_Configuration.addProperty(propName, value);
	}

	public void putFloat(DeviceInformation devInfo, IValue iValue, String name, Float value) {
		putPropertyInt(devInfo, iValue, name, value);
	}

	@Override
	public void putFloat(DeviceInformation devInfo, ValueType vType, String name, Float value) {
		final String propName = NodeNameFormatter.generateName(devInfo, vType, name);
		m_Configuration.clearProperty(propName);
		m_Configuration.addProperty(propName, value);
	}

	@Override
	public void putFloat(String name, Float value) {
		final String propName = NodeNameFormatter.generateName(name);
		m_Configuration.clearProperty(propName);
		m_Configuration.addProperty(propName, value);
	}

	@Override
	public void putLong(DeviceInformation devInfo, ValueType vType, String name, Long value) {
		final String propName = NodeNameFormatter.generateName(devInfo, vType, name);
		m_Configuration.clearProperty(propName);
		m_Configuration.addProperty(propName, value);
	}

	@Override
	public void putLong(DeviceInformation devInfo, IValue iValue, String name, Long value) {
		putPropertyInt(devInfo, iValue, name, value);
	}

	@Override
	public void putLong(String name, Long value) {
		final String propName = NodeNameFormatter.generateName(name);
		m_Configuration.clearProperty(propName);
		m_Configuration.addProperty(propName, value);
	}

	@Override
	public void removeDevice(DeviceInformation devInfo) {
		if (devInfo != null) {
			// A null device is ignored; otherwise the device's whole subtree is cleared.
			m_Configuration.clearTree(NodeNameFormatter.format(devInfo));
		}
	}

	public void removeIValue(DeviceInformation devInfo, IValue valueType) {
		if (devInfo != null && valueType != null) {
			removeIValue(devInfo, valueType, null);
		}
	}

	/**
	 * Finds the valueId node for the value and key, then removes its parent IValue node from the
	 * device's Values node. Nothing changes when either argument is null or no valueId node is
	 * found. The config is logged before and after.
	 */
	public void removeIValue(DeviceInformation devInfo, IValue valueType, String key) {
		if (devInfo != null && valueType != null) {
			m_CfgHelper.logConfig();
			final ConfigurationNode vIdNode = m_CfgHelper.findIValueIdNode(devInfo, valueType, key);
			if (vIdNode != null) {
				final ConfigurationNode iValueNode = vIdNode.getParentNode();
				Optional<ConfigurationNode> valuesNode = m_CfgHelper.findValuesNode(devInfo);
				valuesNode.ifPresent((vn) -> {
					vn.removeChild(iValueNode);
				});
			}
			m_CfgHelper.logConfig();
		}
	}

	public void removeValueType(DeviceInformation devInfo, ValueType valueType) {
		if (devInfo != null && valueType != null) {
			m_Configuration.clearTree(NodeNameFormatter.format(devInfo, valueType));
		}
	}

	public void removeValueType(DeviceInformation devInfo, ValueType valueType, String key) {
		if (devInfo != null && valueType != null) {
			m_Configuration.clearTree(NodeNameFormatter.format(devInfo, valueType, key));
		}
	}

	@Override
	public void removeItem(DeviceInformation devInfo, ValueType valueType, String key) {
		// Unlike the removeValueType variant, this one needs a non-null key and clears the path
		// built by generateName instead of format.
		if (devInfo != null && valueType != null && key != null) {
			final String vProp = NodeNameFormatter.generateName(devInfo, valueType, key);
			m_Configuration.clearTree(vProp);
		}
	}

	@Override
	public List<DeviceInformation> getDevices() {
		// Devices are read only from the top-level children of the root.
		List<ConfigurationNode> children = m_Configuration.getRoot().getChildren();
		return m_CfgHelper.readDevicesFromConfig(children, m_DeviceManager);
	}

	public List<ValueType> getValueTypes(DeviceInformation devInfo) {
		return getValueTypes(devInfo, "");
	}

	public List<ValueType> getValueTypes(DeviceInformation devInfo, String key) {
		return m_CfgHelper.getValueTypes(devInfo, key);
	}

	public List<IValue> getIValues(DeviceInformation devInfo) {
		return getIValues(devInfo, "");
	}

	@Override
	public List<IValue> getIValues(DeviceInformation devInfo, String key) {
		// If value types are stored under the key, they are converted to IValues; only when there
		// are none are IValue entries read from the config.
		final List<ValueType> valueTypes = getValueTypes(devInfo, key);
		return valueTypes.isEmpty() ? m_CfgHelper.readIValuesFromConfig(devInfo, key) : m_CfgHelper.convertValueTypesToIValues(devInfo, valueTypes);
	}

	@Override
	public List<IValue> getIValues(DeviceInformation devInfo, String key, String value) {
		final List<ValueType> valueTypes = getValueTypes(devInfo, key);
		return valueTypes.isEmpty() ? m_CfgHelper.readIValuesFromConfig(devInfo, key, value) : m_CfgHelper.convertValueTypesToIValues(devInfo, valueTypes);
	}

	/**
	 * Uses the same node choice as putProperty, then returns the child under key whose value
	 * equals the given value. The result is therefore either that value or null. A chosen node
	 * with no such child yields null.
	 */
	private Object getProperty(DeviceInformation devInfo, IValue iVal, String key, Object value) {
		List<? extends ConfigurationNode> iValueNodes = m_CfgHelper.getIValueNodes(devInfo, iVal);
		final Optional<? extends ConfigurationNode> matching = iValueNodes.stream().filter(node -> {
			List<ConfigurationNode> children = node.getChildren(key);
			return children.isEmpty() || children.stream().anyMatch((c) -> Objects.equals(value, c.getValue()));
		}).findFirst();
		final Object result = matching.map((iValueNode) -> {
			final Optional<ConfigurationNode> findFirst = iValueNode.getChildren(key).stream().filter((c) -> Objects.equals(value, c.getValue())).findFirst();
			return findFirst.map((node) -> node.getValue()).orElse(null);
		}).orElse(null);
		return result;
	}

	/**
	 * Each step (valueId node, its parent IValue node, the first child named name) may be missing;
	 * any gap gives null. A found node's value is returned through String.valueOf, and the typed
	 * getters parse that text.
	 */
	private String getProperty(DeviceInformation devInfo, IValue vType, String name) {
		final Optional<ConfigurationNode> vIdNode = Optional.ofNullable(m_CfgHelper.findIValueIdNode(devInfo, vType, name));
		final ConfigurationNode propNode = vIdNode.map((vn) -> {
			final Optional<ConfigurationNode> iValueNode = Optional.ofNullable(vn.getParentNode());
			return iValueNode.map((n) -> {
				return n.getChildren(name).stream().findFirst().orElse(null);
			}).orElse(null);
		}).orElse(null);
		return propNode != null ? String.valueOf(propNode.getValue()) : null;
	}

	@Override
	public boolean hasProperty(DeviceInformation devInfo, IValue iVal, String key, String value) {
		final Object readProperty = getProperty(devInfo, iVal, key, value);
		return readProperty != null;
	}

	@Override
	public String getString(DeviceInformation devInfo, IValue vType, String name) {
		// With no device but a value given, the lookup falls back to the global key for name and
		// ignores the value; otherwise it reads the IValue's property.
		return hasValueButNoDevice(devInfo, vType) ? getString(name) : getProperty(devInfo, vType, name);
	}

	@Override
	public String getString(String key, String value) {
		final String propName = NodeNameFormatter.generateName(key);
		return m_Configuration.getString(propName, value);
	}

	@Override
	public String getString(String name) {
		final String propName = NodeNameFormatter.generateName(name);
		return m_Configuration.getString(propName, null);
	}

	@Override
	public String getString(DeviceInformation devInfo, ValueType vType, String name) {
		final String propName = NodeNameFormatter.generateName(devInfo, vType, name);
		return m_Configuration.getString(propName, null);
	}

	@Override
	public Float getFloat(DeviceInformation devInfo, IValue vType, String name) {
		final Float result;
		if (hasValueButNoDevice(devInfo, vType)) {
			result = getFloat(name);
		} else {
			final String propRes = getProperty(devInfo, vType, name);
			// Float.parseFloat throws NumberFormatException when the stored text is not a number.
			result = propRes != null ? Float.parseFloat(propRes) : null;
		}
		return result;
	}

	@Override
	public Float getFloat(DeviceInformation devInfo, ValueType vType, String name) {
		final String propName = NodeNameFormatter.generateName(devInfo, vType, name);
		return m_Configuration.getFloat(propName, null);
	}

	@Override
	public Float getFloat(String name) {
		final String propName = NodeNameFormatter.generateName(name);
		return m_Configuration.getFloat(propName, null);
	}

	@Override
	public Integer getInt(DeviceInformation devInfo, IValue vType, String name) {
		final Integer result;
		if (hasValueButNoDevice(devInfo, vType)) {
			result = getInt(name);
		} else {
			final String propRes = getProperty(devInfo, vType, name);
			// Integer.parseInt throws NumberFormatException for non-integer text, such as a stored
			// "2.5".
			result = propRes != null ? Integer.parseInt(propRes) : null;
		}
		return result;
	}

	@Override
	public Integer getInt(String name) {
		final String propName = NodeNameFormatter.generateName(name);
		return m_Configuration.getInteger(propName, null);
	}

	@Override
	public Integer getInt(DeviceInformation devInfo, ValueType vType, String name) {
		final String propName = NodeNameFormatter.generateName(devInfo, vType, name);
		return m_Configuration.getInteger(propName, null);
	}

	@Override
	public Long getLong(DeviceInformation devInfo, IValue vType, String name) {
		final Long result;
		if (hasValueButNoDevice(devInfo, vType)) {
			result = getLong(name);
		} else {
			final String propRes = getProperty(devInfo, vType, name);
			result = propRes != null ? Long.parseLong(propRes) : null;
		}
		return result;
	}

	@Override
	public Long getLong(String name) {
		final String propName = NodeNameFormatter.generateName(name);
		return m_Configuration.getLong(propName, null);
	}

	@Override
	public Long getLong(DeviceInformation devInfo, ValueType vType, String name) {
		final String propName = NodeNameFormatter.generateName(devInfo, vType, name);
		return m_Configuration.getLong(propName, null);
	}

	/**
	 * True only for a null device together with a non-null value. Both null, or a device present,
	 * takes the IValue property path.
	 */
	private static boolean hasValueButNoDevice(DeviceInformation devInfo, IValue vType) {
		return devInfo == null && vType != null;
	}

	@Override
	public StartEndPoints getEndTimeRel() {
		String pName = m_Configuration.getString(CONFIG_END_REL, null);
		return convertToPoints(pName);
	}

	@Override
	public StartEndPoints getStartTimeRel() {
		String pName = m_Configuration.getString(CONFIG_START_REL, null);
		return convertToPoints(pName);
	}

	@Override
	public long getStartTime() {
		final StartEndPoints point = getStartTimeRel();
		// FreeSelection returns the stored absolute start, or 0 when none is stored. Any other
		// point is converted through TimeTools in the default time zone, and its getTime() is
		// scaled by 1,000,000. For example, 1,500 becomes 1,500,000,000.
		return StartEndPoints.FreeSelection.equals(point) ? m_Configuration.getLong(CONFIG_START_ABS, 0L) : TimeTools.getSelectedStartDate(point, TimeZone.getDefault()).getTime() * 1_000_000l;
	}

	@Override
	public long getEndTime() {
		final StartEndPoints point = getEndTimeRel();
		// Same choice as getStartTime, using the end key and TimeTools.getSelectedEndDate.
		return StartEndPoints.FreeSelection.equals(point) ? m_Configuration.getLong(CONFIG_END_ABS, 0L) : TimeTools.getSelectedEndDate(point, TimeZone.getDefault()).getTime() * 1_000_000l;
	}

	@Override
	public void setStartTimeRel(StartEndPoints point) {
		m_Configuration.clearProperty(CONFIG_START_REL);
		// The enum constant's name is stored so that convertToPoints can restore it with valueOf.
		m_Configuration.addProperty(CONFIG_START_REL, point.name());
	}

	@Override
	public void setEndTimeRel(StartEndPoints point) {
		m_Configuration.clearProperty(CONFIG_END_REL);
		m_Configuration.addProperty(CONFIG_END_REL, point.name());

	}

	@Override
	public void setStartTimeAbs(long start) {
		m_Configuration.clearProperty(CONFIG_START_ABS);
		m_Configuration.addProperty(CONFIG_START_ABS, start);
	}

	@Override
	public void setEndTimeAbs(long end) {
		m_Configuration.clearProperty(CONFIG_END_ABS);
		m_Configuration.addProperty(CONFIG_END_ABS, end);
	}

	/**
	 * A missing or empty value defaults to LastMonth. Any other text must match a constant name
	 * exactly, or Enum.valueOf throws IllegalArgumentException.
	 */
	private static StartEndPoints convertToPoints(String relStartString) {
		return relStartString != null && !relStartString.isEmpty() ? StartEndPoints.valueOf(relStartString) : StartEndPoints.LastMonth;
	}

	@Override
	public String getReportFile() {
		return m_Configuration.getString(CONFIG_REPORT_FILE, null);
	}

	@Override
	public void setReportFile(String file) {
		m_Configuration.clearProperty(CONFIG_REPORT_FILE);
		m_Configuration.addProperty(CONFIG_REPORT_FILE, file);
	}

	@Override
	public String getUniqueReportName() {
		// The config is logged before reading; the name is null when none was set.
		m_CfgHelper.logConfig();
		return m_Configuration.getString(CONFIG_UNIQUE_REPORT_NAME, null);
	}

	@Override
	public void setUniqueReportName(String uniqueName) {
		m_Configuration.clearProperty(CONFIG_UNIQUE_REPORT_NAME);
		m_Configuration.addProperty(CONFIG_UNIQUE_REPORT_NAME, uniqueName);
		m_CfgHelper.logConfig();
	}

	@Override
	public String getSchedule() {
		return getString(CONFIG_SCHEDULE);
	}

	@Override
	public void setSchedule(String schedule) {
		putString(CONFIG_SCHEDULE, schedule);
	}

	@Override
	public String getReportDir() {
		return getString(CONFIG_REPORTPATH);
	}

	@Override
	public void setReportDir(String dir) {
		putString(CONFIG_REPORTPATH, dir);
	}

	@Override
	public FileTypeEnum getFileType() {
		final String ft = getString(CONFIG_FILETYPE);
		// With no stored type the default is PDF. Stored text that names no constant makes valueOf
		// throw IllegalArgumentException.
		return ft != null ? FileTypeEnum.valueOf(ft) : FileTypeEnum.PDF;
	}

	@Override
	public void setFileType(FileTypeEnum ft) {
		putString(CONFIG_FILETYPE, ft.name());
	}

	@Override
	public String getExecutingInstanceId() {
		return m_Configuration.getString(CONFIG_EXECUTING_INSTANCE, null);
	}

	@Override
	public void setExecutingInstanceId(String id) {
		// The old id is always cleared, so passing null removes the entry instead of storing null.
		m_Configuration.clearProperty(CONFIG_EXECUTING_INSTANCE);
		if (id != null) {
			m_Configuration.addProperty(CONFIG_EXECUTING_INSTANCE, id);
		}

	}

	public Lookup getLookup() {
		return m_Lookup;
	}

	@Override
	public void setEmailRecipients(String[] emails) {
		m_Configuration.clearProperty(CONFIG_EMAIL_RECIPIENTS);
		if (emails != null) {
			// Commons Configuration adds each array element as its own value of the key, which
			// getStringArray returns as an array. A null argument only clears the key.
			m_Configuration.addProperty(CONFIG_EMAIL_RECIPIENTS, emails);
		}
	}

	@Override
	public String[] getEmailRecipients() {
		// When the key is absent, Commons Configuration returns an empty array rather than null.
		return m_Configuration.getStringArray(CONFIG_EMAIL_RECIPIENTS);
	}

	@Override
	public String getDataExportName() {
		return m_DataExportName;
	}

	@Override
	public void setDataExportName(String name) {
		// Surrounding whitespace is stripped before storing. A null name throws
		// NullPointerException from trim.
		m_DataExportName = name.trim();
	}

	@Override
	public boolean getExecuteImmediately() {
		return m_ExecuteImmediately;
	}

	@Override
	public void setExecuteImmediately(boolean execImmediately) {
		m_ExecuteImmediately = execImmediately;
	}

	@Override
	public boolean getSaveForWeb() {
		final Integer current = getInt(CONFIG_SAVE_TO_WEB);
		// A missing entry counts as true. Stored 1 gives true and 0 gives false, matching what
		// setSaveForWeb writes.
		return current == null || current > 0;
	}

	@Override
	public void setSaveForWeb(boolean saveForWeb) {
		final int booleanToInt = (saveForWeb ? 1 : 0);
		putInt(CONFIG_SAVE_TO_WEB, booleanToInt);
	}

	@Override
	public void setForbiddenNames(Set<String> forbiddenNames) {
		// The given set is stored by reference, not copied, so changes made by the caller stay
		// visible here.
		m_ForbiddenNames = forbiddenNames;
	}

	@Override
	public Set<String> getForbiddenNames() {
		return m_ForbiddenNames;
	}
}
