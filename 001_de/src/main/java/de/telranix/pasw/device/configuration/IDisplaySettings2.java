package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Display Settings for a single display
 *
 */
public interface IDisplaySettings2 extends IConfigurationItem {

    /**
     * The change over activation state property name. Use this name to construct a setdeviceparameter command.
     */
    public static final String PROPERTY_CHGOVERACTIVATIONSTATE = "Property_ChangeOverActivationState";
    /**
     * The change over time property name. Use this name to construct a setdeviceparameter command.
     */
    public static final String PROPERTY_CHANGEOVERTIME = "Property_ChangeOverTime";    
    /**
     * The Display type type property name. Use this name to construct a setdeviceparameter command.
     */
    public static final String PROPERTY_DISPLAYTYPE = "PROPERTY_DISPLAYTYPE";
    /**
     * Property name for display entry A
     */
    public static final String PROPERTY_ENTRYA = "PROPERTY_ENTRYA";
    /**
     * Property name for display entry B
     */
    public static final String PROPERTY_ENTRYB = "PROPERTY_ENTRYB";
    /**
     * Property name for display entry C
     */
    public static final String PROPERTY_ENTRYC = "PROPERTY_ENTRYC";
    /**
     * Property name for count of phases shown in the display entry
     */
    public static final String PROPERTY_DISPLAYEDPARAMNUMBER = "PROPERTY_DISPLAYEDPARAMNUMBER";
    /**
     * The Display segments property name. Use this name to construct a setdeviceparameter command.
     */
    public static final String PROPERTY_SEGMENTS = "PROPERTY_SEGMENTS";

    /**
     * The possible display types
     */
    public enum DisplayType {
        NONE, STANDARD, USERDEFINED;
        /**
         * NONE, and any constant not handled below, renders as an empty string, so it shows up as
         * a blank item in a selection list.
         */
        @Override
        public String toString() {
            String result = "";
            if (STANDARD.equals(this)) {
               result = Bundle.DisplayConfiguration_DisplayType_STANDARD();
            } else if (USERDEFINED.equals(this)) {
               result = Bundle.DisplayConfiguration_DisplayType_USERDEFINED();
            }
            return result;
        }
    }

    /**
     * The possible entries of a display
     */
    public enum DisplayEntry {
        NOTASSIGNED,
        VOLTAGELN,
        VOLTAGELL,
        CURRENT,
        COSPHI,
        FREQUENCY,
        POWER,
        KFACTOR,
        THDU,
        THDI,
        DFTU,
        DFTI,
        ENERGY,
        ROTFIELDVALUES,
        TEMPERATURE,
        ANALOGUEIN,
        ANALOGUEOUT,
        DIGITALIN,
        DIGITALOUT,
        MISC,
		POWERACTIVE,
		POWERAPPARENT,
		POWERREACTIVEFUND,
		POWEREMAX;
        
        @Override
        public String toString() {
            // The key is "DisplayConfiguration.DisplayEntry." plus the constant name; a missing
            // entry falls back to the raw key and logs a warning.
            final String keyI18N = "DisplayConfiguration.DisplayEntry." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IDisplaySettings2.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                // Translation missing
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return retI18N != null ? retI18N : keyI18N;
        }
    }

    /**
     * All possible segments in a display
     *
     */
    public enum DisplaySegments {

        /**
         * The full list of segment constants; each display offers only those returned by
         * getAvailDisplaySegments(), and the chosen subset is kept in getDisplaySegments().
         */
        SEGMENT_L1,
        SEGMENT_L2,
        SEGMENT_L3,
        SEGMENT_ARROWUP,
        SEGMENT_ARROWDOWN,
        SEGMENT_COS,
        SEGMENT_CAP,
        SEGMENT_IND,
        SEGMENT_MIDDLELINE,
        SEGMENT_W,
        SEGMENT_H_TOP,
        SEGMENT_V,
        SEGMENT_A,
        SEGMENT_R,
        SEGMENT_H_MIDDLE,
        SEGMENT_PERCENT,
        SEGMENT_HZ
    }
    
    /**
     * Helper class to keep as well the Value as the Display entry as the ValueType
     * for later an the more simple way a correct rendering.
     */
    public class DisplayMenuEntry {
        /**
         * Stays null until setIDisplayValue() is called; while it is set, it overrides all other
         * fields in toString().
         */
        private IDisplayValue m_DisplayValue = null;
        private DisplayEntry m_DisplayEntry;
        private Values m_Value;
        private ValueType m_ValueType;
        private ValueSubType m_ValueSubType;

        public DisplayMenuEntry() {
        }
        
        /**
         * Copies entry, value, value type and subtype, but not m_DisplayValue, so the copy starts
         * without a display value and renders from its other fields. Referenced objects are
         * shared, not duplicated.
         */
        public DisplayMenuEntry (DisplayMenuEntry displaymenuentry) {
            this.m_DisplayEntry = displaymenuentry.getDisplayEntry();
            this.m_Value = displaymenuentry.getValue();
            this.m_ValueType = displaymenuentry.getValueType();
            this.m_ValueSubType = displaymenuentry.getValueSubType();
        }

        public void setIDisplayValue(IDisplayValue displayvalue) {
            this.m_DisplayValue = displayvalue;
        }
        public IDisplayValue getIDisplayValue() {
            return m_DisplayValue;
        }
        
        @Override
        public String toString() {
            // Precedence: display value, then subtype with its value type, then value type alone,
            // then value, then the plain display entry.
            String result = "";
            if(m_DisplayValue != null) {
                result = m_DisplayValue.getDisplayString();
            } else if (m_ValueSubType != null) {
                // The subtype branch also reads m_ValueType, so a subtype must never be set
                // without a value type.
                if(Values.AnalogueOut.equals(m_ValueType.getValue())) {
                    // Analogue outputs are labelled by their type's short translation instead of
                    // the value type's short name.
                    result = String.format("%s %s", m_ValueType.getType().getTranslationShort(), m_ValueSubType.toString());
                } else {
                  result = String.format("%s %s", m_ValueType.getShortName(), m_ValueSubType.toString());
                }
            } else if (m_ValueType != null) {
                if(Values.AnalogueOut.equals(m_ValueType.getValue())) {
                    result = m_ValueType.getType().getTranslationShort();
                } else {
                    result = String.format("%s %s", m_ValueType.getValue().getTranslation(), m_ValueType.getType().getTranslationShort());
                }
            } else if (m_Value == null) {
                // With no display value, subtype, value type or value set, a display entry is
                // required here; calling this with all fields left null by the no-arg constructor
                // throws.
                return m_DisplayEntry.toString();
            } else {
                // Voltage entries show their own entry text instead of the value's translation;
                // every other entry shows the value's translation.
                switch (m_DisplayEntry) {
                    case VOLTAGELN:
                        result = m_DisplayEntry.toString();
                        break;
                    case VOLTAGELL:
                        result = m_DisplayEntry.toString();
                        break;
                    default:
                        result = m_Value.getTranslation();
                        break;
                }
            }
            return result;
        }

        public DisplayEntry getDisplayEntry() {
            return m_DisplayEntry;
        }

        public void setDisplayEntry(DisplayEntry displayEntry) {
            this.m_DisplayEntry = displayEntry;
        }

        public Values getValue() {
            return m_Value;
        }

        public void setValue(Values value) {
            this.m_Value = value;
        }

        public ValueSubType getValueSubType() {
            return m_ValueSubType;
        }

        public void setValueSubType(ValueSubType valueSubType) {
            this.m_ValueSubType = valueSubType;
        }

        public ValueType getValueType() {
            return m_ValueType;
        }

        public void setValueType(ValueType valueType) {
            this.m_ValueType = valueType;
        }
    }
    
    /**
     * Display type.
     *
     * @return Display type
     */
    public Element<DisplayType> getDisplayType();

    /**
     * Display type which are available for configuration by the user.
     *
     * @return List of DisplayType
     */
    public Set<DisplayType> getDisplayTypes();

    /**
     * The Display entry value.
     *
     * @return Property for the DisplayEntry A when a standard display should be configured,
     * null else
     */
    public Element<IDisplayValue> getEntryA();

    /**
     * The Display entry value.
     *
     * @return Property for the DisplayEntry B when a standard display should be configured,
     * null else
     */
    public Element<IDisplayValue> getEntryB();

    /**
     * The Display entry value.
     *
     * @return Property for the DisplayEntry C when a standard display should be configured,
     * null else
     */
    public Element<IDisplayValue> getEntryC();

    /**
     * The minimum displayed parameter number
     *
     * @return minimum display parameter number
     */
    public int getMinDisplayedParamNumber();

    /**
     * The maximum displayed parameter number
     *
     * @return maximum display parameter number
     */
    public int getMaxDisplayedParamNumber();

    /**
     * The current displayed parameter number to show
     *
     * @return Display parameter number byte
     */
    public Element<Integer> getDisplayedParamNumber();

    /**
     * Return a list of all possible segment values in the display.
     * This list is a list of all possible values. A number of segments must be activated/selected by the user.
     *
     * @return List of possible segment values
     */
    public Set<DisplaySegments> getAvailDisplaySegments();

    /**
     * Return the list of current selected segments.
     *
     * @return Set of selected DisplaySegments
     */
    public Element<Set<DisplaySegments>> getDisplaySegments();

    /**
     * Insert a new Segment into the property.
     *
     * @param segment New valid segmet to add
     */
    public boolean addDisplaySegment(DisplaySegments segment);

    /**
     * Delete a Segment into the property.
     *
     * @param segment Segment to delete
     * @return
     */
    public boolean removeDisplaySegment(DisplaySegments segment);

    /**
     * Return the change over state property for this display. If cyclic change over (aka ChangeOverTime) is possible
     * on this device it is selectable here. When returning null no cyclic change over is possible on this device and
     * the change over time property should be ignored.
     *
     * @return ChangeOverActivation state property
     */
    public Element<Boolean> getChangeOverActivationState();

    /**
     * The value change over time property. This property is available independent
     * of PropChgOverActivationState. But use it only if GetChangeOverActivationStateProp returned
     * not-null.
     *
     * @return
     */
    public Element<Integer> getChangeOverTime();
    
    public String getChangeOverTimeUnit();    
    

    /**
     * Return a copy of this IDisplaySettings instance. The result is not attached to a
     * ConfigDocument so any property you can get or set are not part of the ConfigDocument instance!
     *
     * @return New IdisplaySettings, result not reflected by a device
     */
    public IDisplaySettings2 getCopy();
    
    public void copySettings(IDisplaySettings2 source);
    
    public boolean checkNewDisplayValue(Element<IDisplayValue> entry, IDisplayValue value);
 
    public void setDisplayEntry(Element<IDisplayValue> entry, IDisplayValue value);
    
    /**
     * Return a menu-tree structure of all send-able DisplayEntry parts.
     *
     * @param currentEntry For this entry only sub-items with similar valuetypes
     * @return Tree of DisplayMenuItems
     */
    public List<DisplayMenuEntry> getDisplayEntryMenu(DisplayMenuEntry currentEntry);
    
    /**
     * Implementing classes should insert a simple dummy-content in its storage
     * that represents an empty display. This enables the function
     * AddOrEditDisplay to work on a display content and for example allow to add
     * segments to any display.
     *
     */
    public void initEmptyDisplay();
 
}
