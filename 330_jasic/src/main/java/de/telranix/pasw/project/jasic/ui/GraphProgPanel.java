/*
 * Shows a Jasic data object's BASIC source as an editable program graph inside a NetBeans
 * multiview window, and writes graph edits back into the source. The program is built from the
 * data object's source text on first use and cached until the data object fires "discarded". Each
 * time the view is shown, the cached program is loaded into the program panel, the change listener
 * is registered again and the undo history is cleared. Changes from the graph or from
 * configuration dialogs reach one shared listener, which regenerates the source text and marks the
 * data object changed.
 */
package de.telranix.pasw.project.jasic.ui;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartsManager;
import de.telranix.pasw.programming.UnsupportedLanguageException;
import de.telranix.pasw.programming.basic.BasicProgram;
import de.telranix.pasw.programming.basic.IBasicProgram;
import de.telranix.pasw.programming.listeners.ProgChangeNotificationSupport;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.ui.ProgramPanel;
import de.telranix.pasw.programming.undo.ProgConfigTools;
import de.telranix.pasw.programming.undo.UndoableConfigurationEdit;
import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.ui.actions.ActionFolderToolbar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;

import org.netbeans.api.visual.action.EditProvider;
import org.netbeans.api.visual.widget.Widget;
import org.netbeans.core.spi.multiview.CloseOperationState;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.core.spi.multiview.MultiViewElementCallback;
import org.netbeans.core.spi.multiview.MultiViewFactory;
import org.netbeans.spi.palette.PaletteActions;
import org.netbeans.spi.palette.PaletteController;
import org.netbeans.spi.palette.PaletteFactory;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.UndoRedo;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;

public class GraphProgPanel extends TopComponent implements MultiViewElement {

    private static final long serialVersionUID = 1L;

    /**
     * Toolbar returned as this element's multiview toolbar; its action folder is set on activation
     * and it is unregistered when the component closes.
     */
    private final ActionFolderToolbar actionFolderToolbar1 = new ActionFolderToolbar();
    /**
     * Passed to the program panel at creation, so the panel's own edits and the configuration
     * edits recorded here share one undo history.
     */
    private final UndoRedo.Manager m_UndoRedo = new UndoRedo.Manager();

    public final static String PROP_RELOADFINISHED = "reloadfinished"; //NOI18N
    private final JasicDataObject m_JasicDO;
    /**
     * Null until getProgram first builds it; reset to null on a "discarded" event so the next
     * access rebuilds it from the current source.
     */
    private IBasicProgram m_Program = null;
    /**
     * One listener instance, so it can be registered on the panel, the notifier and the program
     * and later removed again by identity.
     */
    private final ProgPropertyChangeListener m_ProgramChgLstnr = new ProgPropertyChangeListener();
    private final ProgDiscardedPropertyChangeListener m_ProgDiscardedLstnr = new ProgDiscardedPropertyChangeListener();
    public final static String PROP_CHGFROMGRAPH = "change from graph";
    /**
     * Fired by the configuration dialog after a changed configuration is saved; updateProgram
     * registers the shared program-change listener on it.
     */
    public final ProgChangeNotificationSupport m_ProgChgSupport = new ProgChangeNotificationSupport();
    
    public GraphProgPanel(JasicDataObject jdo) {
        // Must come first: programPanel1 is created here and used on the next line to attach the
        // edit provider.
        initComponents();
        m_JasicDO = jdo;
        programPanel1.getGraphScene().setEditorProvider(new MyEditProvider());
        init();
        // The weak wrapper keeps the data object from holding this panel alive, and passing the
        // data object lets the wrapper detach itself from it.
        m_JasicDO.addPropertyChangeListener(WeakListeners.propertyChange(m_ProgDiscardedLstnr, m_JasicDO));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        programPanel1 = new de.telranix.pasw.programming.ui.ProgramPanel(m_UndoRedo);

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        programPanel1.setName("programPanel1"); // NOI18N
        add(programPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    public IBasicProgram getProgram() {
        // Locked so that callers racing on the null check still end up with one program instance.
        synchronized (this) {
            if (m_Program == null) {
                try {
                    // The program is created with the data object's resolver first and only then
                    // filled by parsing the current source text.
                    m_Program = new BasicProgram(m_JasicDO.getResolver());
                    String basicText = m_JasicDO.getSourceText();
                    m_Program.setBasic(basicText);
                } catch (NotLicensedException | UnsupportedLanguageException ex) {
                    // On a licensing or language failure the error is reported, m_Program stays
                    // null and this call returns null; the next call tries to build it again.
                    Exceptions.printStackTrace(ex);
                }
            }
            return m_Program;
        }
    }

    private void openConfigPanel(ConfigPanel panel, IProgramPart part, IProgramPart.IConfiguration config) {
        final ShowConfigPanel showcfgpnl = new ShowConfigPanel(panel, part, config);
        showcfgpnl.run();
    }

    /**
     * Runs a modal configuration dialog that stays open until the input validates or the user
     * cancels, and records an undoable edit when the saved configuration differs from the old one.
     */
    private final class ShowConfigPanel implements ActionListener {

        private final ConfigPanel m_Panel;
        private final IProgramPart m_Part;
        private final IProgramPart.IConfiguration m_Config;
        private DialogDescriptor m_DialogDesc = null;

        private ShowConfigPanel(final ConfigPanel panel, final IProgramPart part, final IProgramPart.IConfiguration config) {
            m_Panel = panel;
            m_Part = part;
            m_Config = config;
        }

        void run() {
            // Captured before the dialog opens so that a real change can be detected after saving.
            final String oldConfig = m_Config.getConfigString();
            // create dialog for config
            final IProgramPart.IInformation info = m_Part.getLookup().lookup(IProgramPart.IInformation.class);
            m_DialogDesc = new DialogDescriptor(m_Panel, info.getName(), true, this);
            // An empty set of closing options means no button closes the dialog by itself;
            // actionPerformed decides when closing is allowed.
            m_DialogDesc.setClosingOptions(new Object[0]);
            final Object result = DialogDisplayer.getDefault().notify(m_DialogDesc);
            if (DialogDescriptor.OK_OPTION.equals(result)) {
                final ProgramGraphScene scene = programPanel1.getGraphScene();
                final IProgram program = scene.getProgramm();
                // Snapshot of the whole program's configuration taken before saveConfig, so the
                // undo edit can restore the earlier state.
                String oldProgText = ProgConfigTools.createProgConfig(program);
                m_Panel.saveConfig();
                final String newConfig = m_Config.getConfigString();
                // Pressing OK without altering the configuration string leads to no notification
                // and no undo entry.
                if (!oldConfig.equals(newConfig)) {
                    // Reaches m_ProgramChgLstnr, registered in updateProgram, which rewrites the
                    // source text and marks the data object changed.
                    m_ProgChgSupport.notifyProgChange();
                    String newProgText = ProgConfigTools.createProgConfig(program);
                    UndoableConfigurationEdit edit = new UndoableConfigurationEdit(scene, m_ProgChgSupport, oldProgText, newProgText);
                    m_UndoRedo.undoableEditHappened(new UndoableEditEvent(this, edit));
                }
            }
        }

        @Override
        public void actionPerformed(final ActionEvent evt) {
            // On Cancel, or on OK with a valid configuration, null closing options restore the
            // default closing behaviour so the pressed button closes the dialog; an invalid OK
            // leaves it open.
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource()) || m_Panel.validateConfig()) {
                m_DialogDesc.setClosingOptions(null);
            }
        }
    }

    public JComponent getVisualRepresentation() {
        return this;
    }

    public JComponent getToolbarRepresentation() {
        return actionFolderToolbar1;
    }

    public Action[] getActions() {
        return new Action[0];
    }

    @Override
    public void componentOpened() {
        super.componentOpened();
    }

    @Override
    public void componentClosed() {
        super.componentClosed();
        actionFolderToolbar1.unregister();
    }

    @Override
    public void componentShowing() {
        super.componentShowing();
        // The program is reloaded before the listener is added, so the listener goes onto the
        // instance currently in use; componentHidden removes it again, so each showing adds
        // exactly one registration.
        updateProgram();
        m_Program.addPropertyChangeListener(m_ProgramChgLstnr);
    }

    @Override
    public void componentHidden() {
        super.componentHidden();
        // The program may already have been cleared by a "discarded" event.
        if(m_Program != null)
        {
            m_Program.removePropertyChangeListener(m_ProgramChgLstnr);
        }
    }

    @Override
    public void componentActivated() {
        super.componentActivated();
        // Actions shown in the toolbar come from this folder in the layer.
        actionFolderToolbar1.setFolder("TCToolbars/Jasic");
    }

    @Override
    public void componentDeactivated() {
        super.componentDeactivated();
    }

    public UndoRedo getUndoRedo() {
        return m_UndoRedo;
    }

    public void setMultiViewCallback(MultiViewElementCallback callback) {
    }

    public CloseOperationState canCloseElement() {
        return MultiViewFactory.createUnsafeCloseState("nope", null, null);
    }

    /**
     * Builds the palette for the program's type and publishes a lookup made of the data object's
     * own lookup plus the data object, its node delegate and the palette controller, so the
     * palette is offered while this view is active. It is final because the constructor calls it.
     */
    public final void init() {
        IBasicProgram program = getProgram();
        PartsManager aDefault = PartsManager.getDefault();
        Node root = aDefault.getPaletteRootNode(program.getType());
        PaletteActions pAction = new MyPaletteActions();
        PaletteController pController = PaletteFactory.createPalette(root, pAction);
        Lookup lookup = new ProxyLookup(
                m_JasicDO.getLookup(),
                Lookups.fixed(new Object[]{m_JasicDO, m_JasicDO.getNodeDelegate(), pController}));
        associateLookup(lookup);
        setActivatedNodes(m_JasicDO.getActivatedNodesInt());
    }

    /**
     * Palette actions that supply no import, palette, category or item actions and no preferred
     * action.
     */
    private static final class MyPaletteActions extends PaletteActions {

        @Override
        public Action[] getImportActions() {
            return new Action[0];
        }

        @Override
        public Action[] getCustomPaletteActions() {
            return new Action[0];
        }

        @Override
        public Action[] getCustomCategoryActions(Lookup arg0) {
            return new Action[0];
        }

        @Override
        public Action[] getCustomItemActions(Lookup arg0) {
            return new Action[0];
        }

        @Override
        public Action getPreferredAction(Lookup arg0) {
            return null;
        }
    }

    private class MyEditProvider implements EditProvider {

        @Override
        public void edit(Widget widget) {
            // Only widgets that map to a program part with a non-null configuration panel open the
            // configuration dialog; other widgets are ignored.
            Object obj = programPanel1.getGraphScene().findObject(widget);
            if (obj instanceof IProgramPart) {
                IProgramPart part = (IProgramPart) obj;
                IProgramPart.IConfiguration config = part.getLookup().lookup(IProgramPart.IConfiguration.class);
                final ConfigPanel panel = config.getConfigPanel();
                if (panel != null) {
                    openConfigPanel(panel, part, config);
                }
            }
        }
    }

    private void updateProgram() {
        // Must run on the event dispatch thread; the assert is checked only when assertions are
        // enabled.
        assert SwingUtilities.isEventDispatchThread();
        // The listener is removed from both sources before the program is swapped and added back
        // afterwards, so registrations do not pile up across repeated showings.
        programPanel1.unregisterProgChgLstnr(m_ProgramChgLstnr);
        m_ProgChgSupport.unregisterProgChgLstnr(m_ProgramChgLstnr);
        // Undo history from any earlier load is dropped on every reload.
        m_UndoRedo.discardAllEdits();
        programPanel1.getGraphScene().revalidate();
        // The panel is hidden while the program is replaced and shown again once it is set.
        programPanel1.setVisible(false);
        IBasicProgram program = getProgram();
        programPanel1.setProgramm(program);
        programPanel1.setVisible(true);
        programPanel1.registerProgChangeLstnr(m_ProgramChgLstnr);
        m_ProgChgSupport.registerProgChangeLstnr(m_ProgramChgLstnr);
    }

    private class ProgPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Logs the name of every property change at INFO level before writing the source.
            Logger.getLogger(ProgPropertyChangeListener.class.getName()).log(Level.INFO, "PROP_NAME: {0}", evt.getPropertyName());
            updateProgram2Source();
            // The source text is updated first, then the data object is flagged as modified.
            m_JasicDO.setChanged();
        }
    }
    
    private class ProgDiscardedPropertyChangeListener implements PropertyChangeListener 
    {
        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Reacts only to the "discarded" property; it detaches the change listener and drops
            // the cached program so the next getProgram rebuilds it from the current source.
            if("discarded".equals(evt.getPropertyName()) && m_Program != null)
            {
                m_Program.removePropertyChangeListener(m_ProgramChgLstnr);
                m_Program = null;
            }
        }
        
    }

    /**
     * Transcribe current program structure (graph) to source code.
     */
    private void updateProgram2Source() {
        Logger.getLogger(GraphProgPanel.class.getName()).log(Level.INFO, "PROGRAM: {0}", getProgram());
        // Regenerates the BASIC text from the program model and replaces the data object's source
        // text with it.
        m_JasicDO.setSourceText(getProgram().getBasic());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.programming.ui.ProgramPanel programPanel1;
    // End of variables declaration//GEN-END:variables
}
