package de.telranix.pasw.device.umg96rmbase.configuration;

import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseDisplayConfiguration;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Basisimplementation des DisplayConfiguration-Moduls.
 */
public abstract class AbstractDisplayConfiguration extends BaseDisplayConfiguration implements IConfigUMG96RM
{

    private static final int DEFAULT_CONTRAST = 5;
    private static final int DEFAULT_BACKLIGHT = 6;
    private static final int DEFAULT_CHANGEOVERTIME = 0;
    /**
     * Field initializers run before the constructor body, so this element exists when it is
     * registered first.
     */
    private final Element<Integer> m_Backlight = new Element("PROPERTY_BLINTENSITY", getPropertyChangeSupport());
    private final Element<IDisplayConfiguration.DisplayVoltage> m_DisplayVoltage;

    /**
     * The numbers 0 to 3 are the register values of the profile selection. loadConfig reads them
     * through the inverse map, saveConfig through the forward map.
     */
    private static final BiMap<IDisplayConfiguration.ProfileType, Short> STATICPROFILE2NUMBER;
    private static final BiMap<IDisplayConfiguration.ProfileType, Short> CYCLICPROFILE2NUMBER;

    /*
     * static Erzeuge bijektive Abbildung von STATICPROFILE nach {0..3} und
     * umgekehrt
     */
    static
    {
        // EnumHashBiMap rejects duplicate values, so each number maps back to exactly one profile.
        BiMap<IDisplayConfiguration.ProfileType, Short> staticProfile2Number =
            (BiMap) EnumHashBiMap.create(IDisplayConfiguration.ProfileType.class);

        staticProfile2Number.put(IDisplayConfiguration.ProfileType.STATICFIXED1, (short) 0);
        staticProfile2Number.put(IDisplayConfiguration.ProfileType.STATICFIXED2, (short) 1);
        staticProfile2Number.put(IDisplayConfiguration.ProfileType.STATICFIXED3, (short) 2);
        staticProfile2Number.put(IDisplayConfiguration.ProfileType.STATICUSERPROFILE, (short) 3);
        STATICPROFILE2NUMBER = staticProfile2Number;

    }

    /* Erzeuge bijektive Abbildung von CYCLICPROFILE nach {0..3} und umgekehrt */
    static
    {
        BiMap<IDisplayConfiguration.ProfileType, Short> cyclicProfile2Number =
            (BiMap) EnumHashBiMap.create(IDisplayConfiguration.ProfileType.class);

        cyclicProfile2Number.put(IDisplayConfiguration.ProfileType.CYCLICFIXED1, (short) 0);
        cyclicProfile2Number.put(IDisplayConfiguration.ProfileType.CYCLICFIXED2, (short) 1);
        cyclicProfile2Number.put(IDisplayConfiguration.ProfileType.CYCLICFIXED3, (short) 2);
        cyclicProfile2Number.put(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE, (short) 3);
        CYCLICPROFILE2NUMBER = cyclicProfile2Number;
    }

    /**
     * StaticDisplayProfile / CyclicDisplayProfile
     */
    private final Map<IDisplayConfiguration.ProfileType, Map<Integer, Element<Boolean>>> m_Profiles;

    /**
     * Default-Konstruktor, welcher alle konfigurierbaren Konfigurationswerte
     * erzeugt
     */
    public AbstractDisplayConfiguration()
    {
        /*
         * Backlight (Intensität)
         */
        putElement(m_Backlight);
        /*
         * Displayspannung
         */
        m_DisplayVoltage = new Element("PROPERTY_DISPLAYVOLTAGE", getPropertyChangeSupport());
        putElement(m_DisplayVoltage);

        /*
         * Erzeuge Elemente für alle konfigurierbaren Displayseiten.
         */
        m_Profiles = new EnumMap<IDisplayConfiguration.ProfileType, Map<Integer, Element<Boolean>>>(IDisplayConfiguration.ProfileType.class);
        // The EnumSet merges both sets, so a profile offered as both static and cyclic gets only
        // one element map.
        Set<IDisplayConfiguration.ProfileType> profiletypes = EnumSet.noneOf(IDisplayConfiguration.ProfileType.class);
        profiletypes.addAll(getStaticDisplayProfiles());
        profiletypes.addAll(getCyclicDisplayProfiles());
        /*
         * Erzeuge Elemente für alle Profile
         */
        for (IDisplayConfiguration.ProfileType profiletype : profiletypes)
        {
            /*
             * Ein Profil ist implementiert als Map mit den Elementen der einzelnen
             * Felder
             */
            final Map<Integer, Element<Boolean>> mymap = new HashMap<Integer, Element<Boolean>>();
            /*
             * Allgemeine Methode zum Erzeugen der Profile
             */
            fillProfile(profiletype, mymap);
            /*
             * "Profile' enthält alle Profile (sowohl zyklisch als auch static)
             */
            m_Profiles.put(profiletype, mymap);
        }
    }// AbstractDisplayConfiguration

    /**
     * Liefert die Beschreibung der Anzeigeseiten des Geräts.
     *
     * @return Beschreibung der Anzeigeseiten
     */
    protected abstract IDisplayDeclaration getDisplayDeclaration();

    protected abstract BaseProfileCollection getStaticProfiles();

    protected abstract BaseProfileCollection getCyclicProfiles();

    /**
     * Getter für die Anzahl der Zeilen einer Anzeigeseite
     *
     * @return zeilen
     */
    public int getDisplayRowCount()
    {
        return getDisplayDeclaration().getRowCount();
    }// getDisplayRowCount

    /**
     * Getter für die Anzahl der verwendeten Spalten einer Anzeigeseite
     *
     * @return spalten
     */
    public int getDisplayColumnCount()
    {
        return getDisplayDeclaration().getColumnCount();
    }// getDisplayColumnCount

    /**
     * Prüft, ob die angegebene Position auf der Anzeigeseite existiert
     *
     * @param row      Zeile des Displays
     * @param column   Spalte des Displays
     * @return true oder false
     *
     */
    public boolean existDisplayPos(int row, int column)
    {
        return (getDisplayDeclaration().existDisplayPos(row, column));
    }// existDisplayPos

    /**
     * Liefert Profile, die als fixe Profile konfigurierbar sind.
     */
    public Set<IDisplayConfiguration.ProfileType> getStaticDisplayProfiles()
    {
        return getStaticProfiles().getDisplayProfiles();
    }// getStaticDisplayProfiles

    /**
     * Liefert Profile, die als zyklische Profile konfigurierbar sind.
     */
    public Set<IDisplayConfiguration.ProfileType> getCyclicDisplayProfiles()
    {
        return getCyclicProfiles().getDisplayProfiles();
    }// getCyclicDisplayProfiles

    /**
     * Liefert die Beschriftungen der Anzeigeposition abhängig von der eingestellten
     * Displayspannung
     *
     * @param row      Zeile des Displays
     * @param column   Spalte des Displays
     * @return Beschriftungen der Position oder null
     */
    private DisplayCaptions getDisplayPosition(int row, int column)
    {
        Element<IDisplayConfiguration.DisplayVoltage> dispVoltEle = getDisplayVoltage();
        // The captions depend on the voltage setting. Only LL selects the line-to-line captions,
        // while LN and an unset value select the others.
        return getDisplayDeclaration().getDisplayPosition(row, column, IDisplayConfiguration.DisplayVoltage.LL.equals(dispVoltEle.getValue()));
    }// getDisplayPosition

    /**
     * Nur existierende Positionen benutzerdefinierter Profile sind auswählbar
     *
     * @param profiletype Profil
     * @param row         Zeile des Displays
     * @param col         Spalte des Displays
     * @return true, wenn auswählbar
     */
    private boolean isSelectable(IDisplayConfiguration.ProfileType profiletype, int row, int col)
    {
        return ((profiletype.isUserDefined()) && (existDisplayPos(row, col)));
    }// isSelectable

    /**
     * Liefert den Defaultwert für das Feld. Bei Benutzerprofilen ist nur die erste
     * Position vorausgewählt.
     *
     * @param profiletype  Profil
     * @param row      Zeile des Displays
     * @param column   Spalte des Displays
     * @return Defaultauswahl
     *
     */
    private boolean isDefSelected(IDisplayConfiguration.ProfileType profiletype, int row, int column)
    {
        boolean result;

        // Fixed profiles take their selection from the static or cyclic profile collection. User
        // profiles preselect only the top-left position (0,0).
        switch (profiletype)
        {
            case STATICFIXED1:
            // Fall-through
            case STATICFIXED2:
            // Fall-through
            case STATICFIXED3:
                result = getStaticProfiles().isSelected(profiletype, row, column);
                break;

            case CYCLICFIXED1:
            // Fall-through
            case CYCLICFIXED2:
            // Fall-through
            case CYCLICFIXED3:
                result = getCyclicProfiles().isSelected(profiletype, row, column);
                break;

            case STATICUSERPROFILE:
            // Fall-through
            case CYCLICUSERPROFILE:
                result = ((0 == row) && (0 == column));
                break;

            default:
                // Any profile type not listed above is unselected.
                result = false;
        }// switch

        return result;
    }// isDefSelected

    /**
     * Erzeugt für jede existierende Position des Profils ein Auswahlelement
     *
     * @param profiletype  Profil
     * @param mymap      Alle Elemente
     *
     */
    private void fillProfile(IDisplayConfiguration.ProfileType profiletype, Map<Integer, Element<Boolean>> mymap)
    {
        int rowcount = getDisplayRowCount();
        int columncount = getDisplayColumnCount();

        for (int row = 0; row < rowcount; row++)
        {
            for (int column = 0; column < columncount; column++)
            {
                if (existDisplayPos(row, column))
                {

                    // Selection elements are keyed as row * 100 + column, so row 2, column 5
                    // becomes 205. The key only decodes uniquely while the column count stays
                    // below 100. setDefaults and getDisplaySelect depend on this same encoding.
                    int index = row * 100 + column;
                    String elename =
                                   String.format("%s_%s_%02d%02d", "PROPERTY_STATICPROFILESELDISP", profiletype.name(),
                                                 row, column);
                    // For row 1, column 2 of CYCLICUSERPROFILE the name is
                    // PROPERTY_STATICPROFILESELDISP_CYCLICUSERPROFILE_0102. Cyclic profiles use
                    // the same prefix, and the profile name keeps them distinct.
                    Element<Boolean> ele = new Element(elename, getPropertyChangeSupport());
                    putElement(ele);

                    // Only user-defined profiles can be edited. Elements of fixed profiles stay
                    // disabled and only show the predefined selection.
                    ele.setEnabled(isSelectable(profiletype, row, column));
                    boolean defSelection = isDefSelected(profiletype, row, column);
                    ele.setDefaultValue(defSelection);
                    // Default and initial value start the same until loadConfig overwrites the
                    // initial value with device data.
                    ele.setInitialValue(defSelection);

                    mymap.put(Integer.valueOf(index), ele);
                }// if
            }// for
        }// for
    }// fillProfile

    /**
     * Prüft, ob das Konfigurationselement eine Displaykonfiguration ist
     *
     * @param confItem Konfigurationselement
     */
    public boolean validate(IConfigurationItem confItem)
    {
        if (!(confItem instanceof IDisplayConfiguration))
        {
            // A wrong type throws an exception instead of returning false, so this method never
            // returns false.
            throw new IllegalArgumentException(String.format("Must be of Type '%s'",
                                                             IDisplayConfiguration.class.getName()));
        }
        return (true);
    }// validate

    /**
     * Setzt die Defaultwerte für alle Elemente
     */
    @Override
    public void setDefaults()
    {
        // These defaults are also the values written by saveConfig when an element has no value.
        getDisplayContrast().setDefaultValue(DEFAULT_CONTRAST);
        getBacklightIntensity().setDefaultValue(DEFAULT_BACKLIGHT);

        getStaticDisplayProfile().setDefaultValue(IDisplayConfiguration.ProfileType.STATICFIXED1);

        getCyclicDisplayProfile().setDefaultValue(IDisplayConfiguration.ProfileType.CYCLICFIXED1);
        getChangeOverTime().setDefaultValue(DEFAULT_CHANGEOVERTIME);

        // LN is the default and matches register value 0.
        getDisplayVoltage().setDefaultValue(IDisplayConfiguration.DisplayVoltage.LN);

        /*
         * Für jedes Profil alle Elemente durchgehen und die Abgeleitete Defaultberechnung
         * durchführen.
         */
        Set<IDisplayConfiguration.ProfileType> profiletypes = EnumSet.noneOf(IDisplayConfiguration.ProfileType.class);
        profiletypes.addAll(getStaticDisplayProfiles());
        profiletypes.addAll(getCyclicDisplayProfiles());
        for (IDisplayConfiguration.ProfileType profiletype : profiletypes)
        {
            // This uses the same profile sets as the constructor, so the map exists as long as the
            // profile collections return the same profiles.
            final Map<Integer, Element<Boolean>> mymap = m_Profiles.get(profiletype);
            for (Map.Entry<Integer, Element<Boolean>> entry : mymap.entrySet())
            {
                int index = entry.getKey().intValue();
                // This inverts the row * 100 + column key, so 205 gives row 2, column 5.
                int row = index / 100;
                int column = index % 100;

                Element<Boolean> ele = entry.getValue();
                Boolean defval = isDefSelected(profiletype, row, column);
                ele.setDefaultValue(defval);
                ele.setInitialValue(defval);
            }
        }// for
    }// setDefaults

    /**
     * Liefert den Titel für die angegebenen Koordinaten
     *
     * @param row    Zeile
     * @param col    Spalte
     * @return Titel oder null
     */
    public String getTitle(int row, int col)
    {
        DisplayCaptions display = getDisplayPosition(row, col);
        return (display == null) ? null : display.getTitle();
    }// getTitle

    /**
     * Liefert die Beschriftung für die angegebenen Koordinaten
     *
     * @param row   Zeile
     * @param col   Spalte
     * @return Beschriftung oder null
     */
    public String getCaption(int row, int col)
    {
        DisplayCaptions display = getDisplayPosition(row, col);
        return (display == null) ? null : display.getCaption();
    }// getCaption

    public String getValue1(int row, int col)
    {
        DisplayCaptions display = getDisplayPosition(row, col);
        return (display == null) ? null : display.getValue1String();
    }// getValue1

    public String getValue2(int row, int col)
    {
        DisplayCaptions display = getDisplayPosition(row, col);
        return (display == null) ? null : display.getValue2String();
    }// getValue2

    public String getValue3(int row, int col)
    {
        DisplayCaptions display = getDisplayPosition(row, col);
        return (display == null) ? null : display.getValue3String();
    }// getValue3

    /**
     * Liefert für eine bestimmte Zeile, Spalte und Profil das Element (Checkbox zur
     * Selektierung)
     *
     * @param profile Profil
     * @param row     Zeile
     * @param column  Spalte
     * @return Element oder null
     *
     */
    public Element<Boolean> getDisplaySelect(IDisplayConfiguration.ProfileType profile, int row, int column)
    {
        // The profile must be one of the static or cyclic profiles created in the constructor,
        // otherwise the outer lookup gives null. Positions that do not exist return null.
        return (m_Profiles.get(profile).get(row * 100 + column));
    }// getDisplaySelect

    /**
     * MinContrast
     */
    public Integer getDisplayContrastMinValue()
    {
        // Contrast and backlight range from 0 to 9, which fits in the single byte that
        // saveShortToBuffer keeps.
        return Integer.valueOf(0);
    }// getDisplayContrastMinValue

    public Integer getDisplayContrastMaxValue()
    {
        return Integer.valueOf(9);
    }// getDisplayContrastMaxValue

    /**
     * Minimale Backlight-Intensität
     */
    public Integer getBacklightMinIntensity()
    {
        return Integer.valueOf(0);
    }// getBacklightMinIntensity

    /**
     * Maximale intensität
     */
    public Integer getBacklightMaxIntensity()
    {
        return Integer.valueOf(9);
    }// getBacklightMaxIntensity

    /**
     * Liefert das Element für die Backlight-Intensität
     */
    public Element<Integer> getBacklightIntensity()
    {
        return (m_Backlight);
    }// getBacklightIntensity

    /**
     * The device only accepts change-over times between 0 and 60.
     */
    public Integer getChangeOverTimeMinValue()
    {
        return Integer.valueOf(0);
    }// getChangeOverTimeMinValue

    public Integer getChangeOverTimeMaxValue()
    {
        return Integer.valueOf(60);
    }// getChangeOverTimeMaxValue

    public String getChangeOverTimeHint()
    {
        return Bundle.DisplayConfiguration_UMG96RM_ChangeOverTimeHint();
    }

    public Element<IDisplayConfiguration.DisplayVoltage> getDisplayVoltage()
    {
        return m_DisplayVoltage;
    }

    public String getDisplayVoltageHint()
    {
        return Bundle.DisplayConfiguration_UMG96RM_DisplayVoltageHint();
    }

    /**
     * Liest die Konfiguration der Anzeigeseiten vom Gerät ein.
     */
    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer,final Task task) throws IOException
    {
        /* Daten ab 0190h vom Gerät holen: fixe Seiten */
        inbuffer.clear();
        // The limit is one byte per display row, and the read fills exactly these bytes.
        inbuffer.limit(getDisplayDeclaration().getRowCount());
        modbusService.readData((short) 0x0190, inbuffer, null);
        getProfileFromInBuffer(IDisplayConfiguration.ProfileType.STATICUSERPROFILE, inbuffer);

        // There is one progress step per register block, four in total for loading and four for
        // saving.
        task.progress();

        /* Daten ab 012Ch vom Gerät holen: zyklische Seiten */
        inbuffer.clear();
        inbuffer.limit(getDisplayDeclaration().getRowCount());
        modbusService.readData((short) 0x012C, inbuffer, null);
        getProfileFromInBuffer(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE, inbuffer);

        task.progress();

        /* Daten ab 0023h vom Gerät holen */
        inbuffer.clear();
        // Five 2-byte values make 10 bytes. The relative reads below take contrast, backlight,
        // static profile, cyclic profile and change-over time in that order. This must match the
        // write order in saveConfig, and the buffer must be positioned at the start of the data.
        inbuffer.limit(10);
        modbusService.readData((short) 0x0023, inbuffer, null);

        loadShortFromBuffer(inbuffer, getDisplayContrast());
        loadShortFromBuffer(inbuffer, getBacklightIntensity());
        loadProfiletypeFromBuffer(getStaticDisplayProfile(), IDisplayConfiguration.ProfileType.STATICFIXED1, inbuffer, STATICPROFILE2NUMBER);
        loadProfiletypeFromBuffer(getCyclicDisplayProfile(), IDisplayConfiguration.ProfileType.CYCLICFIXED1, inbuffer, CYCLICPROFILE2NUMBER);
        loadShortFromBuffer(inbuffer, getChangeOverTime());

        task.progress();

        /* Daten ab 01FFh vom Gerät holen */
        inbuffer.clear();
        inbuffer.limit(2);
        modbusService.readData((short) 0x01FF, inbuffer, null);

        // The absolute read ignores the position. 0 means LN and any other value means LL.
        short dispvoltage = inbuffer.getShort(0);
        IDisplayConfiguration.DisplayVoltage dispvoltsetting =
            (0 == dispvoltage) ? IDisplayConfiguration.DisplayVoltage.LN
            : IDisplayConfiguration.DisplayVoltage.LL;
        getDisplayVoltage().setInitialValue(dispvoltsetting);

        task.progress();

    }// loadConfig

    /**
     * Für jedes Feld des Profils wird das zugehörige Bit der Bytesequenz als
     * Initialwert übernommen.
     *
     * @param proftype  Profil
     * @param inbuffer  gelesene Daten, ein Byte pro Zeile
     *
     */
    private void getProfileFromInBuffer(IDisplayConfiguration.ProfileType proftype, ByteBuffer inbuffer)
    {

        for (int row = 0; row < this.getDisplayDeclaration().getRowCount(); row++)
        {
            // This is an absolute read, so row n always comes from byte n regardless of the buffer
            // position.
            byte mybyte = inbuffer.get(row);

            // Each row byte holds at most 8 columns, with bit n as column n. For example 0x05
            // selects columns 0 and 2. Columns from 8 upward are never read or written.
            for (int column = 0; column < 8; column++)
            {
                // mybyte besitzt alle 8 Bit eines Byte, aus denen je 1 Initialwert erzeugt
                // wird
                boolean state = ((mybyte & (1 << column)) != 0);
                Element<Boolean> ele = getDisplaySelect(proftype, row, column);
                // A bit for a position that does not exist on the display has no element and is
                // ignored.
                if (null != ele)
                {
                    ele.setInitialValue(state);
                }// if
            }// for
        }// for
    }// getProfileFromInBuffer

    private void loadShortFromBuffer(ByteBuffer inbuffer, Element<Integer> intEle)
    {
        // The mask reads the register as unsigned, so 0xFFFF becomes 65535 instead of -1.
        int intValue = inbuffer.getShort() & 0xFFFF;
        intEle.setInitialValue(intValue);
    }// loadShortFromBuffer

    private void loadProfiletypeFromBuffer(Element<IDisplayConfiguration.ProfileType> proftypeEle,
                                           IDisplayConfiguration.ProfileType defaultProfile, ByteBuffer inbuffer,
                                           BiMap<IDisplayConfiguration.ProfileType, Short> convertMap)
    {

        short displayProfile = inbuffer.getShort();
        IDisplayConfiguration.ProfileType profile =
                                                  convertShortToProfile(displayProfile, convertMap, defaultProfile);
        proftypeEle.setInitialValue(profile);
    }// loadProfiletypeFromBuffer

    static private IDisplayConfiguration.ProfileType convertShortToProfile(short displayprofile,
                                                                           BiMap<IDisplayConfiguration.ProfileType, Short> convertMap,
                                                                           IDisplayConfiguration.ProfileType defaultProfile)
    {
        // An unknown register number falls back to the default profile. For example, 7 with the
        // static map gives STATICFIXED1.
        return Optional.fromNullable(convertMap.inverse().get(displayprofile)).or(defaultProfile);
    }// convertShortToProfile

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer,final Task task) throws IOException
    {
        /* User defined fixed profile: 0190h, one byte per row */
        outbuffer.clear();
        // putProfileToBuffer writes with absolute puts, so the position stays at 0 and the limit
        // of one byte per row is what gets sent. A flip here would set the limit to 0.
        outbuffer.limit(this.getDisplayDeclaration().getRowCount());
        putProfileToBuffer(IDisplayConfiguration.ProfileType.STATICUSERPROFILE, outbuffer);
        modbusService.sendData((short) 0x0190, outbuffer, null);

        task.progress();

        /* User defined cyclic profile: 012Ch, one byte per row */
        outbuffer.clear();
        outbuffer.limit(this.getDisplayDeclaration().getRowCount());
        putProfileToBuffer(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE, outbuffer);
        modbusService.sendData((short) 0x012C, outbuffer, null);

        task.progress();

        /*
         * From 0023h, 2 Bytes each: display contrast, backlight intensity,
         * static display profile, cyclic display profile, change over time
         */
        outbuffer.clear();
        // The write order must match the read order in loadConfig, 2 bytes per value.
        saveShortToBuffer(getDisplayContrast(), DEFAULT_CONTRAST, outbuffer);
        saveShortToBuffer(getBacklightIntensity(), DEFAULT_BACKLIGHT, outbuffer);
        saveProfiletypeToBuffer(getStaticDisplayProfile(), IDisplayConfiguration.ProfileType.STATICFIXED1, outbuffer, STATICPROFILE2NUMBER);
        saveProfiletypeToBuffer(getCyclicDisplayProfile(), IDisplayConfiguration.ProfileType.CYCLICFIXED1, outbuffer, CYCLICPROFILE2NUMBER);
        saveShortToBuffer(getChangeOverTime(), DEFAULT_CHANGEOVERTIME, outbuffer);
        // The flip limits the send to exactly the 10 bytes written by the five puts above.
        outbuffer.flip();
        modbusService.sendData((short) 0x0023, outbuffer, null);

        task.progress();

        /* Display voltage: 01FFh, 2 Bytes */
        Element<IDisplayConfiguration.DisplayVoltage> dispVoltage = getDisplayVoltage();
        // Only LL writes 1. LN and a null value both write 0, matching the read side, where only 0
        // is LN.
        short dispVoltMode =
            (IDisplayConfiguration.DisplayVoltage.LL.equals(dispVoltage.getValue())) ? (short) 1
            : (short) 0;
        outbuffer.clear();
        outbuffer.putShort(dispVoltMode);
        // The flip limits the send to the single 2-byte value.
        outbuffer.flip();
        modbusService.sendData((short) 0x01ff, outbuffer, null);

        task.progress();
    }// saveConfig

    private void saveShortToBuffer(Element<Integer> intele, int defaultValue, ByteBuffer outbuffer)
    {

        short shortValue =
                         ((null == intele) || (null == intele.getValue())) ? (short) defaultValue
                         : (short) (intele.getValue().intValue() & 0xFF);
        outbuffer.putShort(shortValue);
    }// saveShortToBuffer

    private void saveProfiletypeToBuffer(Element<IDisplayConfiguration.ProfileType> proftypeEle,
                                         IDisplayConfiguration.ProfileType defaultProfile, ByteBuffer outbuffer,
                                         BiMap<IDisplayConfiguration.ProfileType, Short> convertMap)
    {

        IDisplayConfiguration.ProfileType profileType =
                                                      ((null == proftypeEle) || (null == proftypeEle.getValue())) ? defaultProfile
                                                      : proftypeEle.getValue();

        outbuffer.putShort(profileToShort(convertMap, profileType));
    }// saveProfiletypeToBuffer

    static private short profileToShort(BiMap<IDisplayConfiguration.ProfileType, Short> convertMap,
                                        IDisplayConfiguration.ProfileType profile)
    {
        // A profile missing from the given map is written as 0, the number of the first fixed
        // profile.
        return Optional.fromNullable(convertMap.get(profile)).or((short) 0);
    }// profileToShort

    /**
     * Schreibt für ein bestimmtes Profil, Byte-weise die Informationen (0 oder 1) aus
     * einem Feld des Profils auf den Buffer.
     *
     * @param proftype      Profil
     * @param outbuffer     Zielpuffer, ein Byte pro Zeile
     *
     */
    private void putProfileToBuffer(IDisplayConfiguration.ProfileType proftype, ByteBuffer outbuffer)
    {

        for (int row = 0; row < getDisplayDeclaration().getRowCount(); row++)
        {
            byte mybyte = 0;
            for (int col = 0; col < 8; col++)
            {
                Element<Boolean> stateEle = getDisplaySelect(proftype, row, col);
                // Unset and false values both leave the bit cleared.
                if ((stateEle != null) && (Boolean.TRUE.equals(stateEle.getValue())))
                {
                    mybyte = (byte) (mybyte | (1 << col));
                }// if
            }// for
            // The absolute put leaves the buffer position unchanged, which is why saveConfig needs
            // no flip for the profile blocks.
            outbuffer.put(row, mybyte);
        }// for
    }// putProfileToBuffer

}// AbstractDisplayConfiguration
