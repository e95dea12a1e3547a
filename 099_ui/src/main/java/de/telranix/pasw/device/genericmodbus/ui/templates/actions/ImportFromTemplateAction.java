/*
 * Handles the import command. It opens a file chooser in the predefined Modbus templates folder
 * and, once a file is approved, appends the active filter's first extension if the name lacks it.
 * It then passes the file to an ImportWorker, which imports it through the given cookie.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import de.telranix.pasw.device.genericmodbus.ui.templates.cookies.IImportTemplateCookie;
import de.telranix.pasw.modbus.templates.IModbusTemplateHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.openide.util.Lookup;

public class ImportFromTemplateAction implements ActionListener {
    private final IImportTemplateCookie m_Context;

    public ImportFromTemplateAction(IImportTemplateCookie context) {
        m_Context = context;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        IModbusTemplateHelper modbusTemplateHelper = Lookup.getDefault().lookup(IModbusTemplateHelper.class);
        File predefinedModbusTemplates = modbusTemplateHelper.getPredefinedModbusTemplatesFolder();
        // The chooser starts in the helper's predefined templates folder, taken from the global
        // lookup.
        String startDir = predefinedModbusTemplates.getAbsolutePath();
        JFileChooser chooser = new JFileChooser(startDir);
        chooser.addChoosableFileFilter(new FileNameExtensionFilter("Text File", "txt"));
        int result = chooser.showOpenDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            FileFilter fileFilter = chooser.getFileFilter();
            // Only an extension filter supplies a suffix; with the accept-all filter the name is
            // used unchanged. For example, "profile" under the txt filter becomes "profile.txt",
            // while "profile.txt" stays as it is.
            if (fileFilter instanceof FileNameExtensionFilter) {
                String[] extensionsArray = ((FileNameExtensionFilter)fileFilter).getExtensions();
                if (extensionsArray.length > 0) {
                    String ext = extensionsArray[0];
                    if (!selectedFile.getAbsolutePath().endsWith(ext)) {
                        selectedFile = new File(String.format("%s.%s", selectedFile.getAbsolutePath(), ext));
                    }
                }
            }
            // execute returns at once, so the import does not block the event thread after the
            // dialog closes.
            new ImportWorker(m_Context, selectedFile).execute();
        }
    }
}
