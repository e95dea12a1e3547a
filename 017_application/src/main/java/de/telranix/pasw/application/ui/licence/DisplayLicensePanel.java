package de.telranix.pasw.application.ui.licence;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.plugin.License;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Set;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This panel is responsible for displaying the information about the currently
 * active license. Additionally an user can click on a button and import a license
 * file.
 */
public class DisplayLicensePanel extends JPanel implements ITelranixPanel {
    /** Log interface */
    private static final Log LOG = LogFactory.getLog(DisplayLicensePanel.class);

    /** License which should be displayed */
    private License m_License = null;

    // Swing components of the form

    private javax.swing.JButton btnEMail;

    private javax.swing.JButton btnImportLicense;

    private de.telranix.pasw.application.ui.licence.LicensePanel licensePanel1;

    /**
     * Creates new form DisplayLicensePanel
     */
    public DisplayLicensePanel() {
        // initComponents must run first, because updateLanguage replaces the fixed button texts
        // set there with localized ones.
        initComponents();

        // Update the displayed labels
        updateLanguage();
    }

    /**
     * Sets the license to be displayed
     * 
     * @param license
     *            the license to set
     */
    public void setLicense(final License license) {
        // store the license
        m_License = license;

        // update displayed data
        licensePanel1.setLicense(license);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        licensePanel1 = new LicensePanel();
        btnImportLicense = new javax.swing.JButton();
        btnEMail = new javax.swing.JButton();

        // Placeholder text; updateLanguage overwrites it right after construction.
        btnImportLicense.setText("Lizenz importieren");
        btnImportLicense.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btnImportLicenseActionPerformed(evt);
            }
        });

        btnEMail.setText("E-Mail");
        btnEMail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btnEMailActionPerformed(evt);
            }
        });

        // The buttons sit right-aligned in one row below the license panel, which takes all extra
        // width.
        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                                  layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                          .addComponent(licensePanel1,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        453,
                                                        Short.MAX_VALUE)
                                          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                                                    layout.createSequentialGroup()
                                                            .addContainerGap(275,
                                                                             Short.MAX_VALUE)
                                                            .addComponent(btnEMail)
                                                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                            .addComponent(btnImportLicense)
                                                            .addContainerGap()));
        // The license panel keeps its preferred height, and extra vertical space goes into the
        // bottom gap.
        layout.setVerticalGroup(
                                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(licensePanel1,
                                                              javax.swing.GroupLayout.PREFERRED_SIZE,
                                                              javax.swing.GroupLayout.DEFAULT_SIZE,
                                                              javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(btnImportLicense)
                                                        .addComponent(btnEMail))
                                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                 Short.MAX_VALUE)));
    }

    /**
     * The action performed by the button import license. A panel will be added to the current dialog where the License
     * can be imported and displayed. The displayed panel (license panel) will be updated after import.
     * 
     * @param evt
     *            event information
     */
    private void btnImportLicenseActionPerformed(final java.awt.event.ActionEvent evt) {
        final ImportLicensePanel panel = new ImportLicensePanel();
        // The dialog is modal, so setVisible blocks until it is closed. Afterwards the active
        // license is fetched again from PluginManager whether or not an import happened, so the
        // panel shows the license now in effect.
        final TelranixDialog dialog = new TelranixDialog(this,
                                                       true,
                                                       panel);

        dialog.setVisible(true);

        // Update the panel display
        setLicense(PluginManager.getLicense());
    }

    /**
     * Opens the default e-mail application to send an E-Mail with the license data.
     * 
     * @param evt
     *            event information
     */
    private void btnEMailActionPerformed(final java.awt.event.ActionEvent evt) {

        // Precondition: setLicense has been called, since m_License is read below.
        final Desktop desktop = Desktop.getDesktop();

        // The three-argument URI constructor quotes characters that are illegal in a URI, so the
        // spaces and line breaks of the body are percent-encoded. Its URISyntaxException is caught
        // below.
        try {

            // The field labels come from the same resource keys as LicensePanel, so the mail uses
            // the panel's wording.
            final String licenseNo = ResourceTool.getResource("License.LicenseNo"); //$NON-NLS-1$
            final String licensee = ResourceTool.getResource("License.Licensee"); //$NON-NLS-1$
            final String modules = ResourceTool.getResource("License.Modules"); //$NON-NLS-1$

            // With modules A and B the body reads: license number label and id, a blank line,
            // licensee label and licensee, a blank line, the modules label with a colon, then "
            // A" and "    B", each on its own line.
            final StringBuilder moduleList = new StringBuilder();

            // The raw cast requires every module name to be a String; another element type fails
            // with ClassCastException inside the loop. Each module becomes one line indented by
            // four spaces.
            for (final String module : (Set<String>) (Set) m_License.getModuleNames()) {
                moduleList.append("    "); //$NON-NLS-1$
                moduleList.append(module);
                moduleList.append('\n');
            }

            // create the E-Mail text
            final String text = String.format("%s: %s\n\n%s: %s\n\n%s:\n%s", //$NON-NLS-1$
                                              licenseNo,
                                              m_License.getLicenseId(),
                                              licensee,
                                              m_License.getLicensee(),
                                              modules,
                                              moduleList.toString());

            // create the URL for the new E-Mail
            final String mailUrl =
                    String.format("?to=%s&Subject=%s&body=%s", //$NON-NLS-1$
                                  "sales@vendor.example", //$NON-NLS-1$
                                  Global.encodeMailParam("[license] " + Global.getLongProgramName()), //$NON-NLS-1$
                                  Global.encodeMailParam(text));

            // open the mail application
            desktop.mail(new URI("mailto:" + mailUrl)); //$NON-NLS-1$
        } catch (IOException e) {

            // Both failure paths only log; the user sees no dialog.
            LOG.error("Could not send E-Mail", e); //$NON-NLS-1$
        } catch (URISyntaxException e) {
            LOG.error("Could not send E-Mail", e); //$NON-NLS-1$
        }

    }

    /**
     * {@inheritDoc} <i>Updates labels</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    public void updateLanguage() {
        // Called from the constructor, so both buttons must already exist.
        btnImportLicense.setText(ResourceTool.getResource("DisplayLicensePanel.ImportLicense")); //$NON-NLS-1$
        btnEMail.setText(ResourceTool.getResource("DisplayLicensePanel.SendEmail")); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc} <i>returns the dialog title</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    public String getTitle() {
        return ResourceTool.getResource("DisplayLicensePanel.Title"); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc} <i>null</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getOKAction()
     */
    public DialogAction getOKAction() {
        // This panel provides no OK action.
        return null;
    }

    /**
     * {@inheritDoc} <i>null</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getCancelAction()
     */
    public DialogAction getCancelAction() {
        // This panel provides no Cancel action.
        return null;
    }

    /**
     * {@inheritDoc} <i>null</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getHelpID()
     */
    public String getHelpID() {
        return null;
    }
}
