/*
 * Checks that an MSCONS file whose interchange has no message header is answered with a result
 * string instead of an exception. The file holds UNA, UNB and UNZ segments but no UNH.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The first-line check of an MSCONS file before it is converted.
 */
public class MsconsImportTest {

    /**
     * The rule creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder m_Folder = new TemporaryFolder();

    @Test
    public void fileWithoutMessageHeaderIsReportedNotThrown() throws Exception {
        File f = m_Folder.newFile("mscons.txt");
        Files.write(f.toPath(), "UNA:+.? 'UNB+UNOC:3+4012345000023:14+4012345000016:14+240101:1200+1'UNZ+0+1'\n"
                .getBytes(StandardCharsets.UTF_8));
        // "UNKNOWNREF_" is the value returned for this file.
        assertEquals("UNKNOWNREF_", MsconsImport.testMsconsFile(f));
    }
}
