/*
 * Checks what is read from a report's JSON for PDF printing, scheduling and mail. One fixed report
 * string carries metadata, a page size and a page map holding root, plain, layout and master
 * pages. The page manager must pick the printable pages in order. A new snapshot must get a fresh
 * id written into its content. The scheduling and mail readers must cope with missing metadata
 * fields. A separate case passes the server id as a JSON string instead of a number.
 */
package de.telranix.pasw.reporteditor.json;

import de.telranix.pasw.reporteditor.json.properties.MailConfigProperties;
import de.telranix.pasw.reporteditor.json.properties.PageProperties;
import de.telranix.pasw.reporteditor.json.properties.PdfProperties;
import de.telranix.pasw.reporteditor.json.properties.ReportSnapshotProperties;
import de.telranix.pasw.reporteditor.json.properties.SchedulingProperties;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What the report editor reads from a report configuration to print its PDF, to schedule it and
 * to mail it.
 */
public class ReportJsonManagerTest {

    /**
     * topLevelIds orders the pages root, p1, layout, master, and layout lists children a and b.
     * The width 210.5 has a fraction while the height 297 is whole, so both numeric forms are
     * read.
     */
    private static final String REPORT = "{\"id\":\"r1\",\"name\":\"Energy\",\"description\":\"d\","
            + "\"metaData\":{\"language\":\"de\",\"serverId\":3,\"timePlanId\":\"tp7\","
            + "\"emailConfig\":{\"isActive\":true,\"recipients\":[\"a@example.org\",\"b@example.org\"]}},"
            + "\"pageFormat\":{\"size\":{\"height\":297,\"width\":210.5}},"
            + "\"topLevelIds\":[\"root\",\"p1\",\"layout\",\"master\"],"
            + "\"pages\":{\"root\":{\"id\":\"root\",\"name\":\"R\",\"type\":\"ROOT\"},"
            + "\"p1\":{\"id\":\"p1\",\"name\":\"Title\",\"type\":\"PAGE\"},"
            + "\"layout\":{\"id\":\"layout\",\"name\":\"L\",\"type\":\"LAYOUT\",\"children\":[\"a\",\"b\"]},"
            + "\"a\":{\"id\":\"a\",\"name\":\"A\",\"type\":\"PAGE\"},"
            + "\"b\":{\"id\":\"b\",\"name\":\"B\",\"type\":\"PAGE\"},"
            + "\"master\":{\"id\":\"master\",\"name\":\"M\",\"type\":\"MASTER\"}}}";

    @Test
    public void pdfJobOfAReport() throws Exception {
        // root and master pages are not printed, a layout is printed as its children
        assertEquals("p1,a,b", ReportJsonPageManager.getPagesToPrint(REPORT).stream()
                .map(page -> page.getString("id")).collect(Collectors.joining(",")));

        PdfProperties pdf = ReportJsonPageManager.getPdfProperties(REPORT);
        assertEquals("r1", pdf.getId());
        assertEquals("de", pdf.getLanguage());
        // Three pages, the same count as the printable list above.
        assertEquals(3, pdf.getPages().size());
        PageProperties page = ReportJsonPageManager.getPageProperties(pdf);
        assertEquals(210.5, page.getPaperWidth(), 0.0);
        assertEquals(297.0, page.getPaperHeight(), 0.0);

        // The snapshot keeps r1 as origUuid but gets a new snapshotUuid. That new id is also the
        // id inside the modified content, which is flagged snapshotForPdf.
        ReportSnapshotProperties snapshot = ReportJsonManager.getReportSnapshotForNewJob(REPORT);
        assertEquals("r1", snapshot.getOrigUuid());
        assertNotEquals("r1", snapshot.getSnapshotUuid());
        assertEquals(3, snapshot.getPrintablePageCount());
        assertEquals(snapshot.getSnapshotUuid(), ReportJsonManager.getReportId(snapshot.getModifiedContent()));
        assertTrue(snapshot.getModifiedContent().contains("\"snapshotForPdf\":true"));
        // Truncated JSON yields null rather than an exception.
        assertNull("no snapshot of a broken configuration", ReportJsonManager.getReportSnapshotForNewJob("{\"id\":"));
    }

    @Test
    public void schedulingAndMailOfAReport() throws Exception {
        SchedulingProperties scheduling = ReportJsonManager.getSchedulingInfo(REPORT);
        assertEquals("Energy", scheduling.getReportName());
        // The numeric serverId 3 comes back as the string "3".
        assertEquals("3", scheduling.getServerId());
        assertEquals("tp7", scheduling.getTimePlanId());
        // With empty metaData, both server id and time plan come back null instead of the call
        // failing.
        SchedulingProperties unscheduled = ReportJsonManager.getSchedulingInfo("{\"name\":\"x\",\"metaData\":{}}");
        assertNull(unscheduled.getServerId());
        assertNull(unscheduled.getTimePlanId());

        MailConfigProperties mail = ReportJsonManager.getEmailConfig(REPORT);
        assertTrue(mail.isActive());
        assertEquals(Arrays.asList("a@example.org", "b@example.org"), mail.getRecipients());
        // Without emailConfig, mail is inactive and the recipient list is empty rather than null.
        MailConfigProperties noMail = ReportJsonManager.getEmailConfig("{\"metaData\":{}}");
        assertFalse(noMail.isActive());
        assertTrue(noMail.getRecipients().isEmpty());
    }

    @Test
    public void schedulingOfAReportWhoseServerIdIsText() throws Exception {
        // When the server id is text, only the name and the time plan are asserted; what becomes
        // of the server id is not checked.
        SchedulingProperties scheduling = ReportJsonManager.getSchedulingInfo(
                "{\"name\":\"x\",\"metaData\":{\"serverId\":\"3\",\"timePlanId\":\"tp7\"}}");
        assertEquals("x", scheduling.getReportName());
        assertEquals("tp7", scheduling.getTimePlanId());
    }
}
