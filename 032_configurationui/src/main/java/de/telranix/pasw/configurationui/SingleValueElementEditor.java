package de.telranix.pasw.configurationui;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatScaleFactory;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.Lookup;

public class SingleValueElementEditor extends JPanel {

    private static final String NAMESPACE = "SingleValueElementEditor";    
    private static final String MSG_VALUENOTSET =
            "Not Set";
    private static final long serialVersionUID = 1L;
    private static final String WARNRES_EDT = "Must be in EDT";
    private final NumberFormat m_DoubleFormat = NumberFormat.getNumberInstance();
    private final Border m_OldBorder;
    private final PropertyChangeListener m_PropChgLstnr;
    private final TextFieldChangedListener m_TextFieldChgLstnr;
    private final String m_Namespace;
    private Element<ISingleValue> m_ElemSingleValue;
    /**
     * Prefix the text is shown in. Displayed text is the value divided by its magnitude, and input
     * is multiplied by it.
     */
    private final Element<SiPrefix> m_ElemSiPrefix = new Element<>("SiPrefix");
    private Map<SiPrefix, SelectItemWrapper<ScaleForValue>> m_SelectMap;
    /**
     * False while this editor writes to the element itself, so the resulting property change does
     * not reformat the text being typed.
     */
    private boolean m_AllowUpdates = true;
    /**
     * True while the combo box selection is set by this editor, so the action handler does not
     * rescale the stored value.
     */
    private boolean m_Selecting = false;
    /**
     * Message of the last parse failure. Non-null means the field holds input that could not be
     * parsed.
     */
    private String m_FieldErrorString = null;
    private IValue m_IValue;
    private IFormatContext m_FormatContext;

    public SingleValueElementEditor() {
        initComponents();

        m_OldBorder = tfEditField.getBorder();
        setOpaque(false);
        m_PropChgLstnr = new PropChgLstnr();
        m_TextFieldChgLstnr = new TextFieldChangedListener();
        m_Namespace = NAMESPACE;
        m_FieldErrorString = null;
    }

    /**
     * Create a SingleValueElementEditor with an associated SingleValueElement
     * sve
     *
     * @param elem the SingleValueElement -- may be null
     */
    public SingleValueElementEditor(Element<ISingleValue> elem) {
        this();
        setElement(elem);
    }

    /**
     * Set the element for this class and its view. The argument may be null to
     * databind the empty(null) SingleValueElement object
     *
     * @param elem the new Element<SingleValue> model.
     */
    public final void setElement(Element<ISingleValue> elem) {

        // Rebinding to the same element does nothing. Both listeners are detached first so that
        // refreshing the view cannot write into either element.
        if (m_ElemSingleValue != elem) {
            tfEditField.getDocument().removeDocumentListener(m_TextFieldChgLstnr);
            if (m_ElemSingleValue != null) {
                m_ElemSingleValue.removePropertyChangeListener(m_PropChgLstnr);
            }
            m_ElemSingleValue = elem;
            if ( m_ElemSingleValue != null) {
                ISingleValue value = Optional.ofNullable(m_ElemSingleValue)
                        .map(Element::getValue).orElse(null);

                updateDoubleFormat(value);

                assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
                // With no value the prefix is reset without touching the format context, and the
                // combo box keeps its previous model.
                if (value == null) {
                    updateScalingFactor();
                } else {
                    updateScalingFactor(value.getValue());
                    initComboBox();
                }
                updatePanel();
                m_ElemSingleValue.addPropertyChangeListener(m_PropChgLstnr);
                tfEditField.getDocument().addDocumentListener(m_TextFieldChgLstnr);
            } else {
                updatePanel();
                setEnabled(false);
            }
        }
    }

    private void updatePanel() {
        if (m_ElemSingleValue != null) {
            setElementName(m_ElemSingleValue.getName());
            updateEditView();
            updateEditText(m_ElemSiPrefix.getValue().getMagnitude());
            setEnabled(m_ElemSingleValue.isEnabled());
            tfEditField.selectAll();
        } else {
            setElementName("SINGLEVALUEELEMENTEDITOR_WITHOUT_SINGLEVALUEELEMENT");
            updateEditText(m_ElemSiPrefix.getValue().getMagnitude());
            tfEditField.selectAll();
        }

    }

    private void updateScalingFactor() {
        m_ElemSiPrefix.setValue(SiPrefix.NO);
    }

    private void updateScalingFactor(Double value) {
        // Refreshes m_IValue and m_FormatContext, which initComboBox reads, so this must run
        // before the combo box is rebuilt.
        updateValueAndFormatContext();
        // Null, NaN and infinite values cannot be sized, so they get no prefix.
        boolean noScale = value == null || Double.isNaN(value) || Double.isInfinite(value);
        IFloatScaleFactory scaleGuesser
                = Lookup.getDefault().lookup(IFloatScaleFactory.class);
        SiPrefix guessFactor = noScale ? SiPrefix.NO
                : scaleGuesser.create(m_FormatContext).getMagnitude(value.floatValue());
        m_ElemSiPrefix.setValue(guessFactor);
    }

    /**
     * Helper, sets the name of the form and sub-panels according to the
     * elements name
     *
     * @param eleName the elements name
     * @param form specific component
     * @param editField specific component
     * @param panelSpacer specific component
     * @param labelIcon specific component
     */
    protected void setElementName(String eleName, JComponent form, JComponent editField, JComponent panelSpacer, JComponent labelIcon) {
        // The element name is added to each child's name, e.g. "Form_x", "editField_x",
        // "jPanel1_x" and "lbIcon_x".
        form.setName(String.format("Form_%s", eleName));
        editField.setName(String.format("editField_%s", eleName));
        panelSpacer.setName(String.format("jPanel1_%s", eleName));
        labelIcon.setName(String.format("lbIcon_%s", eleName));
    }

    private void setElementName(String eleName) {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        setElementName(eleName, this, tfEditField, pnlSpacer, lbIcon);
    }

    /**
     * Method is overwritten to change showing of component and put it in a
     * disabled state. At this moment the element isEnabled method is AND linked
     * with argument flag.
     *
     * @param enabled enable from outside
     */
    @Override
    public void setEnabled(boolean enabled) {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        // The element can only narrow the requested state. Without an element the editor is always
        // disabled.
        boolean enable = enabled && (m_ElemSingleValue != null) && m_ElemSingleValue.isEnabled();
        super.setEnabled(enable);
        tfEditField.setEnabled(enable);
        cbField.setEnabled(enable);
        lbIcon.setEnabled(enable);
        setEditFieldBorder();
    }

    public void setEditable(boolean editable) {
        tfEditField.setEditable(editable);
    }

    private void updateEditView() {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        ImageIcon stateIcon;
        String toolTipText;

        // The namespace failure takes precedence over other element failures, which take
        // precedence over a parse error held only by the field.
        if (m_ElemSingleValue.hasFailure(m_Namespace)) {
            stateIcon = EditorConstants.ERROR_ICON;
            toolTipText = m_ElemSingleValue.getFailureMessage(m_Namespace);
        } else if (m_ElemSingleValue.hasFailure()) {
            stateIcon = EditorConstants.ERROR_ICON;
            toolTipText = m_ElemSingleValue.getFailureMessage();
        } else if (m_FieldErrorString != null) {
            stateIcon = EditorConstants.ERROR_ICON;
            toolTipText = m_FieldErrorString;
        } else {
            // no element failure, no editField error.
            stateIcon = EditorConstants.GREEN_ICON;
            toolTipText = null;
        }

        lbIcon.setIcon(stateIcon);
        lbIcon.setToolTipText(toolTipText);
        setEditFieldBorder();
    }

    private void updateEditText(Double scalingFactor) {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        tfEditField.setText(getTextFromElement(m_ElemSingleValue, scalingFactor));
    }

    private void setEditFieldBorder() {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        Border newBorder;
        // A failure border outranks the changed border. Disabled or unbound editors keep the text
        // field's original border.
        if (!isEnabled() || (m_ElemSingleValue == null)) {
            newBorder = m_OldBorder;
        } else {
            if (m_ElemSingleValue.hasFailureInDefaultOrNamespace(m_Namespace)) {
                newBorder = EditorConstants.FAILURE_BORDER;
            } else {
                if (m_ElemSingleValue.hasChanged()) {
                    newBorder = EditorConstants.CHANGED_BORDER;
                } else {
                    newBorder = m_OldBorder;
                }
            }
        }
        tfEditField.setBorder(newBorder);
    }

    /**
     * Uses the edit component to de-/register a FocusListener.
     *
     * @param listener new focus listener
     */
    @Override
    public void addFocusListener(FocusListener listener) {
        // Focus listeners are kept on the text field, which is the part that actually receives
        // focus.
        tfEditField.addFocusListener(listener);
    }

    /**
     * Uses the edit component to de-/register a FocusListener.
     *
     * @param listener old focus listener to be removed
     */
    @Override
    public void removeFocusListener(FocusListener listener) {
        tfEditField.removeFocusListener(listener);
    }

    /**
     * Uses the edit component to de-/register a FocusListener.
     *
     * @return focus listeners registered at the edit component
     */
    @Override
    public FocusListener[] getFocusListeners() {
        return tfEditField.getFocusListeners();
    }

    /**
     * Resize behaviour delegated to edit field.
     *
     * @return behaviour value edit component
     */
    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior() {
        return tfEditField.getBaselineResizeBehavior();
    }

    /**
     * Baseline delegated to edit field.
     *
     * @param width the width to get the baseline for
     * @param height the height to get the baseline for
     * @return baseline of the edit field
     * @see java.awt.Component
     */
    @Override
    public int getBaseline(int width, int height) {
        return tfEditField.getBaseline(width, height);
    }

    /**
     * Convert the float value to a text value using locale info and
     * metrics-prefix taken from the argument
     *
     * @param element the element; if it or its value is null, the "not set"
     * text is returned
     * @param scalingFactor divisor applied to the value before formatting
     * @return the string representation of the value
     */
    protected String getTextFromElement(Element<ISingleValue> element, Double scalingFactor) {
        String ret;
        if (isElementValueSet(element)) {
            ISingleValue sVal = element.getValue();
            Double value = sVal.getValue();            
            // A NaN value is shown as empty text. A null element or value is shown as "Not Set".
            if (Double.isNaN(value)) {
                ret = "";
            } else {
                updateDoubleFormat(sVal);
                // The value is shown divided by the prefix magnitude, e.g. 1500 / 1000 with one
                // fraction digit gives "1.5". The decimal separator follows the default locale.
                ret = m_DoubleFormat.format(value / scalingFactor);
            }
        } else {
            ret = MSG_VALUENOTSET;
        }
        return ret;
    }

    private boolean isElementValueSet(Element<ISingleValue> element) {
        return Optional.ofNullable(element).map(Element::getValue)
                .map(ISingleValue::getValue).isPresent();
    }

    /**
     * The order matters. NumberFormat lowers the minimum when the maximum drops below it, and
     * raises the maximum when the minimum exceeds it, so the minimum fraction digits win. A null
     * value formats with no fraction digits.
     */
    private void updateDoubleFormat(ISingleValue sVal) {        
        m_DoubleFormat.setMaximumFractionDigits(sVal == null ? 0 : sVal.getMaximumFractionDigits());
        m_DoubleFormat.setMinimumFractionDigits(sVal == null ? 0 : sVal.getMinimumFractionDigits());        
    }

    /**
     * Converts a String into a double value using the associated locale.
     *
     * @param editText string with decimals
     * @return the double value
     * @throws ParseException error info for parse toDouble
     */
    protected Double convertText2Value(String editText) throws ParseException {
        Double ret;
        if (Strings.isNullOrEmpty(editText)) {
            // Empty text stores NaN, which getTextFromElement shows as an empty field rather than
            // "Not Set".
            ret = Double.NaN;
        } else {            
            updateDoubleFormat(m_ElemSingleValue.getValue());
            // NumberFormat.parse reads only a leading number, so "12abc" gives 12. Text with no
            // leading number throws ParseException.
            ret = m_DoubleFormat.parse(editText).doubleValue();
        }
        return ret;
    }

    /**
     * Store the new input value to the associated element
     *
     * @param element to store to
     * @param value a double-based value
     * @param previousGUIInputWasFaulty if true, the requirement for an X-C1
     * event must be set
     */
    protected void storeInputToElement(Element<ISingleValue> element, ISingleValue value, boolean previousGUIInputWasFaulty) {
        // Setting NaN first makes the following setValue a real change even when the value equals
        // the current one, so the element clears its failure state and listeners are notified.
        if (previousGUIInputWasFaulty) {
            // force a value change even if the new value
            // will be Double.NaN again to reset the element
            element.setValue(new SingleValue(Double.NaN, null));
        }
        element.setValue(value);

    }

    private void updateElementValue() {
        if (m_ElemSingleValue != null) {
            try {
                Double dbl = convertText2Value(tfEditField.getText());
                // Input is in display units: "1.5" with magnitude 1000 is stored as 1500.
                Double factor = m_ElemSiPrefix.getValue().getMagnitude();
                ISingleValue oldValue = m_ElemSingleValue.getValue();
                ISingleValue value = oldValue == null ? new SingleValue(dbl * factor, null)
                        : oldValue.cloneWithValue(dbl * factor);
                // Read before the error string is cleared below. It tells storeInputToElement
                // whether the last input failed to parse.
                boolean oldErrState = (m_FieldErrorString != null);
                // we got a valid value from the user input, so,
                // editField is NOT in an error state now
                m_FieldErrorString = null;
                // just reset the failure, just in case it was set before..
                m_ElemSingleValue.resetFailure(m_Namespace);
                // the update may trigger a property change, but our
                // associated element is not null anymore regardless
                // of any failures, so the updated outputs
                // of the value CAN and WILL be generated there
                storeInputToElement(m_ElemSingleValue, value, oldErrState);
            } catch (ParseException | NumberFormatException ex) {
                
                Logger.getLogger(SingleValueElementEditor.class.getName()).log(Level.FINE,"Error updating element", ex);
                m_FieldErrorString = ex.getMessage();
                // here the editField is in an error state, so,
                // mark the element as in-error.
                boolean oldErrState = m_ElemSingleValue.hasFailure(m_Namespace);
                m_ElemSingleValue.setFailure(true, m_FieldErrorString, m_Namespace);
                if (oldErrState) {
                    // just in case that the failure was set before,
                    // we have to make sure that we set the updated
                    // error message to the error icon.
                    assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
                    lbIcon.setToolTipText(m_FieldErrorString);
                }
            }
        }
    }

    private void updateFromPropertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().endsWith(":Failure")) {
            // re-apply any editField error that we might have
            if (m_FieldErrorString != null) {
                m_ElemSingleValue.setFailure(true, m_FieldErrorString, m_Namespace);
            }
            updateEditView();
        } else if (evt.getPropertyName().endsWith(":Enabled")) {
            setEnabled(m_ElemSingleValue.isEnabled());
        } else {
            // The document listener is detached while the text is replaced, so that setText's
            // remove and insert events are not parsed and written back to the element.
            if (m_AllowUpdates) {
                m_FieldErrorString = null;
                tfEditField.getDocument().removeDocumentListener(m_TextFieldChgLstnr);
                ISingleValue newValue = m_ElemSingleValue.getValue();
                updateScalingFactor(newValue == null ? null : newValue.getValue());
                initComboBox();
                updateEditText(m_ElemSiPrefix.getValue().getMagnitude());
                tfEditField.getDocument().addDocumentListener(m_TextFieldChgLstnr);
            }
            updateEditView();
        }
    }

    private void initComponents() {
        setMinimumSize(new Dimension(60, 19));
        setName("Form");
        setPreferredSize(new Dimension(100, 19));
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        tfEditField.setHorizontalAlignment(SwingConstants.RIGHT);
        tfEditField.setName("tfEditField");
        add(tfEditField);

        cbField.setMinimumSize(new Dimension(68, 19));
        cbField.setName("cbField");
        cbField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbFieldActionPerformed(evt);
            }
        });
        add(cbField);

        pnlSpacer.setMaximumSize(new Dimension(4, 4));
        pnlSpacer.setMinimumSize(new Dimension(4, 4));
        pnlSpacer.setName("pnlSpacer");
        pnlSpacer.setPreferredSize(new Dimension(4, 4));
        add(pnlSpacer);

        lbIcon.setIcon(EditorConstants.GREEN_ICON);
        lbIcon.setText(" ");
        lbIcon.setDisabledIcon(EditorConstants.GRAY_ICON);
        lbIcon.setHorizontalTextPosition(SwingConstants.LEADING);
        lbIcon.setMaximumSize(new Dimension(24, 14));
        lbIcon.setName("lbIcon");
        add(lbIcon);
    }

    /**
     * Runs with m_AllowUpdates false so the property change fired by setValue below does not
     * rewrite the text field, guess a new prefix or rebuild the combo box. The text therefore
     * stays as typed and is reread in the new prefix: "1500" shown with magnitude 1 becomes 1500 /
     * 1 * 1000 = 1,500,000 when a prefix of magnitude 1000 is picked.
     */
    private void cbFieldActionPerformed(ActionEvent evt) {
        if (m_Selecting) {
            return;
        }
        m_AllowUpdates = false;
        SiPrefix val = m_ElemSiPrefix.getValue();
        int selectedIndex = cbField.getSelectedIndex();
        SelectItemWrapper<ScaleForValue> selectedWrapper = cbField.getItemAt(selectedIndex);
        // An empty model or a -1 index gives a null wrapper, which falls back to SiPrefix.NO.
        SiPrefix selectedItem = selectedWrapper == null ? SiPrefix.NO : selectedWrapper.getItem().getScale();
        m_ElemSiPrefix.setValue(selectedItem);
        
        if (m_ElemSingleValue != null) {
            ISingleValue oldValue = m_ElemSingleValue.getValue();
            // With no stored value or no previous prefix, the element is set to null rather than
            // rescaled. A stored value without a number is kept as it is.
            ISingleValue value = oldValue == null || (val == null) ? null
                    : !isElementValueSet(m_ElemSingleValue) ? oldValue
                    : oldValue.cloneWithValue(
                            oldValue.getValue()
                            / val.getMagnitude()
                            * selectedItem.getMagnitude());

            m_ElemSingleValue.setValue(value);
        }
        m_AllowUpdates = true;
    }
    private final JComboBox<SelectItemWrapper<ScaleForValue>> cbField = new JComboBox<>();
    private final JLabel lbIcon = new JLabel();
    private final JPanel pnlSpacer = new JPanel();
    private final JTextField tfEditField = new JTextField();

    private class TextFieldChangedListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent evt) {
            // The previous flag is restored rather than set to true, because this can run inside
            // cbFieldActionPerformed or another update that already cleared it. While it is false,
            // the element's echoed change cannot call setText on the document that is firing this
            // event, which Swing rejects.
            boolean oldState = m_AllowUpdates;
            m_AllowUpdates = false;            
            updateElementValue();
            m_AllowUpdates = oldState;
        }

        @Override
        public void removeUpdate(DocumentEvent evt) {
            boolean oldState = m_AllowUpdates;
            m_AllowUpdates = false;
            updateElementValue();
            m_AllowUpdates = oldState;
        }

        @Override
        public void changedUpdate(DocumentEvent evt) {
        }
    }

    private class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {

            final Element<ISingleValue> source = m_ElemSingleValue;
            Runnable guiRunner = () -> {
                if (source != null && source == m_ElemSingleValue) {
                    updateFromPropertyChange(evt);
                }
            };
            // Listeners may fire on any thread. Off the EDT the update is queued. On the EDT it
            // runs at once, so the view is current when setValue returns.
            if (SwingUtilities.isEventDispatchThread()) {
                guiRunner.run();
            } else {
                SwingUtilities.invokeLater(guiRunner);
            }
        }
    }

    private void setSelection() {
        // A prefix outside the offered scale range selects the first entry and takes over its
        // prefix, so the text is shown in the selected scale. m_SelectMap must be filled before
        // this is called.
        SelectItemWrapper<ScaleForValue> selectItem = m_SelectMap.get(m_ElemSiPrefix.getValue());
        m_Selecting = true;
        if (selectItem != null) {
            cbField.setSelectedItem(selectItem);
        } else {
            cbField.setSelectedIndex(0);
            m_ElemSiPrefix.setValue(cbField.getItemAt(0).getItem().getScale());
        }
        m_Selecting = false;
    }

    private void updateValueAndFormatContext() {
        ValueType vt = getTypes();
        final IBridgeValueTypeToIValue legacyToIValueBridge
                = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        m_IValue = legacyToIValueBridge.importByValueType(vt);
        
        final IValueFormatContextProvider valueFormatCtxPro
            = Lookup.getDefault().lookup(IValueFormatContextProvider.class);
        m_FormatContext = valueFormatCtxPro.forValue(m_IValue);
    }

    private void initComboBox() {
        DefaultComboBoxModel<SelectItemWrapper<ScaleForValue>> dcbm = new DefaultComboBoxModel<>();
        m_SelectMap = new HashMap<>();
        Optional<IScaleSpec> scaleSpecOpt
                = m_FormatContext.lookup(IScaleSpec.class);
        // Without a scale spec only the unscaled entry is offered.
        EnumSet<SiPrefix> scaleRange = scaleSpecOpt
                .map(spec -> spec.getScaleRange())
                .orElse(EnumSet.of(SiPrefix.NO));
                
        scaleRange.stream()
                .map(scale -> {
                    SelectItemWrapper<ScaleForValue> wrapper = new SelectItemWrapper<>(new ScaleForValue(scale, m_IValue));
                    m_SelectMap.put(scale, wrapper);
                    return wrapper;
                })
                .forEach(wrapper -> dcbm.addElement(wrapper));
        
        cbField.setModel(dcbm);
        setSelection();
    }

    private ValueType getTypes() {
        // Without an element or value, the format context is built for an unknown overall type.
        return Optional.ofNullable(m_ElemSingleValue)
                .map(Element::getValue)
                .map(ISingleValue::getValueType)
                .orElseGet(() -> (
                        ValueType.valueOf(Values.Unknown, Types.Overall)));

    }

    /**
     * Namespace under which this editor records its parse failures on the element.
     */
    public static String getNamespace() {
        return NAMESPACE;
    }
}
