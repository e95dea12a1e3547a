/*
 * Builds a Swing form where the user picks a compiled report file, an export type and a target
 * file name, which an owning panel reads back through the three getters. The constructor lays out
 * the widgets and replaces their placeholder texts with localized ones. It then fills the export
 * type box with every ExportTypes value and runs the type handler once by hand, so the file
 * controls start out disabled for Print. The report box stays empty until setReportFiles is
 * called; each entry wraps a File and shows its name with the prefix and the ".jasper" ending cut
 * off. The file chooser button writes a path ending in the selected type's extension into the text
 * field.
 */
package de.telranix.pasw.application.ui.report;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Panel für grundlegende Reportparameter.
 */
public class ExportBaseConfigPanel extends JPanel implements ITelranixPanel {
    private JButton btnSelectFile;
    /**
     * Holds ExportTypes values once the constructor has run; the handlers and getExportType cast
     * its selection to ExportTypes.
     */
    private JComboBox cbExportType;
    /**
     * Holds FileComboboxWrapper items after setReportFiles; getReportFile casts the selection to
     * that type.
     */
    private JComboBox cbReport;
    private JLabel lbExportType;
    private JLabel lbFileName;
    private JLabel lbReport;
    private JTextField tfFileName;

    /**
     * Erzeugt eine neue Instanz.
     */
    public ExportBaseConfigPanel() {
        super();

        this.initComponents();
        // Must follow initComponents, because it writes into the labels and button created there.
        this.updateLanguage();

        // ExportType-ComboBox initialisieren
        DefaultComboBoxModel model = new DefaultComboBoxModel(ExportTypes.values());
        // Replaces the placeholder strings from initComponents; from here on every item is an
        // ExportTypes value.
        this.cbExportType.setModel(model);
        // Calls the handler directly with a synthetic SELECTED event for Print, the first enum
        // value, so lbFileName, tfFileName and btnSelectFile start disabled because Print is not
        // file based.
        this.cbExportTypeItemStateChanged(new ItemEvent(this.cbExportType, ItemEvent.ITEM_STATE_CHANGED, ExportTypes.Print, ItemEvent.SELECTED));
    }

    /**
     * Setzt den Inhalt der Combobox auf die übergebene Liste im Reportsortner.
     *
     * @param fileList Liste der Files die IN die Combobox kommen
     * @param currentReportPrefix Prefix für Reportfile-Namen z.B. "Voyager_"
     */
    public void setReportFiles(List<File> fileList, String currentReportPrefix) {
        // The array has one slot per file, so an empty list gives an empty combo box with no
        // selection.
        FileComboboxWrapper cbItemContent[] = new FileComboboxWrapper[fileList.size()];
        int i = 0;
        for (File file : fileList) {
            // Each wrapper cuts the prefix off the shown name, e.g. prefix "Voyager_" and file
            // "Voyager_Monthly.jasper" are shown as "Monthly".
            cbItemContent[i] = new FileComboboxWrapper(file, currentReportPrefix);
            i++;
        }

        // A DefaultComboBoxModel built from a non-empty array selects its first entry.
        this.cbReport.setModel(new DefaultComboBoxModel(cbItemContent));
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        //---- lbExportType ----
        lbExportType = new JLabel();
        lbExportType.setText("jLabel1");

        //---- cbExportType ----
        cbExportType = new JComboBox();
        // Placeholder items only; the constructor swaps in the ExportTypes model.
        cbExportType.setModel(new DefaultComboBoxModel(new String[]{
                "Item 1",
                "Item 2",
                "Item 3",
                "Item 4"
        }));
        // The listener receives both DESELECTED and SELECTED events; the handler acts only on
        // SELECTED.
        cbExportType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                cbExportTypeItemStateChanged(e);
            }
        });

        //---- lbFileName ----
        lbFileName = new JLabel();
        lbFileName.setText("jLabel2");

        //---- tfFileName ----
        tfFileName = new JTextField();

        //---- btnSelectFile ----
        btnSelectFile = new JButton();
        btnSelectFile.setText("jButton1");
        btnSelectFile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnSelectFileActionPerformed(e);
            }
        });

        //---- lbReport ----
        lbReport = new JLabel();
        lbReport.setText("jLabel1");

        //---- cbReport ----
        cbReport = new JComboBox();

        // Three rows share a label column and an input column; inputs take at least 0, prefer 120
        // and may grow without limit, and the button sits to the right of the file name field.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lbReport)
                                        .addComponent(lbExportType)
                                        .addComponent(lbFileName)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(cbReport, 0, 120, Short.MAX_VALUE)
                                        .addComponent(cbExportType, 0, 120, Short.MAX_VALUE)
                                        .addComponent(tfFileName, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnSelectFile)
                                .addContainerGap()
                        )
        );
        // Each row is aligned on the baseline with inputs held at their preferred height; the
        // bottom gap of 20 absorbs any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbReport)
                                        .addComponent(cbReport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbExportType)
                                        .addComponent(cbExportType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbFileName)
                                        .addComponent(tfFileName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnSelectFile)
                                )
                                .addContainerGap(20, Short.MAX_VALUE)
                        )
        );
    }

    private void btnSelectFileActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();

        // Aktuellen ExportTyp als Vorgabe nutzen
        ExportTypes type = (ExportTypes) this.cbExportType.getSelectedItem();
        // The filter is named with the localized type name and offers that type's extension next
        // to the chooser's default filter.
        chooser.addChoosableFileFilter(new FileNameExtensionFilter(type.toString(), type.getFileExtension()));
        // Returns once the save dialog is closed; only APPROVE_OPTION leads to a change.
        int result = chooser.showSaveDialog(this);

        // The field is filled only when the chooser is approved with a selected file.
        if (result == JFileChooser.APPROVE_OPTION && null != chooser.getSelectedFile())
        {
            String file = chooser.getSelectedFile().getAbsolutePath();
            // Only the extension text is checked, without the dot: "report" becomes "report.pdf",
            // while "report.pdf" is kept as it is.
            if (!file.endsWith(type.getFileExtension()))
            {
                file = String.format("%s.%s", file, type.getFileExtension());
            }
            // Overwrites anything the user typed into the field.
            this.tfFileName.setText(file);
        }
    }

    /**
     * Event-Handler für das Ändern-Event des ExportTypen. Steuert die Anzeige der Controls für die Dateiauswahl.
     *
     * @param evt Event-Objekt mit Statusänderung des ExportTyp-Auswahlfeldes.
     */
    private void cbExportTypeItemStateChanged(ItemEvent evt) {
        // DESELECTED events for the old item are ignored, so the state always follows the newly
        // selected type.
        if (ItemEvent.SELECTED == evt.getStateChange())
        {
            // Controls zur Dateiauswahl nur freigeben, wenn der ExportTyp dateibasiert ist.
            ExportTypes currentExportType = (ExportTypes) evt.getItem();
            // All three controls share one flag: Print disables them, and PDF, HTML, Excel and
            // Image enable them.
            this.lbFileName.setEnabled(currentExportType.isFileBased());
            this.tfFileName.setEnabled(currentExportType.isFileBased());
            this.btnSelectFile.setEnabled(currentExportType.isFileBased());
        }
    }

    /**
     * Liefert den vom Anwender ausgewählten Report-Export-Typ.
     *
     * @return Ausgewählter Export-Typ.
     */
    public ExportTypes getExportType() {
        return (ExportTypes) this.cbExportType.getSelectedItem();
    }

    /**
     * Liefert das vom Anwender ausgewählte Reportfile.
     *
     * @return Ausgewähltes Reportfile.
     */
    public File getReportFile() {
        // Needs a selected entry, so setReportFiles must have been called with at least one file.
        return ((FileComboboxWrapper) this.cbReport.getSelectedItem()).getFile();
    }

    /**
     * Liefert den Dateinamen des zu exportierenden Reports.
     *
     * @return Eingegebener Dateiname.
     */
    public String getFilename() {
        // Returns the raw text, which may be empty; an extension is only added when the name comes
        // from the chooser.
        return this.tfFileName.getText();
    }

    @Override
    public void updateLanguage() {
        // Only the labels and the button are updated here; the export type items show localized
        // text through ExportTypes.toString whenever they are rendered.
        this.lbReport.setText(ResourceTool.getResource("ExportBaseConfigPanel.Report"));
        this.lbExportType.setText(ResourceTool.getResource("ExportBaseConfigPanel.ExportType"));
        this.lbFileName.setText(ResourceTool.getResource("ExportBaseConfigPanel.FileName"));
        this.btnSelectFile.setText(ResourceTool.getResource("ExportBaseConfigPanel.SelectFile"));
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("ExportBaseConfigPanel.Title");
    }

    /**
     * No OK action, cancel action or help id is offered; each of these getters returns null.
     */
    @Override
    public DialogAction getOKAction() {
        //Da keine OK-Action benötigt wird
        return null;
    }

    public DialogAction getCancelAction() {
        //Da keine Cancel-Action benötigt wird
        return null;
    }

    public String getHelpID() {
        return null;
    }

    /**
     * Hilfsklasse zum Seperieren der Objekte in der Combobox und der Anzeige dieser.
     *
     */
    private static class FileComboboxWrapper {
        private final File m_File;
        /**
         * Computed once in the constructor and returned by toString, which the combo box uses for
         * display.
         */
        private final String m_DisplayText;

        /**
         * Erzeugt eine Instanz.
         *
         * @param f Das zu kapselnde File.
         * @param currentReportPrefix Reportprefix das beim generieren des anzuzeigendens Name entfernt wird z.B.: "Voyager_"
         */
        public FileComboboxWrapper(File f, String currentReportPrefix) {

            m_File = f;

            String tempDisplayName = f.getName();

            // Only lengths are used: the start skips the prefix length and the end drops the 7
            // characters of ".jasper". For "Voyager_Monthly.jasper" (22 chars) with "Voyager_" (8)
            // this is substring(8, 15) = "Monthly". A name shorter than the prefix plus 7 makes
            // substring throw.
            m_DisplayText = tempDisplayName.substring(currentReportPrefix.length(),
                                                      tempDisplayName.length() - ".jasper".length());
        }

        /**
         * Liefert das gewrapte File zurück
         *
         * @return File
         */
        public File getFile() {
            return m_File;
        }

        @Override
        public String toString() {
            return this.m_DisplayText;
        }
    }


}
