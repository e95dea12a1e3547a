/*
 * Opens a Jasic data object in a NetBeans multiview window and controls how that window closes.
 * createPane first calls init, which builds the view descriptions once. It then picks the graph or
 * text view as the default, based on isGraphical. Templates get the two-view set and other
 * programs the four-view set. On close, the handler asks whether to save or discard a modified
 * program. The nested Environment reports itself as never modified and takes file locks through
 * the data object's primary entry.
 */
package de.telranix.pasw.project.jasic.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.actions.DiscardAction;
import de.telranix.pasw.project.jasic.tools.ResourceTool;
import de.telranix.pasw.project.jasic.ui.BasicLogPanel;
import de.telranix.pasw.project.jasic.ui.DebugMultiviewDescription;
import de.telranix.pasw.project.jasic.ui.JasicEditorMultiviewDescription;
import de.telranix.pasw.project.jasic.ui.JasicGraphMultiviewDescription;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.core.spi.multiview.CloseOperationHandler;
import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.CloseCookie;
import org.openide.cookies.EditCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.PrintCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.text.DataEditorSupport;
import org.openide.util.WeakListeners;
import org.openide.windows.CloneableOpenSupport;
import org.openide.windows.CloneableTopComponent;

public class JasicEditorSupport extends DataEditorSupport implements EditCookie, EditorCookie, EditorCookie.Observable, OpenCookie, CloseCookie, PrintCookie {

    /**
     * Default-view indices into both description arrays; each array puts the graph view at 0 and
     * the text editor at 1, so either index is valid for templates and devices alike.
     */
    private static final int DEFAULT_MULTIVIEW_GFX = 0;
    private static final int DEFAULT_MULTIVIEW_TXT = 1;

    /**
     * Closes the multiview window only after a modified program has been saved, discarded or the
     * close cancelled; returning false keeps the window open.
     */
    private class JasicCloseOperationHandler implements CloseOperationHandler {

        @Override
        public boolean resolveCloseOperation(final CloseOperationState[] coss) {
            boolean result = true;
            // Unmodified programs close without asking, because result is already true.
            if (m_Jdo.isModified()) {
                final String res = ResourceTool.getResource("SaveJasicAction.SaveFile");//NOI18N
                final String question = String.format(res, m_Jdo.getPrimaryFile().getNameExt());
                final NotifyDescriptor desc = new NotifyDescriptor.Confirmation(question, NotifyDescriptor.YES_NO_CANCEL_OPTION);
                final Object userResult = DialogDisplayer.getDefault().notify(desc);
                // Cancel vetoes the close for every view of the window.
                if (NotifyDescriptor.CANCEL_OPTION.equals(userResult)) {
                    result = false;
                } else if (NotifyDescriptor.YES_OPTION.equals(userResult)) {
                    try {
                        // The save cookie writes the source text back to the primary file on the
                        // event thread and clears the modified flag once the write succeeds.
                        final JasicSaveCookie jasicSaveCookie = m_Jdo.getLookup().lookup(JasicSaveCookie.class);
                        jasicSaveCookie.save();
                    } catch (final IOException ex) {
                        // A failed save is logged, and the editor stays open.
                        Logger.getLogger(JasicEditorSupport.JasicCloseOperationHandler.class.getName()).log(Level.SEVERE, "saving program fails", ex);
                        result = false;
                    }
                } else {
                    // Any answer other than Yes or Cancel, such as No or closing the dialog,
                    // discards the changes and lets the window close.
                    final DiscardAction disAct = new DiscardAction(m_Jdo);
                    disAct.actionPerformed(null);
                }
            }
            return result;
        }
    }

    /**
     * Environment for the editor support.
     */
    private static class Environment extends DataEditorSupport.Env implements PropertyChangeListener {

        private static final long serialVersionUID = 973554319452772818L;

        private Environment(final DataObject obj) {
            super(obj);
            // A weak listener lets this environment be collected even though the data object still
            // holds the registration.
            obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
        }

        /**
         * Implements superclass abstract method. {@inheritDoc}
         */
        @Override
        public void markModified() throws IOException {
            // Will be ignored as this support does not implement modification.
        }

        /**
         * Implements superclass abstract method. {@inheritDoc}
         */
        @Override
        public void unmarkModified() {
            // Will be ignored as this support does not implement modification.
        }

        /**
         * Implements superclass abstract method. {@inheritDoc}
         */
        @Override
        protected FileObject getFile() {
            return this.getDataObject().getPrimaryFile();
        }

        /**
         * Implements abstract method. {@inheritDoc}
         */
        @Override
        public boolean isModified() {
            // Because this is always false, the close handler relies on the data object's own
            // modified flag instead.
            return false; // this mimetype support does not implement modification.
        }

        /**
         * Implements abstract method. {@inheritDoc}
         */
        @Override
        public CloneableOpenSupport findCloneableOpenSupport() {
            // Resolves back to the JasicEditorSupport cookie registered on the same data object.
            return getDataObject().getCookie(JasicEditorSupport.class);
        }

        /**
         * Implements superclass abstract method. {@inheritDoc}
         */
        @Override
        protected FileLock takeLock() throws IOException {
            // Requires the data object to be a JasicDataObject, the same type the outer
            // constructor casts to.
            return ((JasicDataObject) this.getDataObject()).getPrimaryEntry().takeLock();
        }
    }
    // end Class Environment

    public JasicEditorSupport(final DataObject obj) {
        super(obj, new JasicEditorSupport.Environment(obj));
        // The cast fails with ClassCastException for any other DataObject type.
        m_Jdo = (JasicDataObject) obj;
    }
    private final JasicDataObject m_Jdo;
    /**
     * Filled lazily by init; both arrays stay null until createPane runs.
     */
    private MultiViewDescription[] m_DescriptionsDevice;
    private MultiViewDescription[] m_DescriptionsTemplate;
    /**
     * Guards init so the description arrays are built only once.
     */
    private final AtomicBoolean m_Init = new AtomicBoolean(false);

    @Override
    protected Pane createPane() {
        // Must run before the arrays are indexed below, or they would still be null.
        this.init();
        final CloseOperationHandler closeHandler = new JasicEditorSupport.JasicCloseOperationHandler();
        // For example, a graphical program gives index 0, so the window opens on the graph view;
        // otherwise it opens on the text editor at 1.
        final int defaultView = this.m_Jdo.isGraphical() ? JasicEditorSupport.DEFAULT_MULTIVIEW_GFX : JasicEditorSupport.DEFAULT_MULTIVIEW_TXT;
        final CloneableTopComponent ctc;
        if (this.m_Jdo.isJasicTemplate()) {
            // Templates get only the graph and text views, without log and debug.
            ctc = MultiViewFactory.createCloneableMultiView(this.m_DescriptionsTemplate, this.m_DescriptionsTemplate[defaultView], closeHandler);
        } else {
            ctc = MultiViewFactory.createCloneableMultiView(this.m_DescriptionsDevice, this.m_DescriptionsDevice[defaultView], closeHandler);
        }
        ctc.setDisplayName(this.buildDisplayName4TopComponent());
        return (Pane) ctc;
    }

    /**
     * Synchronized together with compareAndSet, so concurrent first opens build one set of
     * descriptions; the graph and editor description instances are shared by both arrays.
     */
    private synchronized void init() {
        if (this.m_Init.compareAndSet(false, true)) {
            final JasicEditorMultiviewDescription jasicEditorMultiviewDescription = new JasicEditorMultiviewDescription(this.m_Jdo);
            final JasicGraphMultiviewDescription jasicGraphMultiviewDescription = new JasicGraphMultiviewDescription(this.m_Jdo);

            this.m_DescriptionsDevice = new MultiViewDescription[]{
                jasicGraphMultiviewDescription, // 0 -- gfx
                jasicEditorMultiviewDescription, // 1 -- text editor
                new BasicLogPanel.LogMultiviewDescription(this.m_Jdo), // 2 -- log
                new DebugMultiviewDescription(this.m_Jdo)};// 3
            this.m_DescriptionsTemplate = new MultiViewDescription[]{
                jasicGraphMultiviewDescription, // 0 -- gfx
                jasicEditorMultiviewDescription // 1 -- text editor
            };
        }
    }

    /**
     * Builds the tab title as name plus bracketed suffix; a program main bound to a device
     * displayed as Pump gives main [Pump], and a program without a device gets the template
     * caption as suffix.
     */
    private String buildDisplayName4TopComponent() {
        String postFix;
        final DeviceDataObject devDO = this.m_Jdo.getDeviceDO();
        if (devDO != null) {
            // Expects the device object's lookup to contain a DeviceInformation.
            final DeviceInformation devInfo = devDO.getLookup().lookup(DeviceInformation.class);
            postFix = devInfo.getDisplayName();
        } else {
            postFix = ResourceTool.getResource("JasicTemplateNode.Edit.Caption");//NOI18N
        }
        return String.format("%s [%s]", this.getDataObject().getName(), postFix); //NOI18N
    }

    @Override
    protected String messageName() {
        // Produces the same name [suffix] text as buildDisplayName4TopComponent, with the name
        // taken from the same data object.
        String additionalInfo;
        final DeviceDataObject devDO = this.m_Jdo.getDeviceDO();
        if (devDO != null) {
            final DeviceInformation devInfo = devDO.getLookup().lookup(DeviceInformation.class);
            additionalInfo = devInfo.getDisplayName();
        } else {
            additionalInfo = ResourceTool.getResource("JasicTemplateNode.Edit.Caption");//NOI18N
        }
        return String.format("%s [%s]", this.m_Jdo.getName(), additionalInfo); //NOI18N
    }

    @Override
    protected String messageHtmlName() {
        // The HTML name reuses the plain name, so no markup is added.
        return this.messageName();
    }

    @Override
    protected boolean asynchronousOpen() {
        // Lets opening proceed without blocking the caller while the panes are created.
        return true;
    }
    /**
     * Only stored and returned here; nothing in this class reads it to restrict editing.
     */
    private boolean m_IsReadOnly = false;

    /**
     * Returns the readOnly flag set via {@link #setReadOnly(boolean)}.
     *
     * @return true if the editor support is marked as readOnly
     */
    public boolean isReadOnly() {
        return this.m_IsReadOnly;
    }

    /**
     * Set a flag to mark the JasicEditorSupport as readOnly
     *
     * @param readOnly
     */
    public void setReadOnly(final boolean readOnly) {
        this.m_IsReadOnly = readOnly;
    }
}
