package de.telranix.pasw.license.ui.desktop.base.request;

import de.telranix.pasw.license.impl.base.LicenseManager;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

import org.openide.filesystems.FileChooserBuilder;
import org.openide.util.Exceptions;

/**
 * Second request wizard step: the target path of the request file.
 */
public class FileNameVisualPanel extends JPanel {

    public FileNameVisualPanel() {
        initComponents();
    }

    @Override
    public String getName() {
        return Bundle.GenerateRequestVisualPanel2_Title();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbFile = new javax.swing.JLabel();
        tfFile = new javax.swing.JTextField();
        btnFile = new javax.swing.JButton();

        org.openide.awt.Mnemonics.setLocalizedText(lbFile, org.openide.util.NbBundle.getMessage(FileNameVisualPanel.class, "FileNameVisualPanel.lbFile.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(btnFile, org.openide.util.NbBundle.getMessage(FileNameVisualPanel.class, "FileNameVisualPanel.btnFile.text")); // NOI18N
        btnFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFileActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(lbFile)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(tfFile)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnFile)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbFile)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(tfFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnFile))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFileActionPerformed

        // open file chooser for request file
        final FileChooserBuilder builder = new FileChooserBuilder(FileNameVisualPanel.class);
        // The extension is used without a leading dot; both addFileExtension and setCustomText add
        // the dot themselves.
        final String extension = LicenseManager.getDefault().getRequestFileExtension();
        final FileNameExtensionFilter filter = new FileNameExtensionFilter(
                Bundle.LicenseRequestFileFilter(extension),
                extension);
        builder.setFileFilter(filter);
        final JFileChooser fileChooser = builder.createFileChooser();
        // The chooser starts at the path currently in the field, so the suggested default is
        // preselected.
        fileChooser.setSelectedFile(new File(tfFile.getText()));
        final int result = fileChooser.showSaveDialog(this);
        // Read before checking the result, but used only when the user approved.
        final File reqFile = fileChooser.getSelectedFile();

        if (result == JFileChooser.APPROVE_OPTION) {
            try {
                // add extension for automatic recognition
                String fileName = reqFile.getCanonicalPath();
                fileName = addFileExtension(fileName);
                // remember this filename (to be used by caller) and write it visibly
                tfFile.setText(fileName);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }//GEN-LAST:event_btnFileActionPerformed

    /**
     * Add the extension defined in the {@link LicenseManager} plus a '.' before
     * to the filename passed in - if it does not end with this extension
     * already.
     *
     * @param fileName Filename which will receive the extension - if it doesn't
     * end with the extension string.
     * @return Filename with the extension added.
     */
    private String addFileExtension(final String fileName) {
        final String requestFileExtension = LicenseManager.getDefault().getRequestFileExtension();
        // A plain suffix test without the dot. If the extension were "req": "a.req" is kept,
        // "myreq" is also kept, and "a.txt" becomes "a.txt.req".
        if (fileName.endsWith(requestFileExtension)) {
            return fileName;
        } else {
            return fileName + "." + requestFileExtension;
        }
    }

    /**
     * Contains the final file name (if the user has selected one) when the
     * dialog was left via "Ok".
     *
     * @return The absolute path to the target file name as entered by the user.
     */
    public String getFilename() {
        // The text field is the only store; a path typed in by hand is returned without the
        // extension being added.
        return tfFile.getText();
    }

    /**
     * Inject a new text to default to the given string.
     *
     * @param custText Short description of the user/organization. Ideally one
     * word or number. Will be contained in the default file name.
     */
    public void setCustomText(final String custText) {
        // An empty custom text falls back to "request". Example: "PLANT1" with extension "req"
        // gives the default directory, a separator and "PLANT1.req". custText must not be null.
        final String fileMainName = custText.isEmpty() ? "request" : custText;
        final String filename = getDefaultDir() + File.separator + fileMainName + "." + LicenseManager.getDefault().getRequestFileExtension();
        tfFile.setText(filename);
    }

    private String getDefaultDir() {
        // A throwaway chooser is created only to reach the platform's default directory through
        // its FileSystemView.
        final JFileChooser fr = new JFileChooser();
        final FileSystemView fw = fr.getFileSystemView();
        return fw.getDefaultDirectory().getAbsolutePath();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnFile;
    private javax.swing.JLabel lbFile;
    private javax.swing.JTextField tfFile;
    // End of variables declaration//GEN-END:variables
}
