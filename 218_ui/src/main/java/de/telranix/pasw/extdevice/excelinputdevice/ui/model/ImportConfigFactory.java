/*
 * Supplies the default import configuration through the NetBeans service registry.
 * createImportConfig returns a new ImportConfig on each call, filled with CSV, file-watch and
 * start-time settings, a fixed European time zone with daylight saving time, UTF-8, one header
 * line, semicolon field separation, the date in column 1 and the value in column 2. Format and
 * separator choices are stored as enum constant names, matching how ImportConfig keeps them as
 * Strings.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.model;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.extdevice.excelinputdevice.api.DataImportDataSource;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigFactory;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigWritable;

import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.Optional;

/**
 * The annotation registers this class in the default Lookup, so
 * Lookup.getDefault().lookup(IImportConfigFactory.class) can return it.
 */
@ServiceProvider(service = de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigFactory.class)
public class ImportConfigFactory implements IImportConfigFactory
{
    @Override
    public IImportConfigWritable createImportConfig()
    {
        // Active, import path and last file change are not set here, so they keep ImportConfig's
        // defaults: false, null and Optional.empty().
        ImportConfig ic = new ImportConfig();
        ic.setImportFormat(IImportConfig.ImportFormat.CSV);
        ic.setImportMode(IImportConfig.ImportMode.FILE_WATCH);
        ic.setDateHandling(IImportConfig.DateHandling.START_TIME);
        ic.setTimePlan(Optional.empty());
        // The zone is fixed here, whereas SheetInfo starts from the system default zone, so the
        // two can differ on a machine outside this zone.
        ic.setZoneId(ZoneId.of("Europe/Berlin"));
        ic.setDaylightSavingTime(true);
        ic.setEncoding(StandardCharsets.UTF_8);
        ic.setIgnoreInvalidData(true);
        ic.setNumberOfHeadLines(Optional.of(1));
        // The name() of the enum constant is stored, so readers must map the String back with the
        // same enum.
        ic.setSeparator(DataImportDataSource.Separator.SEMICOLON.name());
        ic.setSeparatorBetweenTimeAndDate(Optional.of(DataImportDataSource.Separator.SPACE.name()));
        ic.setNameFilter(Optional.empty());
        ic.setNameFilterOption(IImportConfig.NameFilterOption.INCLUDE);
        ic.setColName(Optional.empty());
        ic.setValueFormat(DataImportDataSource.NumberFormat.NumberFormatEN_SHORT.name());
        ic.setColValue(2);
        ic.setDateFormat(DataImportDataSource.DateFormat.LONG_DE.name());
        ic.setColDate(1);
        ic.setTimeFormat(DataImportDataSource.TimeFormat.TIME_24_SHORT.name());
        ic.setColTime(Optional.empty());
        ic.setTimeBeforeDate(Optional.of(Boolean.FALSE));
        ic.setColComment(Optional.empty());
        return ic;
    }

}
