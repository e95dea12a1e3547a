/*
 * Swing form for editing the settings of one comparator: its mode, the device value it compares,
 * thresholds and hysteresis for one or two limits, and three integer timing values. The
 * constructor lays out label/editor rows and loads localized captions. The caller passes an
 * IComparatorSettings through setComparatorSettings and must then call setConfiguration. That call
 * hides every row whose element the settings lack, binds the remaining rows to their editors and
 * subscribes the panel to the settings' property changes. Enable state passes from setEnabled to
 * setElementsEnabled and then to updatePanel; propertyChange reruns updatePanel on comparator-type
 * events, and removeNotify ends the subscription.
 */
package de.telranix.pasw.application.ui.device.configuration.comparators;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.IConfigurationSubPanel;
import de.telranix.pasw.application.ui.device.configuration.editors.DoubleElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.ValuetypeElementEditor;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel fuer die komplette Verwaltung eines Komparators. Beinhaltet Auswahl des Komparatortyps, Auswahl des zu
 * komparierenden Devicewertes und die festgelegten Werte/Parameter
 */
public class SubComparatorPanel extends javax.swing.JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    /** Die Einstellungen des gerade im Bearbeitung befindlichen Komparators */
    private IComparatorSettings m_ComparatorSettings = null;
    /** Die aktuelle Device-Information */
    private final DeviceInformation m_DeviceInformation;

    /**
     * Hysteresis editors: setConfiguration binds deeHysterese to getHysterese, deeHysterese1 to
     * getUpperHysterese and deeHysterese2 to getLowerHysterese, with lbHysterese, lbHysterese1 and
     * lbHysterese2 as their captions.
     */
    private DoubleElementEditor deeHysterese;
    private DoubleElementEditor deeHysterese1;
    private DoubleElementEditor deeHysterese2;
    /**
     * Threshold editors, paired the same way: deeThreshold to getThreshold, deeThreshold1 to
     * getUpperThreshold, deeThreshold2 to getLowerThreshold. The captions of the ...1 and ...2
     * rows are chosen by setTextThreshold from the comparator type.
     */
    private DoubleElementEditor deeThreshold;
    private DoubleElementEditor deeThreshold1;
    private DoubleElementEditor deeThreshold2;
    /**
     * Integer editors for the timing values; besides its element, each gets a unit text through
     * setLabel from the matching get...Unit method of the settings.
     */
    private IntegerElementEditor ieeMinActTime;
    private IntegerElementEditor ieeNachlaufzeit;
    private IntegerElementEditor ieeVorlaufzeit;
    /**
     * Column-0 captions. Their texts start as placeholders and are set by updateLanguage and
     * setTextThreshold; setElementsEnabled and updatePanel keep each caption's enabled state equal
     * to its editor's.
     */
    private JLabel lbComparatorType;
    private JLabel lbHysterese;
    private JLabel lbHysterese1;
    private JLabel lbHysterese2;
    private JLabel lbMinActTime;
    private JLabel lbNachlaufzeit;
    private JLabel lbThreshold;
    private JLabel lbThreshold1;
    private JLabel lbThreshold2;
    private JLabel lbValueType;
    private JLabel lbVorlaufzeit;
    /**
     * Choice editors: the comparator type choices come from getComparatorTypes, and the sub type
     * choices from getValueSubTypes, which propertyChange replaces whenever the value type
     * changes. The sub type editor has no caption of its own.
     */
    private SetElementEditor<ComparatorType> seeComparatorType;
    private SetElementEditor<ValueSubType> seeValueSubType;
    /**
     * Value type editor; setConfiguration binds it together with m_DeviceInformation, the only
     * place that field is used.
     */
    private ValuetypeElementEditor vtypeEdit1;

    /**
     * Creates new form SubComparatorPanel
     */
    public SubComparatorPanel(DeviceInformation DeviceInformation) {
        // Only stored here; first read when setConfiguration binds vtypeEdit1.
        m_DeviceInformation = DeviceInformation;
        // Creates and places all components; must run before updateLanguage, which writes into the
        // labels created here.
        initComponents();
        // Replaces the placeholder captions. With no settings yet, setTextThreshold takes its last
        // branch and shows the upper/lower captions.
        updateLanguage();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // All children are created first and placed row by row below; emptyFiller is local because
        // nothing refers to it after layout.
        lbComparatorType = new JLabel();
        seeComparatorType = new SetElementEditor<ComparatorType>();
        lbValueType = new JLabel();
        vtypeEdit1 = new ValuetypeElementEditor();
        seeValueSubType = new SetElementEditor<ValueSubType>();
        lbThreshold = new JLabel();
        deeThreshold = new DoubleElementEditor();
        lbHysterese = new JLabel();
        deeHysterese = new DoubleElementEditor();
        lbThreshold1 = new JLabel();
        deeThreshold1 = new DoubleElementEditor();
        lbHysterese1 = new JLabel();
        deeHysterese1 = new DoubleElementEditor();
        lbThreshold2 = new JLabel();
        deeThreshold2 = new DoubleElementEditor();
        lbHysterese2 = new JLabel();
        deeHysterese2 = new DoubleElementEditor();
        lbVorlaufzeit = new JLabel();
        ieeVorlaufzeit = new IntegerElementEditor();
        lbNachlaufzeit = new JLabel();
        ieeNachlaufzeit = new IntegerElementEditor();
        lbMinActTime = new JLabel();
        ieeMinActTime = new IntegerElementEditor();
        JPanel emptyFiller = new JPanel();

        // Two-column grid: captions in column 0 without horizontal weight, editors in column 1
        // with gridwidth REMAINDER and weightx 1.0, so spare width goes only to the editors. Every
        // cell uses the same 2/4 pixel insets.
        setLayout(new GridBagLayout());

        // Placeholder text, overwritten by updateLanguage in the constructor.
        lbComparatorType.setText("jLabel3");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbComparatorType, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(seeComparatorType, gridBagConstraints);

        lbValueType.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbValueType, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(vtypeEdit1, gridBagConstraints);
        // Row 2 holds only the sub type editor in column 1, directly under the value type editor
        // and sharing its caption.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(seeValueSubType, gridBagConstraints);

        lbThreshold.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbThreshold, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(deeThreshold, gridBagConstraints);

        lbHysterese.setText("jLabel2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbHysterese, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(deeHysterese, gridBagConstraints);

        // Rows 5 and 6 hold the upper threshold and hysteresis, or the single ones for non-range
        // types; rows 7 and 8 hold the lower ones.
        lbThreshold1.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbThreshold1, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(deeThreshold1, gridBagConstraints);

        lbHysterese1.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbHysterese1, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(deeHysterese1, gridBagConstraints);

        lbThreshold2.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbThreshold2, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(deeThreshold2, gridBagConstraints);

        // Placeholder like the others; setTextThreshold supplies the real caption.
        lbHysterese2.setText("aaaaaaaaaaaa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbHysterese2, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(deeHysterese2, gridBagConstraints);

        lbVorlaufzeit.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbVorlaufzeit, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(ieeVorlaufzeit, gridBagConstraints);

        lbNachlaufzeit.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbNachlaufzeit, gridBagConstraints);
        // When this editor has no popup menu of its own, Swing falls back to the parent's
        // component popup menu.
        ieeNachlaufzeit.setInheritsPopupMenu(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(ieeNachlaufzeit, gridBagConstraints);

        lbMinActTime.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbMinActTime, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipady adds internal vertical padding to this editor's minimum height, which no other row
        // has.
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(ieeMinActTime, gridBagConstraints);

        // Filler with a preferred size of 80 by 2 pixels that may shrink to 0 and grow without
        // limit.
        javax.swing.GroupLayout emptyFillerLayout = new javax.swing.GroupLayout(emptyFiller);
        emptyFiller.setLayout(emptyFillerLayout);
        emptyFillerLayout.setHorizontalGroup(
                emptyFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 80, Short.MAX_VALUE)
        );
        emptyFillerLayout.setVerticalGroup(
                emptyFillerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 2, Short.MAX_VALUE)
        );

        // weighty 1.0 is the only vertical weight in the grid, so the filler takes all spare
        // height and the rows stay packed at the top. gridheight REMAINDER makes it the last cell
        // of its column.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(emptyFiller, gridBagConstraints);
    }

    /**
     * Methode zum Setzen der Komparatoreinstellungen, die hier zu bearbeiten sind
     *
     * @param ComparatorSettings Die Komparatoreinstellungen
     */
    public void setComparatorSettings(final IComparatorSettings ComparatorSettings) {
        // Only stores the reference; no editor, listener or enable state changes until
        // setConfiguration runs. Null is accepted here, but setConfiguration dereferences the
        // field at once.
        m_ComparatorSettings = ComparatorSettings;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The panel's own flag is set first because updatePanel, reached through
        // setElementsEnabled, reads it back through super.isEnabled().
        super.setEnabled(enabled);
        // Without settings the per-row rules cannot be evaluated, so every direct child is
        // disabled, even when enabled is true.
        if (m_ComparatorSettings == null) {
            for (Component component : getComponents()) {
                component.setEnabled(false);
            }
        } else {
            // With settings, each row is enabled only if its element exists; see
            // setElementsEnabled.
            setElementsEnabled(enabled);
        }
    }

    /**
     * Methode zum Aktivieren/Deaktivieren der einzelnen Elemente abhaengig von deren gesetzten einstellbaren Eigenschaften und dem Status
     * ob das Panel grundsaetzlich aktiviert ist
     *
     * @param enabled Haupt-Status des Panels
     */
    private void setElementsEnabled(boolean enabled) {
        // Komparatortype einzeln entscheiden
        final boolean comparatorTypeEnabled = enabled && m_ComparatorSettings.getComparatorType() != null;
        // Each row needs both the panel flag and its element; for example, enabled true with
        // getComparatorType() returning null leaves the type row disabled.
        lbComparatorType.setEnabled(comparatorTypeEnabled);
        seeComparatorType.setEnabled(comparatorTypeEnabled);

        // ValueType einzeln entscheiden
        final boolean valueTypeEnabled = enabled && m_ComparatorSettings.getValueType() != null;
        lbValueType.setEnabled(valueTypeEnabled);
        vtypeEdit1.setEnabled(valueTypeEnabled);

        // ValueSubType einzeln entscheiden
        final boolean valueSubTypeEnabled = enabled && m_ComparatorSettings.getValueSubType() != null;
        // The sub type editor has no caption, so only the editor is switched.
        seeValueSubType.setEnabled(valueSubTypeEnabled);

        // Threshold einzeln entscheiden
        final boolean thresholdEnabled = enabled && m_ComparatorSettings.getThreshold() != null;
        lbThreshold.setEnabled(thresholdEnabled);
        deeThreshold.setEnabled(thresholdEnabled);
        // Hysterese einzeln entscheiden
        final boolean hystereseEnabled = enabled && m_ComparatorSettings.getHysterese() != null;
        lbHysterese.setEnabled(hystereseEnabled);
        deeHysterese.setEnabled(hystereseEnabled);

        // UpperThreshold einzeln entscheiden
        final boolean upperThresholdEnabled = enabled && m_ComparatorSettings.getUpperThreshold() != null;
        lbThreshold1.setEnabled(upperThresholdEnabled);
        deeThreshold1.setEnabled(upperThresholdEnabled);
        // UpperHysterese einzeln entscheiden
        final boolean upperHystereseEnabled = enabled && m_ComparatorSettings.getUpperHysterese() != null;
        lbHysterese1.setEnabled(upperHystereseEnabled);
        deeHysterese1.setEnabled(upperHystereseEnabled);
        // LowerThreshold einzeln entscheiden
        if (m_ComparatorSettings.getLowerThreshold() != null) {
            // Lower rows are touched only when their element exists. They are enabled for
            // INSIDERANGE or OUTSIDERANGE, or when there is no comparator type element at all. A
            // type element whose value is null fails both equals checks and disables them.
            final boolean inRange = enabled
                    && (m_ComparatorSettings.getComparatorType() == null
                    ? true
                    : ComparatorType.INSIDERANGE.equals(m_ComparatorSettings.getComparatorType().getValue())
                    || ComparatorType.OUTSIDERANGE.equals(m_ComparatorSettings.getComparatorType().getValue()));
            lbThreshold2.setEnabled(inRange);
            deeThreshold2.setEnabled(inRange);
        }
        // LowerHysterese einzeln entscheiden
        if (m_ComparatorSettings.getLowerHysterese() != null) {
            // Same rule as the lower threshold just above.
            final boolean inRange = enabled
                    && (m_ComparatorSettings.getComparatorType() == null
                    ? true
                    : ComparatorType.INSIDERANGE.equals(m_ComparatorSettings.getComparatorType().getValue())
                    || ComparatorType.OUTSIDERANGE.equals(m_ComparatorSettings.getComparatorType().getValue()));
            lbHysterese2.setEnabled(inRange);
            deeHysterese2.setEnabled(inRange);
        }

        // Vorlaufzeit einzeln entscheiden
        final boolean vorlaufzeitEnabled = enabled && m_ComparatorSettings.getVorlaufzeit() != null;
        // Timing rows follow the plain presence rule; the comparator type affects them only
        // through NOTUSED in updatePanel.
        lbVorlaufzeit.setEnabled(vorlaufzeitEnabled);
        ieeVorlaufzeit.setEnabled(vorlaufzeitEnabled);
        // Nachlaufzeit einzeln entscheiden
        final boolean nachlaufzeitEnabled = enabled && m_ComparatorSettings.getNachlaufzeit() != null;
        lbNachlaufzeit.setEnabled(nachlaufzeitEnabled);
        ieeNachlaufzeit.setEnabled(nachlaufzeitEnabled);
        // MinActTime einzeln entscheiden
        final boolean minActTimeEnabled = enabled && m_ComparatorSettings.getMinActTime() != null;
        lbMinActTime.setEnabled(minActTimeEnabled);
        ieeMinActTime.setEnabled(minActTimeEnabled);
        // updatePanel runs last, and its result wins. For NOTUSED it disables everything but the
        // type row. With no type element, its comparatorType is null, so the lower rows end up
        // disabled even where the check above allowed them.
        updatePanel();
    }

    @Override
    public void updateLanguage() {
        lbValueType.setText(ResourceTool.getResource("ComparatorConfigPanel.AssignedValueType"));
        vtypeEdit1.setContextTitle(ResourceTool.getResource("ComparatorConfigPanel.ValueSelection"));
        vtypeEdit1.updateLanguage();
        lbComparatorType.setText(ResourceTool.getResource("ComparatorConfigPanel.ComparatorMode"));
        lbThreshold.setText(ResourceTool.getResource("ComparatorConfigPanel.Threshold"));
        lbHysterese.setText(ResourceTool.getResource("ComparatorConfigPanel.Hysteresys"));
        // Captions of rows 5 to 8 depend on the comparator type, so they are delegated to
        // setTextThreshold instead of being set here.
        setTextThreshold();
        lbVorlaufzeit.setText(ResourceTool.getResource("ComparatorConfigPanel.Vorlaufzeit"));
        lbNachlaufzeit.setText(ResourceTool.getResource("ComparatorConfigPanel.Nachlaufzeit"));
        lbMinActTime.setText(ResourceTool.getResource("ComparatorConfigPanel.MinActTime"));
    }

    @Override
    public void setConfiguration(IConfiguration configuration) {
        // Requires a non-null m_ComparatorSettings from setComparatorSettings; the settings
        // validate themselves before any editor reads a value from them.
        m_ComparatorSettings.validate(m_ComparatorSettings);
        // (De)aktiviere die Elemente und initalisiere sie
        seeComparatorType.setVisible(m_ComparatorSettings.getComparatorType() != null);
        lbComparatorType.setVisible(m_ComparatorSettings.getComparatorType() != null);
        // Every row below follows one pattern: visible only when its element exists, and bound to
        // its editor when present. Otherwise the row is also disabled, so that updatePanel, which
        // only touches present elements, leaves it off.
        if (m_ComparatorSettings.getComparatorType() != null) {
            // The element and its allowed choices are handed over together.
            seeComparatorType.setElement(m_ComparatorSettings.getComparatorType(), m_ComparatorSettings.getComparatorTypes());
        } else {
            lbComparatorType.setEnabled(false);
            seeComparatorType.setEnabled(false);
        }
        vtypeEdit1.setVisible(m_ComparatorSettings.getValueType() != null);
        lbValueType.setVisible(m_ComparatorSettings.getValueType() != null);
        if (m_ComparatorSettings.getValueType() != null) {
            // Unlike the other editors, the value type editor also receives the device
            // information.
            vtypeEdit1.setElement(m_ComparatorSettings.getValueType(), m_DeviceInformation);
        } else {
            lbValueType.setEnabled(false);
            vtypeEdit1.setEnabled(false);
        }
        // The sub type row has no caption to hide, only its editor.
        seeValueSubType.setVisible(m_ComparatorSettings.getValueSubType() != null);
        if (m_ComparatorSettings.getValueSubType() != null) {
            seeValueSubType.setElement(m_ComparatorSettings.getValueSubType(),
                    m_ComparatorSettings.getValueSubTypes());
        } else {
            seeValueSubType.setEnabled(false);
        }
        // One variable is reused for each optional element in turn.
        Element setting = null;
        setting = m_ComparatorSettings.getThreshold();
        lbThreshold.setVisible(setting != null);
        deeThreshold.setVisible(setting != null);
        if (setting != null) {
            deeThreshold.setElement(setting);
        } else {
            lbThreshold.setEnabled(false);
            deeThreshold.setEnabled(false);
        }
        setting = m_ComparatorSettings.getHysterese();
        lbHysterese.setVisible(setting != null);
        deeHysterese.setVisible(setting != null);
        if (setting != null) {
            deeHysterese.setElement(setting);
        } else {
            lbHysterese.setEnabled(false);
            deeHysterese.setEnabled(false);
        }
        setting = m_ComparatorSettings.getUpperThreshold();
        lbThreshold1.setVisible(setting != null);
        deeThreshold1.setVisible(setting != null);
        if (setting != null) {
            deeThreshold1.setElement(setting);
        } else {
            lbThreshold1.setEnabled(false);
            deeThreshold1.setEnabled(false);
        }
        setting = m_ComparatorSettings.getUpperHysterese();
        lbHysterese1.setVisible(setting != null);
        deeHysterese1.setVisible(setting != null);
        if (setting != null) {
            deeHysterese1.setElement(setting);
        } else {
            lbHysterese1.setEnabled(false);
            deeHysterese1.setEnabled(false);
        }
        // Lower rows are bound like the others; whether they are enabled is decided later from the
        // comparator type.
        setting = m_ComparatorSettings.getLowerThreshold();
        lbThreshold2.setVisible(setting != null);
        deeThreshold2.setVisible(setting != null);
        if (setting != null) {
            deeThreshold2.setElement(setting);
        } else {
            lbThreshold2.setEnabled(false);
            deeThreshold2.setEnabled(false);
        }
        setting = m_ComparatorSettings.getLowerHysterese();
        lbHysterese2.setVisible(setting != null);
        deeHysterese2.setVisible(setting != null);
        if (setting != null) {
            deeHysterese2.setElement(setting);
        } else {
            lbHysterese2.setEnabled(false);
            deeHysterese2.setEnabled(false);
        }
        // Captions of rows 5 to 8 are refreshed now that the comparator type element is known;
        // updateLanguage at the end calls this again.
        setTextThreshold();
        setting = null;
        setting = m_ComparatorSettings.getVorlaufzeit();
        lbVorlaufzeit.setVisible(setting != null);
        ieeVorlaufzeit.setVisible(setting != null);
        if (setting != null) {
            ieeVorlaufzeit.setElement(setting);
            // Unit text shown with the integer value, taken from the settings.
            ieeVorlaufzeit.setLabel(m_ComparatorSettings.getVorlaufzeitUnit());
        } else {
            lbVorlaufzeit.setEnabled(false);
            ieeVorlaufzeit.setEnabled(false);
        }
        setting = m_ComparatorSettings.getNachlaufzeit();
        lbNachlaufzeit.setVisible(setting != null);
        ieeNachlaufzeit.setVisible(setting != null);
        if (setting != null) {
            ieeNachlaufzeit.setElement(setting);
            ieeNachlaufzeit.setLabel(m_ComparatorSettings.getNachlaufzeitUnit());
        } else {
            lbNachlaufzeit.setEnabled(false);
            ieeNachlaufzeit.setEnabled(false);
        }

        // MinActTime einzeln entscheiden
        setting = null;
        // Same pattern as the other timing rows, including the unit text.
        setting = m_ComparatorSettings.getMinActTime();
        lbMinActTime.setVisible(setting != null);
        ieeMinActTime.setVisible(setting != null);
        if (setting != null) {
            ieeMinActTime.setElement(setting);
            ieeMinActTime.setLabel(m_ComparatorSettings.getMinActTimeUnit());
        } else {
            lbMinActTime.setEnabled(false);
            ieeMinActTime.setEnabled(false);
        }
        // (De)aktivieren abhaengig von den vorhandenen Settings
        setElementsEnabled(m_ComparatorSettings == null ? false : super.isEnabled());
        // Waehrend das Panel angezeigt wird, auf PropertyChanges reagieren
        if (m_ComparatorSettings != null) {
            // The listener stays registered until removeNotify; while registered, propertyChange
            // revalidates and refreshes editors on each change. The enable pass just above takes
            // super.isEnabled(), the flag last set through setEnabled.
            m_ComparatorSettings.addPropertyChangeListener(this);
        }
        // Sprache setzen
        updateLanguage();
    }

    @Override
    public void removeNotify() {
        // Komparatorconfig beobachten nicht mehr noetig
        super.removeNotify();
        // Swing calls removeNotify when the panel no longer has a parent. Unsubscribing here stops
        // propertyChange from touching the editors of a panel that has left its container
        // hierarchy.
        if (m_ComparatorSettings != null) {
            m_ComparatorSettings.removePropertyChangeListener(this);
        }
    }

    /**
     * Methode zum neu Setzen der Text der Threshold
     */
    private void setTextThreshold() {
        // Three cases. Range types (INSIDERANGE, OUTSIDERANGE) caption rows 5 to 8 as upper and
        // lower limits. Any other type, including a type element whose value is null, uses rows 5
        // and 6 as the single threshold and hysteresis and shows "-" for rows 7 and 8. No settings
        // or no type element falls back to the upper/lower captions.
        if (m_ComparatorSettings != null && m_ComparatorSettings.getComparatorType() != null && (ComparatorType.INSIDERANGE.equals(m_ComparatorSettings.getComparatorType().getValue())
                || ComparatorType.OUTSIDERANGE.equals(m_ComparatorSettings.getComparatorType().getValue()))) {
            lbThreshold1.setText(ResourceTool.getResource("ComparatorConfigPanel.ThresholdUpper"));
            lbHysterese1.setText(ResourceTool.getResource("ComparatorConfigPanel.HysteresysUpper"));
            lbThreshold2.setText(ResourceTool.getResource("ComparatorConfigPanel.ThresholdLower"));
            lbHysterese2.setText(ResourceTool.getResource("ComparatorConfigPanel.HysteresysLower"));
        } else if (m_ComparatorSettings != null && m_ComparatorSettings.getComparatorType() != null) {
            lbThreshold1.setText(ResourceTool.getResource("ComparatorConfigPanel.Threshold"));
            lbHysterese1.setText(ResourceTool.getResource("ComparatorConfigPanel.Hysteresys"));
            // Lower rows stay visible if their elements exist; only the caption changes, and
            // updatePanel disables them for non-range types.
            lbThreshold2.setText("-");
            lbHysterese2.setText("-");
        } else {
            lbThreshold1.setText(ResourceTool.getResource("ComparatorConfigPanel.ThresholdUpper"));
            lbHysterese1.setText(ResourceTool.getResource("ComparatorConfigPanel.HysteresysUpper"));
            lbThreshold2.setText(ResourceTool.getResource("ComparatorConfigPanel.ThresholdLower"));
            lbHysterese2.setText(ResourceTool.getResource("ComparatorConfigPanel.HysteresysLower"));
        }
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
        // Events whose name ends with ":Failure" skip validation; every other event makes the
        // whole settings object validate itself.
        if (!evt.getPropertyName().endsWith(":Failure") && m_ComparatorSettings != null) {
            m_ComparatorSettings.validate(m_ComparatorSettings);
        }
        // Runs only for value type events that are not failures, and only when a sub type element
        // exists to rebind.
        if (evt.getPropertyName().startsWith("COMPARATOR_VALUETYPE") && !evt.getPropertyName().endsWith(":Failure") && m_ComparatorSettings.getValueSubType() != null) {
            // Auswahl der ValueSubTypes an den neuen ValueType anpassen
            final ValueType valueType = (ValueType) evt.getNewValue();
            // The event's new value must be a ValueType, or the cast above throws
            // ClassCastException. The allowed sub types for it replace the editor's choices, while
            // the same sub type element stays bound.
            final Set values = m_ComparatorSettings.getValueSubTypes(valueType);
            seeValueSubType.setElement(m_ComparatorSettings.getValueSubType(), values);
        }
        // Comparator type events, failure ones included, rerun updatePanel. For example, switching
        // to INSIDERANGE enables the lower rows and relabels rows 5 to 8.
        if (evt.getPropertyName().startsWith("COMPARATOR_COMPARATORTYPE")) {
            // Neu pruefen
            updatePanel();
        }
    }

    /**
     * Methode zum Aktualisieren des GUIs abhaengig vom ComparatorType
     */
    private void updatePanel() {
        // Uses the panel's own flag rather than a parameter, so calls from propertyChange apply
        // the state last set through setEnabled.
        boolean enabled = super.isEnabled();
        ComparatorType comparatorType = null;
        // comparatorType stays null when there is no settings object, no type element, or an
        // element without a value; null never equals NOTUSED and counts as no range type.
        if (m_ComparatorSettings != null && m_ComparatorSettings.getComparatorType() != null) {
            comparatorType = m_ComparatorSettings.getComparatorType().getValue();
        }
        // NOTUSED disables every row except the comparator type row, so the user can still choose
        // another type.
        if (ComparatorType.NOTUSED.equals(comparatorType)) {
            lbValueType.setEnabled(false);
            vtypeEdit1.setEnabled(false);
            seeValueSubType.setEnabled(false);
            lbThreshold.setEnabled(false);
            deeThreshold.setEnabled(false);
            lbHysterese.setEnabled(false);
            deeHysterese.setEnabled(false);
            lbThreshold1.setEnabled(false);
            deeThreshold1.setEnabled(false);
            lbHysterese1.setEnabled(false);
            deeHysterese1.setEnabled(false);
            lbThreshold2.setEnabled(false);
            deeThreshold2.setEnabled(false);
            lbHysterese2.setEnabled(false);
            deeHysterese2.setEnabled(false);
            lbVorlaufzeit.setEnabled(false);
            ieeVorlaufzeit.setEnabled(false);
            lbNachlaufzeit.setEnabled(false);
            ieeNachlaufzeit.setEnabled(false);
            lbMinActTime.setEnabled(false);
            ieeMinActTime.setEnabled(false);
        } else {
            // Only rows whose element exists are touched; absent ones keep the disabled state set
            // in setConfiguration. This branch reads m_ComparatorSettings without a null check, so
            // settings must be set.
            if (m_ComparatorSettings.getValueType() != null) {
                lbValueType.setEnabled(enabled);
                vtypeEdit1.setEnabled(enabled);
            }
            if (m_ComparatorSettings.getValueSubType() != null) {
                seeValueSubType.setEnabled(enabled);
            }
            if (m_ComparatorSettings.getThreshold() != null) {
                lbThreshold.setEnabled(enabled);
                deeThreshold.setEnabled(enabled);
            }
            if (m_ComparatorSettings.getHysterese() != null) {
                lbHysterese.setEnabled(enabled);
                deeHysterese.setEnabled(enabled);
            }
            if (m_ComparatorSettings.getUpperThreshold() != null) {
                lbThreshold1.setEnabled(enabled);
                deeThreshold1.setEnabled(enabled);
            }
            if (m_ComparatorSettings.getUpperHysterese() != null) {
                lbHysterese1.setEnabled(enabled);
                deeHysterese1.setEnabled(enabled);
            }
            // Example: OUTSIDERANGE with the panel enabled gives true for the lower rows; a null
            // comparatorType gives false.
            final boolean inRange = ComparatorType.INSIDERANGE.equals(comparatorType) || ComparatorType.OUTSIDERANGE.equals(comparatorType);
            if (m_ComparatorSettings.getLowerThreshold() != null) {
                lbThreshold2.setEnabled(inRange && enabled);
                deeThreshold2.setEnabled(inRange && enabled);
            }
            if (m_ComparatorSettings.getLowerHysterese() != null) {
                lbHysterese2.setEnabled(inRange && enabled);
                deeHysterese2.setEnabled(inRange && enabled);
            }
            if (m_ComparatorSettings.getVorlaufzeit() != null) {
                lbVorlaufzeit.setEnabled(enabled);
                ieeVorlaufzeit.setEnabled(enabled);
            }
            if (m_ComparatorSettings.getNachlaufzeit() != null) {
                lbNachlaufzeit.setEnabled(enabled);
                ieeNachlaufzeit.setEnabled(enabled);
            }
            if (m_ComparatorSettings.getMinActTime() != null) {
                lbMinActTime.setEnabled(enabled);
                ieeMinActTime.setEnabled(enabled);
            }
        }
        // Captions are brought in line with the comparator type after every enable pass.
        setTextThreshold();
    }

    @Override
    public String getTitle() {
        // Title text is looked up by key through ResourceTool on each call.
        return ResourceTool.getResource("SingleComparatorPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        // The panel supplies no OK action of its own.
        return null;
    }

    public DialogAction getCancelAction() {
        // Like getOKAction, no cancel action; this method carries no @Override.
        return null;
    }

    public String getHelpID() {
        // Fixed help identifier, the same for every comparator shown in this panel.
        return "PASW.Config.Comparator";
    }
}
