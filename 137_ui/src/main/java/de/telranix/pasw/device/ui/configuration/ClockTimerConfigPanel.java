/*
 * Lets the user edit a clock-timer configuration one channel at a time, with a channel spinner
 * above a stack of sub panels that are built once and rebound to each selected channel.
 * createNewPanel makes a fresh panel and binds it to the IClockTimerConfig item of the given
 * configuration; on the Swing event thread, five sub panels are then added, the spinner range is
 * set and channel 1 is selected. Each spinner change goes through setChannelNr, which detaches
 * from the old channel, binds the new one to the sub panels, redraws the diagram and listens to
 * the new channel. The inner listener re-validates the channel on changes and redraws the diagram
 * when days or times change.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;
import de.telranix.pasw.device.ui.configuration.clocktimerconfig.ClockTimerActionConfigPanel;
import de.telranix.pasw.device.ui.configuration.clocktimerconfig.ClockTimerDayConfigPanel;
import de.telranix.pasw.device.ui.configuration.clocktimerconfig.ClockTimerDiagramPanel;
import de.telranix.pasw.device.ui.configuration.clocktimerconfig.ClockTimerTimePanel;
import de.telranix.pasw.device.ui.configuration.clocktimerconfig.DayOfWeekList;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * The clock timer config panel. It provides as top panel a channel select
 * control and a few sub panels for the specific content of each channel. These
 * sub panels are re-used for every selected channel.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 4600)
public class ClockTimerConfigPanel extends javax.swing.JPanel implements IConfigurationSubPanel {

    private static final long serialVersionUID = 1L;
    private IClockTimerConfig m_ClockTimerConfig = null;
    private IClockTimerConfigChannel m_ClockTimerChannel = null;
    /**
     * Kept as one instance so that closeChannel can remove exactly the listener that setChannelNr
     * added.
     */
    private final PropertyChangeListener m_PropChgLstnr = new MyPropChgLstnr();
    private ClockTimerTimePanel m_StartTimePanel = null;
    private ClockTimerTimePanel m_StopTimePanel = null;
    private ClockTimerDayConfigPanel m_DayConfigPanel = null;
    private ClockTimerDiagramPanel m_DiagramPanel = null;
    private ClockTimerActionConfigPanel m_ActionConfigPanel = null;
    /**
     * Shared by the day selection panel and the diagram panel, which both receive this same list.
     */
    private final DayOfWeekList m_DayOfWeekList = new DayOfWeekList();

    /** Creates new form ClockTimerConfigPanel */
    public ClockTimerConfigPanel() {
        initComponents();
    }

    /**
     * The instance registered as a service acts as a factory: each call returns a new panel
     * already bound to config, and this instance stays unbound.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        ClockTimerConfigPanel panel = new ClockTimerConfigPanel();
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
     * Order matters: closeChannel still needs the sub panel fields to close them, so
     * removeSubPanels, which nulls those fields, runs last.
     */
    private void closeIntern() {
        m_ClockTimerConfig = null;
        closeChannel();
        removeSubPanels();
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Only configurations that hold an IClockTimerConfig item get this panel, which matches
        // the check in setConfiguration.
        return config.hasConfigurationItem(IClockTimerConfig.class);
    }

    /**
     * Any earlier binding is released first, so calling this again does not leave a listener on an
     * old channel. Without the item the panel stays empty.
     */
    private void setConfiguration(IConfiguration config) {
        closeIntern();
        if (config.hasConfigurationItem(IClockTimerConfig.class)) {
            m_ClockTimerConfig = (IClockTimerConfig) config.getConfigurationItem(IClockTimerConfig.class);
            setConfigInternal();
        }
    }

    /**
     * When called off the event thread the runnable is queued, so this method returns before the
     * sub panels exist and before any channel is selected.
     */
    private void setConfigInternal() {
        Runnable runner = new Runnable() {

            @Override
            public void run() {
                addSubPanels();
                // With a channel count of 4 the hint reads "(1..4)".
                lbChannelSelectHint.setText(String.format("(%d..%d)", 1, m_ClockTimerConfig.getChannelCount()));

                // Spinner starts at 1 and runs from 1 to the channel count. The count must be at
                // least 1, since SpinnerNumberModel rejects an initial value above the maximum.
                SpinnerNumberModel model = new SpinnerNumberModel(1, 1, m_ClockTimerConfig.getChannelCount(), 1);
                spChannelSelect.setModel(model);
                // Selects channel 1 explicitly so that the sub panels are bound as soon as the
                // spinner shows its first value.
                setChannelNr(1);
            }
        };
        runInEdt(runner);
    }

    /**
     * Must run before setChannelNr, which calls into each of these fields without null checks.
     */
    private void addSubPanels() {
        m_StartTimePanel = new ClockTimerTimePanel();
        m_StartTimePanel.setName("pnlStartTime"); //NOI18N
        // Both time panels are the same type; the flag set here marks one as the start of the
        // period and the other, below, as its end.
        m_StartTimePanel.setStart(true);
        pnlSubPanels.add(m_StartTimePanel);
        m_StartTimePanel.setBorder(BorderFactory.createTitledBorder(Bundle.ClockTimerStartTime()));

        m_StopTimePanel = new ClockTimerTimePanel();
        m_StopTimePanel.setName("pnlStopTime"); //NOI18N
        m_StopTimePanel.setStart(false);
        pnlSubPanels.add(m_StopTimePanel);
        m_StopTimePanel.setBorder(BorderFactory.createTitledBorder(Bundle.ClockTimerStopTime()));

        m_DayConfigPanel = new ClockTimerDayConfigPanel();
        m_DayConfigPanel.setName("pnlDaysSelect"); //NOI18N
        m_DayConfigPanel.setDaysList(m_DayOfWeekList);
        pnlSubPanels.add(m_DayConfigPanel);
        m_DayConfigPanel.setBorder(BorderFactory.createTitledBorder(Bundle.ClockTimerDaySelect()));

        m_DiagramPanel = new ClockTimerDiagramPanel();
        m_DiagramPanel.setName("pnlDiagram"); //NOI18N
        m_DiagramPanel.setDaysList(m_DayOfWeekList);
        // The diagram gets no titled border and no channel; it is fed only through updateDiagram.
        pnlSubPanels.add(m_DiagramPanel);

        m_ActionConfigPanel = new ClockTimerActionConfigPanel();
        m_ActionConfigPanel.setName("pnlActionSelect"); //NOI18N
        pnlSubPanels.add(m_ActionConfigPanel);
        m_ActionConfigPanel.setBorder(BorderFactory.createTitledBorder(Bundle.ClockTimerActionSelect()));
    }

    private void removeSubPanels() {
        pnlSubPanels.removeAll();

        m_StartTimePanel = null;
        m_StopTimePanel = null;
        m_DayConfigPanel = null;
        m_DiagramPanel = null;
        m_ActionConfigPanel = null;
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("SchaltUhrConfig.Panel.Title"); //NON-NLS I18n
    }

    @Override
    public void updateLanguage() {
        // noop
    }

    public String getHelpID() {
        return "PASW.Config.ClockTimerConfig"; //NON-NLS
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Values are read from the current channel on the calling thread, and only the repaint is sent
     * to the event thread. The casts require active days to be a Collection and the four time
     * values to be Integers.
     */
    private void updateDiagram() {
        m_DiagramPanel.setParameters((Collection) m_ClockTimerChannel.getActiveDays().getValue(),
                (Integer) m_ClockTimerChannel.getStartHours().getValue(),
                (Integer) m_ClockTimerChannel.getStartMinutes().getValue(),
                (Integer) m_ClockTimerChannel.getEndHours().getValue(),
                (Integer) m_ClockTimerChannel.getEndMinutes().getValue());

        Runnable runner = new Runnable() {

            @Override
            public void run() {
                m_DiagramPanel.repaint();
            }
        };
        runInEdt(runner);
    }

    /**
     * Runs the task at once on the event thread, otherwise queues it with invokeLater and returns
     * immediately.
     */
    private void runInEdt(Runnable runner) {
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    /**
     * The spinner value is passed unchanged to getChannel, so channels are addressed by 1-based
     * numbers. The listener is added last, after the sub panels and diagram reflect the new
     * channel, and closeChannel first removes it from the previous channel so its events no longer
     * reach this panel.
     */
    private void setChannelNr(int channelNr) {
        closeChannel();

        m_ClockTimerChannel = m_ClockTimerConfig.getChannel(channelNr);

        m_StartTimePanel.setConfigChannel(m_ClockTimerChannel);
        m_StopTimePanel.setConfigChannel(m_ClockTimerChannel);
        m_DayConfigPanel.setConfigChannel(m_ClockTimerChannel);
        m_ActionConfigPanel.setConfigChannel(m_ClockTimerChannel);
        updateDiagram();
        m_ClockTimerChannel.addPropertyChangeListener(m_PropChgLstnr);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlChannelSelect = new JPanel();
        lbChannelSelect = new JLabel();
        spChannelSelect = new JSpinner();
        lbChannelSelectHint = new JLabel();
        pnlSubPanels = new JPanel();

        Mnemonics.setLocalizedText(lbChannelSelect, NbBundle.getMessage(ClockTimerConfigPanel.class, "ClockTimerConfigPanel.lbChannelSelect.text")); // NOI18N

        spChannelSelect.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                spChannelSelectStateChanged(evt);
            }
        });

        // The text is overwritten with the channel range once a configuration is set.
        Mnemonics.setLocalizedText(lbChannelSelectHint, "jLabel1");

        GroupLayout pnlChannelSelectLayout = new GroupLayout(pnlChannelSelect);
        pnlChannelSelect.setLayout(pnlChannelSelectLayout);
        pnlChannelSelectLayout.setHorizontalGroup(
            pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelSelectLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbChannelSelect)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spChannelSelect, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbChannelSelectHint)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlChannelSelectLayout.setVerticalGroup(
            pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChannelSelectLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlChannelSelectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbChannelSelect)
                    .addComponent(spChannelSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbChannelSelectHint))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sub panels are stacked top to bottom in the order addSubPanels adds them.
        pnlSubPanels.setLayout(new BoxLayout(pnlSubPanels, BoxLayout.Y_AXIS));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlChannelSelect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlSubPanels, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlChannelSelect, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSubPanels, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void spChannelSelectStateChanged(ChangeEvent evt)//GEN-FIRST:event_spChannelSelectStateChanged
    {//GEN-HEADEREND:event_spChannelSelectStateChanged
        // Fires on each spinner value change and rebinds all sub panels to the chosen channel.
        int channelnr = (Integer) spChannelSelect.getValue();
        setChannelNr(channelnr);
    }//GEN-LAST:event_spChannelSelectStateChanged
    private JLabel lbChannelSelect;
    private JLabel lbChannelSelectHint;
    private JPanel pnlChannelSelect;
    private JPanel pnlSubPanels;
    private JSpinner spChannelSelect;
    // End of variables declaration//GEN-END:variables

    private void closeChannel() {
        if (m_ClockTimerChannel != null) {
            m_ClockTimerChannel.removePropertyChangeListener(m_PropChgLstnr);
        }
        m_ClockTimerChannel = null;
        if (m_StartTimePanel != null) {
            m_StartTimePanel.close();
        }
        if (m_StopTimePanel != null) {
            m_StopTimePanel.close();
        }
        if (m_DayConfigPanel != null) {
            m_DayConfigPanel.close();
        }
        if (m_ActionConfigPanel != null) {
            m_ActionConfigPanel.close();
        }
    }

    private final class MyPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            final String propertyName = evt.getPropertyName();

            // Property names ending in ":Failure" start neither validation nor a redraw; every
            // other change re-validates the currently bound channel.
            if (!propertyName.endsWith(":Failure")) {
                ClockTimerConfigPanel.this.m_ClockTimerChannel.validate();
            }
            // only changes of the active days or the start/end time affect the diagram
            if (!propertyName.endsWith(":Failure")
                    && (propertyName.startsWith("IClockTimerConfig.ACTIVEDAYS")
                    || propertyName.startsWith("IClockTimerConfig.STARTTIME_HOUR")
                    || propertyName.startsWith("IClockTimerConfig.STARTTIME_MINUTES")
                    || propertyName.startsWith("IClockTimerConfig.ENDTIME_HOUR")
                    || propertyName.startsWith("IClockTimerConfig.ENDTIME_MINUTES"))) {
                updateDiagram();
            }
        }
    }
}
