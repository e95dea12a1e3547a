package de.telranix.pasw.reporting.impl.ext.costs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.umg96rm.DeviceCreator;
import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.impl.execution.ExecuteReportRunnable;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.impl.format.ValueFormatContextProvider;
import de.telranix.pasw.value.impl.format.valuename.ValueNameFormatterFactory;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * An extended cost report is generated as the program runs it: the engine registered for it reads
 * the monthly consumption of the configured value from the device's energy calculation, and the
 * report execution fills the installed template, writes the PDF into the report's folder and adds it to
 * the folder's index.
 */
public class CostReportGenerationTest {

    @Test
    public void yearlyCostReportIsWrittenAsPdf() throws Exception {
        IReportCreatorServiceProvider creator = Lookup.getDefault().lookupAll(IReportCreatorServiceProvider.class).stream()
                .filter(c -> c.getUniqueName().equals("Extended Cost Report")).findFirst().get();
        DeviceInformation device = new DeviceInformation();
        device.setDeviceId(3);
        device.setName("Main Feed");
        device.setConnectionString("None");
        ValueType energy = ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13);
        List<long[]> asked = new ArrayList<>();
        // the device has recorded the value (a value not recorded counts as deleted and gives no row)
        IValueDescCache recorded = proxy(IValueDescCache.class, (m, a) -> m.equals("getValueDescriptions")
                ? Arrays.asList(new ValueDescription.Builder().setValueType(energy).setTimebase(900).build()) : null);
        // each month consumes (month + 1) * 1000 Wh
        IValueFetcher fetcher = proxy(IValueFetcher.class, (m, a) -> m.equals("createEnergyCalcBuilder") ? energyCalc(energy, asked) : null);
        // the device answers with the project's value store of its measurements
        device.setDevice(new DeviceCreator().createDevice(Lookups.fixed(recorded, fetcher)));

        Project project = proxy(Project.class, (m, a) -> m.equals("getLookup")
                ? Lookups.fixed(new ValueNameFormatterFactory(), new ValueFormatContextProvider()) : null);
        IDBDeviceManager devices = proxy(IDBDeviceManager.class, (m, a) -> m.equals("getDevice") ? device : null);
        XMLReportConfiguration cfg = new XMLReportConfiguration(devices, Lookups.fixed(project));
        cfg.putString(device, energy, "", "");
        cfg.putFloat(device, energy, KeyFactory.getCOST(), 0.25f);
        ConfigHelper.setSelectedYear(cfg, 2023);
        ConfigHelper.setShowCosts(cfg, true);
        ConfigHelper.setCurrency(cfg, "EUR");
        // not stored for the web (the data export storage is not part of this test)
        cfg.setSaveForWeb(false);

        IReport report = creator.createReport();
        report.setInitialConfiguration(cfg);
        assertEquals("Empty", report.getReportPrefix());
        File reports = compileTemplates();
        cfg.setReportFile(new File(reports, report.getReportPrefix() + ".jasper").getAbsolutePath());

        // the report is executed into its folder below the configured report directory
        File reportDir = Files.createTempDirectory("report-out").toFile();
        cfg.setReportDir(reportDir.getPath());
        cfg.setFileType(FileTypeEnum.PDF);
        FileObject primary = FileUtil.createMemoryFileSystem().getRoot().createData("Yearly Costs", "report");
        IReportDataObject rdo = proxy(IReportDataObject.class, (m, a) -> m.equals("getConfiguration") ? cfg
                : m.equals("getPrimaryFile") ? primary : m.equals("createReport") ? report : null);
        new ExecuteReportRunnable(rdo).run();
        // the file is written in the background, the index row is added when the worker is done
        File folder = new File(reportDir, "Yearly Costs");
        File indexFile = new File(folder, "index.html");
        String index = "";
        for (int i = 0; i < 300 && !index.contains("</html>"); i++) {
            Thread.sleep(100);
            index = indexFile.exists() ? new String(Files.readAllBytes(indexFile.toPath()), StandardCharsets.UTF_8) : "";
        }
        File[] pdfs = folder.listFiles((d, n) -> n.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}-\\d{2}-\\d{2}\\.pdf"));
        assertEquals(1, pdfs.length);
        assertTrue(index, index.contains("<a href=\"" + pdfs[0].getName() + "\">"));
        PdfReader pdf = new PdfReader(pdfs[0].getPath());
        StringBuilder sb = new StringBuilder();
        for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
            sb.append(new PdfTextExtractor(pdf).getTextFromPage(page)).append('\n');
        }
        String text = sb.toString();

        // twelve months of the selected year, start and end in nanoseconds
        assertEquals(12, asked.size());
        Calendar jan = Calendar.getInstance();
        jan.clear();
        jan.set(2023, Calendar.JANUARY, 1);
        assertEquals(jan.getTimeInMillis() * 1_000_000L, asked.get(0)[0]);
        assertEquals(asked.get(1)[0], asked.get(0)[1]);
        // consumption in kWh per month and its costs at 0.25 EUR/kWh, the year's total
        assertTrue(text, text.contains("Cost Report"));
        assertTrue(text, text.contains("Main Feed") && text.contains("kWh"));
        assertTrue(text, text.contains(String.format("%.1f", 1.0)) && text.contains(String.format("%.1f", 12.0)) && text.contains(String.format("%.1f", 78.0)));
        assertTrue(text, text.contains(String.format("%.2f", 3.0) + " EUR") && text.contains(String.format("%.2f", 19.5) + " EUR"));
    }

    /** The installation's reports folder: the templates of all parts, compiled as the build does. */
    private static File compileTemplates() throws Exception {
        File dir = Files.createTempDirectory("reports").toFile();
        for (File part : partsRoot().listFiles()) {
            File[] files = new File(part, "src/main/reports").listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].getName().endsWith(".jrxml")) {
                    JasperCompileManager.compileReportToFile(files[i].getPath(), new File(dir, files[i].getName().replace(".jrxml", ".jasper")).getPath());
                } else {
                    Files.copy(files[i].toPath(), new File(dir, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dir;
    }

    private static IEnergyCalcBuilder energyCalc(ValueType expected, List<long[]> asked) {
        long[] range = new long[2];
        return proxy(IEnergyCalcBuilder.class, (m, a) -> {
            switch (m) {
                case "setStartTime":
                    range[0] = (long) a[0];
                    return null;
                case "setEndTime":
                    range[1] = (long) a[0];
                    return null;
                case "setValueType":
                    assertEquals(expected, a[0]);
                    return null;
                case "create":
                    asked.add(range.clone());
                    double wh = asked.size() * 1000.0;
                    return (IEnergyCalc) () -> wh;
                default:
                    return null;
            }
        });
    }

    private interface Answer {

        Object answer(String method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(CostReportGenerationTest.class.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> m.getName().equals("hashCode") ? System.identityHashCode(p)
                        : m.getName().equals("equals") ? p == a[0] : answer.answer(m.getName(), a));
    }

    /** The repository root: the working directory or the folder above it that holds the parts. */
    private static File partsRoot() {
        File dir = new File(".").getAbsoluteFile();
        while (!new File(dir, "353_en50160").isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir;
    }
}
