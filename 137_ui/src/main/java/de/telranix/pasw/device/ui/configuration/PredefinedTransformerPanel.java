/*
 * Shows a Swing panel, registered as a configuration sub-panel service, that lets the user pick
 * one input of the predefined-transformer configuration item and edit the settings of that input.
 * setConfiguration resets the panel, takes the IPredefinedTransformer out of the configuration and
 * fills the input combo box on the event dispatch thread. Picking a combo entry goes through
 * selectInput to setInput, which asks the transformer for each Element of that input and hands it
 * to the matching editor. Any row whose Element is null is hidden. The transformer and the shown
 * input live in two fields that closeIntern clears, and a button runs a CopyAction built from
 * both.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.BooleanElementEditor;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.TextElementDisplayer;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;
import de.telranix.pasw.device.ui.configuration.predefinedtransformer.CopyAction;
import de.telranix.pasw.device.ui.configuration.typesselection.TypesWrapper;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * This class contains the panel to edit the predefined transformer settings of each input
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 6100)
public class PredefinedTransformerPanel extends JPanel implements IConfigurationSubPanel {

    /**
     * Message for the assert in each method that must run on the event dispatch thread.
     */
    private static final String MSG_EDT_NEEDED = "Only in EDT";

    /**
     * Serialization version for the Serializable contract inherited from JPanel.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Transformer item taken from the last configuration given to setConfiguration. It is null
     * before that call, after close, or when the configuration lacks the item. The combo listener
     * and the button handler check it before acting.
     */
    private IPredefinedTransformer m_Transformer = null;
    /**
     * Input whose elements the editors currently show, assigned in setInput. It is null when
     * nothing is selected, and CopyAction is only run while it is set.
     */
    private Types m_Input = null;

    /**
     * Creates new form PredefinedTransformerPanel
     */
    public PredefinedTransformerPanel() {
        // Must run first: every other method dereferences the editor and combo fields that
        // initComponents creates.
        initComponents();
    }

    /**
     * Builds a new panel on each call instead of reusing this instance, and binds it to config.
     * The device argument is not used.
     */
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        PredefinedTransformerPanel panel = new PredefinedTransformerPanel();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * Nothing to reload. The editors are only refilled by setConfiguration and by selecting an
     * input.
     */
    @Override
    public void reload() {
        // not needed
    }

    /**
     * No values are buffered in this panel. The editors receive the configuration Elements
     * themselves through setElement.
     */
    @Override
    public void commit() {
        // not needed
    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Clears both fields before touching the combo box. Action events fired while its items are
     * removed then find m_Transformer null, and cobInputActionPerformed skips selectInput. Every
     * editor is then given null elements.
     */
    private void closeIntern() {
        m_Input = null;
        m_Transformer = null;

        seeTransformerType.setElement(null, null);
        ieePrimary.setElement(null);
        ieeSecondary.setElement(null);
        ieeAppOhmicResist.setElement(null);
        seeAssignedVoltage.setElement(null, null);
        beeConnCheck.setElement(null);
        beeChangeKL.setElement(null);
        beeLowPassEnable.setElement(null);

        // The only step routed through runInEDT. Called off the EDT, the removal runs later, after
        // the fields are already null.
        runInEDT(cobInput::removeAllItems);
    }

    /**
     * The panel is offered only for configurations holding an IPredefinedTransformer item. Unlike
     * setConfiguration, config is dereferenced without a null check.
     */
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        return config.hasConfigurationItem(IPredefinedTransformer.class);
    }

    /**
     * Texts are read from NbBundle at construction and set per input in setBooleanElement, so
     * nothing is refreshed here.
     */
    @Override
    public void updateLanguage() {
        // not needed
    }

    /**
     * Runs the task at once on the EDT. Otherwise it queues the task with invokeLater and returns
     * without waiting, so a caller off the EDT cannot rely on its effects on return. Queued tasks
     * run in the order they were submitted.
     */
    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * Resets the panel, then binds it to config. A null config, or one without the item, leaves
     * the panel empty with m_Transformer null. Off the EDT, the combo clearing queued by
     * closeIntern runs before the queued setConfigToGUI because invokeLater keeps order, while
     * m_Transformer is already set on the calling thread.
     */
    public void setConfiguration(IConfiguration config) {
        closeIntern();

        if ((config != null) && config.hasConfigurationItem(IPredefinedTransformer.class)) {
            m_Transformer = config.getConfigurationItem(IPredefinedTransformer.class);

            runInEDT(this::setConfigToGUI);
        }
    }

    /**
     * Fills the GUI from the transformer configuration. Must be called in the EDT.
     */
    private void setConfigToGUI() {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;

        // Builds a new model with one wrapper per input, in the iteration order of the set
        // (forEachOrdered keeps it), and swaps it in as a whole.
        DefaultComboBoxModel<TypesWrapper> dlm = new DefaultComboBoxModel<>();
        Set<Types> inputs = m_Transformer.getCurrentInputs();
        inputs.stream().forEachOrdered(type -> dlm.addElement(new TypesWrapper(type)));
        cobInput.setModel(dlm);

        // The first input is shown explicitly. For inputs {A, B}, entry 0 wraps A, it is selected,
        // and the elements of A fill the editors. An empty set calls selectInput(-1), which hides
        // every row.
        if (dlm.getSize() > 0) {
            dlm.setSelectedItem(dlm.getElementAt(0));
            selectInput(0);
        } else {
            // clear anyway
            selectInput(-1);
        }
    }

    /**
     * Shows or hides an editor together with its label. Must be called inside the edt.
     *
     * @param label The associated label to hide/view together with the editor
     * @param editor The component to hide/view in the gui
     * @param isVisible Defines whether editor and label are visible
     */
    private void setEditorVisible(JComponent label, JComponent editor, boolean isVisible) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        label.setVisible(isVisible);
        editor.setVisible(isVisible);
    }

    /**
     * Sets a new types into the app, based on the selected index. -1 represents none
     *
     * @param selectedIndex The new index to display and edit data for. -1 clears
     */
    private void selectInput(int selectedIndex) {
        // -1 is mapped to empty directly. For any other index, getItemAt returns null when the
        // index is outside the model. ofNullable turns that into empty, so setInput gets null and
        // hides the rows.
        Optional<TypesWrapper> selectedWrapper = (selectedIndex == -1)
                ? Optional.empty()
                : Optional.ofNullable(cobInput.getItemAt(selectedIndex));

        // Unwraps the combo entry to the Types value the transformer getters expect.
        Types type = selectedWrapper.map(TypesWrapper::getType).orElse(null);

        setInput(type);
    }

    /**
     * Records the input and reconfigures every row for it. A null type hides all label and editor
     * pairs, the range info and the three checkboxes, but leaves their elements bound. Otherwise
     * each transformer getter is asked with this type, and a null Element hides only its own row,
     * so two inputs may show different sets of rows.
     */
    private void setInput(Types type) {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        m_Input = type;

        if (type == null) {
            setEditorVisible(lbTransformerType, seeTransformerType, false);
            setEditorVisible(lbPrimary, ieePrimary, false);
            setEditorVisible(lbSecondary, ieeSecondary, false);
            setEditorVisible(lbAppOhmicResist, ieeAppOhmicResist, false);
            // The range info row pairs a caption label with a TextElementDisplayer, not an editor.
            setEditorVisible(lbRangeInfoCaption, lbRangeInfo, false);
            setEditorVisible(lbAssignedVoltage, seeAssignedVoltage, false);
            beeConnCheck.setVisible(false);
            beeChangeKL.setVisible(false);
            beeLowPassEnable.setVisible(false);
        } else {
            // The set editor gets the current choice together with the allowed values, both from
            // the transformer for this input.
            setSetElement(m_Transformer.getSelectedTransformer(type),
                    m_Transformer.getSelectableTransformers(type),
                    lbTransformerType, seeTransformerType);
            // An empty unit gives the primary and secondary editors an empty unit label.
            setIntegerElement(m_Transformer.getPrimary(type), lbPrimary, ieePrimary, "");
            setIntegerElement(m_Transformer.getSecondary(type), lbSecondary, ieeSecondary, "");
            // The resistance editor is the only integer row whose unit comes from the transformer,
            // per input.
            setIntegerElement(m_Transformer.getAppOhmicResist(type), lbAppOhmicResist, ieeAppOhmicResist, m_Transformer.getAppOhmicResistUnit(type));
            setStringElement(m_Transformer.getInputRangeInfo(type), lbRangeInfoCaption, lbRangeInfo);
            setSetElement(m_Transformer.getAssignedVoltage(type),
                    m_Transformer.getAssignableVoltages(type),
                    lbAssignedVoltage, seeAssignedVoltage);
            // The captions from Bundle replace the placeholder labels set in initComponents.
            setBooleanElement(m_Transformer.getConnCheckEnabled(type), beeConnCheck, Bundle.Transformer_ConnCheck());
            setBooleanElement(m_Transformer.getChangeKL(type), beeChangeKL, Bundle.Transformer_ChangeKL());
            // m_Input is the same value as type here, because it was assigned at the top of this
            // method.
            setBooleanElement(m_Transformer.getLowPassEnable(m_Input), beeLowPassEnable, Bundle.Transformer_EnableLowPassFilter());
        }
    }

    /**
     * The type parameter ties the element, its allowed values and the editor to one value type.
     * Visibility follows whether the element exists. When it is absent, the editor keeps any
     * earlier element and is only hidden.
     */
    private <T> void setSetElement(Element<T> setEle, Set<T> valueset, JLabel label, SetElementEditor<T> edit) {
        boolean isEleAvail = setEle != null;

        setEditorVisible(label, edit, isEleAvail);

        if (isEleAvail) {
            edit.setElement(setEle, valueset);
        }
    }

    /**
     * Visibility and the unit label go through runInEDT, while setElement runs on the current
     * thread. Off the EDT, the element is bound before the queued visibility change runs.
     */
    private void setIntegerElement(Element<Integer> intEle, JLabel label, IntegerElementEditor edit, String unit) {
        boolean isEleAvail = intEle != null;

        Runnable guiRunner = () -> {
            setEditorVisible(label, edit, isEleAvail);

            if (isEleAvail) {
                // A null unit becomes an empty label, so the editor never gets null.
                edit.setLabel(Strings.isNullOrEmpty(unit) ? "" : unit);
            }
        };

        // GUI settings must be made in the edt
        runInEDT(guiRunner);

        if (isEleAvail) {
            edit.setElement(intEle);
        }
    }

    /**
     * The caption is combined with the hint text of the element. Caption "c" with hint "h" gives
     * "c (h)". A null hint leaves "c", because Optional.map turns a null result into empty.
     */
    private void setBooleanElement(Element<Boolean> boolEle, BooleanElementEditor edit, String caption) {
        boolean isEleAvail = boolEle != null;

        Runnable guiRunner = () -> {
            edit.setVisible(isEleAvail);

            if (isEleAvail) {
                // boolEle is non-null in this branch, so the Optional only guards against a null
                // hint.
                edit.setLabel(Optional.ofNullable(boolEle)
                        .map(Element::getHintText)
                        .map(addHint -> String.format("%s (%s)", caption, addHint))
                        .orElse(caption));
            }
        };

        // GUI settings must be made in the edt
        runInEDT(guiRunner);

        // As in setIntegerElement, the element is bound on the calling thread, outside the queued
        // GUI task.
        if (isEleAvail) {
            edit.setElement(boolEle);
        }
    }

    /**
     * Read-only counterpart of the other setters: the displayer shows the string element, and the
     * row is hidden when it is null.
     */
    private void setStringElement(Element<String> stringEle, JLabel label, TextElementDisplayer display) {
        boolean isEleAvail = stringEle != null;

        setEditorVisible(label, display, isEleAvail);

        if (isEleAvail) {
            display.setElement(stringEle);
        }
    }

    @Override
    public String getTitle() {
        // The title is looked up by resource key through ResourceTool on each call.
        return ResourceTool.getResource("SingleTransformerPanel.Title");
    }

    /**
     * Returns null; the panel supplies no OK action of its own.
     */
    public DialogAction getOKAction() {
        return null;
    }

    /**
     * Returns null; no cancel action is supplied either.
     */
    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        // Constant help identifier for this panel, independent of the configuration.
        return "PASW.Config.TransformerPredefined";
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // lbInput, pnlInner and btnApplyToAll stay locals because they are only used in this
        // method and in the listeners it registers.
        JLabel lbInput = new JLabel();
        cobInput = new JComboBox<>();
        JPanel pnlInner = new JPanel();
        lbTransformerType = new JLabel();
        seeTransformerType = new SetElementEditor();
        lbPrimary = new JLabel();
        ieePrimary = new IntegerElementEditor();
        lbSecondary = new JLabel();
        ieeSecondary = new IntegerElementEditor();
        lbAppOhmicResist = new JLabel();
        ieeAppOhmicResist = new IntegerElementEditor();
        lbRangeInfoCaption = new JLabel();
        JButton btnApplyToAll = new JButton();
        lbRangeInfo = new TextElementDisplayer();
        lbAssignedVoltage = new JLabel();
        seeAssignedVoltage = new SetElementEditor();
        beeConnCheck = new BooleanElementEditor();
        beeChangeKL = new BooleanElementEditor();
        beeLowPassEnable = new BooleanElementEditor();

        setName("pnlPredefinedTransformers"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbInput, NbBundle.getMessage(PredefinedTransformerPanel.class, "PredefinedTransformerPanel.lbInput.text")); // NOI18N
        lbInput.setName("lbInput"); // NOI18N

        cobInput.setName("cobInput"); // NOI18N
        // Every action event of the combo box, including those from model changes, goes to
        // cobInputActionPerformed.
        cobInput.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cobInputActionPerformed(evt);
            }
        });

        // The empty title gives the inner panel a framing border with no caption.
        pnlInner.setBorder(BorderFactory.createTitledBorder(""));
        pnlInner.setName("pnlInner"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbTransformerType, NbBundle.getMessage(PredefinedTransformerPanel.class, "PredefinedTransformerPanel.lbTransformerType.text")); // NOI18N
        lbTransformerType.setName("lbTransformerType"); // NOI18N

        seeTransformerType.setName("seeTransformerType"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbPrimary, NbBundle.getMessage(PredefinedTransformerPanel.class, "PredefinedTransformerPanel.lbPrimary.text")); // NOI18N
        lbPrimary.setName("lbPrimary"); // NOI18N

        ieePrimary.setName("ieePrimary"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbSecondary, NbBundle.getMessage(PredefinedTransformerPanel.class, "PredefinedTransformerPanel.lbSecondary.text")); // NOI18N
        lbSecondary.setName("lbSecondary"); // NOI18N

        ieeSecondary.setName("ieeSecondary"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbAppOhmicResist, NbBundle.getMessage(PredefinedTransformerPanel.class, "PredefinedTransformerPanel.lbAppOhmicResist.text")); // NOI18N
        lbAppOhmicResist.setName("lbAppOhmicResist"); // NOI18N

        ieeAppOhmicResist.setName("ieeAppOhmicResist"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbRangeInfoCaption, NbBundle.getMessage(PredefinedTransformerPanel.class, "PredefinedTransformerPanel.lbRangeInfoCaption.text")); // NOI18N
        lbRangeInfoCaption.setName("lbRangeInfoCaption"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(btnApplyToAll, NbBundle.getMessage(PredefinedTransformerPanel.class, "PredefinedTransformerPanel.btnApplyToAll.text")); // NOI18N
        btnApplyToAll.setName("btnApplyToAll"); // NOI18N
        // Clicks go to btnApplyToAllActionPerformed, which acts only while a transformer and an
        // input are set.
        btnApplyToAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnApplyToAllActionPerformed(evt);
            }
        });

        lbRangeInfo.setName("lbRangeInfo"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbAssignedVoltage, NbBundle.getMessage(PredefinedTransformerPanel.class, "PredefinedTransformerPanel.lbAssignedVoltage.text")); // NOI18N
        lbAssignedVoltage.setName("lbAssignedVoltage"); // NOI18N

        seeAssignedVoltage.setName("seeAssignedVoltage"); // NOI18N

        // Placeholder text; setBooleanElement replaces it with the Bundle caption whenever an
        // input with this element is shown.
        beeConnCheck.setLabel("check transformer connection");
        beeConnCheck.setName("beeConnCheck"); // NOI18N

        beeChangeKL.setLabel("change s1(k) and s2(l)");
        beeChangeKL.setName("beeChangeKL"); // NOI18N

        beeLowPassEnable.setLabel("enable low pass filter");
        beeLowPassEnable.setName("beeLowPassEnable"); // NOI18N

        // Horizontally, the captions form one column and the type, primary, secondary, resistance
        // and range editors a second column. The checkboxes, the button and the assigned-voltage
        // row span below them.
        GroupLayout pnlInnerLayout = new GroupLayout(pnlInner);
        pnlInner.setLayout(pnlInnerLayout);
        pnlInnerLayout.setHorizontalGroup(
            pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlInnerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlInnerLayout.createSequentialGroup()
                        .addComponent(beeLowPassEnable, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(pnlInnerLayout.createSequentialGroup()
                        .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(pnlInnerLayout.createSequentialGroup()
                                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lbTransformerType)
                                    .addComponent(lbPrimary)
                                    .addComponent(lbSecondary)
                                    .addComponent(lbAppOhmicResist)
                                    .addComponent(lbRangeInfoCaption))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(ieeAppOhmicResist, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE)
                                    .addComponent(ieeSecondary, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                    .addComponent(ieePrimary, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                    .addComponent(seeTransformerType, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                    .addComponent(lbRangeInfo, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)))
                            .addComponent(btnApplyToAll, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                            .addGroup(pnlInnerLayout.createSequentialGroup()
                                .addComponent(lbAssignedVoltage)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(seeAssignedVoltage, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                .addGap(15, 15, 15))
                            .addGroup(pnlInnerLayout.createSequentialGroup()
                                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(beeConnCheck, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(beeChangeKL, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        // Vertically, rows run top to bottom: type, primary, secondary, resistance, range info,
        // the three checkboxes, the button, then assigned voltage. Each label and editor pair is
        // baseline-aligned, and the trailing gap absorbs extra height.
        pnlInnerLayout.setVerticalGroup(
            pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlInnerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbTransformerType)
                    .addComponent(seeTransformerType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbPrimary)
                    .addComponent(ieePrimary, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSecondary)
                    .addComponent(ieeSecondary, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbAppOhmicResist)
                    .addComponent(ieeAppOhmicResist, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbRangeInfoCaption)
                    .addComponent(lbRangeInfo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeConnCheck, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeChangeKL, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beeLowPassEnable, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnApplyToAll)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlInnerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbAssignedVoltage)
                    .addComponent(seeAssignedVoltage, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        // The outer layout puts the input label and combo box on top. The inner panel sits below
        // and stretches in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlInner, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbInput)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cobInput, 0, -1, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbInput)
                    .addComponent(cobInput, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlInner, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Ignores events while no transformer is bound, which covers those fired during the item
     * removal in closeIntern. Otherwise it reads the selected index, -1 when none, and refreshes
     * the rows for it.
     */
    private void cobInputActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cobInputActionPerformed
        if (m_Transformer != null) {
            selectInput(cobInput.getSelectedIndex());
        }
    }//GEN-LAST:event_cobInputActionPerformed

    /**
     * Runs the CopyAction synchronously on the EDT with the bound transformer and the input
     * currently shown. It does nothing before an input is selected.
     */
    private void btnApplyToAllActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnApplyToAllActionPerformed
        if ((m_Transformer != null) && (m_Input != null)) {
            new CopyAction(m_Transformer, m_Input).run();
        }
    }//GEN-LAST:event_btnApplyToAllActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BooleanElementEditor beeChangeKL;
    private BooleanElementEditor beeConnCheck;
    private BooleanElementEditor beeLowPassEnable;
    /**
     * Entries are TypesWrapper objects. selectInput unwraps them with getType before calling
     * setInput.
     */
    private JComboBox<TypesWrapper> cobInput;
    private IntegerElementEditor ieeAppOhmicResist;
    private IntegerElementEditor ieePrimary;
    private IntegerElementEditor ieeSecondary;
    private JLabel lbAppOhmicResist;
    private JLabel lbAssignedVoltage;
    private JLabel lbPrimary;
    /**
     * Despite its prefix, this is the TextElementDisplayer filled by setStringElement.
     */
    private TextElementDisplayer lbRangeInfo;
    private JLabel lbRangeInfoCaption;
    private JLabel lbSecondary;
    private JLabel lbTransformerType;
    /**
     * Holds Types values, matching the set from getAssignableVoltages.
     */
    private SetElementEditor<Types> seeAssignedVoltage;
    /**
     * Holds ITransformerType values, matching the set from getSelectableTransformers.
     */
    private SetElementEditor<ITransformerType> seeTransformerType;
    // End of variables declaration//GEN-END:variables
}
