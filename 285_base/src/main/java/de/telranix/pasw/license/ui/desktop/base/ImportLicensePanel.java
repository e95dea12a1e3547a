/*
 * Holds the input of the license import dialog: a text field for the license file path, which the
 * user types or fills through a file chooser limited to the license file extension.
 * ImportLicenseDisplayer reads the result with getLicenseFile after OK.
 */
package de.telranix.pasw.license.ui.desktop.base;

import de.telranix.pasw.license.impl.base.LicenseManager;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.filesystems.FileChooserBuilder;

/**
 * Input panel of the license import dialog: the license file to import.
 */
public class ImportLicensePanel extends JPanel {

    private final JTextField m_TfFile = new JTextField(40);

    public ImportLicensePanel() {
        super(new BorderLayout(5, 5));
        final JButton btnBrowse = new JButton(Bundle.ImportLicense_Browse());
        // Browsing only fills the text field; nothing is loaded until the dialog is confirmed.
        btnBrowse.addActionListener(evt -> chooseFile());
        add(new JLabel(Bundle.ImportLicense_File()), BorderLayout.WEST);
        add(m_TfFile, BorderLayout.CENTER);
        add(btnBrowse, BorderLayout.EAST);
    }

    private void chooseFile() {
        final String extension = LicenseManager.getDefault().getLicenseFileExtension();
        // Keyed by this class, FileChooserBuilder remembers the folder used last across dialogs.
        final FileChooserBuilder builder = new FileChooserBuilder(ImportLicensePanel.class);
        builder.setFileFilter(new FileNameExtensionFilter(Bundle.ImportLicense_FileFilter(extension), extension));
        final JFileChooser fileChooser = builder.createFileChooser();
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Stores the absolute path, so getLicenseFile sees the same kind of string a user
            // could type.
            m_TfFile.setText(fileChooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * @return the license file entered, or null when the field is empty
     */
    public File getLicenseFile() {
        // Trimming makes whitespace-only input count as empty, which gives null so the displayer
        // skips the import.
        final String path = m_TfFile.getText().trim();
        return path.isEmpty() ? null : new File(path);
    }
}
