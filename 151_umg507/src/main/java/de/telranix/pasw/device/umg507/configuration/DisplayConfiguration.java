/*
 * Keeps a device's display layout as a fixed 70 by 25 grid of per-cell display settings, plus one
 * global changeover mode and time, and moves it between that grid, a Modbus device and a key/value
 * configuration store. The constructor fills every cell with defaults from DefaultSettings and
 * gives only cell (0,0) a visible initial display. The static Modbus methods exchange a 4-byte
 * header followed by 12-byte records, in batches of at most ten; loadConfig and saveConfig
 * exchange one semicolon-separated string per shown cell instead. Both load paths note which cells
 * they filled and then pass every other cell to initEmptyDisplays. Rows and columns are 1-based
 * outside this class and 0-based in the grid.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.configuration.IDisplaySettings2;
import de.telranix.pasw.device.configuration.IDisplayValue;
import de.telranix.pasw.device.configuration.impl.BaseDisplayConfiguration2;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg507.configuration.displayconfiguration.DefaultSettings;
import de.telranix.pasw.device.umg507.configuration.displayconfiguration.DisplaySettings;
import de.telranix.pasw.device.umg507.configuration.displayconfiguration.DisplayValueSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DisplayConfiguration extends BaseDisplayConfiguration2 {

    /**
     * Insertion order is kept by the LinkedHashSet, so callers see DEACTIVATED, ACTIVATED,
     * BYDISPLAY in that order. The unmodifiable wrapper stops callers from changing this one
     * shared static set.
     */
    private static final Set<IDisplayConfiguration2.ChangeOverSetting> CHANGEOVERSETTINGS;
    static {
        Set<IDisplayConfiguration2.ChangeOverSetting> myset = new LinkedHashSet<>(3);
        myset.add(IDisplayConfiguration2.ChangeOverSetting.DEACTIVATED);
        myset.add(IDisplayConfiguration2.ChangeOverSetting.ACTIVATED);
        myset.add(IDisplayConfiguration2.ChangeOverSetting.BYDISPLAY);
        CHANGEOVERSETTINGS = Collections.unmodifiableSet(myset);
    }
    
    /**
     * Indexed [row][column] with 0-based indices; the sizes 70 and 25 are also written as literals
     * in getMaxRowCount, getMaxColumnCount and every load and save loop, so all of them must
     * change together.
     */
    private final DisplaySettings[][] m_DisplaySettings;
    private final Element<IDisplayConfiguration2.ChangeOverSetting> m_ChangeOverTypeEle;
    private final Element<Integer> m_ChangeOverTimeEle;

    public DisplayConfiguration() {
        int rowcount = 70;
        int columncount = 25;
        m_DisplaySettings = new DisplaySettings[rowcount][columncount];
        DefaultSettings defaultsettings = new DefaultSettings();
        ValueType vtype = null;
        ValueSubType vsubtype = null;
        IDisplayValue displayvalue = null;
        for (int row = 0; row < rowcount; row++) {
            for (int column = 0; column < columncount; column++) {
                DisplaySettings settings = new DisplaySettings(row, column);
                // A cell gets default values only when DefaultSettings names a value type for at
                // least one of its three entries. An entry whose type is null gets a null default
                // display value. Cells with no entries keep whatever defaults DisplaySettings sets
                // itself.
                if (defaultsettings.getDisplayValueTypeA(row, column) != null || defaultsettings.getDisplayValueTypeB(row, column) != null || defaultsettings.getDisplayValueTypeC(row, column) != null) {
                    settings.getDisplayType().setDefaultValue(IDisplaySettings2.DisplayType.STANDARD);
                    vtype = defaultsettings.getDisplayValueTypeA(row, column);
                    vsubtype = defaultsettings.getDisplayValueSubTypeA(row, column);
                    displayvalue = vtype != null ? DisplaySettings.createDisplayValue(vtype, vsubtype) : null;
                    settings.getEntryA().setDefaultValue(displayvalue);
                    vtype = defaultsettings.getDisplayValueTypeB(row, column);
                    vsubtype = defaultsettings.getDisplayValueSubTypeB(row, column);
                    displayvalue = vtype != null ? DisplaySettings.createDisplayValue(vtype, vsubtype) : null;
                    settings.getEntryB().setDefaultValue(displayvalue);
                    vtype = defaultsettings.getDisplayValueTypeC(row, column);
                    vsubtype = defaultsettings.getDisplayValueSubTypeC(row, column);
                    displayvalue = vtype != null ? DisplaySettings.createDisplayValue(vtype, vsubtype) : null;
                    settings.getEntryC().setDefaultValue(displayvalue);
                    // Automatic rotation is switched on by default only for cells where
                    // DefaultSettings supplies a rotation time. Its default time is that same
                    // value.
                    if(defaultsettings.getAutoRotTime(row, column) != null) {
                        settings.getChangeOverActivationState().setDefaultValue(true);
                        settings.getChangeOverTime().setDefaultValue(defaultsettings.getAutoRotTime(row, column));
                    }
                    settings.getDisplayValueSet().setDefaultValue(defaultsettings.getDisplayValueSet(row, column));
                }
                // Initial values differ from the defaults above. Only the top-left cell starts as
                // a STANDARD display showing the three effective-voltage phases. Every other cell
                // starts as NONE with no entries and an empty value set.
                if(row == 0 && column == 0) {
                    settings.getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.STANDARD);
                    vtype = ValueType.valueOf(Values.U_Effective, Types.L1);
                    displayvalue = DisplaySettings.createDisplayValue(vtype, ValueSubType.ACTMEASVALUE);
                    settings.getEntryA().setInitialValue(displayvalue);
                    vtype = ValueType.valueOf(Values.U_Effective, Types.L2);
                    displayvalue = DisplaySettings.createDisplayValue(vtype, ValueSubType.ACTMEASVALUE);
                    settings.getEntryB().setInitialValue(displayvalue);
                    vtype = ValueType.valueOf(Values.U_Effective, Types.L3);
                    displayvalue = DisplaySettings.createDisplayValue(vtype, ValueSubType.ACTMEASVALUE);
                    settings.getEntryC().setInitialValue(displayvalue);
                    settings.getDisplayValueSet().setInitialValue(defaultsettings.getDisplayValueSet(row, column));
                } else {
                    settings.getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.NONE);
                    settings.getEntryA().setInitialValue(null);
                    settings.getEntryB().setInitialValue(null);
                    settings.getEntryC().setInitialValue(null);
                    settings.getDisplayValueSet().setInitialValue(DisplayValueSet.EMPTY);
                }
                m_DisplaySettings[row][column] = settings;
            }
        }
        // Each element is registered under its own name and shares this object's property change
        // support. Its initial value is set equal to its default, so a new configuration starts
        // with changeover deactivated and time 0.
        Element<Integer> changeovertimeele = new Element<>("PROPERTY_CHANGEOVERTIME", this.getPropertyChangeSupport());
        m_ChangeOverTimeEle = changeovertimeele;
        putElement(changeovertimeele.getName(), changeovertimeele);
        changeovertimeele.setDefaultValue(Integer.valueOf(0));
        changeovertimeele.setInitialValue(changeovertimeele.getDefaultValue());
        
        Element<IDisplayConfiguration2.ChangeOverSetting> changeovertypeele = new Element<>("PROPERTY_CHANGEOVERTYPE", this.getPropertyChangeSupport());
        m_ChangeOverTypeEle = changeovertypeele;
        putElement(changeovertypeele.getName(), changeovertypeele);
        changeovertypeele.setDefaultValue(IDisplayConfiguration2.ChangeOverSetting.DEACTIVATED);
        changeovertypeele.setInitialValue(changeovertypeele.getDefaultValue());
    }
    
    @Override
    public String getDisplayName() {
        return Bundle.Device_Display();
    }

    @Override
    public boolean validate(IConfigurationItem confItem) {
        Boolean result = Boolean.TRUE;
        if (!(confItem instanceof IDisplayConfiguration2)) {
            throw new IllegalArgumentException("Must be of Type 'IDisplayConfiguration2'");
        }
        IDisplayConfiguration2 idisplayconfig = (IDisplayConfiguration2) confItem;
        // Accepts 0 to 199 inclusive. A value outside that range is flagged on the element itself,
        // and the method still returns true.
        if (idisplayconfig.getChangeOverTime().getValue() < 0 || idisplayconfig.getChangeOverTime().getValue() > 199) {
            idisplayconfig.getChangeOverTime().setFailure(true, String.format("%s (0..199 %s)", Bundle.DisplayConfiguration_UMG507_OutOfRange(), getChangeOverTimeUnit()));
        } else {
            idisplayconfig.getChangeOverTime().resetFailure();
        }
        return result.booleanValue();
    }

    @Override
    public Set<IDisplayConfiguration2.ChangeOverSetting> getChangeOverSettingTypes() {
        return CHANGEOVERSETTINGS;
    }

    @Override
    public Element<IDisplayConfiguration2.ChangeOverSetting> getChangeOverSetting() {
        return m_ChangeOverTypeEle;
    }

    @Override
    public Element<Integer> getChangeOverTime() {
        return m_ChangeOverTimeEle;
    }

    @Override
    public String getChangeOverTimeUnit() {
        return Bundle.DisplayConfiguration_UMG507_ChangeOverTimeUnit();
    }

    /**
     * Used by countDisplays as its loop bounds; it must match the first dimension of
     * m_DisplaySettings.
     */
    public int getMaxRowCount() {
        return 70;
    }

    public int getMaxColumnCount() {
        return 25;
    }

    @Override
    public int getMaxDisplayCount() {
        return 200;
    }

    public void setDefaults() {
        for (int row = 0; row < m_DisplaySettings.length; row++) {
            for (int column = 0; column < m_DisplaySettings[row].length; column++) {
                m_DisplaySettings[row][column].resetToDefaults();
            }
        }
    }

    @Override
    public IDisplaySettings2 getDisplaySetting(int row, int column) {
        return m_DisplaySettings[row][column];
    }

    @Override
    public int countDisplays() {
        int displaycount = 0;
        int rowcount = getMaxRowCount();
        int colcount = getMaxColumnCount();
        for (int row = 0; row < rowcount; row++) {
            for (int col = 0; col < colcount; col++) {
                IDisplaySettings2 settings = getDisplaySetting(row, col);
                if (!IDisplaySettings2.DisplayType.NONE.equals(settings.getDisplayType().getValue())) {
                    displaycount++;
                }
            }
        }
        return displaycount;
    }

    @Override
    public boolean mustCloseGaps() {
        return false;
    }

    /**
     * Does nothing unless the configuration holds an item of exactly this class. inbuffer must
     * have room for at least 120 bytes, the size of one full batch. The call overwrites its
     * position and limit.
     */
    public static void loadDisplayConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        if (config.hasConfigurationItem(IDisplayConfiguration2.class)) {
            IDisplayConfiguration2 idisplayconfig = config.getConfigurationItem(IDisplayConfiguration2.class);
            if (idisplayconfig instanceof DisplayConfiguration) {
                DisplayConfiguration displayconfig = (DisplayConfiguration) idisplayconfig;
                inbuffer.clear();
                inbuffer.limit(4);
                modbusService.readData((short) 0x1BDF, inbuffer, 0);
                // The picture count is read as a signed short, so a raw value above 32767 becomes
                // negative and the record loop below reads nothing. The changeover time is masked
                // to 0..65535 so that 0xffff can match its case.
                int picturecount = inbuffer.getShort(0);
                int changeovertime = inbuffer.getShort(2) & 0xffff;
                switch (changeovertime) {
                    case 0: //deaktiviert
                        displayconfig.m_ChangeOverTypeEle.setInitialValue(IDisplayConfiguration2.ChangeOverSetting.DEACTIVATED);
                        displayconfig.m_ChangeOverTimeEle.setInitialValue(0);
                        break;
                    case 0xffff:    //nach Display
                        displayconfig.m_ChangeOverTypeEle.setInitialValue(IDisplayConfiguration2.ChangeOverSetting.BYDISPLAY);
                        displayconfig.m_ChangeOverTimeEle.setInitialValue(0);
                        break;
                    default:
                        displayconfig.m_ChangeOverTypeEle.setInitialValue(IDisplayConfiguration2.ChangeOverSetting.ACTIVATED);
                        displayconfig.m_ChangeOverTimeEle.setInitialValue(changeovertime);
                        break;
                }
                // Tracks which cells received a record, so that initEmptyDisplays can reset only
                // the cells the device did not mention.
                boolean displayreaded[][] = new boolean[70][25];
                for (int i = 0; i < displayreaded.length; i++) {
                    for (int j = 0; j < displayreaded[i].length; j++) {
                        displayreaded[i][j] = Boolean.FALSE;
                    }
                }
                int picturetoread;
                int picturereaded = 0;
                while (picturereaded < picturecount) {
                    inbuffer.clear();
                    // Records are read at most ten at a time. Each record is six 16-bit values, 12
                    // bytes, and the read address moves on by 6 per record already read. For 23
                    // pictures this gives reads of 10, 10 and 3 records at offsets 0, 60 and 120
                    // from the base address.
                    picturetoread = Math.min(10, (picturecount - picturereaded));
                    inbuffer.limit(picturetoread * 12);
                    modbusService.readData((short) (0x32C8 + (picturereaded*6)), inbuffer, 0);
                    for (int i = 0; i < picturetoread; i++) {
                        // Row and column arrive 1-based and are turned into 0-based indices. A row
                        // outside 1..70 or a column outside 1..25 throws
                        // ArrayIndexOutOfBoundsException. If the same cell appears twice, the
                        // later record wins.
                        int row = (inbuffer.getShort(i * 12) & 0xffff) - 1;
                        int col = (inbuffer.getShort(i * 12 + 2) & 0xffff) - 1;
                        int entrya = inbuffer.getShort(i * 12 + 4) & 0xffff;
                        int entryb = inbuffer.getShort(i * 12 + 6) & 0xffff;
                        int entryc = inbuffer.getShort(i * 12 + 8) & 0xffff;
                        int changeovertimedisp = inbuffer.getShort(i * 12 + 10) & 0xffff;
                        DisplaySettings settings = displayconfig.m_DisplaySettings[row][col];
                        settings.setEntries(entrya, entryb, entryc);
                        // A per-picture time of 0 means rotation is off for that cell; any
                        // positive value switches it on and is also kept as the time.
                        settings.getChangeOverActivationState().setInitialValue(changeovertimedisp > 0);
                        settings.getChangeOverTime().setInitialValue(changeovertimedisp);
                        displayreaded[row][col] = Boolean.TRUE;
                    }
                    picturereaded += picturetoread;
                }
                initEmptyDisplays(displayconfig, displayreaded);
            }
        }
    }

    /**
     * Writes the header first and then the records in batches of at most ten, using the same
     * 12-byte layout that loadDisplayConfiguration reads. outbuffer needs room for 120 bytes.
     */
    public static void saveDisplayConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
        if (config.hasConfigurationItem(IDisplayConfiguration2.class)) {
            IDisplayConfiguration2 idisplayconfig = config.getConfigurationItem(IDisplayConfiguration2.class);
            if (idisplayconfig instanceof DisplayConfiguration) {
                DisplayConfiguration displayconfig = (DisplayConfiguration) idisplayconfig;
                outbuffer.clear();
                outbuffer.limit(4);
                // This count must use the same rule and scan as the record loop below, because the
                // batch logic stops sending only once exactly this many records have been written.
                short picturecount = 0;
                for (int row = 0; row < 70; row++) {
                    for (int col = 0; col < 25; col++) {
                        DisplaySettings settings = displayconfig.m_DisplaySettings[row][col];
                        if (!IDisplaySettings2.DisplayType.NONE.equals(settings.getDisplayType().getValue())) {
                            picturecount++;
                        }
                    }
                }
                outbuffer.putShort(0, picturecount);
                int changeovertime = 0;
                // Switching on a null changeover type throws NullPointerException. ACTIVATED
                // writes the stored time, BYDISPLAY writes 0xffff, and any other setting writes 0,
                // the reverse of the decoding in loadDisplayConfiguration.
                switch (displayconfig.m_ChangeOverTypeEle.getValue()) {
                    case ACTIVATED:
                        changeovertime = displayconfig.m_ChangeOverTimeEle.getValue();
                        break;
                    case BYDISPLAY:
                        changeovertime = 0xffff;
                        break;
                    default:
                        changeovertime = 0;
                }
                outbuffer.putShort(2, (short) changeovertime);
                modbusService.sendData((short) 0x1BDF, outbuffer, null);
                int picturesended = 0;
                outbuffer.clear();
                // With no displays, picturetosend is 0, the limit becomes 0 and the loop never
                // sends.
                int picturetosend = Math.min(10, picturecount);
                outbuffer.limit(picturetosend * 12);
                int pictures = 0;
                for (short row = 0; row < 70; row++) {
                    for (short col = 0; col < 25; col++) {
                        DisplaySettings settings = displayconfig.m_DisplaySettings[row][col];
                        if (!IDisplaySettings2.DisplayType.NONE.equals(settings.getDisplayType().getValue())) {
                            outbuffer.putShort(pictures * 12, (short) (row + 1));
                            outbuffer.putShort((pictures * 12) + 2, (short) (col + 1));
                            outbuffer.putShort((pictures * 12) + 4, settings.getEntryAID());
                            outbuffer.putShort((pictures * 12) + 6, settings.getEntryBID());
                            outbuffer.putShort((pictures * 12) + 8, settings.getEntryCID());
                            // The time is written only while rotation is switched on; otherwise 0
                            // is written, which loadDisplayConfiguration reads back as switched
                            // off.
                            if (Boolean.TRUE.equals(settings.getChangeOverActivationState().getValue())) {
                                outbuffer.putShort((pictures * 12) + 10, settings.getChangeOverTime().getValue().shortValue());
                            } else {
                                outbuffer.putShort((pictures * 12) + 10, (short) 0);
                            }
                            pictures++;
                        }
                        // A batch is checked after every cell, including cells that are not shown.
                        // pictures only grows when a record is added, so a full batch is sent
                        // exactly once. With 23 displays, batches of 10, 10 and 3 are sent. After
                        // the last one, picturetosend drops to 0, and the pictures != 0 check
                        // stops an empty batch from being sent.
                        if (pictures == picturetosend && pictures != 0) {
                            // Each record is six 16-bit values, so the address moves on by 6 for
                            // each record already sent, matching the read side.
                            modbusService.sendData((short) (0x32C8+(picturesended*6)), outbuffer, null);
                            picturesended += pictures;
                            pictures = 0;
                            picturetosend = Math.min(10, (picturecount - picturesended));
                            outbuffer.limit(picturetosend * 12);
                        }
                    }
                }
            }
        }
    }

    /**
     * Groups all of this configuration's saved elements and display strings under one section
     * name.
     */
    private String getSaveID() {
        return "Device_Display2";
    }

    
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The global changeover type and time are loaded first. Then the string for each display
        // key is parsed in the same form that saveConfig writes.
        reader.loadEnumElement(getSaveID(), m_ChangeOverTypeEle, IDisplayConfiguration2.ChangeOverSetting.class);
        reader.loadIntegerElement(getSaveID(), m_ChangeOverTimeEle);
        boolean displayreaded[][] = new boolean[70][25];
        for (int i = 0; i < displayreaded.length; i++) {
            for (int j = 0; j < displayreaded[i].length; j++) {
                displayreaded[i][j] = Boolean.FALSE;
            }
        }
        Iterator iter = reader.getKeys(getSaveID(), "DISPLAYS");
        while(iter.hasNext()) {
            // The key only locates the string; row and column are taken from the value itself, not
            // from the key's digits.
            String valuestring = reader.loadString(iter.next().toString(), null);
            if(valuestring != null) {
                // Six numeric fields are needed. Fewer throw ArrayIndexOutOfBoundsException, a
                // non-number throws NumberFormatException, and row or column values outside 1..70
                // or 1..25 throw when the grid is indexed.
                String values[] = valuestring.split(";");
                int row = Integer.parseInt(values[0]) - 1;
                int col = Integer.parseInt(values[1]) - 1;
                int entrya = Integer.parseInt(values[2]);
                int entryb = Integer.parseInt(values[3]);
                int entryc = Integer.parseInt(values[4]);
                int changeovertimedisp = Integer.parseInt(values[5]);
                DisplaySettings settings = m_DisplaySettings[row][col];
                settings.setEntries(entrya, entryb, entryc);
                settings.getChangeOverActivationState().setInitialValue(changeovertimedisp > 0);
                settings.getChangeOverTime().setInitialValue(changeovertimedisp);
                displayreaded[row][col] = Boolean.TRUE;
            }
        }
        // Cells not named by any stored string are reset, so a display deleted before the last
        // save does not keep old settings.
        initEmptyDisplays(this, displayreaded);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Only cells whose display type is not NONE are written. On the next loadConfig, all other
        // cells are reset through initEmptyDisplays.
        writer.saveEnumElement(getSaveID(), m_ChangeOverTypeEle);
        writer.saveIntegerElement(getSaveID(), m_ChangeOverTimeEle);
        for (short row = 0; row < 70; row++) {
            for (short col = 0; col < 25; col++) {
                DisplaySettings settings = m_DisplaySettings[row][col];
                if (!IDisplaySettings2.DisplayType.NONE.equals(settings.getDisplayType().getValue())) {
                    StringBuilder sbuild = new StringBuilder();
                    sbuild.append((row+1));
                    sbuild.append(";");
                    sbuild.append((col+1));
                    sbuild.append(";");
                    // Entry IDs are masked to 0..65535 so that a short ID with its high bit set is
                    // stored as a positive number.
                    sbuild.append((settings.getEntryAID() & 0xffff));
                    sbuild.append(";");
                    sbuild.append((settings.getEntryBID() & 0xffff));
                    sbuild.append(";");
                    sbuild.append((settings.getEntryCID() & 0xffff));
                    sbuild.append(";");
                    int intvalue = 0;
                    if(Boolean.TRUE.equals(settings.getChangeOverActivationState().getValue())) {
                        // The time is cut to a short, so values above 32767 would be saved as
                        // negative. A switched-off cell saves 0, which loadConfig reads back as
                        // switched off.
                        intvalue = settings.getChangeOverTime().getValue().shortValue();
                    }
                    sbuild.append(intvalue);
                    // The key uses 0-based, zero-padded indices while the value uses 1-based ones.
                    // For row 0, column 4 the key is DISPLAYS.00_04 and the value begins with 1;5.
                    String propname = String.format("%s.%02d_%02d", "DISPLAYS", row, col);
                    writer.saveString(getSaveID(), propname, sbuild.toString());
                }
            }
        }
    }
    
    /**
     * Calls initEmptyDisplay on every cell whose flag is false. The flag array must have the same
     * 70 by 25 shape as the grid, or getDisplaySetting throws.
     */
    private static void initEmptyDisplays(DisplayConfiguration displayconfig, boolean displayreaded[][]) {
        for (int i = 0; i < displayreaded.length; i++) {
            for (int j = 0; j < displayreaded[i].length; j++) {
                if (!displayreaded[i][j]) {
                    IDisplaySettings2 settings = displayconfig.getDisplaySetting(i, j);
                    settings.initEmptyDisplay();
                }
            }
        }
    }
}
