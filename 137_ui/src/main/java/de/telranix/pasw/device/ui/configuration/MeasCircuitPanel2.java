/*
 * Shows the voltage and current connection modes of an IMeasCircuitConfig2, each as an editor with
 * a picture of the selected mode below it. The registered instance (position 5800) serves as a
 * factory: willCreatePanel tests for the item, and createNewPanel builds a panel whose
 * setConfiguration binds the item, fills both editors and loads the first images. While the panel
 * is bound, it listens to the configuration, and propertyChange reloads only the picture whose
 * mode changed. close unregisters the listener, but the editors keep their last values. Each image
 * name comes from the selected enum constant's name.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * A {@link IConfigurationSubPanel} that displays a {@link IMeasCircuitConfig2}.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 5800)
public class MeasCircuitPanel2 extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    private JLabel lbCurrent;
    private JLabel lbVoltage;
    private JPanel pnlCurrent;
    private JPanel pnlVoltage;
    private SetElementEditor<IMeasCircuitConfig2.CurrentConnectionMode> seeCurrent;
    private SetElementEditor<IMeasCircuitConfig2.VoltageConnectionMode> seeVoltage;
    /**
     * The field stays null on the registered factory instance and on panels whose configuration
     * lacks the item. The image loaders dereference it without a check, so they run only after
     * binding.
     */
    private IMeasCircuitConfig2 m_MeasCircuitConfig = null;

    /**
     * Constructs a new <code>MeasCircuitPanel2</code>.
     */
    public MeasCircuitPanel2() {
        super();

        initComponents();
        // Border titles go on panels that initComponents creates, so updateLanguage must run after
        // it.
        updateLanguage();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        // Each call builds a new panel. The factory instance itself never gets a configuration or
        // a listener.
        MeasCircuitPanel2 panel = new MeasCircuitPanel2();
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    @Override
    public void close() {
        // This only detaches from the configuration. The editors, labels and images stay as they
        // were.
        if (m_MeasCircuitConfig != null) {
            m_MeasCircuitConfig.removePropertyChangeListener(this);
        }
    }

    @Override
    public boolean willCreatePanel(IDevice deviceConnection, IConfiguration config) {
        // A null configuration throws NullPointerException here.
        return config.hasConfigurationItem(IMeasCircuitConfig2.class);
    }

    /**
     * Initialises the UI components.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void initComponents() {

        pnlVoltage = new JPanel();
        lbVoltage = new JLabel();
        // The raw SetElementEditor instances are assigned to generic fields, which is why the
        // unchecked and rawtypes warnings are suppressed.
        seeVoltage = new SetElementEditor();
        pnlCurrent = new JPanel();
        lbCurrent = new JLabel();
        seeCurrent = new SetElementEditor();

        setName("Form");
        // In the BorderLayout, the voltage section at NORTH keeps its preferred height, and the
        // current section at CENTER takes the remaining space.
        setLayout(new BorderLayout());

        pnlVoltage.setName("pnlVoltage");

        lbVoltage.setHorizontalAlignment(SwingConstants.CENTER);
        // The picture sits top-centred, and the large maximum size lets the GroupLayout stretch
        // the label as far as the panel grows.
        lbVoltage.setVerticalAlignment(SwingConstants.TOP);
        lbVoltage.setIconTextGap(0);
        lbVoltage.setMaximumSize(new Dimension(6500, 6500));
        lbVoltage.setName("lbVoltage");

        seeVoltage.setName("seeVoltage");

        GroupLayout pnlVoltageLayout = new GroupLayout(pnlVoltage);
        pnlVoltage.setLayout(pnlVoltageLayout);
        // The label and the editor share one column with default minimum width, preferred width
        // 256 and an unbounded maximum, framed by container gaps.
        pnlVoltageLayout.setHorizontalGroup(
                pnlVoltageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, pnlVoltageLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlVoltageLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(lbVoltage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                                        .addComponent(seeVoltage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically, the editor is fixed at its preferred height and the picture label below it
        // starts at 160 and absorbs extra height.
        pnlVoltageLayout.setVerticalGroup(
                pnlVoltageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlVoltageLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(seeVoltage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbVoltage, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                .addContainerGap())
        );

        add(pnlVoltage, BorderLayout.NORTH);

        pnlCurrent.setName("pnlCurrent");

        lbCurrent.setHorizontalAlignment(SwingConstants.CENTER);
        lbCurrent.setVerticalAlignment(SwingConstants.TOP);
        lbCurrent.setIconTextGap(0);
        lbCurrent.setMaximumSize(new Dimension(6500, 6500));
        lbCurrent.setName("lbCurrent");

        seeCurrent.setName("seeCurrent");

        GroupLayout pnlCurrentLayout = new GroupLayout(pnlCurrent);
        pnlCurrent.setLayout(pnlCurrentLayout);
        pnlCurrentLayout.setHorizontalGroup(
                pnlCurrentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, pnlCurrentLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlCurrentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(lbCurrent, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                                        .addComponent(seeCurrent, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The current section uses the same arrangement as the voltage one, except that the
        // picture label's preferred height is 149.
        pnlCurrentLayout.setVerticalGroup(
                pnlCurrentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlCurrentLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(seeCurrent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbCurrent, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                                .addContainerGap())
        );

        add(pnlCurrent, BorderLayout.CENTER);
    }

    /**
     * Sets the configuration referenced to the current view.
     *
     * @param config - the configuration
     */
    private void setConfiguration(IConfiguration config) {
        // Without the item, the fields stay null and only updateLanguage runs, so the panel shows
        // empty editors and no listener is added.
        if (config.hasConfigurationItem(IMeasCircuitConfig2.class)) {
            m_MeasCircuitConfig = config.getConfigurationItem(IMeasCircuitConfig2.class);
            m_MeasCircuitConfig.addPropertyChangeListener(this);

            // The listener reports only later changes, so the images for the current values are
            // loaded here once. A configuration without voltage settings (hasVoltageConfig false)
            // has no voltage element, so only its current part is shown.
            pnlVoltage.setVisible(m_MeasCircuitConfig.hasVoltageConfig());
            if (m_MeasCircuitConfig.hasVoltageConfig()) {
                seeVoltage.setElement(m_MeasCircuitConfig.getVoltageConnectionMode(), m_MeasCircuitConfig.getVoltageConnectionModes());
                loadVoltageImage();
            }
            // The current editor and image are filled whether or not hasVoltageConfig is true.
            seeCurrent.setElement(m_MeasCircuitConfig.getCurrentConnectionMode(), m_MeasCircuitConfig.getCurrentConnectionModes());
            loadCurrentImage();
        }

        // Titles are applied again here, after binding, the same way the constructor applies them.
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        // Both section titles come from ResourceTool keys, and each call replaces the whole titled
        // border.
        String title = ResourceTool.getResource("MeasCircuitConfig.VoltageConnMode");
        pnlVoltage.setBorder(BorderFactory.createTitledBorder(title));
        title = ResourceTool.getResource("MeasCircuitConfig.CurrentConnMode");
        pnlCurrent.setBorder(BorderFactory.createTitledBorder(title));
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only these two property names trigger work, and each one reloads just its own picture.
        // Any other event is ignored.
        if ("IMeasCircuitConfig.CURRENTCONNECTIONMODE".equals(evt.getPropertyName())) {
            loadCurrentImage();
        }
        else if ("IMeasCircuitConfig.VOLTAGECONNECTIONMODE".equals(evt.getPropertyName())) {
            loadVoltageImage();
        }
    }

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
        // No help ID is offered for this panel.
        return null;
    }

    /**
     * Loads the image of the selected voltage mode.
     */
    private void loadVoltageImage() {
        // The value is read from the mode element. A null value means no mode is selected, and
        // that case takes the else branch.
        IMeasCircuitConfig2.VoltageConnectionMode value = m_MeasCircuitConfig.getVoltageConnectionMode().getValue();
        if (value != null) {
            // The first five characters of the constant's name are dropped, so a name of 12
            // characters yields its last 7. A name shorter than five characters throws
            // StringIndexOutOfBoundsException.
            String baseName = value.name().substring(5);
            loadImage(lbVoltage, baseName);
        }
        else {
            // A null base name is passed on when no mode is selected, and LoadImageToLabelWorker
            // decides what the label then shows.
            loadImage(lbVoltage, null);
        }
    }

    /**
     * Loads the image of the selected current connection mode.
     */
    private void loadCurrentImage() {
        IMeasCircuitConfig2.CurrentConnectionMode value = m_MeasCircuitConfig.getCurrentConnectionMode().getValue();
        if (value != null) {
            String baseName = value.name().substring(5);

            loadImage(lbCurrent, baseName);
        }
        else {
            loadImage(lbCurrent, null);
        }
    }

    /**
     * Loads the image with the specified base name and sets the retrieved icon to the specified label.
     *
     * @param label The label the icon should be set to.
     * @param basename The base name of the image resource.
     */
    private void loadImage(JLabel label, String basename) {
        // A new LoadImageToLabelWorker is created for every request, with MeasCircuitPanel.class,
        // the target label and the base name, and is started with execute(). The icon is set by
        // that worker, not by this method.
        new LoadImageToLabelWorker(MeasCircuitPanel.class, label, basename).execute();
    }
}
