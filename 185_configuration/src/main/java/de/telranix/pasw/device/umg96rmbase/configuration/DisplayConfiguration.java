/*
 * Holds the display settings for one device: contrast, backlight intensity, static and cyclic
 * display profile, changeover time and display voltage mode, plus one Boolean selection element
 * per profile type and existing display position. The constructor builds the selection elements
 * from the static and cyclic profile collections, and setDefaults later recomputes them with the
 * same rules. loadConfig reads addresses 400, 300, 35 and 511 through the Modbus service into the
 * elements' initial values. saveConfig writes the same addresses in the same order from the
 * current values. Both user profiles travel as one byte per display row, with one bit per column.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseDisplayConfiguration;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.CyclicDisplayProfiles;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.DisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.StaticDisplayProfiles;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseDisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DisplayConfiguration
        extends BaseDisplayConfiguration
        implements IConfigUMG96RM {
    /**
     * Backlight intensity. The reported range is 0..9, setDefaults gives it a default of 6, and
     * saveConfig writes 6 when the element has no value.
     */
    private final Element<Integer> m_Backlight;
    private final Element<DisplayVoltage> m_DisplayVoltage;
    /**
     * Selection elements per profile type, keyed by row * 100 + column; for example, row 2 column
     * 5 gives key 205. Only positions for which existDisplayPos is true get an entry. setDefaults
     * decodes the key with / 100 and % 100, which relies on column staying below 100.
     */
    private final Map<ProfileType, Map<Integer, Element<Boolean>>> m_Profiles;

    /**
     * Every element is registered through putElement and shares this object's property change
     * support. Profile types from both collections are merged into an EnumSet, so a type listed in
     * both is filled only once and iteration follows enum order.
     */
    public DisplayConfiguration() {
        // init Element Backlight
        m_Backlight = new Element<>("PROPERTY_BLINTENSITY", getPropertyChangeSupport());
        putElement(m_Backlight);
        //init Element DisplayVoltage
        m_DisplayVoltage = new Element<>("PROPERTY_DISPLAYVOLTAGE", getPropertyChangeSupport());
        putElement(m_DisplayVoltage);
        // alle Profiles
        m_Profiles = new EnumMap<>(ProfileType.class);
        Set<ProfileType> profiletypes = EnumSet.noneOf(ProfileType.class);
        profiletypes.addAll(getStaticDisplayProfiles());
        profiletypes.addAll(getCyclicDisplayProfiles());
        for(ProfileType profiletype : profiletypes) {
            Map<Integer, Element<Boolean>> mymap = new HashMap<>();
            fillProfile(profiletype, mymap);
            m_Profiles.put(profiletype, mymap);
        }
    }

    protected BaseDisplayDeclaration getDisplayDeclaration() {
        return DisplayDeclaration.getInstance();
    }

    protected BaseProfileCollection getStaticProfiles() {
        return StaticDisplayProfiles.getInstance();
    }

    protected BaseProfileCollection getCyclicProfiles() {
        return CyclicDisplayProfiles.getInstance();
    }

    @Override
    public int getDisplayRowCount() {
        return getDisplayDeclaration().getRowCount();
    }

    @Override
    public int getDisplayColumnCount() {
        return getDisplayDeclaration().getColumnCount();
    }

    @Override
    public boolean existDisplayPos(int row, int column) {
        return getDisplayDeclaration().existDisplayPos(row, column);
    }

    @Override
    public final Set<ProfileType> getStaticDisplayProfiles() {
        return getStaticProfiles().getDisplayProfiles();
    }

    @Override
    public final Set<ProfileType> getCyclicDisplayProfiles() {
        return getCyclicProfiles().getDisplayProfiles();
    }

    /**
     * The declaration gets true only when the current display voltage value is LL, so captions
     * follow that setting; a null value is treated like LN.
     */
    private DisplayCaptions getDisplayPosition(int row, int column) {
        Element<IDisplayConfiguration.DisplayVoltage> dispVoltEle = getDisplayVoltage();
        return getDisplayDeclaration().getDisplayPosition(row, column, IDisplayConfiguration.DisplayVoltage.LL.equals(dispVoltEle.getValue()));
    }

    /**
     * Only user-defined profile types can be edited; elements of fixed profiles are created
     * disabled.
     */
    private boolean isSelectable(ProfileType profiletype, int row, int column) {
        return profiletype.isUserDefined() && existDisplayPos(row, column);
    }

    /**
     * Fixed profiles take their default selection from their profile collection. The two user
     * profiles default to having only position (0,0) selected, and any other type defaults to
     * unselected.
     */
    private boolean isDefSelected(ProfileType profiletype, int row, int column) {
        boolean result;
        switch(profiletype) {
            case STATICFIXED1:
            case STATICFIXED2:
            case STATICFIXED3:
                result = getStaticProfiles().isSelected(profiletype, row, column);
                break;
            case CYCLICFIXED1:
            case CYCLICFIXED2:
            case CYCLICFIXED3:
                result = getCyclicProfiles().isSelected(profiletype, row, column);
                break;
            case STATICUSERPROFILE:
            case CYCLICUSERPROFILE:
                result = (row == 0) && (column == 0);
                break;
            default:
                result = false;
        } // switch(profiletype)
        return result;
    }

    /**
     * The element name uses the STATICPROFILESELDISP prefix for every profile type. For example,
     * CYCLICUSERPROFILE at row 1, column 3 becomes
     * PROPERTY_STATICPROFILESELDISP_CYCLICUSERPROFILE_0103. Both the default and the initial value
     * are set to the computed default selection.
     */
    private void fillProfile(ProfileType profiletype, Map<Integer, Element<Boolean>> mymap) {
        int rowcount = getDisplayRowCount();
        int columncount = getDisplayColumnCount();
        for(int row = 0; row < rowcount; row++) {
            for(int column = 0; column < columncount; column++) {
                if(existDisplayPos(row, column)) {
                    int index = (row * 100) + column;
                    String elename = String.format("%s_%s_%02d%02d", "PROPERTY_STATICPROFILESELDISP", profiletype.name(), row, column);
                    Element<Boolean> ele = new Element<>(elename, getPropertyChangeSupport());
                    putElement(ele);
                    ele.setEnabled(isSelectable(profiletype, row, column));
                    boolean defSelection = isDefSelected(profiletype, row, column);
                    ele.setDefaultValue(defSelection);
                    ele.setInitialValue(defSelection);
                    mymap.put(index, ele);
                }
            }
        } // for(int row = 0; row < rowcount; row++) 
    }

    /**
     * Performs no check on the item's values: any IDisplayConfiguration yields true, and any other
     * item type throws IllegalArgumentException.
     */
    @Override
    public boolean validate(IConfigurationItem confItem) {
        if(confItem instanceof IDisplayConfiguration) {
            boolean valid = true;
            return valid;
        } else {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", IDisplayConfiguration.class.getName()));
        }
    } // validate(IConfigurationItem aConfig)

    /**
     * Scalar settings receive only new default values. Every selection element receives both a
     * default and an initial value, using the same rule as the constructor.
     */
    @Override
    public void setDefaults() {
        getDisplayContrast().setDefaultValue(5);

        m_Backlight.setDefaultValue(6);

        getStaticDisplayProfile().setDefaultValue(ProfileType.STATICFIXED1);
        getCyclicDisplayProfile().setDefaultValue(ProfileType.CYCLICFIXED1);

        getChangeOverTime().setDefaultValue(0);

        getDisplayVoltage().setDefaultValue(IDisplayConfiguration.DisplayVoltage.LN);

        Set<ProfileType> profiletypes = EnumSet.noneOf(ProfileType.class);
        profiletypes.addAll(getStaticDisplayProfiles());
        profiletypes.addAll(getCyclicDisplayProfiles());
        for(ProfileType profiletype : profiletypes) {
            Map<Integer, Element<Boolean>> mymap = m_Profiles.get(profiletype);
            for(Map.Entry<Integer, Element<Boolean>> entry : mymap.entrySet()) {
                int index = entry.getKey();
                // Reverses the key scheme from fillProfile: key 205 gives row 2 and column 5.
                int row = index / 100;
                int column = index % 100;
                Element<Boolean> ele = entry.getValue();
                Boolean defval = isDefSelected(profiletype, row, column);
                ele.setDefaultValue(defval);
                ele.setInitialValue(defval);
            }
        } // for(ProfileType profiletype : profiletypes)
    }

    @Override
    public String getTitle(int row, int col) {
        // Each caption getter returns null when the declaration has no captions for the position
        // under the current voltage mode.
        DisplayCaptions display = getDisplayPosition(row, col);
        return display == null ? null : display.getTitle();
    }

    @Override
    public String getCaption(int row, int col) {
        DisplayCaptions display = getDisplayPosition(row, col);
        return display == null ? null : display.getCaption();
    }

    @Override
    public String getValue1(int row, int col) {
        DisplayCaptions display = getDisplayPosition(row, col);
        return display == null ? null : display.getValue1String();
    }

    @Override
    public String getValue2(int row, int col) {
        DisplayCaptions display = getDisplayPosition(row, col);
        return display == null ? null : display.getValue2String();
    }

    @Override
    public String getValue3(int row, int col) {
        DisplayCaptions display = getDisplayPosition(row, col);
        return display == null ? null : display.getValue3String();
    }

    @Override
    public Element<Boolean> getDisplaySelect(ProfileType profile, int row, int column) {
        // Returns null for a position that has no element, because the inner HashMap has no entry
        // for it.
        return m_Profiles.get(profile).get((row * 100) + column);
    }

    @Override
    public Integer getDisplayContrastMinValue() {
        return 0;
    }

    @Override
    public Integer getDisplayContrastMaxValue() {
        return 9;
    }


    @Override
    public Integer getBacklightMinIntensity() {
        return 0;
    }

    @Override
    public Integer getBacklightMaxIntensity() {
        return 9;
    }

    @Override
    public Element<Integer> getBacklightIntensity() {
        return m_Backlight;
    }

    @Override
    public Integer getChangeOverTimeMinValue() {
        return 0;
    }

    @Override
    public Integer getChangeOverTimeMaxValue() {
        return 60;
    }

    @Override
    public String getChangeOverTimeHint() {
        return Bundle.DisplayConfiguration_UMG96RM_ChangeOverTimeHint();
    }

    @Override
    public Element<DisplayVoltage> getDisplayVoltage() {
        return m_DisplayVoltage;
    }

    @Override
    public String getDisplayVoltageHint() {
        return Bundle.DisplayConfiguration_UMG96RM_DisplayVoltageHint();
    }

    /**
     * Each of the four blocks clears the buffer, sets the limit to the number of bytes to read,
     * reads from one address and then advances the task bar once. The buffer's capacity must cover
     * the row count and 10 bytes, since ByteBuffer.limit throws IllegalArgumentException above the
     * capacity. Values are read with absolute gets, so the buffer position is never used.
     */
    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        inbuffer.clear();
        // One byte per display row holds that row's column bits.
        inbuffer.limit(getDisplayDeclaration().getRowCount());
        modbusService.readData((short) 400, inbuffer, null);
        getProfileFromInBuffer(ProfileType.STATICUSERPROFILE, inbuffer);
        taskBar.progress();
        inbuffer.clear();
        inbuffer.limit(getDisplayDeclaration().getRowCount());
        modbusService.readData((short) 300, inbuffer, null);
        getProfileFromInBuffer(ProfileType.CYCLICUSERPROFILE, inbuffer);
        taskBar.progress();
        inbuffer.clear();
        inbuffer.limit(10);
        modbusService.readData((short) 35, inbuffer, null);
        // The block at 35 holds five 16-bit values at byte offsets 0, 2, 4, 6 and 8: contrast,
        // backlight, static profile, cyclic profile and changeover time.
        int lcdcontrast = inbuffer.getShort(0);
        getDisplayContrast().setInitialValue(lcdcontrast);
        int backlight = inbuffer.getShort(2);
        getBacklightIntensity().setInitialValue(backlight);
        short displayprofile = inbuffer.getShort(4);
        ProfileType profile = convertShortToStaticprofile(displayprofile);
        getStaticDisplayProfile().setInitialValue(profile);
        short cyclprofile = inbuffer.getShort(6);
        profile = convertShortToCyclicprofile(cyclprofile);
        getCyclicDisplayProfile().setInitialValue(profile);
        // Masking reads the changeover time as unsigned, so 0xFFFF becomes 65535 rather than -1.
        // Contrast and backlight are taken as signed values.
        int changeovertime = inbuffer.getShort(8) & 0xFFFF;
        getChangeOverTime().setInitialValue(changeovertime);
        taskBar.progress();
        inbuffer.clear();
        inbuffer.limit(2);
        modbusService.readData((short) 511, inbuffer, null);
        short dispvoltage = inbuffer.getShort(0);
        // Zero maps to LN and any other value maps to LL.
        DisplayVoltage dispvoltsetting = (dispvoltage == 0) ? DisplayVoltage.LN : DisplayVoltage.LL;
        getDisplayVoltage().setInitialValue(dispvoltsetting);
        taskBar.progress();
    }

    /**
     * Bit n of a row's byte selects column n; for example, byte 0x05 selects columns 0 and 2. Only
     * eight columns are examined per row, and bits for positions without an element are skipped.
     */
    private void getProfileFromInBuffer(ProfileType proftype, ByteBuffer inbuffer) {
        for(int row = 0; row < getDisplayDeclaration().getRowCount(); row++) {
            byte mybyte = inbuffer.get(row);
            // one bit per display column
            for(int column = 0; column < 8; column++) {
                boolean state = (mybyte & (1 << column)) != 0;
                Element<Boolean> ele = getDisplaySelect(proftype, row, column);
                if(ele != null) {
                    ele.setInitialValue(state);
                }
            }
        }

    }

    /**
     * Codes 1, 2 and 3 map to the second fixed, third fixed and user profile. Code 0 and any other
     * value fall back to the first fixed profile. profileToShort performs the reverse mapping.
     */
    private static ProfileType convertShortToStaticprofile(short displayprofile) {
        ProfileType result;
        switch(displayprofile) {
            case 1:
                result = ProfileType.STATICFIXED2;
                break;
            case 2:
                result = ProfileType.STATICFIXED3;
                break;
            case 3:
                result = ProfileType.STATICUSERPROFILE;
                break;
            default:
                result = ProfileType.STATICFIXED1;
                break;
        }
        return result;
    }

    /**
     * Uses the same code scheme as the static conversion, applied to the cyclic profile types.
     */
    private static ProfileType convertShortToCyclicprofile(short cyclicprofile) {
        ProfileType result;
        switch(cyclicprofile) {
            case 1:
                result = ProfileType.CYCLICFIXED2;
                break;
            case 2:
                result = ProfileType.CYCLICFIXED3;
                break;
            case 3:
                result = ProfileType.CYCLICUSERPROFILE;
                break;
            default:
                result = ProfileType.CYCLICFIXED1;
                break;
        }
        return result;
    }

    /**
     * Mirrors loadConfig with the same address order and four progress steps. Any element or value
     * that is missing is written as the setDefaults value: contrast 5, backlight 6, first fixed
     * profiles and changeover 0.
     */
    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        outbuffer.clear();
        outbuffer.limit(getDisplayDeclaration().getRowCount());
        putProfileToBuffer(ProfileType.STATICUSERPROFILE, outbuffer);
        modbusService.sendData((short) 400, outbuffer, null);
        taskBar.progress();
        outbuffer.clear();
        outbuffer.limit(getDisplayDeclaration().getRowCount());
        putProfileToBuffer(ProfileType.CYCLICUSERPROFILE, outbuffer);
        modbusService.sendData((short) 300, outbuffer, null);
        taskBar.progress();
        outbuffer.clear();
        outbuffer.limit(10);
        Element<Integer> intele = getDisplayContrast();
        // The & 0x00FF mask keeps only the low byte. Values in the declared ranges (0..9 for
        // contrast and backlight, 0..60 for changeover) pass through unchanged; for example, 7
        // stays 7.
        short displaycontrast = ((intele == null) || (intele.getValue() == null)) ? 5 : (short) (intele.getValue() & 0x00FF);
        outbuffer.putShort(0, displaycontrast);
        intele = getBacklightIntensity();
        short backlight = ((intele == null) || (intele.getValue() == null)) ? 6 : (short) (intele.getValue() & 0x00FF);
        outbuffer.putShort(2, backlight);
        Element<ProfileType> proftypeEle = getStaticDisplayProfile();
        ProfileType staticprofile = ((proftypeEle == null) || (proftypeEle.getValue() == null)) ? ProfileType.STATICFIXED1 : proftypeEle.getValue();
        outbuffer.putShort(4, profileToShort(staticprofile));
        proftypeEle = getCyclicDisplayProfile();
        ProfileType cyclicprofile = ((proftypeEle == null) || (proftypeEle.getValue() == null)) ? ProfileType.CYCLICFIXED1 : proftypeEle.getValue();
        outbuffer.putShort(6, profileToShort(cyclicprofile));
        intele = getChangeOverTime();
        short changeover = ((intele == null) || (intele.getValue() == null)) ? 0 : (short) (intele.getValue() & 0x00FF);
        outbuffer.putShort(8, changeover);
        modbusService.sendData((short) 35, outbuffer, null);

        taskBar.progress();

        //displayvoltage
        Element<DisplayVoltage> dispVoltage = getDisplayVoltage();
        // LL is written as 1, and LN or a null value is written as 0, matching loadConfig's rule
        // that 0 means LN.
        short dispVoltMode = IDisplayConfiguration.DisplayVoltage.LL.equals(dispVoltage.getValue()) ? (short) 1 : (short) 0;
        outbuffer.clear();
        outbuffer.limit(2);
        outbuffer.putShort(dispVoltMode);
        modbusService.sendData((short) 511, outbuffer, null);

        taskBar.progress();
    }

    /**
     * The inverse of getProfileFromInBuffer: with columns 0 and 2 selected, the row byte becomes
     * 0x05. A column with no element, or with a value that is not TRUE, leaves its bit clear. Each
     * row byte is stored with an absolute put at the row's index.
     */
    private void putProfileToBuffer(ProfileType proftype, ByteBuffer outbuffer) {
        for(int row = 0; row < getDisplayDeclaration().getRowCount(); row++) {
            byte mybyte = 0;
            for(int col = 0; col < 8; col++) {
                Element<Boolean> stateEle = getDisplaySelect(proftype, row, col);
                if(stateEle != null) {
                    if(Boolean.TRUE.equals(stateEle.getValue())) {
                        // Selecting column 7 sets the byte's sign bit, giving a negative byte, but
                        // the bit pattern 0x80 still reaches the buffer intact.
                        mybyte |= 1 << col;
                    }
                }
            }
            outbuffer.put(row, mybyte);
        } // for(int row = 0; row < getDisplayDeclaration().getRowCount(); row++)
    }

    /**
     * Static and cyclic types share the same codes. The first fixed profiles, and any type not
     * listed, encode as 0.
     */
    private static short profileToShort(ProfileType profile) {
        short result;
        switch(profile) {
            case STATICFIXED2:
            case CYCLICFIXED2:
                result = 1;
                break;
            case STATICFIXED3:
            case CYCLICFIXED3:
                result = 2;
                break;
            case STATICUSERPROFILE:
            case CYCLICUSERPROFILE:
                result = 3;
                break;
            default:
                result = 0;
        }
        return result;
    }
}
