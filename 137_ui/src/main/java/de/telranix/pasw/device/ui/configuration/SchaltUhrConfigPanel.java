/*
 * Swing sub-panel that edits one channel of an ISchaltUhrConfig at a time. A combo box lists the
 * config's channel types, two SchaltUhrTimePanel instances are bound to the selected channel, and
 * a SchaltuhrTimediagrammPanel draws that channel's start and end hours, minutes and day ranges.
 * The instance found through the NetBeans lookup acts as a factory: willCreatePanel decides
 * whether a configuration applies, createNewPanel builds a fresh panel, and setConfiguration loads
 * the first channel. The panel listens for property changes only on the channel currently shown,
 * moves that registration on every channel switch and drops it in close; each change triggers
 * validation and a redraw on the event dispatch thread.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISchaltUhrConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISchaltUhrConfigChannel;
import de.telranix.pasw.device.ui.configuration.schaltuhr.SchaltUhrTimePanel;
import de.telranix.pasw.device.ui.configuration.schaltuhr.SchaltuhrTimediagrammPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
/**
 * The position orders this provider among all IConfigurationSubPanel services returned by the
 * NetBeans lookup; lower positions are listed first.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 3400)

public class SchaltUhrConfigPanel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    /**
     * Configuration item taken from the IConfiguration in setConfiguration; it stays null until a
     * configuration containing an ISchaltUhrConfig has been set, and closeIntern resets it.
     */
    private ISchaltUhrConfig m_SchaltUhrConfig = null;
    /**
     * Channel currently bound to the time panels and the diagram; this panel is registered as its
     * property-change listener for as long as it is held here.
     */
    private ISchaltUhrConfigChannel m_SchaltUhrChannel = null;
    /**
     * Channel type selected in the combo box, used as the key for m_SchaltUhrConfig.getChannel.
     */
    private Types m_Type;
    private JComboBox cbChannelSelect;
    private JLabel lbChannelSelect;
    private JLabel lbTimeDiagLegend;
    private SchaltUhrTimePanel pnlAbschalt;
    private SchaltUhrTimePanel pnlEinschalt;
    private JPanel pnlTimeDiagLegendItem;
    private SchaltuhrTimediagrammPanel schaltuhrTimediagrammPanel1;

    /**
     * Erzeugt einen neue Instanz des Dialogs
     */
    public SchaltUhrConfigPanel() {
        // initComponents must run first, because the calls that follow use the sub-panels and
        // labels it creates.
        initComponents();
        // The same SchaltUhrTimePanel class serves both the start and the end section, and this
        // flag tells the two instances apart.
        pnlEinschalt.setStart(true);
        pnlAbschalt.setStart(false);

        // Replaces the "jLabel1" placeholders and empty border titles set by initComponents with
        // texts from the resource bundle.
        updateLanguageInt();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        SchaltUhrConfigPanel panel = new SchaltUhrConfigPanel();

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
        closeIntern();
    }

    /**
     * Shared by close and setConfiguration so that a panel being reconfigured first releases
     * everything bound to its previous configuration.
     */
    private void closeIntern() {
        //SchaltUhrChannel loeschen
        if (m_SchaltUhrChannel != null) {
            // Deregistering before the reference is dropped stops the old channel from calling
            // propertyChange on this panel later.
            m_SchaltUhrChannel.removePropertyChangeListener(this);
        }
        m_SchaltUhrChannel = null;
        m_SchaltUhrConfig = null;
        m_Type = null;
        // An empty model removes the previous configuration's channel entries from the combo box.
        cbChannelSelect.setModel(new DefaultComboBoxModel<>());

        pnlEinschalt.close();
        pnlAbschalt.close();
    }

    /**
     * Prueft, ob ein Konfigurationspanel fuer eine SchaltUhr erzeugt werden kann
     *
     * @param config Geraetekonfiguration
     * @return true wenn ein Panel fuer diese Konfiguration erzeugt werden kann
     */
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Only the presence of an ISchaltUhrConfig item is checked; the device argument plays no
        // part in the decision.
        return config.hasConfigurationItem(ISchaltUhrConfig.class);
    }


    /**
     * Setzt die Konfiguration und zeigt den ersten Kanal an
     *
     * @param config Geraetekonfiguration
     */
    private void setConfiguration(IConfiguration config) {
        // Clears any earlier configuration and listener first, so calling this twice never leaves
        // the panel registered on two channels.
        closeIntern();
        if (config != null && config.hasConfigurationItem(ISchaltUhrConfig.class)) {
            m_SchaltUhrConfig = (ISchaltUhrConfig) config.getConfigurationItem(ISchaltUhrConfig.class);

            // Each channel type is wrapped in SchaltUhrChannelSelect so the combo box shows its
            // short translation while the Types value stays available.
            DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
            for (Types type : m_SchaltUhrConfig.getChannels()) {
                dcbm.addElement(new SchaltUhrChannelSelect(type));
            }
            // The first channel in the list is the one shown initially, and m_Type is taken from
            // the same element that gets selected.
            m_Type = ((SchaltUhrChannelSelect)dcbm.getElementAt(0)).getType();
            cbChannelSelect.setModel(dcbm);
            dcbm.setSelectedItem(dcbm.getElementAt(0));
            // The channel must be fetched before showSchaltUhrChannel and paintDiagramm, because
            // both read m_SchaltUhrChannel.
            m_SchaltUhrChannel = m_SchaltUhrConfig.getChannel(m_Type);

            showSchaltUhrChannel();

            paintDiagramm();

            // Colours the legend swatch with the diagram's bar colour, replacing the red
            // placeholder set in initComponents.
            pnlTimeDiagLegendItem.setBackground(schaltuhrTimediagrammPanel1.getGanttColor());

            //Listener registrieren
            m_SchaltUhrChannel.addPropertyChangeListener(this);
        }
    }

    /**
     * Copies the eight schedule values of the current channel into the diagram and repaints it.
     * m_SchaltUhrChannel must be non-null. The channel's start and end hours and minutes must hold
     * Integer values and its day fields DayOfWeek values, otherwise the casts throw
     * ClassCastException.
     */
    private void paintDiagramm() {
        // With assertions enabled, a call from a non-EDT thread fails here, which is why
        // propertyChange routes its redraw through the EDT.
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";

        schaltuhrTimediagrammPanel1.setParameters((Integer)m_SchaltUhrChannel.getStartHours().getValue() , (Integer)m_SchaltUhrChannel.getStartMinutes().getValue(), (DayOfWeek)m_SchaltUhrChannel.getStartFirstDay().getValue(), (DayOfWeek)m_SchaltUhrChannel.getStartLastDay().getValue(),
                (Integer)m_SchaltUhrChannel.getEndHours().getValue() , (Integer)m_SchaltUhrChannel.getEndMinutes().getValue(), (DayOfWeek)m_SchaltUhrChannel.getEndFirstDay().getValue(), (DayOfWeek)m_SchaltUhrChannel.getEndLastDay().getValue());
        schaltuhrTimediagrammPanel1.repaint();

    }

    /**
     * Both time panels receive the same channel object, so edits made in either section change
     * that one channel.
     */
    private void showSchaltUhrChannel() {
        pnlEinschalt.setConfigChannel(m_SchaltUhrChannel);
        pnlAbschalt.setConfigChannel(m_SchaltUhrChannel);
    }

    /**
     * Lieferte den Titel des Panels
     *
     * @return Titel
     */
    @Override
    public String getTitle() {
        // The title comes from the resource bundle on every call, so it follows the current
        // language.
        return ResourceTool.getResource("SchaltUhrConfig.Panel.Title");
    }

    /**
     * Each call replaces the titled borders of both time panels with new ones carrying the current
     * texts. It then lets each time panel refresh its own labels.
     */
    private void updateLanguageInt() {
        String mText = "";

        mText = ResourceTool.getResource("SchaltUhrConfig.ChannelNr");
        lbChannelSelect.setText(mText);

        mText = ResourceTool.getResource("SchaltUhrConfig.StartTime");
        pnlEinschalt.setBorder(BorderFactory.createTitledBorder(mText));
        pnlEinschalt.updateLanguage();

        mText = ResourceTool.getResource("SchaltUhrConfig.EndTime");
        pnlAbschalt.setBorder(BorderFactory.createTitledBorder(mText));
        pnlAbschalt.updateLanguage();

        mText = ResourceTool.getResource("SchaltUhrConfig.TimeDiagLegend");
        lbTimeDiagLegend.setText(mText);
    }

    @Override
    public void updateLanguage() {
        // Public entry point for language switches; it delegates so that the constructor can use
        // the same code without calling an overridable method.
        updateLanguageInt();
    }

    public String getHelpID() {
        // Fixed help identifier, independent of device or configuration.
        return "PASW.Config.SchaltUhrConfig";
    }

    /**
     * The panel provides no dialog actions of its own, for OK or for Cancel.
     */
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if(!evt.getPropertyName().endsWith(":Failure")) {
            // Validation runs on the thread that fired the event; only the redraw is moved to the
            // EDT.
            m_SchaltUhrChannel.validate();
        }

        final Runnable runUpdateModel = new Runnable() {
            @Override
            public void run() {
                // The check is needed because an update posted with invokeLater can run after
                // close has already set the channel to null.
                if (m_SchaltUhrChannel != null) {
                    paintDiagramm();
                }
            }
        };
        // Events fired on the EDT redraw at once; events from other threads are queued, which
        // satisfies the EDT assertion in paintDiagramm.
        if (SwingUtilities.isEventDispatchThread()) {
            runUpdateModel.run();
        } else {
            SwingUtilities.invokeLater(runUpdateModel);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        JPanel pnlChannelSelect = new JPanel();
        lbChannelSelect = new JLabel();
        // The combo box is wired to cbChannelSelectActionPerformed below, which switches the
        // displayed channel whenever the selection changes.
        cbChannelSelect = new JComboBox<>();
        JPanel pnlChannelConfig = new JPanel();
        schaltuhrTimediagrammPanel1 = new SchaltuhrTimediagrammPanel();
        JPanel pnlTimeDiagLegend = new JPanel();
        pnlEinschalt = new SchaltUhrTimePanel();
        pnlAbschalt = new SchaltUhrTimePanel();
        pnlTimeDiagLegendItem = new JPanel();
        lbTimeDiagLegend = new JLabel();

        setName("Form"); // NOI18N

        pnlChannelSelect.setBorder(BorderFactory.createTitledBorder(""));
        pnlChannelSelect.setName("pnlChannelSelect"); // NOI18N

        lbChannelSelect.setText("jLabel1");
        lbChannelSelect.setName("lbChannelSelect"); // NOI18N

        // The placeholder items are replaced with SchaltUhrChannelSelect entries in
        // setConfiguration and with an empty model in closeIntern.
        cbChannelSelect.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbChannelSelect.setName("cbChannelSelect"); // NOI18N
        cbChannelSelect.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbChannelSelectActionPerformed(evt);
            }
        });

        GroupLayout pnlChannelSelectLayout = new GroupLayout(pnlChannelSelect);
        pnlChannelSelect.setLayout(pnlChannelSelectLayout);
        // The label keeps its preferred width, while the combo box prefers 393 pixels and takes up
        // any extra horizontal space.
        pnlChannelSelectLayout.setHorizontalGroup(
            pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelSelectLayout.createSequentialGroup()
                .addComponent(lbChannelSelect)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbChannelSelect, 0, 393, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlChannelSelectLayout.setVerticalGroup(
            pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbChannelSelect)
                .addComponent(cbChannelSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pnlChannelConfig.setBorder(BorderFactory.createTitledBorder(""));
        pnlChannelConfig.setName("pnlChannelConfig"); // NOI18N

        schaltuhrTimediagrammPanel1.setName("schaltuhrTimediagrammPanel1"); // NOI18N

        GroupLayout schaltuhrTimediagrammPanel1Layout = new GroupLayout(schaltuhrTimediagrammPanel1);
        schaltuhrTimediagrammPanel1.setLayout(schaltuhrTimediagrammPanel1Layout);
        // The diagram panel has no children of its own; these gaps only give it a preferred size
        // of 454 by 98 pixels that can grow.
        schaltuhrTimediagrammPanel1Layout.setHorizontalGroup(
            schaltuhrTimediagrammPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 454, Short.MAX_VALUE)
        );
        schaltuhrTimediagrammPanel1Layout.setVerticalGroup(
            schaltuhrTimediagrammPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 98, Short.MAX_VALUE)
        );

        pnlTimeDiagLegend.setName("pnlTimeDiagLegend"); // NOI18N

        GroupLayout pnlTimeDiagLegendLayout = new GroupLayout(pnlTimeDiagLegend);
        pnlTimeDiagLegend.setLayout(pnlTimeDiagLegendLayout);
        pnlTimeDiagLegendLayout.setHorizontalGroup(
            pnlTimeDiagLegendLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 134, Short.MAX_VALUE)
        );
        pnlTimeDiagLegendLayout.setVerticalGroup(
            pnlTimeDiagLegendLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        pnlEinschalt.setBorder(BorderFactory.createTitledBorder(""));
        pnlEinschalt.setName("pnlEinschalt"); // NOI18N

        pnlAbschalt.setBorder(BorderFactory.createTitledBorder(""));
        pnlAbschalt.setName("pnlAbschalt"); // NOI18N

        // Placeholder colour, overwritten with the diagram's bar colour once a configuration is
        // set.
        pnlTimeDiagLegendItem.setBackground(Color.red);
        pnlTimeDiagLegendItem.setName("pnlTimeDiagLegendItem"); // NOI18N

        GroupLayout pnlTimeDiagLegendItemLayout = new GroupLayout(pnlTimeDiagLegendItem);
        pnlTimeDiagLegendItem.setLayout(pnlTimeDiagLegendItemLayout);
        pnlTimeDiagLegendItemLayout.setHorizontalGroup(
            pnlTimeDiagLegendItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );
        pnlTimeDiagLegendItemLayout.setVerticalGroup(
            pnlTimeDiagLegendItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 10, Short.MAX_VALUE)
        );

        lbTimeDiagLegend.setText("jLabel1");
        lbTimeDiagLegend.setName("lbTimeDiagLegend"); // NOI18N

        GroupLayout pnlChannelConfigLayout = new GroupLayout(pnlChannelConfig);
        pnlChannelConfig.setLayout(pnlChannelConfigLayout);
        // Both time panels and the diagram share one column, with the legend swatch and its text
        // in a row beneath them.
        pnlChannelConfigLayout.setHorizontalGroup(
            pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelConfigLayout.createSequentialGroup()
                .addGroup(pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlEinschalt, GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
                    .addComponent(pnlAbschalt, GroupLayout.DEFAULT_SIZE, 454, Short.MAX_VALUE)
                    .addComponent(schaltuhrTimediagrammPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlChannelConfigLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(pnlTimeDiagLegendItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(pnlChannelConfigLayout.createSequentialGroup()
                                .addGap(300, 300, 300)
                                .addComponent(pnlTimeDiagLegend, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(pnlChannelConfigLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lbTimeDiagLegend, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        // Vertically the sections stack as start time, a 7-pixel gap, end time, diagram and then
        // the legend row.
        pnlChannelConfigLayout.setVerticalGroup(
            pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelConfigLayout.createSequentialGroup()
                .addComponent(pnlEinschalt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(pnlAbschalt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(schaltuhrTimediagrammPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlChannelConfigLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlChannelConfigLayout.createSequentialGroup()
                        .addComponent(lbTimeDiagLegend)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlTimeDiagLegend, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(121, 121, 121))
                    .addGroup(pnlChannelConfigLayout.createSequentialGroup()
                        .addComponent(pnlTimeDiagLegendItem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlChannelConfig, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlChannelSelect, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The channel-configuration section is held at a fixed height of 448 pixels, and any
        // remaining height stays empty below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlChannelSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlChannelConfig, GroupLayout.PREFERRED_SIZE, 448, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Switches the panel to the channel chosen in the combo box. The listener moves from the old
     * channel to the new one, so only the displayed channel triggers redraws. The new listener is
     * added only after the time panels and diagram show the new channel. m_SchaltUhrConfig must
     * already be set, as it is after setConfiguration.
     */
    private void cbChannelSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbChannelSelectActionPerformed
        if (m_SchaltUhrChannel != null) {
            m_SchaltUhrChannel.removePropertyChangeListener(this);
        }

        // The selected item is cast to SchaltUhrChannelSelect, so the combo box must hold only
        // such wrappers when a selection event arrives.
        m_Type = ((SchaltUhrChannelSelect)cbChannelSelect.getSelectedItem()).getType();
        m_SchaltUhrChannel = m_SchaltUhrConfig.getChannel(m_Type);

        showSchaltUhrChannel();
        paintDiagramm();

        m_SchaltUhrChannel.addPropertyChangeListener(this);
    }//GEN-LAST:event_cbChannelSelectActionPerformed

    /**
     * Combo box entry that pairs a channel type with its display text.
     */
    public static class SchaltUhrChannelSelect {
        private final Types m_Type;

        public SchaltUhrChannelSelect(Types type) {
            m_Type = type;
        }

        public Types getType() {
            return m_Type;
        }

        @Override
        public String toString() {
            // The combo box renders entries through toString, so the list shows the type's short
            // translation.
            return m_Type.getTranslationShort();
        }
    }
}
