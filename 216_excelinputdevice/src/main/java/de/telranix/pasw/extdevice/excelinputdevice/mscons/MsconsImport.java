/*
 * Imports MSCONS files for one device into its value storage. syncMe loads the plugin
 * configuration, then parseMsconsFile scans the configured file's folder. It passes each accepted
 * file to Caller and reads the resulting mscons.json through readMsconsFile into two static maps
 * keyed by message name. syncMe then walks those maps and, for series whose device name matches
 * the configured link, stores either cumulated interval values (LG, TL) or single counter readings
 * (EM, VL). The maps and m_Storage are static and shared by every call, so parseMsconsFile must
 * run before the maps are read, and each parse replaces the previous content.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import com.google.common.io.Files;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.extdevice.excelinputdevice.mscons.enums.ApplicationRef;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.openide.util.Exceptions;

public class MsconsImport {

    /**
     * Set at the start of each syncMe call from the "msconsimport" plugin configuration and read
     * only inside syncMe.
     */
    private static IPluginConfiguration m_Storage;

    //maps the message names to their infos
    private static Map<String, List<MsconsInfo>> m_Msconsmap = new LinkedHashMap<>();

    //maps the message names to the application reference of their file
    private static Map<String, ApplicationRef> m_MsgApplRefs = new LinkedHashMap<>();

    private final static String NAMESPACE_PLUGIN_CONFIG = "msconsimport";
    private final static String KEY_MSCONS_FILE_PATH = "msconspath";
    /**
     * Configuration key under which the counter readings are kept as one JSON string per device
     * id; LG and TL read it for offsets, while EM and VL read and rewrite it.
     */
    public final static String KEY_MSCONS_COUNTERREADING = "counter";
    /**
     * Key of the configured device name that a series' device name must equal to be imported.
     */
    private final static String KEY_MSCONS_DEVICELINK = "MsconsDeviceLink";

    private final static Logger LOGGER = Logger.getLogger(MsconsImport.class.getName());

    /**
     * Turns interval amounts into running totals that start from offset: each output copies the
     * dates and sets minimum, maximum and average to the sum so far. For example, offset 100 with
     * averages 2 and 3 gives 102 and 105; an empty input gives an empty list.
     */
    private static List<MsconsValueDoubleReal> cumulate(List<MsconsValueDoubleReal> list_in, double offset) {
        List<MsconsValueDoubleReal> list_out = new ArrayList<>();
        double w = offset;
        for (MsconsValueDoubleReal v : list_in) {
            w += v.getAverage();

            MsconsValueDoubleReal vo = new MsconsValueDoubleReal();
            vo.setStartDate(v.getStartDate());
            vo.setEndDate(v.getEndDate());
            vo.setMaximum(w);
            vo.setMinimum(w);
            vo.setAverage(w);

            list_out.add(vo);
        }
        return list_out;
    }

    /**
     * test ob es sich bei der übergebenen Datei um eine Mscons handelt oder
     * nicht
     */
    private static boolean isMsconsFile(File f) {
        if (f.isDirectory()) {
            return false;
        }
        // Only the first line is read, so a file counts only when MSCONS, UNB and UNZ all appear
        // on that one line; a read error is logged and reported as not MSCONS.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(f)))) {
            String s = br.readLine();
            return (s != null && s.contains("MSCONS") && s.contains("UNB") && s.contains("UNZ"));
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "isMsconsFile() cannot read file: " + f.getAbsolutePath(), ex);
        }
        return false;
    }

    /**
     * prueft die erste Zeile der Datei und liefert einen Fehlertext oder einen
     * leeren String, wenn die Datei importiert werden kann
     */
    public static String testMsconsFile(File commandFile) {
        // The checks run on the first line in this order and the first hit wins: empty receiver
        // NAD, empty sender NAD, then a comma with no UNA present; otherwise the application
        // reference is checked.
        try (BufferedReader br = new BufferedReader(new FileReader(commandFile))) {
            String mscons = br.readLine();
            if (mscons.contains("NAD+MR+::")) {
                return "NORECEIVER";
            } else if (mscons.contains("NAD+MS+::")) {
                return "NOSENDER";
            } else if (!mscons.contains("UNA") && mscons.contains(",")) {
                return "NOUNA";
            }
            // The reference is the two characters just before "'UNH", so the marker must exist at
            // index 2 or later; for example, a line containing "TL'UNH" yields "TL".
            int unh = mscons.indexOf("'UNH");
            if (unh < 2) {
                return "UNKNOWNREF_";
            }
            String ref = mscons.substring(unh - 2, unh);
            try {
                // Enum valueOf either returns a constant or throws, so a known reference gives the
                // empty string and an unknown one reaches the catch with the reference appended.
                if (ApplicationRef.valueOf(ref) != null) {
                    return "";
                }

            } catch (IllegalArgumentException ex) {
                return "UNKNOWNREF_" + ref;
            }
            return "UNKNOWNREF_" + ref;
        } catch (IOException ex) {
            // A read failure is only logged, and the method then falls through to the empty
            // string.
            Logger.getLogger(MsconsImport.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    /**
     * Parsen einer Mscons-Datei
     * im Verzeichnis der uebergebenen Datei wird nach allen Files gesucht und
     * diese auf Inhalt überprüft.
     * kann das file gelesen werden wird es in das Unterverzeichnis "imported" verschoben.
     */
    private static void parseMsconsFile(File msconsFile) {
        // Both maps are cleared first, so syncMe sees only messages from files read in this call.
        m_Msconsmap.clear();
        m_MsgApplRefs.clear();
        // Candidates come from the whole folder of the configured file, not just that file.
        File path = msconsFile.getParentFile();

        //check import directory or create it
        File importDir = new File(path, "imported");
        // If the folder cannot be created, the import still runs, but moving a read file then
        // fails with a logged warning and the file stays in place.
        if (!importDir.exists() && !importDir.mkdir()) {
            LOGGER.log(Level.WARNING, String.format("could not create subdirectory for imported files", msconsFile.toString()));
        }

        //files are being sorted by the date found in the file
        //also empty files are filtered on this spot
        File[] msconsFiles = path.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                try {
                    File f = new File(dir, name);
                    // Accepts .txt names in any letter case whose first line passes isMsconsFile;
                    // an IOException from MsconsFileSort.getDate rejects the file.
                    return name.toLowerCase().endsWith(".txt")
                            && isMsconsFile(f)
                            && (MsconsFileSort.getDate(f) > 1000000);
                } catch (IOException ex) {
                    Logger.getLogger("MsconsImport").log(Level.SEVERE, "IOException on mscons file test", ex);
                }
                return false;
            }
        });

        // Sorting is skipped for zero or one file.
        if (msconsFiles.length > 1) {
            Arrays.sort(msconsFiles, new MsconsFileSort());
        }
        for (File f : msconsFiles) {
            if (isMsconsFile(f)) {
                LOGGER.log(Level.INFO, () -> String.format("reading MSCONS file %s", f.toString()));

                // Caller writes its output to a folder, and the mscons.json read from there fills
                // the map. The source file is then moved into "imported" unless readMsconsFile
                // failed to read it.
                if (testMsconsFile(f).isEmpty()) {
                    Caller c = new Caller(f);
                    c.call();
                    try {
                        // readMsconsFile also returns true for test and storno files, so they are
                        // moved into "imported" although none of their messages are added to the
                        // maps.
                        if (readMsconsFile(c.getReturnFolder())) {
                            Files.move(f, new File(importDir, f.getName()));
                        }
                    } catch (FileNotFoundException ex) {
                        LOGGER.log(Level.WARNING, ex, () -> String.format("MSCONS file %s not found", f.toString()));
                    } catch (IOException ex) {
                        LOGGER.log(Level.WARNING, ex, () -> String.format("MSCONS file %s not moved", f.toString()));
                    }
                }
            }
        }
    }

    /*
     * liest die Datei mscons.json aus dem uebergebenen Verzeichnis und legt die
     * enthaltenen Nachrichten in m_Msconsmap ab.
     */
    private static boolean readMsconsFile(File folder) throws FileNotFoundException {
        // Any exception here, including a missing mscons.json, an unknown AppRef name or a missing
        // Test, Storno or msgs key, reaches the outer catch and returns false, so the source file
        // is not moved.
        try {
            //Mscons.json wird ausgelesen und durchgeschleift, über die Datenstruktur einzelne attribute in den Objekten gesucht und in
            //der Hashmap abgespeichert
            try (JsonReader jsonReader = Json.createReader(new FileInputStream(new File(folder, "mscons.json")))) {
                JsonObject mscons = jsonReader.readObject();

                //mscons has application reference number field
                final ApplicationRef applRef;
                try {
                    // JSON-P throws NullPointerException for a missing key, so a file without
                    // AppRef is not imported.
                    applRef = ApplicationRef.valueOf(mscons.getString("AppRef"));
                } catch (NullPointerException npe) {
                    LOGGER.log(Level.WARNING, "mscons file does not contain the app ref number", npe);
                    return false;
                }

                //test files and storno orders are not imported
                if (mscons.getBoolean("Test")) {
                    LOGGER.log(Level.WARNING, "This mscons file is a test file and thus cannot be imported!");
                    return true;
                }
                if (mscons.getBoolean("Storno")) {
                    LOGGER.log(Level.WARNING, "This mscons file contains a storno order that cannot be processed!");
                    return true;
                }

                //messages are parsed in array and sorted by time
                List<JsonObject> messages = createModifiableListOf(mscons.getJsonArray("msgs").getValuesAs(JsonObject.class));
                Collections.sort(messages, new MsconsSort());
                // Messages are collected in a local map first, so the shared maps change only
                // after the whole file has parsed.
                Map<String, List<MsconsInfo>> parsed = new LinkedHashMap<>();

                for (int i = 0; i < messages.size(); i++) {
                    JsonObject message = messages.get(i);
                    String msgname = message.getString("msg");
                    JsonArray minfoAr = message.getJsonArray("minfo");

                    List<MsconsInfo> mInfoList = new ArrayList<>();
                    for (int j = 0; j < minfoAr.size(); j++) {
                        MsconsInfo mInfo = new MsconsInfo(minfoAr.getJsonObject(j));
                        mInfoList.add(mInfo);

                    }
                    // A repeated message name within the file replaces the earlier entry's list
                    // but keeps its first position in the LinkedHashMap.
                    parsed.put(msgname, mInfoList);
                }
                // Each message of this file gets the file's AppRef; a name already present from an
                // earlier file is overwritten in both maps.
                for (String name : parsed.keySet()) {
                    m_MsgApplRefs.put(name, applRef);
                }
                m_Msconsmap.putAll(parsed);
            }
            return true;
        } catch (Exception ex) {
            Logger.getLogger(MsconsImport.class.getName()).log(Level.SEVERE, "unknown exception", ex);
            return false;
        }

    }

    /**
     * importieren von mehreren dateien
     *
     * @param d device the values are imported for
     * @throws StorageException
     * @throws java.io.FileNotFoundException
     */
    public static void syncMe(DeviceInformation d) throws StorageException, FileNotFoundException {
        LOGGER.log(Level.INFO, "importing mscons with testversion:4");

        // The configuration store is reached by looking up the device's project, then its database
        // manager, then the database.
        IProject proj = d.getLookup().lookup(IProject.class);
        IDatabaseManager dbMgr = proj.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        m_Storage = db.getPluginConfiguration(NAMESPACE_PLUGIN_CONFIG);

        String devName;
        // The device link name must already be configured; it also becomes the device description
        // and decides which series are imported.
        if ((devName = m_Storage.getConfiguration(KEY_MSCONS_DEVICELINK, d.getDeviceId())) == null) {
            throw new IllegalStateException("mscons device name link was never set");
        }
        d.setDescription(devName);
        // The configured path names one file, and parseMsconsFile scans that file's folder.
        parseMsconsFile(new File(m_Storage.getConfiguration(KEY_MSCONS_FILE_PATH, d.getDeviceId())));

        // Series for other devices are skipped by the name check below.
        for (Map.Entry<String, List<MsconsInfo>> msg : m_Msconsmap.entrySet()) {
            ApplicationRef applRef = m_MsgApplRefs.get(msg.getKey());
            for (MsconsInfo info : msg.getValue()) {
                Map<MsconsValueInformation, List<MsconsValueDoubleReal>> values = info.getValues();
                series:
                for (Map.Entry<MsconsValueInformation, List<MsconsValueDoubleReal>> vinfo : values.entrySet()) {
                    if (devName.equals(vinfo.getKey().getDeviceName())) {
                        switch (applRef) {
                            case LG:
                            case TL:
                                // The first value's span sets the timebase for the fetch; for
                                // example, start 0 and end 900000 give 900. Every series handled
                                // here needs at least one value.
                                int timebase = (int) (vinfo.getValue().get(0).getEndDate() - vinfo.getValue().get(0).getStartDate()) / 1000;
                                double offset = 0;

                                // When stored readings exist, the last one in list order that
                                // starts no later than the first value's end and has the same
                                // register supplies the offset.
                                String counterJson = m_Storage.getConfiguration(KEY_MSCONS_COUNTERREADING, d.getDeviceId());
                                if (counterJson != null) {
                                    ArrayList<Counterreading> readings = Tools.readJson(counterJson);
                                    if (readings.size() > 0) {
                                        for (Counterreading c : readings) {
                                            if (c.getStartDate() <= vinfo.getValue().get(0).getEndDate() && vinfo.getKey().getValueType().getRegisterNumber() == c.getValueTypeRegister()) {
                                                offset = c.getCounter();
                                            }
                                        }
                                    }
                                }

                                // An offset of exactly zero, whether unset or a stored zero
                                // counter, falls back to the latest stored value up to 36,000 date
                                // units past the first value's end, scaled by 1,000,000 like all
                                // storage times.
                                if (offset == 0) {
                                    IValueList fetchedValues = d.getValueFetcher().getValues(vinfo.getKey().getValueType(), timebase, false, 0L, (vinfo.getValue().get(0).getEndDate() + 36000L) * 1000000L);
                                    if (fetchedValues.size() > 0) {
                                        offset = fetchedValues.get(fetchedValues.size() - 1).getAverage();
                                        LOGGER.log(Level.FINER, "offset={0}", offset);
                                    }
                                }

                                // The values are stored as running totals, so each stored average
                                // is the counter level rather than the interval amount.
                                storeValues(d.getStorageValues(), vinfo.getKey().getValueType(), cumulate(vinfo.getValue(), offset));
                                break;
                            case EM:
                            case VL:
                                // An absent or empty config string starts a new reading list.
                                String json = m_Storage.getConfiguration(MsconsImport.KEY_MSCONS_COUNTERREADING, d.getDeviceId());
                                ArrayList<Counterreading> crList;
                                if (json == null || json.isEmpty()) {
                                    crList = new ArrayList<>();
                                } else {
                                    crList = Tools.readJson(json);
                                }

                                //skip silently if this reading was already imported
                                for (Counterreading c : crList) {
                                    if (c.getStartDate() == vinfo.getValue().get(0).getStartDate() && c.getValueTypeRegister() == vinfo.getKey().getValueType().getRegisterNumber()) {
                                        // Only this series is skipped; the remaining entries and
                                        // messages are still imported.
                                        continue series;
                                    }
                                }

                                // The new reading takes its register and start date from the first
                                // value and uses that value's average as the counter; only the
                                // first value is recorded, even when the series has more.
                                Counterreading cr = new Counterreading(d.getDisplayName(), d.getDeviceId(), vinfo.getKey().getValueType().getRegisterNumber(), vinfo.getValue().get(0).getStartDate(), vinfo.getValue().get(0).getAverage());
                                crList.add(cr);
                                String jsonString = toJson(crList);

                                // The counter list is saved only after the values were stored, so
                                // a failed store does not mark the reading as imported.
                                if (storeValue(d.getStorageValues(), vinfo.getKey().getValueType(), vinfo.getValue())) {
                                    m_Storage.writeConfiguration(MsconsImport.KEY_MSCONS_COUNTERREADING, d.getDeviceId(), jsonString);
                                }
                                break;
                            default:
                                throw new IllegalStateException("uhknown application reference" + applRef);
                        }
                    }
                }
            }
        }

    }

    /**
     * Wraps each reading's own JSON in a root array and inserts commas by replacing every "}{"
     * with "},{"; for example, readings {a} and {b} become {"root":[{a},{b}]}.
     */
    private static String toJson(List<Counterreading> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"root\":[");
        for (Counterreading c : list) {
            sb.append(c.toJson());
        }
        sb.append("]}");
        return sb.toString().replaceAll("\\}\\{", "\\},\\{");
    }

    /**
     * @return false if storing failed
     */
    private static boolean storeValue(IStorageValues storageValues, ValueType vt, List<MsconsValueDoubleReal> val) {
        // A list with more than one value goes to storeValues, so this path handles a single
        // value; an empty list only opens and closes storing.
        if (val.size() > 1) {
            return storeValues(storageValues, vt, val);
        }

        boolean stored = true;
        try {
            storageValues.startStoring();

            // One ValueDouble is reused on every loop pass and wrapped in a fresh one-element
            // list.
            ValueDouble d = new ValueDouble();
            d.setValueType(ValueType.valueOf(vt.getRegisterNumber()));

            for (MsconsValueDoubleReal v : val) {
                List<ValueDouble> dl = new ArrayList<>();

                d.setAvg(v.getAverage());
                d.setMin(v.getMinimum());
                d.setMax(v.getMaximum());
                dl.add(d);

                if (d.getAverage() != 0) {
                    LOGGER.log(Level.INFO, "importing value: {0}", d.getAverage());
                }

                // An end date of zero or less defaults the interval to 3,600,000 date units and
                // writes the derived end back into the caller's value; otherwise the interval is
                // end minus start.
                int timebase = 3600 * 1000;
                if (v.getEndDate() > 0) {
                    timebase = (int) (v.getEndDate() - v.getStartDate());
                } else {
                    v.setEndDate(v.getStartDate() + timebase);
                }
                // Times are scaled by 1,000,000 and the timebase is divided by 1000; for example,
                // start 0 and end 3,600,000 give a timebase of 3600.
                storageValues.storeValues(v.getStartDate() * 1000000l, v.getEndDate() * 1000000l, timebase / 1000, false, dl);
                //store the same value for the following interval as well
                storageValues.storeValues(v.getEndDate() * 1000000l, (v.getEndDate() + timebase) * 1000000l, timebase / 1000, false, dl);
            }

        } catch (StorageException ex) {
            // A storage error sets the result to false, but the finally block still flushes and
            // finishes storing.
            stored = false;
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                storageValues.flush();
                storageValues.finishStoring();
            } catch (StorageException ex) {
                stored = false;
                Exceptions.printStackTrace(ex);
            }
        }
        return stored;
    }

    /**
     * With two or more values the spacing of the first two start dates becomes the length of
     * every stored interval; a single value uses its own interval. startStoring is always closed
     * by flush and finishStoring.
     *
     * @return false if storing failed
     */
    private static boolean storeValues(IStorageValues storageValues, ValueType vt, List<MsconsValueDoubleReal> val) {
        boolean stored = true;
        try {
            storageValues.startStoring();
            ValueType valueType = ValueType.valueOf(vt.getRegisterNumber());
            // For example, starts 0 and 900,000 give a timebase of 900,000 for every value, so
            // each stored end is its start plus 900,000 whatever its own end date, and 900 is
            // passed on. The first element is read here, so the list must not be empty.
            int timebase = val.size() > 1 ? Math.round(val.get(1).getStartDate() - val.get(0).getStartDate()) : (int) (val.get(0).getEndDate() - val.get(0).getStartDate());

            for (MsconsValueDoubleReal v : val) {
                // A new value object per entry carries the scaled start and end, and each entry
                // gets its own storeValues call.
                MsconsValueDoubleReal d = new MsconsValueDoubleReal();

                d.setValueType(valueType);
                d.setAvg(v.getAverage());
                d.setMin(v.getMinimum());
                d.setMax(v.getMaximum());
                d.setStartDate(v.getStartDate() * 1000000);
                d.setEndDate((v.getStartDate() + timebase) * 1000000);

                if (d.getAverage() != 0) {
                    LOGGER.log(Level.INFO, "importing value from list: {0}", d.getAverage());
                }

                storageValues.storeValues(d.getStartDate(), d.getEndDate(), timebase / 1000, false, Collections.singletonList(d));
            }

        } catch (StorageException ex) {
            stored = false;
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                LOGGER.log(Level.INFO, "setting new counter values");
                storageValues.flush();
                storageValues.finishStoring();
            } catch (StorageException ex) {
                stored = false;
                Exceptions.printStackTrace(ex);
            }
        }
        return stored;
    }


    /**
     * JsonArray is immutable, so this copy gives readMsconsFile a list it can sort.
     */
    private static List<JsonObject> createModifiableListOf(List<JsonObject> valuesAs
    ) {
        List<JsonObject> jo = new ArrayList<>();
        for (JsonObject j : valuesAs) {
            jo.add(j);
        }
        return jo;
    }

    /**
     * Logs each message name at FINE with the start of the first value of its first info,
     * following the same path as MsconsSort, so a message that lacks those entries throws.
     */
    private static void printMessages(List<JsonObject> messages
    ) {
        for (int i = 0; i < messages.size(); i++) {
            LOGGER.log(Level.FINE, "message: {0} -> {1}", new Object[]{messages.get(i).getString("msg"), ((JsonObject) ((JsonArray) ((JsonObject) messages.get(i).getJsonArray("minfo").get(0)).get("Values")).get(0)).getJsonArray("value").getJsonObject(0).getJsonNumber("start").longValueExact()});
        }
        LOGGER.log(Level.FINE, "---------------");
    }
}
