/*
 * Holds one import configuration as plain mutable fields, read through IImportConfig and written
 * through IImportConfigWritable. Every setter stores its argument unchanged and every getter
 * returns the stored reference, with no validation, derived values or change notification. A bare
 * instance leaves most fields null, false or zero. ImportConfigFactory fills a new instance with
 * defaults, and deepCopy copies every property of any IImportConfig implementation into a new
 * ImportConfig, so editors can work on a copy instead of the source.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigWritable;

import java.nio.charset.Charset;
import java.time.ZoneId;
import java.util.Optional;

public class ImportConfig implements IImportConfigWritable
{
    /**
     * Starts false; ImportConfigFactory never sets it, so factory-made configs begin inactive
     * until setActive(true) is called.
     */
    private boolean            m_IsActive;
    /**
     * Null until setImportPath is called; ImportConfigFactory leaves it null, so a fresh default
     * config has no path.
     */
    private String             m_ImportPath;
    private IImportConfig.ImportFormat m_ImportFormat;
    private IImportConfig.ImportMode m_ImportMode;
    private DateHandling       m_DateHandling;
    /**
     * Like the other Optional fields except m_LastImportFileChg, this starts as null rather than
     * Optional.empty(), so its getter returns null on an instance whose setter was never called.
     */
    private Optional<String>   m_TimePlan;
    private boolean            m_UseDaylightSavingTime;
    private ZoneId             m_ZoneId;
    private Charset            m_Encoding;
    /**
     * Holds a separator name rather than the separator character itself; ImportConfigFactory
     * stores DataImportDataSource.Separator constant names, for example "SEMICOLON".
     */
    private String             m_Separator;
    private Optional<Integer>  m_NumberOfHeadlines;
    private Optional<Integer>  m_ColName;
    private Optional<String>   m_NameFilter;
    private NameFilterOption   m_NameFilterOption;
    /**
     * The value and date columns are plain ints that are always present (zero until set), while
     * the name, time and comment columns are Optional and may be absent.
     */
    private int                m_ColValue;
    /**
     * Like m_DateFormat and m_TimeFormat, this holds a format constant's name as
     * ImportConfigFactory writes it, for example "NumberFormatEN_SHORT", not a pattern string.
     */
    private String             m_ValueFormat;
    private int                m_ColDate;
    private String             m_DateFormat;
    private Optional<Integer>  m_ColTime;
    private String             m_TimeFormat;
    private Optional<Boolean>  m_IsTimeBeforeDate;
    private boolean            m_IsIgnoreInvalidData;
    private Optional<String>   m_SeparatorBetweenTimeAndDate;
    private Optional<Integer>  m_ColComment;
    /**
     * The only field with an initializer, so a new instance reports an empty last-change value
     * instead of null.
     */
    private Optional<Long>     m_LastImportFileChg = Optional.empty();

    @Override
    public Optional<Long> getLastImportFileChange()
    {
        return m_LastImportFileChg;
    }

    @Override
    public void setLastImportFileChange(Optional<Long> lastImportFileChg)
    {
        m_LastImportFileChg = lastImportFileChg;
    }

    @Override
    public void setActive(boolean isActive)
    {
        m_IsActive = isActive;
    }

    @Override
    public void setImportPath(String path)
    {
        m_ImportPath = path;
    }

    @Override
    public void setImportFormat(ImportFormat format)
    {
        m_ImportFormat = format;
    }

    @Override
    public void setImportMode(ImportMode mode)
    {
        m_ImportMode = mode;
    }

    @Override
    public void setTimePlan(Optional<String> timeplan)
    {
        m_TimePlan = timeplan;
    }

    @Override
    public void setDaylightSavingTime(boolean dst)
    {
        m_UseDaylightSavingTime = dst;
    }

    @Override
    public void setZoneId(ZoneId zoneId)
    {
        m_ZoneId = zoneId;
    }

    @Override
    public void setEncoding(Charset encoding)
    {
        m_Encoding = encoding;
    }

    @Override
    public void setSeparator(String separator)
    {
        m_Separator = separator;
    }

    /**
     * An empty Optional and a value of zero are stored as distinct states; this class does not
     * treat one as the other.
     */
    @Override
    public void setNumberOfHeadLines(Optional<Integer> number)
    {
        m_NumberOfHeadlines = number;
    }

    @Override
    public void setColName(Optional<Integer> col)
    {
        m_ColName = col;
    }

    @Override
    public void setNameFilter(Optional<String> name)
    {
        m_NameFilter = name;
    }

    @Override
    public void setNameFilterOption(NameFilterOption nameFilterOption)
    {
        m_NameFilterOption = nameFilterOption;
    }

    @Override
    public void setColValue(int col)
    {
        m_ColValue = col;
    }

    @Override
    public void setValueFormat(String format)
    {
        m_ValueFormat = format;
    }

    @Override
    public void setColDate(int col)
    {
        m_ColDate = col;
    }

    @Override
    public void setDateFormat(String format)
    {
        m_DateFormat = format;
    }

    @Override
    public void setColTime(Optional<Integer> col)
    {
        m_ColTime = col;
    }

    @Override
    public void setTimeFormat(String format)
    {
        m_TimeFormat = format;
    }

    @Override
    public void setTimeBeforeDate(Optional<Boolean> isTimeBeforeDate)
    {
        m_IsTimeBeforeDate = isTimeBeforeDate;
    }

    @Override
    public void setSeparatorBetweenTimeAndDate(Optional<String> separator)
    {
        m_SeparatorBetweenTimeAndDate = separator;
    }

    @Override
    public void setColComment(Optional<Integer> col)
    {
        m_ColComment = col;
    }

    @Override
    public boolean isActive()
    {
        return m_IsActive;
    }

    @Override
    public String getImportPath()
    {
        return m_ImportPath;
    }

    @Override
    public ImportFormat getImportFormat()
    {
        return m_ImportFormat;
    }

    public IImportConfig.ImportMode getImportMode()
    {
        return m_ImportMode;
    }

    @Override
    public Optional<String> getTimePlan()
    {
        return m_TimePlan;
    }

    @Override
    public boolean isDaylightSavingTime()
    {
        return m_UseDaylightSavingTime;
    }

    @Override
    public ZoneId getZoneId()
    {
        return m_ZoneId;
    }

    @Override
    public Charset getEncoding()
    {
        return m_Encoding;
    }

    @Override
    public String getSeparator()
    {
        return m_Separator;
    }

    @Override
    public Optional<Integer> getNumberOfHeadLines()
    {
        return m_NumberOfHeadlines;
    }

    @Override
    public Optional<Integer> getColName()
    {
        return m_ColName;
    }

    @Override
    public Optional<String> getNameFilter()
    {
        return m_NameFilter;
    }

    @Override
    public NameFilterOption getNameFilterOption()
    {
        return m_NameFilterOption;
    }

    @Override
    public int getColValue()
    {
        return m_ColValue;
    }

    @Override
    public String getValueFormat()
    {
        return m_ValueFormat;
    }

    @Override
    public int getColDate()
    {
        return m_ColDate;
    }

    @Override
    public String getDateFormat()
    {
        return m_DateFormat;
    }

    @Override
    public Optional<Integer> getColTime()
    {
        return m_ColTime;
    }

    @Override
    public String getTimeFormat()
    {
        return m_TimeFormat;
    }

    @Override
    public Optional<Boolean> isTimeBeforeDate()
    {
        return m_IsTimeBeforeDate;
    }

    @Override
    public Optional<String> getSeparatorBetweenTimeAndDate()
    {
        return m_SeparatorBetweenTimeAndDate;
    }

    @Override
    public Optional<Integer> getColComment()
    {
        return m_ColComment;
    }

    @Override
    public void commit()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Builds a new ImportConfig by reading each of the 25 properties from src and passing it to
     * the matching setter, so src may be any IImportConfig implementation. Each field of this
     * class is covered, so nothing is left at its bare default. The values moved are references:
     * Strings, Optionals of boxed values, ZoneId and Charset are immutable, so those parts of the
     * copy cannot be changed through src. The other enum-typed properties are copied by reference
     * as well.
     */
    public static IImportConfigWritable deepCopy(IImportConfig src)
    {
        ImportConfig cfg = new ImportConfig();
        // The order of these calls does not matter because each setter only assigns its own field.
        cfg.setActive(src.isActive());
        cfg.setColComment(src.getColComment());
        cfg.setColDate(src.getColDate());
        cfg.setColName(src.getColName());
        cfg.setDateHandling(src.getDateHandling());
        cfg.setColTime(src.getColTime());
        cfg.setColValue(src.getColValue());
        cfg.setDateFormat(src.getDateFormat());
        cfg.setDaylightSavingTime(src.isDaylightSavingTime());
        cfg.setEncoding(src.getEncoding());
        cfg.setIgnoreInvalidData(src.isIgnoreInvalidData());
        cfg.setImportFormat(src.getImportFormat());
        cfg.setImportMode(src.getImportMode());
        cfg.setImportPath(src.getImportPath());
        // The last-change marker is carried over, so the copy keeps the same file-change state as
        // src instead of starting empty.
        cfg.setLastImportFileChange(src.getLastImportFileChange());
        cfg.setNameFilter(src.getNameFilter());
        cfg.setNameFilterOption(src.getNameFilterOption());
        cfg.setNumberOfHeadLines(src.getNumberOfHeadLines());
        cfg.setSeparator(src.getSeparator());
        cfg.setSeparatorBetweenTimeAndDate(src.getSeparatorBetweenTimeAndDate());
        cfg.setTimeBeforeDate(src.isTimeBeforeDate());
        cfg.setTimeFormat(src.getTimeFormat());
        cfg.setTimePlan(src.getTimePlan());
        cfg.setValueFormat(src.getValueFormat());
        cfg.setZoneId(src.getZoneId());
        return cfg;
    }

    @Override
    public void setIgnoreInvalidData(boolean isIgnoreInvalidData) {
        m_IsIgnoreInvalidData = isIgnoreInvalidData;
    }

    @Override
    public boolean isIgnoreInvalidData()
    {
        return m_IsIgnoreInvalidData;
    }

    @Override
    public void setDateHandling(DateHandling dateHandling)
    {
        m_DateHandling = dateHandling;
    }

    @Override
    public DateHandling getDateHandling()
    {
        return m_DateHandling;
    }
}
