package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusDetailedProfile2;
import de.telranix.pasw.device.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * klasse für Feldbusprofil.
 */
public class FieldBusProfile extends AbstractConfigurationItem implements
        IFieldBusDetailedProfile2, Cloneable {

    /**
     * Maximale Anzahl der Bytes eines Profils.
     */
    private static final int MAX_BYTES_COUNT = 124;
    /**
     * Maximale Anzahl der Einträge eines Profils.
     */
    private static final int MAX_ENTRY_COUNT = 64;
    /**
     * Index.
     */
    private int m_Index;
    /**
     * Art des Profils.
     */
    private FieldBusProfileKind m_ProfileKind;
    /**
     * Element mit Werten.
     */
    private Element<List<IFieldBusProfileDetailedValue2>> m_Values;

    /**
     * Art des Profiles.
     */
    public static enum FieldBusProfileKind {

        /**
         * Fest vorgegeben.
         */
        FIXED,
        /**
         * Benutzerdefiniert.
         */
        USERDEFINED;
    }

    /**
     * Konstruktor erhält mit ProfileKindart und dem Index.
     * @param profilekind Art des Profiles
     * @param index Index.
     */
    public FieldBusProfile(final FieldBusProfileKind profilekind,
            final int index) {
        super();
        this.m_Index = -1;
        this.m_Index = index;
        this.m_ProfileKind = profilekind;
        // The index in the name gives each profile its own element name and config key.
        this.m_Values = new Element<>("DETAILEDFIELDBUSPROFILE.VALUES" + index,
                super.getPropertyChangeSupport());
        // This must run after m_Index and m_ProfileKind are assigned, because the header text
        // depends on both. Default, initial and current each get their own list, so editing one
        // never changes the others.
        List<IFieldBusProfileDetailedValue2> valuelist = this
                .createEmptyProfileList();
        this.m_Values.setDefaultValue(valuelist);
        valuelist = this.createEmptyProfileList();
        this.m_Values.setInitialValue(valuelist);
        valuelist = this.createEmptyProfileList();
        this.m_Values.setValue(valuelist);
        super.putElement(this.m_Values);
    }

    /**
     * {@inheritDoc}
     */
    public String getDisplayName() {
        return Bundle.Device_FieldbusProfile();
    }

    /**
     * Größe der Headervalues des Profils abfragen.
     * @return int Größe des Headers
     */
    public int getHeaderSize() {
        // This must match the four fixed entries built in createEmptyProfileList. Saving and
        // buffer writing skip exactly this many leading entries.
        return 4;
    }

    /**
     * Validierungsmethode.
     * @param confItem ConfigurationItem des Profiles
     * @return Ergebnis Validierung
     */
    public boolean validate(final IConfigurationItem confItem) {
        // Passing an object of another type throws IllegalArgumentException. A profile with a null
        // values element returns true and keeps its failure state.
        boolean result = true;
        if (!(confItem instanceof IFieldBusDetailedProfile2)) {
            throw new IllegalArgumentException(
                    "Must be of Type 'IFieldBusDetailedProfile2'");
        } else {
            final IFieldBusDetailedProfile2 profile = (IFieldBusDetailedProfile2) confItem;

            if (profile.getValues() != null) {
                if (profile.exceedsLimit()) {
                    result = false;
                    profile.getValues().setFailure(true,
                            Bundle.FieldBusProfileConfig_TooManyItems());
                } else {
                    profile.getValues().resetFailure();
                }
            }

        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Element<List<IFieldBusProfileDetailedValue2>> getValues() {
        return this.m_Values;
    }

    /**
     * Anzahl der max. Werten im Profil.
     * @return Anzahl der max. Werteim Profil
     */
    public int getMaxProfileValues() {
        // This returns the byte limit, 124, not the entry limit, 64.
        return FieldBusProfile.MAX_BYTES_COUNT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FieldBusProfile clone() throws CloneNotSupportedException {
        /* erzeuge eine Kopie mit Defaultverhalten */
        final FieldBusProfile result = (FieldBusProfile) super.clone();
        /* setze alle Felder auf Ihre Werte im original */
        result.m_Index = this.m_Index;
        result.m_ProfileKind = this.m_ProfileKind;

        /* Listen duplizieren */
        List<IFieldBusProfileDetailedValue2> newlist = null;
        List<IFieldBusProfileDetailedValue2> sourcelist = null;

        /* Element klonen */
        result.m_Values = this.m_Values.clone();

        /* Liste mit Defaultwerten clonen */
        sourcelist = this.m_Values.getDefaultValue();
        newlist = new ArrayList<>(sourcelist.size());
        for (final IFieldBusProfileDetailedValue2 value : sourcelist) {
            newlist.add(value.createCopy());
        }
        /* Indizes der Bytepositionen korrigieren */
        this.checkBytePositions(newlist);
        result.m_Values.setDefaultValue(newlist);

        /* Liste mit Initialwerten clonen */
        sourcelist = this.m_Values.getInitialValue();
        newlist = new ArrayList<>(sourcelist.size());
        for (final IFieldBusProfileDetailedValue2 value : sourcelist) {
            newlist.add(value.createCopy());
        }
        /* Indizes der Bytepositionen korrigieren */
        this.checkBytePositions(newlist);
        result.m_Values.setInitialValue(newlist);

        /* Liste mit Werten clonen */
        sourcelist = this.m_Values.getValue();
        newlist = new ArrayList<>(sourcelist.size());
        for (final IFieldBusProfileDetailedValue2 value : sourcelist) {
            newlist.add(value.createCopy());
        }
        /* Indizes der Bytepositionen korrigieren */
        this.checkBytePositions(newlist);
        result.m_Values.setValue(newlist);
        /* zurückgeben */
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commit() {
        final List<IFieldBusProfileDetailedValue2> sourcelist = this.m_Values
                .getValue();
        final List<IFieldBusProfileDetailedValue2> newlist = new ArrayList<>(
                sourcelist.size());
        for (final IFieldBusProfileDetailedValue2 value : sourcelist) {
            newlist.add(value.createCopy());
        }
        /* Indizes der Bytepositionen korrigieren */
        this.checkBytePositions(newlist);
        // The initial value gets a copy of the entries, so later edits to the current entries do
        // not alter the committed state.
        this.m_Values.setInitialValue(newlist);
        /* aktuelle Werteliste erneut setzen */
        this.m_Values.setValue(sourcelist);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resetToDefaults() {
        final List<IFieldBusProfileDetailedValue2> sourcelist = this.m_Values
                .getDefaultValue();
        final List<IFieldBusProfileDetailedValue2> newlist = new ArrayList<>(
                sourcelist.size());
        for (final IFieldBusProfileDetailedValue2 value : sourcelist) {
            newlist.add(value.createCopy());
        }
        /* Indizes der Bytepositionen korrigieren */
        this.checkBytePositions(newlist);
        this.m_Values.setValue(newlist);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        final List<IFieldBusProfileDetailedValue2> sourcelist = this.m_Values
                .getInitialValue();
        final List<IFieldBusProfileDetailedValue2> newlist = new ArrayList<>(
                sourcelist.size());
        for (final IFieldBusProfileDetailedValue2 value : sourcelist) {
            newlist.add(value.createCopy());
        }
        /* Indizes der Bytepositionen korrigieren */
        this.checkBytePositions(newlist);
        this.m_Values.setValue(newlist);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasChanged() {
        boolean result = false;
        // A change in size counts as changed at once; otherwise entries are compared by position,
        // so a reordering also counts as a change.
        result = this.m_Values.getInitialValue().size() != this.m_Values
                .getValue().size();
        if (!result) {
            for (int i = 0; i < this.m_Values.getInitialValue().size(); i++) {
                final IFieldBusProfileDetailedValue2 initvalue = this.m_Values
                        .getInitialValue().get(i);
                final IFieldBusProfileDetailedValue2 value = this.m_Values
                        .getValue().get(i);
                result = result || !initvalue.equals(value);
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        boolean result = true;
        result = obj != null;
        result = result && this.getClass() == obj.getClass();
        if (result && this != obj) {
            final FieldBusProfile other = (FieldBusProfile) obj;
            result = result & (this.m_Index == other.m_Index);
            result = result && this.m_ProfileKind.equals(other.m_ProfileKind);
            if ((this.m_Values != other.m_Values)
                    && ((this.m_Values == null) || !this.m_Values
                            .equals(other.m_Values))) {
                result = false;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // This uses the same three fields that equals compares.
        int hash = 3;
        hash = 97 * hash + this.m_Index;
        hash = 97
                * hash
                + (this.m_ProfileKind != null ? this.m_ProfileKind.hashCode()
                        : 0);
        hash = 97 * hash + (this.m_Values != null ? this.m_Values.hashCode() : 0);
        return hash;
    }

    /**
     * @return null nicht benutzt
     */
    public Element<Double> getScaling() {
        // Callers always get null from this profile.
        return null;
    }

    /**
     * Anzahl der Bytes in der Werteliste zählen.
     * @param values Liste der Werte
     * @return Anzahl der Bytes
     */
    private int getByteCount(final List<IFieldBusProfileDetailedValue2> values) {
        int length = 0;
        // A null list counts as 0, and null entries are skipped.
        if (values != null) {
            for (final IFieldBusProfileDetailedValue2 fbprofilevalue : values) {
                if (fbprofilevalue != null) {
                    length += fbprofilevalue.getByteLength();
                }
            }
        }
        return length;
    }

    /**
     * Anzahl der Werte in der Werteliste zählen.
     * @param values Liste der Werte
     * @return Anzahl der Werte
     */
    private int getEntryCount(final List<IFieldBusProfileDetailedValue2> values) {
        int length = 0;
        if (values != null) {
            for (final IFieldBusProfileDetailedValue2 fbprofilevalue : values) {
                if (fbprofilevalue != null) {
                    length++;
                }
            }
        }
        return length;
    }

    /**
     * Gibt Stringinfo über Werte und Bytes zurück.
     * @return Stringinfo über Werte und Bytes
     */
    public String getLimitsString() {
        return this.getLimitsString(this.m_Values.getValue());
    }

    /**
     * Erzeugt einen String mit Infos über zulässige Anzahl der Bytes und Werte in
     * einem Profil, je zur Anzahl der aktuellen Bytes und Werte in der GUI.
     * @param valuelist Liste mit Werten für das Profil
     * @return String mit Infos über zulässige Anzahl der Bytes und Werte in einem
     *         Profil, je zur Anzahl der aktuellen Bytes und Werte in der GUI
     */
    public String getLimitsString(
            final List<IFieldBusProfileDetailedValue2> valuelist) {
        final int entrylength = this.getEntryCount(valuelist);
        final int bytelength = this.getByteCount(valuelist);
        String result = "";
        try {
            result = String.format("(%s)(%s)", String.format(
                    Bundle.FieldBusProfileConfig_EntryCountDisplay(),
                    entrylength, FieldBusProfile.MAX_ENTRY_COUNT), String
                    .format(Bundle.FieldBusProfileConfig_ByteCountDisplay(),
                            bytelength, FieldBusProfile.MAX_BYTES_COUNT));
        } catch (final IllegalFormatException ifexc) {
            // This fallback is used when a bundle pattern does not accept two integers. Example:
            // 10 entries of 30 bytes give "(Eintraege : 10/64)(Bytes 30/124)".
            result = String.format("(Eintraege : %d/%d)(Bytes %d/%d)",
                    entrylength, FieldBusProfile.MAX_ENTRY_COUNT, bytelength,
                    FieldBusProfile.MAX_BYTES_COUNT);
        }
        return result;
    }

    /**
     * Prüft ob Anzahl der Werte oder Anzahl der bytes im Profil zu groß wird.
     * @return Anzahl der Werte oder Anzahl der bytes im Profil zu groß wird.
     */
    @Override
    public boolean exceedsLimit() {
        return this.exceedsLimit(this.m_Values.getValue());
    }

    /**
     * Prüft ob Anzahl der Werte oder Anzahl der bytes im Profil zu groß wird.
     * @param valuelist Liste mit Werten für das Profil
     * @return Anzahl der Werte oder Anzahl der bytes im Profil zu groß wird.
     */
    public boolean exceedsLimit(
            final List<IFieldBusProfileDetailedValue2> valuelist) {
        // The limits are exceeded only when strictly greater, so exactly 64 entries or 124 bytes
        // still pass. The four header entries count toward both limits.
        return (this.getEntryCount(valuelist) > FieldBusProfile.MAX_ENTRY_COUNT)
                || (this.getByteCount(valuelist) > FieldBusProfile.MAX_BYTES_COUNT);
    }

    /**
     * Erstelle einen neunen Wert des Profils, BUS abhängig.
     * @param valuetype Typ des neuen Wertes.
     * @return Neuer Wert.
     */
    public IFieldBusProfileDetailedValue2 createNewValueRecord(
            final ValueType valuetype) {
        final FieldBusProfileVariableValue fbValue = new FieldBusProfileVariableValue(
                valuetype);
        // The subtype is set for default, initial and current, while the format gets only its
        // initial value.
        fbValue.getValueSubType().setDefaultValue(ValueSubType.MEASVALUE);
        fbValue.getValueSubType().setInitialValue(ValueSubType.MEASVALUE);
        fbValue.getValueSubType().setValue(ValueSubType.MEASVALUE);
        final IFieldBusProfileDetailedValue2.FieldBusValueFormat defformat = FieldBusProfileVariableValue
                .getDefaultValueFormat(valuetype);
        fbValue.getValueFormat().setInitialValue(defformat);
        return fbValue;
    }

    /**
     * Überprüft und korrigiert die konsistenz der byte-Positionen der Einträge
     * in der Profilliste.
     */
    public void checkBytePositions() {
        this.checkBytePositions(this.m_Values.getValue());
    }

    /**
     * Überprüft und korrigiert die konsistenz der byte-Positionen der Einträge in der
     * Profilliste. Insbesondere sollen die byte-Positionen fortlaufend aufsteigend
     * sein über alle Werte.
     * @param valuelist Liste mit Werten des Profils.
     */
    public void checkBytePositions(
            final List<IFieldBusProfileDetailedValue2> valuelist) {
        // Byte positions are 1-based and run on without gaps; only the initial value of each
        // position is set. Example: byte lengths 1, 1, 1, 1, 4, 2 give positions 1, 2, 3, 4, 5, 9.
        // Entries must be non-null here, unlike in the counting methods.
        int index = 0;
        for (int i = 0; i < valuelist.size(); i++) {
            if (index == 0) {
                index = 1;
            }
            final IFieldBusProfileDetailedValue2 value = valuelist.get(i);
            value.getBytePosition().setInitialValue(index);
            index += value.getByteLength();
        }
    }

    /**
     * {@inheritDoc}
     */
    public Element<IFieldBusDetailedProfile2.ProfileByteOrder> getByteOrder() {
        // Callers always get null; no byte order is set here.
        return null;
    }

    /**
     * Gibt zurück ob Bearbeiten des Profils zulässig ist.
     * @return Ob Bearbeiten des Profils zulässig ist.
     */
    public boolean isEditable() {
        boolean result = false;
        // Only USERDEFINED is editable; a null kind also yields false.
        if (FieldBusProfileKind.FIXED.equals(this.m_ProfileKind)) {
            result = false;
        } else if (FieldBusProfileKind.USERDEFINED.equals(this.m_ProfileKind)) {
            result = true;
        }
        return result;
    }

    /**
     * Erzeugt eine Liste mit Werten für einen leeren Kopf des Profils.
     * @return Liste mit Werten für einen leeren Kopf des Profils
     */
    public List<IFieldBusProfileDetailedValue2> createEmptyProfileList() {
        // These four header entries always come first in every list, and each is limited to a
        // single subtype.
        final List<IFieldBusProfileDetailedValue2> result = new ArrayList<>(4);
        String valuestring;
        if (FieldBusProfileKind.FIXED.equals(this.m_ProfileKind)) {
            valuestring = String.format("%s = %d",
                    Bundle.UMG507_FieldBusProfile_ProfileNr(), this.m_Index);
        } else {
            // User-defined profiles show their number offset by 0x20. Example: index 0 is shown as
            // "= 32", while a fixed profile with index 0 shows "= 0".
            valuestring = String.format("%s = %d",
                    Bundle.UMG507_FieldBusProfile_ProfileNr(),
                    this.m_Index + 0x20);
        }
        FieldBusProfileFixedValue value = new FieldBusProfileFixedValue(
                valuestring);
        /* Wertebereich auf "ID" eingeschränkt */
        value.setValueSubTypes(EnumSet.of(ValueSubType.IDENTITYVALUE));
        /* Defaultwert und Initialwert auf "ID" umgestellt */
        value.getValueSubType().setDefaultValue(ValueSubType.IDENTITYVALUE);
        value.getValueSubType().setInitialValue(ValueSubType.IDENTITYVALUE);
        value.getValueSubType().setValue(ValueSubType.IDENTITYVALUE);
        /* Datentypfestlegung auf 1 byte, BYTE */
        value.getValueFormat().setInitialValue(IFieldBusProfileDetailedValue2.FieldBusValueFormat.BYTE);
        result.add(value);
        /* 2. Wert, fester Wert UMG507_FieldBusProfile_ShortTermInterruptions */
        valuestring = Bundle.UMG507_FieldBusProfile_ShortTermInterruptions();
        value = new FieldBusProfileFixedValue(valuestring);
        value.setValueSubTypes(EnumSet.of(ValueSubType.BITMAPSTATUS));
        value.getValueSubType().setDefaultValue(ValueSubType.BITMAPSTATUS);
        value.getValueSubType().setInitialValue(ValueSubType.BITMAPSTATUS);
        value.getValueSubType().setValue(ValueSubType.BITMAPSTATUS);
        /* Datentypfestlegung auf 1 byte, BYTE */
        value.getValueFormat().setInitialValue(IFieldBusProfileDetailedValue2.FieldBusValueFormat.BYTE);
        result.add(value);
        /* 3. Wert, fester Wert UMG507_FieldBusProfile_StatusDigIn */
        valuestring = Bundle.UMG507_FieldBusProfile_StatusDigIn();
        value = new FieldBusProfileFixedValue(valuestring);
        value.setValueSubTypes(EnumSet.of(ValueSubType.BITMAPSTATUS));
        value.getValueSubType().setDefaultValue(ValueSubType.BITMAPSTATUS);
        value.getValueSubType().setInitialValue(ValueSubType.BITMAPSTATUS);
        value.getValueSubType().setValue(ValueSubType.BITMAPSTATUS);
        /* Datentypfestlegung auf 1 byte, BYTE */
        value.getValueFormat().setInitialValue(IFieldBusProfileDetailedValue2.FieldBusValueFormat.BYTE);
        result.add(value);
        /* 4. Wert, fester Wert UMG507_FieldBusProfile_StatusDigOut */
        valuestring = Bundle.UMG507_FieldBusProfile_StatusDigOut();
        value = new FieldBusProfileFixedValue(valuestring);
        value.setValueSubTypes(EnumSet.of(ValueSubType.BITMAPSTATUS));
        value.getValueSubType().setDefaultValue(ValueSubType.BITMAPSTATUS);
        value.getValueSubType().setInitialValue(ValueSubType.BITMAPSTATUS);
        value.getValueSubType().setValue(ValueSubType.BITMAPSTATUS);
        /* Datentypfestlegung auf 1 byte, BYTE */
        value.getValueFormat().setInitialValue(IFieldBusProfileDetailedValue2.FieldBusValueFormat.BYTE);
        result.add(value);
        /* wegen des festen Kopfes die Bytes korrigieren */
        this.checkBytePositions(result);
        return result;
    }

    /**
     * Gibt zurück Bezeichnung für das Profil
     * @return Bezeichnung für das Profil
     */
    public String getTitle() {
        String result = "";
        // m_ProfileKind must be non-null here, since switching on null throws
        // NullPointerException. The title number is m_Index + 1.
        switch (this.m_ProfileKind) {
        case FIXED:
            result = String.format("%s %d",
                    Bundle.UMG507_FieldBusProfileKind_Fixed(), this.m_Index + 1);
            break;
        case USERDEFINED:
            result = String.format("%s %d",
                    Bundle.UMG507_FieldBusProfileKind_UserDefined(),
                    this.m_Index + 1);
            break;
        }
        return result;
    }

    /**
     * Gibt eine Kopie der internen Liste von Werten zurück.
     * @return Kopie der internen Liste von Werten
     */
    public List<IFieldBusProfileDetailedValue2> getCopyValueList() {
        List<IFieldBusProfileDetailedValue2> newlist = null;
        List<IFieldBusProfileDetailedValue2> sourcelist = null;
        sourcelist = this.m_Values.getValue();
        // The returned entries are copies, so callers can edit them without touching this profile.
        newlist = new ArrayList<>(sourcelist.size());
        for (final IFieldBusProfileDetailedValue2 value : sourcelist) {
            newlist.add(value.createCopy());
        }
        this.checkBytePositions(newlist);
        return newlist;
    }

    /**
     * Setzt die interne Liste von Werten.
     * @param valuelist übergebene Liste von Werten
     */
    public void setValueList(final List<IFieldBusProfileDetailedValue2> valuelist) {
        // Both the list and its entries are copied, so the caller's objects are not kept.
        final List<IFieldBusProfileDetailedValue2> newlist = new ArrayList<>(
                valuelist.size());
        for (final IFieldBusProfileDetailedValue2 value : valuelist) {
            newlist.add(value.createCopy());
        }
        this.checkBytePositions(newlist);
        this.m_Values.setValue(newlist);
    }

    /**
     * Schreibt die Wertedaten in einen byteBuffer.
     * @param iprofile Profil mit Werteliste, muss FieldBusProfile sein
     * @param outbuffer byteBuffer in den geschrieben wird
     */
    public static void saveValuelistToBuffer(
            final IFieldBusDetailedProfile2 iprofile, final ByteBuffer outbuffer) {

        // Other implementations of the interface are ignored and leave the buffer as it was.
        if (iprofile instanceof FieldBusProfile) {
            final FieldBusProfile profile = (FieldBusProfile) iprofile;
            profile.saveValuelistToBuffer(outbuffer);
        }
    }

    /**
     * Schreibt die Wertedaten in den byteBuffer.
     * @param outbuffer byteBuffer in den geschrieben wird
     */
    private void saveValuelistToBuffer(final ByteBuffer outbuffer) {
        // Only the entries after the four header entries are written; the header is rebuilt on
        // load and never goes into the buffer. All puts use absolute offsets, so the buffer's
        // position is not moved. Entry i is written as one 16-bit slot at byte offset 2 * (i - 4),
        // in the buffer's own byte order, with the address cut to 16 bits. Example: a list of 6
        // entries writes entries 4 and 5 at offsets 0 and 2.
        final Element<List<IFieldBusProfileDetailedValue2>> valuelist2 = this
                .getValues();
        /* Werteliste holen */
        final List<IFieldBusProfileDetailedValue2> valuelist = valuelist2.getValue();
        /* Schreibe die Profilmapping Daten in den Buffer */
        for (int i = this.getHeaderSize(); i < valuelist.size(); i++) {
            final int index = i - this.getHeaderSize();/* differenz zum Profilkopf */
            final IFieldBusProfileDetailedValue2 ifbvalue = valuelist.get(i);
            final int modbusaddress = FieldBusProfileVariableValue
                    .getModbusAddress(ifbvalue);/* Adresse ermitteln der ibfvalue */
            outbuffer.putShort(2 * index, (short) modbusaddress);/* schreibe die Adresse in den byte-Buffer */
        }
        /* Falls Profildaten nicht mehr bis Ende gefüllt sind wird der Rest mit FF... aufgefüllt */
        for (int i = valuelist.size(); i <= FieldBusProfile.MAX_ENTRY_COUNT - 1
                + this.getHeaderSize(); i++) {
            // This pads every slot from the last written one up to slot 63 with 0xFFFF, so the
            // buffer must hold at least 64 * 2 = 128 bytes. Example: with 6 entries, slots 2..63
            // (offsets 4..126) are filled.
            final int index = i - this.getHeaderSize();
            outbuffer.putShort(index * 2, (short) -1);
        }
    }

    /**
     * Erzeugt der Werteliste des Profils aus Wertedaten in einem byteBuffer.
     * @param iprofile Profil mit Werteliste, muss FieldBusProfile sein
     * @param inbuffer byteBufferin den gelesen wird
     */
    public static void createValuelistFromBuffer(
            final IFieldBusDetailedProfile2 iprofile, final ByteBuffer inbuffer) {

        // Other implementations of the interface are ignored and keep their values.
        if (iprofile instanceof FieldBusProfile) {
            final FieldBusProfile profile = (FieldBusProfile) iprofile;
            profile.createValuelistFromBuffer(inbuffer);
        }
    }

    /**
     * Erzeugt der Werteliste des Profils aus Wertedaten in dem byteBuffer.
     * @param inbuffer byteBufferin den gelesen wird
     */
    private void createValuelistFromBuffer(final ByteBuffer inbuffer) {
        // This starts from a fresh four-entry header, so entries read here always follow it. It
        // reads 64 slots at absolute offsets 0..126, and a slot is skipped when both bytes at 2 * i
        // and 2 * i + 1 are 0xFF, that is when the short there reads -1.
        final List<IFieldBusProfileDetailedValue2> valuelist = this
                .createEmptyProfileList();
        // Gehe Werte der Adresse (HB,LB) lesen.
        for (int i = 0; i <= FieldBusProfile.MAX_ENTRY_COUNT - 1; i++) {
            if (inbuffer.getShort(2 * i) != -1) {/* Variable kennen */
                // The mask turns the signed short into an unsigned address in 0..65535, so
                // addresses above 32767 do not become negative.
                final int modbusaddress = 0xffff & inbuffer.getShort(2 * i);
                /* Objekt erzeugen */
                final FieldBusProfileVariableValue fbValue = FieldBusProfileVariableValue
                        .createNewValue(modbusaddress);
                // Addresses that createNewValue cannot map are dropped without notice. The list
                // can therefore come out shorter than the number of filled slots.
                if (fbValue != null) {
                    /* fbvalue hinzufügen */
                    valuelist.add(fbValue);
                }
            }
        }
        this.checkBytePositions(valuelist);
        // Only the initial value is replaced; the current value is left as it was.
        this.getValues().setInitialValue(valuelist);
    }

    /**
     * Diese Methode gibt die SaveID des jeweiligen Anzeigers zurück.
     * @return SaveID
     */
    private String getSaveID() {
        // All profiles share this save ID; the element name, which contains the index, keeps their
        // entries apart.
        return "Device_FieldbusProfile";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        /* Headerwerte ermitteln */
        final List<IFieldBusProfileDetailedValue2> valuelist = this
                .createEmptyProfileList();
        /* gehe in die Loop und lese string aus, for each Var und Add Var to Valuelist of Profile */
        final String valuestring = reader.loadString(this.getSaveID(), this
                .getValues().getName(), null);
        // A null or blank stored string leaves just the header. Like buffer loading, this replaces
        // only the initial value.
        String[] params = new String[0];
        if ((valuestring != null) && !valuestring.trim().isEmpty()) {
            params = valuestring.split(";");
        }
        for (int i = 0; i < params.length; i++) {
            // Every part must be a plain integer. An empty part or spaces, as in "1; 2", make
            // parseInt throw NumberFormatException.
            final int modbusaddr = Integer.parseInt(params[i]);
            final FieldBusProfileVariableValue fbValue = FieldBusProfileVariableValue
                    .createNewValue(modbusaddr);
            if (fbValue != null) {
                /* fbvalue hinzufügen */
                valuelist.add(fbValue);
            }
        }
        this.checkBytePositions(valuelist);
        this.getValues().setInitialValue(valuelist);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveConfig(final IConfigWriter writer) {
        final StringBuilder sbuild = new StringBuilder();
        final Element<List<IFieldBusProfileDetailedValue2>> valuelistEle = this
                .getValues();
        if (valuelistEle != null) {
            /* Werteliste holen */
            final List<IFieldBusProfileDetailedValue2> valuelist = valuelistEle
                    .getValue();
            int valuecount = 0;
            boolean first = true;
            for (int i = this.getHeaderSize(); i < valuelist.size(); i++) {
                final IFieldBusProfileDetailedValue2 ifbvalue = valuelist.get(i);
                final int modbusaddress = FieldBusProfileVariableValue
                        .getModbusAddress(ifbvalue);
                if (!first) {
                    sbuild.append(";");
                }
                first = false;
                sbuild.append(modbusaddress);
                valuecount++;
            }
            // Nothing is written when there are no entries after the header. Example: addresses
            // 19000 and 19002 are saved as "19000;19002".
            if (valuecount > 0) {
                /* endet der String nicht mit Trennzeichen und gebe dann String. */
                writer.saveString(this.getSaveID(), valuelistEle.getName(),
                        sbuild.toString().trim());
            }
        }
    }
}
