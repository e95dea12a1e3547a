package de.telranix.pasw.programmingprofibus;

import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingprofibus.panel.ProfiBusReadConfigPanel;
import de.telranix.pasw.programmingprofibus.profibus.AbstractProfiBusValuesTableModel;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusReadValuesTableModel;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusValue;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusValueFormat;
import de.telranix.pasw.programmingprofibus.tools.ResourceTool;
import de.telranix.pasw.programmingprofibus.widget.ProfiBusReadWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * PROFIBUS read part
 *
 */
public class ProfiBusReadPart extends AbstractProfiBusPart {

    /**
     * Index-based names: the value at position 2 gets record field "var2" and pin "value2".
     */
    private static final String VARNAMEFORMAT = "var%d";
    private static final String VALUENAMEFORMAT = "value%d";

    private final List<Pin> m_Pins; // list of all pins for this part

    private ProfiBusReadWidget m_Widget; // widget of this part

    private String m_ToolTipText; // tooltip

    private String m_ProfiBusReadRecord;
    private String m_ProfiBusDataRecord; // Profibus Data

    private String m_ErrorVar;
    private String m_ProfileNrVar; // profile nr

    /**
     * This map and the next one are inverses of each other. Only values with a non-empty title
     * have an entry.
     */
    private final Map<ProfiBusValue, Pin> m_PBusValue2PinMap; // Map to map
                                                              // profibus
                                                              // values to pins
    private final Map<Pin, ProfiBusValue> m_Pin2PBusValueMap; // Map to map pins
                                                              // to profibus
                                                              // values

    private final Pin m_ProfileOutPin;

    /**
     * constructor of the part the part palette offers (layer folder ProgrammingParts); it belongs
     * to no plugin factory
     */
    public ProfiBusReadPart() {
        this((PluginFactory) null);
    }

    /**
     * constructor
     *
     * @param pluginFactory plugin factory
     */
    public ProfiBusReadPart(final PluginFactory pluginFactory) {
        this(null, pluginFactory);
    }

    /**
     * constructor
     *
     * @param ir information resolver
     * @param pluginFactory plugin factory
     */
    public ProfiBusReadPart(final IInformationResolver ir, final PluginFactory pluginFactory) {
        super(EnumSet.of(PartType.Processing, PartType.In), ir, pluginFactory);

        m_Pins = new ArrayList<Pin>(1);
        m_Widget = null;
        m_ToolTipText = null;

        m_ProfiBusReadRecord = null;
        m_ProfiBusDataRecord = null;
        m_ErrorVar = null;
        m_ProfileNrVar = null;

        m_PBusValue2PinMap = new HashMap<ProfiBusValue, Pin>();
        m_Pin2PBusValueMap = new HashMap<Pin, ProfiBusValue>();

        // set default profilenr to 0
        setProfileNr(0);

        // The error pin comes first and the profile pin second, the same order getPins rebuilds.
        m_Pins.add(getErrorOutPin());

        m_ProfileOutPin = new Pin(PinType.Out, PinValueType.DoubleValue, this, "profnr");
        m_Pins.add(getProfileOutPin());

        // set the correct text in the tool tips
        updateLanguage();
    }

    @Override
    public void updateLanguage() {
        // update the tooltip text
        setTooltipBaseText();

        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    /**
     * The four variable names stay null until this runs. Generated Basic formatted before then
     * would contain "null".
     */
    @Override
    protected void updateVariables() {
        // create the new variables
        m_ProfiBusReadRecord = getVariableCreator().createDoubleVariable();
        m_ProfiBusDataRecord = getVariableCreator().createDoubleVariable();
        m_ErrorVar = getVariableCreator().createDoubleVariable();
        m_ProfileNrVar = getVariableCreator().createDoubleVariable();
    }

    @Override
    public String getName() {
        // return the name of this program part
        return ResourceTool.getResource("ProfiBusReadPart.ReadProfiBus");
    }

    @Override
    public String getUniqueName() {
        // return the unique name of the program part
        return "programmingbase.ProfiBusReadPart";
    }

    @Override
    public PartType getMainPartType() {
        // set main part type to In type
        return PartType.In;
    }

    @Override
    public ConfigPanel getConfigPanel() {
        ProfiBusReadConfigPanel result = new ProfiBusReadConfigPanel();
        result.setPart(this);
        return result;
    }

    @Override
    public Widget getWidget(final Scene scene) {
        // Synchronized so the widget is created only once. validate runs on every call to refresh
        // the widget's error display.
        synchronized (this) {
            if (m_Widget == null) {
                m_Widget = new ProfiBusReadWidget(scene, this);
                this.setupWidget(this.m_Widget);
                m_Widget.setValueList();
                m_Widget.updateLanguage();
            }
            this.validate();
        }

        return m_Widget;
    }

    @Override
    public Widget getPinWidget(final Pin pin) {

        Widget result = null;

        if (m_Widget != null) {
            // Pins are compared by identity, not equals.
            if (getErrorOutPin() == pin) {
                result = m_Widget.getErrorOutPin();
            } else if (getProfileOutPin() == pin) {
                result = m_Widget.getProfileOutPin();
            }
            // When the pin to get the Pinwidget exists in the Widget
            else if (m_Pin2PBusValueMap.containsKey(pin)) {
                // Get the value of the pin
                final ProfiBusValue value = m_Pin2PBusValueMap.get(pin);

                // Return the widget of the pin
                result = m_Widget.getValueOutPinWidget(value);
            }
        }
        return result;
    }

    @Override
    public Collection<Pin> getPins() {
        // Rebuilds and returns the same list instance each call. Value pins follow HashMap
        // iteration order, not value-list order.
        m_Pins.clear();

        m_Pins.add(getErrorOutPin());
        m_Pins.add(getProfileOutPin());

        // Add all Values Pins to the m_Pins list
        for (Pin pin : m_PBusValue2PinMap.values()) {
            m_Pins.add(pin);
        }
        return m_Pins;
    }

    @Override
    public List<ProgramValidationError> validate() {
        // List to save the erros
        final List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);

        // Check whether the Value List is null or empty
        if ((getValueList() == null) || (getValueList().isEmpty())) {
            String str = ResourceTool.getResource("ProfiBusProgramPart.ValueListNotConfigured");

            // Add this error
            result.add(new ProgramValidationError(this, str));
        }

        if (m_Widget != null) {
            m_Widget.setErrors(result);
        }
        return result;
    }

    @Override
    public IProgramPart createPart(final IInformationResolver ir) {
        // Checked before a configured part is created.
        checkLicense();
        return new ProfiBusReadPart(ir, getPluginFactory());
    }

    /**
     * Appends "(type,varN) " for each value and ends the line. It is used for both records so
     * their value fields match by name.
     */
    private void getValueInit(final StringBuilder s) {
        for (ProfiBusValue pbv : getValueList()) {
            ProfiBusValueFormat vf = pbv.getValueFormat();
            s.append(String.format("(%s,%s) ", vf.getTypeBasicString(), pbv.getVarname()));
        }
        s.append("\n");
    }

    @Override
    public String getSetupBasic() {
        final StringBuilder s = new StringBuilder();

        s.append("rem ProfiBus-Read-Record aufbauen\n");
        s.append(String.format("%s = -1 rem Error out var\n", m_ErrorVar));
        s.append(String.format("%s = -1 rem profilenr out var\n", m_ProfileNrVar));
        // The read record starts with an int error and a byte profnr field, then the value fields.
        // The data record holds only the value fields.
        s.append(String.format("record %s = (int,error) (byte, profnr) ", m_ProfiBusReadRecord));
        getValueInit(s);
        s.append(String.format("record %s = ", m_ProfiBusDataRecord));
        getValueInit(s);

        return s.toString();
    }

    @Override
    public String getBasic() {
        final StringBuilder s = new StringBuilder();

        s.append("rem read profibus -->\n");
        // With profile 3: on read error 0, profnr is copied out. If it equals 3, the error var
        // becomes 0 and the data is copied; otherwise the error var becomes 255. On a read error,
        // the error var takes the record's error and the profile var becomes -1.
        s.append(String.format("call read_pbus %s\n", m_ProfiBusReadRecord));
        s.append(String.format("if (%s.error = 0) then\n", m_ProfiBusReadRecord));
        s.append("    rem reading correct\n");
        // set profile out var to current profile number
        s.append(String.format("    %s = %s.profnr rem set profilenrout var\n", m_ProfileNrVar, m_ProfiBusReadRecord));
        // only check profile number and copy data if it is set
        if (getProfileNr() != -1) // -1 = All profiles allowed
        {
            // Emitted only when a profile is set. With -1 the data is copied without a profile
            // check, and no else/endif follows.
            s.append(String.format("    if (%s.profnr = %d) then\n", m_ProfiBusReadRecord, getProfileNr()));
            s.append("        rem correct profile number -> evaluate data\n");
        }
        s.append(String.format("        %s = 0\n", m_ErrorVar));
        List<ProfiBusValue> valueList = getValueList();
        for (int i = 0; i < valueList.size(); i++) {
            ProfiBusValue pbv = valueList.get(i);
            s.append(String.format("        %s.%s = %s.%s\n", m_ProfiBusDataRecord, pbv.getVarname(), m_ProfiBusReadRecord,
                    pbv.getVarname()));
        }
        // only check profile number and copy data if it is set else
        if (getProfileNr() != -1) // -1 = All profiles allowed
        {
            // Closes the profile check opened above, under the same condition.
            s.append("    else\n");
            s.append("        rem false profile number set error code to 255\n");
            s.append(String.format("        %s = 255\n", m_ErrorVar));
            s.append("    endif\n");
        }
        s.append("else\n");
        s.append("    rem error in reading\n");
        s.append(String.format("    %s = %s.error\n", m_ErrorVar, m_ProfiBusReadRecord));
        s.append(String.format("    %s = -1\n", m_ProfileNrVar));
        s.append("endif\n");
        s.append("rem <-- read profibus\n");

        return s.toString();
    }

    @Override
    public String getPinBasicName(final Pin pin) {
        String result = null;

        // Maps a pin to its Basic expression. A value pin gives "<data record>.varN". An unknown
        // pin gives null.
        if (pin == getErrorOutPin()) {
            result = m_ErrorVar;
        } else if (pin == getProfileOutPin()) {
            result = m_ProfileNrVar;
        } else if (m_Pin2PBusValueMap.containsKey(pin)) {
            ProfiBusValue pbv = m_Pin2PBusValueMap.get(pin);
            result = String.format("%s.%s", m_ProfiBusDataRecord, pbv.getVarname());
        }

        return result;
    }

    /**
     * Set the base text of tooltip
     */
    private void setTooltipBaseText() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%s<br>", ResourceTool.getResource("ProfiBusReadPart.ReadProfiBus")));
        m_ToolTipText = sb.toString();
    }

    /**
     * @return the base text of tooltip
     */
    public String getTooltipBaseText() {
        return m_ToolTipText;
    }

    @Override
    public void setValueList(final List<ProfiBusValue> varList) {
        // Rebuilds when either list is empty, or when at a shared index exactly one of the two
        // titles is empty. Otherwise the existing value objects and their pins are updated in
        // place. In that case the title emptiness matches at every shared index, so the pins that
        // exist stay correct.
        List<ProfiBusValue> currentList = getValueList();
        int min = Math.min(currentList.size(), varList.size());
        boolean renew = true;
        if (min > 0) {
            renew = false;
            // check if one list has empty and the other not -> renew the list
            ProfiBusValue curValue;
            ProfiBusValue newValue;

            // If the old value title is empty and the new value title not -> reset all values
            // So check every value until the first pair => see If statement
            for (int i = 0; i < min; i++) {
                curValue = varList.get(i);
                newValue = currentList.get(i);
                if ((curValue.isEmptyValueTitle() || newValue.isEmptyValueTitle())
                        && curValue.isEmptyValueTitle() != newValue.isEmptyValueTitle()) {
                    // sign that the list has to be renew
                    renew = true;
                    // stop for loop
                    break;
                }
            }
        }

        // The rebuild copies the values and creates pins only for non-empty titles. Every value,
        // even one without a pin, still gets its varN name.
        if (renew) {
            super.setValueList(varList);

            m_Pins.clear();
            m_Pins.add(getErrorOutPin());
            m_PBusValue2PinMap.clear();
            m_Pin2PBusValueMap.clear();

            currentList = getValueList();
            Pin pin;
            for (int i = 0; i < currentList.size(); i++) {
                ProfiBusValue pbv = currentList.get(i);
                if (!pbv.isEmptyValueTitle()) {
                    pin = null;
                    pin = new Pin(PinType.Out, PinValueType.DoubleValue, this, String.format(VALUENAMEFORMAT, i));
                    m_PBusValue2PinMap.put(pbv, pin);
                    m_Pin2PBusValueMap.put(pin, pbv);
                    m_Pins.add(pin);
                }
                pbv.setVarname(String.format(VARNAMEFORMAT, i));
            }
        } else if (varList.size() > currentList.size()) {
            // Captured before addNewValues grows the list, so addNewPins only creates pins for the
            // appended values.
            int oldSize = currentList.size();
            // rename values for default variable names
            renameValues(currentList, varList);
            // add new values
            addNewValues(currentList, varList);
            // add new pins
            addNewPins(currentList, oldSize);
        } else if (varList.size() < currentList.size()) {
            // rename values for default variable names
            renameValues(currentList, varList);

            // remove pins
            int newSize = varList.size();
            // Pins must be removed before values. removePins looks up the values at indices from
            // newSize onward to find their pins.
            removePins(currentList, newSize);

            // remove values
            removeValues(currentList, newSize);
        } else {
            // rename values for default variable names
            renameValues(currentList, varList);
        }

        // The widget is refreshed and validation rerun after every path.
        if (m_Widget != null) {
            m_Widget.setValueList();
        }
        validate();
    }

    /**
     * rename values for default variable names
     *
     * @param currentList list with current values
     * @param varList value list
     */
    private void renameValues(final List<ProfiBusValue> currentList, final List<ProfiBusValue> varList) {
        // Copies title and format into the existing objects, keeping them as map keys for their
        // pins. Pins are not added or removed here.
        int size = Math.min(currentList.size(), varList.size());

        ProfiBusValue orgPbv;
        ProfiBusValue newPbv;
        for (int i = 0; i < size; i++) {
            orgPbv = currentList.get(i);
            newPbv = varList.get(i);

            // set new title
            orgPbv.setValueTitle(newPbv.getValueTitle());

            // set new value format
            orgPbv.setValueFormat(newPbv.getValueFormat());

            // set variable name
            orgPbv.setVarname(String.format(VARNAMEFORMAT, i));
        }
    }

    /**
     * add current new values from varList to currentList
     *
     * @param currentList list with current values
     * @param varList value list
     */
    private void addNewValues(final List<ProfiBusValue> currentList, final List<ProfiBusValue> varList) {
        ProfiBusValue newPbv;
        ProfiBusValue orgPbv;

        // current values in currentList < varList values -> new value
        // to add as new values
        for (int i = currentList.size(); i < varList.size(); i++) {
            orgPbv = varList.get(i);
            // The new value is copied, so the caller's objects are not shared.
            newPbv = new ProfiBusValue(orgPbv);
            newPbv.setVarname(String.format(VARNAMEFORMAT, i));
            currentList.add(newPbv);
        }
    }

    /**
     * add new pins
     *
     * @param newValueList list with current values
     * @param oldSize size of old values without new values
     */
    private void addNewPins(final List<ProfiBusValue> newValueList, final int oldSize) {
        // add new pins on end
        Pin pin;
        ProfiBusValue pbv;
        // Starts at oldSize, and the pin name uses the value's list index.
        for (int i = oldSize; i < newValueList.size(); i++) {
            pbv = newValueList.get(i);
            if (!pbv.isEmptyValueTitle()) {
                pin = new Pin(PinType.Out, PinValueType.DoubleValue, this, String.format(VALUENAMEFORMAT, i));
                m_PBusValue2PinMap.put(pbv, pin);
                m_Pin2PBusValueMap.put(pin, pbv);
                m_Pins.add(pin);
            }
        }
    }

    /**
     * remove values
     *
     * @param currentList list with current values
     * @param removeIndex index of values, to remove
     */
    private void removeValues(final List<ProfiBusValue> currentList, final int removeIndex) {
        // current values in currentList > varList values -> values to delete -> start with values to be removed
        for (int i = currentList.size() - 1; i >= removeIndex; i--) {
            // Removes from the end, so the indices still to be removed do not shift.
            currentList.remove(i);
        }
    }

    /**
     * remove pins
     *
     * @param currentList list with current values
     * @param newSize size of values after remove
     */
    private void removePins(final List<ProfiBusValue> currentList, final int newSize) {
        Pin pin;
        ProfiBusValue pbv;
        for (int i = newSize; i < currentList.size(); i++) {
            pbv = currentList.get(i);
            pin = m_PBusValue2PinMap.get(pbv);
            // Values with an empty title have no pin.
            if (pin != null) {
                m_PBusValue2PinMap.remove(pbv);
                m_Pin2PBusValueMap.remove(pin);
                m_Pins.remove(pin);
            }
        }
    }

    /**
     * @param pbv profibus value
     * @return pin for the profibus value
     */
    public Pin getValuePin(final ProfiBusValue pbv) {
        return m_PBusValue2PinMap.get(pbv);
    }

    /**
     * @return the ProfileOutPin
     */
    public Pin getProfileOutPin() {
        return m_ProfileOutPin;
    }

    @Override
    public AbstractProfiBusValuesTableModel get_ValueTableModel() {
        // A new table model is returned on every call.
        return new ProfiBusReadValuesTableModel();
    }

}
