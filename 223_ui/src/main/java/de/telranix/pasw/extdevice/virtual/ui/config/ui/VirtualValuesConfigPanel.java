/*
 * Shows the virtual values source code of a device configuration as an editable graphical program
 * and writes it back on commit. The instance registered as a configuration sub-panel acts as a
 * factory: willCreatePanel checks for a VirtualValuesConfigItem, and createNewPanel builds a
 * separate panel bound to one device and configuration. reload turns the stored source into a
 * VirtualProgram shown in a ProgramPanel, and commit stores the program code back into the item.
 * The panel is also the scene's edit provider: editing a part widget opens that part's own config
 * panel in a modal dialog, and a changed part configuration is pushed as an undoable edit into the
 * undo manager the ProgramPanel also uses. The part palette is published through the panel's
 * lookup only while the panel is showing.
 */
package de.telranix.pasw.extdevice.virtual.ui.config.ui;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.extdevice.virtualcommon.config.VirtualValuesConfigItem;
import de.telranix.pasw.extdevice.virtual.ui.tools.ResourceTool;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartsManager;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.ui.ProgramPanel;
import de.telranix.pasw.programming.undo.ProgConfigTools;
import de.telranix.pasw.programming.undo.UndoableConfigurationEdit;
import de.telranix.pasw.programming.virtual.VirtualProgram;
import de.telranix.pasw.ui.DialogAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.UndoableEditEvent;

import org.netbeans.api.visual.action.EditProvider;
import org.netbeans.api.visual.widget.Widget;
import org.netbeans.spi.palette.PaletteActions;
import org.netbeans.spi.palette.PaletteController;
import org.netbeans.spi.palette.PaletteFactory;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.awt.UndoRedo;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigurationSubPanel.class, position = 7000)
public class VirtualValuesConfigPanel extends javax.swing.JPanel implements IConfigurationSubPanel, EditProvider, Lookup.Provider {
        
    /**
     * One undo history shared by the ProgramPanel and by the part configuration edits recorded in
     * ShowConfigPanel.
     */
    private final UndoRedo.Manager m_UndoRedoManager = new UndoRedo.Manager();
    /**
     * m_Content backs m_Lookup, so adding or removing the palette controller here is what makes it
     * appear in or vanish from getLookup().
     */
    private final InstanceContent m_Content = new InstanceContent();
    private final Lookup m_Lookup = new AbstractLookup(m_Content);
    
    private IDevice m_Device = null;
    private VirtualValuesConfigItem m_VVConfig;
    private VirtualProgram m_Program;
        
    public VirtualValuesConfigPanel() {        
        initComponents();                
        // Registers this panel with the graph scene so that an edit action on a scene widget ends
        // up in edit(Widget) below.
        programPanel1.getGraphScene().setEditorProvider(this);
    }
    
    
    // UI Builder
    private ProgramPanel programPanel1;
    private void initComponents() {
        // The program panel gets the same undo manager, so its own edits and part configuration
        // edits are undone in one sequence.
        programPanel1 = new ProgramPanel(m_UndoRedoManager);

        setName("Form");
        
        // Hierarchy events fire when the panel is added, removed, shown or hidden, which keeps the
        // palette in step with visibility.
        addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent evt) {
                formHierarchyChanged(evt);
            }
        });

        programPanel1.setName("programPanel1");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Preferred size 711 by 480; both axes may grow to Short.MAX_VALUE, so the program panel
        // fills the whole form.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(programPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 711, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(programPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
        );
    }
    
    
    private void formHierarchyChanged(HierarchyEvent evt) {
        // isShowing is true only while this panel and all its ancestors are visible and displayed,
        // so the palette exists exactly while the editor can be seen.
        if (isShowing()) {
            showPalette();
        } else {
            hidePalette();
        }
    }
    
    
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // Device must be set before the configuration, because setConfiguration calls reload,
        // which creates the VirtualProgram with m_Device.
        VirtualValuesConfigPanel panel = new VirtualValuesConfigPanel();
        panel.setDevice(device); 
        panel.setConfiguration(config);
        return panel;
    }
    
    
    private void setConfiguration(IConfiguration config) {
        // Relies on the configuration holding a VirtualValuesConfigItem, which is what
        // willCreatePanel checks before this panel is created.
        m_VVConfig = config.getConfigurationItem(VirtualValuesConfigItem.class);
        reload();
    }
    
    
    @Override
    public void reload() {
        // Builds a fresh program from the stored source code each time, so any edits not yet
        // committed are discarded.
        m_Program = new VirtualProgram(m_Device);
        m_Program.setCode(m_VVConfig.getSourceCode().getValue());
        programPanel1.setProgramm(m_Program);
    }

    
    @Override
    public void commit() {
        // Only the stored source value changes here; the program shown in the editor stays the
        // same object.
        m_VVConfig.getSourceCode().setValue(m_Program.getProgramCode());
    }

    
    @Override
    public void close() {
    }
  

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return config.hasConfigurationItem(VirtualValuesConfigItem.class);
    }
    

    @Override
    public void updateLanguage() {
    }

    
    @Override
    public String getTitle() {
        return ResourceTool.getResource("ConfigPanel.Values");
    }

    
    @Override
    public DialogAction getOKAction() {
        return null;
    }

    
    @Override
    public DialogAction getCancelAction() {
        return null;
    }

    
    @Override
    public String getHelpID() {
        return null;
    }
    

    @Override
    public void edit(Widget widget) {
        // Maps the clicked widget back to its model object; any widget that is not backed by an
        // IProgramPart is ignored.
        Object obj = programPanel1.getGraphScene().findObject(widget);
        if (obj instanceof IProgramPart) {
            IProgramPart part = (IProgramPart) obj;
            IProgramPart.IConfiguration config = part.getLookup().lookup(IProgramPart.IConfiguration.class);
            ConfigPanel panel = config.getConfigPanel();
            // Parts that offer no config panel open no dialog at all.
            if (panel != null) {
                openConfigPanel(panel, part, config);
            }
        }
    }
    

    private void openConfigPanel(ConfigPanel panel, IProgramPart part, IProgramPart.IConfiguration config) {
        // A new ShowConfigPanel per edit holds the dialog descriptor and the part for that single
        // modal run.
        ShowConfigPanel showcfgpnl = new ShowConfigPanel(panel, part, config);
        showcfgpnl.run();
    }

    
    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }
    
    
    /**
     * Zeigt die PartPalette im graphischen Editor an.
     */
    private void showPalette() {
        // Checking the lookup first keeps repeated show events from adding a second palette
        // controller.
        PaletteController pcnt = m_Lookup.lookup(PaletteController.class);
        if (pcnt == null) {
            PartsManager aDefault = PartsManager.getDefault();
            // The palette offers only the parts registered for VirtualGroovy programs.
            Node root = aDefault.getPaletteRootNode(ProgramType.VirtualGroovy);
            PaletteActions pAction = new MyPaletteActions();
            PaletteController pController = PaletteFactory.createPalette(root, pAction);
            m_Content.add(pController);
        }
    }
    
    
    /**
     * Versteckt die Palette im graphischen Editor.
     */
    private void hidePalette() {
        PaletteController pcnt = m_Lookup.lookup(PaletteController.class);
        if (pcnt != null) {
            // The controller is dropped rather than kept, so the next showPalette builds a new one
            // from the current palette root.
            m_Content.remove(pcnt);
        }
    }      
    
    
    private void setDevice(IDevice device) {
        m_Device = device;
    }


    public VirtualValuesConfigItem getVVConfig() {
        return m_VVConfig;
    }


    /**
     * Runs a modal dialog for one part's config panel and also serves as the dialog's button
     * listener, validating the input before the dialog may close.
     */
    private final class ShowConfigPanel implements ActionListener {

        private final ConfigPanel m_Panel;
        private final IProgramPart m_Part;
        private final IProgramPart.IConfiguration m_Config;
        private DialogDescriptor m_DialogDesc = null;


        public ShowConfigPanel(ConfigPanel panel, IProgramPart part, IProgramPart.IConfiguration config) {
            m_Panel = panel;
            m_Part = part;
            m_Config = config;
        }


        void run() {
            IProgramPart.IInformation info = m_Part.getLookup().lookup(IProgramPart.IInformation.class);

            m_DialogDesc = new DialogDescriptor(m_Panel, info.getName(), true, this);
            // An empty closing-options array means no button closes the dialog by itself;
            // actionPerformed opens closing by setting the options to null, which lets every
            // option close it.
            m_DialogDesc.setClosingOptions(new Object[0]);

            // Blocks until the dialog is closed and returns the chosen option.
            Object result = DialogDisplayer.getDefault().notify(m_DialogDesc);
            if (DialogDescriptor.OK_OPTION.equals(result)) {
                ProgramGraphScene scene = programPanel1.getGraphScene();
                IProgram program = scene.getProgramm();
                // Both the whole program text and the part's config string are captured before
                // saveConfig, so the undo edit can restore the state from before the dialog.
                String oldProgText = ProgConfigTools.createProgConfig(program);
                String oldConfig = m_Config.getConfigString();

                m_Panel.saveConfig();

                String newConfig = m_Config.getConfigString();
                // An edit is recorded only if saving changed the part's config string; confirming
                // with OK and no changes adds no undo step.
                if (!oldConfig.equals(newConfig)) {
                    String newProgText = ProgConfigTools.createProgConfig(program);

                    // The undo edit restores program text on the scene, swapping between
                    // oldProgText and newProgText.
                    UndoableConfigurationEdit edit = new UndoableConfigurationEdit(scene, oldProgText, newProgText);
                    UndoableEditEvent uee = new UndoableEditEvent(this, edit);
                    m_UndoRedoManager.undoableEditHappened(uee);
                }
            }
        }

        
        @Override
        public void actionPerformed(ActionEvent evt) {
            // The event source is the pressed option, so Cancel is told apart from every other
            // button.
            if (DialogDescriptor.CANCEL_OPTION.equals(evt.getSource())) {
                //Cancel kann immer durchgeführt werden
                m_DialogDesc.setClosingOptions(null);
            } else {
                //ok hier auch validate für panel machen.
                boolean valid = m_Panel.validateConfig();
                // Invalid input leaves the closing options empty, so the dialog stays open for
                // correction.
                if (valid) {
                    m_DialogDesc.setClosingOptions(null);
                }
            }
        }
        
    }
 
    
    /**
     * Palette actions that add no import, palette, category or item actions: each of those methods
     * returns an empty array.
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
        public Action[] getCustomCategoryActions(Lookup lookup) {
            return new Action[0];
        }

        @Override
        public Action[] getCustomItemActions(Lookup lookup) {
            return new Action[0];
        }

        @Override
        public Action getPreferredAction(Lookup lookup) {
            AbstractAction act = new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }

            };

            return act;
        }

    }

}
