/*
 * Mutable bean holding one sheet's import settings. These cover the file path and format, mode and
 * date handling, time plan, zone and daylight saving, encoding and separator, and the column
 * indexes and formats for name, value, date, time and comment. Setters exist only on this class,
 * getters implement IImportConfig, and values are stored and returned as given with no validation.
 * The last import file change time is also writable through the interface. ImportJob.shouldImport
 * compares it with the file's current change time to decide whether to import again.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;

import java.nio.charset.Charset;
import java.time.ZoneId;
import java.util.Optional;

public class ImportConfig implements IImportConfig {

	private boolean m_IsActive;
	private String m_ImportPath;
	private IImportConfig.ImportFormat m_ImportFormat;
	private IImportConfig.ImportMode m_ImportMode;
	private IImportConfig.DateHandling m_DateHandling;
	/**
	 * Optional fields such as this one stay null, not empty, until their setter runs; only
	 * m_LastImportFileChg starts as Optional.empty().
	 */
	private Optional<String> m_TimePlan;
	private boolean m_UseDaylightSavingTime;
	private ZoneId m_ZoneId;
	private Charset m_Encoding;
	private String m_Separator;
	private Optional<Integer> m_NumberOfHeadlines;
	private Optional<Integer> m_ColName;
	private Optional<String> m_NameFilter;
	private IImportConfig.NameFilterOption m_NameFilterOption;
	/**
	 * Required column indexes are plain ints and are 0 when never set; optional columns use
	 * Optional<Integer> instead.
	 */
	private int m_ColValue;
	private String m_ValueFormat;
	private int m_ColDate;
	private String m_DateFormat;
	private Optional<Integer> m_ColTime;
	private String m_TimeFormat;
	private Optional<Boolean> m_IsTimeBeforeDate;
	private boolean m_IsIgnoreInvalidData;
	private Optional<String> m_SeparatorBetweenTimeAndDate;
	private Optional<Integer> m_ColComment;
	/**
	 * Empty means no import file change has been recorded, which ImportJob.shouldImport treats as
	 * a first import.
	 */
	private Optional<Long> m_LastImportFileChg = Optional.empty();

	public ImportConfig() {
	}

	@Override
	public Optional<Long> getLastImportFileChange() {
		return m_LastImportFileChg;
	}

	@Override
	public void setLastImportFileChange(Optional<Long> lastImportFileChg) {
		m_LastImportFileChg = lastImportFileChg;
	}

	@Override
	public boolean isActive() {
		return m_IsActive;
	}
	
	/**
	 * Not an interface method, so only code holding ImportConfig itself can change activation.
	 */
	public void setActive(boolean active) {
		m_IsActive = active;
	}

	/**
	 * Read back by getImportPath, which ImportJob logs when the import file is missing.
	 */
	public void setImportPath(String path) {
		m_ImportPath = path;
	}

	public void setImportFormat(ImportFormat format) {
		m_ImportFormat = format;
	}

	public void setImportMode(ImportMode mode) {
		m_ImportMode = mode;
	}

	public void setDateHandling(DateHandling mode) {
		m_DateHandling = mode;
	}

	public void setTimePlan(Optional<String> timeplan) {
		m_TimePlan = timeplan;
	}

	public void setDaylightSavingTime(boolean dst) {
		m_UseDaylightSavingTime = dst;
	}

	public void setZoneId(ZoneId zoneId) {
		m_ZoneId = zoneId;
	}

	public void setEncoding(Charset encoding) {
		m_Encoding = encoding;
	}

	public void setSeparator(String separator) {
		m_Separator = separator;
	}

	public void setNumberOfHeadLines(Optional<Integer> number) {
		m_NumberOfHeadlines = number;
	}

	public void setColName(Optional<Integer> col) {
		m_ColName = col;
	}

	public void setNameFilter(Optional<String> name) {
		m_NameFilter = name;
	}

	public void setNameFilterOption(IImportConfig.NameFilterOption nameFilterOption) {
		m_NameFilterOption = nameFilterOption;
	}

	public void setColValue(int col) {
		m_ColValue = col;
	}

	public void setValueFormat(String format) {
		m_ValueFormat = format;
	}

	public void setColDate(int col) {
		m_ColDate = col;
	}

	public void setDateFormat(String format) {
		m_DateFormat = format;
	}

	public void setColTime(Optional<Integer> col) {
		m_ColTime = col;
	}

	public void setTimeFormat(String format) {
		m_TimeFormat = format;
	}

	public void setTimeBeforeDate(Optional<Boolean> isTimeBeforeDate) {
		m_IsTimeBeforeDate = isTimeBeforeDate;
	}

	public void setIgnoreInvalidData(boolean isIgnoreInvalidData) {
		m_IsIgnoreInvalidData = isIgnoreInvalidData;
	}

	public void setSeparatorBetweenTimeAndDate(Optional<String> separator) {
		m_SeparatorBetweenTimeAndDate = separator;
	}

	public void setColComment(Optional<Integer> col) {
		m_ColComment = col;
	}

	@Override
	public String getImportPath() {
		return m_ImportPath;
	}

	@Override
	public ImportFormat getImportFormat() {
		return m_ImportFormat;
	}

	@Override
	public ImportMode getImportMode() {
		return m_ImportMode;
	}

	@Override
	public Optional<String> getTimePlan() {
		return m_TimePlan;
	}

	@Override
	public boolean isDaylightSavingTime() {
		return m_UseDaylightSavingTime;
	}

	@Override
	public ZoneId getZoneId() {
		return m_ZoneId;
	}

	@Override
	public Charset getEncoding() {
		return m_Encoding;
	}

	@Override
	public String getSeparator() {
		return m_Separator;
	}

	@Override
	public Optional<Integer> getNumberOfHeadLines() {
		return m_NumberOfHeadlines;
	}

	@Override
	public Optional<Integer> getColName() {
		return m_ColName;
	}

	@Override
	public Optional<String> getNameFilter() {
		return m_NameFilter;
	}

	@Override
	public NameFilterOption getNameFilterOption() {
		return m_NameFilterOption;
	}

	@Override
	public int getColValue() {
		return m_ColValue;
	}

	@Override
	public String getValueFormat() {
		return m_ValueFormat;
	}

	@Override
	public int getColDate() {
		return m_ColDate;
	}

	@Override
	public String getDateFormat() {
		return m_DateFormat;
	}

	@Override
	public Optional<Integer> getColTime() {
		return m_ColTime;
	}

	@Override
	public String getTimeFormat() {
		return m_TimeFormat;
	}

	/**
	 * Empty when unspecified, true or false for the order of time and date, and null if the setter
	 * never ran.
	 */
	@Override
	public Optional<Boolean> isTimeBeforeDate() {
		return m_IsTimeBeforeDate;
	}

	@Override
	public Optional<String> getSeparatorBetweenTimeAndDate() {
		return m_SeparatorBetweenTimeAndDate;
	}

	@Override
	public Optional<Integer> getColComment() {
		return m_ColComment;
	}

	@Override
	public boolean isIgnoreInvalidData() {
		return m_IsIgnoreInvalidData;
	}

	@Override
	public DateHandling getDateHandling() {
		return m_DateHandling;
	}
}
