/*
 * Holds an output target as separate path, file name and extension elements, plus a data export
 * name, a file action, flags for running after the wizard and saving for the web, and a type that
 * decides which checks validate runs. save joins the path, the name and the first extension of the
 * chosen type into the FILENAME element, then persists it with the file action and the
 * save-for-web flag. load reads these back and splits the joined name into the three parts with
 * splitThree. After either call, computeFilename derives the name returned by getComputedFilename,
 * adding a timestamp when the action is AppendDate. In EXPORT mode a listener makes the export
 * name follow the file name until the two differ.
 */
package de.telranix.pasw.configurationitems;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.tools.filesystem.FileNameValidator;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Saves the filename with the filetype in one. When the save function of this
 * configuration item has been called, then path, filename and filetype will be
 * concatenated to one {@link #m_OutputFile}.
 */
public class ConfigurationItemOutputFile extends AbstractConfigurationItem implements IConfigurationItemOutputFile {

    private static final String UNIQUE_NAME = "ConfigurationItemOutputFile"; //NOI18N
    /**
     * Pattern of year, month, day, an underscore, then hours, minutes and seconds; computeFilename
     * uses it for the AppendDate suffix.
     */
    private static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private final Element<String> m_PartPath;
    private final Element<String> m_PartFileName;
    private final Element<FileExtensionDescription> m_PartType;
    /**
     * The joined full path stored under FILENAME; only this element is saved and loaded, not the
     * three parts.
     */
    private final Element<String> m_OutputFile;
    private final Element<String> m_DataExportName;

    private final Element<Boolean> m_ExecuteAfterWizard;
    private final Element<Boolean> m_SaveForWeb;
    private final Element<IConfigurationItemOutputFile.Type> m_Type;

    private final Element<FileAction> m_FileAction;
    /**
     * Starts as every FileAction value and can be replaced through setActionStates.
     */
    private Set<FileAction> m_AllFileActions;
    private final List<FileExtensionDescription> m_AllowedFileExtensions;
    private boolean m_AcceptAllFileFilter;
    private final boolean m_IsFileNameEditable;
    /**
     * Stays null until load or save calls computeFilename.
     */
    private String m_ComputedFilename;

    /**
     * Compared case-insensitively by checkIfNewName; empty until setForbiddenNames is called.
     */
    private Set<String> m_ForbiddenNames = new HashSet<>();

    public ConfigurationItemOutputFile(final List<FileExtensionDescription> allowedFileExtensions) {
        this(allowedFileExtensions, true);
    }

    public ConfigurationItemOutputFile(final List<FileExtensionDescription> allowedFileExtensions, boolean acceptAllFileFilter) {
        this(allowedFileExtensions, acceptAllFileFilter, true);
    }

    /**
     *
     * @param allowedFileExtensions
     * @param acceptAllFileFilter
     * @param isFileNameEditable is the filename editable by the user?
     */
    public ConfigurationItemOutputFile(final List<FileExtensionDescription> allowedFileExtensions, boolean acceptAllFileFilter, boolean isFileNameEditable) {
        super();

        m_Type = new Element<>("DATA_EXPORT_TYPE");
        putElementAndAddPCListener(m_Type);
        
        m_AcceptAllFileFilter = acceptAllFileFilter;
        m_IsFileNameEditable = isFileNameEditable;
        m_DataExportName = new Element<>("DATA_EXPORT_NAME");
        m_DataExportName.setInitialValue("");
        putElementAndAddPCListener(m_DataExportName);

        m_OutputFile = new Element<>("FILENAME"); //NOI18N
        putElementAndAddPCListener(m_OutputFile);

        m_PartType = new Element<>("FILENAME_TYPE"); //NOI18N
        // The first allowed extension becomes the initial type, so the list must hold at least one
        // entry; an empty list makes iterator().next() throw NoSuchElementException.
        m_PartType.setValue(allowedFileExtensions.iterator().next());
        putElementAndAddPCListener(m_PartType);

        m_PartFileName = new Element<>("FILENAME_FILENAME"); //NOI18N
        m_PartFileName.setInitialValue("");
        putElementAndAddPCListener(m_PartFileName);
        // This second listener on the file name element drives syncDataExportNameWithFileName.
        m_PartFileName.addPropertyChangeListener(evt -> syncDataExportNameWithFileName(evt));

        m_PartPath = new Element<>("FILENAME_PATH"); //NOI18N
        putElementAndAddPCListener(m_PartPath);

        m_FileAction = new Element<>("FILEACTION"); //NOI18N
        // The default must be set before initWithDefault, which applies it, so a new item starts
        // with AppendDate.
        m_FileAction.setDefaultValue(FileAction.AppendDate);
        putElementAndAddPCListener(m_FileAction);
        m_FileAction.initWithDefault();
        // Every file action is offered until setActionStates narrows the set.
        m_AllFileActions = EnumSet.allOf(FileAction.class);

        m_AllowedFileExtensions = allowedFileExtensions;

        m_ExecuteAfterWizard = new Element<>("ExecuteAfterWizard"); //NOI18N
        // Running after the wizard starts enabled; saving for the web starts enabled through its
        // default.
        m_ExecuteAfterWizard.setInitialValue(true);
        putElementAndAddPCListener(m_ExecuteAfterWizard);

        m_SaveForWeb = new Element<>("SaveForWeb"); //NOI18N
        m_SaveForWeb.setDefaultValue(true);
        m_SaveForWeb.initWithDefault();
        putElementAndAddPCListener(m_SaveForWeb);
    }

    /**
     * For data exports, keeps the data export name in step with the file name:
     * as long as the data export name still equals the old file name (no manual
     * change), it takes over the new file name.
     *
     * @param evt
     */
     private void syncDataExportNameWithFileName(PropertyChangeEvent evt){
            // Acts only for the EXPORT type and only for changes to the file name part; a null or
            // non-String old value skips the update.
            if (IConfigurationItemOutputFile.Type.EXPORT.equals(m_Type.getValue()) && "FILENAME_FILENAME".equals(evt.getPropertyName())) {
                Object oldValue = evt.getOldValue();
                if (oldValue instanceof String) {
                    String newDataExportNameInitialValue = (String) oldValue;
                    String currentDataExportName = m_DataExportName.getValue();
                    String newFileName = (String) evt.getNewValue();
                    // Example: file name "report" and export name "report", and the user types
                    // "report2", so the export name becomes "report2". If the export name were
                    // "custom", it would stay unchanged.
                    if (Objects.equals(currentDataExportName, newDataExportNameInitialValue)) {
                        m_DataExportName.setValue(newFileName);
                    }
                }
            }
        };
    
    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemOutputFile_DisplayName();
    }

    @Override
    public boolean validate() {
        // The path check always runs first and seeds the result.
        boolean ret = checkPathPart();
        IConfigurationItemOutputFile.Type type = m_Type.getValue();
        // The path is always checked. SIMPLE_SAFE skips the export name and uniqueness checks, and
        // REPORT skips the file name check. Because &= is used, every applicable check still runs
        // and sets its own failure marker. In EXPORT mode an invalid data export name skips the
        // uniqueness check, which would otherwise reset that name's failure marker.
        if (!IConfigurationItemOutputFile.Type.SIMPLE_SAFE.equals(type)) {
            boolean validDataExportName = checkDataExportName();
            ret &= validDataExportName;
            try {
                if (validDataExportName || !IConfigurationItemOutputFile.Type.EXPORT.equals(type)) {
                    ret &= checkIfNewName();
                }
            } catch (IOException ex) {
                // checkIfNewName is protected and declared to throw IOException; any such failure
                // marks the whole item invalid and is logged as a warning.
                ret = false;
                Logger.getLogger(ConfigurationItemOutputFile.class.getName()).log(Level.WARNING, "Error getting names of all data exports to check if given name already exists", ex);
            }
        }
        if (!IConfigurationItemOutputFile.Type.REPORT.equals(type)) {
            ret &= checkFileNamePart();
        }
        return ret;
    }

    protected boolean checkIfNewName() throws IOException {
        // EXPORT checks the data export name; every other type checks the file name part.
        Element<String> relevantEle = IConfigurationItemOutputFile.Type.EXPORT.equals(m_Type.getValue()) ? m_DataExportName : m_PartFileName;
        String relName = relevantEle.getValue();

        boolean emptyName = Strings.isNullOrEmpty(relName);
        // An empty or null name fails before the lookup, with the invalid-name message.
        if (emptyName) {
            relevantEle.setFailure(true, Bundle.ConfigurationItemOutputFile_DataExportName_Invalid());
            return false;
        }

        // Leading or trailing whitespace is rejected; for example, " sales" differs from its
        // trimmed form "sales".
        if (!relName.equals(relName.trim())) {
            relevantEle.setFailure(true, Bundle.ConfigurationItemOutputFile_String_Invalid_Starting_Or_Ending_With_Whitespace());
            return false;
        }
        // Clears any earlier failure before the lookup, so only the duplicate result can set one
        // again.
        relevantEle.resetFailure();

        boolean newName = true;
        String name = relName;
        // Both sides are lowercased with the default locale, so a forbidden "Sales" blocks the
        // name "sales".
        for (String exp : m_ForbiddenNames) { // always check lowercase
            if (Objects.equals(exp.toLowerCase(), name.toLowerCase())) {
                newName = false;
                break;
            }
        }
        if (newName) {
            relevantEle.resetFailure();
        } else {
            relevantEle.setFailure(true, Bundle.ConfigurationItemOutputFile_DataExportName_Exists());
        }
        return newName;
    }
    
    private boolean checkPathPart() {
        String partPath = m_PartPath.getValue();
        // Only emptiness is checked here; the path's characters are not validated.
        boolean validPathPart = !Strings.isNullOrEmpty(partPath);
        if (!validPathPart) {
            m_PartPath.setFailure(true, Bundle.ConfigurationItemOutputFile_OutputPath_Invalid());
        } else {
            m_PartPath.resetFailure();
        }
        return !m_PartPath.hasFailure();
    }

    private boolean checkFileNamePart() {
        String filename = m_PartFileName.getValue();
        boolean isFilenameNullOrEmpty = Strings.isNullOrEmpty(filename);
        if (isFilenameNullOrEmpty) {
            m_PartFileName.setFailure(true, Bundle.ConfigurationItemOutputFile_OutputPath_Invalid());
        } else {
            // The validator returns the offending characters, and a null or empty result means the
            // name is valid.
            String inValidChars = FileNameValidator.validateFileName(filename);
            boolean hasInvalidChars = !Strings.isNullOrEmpty(inValidChars);
            if (hasInvalidChars) {
                m_PartFileName.setFailure(true, Bundle.ConfigurationItemOutputFile_String_Invalid(inValidChars));
            } else {
                m_PartFileName.resetFailure();
            }
        }

        return !m_PartFileName.hasFailure();
    }

    private boolean checkDataExportName() {
        boolean valid;
        // REPORT has no export name to check, so it always passes and any old failure is cleared.
        if (IConfigurationItemOutputFile.Type.REPORT.equals(m_Type.getValue())) {
            valid = true;
            m_DataExportName.resetFailure();
        } else {
            String dataExportName = m_DataExportName.getValue();
            boolean notEmpty = !Strings.isNullOrEmpty(dataExportName);
            String inValidChars = FileNameValidator.validateFileName(dataExportName);
            boolean noInvalidChars = Strings.isNullOrEmpty(inValidChars);
            valid = notEmpty && noInvalidChars;
            if (!valid) {
                // An empty name without invalid characters gets the generic invalid message;
                // otherwise the message names the invalid characters.
                m_DataExportName.setFailure(true, noInvalidChars ? Bundle.ConfigurationItemOutputFile_DataExportName_Invalid() : Bundle.ConfigurationItemOutputFile_String_Invalid(inValidChars));
            } else {
                m_DataExportName.resetFailure();
            }
        }
        return valid;
    }

    @Override
    public void load(final IConfigLoader loader) {

        ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);

        // Only these three values are persisted; the parts are rebuilt from the joined file name.
        configLoadHelper.loadValueOfBoolean(m_SaveForWeb);
        configLoadHelper.loadValueOfString(m_OutputFile);
        configLoadHelper.loadValueOfEnum(m_FileAction, FileAction.class);

        // For example, "exports/data.CSV" splits into "exports", "data" and "CSV".
        String[] parts = splitThree(m_OutputFile.getValue());

        if (parts != null) {
            m_PartPath.setValue(parts[0]);
            m_PartFileName.setValue(parts[1]);
            Optional<FileExtensionDescription> findFirst = getFileExtensionDescriptions()
                    .stream()
                    .filter(e -> Arrays.asList(e.getExtensions()).contains(parts[2].toLowerCase(Locale.ENGLISH)))
                    .findFirst();
            // An unknown or empty extension falls back to the first allowed description.
            m_PartType.setValue(findFirst.map(found -> found).orElse(getFileExtensionDescriptions().iterator().next()));
        } else {
            // With no stored file name, the path and name return to their defaults and the type to
            // the first allowed description.
            m_PartPath.setToDefault();
            m_PartFileName.setToDefault();
            m_PartType.setValue(getFileExtensionDescriptions().iterator().next());
        }
        // Refreshes the computed name so it reflects the loaded file name and action.
        computeFilename();
    }

    @Override
    public void save(final IConfigSaver saver) {

        ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);

        // For example, path "exports", name "data" and extensions starting with "csv" give
        // "exports/data.csv". An empty path gives a leading "/", as in "/data.csv".
        m_OutputFile.setValue(
                m_PartPath.getValue()
                + getPathSepFromPath(m_PartPath.getValue())
                + m_PartFileName.getValue()
                + "." + m_PartType.getValue().getExtensions()[0]
        );

        // Computed before saving, so the timestamp reflects the moment of this save.
        computeFilename();

        // The parts and the export name are not saved; load rebuilds the parts from the joined
        // name.
        configSaveHelper.saveValueOfString(m_OutputFile);
        configSaveHelper.saveValueOfEnum(m_FileAction);
        configSaveHelper.saveValueOfBoolean(m_SaveForWeb);
    }

    @Override
    public String getName() { return UNIQUE_NAME; }

    @Override
    public Element<String> getFileName() { return m_OutputFile; }

    @Override
    public Element<FileAction> getFileAction() { return m_FileAction; }

    @Override
    public Set<FileAction> getActionStates() { return m_AllFileActions; }

    @Override
    public void setActionStates(Set<FileAction> fileActions) { m_AllFileActions = fileActions; }

    @Override
    public Collection<FileExtensionDescription> getFileExtensionDescriptions() {
        return m_AllowedFileExtensions;
    }

    private void computeFilename() {
        String filename = m_OutputFile.getValue();

        if (filename != null) {
            // Any action other than AppendDate leaves the name unchanged, and a null name stays
            // null.
            if (m_FileAction.getValue() == FileAction.AppendDate) {
                // The last dot is searched in the whole string, so the stamp goes before the
                // extension: "exports/data.csv" becomes "exports/data_<stamp>.csv", and
                // "exports/data" becomes "exports/data_<stamp>".
                int idx = filename.lastIndexOf(".");
                String dateString = DATEFORMAT.format(new Date());
                if (idx != -1) {
                    String ext = filename.substring(idx);
                    filename = String.format("%s_%s%s", filename.substring(0, idx), dateString, ext);
                } else {
                    filename = String.format("%s_%s", filename, dateString);
                }
            }
        }
        m_ComputedFilename = filename;
    }

    @Override
    public String getComputedFilename() {
        return m_ComputedFilename;
    }

    @Override
    public boolean acceptAllFileFilter() {
        return m_AcceptAllFileFilter;
    }

    @Override
    public boolean isFileNameEditable() {
        return m_IsFileNameEditable;
    }

    /**
     * Intentionally empty; hasSummary reports false, so no summary is shown for this item.
     */
    @Override
    protected void buildSummary() {

    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    @Override
    public Element<String> getDataExportName() {
        return m_DataExportName;
    }

    @Override
    public Element<String> getPartPath() { return m_PartPath; }

    @Override
    public Element<String> getPartFileName() { return m_PartFileName; }

    @Override
    public Element<FileExtensionDescription> getPartType() { return m_PartType; }

    @Override
    public Element<Boolean> getExecuteAfterWizard() { return m_ExecuteAfterWizard; }

    @Override
    public Element<Boolean> getSaveForWeb() { return m_SaveForWeb; }

    @Override
    public Element<IConfigurationItemOutputFile.Type> getType() { return m_Type; }

    public static String[] splitThree(String value) {

        // Null or empty input yields null, which load treats as having no stored file.
        if (Strings.isNullOrEmpty(value)) {
            return null;
        }

        String[] ret = new String[3];
        // The separator comes from getPathSepFromPath; for example, "a\b/c.txt" has one of each,
        // so "/" is used, giving "a\b", "c" and "txt".
        int lastIndexOf = value.lastIndexOf(getPathSepFromPath(value));
        String name;
        // Without a separator the directory part is empty: "data" gives "", "data" and "".
        if (lastIndexOf == -1) {
            ret[0] = "";
            name = value;
        } else {
            ret[0] = value.substring(0, lastIndexOf);
            name = value.substring(lastIndexOf + 1);
        }

        // Only the last dot splits off the extension: "x.tar.gz" gives "x.tar" and "gz".
        int extPoint = name.lastIndexOf(".");
        if (extPoint == -1) {
            ret[1] = name;
            ret[2] = "";
        } else {
            ret[1] = name.substring(0, extPoint);
            ret[2] = name.substring(extPoint + 1);
        }

        return ret;
    }

    public static String getPathSepFromPath(String value) {
        int cntLinux = StringUtils.countMatches(value, "/");
        int cntWindows = StringUtils.countMatches(value, "\\");
        // A backslash is chosen only when backslashes strictly outnumber slashes; ties, including
        // none of either, give "/".
        return (cntLinux < cntWindows) ? "\\" : "/";
    }

    @Override
    public void setForbiddenNames(Set<String> forbiddenNames) {
        // Null becomes the immutable empty set; a non-null set is kept by reference.
        m_ForbiddenNames = Optional.ofNullable(forbiddenNames).orElse(Collections.EMPTY_SET);
    }
}
