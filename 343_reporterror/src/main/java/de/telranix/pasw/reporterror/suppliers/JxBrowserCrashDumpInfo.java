/*
 * Wraps one crash dump file on disk as a binary error-report attachment, keeping its absolute path
 * for reading and its bare name for display. getData opens the file only if it is below the size
 * limit, so oversized dumps fail with an exception rather than being streamed.
 */
package de.telranix.pasw.reporterror.suppliers;

import de.telranix.pasw.reporterror.spi.IErrorInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.openide.modules.Places;
import org.openide.util.Lookup;

/**
 * Hold an crash dump file
 */
public class JxBrowserCrashDumpInfo implements IErrorInfo {

    private final String m_Name;
    private final String m_Fullpath;

    private final java.io.File logDir = Places.getCacheSubdirectory("jxbrowser-datadir");
    /**
     * 512 * 100 * 1024 = 52,428,800 bytes, about 50 MiB.
     */
    public static final int MAX_DMP_SIZE = 512 * 100 * 1024;

    public JxBrowserCrashDumpInfo(String fullpath, String name) {
	m_Name = name;
	m_Fullpath = fullpath;
    }

    @Override
    public String getFilename() {
	return m_Name;
    }

    public Lookup getLookup() {
	return null;
    }

    @Override
    public boolean isText() {
	return false;
    }

    @Override
    public InputStream getData() throws Exception {
	File file = new File(m_Fullpath);
	long length = new File(m_Fullpath).length();
	// The comparison is strict, so a file of exactly 52,428,800 bytes is rejected. A missing file
	// reports length 0, passes this check, and then fails in the FileInputStream constructor.
	if (length < MAX_DMP_SIZE)
		return new FileInputStream(file);
	throw new IllegalStateException("DMP file is too big with " + length + " bytes. File:" + m_Name);
    }

}
