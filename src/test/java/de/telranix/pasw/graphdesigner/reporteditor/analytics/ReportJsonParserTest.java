/*
 * Checks that ReportJsonParser.getRankingObjtypes counts the object types used on a report's pages
 * and returns a map whose key order runs from most to least used, with display names in place of
 * the OBJECT_ constants.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * What the report analytics read from a report configuration.
 */
public class ReportJsonParserTest {

    @Test
    public void objectTypesAreRankedMostUsedFirst() throws Exception {
        // Page p1 holds three texts, two tables and one image; the ROOT page has no object list,
        // so the ranking is Text Field, Table, Image.
        String report = "{\"topLevelIds\":[\"root\",\"p1\"],"
                + "\"pages\":{\"root\":{\"type\":\"ROOT\"},\"p1\":{\"type\":\"PAGE\",\"objects\":[\"o1\",\"o2\",\"o3\",\"o4\",\"o5\",\"o6\"]}},"
                + "\"objects\":{\"o1\":{\"objectType\":\"OBJECT_TEXT\"},\"o2\":{\"objectType\":\"OBJECT_TABLE\"},"
                + "\"o3\":{\"objectType\":\"OBJECT_TEXT\"},\"o4\":{\"objectType\":\"OBJECT_IMAGE\"},"
                + "\"o5\":{\"objectType\":\"OBJECT_TEXT\"},\"o6\":{\"objectType\":\"OBJECT_TABLE\"}}}";

        // The key set is copied into a list so the comparison checks the order as well as the
        // contents.
        assertEquals(List.of("Text Field", "Table", "Image"), new ArrayList<>(ReportJsonParser.getRankingObjtypes(report).keySet()));
    }
}
