/*
 * Builds an error report from two fake info providers and checks its files, its failure records
 * and its saved zip. The first provider gives a.txt "abc" and a broken.txt whose data getter
 * throws. The second gives a.txt "def" and a binary b.bin "xyz". setUp creates the report from a
 * fixed lookup of both providers and fills in subject, mail and details, and tearDown closes it
 * after each test. The zip test reads every entry, parses summary.xml and recomputes the digest of
 * a.txt independently to compare against it.
 */
package de.telranix.pasw.reporterror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.reporterror.api.IErrorReport;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Error report assembly: infos sharing a file name are appended, digests are seeded MD5 over the
 * whole file, failing infos are recorded, and the saved zip carries the files and a summary.
 */
public class ErrorReportTest {

    /**
     * TemporaryFolder makes a fresh directory for each test and deletes it afterwards, so zip
     * targets never collide across tests.
     */
    @Rule
    public TemporaryFolder m_Tmp = new TemporaryFolder();

    /**
     * A new report is created in setUp and closed in tearDown for each test.
     */
    private IErrorReport m_Report;

    /**
     * A null data makes getData throw an IllegalStateException naming the file, which is how
     * broken.txt acts as a failing info. Other data is returned as its UTF-8 bytes.
     */
    private static IErrorInfo info(String name, String data, boolean text) {
        return new IErrorInfo() {
            @Override
            public String getFilename() {
                return name;
            }

            @Override
            public InputStream getData() throws Exception {
                if (data == null) {
                    throw new IllegalStateException("no data for " + name);
                }
                return new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public boolean isText() {
                return text;
            }

            @Override
            public Lookup getLookup() {
                return Lookup.EMPTY;
            }
        };
    }

    @Before
    public void setUp() {
        // The first provider's "abc" comes before the second's "def", which is why the merged
        // a.txt reads "abcdef".
        IErrorInfoProvider first = () -> Arrays.asList(info("a.txt", "abc", true), info("broken.txt", null, true));
        IErrorInfoProvider second = () -> Arrays.asList(info("a.txt", "def", true), info("b.bin", "xyz", false));
        // Lookups.fixed keeps the providers in the given order.
        m_Report = new ErrorReporterFactory().createNew(Lookups.fixed(first, second));
        m_Report.setSubject("Subject");
        m_Report.setMailAddress("user@example.org");
        m_Report.setDetails("Details");
    }

    @After
    public void tearDown() {
        m_Report.close();
    }

    private File file(String name) {
        // get() throws NoSuchElementException when no file has the name, so a missing file fails
        // the test rather than yielding null.
        return m_Report.getFiles().stream().filter(f -> f.getName().equals(name)).findFirst().get();
    }

    @Test
    public void infosWithSameNameAreAppendedToOneFile() throws IOException {
        // Four infos share only three names, a.txt, broken.txt and b.bin, so three files are
        // expected.
        assertEquals(3, m_Report.getFiles().size());
        assertEquals("abcdef", new String(Files.readAllBytes(file("a.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(m_Report.isText(file("a.txt")));
        assertFalse(m_Report.isText(file("b.bin")));
    }

    @Test
    public void failingInfoIsListedWithItsException() {
        // broken.txt still shows up as a file even though its data failed, and its exception text
        // carries the thrown message.
        String text = m_Report.getExceptionText(file("broken.txt"));
        assertNotNull(text);
        assertTrue(text.contains("no data for broken.txt"));
    }

    @Test
    public void savedZipHoldsFilesAndSummaryWithSeededDigest() throws Exception {
        File target = m_Tmp.newFile("report.zip");
        // Saved with a null second argument and an empty lookup; true signals success.
        assertTrue(m_Report.save(target.toURI().toURL(), null, Lookup.EMPTY));

        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(target.toPath()))) {
            // Each entry is read in full before the next getNextEntry call, because ZipInputStream
            // closes the current entry when moving on.
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                entries.put(e.getName(), zip.readAllBytes());
            }
        }
        assertEquals("abcdef", new String(entries.get("a.txt"), StandardCharsets.UTF_8));
        assertNotNull(entries.get("summary.xml"));

        Document summary = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(entries.get("summary.xml")));
        assertEquals("Subject", summary.getElementsByTagName("subject").item(0).getTextContent());
        assertEquals("user@example.org", summary.getElementsByTagName("mail").item(0).getTextContent());

        // The expected digest is MD5 over the seed string's bytes followed by the whole merged
        // content "abcdef", not one digest per info.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update("GRIDVIS_ERROR_REPORT_MD5_SEED".getBytes());
        md5.update("abcdef".getBytes(StandardCharsets.UTF_8));
        String expected = ErrorReport.getHexString(md5);

        NodeList files = summary.getElementsByTagName("file");
        Map<String, Element> byName = new HashMap<>();
        for (int i = 0; i < files.getLength(); i++) {
            Element f = (Element) files.item(i);
            byName.put(f.getAttribute("name"), f);
        }
        assertEquals(expected, byName.get("a.txt").getAttribute("md5"));
        // 6 is the byte length of "abcdef" in UTF-8.
        assertEquals("6", byName.get("a.txt").getAttribute("size"));
        // The failed info is recorded in the summary with exactly one exception element.
        assertEquals(1, byName.get("broken.txt").getElementsByTagName("exception").getLength());
    }
}
