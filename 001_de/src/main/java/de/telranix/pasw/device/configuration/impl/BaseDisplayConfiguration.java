/*
 * Holds a display configuration made of contrast, static and cyclic profile selection and
 * change-over time, each kept as an Element that fires through this item's shared property change
 * support. saveConfig and loadConfig write and read these under one section key from getSaveID.
 * They then handle the per-cell selections of every user-defined profile across a grid of
 * getDisplayRowCount rows by getDisplayColumnCount columns. Backlight and display voltage getters
 * return null here, so a subclass supplies them when a device has such settings.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

/**
 * A base class to implement {@link IDisplayConfiguration}
 */
public abstract class BaseDisplayConfiguration extends AbstractConfigurationItem implements IDisplayConfiguration {

    /**
     * Created once in the constructor and handed out by the getters, so loading, saving and
     * listeners all work on these same instances.
     */
    private final Element<Integer> m_DisplayContrast;
    private final Element<IDisplayConfiguration.ProfileType> m_StaticProfileSelected;
    private final Element<IDisplayConfiguration.ProfileType> m_CyclicProfileSelected;
    private final Element<Integer> m_ChangeOverTime;

    public BaseDisplayConfiguration() {
        // Every element gets this item's property change support and is registered under its own
        // name; the two profile elements reuse one local variable but are two separate objects.
        Element<Integer> contrastele = new Element<>("PROPERTY_DISPLAYCONTRAST", getPropertyChangeSupport());
        m_DisplayContrast = contrastele;
        putElement(contrastele.getName(), contrastele);
        Element<IDisplayConfiguration.ProfileType> ele = new Element<>("PROPERTY_STATICPROFILESELECT", getPropertyChangeSupport());
        m_StaticProfileSelected = ele;
        putElement(ele.getName(), ele);
        ele = new Element<>("PROPERTY_CYCLICPROFILESELECT", getPropertyChangeSupport());
        m_CyclicProfileSelected = ele;
        putElement(ele.getName(), ele);
        Element<Integer> changeovertimeele = new Element<>("PROPERTY_CHANGEOVERTIME", getPropertyChangeSupport());
        m_ChangeOverTime = changeovertimeele;
        putElement(changeovertimeele.getName(), changeovertimeele);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Display();
    }

    @Override
    public Element<Integer> getDisplayContrast() {
        return m_DisplayContrast;
    }

    @Override
    public Element<IDisplayConfiguration.ProfileType> getStaticDisplayProfile() {
        return m_StaticProfileSelected;
    }

    @Override
    public Element<IDisplayConfiguration.ProfileType> getCyclicDisplayProfile() {
        return m_CyclicProfileSelected;
    }

    @Override
    public Element<Integer> getChangeOverTime() {
        return m_ChangeOverTime;
    }

    /**
     * Return null at this level; a subclass whose device has a backlight or voltage setting can
     * override these.
     */
    @Override
    public Integer getBacklightMinIntensity() {
        return null;
    }

    @Override
    public Integer getBacklightMaxIntensity() {
        return null;
    }

    @Override
    public Element<Integer> getBacklightIntensity() {
        return null;
    }

    @Override
    public Element<IDisplayConfiguration.DisplayVoltage> getDisplayVoltage() {
        return null;
    }

    @Override
    public String getDisplayVoltageHint() {
        return null;
    }

    /**
     * Protected so a subclass can change the section key; every read and write in this class goes
     * through it, so a changed key moves all stored values together.
     */
    protected String getSaveID() {
        return "Device_Display";
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveIntegerElement(getSaveID(), getDisplayContrast());
        writer.saveIntegerElement(getSaveID(), getBacklightIntensity());
        writer.saveIntegerElement(getSaveID(), getChangeOverTime());
        writer.saveEnumElement(getSaveID(), getStaticDisplayProfile());
        writer.saveEnumElement(getSaveID(), getCyclicDisplayProfile());
        writer.saveEnumElement(getSaveID(), getDisplayVoltage());
        // Only user-defined profile types carry per-cell data; static types are handled before
        // cyclic ones, and a type in both lists is handled once per list.
        for (IDisplayConfiguration.ProfileType proftype : getStaticDisplayProfiles()) {
            if (proftype.isUserDefined()) {
                saveUserProfile(writer, proftype);
            }
        }
        for (IDisplayConfiguration.ProfileType proftype : getCyclicDisplayProfiles()) {
            if (proftype.isUserDefined()) {
                saveUserProfile(writer, proftype);
            }
        }
    }

    private void saveUserProfile(IConfigWriter writer, IDisplayConfiguration.ProfileType profiletype) {
        // Walks the grid row by row; the key joins the profile name with a two-digit row and
        // column, so name P at row 3, column 12 gives P.03_12.
        for (int row = 0; row < getDisplayRowCount(); row++) {
            for (int col = 0; col < getDisplayColumnCount(); col++) {
                Element<Boolean> ele = getDisplaySelect(profiletype, row, col);
                // Only selected cells are written, and cells without an element are skipped, so
                // the stored data lists just the TRUE cells.
                if (ele != null && Boolean.TRUE.equals(ele.getValue())) {
                    String propname = String.format("%s.%02d_%02d", profiletype.name(), row, col);
                    writer.saveString(getSaveID(), propname, "TRUE");
                }
            }
        }
    }

    /**
     * Loads the configuration.
     *
     * @param reader the reader.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadIntegerElement(getSaveID(), getDisplayContrast());
        reader.loadIntegerElement(getSaveID(), getBacklightIntensity());
        reader.loadIntegerElement(getSaveID(), getChangeOverTime());
        reader.loadEnumElement(getSaveID(), getStaticDisplayProfile(), IDisplayConfiguration.ProfileType.class);
        reader.loadEnumElement(getSaveID(), getCyclicDisplayProfile(), IDisplayConfiguration.ProfileType.class);
        reader.loadEnumElement(getSaveID(), getDisplayVoltage(), IDisplayConfiguration.DisplayVoltage.class);
        for (IDisplayConfiguration.ProfileType proftype : getStaticDisplayProfiles()) {
            if (proftype.isUserDefined()) {
                loadUserProfile(reader, proftype);
            }
        }
        for (IDisplayConfiguration.ProfileType proftype : getCyclicDisplayProfiles()) {
            if (proftype.isUserDefined()) {
                loadUserProfile(reader, proftype);
            }
        }
    }

    /**
     * Unlike saving, every cell that has an element is assigned, so cells absent from the stored
     * data end up false instead of keeping an old selection.
     */
    private void loadUserProfile(IConfigReader reader, IDisplayConfiguration.ProfileType profiletype) {
        for (int row = 0; row < getDisplayRowCount(); row++) {
            for (int col = 0; col < getDisplayColumnCount(); col++) {
                Element<Boolean> ele = getDisplaySelect(profiletype, row, col);
                if (ele != null) {
                    String propname = String.format("%s.%02d_%02d", profiletype.name(), row, col);
                    Boolean state = Boolean.FALSE;
                    String valuestring = reader.loadString(getSaveID(), propname, null);
                    if (valuestring != null) {
                        // parseBoolean ignores case, so the saved TRUE reads back as true; any
                        // other text gives false.
                        state = Boolean.parseBoolean(valuestring);
                    }
                    ele.setValue(state);
                }
            }
        }
    }

}
