package de.telranix.pasw.filesystems.project.impl.node.exportreport;

import com.google.common.base.Strings;

import de.telranix.pasw.filesystems.project.api.IPluginConfigFileSystemNameProvider;
import de.telranix.pasw.filesystems.project.api.IPluginConfigItemsCountProvider;
import de.telranix.pasw.filesystems.project.common.BaseFileSystem;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Provides the number of export reports
 *
 */
public class ExportReportCount implements IPluginConfigItemsCountProvider {

    private static final Logger LOGGER = Logger.getLogger(ExportReportCount.class.getName());

    /**
     * regex matching the file type in XML configurations
     */
    private static final String FILE_TYPE_REGEX_XML = "<ReportNode_FileType>(.*)</ReportNode_FileType>";

    /**
     * search pattern for the output file name of the report (.doc .pdf ...)
     */
    private static final String CONFIGURATION_ITEM_REGEX = "ConfigurationItemOutputFile.FILENAME=(.*)";

    /**
     * regex expression for extracting the file extension from the last occurrence of . until the end of the string
     */
    private static final String FILE_EXTENSION_REGEX = "\\.([^.]+)$";

    /**
     * search pattern for the report script name
     */
    private static final String REPORT_NAME_REGEX = "ScriptConfigurationItem.SCRIPT=(.*)";

    /**
     * Report name in XML configurations
     */
    private static final String REPORT_NAME_REGEX_XML = "<UniqueReportName>(.*)</UniqueReportName>";

    /**
     * Define the attribute for the timestamp
     */
    private static final String CONFIG_ATTR_LAST_CHANGED = "lastChanged";

    /**
     * Define the attribute for the uuid
     */
    public static final String CONFIG_ATTR_UUID = "UUID";

    @Override
    public Map<String, Integer> getItemCountMap(Project project) {

        // Insertion order is kept, so entries appear in the order files are enumerated.
        Map<String, Integer> reportExportMap = new LinkedHashMap<>();
        Lookup.getDefault()
                .lookupAll(IPluginConfigFileSystemNameProvider.class)
                .stream()
                .map(IPluginConfigFileSystemNameProvider::getPluginConfigName)
                .filter(name -> name.equals("EXPORT_PLUGIN_CONFIGURATION"))
                .map(name -> PluginConfigFileSystemInstanceHelper
                .oneInstancePerProject(project, name)).map(BaseFileSystem::getRoot)
                .map(root -> root.getData(true))
                .forEach(children -> {
                    // Counts every file, including those whose type or report name could not be
                    // found.
                    Integer reportCounter = 0;
                    while (children.hasMoreElements()) {
                        FileObject fileObject = children.nextElement();
                        final String fileType = getFileType(fileObject);

                        String reportName = getItemForExportReport(fileObject, REPORT_NAME_REGEX, REPORT_NAME_REGEX_XML);
                        Object reportUUID = fileObject.getAttribute(CONFIG_ATTR_UUID);

                        // Files lacking a type or a name add no per-type entry but still count
                        // toward the total.
                        if (!Strings.isNullOrEmpty(fileType) && !Strings.isNullOrEmpty(reportName)) {
                            // One key per report and type, e.g. two files of report "A" with type
                            // "PDF" give "A : PDF" = 2.
                            reportExportMap.merge(reportName + " : " + fileType, 1, Integer::sum);
                        }
                        reportCounter++;

                        // Files with the same name and UUID share this key, so the last one
                        // enumerated wins.
                        reportExportMap.put(reportName + " : " + "LastChanged" + " : " + reportUUID, getLastChanged(fileObject));

                    }
                    // Written once per matching file system, so a later file system replaces an
                    // earlier total.
                    reportExportMap.put("Export Report Total", reportCounter);


                });
        return reportExportMap;
    }

    /**
     *
     * @param fileObject
     * @param regex some regular expression string
     * @param regexXML should be defined
     * @return the extracted report item, null if none is found, or an empty string if the file is not readable
     */
    String getItemForExportReport(FileObject fileObject, String regex, String regexXML) {
        // Unreadable files give "", while a readable file without a match gives null.
        if (fileObject.isData() && fileObject.isValid() && fileObject.canRead()) {
            return getReportItem(fileObject, regex, regexXML);
        }
        return "";
    }

    /**
     * Reads the file content and extracts the file extension
     *
     * @param fileObject some File object
     * @return File extension as string
     */
    String getFileType(FileObject fileObject) {

        String fileType = "";

        // Properties format is tried first; the XML element is only a fallback.
        if (fileObject.isData() && fileObject.isValid() && fileObject.canRead()) {
            String fileContent = getFileContent(fileObject);
            String configItem = extractExportReportItem(CONFIGURATION_ITEM_REGEX, fileContent);

            if (configItem != null) {
                // Takes the text after the last dot, e.g. "out.v2.pdf" gives "pdf", stored as
                // "PDF"; a name without a dot yields null.
                String extension = extractExportReportItem(FILE_EXTENSION_REGEX, configItem);
                if (extension != null) {
                    fileType = extension.toUpperCase();
                }
            }

            if (Strings.isNullOrEmpty(fileType)) {
                // The XML value is returned as found, not upper-cased, and may be null.
                fileType = extractExportReportItem(FILE_TYPE_REGEX_XML, fileContent);
            }
        }

        return fileType;
    }

    /**
     * get the timestamp the file was saved last
     * @param fileObject the actual file to operate
     * @return time the fileObject was changed the last time
     */
    Integer getLastChanged(FileObject fileObject) {
        if (fileObject.isData() && fileObject.isValid() && fileObject.canRead()) {


            // Get Timestamp
            Object lastChangedLongObject = fileObject.getAttribute(CONFIG_ATTR_LAST_CHANGED);
            Integer lastChangedInteger;

            try {
                // A missing attribute becomes "null", which fails to parse and falls back to 0.
                Long lastchangedLong = Long.parseLong(String.valueOf(lastChangedLongObject));
                // Milliseconds to whole seconds, e.g. 5999 gives 5; the int cast wraps for values
                // beyond the int range.
                lastChangedInteger = (int) (lastchangedLong / 1000);
            } catch (NumberFormatException nfe) {
                lastChangedInteger = 0;
                LOGGER.log(Level.FINEST,
                        String.format("Could not convert attribute %s to Timestamp: %s. Will set to empty default...", CONFIG_ATTR_LAST_CHANGED, lastChangedLongObject),
                        nfe);
            }
            return lastChangedInteger;
        }
        return 0;
    }

    /**
     * Check and extract report item
     *
     * @param fileObject some File object
     * @param regex some regular expression string
     * @param regexXML should be defined
     * @return String with report item content
     */
    String getReportItem(FileObject fileObject, String regex, String regexXML) {
        // Properties pattern first; XML pattern only when it finds nothing.
        String fileContent = getFileContent(fileObject);
        String reportItem = extractExportReportItem(regex, fileContent);

        if (reportItem == null) {
            reportItem = extractExportReportItem(regexXML, fileContent);
        }

        return reportItem;
    }

    /**
     * Extract Content from File as String
     *
     * @param fileObject
     * @return String with file content
     */
    String getFileContent(FileObject fileObject) {

        String fileContent = "";

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(fileObject.getInputStream()))) {
            // Lines are rejoined with "\n", so each "(.*)" capture stops at the end of its line.
            fileContent = reader
                    .lines()
                    .collect(Collectors.joining("\n"));

        } catch (IOException ex) {
            // Returns "" on failure, so every later extraction yields null.
            LOGGER.log(Level.FINE, ex, () -> "Could not read file from PluginConfigurationFS");
        }
        return fileContent;
    }

    /**
     * Check and extract a regex expression out of some string
     *
     * @param regex some regular expression string
     * @param fileContent String with file content
     * @return String with extracted export report item
     */
    private String extractExportReportItem(String regex, String fileContent) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(fileContent);

        if (matcher.find()) {
            // Only the first match is used; group 1 is the captured value.
            return matcher.group(1);
        } else {
            return null;
        }
    }

}
