/*
 * A Swing panel that lets the user pick one data export file and saves its absolute path into an
 * upload-file configuration item. A button opens one chooser that the panel keeps for its whole
 * life. The chooser's processSelection override then puts the chosen path in the panel's path
 * label and in the configuration's upload path property. setConfiguration must be called before
 * the user picks a file, because the selection callback writes through the stored configuration.
 * The chooser offers a single "DataExports" filter, built from the extensions of every file type
 * the provider returns.
 */
package de.telranix.pasw.dataexport.uploader;

import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.dataexport.uploader.api.FileExtensionsProvider;
import de.telranix.pasw.dataexport.uploader.api.IConfigurationItemUploadFile;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileChooserPanel extends javax.swing.JPanel {

    /**
     * Read once, when the class is first initialized, so every panel and chooser shares the same
     * set of file types.
     */
    private static final FileExtensionDescription[] FILE_TYPES = FileExtensionsProvider.getFileExtensions();
    /**
     * Stays null until setConfiguration runs; processSelection dereferences it on every selection.
     */
    private IConfigurationItemUploadFile m_Conf;
    /**
     * Created once per panel and reused on each button click, so a previously selected or
     * prefilled file carries over to the next dialog.
     */
    private final DataExportFileChooser m_FileChooser;


    public FileChooserPanel() {
        // Must run first: it creates the labels and button whose text is set in the next lines.
        initComponents();
        this.m_FileChooser = new DataExportFileChooser();
        this.lbSelectUploadFile.setText("Select DataExport File to upload to Database:");
        this.btnFileChooser.setText("...Select File to Upload...");
    }
    
    /**
     * Needs a non-null config whose upload path property is also non-null. If the stored value is,
     * for example, "/data/x.csv", the chooser starts on that file and the label shows it. A null
     * or empty value leaves both unchanged.
     */
    void setConfiguration(IConfigurationItemUploadFile config) {
        this.m_Conf = config;
        
        String value = this.m_Conf.getUploadFilePath().getValue();
        if (value != null && !"".equals(value)) {
            File file = new File(value);
            m_FileChooser.setSelectedFile(file);
            this.lbFilePath.setText(value);
        }
    }
    
    /**
     * Inner, non-static class, so its overrides can reach the enclosing panel's path label and
     * configuration.
     */
    class DataExportFileChooser extends DefaultFileChooser {
        public DataExportFileChooser() {
            super(DefaultFileChooser.DialogModeEnum.CUSTOM, null, false);
            setDialogTitle("Select Upload File");
            
            // Flattens each description's extension array into one list. For example, descriptions
            // with {"csv"} and {"xml","txt"} give ["csv","xml","txt"], all under one filter. If no
            // extensions come back, FileNameExtensionFilter rejects the empty array with an
            // IllegalArgumentException.
            List<String> fileFilter = Arrays.asList(FILE_TYPES).stream()
                    .flatMap(fileType -> Stream.of(fileType.getExtensions()))
                    .collect(Collectors.toList());
            
            addFileFilters(false, new FileFilter[]{new FileNameExtensionFilter("DataExports", fileFilter.toArray(new String[fileFilter.size()]))});
    
            setSelectionMode(true, false);
        }

        /**
         * Shows the absolute path in the label and writes that same string into the configuration,
         * so what the user sees matches what is stored. The path is logged at FINE level only.
         */
        @Override
        public void processSelection(File file) {
            lbFilePath.setText(file.getAbsolutePath());
            m_Conf.getUploadFilePath().setValue(file.getAbsolutePath());
            Logger.getLogger(DataExportUploader.class.getName()).log(Level.FINE, "!!! Path Selection in UI saved to Upload File Config: {0}", new Object[]{file.getAbsolutePath()});
        }

        @Override
        public String getPropertyKey() {
            return "DATAEXPORT_FILE_UPLOADER";
        }       
    }
    
    /**
     * Builds the widgets and their layout. The label and button texts are set afterwards by the
     * constructor. The path label stretches between the button and an 85-pixel right gap, and the
     * instructions area is fixed at 129 pixels high.
     */
    private void initComponents() {

        this.lbSelectUploadFile = new JLabel();
        this.pnlFileSelect = new JPanel();
        this.lbFilePath = new JLabel();
        this.btnFileChooser = new JButton();
        this.jScrollPane1 = new JScrollPane();
        this.jTextArea1 = new JTextArea();

        this.lbSelectUploadFile.setVerticalAlignment(SwingConstants.TOP);

        // Sends each click to btnFileChooserActionPerformed, which opens the shared chooser.
        this.btnFileChooser.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnFileChooserActionPerformed(evt);
            }
        });

        // Read-only text that shows fixed instructions below the button; the user cannot edit it.
        this.jTextArea1.setEditable(false);
        this.jTextArea1.setColumns(1);
        this.jTextArea1.setRows(5);
        this.jTextArea1.setText("In the next window, please select...:\n\n- ... the same file extension the file has which you selected here\n- ... \"Override\" as FileAction\n\nOtherwise, this test export can not be executed.");
        this.jScrollPane1.setViewportView(this.jTextArea1);

        GroupLayout pnlFileSelectLayout = new GroupLayout(this.pnlFileSelect);
        this.pnlFileSelect.setLayout(pnlFileSelectLayout);
        pnlFileSelectLayout.setHorizontalGroup(
            pnlFileSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFileSelectLayout.createSequentialGroup()
                .addComponent(this.btnFileChooser)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.lbFilePath, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                .addGap(85, 85, 85))
            .addGroup(pnlFileSelectLayout.createSequentialGroup()
                .addComponent(this.jScrollPane1)
                .addContainerGap())
        );
        pnlFileSelectLayout.setVerticalGroup(
            pnlFileSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlFileSelectLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlFileSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.btnFileChooser)
                    .addComponent(this.lbFilePath, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.jScrollPane1, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.pnlFileSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.lbSelectUploadFile, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(110, 110, 110))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.lbSelectUploadFile)
                .addGap(0, 0, 0)
                .addComponent(this.pnlFileSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Opens the panel's single chooser and passes this panel to it; each click reuses the same
     * instance, including its filter and its current selection.
     */
    private void btnFileChooserActionPerformed(ActionEvent evt) {
        m_FileChooser.startFileSelection("OK", this);
    }

    private JButton btnFileChooser;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JLabel lbFilePath;
    private JLabel lbSelectUploadFile;
    private JPanel pnlFileSelect;
}
