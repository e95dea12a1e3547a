package de.telranix.pasw.scripting.groovyscripts.export;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.openide.util.Lookup;

/**
 * The pieces both export scripts write their Excel rows with.
 */
public final class ExportRows {

    private ExportRows() {
    }

    /**
     * The value bound to the device, or null if it belongs to another device.
     */
    public static IValue withDevice(DeviceInformation dev, IValue value) {
        Optional<IDeviceTag> tag = value.lookup(IDeviceTag.class);
        if (tag.isPresent()) {
            return Objects.equals(tag.get().getDevice(), dev.getDevice()) ? value : null;
        }
        return ValueBuilder.of(value).tagged(Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(dev.getDevice())).build();
    }

    /**
     * One row of cells: numbers as numbers, everything else as its text.
     */
    public static void writeRow(Sheet sheet, int index, List<?> cells) {
        Row row = sheet.createRow(index);
        for (int i = 0; i < cells.size(); i++) {
            Object c = cells.get(i);
            Cell cell = row.createCell(i);
            if (c instanceof Number) {
                cell.setCellValue(((Number) c).doubleValue());
            } else {
                cell.setCellValue(String.valueOf(c));
            }
        }
    }

    /**
     * A time in nanoseconds as its minute, e.g. "2026-12-14 00:00".
     */
    public static String time(long nanos) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(nanos / 1000000L));
    }
}
