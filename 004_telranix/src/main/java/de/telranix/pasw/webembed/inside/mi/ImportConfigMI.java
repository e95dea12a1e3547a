/*
 * Transfer object for one sheet's import configuration as exchanged with a web client, bound by
 * JAXB through flat getter and setter properties. objToTransfObj copies an IImportConfig, or a
 * fresh factory default marked inactive when none exists, and adds a display time zone text.
 * transfObjToObj writes the values back into the sheet's writable config, creating one first if
 * needed. Import mode and time plan share the TimeTable field, and Optional values become nullable
 * boxed fields and back again.
 */
package de.telranix.pasw.webembed.inside.mi;

import de.telranix.pasw.extdevice.excelinputdevice.api.DataImportDataSource;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigFactory;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigWritable;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfoWritable;

import java.nio.charset.Charset;
import java.time.ZoneId;
import java.util.Optional;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.openide.util.Lookup;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class ImportConfigMI {
    private boolean m_Activated;
    private String m_ImportPath;
    private IImportConfig.ImportFormat m_ImportFormat;
    /**
     * Holds either the name of an ImportMode other than TIMEPLAN or the name of a time plan.
     */
    private String m_TimeTable;
    private boolean m_UseDaylightSavingTime;
    private String m_TimeZone;
    /**
     * Display text only; transfObjToObj never reads it back.
     */
    private String m_TimeZoneText;
    private Charset m_Encoding;
    private boolean m_IsIgnoreInvalidData;
    private String m_Delimiter;
    /**
     * Boxed Integer and String fields use null for an empty Optional in the import config.
     */
    private Integer m_HeaderCount;
    private Integer m_ColName;
    private String m_FilterBy;
    /**
     * Value and date columns are plain ints because the config always has them.
     */
    private int m_ColValue;
    private String m_ValueFormat;
    private int m_ColDate;
    private DataImportDataSource.DateFormat m_DateFormat;
    private Integer m_ColTime;
    private DataImportDataSource.TimeFormat m_TimeFormat;
    private boolean m_TimeBeforeDate;
    private String m_DateTimeDelimiter;
    private Integer m_ColComment;
    /**
     * Neither conversion method reads or sets this flag.
     */
    private boolean m_IsHourly;

    /**
     * Under JavaBeans naming, "isIsHourly" exposes the property "isHourly"; isIsIgnoreInvalidData
     * works the same way.
     */
    public boolean isIsHourly() {
        return m_IsHourly;
    }

    public void setIsHourly(boolean isHourly) {
        this.m_IsHourly = isHourly;
    }

    public boolean isIsIgnoreInvalidData() {
        return m_IsIgnoreInvalidData;
    }

    public void setIsIgnoreInvalidData(boolean isIgnoreInvalidData) {
        this.m_IsIgnoreInvalidData = isIgnoreInvalidData;
    }

    public boolean isUseDaylightSavingTime() {
        return m_UseDaylightSavingTime;
    }

    public void setUseDaylightSavingTime(boolean useDaylightSavingTime) {
        this.m_UseDaylightSavingTime = useDaylightSavingTime;
    }

    public DataImportDataSource.DateFormat getDateFormat() {
        return m_DateFormat;
    }

    public void setDateFormat(DataImportDataSource.DateFormat dateFormat) {
        this.m_DateFormat = dateFormat;
    }

    public DataImportDataSource.TimeFormat getTimeFormat() {
        return m_TimeFormat;
    }

    public void setTimeFormat(DataImportDataSource.TimeFormat timeFormat) {
        this.m_TimeFormat = timeFormat;
    }

    public String getTimeZoneText() {
        return m_TimeZoneText;
    }

    public void setTimeZoneText(String timeZoneText) {
        this.m_TimeZoneText = timeZoneText;
    }

    public boolean isActivated() {
        return m_Activated;
    }

    public void setActivated(final boolean activated) {
        this.m_Activated = activated;
    }

    public String getTimeTable() {
        return m_TimeTable;
    }

    public void setTimeTable(final String timeTable) {
        this.m_TimeTable = timeTable;
    }

    public String getTimeZone() {
        return m_TimeZone;
    }

    public void setTimeZone(final String timeZone) {
        this.m_TimeZone = timeZone;
    }

    public String getDelimiter() {
        return m_Delimiter;
    }

    public void setDelimiter(final String delimiter) {
        this.m_Delimiter = delimiter;
    }

    public Integer getHeaderCount() {
        return m_HeaderCount;
    }

    public void setHeaderCount(final Integer headerCount) {
        this.m_HeaderCount = headerCount;
    }

    /**
     * Property names come from the accessors, so this field travels as "columnName", not
     * "colName".
     */
    public Integer getColumnName() {
        return m_ColName;
    }

    public void setColumnName(final Integer columnName) {
        this.m_ColName = columnName;
    }

    public String getFilterBy() {
        return m_FilterBy;
    }

    public void setFilterBy(final String filterBy) {
        this.m_FilterBy = filterBy;
    }

    public int getColumnValue() {
        return m_ColValue;
    }

    public void setColumnValue(final int columnValue) {
        this.m_ColValue = columnValue;
    }

    public String getValueFormat() {
        return m_ValueFormat;
    }

    public void setValueFormat(final String valueFormat) {
        this.m_ValueFormat = valueFormat;
    }

    public int getColumnDate() {
        return m_ColDate;
    }

    public void setColumnDate(final int columnDate) {
        this.m_ColDate = columnDate;
    }

    public Integer getColumnTime() {
        return m_ColTime;
    }

    public void setColumnTime(final Integer columnTime) {
        this.m_ColTime = columnTime;
    }

    public boolean isTimeBeforeDate() {
        return m_TimeBeforeDate;
    }

    public void setTimeBeforeDate(final boolean timeBeforeDate) {
        this.m_TimeBeforeDate = timeBeforeDate;
    }

    public String getDateTimeDelimiter() {
        return m_DateTimeDelimiter;
    }

    public void setDateTimeDelimiter(final String dateTimeDelimiter) {
        this.m_DateTimeDelimiter = dateTimeDelimiter;
    }

    public Integer getColumnComment() {
        return m_ColComment;
    }

    public void setColumnComment(final Integer columnComment) {
        this.m_ColComment = columnComment;
    }

    public void setImportPath(String path) {
        this.m_ImportPath = path;
    }

    public void setImportFormat(IImportConfig.ImportFormat format) {
        this.m_ImportFormat = format;
    }

    public void setEncoding(Charset encoding) {
        this.m_Encoding = encoding;
    }

    public String getImportPath() {
        return m_ImportPath;
    }

    public IImportConfig.ImportFormat getImportFormat() {
        return m_ImportFormat;
    }

    public Charset getEncoding() {
        return m_Encoding;
    }


    /**
     * Builds the transfer object from the given config, or from a new factory default when the
     * Optional is empty.
     */
    static ImportConfigMI objToTransfObj(Optional<IImportConfig> srcOpt) {
        ImportConfigMI cfg = new ImportConfigMI();
        IImportConfig config;
        if (srcOpt.isPresent()) {
            config = srcOpt.get();
            cfg.setActivated(config.isActive());
        } else {
            // A default config stands for "no import set up", so it is shown as not activated.
            cfg.setActivated(false);
            config = Lookup.getDefault().lookup(IImportConfigFactory.class).createImportConfig();
        }
        cfg.setImportPath(config.getImportPath());
        cfg.setImportFormat(config.getImportFormat());
        if (IImportConfig.ImportMode.TIMEPLAN.equals(config.getImportMode())) {
            // A TIMEPLAN config exposes its plan name, or null if no plan is stored.
            cfg.setTimeTable(config.getTimePlan().orElse(null));
        } else {
            // Any other mode is sent as its enum name, which transfObjToObj recognizes on the way
            // back.
            cfg.setTimeTable(config.getImportMode().name());
        }
        cfg.setUseDaylightSavingTime(config.isDaylightSavingTime());
        String tzID = config.getZoneId().getId();
        cfg.setTimeZone(tzID);
        // TimeZone falls back to GMT for an id it does not know, giving an offset of zero.
        TimeZone tz = TimeZone.getTimeZone(tzID);
        // Whole hours from the raw offset, which ignores daylight saving; integer division drops
        // minutes, e.g. 19,800,000 ms becomes 5, and -18,000,000 ms becomes -5.
        int offset = tz.getRawOffset() / (1000 * 60 * 60);
        StringBuilder sb = new StringBuilder(config.getZoneId().getId());
        sb.append(" UTC");
        // Only non-negative offsets get an explicit "+", so zero gives "UTC+0"; negatives carry
        // their own minus, e.g. "America/New_York UTC-5".
        sb.append(offset > -1 ? "+" : "");
        sb.append(offset);
        cfg.setTimeZoneText(sb.toString());

        cfg.setEncoding(config.getEncoding());
        cfg.setIsIgnoreInvalidData(config.isIgnoreInvalidData());
        cfg.setDelimiter(config.getSeparator());
        cfg.setHeaderCount(config.getNumberOfHeadLines().orElse(null));
        cfg.setColumnName(config.getColName().orElse(null));
        cfg.setFilterBy(config.getNameFilter().orElse(null));
        cfg.setColumnValue(config.getColValue());
        cfg.setValueFormat(config.getValueFormat());
        cfg.setColumnDate(config.getColDate());
        // valueOf throws IllegalArgumentException if the stored format string is not a constant
        // name of the enum.
        cfg.setDateFormat(DataImportDataSource.DateFormat.valueOf(config.getDateFormat()));
        cfg.setColumnTime(config.getColTime().orElse(null));
        cfg.setTimeFormat(DataImportDataSource.TimeFormat.valueOf(config.getTimeFormat()));
        // Both Optionals must be present here; an empty one makes get throw
        // NoSuchElementException.
        cfg.setTimeBeforeDate(config.isTimeBeforeDate().get());
        cfg.setDateTimeDelimiter(config.getSeparatorBetweenTimeAndDate().get());
        cfg.setColumnComment(config.getColComment().orElse(null));
        return cfg;
    }

    /**
     * Mutates the config held by sheetInfo in place and returns that same object wrapped, so the
     * result is never empty.
     */
    static Optional<IImportConfigWritable> transfObjToObj(ImportConfigMI src,
                                                          ISheetInfoWritable sheetInfo) {
        // Ensures a config exists before the writable view is fetched on the next line.
        if (!sheetInfo.getImportConfig().isPresent()) {
            sheetInfo.setImportConfig(Lookup.getDefault().lookup(IImportConfigFactory.class).createImportConfig());
        }
        IImportConfigWritable cfg = sheetInfo.getImportConfigWritable().get();
        cfg.setActive(src.isActivated());
        cfg.setImportPath(src.getImportPath());
        cfg.setImportFormat(src.getImportFormat());
        String importModeOrTimePlan = src.getTimeTable();
        // Text equal to a non-TIMEPLAN mode name selects that mode with no plan; anything else,
        // null included, selects TIMEPLAN with the text as plan name, so a plan named like a mode
        // is read back as that mode.
        if (IImportConfig.ImportMode.valuesWithout(IImportConfig.ImportMode.TIMEPLAN).stream().anyMatch( im -> im.name().equals(importModeOrTimePlan))) {
            cfg.setImportMode(IImportConfig.ImportMode.valueOf(importModeOrTimePlan));
            cfg.setTimePlan(Optional.empty());
        } else {
            cfg.setImportMode(IImportConfig.ImportMode.TIMEPLAN);
            // A null time table becomes an empty plan rather than a null Optional.
            cfg.setTimePlan(Optional.ofNullable(importModeOrTimePlan));
        }
        cfg.setDaylightSavingTime(src.isUseDaylightSavingTime());
        // ZoneId.of throws for a null or unknown id; the display text plays no part here.
        cfg.setZoneId(ZoneId.of(src.getTimeZone()));
        cfg.setEncoding(src.getEncoding());
        cfg.setIgnoreInvalidData(src.isIsIgnoreInvalidData());
        cfg.setSeparator(src.getDelimiter());
        cfg.setNumberOfHeadLines(Optional.ofNullable(src.getHeaderCount()));
        cfg.setColName(Optional.ofNullable(src.getColumnName()));
        cfg.setNameFilter(Optional.ofNullable(src.getFilterBy()));
        cfg.setColValue(src.getColumnValue());
        cfg.setValueFormat(src.getValueFormat());
        cfg.setColDate(src.getColumnDate());
        // Date and time formats must be set, since name() is called on them directly.
        cfg.setDateFormat(src.getDateFormat().name());
        cfg.setColTime(Optional.ofNullable(src.getColumnTime()));
        cfg.setTimeFormat(src.getTimeFormat().name());
        // The primitive boolean is boxed and never null, so this Optional is always present.
        cfg.setTimeBeforeDate(Optional.ofNullable(src.isTimeBeforeDate()));
        cfg.setSeparatorBetweenTimeAndDate(Optional.ofNullable(src.getDateTimeDelimiter()));
        cfg.setColComment(Optional.ofNullable(src.getColumnComment()));
        // The last import file change is cleared on every write, even when no import setting
        // changed.
        cfg.setLastImportFileChange(Optional.empty());
        return Optional.ofNullable(cfg);
    }

    @Override
    public String toString() {
        return "ImportConfigMI(m_Activated=" + this.m_Activated + ", m_ImportPath=" + this.m_ImportPath + ", m_ImportFormat=" + this.m_ImportFormat + ", m_TimeTable=" + this.m_TimeTable + ", m_UseDaylightSavingTime=" + this.m_UseDaylightSavingTime + ", m_TimeZone=" + this.m_TimeZone + ", m_TimeZoneText=" + this.m_TimeZoneText + ", m_Encoding=" + this.m_Encoding + ", m_IsIgnoreInvalidData=" + this.m_IsIgnoreInvalidData + ", m_Delimiter=" + this.m_Delimiter + ", m_HeaderCount=" + this.m_HeaderCount + ", m_ColName=" + this.m_ColName + ", m_FilterBy=" + this.m_FilterBy + ", m_ColValue=" + this.m_ColValue + ", m_ValueFormat=" + this.m_ValueFormat + ", m_ColDate=" + this.m_ColDate + ", m_DateFormat=" + this.m_DateFormat + ", m_ColTime=" + this.m_ColTime + ", m_TimeFormat=" + this.m_TimeFormat + ", m_TimeBeforeDate=" + this.m_TimeBeforeDate + ", m_DateTimeDelimiter=" + this.m_DateTimeDelimiter + ", m_ColComment=" + this.m_ColComment + ", m_IsHourly=" + this.m_IsHourly + ")";
    }
}
