/*
 * Finds the layer that registers the action opening the license manager, builds the action from
 * the class name spelled in the .instance file name, and checks that the window shows the
 * manager's current license as not licensed. The second test imports a file with a signature block
 * and a plain text file through ImportLicenseDisplayer. Neither may give a valid license or
 * replace the license LicenseManager holds, and the refusal message must have its fixed opening.
 */
package de.telranix.pasw.license.ui.desktop.base;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.license.ui.desktop.base.actions.OpenLicenseManagerAction;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.actions.SystemAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The license manager: the action registered where the project state reads it opens the window,
 * which shows the license the manager holds; an invalid license file is refused on import.
 */
public class LicenseManagerWindowTest {

    /**
     * Path of the action file in the system file system; its name is the action's fully qualified
     * class name with dashes in place of dots.
     */
    private static final String ACTION = "Actions/Tools/de-telranix-pasw-license-ui-desktop-base-actions-OpenLicenseManagerAction.instance";

    /**
     * Collects the texts of all JLabels below the container, depth first; a JLabel's own children
     * are not searched, because the label branch is taken first.
     */
    private static List<String> labels(Container c, List<String> texts) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                texts.add(((JLabel) child).getText());
            } else if (child instanceof Container) {
                labels((Container) child, texts);
            }
        }
        return texts;
    }

    @Test
    public void registeredActionOpensTheWindowWithTheLicenseState() throws Exception {
        XMLFileSystem layer = null;
        // Several modules can ship a layer at this resource path; each one is loaded, and the last
        // one holding the action file is kept.
        for (URL url : Collections.list(getClass().getClassLoader().getResources("de/telranix/pasw/module/layer.xml"))) {
            final XMLFileSystem fs = new XMLFileSystem(url);
            if (fs.findResource(ACTION) != null) {
                layer = fs;
            }
        }
        assertNotNull("no layer registers " + ACTION, layer);
        // an .instance file without attributes names its class
        final Class<?> actionClass = Class.forName(layer.findResource(ACTION).getName().replace('-', '.'));
        // SystemAction.get returns the shared instance of the action class, creating it on first
        // use.
        final OpenLicenseManagerAction action = (OpenLicenseManagerAction) SystemAction.get(actionClass.asSubclass(SystemAction.class));
        assertEquals("License Manager", action.getName());

        final LicenseManagerTopComponent window = LicenseManagerTopComponent.findInstance();
        // Refreshes the labels from the manager's current license before they are collected.
        window.updateLicense();
        // no license can be valid here: the build holds no key to sign one
        final ILicense license = LicenseManager.getDefault().getLicense();
        assertFalse(license.isValid());
        final List<String> texts = labels(window, new ArrayList<>());
        // The collected texts are the failure message, so a failing run shows what the window
        // displayed.
        assertTrue(texts.toString(), texts.contains("Not licensed"));
        assertTrue(texts.contains(license.getLicensee()));
    }

    @Test
    public void invalidLicenseIsRefused() throws Exception {
        // Kept so both imports can be checked, by identity, not to replace the manager's license.
        final ILicense before = LicenseManager.getDefault().getLicense();
        final File forged = File.createTempFile("forged", ".lic");
        final File garbage = File.createTempFile("garbage", ".lic");
        try {
            Files.write(forged.toPath(), ("-----BEGIN LICENSE-----\n"
                    + "<licenseResponse><licensee>Someone</licensee><edition>ULTIMATE</edition><deviceCount>1000</deviceCount></licenseResponse>\n"
                    + "-----BEGIN SIGNATURE-----\nAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA\n-----END SIGNATURE-----\n").getBytes(StandardCharsets.UTF_8));
            Files.write(garbage.toPath(), "no license".getBytes(StandardCharsets.UTF_8));
            final ImportLicenseDisplayer displayer = new ImportLicenseDisplayer();
            ILicense license = null;
            try {
                // The signed file may be refused by an exception or by an invalid result; either
                // counts as refused.
                license = displayer.importLicense(forged);
            } catch (RuntimeException refused) {
                // the signature cannot be checked without the certificate, which this build lacks
            }
            assertTrue(license == null || !license.isValid());
            assertSame(before, LicenseManager.getDefault().getLicense());

            // Text without a license block causes no exception here; it gives an invalid license
            // whose message starts with a fixed sentence and a first bullet line.
            license = displayer.importLicense(garbage);
            assertFalse(license.isValid());
            assertSame(before, LicenseManager.getDefault().getLicense());
            final String message = ImportLicenseDisplayer.getInvalidMessage(license);
            assertTrue(message, message.startsWith("The license is invalid and was not imported:\n - "));
        } finally {
            forged.delete();
            garbage.delete();
        }
    }
}
