/*
 * Attaches JVM crash logs found on disk. create scans the working directory and then the temporary
 * directory for files whose names begin with hs_err_pid, returning one IErrorInfo per match with
 * working-directory entries first. Files are not read while scanning; each entry opens its own
 * FileInputStream only when getData is called, and closing that stream is left to the caller.
 */
package de.telranix.pasw.reporterror.suppliers;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.Lookup;

@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class VMCrashReportSupplier implements IErrorInfoProvider {

    /**
     * Name prefix of the crash logs; for example, hs_err_pid1234.log matches.
     */
    public static final String CRASH_DUMP_PREFIX = "hs_err_pid";

    @Override
    public List<IErrorInfo> create() {
        List<IErrorInfo> reportList = new ArrayList<IErrorInfo>(10);
        reportList.addAll(addFilesInFolder(System.getProperty("user.dir")));
        reportList.addAll(addFilesInFolder(System.getProperty("java.io.tmpdir")));
        return reportList;
    }

    private List<IErrorInfo> addFilesInFolder(String dir) {
        List<IErrorInfo> reportList = new ArrayList<IErrorInfo>(10);
        // A null system property yields an empty list instead of a scan.
        if (dir != null) {
            final File logDir = new File(dir);
            String[] list = logDir.list(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String name) {
                    return name.startsWith(CRASH_DUMP_PREFIX);
                }
            });
            // list() yields null when the directory is missing or unreadable
            if (list == null) {
                return reportList;
            }
            for (final String name : list) {
                IErrorInfo info = new IErrorInfo() {

                    @Override public String getFilename() {
                        return name;
                    }

                    @Override
                    public Lookup getLookup() {
                        return null;
                    }

                    @Override public boolean isText() {
                        return true;
                    }

                    @Override public InputStream getData() throws Exception {
                        // The path is resolved against logDir on each call, so a file removed
                        // after scanning makes getData throw FileNotFoundException.
                        return new FileInputStream(new File(logDir, name));
                    }
                };
                reportList.add(info);
            }
        }
        return reportList;
    }

}
