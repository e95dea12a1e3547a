/*
 * Swing panel that edits the dynamic differential-measurement parameters of one channel of an
 * IDiffMeasConfig. setConfiguration reads m_Type and m_Device at the moment it runs, so both
 * should be set first; changing them later does not rebind anything. A bind has two stages:
 * setElementsToEditors attaches each configuration element the channel provides to its editor,
 * then setConfigToGUI, on the event dispatch thread, shows only the rows whose element exists. The
 * reference value type element also gets a listener, so the current-per-unit label follows the
 * unit of the selected value type. closeIntern undoes a bind, and label texts come from
 * ResourceTool resource keys.
 */
package de.telranix.pasw.device.ui.configuration.diffmeasconfig;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.SingleValueElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.ui.configuration.editors.ValuetypeElementEditor;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * The Panel for the dynamical part of :
 * {@link IDiffMeasConfigChannel}.
 */
public class DynamicDiffCompPanel extends JPanel implements IDiffParamPanel {

    /**
     * Fixed serial version for this serializable Swing component.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assertion message used by the methods that may only run on the event dispatch thread.
     */
    private static final String MSG_ONLY_EDT = "Must be in EDT";

    /** Device to configure */
    private IDevice m_Device = null;

    /** Selected type */
    private IInOutChannelIndex m_Type = null;

    /** Configuration to edit */
    private IDiffMeasConfig m_DiffMeasConfig = null;

    /** Element contains the reference value type */
    private Element<ValueType> m_RefValueTypeEle = null;

    /** PropertyChangeListener */
    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

    /**
     * Generic editors for elements that only need binding and showing or hiding, with no unit
     * label or digit settings.
     */
    private SingleValueElementEditor deeCurrOffset;
    private SingleValueElementEditor deeCurrPerDev;
    /**
     * Editor for the current per unit of the reference value type; its label lbCurrPerXX is
     * rebuilt by setRefVTypeUnit to carry that unit.
     */
    private SingleValueElementEditor deeCurrPerXX;
    private SingleValueElementEditor sveMinimalExceedTime;
    private SingleValueElementEditor sveWarningLevel;
    /**
     * Shows three fraction digits (set in the constructor) and gets its unit text from the channel
     * in setConfigToGUI.
     */
    private DoubleElementEditor deeMinTime;
    /**
     * Shows six fraction digits and gets its unit text from the channel, like deeMinTime.
     */
    private DoubleElementEditor deeWarnLevel;
    /**
     * Neither setElementToGUI overload accepts this editor type, so setConfigToGUI toggles its
     * visibility directly.
     */
    private IntegerElementEditor ieeDevCount;
    private JLabel lbCurrOffset;
    private JLabel lbCurrPerDev;
    private JLabel lbCurrPerXX;
    private JLabel lbDevCount;
    private JLabel lbMinTime;
    private JLabel lbMinimalExceedTime;
    /**
     * lbRefValueType labels the unrestricted editor and lbRefValueType2 the restricted one; both
     * get the same text and at most one of them is shown.
     */
    private JLabel lbRefValueType;
    private JLabel lbRefValueType2;
    private JLabel lbWarnLevel;
    private JLabel lbWarningLevel;
    private JPanel pnlCalcParams;
    /**
     * Used when the channel restricts the value types to a set; the user then picks only from that
     * set.
     */
    private SetElementEditor<ValueType> seeRefValueType;
    /**
     * Used when the channel places no restriction; this editor also receives the device.
     */
    private ValuetypeElementEditor vteRefValueType;

    /** Creates new form */
    public DynamicDiffCompPanel() {
        // Must come first, because it creates the editors that the next lines configure.
        initComponents();
        deeMinTime.setFractionDigits(3);
        deeWarnLevel.setFractionDigits(6);

        // Called directly rather than through runInEDT, and it asserts the event dispatch thread,
        // so with assertions enabled the panel has to be constructed on that thread.
        updateLanguageIntern();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every component is created before any layout refers to it.
        deeMinTime = new DoubleElementEditor();
        lbWarnLevel = new JLabel();
        deeWarnLevel = new DoubleElementEditor();
        pnlCalcParams = new JPanel();
        lbRefValueType = new JLabel();
        vteRefValueType = new ValuetypeElementEditor();
        lbRefValueType2 = new JLabel();
        seeRefValueType = new SetElementEditor<>();
        lbCurrPerXX = new JLabel();
        lbCurrPerDev = new JLabel();
        lbDevCount = new JLabel();
        ieeDevCount = new IntegerElementEditor();
        lbCurrOffset = new JLabel();
        deeCurrPerXX = new SingleValueElementEditor();
        deeCurrPerDev = new SingleValueElementEditor();
        deeCurrOffset = new SingleValueElementEditor();
        lbWarningLevel = new JLabel();
        sveWarningLevel = new SingleValueElementEditor();
        lbMinTime = new JLabel();
        lbMinimalExceedTime = new JLabel();
        sveMinimalExceedTime = new SingleValueElementEditor();

        // These texts are placeholders; updateLanguageIntern replaces them with resource texts
        // during construction.
        lbWarnLevel.setText("lbWarnLevel");

        lbRefValueType.setText("lbRefValueType");

        lbRefValueType2.setText("lbRefValueType2");

        lbCurrPerXX.setText("lbCurrPerXX");

        lbCurrPerDev.setText("lbCurrPerDev");

        lbDevCount.setText("lbDevCount");

        lbCurrOffset.setText("lbCurrOffset");

        // lbWarningLevel and lbMinimalExceedTime start with the same placeholders as lbWarnLevel
        // and lbMinTime because they later share those texts.
        lbWarningLevel.setText("lbWarnLevel");

        lbMinimalExceedTime.setText("lbMinTime");

        // The titled inner panel holds the limit calculation rows: a column of labels and a column
        // of editors.
        GroupLayout pnlCalcParamsLayout =
                new GroupLayout(pnlCalcParams);
        pnlCalcParams.setLayout(pnlCalcParamsLayout);
        // Labels and editors form two leading-aligned columns separated by an unrelated gap; the
        // editor column stretches to the panel width, with a preferred width of 317 for
        // vteRefValueType and ieeDevCount.
        pnlCalcParamsLayout.setHorizontalGroup(
                pnlCalcParamsLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                        .addGroup(
                                pnlCalcParamsLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(pnlCalcParamsLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                .addComponent(lbCurrOffset)
                                                .addComponent(lbDevCount)
                                                .addComponent(lbCurrPerDev)
                                                .addComponent(lbCurrPerXX)
                                                .addComponent(lbRefValueType)
                                                .addComponent(lbRefValueType2))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(pnlCalcParamsLayout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                .addComponent(vteRefValueType,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        317,
                                                        Short.MAX_VALUE)
                                                .addComponent(seeRefValueType,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addComponent(deeCurrPerXX,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addComponent(deeCurrPerDev,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addComponent(ieeDevCount,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        317,
                                                        Short.MAX_VALUE)
                                                .addComponent(deeCurrOffset,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE))
                                        .addContainerGap()));
        // Each row aligns a label with its editor on the baseline; the editors keep their
        // preferred height. The gap after the restricted value type row is one pixel, and the
        // bottom gap is at least 13 and absorbs extra height.
        pnlCalcParamsLayout.setVerticalGroup(
                pnlCalcParamsLayout.createParallelGroup(
                        GroupLayout.Alignment.LEADING)
                        .addGroup(pnlCalcParamsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlCalcParamsLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbRefValueType)
                                        .addComponent(vteRefValueType,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlCalcParamsLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbRefValueType2)
                                        .addComponent(seeRefValueType,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addGap(1, 1, 1)
                                .addGroup(pnlCalcParamsLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbCurrPerXX)
                                        .addComponent(deeCurrPerXX,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlCalcParamsLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbCurrPerDev)
                                        .addComponent(deeCurrPerDev,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlCalcParamsLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbDevCount)
                                        .addComponent(ieeDevCount,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlCalcParamsLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(lbCurrOffset)
                                        .addComponent(deeCurrOffset,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(13, Short.MAX_VALUE)));

        // Outer placeholders are set after the inner layout; the order has no effect, since
        // updateLanguageIntern overwrites them.
        lbMinTime.setText("lbMinTime");

        // The panel's own layout places the four timing and warning rows above pnlCalcParams.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels and editors form two columns, with editors at a preferred width of 352 that can
        // grow. pnlCalcParams sits below them, indented by a fixed 10 pixels and spanning the
        // width.
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                layout.createSequentialGroup().addContainerGap()
                                        .addGroup(layout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                .addComponent(lbWarnLevel)
                                                .addComponent(lbMinTime)
                                                .addComponent(lbWarningLevel)
                                                .addComponent(lbMinimalExceedTime))
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout
                                                .createParallelGroup(
                                                        GroupLayout.Alignment.LEADING)
                                                .addComponent(deeMinTime,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        352,
                                                        Short.MAX_VALUE)
                                                .addComponent(deeWarnLevel,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        352,
                                                        Short.MAX_VALUE)
                                                .addComponent(
                                                        sveMinimalExceedTime,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        352,
                                                        Short.MAX_VALUE)
                                                .addComponent(sveWarningLevel,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        352,
                                                        Short.MAX_VALUE)))
                        .addGroup(
                                layout.createSequentialGroup().addGap(10, 10, 10)
                                        .addComponent(pnlCalcParams,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)))
                        .addContainerGap()));
        // Rows run min time, minimal exceeding time, warn level, warning level, then
        // pnlCalcParams; rows that share a resource text are stacked with no gap. GroupLayout
        // leaves out invisible components by default, so rows hidden by setConfigToGUI take no
        // space.
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout
                                .createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                .addComponent(lbMinTime)
                                .addComponent(deeMinTime,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout
                                .createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                .addComponent(lbMinimalExceedTime)
                                .addComponent(sveMinimalExceedTime,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout
                                .createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                .addComponent(lbWarnLevel)
                                .addComponent(deeWarnLevel,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout
                                .createParallelGroup(
                                        GroupLayout.Alignment.BASELINE)
                                .addComponent(lbWarningLevel)
                                .addComponent(sveWarningLevel,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlCalcParams,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)));
    }

    /**
     * Stored only; it reaches the unrestricted value type editor at the next bind in
     * setElementsToEditors.
     */
    @Override
    public void setDevice(IDevice device) {
        m_Device = device;
    }

    /**
     * Stored only; it selects the channel in the next setElementsToEditors and setConfigToGUI.
     */
    @Override
    public void setType(final IInOutChannelIndex type) {
        m_Type = type;
    }

    /**
     * setConfiguration rebinds only when given a different instance. Passing the same instance
     * again does nothing, so to pick up a new type, call close first, then pass the configuration
     * again. Passing null unbinds everything but leaves row visibility as it was.
     */
    @Override
    public void setConfiguration(final IDiffMeasConfig diffmeasconfig) {
        if (diffmeasconfig != m_DiffMeasConfig) {
            // remove old element
            closeIntern();

            // m_DiffMeasConfig is assigned first because setElementsToEditors reads it. The
            // listener is added only after that call has set m_RefValueTypeEle, so it lands on the
            // new element. When the caller is off the event dispatch thread, setConfigToGUI runs
            // later.
            if (diffmeasconfig != null) {
                m_DiffMeasConfig = diffmeasconfig;

                // set element to the editors
                setElementsToEditors();

                // set config to GUI compontents
                runInEDT(this::setConfigToGUI);

                // set valuetype listener
                Optional.ofNullable(m_RefValueTypeEle)
                        .ifPresent(ele -> ele.addPropertyChangeListener(m_PropChgLstnr));
            }
        }
    }

    /**
     * Set configured values to the editors.
     */
    private void setElementsToEditors() {
        // Looks up the channel for the current m_Type; the editors for elements the channel
        // returns as null stay unbound from the earlier closeIntern.
        final IDiffMeasConfigChannel channel =
                m_DiffMeasConfig.getConfigChannel(m_Type);

        // Valuetypelist or range
        m_RefValueTypeEle = channel.getRefValueType();

        // ref-value type
        Optional.ofNullable(m_RefValueTypeEle).ifPresent(ele -> {
            // A null set means no restriction. Only one of the two value type editors is bound,
            // matching the row setConfigToGUI makes visible.
            final Set<ValueType> selectableVTypes =
                    channel.getSelectableValueTypes();
            if (selectableVTypes == null) {
                // The unrestricted editor receives the device, which is the only place m_Device is
                // used.
                this.vteRefValueType.setElement(ele, this.m_Device);
            } else {
                // restriction
                this.seeRefValueType.setElement(ele, selectableVTypes);
            }
        });

        // current per XXs
        Optional.ofNullable(channel.getCurrPerUnit())
                .ifPresent(ele -> this.deeCurrPerXX.setElement(ele));

        // current per device
        Optional.ofNullable(channel.getCurrPerDev())
                .ifPresent(ele -> this.deeCurrPerDev.setElement(ele));

        // device count
        Optional.ofNullable(channel.getDevCount())
                .ifPresent(ele -> this.ieeDevCount.setElement(ele));

        // current offset
        Optional.ofNullable(channel.getCurrOffset())
                .ifPresent(ele -> this.deeCurrOffset.setElement(ele));

        // min time
        Optional.ofNullable(channel.getMinTime())
                .ifPresent(ele -> this.deeMinTime.setElement(ele));

        // minimal threshold exceeding time
        Optional.ofNullable(channel.getMinimalThresholdExceedingTime())
                .ifPresent(ele -> this.sveMinimalExceedTime.setElement(ele));

        // warn level
        Optional.ofNullable(channel.getWarnLevel())
                .ifPresent(ele -> this.deeWarnLevel.setElement(ele));

        // warning level
        Optional.ofNullable(channel.getWarningLevel())
                .ifPresent(ele -> this.sveWarningLevel.setElement(ele));
    }

    /**
     * Configuration must be separated and added to the components
     */
    private void setConfigToGUI() {
        // Swing components are only touched on the event dispatch thread; runInEDT guarantees this
        // for the call from setConfiguration.
        assert SwingUtilities.isEventDispatchThread() : MSG_ONLY_EDT;
        // When the run was deferred and close ran before it, there is nothing to show.
        if (m_DiffMeasConfig == null) {
            return;
        }
        // The channel and reference element are read again here, because this may run later than
        // setElementsToEditors.
        final IDiffMeasConfigChannel channel =
                m_DiffMeasConfig.getConfigChannel(m_Type);

        // Valuetypelist or range
        m_RefValueTypeEle = channel.getRefValueType();
        // This must use the same null test as setElementsToEditors, so the visible editor is the
        // one that was bound.
        final Set<ValueType> selectableVTypes =
                channel.getSelectableValueTypes();

        // set valuetype or range
        final boolean visiVTypeNoRestriction =
                m_RefValueTypeEle != null && selectableVTypes == null;
        // For example, an element with a null set shows vteRefValueType; an element with a
        // non-null set shows seeRefValueType; no element hides both rows.
        this.vteRefValueType.setVisible(visiVTypeNoRestriction);
        this.lbRefValueType.setVisible(visiVTypeNoRestriction);

        // This is the complement of visiVTypeNoRestriction when an element exists, so the two rows
        // never show together.
        final boolean visiVTypeRestricted = m_RefValueTypeEle != null
                && selectableVTypes != null;
        this.seeRefValueType.setVisible(visiVTypeRestricted);
        this.lbRefValueType2.setVisible(visiVTypeRestricted);

        // current per unit
        setElementToGUI(channel.getCurrPerUnit() != null, lbCurrPerXX, deeCurrPerXX);
        // This runs inline here, since we are already on the event dispatch thread. It gives
        // lbCurrPerXX the unit of the value type selected right now.
        setRefVTypeUnit();

        // current per device
        setElementToGUI(channel.getCurrPerDev() != null, lbCurrPerDev, deeCurrPerDev);

        // device count
        final boolean visi = channel.getDevCount() != null;
        // The count row is shown only when the channel provides a device count element.
        this.ieeDevCount.setVisible(visi);
        this.lbDevCount.setVisible(visi);

        // current offset
        setElementToGUI(channel.getCurrOffset() != null, lbCurrOffset, deeCurrOffset);

        // min time
        setElementToGUI(channel.getMinTime() != null, lbMinTime, deeMinTime,
                channel.getMinTimeUnit());

        // minimal threshold exceeding time
        setElementToGUI(channel.getMinimalThresholdExceedingTime() != null,
                lbMinimalExceedTime, sveMinimalExceedTime);

        // warn level
        setElementToGUI(channel.getWarnLevel() != null, lbWarnLevel, deeWarnLevel,
                channel.getWarnLevelUnit());

        // warning level
        setElementToGUI(channel.getWarningLevel() != null, lbWarningLevel, sveWarningLevel);
    }

    /**
     * The unit text is applied only for visible rows; a hidden editor keeps its previous label.
     */
    private void setElementToGUI(final boolean visi, final JLabel label,
            final DoubleElementEditor edit, final String unitText) {
        // unitText comes straight from the channel getters (getMinTimeUnit, getWarnLevelUnit).
        if (visi) {
            edit.setLabel(unitText);
        }
        edit.setVisible(visi);
        label.setVisible(visi);
    }

    /**
     * Variant for editors without a unit text; it only sets visibility, so label and editor stay
     * paired.
     */
    private void setElementToGUI(final boolean visi, final JLabel label,
            final SingleValueElementEditor edit) {
        edit.setVisible(visi);
        label.setVisible(visi);
    }

    /**
     * Set the reference value type unit to the {@link #lbCurrPerXX} label.
     */
    private void setRefVTypeUnit() {
        // This is wrapped in a runnable because the method is called from the property listener,
        // as well as from code already on the event dispatch thread.
        final Runnable runner = () -> {
            final ValueType vType;
            // With no element bound, vType is null and the unit falls back to "?".
            if (m_RefValueTypeEle == null)
                vType = null;
            else
                vType = m_RefValueTypeEle.getValue();

            // Both a null unit and an empty unit become "?". For example, unit "A" gives "A", and
            // a blank unit gives "?".
            final String unit = Optional.ofNullable(vType)
                    .map(vt -> vt.getUnit())
                    .map(string -> Strings.isNullOrEmpty(string) ? null : string)
                    .orElse("?");
            // The resource text is used as a format pattern whose argument is the prefixed unit.
            final String text = ResourceTool
                    .getResource("DiffMeasConfigPanel.CurrPerValue");
            // The unit is prefixed with "k", so unit "A" is passed as "kA" and a missing unit as
            // "k?".
            lbCurrPerXX.setText(String.format(text, String.format("k%s", unit)));
        };
        // Only this path updates lbCurrPerXX; other code never sets that label's text.
        runInEDT(runner);
    }

    /**
     * On the event dispatch thread the runner runs at once. Otherwise it is queued, and the caller
     * returns before the work is done.
     */
    private void runInEDT(final Runnable runner) {
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    @Override
    public void updateLanguage() {
        // Public entry point that can be called from any thread; the work itself is in
        // updateLanguageIntern.
        Runnable guiRunner = new Runnable() {
            @Override
            public void run() {
                updateLanguageIntern();
            }
        };
        // Off the event dispatch thread, the labels update only after this method returns.
        runInEDT(guiRunner);
    }

    private void updateLanguageIntern() {
        // Shared by the constructor and updateLanguage; both reach it on the event dispatch
        // thread.
        assert SwingUtilities.isEventDispatchThread() : MSG_ONLY_EDT;
        String text =
                ResourceTool.getResource("DiffMeasConfigPanel.LimitCalcParams");
        // A new titled border is created on each call, replacing the previous title.
        pnlCalcParams.setBorder(BorderFactory.createTitledBorder(text));

        text = ResourceTool.getResource("DiffMeasConfigPanel.RefValueType");
        // Both value type labels get the same text because only one of them is visible at a time.
        lbRefValueType.setText(text);
        lbRefValueType2.setText(text);

        text = ResourceTool
                .getResource("DiffMeasConfigPanel.ValueSelection.ReferenceValue");
        // The button text and context title of the unrestricted editor share one resource text;
        // the editor then refreshes its own texts.
        vteRefValueType.setContextTitle(text);
        vteRefValueType.setBtnText(text);
        vteRefValueType.updateLanguage();
        // The current-per-unit label text depends on the unit, so it is rebuilt through
        // setRefVTypeUnit rather than set from a fixed resource.
        setRefVTypeUnit();

        text = ResourceTool
                .getResource("DiffMeasConfigPanel.CurrPerDev");
        lbCurrPerDev.setText(text);

        text = ResourceTool
                .getResource("DiffMeasConfigPanel.DevCount");
        lbDevCount.setText(text);

        text = ResourceTool
                .getResource("DiffMeasConfigPanel.CurrOffset");
        lbCurrOffset.setText(text);

        text = ResourceTool
                .getResource("DiffMeasConfigPanel.MinExceedingTime");
        // Min time and minimal exceeding time share one label text.
        lbMinTime.setText(text);
        lbMinimalExceedTime.setText(text);

        text = ResourceTool
                .getResource("DiffMeasConfigPanel.WarnLevel.dynamic");
        // Warn level and warning level share one label text.
        lbWarnLevel.setText(text);
        lbWarningLevel.setText(text);
    }

    /**
     * Public cleanup; it does the same as the unbind step at the start of setConfiguration.
     */
    @Override
    public void close() {
        // After this, a later setConfiguration with the previous instance rebinds, because
        // m_DiffMeasConfig is null.
        closeIntern();
    }

    private void closeIntern() {
        // remove configuration and listener
        m_DiffMeasConfig = null;

        // The listener is removed before the reference is dropped; otherwise the old element would
        // go on calling setRefVTypeUnit.
        if (m_RefValueTypeEle != null) {
            m_RefValueTypeEle.removePropertyChangeListener(m_PropChgLstnr);
        }
        m_RefValueTypeEle = null;

        // Both value type editors are cleared, whichever one was bound.
        this.vteRefValueType.setElement(null, null);
        this.seeRefValueType.setElement(null, null);

        // Every editor is unbound, so a later bind that skips a null element leaves no stale
        // editor behind.
        this.deeCurrPerXX.setElement(null);
        this.deeCurrPerDev.setElement(null);
        this.ieeDevCount.setElement(null);
        this.deeCurrOffset.setElement(null);

        this.deeMinTime.setElement(null);

        this.deeWarnLevel.setElement(null);
        this.sveMinimalExceedTime.setElement(null);
        this.sveWarningLevel.setElement(null);
    }

    /**
     * Property change listener
     *
     */
    private class PropChgLstnr extends AbstractValueChangeListener {

        /**
         * Called for value changes of the reference value type element, which is the only element
         * this listener is registered on.
         */
        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Any property name with this prefix triggers a refresh. The label reads the element's
            // current value, not the event's new value.
            if (evt.getPropertyName().startsWith("PROP_REFVALUETYPE"))
                DynamicDiffCompPanel.this.setRefVTypeUnit();
        }
    }
}
