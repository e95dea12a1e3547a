package de.telranix.pasw.application.tools;

import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.PluginURLClassLoader;

import java.awt.AWTException;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SplashScreen;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.TimeZone;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JPopupMenu;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Static holder for program-wide state. init() must run once at startup before the configuration,
 * help brokers or scheduler are used.
 */
public final class Global
{

    private static Log LOG;

    public static final String CONFIG_TIMEZONE = "Global.DisplayTimeZone";

    public static final String CONFIG_LOCALE_LANG = "Global.Locale.Lang";

    public static final String CONFIG_LOCALE_COUNTRY = "Global.Locale.Country";

    public static final String CONFIG_LOCALE_VARIANT = "Global.Locale.Variant";

    /**
     * Captured at class load, before init() switches the JVM default to UTC. It therefore holds
     * the machine's own zone unless the user file names another one.
     */
    private static TimeZone DEFAULT_TIMEZONE = TimeZone.getDefault();

    public static final String NEW_LINE = System.getProperty("line.separator");

    private static ServerTypeEnum SERVER_TYPE = ServerTypeEnum.GridVisDesktop;

    public static Scheduler SCHEDULER = null;

    public static String PROGRAM_NAME = "PASW";

    public static String PROGRAM_VERSION = "1.0.0";

    public static String PROGRAM_VERSION_EXTRA = "";

    public static String PROGRAM_BUILD_DATE = "";

    public static String PROGRAM_BUILD_NR = "";

    private static TrayIcon TRAY_ICON = null;

    private static SplashScreen SPLASH_SCREEN = null;

    private static HelpBroker HELP_BROKER = null;

    private static HelpBroker JASIC_HELP_BROKER = null;

    /**
     * Progress bar area in splash pixel coordinates. Its width of 350 means a value of 50 fills
     * 175 px.
     */
    private static final Rectangle SPLASH_PROGRESS_RECT = new Rectangle(25, 282, 350, 14);

    private static final Color SPLASH_PROGRESS_COLOR = new Color(255, 204, 0);

    // Properties
    private static FileConfiguration USER_CONFIGURATION;

    private static FileConfiguration SYSTEM_CONFIGURATION;

    private static CompositeConfiguration PROGRAM_CONFIGURATION;

    // Telranix intern property
    private static String GRIDVIS_ID;

    /**
     * Null means getUserConfigurationDir() derives the directory from the environment on every
     * call.
     */
    private static String USER_CONFIGURATION_DIR = null;

    static {
        try {
            USER_CONFIGURATION = new PropertiesConfiguration();
            SYSTEM_CONFIGURATION = new PropertiesConfiguration();
            // USER_CONFIGURATION becomes the composite's in-memory configuration, so writes
            // through getUserConfiguration() land in it and are saved by saveUserProperties().
            // Configurations added later are searched before it, so a key in the system file
            // overrides the user value.
            PROGRAM_CONFIGURATION = new CompositeConfiguration(USER_CONFIGURATION);
            LOG = LogFactory.getLog(Global.class);
        } catch (Exception ex) {
        }
    }

    /**
     * No menu items are added here; a right click on the tray icon shows whatever other code adds.
     */
    private static JPopupMenu popup = new JPopupMenu();

    /**
     * Util class, no instances, no inheritance.
     */
    private Global()
    {

        // Hidden
    }

    /**
     * Starts the Global init
     * 
     */
    public static void init()
    {

        // Cached the splash screen if possible
        if (!GraphicsEnvironment.isHeadless()) {
            SPLASH_SCREEN = SplashScreen.getSplashScreen();
        }

        // From here on the JVM default zone is UTC. Dates are displayed in getDisplayTimeZone(),
        // which was captured before this switch.
        Global.updateSplash(1, ResourceTool.getResource("Splash.SetTimeZone"));
        // Restore global default TimeZone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Set display TimeZone if needed
        de.telranix.pasw.reporting.tools.ResourceTool.setDisplayTimeZone(getDisplayTimeZone());

        // Creates the application configuration. The configuration is
        // based on the system and user properties.
        PROGRAM_CONFIGURATION.addConfiguration(SYSTEM_CONFIGURATION);

        try {
            // A failure loading the license or the plugins is only logged, and startup continues
            // with the remaining steps.
            Global.updateSplash(10, ResourceTool.getResource("Splash.LoadingPlugins"));
            // Load the license
            loadLicense();
            // Resolved against the working directory, not the location of the program files.
            File pluginDir = new File(System.getProperty("user.dir"), "plugins");
            // Init plugin manager. Ensure that the user license has been
            // completely loaded!
            PluginManager.getPluginManager().addPluginDir(pluginDir);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }

        // Reads the program name, version and build information
        // from projectinfo.properties.
        Global.loadProjectVersionProperties();

        // The splash texts are fetched before loadUserProperties() can change the default locale,
        // so they follow the initial locale.
        Global.updateSplash(20, ResourceTool.getResource("Splash.LoadingSystemConfig"));
        // Load system settings
        Global.loadSystemProperties();
        // The user file may set the default locale, which initHelpSystem() reads next to pick the
        // help language, so this order must be kept.
        Global.updateSplash(30, ResourceTool.getResource("Splash.LoadingUserConfig"));
        // Load user settings
        Global.loadUserProperties();
        // Load help systems
        Global.initHelpSystem();
        // Creates a default sheduler
        try {
            // If creating the scheduler fails, SCHEDULER stays null. If only start() fails, it
            // holds a scheduler that is not running.
            SCHEDULER = StdSchedulerFactory.getDefaultScheduler();
            SCHEDULER.start();
        } catch (SchedulerException e) {
            LOG.error("Could not start scheduler", e);
        }
    }

    /**
     * Loads the license file and passes it to the plugin manager
     * 
     * @throws CertificateException
     * @throws IOException
     * @throws KeyStoreException
     * @throws InvalidKeyException
     * @throws NoSuchProviderException
     * @throws FileNotFoundException
     * @throws SignatureException
     * @throws NoSuchAlgorithmException
     */
    public static void loadLicense()
            throws CertificateException, IOException, KeyStoreException, InvalidKeyException, NoSuchProviderException,
            FileNotFoundException, SignatureException, NoSuchAlgorithmException
    {

        // Ownership of the stream stays here; it is closed even when reading or applying the
        // license throws.
        InputStream is = getLicenseInputStream();
        try {
            Global.loadLicenseFromStream(is);
        } finally {
            is.close();
        }

    }

    /**
     * Creates an InputStream from one of the following locations and
     * returns this. In descending order !
     * 
     * @code 1. license.lic in the user configuration dir 2. license.lic in
     *       the system properties dir 3. the bundled default license
     * @return InputStream which references the license
     */
    private static InputStream getLicenseInputStream()
    {

        InputStream is = null;
        // Search order: user configuration dir, then system properties dir. The first file that
        // can be opened wins; otherwise the bundled default license is used.
        File[] locations = {new File(Global.getUserConfigurationDir(), "license.lic"),
                new File(Global.getSystemPropertiesDir(), "license.lic")};
        int y = 0;
        do {
            // Missing or unreadable files are skipped, and an open failure also moves on to the
            // next location.
            if (locations[y].canRead()) {
                try {
                    is = new FileInputStream(locations[y]);
                } catch (IOException e) {
                    is = null;
                }
            }
            y++;
        } while (is == null && y < locations.length);
        if (is == null) {
            is = Global.class.getResourceAsStream("/de/telranix/pasw/application/resources/default.lic");
        }
        return is;
    }

    /**
     * Tries to load the license file form the given InputStream.
     * @param is
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @throws InvalidKeyException
     * @throws NoSuchProviderException
     * @throws SignatureException
     */
    private static void loadLicenseFromStream(InputStream is)
            throws IOException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException, InvalidKeyException, NoSuchProviderException,
            SignatureException
    {

        BufferedReader br = null;
        // The JDK resolves "unicode" as UTF-16, so license files must be UTF-16 encoded, with the
        // byte order taken from the BOM.
        Charset cs = Charset.forName("unicode");
        br = new BufferedReader(new InputStreamReader(is, cs));
        String line;
        StringBuilder builder = new StringBuilder();
        while ((line = br.readLine()) != null) {
            // Lines are re-joined with '\n' whatever their original ending, and a trailing newline
            // is always added.
            builder.append(line).append('\n');
        }
        PluginManager.setLicense(builder.toString());
    }

    /**
     * @return the current scheduler
     */
    public static Scheduler getScheduler()
    {

        return SCHEDULER;
    }

    /**
     * @return help database
     */
    public static HelpBroker getHelpBroker()
    {

        return HELP_BROKER;
    }

    /**
     * @return help database
     */
    public static HelpBroker getJasicHelpBroker()
    {

        return JASIC_HELP_BROKER;
    }

    /**
     * Init Help
     */
    public static void initHelpSystem()
    {

        // Load help systems
        String language = Locale.getDefault().getLanguage().toLowerCase();
        try {
            File helpDir = new File(System.getProperty("user.dir"), "help");
            // The jar name follows the default locale's language, e.g. "de" gives
            // JASIC-Hilfe_de.jar. The "en" jar is used when that file is missing.
            File helpJar = new File(helpDir, String.format("JASIC-Hilfe_%s.jar", language));
            if (!helpJar.exists()) {
                helpJar = new File(helpDir, String.format("JASIC-Hilfe_%s.jar", "en"));
            }
            URL[] urls = {helpJar.toURI().toURL()};
            // The class loader sees only this one jar, so the help set is looked up there alone.
            URL url = HelpSet.findHelpSet(new PluginURLClassLoader(urls), "JASIC_Hilfe.hs");
            LOG.debug("used helpset: " + url);
            JASIC_HELP_BROKER = new HelpSet(null, url).createHelpBroker();
        } catch (Exception ex) {
            // Each help set loads independently. A failure leaves only its own broker null and
            // does not stop the other.
            LOG.warn("Help not started.", ex);
        }

        try {
            File helpDir = new File(System.getProperty("user.dir"), "help");
            File helpJar = new File(helpDir, String.format("gridvis-hilfe_%s.jar", language));
            if (!helpJar.exists()) {
                helpJar = new File(helpDir, String.format("gridvis-hilfe_%s.jar", "en"));
            }
            URL[] urls = {helpJar.toURI().toURL()};
            URL url = HelpSet.findHelpSet(new PluginURLClassLoader(urls), "gridvis-hilfe.hs");
            LOG.debug("used helpset: " + url);
            HELP_BROKER = new HelpSet(null, url).createHelpBroker();
        } catch (Exception ex) {
            LOG.warn("Help not started.", ex);
        }
    }

    /**
     * Updates the progress value and calls the re-painting of the splash screen
     * 
     * @param value
     *            Integer value between 0 an 100
     * @param text
     *            Description
     */
    public static void updateSplash(int value, String text)
    {

        // Nothing is drawn when headless, without a splash image, or once the splash has closed.
        if (SPLASH_SCREEN != null && SPLASH_SCREEN.isVisible()) {

            float baseWidth = value;
            Graphics2D g = SPLASH_SCREEN.createGraphics();
            // Clearing the bar area first keeps an older, longer bar or text from showing through.
            g.setComposite(AlphaComposite.Clear);
            g.fill(SPLASH_PROGRESS_RECT);
            g.setPaintMode();
            g.setColor(SPLASH_PROGRESS_COLOR);
            // The value is applied as a percentage of the width, e.g. 30 gives 350 * 0.30 = 105
            // px. It is not clamped to 0..100.
            g.fillRect(
                    (int) SPLASH_PROGRESS_RECT.getX(),
                    (int) SPLASH_PROGRESS_RECT.getY(),
                    (int) (SPLASH_PROGRESS_RECT.getWidth() * (baseWidth / 100)),
                    (int) SPLASH_PROGRESS_RECT.getHeight());
            g.setColor(Color.BLACK);
            g.draw(SPLASH_PROGRESS_RECT);
            int textLen = (int) g.getFontMetrics().getStringBounds(text, g).getWidth();
            // Centres the text: x = 25 + 175 - textLen / 2. The baseline sits 3 px above the bar's
            // bottom edge, at 282 + 14 - 3 = 293.
            g.drawString(text,
                    (int) (SPLASH_PROGRESS_RECT.getX() + SPLASH_PROGRESS_RECT.getWidth() / 2)
                            - textLen / 2,
                    (int) (SPLASH_PROGRESS_RECT.getY() + SPLASH_PROGRESS_RECT.getHeight() - 3));
            // The drawing only appears on screen after update().
            SPLASH_SCREEN.update();

        }
    }

    /**
     * Returns the time zone, that GridVis is using to display dates
     * 
     * @return the timeZone
     */
    public static TimeZone getDisplayTimeZone()
    {

        return DEFAULT_TIMEZONE;
    }

    /**
     * Sets the displayTimeZone
     * 
     * @param newTimeZone
     *            the timeZone to set
     */
    public static void setDisplayTimeZone(TimeZone newTimeZone)
    {

        // Kept in memory only and not written to the user configuration. The JVM default zone
        // stays UTC.
        DEFAULT_TIMEZONE = newTimeZone;
        // notify change to report resource tool
        de.telranix.pasw.reporting.tools.ResourceTool.setDisplayTimeZone(getDisplayTimeZone());

    }

    /**
     * Returns the long program name.
     * 
     * @return String
     */
    public static String getLongProgramName()
    {

        // The extra version text is appended without a space. With the field defaults the result
        // is "PASW 1.0.0 () " with a trailing space.
        return String.format("%s %s%s (%s) %s",
                PROGRAM_NAME,
                PROGRAM_VERSION,
                PROGRAM_VERSION_EXTRA,
                PROGRAM_BUILD_DATE,
                PROGRAM_BUILD_NR);
    }

    /**
     * Percent-encodes a value for a mailto link's query, spaces as %20.
     */
    public static String encodeMailParam(String value) throws IOException
    {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    /**
     * Returns the concatenated application name.
     * 
     * @return program name
     */
    public static String getProgramName()
    {

        return String.format("%s %s%s %s",
                PROGRAM_NAME,
                PROGRAM_VERSION,
                PROGRAM_VERSION_EXTRA,
                PROGRAM_BUILD_NR);
    }

    /**
     * @return shortProgramName
     */
    public static String getShortProgramName()
    {

        return PROGRAM_NAME;
    }

    /**
     * Loads the program name, version and build information from the
     * bundled projectinfo.properties.
     */
    private static void loadProjectVersionProperties()
    {

        Properties projectInfo = new Properties();
        String propertiesFile = "/de/telranix/pasw/application/resources/projectinfo.properties";
        try {
            InputStream in = Global.class.getResourceAsStream(propertiesFile);
            try {
                projectInfo.load(in);
            } finally {
                in.close();
            }
            // A key missing from the file gives null here, which then appears as "null" in the
            // formatted names.
            PROGRAM_NAME = projectInfo.getProperty("project.name");
            PROGRAM_VERSION = projectInfo.getProperty("project.version");
            PROGRAM_VERSION_EXTRA = projectInfo.getProperty("project.version.extra");
            PROGRAM_BUILD_DATE = projectInfo.getProperty("project.build.date");
            PROGRAM_BUILD_NR = projectInfo.getProperty("project.build.number");
            LOG.debug("Version: " + Global.getLongProgramName());
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * Adds the application icon to the system tray, if supported. A right
     * click on it shows the popup menu.
     */
    public static void initTrayIcon()
    {

        // Without tray support nothing happens, and TRAY_ICON stays null.
        if (SystemTray.isSupported()) {
            // get the SystemTray instance
            SystemTray tray = SystemTray.getSystemTray();
            // load an image
            Image image = Toolkit.getDefaultToolkit().getImage(
                    Global.class.getResource("/de/telranix/pasw/application/images/icon16.png"));
            // create the tray icon
            TRAY_ICON = new TrayIcon(image, Global.getProgramName());
            // set true to auto-size the image
            TRAY_ICON.setImageAutoSize(true);
            TRAY_ICON.addMouseListener(new MouseListener()
            {

                @Override
                public void mouseClicked(MouseEvent event)
                {

                    // Only the third mouse button (usually the right one) opens the popup, at the
                    // click's screen position.
                    if (event.getButton() == MouseEvent.BUTTON3) {
                        popup.show(null, event.getXOnScreen(), event.getYOnScreen());
                    }
                }

                @Override
                public void mouseEntered(MouseEvent event)
                {

                }

                @Override
                public void mouseExited(MouseEvent event)
                {

                }

                @Override
                public void mousePressed(MouseEvent event)
                {

                }

                @Override
                public void mouseReleased(MouseEvent event)
                {

                }

            });

            try {
                tray.add(TRAY_ICON);
            } catch (AWTException e) {
                LOG.debug(null, e);
                // Reset so that getTrayIcon() returns null when adding to the tray failed.
                TRAY_ICON = null;
            }
        }
    }

    /**
     * @return the serverType
     */
    public static ServerTypeEnum getServerType()
    {

        return SERVER_TYPE;
    }

    /**
     * @param serverType the serverType to set
     */
    public static void setServerType(ServerTypeEnum serverType)
    {

        SERVER_TYPE = serverType;
    }

    /**
     * @return the id
     */
    public static String getID()
    {

        return GRIDVIS_ID;
    }

    /**
     * @return the trayIcon
     */
    public static TrayIcon getTrayIcon()
    {

        return TRAY_ICON;
    }

    /**
     * @param userConfDir the userConfigurationDir to set
     */
    public static void setUserConfigurationDir(String userConfDir)
    {

        USER_CONFIGURATION_DIR = userConfDir;
    }

    /**
     * @return the userConfigurationDir
     */
    public static String getUserConfigurationDir()
    {

        // Computed on each call, so setUserConfigurationDir() affects later license and settings
        // lookups. Without it, an APPDATA subfolder is used when that variable exists, otherwise a
        // hidden folder in the home directory.
        String configFilepath = USER_CONFIGURATION_DIR;
        if (null == configFilepath) {
            String winAppDataDir = System.getenv("APPDATA");
            if (null == winAppDataDir) {
                String userDirStr = System.getProperty("user.home");
                configFilepath = new File(userDirStr, ".GridVis").getAbsolutePath();
            } else {
                File telranixDir = new File(winAppDataDir, "Telranix");
                configFilepath = new File(telranixDir.getAbsolutePath(), "GridVis").getAbsolutePath();
            }
        }
        return configFilepath;
    }

    /**
     * Loads the system properties from the system properties dir.
     */
    private static void loadSystemProperties()
    {

        File systemConfFile = getSystemPropertiesFile();
        // A missing system file is not an error; the system configuration then stays empty.
        if (systemConfFile.exists()) {
            try {
                SYSTEM_CONFIGURATION.load(systemConfFile);
            } catch (ConfigurationException e) {
                LOG.error("Loading of system configuration failed", e);
            }
        }
    }

    /**
     * @return the system properties File
     */
    private static File getSystemPropertiesFile()
    {

        File systemConfFile = new File(getSystemPropertiesDir(), "GridVis.conf");
        return systemConfFile;
    }

    /**
     * 
     * @return the Path to the System properties
     */
    public static String getSystemPropertiesDir()
    {

        String path = "";
        // On Windows the system files are read from the working directory; everywhere else from a
        // fixed /etc directory.
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            path = System.getProperty("user.dir");
        } else {
            path = "/etc/GridVis";
        }
        return path;
    }

    /**
     * Loads the user settings from the GridVis.conf file in the user
     * configuration dir and creates the GridVis ID if it is missing.
     */
    private static void loadUserProperties()
    {

        // Check user config dir. If it does not exist then create it.
        File userDir = new File(Global.getUserConfigurationDir());
        if (!userDir.exists()) {
            // Created before loading so the later save has a directory to write into.
            userDir.mkdirs();
        }

        File userConfFile = new File(userDir, "GridVis.conf");
        USER_CONFIGURATION.setFile(userConfFile);
        try {
            // A load failure is only logged, and the steps below run on whatever was read.
            USER_CONFIGURATION.load();
        } catch (ConfigurationException e) {
            LOG.error("Loading of user configuration failed", e);
        }

        // Gets or creates ID
        String gridVisID = USER_CONFIGURATION.getString("GridVisID");
        // Generated once: 64 random bits as lower-case hex without leading zeros, e.g. 255 gives
        // "ff", while any negative value gives 16 digits. It is saved at once so it stays the same
        // across restarts.
        if (gridVisID == null) {
            Random generator = new Random();
            gridVisID = Long.toHexString(generator.nextLong());
            USER_CONFIGURATION.setProperty("GridVisID", gridVisID);
            saveUserProperties();
        }
        GRIDVIS_ID = USER_CONFIGURATION.getString("GridVisID");

        // User settings from file
        String timeZone = USER_CONFIGURATION.getString(CONFIG_TIMEZONE, "");
        // An empty value keeps the captured zone. An unknown ID yields GMT from
        // TimeZone.getTimeZone.
        if (!timeZone.isEmpty()) {
            setDisplayTimeZone(TimeZone.getTimeZone(timeZone));
        }

        String lang = USER_CONFIGURATION.getString(CONFIG_LOCALE_LANG, "");
        String country = USER_CONFIGURATION.getString(CONFIG_LOCALE_COUNTRY, "");
        String variant = USER_CONFIGURATION.getString(CONFIG_LOCALE_VARIANT, "");
        // The locale is applied only when a language is set; country and variant may be empty.
        if (!lang.isEmpty()) {
            Locale.setDefault(new Locale(lang, country, variant));
        }

    }

    /**
     * @return the programmConfiguration
     */
    public static Configuration getUserConfiguration()
    {

        // Returns the composite, not the user file alone: reads see system values first, and
        // writes go to the user configuration.
        return PROGRAM_CONFIGURATION;
    }

    /**
     * Stored the user settings back to the GridVis.conf
     */
    public static void saveUserProperties()
    {

        try {
            // Only the user file is written; the system configuration is never saved here.
            USER_CONFIGURATION.save();
        } catch (ConfigurationException e) {
            LOG.error("Saving of user configuration failed", e);
        }
    }
}
