/*
 * Shows and edits the settings of one comparator in a Swing grid: a type selector, two value
 * sources with subtypes and thresholds, and a minimum activation time. setComparatorSettings hands
 * in the settings object, then setConfiguration loads each element into its editor, hides rows
 * whose element is absent and registers the panel as property listener on the settings. Enabling
 * runs in two passes: setElementsEnabled turns on only rows whose element exists, then updatePanel
 * narrows that by the selected comparator type. Change events from the settings revalidate them,
 * refresh the allowed subtypes when a value type changes and rerun updatePanel when the type
 * changes; removeNotify detaches the listener again.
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
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings3;
import de.telranix.pasw.ui.DialogAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * UI zum Anzeigen und Editieren der Daten eines einzelnen Comparators.
 */
public class SubComparator3Panel extends JPanel implements IConfigurationSubPanel, PropertyChangeListener {

    /**
     * Auf dem Panel dargestellte Elemente (nicht während der Laufzeit dynamisch hinzugefügt, werden aber dynamisch ausgeblendet)
     */
    private JLabel lbComparatorType, lbThresholdA, lbThresholdB, lbMinActTime;
    /**
     * Labels for the two value-type rows; like every label here they get their real text only from
     * updateLanguage.
     */
    private JLabel lbValueTypeA, lbValueTypeB;
    /**
     * Selector for the comparator type, filled with the types the settings offer; its value
     * decides in updatePanel which other rows are usable.
     */
    private SetElementEditor<ComparatorType> seeComparatorType;
    /**
     * Value-type editors for sources A and B; setConfiguration loads each of them together with
     * the device information held by this panel.
     */
    private ValuetypeElementEditor vtypeEditA, vtypeEditB;
    /**
     * Subtype selectors have no label of their own; the subtypes they offer depend on the chosen
     * value type and are reloaded in propertyChange when it changes.
     */
    private SetElementEditor<ValueSubType> seeValueSubTypeA, seeValueSubTypeB;
    /**
     * Threshold editors; B is only switched on by updatePanel for the hysteresis, two-limit and
     * two-value comparator types.
     */
    private DoubleElementEditor deeThresholdA, deeThresholdB;
    /**
     * Editor for the minimum activation time; setConfiguration also puts the unit text from the
     * settings on it as its label.
     */
    private IntegerElementEditor ieeMinActTime;

    /**
     * Interface zu den Daten des Comparators.
     */
    private IComparatorSettings3 m_ComparatorSettings = null;
    /**
     * Set once in the constructor and passed to both value-type editors whenever setConfiguration
     * loads them.
     */
    private final DeviceInformation m_DeviceInformation;

    /**
     * Erzeugt ein neues {@link SubComparator3Panel} ohne Daten.
     * 
     * @param deviceInformation {@link DeviceInformation} über das Gerät
     */
    public SubComparator3Panel(DeviceInformation deviceInformation) {
        // Components must exist before updateLanguage below, which writes to every label and calls
        // into both value-type editors.
        initComponents();

        m_DeviceInformation = deviceInformation;

        // Replaces the placeholder label texts set in initComponents with the resource strings.
        updateLanguage();
    }

    /**
     * Übernimmt die angezeigten Daten eines {@link IComparatorSettings3}.
     *
     * @param comparatorSettings Referenz zum Editieren der Daten des Comparators
     */
    public void setComparatorSettings(IComparatorSettings3 comparatorSettings) {
        // Only stores the reference: nothing is loaded, enabled or registered here, so
        // setConfiguration has to follow before the panel shows this comparator or reacts to its
        // changes.
        m_ComparatorSettings = comparatorSettings;
    }

    /**
     * {@inheritDoc}
     * 
     * Aktiviert/deaktiviert alle angezeigten Elemente abhängig von der Verfügbarkeit der Daten.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Runs first so that updatePanel, which reads super.isEnabled(), already sees the new
        // state.
        super.setEnabled(enabled);

        boolean isEnabled = enabled;

        // Without settings every row stays disabled even when the panel itself is enabled.
        if (m_ComparatorSettings == null) {
            isEnabled = false;
        }

        // The order matters: presence of elements is applied first and updatePanel then narrows by
        // comparator type; the reverse would let presence re-enable rows the type rules switched
        // off.
        setElementsEnabled(isEnabled);

        updatePanel();
    }

    /**
     * Aktiviert nur die Elemente, deren Daten im Comparator vorhanden sind.
     */
    private void setElementsEnabled(boolean isEnabled) {
        boolean enabled = isEnabled;

        // With no settings enabled becomes false, and because && short-circuits, none of the
        // getters below is then called on the null reference.
        if (m_ComparatorSettings == null) {
            enabled = false;
        }

        // Each row gets its own flag, reset to the overall state and enabled only if its element
        // exists; for example with enabled true and getThresholdB() null, only the B threshold
        // label and editor go dark.
        boolean flag = enabled;

        flag = flag && (m_ComparatorSettings.getComparatorType() != null);
        lbComparatorType.setEnabled(flag);
        seeComparatorType.setEnabled(flag);

        flag = enabled;

        flag = flag && (m_ComparatorSettings.getValueTypeA() != null);
        lbValueTypeA.setEnabled(flag);
        vtypeEditA.setEnabled(flag);

        flag = enabled;
        flag = flag && (m_ComparatorSettings.getValueSubTypeA() != null);
        // Subtype rows have no label, so only the editor is switched.
        seeValueSubTypeA.setEnabled(flag);

        flag = enabled;
        flag = flag && (m_ComparatorSettings.getThresholdA() != null);
        lbThresholdA.setEnabled(flag);
        deeThresholdA.setEnabled(flag);

        flag = enabled;
        flag = flag && (m_ComparatorSettings.getValueTypeB() != null);
        lbValueTypeB.setEnabled(flag);
        vtypeEditB.setEnabled(flag);

        flag = enabled;
        flag = flag && (m_ComparatorSettings.getValueSubTypeB() != null);
        seeValueSubTypeB.setEnabled(flag);
        flag = enabled;
        flag = flag && (m_ComparatorSettings.getThresholdB() != null);
        lbThresholdB.setEnabled(flag);
        deeThresholdB.setEnabled(flag);

        flag = enabled;
        flag = flag && (m_ComparatorSettings.getMinActTime() != null);
        lbMinActTime.setEnabled(flag);
        ieeMinActTime.setEnabled(flag);

    }

    /**
     * {@inheritDoc}
     * 
     * Aktualisiert die Sprache.
     */
    @Override
    public void updateLanguage() {
        // Each label text comes from a resource key; the value-type editors refresh their own
        // texts and then share one context title.
        String str = ResourceTool.getResource("ComparatorConfigPanel.ComparatorMode");
        lbComparatorType.setText(str);

        str = ResourceTool.getResource("ComparatorConfigPanel.AssignedValueType1");
        lbValueTypeA.setText(str);
        vtypeEditA.updateLanguage();
        str = ResourceTool.getResource("ComparatorConfigPanel.AssignedValueType2");
        lbValueTypeB.setText(str);
        vtypeEditB.updateLanguage();

        str = ResourceTool.getResource("ComparatorConfigPanel.ValueSelection");
        // Both value-type editors get the same title text from a single key.
        vtypeEditA.setContextTitle(str);
        vtypeEditB.setContextTitle(str);

        str = ResourceTool.getResource("ComparatorConfigPanel.Threshold1");
        lbThresholdA.setText(str);
        str = ResourceTool.getResource("ComparatorConfigPanel.Threshold2");
        lbThresholdB.setText(str);

        str = ResourceTool.getResource("ComparatorConfigPanel.MinActTime");
        lbMinActTime.setText(str);
    }

    /**
     * {@inheritDoc}
     * 
     * Übernimmt die Daten des Comparators in die angezeigten Elemente
     */
    @Override
    public void setConfiguration(IConfiguration configuration) {
        // Daten des Comparators prüfen:
        m_ComparatorSettings.validate(m_ComparatorSettings);

        // ComparatorType
        boolean enable = (m_ComparatorSettings.getComparatorType() != null);
        // The configuration parameter is not read; all data comes from the stored settings, which
        // setComparatorSettings must have supplied. Each row is shown and enabled only if its
        // element exists, and loaded into its editor only then.
        lbComparatorType.setEnabled(enable);
        lbComparatorType.setVisible(enable);
        seeComparatorType.setEnabled(enable);
        seeComparatorType.setVisible(enable);
        if (enable) {
            // The editor receives the current element together with the set of selectable types
            // from the settings.
            seeComparatorType.setElement(m_ComparatorSettings.getComparatorType(),
                    m_ComparatorSettings.getComparatorTypes());
        }

        // ValueTypeA
        enable = (m_ComparatorSettings.getValueTypeA() != null);
        vtypeEditA.setEnabled(enable);
        lbValueTypeA.setEnabled(enable);
        vtypeEditA.setVisible(enable);
        lbValueTypeA.setVisible(enable);
        if (enable) {
            // The value-type editor gets the device information along with the element.
            vtypeEditA.setElement(m_ComparatorSettings.getValueTypeA(), m_DeviceInformation);
        }

        // ValueSubTypeA
        enable = (m_ComparatorSettings.getValueSubTypeA() != null);
        seeValueSubTypeA.setEnabled(enable);
        seeValueSubTypeA.setVisible(enable);
        if (enable) {
            // Initial subtype choices come from getValueSubTypesA; propertyChange later replaces
            // them with the set for a newly chosen value type.
            seeValueSubTypeA.setElement(m_ComparatorSettings.getValueSubTypeA(), m_ComparatorSettings.getValueSubTypesA());
        }

        // ThresholdA
        Element elemThreshold = m_ComparatorSettings.getThresholdA();
        // The same local is reused for threshold B and the minimum activation time below.
        enable = (elemThreshold != null);
        lbThresholdA.setEnabled(enable);
        lbThresholdA.setVisible(enable);
        deeThresholdA.setEnabled(enable);
        deeThresholdA.setVisible(enable);
        if (enable) {
            deeThresholdA.setElement(elemThreshold);
        }

        // ValueTypeB
        enable = (m_ComparatorSettings.getValueTypeB() != null);
        vtypeEditB.setEnabled(enable);
        lbValueTypeB.setEnabled(enable);
        vtypeEditB.setVisible(enable);
        lbValueTypeB.setVisible(enable);
        if (enable) {
            vtypeEditB.setElement(m_ComparatorSettings.getValueTypeB(), m_DeviceInformation);
        }

        // ValueSubTypeB
        if (m_ComparatorSettings.getValueSubTypeB() != null) {
            // Unlike the other rows, a present subtype B element is only loaded here; its enabled
            // state comes from setElementsEnabled and updatePanel at the end.
            seeValueSubTypeB.setElement(m_ComparatorSettings.getValueSubTypeB(), m_ComparatorSettings.getValueSubTypesB());
        } else {
            // When the element is missing only the editor is hidden, as this row has no label.
            seeValueSubTypeB.setEnabled(false);
            seeValueSubTypeB.setVisible(false);
        }

        // ThresholdB
        elemThreshold = m_ComparatorSettings.getThresholdB();
        enable = (elemThreshold != null);
        lbThresholdB.setEnabled(enable);
        lbThresholdB.setVisible(enable);
        deeThresholdB.setEnabled(enable);
        deeThresholdB.setVisible(enable);
        if (enable) {
            deeThresholdB.setElement(elemThreshold);
        }

        // MinActTime
        elemThreshold = m_ComparatorSettings.getMinActTime();
        if (elemThreshold != null) {
            // The editor shows the unit text from getMinActTimeUnit as its label.
            ieeMinActTime.setElement(elemThreshold);
            ieeMinActTime.setLabel(m_ComparatorSettings.getMinActTimeUnit());
        } else {
            // When the element is missing both label and editor are disabled and hidden.
            lbMinActTime.setEnabled(false);
            lbMinActTime.setVisible(false);
            ieeMinActTime.setEnabled(false);
            ieeMinActTime.setVisible(false);
        }

        // Visibility is settled above; these two passes now set the enabled states from element
        // presence and the current comparator type.
        setElementsEnabled(super.isEnabled());
        updatePanel();

        // Detach first, so the registration below stays the only one when setConfiguration runs
        // again.
        if (m_ComparatorSettings != null) {
            m_ComparatorSettings.removePropertyChangeListener(this);
        }

        updateLanguage();

        // Panel über geänderte Daten des Comparator-Objekts benachrichtigen:
        if (m_ComparatorSettings != null) {
            // From here on setting changes reach propertyChange; since only setConfiguration
            // registers, a panel shown again after removeNotify needs another setConfiguration
            // call to follow changes.
            m_ComparatorSettings.addPropertyChangeListener(this);
        }

        // Jetzt die Sprache updaten
        updateLanguage();
    }

    /**
     * Wird beim Entfernen aus der Bildschirmanzeige aufgerufen. In diesem Fall wird der Listener von den Comparator-Daten
     * entfernt.
     */
    @Override
    public void removeNotify() {
        // Swing calls this when the panel leaves a displayable hierarchy; after it the panel no
        // longer follows the settings.
        super.removeNotify();
        // Panel von Änderungen des Comparator-Objekts entbinden:
        if (m_ComparatorSettings != null) {
            m_ComparatorSettings.removePropertyChangeListener(this);
        }
    }

    /**
     * Überprüft die Logik der Daten des Comparators und passt die Anzeige entsprechend an.
     * 
     * @param e {@link PropertyChangeEvent}
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {

        // Event names ending in :Failure skip validation and the subtype refresh below; a
        // comparator-type event still reaches updatePanel regardless of that suffix.
        if (!e.getPropertyName().endsWith(":Failure")) {
            if (m_ComparatorSettings != null) {
                m_ComparatorSettings.validate(m_ComparatorSettings);
            }
        }

        // Matching uses startsWith, so any name beginning with COMPARATOR_VALUETYPEA counts, and
        // the refresh only happens when the settings have a subtype A element. The new value must
        // be a ValueType, otherwise the cast throws ClassCastException.
        if (e.getPropertyName().startsWith("COMPARATOR_VALUETYPEA") && !e.getPropertyName().endsWith(":Failure")
                && (m_ComparatorSettings.getValueSubTypeA() != null)) {
            // Die erlaubten Wertbereiche für den ValueSubType neu setzen:
            ValueType vt = (ValueType)e.getNewValue();
            // Example: choosing another value type in editor A fires the event, getValueSubTypes
            // returns the subtypes allowed for that type, and the selector is reloaded with the
            // current subtype element and that set.
            Set<ValueSubType> valueSubTypes = m_ComparatorSettings.getValueSubTypes(vt);
            seeValueSubTypeA.setElement(m_ComparatorSettings.getValueSubTypeA(), valueSubTypes);
        }
        // Same rule for source B, with the subtype B element and selector.
        if (e.getPropertyName().startsWith("COMPARATOR_VALUETYPEB") && !e.getPropertyName().endsWith(":Failure")
                && (m_ComparatorSettings.getValueSubTypeB() != null)) {
            // Die erlaubten Wertbereiche für den ValueSubType neu setzen:
            ValueType vt = (ValueType)e.getNewValue();
            Set<ValueSubType> valueSubTypes = m_ComparatorSettings.getValueSubTypes(vt);
            seeValueSubTypeB.setElement(m_ComparatorSettings.getValueSubTypeB(), valueSubTypes);
        }

        // A type change can switch rows on or off, so the enabled states are recomputed.
        if (e.getPropertyName().startsWith("COMPARATOR_COMPARATORTYPE")) {
            updatePanel();
        }
    }

    /**
     * Passt das Panel an ein anderes ComparatorType an.
     */
    private void updatePanel() {
        // Ohne Comparator-Daten sind bereits alle Elemente deaktiviert
        if (m_ComparatorSettings == null || m_ComparatorSettings.getComparatorType() == null) {
            return;
        }

        // Reads the base enabled flag, which setEnabled updates before calling here.
        boolean enabled = super.isEnabled();

        // The settings must contain a comparator type element here, and its value must be a
        // ComparatorType. Missing settings or a missing type element return above.
        ComparatorType ctype = m_ComparatorSettings.getComparatorType().getValue();
        // NOTUSED.equals is null-safe for ctype, but the switch below is not: a null value there
        // would throw NullPointerException.
        boolean isComparatorUsed = (enabled && (!ComparatorType.NOTUSED.equals(ctype)));

        // über den ComparatorMode alle Panels ein/ausschalten
        lbValueTypeA.setEnabled(isComparatorUsed);
        // Row A is set from the type and the panel state only, without checking its elements,
        // unlike row B and the minimum time below.
        vtypeEditA.setEnabled(isComparatorUsed);
        seeValueSubTypeA.setEnabled(isComparatorUsed);
        lbThresholdA.setEnabled(isComparatorUsed);
        deeThresholdA.setEnabled(isComparatorUsed);

        // Each case sets row B and the minimum time; for example ONEVALUEABOVELIMIT on an enabled
        // panel with a minimum-time element disables row B and enables the minimum time.
        switch (m_ComparatorSettings.getComparatorType().getValue()) {
            case NOTUSED:
                // Alles inaktiv setzen, was Werte verlangt
                lbValueTypeB.setEnabled(false);
                vtypeEditB.setEnabled(false);
                seeValueSubTypeB.setEnabled(false);
                lbThresholdB.setEnabled(false);
                deeThresholdB.setEnabled(false);
                lbMinActTime.setEnabled(false);
                ieeMinActTime.setEnabled(false);
            break;

            // Single-limit types use only row A plus the minimum activation time, if that element
            // exists.
            case ONEVALUEABOVELIMIT:
            case ONEVALUEBELOWLIMIT:
                lbValueTypeB.setEnabled(false);
                vtypeEditB.setEnabled(false);
                seeValueSubTypeB.setEnabled(false);
                lbThresholdB.setEnabled(false);
                deeThresholdB.setEnabled(false);
                boolean enable = enabled && m_ComparatorSettings.getMinActTime() != null;
                lbMinActTime.setEnabled(enable);
                ieeMinActTime.setEnabled(enable);
            break;

            // These types use threshold B, if present, but neither value B nor the minimum time.
            case ONEVALUEABOVELIMITWITHHYSTERE:
            case ONEVALUEBELOWLIMITWITHHYSTERE:
            case ONEVALUETWOLIMITS_VALUEINRANGE:
            case ONEVALUETWOLIMITS_VALUEOUTOFRANGE:
                lbValueTypeB.setEnabled(false);
                vtypeEditB.setEnabled(false);
                seeValueSubTypeB.setEnabled(false);
                enable = enabled && m_ComparatorSettings.getThresholdB() != null;
                lbThresholdB.setEnabled(enable);
                deeThresholdB.setEnabled(enable);
                lbMinActTime.setEnabled(false);
                ieeMinActTime.setEnabled(false);
            break;

            // Two-value types enable the whole B row, each part only if its element exists, and
            // disable the minimum time.
            case TWOVALUESTWOLIMITS_BOTHVALUESABOVE:
            case TWOVALUESTWOLIMITS_BOTHVALUESBELOW:
            case TWOVALUESTWOLIMITS_VALUE1ABOVEVALUE2BELOW:
                enable = enabled && m_ComparatorSettings.getValueTypeB() != null;
                lbValueTypeB.setEnabled(enable);
                vtypeEditB.setEnabled(enable);
                enable = enabled && m_ComparatorSettings.getValueSubTypeB() != null;
                seeValueSubTypeB.setEnabled(enable);
                enable = enabled && m_ComparatorSettings.getThresholdB() != null;
                lbThresholdB.setEnabled(enable);
                deeThresholdB.setEnabled(enable);
                lbMinActTime.setEnabled(false);
                ieeMinActTime.setEnabled(false);
            break;

            // Any other type leaves row B and the minimum time as the earlier passes set them.
            default:
            break;
        }

    }

    /**
     * {@inheritDoc}
     * 
     * Liefert den Titel des Panels.
     */
    @Override
    public String getTitle() {
        // The title is looked up anew on each call, so it follows the current language.
        return ResourceTool.getResource("SingleComparatorPanel.Title");
    }

    /**
     * {@inheritDoc}
     * 
     * Liefert <b>null</b>
     */
    @Override
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Liefert <b>null</b>
     */
    public DialogAction getCancelAction() {
        return null;
    }

    /**
     * Liefert die ID der Hilfeseite für diesen Dialog
     */
    public String getHelpID() {
        // Fixed help page key, the same in every language.
        return "PASW.Config.Comparator";
    }

    /**
     * Erzeugt und platziert alle Elemente auf dem Panel (auch solche, die nicht angezeigt werden, wenn das zugehörige
     * Comparator-Element nicht vorhanden ist).
     */
    private void initComponents() {
        // All editors are created up front, including rows later hidden, so the fields are never
        // null once construction is done.
        lbValueTypeA = new JLabel();
        vtypeEditA = new ValuetypeElementEditor();
        seeValueSubTypeA = new SetElementEditor<>();
        lbComparatorType = new JLabel();
        seeComparatorType = new SetElementEditor<>();
        lbThresholdA = new JLabel();
        deeThresholdA = new DoubleElementEditor();
        lbThresholdB = new JLabel();
        deeThresholdB = new DoubleElementEditor();
        lbMinActTime = new JLabel();
        ieeMinActTime = new IntegerElementEditor();
        // Empty label in the bottom row; its weighty of 1.0 takes the spare height so the other
        // rows stay packed at the top.
        JLabel labelPlaceholder0 = new JLabel();
        lbValueTypeB = new JLabel();
        vtypeEditB = new ValuetypeElementEditor();
        seeValueSubTypeB = new SetElementEditor<>();

        // Grid rows: 0 type, 1 value A, 2 subtype A, 3 threshold A, 4 value B, 5 subtype B, 6
        // threshold B, 7 minimum time, 8 filler; labels sit in column 0, editors in column 1.
        setLayout(new GridBagLayout());

        // Placeholder text, replaced by updateLanguage from the constructor.
        lbValueTypeA.setText("jLabel1");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(lbValueTypeA, gridBagConstraints1);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        // Only editor cells carry weightx, so extra width goes to the editors while labels keep
        // their preferred width.
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new Insets(2, 4, 2, 4);
        add(vtypeEditA, gridBagConstraints14);

        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 2;
        gridBagConstraints21.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.insets = new Insets(2, 4, 2, 4);
        add(seeValueSubTypeA, gridBagConstraints21);

        lbComparatorType.setText("jLabel3");
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints31.insets = new Insets(2, 4, 2, 4);
        add(lbComparatorType, gridBagConstraints31);

        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 0;
        gridBagConstraints41.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints41.anchor = GridBagConstraints.WEST;
        gridBagConstraints41.weightx = 1.0;
        gridBagConstraints41.insets = new Insets(2, 4, 2, 4);
        add(seeComparatorType, gridBagConstraints41);

        lbThresholdA.setText("jLabel1");
        GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 0;
        gridBagConstraints51.gridy = 3;
        gridBagConstraints51.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints51.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints51.insets = new Insets(2, 4, 2, 4);
        add(lbThresholdA, gridBagConstraints51);

        GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
        gridBagConstraints61.gridx = 1;
        gridBagConstraints61.gridy = 3;
        gridBagConstraints61.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints61.anchor = GridBagConstraints.WEST;
        gridBagConstraints61.weightx = 1.0;
        gridBagConstraints61.insets = new Insets(2, 4, 2, 4);
        add(deeThresholdA, gridBagConstraints61);

        lbThresholdB.setText("jLabel1");
        GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
        gridBagConstraints71.gridx = 0;
        gridBagConstraints71.gridy = 6;
        gridBagConstraints71.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints71.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints71.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints71.insets = new Insets(2, 4, 2, 4);
        add(lbThresholdB, gridBagConstraints71);

        GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
        gridBagConstraints81.gridx = 1;
        gridBagConstraints81.gridy = 6;
        gridBagConstraints81.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints81.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints81.anchor = GridBagConstraints.WEST;
        gridBagConstraints81.weightx = 1.0;
        gridBagConstraints81.insets = new Insets(2, 4, 2, 4);
        add(deeThresholdB, gridBagConstraints81);

        lbMinActTime.setText("jLabel1");
        GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
        gridBagConstraints91.gridx = 0;
        gridBagConstraints91.gridy = 7;
        gridBagConstraints91.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints91.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints91.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints91.insets = new Insets(2, 4, 2, 4);
        add(lbMinActTime, gridBagConstraints91);

        GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
        gridBagConstraints101.gridx = 1;
        gridBagConstraints101.gridy = 7;
        gridBagConstraints101.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints101.fill = GridBagConstraints.HORIZONTAL;
        // ipady adds two pixels to the minimum-time editor's height.
        gridBagConstraints101.ipady = 2;
        gridBagConstraints101.anchor = GridBagConstraints.WEST;
        gridBagConstraints101.weightx = 1.0;
        gridBagConstraints101.insets = new Insets(2, 4, 2, 4);
        add(ieeMinActTime, gridBagConstraints101);

        GridBagConstraints gridBagConstraints111 = new GridBagConstraints();
        gridBagConstraints111.gridx = 0;
        gridBagConstraints111.gridy = 8;
        gridBagConstraints111.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints111.fill = GridBagConstraints.BOTH;
        gridBagConstraints111.anchor = GridBagConstraints.WEST;
        gridBagConstraints111.weighty = 1.0;
        add(labelPlaceholder0, gridBagConstraints111);

        lbValueTypeB.setText("jLabel2");
        GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
        gridBagConstraints121.gridx = 0;
        gridBagConstraints121.gridy = 4;
        gridBagConstraints121.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints121.anchor = GridBagConstraints.WEST;
        gridBagConstraints121.insets = new Insets(2, 4, 2, 4);
        add(lbValueTypeB, gridBagConstraints121);

        GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
        gridBagConstraints131.gridx = 1;
        gridBagConstraints131.gridy = 4;
        gridBagConstraints131.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints131.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints131.anchor = GridBagConstraints.WEST;
        gridBagConstraints131.weightx = 1.0;
        gridBagConstraints131.insets = new Insets(2, 4, 2, 4);
        add(vtypeEditB, gridBagConstraints131);

        GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
        gridBagConstraints141.gridx = 1;
        gridBagConstraints141.gridy = 5;
        // This cell keeps the default gridwidth of one, unlike the other editors, which span to
        // the end of their row with REMAINDER.
        gridBagConstraints141.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints141.anchor = GridBagConstraints.WEST;
        gridBagConstraints141.weightx = 1.0;
        gridBagConstraints141.insets = new Insets(2, 4, 2, 4);
        add(seeValueSubTypeB, gridBagConstraints141);
    }
}
