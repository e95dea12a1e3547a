/*
 * Builds a program part that writes a set of ProfiBus values, generating Basic code that fills a
 * record and calls write_pbus on it. The configured value list decides the pins: each value with a
 * non-empty title gets one double input pin, and the error output pin is always first.
 * setValueList keeps the value list, the two value/pin maps and m_Pins in step, either by
 * rebuilding them or by renaming, adding and removing in place. getSetupBasic declares the record
 * once, and getBasic fills it from the connected pins on each run. Both rely on updateVariables
 * having set the record name first.
 */
package de.telranix.pasw.programmingprofibus;

import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.programming.IBasicPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingprofibus.panel.ProfiBusConfigPanel;
import de.telranix.pasw.programmingprofibus.profibus.AbstractProfiBusValuesTableModel;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusValue;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusValueFormat;
import de.telranix.pasw.programmingprofibus.profibus.ProfiBusWriteValuesTableModel;
import de.telranix.pasw.programmingprofibus.tools.ResourceTool;
import de.telranix.pasw.programmingprofibus.widget.ProfiBusWriteWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class ProfiBusWritePart extends AbstractProfiBusPart {

    /**
     * Gives each value's Basic field name from its list index, so index 3 becomes "var3".
     */
    private static final String VARNAMEFORMAT = "var%d";
    /**
     * Gives each input pin's name from the index of its value, so index 3 becomes "value3" even
     * when earlier values have no pin.
     */
    private static final String VALUENAMEFORMAT = "value%d";
    /**
     * Holds the error pin plus one pin per titled value; getPins and setValueList both rebuild it
     * from the maps.
     */
    private final List<Pin> m_Pins = new ArrayList<>(1);

    private ProfiBusWriteWidget m_Widget = null;

    private String m_ToolTipText = null;

    private String m_PBusWriteRecord = null;

    /**
     * Kept as the exact inverse of m_Pin2PBusValueMap. Every put and remove in this class touches
     * both maps together.
     */
    private final Map<ProfiBusValue, Pin> m_PBusValue2PinMap = new HashMap<>();
    private final Map<Pin, ProfiBusValue> m_Pin2PBusValueMap = new HashMap<>();

    /**
     * constructor of the part the part palette offers (layer folder ProgrammingParts); it belongs
     * to no plugin factory
     */
    public ProfiBusWritePart() {
        this((PluginFactory) null);
    }

    /**
     * Konstruktor
     *
     * @param pluginFactory
     */
    public ProfiBusWritePart(PluginFactory pluginFactory) {
        this(null, pluginFactory);
    }

    /**
     * Konstruktor
     *
     * @param informationResolver
     * @param pluginFactory
     */
    public ProfiBusWritePart(IInformationResolver informationResolver, PluginFactory pluginFactory) {
        // The part counts as both Processing and Out; getMainPartType reports Out.
        super(EnumSet.of(PartType.Processing, PartType.Out), informationResolver, pluginFactory);

        // Id f√ºr die Protokollnummer
        setProfileNr(16);

        // Fehlerausgangspin
        m_Pins.add(getErrorOutPin());

        // m_Widget is still null here, so this only sets the tooltip base text.
        updateLanguage();
    }

    /**
     * Aktualisiere die Sprache
     */
    @Override
    public void updateLanguage() {
        setTooltipBaseText();

        if (m_Widget != null) {
            m_Widget.updateLanguage();
        }
    }

    /**
     * Initialisiert/Aktualisiere die Groups- und Values-Variablen
     */
    @Override
    protected void updateVariables() {
        // The name returned here prefixes every record field in getSetupBasic, getBasic and
        // getPinBasicName, so it must be set before any Basic is generated.
        m_PBusWriteRecord = getVariableCreator().createDoubleVariable();
    }

    /**
     *
     * @return Liefert den Namen des Programmteils
     */
    @Override
    public String getName() {
        return ResourceTool.getResource("ProfiBusWritePart.WriteProfiBus");
    }

    /**
     *
     * @return Liefert den eindeutigen Namen des Programmteils
     */
    @Override
    public String getUniqueName() {
        return "programmingbase.ProfiBusWritePart";
    }

    /**
     * Liefert den Hauptteiltype
     *
     * @return PartType.Out
     */
    @Override
    public PartType getMainPartType() {
        return PartType.Out;
    }

    @Override
    public ConfigPanel getConfigPanel() {
        ProfiBusConfigPanel configPanel = new ProfiBusConfigPanel();
        configPanel.setPart(this);
        return configPanel;
    }

    @Override
    public Widget getWidget(Scene scene) {

        // Guards the lazy creation so concurrent callers share one widget. validate runs on every
        // call, so the widget always receives the current error list.
        synchronized (this) {

            if (m_Widget == null) {
                m_Widget = new ProfiBusWriteWidget(scene, this);
                setupWidget(m_Widget);
                m_Widget.setValueList();
                m_Widget.updateLanguage();
            }

            validate();
        }

        return m_Widget;
    }

    /**
     * Liefert den Widget f√ºr den Pin
     *
     * @param pin
     * @return
     */
    @Override
    public Widget getPinWidget(Pin pin) {
        Widget result = null;
        if (m_Widget != null) {
            // Fehlerausgang
            if (getErrorOutPin() == pin) {
                // Pins are compared by identity. Value pins are found through the pin-to-value
                // map, and any other pin yields null.
                result = m_Widget.getErrorOutPin();
            } else if (m_Pin2PBusValueMap.containsKey(pin)) {
                ProfiBusValue pBusValue = m_Pin2PBusValueMap.get(pin);
                result = m_Widget.getValueInputPinWidget(pBusValue);
            }
        }

        return result;
    }

    /**
     *
     * @return Liefert alle Pins des Programmteils
     */
    @Override
    public Collection<Pin> getPins() {
        // Rebuilt on each call from the map, so pin order after the error pin follows HashMap
        // iteration, not list order.
        m_Pins.clear();
        // Fehlerausgangspin
        m_Pins.add(getErrorOutPin());

        // Write name value pins
        for (Pin namePin : m_PBusValue2PinMap.values()) {
            m_Pins.add(namePin);
        }
        return m_Pins;
    }

    /**
     * Validiere das Programm
     *
     * @return Liefert eine Liste mit Fehler die zur√ºckgeliefert werden
     */
    @Override
    public List<ProgramValidationError> validate() {
        List<ProgramValidationError> errors = new ArrayList<>(1);
        // A null or empty value list is the only error reported. The same list goes to the widget,
        // so an empty list clears its error display.
        if (getValueList() == null || getValueList().isEmpty()) {
            final String error = ResourceTool.getResource("ProfiBusProgramPart.ValueListNotConfigured");
            errors.add(new ProgramValidationError(this, error));
        }

        if (m_Widget != null) {
            m_Widget.setErrors(errors);
        }

        return errors;
    }

    /**
     * Erstellt ein IProgramPart
     *
     * @param informationResolver
     * @return
     */
    @Override
    public IProgramPart createPart(IInformationResolver informationResolver) {
        // The license check runs before the new instance is built. That instance shares this
        // part's plugin factory but starts with no value list.
        checkLicense();
        return new ProfiBusWritePart(informationResolver, getPluginFactory());
    }

    /**
     *
     * @param sb
     */
    private void getValueInit(final StringBuilder sb, final StringBuilder sbPreset) {
        // Every value gets a record field, titled or not, so the record layout matches list
        // indices. For example, [var0 titled, var1 untitled] gives two fields plus one preset line
        // for var1.
        for (ProfiBusValue value : getValueList()) {
            final ProfiBusValueFormat valueFormat = value.getValueFormat();
            sb.append(String.format("(%s,%s) ", valueFormat.getTypeBasicString(), value.getVarname()));
            if (value.isEmptyValueTitle()) { // unused value
                sbPreset.append(String.format("%s.%s = 0 rem unused value preset with 0\n", m_PBusWriteRecord, value.getVarname()));
            }
        }
        sb.append("\n");
    }

    /**
     *
     * @return Liefert die Basic-Sprache
     */
    @Override
    public String getSetupBasic() {
        StringBuilder sb = new StringBuilder();
        StringBuilder presetValues = new StringBuilder();

        sb.append("rem ProfiBus-Write-Record aufbauen\n");
        // The record always starts with an int error field and a byte profnr field, followed by
        // the value fields that getValueInit appends.
        sb.append(String.format("record %s = (int,error) (byte, profnr) ", m_PBusWriteRecord));

        getValueInit(sb, presetValues);
        sb.append(presetValues.toString());
        return sb.toString();
    }

    /**
     *
     * @return Liefert die Basic-Sprache
     */
    @Override
    public String getBasic() {

        StringBuilder sb = new StringBuilder();

        sb.append("rem write profibus -->\n");

        sb.append(String.format("%s.profnr = %d\n", m_PBusWriteRecord, getProfileNr()));

        // Only pinned (titled) values are assigned here; untitled ones keep the 0 preset from
        // setup. Lines follow HashMap order, each assigning a different field. An input with no
        // connection is written as 0.
        for (Pin pin : m_Pin2PBusValueMap.keySet()) {
            final Pin connectedPin = pin.getConnectedPin();
            if (connectedPin != null) {
                // Assumes the part owning the connected pin implements IBasicPart.
                String pinName = ((IBasicPart) connectedPin.getPart()).getPinBasicName(connectedPin);
                sb.append(String.format("%s.%s = %s\n", m_PBusWriteRecord, m_Pin2PBusValueMap.get(pin).getVarname(), pinName));
            } else {
                sb.append(String.format("%s.%s = 0 rem unused input \n", m_PBusWriteRecord, m_Pin2PBusValueMap.get(pin).getVarname()));
            }
        }

        sb.append(String.format("call write_pbus %s\n", m_PBusWriteRecord));
        sb.append("rem <-- write profibus\n");

        return sb.toString();
    }

    /**
     * Liefert den Pinnamen f√ºr einen entsprechenden Pin
     *
     * @param pin
     * @return
     */
    @Override
    public String getPinBasicName(Pin pin) {
        String result = null;
        if (pin == getErrorOutPin()) {
            // Only the error pin maps to a Basic name; for input pins this returns null.
            result = String.format("%s.error", m_PBusWriteRecord);
        }
        return result;
    }

    /**
     * Setzte die Basisinformation f√ºr den Tooltip
     */
    private void setTooltipBaseText() {

        m_ToolTipText = new StringBuilder(String.format("%s<br>", ResourceTool.getResource("ProfiBusWritePart.WriteProfiBus"))).toString();
    }

    /**
     *
     * @return Liefert die Tooltip Informationen
     */
    public String getTooltipBaseText() {
        return m_ToolTipText;
    }

    /**
     * Setze Liste der mÈglichen Werte
     *
     * @param pBusValues Liste der mÈglichen Werte
     */
    @Override
    public void setValueList(List<ProfiBusValue> pBusValues) {
        // A full rebuild is forced when either list is empty, or when an index present in both
        // lists changes between titled and untitled. For example, old [A, B untitled] and new [A,
        // B titled] differ at index 1 and trigger a rebuild.
        boolean fullRebuild = getValueList().size() == 0 || pBusValues.size() == 0;

        if (!fullRebuild) {
            // check if the editor removes a valueTitle
            final int size = Math.min(getValueList().size(), pBusValues.size());
            for (int i = 0; i < size; i++) {
                ProfiBusValue newV = pBusValues.get(i);
                ProfiBusValue oldV = getValueList().get(i);
                boolean old = oldV.isEmptyValueTitle();
                boolean newE = newV.isEmptyValueTitle();
                if (newE || old) {
                    if (newE != old) {
                        fullRebuild = true;
                        break;
                    }
                }
            }
        }

        if (fullRebuild) {
            // The full rebuild drops every pin, so existing connections to value pins are not
            // carried over. Pins are created only for titled values, but var names are set for all
            // of them.
            super.setValueList(pBusValues);

            m_Pins.clear();
            m_Pins.add(getErrorOutPin());
            m_PBusValue2PinMap.clear();
            m_Pin2PBusValueMap.clear();
            List<ProfiBusValue> valueList = getValueList();
            for (int i = 0; i < valueList.size(); i++) {
                ProfiBusValue pBusValue = valueList.get(i);

                if (!pBusValue.isEmptyValueTitle()) { // only value if not unused

                    Pin pBusPin = null;

                    pBusPin = new Pin(PinType.In, PinValueType.DoubleValue, this, String.format(VALUENAMEFORMAT, i));
                    m_PBusValue2PinMap.put(pBusValue, pBusPin);
                    m_Pin2PBusValueMap.put(pBusPin, pBusValue);
                    m_Pins.add(pBusPin);
                }
                pBusValue.setVarname(String.format(VARNAMEFORMAT, i));
            }

        } else {
            // On the incremental path pin objects for surviving indices are kept, so their
            // connections stay. For example, old size 2 and new size 3 renames indices 0–1,
            // appends a copy as var2, then adds pin "value2" if that copy is titled.
            if (pBusValues.size() > getValueList().size()) {
                final int oldSize = getValueList().size();

                // hinzuf√ºgen oder anpassen
                renameValues(getValueList(), pBusValues);
                // addNewValues must run before addNewPins, because addNewPins reads the appended
                // copies starting at oldSize.
                addNewValues(getValueList(), pBusValues);

                // Hinzuf√ºgen
                addNewPins(getValueList(), oldSize);

            } else if (pBusValues.size() < getValueList().size()) {
                // umbenennen
                renameValues(getValueList(), pBusValues);

                // entfernen (getPindifferenz)
                final int newSize = pBusValues.size();

                // entferne alle Pins die nicht mehr vorhanden sind
                removePins(getValueList(), newSize);

                // entferne alle
                removeValues(getValueList(), newSize);

            } else {
                // umbenennen
                renameValues(getValueList(), pBusValues);
            }
        }

        if (m_Widget != null) {
            m_Widget.setValueList();
        }

        // Re-running validate updates the widget's errors after the value count may have dropped
        // to zero.
        validate();
    }

    /**
     * Entferne alle Werte={{oldSize, Ende}}
     *
     * @param oldValues bestehende Werte
     * @param startPosition Position, die zu entfernen ist
     */
    private void removeValues(List<ProfiBusValue> oldValues, int startPosition) {

        // entferne alle
        for (int i = oldValues.size() - 1; i >= startPosition; i--) {
            oldValues.remove(i);
        }
    }

    /**
     * Entferne alle Pins={{newSize, Ende}}
     *
     * @param oldValues Alte Werte
     * @param startPosition Position, die zu entfernen ist
     */
    private void removePins(List<ProfiBusValue> oldValues, int startPosition) {

        // entferne alle Pins die nicht mehr vorhanden sind
        for (int i = startPosition; i < oldValues.size(); i++) {
            ProfiBusValue value = oldValues.get(i);
            Pin pin = m_PBusValue2PinMap.get(value);
            if (pin != null) {
                m_PBusValue2PinMap.remove(value);
                m_Pin2PBusValueMap.remove(pin);
                m_Pins.remove(pin);
            }
        }
    }

    /**
     * Umbe,enne Werte
     *
     * @param oldValues Alte Werte
     * @param newValues neue Werte
     */
    private void renameValues(List<ProfiBusValue> oldValues, List<ProfiBusValue> newValues) {
        // Copies title and format into the existing objects at shared indices, so those objects
        // stay the map keys and their pins keep their identity. Var names are renumbered from the
        // index.
        final int createSize = Math.min(oldValues.size(), newValues.size());
        // umbenennen
        for (int i = 0; i < createSize; i++) {
            ProfiBusValue oldI = oldValues.get(i);
            ProfiBusValue newI = newValues.get(i);
            oldI.setValueTitle(newI.getValueTitle());
            oldI.setValueFormat(newI.getValueFormat());
            oldI.setVarname(String.format(VARNAMEFORMAT, i));
        }
    }

    /**
     * F√ºge neue Pins hinzu {oldSize, Ende}
     *
     * @param newValues Werte
     * @param startPosition startpose
     *
     */
    private void addNewPins(List<ProfiBusValue> newValues, int startPosition) {
        for (int i = startPosition; i < newValues.size(); i++) {
            final ProfiBusValue value = newValues.get(i);
            if (!value.isEmptyValueTitle()) { // don't add unused values
                final Pin pin = new Pin(PinType.In, PinValueType.DoubleValue, this, String.format(VALUENAMEFORMAT, i));
                m_PBusValue2PinMap.put(value, pin);
                m_Pin2PBusValueMap.put(pin, value);
                m_Pins.add(pin);
            }
        }
    }

    /**
     * F√ºge neue Werte hinzu
     *
     * @param oldValues Alte Werte
     * @param newValues neue Werte
     */
    private void addNewValues(List<ProfiBusValue> oldValues, List<ProfiBusValue> newValues) {
        for (int i = oldValues.size(); i < newValues.size(); i++) {
            ProfiBusValue value = newValues.get(i);
            // Appends a copy rather than the caller's object, named from its index; for example,
            // the value at index 4 becomes "var4".
            ProfiBusValue newValue = new ProfiBusValue(value);
            newValue.setVarname(String.format(VARNAMEFORMAT, i));
            oldValues.add(newValue);
        }
    }

    /**
     * Liefert den PBusValue-Pin f√ºr den entsprechenden PBusValue
     *
     * @param pBusValue
     * @return
     */
    public Pin getValuePin(ProfiBusValue pBusValue) {
        // Returns null for untitled values and for values not held in this part's list.
        return m_PBusValue2PinMap.get(pBusValue);
    }

    @Override
    public AbstractProfiBusValuesTableModel get_ValueTableModel() {
        return new ProfiBusWriteValuesTableModel();
    }
}
