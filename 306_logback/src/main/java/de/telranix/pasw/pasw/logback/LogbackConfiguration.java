/*
 * Logback Configurator that loads an XML config file named by the system property
 * pasw.logback.configfile, or logback.xml in the parent of netbeans.home. configure reads the file
 * once, and triggerReconfigure starts a daemon watcher thread before configuring again. The
 * watcher rereads the file when events name it. readConfig resets the LoggerContext and runs a
 * JoranConfigurator with the substitution properties NB_DIR and LOG_DIR. LOG_DIR is
 * userdir/var/log and is created when needed. configure returns NEUTRAL in every case.
 */
package de.telranix.pasw.pasw.logback;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.classic.spi.Configurator;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.model.processor.ModelInterpretationContext;
import ch.qos.logback.core.spi.ContextAwareBase;
import ch.qos.logback.core.util.StatusPrinter;

import de.telranix.pasw.pasw.logback.tools.FileWatch;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.openide.util.Exceptions;
import org.slf4j.LoggerFactory;

public class LogbackConfiguration extends ContextAwareBase implements Configurator {

    private final static String SYSPROP_OVERWRITE = "pasw.logback.configfile";
    private final static String LOGBACK_XML = "logback.xml";

    /**
     * Reads pasw.arg.catcher.userdir and returns null when it is unset, which makes readConfig
     * skip configuring.
     */
    public static synchronized File getUserDirectory() {
        String property = System.getProperty("pasw.arg.catcher.userdir", null);
        if (property == null) {
            System.out.println("Error: Userdir not catched by arg catcher. Log System will not work cl:" + LogbackConfiguration.class.getClassLoader());
            return null;
        }
        return new File(property);
    }

    public void triggerReconfigure() {
        // The identity hash in the output tells apart instances that may come from different
        // lookups or class loaders.
        System.out.println("Reconf" + System.identityHashCode(this));
        // The watcher is started before the first configure, so it runs even if this configure
        // pass fails.
        startWatcherThread();
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        configure(lc);
    }

    private void startWatcherThread() {
        // The thread ends at once if the file is missing at start. Only events for a file with
        // the configured file's name reload it.
        Thread thread = new Thread(() -> {
            File file = new File(getLogPath());
            if (!file.exists()) {
                System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                System.out.println("Logback conf file is necessaray, but not found in " + file.getAbsolutePath());
                return;
            }
            FileWatch.watchDirectoryPath(file.getParentFile().toPath(), p -> {
                if (file.getName().equals(p.toFile().getName())) {
                    // Reconfigures the context taken from LoggerFactory at event time, not a
                    // context that was passed to configure.
                    readConfig(getLoggerContext(), file);
                }
            });
        });
        thread.setDaemon(true);
        thread.setName("LogConfigWatcher");
        thread.start();
    }

    private LoggerContext getLoggerContext() {
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        return lc;
    }

    @Override
    public ExecutionStatus configure(LoggerContext context) {

        System.out.println(LogbackConfiguration.class.getName() + "::configure " + System.identityHashCode(this));

        // The path is resolved again on each call, so a change to the system property takes effect
        // on the next configure.
        File file = new File(getLogPath());
        if (!file.exists()) {
            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            System.out.println("Logback conf file is necessaray, but not found in " + file.getAbsolutePath());
            // A missing file leaves the context untouched and still returns NEUTRAL.
            return ExecutionStatus.NEUTRAL;
        }
        readConfig(context, file);
        
        // print any status messages (warnings, etc) encountered in logback config
        StatusPrinter.printInCaseOfErrorsOrWarnings(context);

        return ExecutionStatus.NEUTRAL;
    }

    private static String getLogPath() {
        String overwrite = System.getProperty(SYSPROP_OVERWRITE);

        // An empty property counts as unset. For example, with an empty property and netbeans.home
        // set to /opt/app/platform, the result is /opt/app/logback.xml.
        boolean isNullOrEmpty = (overwrite == null || "".equals(overwrite));

        String ret;
        if (!isNullOrEmpty) {
            System.out.println("Logback Configuration was overriden by " + SYSPROP_OVERWRITE + " to " + overwrite);
            ret = overwrite;
        } else {
            String nbhome = System.getProperty("netbeans.home", null);

            // The assert is checked only when assertions are enabled.
            assert nbhome != null : "NB Home must be set by nb launcher";

            //parent of nb home is config root
            File clusterParent = new File(nbhome).getParentFile();

            System.out.println("Logback config read from nb home: " + clusterParent);

            // logback.xml is looked up in the parent of netbeans.home, not in netbeans.home
            // itself.
            ret = (new File(clusterParent, LOGBACK_XML)).getAbsolutePath();
        }

        return ret;
    }

    private void readConfig(LoggerContext ctx, File file) {
        try {
            // The context is reset only after the file is read and the userdir is known, so a
            // read error or a missing userdir leaves the current configuration in place.
            //problem: file can change from one to another read...
            String readAllLines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);

            File home = LogbackConfiguration.getUserDirectory();
            if (home == null) {
                System.out.println("Not configuring logger because user dir is not set until here.");
                return;
            }
            System.out.println("Configuring logger for userdir " + home + " from " + file);

            // For example, userdir /home/u/.app gives the log directory /home/u/.app/var/log.
            File var = new File(home, "var");
            final File logDir = new File(var, "log");
            logDir.mkdirs();

            JoranConfigurator configurator = new JoranConfigurator() {

                @Override
                public void buildModelInterpretationContext() {
                    // The super call builds the context first, so the two substitution properties
                    // are added to the context the configurator then uses.
                    super.buildModelInterpretationContext();

                    ModelInterpretationContext varReplace = getModelInterpretationContext();

                    //net beans sets this to netbeans cluster dir
                    varReplace.addSubstitutionProperty("NB_DIR", System.getProperty("netbeans.home"));
                    // ${LOG_DIR} in the XML resolves to the log directory made above. It is
                    // captured as final so the anonymous subclass can read it.
                    varReplace.addSubstitutionProperty("LOG_DIR", logDir.getAbsolutePath());
                }

            };
            ctx.reset();
            configurator.setContext(ctx);
            // Parses the bytes read earlier rather than reopening the file.
            configurator.doConfigure(new ByteArrayInputStream(readAllLines.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException ex) {
            // Read and parse errors are only printed. They are not passed on, so the caller still
            // returns normally.
            Exceptions.printStackTrace(ex);
        } catch (JoranException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
