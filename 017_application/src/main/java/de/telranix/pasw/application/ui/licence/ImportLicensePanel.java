package de.telranix.pasw.application.ui.licence;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.plugin.License;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This panel displays an existing license from the plugin manager and opens a new one passed by the user
 */
public class ImportLicensePanel extends JPanel implements ITelranixPanel {
    /** Interface for logging */
    private static final Log LOG = LogFactory.getLog(ImportLicensePanel.class);

    /** The selected license file opened by an user */
    private File m_LicenseFile = null;

    /** Reference to the DialogAction which should be shown */
    private DialogAction m_OKAction = new OKAction();

    /** Current {@link OpenLicenseFileAction} opening an license file */
    private OpenLicenseFileAction m_OpenLicenseFileAction = new OpenLicenseFileAction();

    /** Opens a license file to be able to be imported into the application */
    private JButton btnOpen;

    /** Title labeling the file to be opened */
    private JLabel lbFile;

    /** Panel displaying the new license imported by the user */
    private LicensePanel pnlLicenceNew;

    /** Panel which displays the title for the panel displaying the new license */
    private JPanel pnlLicenceNewTitle;

    /** Panel displaying the old currently active license */
    private LicensePanel pnlLicenceOld;

    /** Panel which displays the title for the panel displaying the old license */
    private JPanel pnlLicenceOldTitle;

    /** Text filed containing the file name of the new file */
    private JTextField tfFile;

    /**
     * Creates a new panel
     */
    public ImportLicensePanel() {
        // initComponents must run before updateLanguage and the two setLicense calls, which all
        // use its components. Both license panels start out showing the license active in
        // PluginManager.
        super();

        // initialize components
        initComponents();

        // Display correct labels
        updateLanguage();

        // Display the panel with the currently active license
        pnlLicenceOld.setLicense(PluginManager.getLicense());

        // Until a new file is opened, the new license panel shows the active license as well
        pnlLicenceNew.setLicense(PluginManager.getLicense());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        lbFile = new JLabel();
        tfFile = new JTextField();
        btnOpen = new JButton();
        final JPanel panel = new JPanel();
        pnlLicenceOldTitle = new JPanel();
        pnlLicenceOld = new LicensePanel();
        pnlLicenceNewTitle = new JPanel();
        pnlLicenceNew = new LicensePanel();

        // Placeholder text; updateLanguage replaces it in the constructor.
        lbFile.setText("Licence file"); // NOI18N

        // m_OpenLicenseFileAction is already set here, because field initializers run before the
        // constructor body. setAction also takes the button text "..." from the action.
        btnOpen.setAction(m_OpenLicenseFileAction);
        btnOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                btnOpenActionPerformed(evt);
            }
        });

        // One row and any number of columns, so the old and new license panels sit side by side
        // with equal width.
        panel.setLayout(new java.awt.GridLayout(1,
                                                0));

        pnlLicenceOldTitle.setBorder(BorderFactory.createTitledBorder("Old licence")); // NOI18N

        final javax.swing.GroupLayout pnlLicenceOldTitleLayout = new javax.swing.GroupLayout(pnlLicenceOldTitle);
        pnlLicenceOldTitle.setLayout(pnlLicenceOldTitleLayout);
        pnlLicenceOldTitleLayout.setHorizontalGroup(
                                                    pnlLicenceOldTitleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                            .addComponent(pnlLicenceOld,
                                                                          javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                          268,
                                                                          Short.MAX_VALUE));
        pnlLicenceOldTitleLayout.setVerticalGroup(
                                                  pnlLicenceOldTitleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                          .addComponent(pnlLicenceOld,
                                                                        javax.swing.GroupLayout.Alignment.TRAILING,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        240,
                                                                        Short.MAX_VALUE));

        panel.add(pnlLicenceOldTitle);

        pnlLicenceNewTitle.setBorder(BorderFactory.createTitledBorder("New licence")); // NOI18N

        final javax.swing.GroupLayout pnlLicenceNewTitleLayout = new javax.swing.GroupLayout(pnlLicenceNewTitle);
        pnlLicenceNewTitle.setLayout(pnlLicenceNewTitleLayout);
        pnlLicenceNewTitleLayout.setHorizontalGroup(
                                                    pnlLicenceNewTitleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                            .addComponent(pnlLicenceNew,
                                                                          javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                          268,
                                                                          Short.MAX_VALUE));
        pnlLicenceNewTitleLayout.setVerticalGroup(
                                                  pnlLicenceNewTitleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                          .addComponent(pnlLicenceNew,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        240,
                                                                        Short.MAX_VALUE));

        panel.add(pnlLicenceNewTitle);

        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The file row spans the top and its text field takes the extra width. The comparison
        // panel fills the width below it.
        layout.setHorizontalGroup(
                                  layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                          .addGroup(layout.createSequentialGroup()
                                                  .addContainerGap()
                                                  .addComponent(lbFile)
                                                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                  .addComponent(tfFile,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                421,
                                                                Short.MAX_VALUE)
                                                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                  .addComponent(btnOpen)
                                                  .addContainerGap())
                                          .addComponent(panel,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        556,
                                                        Short.MAX_VALUE));
        // Extra height goes to the comparison panel; the file row keeps its preferred height.
        layout.setVerticalGroup(
                                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(lbFile)
                                                        .addComponent(btnOpen)
                                                        .addComponent(tfFile,
                                                                      javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                      javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                      javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(panel,
                                                              javax.swing.GroupLayout.DEFAULT_SIZE,
                                                              264,
                                                              Short.MAX_VALUE)));
    }

    /**
     * Called when the open button is pressed. The file dialog itself is opened by the button's action.
     * 
     * @param evt
     *            the information for the event
     */
    private void btnOpenActionPerformed(final java.awt.event.ActionEvent evt) {
    }

    /**
     * {@inheritDoc} <i>Updates the labels of the panel</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
     */
    public void updateLanguage() {

        // Called from the constructor after initComponents, so lbFile already exists.
        lbFile.setText(ResourceTool.getResource("ImportLicensePanel.LicenseFile")); //$NON-NLS-1$

    }

    /**
     * {@inheritDoc} <i>Returns the dialog title</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
     */
    public String getTitle() {
        // The title reuses DisplayLicensePanel's import-button key, so the dialog title matches
        // the button that opened it.
        return ResourceTool.getResource("DisplayLicensePanel.ImportLicense"); //$NON-NLS-1$
    }

    /**
     * {@inheritDoc} <i>Returns the save license action</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getOKAction()
     */
    public DialogAction getOKAction() {
        // The same OKAction instance is returned on every call.
        return m_OKAction;
    }

    /**
     * {@inheritDoc} <i>Returns null</i>
     * 
     * @see de.telranix.pasw.ui.ITelranixPanel#getCancelAction()
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /** {@inheritDoc} */
    public String getHelpID() {
        return null;
    }

    /**
     * To save the new license this action writes the new license to the system properties directory, or to the user
     * configuration directory if that fails. A license which is already present there is overwritten.
     */
    private class OKAction extends DialogAction {

        /** {@inheritDoc} */
        @Override
        public void updateLanguage() {
            // nothing to do
        }

        /**
         * {@inheritDoc} <i>Writes the new license file to the file system</i>
         */
        public void run() {
            // Close the dialog
            closeDialog(false);

            // if a license file has been opened
            if (m_LicenseFile != null) {
                // Save the license to the system properties dir
                final File file = new File(Global.getSystemPropertiesDir(),
                                           "license.lic"); //$NON-NLS-1$
                // The dialog has already been closed with false before any copying. copied records
                // whether either destination was written and becomes the argument of the final
                // closeDialog call.
                boolean copied = false;
                // FileUtils.copyFile overwrites an existing license.lic. The file is copied as it
                // is on disk now, not the text that was validated when it was opened.
                try {
                    // copy the opened file to the target destination.
                    FileUtils.copyFile(m_LicenseFile,
                                       file);
                    // Reached only if the copy did not throw.
                    copied = true;
                } catch (IOException e) {
                    final String error = String.format("Writing license to '%s' failed!", Global.getSystemPropertiesDir()); //$NON-NLS-1$
                    LOG.error(error,
                              e);
                }

                // Fallback, tried only when the system properties directory could not be written.
                if (!copied) {
                    try {
                        // If the target system properties dir failed try to write it to the user config.
                        final File userFile = new File(Global.getUserConfigurationDir(),
                                                       "license.lic"); //$NON-NLS-1$
                        FileUtils.copyFile(m_LicenseFile,
                                           userFile);
                        // The note that follows appears only after the fallback copy succeeded.
                        // Its resource text is a format string filled with the system properties
                        // directory.
                        copied = true;

                        // Display a message to the user giving him a notice that the license could not be wirtten at
                        // the correct place
                        JOptionPane.showMessageDialog(null,
                                                      String.format(ResourceTool.getResource("ImportLicensePanel.UserDirNote"),
                                                                    Global.getSystemPropertiesDir()));

                    } catch (IOException e) {
                        // Both destinations failed. The user sees this untranslated message naming
                        // the user configuration directory, and it is logged as well.
                        final String error =
                                String.format("Writing license to '%s' failed!", Global.getUserConfigurationDir()); //$NON-NLS-1$
                        JOptionPane.showMessageDialog(null,
                                                      error);
                        LOG.error(error,
                                  e);
                    }
                }

                // Reload the license, errors are ignored
                try {
                    // Runs even when both copies failed.
                    Global.loadLicense();
                } catch (Exception e) {

                }

                // Close the dialog.
                closeDialog(copied);

            } else {
                // Reached when OK is pressed before a valid license was opened. m_LicenseFile is
                // assigned only in readLicence, after isValid() succeeded.
                JOptionPane.showMessageDialog(ImportLicensePanel.this,
                                              ResourceTool.getResource("ImportLicensePanel.NoLicenseOpened"), //$NON-NLS-1$
                                              ResourceTool.getResource("PASW.Error"), //$NON-NLS-1$
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /** Action opening a license file which will be displayed as the new license */
    private class OpenLicenseFileAction extends TelranixAction {
        /**
         * Creates the new open license file action
         */
        public OpenLicenseFileAction() {
            // The button label is the fixed text "..." and does not come from the resources.
            updateLanguage();
        }

        /** {@inheritDoc} <i>"..."</i> */
        @Override
        public void updateLanguage() {
            putValue(Action.NAME,
                     "..."); //$NON-NLS-1$
        }

        /**
         * {@inheritDoc} <i>Opens the file dialog and displays the new file as well as the new license data</i>
         * 
         */
        @Override
        public void run() {
            // Open the file dialog
            final JFileChooser fileChooser = new JFileChooser();

            // Add the *.lic extension filter
            final String licenceFile = ResourceTool.getResource("ImportLicensePanel.LicenseFile"); //$NON-NLS-1$
            // addChoosableFileFilter also makes this the current filter. The accept-all filter
            // stays available, so files with other extensions can still be chosen.
            fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(licenceFile,
                                                                           "lic")); //$NON-NLS-1$

            // open the dialog. If the user clicks cancle leave the old data displayed
            if (fileChooser.showOpenDialog(ImportLicensePanel.this) == JFileChooser.APPROVE_OPTION) {

                try {
                    final File file = fileChooser.getSelectedFile();
                    // The path is shown before the file is read, so it also appears for a file
                    // that proves invalid. In that case m_LicenseFile keeps any earlier valid
                    // file.
                    tfFile.setText(file.getCanonicalPath());
                    readLicence(file);
                } catch (IOException e) {
                    // I/O errors from getCanonicalPath or readLicence are only logged; no dialog
                    // is shown.
                    LOG.error(e.getLocalizedMessage(),
                              e);
                }
            }
        }

        /**
         * Reads the license file opened by the user and parses it.
         * 
         * @param file
         *            to be opened
         * @throws IOException
         *             an error occurs because of io exceptions
         */
        private void readLicence(final File file) throws IOException {
            try {
                // open the license file
                final FileInputStream fis = new FileInputStream(file);
                // "unicode" is a Java alias of UTF-16. A byte order mark selects the byte order,
                // and without one the bytes are read as big-endian, so the license file must be
                // UTF-16 encoded.
                final Charset cs = Charset.forName("unicode"); //$NON-NLS-1$
                final BufferedReader br = new BufferedReader(new InputStreamReader(fis,
                                                                                   cs));

                // Read file
                final StringBuilder stringBuilder = new StringBuilder();
                try {
                    String line;
                    // readLine strips "\r\n", "\r" or "\n", and one '\n' is appended per line. So
                    // "A\r\nB" becomes "A\nB\n" before it reaches License.
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line);
                        stringBuilder.append('\n');
                    }
                } finally {
                    // Closing the reader also closes fis.
                    br.close();
                }

                // create the new license
                final License licence = new License(stringBuilder.toString());

                // if the license is valid store the license file and display it
                if (licence.isValid()) {
                    // Only a license that passed isValid() replaces m_LicenseFile, so the OK
                    // action never copies a file that failed validation when it was opened.
                    m_LicenseFile = file;
                    pnlLicenceNew.setLicense(licence);
                } else {
                    // InvalidLicense is a format string. Here its argument is the InvalidSignature
                    // text; in showErrorMessage it is the exception's message.
                    final String message = ResourceTool.getResource("ImportLicensePanel.InvalidLicense"); //$NON-NLS-1$
                    final String signatureStr =
                            ResourceTool.getResource("ImportLicensePanel.InvalidSignature"); //$NON-NLS-1$
                    final String formatted = String.format(message,
                                                           signatureStr);
                    JOptionPane.showMessageDialog(ImportLicensePanel.this,
                                                  formatted);
                }
            } catch (KeyStoreException e) {
                // For each security exception the exception message is shown and m_LicenseFile and
                // the new-license panel keep their values. IOException is not caught here and
                // reaches run().
                showErrorMessage(e);
            } catch (NoSuchAlgorithmException e) {
                showErrorMessage(e);
            } catch (CertificateException e) {
                showErrorMessage(e);
            } catch (InvalidKeyException e) {
                showErrorMessage(e);
            } catch (NoSuchProviderException e) {
                showErrorMessage(e);
            } catch (SignatureException e) {
                showErrorMessage(e);
            }

        }

        /**
         * Shows an error message to the user indicating that something is wrong with the license.
         * 
         * @param e
         *            the exception that shall be displayed to the user
         */
        private void showErrorMessage(final Exception e) {
            final String message = ResourceTool.getResource("ImportLicensePanel.InvalidLicense"); //$NON-NLS-1$
            final String formatted = String.format(message,
                                                   e.getLocalizedMessage());
            JOptionPane.showMessageDialog(ImportLicensePanel.this,
                                          formatted);
        }
    }

}
