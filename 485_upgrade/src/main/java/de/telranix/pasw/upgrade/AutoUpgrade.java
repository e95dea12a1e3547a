/*
 * Finds the settings folder of an earlier release under the user's application-data or home
 * directory, asks whether to import it, and copies it into the current user directory. main runs
 * checkPrevious, which walks VERSION_TO_CHECK in order and returns the first candidate holding
 * config/Preferences. It then calls showUpgradeDialog for a modal yes/no answer, and copyToUserdir
 * passes the source, the user dir and etc/all.import to CopyFiles.copyDeep. Answering no throws
 * UserCancelException; finding no folder just returns.
 */
package de.telranix.pasw.upgrade;

import de.telranix.pasw.upgrade.util.Util;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.openide.util.NbBundle;
import org.openide.util.UserCancelException;

public final class AutoUpgrade {

    private final static Logger LOGGER = Logger.getLogger(AutoUpgrade.class.getName());
    private final static String BRANDING = NbBundle.getBranding();

    // Folders are searched with the instance suffix ("<branding><instance>"), without any suffix
    // and with the "." prefix used by older versions.
    private final static String BASEPATH = String.format(".%s%s", BRANDING, File.separatorChar);
    private final static String BASEPATH_SINCE_JAVA11_WITHOUT_INSTANCE = String.format("%s%s", BRANDING, File.separatorChar);
    /**
     * The instance suffix is computed once at class load, from the netbeans.user property as it is
     * set at that moment.
     */
    private final static String BASEPATH_SINCE_JAVA11 = String.format("%s%s%s", BRANDING, getInstanceSuffix(BRANDING), File.separatorChar);

    /**
     * The last version to check has a top position. 
     */
    private final static List<String> VERSION_TO_CHECK = new ArrayList<>();

    static {
        // The search stops at the first match, so entries higher in this list win: if folders for
        // both 8.1 and 7.5 exist, 8.1 is imported.
        VERSION_TO_CHECK.add(BASEPATH_SINCE_JAVA11 + "9.0");
        VERSION_TO_CHECK.add(BASEPATH_SINCE_JAVA11 + "8.1");
        VERSION_TO_CHECK.add(BASEPATH_SINCE_JAVA11 + "8.0");
        VERSION_TO_CHECK.add(BASEPATH_SINCE_JAVA11_WITHOUT_INSTANCE + "8.0");
        VERSION_TO_CHECK.add(BASEPATH + "8.0");
        VERSION_TO_CHECK.add(BASEPATH + "7.5");
        VERSION_TO_CHECK.add(BASEPATH + "7.4");
        VERSION_TO_CHECK.add(BASEPATH + "7.3");
        VERSION_TO_CHECK.add(BASEPATH + "7.2");
        VERSION_TO_CHECK.add(BASEPATH + "7.1");
        VERSION_TO_CHECK.add(BASEPATH + "7.0");
        VERSION_TO_CHECK.add(BASEPATH + "6.0");
        VERSION_TO_CHECK.add(BASEPATH + "5.0");
        VERSION_TO_CHECK.add(BASEPATH + "4.3");
        VERSION_TO_CHECK.add(BASEPATH + "4");
        VERSION_TO_CHECK.add(BASEPATH + "3");
        VERSION_TO_CHECK.add(BASEPATH + "2");
    }

    public static void main(final String[] args) throws Exception {
        // One-element array used as an out parameter, so checkPrevious can hand back the matched
        // folder's name, for example "8.1".
        final String[] version = new String[1];
        final File sourceFolder = checkPrevious(version, VERSION_TO_CHECK);
        if (sourceFolder != null) {
            if (showUpgradeDialog(sourceFolder)) {
                copyToUserdir(sourceFolder);
            } else {
                throw new UserCancelException();
            }
        }
    }

    private static File checkPrevious(final String[] version, final List<String> versionsToCheck) {
        // APPDATA is normally set only on Windows; elsewhere the lookup falls back to the
        // user.home property.
        String userHome = System.getenv("APPDATA");
        if (userHome == null || userHome.isEmpty()) {
            userHome = System.getProperty("user.home");
        }

        Logger.getLogger(AutoUpgrade.class.getName()).log(Level.INFO, "Checking user home: {0}", userHome);

        File sourceFolder = null;
        if (userHome != null) {
            final File userHomeFile = new File(userHome);
            final Iterator<String> it = versionsToCheck.iterator();
            while (it.hasNext() && sourceFolder == null) {
                final String ver = it.next();
                sourceFolder = new File(userHomeFile.getAbsolutePath(), ver);
                // A candidate counts as a previous installation only if its config/Preferences
                // subfolder exists as a directory.
                if (sourceFolder.toPath().resolve("config").resolve("Preferences").toFile().isDirectory()) {
                    version[0] = sourceFolder.getName();
                    break;
                }
                // Reset so a candidate that failed the check is never returned; after the last
                // candidate the result stays null.
                sourceFolder = null;
            }
        }
        return sourceFolder;
    }

    private static boolean showUpgradeDialog(final File source) {
        // Makes sure that the default LookAndFeel is used.
        Util.setDefaultLookAndFeel();

        final JOptionPane optionPane = new JOptionPane(new AutoUpgradePanel(source.getAbsolutePath()),
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog dialog = Util.createJOptionDialog(optionPane, NbBundle.getMessage(AutoUpgrade.class, "MSG_Confirmation_Title"));
        dialog.setVisible(true);
        // getValue holds an Integer only after a button press; any other value, such as from
        // closing the window, counts as no.
        return new Integer(JOptionPane.YES_OPTION).equals(optionPane.getValue());
    }

    private static void copyToUserdir(final File source) throws IOException, PropertyVetoException {
        final File userdir = new File(System.getProperty("netbeans.user", ""));

        final File netBeansDir = new File(System.getProperty("netbeans.home", "")).getParentFile();
        // all.import lives in the etc folder beside the netbeans.home directory, one level above
        // it.
        final File importFile = new File(netBeansDir, "etc/all.import");
        LOGGER.log(Level.FINE, "Import file: {0}", importFile);
        LOGGER.log(Level.INFO, "Importing from {0} to {1}", new Object[]{source, userdir});

        CopyFiles.copyDeep(source, userdir, importFile);
    }

    static String getInstanceSuffix(String branding) {
        // Without a branding there is no name to strip, so no suffix is added.
        if (branding == null) {
            return "";
        }
        final Path path = new File(System.getProperty("netbeans.user", "")).toPath();
        // Takes the name of the user dir's parent and removes the first branding match, with or
        // without a leading dot; with branding "app", "app2" gives "2" and ".app" gives "".
        // Pattern.quote makes any regex characters in the branding match literally.
        final String suffixWithInstance = path.getParent().getFileName().toString().replaceFirst("(\\.|)" + Pattern.quote(branding), "");
        return suffixWithInstance;
    }
}
