/*
 * Registered through the NetBeans lookup as an error-info provider, this class walks the JxBrowser
 * cache data directory and wraps every path whose name ends in ".dmp" as a JxBrowserCrashDumpInfo.
 * Without a NetBeans user directory, or when listing fails, it returns an empty list.
 */
package de.telranix.pasw.reporterror.suppliers;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.modules.Places;

/**
 * Collect JxBrowser crash dump files from the JxBrowser data directory
 */
@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class JxBrowserCrashDumpSupplier implements IErrorInfoProvider {

    public static final String DMP_EXTENSION = ".dmp";
    private static final Logger log = Logger.getLogger(JxBrowserCrashDumpSupplier.class.getName());

    @Override
    public List<IErrorInfo> create() {
        // The cache directory is only looked up when the platform's user directory property is
        // set, which is the case when running inside a NetBeans application.
        if (System.getProperty("netbeans.user") != null) {
            File logDir = Places.getCacheSubdirectory("jxbrowser-datadir");

            // Files.walk descends into subdirectories, so dumps nested at any depth are collected.
            // The stream holds open directory handles, so try-with-resources closes it even after
            // an early return.
            try (Stream<Path> fileStream = Files.walk(logDir.toPath())) {
                return fileStream
                    .filter(file -> file.getFileName().toString().endsWith(DMP_EXTENSION))
                    .map(file -> new JxBrowserCrashDumpInfo(file.toAbsolutePath().toString(), file.getFileName().toString()))
                    .collect(Collectors.toList());
            } catch (IOException ex) {
                // The failure is only logged, and control falls through to the empty list below,
                // so a broken directory never aborts report creation.
                log.log(Level.WARNING, "Error iterating files in jxbrowser-datadir ", ex); //NOI18N
            }

        }
        return Collections.emptyList();
    }
}
