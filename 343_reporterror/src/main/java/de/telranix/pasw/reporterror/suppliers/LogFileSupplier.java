/*
 * Registers a supplier that attaches every .log and .log.zip file in the var/log folder of the
 * NetBeans user directory. Before listing, it flushes standard output, standard error and the root
 * logger's handlers so pending log lines reach the files. logFileToErrorInfo turns each file into
 * an entry, marked binary when zipped.
 */
package de.telranix.pasw.reporterror.suppliers;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IErrorInfoProvider.class)
public class LogFileSupplier implements IErrorInfoProvider {

    public static IErrorInfo logFileToErrorInfo(File f) {

        return new IErrorInfo() {
            @Override
            public String getFilename() {
                return f.getName();
            }

            @Override
            public InputStream getData() throws Exception {

                // A new stream per call; the caller must close it.
                return new FileInputStream(f);
            }

            @Override
            public Lookup getLookup() {
                return null;
            }

            @Override
            public boolean isText() {
                return !islogFileZipped(f);
            }

        };
    }

    @Override
    public List<IErrorInfo> create() {
        System.out.flush();
        System.err.flush();
        for( Handler h : Logger.getLogger("").getHandlers()){
          h.flush();  
        }
        
        final String userDir = System.getProperty("netbeans.user");
        // With netbeans.user unset the parent is null and File resolves var/log relative to the
        // working directory; listFiles returns null for a missing folder, handled below.
        File[] allLogFiles = new File(userDir, "var/log").listFiles(LogFileSupplier::islogFile);
        if (allLogFiles == null) {
            allLogFiles = new File[0];
        }

        return Stream.of(allLogFiles).map(LogFileSupplier::logFileToErrorInfo).collect(Collectors.toList());
    }

    private static boolean islogFile(File dir, String name) {

        return name.endsWith(".log") || name.endsWith(".log.zip");
    }

    private static boolean islogFileZipped(File f) {
        return f.getName().endsWith(".log.zip");
    }

}
