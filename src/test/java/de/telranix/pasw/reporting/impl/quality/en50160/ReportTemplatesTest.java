/*
 * Compiles the JasperReports templates of three project folders into one temporary folder before
 * any test runs. The test then fills the main template with hand-built parameter maps for the
 * quality, cost and voltage reports and searches the printed text. compileTemplates sets g_Dir,
 * which header and fill both read, so it has to run first. header builds the parameters shared by
 * every fill. fill runs the main template and collect flattens every text element, including those
 * inside frames, into one string.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The report templates of the simple and quality reports (reports folder of 353, 355, 356) are
 * filled with the parameters and rows the report engines hand over: the main report
 * "SimpleReport" holds the header, the device list and the report named by MAIN_REPORT.
 */
public class ReportTemplatesTest {

    /**
     * This folder holds the compiled .jasper files and the copied resources, and it is handed to
     * the templates as SUBREPORT_DIR.
     */
    private static File g_Dir;

    @BeforeClass
    public static void compileTemplates() throws Exception {
        g_Dir = Files.createTempDirectory("reports").toFile();
        for (String part : Arrays.asList("353_en50160", "355_costs", "356_voltage")) {
            // The reports folder must exist in every part, because listFiles gives null for a
            // missing folder and the loop would then throw.
            for (File f : new File(partsRoot(), part + "/src/main/reports").listFiles()) {
                if (f.getName().endsWith(".jrxml")) {
                    // The base name stays the same, so names such as "QualityReport.jasper" in
                    // MAIN_REPORT or TestReport resolve inside g_Dir.
                    JasperCompileManager.compileReportToFile(f.getPath(), new File(g_Dir, f.getName().replace(".jrxml", ".jasper")).getPath());
                } else {
                    // Other files, such as the style template DefaultTemplate.jrtx, are copied
                    // unchanged. If two parts hold a file of the same name, the copy from the
                    // later part replaces the earlier one.
                    Files.copy(f.toPath(), new File(g_Dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Each call builds a new map, so a fill never sees parameters that an earlier fill added.
     */
    private static Map<String, Object> header(String mainReport) {
        Map<String, Object> p = new HashMap<>();
        p.put("REPORT_TITLE", "Title");
        // The trailing separator lets a template append a bare file name to get a full path.
        p.put("SUBREPORT_DIR", g_Dir.getAbsolutePath() + File.separator);
        p.put("MAIN_REPORT", mainReport);
        p.put("StyleTemplate", new File(g_Dir, "DefaultTemplate.jrtx").getAbsolutePath());
        p.put("CustomerNameRes", "Name:");
        p.put("CustomerName", "Customer A");
        Map<String, Object> device = new HashMap<>();
        device.put("displayName", "Meter 1");
        device.put("serialNumber", "7001");
        // The device list is a data source with one row, and each fill gets its own instance.
        p.put("DEVICES", new JRMapCollectionDataSource(List.of(device)));
        p.put("DEVICES_PARAMETERS", new HashMap<>(Map.of("DEVICE_NAME", "Measuring Point:")));
        return p;
    }

    @Test
    public void qualityCostAndVoltageReportsAreFilled() throws Exception {
        // EN 50160 / EN 61000-2-4: one row per test, the test's own subreport shows its results
        Map<String, Object> result = EN50160VoltageRatingTest.rate(230f, 6);
        Map<String, Object> row = new HashMap<>();
        row.put("TestData", result);
        row.put("TestName", "U L1");
        // This names the compiled subreport that the row loads from SUBREPORT_DIR to show its
        // results.
        row.put("TestReport", "SimpleValueGraphReport.jasper");
        // The outcome is copied from the rating result, so the row and its subreport report the
        // same result.
        row.put("TestResultFailed", result.get("TestResultFailed"));
        row.put("Summary", "Summary");
        // The same row list feeds MAIN_REPORT_DATA and OverviewList through two separate data
        // sources, so both show this one row.
        Collection<Map<String, ?>> list = new ArrayList<>(List.of(row));
        Map<String, Object> wiz = Map.of("VoltageRes", "Nominal Voltage", "Voltage", "230.0V", "LN_Value", "LN");
        Map<String, Object> p = header("QualityReport.jasper");
        p.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource(list));
        p.put("MAIN_REPORT_PARAMETERS", new HashMap<>(Map.of("OverviewList", new JRMapCollectionDataSource(list),
                "WizardList", new JRMapCollectionDataSource(List.of(wiz)))));
        String text = fill(p);
        assertTrue(text, text.contains("Customer A") && text.contains("Meter 1") && text.contains("230.0V"));
        // These texts come from the rating result for a 230 V nominal voltage and a count of 6
        // passed to rate.
        assertTrue(text, text.contains("207.00 V") && text.contains("Failed") && text.contains("6 (6.00%)"));

        // simple costs: one row per value with energy and price
        Map<String, Object> cost = new HashMap<>(Map.of("Device", "Meter 1", "Value", "Active Energy", "Type", "L1",
                "EnergyValue", "12.50 kWh", "Price", "3.75", "Currency", "EUR", "CurrencyBehind", 1));
        p = header("SimpleCostsReport.jasper");
        p.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource(List.of(cost)));
        p.put("MAIN_REPORT_PARAMETERS", new HashMap<>(Map.of("VALUES_TITLE", "Energy Costs")));
        text = fill(p);
        // "3.75 EUR" checks that the price and the currency from the row are printed together.
        assertTrue(text, text.contains("Energy Costs") && text.contains("12.50 kWh") && text.contains("3.75 EUR"));

        // simple voltage: graphs per phase, the event counts in the summary; the map holds itself
        p = header("SimpleUReport.jasper");
        p.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource(List.of(Map.of("GraphType", "Voltage histogram", "GraphInput", "U L1"))));
        p.put("LESS_50MS", "< 50 ms");
        p.put("LESS_50MS_COUNT", "3");
        // Because the map contains itself, LESS_50MS and LESS_50MS_COUNT reach the voltage
        // subreport without a second map.
        p.put("MAIN_REPORT_PARAMETERS", p);
        text = fill(p);
        assertTrue(text, text.contains("Voltage histogram: U L1") && text.contains("< 50 ms") && text.contains("3"));
    }

    /** Fills the main report as the report generation does and returns all texts printed. */
    private static String fill(Map<String, Object> params) throws Exception {
        // A default JREmptyDataSource yields one record, so the main report's body is printed
        // once.
        JasperPrint print = JasperFillManager.fillReport(new File(g_Dir, "SimpleReport.jasper").getPath(), params, new JREmptyDataSource());
        StringBuilder sb = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            collect(page.getElements(), sb);
        }
        return sb.toString();
    }

    /**
     * Texts inside a frame are children of that frame rather than of the page, so frames are
     * walked recursively and other element kinds are ignored.
     */
    private static void collect(List<JRPrintElement> elements, StringBuilder sb) {
        for (JRPrintElement e : elements) {
            if (e instanceof JRPrintText) {
                sb.append(((JRPrintText) e).getFullText()).append('\n');
            } else if (e instanceof JRPrintFrame) {
                collect(((JRPrintFrame) e).getElements(), sb);
            }
        }
    }

    /** The repository root: the working directory or the folder above it that holds the parts. */
    private static File partsRoot() {
        // Walks upward from the working directory and stops at the first folder that contains
        // 353_en50160.
        File dir = new File(".").getAbsoluteFile();
        while (!new File(dir, "353_en50160").isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir;
    }
}
