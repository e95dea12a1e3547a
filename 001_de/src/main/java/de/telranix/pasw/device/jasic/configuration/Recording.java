/*
 * Holds the settings for one recording: the timebase, a timebase flag, the recording type, the set
 * of recorded value kinds and the set of value types. Each setting is an Element registered with
 * the base class. The object listens to its own recorded-values and timebase-flag elements. When
 * Smp and Avg are both selected, the recorded-values element is marked as failed. When the flag
 * changes, the timebase is enabled only for TimebaseFlag.None and otherwise set to a preset. The
 * supported timebase flags depend on whether the device is a quality device. clone copies every
 * element and moves these listeners to the copy. equals and hashCode compare the five elements
 * only.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.recording.BaseRecording;
import de.telranix.pasw.device.configuration.recording.Activation;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.configuration.recording.RecordingType;
import de.telranix.pasw.device.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.messages.Message;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class Recording extends BaseRecording implements Cloneable,
		PropertyChangeListener {
	
	/**
	 * Each constant is a distinct single bit, so several can be combined with bitwise OR in one
	 * int.
	 */
	public static final int FLAG_SAMPLE = 0x0001;
	public static final int FLAG_AVG = 0x0002;
	public static final int FLAG_MIN = 0x0004;
	public static final int FLAG_MAX = 0x0008;
	public static final int FLAG_CLOSE_TIMEFRAME = 0x0010;
	public static final int FLAG_ON_CHANGE = 0x0020;
	public static final int FLAG_REALTIME = 0x0040;
	public static final int FLAG_10MIN_FLICKER = 0x0080;
    public static final int FLAG_2H_FLICKER = 0x0100;
	public static final int FLAG_10SEC = 0x0200;
	public static final int FLAG_SYSTEM = 0x0400;
	public static final int FLAG_SQR_AVG = 0x0800;
    public static final int FLAG_3SEC =0x1000;    
    
	/**
	 * Total budget that getMaxRecordedValues divides among the selected recorded value kinds.
	 */
	private final static int MAX_VALUES_COUNT = 1000;

    private final static Set<TimebaseFlag> DF_FLAGS = EnumSet.of(TimebaseFlag.None);
    /**
     * The range follows TimebaseFlag declaration order, from None through Sec3 inclusive.
     */
    private final static Set<TimebaseFlag> QS_FLAGS = EnumSet.range(TimebaseFlag.None, TimebaseFlag.Sec3);
	
	private Element<Integer> m_TimeBase;
	private Element<TimebaseFlag> m_TimebaseFlag;
	private Element<RecordingType> m_RecordingType;	
	private Element<Set<RecordedValues>> m_RecordedValues;
	private Element<Set<ValueType>> m_ValueTypes;	
	private String m_Name;
	private final IJasicDeviceInformation m_DeviceInfo;

	public Recording(IJasicDeviceInformation devInfo) {
		m_DeviceInfo = devInfo;

		m_TimeBase = new Element<Integer>("REC.TIMEBASE", getPropertyChangeSupport());
		putElement(m_TimeBase);
		// The timebase defaults to 600; propertyChange uses the same number as its preset for
		// flags without a case of their own.
		m_TimeBase.setDefaultValue(Integer.valueOf(600));
		
		m_TimebaseFlag = new Element<TimebaseFlag>("REC.TIMEBASEFLAG", getPropertyChangeSupport());
		putElement(m_TimebaseFlag);
		m_TimebaseFlag.setDefaultValue(TimebaseFlag.None);
		m_TimebaseFlag.addPropertyChangeListener(this);
		
		m_RecordingType = new Element<RecordingType>("REC.RECTYPES", getPropertyChangeSupport());
		putElement(m_RecordingType);
		m_RecordingType.setDefaultValue(RecordingType.ValuesOverTime);
		
		m_RecordedValues = new Element<Set<RecordedValues>>("REC.VALUES", getPropertyChangeSupport());
		putElement(m_RecordedValues);
		m_RecordedValues.addPropertyChangeListener(this);
		// Default-Werte
		m_RecordedValues.setDefaultValue(EnumSet.of(
				RecordedValues.Avg, RecordedValues.Max, RecordedValues.Min
		));
		
		m_ValueTypes = new Element<Set<ValueType>>("REC.VALUETYPES", getPropertyChangeSupport());
		putElement(m_ValueTypes);
		// Default-Werte (leer)
        m_ValueTypes.setDefaultValue(new TreeSet<ValueType>(new ValueType.RegisterNumberComparator()));
	}

	@Override
	public Element<Set<ValueType>> getValueTypes() {
		return m_ValueTypes;
	}

	@Override
	public Element<Integer> getTimebase() {
		return m_TimeBase;
	}

	@Override
	public Element<RecordingType> getType() {
		return m_RecordingType;
	}

	@Override
	public Element<Set<RecordedValues>> getRecordedValues() {
		return m_RecordedValues;
	}

	@Override
	public boolean validate(IConfigurationItem item) {
		return true;
	}
	
	// Name der Aufzeichnung
	public void setName(String name) {
		m_Name = name;
	}
	
	public String getName() {
		return m_Name;
	}
	
	@Override
	public Recording clone() throws CloneNotSupportedException {
		// super.clone only copies field references, so each element is cloned below to keep the
		// two recordings from sharing state. The device info and the name are still shared.
		final Recording clone = (Recording) super.clone();
		clone.m_RecordedValues = m_RecordedValues.clone();
		// The cloned element is re-pointed at the clone, so its changes run the clone's
		// propertyChange and not this instance's checks.
		clone.m_RecordedValues.removePropertyChangeListener(this);
		clone.m_RecordedValues.addPropertyChangeListener(clone);
		clone.m_RecordingType = m_RecordingType.clone();
		clone.m_TimeBase = m_TimeBase.clone();
		clone.m_ValueTypes = m_ValueTypes.clone();
		clone.m_TimebaseFlag = m_TimebaseFlag.clone();
		clone.m_TimebaseFlag.removePropertyChangeListener(this);
		clone.m_TimebaseFlag.addPropertyChangeListener(clone);
		return clone;
	}
	
	@Override
	public int hashCode() {
		// Uses the same five elements as equals, so objects that are equal also get the same hash;
		// the name is ignored by both.
		return 
		m_RecordedValues.hashCode() ^
		m_RecordingType.hashCode() ^
		m_TimeBase.hashCode() ^
		m_ValueTypes.hashCode() ^
		m_TimebaseFlag.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		result &= obj != null;
		// The && guard keeps obj.getClass() from running when obj is null. The same reference
		// skips the field comparison and yields true.
		result &= (result && getClass() == obj.getClass());
		if(result && this != obj) {
			final Recording rec = (Recording) obj;
			result &= m_RecordedValues.equals(rec.m_RecordedValues);
			result &= m_RecordingType.equals(rec.m_RecordingType);
			result &= m_TimeBase.equals(rec.m_TimeBase);
			result &= m_ValueTypes.equals(rec.m_ValueTypes);
			result &= m_TimebaseFlag.equals(rec.m_TimebaseFlag);
		}
		return result;
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Element recorded Values
		final Set<RecordedValues> values = m_RecordedValues.getValue();
		// This check runs on every event from either listened element, not only on changes to the
		// recorded values.
		if (values != null && values.contains(RecordedValues.Smp)
				&& values.contains(RecordedValues.Avg)) {
			m_RecordedValues.setFailure(true, "can not mix SMP and AVG");
		} else {
			m_RecordedValues.resetFailure();
		}		
		// Timebase Flag changed
        if("REC.TIMEBASEFLAG".equals(evt.getPropertyName())) {
        	// The timebase can only be edited while the flag is None; every other flag fixes it to
        	// a preset.
        	m_TimeBase.setEnabled(TimebaseFlag.None.equals(m_TimebaseFlag.getValue()));
        	// Set default Values
        	if(m_TimebaseFlag.getValue() != null) {
        		switch(m_TimebaseFlag.getValue()) {
        		// None leaves the current timebase value as it is, so a preset from an earlier
        		// flag stays in place.
        		case None:
        			break;
        		case Flicker2h:
        			m_TimeBase.setValue(Integer.valueOf(7200));
        			break;
        		case Sec10:
        			m_TimeBase.setValue(Integer.valueOf(10));
        			break;
        		case Sec3:
        			m_TimeBase.setValue(Integer.valueOf(3));
        			break;
        		default :
        			m_TimeBase.setValue(Integer.valueOf(600));
        			break;
        		}
        	}
        }		
	}

	@Override
	public int getMaxRecordedValues() {
		int divider = MAX_VALUES_COUNT;		
		final Set<RecordedValues> values = getRecordedValues().getValue();
		// RMSAvg is left out of the count. Examples: {Avg, Max, Min} gives 1000 / 3 = 333; {Avg,
		// RMSAvg} gives 1000; an empty set gives 1000 because the division is skipped.
		int count = values.size();
		// RMSAvg is not counted
		if(values.contains(RecordedValues.RMSAvg)) {
			count--;
		}
		if(count > 0) {
			divider /= count;
		}
		return divider;
	}

	@Override
	public Set<RecordedValues> getSupportedRecordedValues() {
		return m_DeviceInfo.getSupportedRecordedValues();
	}

    // unsupported Values
    
	@Override
	public Element<Activation> getActivation() {
		// Callers get null here rather than an element, and must check for it.
		return null;
	}

	@Override
	public Element<Boolean> getExternalSynchronized() {
		return null;
	}

	@Override
	public Set<Activation> getSupportedActivations() {
		return Collections.emptySet();
	}

	@Override
	public Element<TimebaseFlag> getTimebaseFlag() {
		return m_TimebaseFlag;
	}

    @Override
    public Set<TimebaseFlag> getSupportedTimebaseFlags() {
        Set<TimebaseFlag> supportedFlags = DF_FLAGS;
        // Quality devices get every flag from None to Sec3; all other devices get None alone.
        if(m_DeviceInfo.isQualityDevice()) {supportedFlags = QS_FLAGS;}
        return supportedFlags;
    }
    
    @Override
    public void loadConfig(IConfigReader reader,List<Message> messages) {
        
    }
    
    @Override
    public void saveConfig(IConfigWriter writer) {
        
    }
}
