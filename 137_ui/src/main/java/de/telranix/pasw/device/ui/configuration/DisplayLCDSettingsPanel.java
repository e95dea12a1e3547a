/*
 * Shows and binds a device's LCD display settings: language, brightness, standby brightness,
 * standby delay, optional flashing switch and a variable set of color pickers. The instance
 * registered as a service acts as a factory: willCreatePanel decides whether a configuration has
 * LCD settings, and createNewPanel builds a fresh panel bound to that configuration. Binding first
 * clears the old state through closeIntern, then attaches each editor to its settings element and
 * creates one color editor per value type. Labels, visibility and color rows are then laid out on
 * the Swing event thread. close detaches everything again.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayLCDSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColor;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IValueTypeIndex;
import de.telranix.pasw.device.ui.configuration.ledsettings.ColorCellRenderer;
import de.telranix.pasw.ui.DialogAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * Panel to edit the display LCD settings
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 5100)
public class DisplayLCDSettingsPanel extends JPanel implements IConfigurationSubPanel {

    private static final long serialVersionUID = 1L;
    private static final String MSG_EDT_NEEDED = "Must be in EDT"; //$NON-NLS-1$
    /**
     * One color editor per value type, filled by initColorEditors and emptied by closeIntern; the
     * LinkedHashMap keeps insertion order, so rows in pnlColorSelection appear in the order the
     * color settings list their value types.
     */
    private final Map<IValueTypeIndex, SetElementEditor<IDisplayColor>> m_ColorEditors = new LinkedHashMap<>();
    private BooleanElementEditor beeEnableFlashing;
    private IntegerElementEditor ieeBrightness;
    private IntegerElementEditor ieeBrightnessStandby;
    private IntegerElementEditor ieeStandbyInterval;
    private JLabel lbBrightness;
    private JLabel lbLanguge;
    private JLabel lbStandbyBrightness;
    private JLabel lbStandbyInterval;
    /**
     * GridBag panel whose rows are rebuilt from m_ColorEditors on each configuration; it is hidden
     * when there are no color editors.
     */
    private JPanel pnlColorSelection;
    private SetElementEditor<IDisplayLanguage> seeDisplayLanguage;

    public DisplayLCDSettingsPanel() {
        // Must run before setConfiguration, because closeIntern and the binding code use the
        // editor fields created here.
        initComponents();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
        // A new instance per configuration keeps the registered factory instance itself unbound.
        DisplayLCDSettingsPanel panel = new DisplayLCDSettingsPanel();
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
        // Only configurations carrying an IDisplayLCDSettings item get this panel, so
        // createNewPanel can rely on that item being present.
        return config.hasConfigurationItem(IDisplayLCDSettings.class);
    }

    private void setConfiguration(final IConfiguration config) {
        // Clears any earlier binding and color rows first, so calling this again does not stack
        // old color editors on the panel.
        closeIntern();
        // A null config or one without LCD settings leaves the panel in the cleared state.
        if (config != null && config.hasConfigurationItem(IDisplayLCDSettings.class)) {
            IDisplayLCDSettings lcdSettings = config.getConfigurationItem(IDisplayLCDSettings.class);
            // The second argument supplies the choices the language editor offers alongside the
            // current element.
            seeDisplayLanguage.setElement(lcdSettings.getDisplayLanguage(), lcdSettings.getUsableDisplayLanguages()); // DisplayLanguage
            ieeBrightness.setElement(lcdSettings.getBrightness()); // Brightness
            ieeBrightnessStandby.setElement(lcdSettings.getBrightnessStandby()); // BrightnessStandby
            ieeStandbyInterval.setElement(lcdSettings.getTimeToElapseForStandby()); // TimeToElapseForStandby
            beeEnableFlashing.setElement(lcdSettings.getFlashingEnabled()); // FlashingEnabled
            IDisplayColorSettings colorSettings = lcdSettings.getDisplayColorSettings();
            // Color settings may be absent; then no color editors are created, m_ColorEditors
            // stays empty and updateGUI hides the color panel.
            Optional.ofNullable(colorSettings).ifPresent(this::initColorEditors);
            // Element binding above happens on the calling thread, while labels, visibility and
            // added components are changed on the event thread.
            runInEDT(() -> updateGUI(lcdSettings));
        }
    }

    private void initColorEditors(final IDisplayColorSettings colorSettings) {
        // Each value type gets its own editor, named from its ID string, so a value type with ID
        // "x" yields the component name "seeColor_x".
        colorSettings.getValuesForColorSelection().stream().forEach(valuetype -> {
            SetElementEditor<IDisplayColor> colorEdit = new SetElementEditor<>();
            colorEdit.setName(String.format("seeColor_%s", valuetype.getIDString())); //$NON-NLS-1$
            m_ColorEditors.put(valuetype, colorEdit);
            // The editor gets the current color of that value type and the colors allowed for it.
            colorEdit.setElement(colorSettings.getColor(valuetype), colorSettings.getAvailableColors(valuetype));
        });
    }

    private void updateGUI(final IDisplayLCDSettings lcdSettings) {
        // Unit strings from the settings become the labels of the integer editors.
        ieeBrightness.setLabel(lcdSettings.getUnitBrightness());
        ieeStandbyInterval.setLabel(lcdSettings.getUnitTimeToElapseForStandby());
        ieeBrightnessStandby.setLabel(lcdSettings.getUnitBrightnessStandby());
        // The flashing checkbox is shown only when the settings report a non-null flashing value.
        beeEnableFlashing.setVisible(lcdSettings.getFlashingEnabled() != null);
        pnlColorSelection.setVisible(!m_ColorEditors.isEmpty());
        // Entries are placed on consecutive grid rows, so three color editors occupy rows 0, 1 and
        // 2.
        int row = 0;
        for (final Map.Entry<IValueTypeIndex, SetElementEditor<IDisplayColor>> entry : m_ColorEditors.entrySet()) {
            addColorRowToPanel(entry, row);
            row++;
        }
    }

    /**
     * Adds one label and one color editor as a row of pnlColorSelection, the label in grid column
     * 1 and the editor in column 2.
     */
    private void addColorRowToPanel(final Map.Entry<IValueTypeIndex, SetElementEditor<IDisplayColor>> entry, final int row) {
        SetElementEditor<IDisplayColor> edit = entry.getValue();
        // Each editor gets a ColorCellRenderer, so its entries are drawn through that renderer.
        edit.setRenderer(new ColorCellRenderer());
        JLabel label = new JLabel(entry.getKey().getDisplayString());
        label.setName(String.format("lbColor_%s", entry.getKey().getIDString())); //$NON-NLS-1$
        pnlColorSelection.add(label, makegbc(1, row, 1, 1));
        GridBagConstraints gbcEdit = makegbc(2, row, 1, 1);
        // Giving only the editor column horizontal weight makes it take all extra width while
        // labels keep their preferred size.
        gbcEdit.weightx = 1.0d;
        pnlColorSelection.add(edit, gbcEdit);
        edit.invalidate();
    }

    /**
     * Builds constraints for a cell at the given grid position, anchored west, filling both
     * directions, with 2 pixels above and below and 4 at the sides.
     */
    private GridBagConstraints makegbc(final int xpos, final int ypos, final int width, final int height) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = xpos;
        gbc.gridy = ypos;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 4, 2, 4);
        gbc.fill = GridBagConstraints.BOTH;
        return gbc;
    }

    /**
     * Runs the task at once when already on the event thread, otherwise queues it with
     * invokeLater, so the caller does not wait for it in that case.
     */
    private void runInEDT(final Runnable runner) {
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    @Override
    public void close() {
        // Detaches all editors from the settings and drops the color rows, the same cleanup done
        // before each new binding.
        closeIntern();
    }

    private void closeIntern() {
        // Null elements release the editors' references to the previous settings objects.
        seeDisplayLanguage.setElement(null, null);
        ieeBrightness.setElement(null);
        ieeBrightnessStandby.setElement(null);
        ieeStandbyInterval.setElement(null);
        beeEnableFlashing.setElement(null);
        // Components are removed from the panel before the map is cleared, so no color row is left
        // without its map entry.
        pnlColorSelection.removeAll();
        // Color editors are detached before they are discarded, then the map is emptied so the
        // next initColorEditors starts with no entries.
        m_ColorEditors.values().forEach(edit -> edit.setElement(null, null));
        m_ColorEditors.clear();
    }

    @Override
    public String getTitle() {
        // Title text comes from the Bundle class generated for this package's messages.
        return Bundle.DisplayLCDSettingsPanel_Title();
    }

    /**
     * Returns null, so the panel supplies no OK action of its own.
     */
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Returns null, so the panel supplies no Cancel action of its own.
     */
    public DialogAction getCancelAction() {
        return null;
    }

    @Override
    public void updateLanguage() {
        // nothing to do here
    }

    public String getHelpID() {
        // Fixed help identifier for this settings page.
        return "PASW.Config.LCDSettings"; //$NON-NLS-1$
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every fixed component; the color editors are not built here but per
        // configuration in initColorEditors.
        lbLanguge = new JLabel();
        lbBrightness = new JLabel();
        lbStandbyInterval = new JLabel();
        lbStandbyBrightness = new JLabel();
        seeDisplayLanguage = new SetElementEditor<>();
        ieeBrightness = new IntegerElementEditor();
        ieeStandbyInterval = new IntegerElementEditor();
        ieeBrightnessStandby = new IntegerElementEditor();
        pnlColorSelection = new JPanel();
        beeEnableFlashing = new BooleanElementEditor();

        setName("Form"); // NOI18N

        // Mnemonics.setLocalizedText sets the label text from the bundle and also takes any
        // mnemonic marker in that text as the label's mnemonic.
        Mnemonics.setLocalizedText(lbLanguge, NbBundle.getMessage(DisplayLCDSettingsPanel.class, "DisplayLCDSettings.DisplayLanguage")); // NOI18N
        lbLanguge.setName("lbLanguge"); // NOI18N

        Mnemonics.setLocalizedText(lbBrightness, NbBundle.getMessage(DisplayLCDSettingsPanel.class, "DisplayLCDSettings.Brightness")); // NOI18N
        lbBrightness.setName("lbBrightness"); // NOI18N

        Mnemonics.setLocalizedText(lbStandbyInterval, NbBundle.getMessage(DisplayLCDSettingsPanel.class, "DisplayLCDSettings.StandbyDelay")); // NOI18N
        lbStandbyInterval.setName("lbStandbyInterval"); // NOI18N

        Mnemonics.setLocalizedText(lbStandbyBrightness, NbBundle.getMessage(DisplayLCDSettingsPanel.class, "DisplayLCDSettings.BrightnessStandby")); // NOI18N
        lbStandbyBrightness.setName("lbStandbyBrightness"); // NOI18N

        seeDisplayLanguage.setName("seeDisplayLanguage"); // NOI18N

        ieeBrightness.setName("ieeBrightness"); // NOI18N

        ieeStandbyInterval.setName("ieeStandbyInterval"); // NOI18N

        ieeBrightnessStandby.setName("ieeBrightnessStandby"); // NOI18N

        pnlColorSelection.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(DisplayLCDSettingsPanel.class, "DisplayLCDSettings.ColorSelection"))); // NOI18N
        pnlColorSelection.setName("pnlColorSelection"); // NOI18N
        // GridBagLayout is needed because addColorRowToPanel places its components with
        // GridBagConstraints.
        pnlColorSelection.setLayout(new GridBagLayout());

        beeEnableFlashing.setLabel(NbBundle.getMessage(DisplayLCDSettingsPanel.class, "DisplayLCDSettings.EnableFlashing")); // NOI18N
        beeEnableFlashing.setName("beeEnableFlashing"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, labels form one column and editors a second, resizable column; the
        // flashing checkbox and color panel span the full width below them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(beeEnableFlashing, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlColorSelection, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbBrightness)
                            .addComponent(lbStandbyBrightness)
                            .addComponent(lbStandbyInterval)
                            .addComponent(lbLanguge))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(seeDisplayLanguage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(ieeBrightness, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                            .addComponent(ieeStandbyInterval, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(ieeBrightnessStandby, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertically, rows run language, brightness, standby delay, standby brightness, flashing,
        // color panel; the last gap can grow without limit, so extra height stays below the
        // content.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLanguge)
                    .addComponent(seeDisplayLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbBrightness)
                    .addComponent(ieeBrightness, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbStandbyInterval)
                    .addComponent(ieeStandbyInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbStandbyBrightness)
                    .addComponent(ieeBrightnessStandby, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeEnableFlashing, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlColorSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
}
