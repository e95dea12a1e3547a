/*
 * Registers a supplier that offers heap dump files (.hprof) from the var/log folder of the
 * NetBeans user directory as binary entries. create lists the files once; each entry opens its
 * file only when getData is called and refuses files of MAX_HPROF_SIZE bytes or more.
 */
package de.telranix.pasw.reporterror.suppliers;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IErrorInfoProvider.class)

public class HeapDumpSupplier implements IErrorInfoProvider {

    public static final String HPROF_EXTENSION = ".hprof";
    /**
     * 50 MiB, i.e. 52,428,800 bytes; a dump of exactly this size is already rejected.
     */
    public static final int MAX_HPROF_SIZE = 50*1024*1024;

    @Override
    public List<IErrorInfo> create() {
        List<IErrorInfo> reportList = new ArrayList<>(10);

        // Without the netbeans.user property the result is an empty list.
        if (System.getProperty("netbeans.user") != null) {
            File homeDir = new File(System.getProperty("netbeans.user"));
            final File logDir = new File(homeDir, "var/log");
            String[] list = logDir.list((File dir, String name) -> name.endsWith(HPROF_EXTENSION));

            // File.list returns null when the folder is missing or unreadable, which is treated as
            // no files.
            for (final String name : list != null ? list : new String[0]) {

                IErrorInfo info = new IErrorInfo() {

                    @Override
                    public String getFilename() {
                        return name;
                    }

                    @Override
                    public Lookup getLookup() {
                        return null;
                    }

                    @Override
                    public boolean isText() {
                        return false;
                    }

                    @Override
                    public InputStream getData() throws Exception {
                        final File file = new File(logDir, name);
                        // Size is read at call time, so a dump that grew after listing can still
                        // be refused; a file deleted meanwhile has length 0 and then fails when
                        // the stream is opened.
                        long length = new File(logDir, name).length();
                        if (length < MAX_HPROF_SIZE ){
                           return new FileInputStream(file);
                        }
                        throw new IllegalStateException("HPROF file is too big with " + length + " bytes. File:" + name);         
                        
                    }
                };
                reportList.add(info);
            }
        }

        return reportList;
    }

}
