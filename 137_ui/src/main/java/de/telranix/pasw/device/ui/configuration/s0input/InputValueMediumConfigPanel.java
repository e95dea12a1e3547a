/*
 * Binds one S0 input's value-medium settings (pulse weight, medium, unit and user-defined unit) to
 * four editors laid out in label/editor rows. setType selects which medium config setConfiguration
 * pulls from the S0 input item. setConfiguration first detaches any previous config, then binds
 * each element that exists and registers the one shared listener on it. When any bound element
 * changes, the listener validates the config and then, on the Event Dispatch Thread, updates the
 * view. A change of medium re-checks the unit against the allowed set and switches between the
 * unit row and the user-defined unit row. All changes refresh the pulse weight label.
 */
package de.telranix.pasw.device.ui.configuration.s0input;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.DoubleElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.IInputValueMediumConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0invaluemediumconfig.InputValueUnit;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;

public class InputValueMediumConfigPanel extends JPanel implements IConfigurationSubPanel {

    /**
     * One listener instance is added to every bound element, so closeIntern can remove it by the
     * same reference.
     */
    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();
    private static final long serialVersionUID = 1L;
    /**
     * Pulse weight element shown in deeS0Equiv; it stays null when the config has none, and then
     * setComponentsVisibility hides that row.
     */
    private Element<Double> m_S0Wertigkeit = null;

    /**
     * hold the informations for the input value medium
     */
    private IInputValueMediumConfig m_InpValMedCfg = null;
    /**
     * hold the type of the input values
     */
    private Types m_Type = null;
    private DoubleElementEditor deeS0Equiv;
    private JLabel lbS0Equiv;
    private JLabel lbUserdefunit;
    private JLabel lbValuemedium;
    private JLabel lbValueunit;
    private SetElementEditor<InputValueMedium> seeValuemedium;
    private SetElementEditor<InputValueUnit> seeValueunit;
    private TextElementEditor teeUserdefunit;

    /**
     * Construct a new InputValueMediumConfigPanel
     */
    public InputValueMediumConfigPanel() {
        super();
        initComponents();
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration configuration) {
        return false;
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration configuration) {
        return null;
    }

    @Override
    public void reload() {
    }

    @Override
    public void commit() {
    }

    /**
     * m_Type is only read in setConfiguration, so it must be set before that call; a later change
     * has no effect until setConfiguration runs again.
     */
    public void setType(Types type) {
        m_Type = type;
    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Removes the listeners from the pulse weight, medium, unit and user-defined unit elements, then empties all
     * four editors. Afterwards the panel holds no configuration, and setScalingUnit does nothing.
     */
    public void closeIntern() {
        if (m_S0Wertigkeit != null) {
            m_S0Wertigkeit.removePropertyChangeListener(m_PropChgLstnr);
            m_S0Wertigkeit = null;
        }
        // The three element getters are queried again here instead of being kept in fields; this
        // mirrors the registrations made in setConfiguration.
        if (m_InpValMedCfg != null) {
            Element<InputValueMedium> inpValMedEle = m_InpValMedCfg.getInputValueMedium();
            if (inpValMedEle != null) {
                inpValMedEle.removePropertyChangeListener(m_PropChgLstnr);
            }
            Element<InputValueUnit> inpValUnitEle = m_InpValMedCfg.getInputValueUnit();
            if (inpValUnitEle != null) {
                inpValUnitEle.removePropertyChangeListener(m_PropChgLstnr);
            }
            Element<String> usrDefUnitStringEle = m_InpValMedCfg.getInputValueUserdefUnit();
            if (usrDefUnitStringEle != null) {
                usrDefUnitStringEle.removePropertyChangeListener(m_PropChgLstnr);
            }
        }
        m_InpValMedCfg = null;
        // close the element editors
        deeS0Equiv.setElement(null);
        seeValuemedium.setElement(null, null);
        seeValueunit.setElement(null, null);
        teeUserdefunit.setElement(null);
    }

    public void setConfiguration(IConfiguration config) {
        // Detaching first means a second call, even with the same config, does not leave a
        // listener registered twice.
        closeIntern();
        // If the item is missing, or has no medium config for m_Type, the panel stays empty after
        // closeIntern and no visibility update is scheduled.
        IS0InputConfiguration s0InputConfig = config.hasConfigurationItem(
                IS0InputConfiguration.class)
                ? config.getConfigurationItem(
                IS0InputConfiguration.class)
                : null;

        if (s0InputConfig != null) {
            if (s0InputConfig.getInputValueMediumConfig(m_Type) != null) {
                // the input value medium is not null -> assign
                m_InpValMedCfg = s0InputConfig.getInputValueMediumConfig(m_Type);

                m_S0Wertigkeit = m_InpValMedCfg.getS0InPulseWeight();
                if (m_S0Wertigkeit != null) {
                    // there is an s0 value -> show
                    deeS0Equiv.setFractionDigits(3);
                    deeS0Equiv.setElement(m_S0Wertigkeit);
                    // The listener is added only after the editor holds the element, and only for
                    // elements that are non-null, matching the null checks in closeIntern.
                    m_S0Wertigkeit.addPropertyChangeListener(m_PropChgLstnr);
                }

                Element<InputValueMedium> inpValMedEle = m_InpValMedCfg.
                        getInputValueMedium();
                if (inpValMedEle != null) {
                    seeValuemedium.setElement(inpValMedEle, m_InpValMedCfg.
                            getInputValueMediums());
                    inpValMedEle.addPropertyChangeListener(m_PropChgLstnr);
                }
                Element<InputValueUnit> inpValUnitEle = m_InpValMedCfg.getInputValueUnit();
                if (inpValUnitEle != null) {
                    seeValueunit.setElement(inpValUnitEle, m_InpValMedCfg.
                            getInputValueUnits());
                    inpValUnitEle.addPropertyChangeListener(m_PropChgLstnr);
                }
                Element<String> usrDefUnitStringEle = m_InpValMedCfg.getInputValueUserdefUnit();
                if (usrDefUnitStringEle != null) {
                    teeUserdefunit.setElement(usrDefUnitStringEle);
                    usrDefUnitStringEle.addPropertyChangeListener(m_PropChgLstnr);
                }
                //make components available or unavailable
                runInEDT(new Runnable() {
                    public void run() {
                        setComponentsVisibility();
                    }

                });
            }
        }
    }

    /**
     * Shows or hides each label/editor pair. A row is shown only if its element exists. The unit
     * row and the user-defined unit row are mutually exclusive, decided by whether the medium is
     * USERDEFINED.
     */
    private void setComponentsVisibility() {
        // check the visibility of the elements
        lbS0Equiv.setVisible(m_S0Wertigkeit != null);
        deeS0Equiv.setVisible(m_S0Wertigkeit != null);

        Element<InputValueMedium> s0InValueMediumEle = m_InpValMedCfg.
                getInputValueMedium();
        Element<InputValueUnit> s0InValueUnitEle = m_InpValMedCfg.
                getInputValueUnit();
        Element<String> usrDefUnitEle = m_InpValMedCfg.
                getInputValueUserdefUnit();
        // check the visibility of Elements
        boolean isS0InValueMedVisi = s0InValueMediumEle != null;
        lbValuemedium.setVisible(isS0InValueMedVisi);
        seeValuemedium.setVisible(isS0InValueMedVisi);

        boolean isS0ValueUnitVisi;
        if (s0InValueUnitEle == null) {
            isS0ValueUnitVisi = false;
        } else {
            // With no medium element the unit row is shown whenever a unit element exists;
            // otherwise it is hidden exactly when the medium is USERDEFINED, e.g. medium
            // USERDEFINED hides the unit row and shows the user-defined unit row.
            isS0ValueUnitVisi = s0InValueMediumEle == null ? true
                    : !InputValueMedium.USERDEFINED.equals(s0InValueMediumEle.
                            getValue());
        }
        lbValueunit.setVisible(isS0ValueUnitVisi);
        seeValueunit.setVisible(isS0ValueUnitVisi);

        boolean isS0UsrDefUnitVisi;
        if (usrDefUnitEle == null) {
            isS0UsrDefUnitVisi = false;
        } else {
            // The inverse of the unit rule: shown for a USERDEFINED medium, or for any case where
            // no medium element exists.
            isS0UsrDefUnitVisi = s0InValueMediumEle == null ? true
                    : InputValueMedium.USERDEFINED.equals(s0InValueMediumEle.
                            getValue());
        }
        lbUserdefunit.setVisible(isS0UsrDefUnitVisi);
        teeUserdefunit.setVisible(isS0UsrDefUnitVisi);

        // Also refreshes the pulse weight editor label, since it depends on the medium and unit
        // just evaluated.
        setScalingUnit();
    }

    @Override
    public void updateLanguage() {
        // Replaces the placeholder label texts set in initComponents with resource strings; the
        // pulse weight label takes the S0 input config title.
        String mText = ResourceTool.
                getResource("InputConfigPanel.S0InputConfig.TypeValue");
        lbValuemedium.setText(mText);
        mText = ResourceTool.
                getResource("InputConfigPanel.S0InputConfig.TypeUnit");
        lbValueunit.setText(mText);
        mText = ResourceTool.
                getResource("InputConfigPanel.S0InputConfig.UserdefUnit");
        lbUserdefunit.setText(mText);
        mText = ResourceTool.getResource("InputConfigPanel.S0InputConfig.Title");
        lbS0Equiv.setText(mText);
    }

    private void updateView(String propertyName) {
        // Medium handling runs before the scaling label update, so the label reads the unit after
        // any reset below.
        updateViewInputValueMedium(propertyName);
        // Prefix matching means events whose names carry a suffix, such as one ending in
        // ":Failure", also refresh the scaling label.
        if (propertyName.startsWith("S0IN_INPVALUEMEDIUM")
                || propertyName.startsWith("S0IN_INPVALUEUNIT")
                || propertyName.startsWith("S0IN_INPVALUEUSERDEFUNIT")) {
            setScalingUnit();
        }
    }

    /**
     * Set the visibility and elements of the unit and the userdefined unit if
     * necessary
     *
     * @param propertyName the property name to check behaviour
     */
    private void updateViewInputValueMedium(String propertyName) {
        // Only medium changes are handled here; changes to unit, user-defined unit or pulse weight
        // leave the rows unchanged.
        if (propertyName.startsWith("S0IN_INPVALUEMEDIUM")) {
            if (m_InpValMedCfg != null) {
                // check if the inputvaluemedium changed
                // check the visibility of the unit and userdefined unit
                Element<InputValueMedium> inpValMedEle = m_InpValMedCfg.
                        getInputValueMedium();
                // check the unit
                Element<InputValueUnit> inpvalunitele = m_InpValMedCfg.
                        getInputValueUnit();
                if (inpvalunitele != null) {
                    // here is the change of the element mainly of the value
                    // unit let reset all necessary elements
                    seeValueunit.setElement(null, null);

                    Set<InputValueUnit> inpValueUnits = m_InpValMedCfg.getInputValueUnits();
                    if (inpValueUnits != null) {
                        // the current unit is not allowed -> take the first allowed one
                        if (!inpValueUnits.contains(inpvalunitele.getValue())) {
                            Iterator<InputValueUnit> iter = inpValueUnits.
                                    iterator();
                            inpvalunitele.setValue(iter.next());
                            // The setValue above fires a change on the unit element, which reaches
                            // the listener and validates as well; this call validates once more
                            // after the reset.
                            m_InpValMedCfg.validate();
                        }
                    }
                    seeValueunit.setElement(inpvalunitele, inpValueUnits);
                    // Same rule as in setComponentsVisibility: the unit row is hidden only when
                    // the medium is USERDEFINED.
                    boolean visi = inpValMedEle == null ? true : !InputValueMedium.
                            USERDEFINED.
                            equals(inpValMedEle.getValue());
                    lbValueunit.setVisible(visi);
                    seeValueunit.setVisible(visi);
                }
                // now process the userdefined unit element
                Element<String> inpUsrDefUnitEle = m_InpValMedCfg.
                        getInputValueUserdefUnit();
                if (inpUsrDefUnitEle != null) {
                    // Mirrors the unit rule: the user-defined unit row is shown only for a
                    // USERDEFINED medium, or when no medium element exists.
                    boolean visi = inpValMedEle == null ? true
                            : InputValueMedium.USERDEFINED.
                            equals(inpValMedEle.getValue());
                    lbUserdefunit.setVisible(visi);
                    teeUserdefunit.setVisible(visi);
                }

            }
        }
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("InputConfigPanel.Title");
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        // Fixed help ID, the same for every type and configuration.
        return "PASW.Config.InputConfig";
    }

    /**
     * Execute a runnable in the Event Dispatch Thread to do the changes which
     * effect the elements (field for editing)
     *
     * @param guiRunner the given runnable is exectued in the EDT
     */
    private void runInEDT(Runnable guiRunner) {
        // Already on the Event Dispatch Thread the runnable runs at once, synchronously; otherwise
        // invokeLater runs it afterwards, so callers must not rely on its effects being visible on
        // return.
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    /**
     * Set the correct scaling unit to the element
     */
    private void setScalingUnit() {
        // The null check is inside the runnable because it may run after closeIntern has cleared
        // the config.
        runInEDT(new Runnable() {

            public void run() {
                if (m_InpValMedCfg != null) {
                    deeS0Equiv.setLabel(m_InpValMedCfg.getS0EquivString());
                }
            }
        });

    }

    /**
     * Four rows, in order medium, unit, user-defined unit and pulse weight, each with a label in
     * column 0 and its editor in column 1.
     */
    private void initComponents() {
        lbValuemedium = new JLabel();
        seeValuemedium = new SetElementEditor<InputValueMedium>();
        lbValueunit = new JLabel();
        seeValueunit = new SetElementEditor<InputValueUnit>();
        lbUserdefunit = new JLabel();
        teeUserdefunit = new TextElementEditor();
        lbS0Equiv = new JLabel();
        deeS0Equiv = new DoubleElementEditor();

        setName("Form");
        setLayout(new GridBagLayout());

        lbValuemedium.setName("lbValuemedium");
        // Placeholder texts; updateLanguage overwrites them with the localized resource strings.
        Mnemonics.setLocalizedText(lbValuemedium, "jLabel1");
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbValuemedium, gridBagConstraints);

        seeValuemedium.setName("seeValuemedium");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only the editor columns have horizontal weight, so extra width goes to the editors while
        // labels keep their preferred width.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(seeValuemedium, gridBagConstraints);

        lbValueunit.setName("lbValueunit");
        Mnemonics.setLocalizedText(lbValueunit, "jLabel2");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbValueunit, gridBagConstraints);

        seeValueunit.setName("seeValueunit");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(seeValueunit, gridBagConstraints);

        lbUserdefunit.setName("lbUserdefunit");
        Mnemonics.setLocalizedText(lbUserdefunit, "jLabel3");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbUserdefunit, gridBagConstraints);

        // The text editor gets an empty label, since lbUserdefunit names this row.
        teeUserdefunit.setLabel("");
        teeUserdefunit.setName("teeUserdefunit");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(teeUserdefunit, gridBagConstraints);

        lbS0Equiv.setName("lbS0Equiv");
        Mnemonics.setLocalizedText(lbS0Equiv, "jLabel4");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(lbS0Equiv, gridBagConstraints);

        deeS0Equiv.setName("deeS0Equiv");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        add(deeS0Equiv, gridBagConstraints);
    }

    /**
     * Handle changes of the elements at runtime PropertyChangeListener inline
     *
     */
    private class PropChgLstnr implements PropertyChangeListener {

        /**
         * Runs on whatever thread fires the change; validation happens there at once, while the
         * view update is moved onto the Event Dispatch Thread.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            final String propertyName = evt.getPropertyName();
            // Events whose name ends in ":Failure" skip validation but still reach updateView
            // below.
            if (!propertyName.endsWith(":Failure")) {
                // After closeIntern the config is null, so an event that arrives late causes no
                // validation.
                if (m_InpValMedCfg != null) {
                    m_InpValMedCfg.validate();
                }
            }
            runInEDT(new Runnable() {

                public void run() {
                    updateView(propertyName);
                }
            });
        }
    }
}
