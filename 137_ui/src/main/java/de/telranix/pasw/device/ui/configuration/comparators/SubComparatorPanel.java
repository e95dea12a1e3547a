/*
 * Shows and edits the settings of one comparator in a Swing form: a type selector, a value type
 * with its sub type, single, upper and lower threshold and hysteresis fields, and three integer
 * time fields with unit labels. A caller first hands over the settings with setComparatorSettings
 * and then calls setConfiguration, which binds every editor, shows only the rows whose settings
 * element exists and attaches a property listener. The listener revalidates on value changes,
 * refreshes the sub type choices when the value type changes and recomputes enable states and
 * captions when the comparator type changes. Visibility follows whether each element exists, while
 * enabling also depends on the panel's own enabled flag and on the comparator type. Label and
 * enable updates are routed onto the Swing event thread.
 */
package de.telranix.pasw.device.ui.configuration.comparators;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IBaseComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.device.ui.configuration.editors.ValuetypeElementEditor;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * Bedien-Panel für einen einzelnen Comparator.
 *
 */
public class SubComparatorPanel extends JPanel implements IConfigurationSubPanel
{
    /** Serial of Basisklasse. */
    private static final long serialVersionUID = 1L;
    /**
     * Assertion message used by setTextThreshold when it runs off the event dispatch thread.
     */
    private static final String MSG_EDT_NEEDED = "Must be EDT";

    /**
     * Settings currently shown, or null when none are set; every enable and visibility decision
     * reads the optional elements of this object, and the listener is attached to it only between
     * setConfiguration and the next close, setComparatorSettings or removeNotify.
     */
    private IComparatorSettings         m_ComparatorSettings = null;
    /**
     * Device passed to the value type editor when it is bound, so that editor can offer the
     * device's value types.
     */
    private final IDevice               m_DeviceInformation;
    /**
     * One listener instance is reused for every add and remove, so removePropertyChangeListener
     * finds exactly the instance that setConfiguration added.
     */
    private final PropChgLstnr          m_PropChgLstnr       = new PropChgLstnr();

    /**
     * Editors without a suffix hold the single threshold and hysteresis; suffix 1 holds the upper
     * pair and suffix 2 the lower pair, as the captions chosen in setTextThreshold show.
     */
    private DoubleElementEditor deeHysterese;
    private DoubleElementEditor deeHysterese1;
    private DoubleElementEditor deeHysterese2;
    private DoubleElementEditor deeThreshold;
    private DoubleElementEditor deeThreshold1;
    private DoubleElementEditor deeThreshold2;
    private IntegerElementEditor ieeMinActTime;
    private IntegerElementEditor ieeNachlaufzeit;
    private IntegerElementEditor ieeVorlaufzeit;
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
    private SetElementEditor<ComparatorType> seeComparatorType;
    private SetElementEditor<ValueSubType> seeValueSubType;
    private ValuetypeElementEditor vtypeEdit1;

    /**
     * Builds the form, shows the threshold editor with two fraction digits and sets the
     * language-dependent captions; no settings are bound until setComparatorSettings and
     * setConfiguration are called.
     */
    public SubComparatorPanel(final IDevice deviceinformation)
    {
        super();
        m_DeviceInformation = deviceinformation;

        initComponents();
        deeThreshold.setFractionDigits(2);
        // Runs directly rather than through runInEDT, so with assertions enabled the constructor
        // must be called on the event dispatch thread because setTextThreshold asserts it; this
        // also replaces the fixed captions of the upper and lower rows.
        updateLanguageIntern();
    }

    /**
     * Create a new Panel which can be used to display the comparator-settings.<br>
     * Can return null if this is not supported.<br>
     *
     * @param deviceInformation Information about the device.
     * @param configuration Configurationset which stores the current settings for the device.
     *
     * @return Null -> not supported, else a reference to a new comparator-configuration Panel.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(final IDevice deviceInformation, final IConfiguration configuration)
    {
        // Returns null in every case, which the contract above reads as "not supported".
        return null;
    }

    /**
     * Update the panel based on the current content of the configuration.<br>
     * E.g. to update modification-flags, changes to other panels or the device etc.<br>
     * Just replace the current content of the Panel after this call.<br>
     *
     */
    @Override
    public void reload()
    {
    }

    /**
     * Commit the changes back to the (other) panels.<br>
     * Just adjust your content.<br>
     *
     */
    @Override
    public void commit()
    {
    }

    /**
     * Called when the whole dialog is closed.<br>
     *
     * This method "can" be used to e.g. remove propertylisteners from the current ConfigurationElement.<br>
     *
     */
    @Override
    public void close()
    {
        // Unbinds the editors and detaches the listener first, then drops the settings reference
        // so later setEnabled calls see no settings and skip the element pass.
        closeIntern();
        m_ComparatorSettings = null;
    }

    /**
     * Shared by close and setConfiguration: detaches the listener from the current settings and
     * unbinds all editors, but keeps the settings reference so setConfiguration can rebind from
     * it.
     */
    private void closeIntern()
    {
        if (m_ComparatorSettings != null)
        {
            m_ComparatorSettings.removePropertyChangeListener(m_PropChgLstnr);
        }
        // Set-type editors take an element plus its allowed choices, and the value type editor
        // takes an element plus a device; null in both slots clears them, while the numeric
        // editors take only the element.
        seeComparatorType.setElement(null, null);
        vtypeEdit1.setElement(null, null);
        seeValueSubType.setElement(null, null);
        deeThreshold.setElement(null);
        deeHysterese.setElement(null);
        deeThreshold1.setElement(null);
        deeHysterese1.setElement(null);
        deeThreshold2.setElement(null);
        deeHysterese2.setElement(null);
        ieeVorlaufzeit.setElement(null);
        ieeNachlaufzeit.setElement(null);
        ieeMinActTime.setElement(null);
    }

    /**
     * Check if this class can handle the given device and configuration.<br>
     * Depending on this, the Main-Comparator-Panel will include this panel or not.<br>
     *
     * @param deviceInformation Information about the device which is currently selected.
     * @param configuration Current Configuration.
     *
     * @return true if this panel willl be included in the configuration-ui.
     */
    @Override
    public boolean willCreatePanel(final IDevice deviceInformation, final IConfiguration configuration)
    {
        // Returns false in every case, so this panel reports that it will not be included through
        // this check.
        return false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Lays out a two-column grid: captions in column 0, editors in column 1 with REMAINDER
        // width and weightx 1 so they stretch horizontally; rows 0 to 11 hold type, value type,
        // sub type, the three threshold/hysteresis pairs and the three time fields.
        lbComparatorType = new JLabel();
        seeComparatorType = new SetElementEditor();
        lbValueType = new JLabel();
        vtypeEdit1 = new ValuetypeElementEditor();
        seeValueSubType = new SetElementEditor();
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
        // Empty filler panel added last; its weighty of 1 takes up spare vertical space so the
        // rows stay packed at the top.
        JPanel pnlFill = new JPanel();

        setName("Form"); // NOI18N
        setLayout(new GridBagLayout());

        lbComparatorType.setText(NbBundle.getMessage(SubComparatorPanel.class, "ComparatorConfigPanel.ComparatorMode")); // NOI18N
        lbComparatorType.setName("lbComparatorType"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbComparatorType, gridBagConstraints);

        seeComparatorType.setName("seeComparatorType"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(seeComparatorType, gridBagConstraints);

        lbValueType.setText(NbBundle.getMessage(SubComparatorPanel.class, "ComparatorConfigPanel.AssignedValueType")); // NOI18N
        lbValueType.setName("lbValueType"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbValueType, gridBagConstraints);

        vtypeEdit1.setName("vtypeEdit1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(vtypeEdit1, gridBagConstraints);

        // Row 2 has no caption: the sub type selector sits under the value type editor and shares
        // its caption.
        seeValueSubType.setName("seeValueSubType"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(seeValueSubType, gridBagConstraints);

        lbThreshold.setText(NbBundle.getMessage(SubComparatorPanel.class, "ComparatorConfigPanel.Threshold")); // NOI18N
        lbThreshold.setName("lbThreshold"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbThreshold, gridBagConstraints);

        deeThreshold.setName("deeThreshold"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(deeThreshold, gridBagConstraints);

        lbHysterese.setText(NbBundle.getMessage(SubComparatorPanel.class, "ComparatorConfigPanel.Hysteresys")); // NOI18N
        lbHysterese.setName("lbHysterese"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbHysterese, gridBagConstraints);

        deeHysterese.setName("deeHysterese"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(deeHysterese, gridBagConstraints);

        // These fixed captions for the upper and lower rows are overwritten by setTextThreshold,
        // which the constructor calls right after building the form.
        lbThreshold1.setText("jLabel1"); // NOI18N
        lbThreshold1.setName("lbThreshold1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbThreshold1, gridBagConstraints);

        deeThreshold1.setName("deeThreshold1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(deeThreshold1, gridBagConstraints);

        lbHysterese1.setText("jLabel1"); // NOI18N
        lbHysterese1.setName("lbHysterese1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbHysterese1, gridBagConstraints);

        deeHysterese1.setName("deeHysterese1"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(deeHysterese1, gridBagConstraints);

        lbThreshold2.setText("jLabel1"); // NOI18N
        lbThreshold2.setName("lbThreshold2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbThreshold2, gridBagConstraints);

        deeThreshold2.setName("deeThreshold2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(deeThreshold2, gridBagConstraints);

        lbHysterese2.setText("aaaaaaaaaaaa"); // NOI18N
        lbHysterese2.setName("lbHysterese2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbHysterese2, gridBagConstraints);

        deeHysterese2.setName("deeHysterese2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(deeHysterese2, gridBagConstraints);

        lbVorlaufzeit.setText(NbBundle.getMessage(SubComparatorPanel.class, "ComparatorConfigPanel.Vorlaufzeit")); // NOI18N
        lbVorlaufzeit.setName("lbVorlaufzeit"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbVorlaufzeit, gridBagConstraints);

        ieeVorlaufzeit.setName("ieeVorlaufzeit"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(ieeVorlaufzeit, gridBagConstraints);

        lbNachlaufzeit.setText(NbBundle.getMessage(SubComparatorPanel.class, "ComparatorConfigPanel.Nachlaufzeit")); // NOI18N
        lbNachlaufzeit.setName("lbNachlaufzeit"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbNachlaufzeit, gridBagConstraints);

        ieeNachlaufzeit.setInheritsPopupMenu(true);
        ieeNachlaufzeit.setName("ieeNachlaufzeit"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(ieeNachlaufzeit, gridBagConstraints);

        lbMinActTime.setText(NbBundle.getMessage(SubComparatorPanel.class, "ComparatorConfigPanel.MinActTime")); // NOI18N
        lbMinActTime.setName("lbMinActTime"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(lbMinActTime, gridBagConstraints);

        ieeMinActTime.setName("ieeMinActTime"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Only the last time editor gets extra internal height.
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        add(ieeMinActTime, gridBagConstraints);

        pnlFill.setName("pnlFill"); // NOI18N

        GroupLayout pnlFillLayout = new GroupLayout(pnlFill);
        pnlFill.setLayout(pnlFillLayout);
        pnlFillLayout.setHorizontalGroup(
            pnlFillLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 103, Short.MAX_VALUE)
        );
        pnlFillLayout.setVerticalGroup(
            pnlFillLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );

        // No grid position is set, so the filler is placed by GridBagConstraints' relative
        // defaults; gridheight REMAINDER lets it span the remaining rows.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(pnlFill, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Setzen des Elements, das editiert werden soll.
     *
     * @param comparatorSettings Comparator Settings zum editieren.
     */
    public void setComparatorSettings(final IComparatorSettings comparatorSettings)
    {
        // Detaches the listener from the previous settings and stores the reference. The editors
        // and the listener are set up by the next setConfiguration call.
        if (m_ComparatorSettings != null)
        {
            // The listener must come off the old settings before the reference is replaced,
            // otherwise their events would keep reaching this panel with no way to detach it
            // later.
            m_ComparatorSettings.removePropertyChangeListener(m_PropChgLstnr);
        }
        m_ComparatorSettings = comparatorSettings;
    }

    /**
     * Applies the panel's own flag through Swing first, then derives the row states from it; the
     * row pass is skipped when no settings are set.
     */
    @Override
    public void setEnabled(final boolean enabled)
    {
        super.setEnabled(enabled);
        // With no settings the result is always false, but setElementsEnabled returns early in
        // that case anyway; with settings it passes the requested flag through unchanged.
        final boolean isenabled = (m_ComparatorSettings == null) ? false : enabled;
        setElementsEnabled(isenabled);
    }

    /**
     * Enables each caption and editor pair only when the panel flag is set and the matching
     * settings element exists; rows whose element is missing stay disabled. Does nothing when no
     * settings are set.
     */
    private void setElementsEnabled(final boolean enabled)
    {
        if (m_ComparatorSettings == null)
        {
            return;
        }
        // The comparator type element may be absent; the Optional lets the lower-row checks below
        // skip the type test in that case instead of reading a null element.
        final Optional<Element<ComparatorType>> compTypeOpt = Optional.ofNullable(m_ComparatorSettings.getComparatorType());
        boolean state = enabled && compTypeOpt.isPresent();
        lbComparatorType.setEnabled(state);
        seeComparatorType.setEnabled(state);

        state = enabled && (m_ComparatorSettings.getValueType() != null);
        lbValueType.setEnabled(state);
        vtypeEdit1.setEnabled(state);

        state = enabled && (m_ComparatorSettings.getValueSubType() != null);
        seeValueSubType.setEnabled(state);

        state = enabled && (m_ComparatorSettings.getThreshold() != null);
        lbThreshold.setEnabled(state);
        deeThreshold.setEnabled(state);

        state = enabled && (m_ComparatorSettings.getHysteresis() != null);
        lbHysterese.setEnabled(state);
        deeHysterese.setEnabled(state);

        state = enabled && (m_ComparatorSettings.getUpperThreshold() != null);
        lbThreshold1.setEnabled(state);
        deeThreshold1.setEnabled(state);

        state = enabled && (m_ComparatorSettings.getUpperHysterese() != null);
        lbHysterese1.setEnabled(state);
        deeHysterese1.setEnabled(state);

        // Lower rows are only touched when their element exists and, if a comparator type is
        // present, only stay enabled for two-threshold types; for example INSIDERANGE with
        // enabled=true keeps them on, while any single-threshold type switches them off. If the
        // lower element is missing, these rows keep whatever state updateGuiEdtSafe gave them.
        if (m_ComparatorSettings.getLowerThreshold() != null)
        {
            boolean isenabled2 = enabled;
            if (compTypeOpt.isPresent())
            {
                final ComparatorType comparatortype = compTypeOpt.get().getValue();
                isenabled2 &= hasCompTwoThresholds(comparatortype);
            }
            lbThreshold2.setEnabled(isenabled2);
            deeThreshold2.setEnabled(isenabled2);
        }
        // Same rule as the lower threshold, applied to the lower hysteresis pair.
        if (m_ComparatorSettings.getLowerHysterese() != null)
        {
            boolean isenabled2 = enabled;
            if (compTypeOpt.isPresent())
            {
                final ComparatorType comparatortype = compTypeOpt.get().getValue();
                isenabled2 &= hasCompTwoThresholds(comparatortype);
            }

            lbHysterese2.setEnabled(isenabled2);
            deeHysterese2.setEnabled(isenabled2);
        }

        state = enabled && (m_ComparatorSettings.getVorlaufzeit() != null);
        lbVorlaufzeit.setEnabled(state);
        ieeVorlaufzeit.setEnabled(state);

        state = enabled && (m_ComparatorSettings.getNachlaufzeit() != null);
        lbNachlaufzeit.setEnabled(state);
        ieeNachlaufzeit.setEnabled(state);

        state = enabled && (m_ComparatorSettings.getMinActTime() != null);
        lbMinActTime.setEnabled(state);
        ieeMinActTime.setEnabled(state);

        // updatePanel runs last and derives the states again from super.isEnabled() and the
        // comparator type, so a NOTUSED type disables everything except the type selector
        // regardless of what was set above.
        updatePanel();
    }

    /**
     * Updatet den Text der Labels, der Elemente usw. automatisch um der gewünschten Sprache zu entsprechen.
     */
    @Override
    public void updateLanguage()
    {
        // Safe to call from any thread: the caption update runs inline on the event dispatch
        // thread and is queued there otherwise.
        runInEDT(this::updateLanguageIntern);
    }

    /**
     * Must run on the event dispatch thread because setTextThreshold asserts it.
     */
    private void updateLanguageIntern()
    {
        // The value type editor gets its selection title from the resources before refreshing its
        // own texts.
        String mText = ResourceTool.getResource("ComparatorConfigPanel.ValueSelection");
        vtypeEdit1.setContextTitle(mText);
        vtypeEdit1.updateLanguage();
        setTextThreshold();
    }

    /**
     * Überträgt die gesetzten Comparator Settings in die Editoren.
     *
     * @param configuration Aktuelle Konfiguration.
     */
    public void setConfiguration(final IConfiguration configuration)
    {
        // Clears the editors and detaches the listener before binding again, so repeated calls
        // never register the listener twice or leave stale elements in editors whose element has
        // since disappeared.
        closeIntern();
        if (m_ComparatorSettings != null)
        {
            // Validation runs before the editors are bound so they display the validated values.
            m_ComparatorSettings.validate();
            if (m_ComparatorSettings.getComparatorType() != null)
            {
                // Optional elements are bound only when present; missing ones leave the editor
                // cleared by closeIntern, and updateGuiEdtSafe later hides that row.
                seeComparatorType.setElement(m_ComparatorSettings.getComparatorType(), m_ComparatorSettings.getComparatorTypes());
            }
            if (m_ComparatorSettings.getValueType() != null)
            {
                vtypeEdit1.setElement(m_ComparatorSettings.getValueType(), m_DeviceInformation);
                // Excluded types are set after the element, so the editor already knows the device
                // and current value when the exclusion list is applied.
                vtypeEdit1.setExcludeTypes(m_ComparatorSettings.getExcludeTypes());
            }
            if (m_ComparatorSettings.getValueSubType() != null)
            {
                seeValueSubType.setElement(m_ComparatorSettings.getValueSubType(), m_ComparatorSettings.getValueSubTypes());
            }
            // The numeric editors are bound even when the element is null, which simply leaves
            // them unbound.
            deeThreshold.setElement(m_ComparatorSettings.getThreshold());
            deeHysterese.setElement(m_ComparatorSettings.getHysteresis());
            deeThreshold1.setElement(m_ComparatorSettings.getUpperThreshold());
            deeHysterese1.setElement(m_ComparatorSettings.getUpperHysterese());
            deeThreshold2.setElement(m_ComparatorSettings.getLowerThreshold());
            deeHysterese2.setElement(m_ComparatorSettings.getLowerHysterese());
            // Each time field is paired with its unit text, which becomes the editor's label.
            setElementPlusUnit(m_ComparatorSettings.getVorlaufzeit(), ieeVorlaufzeit, m_ComparatorSettings.getVorlaufzeitUnit());
            setElementPlusUnit(m_ComparatorSettings.getNachlaufzeit(), ieeNachlaufzeit, m_ComparatorSettings.getNachlaufzeitUnit());
            setElementPlusUnit(m_ComparatorSettings.getMinActTime(), ieeMinActTime, m_ComparatorSettings.getMinActTimeUnit());

            // Visibility is decided on the event thread; it also enables every present row
            // unconditionally, which the enable pass queued below corrects.
            runInEDT(this::updateGuiEdtSafe);
            // The listener is attached only after all editors are bound.
            m_ComparatorSettings.addPropertyChangeListener(m_PropChgLstnr);
        }

        // Queued after updateGuiEdtSafe when called off the event thread, so the enable pass
        // always runs after the visibility pass and overrides its blanket enabling with the
        // panel's real enabled flag; this runs even without settings, where setElementsEnabled
        // returns early.
        runInEDT(() ->
        {
            // Reads the Swing flag directly, ignoring the settings-dependent adjustment that the
            // overridden setEnabled makes.
            final boolean isenabled = super.isEnabled();
            setElementsEnabled(isenabled);
            updateLanguage();
        });
    }

    /**
     * A null element leaves the editor unbound (closeIntern already cleared it) and its unit label
     * unchanged; the row is then hidden by updateGuiEdtSafe.
     */
    private void setElementPlusUnit(final Element<Integer> intEle, final IntegerElementEditor edit, final String unitText)
    {
        if (intEle != null)
        {
            edit.setElement(intEle);
            edit.setLabel(unitText);
        }
    }

    /**
     * Shows each row only when its settings element exists and sets enabled to the same flag, so
     * present rows start enabled and missing rows are both hidden and disabled. Requires settings
     * to be set, since every line reads them; afterwards refreshes the upper and lower captions
     * for the current comparator type.
     */
    private void updateGuiEdtSafe()
    {
        boolean state = m_ComparatorSettings.getComparatorType() != null;
        lbComparatorType.setVisible(state);
        seeComparatorType.setVisible(state);
        lbComparatorType.setEnabled(state);
        seeComparatorType.setEnabled(state);

        state = (m_ComparatorSettings.getValueType() != null);
        lbValueType.setVisible(state);
        vtypeEdit1.setVisible(state);
        lbValueType.setEnabled(state);
        vtypeEdit1.setEnabled(state);

        state = (m_ComparatorSettings.getValueSubType() != null);
        seeValueSubType.setVisible(state);
        seeValueSubType.setEnabled(state);

        setVisiStateInputField((m_ComparatorSettings.getThreshold() != null), lbThreshold, deeThreshold);
        setVisiStateInputField((m_ComparatorSettings.getHysteresis() != null), lbHysterese, deeHysterese);
        setVisiStateInputField((m_ComparatorSettings.getUpperThreshold() != null), lbThreshold1, deeThreshold1);
        setVisiStateInputField((m_ComparatorSettings.getUpperHysterese() != null), lbHysterese1, deeHysterese1);
        setVisiStateInputField((m_ComparatorSettings.getLowerThreshold() != null), lbThreshold2, deeThreshold2);
        setVisiStateInputField((m_ComparatorSettings.getLowerHysterese() != null), lbHysterese2, deeHysterese2);
        setTextThreshold();

        setVisiStateInputField((m_ComparatorSettings.getVorlaufzeit() != null), lbVorlaufzeit, ieeVorlaufzeit);
        setVisiStateInputField((m_ComparatorSettings.getNachlaufzeit() != null), lbNachlaufzeit, ieeNachlaufzeit);
        setVisiStateInputField((m_ComparatorSettings.getMinActTime() != null), lbMinActTime, ieeMinActTime);
    }

    /**
     * Uses one flag for both visibility and enabled state, so a hidden field is never left
     * enabled.
     */
    private void setVisiStateInputField(final boolean state, final JLabel captLabel, final JComponent edit)
    {
        captLabel.setVisible(state);
        edit.setVisible(state);
        captLabel.setEnabled(state);
        edit.setEnabled(state);
    }

    /**
     * Only detaches the listener and keeps the settings reference; the listener is attached again
     * only by a later setConfiguration.
     */
    @Override
    public void removeNotify()
    {
        super.removeNotify();
        if (m_ComparatorSettings != null)
        {
            m_ComparatorSettings.removePropertyChangeListener(m_PropChgLstnr);
        }
    }

    /**
     * Chooses captions for the upper and lower rows from the comparator type. Two-threshold types
     * get upper and lower captions; any other type shows the plain threshold and hysteresis
     * captions on row 1 and "-" on row 2; with no settings or no type element the upper and lower
     * captions are used.
     */
    private void setTextThreshold()
    {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        String mText;
        // Both the settings and their type element can be null here, for example during
        // construction, when no settings exist yet.
        if ((m_ComparatorSettings != null) && (m_ComparatorSettings.getComparatorType() != null))
        {
            final ComparatorType comparatortype = m_ComparatorSettings.getComparatorType().getValue();
            // For example OUTSIDERANGE takes this branch and gets four distinct captions, while
            // NOTUSED falls to the else branch.
            if (hasCompTwoThresholds(comparatortype))
            {
                mText = ResourceTool.getResource("ComparatorConfigPanel.ThresholdUpper");
                lbThreshold1.setText(mText);

                mText = ResourceTool.getResource("ComparatorConfigPanel.HysteresysUpper");
                lbHysterese1.setText(mText);

                mText = ResourceTool.getResource("ComparatorConfigPanel.ThresholdLower");
                lbThreshold2.setText(mText);

                mText = ResourceTool.getResource("ComparatorConfigPanel.HysteresysLower");
                lbHysterese2.setText(mText);
            }
            else
            {
                mText = ResourceTool.getResource("ComparatorConfigPanel.Threshold");
                lbThreshold1.setText(mText);

                mText = ResourceTool.getResource("ComparatorConfigPanel.Hysteresys");
                lbHysterese1.setText(mText);

                lbThreshold2.setText("-");
                lbHysterese2.setText("-");
            }
        }
        else
        {
            // Without a known type, the two-threshold captions are the default.
            mText = ResourceTool.getResource("ComparatorConfigPanel.ThresholdUpper");
            lbThreshold1.setText(mText);

            mText = ResourceTool.getResource("ComparatorConfigPanel.HysteresysUpper");
            lbHysterese1.setText(mText);

            mText = ResourceTool.getResource("ComparatorConfigPanel.ThresholdLower");
            lbThreshold2.setText(mText);

            mText = ResourceTool.getResource("ComparatorConfigPanel.HysteresysLower");
            lbHysterese2.setText(mText);
        }
    }

    /**
     * Running inline when already on the event dispatch thread keeps updates synchronous there;
     * from other threads the runnable is queued, so it runs after the caller returns and may see
     * later changes to m_ComparatorSettings, which is why the queued runnables re-check it for
     * null.
     */
    private void runInEDT(final Runnable runner)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            runner.run();
        }
        else
        {
            SwingUtilities.invokeLater(runner);
        }
    }

    /**
     * Recomputes enable states from the panel's Swing flag and the comparator type. With NOTUSED
     * every row except the type selector is disabled; otherwise each present row follows the panel
     * flag, and the lower rows additionally need a two-threshold type. Rows whose element is
     * missing keep their state. Callers must have settings set, since the else branch reads them
     * directly.
     */
    private void updatePanel()
    {
        final boolean isenabled = super.isEnabled();
        final ComparatorType comptype = Optional.ofNullable(m_ComparatorSettings).
                map(IBaseComparatorSettings::getComparatorType).
                map(Element::getValue).
                orElse(null);

        // Comparing from the constant side means a missing type (null) never matches and falls
        // into the else branch.
        if (ComparatorType.NOTUSED.equals(comptype))
        {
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
        }
        else
        {
            // Present elements follow the panel flag; for example with the panel enabled and type
            // ABOVE-like single-threshold types, rows 0 to 1, the single and upper pairs and the
            // time fields are enabled.
            if (m_ComparatorSettings.getValueType() != null)
            {
                lbValueType.setEnabled(isenabled);
                vtypeEdit1.setEnabled(isenabled);
            }
            if (m_ComparatorSettings.getValueSubType() != null)
            {
                seeValueSubType.setEnabled(isenabled);
            }
            if (m_ComparatorSettings.getThreshold() != null)
            {
                lbThreshold.setEnabled(isenabled);
                deeThreshold.setEnabled(isenabled);
            }
            if (m_ComparatorSettings.getHysteresis() != null)
            {
                lbHysterese.setEnabled(isenabled);
                deeHysterese.setEnabled(isenabled);
            }
            if (m_ComparatorSettings.getUpperThreshold() != null)
            {
                lbThreshold1.setEnabled(isenabled);
                deeThreshold1.setEnabled(isenabled);
            }
            if (m_ComparatorSettings.getUpperHysterese() != null)
            {
                lbHysterese1.setEnabled(isenabled);
                deeHysterese1.setEnabled(isenabled);
            }

            // Computed once for both lower rows; a null type yields false, so the lower rows are
            // disabled when the type is unknown.
            final boolean hasTwoThresholds = hasCompTwoThresholds(comptype);
            if (m_ComparatorSettings.getLowerThreshold() != null)
            {
                lbThreshold2.setEnabled(hasTwoThresholds && isenabled);
                deeThreshold2.setEnabled(hasTwoThresholds && isenabled);
            }
            if (m_ComparatorSettings.getLowerHysterese() != null)
            {
                lbHysterese2.setEnabled(hasTwoThresholds && isenabled);
                deeHysterese2.setEnabled(hasTwoThresholds && isenabled);
            }

            if (m_ComparatorSettings.getVorlaufzeit() != null)
            {
                lbVorlaufzeit.setEnabled(isenabled);
                ieeVorlaufzeit.setEnabled(isenabled);
            }
            if (m_ComparatorSettings.getNachlaufzeit() != null)
            {
                lbNachlaufzeit.setEnabled(isenabled);
                ieeNachlaufzeit.setEnabled(isenabled);
            }
            if (m_ComparatorSettings.getMinActTime() != null)
            {
                lbMinActTime.setEnabled(isenabled);
                ieeMinActTime.setEnabled(isenabled);
            }
        }
        setTextThreshold();
    }

    /** True wenn Comparator-Typ zwei Grenzwerte braucht. */
    private static boolean hasCompTwoThresholds(final ComparatorType comptype)
    {
        // Only INSIDERANGE and OUTSIDERANGE count as two-threshold types; any other value, or
        // null, gives false.
        return ComparatorType.INSIDERANGE.equals(comptype) || ComparatorType.OUTSIDERANGE.equals(comptype);
    }

    @Override
    public String getTitle()
    {
        // Title comes from the resources on each call, so it follows the current language.
        return ResourceTool.getResource("SingleComparatorPanel.Title");
    }

    public DialogAction getOKAction()
    {
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    public String getHelpID()
    {
        // Fixed help key for the comparator configuration page.
        return "PASW.Config.Comparator";
    }

    /**
     * PropertyChangeListener für die Comparator Settings.
     *
     */
    private class PropChgLstnr implements PropertyChangeListener
    {
        /**
         * Handles three independent cases in order: validation on value changes, sub type refresh
         * on value type changes and a panel refresh on comparator type changes; a single event can
         * trigger more than one of them.
         */
        @Override
        public void propertyChange(final PropertyChangeEvent evt)
        {
            // Immer validieren da alles Einfluss haben kann.
            if (isValueChangeEvt(evt))
            {
                // Settings can be null here if close ran while events were still being delivered.
                if (m_ComparatorSettings != null)
                {
                    m_ComparatorSettings.validate();
                }
            }

            // Immer auf geänderten Valuetype reagieren.
            if (evt.getPropertyName().startsWith("COMPARATOR_VALUETYPE"))
            {
                // Alles in der EDT bearbeiten um Exceptions zu vermeiden.
                // (Untersubtypen)
                if (isValueChangeEvt(evt) && (m_ComparatorSettings.getValueSubType() != null))
                {
                    // Rebinding the sub type selector touches Swing components, so it is wrapped
                    // and run on the event dispatch thread; it is skipped when the settings have
                    // no sub type element.
                    final Runnable runner = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (m_ComparatorSettings == null)
                            {
                                return;
                            }
                            // The event's new value is taken as the selected value type, and only
                            // the sub types allowed for it become the choices of the selector.
                            final ValueType vtype = (ValueType) evt.getNewValue();
                            final Set<ValueSubType> subtypeset = m_ComparatorSettings.getValueSubTypes(vtype);
                            seeValueSubType.setElement(m_ComparatorSettings.getValueSubType(), subtypeset);
                        }
                    };
                    runInEDT(runner);
                }
            }

            // Immer auf Comparator-Typ-Änderung reagieren
            if (evt.getPropertyName().startsWith("COMPARATOR_COMPARATORTYPE"))
            {
                // Any event whose name starts with the comparator type prefix triggers this,
                // including state events such as ":Enabled" that isValueChangeEvt filters out
                // above; updatePanel is then applied on the event thread, guarded against settings
                // cleared in the meantime.
                final Runnable runner = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (m_ComparatorSettings != null)
                        {
                            updatePanel();
                        }
                    }
                };
                runInEDT(runner);
            }
        }

        /**
         * Treats every property except the three state suffixes as a value change; for example
         * "COMPARATOR_VALUETYPE:Enabled" returns false, while a name with no suffix returns true.
         */
        private boolean isValueChangeEvt(final PropertyChangeEvent evt)
        {
            final String evtPropName = evt.getPropertyName();
            return !(evtPropName.endsWith(":Failure") || evtPropName.endsWith(":Enabled") || evtPropName.endsWith(":HintText"));
        }
    }
}
