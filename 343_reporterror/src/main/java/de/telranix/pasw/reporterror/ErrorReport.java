/*
 * Gathers diagnostic files from every IErrorInfoProvider in a Lookup into a new temporary folder,
 * then packages them for delivery. The constructor creates the folder and reads each provider's
 * IErrorInfo streams into files named by the info, appending when a name repeats. Per file name it
 * records a seeded MD5, a text flag, the source info and any exception text. save() then writes
 * summary.xml, zips the folder and either uploads the zip over HTTP or copies it to a file URL.
 * close() deletes the folder, so it belongs after save().
 */
package de.telranix.pasw.reporterror;

import de.telranix.pasw.reporterror.api.IErrorReport;
import de.telranix.pasw.reporterror.saver.HttpUploader;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.netbeans.api.progress.ProgressHandle;
import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ErrorReport implements IErrorReport {

    /**
     * Keyed by the info's filename; several failures for one name are joined into one text with a
     * dashed separator line.
     */
    private final Map<String, String> m_ExceptionTexts = new HashMap<>();
    /**
     * Files in the order they were first registered, each added once, either after a successful
     * first write or by the failure handler.
     */
    private final List<File> m_List = new ArrayList<>();
    /**
     * Running digests per file name; appends feed the same digest, so the hash spans every part
     * written under that name.
     */
    private final Map<String, MessageDigest> m_Md5s = new HashMap<>();
    private final Map<String, Boolean> m_Text = new HashMap<>();
    private final Map<String, IErrorInfo> m_Srcs = new HashMap<>();
    /**
     * Serves both as the temp folder name and as the zip file name inside it; Math.abs keeps it
     * non-negative except for Long.MIN_VALUE, which stays negative.
     */
    private final String m_ZipFilename = String.format("%d.zip", Math.abs(new Random(System.nanoTime()).nextLong()));
    private String m_MailAddress;
    private String m_Subject;
    private String m_Details;

    /**
     * mkdirs returns false both when creation fails and when the folder already exists, so
     * providers are read only into a folder this call made.
     */
    ErrorReport(Lookup lku) {
        if (new File(getBaseFolder()).mkdirs()) {
            readAllErrorInfoProvider(lku);
        } else {
            throw new IllegalStateException("Could not create: " + getBaseFolder());
        }
    }

    /**
     * Builds a flat archive from the regular files directly in the base folder; subfolders are
     * skipped, and the zip itself, which lives in that same folder under m_ZipFilename, is
     * excluded so it is not packed into itself.
     */
    private void creatZipFromTempDir(final String ZIPNAME) throws IOException {
        try (
                FileOutputStream dest = new FileOutputStream(ZIPNAME);
                ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));) {
            // One 4096-byte buffer is reused for every entry.
            final byte[] DATA = new byte[4096];
            File f = new File(getBaseFolder());
            String[] files = f.list();
            for (String file : files) {
                File fileIn = new File(f.getAbsolutePath() + File.separator + file);
                if (!fileIn.isDirectory() && !m_ZipFilename.equals(file)) {
                    storeToZip(fileIn, DATA, file, out);
                }
            }
        }
    }

    // MD5 digest pre-seeded with a fixed value
    private MessageDigest getGridvisMsgDigist() throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // Every file digest starts from these bytes, so the hashes differ from a plain MD5 of the
        // content.
        md5.update("GRIDVIS_ERROR_REPORT_MD5_SEED".getBytes());
        return md5;
    }

    /**
     * Copies in 4096-byte chunks, feeding each chunk to the digest before writing it, so the
     * digest covers exactly the bytes put on disk; both streams stay open for the caller to close,
     * and the digest passed in is returned.
     */
    private MessageDigest writeStreamToDisk(MessageDigest md5, final FileOutputStream DESTINATION, final InputStream DATA) throws IOException, NoSuchAlgorithmException {
        int read = 0;
        byte[] bytes = new byte[4096];
        while ((read = DATA.read(bytes)) != -1) {
            md5.update(bytes, 0, read);
            DESTINATION.write(bytes, 0, read);
        }
        DESTINATION.flush();
        return md5;
    }

    /**
     * digest() finishes and resets the digest; each byte is masked to 0 to 255 and printed as two
     * lowercase hex digits, e.g. byte -1 becomes 255 and then "ff", so a 16-byte MD5 yields 32
     * characters.
     */
    public static String getHexString(MessageDigest digest) {
        StringBuilder hexString = new StringBuilder(32);
        byte[] result = digest.digest();
        for (int i = 0; i < result.length; i++) {
            hexString.append(String.format("%02x", 0xFF & result[i]));
        }
        return hexString.toString();
    }

    @Override
    public void setMailAddress(String address) {
        m_MailAddress = address;
    }

    @Override
    public void setSubject(String text) {
        m_Subject = text;
    }

    @Override
    public void setDetails(String text) {
        m_Details = text;
    }

    /**
     * For example tmpdir/12345.zip is a directory holding the collected files, summary.xml and the
     * archive tmpdir/12345.zip/12345.zip.
     */
    private String getBaseFolder() {
        return System.getProperty("java.io.tmpdir") + File.separator + m_ZipFilename;
    }

    @Override
    public List<File> getFiles() {
        // Read-only view over the live list, so later additions show through it.
        return Collections.unmodifiableList(m_List);
    }

    @Override
    public void close() {
        try {
            // Removes the whole folder including the zip; a failure is only logged at FINE.
            FileUtils.deleteDirectory(new File(getBaseFolder()));
        } catch (IOException ex) {
            Logger.getLogger(ErrorReport.class.getName()).log(Level.FINE, null, ex);
        }
    }

    @Override
    public boolean isText(File file) {
        // A name never registered gives false instead of unboxing null.
        Boolean ret = m_Text.get(file.getName());
        return ret != null && ret;
    }

    @Override
    public boolean save(URL url, ProgressHandle info, Lookup lkp) throws IOException {
        // The summary is written first so the zip includes it.
        writeSummaryXML();
        final String ZIPNAME = getBaseFolder() + File.separator + m_ZipFilename;
        creatZipFromTempDir(ZIPNAME);
        boolean ret = false;
        // Protocols are compared exactly, so only "http" and "file" are handled; "https", for
        // example, throws after the summary and zip have already been written.
        if ("http".equals(url.getProtocol())) {
            ret = uploadWithHTTP(ZIPNAME, url, info);
        } else if ("file".equals(url.getProtocol())) {
            ret = saveToFile(ZIPNAME, url);
        } else {
            throw new IllegalStateException("Protocol not supported:" + url.getProtocol());
        }
        return ret;
    }

    @Override
    public URL getDefaultUrl() {
        try {
            // Returns null only if this constant fails to parse.
            return new URL("http://bugs.errorreports.example/new.php?cmd=send");
        } catch (MalformedURLException ex) {
            Logger.getLogger(ErrorReport.class.getName()).log(Level.SEVERE, "Report URL malformed.", ex);
            return null;
        }
    }

    private static void addPair(Document doc, Element rootElement, String tagname, String content) {
        Element el = doc.createElement(tagname);
        el.setTextContent(content);
        rootElement.appendChild(el);
    }

    /**
     * Builds a summary root with version 1.0, a userinfo block holding the three user fields, and
     * one file element per collected file carrying its name, size, source class, digest hex, text
     * flag and any exception text.
     */
    private InputStream createSummary() {
        try {
            DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("summary");
            rootElement.setAttribute("version", "1.0");
            doc.appendChild(rootElement);
            Element infoElement = doc.createElement("userinfo");
            rootElement.appendChild(infoElement);
            addPair(doc, infoElement, "subject", m_Subject);
            addPair(doc, infoElement, "mail", m_MailAddress);
            addPair(doc, infoElement, "details", m_Details);
            Element filesElement = doc.createElement("files");
            rootElement.appendChild(filesElement);
            for (File file : getFiles()) {
                Element fileNode = doc.createElement("file");
                fileNode.setAttribute("name", file.getName());
                String posExText = m_ExceptionTexts.get(file.getName());
                // Attributes are set in the order size, source, md5; a file with no recorded
                // source or digest, such as one whose first write failed, throws here, keeping the
                // earlier attributes and, if no exception text exists yet, getting one built from
                // the caught error.
                try {
                    fileNode.setAttribute("size", String.valueOf(file.length()));
                    fileNode.setAttribute("source", m_Srcs.get(file.getName()).getClass().getName());
                    fileNode.setAttribute("md5", getHexString(m_Md5s.get(file.getName())));
                } catch (Exception fnf) {
                    if (posExText == null) {
                        posExText = "FileNotFoundException" + fnf.getMessage();
                    }
                }
                if (posExText != null) {
                    Element excepElement = doc.createElement("exception");
                    excepElement.appendChild(doc.createTextNode(posExText));
                    fileNode.appendChild(excepElement);
                }
                // String.valueOf gives "true", "false" or "null" for a name missing from m_Text.
                fileNode.setAttribute("isText", String.valueOf(m_Text.get(file.getName())));
                filesElement.appendChild(fileNode);
            }
            TransformerFactory transfac = TransformerFactory.newInstance();
            Transformer trans = transfac.newTransformer();
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            trans.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter strWriter = new StringWriter();
            StreamResult result = new StreamResult(strWriter);
            DOMSource source = new DOMSource(doc);
            trans.transform(source, result);
            return IOUtils.toInputStream(strWriter.getBuffer().toString(), "UTF-8");
        } catch (Throwable t) {
            Writer result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            t.printStackTrace(printWriter);
            return IOUtils.toInputStream("FAILED to create summary\n" + result.toString());
        }
    }

    @Override
    public String getExceptionText(File file) {
        return m_ExceptionTexts.get(file.getName());
    }

    private void readAllErrorInfoProvider(Lookup lku) {
        // Providers and their infos are read in lookup order; that order decides which info
        // creates a file and which ones append to it.
        for (IErrorInfoProvider infoPro : lku.lookupAll(IErrorInfoProvider.class)) {
            readAllErrorInfos(infoPro);
        }
    }

    private void readAllErrorInfos(IErrorInfoProvider infoPro) {
        for (IErrorInfo info : infoPro.create()) {
            readErrorInfo(info);
        }
    }

    private void readErrorInfo(IErrorInfo info) {
        // Existence is checked before the stream is opened so the failure handler knows whether
        // this info was the one creating the file.
        String filename = getBaseFolder() + File.separator + info.getFilename();
        File file = new File(filename);
        boolean exists = file.exists();
        try (InputStream in = info.getData();) {
            if (!exists) {
                addAndWriteToFile(in, filename, file, info);
            } else {
                appendToFile(in, file, info, filename);
            }
        } catch (Throwable ex) {
            addStackTraceToReport(ex, info, exists, file);
        }
    }

    /**
     * Builds the message plus the full stack trace and adds it after any earlier text for the same
     * name.
     */
    private void addStackTraceToReport(Throwable ex, IErrorInfo info, boolean exists, File file) {
        StringBuilder sb = new StringBuilder(200);
        sb.append("Exception while creating some part of error report.\nMessage: ");
        sb.append(ex.getMessage());
        sb.append('\n');
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        sb.append(result.toString());
        String txt = m_ExceptionTexts.get(info.getFilename());
        if (txt != null) {
            txt += "\n---------------\n" + sb.toString();
        } else {
            txt = sb.toString();
        }
        // Only a name that did not exist before is registered here, so a file whose creation
        // failed still appears in the list and summary, while a failed append leaves the existing
        // entry as it was.
        if (!exists) {
            m_List.add(file);
            m_Text.put(file.getName(), info.isText());
            m_Srcs.put(file.getName(), info);
        }
        m_ExceptionTexts.put(info.getFilename(), txt);
    }

    /**
     * Entries are named by the bare file name; putNextEntry closes any previous entry first, and
     * both input streams are closed after each file.
     */
    private void storeToZip(File fileIn, final byte[] DATA, String file, ZipOutputStream out) throws IOException {
        try (FileInputStream fi = new FileInputStream(fileIn); BufferedInputStream origin = new BufferedInputStream(fi, DATA.length);) {
            ZipEntry entry = new ZipEntry(file);
            out.putNextEntry(entry);
            int count;
            while ((count = origin.read(DATA, 0, DATA.length)) != -1) {
                out.write(DATA, 0, count);
            }
        }
    }

    /**
     * Overwrites any summary.xml from an earlier save; NoSuchAlgorithmException is wrapped so
     * callers only see IOException.
     */
    private void writeSummaryXML() throws IOException {
        try (InputStream in = createSummary()) {
            try (FileOutputStream out = new FileOutputStream(getBaseFolder() + File.separator + "summary.xml", false)) {
                MessageDigest summaryMD5 = getGridvisMsgDigist();
                writeStreamToDisk(summaryMD5, out, in);
            }
        } catch (NoSuchAlgorithmException ex) {
            throw new IOException("Could not create summary.", ex);
        }
    }

    /**
     * Sends the zip under its bare name with its byte size taken from the channel; the stream
     * closes once the upload returns.
     */
    private boolean uploadWithHTTP(final String zipname, URL url, ProgressHandle info) throws IOException {
        boolean ret = false;
        try (FileInputStream fileInputStream = new FileInputStream(zipname);) {
            ret = HttpUploader.upload(url, info, m_ZipFilename, fileInputStream, fileInputStream.getChannel().size());
        }
        return ret;
    }

    /**
     * Returns true whenever the copy completes, since every failure throws; the URL must convert
     * to a URI that File accepts.
     */
    private boolean saveToFile(final String zipname, URL url) throws IOException {
        try (FileInputStream in = new FileInputStream(zipname)) {
            try (FileOutputStream out = new FileOutputStream(new File(url.toURI()))) {
                IOUtils.copy(in, out);
            }
        } catch (URISyntaxException ex) {
            throw new IOException("URISyntaxException while saving file to:" + url.toExternalForm(), ex);
        }
        return true;
    }

    /**
     * Truncates any existing file and hashes with a fresh seeded digest; the name is registered in
     * all maps only after the write succeeds, otherwise addStackTraceToReport registers it.
     */
    private void addAndWriteToFile(InputStream in, final String fileNameAbsoluteSource, File file, IErrorInfo info) throws IOException, NoSuchAlgorithmException {
        MessageDigest md5 = getGridvisMsgDigist();
        try (FileOutputStream out = new FileOutputStream(fileNameAbsoluteSource, false)) {
            writeStreamToDisk(md5, out, in);
        }
        m_List.add(file);
        m_Md5s.put(file.getName(), md5);
        m_Srcs.put(file.getName(), info);
        m_Text.put(file.getName(), info.isText());
    }

    /**
     * The later info's text flag replaces the earlier one, and the appended bytes continue the
     * digest already stored for this name.
     */
    private void appendToFile(InputStream in, File file, IErrorInfo info, final String fileNameAbsoluteSource) throws IOException, NoSuchAlgorithmException {
        if (m_Text.get(file.getName()) != info.isText()) {
            m_Text.put(file.getName(), info.isText());
        }
        try (FileOutputStream out = new FileOutputStream(fileNameAbsoluteSource, true)) {
            writeStreamToDisk(m_Md5s.get(info.getFilename()), out, in);
        }
    }

}
