/*
 * Lets the user build a time offset from several units. A combo box picks a TimeUnit, and the
 * slider edits the signed count kept for that unit in a map. Each unit keeps its own count, so
 * switching units restores that unit's slider position, and getTime sums all counts converted to
 * nanoseconds. Every slider move refreshes the formatted offset label and fires TIME_PROPERTY to
 * listeners added through addPanelPropertyChangeListener; the reset button zeroes all counts. The
 * map must hold a key for every TimeUnit before the combo box fires its first selection, and the
 * constructor's order ensures this.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Erzeugt ein Panel zum setzen der Zeitdifferenz für inperfekte Meßvercordung.
 */
public class TimeAdjusterPanel extends JPanel implements ITelranixPanel {

    /**
     * Property name under which every offset change is published; listeners should read the new
     * value, because the old value is synthetic.
     */
    public static final String TIME_PROPERTY = "TimeDeltaProp";
    /** der PropertyChangeSupport */
    private final PropertyChangeSupport m_PropertySupport;
    /** Die Hash Tabelle der Zeiteinstellungen */
    private final Map<TimeUnit, Long> m_TimesMap;

    /** Creates new form TimeAdjusterPanel */
    public TimeAdjusterPanel() {
        m_PropertySupport = new PropertyChangeSupport(this);
        m_TimesMap = new HashMap<>();
        // The components must exist before updateLanguage sets their texts.
        initComponents();
        updateLanguage();
        // Puts 0 for every unit before the combo box gets its TimeUnit values. Selecting
        // MICROSECONDS below fires the item listener, which unboxes m_TimesMap.get(unit) and needs
        // the key to be present.
        resetTimes();
        // Aus EnumType ComboBox initialisieren
        this.cbTimeDelta.setModel(new DefaultComboBoxModel(TimeUnit.values()));
        // Einheit auf Mikrosekunde setzen.
        this.cbTimeDelta.setSelectedItem(TimeUnit.MICROSECONDS);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        lbTimeDelta = new JLabel();
        cbTimeDelta = new JComboBox();
        slTimeDelta = new JSlider();
        lbTimeShift = new JLabel();
        lbTimeShiftData = new JLabel();
        btnReset = new JButton();

        lbTimeDelta.setText("jLabel1");

        // Placeholder items, replaced by the TimeUnit values in the constructor before any
        // selection is handled; the item listener casts the selection to TimeUnit.
        cbTimeDelta.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbTimeDelta.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbTimeDeltaItemStateChanged(evt);
            }
        });

        // The initial range of ±10000 matches the MICROSECONDS case in
        // cbTimeDeltaItemStateChanged, the unit selected at startup.
        slTimeDelta.setMaximum(10000);
        slTimeDelta.setMinimum(-10000);
        slTimeDelta.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                slTimeDeltaStateChanged(evt);
            }
        });

        lbTimeShift.setText("jLabel1");

        lbTimeShiftData.setText("jLabel2");

        btnReset.setText("jButton1");
        btnReset.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnResetActionPerformed(evt);
            }
        });

        // Stacks four rows from top to bottom: the unit label with the combo box, the slider, the
        // shift label with the reset button at the right, and the formatted offset text. The
        // slider, the combo box and the offset text stretch horizontally.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(slTimeDelta, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbTimeDelta)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbTimeDelta, 0, 247, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbTimeShift)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 171, Short.MAX_VALUE)
                        .addComponent(btnReset))
                    .addComponent(lbTimeShiftData, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeDelta)
                    .addComponent(cbTimeDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(slTimeDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTimeShift)
                    .addComponent(btnReset))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbTimeShiftData)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Zeroes every unit's count, tells listeners the offset is now 0, then moves the slider back
     * to 0.
     */
    private void btnResetActionPerformed(ActionEvent evt) {
        resetTimes();

        // PropertyChangeSupport drops events whose old and new values are equal, so the fixed old
        // value of 1 makes sure the 0 is delivered even if the offset was already 0.
        m_PropertySupport.firePropertyChange(TIME_PROPERTY, 1L, 0L);
        // If the slider was not at 0, this fires the slider listener, which stores 0 for the
        // current unit and publishes the total (0) a second time.
        slTimeDelta.setValue(0);
    }

    /**
     * Wird von dem Slider ausgelöst wenn der Slider bewegt wird.
     * 
     * @param evt the event that characterizes the change.
     */
    private void slTimeDeltaStateChanged(ChangeEvent evt) {
        // Wert für die gewählte Einheit speichern.
        m_TimesMap.put(((TimeUnit) this.cbTimeDelta.getSelectedItem()), (long) this.slTimeDelta.getValue());

        // Zeitdifferenz in Lesbares Format umwandeln
        long time = getTime();
        this.lbTimeShiftData.setText(DateScaleEnum.formatlengthString(time));
        // The old value is time - 1, so it always differs from the new value and no event is
        // suppressed as unchanged. For example, an offset of 5000 ns is sent as old 4999, new
        // 5000.
        m_PropertySupport.firePropertyChange(TIME_PROPERTY, new Long(time - 1), new Long(time));
    }

    /**
     * Wird von der ComboBox ausgelöst wenn ein anderes Item gewählt wird.
     * 
     * @param evt the event that characterizes the change.
     */
    private void cbTimeDeltaItemStateChanged(ItemEvent evt) {
        // Only SELECTED events are handled; a unit change also sends a DESELECTED event for the
        // previous unit, which is ignored.
        if (ItemEvent.SELECTED == evt.getStateChange()) {
            TimeUnit unit = ((TimeUnit) this.cbTimeDelta.getSelectedItem());
            // Each unit gets its own symmetric range: DAYS ±730, HOURS ±96, MINUTES ±1440, SECONDS
            // ±1000. MICROSECONDS and the remaining units, NANOSECONDS and MILLISECONDS, fall
            // through to ±10000.
            switch (unit) {
                case DAYS:
                    this.slTimeDelta.setMinimum(-730);
                    this.slTimeDelta.setMaximum(730);
                    break;
                case HOURS:
                    this.slTimeDelta.setMinimum(-96);
                    this.slTimeDelta.setMaximum(96);
                    break;
                case MINUTES:
                    this.slTimeDelta.setMinimum(-1440);
                    this.slTimeDelta.setMaximum(1440);
                    break;
                case SECONDS:
                    this.slTimeDelta.setMinimum(-1000);
                    this.slTimeDelta.setMaximum(1000);
                    break;
                case MICROSECONDS:
                default:
                    this.slTimeDelta.setMinimum(-10000);
                    this.slTimeDelta.setMaximum(10000);
            }

            // Restores the count stored for this unit; resetTimes gives every unit a key, so the
            // unboxing never meets null. If the slider value changes, the slider listener fires
            // and republishes the total.
            long value = m_TimesMap.get(unit);
            this.slTimeDelta.setValue((int) value);
        }
    }

    /**
     * Die Methode ist für Übergabe der für die zu Korrektur gewählten Zeitwerte
     * 
     * @return returns the time in nanoseconds to shift the time signal
     */
    public long getTime() {
        // Adds every unit's count converted with TimeUnit.toNanos, so counts on different units
        // combine. For example, MINUTES 2 and SECONDS -30 give 120000000000 - 30000000000 =
        // 90000000000 ns. The largest single term the slider allows, 730 days, is about 6.3e16 ns,
        // far inside the long range.
        long result = 0;
        for (Map.Entry<TimeUnit, Long> entry : m_TimesMap.entrySet()) {
            result += entry.getKey().toNanos(entry.getValue());
        }
        return result;
    }

    /**
     * Fügt einen PropertyChangeListener hinzu.
     * 
     * @param listener der Listener für Änderungen der Zeitdifferenz
     */
    public void addPanelPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners receive TIME_PROPERTY events whose new value is the total offset in
        // nanoseconds.
        this.m_PropertySupport.addPropertyChangeListener(listener);
    }

    @Override
    public void updateLanguage() {
        // The texts come from resource keys and replace the placeholder texts set in
        // initComponents.
        this.lbTimeDelta.setText(ResourceTool.getResource("TimeAdjusterPanel.TimeUnit"));
        this.lbTimeShift.setText(ResourceTool.getResource("TimeAdjusterPanel.TimeShift"));
        this.btnReset.setText(ResourceTool.getResource("TimeAdjusterPanel.Reset"));
    }

    @Override
    public String getTitle() {
        // This panel supplies no title, OK action, cancel action or help ID; these four methods
        // return null.
        return null;
    }

    @Override
    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    /**
     * Afterwards the map holds one key per TimeUnit, each mapped to 0; the slider listener later
     * overwrites only the selected unit's entry.
     */
    private void resetTimes() {
        for (TimeUnit unit : TimeUnit.values()) {
            m_TimesMap.put(unit, 0L);
        }
    }

    private JButton btnReset;
    private JComboBox cbTimeDelta;
    private JLabel lbTimeDelta;
    private JLabel lbTimeShift;
    private JLabel lbTimeShiftData;
    private JSlider slTimeDelta;
}
