/*
 * Reads an egg archive, a zip with an egg.xml descriptor, and installs it on the device. acceptEgg
 * must run first: it parses the descriptor and caches the internal name, the localized names and
 * descriptions and the jasic file count. The getters return these cached values and throw
 * IllegalStateException until an archive has been accepted. install also needs setJasicTasks: it
 * reopens the archive, uploads html/ entries through the file service, loads each .jas entry under
 * jasic/ as a program into the next task, then records the descriptor in /html/egg.js.
 * getInstalledEggs reads the descriptors back from the comments of that file.
 */
package de.telranix.pasw.device.impl.config.ext.services.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.config.ext.api.services.IEggService;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.config.ext.services.impl.eggservice.EggTools;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public abstract class AbstractEggService extends BaseService implements IEggService {

    /**
     * Resolved once when the class loads, so the message stays in the default locale of that
     * moment.
     */
    private static final String EGGFILE_NOT_SET_I18N = Bundle.EggService_AppFileNotSet();

    /**
     * Device path of the script that lists installed eggs; readEggFile reads it and saveEggFile
     * writes the complete new text to it.
     */
    private static final String FILENAME_EGG_JS = "/html/egg.js";

    /**
     * Compared with the full entry name, so only a descriptor at the archive root counts and
     * "sub/egg.xml" is ignored.
     */
    private static final String FILENAME_ZIPENTRY_EGGXML = "egg.xml";

    private static final Logger LOG = Logger.getLogger(AbstractEggService.class.getName());

    /**
     * Maps each locale to a display name and is refilled on each parse; getName falls back to the
     * Locale.ENGLISH entry.
     */
    private final Map<Locale, String> m_NameMap = new HashMap<>();

    private final Map<Locale, String> m_DescMap = new HashMap<>();

    /**
     * Non-null means an archive was accepted; the getters check only this field.
     */
    private File m_EggFile = null;

    private String m_InternalName;

    /**
     * Number of file entries in the descriptor's jasic section, 0 when the section is missing.
     */
    private int m_JasicCount;

    /**
     * Task numbers handed out in order, one per .jas entry during install, so the list must be set
     * before install and hold at least as many numbers as there are .jas entries, or Iterator.next
     * throws NoSuchElementException.
     */
    private List<Integer> m_Tasks;

    /**
     * Parsed descriptor; install adds the uploaded html and program files to it before it is
     * written into egg.js.
     */
    private EggDocument m_EggDocument;

    public AbstractEggService(IDevice device) {
        super(device);
    }

    /**
     * Returns true only if a root egg.xml is found and its version is "1.0"; with several such
     * entries the last one decides. An archive without one returns false but keeps m_EggFile set,
     * so the getters answer with whatever values are cached.
     */
    @Override
    public boolean acceptEgg(File eggFile) throws IOException {
        // Set before reading and reset to null on failure, so the getters then throw.
        m_EggFile = eggFile;
        boolean result = false;
        try (ZipFile zipFile = new ZipFile(eggFile)) {
            final Enumeration<? extends ZipEntry> enumt = zipFile.entries();
            while (enumt.hasMoreElements()) {
                final ZipEntry entry = enumt.nextElement();
                if (FILENAME_ZIPENTRY_EGGXML.equals(entry.getName())) {
                    try (InputStream iStream = zipFile.getInputStream(entry)) {
                        result = readEggFile(iStream);
                    }
                }
            }
        } catch (XmlException xmlex) {
            m_EggFile = null;
            result = false;
            // Parse errors are wrapped so callers handle a single IOException type, with the
            // XmlException as its cause.
            throw new IOException(xmlex);
        } catch (IOException ioex) {
            m_EggFile = null;
            result = false;
            throw ioex;
        }
        return result;
    }

    @Override
    public String getInternalName() throws IllegalStateException {
        if (m_EggFile == null) {
            throwEggFileNotSetEx();
        }
        return m_InternalName;
    }

    /**
     * Never returns normally; the getters fall through to their return only when the file is set.
     */
    private void throwEggFileNotSetEx() throws IllegalStateException {
        throw new IllegalStateException(EGGFILE_NOT_SET_I18N);
    }

    @Override
    public String getDescription(final Locale locale) throws IllegalStateException {
        if (m_EggFile == null) {
            throwEggFileNotSetEx();
        }
        // Locale keys match by equals, so a request for Locale.GERMANY does not find a
        // Locale.GERMAN entry and gets the English text instead; the result is null when neither
        // exists.
        return Optional.ofNullable(m_DescMap.get(locale))
                .orElseGet(() -> m_DescMap.get(Locale.ENGLISH));
    }

    @Override
    public int getJasicsCount() throws IllegalStateException {
        if (m_EggFile == null) {
            throwEggFileNotSetEx();
        }
        return m_JasicCount;
    }

    @Override
    public String getName(Locale locale) throws IllegalStateException {
        if (m_EggFile == null) {
            throwEggFileNotSetEx();
        }
        return Optional.ofNullable(m_NameMap.get(locale))
                .orElseGet(() -> m_NameMap.get(Locale.ENGLISH));
    }

    /**
     * Stores the caller's list itself, not a copy; install reads it through an iterator.
     */
    public void setJasicTasks(List<Integer> tasks) {
        m_Tasks = tasks;
    }

    /**
     * Needs acceptEgg to have parsed a descriptor, since m_EggDocument and m_EggFile are used here
     * without checks.
     */
    @Override
    public void install() throws IOException, IllegalStateException {
        final IFileService fileService = getDevice().getService(IFileService.class);
        final IBasicService basicService = getDevice().getService(IBasicService.class);
        // Creates the files section when absent so setHTMLFile can always record uploaded files in
        // it.
        final EggDocument.Egg.Files files = Optional.ofNullable(m_EggDocument.getEgg().getFiles())
                .orElseGet(() -> m_EggDocument.getEgg().addNewFiles());
        // Null when the descriptor has no jasic section; setJasicFile uses it only on a .jas
        // entry.
        final EggDocument.Egg.Jasic jasic = m_EggDocument.getEgg().getJasic();
        try {
            try (ZipFile zipFile = new ZipFile(m_EggFile)) {
                // One iterator is shared over all entries, so task numbers follow the archive's
                // entry order: with tasks [4, 7], the first .jas entry becomes prg4 and the second
                // prg7.
                final Iterator<Integer> jasicIter = m_Tasks.iterator();
                final Enumeration<? extends ZipEntry> enumt = zipFile.entries();
                while (enumt.hasMoreElements()) {
                    final ZipEntry entry = enumt.nextElement();
                    final String fileName = entry.getName();
                    setHTMLFile(fileName, zipFile, entry, fileService, files);
                    setJasicFile(fileName, jasicIter, jasic, zipFile, entry, basicService);
                }
            }
            // Reached only when every entry was handled; an exception from any entry skips writing
            // egg.js.
            updateEggFile(fileService);
        } finally {
            basicService.closeService();
            fileService.closeService();
        }
    }

    private void setHTMLFile(final String fileName,
            final ZipFile zipFile, final ZipEntry entry,
            final IFileService fileService,
            EggDocument.Egg.Files files) throws IOException {
        // The prefix test ignores case, so "HTML/index.html" matches, but the name is passed to
        // the device as it stands.
        if (fileName.toLowerCase(Locale.getDefault()).startsWith("html/")) {
            // Skips the bare "html/" folder entry, whose name is exactly 5 characters long.
            if (fileName.length() > 5) {
                // Any ".." segment, as in "html/../x.js", aborts the whole install with an
                // IOException; entries handled before it stay uploaded.
                if (!isInsideHtmlFolder(fileName)) {
                    throw new IOException("Invalid entry name in egg archive: " + fileName);
                }
                if (entry.isDirectory()) {
                    fileService.createDirectory("/", fileName);
                } else {
                    files.addFile(fileName);
                    try (InputStream iStream = zipFile.getInputStream(entry)) {
                        fileService.putFileStream("/", fileName, iStream);
                    }
                }
            }
        }
    }

    private static boolean isInsideHtmlFolder(final String fileName) {
        // The character class accepts slash or backslash, so "html\..\x" is rejected as well.
        for (final String segment : fileName.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    private void setJasicFile(final String fileName, final Iterator<Integer> jasicIter, final EggDocument.Egg.Jasic jasic, final ZipFile zipFile, final ZipEntry entry, final IBasicService basicService)
            throws IOException {
        // The folder prefix ignores case but the extension does not: "JASIC/a.jas" loads, while
        // "jasic/a.JAS" is skipped.
        if (fileName.toLowerCase(Locale.getDefault()).startsWith("jasic/")) {
            if (fileName.endsWith(".jas")) {
                // An exhausted task list throws NoSuchElementException here.
                final int task = jasicIter.next();
                // Recorded as "prg" plus the task number, e.g. task 3 gives "prg3".
                jasic.addFile("prg" + task);
                // Not closed here; loadInByteBuffer closes the channel wrapping it, which closes
                // the stream too.
                final InputStream iStream = zipFile.getInputStream(entry);
                final ByteBuffer buffer = loadInByteBuffer(iStream, entry);
                basicService.setProgramm(task, buffer);
            }
        }
    }

    @Override
    public List<EggDocument.Egg> getInstalledEggs() throws IOException {
        final List<EggDocument.Egg> result = new ArrayList<>(10);
        final IFileService fileService = getDevice().getService(IFileService.class);
        try {
            final String readEggFile = readEggFile(fileService);
            final Pattern pattern = Pattern.compile("/\\* EGG: (.*)\\*/");
            final Matcher matcher = pattern.matcher(readEggFile);
            while (matcher.find()) {
                try {
                    final String desc = matcher.group(1);
                    final XmlOptions options = new XmlOptions();
                    options.setLoadStripWhitespace().setLoadTrimTextBuffer();
                    final EggDocument.Egg egg = EggDocument.Factory.parse(desc, options).getEgg();
                    result.add(egg);
                } catch (XmlException ex) {
                    LOG.log(Level.SEVERE, "error while reading information about installed eggs", ex);
                }
            }
        } finally {
            fileService.closeService();
        }
        return result;
    }

    @Override
    public void removeEgg(EggDocument.Egg egg) throws IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private ByteBuffer loadInByteBuffer(final InputStream iStream, final ZipEntry entry) throws IOException {
        final ReadableByteChannel channel = Channels.newChannel(iStream);
        // Sized from the entry's recorded uncompressed size; an unknown size is -1, which makes
        // allocateDirect throw IllegalArgumentException.
        final ByteBuffer inBuffer = ByteBuffer.allocateDirect((int) entry.getSize());
        int readStatus = 0;
        try {
            // Reads until the buffer is full or the stream ends with -1; a shorter stream leaves
            // the rest of the buffer unfilled.
            while (readStatus >= 0 && inBuffer.hasRemaining()) {
                readStatus = channel.read(inBuffer);
            }
        } finally {
            channel.close();
        }
        // Sets the limit to the bytes read and the position to 0, so setProgramm sees only the
        // loaded data.
        inBuffer.flip();
        return inBuffer;
    }

    private void updateEggFile(final IFileService fileService) throws IOException {
        final EggDocument.Egg egg = m_EggDocument.getEgg();
        if (!Strings.isNullOrEmpty(egg.getInternalname()) || egg.getJasic() != null || egg.getHomepageArray().length > 0) {
            // create the egg entry which shall be stored
            final String eggEntry = EggTools.prepareEggEntry(m_EggDocument, m_NameMap);
            // read the eggs-file from the device
            final StringBuilder eggBuilderOld = new StringBuilder(readEggFile(fileService));
            // replace the old egg with the new one by respecting a potentially 
            // already existing old egg
            final StringBuilder eggBuilderNew = EggTools.replaceEgg(eggBuilderOld, egg.getInternalname(), eggEntry);
            // save the new file
            saveEggFile(fileService, eggBuilderNew.toString());
        }
    }

    private void saveEggFile(final IFileService fileService, final String egg) throws IOException {
        final StringBuilder eggIsoCompa = new StringBuilder(100);
        final int eggLen = egg.length();
        for (int i = 0; i < eggLen; i++) {
            final int iCodePoint = egg.charAt(i);
            if (iCodePoint > 255) {
                eggIsoCompa.append("\\u");
                eggIsoCompa.append(String.format("%04x", iCodePoint));
            } else {
                eggIsoCompa.append(egg.charAt(i));
            }
        }
        final String fileName = FILENAME_EGG_JS;
        final Charset cset = StandardCharsets.ISO_8859_1;
        // After escaping, every char is at most 255, so this encoding loses nothing.
        final ByteBuffer eggBuffer = cset.encode(eggIsoCompa.toString());
        final byte[] eggBytes = new byte[eggBuffer.limit()];
        eggBuffer.get(eggBytes);
        try (InputStream ins = new ByteArrayInputStream(eggBytes)) {
            fileService.putFileStream("", FILENAME_EGG_JS, ins);
        }
    }

    private String readEggFile(final IFileService fileService) throws IOException {
        final String fileName = String.format(FILENAME_EGG_JS);
        final FileInformation prgfi = fileService.getFileInformation(fileName);
        final String fileContent;
        // A missing file or one of size 0 yields the empty template from EggTools instead of a
        // read.
        if (prgfi != null && ((int) prgfi.getSize()) > 0) {
            final int size = (int) prgfi.getSize();
            final ByteBuffer result = ByteBuffer.allocate(size);
            final InputStream iStream = fileService.getFileStream(fileName);
            try (ReadableByteChannel channel = Channels.newChannel(iStream)) {
                int readStatus = 0;
                while (readStatus >= 0 && result.hasRemaining()) {
                    readStatus = channel.read(result);
                }
            }
            result.flip();
            // The content read back is decoded as ISO 8859-1, as saveEggFile writes it.
            fileContent = StandardCharsets.ISO_8859_1.decode(result).toString();
        } else {
            // egg.js does not exist. create a new and empty one
            fileContent = EggTools.createEmptyEggJSFile();
        }
        return fileContent;
    }

    private boolean readEggFile(final InputStream iStream) throws XmlException, IOException {
        // Fields are set from the descriptor even when the version check fails, so a rejected
        // archive still replaces the cached values.
        m_EggDocument = EggTools.readEggDocument(iStream);
        final EggDocument.Egg egg = m_EggDocument.getEgg();
        final boolean result = "1.0".equals(egg.getVersion());
        m_InternalName = egg.getInternalname();
        // Cleared first so locales of a previously accepted egg do not survive.
        m_DescMap.clear();
        m_NameMap.clear();
        m_DescMap.putAll(EggTools.getEggDescriptionMap(egg));
        m_NameMap.putAll(EggTools.getEggNameMap(egg));
        m_JasicCount = Optional.ofNullable(egg.getJasic())
                .map(EggDocument.Egg.Jasic::sizeOfFileArray)
                .orElse(0);
        return result;
    }

    /**
     * Delegates to {@link EggTools#getDescriptionFromEgg(java.lang.String,
     * de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument, java.util.Map)}.
     */
    protected static String getDescriptionFromEgg(String origXML, EggDocument eggDocument, Map<Locale, String> nameMap) {
        return EggTools.getDescriptionFromEgg(origXML, eggDocument, nameMap);
    }

}
