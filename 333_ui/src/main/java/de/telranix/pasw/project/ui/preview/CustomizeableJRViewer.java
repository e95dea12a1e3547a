/*
 * Extends the JasperReports Swing viewer so its save button opens ExportFileChooser instead of the
 * viewer's own save dialog, and so the Jasper-native save formats can be dropped. The constructors
 * pass their arguments through unchanged. Both methods work on the inherited toolbar tlbToolBar.
 * The new save handler reads the contributor list at click time, so contributors removed by
 * removeJasperSpecificSaveContributors are missing from the export dialog whether that method ran
 * before or after replaceFileChooser.
 */
package de.telranix.pasw.project.ui.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.save.JREmbeddedImagesXmlSaveContributor;
import net.sf.jasperreports.view.save.JRPrintSaveContributor;
import net.sf.jasperreports.view.save.JRXmlSaveContributor;

import org.openide.util.Exceptions;

class CustomizeableJRViewer extends JRViewer {
    // -------------------------- Public Constructors --------------------------------------
    public CustomizeableJRViewer(JasperPrint jrPrint) {
        // Each constructor only delegates to the JRViewer constructor with the same parameters.
        super(jrPrint);
    }

    public CustomizeableJRViewer(InputStream is, boolean isXML) throws JRException {
        super(is, isXML);
    }

    public CustomizeableJRViewer(JasperPrint jrPrint, Locale locale) {
        super(jrPrint, locale);
    }

    public CustomizeableJRViewer(String fileName, boolean isXML) throws JRException {
        super(fileName, isXML);
    }

    public CustomizeableJRViewer(InputStream is, boolean isXML, Locale locale) throws JRException {
        super(is, isXML, locale);
    }

    public CustomizeableJRViewer(JasperPrint jrPrint, Locale locale, ResourceBundle resBundle) {
        super(jrPrint, locale, resBundle);
    }

    public CustomizeableJRViewer(String fileName, boolean isXML, Locale locale) throws JRException {
        super(fileName, isXML, locale);
    }

    public CustomizeableJRViewer(InputStream is, boolean isXML, Locale locale, ResourceBundle resBundle) throws JRException {
        super(is, isXML, locale, resBundle);
    }

    public CustomizeableJRViewer(JasperReportsContext jasperReportsContext, JasperPrint jrPrint, Locale locale, ResourceBundle resBundle) {
        super(jasperReportsContext, jrPrint, locale, resBundle);
    }

    public CustomizeableJRViewer(String fileName, boolean isXML, Locale locale, ResourceBundle resBundle) throws JRException {
        super(fileName, isXML, locale, resBundle);
    }

    public CustomizeableJRViewer(JasperReportsContext jasperReportsContext, InputStream is, boolean isXML, Locale locale, ResourceBundle resBundle) throws JRException {
        super(jasperReportsContext, is, isXML, locale, resBundle);
    }

    public CustomizeableJRViewer(JasperReportsContext jasperReportsContext, String fileName, boolean isXML, Locale locale, ResourceBundle resBundle) throws JRException {
        super(jasperReportsContext, fileName, isXML, locale, resBundle);
    }

    /**
     * Replaces the default implementation of the fileChooser in the save button.
     *
     * @param print The JasperPrint object containing the document to be exported.
     * @param dispName The DisplayName of the Document, used to describe the Export
     */
    public void replaceFileChooser(JasperPrint print, String dispName) {
        try {
            // getDeclaredField looks only at the runtime class of the toolbar, not its
            // superclasses. If the field is not declared there, NoSuchFieldException is caught
            // below.
            Field field = this.tlbToolBar.getClass().getDeclaredField("btnSave");
            // Lifts the access check so a non-public field can be read.
            field.setAccessible(true);
            JButton saveButton = (JButton) field.get(this.tlbToolBar);

            // Removes every existing listener, including the viewer's default save handling, so a
            // click runs only the handler added below.
            for(ActionListener actionListener : saveButton.getActionListeners()) {
                saveButton.removeActionListener(actionListener);
            }
            saveButton.addActionListener((e -> {
                // The contributors are fetched on each click rather than captured once.
                List<JRSaveContributor> saveContributors = Arrays.asList(this.tlbToolBar.getSaveContributors());
                ExportFileChooser eFc = new ExportFileChooser(saveContributors, print, dispName);
                eFc.startFileSelection("", null);
            }));
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
            // All caught exceptions come from the field lookup and access, before any listener is
            // removed, so on failure the button keeps its original behaviour.
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Removes the Jasper specific save contributors (print, XML and XML with embedded images) from the toolbar.
     */
    public void removeJasperSpecificSaveContributors() {
        // The loop below runs over this array, so removing contributors from the toolbar does not
        // affect the iteration.
        JRSaveContributor[] saveContributors = this.tlbToolBar.getSaveContributors();
        // Iterate through all save contributors, remove JasperSpecific ones.
        for (JRSaveContributor sc : saveContributors) {
            Logger.getLogger(CustomizeableJRViewer.class.getName()).log(Level.FINEST, " *** Save Format Class: {0}", sc.getClass());
            // Only these three contributor types are removed. Every other export format stays
            // available.
            if(sc instanceof JRPrintSaveContributor ||
                    sc instanceof JRXmlSaveContributor || sc instanceof JREmbeddedImagesXmlSaveContributor) {
                this.tlbToolBar.removeSaveContributor(sc);
            }
        }
    }
}
