package de.telranix.pasw.application.tools;

import de.telranix.pasw.application.ui.log.CommunicationAppender;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Utility class to setup the application logging.
 * <p>
 * This utility class configure the program logging. Log levels, log targets and
 * format are taken from the user configuration, falling back to built-in
 * default values.
 */
public final class LoggingConfig {

    /**
     * The logging layout template.
     */
    public static final String LOG_PATTERN = "%5p [%d] [%t] (%F:%L) - %m%n";

    /**
     * The log object.
     */
    private static final Log LOG = LogFactory.getLog(LoggingConfig.class);

    /**
     * Configuration key: The minimum log level.
     */
    public static final String CONFIGURATION_LEVEL            = "Logging.Level";

    /**
     * Keys for the main log file: on/off flag, its own threshold and the directory that both log
     * files go into.
     */
    public static final String CONFIGURATION_FILE_ENABLED     = "Logging.File.Enabled";
    public static final String CONFIGURATION_FILE_LEVEL       = "Logging.File.Level";
    public static final String CONFIGURATION_FILE_DIR         = "Logging.File.Dir";

    /**
     * Keys for the system log, which is the Windows event log or the local syslog depending on the
     * OS.
     */
    public static final String CONFIGURATION_SYSTEM_ENABLED   = "Logging.System.Enabled";
    public static final String CONFIGURATION_SYSTEM_LEVEL     = "Logging.System.Level";
    public static final String CONFIGURATION_SYSTEM_NAME      = "Logging.System.Name";

    /**
     * Keys for the communication logger, which has its own level and its own appender.
     */
    public static final String CONFIGURATION_COMM_LEVEL       = "Logging.Comm.Level";
    public static final String CONFIGURATION_COMM_FILE_ENABLED = "Logging.Comm.File.Enabled";
    public static final String CONFIGURATION_COMM_FILE_LEVEL  = "Logging.Comm.File.Level";

    /**
     * The log levels.
     */
    public enum Level {
        /**
         * Names match log4j level names apart from case, so a stored name can go straight to
         * log4j. Order runs from least to most verbose.
         */
        Fatal,
        Error,
        Warn,
        Info,
        Debug,
        Trace
    }

    /**
     * The configurations map.
     */
    private static final Map<String, String> DEFAULT_MAP;
    static {
        // Every key declared above has a default here, so the single-key lookups never return null
        // for them.
        DEFAULT_MAP = new HashMap<String, String>();
        // default configurations:
        DEFAULT_MAP.put(CONFIGURATION_LEVEL         , Level.Warn.name());

        DEFAULT_MAP.put(CONFIGURATION_FILE_LEVEL    , Level.Warn.name());
        DEFAULT_MAP.put(CONFIGURATION_SYSTEM_LEVEL  , Level.Error.name());

        DEFAULT_MAP.put(CONFIGURATION_FILE_ENABLED  , "true");
        DEFAULT_MAP.put(CONFIGURATION_FILE_DIR      , System.getProperty("java.io.tmpdir"));

        DEFAULT_MAP.put(CONFIGURATION_SYSTEM_ENABLED, "false");
        DEFAULT_MAP.put(CONFIGURATION_SYSTEM_NAME   , Global.getShortProgramName());

        DEFAULT_MAP.put(CONFIGURATION_COMM_FILE_LEVEL, Level.Warn.name());
        DEFAULT_MAP.put(CONFIGURATION_COMM_LEVEL,      Level.Warn.name());

        DEFAULT_MAP.put(CONFIGURATION_COMM_FILE_ENABLED, "false");
    }

    /**
     * Stays null until setupLogging() runs. A later call replaces it with a new instance.
     */
    private static CommunicationAppender COMMUNICATION_APPENDER = null;

    /**
     * Returns the default configuration value for the given key.
     *
     * @param key
     *            the key of the default configuration
     * @return the string representation
     */
    public static String getDefaultConfiguration(String key) {
        // Returns null for a key that has no default.
        return DEFAULT_MAP.get(key);
    }

    /**
     * Initializes the logging.
     * <p>
     * Default logging configuration:
     * <pre>
     * log4j.rootLogger=debug, stdout, R
     * <p>
     * # verbose logging on the console
     * log4j.appender.stdout=org.apache.log4j.ConsoleAppender
     * log4j.appender.stdout.layout=org.apache.log4j.PatternLayout
     * log4j.appender.stdout.layout.ConversionPattern=%5p [%d] [%t] (%F:%L) - %m%n
     * <p>
     * log4j.appender.R=org.apache.log4j.DailyRollingFileAppender
     * log4j.appender.R.File=${Logging.File.Dir}/GridVis.log
     * log4j.appender.R.DatePattern='.'yyyy-MM-dd'.log'
     * log4j.appender.R.layout=org.apache.log4j.PatternLayout
     * log4j.appender.R.layout.ConversionPattern=%5p [%d] [%t] (%F:%L) - %m%n
     * </pre>
     */
    public static void setupDefaultLogging() {
        Properties props = new Properties();
        // The root level here is fixed at debug, unlike setupLogging(), which uses the configured
        // level.
        props.setProperty("log4j.rootLogger", "debug, stdout, R");

        // verbose logging on the console
        props.setProperty("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");
        props.setProperty("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");
        props.setProperty("log4j.appender.stdout.layout.ConversionPattern", LOG_PATTERN);

        props.setProperty("log4j.appender.R", "org.apache.log4j.DailyRollingFileAppender");
        // This reads the user configuration, so that configuration must already be available when
        // default logging is set up.
        props.setProperty("log4j.appender.R.File", getActualLogfile());
        // Rolled files get the date and ".log" appended, for example GridVis.log.yyyy-MM-dd.log.
        // The file appender in setupLogging() appends only the date.
        props.setProperty("log4j.appender.R.DatePattern", "'.'yyyy-MM-dd'.log'");
        props.setProperty("log4j.appender.R.layout", "org.apache.log4j.PatternLayout");
        props.setProperty("log4j.appender.R.layout.ConversionPattern", LOG_PATTERN);

        PropertyConfigurator.configure(props);
    }

    /**
     * Returns the configuration value for the given property.
     *
     * @param property
     *            the property key
     * @return the first property value to which the key maps
     */
    public static String getConfigValue(String property) {
        final Configuration config = Global.getUserConfiguration();
        return getConfigValue(config, property);
    }

    /**
     * Returns the configuration value for the given property.
     *
     * @param config
     *            the configuration
     * @param property
     *            the property key
     * @return the first property value to which the key maps
     */
    public static String getConfigValue(Configuration config, String property) {
        // A key missing from the user configuration falls back to the built-in default. A key with
        // no default gives null.
        return config.getString(property, getDefaultConfiguration(property));
    }

    /**
     * Returns the logfile name of the main log.
     *
     * @return the logfile name
     */
    public static String getActualLogfile() {
        final String logDir = getConfigValue(Global.getUserConfiguration(), CONFIGURATION_FILE_DIR);
        final File file = new File(logDir, "GridVis.log");
        return file.getAbsolutePath();
    }

    /**
     * Returns the logfile name of the communication log.
     *
     * @return the logfile name
     */
    public static String getActualCommunicationLogfile() {
        final String logDir = getConfigValue(Global.getUserConfiguration(), CONFIGURATION_FILE_DIR);
        final File file = new File(logDir, "GridVis_Comm.log");
        return file.getAbsolutePath();
    }


    /**
     * Setup the log4j logging subsystem with the current user configuration.
     */
    public static void setupLogging() {
        final Configuration config = Global.getUserConfiguration();
        // The configured name goes to log4j as is. A null here (no value and no default) would
        // throw on toLowerCase().
        final String level         = getConfigValue(config, CONFIGURATION_LEVEL).toLowerCase();
        // Only the exact string "true" enables the feature. "TRUE" or "yes" count as disabled.
        final boolean fileLogging  = "true".equals(getConfigValue(config, LoggingConfig.CONFIGURATION_FILE_ENABLED));
        final String fileLevel     = getConfigValue(config, CONFIGURATION_FILE_LEVEL).toLowerCase();
        final boolean syslog       = "true".equals(getConfigValue(config, CONFIGURATION_SYSTEM_ENABLED));
        final String syslogLevel   = getConfigValue(config, CONFIGURATION_SYSTEM_LEVEL).toLowerCase();
        final String syslogName    = getConfigValue(config, CONFIGURATION_SYSTEM_NAME);

        // setup the logger:
        final Properties props = new Properties();
        // Builds the root logger value "<level>, stdout[, lfile][, lsys]", for example "warn,
        // stdout, lfile". Appenders are attached only if they are named here.
        final StringBuilder logScope = new StringBuilder();

        // setup root logger
        logScope.append(String.format("%s, stdout", level));

        if (fileLogging) {
            logScope.append(", lfile");
            props.setProperty("log4j.appender.lfile", "org.apache.log4j.DailyRollingFileAppender");
            props.setProperty("log4j.appender.lfile.File", getActualLogfile());
            props.setProperty("log4j.appender.lfile.DatePattern", "'.'yyyy-MM-dd");
            props.setProperty("log4j.appender.lfile.layout", "org.apache.log4j.PatternLayout");
            props.setProperty("log4j.appender.lfile.layout.ConversionPattern", LOG_PATTERN);
            // The threshold only filters what reaches this appender. The root level still applies
            // first, so with root "warn" and file "debug" the file gets warnings and above.
            props.setProperty("log4j.appender.lfile.Threshold", fileLevel); // own loglevel for file
        }

        // Appenders are chosen by os.name. A name containing "indow" gets the NT event log
        // appender, any other name gets syslog on localhost.
        if (syslog) {
            logScope.append(", lsys");
            // system logging
            if (System.getProperty("os.name").contains("indow")) {
                // windows event log
                props.setProperty("log4j.appender.lsys", "org.apache.log4j.nt.NTEventLogAppender");
                props.setProperty("log4j.appender.lsys.Source", syslogName);
                props.setProperty("log4j.appender.lsys.Name", syslogName);

                // This message is logged before the new properties are applied, so it goes through
                // whatever configuration is active at this point.
                LOG.info("NTEventlog logging started");
            } else {
                // unix syslog
                props.setProperty("log4j.appender.lsys", "org.apache.log4j.net.SyslogAppender");
                props.setProperty("log4j.appender.lsys.SyslogHost", "localhost");

                LOG.info("Syslog logging started");
            }

            props.setProperty("log4j.appender.lsys.Threshold", syslogLevel);
            props.setProperty("log4j.appender.lsys.layout", "org.apache.log4j.PatternLayout");
            // This is LOG_PATTERN without the [%d] date field.
            props.setProperty("log4j.appender.lsys.layout.ConversionPattern", "%5p [%t] (%F:%L) - %m%n");
        }

        props.setProperty("log4j.rootLogger", logScope.toString());

        // always log to stdout
        props.setProperty("log4j.appender.stdout", "org.apache.log4j.ConsoleAppender");
        // stdout is always defined because the root logger value always names it.
        props.setProperty("log4j.appender.stdout.layout", "org.apache.log4j.PatternLayout");
        props.setProperty("log4j.appender.stdout.layout.ConversionPattern", LOG_PATTERN);

        // Configure the Communication Logger
        COMMUNICATION_APPENDER = new CommunicationAppender();

        // removeAllAppenders() stops repeated setup calls from stacking appenders. Additivity
        // false keeps communication messages out of the root appenders.
        final Logger commLogger = Logger.getLogger("de.telranix.pasw.device.Communication");
        commLogger.removeAllAppenders();
        commLogger.addAppender(COMMUNICATION_APPENDER);
        commLogger.setAdditivity(false);

        // The appender is updated first. The level is then set from the configured file and
        // communication levels.
        COMMUNICATION_APPENDER.updateConfiguration();
        setupCommunicationLogLevel();

        // Apply configuration:
        PropertyConfigurator.configure(props);

        // restrict some packages to warnings and above
        final Logger[] loggers = {
                Logger.getLogger("org.quartz"),
                Logger.getLogger("net.sf.jasperreports")
        };

        // This runs after configure(), so these packages get WARN and above whatever root level is
        // configured.
        for (Logger logger : loggers) {
            logger.setLevel(org.apache.log4j.Level.WARN);
        }
    }

    /**
     * @see CommunicationAppender
     */
    public static void setupCommunicationLogLevel() {
        // Passes the configured communication file level as the file level to compare against.
        setupCommunicationLogLevel(org.apache.log4j.Level.toLevel(getConfigValue(CONFIGURATION_COMM_FILE_LEVEL)));
    }

    /**
     * Sets the communication logger to the more verbose of the given file level
     * and the configured communication level.
     *
     * @see CommunicationAppender
     */
    public static void setupCommunicationLogLevel(org.apache.log4j.Level currentFileLevel) {
        final Logger commLogger = Logger.getLogger("de.telranix.pasw.device.Communication");

        // Level.toLevel() gives DEBUG for a name it cannot parse.
        final org.apache.log4j.Level level = org.apache.log4j.Level.toLevel(getConfigValue(LoggingConfig.CONFIGURATION_COMM_LEVEL));
        // Keeps the more verbose of the two levels. Communication WARN with file DEBUG gives
        // DEBUG, and communication INFO with file ERROR gives INFO.
        if (level.isGreaterOrEqual(currentFileLevel)) {
            commLogger.setLevel(currentFileLevel);
        } else {
            commLogger.setLevel(level);
        }
    }

    /**
     * Returns the {@linkplain CommunicationAppender}
     * @return current {@linkplain CommunicationAppender}
     */
    public static CommunicationAppender getCommunicationAppender() {
        // Returns null before setupLogging() has run.
        return COMMUNICATION_APPENDER;
    }

    /**
     * Private constructor is a utility class.
     */
    private LoggingConfig() {
    }
}
