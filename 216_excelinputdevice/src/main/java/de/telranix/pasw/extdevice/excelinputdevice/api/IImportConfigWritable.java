package de.telranix.pasw.extdevice.excelinputdevice.api;

import java.nio.charset.Charset;
import java.time.ZoneId;
import java.util.Optional;

/**
 * Implementations of this Interface have the ability to backup their properties
 * by {@link #commit()}.
 */
public interface IImportConfigWritable extends IImportConfigPartialWritable {

    /**
     * Per isActive, once this is false the other properties may hold backup values or null.
     */
    void setActive(boolean active);

    void setImportPath(String importPath);

    void setImportFormat(ImportFormat importFormat);

    void setImportMode(ImportMode importMode);

    void setDateHandling(DateHandling dateHandling);

    /**
     * The getter returns an Optional, so an empty Optional stands for "no time plan". The same
     * holds for the other Optional setters.
     */
    void setTimePlan(Optional<String> timePlan);

    void setDaylightSavingTime(boolean daylightSavingTime);

    /**
     * Per getZoneId, null means the system's current time zone is used.
     */
    void setZoneId(ZoneId zoneId);

    void setEncoding(Charset encoding);

    void setSeparator(String separator);

    void setNumberOfHeadLines(Optional<Integer> numberOfHeadLines);

    void setColName(Optional<Integer> colName);

    void setNameFilter(Optional<String> nameFilter);

    void setNameFilterOption(NameFilterOption nameFilterOption);

    /**
     * Value, date and name columns are indexes into the split row. Value and date are plain ints
     * because they are mandatory.
     */
    void setColValue(int colValue);

    void setValueFormat(String valueFormat);

    void setColDate(int colDate);

    void setDateFormat(String dateFormat);

    void setColTime(Optional<Integer> colTime);

    void setTimeFormat(String timeFormat);

    void setTimeBeforeDate(Optional<Boolean> timeBeforeDate);

    /**
     * So specifies, whether the import has to ignore invalid data in file
     *
     * @param ignoreInvalidData if unparseable values will be ignored
     */
    void setIgnoreInvalidData(boolean ignoreInvalidData);

    /**
     * In files the date and time can be within the same column, they may have a
     * separator.
     *
     * @param separatorBetweenTimeAndDate always present separator between time
     * and date or empty otherwise
     */
    void setSeparatorBetweenTimeAndDate(Optional<String> separatorBetweenTimeAndDate);

    /**
     * Changes made through these setters are stored only by commit().
     */
    void setColComment(Optional<Integer> colComment);

    /**
     * Used to store the state of the Instance. The commit-functionality is a
     * kind of a persistence layer operation.
     */
    void commit();
}
