/*
 * Comparator configuration for the device that limits thresholds to plus or minus 10^12. It looks
 * up value subtypes and allowed values through the helpers of the main module given at
 * construction. A null main module is treated as MODULE_UNKNOWN. A missing helper at any step
 * gives an empty subtype set or allows the value.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.IBitValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseSubComparatorUMG96RM;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.Set;

/**
 * Implementiert einen Komparator für das UMG96RM
 */
public class SubComparatorUMG96RM extends BaseSubComparatorUMG96RM
{
	/**
	 * The literals need the long suffix because 10^12 exceeds the int range.
	 */
	private static final long THRESHLOWERLIMIT = -1000000000000l;
    private static final long THRESHUPPERLIMIT = 1000000000000l;
    //----------------------------------------------------------------------------------------------
    
    private final Modules m_MainModule;
    //----------------------------------------------------------------------------------------------
    /**
     * Erzeugt eine Komparatorkonfig mit Lauf- und MinAktiv-Zeit
     */
    public SubComparatorUMG96RM(Types type, int index, Modules mainModule)
    {
        // This form enables both the run-up time and the minimum active time.
        this(type, index, true, true, mainModule);
    }
    //----------------------------------------------------------------------------------------------
    /**
     * Erzeugt eine Komparatorkonfig mit Parameter für Lauf- und MinAktiv-Zeit
     */
    public SubComparatorUMG96RM(Types type, int index, boolean hasRunUpTime, boolean hasMinActTime, Modules mainModule)
    {
        super(type, index, hasRunUpTime, hasMinActTime);
        m_MainModule = mainModule;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    protected Set<ValueSubType> getValueSubTypesRawSet(ValueType vtype)
    {
        IModuleHelper moduleHelper = getModuleHelper();
        // Either step of the helper chain can be null, and any null gives an empty subtype set
        // instead of an exception.
        IValueSpecHelper valueSpecHelper = moduleHelper == null ? null : moduleHelper.getValueSpecHelper();
        return valueSpecHelper == null ? Collections.emptySet() : valueSpecHelper.getValueSubTypes(vtype);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    protected boolean isAllowedValue(ValueType valuetype)
    {
        IModuleHelper moduleHelper = getModuleHelper();
        IBitValueSpecHelper bitValueSpecHelper = moduleHelper == null ? null : moduleHelper.getBitValueSpecHelper();
        // A value type is allowed unless the bit value helper lists it; without that helper every
        // value type is allowed.
        return bitValueSpecHelper == null ? true : !bitValueSpecHelper.containsValueType(valuetype);
    }
    //----------------------------------------------------------------------------------------------
    private IModuleHelper getModuleHelper()
    {
        // A null main module falls back to MODULE_UNKNOWN, so the helper is looked up on a module
        // in every case.
        Modules module = m_MainModule == null ? Modules.MODULE_UNKNOWN : m_MainModule;
        return module.getModuleHelper();
    }
    //----------------------------------------------------------------------------------------------
    @Override
    protected long getThresholdMin()
    {
        return THRESHLOWERLIMIT;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    protected long getThresholdMax()
    {
        return THRESHUPPERLIMIT;
    }
    //----------------------------------------------------------------------------------------------
}
