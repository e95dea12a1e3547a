package de.telranix.pasw.gema.impl.app.impl.blackfin.eggjs;

import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.impl.app.impl.blackfin.files.FilePathFactory;
import de.telranix.pasw.gema.impl.app.impl.blackfin.tools.BlackFinTools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

/**
 * Manipulation of the file egg.js on the device. If the file does not exist on the
 * device, a template is used instead. The file is exchanged with the device in the
 * device charset; characters above code point 255 are written as escapes.
 * <ul>
 * <li>The (JavaScript) file egg.js contains an array of JSON objects.
 * <li>The JSON array found in the file is handed to {@link #createNewJson(String)},
 * and the file is rewritten as 'var eggs = &lt;new array&gt;;'.
 * </ul>
 */
public abstract class AbstractEggJsUpdater {
    /**
     * Classpath resource, resolved relative to this class's package and read as UTF-8.
     */
    private final static String EGGFILE_TEMPLATE = "EggJS_Empty.js";
    private static final String FILENAME_EGG_JS = FilePathFactory.getFullPathEggJsFile();
    private final IFileService m_FileService;

    public AbstractEggJsUpdater(IFileService fileService) {
        m_FileService = fileService;
    }

    /**
     * Transfers the file 'egg.js' from the device. Accordingly manipulate the
     * content of the file 'egg.js'. After that, the file 'egg.js' is
     * transfered back to the device.
     * 
     * @throws de.telranix.pasw.gema.core.app.exceptions.AppManagerException
     *             when a File IO problem occured
     */
    public void updateEggFile() throws AppManagerException {
        try {
            updateEggFileIntern();
        } catch (IOException ioExc) {
            Logger.getLogger(AbstractEggJsUpdater.class.getName()).log(Level.WARNING, "couldn't update the file 'egg.js'", ioExc);
            // The IOException is logged and rethrown with a localized message, with the cause
            // kept.
            throw new AppManagerException(Bundle.AppManager_Jasic_ErrorUpgradeEggJs(), ioExc);
        }
    }

    private void updateEggFileIntern() throws IOException {
        StringBuilder eggBuilderOld = new StringBuilder(readEggFile());

        // replace the old egg.js section in a new array
        StringBuilder eggBuilderNew = replaceEgg(eggBuilderOld);
        // If replaceEgg found no array, the content saved here is an empty string.
        saveEggFile(eggBuilderNew.toString());
    }

    /**
     * Writes the new content to the file 'egg.js' on the device. Characters
     * above code point 255 are written as '\\u' escapes, the rest is encoded
     * in the device charset.
     *
     * @param egg the new content of the file 'egg.js'.
     * @throws IOException when a File IO problem occured
     */
    private void saveEggFile(String egg) throws IOException {
        // convert String to Bytes
        StringBuilder eggIsoCompa = new StringBuilder(100);
        // Code points 0 to 255 are copied unchanged and left to the device charset. Higher ones
        // become four-digit lower-case hex escapes: 'é' (233) stays, while '€' (8364 = 0x20ac)
        // becomes backslash, u, 20ac.
        for (int i = 0; i < egg.length(); i++) {
            int iCodePoint = egg.charAt(i);
            if (iCodePoint > 255) {
                eggIsoCompa.append("\\u");
                eggIsoCompa.append(String.format("%04x", iCodePoint));
            } else {
                eggIsoCompa.append(egg.charAt(i));
            }
        }

        String fileName = FILENAME_EGG_JS;
        Charset cset = BlackFinTools.getDeviceCharset();
        // encode can return a buffer whose backing array is longer than the data, so only limit()
        // bytes are copied.
        ByteBuffer eggBuffer = cset.encode(eggIsoCompa.toString());
        byte[] eggBytes = new byte[eggBuffer.limit()];
        eggBuffer.get(eggBytes);

        try (InputStream ins = new ByteArrayInputStream(eggBytes)) {
            m_FileService.putFileStream("", fileName, ins);
        }
    }

    /**
     * Reads the file 'egg.js' from the device. If the file does not exist or is
     * empty, the content of a template file is used instead.
     * 
     * @return The content of the file egg.js as string
     * @throws IOException when a File IO problem occured
     */
    private String readEggFile() throws IOException {
        String fileName = FILENAME_EGG_JS;
        String fileContent;

        FileInformation prgfi = m_FileService.getFileInformation(fileName);
        // A missing or zero-length file falls back to the template.
        if ((prgfi != null) && ((int) prgfi.getSize() > 0)) {
            String oldEggJs;
            try (InputStream inputStream = m_FileService.getFileStream(fileName)) {
                // The file is read in the same device charset that saveEggFile writes with.
                oldEggJs = IOUtils.toString(inputStream, BlackFinTools.getDeviceCharset().name());
            }
            fileContent = oldEggJs;
        } else {
            fileContent = createEmptyEggJSFile();
        }
        return fileContent;
    }

    /**
     * Reads the template for a new file 'egg.js'.
     * 
     * @return the content of the template
     * @throws IOException when a File IO problem occured
     */
    private String createEmptyEggJSFile() throws IOException {
        try (InputStream inputStream = AbstractEggJsUpdater.class.getResourceAsStream(EGGFILE_TEMPLATE)) {
            return IOUtils.toString(inputStream, StandardCharsets.UTF_8.name());
        }
    }

    /**
     * The content of the file 'egg.js' consists of the program code and the egg
     * JSON as text inside. Creates the new content with the JSON array
     * returned by {@link #createNewJson(String)}.
     * 
     * @param eggBuilderOld Content of the file 'egg.js' as a nearly ISO-8859-1 encoded text
     * in a StringBuilder
     * 
     * @return the string builder contains the egg JSON updated, empty if no JSON array was found
     */
    private StringBuilder replaceEgg(StringBuilder eggBuilderOld) {
        StringBuilder eggBuilderNew = new StringBuilder();
        // Greedy and with DOTALL, the match spans from the first '[' to the last ']' across lines,
        // so nested arrays stay inside it. Text outside the match is not carried into the new
        // content.
        String regExPattern = "\\[.*\\]";
        Pattern pattern = Pattern.compile(regExPattern, Pattern.DOTALL | Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(eggBuilderOld);
        // When no array is found, the builder is returned empty.
        if (matcher.find()) {
            String oldJSonContent = matcher.group(0);

            String newJsonContent = createNewJson(oldJSonContent);

            // write the new json array as the program code
            eggBuilderNew.append(String.format("var eggs = %s;", newJsonContent));
        }

        return eggBuilderNew;
    }

    /**
     * Creates an JSON array as string. The JSON array with the respective
     * objects describe the content of the egg.js file.
     * 
     * @param oldJSonContent JSON array as string from the really file
     * @return the new JSON array as string
     */
    protected abstract String createNewJson(String oldJSonContent);

}
