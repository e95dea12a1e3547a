/*
 * Wraps an IValueList and presents it as a list of Value objects that can be filtered by distance
 * from the mean. The constructor scans the original values once to compute average, minimum,
 * maximum and the population standard deviation (ro), ignoring NaN averages. setVariant then
 * either passes the original list straight through or builds a filtered copy that keeps values
 * within one, two or three ro of that average. It also recomputes min, max and average for the
 * kept values. get and size read from whichever list is active, while device, type and timebase
 * queries go to the original list.
 */
package de.telranix.pasw.graph.statistic;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graph.statistic.tools.ResourceTool;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.Lookup;

public class StatisticValueList extends AbstractList<Value> implements IValueList{
	/**
	 * Filtered copy for the Ro variants; null means All, and get and size then delegate to the
	 * original list.
	 */
	private List<Value> m_NewList = null;
	private Variant m_Variant = Variant.All;

	/**
	 * Statistics of the currently visible values; they start as sentinels and are overwritten by
	 * calcRo in the constructor.
	 */
	private float m_Avg = Float.NaN;
	private float m_Min = Float.POSITIVE_INFINITY;
	private float m_Max = Float.NEGATIVE_INFINITY;

	/**
	 * Statistics over all non-NaN original values, computed once in calcRo and restored when the
	 * variant returns to All.
	 */
	private float m_CalcAvg = Float.NaN;
	private float m_CalcMin = Float.POSITIVE_INFINITY;
	private float m_CalcMax = Float.NEGATIVE_INFINITY;
	private float m_Ro = Float.NaN;

	private final PropertyChangeSupport m_PropSupport;

	private final IValueList m_OriginalValues;
	private final boolean m_IgnoreClose;

	public StatisticValueList(IValueList values){
		this(values, false);
	}

	/**
	 * Konstruktor
	 * @param values Werte aus denen die Datenreihe erzeugt werden soll
	 * @param ignoreClose close-Aufrufe werden soweit möglich ignoriert; wird benötigt wenn die StatisticValueList aus einer anderen IValueList gebildet wird.
	 */
	public StatisticValueList(IValueList values, boolean ignoreClose){
		m_IgnoreClose = ignoreClose;
		m_PropSupport = new PropertyChangeSupport(this);
		m_OriginalValues = values;
		// Statistics are computed once here; later fetchNewValues calls only delegate and do not
		// refresh them.
		calcRo();
	}

	public static enum Variant{
		All,
		Ro3,
		Ro2,
		Ro;

		@Override
		public String toString(){
			// Label text comes from ResourceTool under "StatisticVariant." plus the constant name.
			return ResourceTool.getResource("StatisticVariant." + name());
		}
	}

	@Override
	public IValue getValue() {
		return ValueHelper.valueTypeToIValueWithDevice(getValueType(), getDeviceInformation());
	}

	/**
	 * Unlike getValue, converts the value type through the bridge service from the global lookup
	 * without attaching device information.
	 */
	public IValue getValueWithoutDeviceTag() {
		IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
		return bridge.importByValueType(getValueType());
	}

	/**
	 * Rebuilds the filtered list from values whose average lies in the closed band m_CalcAvg ±
	 * maxDist, skipping NaN, and sets the visible min, max and average from them. With originals
	 * 1, 2, 3, 4, 10 (avg 4, ro ≈ 3.16) the Ro band is about 0.84 to 7.16, keeping 1 to 4 with min
	 * 1, max 4, avg 2.5. If nothing is kept the average becomes NaN from 0/0 while min and max
	 * stay at their infinite sentinels.
	 */
	private void addMost(IValueList values, float maxDist) {
		m_NewList = new ArrayList<>(m_OriginalValues.size());
		float min = m_CalcAvg - maxDist;
		float max = m_CalcAvg + maxDist;
		int counter = 0;
		double sum = 0;
		m_Min = Float.POSITIVE_INFINITY;
		m_Max = Float.NEGATIVE_INFINITY;
		for (Value value : values) {
			float val = value.getAvg();
			if(!Float.isNaN(val) && val >= min && val <= max){
				m_NewList.add(value);
				counter++;
				sum += value.getAvg();
				m_Min = Math.min(m_Min, val);
				m_Max = Math.max(m_Max, val);
			}
		}
		m_Avg = (float) (sum/counter);
	}

	/**
	 * Two passes over the original values: the first sums non-NaN averages and tracks min and max,
	 * the second sums squared deviations from that average, and dividing by the count gives the
	 * population standard deviation. For 1, 2, 3, 4, 10 the average is 4, the squared deviations
	 * total 50, and ro is sqrt(10) ≈ 3.16. With no non-NaN values both divisions are 0/0, so
	 * average and ro are NaN.
	 */
	private void calcRo(){
		int counter = 0;
		double sum = 0f;
		for (Value value : m_OriginalValues) {
			float val = value.getAvg();
			if(!Float.isNaN(val)){
				sum += val;
				m_CalcMin = Math.min(m_CalcMin, val);
				m_CalcMax = Math.max(m_CalcMax, val);
				counter++;
			}
		}

		// The visible statistics start equal to the full-set ones, matching the initial All
		// variant.
		m_CalcAvg = (float) (sum/counter);
		m_Avg = m_CalcAvg;
		m_Min = m_CalcMin;
		m_Max = m_CalcMax;
		counter = 0;
		sum = 0;
		for (Value value : m_OriginalValues) {
			if(!Float.isNaN(value.getAvg())){
				sum += Math.pow(value.getAvg() - m_CalcAvg, 2);
				counter++;
			}
		}
		m_Ro = (float) Math.sqrt(sum/counter);
	}

	@Override
	public void reset() {
		// Returns to the unfiltered view before resetting the original list.
		setVariant(Variant.All);
		m_OriginalValues.reset();
	}

	public float getAvg(){
		return m_Avg;
	}

	public float getRo(){
		return m_Ro;
	}

	public float getMin(){
		return m_Min;
	}

	public float getMax(){
		return m_Max;
	}

	/**
	 * Start and end times come from the first and last original values whatever the variant, and
	 * are 0 for an empty list.
	 */
	public long getStartTime(){
		if(!m_OriginalValues.isEmpty()){
			return m_OriginalValues.get(0).getStartDate();
		}
		else{
			return 0;
		}
	}

	public long getEndTime(){
		if(!m_OriginalValues.isEmpty()){
			return m_OriginalValues.get(m_OriginalValues.size() - 1).getEndDate();
		}
		else{
			return 0;
		}
	}

	/**
	 * Share of original values still visible: 4 kept of 5 gives 80, All gives 100, and an empty
	 * original list gives NaN from 0/0.
	 */
	public float getPercent(){
		return((float)this.size()/(float)m_OriginalValues.size())*100f;
	}

	public void setVariant(Variant variant){
		m_Variant = variant;
		// Each Ro case filters the original values around the full-set average, so switching
		// between variants never narrows an already filtered list.
		switch(variant){
			case All:
				m_NewList = null;
				m_Min = m_CalcMin;
				m_Max = m_CalcMax;
				m_Avg = m_CalcAvg;
				break;
			case Ro:
				addMost(m_OriginalValues, getRo());
				break;
			case Ro2:
				addMost(m_OriginalValues, getRo() * 2);
				break;
			case Ro3:
				addMost(m_OriginalValues, getRo() * 3);
				break;
		}
	}

	public Variant getVariant(){
		return m_Variant;
	}

	@Override
	public boolean isOnline() {
		return m_OriginalValues.isOnline();
	}

	@Override
	public ValueType getValueType() {
		return m_OriginalValues.getValueType();
	}

	@Override
	public int getTimebase() {
		return m_OriginalValues.getTimebase();
	}

	@Override
	public DeviceInformation getDeviceInformation() {
		return m_OriginalValues.getDeviceInformation();
	}

	@Override
	public void fetchNewValues() throws StorageException {
		m_OriginalValues.fetchNewValues();
	}

	public boolean isIntervalValue() {
		return false;
	}

	@Override
	public Value get(int index) {
		if(m_NewList == null){
			return m_OriginalValues.get(index);
		}
		else{
			return m_NewList.get(index);
		}
	}

	@Override
	public int size() {
		if(m_NewList == null){
			return m_OriginalValues.size();
		}
		else{
			return m_NewList.size();
		}
	}

	@Override
	public void close(){
		// When this list is built on top of another IValueList that still owns the data, close is
		// not passed on.
		if(!m_IgnoreClose){
			m_OriginalValues.close();
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener){
		m_PropSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String name, PropertyChangeListener listener){
		m_PropSupport.addPropertyChangeListener(name, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener){
		m_PropSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String name, PropertyChangeListener listener){
		m_PropSupport.removePropertyChangeListener(name, listener);
	}
}
