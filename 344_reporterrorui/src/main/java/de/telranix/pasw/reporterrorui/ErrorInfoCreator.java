/*
 * Drives the final step of the error-report wizard. It picks two or three panels from a branding
 * setting, builds or completes an IErrorReport from the wizard's properties, and saves it either
 * to the report's default URL or to a zip file the user picks. initialize must run before
 * instantiate, because instantiate reads the shared wizard reference and throws without it.
 * uninitialize closes the report stored in the wizard and drops that reference. After a failed
 * save, a dialog lets the user retry the upload, switch to saving a file, or give up, and a good
 * save ends with a success dialog.
 */
package de.telranix.pasw.reporterrorui;

import de.telranix.pasw.reporterror.api.IErrorReport;
import de.telranix.pasw.reporterror.api.IErrorReportFactory;
import de.telranix.pasw.reporterrorui.resources.ResourceTool;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.netbeans.api.progress.ProgressHandle;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class ErrorInfoCreator extends WizardDescriptor.ArrayIterator<WizardDescriptor>
        implements WizardDescriptor.ProgressInstantiatingIterator<WizardDescriptor> {

    /**
     * These localized labels double as the option objects of the failure dialog. instantiate
     * compares the dialog's answer to them by identity, so these same instances must be the ones
     * passed as options.
     */
    public static final String ACTION_CANCEL   = ResourceTool.getResource("ErrorInfo.ActionCancel");
    public static final String ACTION_INTERNET = ResourceTool.getResource("ErrorInfo.ActionUpload");
    public static final String ACTION_SAVEAS   = ResourceTool.getResource("ErrorInfo.ActionSaveAsFile");
    public static final String DETAILS         = "Details";
    public static final String EMAIL           = "EMail";
    public static final String SUBJECT         = "Subject";
    public static final String REPORT          = "report";
    /**
     * Wizard property key whose value picks the first save attempt: METHODE_INTERNET means upload,
     * and any other value, including null, means save as file.
     */
    public static final String METHODE         = "Methode";
    public static final String METHODE_INTERNET = "Internet";
    public static final String METHODE_FILE = "File";

    public ErrorInfoCreator() {
        // The panel list is fixed at construction from the branding setting, and gatherReport
        // reads the same setting to decide whether panel 2 filled the mail, subject and details
        // properties.
        super(getPanels());
    }

    @Override
    public Set instantiate(ProgressHandle handle) throws IOException {
        if(m_Wizard != null) {
            try {
                handle.start();
                handle.switchToIndeterminate();
                URL url = null;
                IErrorReport report = gatherReport();
                final String meth = (String)m_Wizard.getProperty(METHODE);
                if(report==null ) {
                    throw new IOException("Wizard is corrupt. URL:" + (url != null ? url : null));
                }
                Exception ex = null;
                Object retry;
                boolean saveSuc;
                boolean userLoop = true;
                // Each pass picks an action: the first from the chosen method, later ones from the
                // user once an exception is recorded. Because ex is never cleared, after one
                // failure every further pass shows the dialog. Example: the upload throws, the
                // user picks save as, report.save returns true, userLoop becomes false, and the
                // loop ends with saveSuc true.
                do {
                    retry = METHODE_INTERNET.equals(meth) ? ACTION_INTERNET : ACTION_SAVEAS;
                    if(ex != null) {
                        retry = informUserAboutError(ex);
                    }
                    // Identity comparison matches because informUserAboutError returns the chosen
                    // entry of its option array, and that array holds these very constants.
                    if(retry == ACTION_INTERNET) {
                        try {
                            url = report.getDefaultUrl();
                            saveSuc = report.save(url, handle, Lookup.EMPTY);
                            userLoop = !saveSuc;
                            if(!saveSuc) {
                                // An unsuccessful save without an exception also makes the next
                                // pass ask the user how to continue.
                                ex = new IOException("Report could not be saved to " + url);
                            }
                        } catch(IOException e) {
                            ex = e;
                            saveSuc = false;
                            userLoop = true;
                        }
                    } else if(retry == ACTION_SAVEAS) {
                        try {
                            // getFileUrlFromUser returns null when the user cancels the chooser.
                            url = getFileUrlFromUser();
                            saveSuc = report.save(url, handle, Lookup.EMPTY);
                            userLoop = !saveSuc;
                        } catch(IOException e) {
                            ex = e;
                            saveSuc = false;
                            userLoop = true;
                        }
                    } else {
                        saveSuc = false;
                        userLoop = false;
                    }
                } while(userLoop);

                // Only a save that returned true reaches the success dialog, and url then holds
                // the target of that last attempt.
                if(saveSuc) {
                    informUserAboutSuccess(url);
                }
            } finally {
                // The handle is finished even when a save or a dialog throws.
                handle.finish();
            }
        } else {
            throw new IOException("No Wizard");
        }
        return Collections.emptySet();
    }

    /**
     * With panel 2 present, completes the report the wizard stored under REPORT with the mail,
     * subject and details entered there. Otherwise it asks the default Lookup for an
     * IErrorReportFactory and creates a fresh report, leaving those fields unset.
     */
    private IErrorReport gatherReport() {
        IErrorReport report;

        if(isWizardPanel2Included()) {
            report = (IErrorReport)m_Wizard.getProperty(REPORT);
            report.setMailAddress((String)m_Wizard.getProperty(EMAIL));
            report.setSubject((String)m_Wizard.getProperty(SUBJECT));
            report.setDetails((String)m_Wizard.getProperty(DETAILS));
        } else {
            IErrorReportFactory reportFactory = Lookup.getDefault().lookup(IErrorReportFactory.class);
            report = reportFactory.createNew();
        }
        return report;
    }

    /**
     * A file URL gets a yes/no dialog offering to open the containing folder with the desktop. Any
     * other protocol gets a plain information message. If the URL can't become a URI, the stack
     * trace is printed and nothing is opened.
     */
    private void informUserAboutSuccess(URL url) throws IOException {
        if("file".equals(url.getProtocol())) {
            final NotifyDescriptor.Confirmation confDlg = new NotifyDescriptor.Confirmation(ResourceTool.getResource("ErrorInfo.SaveOkFile"), NotifyDescriptor.YES_NO_OPTION);
            final Object ret = DialogDisplayer.getDefault().notify(confDlg);
            if(ret == DialogDescriptor.YES_OPTION) {
                try {
                    Desktop.getDesktop().open(new File(url.toURI()).getParentFile());
                } catch(URISyntaxException ex1) {
                    Exceptions.printStackTrace(ex1);
                }
            }
        } else {
            NotifyDescriptor nd = new NotifyDescriptor.Message(ResourceTool.getResource("ErrorInfo.SaveOkInternet"), NotifyDescriptor.INFORMATION_MESSAGE);
            DialogDisplayer.getDefault().notify(nd);
        }
    }

    @Override
    public Set instantiate() throws IOException {
        return Collections.emptySet();
    }
    private WizardDescriptor m_Wizard = null;

    @Override
    public void initialize(WizardDescriptor wizard) {
        m_Wizard = wizard;
    }

    /**
     * Closes the report stored under REPORT and clears the property, so a later run can't pick up
     * a closed report, then drops the wizard reference.
     */
    @Override
    public void uninitialize(WizardDescriptor wizard) {
        if(m_Wizard!=null) {
            IErrorReport report = null;
            report = (IErrorReport)m_Wizard.getProperty(REPORT);
            if(report != null ) {
                report.close();
            }
            m_Wizard.putProperty( REPORT, null);
        }
        m_Wizard = null;
    }

    /**
     * Reads the boolean attribute isErrorReportWizardPanel2Included from the brandingOptions
     * config file; a missing attribute counts as false.
     */
    private static boolean isWizardPanel2Included() {
        FileObject fo = FileUtil.getConfigFile("brandingOptions");

        return Optional.ofNullable((Boolean)fo.getAttribute("isErrorReportWizardPanel2Included"))
            .orElse(Boolean.FALSE);
    }

    private static WizardDescriptor.Panel[] getPanels() {
        WizardDescriptor.Panel[] panels = isWizardPanel2Included()
            ? new WizardDescriptor.Panel[]{new ErrorInfoWizardWizardPanel1(), new ErrorInfoWizardWizardPanel2(), new ErrorInfoWizardWizardPanel3()}
            : new WizardDescriptor.Panel[]{new ErrorInfoWizardWizardPanel1(), new ErrorInfoWizardWizardPanel3()};

        // One steps array is shared by every panel's client properties. Earlier panels receive it
        // while it is still being filled, but because they all hold the same reference, every
        // panel ends up listing every step name.
        String[] steps = new String[panels.length];
        for(int i = 0; i < panels.length; i++) {
            Component c = panels[i].getComponent();
            // Default step name to component name of panel.
            steps[i] = c.getName();
            if(c instanceof JComponent) { // assume Swing components
                JComponent jc = (JComponent)c;
                // Sets step number of a component
                jc.putClientProperty("WizardPanel_contentSelectedIndex", new Integer(i));
                // Sets steps names for a panel
                jc.putClientProperty("WizardPanel_contentData", steps);
                // Turn on subtitle creation on each step
                jc.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
                // Show steps on the left side with the image on the background
                jc.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
                // Turn on numbering of all steps
                jc.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
            }
        }
        return panels;
    }

    /**
     * Shows a single-selection save dialog on the event dispatch thread, limited to .zip files and
     * prefilled with ErrorReport.zip, and blocks until it closes. Returns null when the user
     * cancels or the file can't be turned into a URL. Interruption, or a failure inside the
     * dialog, becomes an IOException.
     */
    private URL getFileUrlFromUser() throws IOException {
        final AtomicReference<URL> refUrl = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    final JFileChooser chooser = new JFileChooser();
                    chooser.setFileFilter(new FileNameExtensionFilter("Zip-Files", "zip"));
                    chooser.setMultiSelectionEnabled(false);
                    chooser.setAcceptAllFileFilterUsed(false);
                    chooser.setSelectedFile(new File("ErrorReport.zip"));
                    final int option = chooser.showSaveDialog(null);
                    if(option == JFileChooser.APPROVE_OPTION) {
                        try {
                            URL url = chooser.getSelectedFile().toURI().toURL();
                            refUrl.set(url);
                        } catch(MalformedURLException ex) {

                            Logger.getLogger(ErrorInfoCreator.class.getName()).log(Level.INFO, "File URL is not valid.");
                        }
                    }
                }
            });
        } catch(InterruptedException ex) {
            throw new IOException("Can't get file from user", ex);
        } catch(InvocationTargetException ex) {

            throw new IOException("Can't get file from user", ex);
        }
        return refUrl.get();
    }

    /**
     * Builds the warning text from the exception's class name and message, adding the cause's
     * message in parentheses. For example, message timeout with cause message refused gives
     * timeout(refused), and a null message shows as ?. Offers upload, save as and cancel with
     * upload preselected, and returns the chosen option object.
     */
    private Object informUserAboutError(Exception e) throws IOException {

        Object[] objArray = new Object[]{ACTION_INTERNET, ACTION_SAVEAS, ACTION_CANCEL};
        String exClass = e != null ? e.getClass().getName() : "?";
        StringBuilder exText = new StringBuilder(e != null && e.getMessage() != null ? e.getMessage() : "?");
        if(e.getCause() != null) {
            exText.append("(");
            exText.append(e.getCause().getMessage());
            exText.append(")");
        }

        String msg = String.format(ResourceTool.getResource("ErrorInfo.Info"), exClass, exText.toString());
        NotifyDescriptor notifyDescriptor = new NotifyDescriptor(msg, ResourceTool.getResource("ErrorInfo.FailedTitle"),
            NotifyDescriptor.YES_NO_CANCEL_OPTION, NotifyDescriptor.WARNING_MESSAGE, objArray,
            objArray[0]);

        final AtomicReference<Object> ret = new AtomicReference<>();
        try {
            // The dialog is shown on the event dispatch thread while the caller waits; the answer
            // comes back through the AtomicReference.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    ret.set(DialogDisplayer.getDefault().notify(notifyDescriptor));
                }
            });
        } catch(InterruptedException ex) {
            throw new IOException("Can't get decision from user", ex);
        } catch(InvocationTargetException ex) {
            throw new IOException("Can't get decision from user", ex);
        }
        return ret.get();
    }
}
