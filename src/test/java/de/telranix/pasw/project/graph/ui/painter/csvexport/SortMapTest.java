package de.telranix.pasw.project.graph.ui.painter.csvexport;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The value list export (CSV) puts the painters side by side, three columns each, one row per
 * time stamp in time order; a painter without a value at a time leaves its columns empty.
 */
public class SortMapTest {

    @Test
    public void seriesAreJoinedByTimeStamp() {
        SortMap map = new SortMap();
        map.setDateScaleEnum(DateScaleEnum.Second);
        map.add(2_000_000_000L, "1,000;0,500;1,500;", 3);
        map.add(1_000_000_000L, "2,000;1,500;2,500;", 3);
        map.setActColCount(3);
        map.add(2_000_000_000L, "7,000;6,000;8,000;", 3);
        map.add(3_000_000_000L, "9,000;8,000;9,500;", 3);

        StringBuilder csv = new StringBuilder();
        map.buildList(csv, new StringBuilder("A;A;A;B;B;B;"));
        String[] lines = csv.toString().split("\n");
        assertEquals("No.;Date/Time;A;A;A;B;B;B;", lines[0]);
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            String[] cells = lines[i].split(";", 3);
            rows.add(cells[0] + "|" + cells[2]);
        }
        assertEquals(List.of("1|2,000;1,500;2,500;", "2|1,000;0,500;1,500;7,000;6,000;8,000;", "3|;;;9,000;8,000;9,500;"), rows);
    }
}
