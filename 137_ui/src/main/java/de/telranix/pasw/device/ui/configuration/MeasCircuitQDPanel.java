/*
 * Builds a panel for the main and auxiliary measurement circuits of an IMeasCircuitQDConfig. The
 * main section at the top holds a mode editor, an LN/LL radio pair and a picture of the selected
 * main mode. The auxiliary section below holds its own mode editor and picture. The registered
 * instance (position 500) acts as a factory: createNewPanel binds a new panel through
 * setConfiguration, which clears old state via closeIntern, registers as listener, fills the
 * editors and loads both pictures. Later mode changes arrive through propertyChange and reload the
 * matching picture, and close detaches the panel and empties all editors.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.RadioElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A configuration panel for the main and auxiliary measurement circuit.
 *
 * The relevant voltage selection is hidden if it is not configurable.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 500)
public class MeasCircuitQDPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {


    /**
     * The VSERIAL ID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * One ButtonGroup is shared by reeLN and reeLL, so selecting one radio clears the other.
     */
    private ButtonGroup bgLNLL;
    private JLabel lbAux;
    private JLabel lbMain;
    private JPanel pnlAux;
    private JPanel pnlMain;
    private RadioElementEditor<IMeasCircuitQDConfig.RelevantVoltage> reeLL;
    private RadioElementEditor<IMeasCircuitQDConfig.RelevantVoltage> reeLN;
    private SetElementEditor<IMeasCircuitQDConfig.AuxCircuitMode> seeAux;
    private SetElementEditor<IMeasCircuitQDConfig.MainCircuitMode> seeMain;

    /**
     * The referenced measurement circuit configuration.
     */
    private IMeasCircuitQDConfig m_MeasCircuitConfig = null;

    /**
     * Constructs a new <code>MeasCircuitQDPanel</code>.
     */
    public MeasCircuitQDPanel() {
        super();

        // initComponents must run first because updateLanguage sets borders and labels on the
        // components it creates.
        initComponents();
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // Each call builds a new panel, so the factory instance never holds a configuration or a
        // listener.
        MeasCircuitQDPanel panel = new MeasCircuitQDPanel();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reload() {
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commit() {
        // Nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        // The panel is cleared but stays usable, so setConfiguration could bind it again.
        closeIntern();
    }

    /**
     * Internal close routine.
     */
    private void closeIntern() {
        if (m_MeasCircuitConfig != null) {
            // The listener is removed before the reference is dropped, because afterwards there is
            // nothing left to remove it from.
            m_MeasCircuitConfig.removePropertyChangeListener(this);
        }
        m_MeasCircuitConfig = null;

        // Each radio is detached with a null element but keeps its own constant and the shared
        // group.
        reeLN.setElement(null, IMeasCircuitQDConfig.RelevantVoltage.LN, bgLNLL);
        reeLL.setElement(null, IMeasCircuitQDConfig.RelevantVoltage.LL, bgLNLL);

        // Passing null for both the element and its choices empties the mode editors.
        seeMain.setElement(null, null);
        seeAux.setElement(null, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean willCreatePanel(IDevice deviceConnection, IConfiguration config) {
        // A null configuration throws NullPointerException here, although setConfiguration accepts
        // null.
        return config.hasConfigurationItem(IMeasCircuitQDConfig.class);
    }

    /**
     * Initialize the UI components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bgLNLL = new javax.swing.ButtonGroup();
        pnlMain = new javax.swing.JPanel();
        lbMain = new javax.swing.JLabel();
        // The raw editors are assigned to generic fields, which is why the unchecked warning is
        // suppressed.
        seeMain = new de.telranix.pasw.configurationui.SetElementEditor();
        reeLN = new de.telranix.pasw.configurationui.RadioElementEditor();
        reeLL = new de.telranix.pasw.configurationui.RadioElementEditor();
        pnlAux = new javax.swing.JPanel();
        lbAux = new javax.swing.JLabel();
        seeAux = new de.telranix.pasw.configurationui.SetElementEditor();

        setName("Form"); // NOI18N
        // In the BorderLayout, the main section at NORTH keeps its preferred height, and the
        // auxiliary section at CENTER takes the rest.
        setLayout(new java.awt.BorderLayout());

        pnlMain.setName("pnlMain"); // NOI18N

        lbMain.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMain.setIconTextGap(0);
        lbMain.setMaximumSize(new java.awt.Dimension(6500, 6500));
        lbMain.setName("lbMain"); // NOI18N

        seeMain.setName("seeMain"); // NOI18N

        reeLN.setName("reeLN"); // NOI18N

        reeLL.setName("reeLL"); // NOI18N

        javax.swing.GroupLayout pnlMainLayout = new javax.swing.GroupLayout(pnlMain);
        pnlMain.setLayout(pnlMainLayout);
        // All four main components share one column that starts at 400 wide and can stretch
        // without limit.
        pnlMainLayout.setHorizontalGroup(
            pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(seeMain, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(reeLN, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(reeLL, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(lbMain, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom, the order is the mode editor, LN, LL, an 18-pixel gap, then the picture,
        // which starts at 189 and absorbs extra height. The first three keep their preferred
        // heights.
        pnlMainLayout.setVerticalGroup(
            pnlMainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMainLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(seeMain, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reeLN, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reeLL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(lbMain, javax.swing.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(pnlMain, java.awt.BorderLayout.NORTH);

        pnlAux.setName("pnlAux"); // NOI18N

        lbAux.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbAux.setIconTextGap(0);
        lbAux.setName("lbAux"); // NOI18N

        seeAux.setName("seeAux"); // NOI18N

        javax.swing.GroupLayout pnlAuxLayout = new javax.swing.GroupLayout(pnlAux);
        pnlAux.setLayout(pnlAuxLayout);
        pnlAuxLayout.setHorizontalGroup(
            pnlAuxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlAuxLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlAuxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbAux, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(seeAux, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The auxiliary picture is fixed at 163 high because its minimum and maximum are the
        // preferred size. The bottom gap starts at 29 and takes any extra height instead.
        pnlAuxLayout.setVerticalGroup(
            pnlAuxLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAuxLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(seeAux, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(lbAux, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(29, Short.MAX_VALUE))
        );

        add(pnlAux, java.awt.BorderLayout.CENTER);
    }

    /**
     * Sets the configuration referenced to the current view.
     *
     * @param config - the configuration
     */
    private void setConfiguration(IConfiguration config) {
        // Clearing first drops any earlier listener and values, so a null configuration or one
        // without the item leaves an empty panel.
        closeIntern();

        if (config != null && config.hasConfigurationItem(IMeasCircuitQDConfig.class)) {
            m_MeasCircuitConfig = config.getConfigurationItem(IMeasCircuitQDConfig.class);
            m_MeasCircuitConfig.addPropertyChangeListener(this);

            // Both radios are bound to the same relevant-voltage element, each with its own
            // constant, so the one matching the current value is selected.
            if (m_MeasCircuitConfig.getRelevantVoltage() != null) { // do not show if not configurable
                reeLN.setVisible(true);
                reeLL.setVisible(true);

                reeLN.setElement(
                        m_MeasCircuitConfig.getRelevantVoltage(),
                        IMeasCircuitQDConfig.RelevantVoltage.LN,
                        bgLNLL
                );
                reeLL.setElement(
                        m_MeasCircuitConfig.getRelevantVoltage(),
                        IMeasCircuitQDConfig.RelevantVoltage.LL,
                        bgLNLL
                );
            }
            else {
                // Hiding both radios leaves the main section with only the mode editor and the
                // picture.
                reeLN.setVisible(false);
                reeLL.setVisible(false);
            }

            seeMain.setElement(
                    m_MeasCircuitConfig.getMainCircuitMode(),
                    m_MeasCircuitConfig.getMainCircuitModes()
            );

            seeAux.setElement(
                    m_MeasCircuitConfig.getAuxCircuitMode(),
                    m_MeasCircuitConfig.getAuxCircuitModes()
            );

            // The listener reports only later changes, so both pictures for the current modes are
            // loaded here once.
            loadMainImage();
            loadAuxImage();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        // Section titles come from the Input translations, while the radio labels are the fixed
        // texts "LN" and "LL".
        pnlMain.setBorder(BorderFactory.createTitledBorder(Input.Main.getTranslation()));
        pnlAux.setBorder(BorderFactory.createTitledBorder(Input.Aux.getTranslation()));

        reeLN.setLabel("LN");
        reeLL.setLabel("LL");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle() {
        return ResourceTool.getResource("MeasCircuitPanel.Title");
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only these two property names trigger work, and each reloads just its own picture.
        // Relevant-voltage changes and all other events are ignored.
        if ("IMeasCircuitQDConfig.AUXCIRCUITMODE".equals(evt.getPropertyName())) {
            loadAuxImage();
        }
        else if ("IMeasCircuitQDConfig.MAINCIRCUITMODE".equals(evt.getPropertyName())) {
            loadMainImage();
        }
    }

    /**
     * Loads the image for the auxiliary circuit.
     */
    private void loadAuxImage() {
        // The mode value may be null, meaning no mode is selected, and that case takes the else
        // branch.
        IMeasCircuitQDConfig.AuxCircuitMode value = m_MeasCircuitConfig.getAuxCircuitMode().getValue();
        if (value != null) {
            // The first five characters of the constant's name are dropped, so a 10-character name
            // yields its last 5. A name shorter than five characters throws
            // StringIndexOutOfBoundsException.
            String baseName = value.name().substring(5);
            loadImage(lbAux, baseName);
        }
        else {
            // The null base name goes to the worker, which decides what the label shows when no
            // mode is selected.
            loadImage(lbAux, null);
        }
    }

    /**
     * Loads the image with the given base name and assigns the fetched icon to the label.
     *
     * @param label The label the fetched icon should be assigned to.
     * @param basename The base name of the image resource to fetch.
     */
    private void loadImage(JLabel label, String basename) {
        // This panel passes its own class to the worker, while MeasCircuitPanel2 passes
        // MeasCircuitPanel.class. A new worker is started for each request.
        new LoadImageToLabelWorker(MeasCircuitQDPanel.class, label, basename).execute();
    }

    /**
     * Loads the image for the main circuit.
     */
    private void loadMainImage() {
        // This reads the main mode the same way loadAuxImage reads the auxiliary one, so it also
        // runs only while a configuration is bound.
        IMeasCircuitQDConfig.MainCircuitMode value = m_MeasCircuitConfig.getMainCircuitMode().getValue();
        if (value != null) {
            // As with the auxiliary mode, the name minus its first five characters is the image
            // base name.
            String baseName = value.name().substring(5);
            loadImage(lbMain, baseName);
        }
        else {
            loadImage(lbMain, null);
        }
    }

}
