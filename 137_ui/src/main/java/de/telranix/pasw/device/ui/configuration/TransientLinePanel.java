/*
 * Shows and edits the transient trigger settings of one measurement input, in a voltage section
 * with three rows and a current section with one row. setConfiguration takes the transient,
 * nominal-voltage, nominal-current and relevant-voltage items out of a configuration and registers
 * this panel as a listener on each one it finds. It then binds the mode and percent editors to the
 * matching config elements and hides the rows and sections the configuration does not offer. Each
 * property change from those items reruns updateInformation and updateLanguage on the Swing event
 * thread, which recompute the absolute threshold labels and the LN/LL border title. close, or the
 * next setConfiguration, detaches the listeners and unbinds the editors.
 */
package de.telranix.pasw.device.ui.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.TransientMode;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Acts as its own listener so the four configuration items can push their changes straight into
 * the display.
 */
public class TransientLinePanel extends JPanel implements ITelranixPanel, PropertyChangeListener {
    private static final long serialVersionUID = 1L;
    /**
     * Message for the assertions that guard methods touching Swing components; they only fire when
     * assertions are enabled.
     */
    private static final String MSG_EDT_ASSERTION = "EDT is needed";
    /**
     * Factor that turns an RMS nominal value into a peak amplitude: a percentage of nominal is
     * shown as √2 · nominal · percent.
     */
    private static final double SQRT2 = Math.sqrt(2.0);
    /**
     * A two-decimal field eight characters wide, inside parentheses, so with the unit each result
     * is eleven characters long, e.g. "(   32.53V)".
     */
    private static final String VOLT_FORMAT = "(%8.2fV)";
    private static final String CURR_FORMAT = "(%8.2fA)";
    /**
     * Eleven spaces, the same length as a formatted value, so blanking a value label in the
     * monospaced DialogInput font keeps its column width.
     */
    private static final String EMPTY_FORMAT = "           ";

    /**
     * Set by setConfiguration and cleared by closeIntern; propertyChange treats null as no
     * configuration bound and then does nothing.
     */
    private ITransientConfiguration m_TransientConfig = null;
    /**
     * Stays null when the configuration has no such item; the nominal getters then return null and
     * the value labels are not filled.
     */
    private INominalVoltage m_NominalVoltage = null;
    private INominalCurrent m_NominalCurrent = null;
    /**
     * Decides whether the border title gets the LN or the LL form, via the relevant voltage of
     * Input.Main.
     */
    private IRelevantVoltage m_RelevantVoltage = null;
    /**
     * The input whose transient settings are edited; used for every config lookup and for the
     * border title.
     */
    private Input m_Input = null;

    /**
     * Builds the components and fills the captions at once; because updateLanguageInt asserts the
     * event thread, the panel must be constructed on that thread.
     */
    public TransientLinePanel() {
        initComponents();
        updateLanguageInt();
    }

    /**
     * Stacks two GridBag sub-panels vertically, voltage above current. Each row holds a caption
     * label indented 24 px on the left, a mode set editor whose weight of 1.0 takes most of the
     * extra width, a percent editor labelled "%", and a value label whose REMAINDER gridwidth ends
     * the row. The captions keep placeholder text until updateLanguageInt replaces it.
     */
    private void initComponents() {

        pnlVoltage = new JPanel();
        lbPeak = new JLabel();
        seePeak = new SetElementEditor();
        ieePeak = new IntegerElementEditor();
        lbPeakValue = new JLabel();
        lbSlope = new JLabel();
        seeSlope = new SetElementEditor();
        ieeSlope = new IntegerElementEditor();
        lbSlopeValue = new JLabel();
        lbEnvelope = new JLabel();
        seeEnvelope = new SetElementEditor();
        ieeEnvelope = new IntegerElementEditor();
        lbEnvelopeValue = new JLabel();
        pnlCurrent = new JPanel();
        lbIPeak = new JLabel();
        seeIPeak = new SetElementEditor();
        ieeIPeak = new IntegerElementEditor();
        lbIPeakValue = new JLabel();

        setName("Form"); // NOI18N
        // Refreshes the translated texts each time the panel becomes visible, so a language switch
        // made while it was hidden shows up on the next display.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(final ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        pnlVoltage.setName("pnlVoltage"); // NOI18N
        pnlVoltage.setLayout(new GridBagLayout());

        lbPeak.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lbPeak.setText("jLabel1"); // NOI18N
        lbPeak.setName("lbPeak"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(2, 24, 2, 4);
        pnlVoltage.add(lbPeak, gridBagConstraints);

        seePeak.setName("seePeak"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(seePeak, gridBagConstraints);

        ieePeak.setLabel("%"); // NOI18N
        ieePeak.setName("ieePeak"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(ieePeak, gridBagConstraints);

        lbPeakValue.setFont(new java.awt.Font("DialogInput", 0, 12)); // NOI18N
        lbPeakValue.setName("lbPeakValue"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(lbPeakValue, gridBagConstraints);

        lbSlope.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lbSlope.setText("jLabel2"); // NOI18N
        lbSlope.setName("lbSlope"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(2, 24, 2, 4);
        pnlVoltage.add(lbSlope, gridBagConstraints);

        seeSlope.setName("seeSlope"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(seeSlope, gridBagConstraints);

        ieeSlope.setLabel("%"); // NOI18N
        ieeSlope.setName("ieeSlope"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(ieeSlope, gridBagConstraints);

        lbSlopeValue.setFont(new java.awt.Font("DialogInput", 0, 12)); // NOI18N
        lbSlopeValue.setName("lbSlopeValue"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(lbSlopeValue, gridBagConstraints);

        lbEnvelope.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lbEnvelope.setText("jLabel2"); // NOI18N
        lbEnvelope.setName("lbEnvelope"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(2, 24, 2, 4);
        pnlVoltage.add(lbEnvelope, gridBagConstraints);

        seeEnvelope.setName("seeEnvelope"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(seeEnvelope, gridBagConstraints);

        ieeEnvelope.setLabel("%"); // NOI18N
        ieeEnvelope.setName("ieeEnvelope"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(ieeEnvelope, gridBagConstraints);

        lbEnvelopeValue.setFont(new java.awt.Font("DialogInput", 0, 12)); // NOI18N
        lbEnvelopeValue.setName("lbEnvelopeValue"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlVoltage.add(lbEnvelopeValue, gridBagConstraints);

        add(pnlVoltage);

        pnlCurrent.setName("pnlCurrent"); // NOI18N
        pnlCurrent.setLayout(new GridBagLayout());

        lbIPeak.setFont(new java.awt.Font("Dialog", 0, 11)); // NOI18N
        lbIPeak.setText("jLabel5"); // NOI18N
        lbIPeak.setName("lbIPeak"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(2, 24, 2, 4);
        pnlCurrent.add(lbIPeak, gridBagConstraints);

        seeIPeak.setName("seeIPeak"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCurrent.add(seeIPeak, gridBagConstraints);

        ieeIPeak.setLabel("%"); // NOI18N
        ieeIPeak.setName("ieeIPeak"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCurrent.add(ieeIPeak, gridBagConstraints);

        lbIPeakValue.setFont(new java.awt.Font("DialogInput", 0, 12)); // NOI18N
        lbIPeakValue.setName("lbIPeakValue"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        pnlCurrent.add(lbIPeakValue, gridBagConstraints);

        add(pnlCurrent);
    }

    private void formComponentShown(final ComponentEvent evt) {
        updateLanguage();
    }


    /**
     * Rebinds the panel to a new configuration and input. closeIntern runs first, so listeners
     * from an earlier binding are removed before new ones are added and no item notifies the panel
     * twice. The transient item is used without a null check, so the configuration must provide
     * one; the other three items are optional. Editors are bound before visibility and values are
     * computed, because updateFields reads the same elements.
     */
    void setConfiguration(final IConfiguration config, final Input input) {
        closeIntern();
        m_TransientConfig = config.getConfigurationItem(ITransientConfiguration.class);
        m_NominalCurrent = config.getConfigurationItem(INominalCurrent.class);
        m_NominalVoltage = config.getConfigurationItem(INominalVoltage.class);
        m_RelevantVoltage = config.getConfigurationItem(IRelevantVoltage.class);
        m_TransientConfig.addPropertyChangeListener(this);
        if (m_NominalCurrent != null) {
            m_NominalCurrent.addPropertyChangeListener(this);
        }
        if (m_NominalVoltage != null) {
            m_NominalVoltage.addPropertyChangeListener(this);
        }
        if (m_RelevantVoltage != null) {
            m_RelevantVoltage.addPropertyChangeListener(this);
        }
        m_Input = input;
        // The plain input name is the default title; setBorderLNLL replaces it only for Main and
        // L1 to L3 when a relevant-voltage setting is present.
        setBorder(BorderFactory.createTitledBorder(input.getTranslation()));
        setBorderLNLL(input);
        // A section is shown only when its effective value is among the transient values, and the
        // setup methods below skip binding for a hidden section.
        pnlVoltage.setVisible(m_TransientConfig.getTransientValues().contains(Values.U_Effective));
        pnlCurrent.setVisible(m_TransientConfig.getTransientValues().contains(Values.I_Effective));
        setupPanelVoltage();
        setupPanelCurrent();
        setupComponentsPanelVoltage();
        setupComponentsPanelCurrent();
        updateInformation();
        updateLanguage();
    }

    /**
     * Sets the section titles and row captions from translations, then gives the peak and slope
     * captions one fixed size so the editor columns line up. The width is the wider of the
     * Absolute and Slope translations; lbEnvelope keeps its natural size. A width of zero leaves
     * the existing sizes unchanged.
     */
    private void updateLanguageInt() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_ASSERTION;
        pnlVoltage
        .setBorder(BorderFactory.createTitledBorder(Bundle.TransientLinePanel_Voltage()));
        pnlCurrent
        .setBorder(BorderFactory.createTitledBorder(Bundle.TransientLinePanel_Current()));
        lbIPeak.setText(TransientType.Absolute.getTranslation());
        lbSlope.setText(TransientType.Slope.getTranslation());
        lbEnvelope.setText(TransientType.Envelope.getTranslation());
        lbPeak.setText(TransientType.Absolute.getTranslation());

        // Measuring with lbIPeak's font also holds for lbPeak and lbSlope, because initComponents
        // gives every caption label the same Dialog 11 font.
        final FontMetrics metrics = lbIPeak.getFontMetrics(lbIPeak.getFont());
        final int maxWidth = Math.max(metrics.stringWidth(TransientType.Absolute.getTranslation()),
                metrics.stringWidth(TransientType.Slope.getTranslation()));
        final int preferedHeight = lbIPeak.getPreferredSize().height;
        if (maxWidth > 0) {
            final Dimension dim = new Dimension(maxWidth, preferedHeight);
            lbIPeak.setMinimumSize(dim);
            lbIPeak.setPreferredSize(dim);
            lbPeak.setMinimumSize(dim);
            lbPeak.setPreferredSize(dim);
            lbSlope.setMinimumSize(dim);
            lbSlope.setPreferredSize(dim);
        }
    }

    @Override
    public void updateLanguage() {
        // Callable from any thread; the actual work always runs on the event thread.
        runInEDT(this::updateLanguageInt);
    }

    /**
     * The panel supplies no title, dialog actions or help id of its own; callers get an empty
     * string or null.
     */
    @Override
    public String getTitle() {
        return "";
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
    public void propertyChange(final PropertyChangeEvent evt) {
        // The null check runs inside the task, because close may clear the configuration between
        // the event and the moment the queued task runs; a late event then changes nothing.
        final Runnable runUpdateModel = () -> {
            if (m_TransientConfig == null) {
                return;
            }
            updateInformation();
            updateLanguage();
        };
        runInEDT(runUpdateModel);
    }

    /**
     * Runs the task at once when already on the event thread, so updates started from Swing take
     * effect synchronously; otherwise it queues the task and returns immediately.
     */
    private void runInEDT(final Runnable runUpdateModel) {
        if (SwingUtilities.isEventDispatchThread()) {
            runUpdateModel.run();
        } else {
            SwingUtilities.invokeLater(runUpdateModel);
        }
    }

    /**
     * The current section has only the absolute row, so only ieeIPeak and seeIPeak are bound.
     */
    private void setupPanelCurrent() {
        if (m_TransientConfig.getTransientValues().contains(Values.I_Effective)) {
            final Set<TransientType> types = m_TransientConfig.getTransientTypes(Values.I_Effective);
            setupEditComponents(types, Values.I_Effective, TransientType.Absolute, m_Input, ieeIPeak, seeIPeak);
        }
    }

    /**
     * Binds one row's editors when the type is offered for this value: the percent editor gets the
     * percent element, and the mode editor gets the current mode element plus the set of allowed
     * modes. If the type is absent, the editors keep their previous binding, which after
     * closeIntern is none.
     */
    private void setupEditComponents(final Set<TransientType> types, final Values detectValue,
            final TransientType transType, final Input input, final IntegerElementEditor ieePercent,
            final SetElementEditor seeTransmode) {
        if (types.contains(transType)) {
            ieePercent.setElement(m_TransientConfig.getTransientPercent(detectValue, transType, input));
            seeTransmode.setElement(m_TransientConfig.getTransientMode(detectValue, transType, input),
                    m_TransientConfig.getTransientModes(detectValue, transType, input));
        }
    }

    /**
     * Binds the voltage rows in the order absolute, slope, envelope; each call checks its own
     * type, so any subset of the three may be bound.
     */
    private void setupPanelVoltage() {
        if (m_TransientConfig.getTransientValues().contains(Values.U_Effective)) {
            final Set<TransientType> types = m_TransientConfig.getTransientTypes(Values.U_Effective);
            setupEditComponents(types, Values.U_Effective, TransientType.Absolute, m_Input, ieePeak, seePeak);
            setupEditComponents(types, Values.U_Effective, TransientType.Slope, m_Input, ieeSlope, seeSlope);
            setupEditComponents(types, Values.U_Effective, TransientType.Envelope, m_Input, ieeEnvelope, seeEnvelope);
        }
    }

    /**
     * Shows or hides each voltage row according to the offered types; when voltage is not a
     * transient value the rows are left alone, since the whole section is hidden.
     */
    private void setupComponentsPanelVoltage() {
        if (m_TransientConfig.getTransientValues().contains(Values.U_Effective)) {
            final Set<TransientType> types = m_TransientConfig.getTransientTypes(Values.U_Effective);

            setUpVisibilityComponents(types, TransientType.Absolute, lbPeak, seePeak, ieePeak, lbPeakValue);
            setUpVisibilityComponents(types, TransientType.Slope, lbSlope, seeSlope, ieeSlope, lbSlopeValue);
            setUpVisibilityComponents(types, TransientType.Envelope, lbEnvelope, seeEnvelope, ieeEnvelope,
                    lbEnvelopeValue);
        }
    }

    private void setupComponentsPanelCurrent() {
        if (m_TransientConfig.getTransientValues().contains(Values.I_Effective)) {
            final Set<TransientType> types = m_TransientConfig.getTransientTypes(Values.I_Effective);
            setUpVisibilityComponents(types, TransientType.Absolute, lbIPeak, seeIPeak, ieeIPeak, lbIPeakValue);
        }
    }

    /**
     * All four components of a row share one visibility flag, so a row never appears half-filled.
     */
    private void setUpVisibilityComponents(final Set<TransientType> types, final TransientType transType,
            final JLabel lbCaption, final SetElementEditor seeTransmode, final IntegerElementEditor ieePercent,
            final JLabel lbValue) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_ASSERTION;
        final boolean visibility = types.contains(transType);
        lbCaption.setVisible(visibility);
        seeTransmode.setVisible(visibility);
        ieePercent.setVisible(visibility);
        lbValue.setVisible(visibility);
    }

    /**
     * Recomputes the border and all four value labels. It runs for every row, visible or not;
     * updateFields skips rows that have no percent element.
     */
    private void updateInformation() {
        setBorderLNLL(m_Input);
        updateFields(TransientType.Absolute, lbIPeakValue, ieeIPeak, getNominalCurrent(), Values.I_Effective);
        updateFields(TransientType.Absolute, lbPeakValue, ieePeak, getNominalVoltage(), Values.U_Effective);
        updateFields(TransientType.Slope, lbSlopeValue, ieeSlope, getNominalVoltage(), Values.U_Effective);
        updateFields(TransientType.Envelope, lbEnvelopeValue, ieeEnvelope, getNominalVoltage(), Values.U_Effective);
    }

    /**
     * Adds the wiring to the title for the main input and phases L1 to L3, always following the
     * relevant voltage of Input.Main, whatever input is shown. Main gets " (LL)" or " (LN)"
     * appended. A phase gets its translation followed by "-N" in the LN case, or a line-to-line
     * name in the LL case; for example, L2 with LL becomes the translation of L3L2. For other
     * inputs, or with no relevant voltage, the existing border stays.
     */
    private void setBorderLNLL(final Input input) {
        final boolean relevantInput = ImmutableSet.of(Input.Main, Input.L1, Input.L2, Input.L3).contains(input);
        if (relevantInput && (m_RelevantVoltage != null)
                && (m_RelevantVoltage.getRelevantVoltage(Input.Main) != null)) {
            final String postFix = IRelevantVoltage.RelevantVoltage.LL
                    .equals(m_RelevantVoltage.getRelevantVoltage(Input.Main).getValue()) ? " (LL)" : " (LN)";
            String border;
            if (Input.Main.equals(input)) {
                border = input.getTranslation() + postFix;
            } else if (Input.L1.equals(input)) {
                if (" (LN)".equals(postFix)) {
                    border = input.getTranslation() + "-N";
                } else {
                    border = Input.L2L1.getTranslation();
                }
            } else if (Input.L2.equals(input)) {
                if (" (LN)".equals(postFix)) {
                    border = input.getTranslation() + "-N";
                } else {
                    border = Input.L3L2.getTranslation();
                }
            } else {
                // Reached only for L3, because relevantInput admits just Main and L1 to L3; LL
                // maps it to L1L3.
                if (" (LN)".equals(postFix)) {
                    border = input.getTranslation() + "-N";
                } else {
                    border = Input.L1L3.getTranslation();
                }
            }
            setBorder(BorderFactory.createTitledBorder(border));
        }
    }

    /**
     * Fills one row's value label and enables or disables its percent editor. Nothing happens when
     * the config has no percent element for this value, type and input. With a nominal value
     * present, the label shows √2 · nominal · percent: a nominal of 230 V and a percent of 10 give
     * 1.4142 · 230 · 0.10 = 32.53, shown as "(   32.53V)". Without a nominal value the label keeps
     * its old text.
     */
    private void updateFields(final TransientType tType, final JLabel label, final IntegerElementEditor editor,
            final Double nominalValue, Values value) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_ASSERTION;
        if (m_TransientConfig.getTransientPercent(value, tType, m_Input) == null) {
            return;
        }
        if (nominalValue != null) {
            final double percent = getPercent(m_TransientConfig.getTransientPercent(value, tType, m_Input));
            final String format = Values.U_Effective.equals(value) ? VOLT_FORMAT : CURR_FORMAT;
            label.setText(String.format(format, SQRT2 * nominalValue * percent));
        }
        // The percent can be edited only in manual mode; any other mode blanks the label and
        // writes 0 into the percent element of the configuration.
        final TransientMode trnsMode = m_TransientConfig.getTransientMode(value, tType, m_Input).getValue();
        editor.setEnabled(TransientMode.Manual.equals(trnsMode));
        if (!TransientMode.Manual.equals(trnsMode)) {
            label.setText(EMPTY_FORMAT);
            m_TransientConfig.getTransientPercent(value, tType, m_Input).setValue(0);
        }
    }

    /**
     * Converts a whole-number percent into a fraction, so 25 becomes 0.25; an element whose value
     * is null counts as 0.
     */
    private double getPercent(final Element<Integer> aElement) {
        return Optional.ofNullable(aElement.getValue()).map(intValue -> ((double) intValue) / 100.).orElse(0.);
    }

    /**
     * Nominal voltage of the current input, or null when the item, its element for this input, the
     * element's value or the number inside it is missing at any step of the chain.
     */
    private Double getNominalVoltage() {
        return Optional.ofNullable(m_NominalVoltage).map(nomVolt -> nomVolt.getNominalVoltage(m_Input))
                .map(Element::getValue).map(ISingleValue::getValue).orElse(null);
    }

    /**
     * Same chain for the nominal current; a null result stops the current label from being
     * recomputed.
     */
    private Double getNominalCurrent() {
        return Optional.ofNullable(m_NominalCurrent).map(nomCurr -> nomCurr.getNominalCurrent(m_Input))
                .map(Element::getValue).map(ISingleValue::getValue).orElse(null);
    }

    /**
     * Releases the panel from its configuration by removing the listeners and unbinding the
     * editors; a later setConfiguration can bind it again.
     */
    public void close() {
        closeIntern();
    }

    /**
     * Shared by close and setConfiguration, so it must cope with fields that are still null, as on
     * the first binding. The editors are reset to no element and no allowed modes so they stop
     * referring to the old configuration.
     */
    private void closeIntern() {
        if (m_TransientConfig != null) {
            m_TransientConfig.removePropertyChangeListener(this);
        }
        if (m_NominalCurrent != null) {
            m_NominalCurrent.removePropertyChangeListener(this);
        }
        if (m_NominalVoltage != null) {
            m_NominalVoltage.removePropertyChangeListener(this);
        }
        if (m_RelevantVoltage != null) {
            m_RelevantVoltage.removePropertyChangeListener(this);
        }
        m_TransientConfig = null;
        m_NominalVoltage = null;
        m_NominalCurrent = null;
        ieeEnvelope.setElement(null);
        ieeIPeak.setElement(null);
        ieePeak.setElement(null);
        ieeSlope.setElement(null);
        seeEnvelope.setElement(null, null);
        seeIPeak.setElement(null, null);
        seePeak.setElement(null, null);
        seeSlope.setElement(null, null);
    }

    /**
     * Created in initComponents, so these fields are non-null once the constructor has run;
     * closeIntern and the update methods rely on that.
     */
    private JLabel lbEnvelope;
    private JLabel lbEnvelopeValue;
    private JLabel lbIPeak;
    private JLabel lbIPeakValue;
    private JLabel lbPeak;
    private JLabel lbPeakValue;
    private JLabel lbSlope;
    private JLabel lbSlopeValue;
    private JPanel pnlCurrent;
    private JPanel pnlVoltage;
    private IntegerElementEditor ieeEnvelope;
    private IntegerElementEditor ieeIPeak;
    private IntegerElementEditor ieePeak;
    private IntegerElementEditor ieeSlope;
    private SetElementEditor seeEnvelope;
    private SetElementEditor seeIPeak;
    private SetElementEditor seePeak;
    private SetElementEditor seeSlope;
}
