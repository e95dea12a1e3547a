/*
 * Rewrites device ids after a project import, using a map from old ids to new ids. finishImport
 * runs three passes in order: the Groovy program code of each virtual device whose device is a
 * Device, then each .kpi file, then each .meta file at the root of the KPI filesystem. Program
 * code and .kpi files go through replaceDevId, which re-serializes each embedded JSON value and
 * maps numeric "id" members of objects tagged "ns":"device". Program code also goes through
 * replaceFindDevFn for findDevice(n) calls, and .meta files only get their deviceId elements
 * mapped. Ids absent from the map are left as they are, and an IOException on one device or file
 * is logged and that item is skipped.
 */
package de.telranix.pasw.kpi.project.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDevIdConverter;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.extdevice.virtualcommon.settingspersistence.PersistenceTools;
import de.telranix.pasw.kpi.device.impl.Device;
import de.telranix.pasw.kpi.project.api.IKPIManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.stream.JsonGenerator;
import javax.json.stream.JsonParser;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * import sources contain information with sources device id's. On finish
 * import for each kpi replace old dev id with new
 *
 * Examples: (1) getByValueId("one_copy#2#1,ab3cc14a-9736-410a-98a3-757ab8c0eb13,1613","overbooking","0000-00-00_00:00:00","0000-00-00_00:00:00")
 * (2) findDevice(13)["one_copy#2#1,ab3cc14a-9736-410a-98a3-757ab8c0eb13,1613"]
 * (3) findDevice(14)["one_copy#2#1,e0ddcbb5-c1cd-4627-97a9-13b9bea9f5a1,1952"]
 *
 */
@ServiceProvider(service = IDevIdConverter.class)
public class DevIdConverter implements IDevIdConverter {

    /**
     * Charset name for the IOUtils reads and writes, so .kpi and .meta files are decoded and
     * re-encoded as UTF-8.
     */
    private final static String UTF8 = StandardCharsets.UTF_8.name();

    /**
     * Marker that transform keeps in currentCtx once it has seen "ns":"device"; only while it is
     * set is a numeric "id" mapped.
     */
    private static final String OBJECT_WITH_NS_DEVICE = "objectWithNsDevice";

    // findDevice(\d+)
    private static final Pattern FIND_DEV = Pattern.compile("(\\QfindDevice(\\E(\\d+)\\))");

    // <deviceId>(\d+)</deviceId>
    private static final Pattern FIND_DEV_META = Pattern.compile("<deviceId>(\\d+)<\\/deviceId>");

    // \Q.getByValueId("\E(.+?)\Q", getLookup())\E"
    // <iValue>(.+?)</iValue>
    private static final Pattern[] JSON_STR = {
        Pattern.compile("\\Q.getByValueId(\"\\E(.+?)\\Q\", getLookup())\\E"),
        Pattern.compile("<iValue>(.+?)<\\/iValue>")
    };;

    /**
     * Every pass rewrites stored content in place, so two calls with 13→14 and then 14→15 move an
     * id from 13 on to 15.
     */
    @Override
    public void finishImport(Project project, Map<Integer, Integer> devIds) {
        // virtual devices with kpi groovy source code
        IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
        // Only devices implemented by Device carry KPI Groovy program code to rewrite; all others
        // are skipped.
        devMan.getDevices().stream()
                .filter((devInfo) -> (devInfo.getDevice() instanceof Device))
                .forEach((devInfo) -> {
                    convertVirtualDeviceSourceCode(devInfo, devIds);
                });

        // kpi sources to xml
        convertKPIConfigs(project, devIds);
        // kpi sources to meta
        convertKPIMeta(project, devIds);
    }

    private IKPIManager getKpiManager(Project p) {
        return p.getLookup().lookup(IKPIManager.class);
    }

    private void convertKPIConfigs(Project p, Map<Integer, Integer> devIds) {
        // Only direct children of the KPI filesystem root are scanned, so files in subfolders are
        // not converted.
        Stream.of(getKpiManager(p).getFileSystem().getRoot().getChildren())
                .filter(fo -> KPIFilesystemListener.KPI_EXTENSION.equals(fo.getExt()))
                .forEach(fo -> {
                    convertKPIConfigs(fo, devIds);
                });
    }

    private void convertKPIMeta(Project p, Map<Integer, Integer> devIds) {
        Stream.of(getKpiManager(p).getFileSystem().getRoot().getChildren())
                .filter(fo -> KPIFilesystemListener.KPI_META_EXTENSION.equals(fo.getExt()))
                .forEach(fo -> {
                    convertKPIMeta(fo, devIds);
                });
    }

    /**
     * The whole content is read and the input stream closed before the output stream is opened, so
     * the file is rewritten from the in-memory copy.
     */
    private void convertKPIConfigs(FileObject fo, Map<Integer, Integer> devIds) {
        try {
            String content;
            try (InputStream is = fo.getInputStream()) {
                content = IOUtils.toString(is, UTF8);
            }
            String replacedContent = replaceDevId(content, devIds);
            try (OutputStream os = fo.getOutputStream()) {
                IOUtils.write(replacedContent, os, UTF8);
            }
        } catch (IOException ex) {
            // The failure is only logged, and the stream moves on to the remaining files.
            Logger.getLogger(DevIdConverter.class.getName()).log(Level.WARNING, "Skipped KPI conversion for " + fo.getName(), ex);
        }
    }

    /**
     * Same read-then-rewrite cycle as for .kpi files, but only deviceId elements are mapped and
     * JSON inside a .meta file is not touched.
     */
    private void convertKPIMeta(FileObject fo, Map<Integer, Integer> devIds) {
        try {
            String content;
            try (InputStream is = fo.getInputStream()) {
                content = IOUtils.toString(is, UTF8);
            }
            String replacedContent = replaceDevIdForMeta(content, devIds);
            try (OutputStream os = fo.getOutputStream()) {
                IOUtils.write(replacedContent, os, UTF8);
            }
        } catch (IOException ex) {
            Logger.getLogger(DevIdConverter.class.getName()).log(Level.WARNING, "Skipped KPI conversion for " + fo.getName(), ex);
        }
    }

    /**
     * Strips every backslash, not only those before quotes, so text taken from an escaped Groovy
     * string can be parsed as JSON; for example {\"ns\":\"device\"} becomes {"ns":"device"}.
     */
    private String removeQuotedBackslash(String quotedStr) {
        return quotedStr.replace("\\", "");
    }

    /**
     * Reverse step for writing back: each quote gets a backslash, so {"id":20} becomes
     * {\"id\":20}; other backslashes removed earlier are not put back.
     */
    private String restoreQuot(String str) {
        return str.replace("\"", "\\\"");
    }

    /**
     * Loads the stored program from the device's database, maps the JSON ids first and the
     * findDevice calls second, then hands the result to ProgramService.setCode. Because setCode is
     * the last step, an IOException while loading or converting leaves the device with its old
     * code.
     */
    private void convertVirtualDeviceSourceCode(DeviceInformation deviceInfo, Map<Integer, Integer> devIds) {
        try {
            Lookup devLookup = deviceInfo.getDevice().getLookup();
            IDatabase db = devLookup.lookup(IDatabase.class);

            String sourceCode = PersistenceTools.loadProgramCode(db, deviceInfo);
            String replacedDevId = replaceDevId(sourceCode, devIds);
            String replacedFindDevFn = replaceFindDevFn(replacedDevId, devIds);

            ProgramService progService = deviceInfo.getDevice().getService(ProgramService.class);
            progService.setCode(replacedFindDevFn);
        } catch (IOException ex) {
            Logger.getLogger(DevIdConverter.class.getName()).log(Level.WARNING, "Dev id converting is failed.", ex);
        }
    }

    /**
     * Search for findDevice(deviceId) and replace deviceId where it appropriate.
     *
     * @param sourceCode source code which will checking.
     * @param devIds old device id with new device id.
     * @return source code where old device Id changed on new device Id
     */
    String replaceFindDevFn(String sourceCode, Map<Integer, Integer> devIds) throws NumberFormatException {
        // Matcher.appendReplacement and appendTail in this form take a StringBuffer.
        StringBuffer result = new StringBuffer();

        Matcher matcher = FIND_DEV.matcher(sourceCode);
        // Ids missing from the map get no appendReplacement call, so their text is copied
        // unchanged by the next appendReplacement or by appendTail.
        while (matcher.find()) {
            String devId = matcher.group(2);

            // Integer.valueOf throws NumberFormatException for a digit run beyond int range, and
            // that propagates to the caller.
            Integer newDevId = devIds.get(Integer.valueOf(devId));
            if (newDevId != null) {
                String findDevFn = matcher.group(1);
                // String.replace works only on the matched call, so findDevice(13) with 13→14
                // becomes findDevice(14) and the same digits elsewhere stay. quoteReplacement
                // keeps any $ or backslash literal.
                matcher.appendReplacement(result, Matcher.quoteReplacement(findDevFn.replace(devId, newDevId.toString())));
            }
        }
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * Replacing dev id in json string (1) getByValueId("...","overbooking",....) findDevice(13)["..."] In json string
     * check "device" or other obj names. If "device" name found set converting to true and converting deviceId Ex.:
     *
     * Result: (1) findDevice(2)["iValue"] (2) findDevice(3)["id":{"valid":true,"value":"7:1:136","ns":"device"}]
     *
     * @param sourceCode with json string.
     * @param devIds replace old dev id with new.
     *
     * @return json file source code where old device Ids changed on new dev ids.
     * @throws IOException if json parse is failed.
     */
    String replaceDevId(String sourceCode, Map<Integer, Integer> devIds) throws IOException {
        String result = sourceCode;
        // Each pattern runs over the output of the one before: first the getByValueId argument
        // form, then the iValue elements.
        for (Pattern pattern : JSON_STR) {
            Matcher matcher = pattern.matcher(result);
            StringBuffer converted = new StringBuffer();
            while (matcher.find()) {
                String jsonStr = matcher.group(1);
                // Group 1 can hold escaped quotes when it comes from a string literal, and the
                // parser needs them plain.
                jsonStr = removeQuotedBackslash(jsonStr);

                String unquotedTransformedJson = transform(jsonStr, devIds);
                String quotedTransformedJson = restoreQuot(unquotedTransformedJson);
                String quotedJsonStr = restoreQuot(jsonStr);

                // The whole match is rebuilt by replacing both the plain and the escaped form of
                // the JSON, so the new value lands in whichever form the match held. Example with
                // 13→20: a match holding {\"ns\":\"device\",\"id\":13} gives a plain form that is
                // not found, while the escaped form is found and becomes
                // {\"ns\":\"device\",\"id\":20}.
                matcher.appendReplacement(converted, Matcher.quoteReplacement(matcher.group()
                        .replace(jsonStr, unquotedTransformedJson)
                        .replace(quotedJsonStr, quotedTransformedJson)));
            }
            matcher.appendTail(converted);
            result = converted.toString();
        }

        return result;
    }

    /**
     *
     * @param metaContent file content in String.
     * @param devIds replace old deviceId with new.
     * @return meta content where old device Ids changed on new dev ids.
     */
    String replaceDevIdForMeta(String metaContent, Map<Integer, Integer> devIds) throws IOException {
        StringBuffer result = new StringBuffer();
        Matcher matcher = FIND_DEV_META.matcher(metaContent);
        while (matcher.find()) {
            String devId = matcher.group(1);

            // An id too large for Integer throws NumberFormatException. Example:
            // <deviceId>13</deviceId> with 13→14 becomes <deviceId>14</deviceId>, and unmapped
            // elements are copied unchanged by the following append call.
            Integer getDevId = devIds.get(Integer.valueOf(devId));
            if (getDevId != null) {
                matcher.appendReplacement(result, String.format("<deviceId>%s</deviceId>", getDevId));
            }
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Search "id" values in objects with "ns":"device" and replace them with the new device id.
     *
     * @param json json string to transform.
     * @param devIds old device id with new device id.
     * @return transformed json.
     * @throws IOException if json parse is failed.
     */
    private String transform(String json, Map<Integer, Integer> devIds) throws IOException {
        // Streams parser events straight into a generator writing to stringWriter. keyName holds
        // the pending key, so inside objects each value is written as a member and inside arrays
        // as a bare element.
        StringWriter stringWriter = new StringWriter();

        JsonGenerator generator = Json.createGenerator(stringWriter);
        try (JsonParser parser = Json.createParser(new StringReader(json))) {
            String keyName = null;
            // Set after "ns":"device" and cleared when any array or object ends. An "id" is mapped
            // only if it follows "ns" in the same object and no nested array or object closed in
            // between.
            String currentCtx = null;
            while (parser.hasNext()) {
                JsonParser.Event event = parser.next();
                switch (event) {
                    case START_ARRAY:
                        generator = keyName != null ? generator.writeStartArray(keyName) : generator.writeStartArray();
                        keyName = null;
                        break;
                    case START_OBJECT:
                        generator = keyName != null ? generator.writeStartObject(keyName) : generator.writeStartObject();
                        keyName = null;
                        break;
                    case END_ARRAY:
                    case END_OBJECT:
                        generator = generator.writeEnd();
                        currentCtx = null;
                        keyName = null;
                        break;
                    case VALUE_FALSE:
                        generator = keyName != null ? generator.write(keyName, false) : generator.write(false);
                        keyName = null;
                        break;
                    case VALUE_NULL:
                        generator = keyName != null ? generator.writeNull(keyName) : generator.writeNull();
                        keyName = null;
                        break;
                    case VALUE_TRUE:
                        generator = keyName != null ? generator.write(keyName, true) : generator.write(true);
                        keyName = null;
                        break;
                    case VALUE_STRING:
                        String valString = parser.getString();
                        if (keyName != null) {
                            generator = generator.write(keyName, valString);
                            if ("ns".equals(keyName)) {
                                if ("device".equals(valString)) {
                                    currentCtx = OBJECT_WITH_NS_DEVICE;
                                }
                            }
                        } else {
                            generator = generator.write(valString);
                        }
                        keyName = null;
                        break;
                    case VALUE_NUMBER:
                        if (keyName != null) {
                            // Example: {"ns":"device","id":13} with 13→20 gives
                            // {"ns":"device","id":20}. With "id" before "ns", the id is copied
                            // unchanged because the context is not yet set.
                            if (OBJECT_WITH_NS_DEVICE.equals(currentCtx) && "id".equals(keyName)) {
                                Integer newDevId = devIds.get(parser.getInt());
                                // An unmapped id is written back through
                                // getBigDecimal().intValue(), so a fractional id loses its
                                // fraction.
                                generator.write(keyName, newDevId != null ? newDevId : parser.getBigDecimal().intValue());
                            } else {
                                // All other numbers go through BigDecimal, which keeps their
                                // precision.
                                generator.write(keyName, parser.getBigDecimal());
                            }
                        } else {
                            generator.write(parser.getBigDecimal());
                        }
                        keyName = null;
                        break;
                    case KEY_NAME:
                        keyName = parser.getString();
                        break;
                }
            }
        } finally {
            // Closing the generator flushes its output into stringWriter, which is read only after
            // this.
            generator.close();
        }

        return stringWriter.toString();
    }
}
