package de.telranix.pasw.graphdesigner.json.reporteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.graphdesigner.reporteditor.json.properties.PdfProperties;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.SchedulingProperties;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * What the report editor reads from a report design for a PDF job (printable pages, language,
 * paper size) and for its schedule (server, time plan, PDF snapshot).
 */
public class ReportJsonManagerTest {

    private static final String DESIGN = "{'id':'r1','name':'Energy','snapshotForPdf':true,"
            + "'metaData':{'language':'en','country':'GB','serverId':42,'timePlanId':'tp7'},"
            + "'pageFormat':{'size':{'height':297,'width':210}},"
            + "'topLevelIds':['root','p1','lay','master'],"
            + "'pages':{'root':{'type':'ROOT'},'p1':{'type':'PAGE','id':'p1'},"
            + "'lay':{'type':'LAYOUT','children':['c1','c2']},'c1':{'type':'PAGE','id':'c1'},"
            + "'c2':{'type':'PAGE','id':'c2'},'master':{'type':'MASTER'}}}";

    @Test
    public void pdfPropertiesTakeThePrintablePages() throws Exception {
        String design = DESIGN.replace('\'', '"');
        PdfProperties pdf = ReportJsonPageManager.getPdfProperties(design);
        assertEquals("Energy", pdf.getName());
        assertEquals("en", pdf.getLanguage());
        assertEquals("GB", pdf.getCountry());
        assertEquals(297d, pdf.getPaperHeight(), 0d);
        assertEquals(210d, pdf.getPaperWidth(), 0d);
        // ROOT and MASTER are not printed, a LAYOUT page is printed as its children
        List<String> pages = pdf.getPages().stream().map(p -> p.getString("id")).collect(Collectors.toList());
        assertEquals(List.of("p1", "c1", "c2"), pages);
        assertEquals(3, ReportJsonPageManager.getCountOfPrintablePages(design));
    }

    @Test
    public void schedulingOfAReportAndOfAPdfSnapshot() throws Exception {
        SchedulingProperties snapshot = ReportJsonManager.getSchedulingInfo(DESIGN.replace('\'', '"'));
        assertTrue(snapshot.isPdfSnapshot());
        assertEquals("42", snapshot.getServerId());
        assertEquals("tp7", snapshot.getTimePlanId());
        assertEquals("Energy", snapshot.getReportName());

        SchedulingProperties plain = ReportJsonManager.getSchedulingInfo("{\"name\":\"Costs\",\"metaData\":{}}");
        assertFalse(plain.isPdfSnapshot());
        assertNull(plain.getServerId());
        assertNull(plain.getTimePlanId());
    }
}
