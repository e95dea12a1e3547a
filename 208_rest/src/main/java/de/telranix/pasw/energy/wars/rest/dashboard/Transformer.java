/*
 * Rewrites a dashboard JSON string by streaming parser events one for one into a generator. Keys
 * arrive as separate KEY_NAME events, so a pending key is held until the next value or container
 * start uses it. Inside widgets whose "vis" value is requested, the first legacy value reference
 * in a keyed string is replaced by a persisted value id from getIValue. That id is tagged through
 * mergeJsonStrings when the device cannot be found in its project.
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonValue;
import javax.json.JsonWriter;
import javax.json.stream.JsonGenerator;
import javax.json.stream.JsonParser;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/*
 * Copies a dashboard JSON document and, inside the given widgets (selected by
 * the "vis" key), replaces legacy value type references of the form
 * "deviceId;value;type|||projectName|||" with persisted value ids.
 */
public class Transformer {

	private static final String PROJECT_NAME = "projectName";

	static final String DEVICE_ID = "deviceId";

	static final String TYPE = "type";
	static final String VALUE = "value";
	static final String VT = "vt";

	private static final String VIS = "vis";

	// named groups: deviceId, vt (value;type), value, type, projectName
	private static final String REG_EX_VT = String.format("(?<%s>\\d+);(?<%s>(?<%s>\\w+);(?<%s>\\w+))[|]{3}(?<%s>.*?)[|]{3}",
			DEVICE_ID, VT, VALUE, TYPE, PROJECT_NAME);
	/**
	 * Example: "7;a;b|||P1|||" yields deviceId 7, vt "a;b", value "a", type "b" and projectName
	 * "P1"; the lazy .*? ends the project name at the first following "|||".
	 */
	private static final Pattern PATTERN_VT = Pattern.compile(REG_EX_VT);
	/**
	 * Matches a trailer such as "|||42|||true", which transform strips once after the reference
	 * has been replaced.
	 */
	private static final String REG_EX_REMOVE = "[|]{3}\\d+[|]{3}(?:true|false)";
	/**
	 * Resolved once from the default lookup at class initialization and shared by every getIValue
	 * call.
	 */
	private static final IValuePersistence VALUE_PERSISTENCE
			= Lookup.getDefault().lookup(IValuePersistence.class);

	/**
	 * widgets lists the "vis" values whose strings are rewritten; with no widgets the content is
	 * only copied.
	 */
	public String transform(String json, String... widgets) throws IOException {
		StringWriter stringWriter = new StringWriter();
		// The generator is closed when this block ends, so all output has reached stringWriter
		// before it is read below.
		try (
			JsonParser parser = Json.createParser(new StringReader(json));
			JsonGenerator jgenInit = Json.createGenerator(stringWriter);) {
			// A resource declared in try is final, but each write returns a generator that must be
			// reassigned.
			JsonGenerator jgen = jgenInit;

			// keyName is null for array elements; currentCtx keeps the latest "vis" value across
			// objects until another "vis" string replaces it.
			String keyName = null;
			String currentCtx = null;

			while (parser.hasNext()) {
				JsonParser.Event event = parser.next();

				switch (event) {
					case START_ARRAY:
						jgen = keyName != null
								? jgen.writeStartArray(keyName)
								: jgen.writeStartArray();
						// Cleared after every value or container start so following array elements
						// are written without a key.
						keyName = null;
						break;
					case START_OBJECT:
						jgen = keyName != null
								? jgen.writeStartObject(keyName)
								: jgen.writeStartObject();
						keyName = null;
						break;
					case END_ARRAY:
					case END_OBJECT:
						jgen = jgen.writeEnd();
						keyName = null;
						break;
					case VALUE_FALSE:
						jgen = keyName != null
								? jgen.write(keyName, false)
								: jgen.write(false);
						keyName = null;
						break;
					case VALUE_NULL:
						jgen = keyName != null
								? jgen.writeNull(keyName)
								: jgen.writeNull();
						keyName = null;
						break;
					case VALUE_TRUE:
						jgen = keyName != null
								? jgen.write(keyName, true)
								: jgen.write(true);
						keyName = null;
						break;
					case VALUE_STRING:
						String valString = parser.getString();
						if (keyName != null) {
							if ("vis".equals(keyName)) {
								currentCtx = valString;
							}
							// Only keyed strings are examined; strings directly inside arrays are
							// copied unchanged.
							if (Arrays.asList(widgets).contains(currentCtx)) {
								Matcher mVt = PATTERN_VT.matcher(valString);
								// Only the first reference is replaced: its "value;type" part
								// becomes the id, while the device id and project parts around it
								// stay.
								if (mVt.find()) {
									valString = valString.replaceFirst(mVt.group(VT), this.getIValue(mVt));
									valString = valString.replaceFirst(REG_EX_REMOVE, "");
								}
							}
							jgen = jgen.write(keyName, valString);
						} else {
							jgen = jgen.write(valString);
						}
						keyName = null;
						break;
					case VALUE_NUMBER:
						jgen = keyName != null
								? jgen.write(keyName, parser.getBigDecimal())
								: jgen.write(parser.getBigDecimal());
						keyName = null;
						break;
					case KEY_NAME:
						keyName = parser.getString();
						break;
				}
			}
		}

		return stringWriter.toString();
	}

	/**
	 * If the project, its device manager or the device with this id is missing, the id gets a
	 * {"ns":"device","id":devId} tag instead of being resolved with the project's master data.
	 */
	String getIValue(Matcher m) throws IOException {
		String projectName = m.group(PROJECT_NAME);
		Optional<IProject> project = ServerLkp.lookup(IProjectList.class).forName(projectName);

		ValueType vt = ValueType.valueOfNonCaching(
				Values.valueOf(m.group(VALUE)),
				Types.valueOfFixed(
						m.group(TYPE)));

		Optional<IDBDeviceManager> deviceManager
				= project.map(Project::getLookup).map(
						prjL -> prjL.lookup(IDBDeviceManager.class));

		try {
			// The regex allows only digits, but a value beyond int range such as "9999999999"
			// throws NumberFormatException, reported as IOException.
			Integer devId = Integer.valueOf(m.group(DEVICE_ID));
			Optional<DeviceInformation> deviceInfoOpt
					= deviceManager.map(
							dm -> dm.getDevice(devId));

			if (deviceInfoOpt.isPresent()) {
				DeviceInformation devInfo = deviceInfoOpt.get();
				vt.replaceContent(
						IDevice.class, devInfo.getDevice());

				IValue iValue = Lookup.getDefault()
						.lookup(IBridgeValueTypeToIValue.class)
						.importByValueType(vt);
				// The project is present here, because a device can only be found through the
				// project's device manager.
				Lookup lookup = Lookups.fixed(
						project.get().getLookup()
								.lookup(MasterDataProvider.class));
				return VALUE_PERSISTENCE.getValueId(iValue, lookup);
			} else {
				IValue iValue = Lookup.getDefault()
						.lookup(IBridgeValueTypeToIValue.class)
						.importByValueType(vt);
				String iValueStr = VALUE_PERSISTENCE.getValueId(iValue);

				return mergeJsonStrings(
						iValueStr,
						Json.createObjectBuilder()
								.add("ns", "device")
								.add("id", devId)
								.build());
			}
		} catch (NumberFormatException nfe) {
			throw new IOException(nfe);
		}
	}

	/**
	 * Appends the given object to the "tags" array of the base JSON object,
	 * leaving all other entries unchanged.
	 */
	public static String mergeJsonStrings(String base, JsonObject addId) {
		try (JsonReader createReader = Json.createReader(new StringReader(base));) {
			JsonObject oBase = createReader.readObject();
			JsonObjectBuilder mergeObj = Json.createObjectBuilder();
			// Without a "tags" key addId is not added at all; an existing array keeps its items
			// and gains addId at the end, e.g. [a] becomes [a, addId].
			oBase.keySet().stream().forEach(key -> {
				if ("tags".equals(key)) {
					JsonArray oTags
							= Json.createReader(new StringReader(oBase.get(key).toString())).readArray();
					JsonArrayBuilder mergeTagsArr = Json.createArrayBuilder();
					oTags.stream().forEach(arrItem -> {
						mergeTagsArr.add(arrItem);
					});
					mergeTagsArr.add(addId);
					mergeObj.add(key, mergeTagsArr.build());
				} else {
					mergeObj.add(key, oBase.get(key));
				}
			});

			StringWriter stringWriter = new StringWriter();
			try (JsonWriter createWriter = Json.createWriter(stringWriter);) {
				createWriter.write(mergeObj.build());
			}

			return stringWriter.toString();
		}
	}
}
