/*
 * Describes one measured quantity from an M-Bus user-data record, identified by a function type
 * and a value type. The static getValueType decodes ctrl0, ctrl1, vif and vife into a ValueType,
 * or null when no range matches. setScaleFactor reads the same fields through the same vif/vife
 * ranges and stores a multiplier. setValue keeps the raw number and getValue returns it multiplied
 * by that factor. Equality and hashing use only the two type fields, so items with different
 * readings still compare equal.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.mbus.IMBusUserDataItem;
import de.telranix.pasw.device.mbus.ValueFunctionType;

public class MBusUserDataItem implements IMBusUserDataItem
{
    // --- members --------------------------
    private final ValueFunctionType m_FunctionType;

    private final ValueType         m_ValueType;

    /**
     * Raw reading as set by setValue; it is never scaled in place.
     */
    private double                  m_Value       = 0;

    /**
     * Starts at 1.0, so getValue returns the raw value unchanged when setScaleFactor finds no
     * matching range.
     */
    private double                  m_ScaleFactor = 1.0;

    // --- constructors ---------------------
    public MBusUserDataItem( ValueFunctionType functionType, ValueType valueType )
    {
        m_FunctionType = functionType;
        m_ValueType = valueType;
    }

    /**
     * Combines the same two fields that equals compares, so equal items hash alike; value and
     * scale factor are left out.
     */
    @Override
    public int hashCode( )
    {
        int hash = 3;
        hash = 59 * hash + ( m_FunctionType != null ? m_FunctionType.hashCode() : 0 );
        hash = 59 * hash + ( m_ValueType != null ? m_ValueType.hashCode() : 0 );
        return hash;
    }

    @Override
    public boolean equals( Object obj )
    {
        boolean ret = false;
        if ( obj != null && getClass() == obj.getClass() )
        {
            final MBusUserDataItem other = (MBusUserDataItem) obj;
            // The function type is compared by reference, while the value type falls through to
            // equals when the references differ.
            if ( m_FunctionType == other.m_FunctionType )
            {
                if ( m_ValueType == other.m_ValueType
                        || ( m_ValueType != null && m_ValueType.equals( other.m_ValueType ) ) )
                {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public ValueFunctionType getFunctionType( )
    {
        return m_FunctionType;
    }

    public ValueType getValueType( )
    {
        return m_ValueType;
    }

    /**
     * Masking with 0x7F clears bit 7, so for example vif 0x83 and 0x03 both land in the energy
     * range 0 to 7. Only 0xFD is tested unmasked, and only then is vife consulted. Returns null
     * for any vif outside the listed ranges or any ctrl code a helper does not map.
     */
    public static ValueType getValueType( int ctrl0, int ctrl1, int vif, int vife )
    {
        ValueType ret = null;

        if ( ( ( vif ) & 0x7F ) >= 0 && ( ( vif ) & 0x7F ) <= 7 )
        {
            ret = getEnergyValueType( ctrl0, ctrl1 );
        }
        else if ( ( ( vif ) & 0x7F ) >= 0x24 && ( ( vif ) & 0x7F ) <= 0x27 )
        {
            ret = getRunTimeValueType( ctrl0 );
        }
        else if ( ( ( vif ) & 0x7F ) >= 0x28 && ( ( vif ) & 0x7F ) <= 0x2F )
        {
            ret = getPowerValueType( ctrl0 );
        }
        else if ( ( vif ) == 0xFD )
        {
            if ( ( ( vife ) & 0x7F ) >= 0x40 && ( ( vife ) & 0x7F ) <= 0x4F )
            {
                ret = getVoltageValueType( ctrl0 );
            }
            else if ( ( ( vife ) & 0x7F ) >= 0x50 && ( ( vife ) & 0x7F ) <= 0x5F )
            {
                ret = getCurrentValueType( ctrl0 );
            }
        }

        return ret;
    }

    /**
     * Must be given the same four fields as getValueType so the scale matches the decoded type;
     * unmatched input leaves the current factor as it was.
     */
    public void setScaleFactor( int ctrl0, int ctrl1, int vif, int vife )
    {
        if ( ( ( vif ) & 0x7F ) >= 0 && ( ( vif ) & 0x7F ) <= 7 )
        {
            setEnergyParameters( ctrl0, ctrl1, vif );
        }
        else if ( ( ( vif ) & 0x7F ) >= 0x24 && ( ( vif ) & 0x7F ) <= 0x27 )
        {
            setRunTimeParameters( vif );
        }
        else if ( ( ( vif ) & 0x7F ) >= 0x28 && ( ( vif ) & 0x7F ) <= 0x2F )
        {
            setPowerParameters( ctrl0, vif );
        }
        else if ( ( vif ) == 0xFD )
        {
            if ( ( ( vife ) & 0x7F ) >= 0x40 && ( ( vife ) & 0x7F ) <= 0x4F )
            {
                setVoltageParameters( ctrl0, vife );
            }
            else if ( ( ( vife ) & 0x7F ) >= 0x50 && ( ( vife ) & 0x7F ) <= 0x5F )
            {
                setCurrentParameters( ctrl0, vife );
            }
        }
    }

    // --- getters/setters ------------------
    public void setValue( double value )
    {
        m_Value = value;
    }

    /**
     * The product is computed in double and then narrowed to float. For example, raw 12345 with
     * factor 0.01 yields about 123.45.
     */
    public float getValue( )
    {
        return (float) ( m_Value * m_ScaleFactor );
    }

    // --- private implementation -----------
    private static ValueType getEnergyValueType( int ctrl0, int ctrl1 )
    {
        ValueType ret = null;
        switch ( ctrl0 )
        {
            case 0:
                switch ( ctrl1 )
                {
                    case 0: // Active energy
                        ret = ValueType.valueOf( Values.ActiveEnergy, Types.SUM13 );
                        break;
                    case 1: // Active energy consuption
                        ret = ValueType.valueOf( Values.ActiveEnergyConsumed, Types.SUM13 );
                        break;
                    case 2: // Active energy supplier
                        ret = ValueType.valueOf( Values.ActiveEnergySupplied, Types.SUM13 );
                        break;
                }
                break;
            case 1:
                switch ( ctrl1 )
                {
                    case 0: // Reactive energy
                        ret = ValueType.valueOf( Values.ReactiveEnergy, Types.SUM13 );
                        break;
                    case 1: // Reactive capacity
                        ret = ValueType.valueOf( Values.ReactiveEnergyCap, Types.SUM13 );
                        break;
                    case 2: // Reactive inductivity
                        ret = ValueType.valueOf( Values.ReactiveEnergyInd, Types.SUM13 );
                        break;
                }
                break;
            case 2:
                switch ( ctrl1 )
                {
                    case 0: // Apparent energy
                        ret = ValueType.valueOf( Values.ApparentEnergy, Types.SUM13 );
                        break;
                }
                break;
        }
        return ret;
    }

    public void setEnergyParameters( int ctrl0, int ctrl1, int vif )
    {
        // The low three bits give the exponent offset by 3. vif 0x00 gives 0.001, vif 0x03 gives
        // 1, and vif 0x07 gives 10000.
        double scaleFactor = Math.pow( 10.0, ( vif & 0x07 ) - 3 );
        // Every mapped ctrl0/ctrl1 pair assigns the same factor; pairs that getEnergyValueType
        // maps to null leave the factor untouched.
        switch ( ctrl0 )
        {
            case 0:
                switch ( ctrl1 )
                {
                    case 0: // Active energy
                        m_ScaleFactor = scaleFactor;
                        break;
                    case 1: // Active energy consuption
                        m_ScaleFactor = scaleFactor;
                        break;
                    case 2: // Active energy supplier
                        m_ScaleFactor = scaleFactor;
                        break;
                }
                break;
            case 1:
                switch ( ctrl1 )
                {
                    case 0: // Reactive energy
                        m_ScaleFactor = scaleFactor;
                        break;
                    case 1: // Reactive capacity
                        m_ScaleFactor = scaleFactor;
                        break;
                    case 2: // Reactive inductivity
                        m_ScaleFactor = scaleFactor;
                        break;
                }
                break;
            case 2:
                switch ( ctrl1 )
                {
                    case 0: // Apparent energy
                        m_ScaleFactor = scaleFactor;
                        break;
                }
                break;
        }
    }

    private static ValueType getRunTimeValueType( int ctrl0 )
    {
        ValueType ret = null;
        // Only ctrl0 0 to 6 are mapped; case 0 is the device run time, and 1 to 6 pick a
        // comparator per limit pair and phase.
        switch ( ctrl0 )
        {
            case 0: // Device running time
                ret = ValueType.valueOf( Values.RunTime, Types.Intern );
                break;
            case 1: // Notified activity time for LIMIT1,LIMIT2 on L1
                ret = ValueType.valueOf( Values.ActivityTime, Types.Comparator1A );
                break;
            case 2: // Notified activity time for LIMIT1,LIMIT2 on L2
                ret = ValueType.valueOf( Values.ActivityTime, Types.Comparator1B );
                break;
            case 3: // Notified activity time for LIMIT1,LIMIT2 on L3
                ret = ValueType.valueOf( Values.ActivityTime, Types.Comparator1C );
                break;
            case 4: // Notified activity time for LIMIT3,LIMIT4 on L1
                ret = ValueType.valueOf( Values.ActivityTime, Types.Comparator2A );
                break;
            case 5: // Notified activity time for LIMIT3,LIMIT4 on L2
                ret = ValueType.valueOf( Values.ActivityTime, Types.Comparator2B );
                break;
            case 6: // Notified activity time for LIMIT3,LIMIT4 on L3
                ret = ValueType.valueOf( Values.ActivityTime, Types.Comparator2C );
                break;
        }
        return ret;
    }

    public void setRunTimeParameters( int vif )
    {
        // Converts the time unit in the low two bits to seconds. vif 0x26 gives 2, so 3600, and a
        // raw 5 reads as 18000.
        switch ( vif & 0x03 )
        {
            case 0: // Seconds
                m_ScaleFactor = 1.0;
                break;
            case 1: // Minutes
                m_ScaleFactor = 60.0;
                break;
            case 2: // Hours
                m_ScaleFactor = 3600.0;
                break;
            case 3: // Days
                m_ScaleFactor = 86400.0;
                break;
        }
    }

    private static ValueType getPowerValueType( int ctrl0 )
    {
        ValueType ret = null;
        // ctrl0 4 has no case, so it yields null along with any value above 7.
        switch ( ctrl0 )
        {
            case 1: // Active power
                ret = ValueType.valueOf( Values.PowerActive, Types.L1 );
                break;
            case 2: // Active power
                ret = ValueType.valueOf( Values.PowerActive, Types.L2 );
                break;
            case 3: // Active power
                ret = ValueType.valueOf( Values.PowerActive, Types.L3 );
                break;
            case 5: // Active power
                ret = ValueType.valueOf( Values.PowerActive, Types.SUM13 );
                break;
            case 6: // Reactive power
                ret = ValueType.valueOf( Values.PowerReactive, Types.SUM13 );
                break;
            case 7: // Apparent power
                ret = ValueType.valueOf( Values.PowerApparent, Types.SUM13 );
                break;
        }
        return ret;
    }

    private void setPowerParameters( int ctrl0, int vif )
    {
        // The accepted set is exactly the ctrl0 values getPowerValueType maps: 1 to 3 and 5 to 7.
        if ( ( ctrl0 >= 1 && ctrl0 <= 3 ) || ( ctrl0 >= 5 && ctrl0 <= 7 ) )
        {
            // vif 0x28 gives 10^-3 and vif 0x2B gives 10^0 = 1.
            m_ScaleFactor = Math.pow( 10, ( vif & 0x07 ) - 3 );
        }
    }

    private static ValueType getVoltageValueType( int ctrl0 )
    {
        ValueType ret = null;
        // Only phases L1 to L3 are mapped; there is no sum entry for voltage.
        switch ( ctrl0 )
        {
            case 1: // Voltage
                ret = ValueType.valueOf( Values.U_Effective, Types.L1 );
                break;
            case 2: // Voltage
                ret = ValueType.valueOf( Values.U_Effective, Types.L2 );
                break;
            case 3: // Voltage
                ret = ValueType.valueOf( Values.U_Effective, Types.L3 );
                break;
        }
        return ret;
    }

    private void setVoltageParameters( int ctrl0, int vife )
    {
        if ( ctrl0 >= 1 && ctrl0 <= 3 )
        {
            // The low nibble is offset by 9. vife 0x48 gives 8, so 0.1, and vife 0x46 gives 0.001.
            m_ScaleFactor = Math.pow( 10.0, ( vife & 0x0F ) - 9 );
        }
    }

    private static ValueType getCurrentValueType( int ctrl0 )
    {
        ValueType ret = null;
        switch ( ctrl0 )
        {
            case 1: // Current
                ret = ValueType.valueOf( Values.I_Effective, Types.L1 );
                break;
            case 2: // Current
                ret = ValueType.valueOf( Values.I_Effective, Types.L2 );
                break;
            case 3: // Current
                ret = ValueType.valueOf( Values.I_Effective, Types.L3 );
                break;
            case 4: // Current
                ret = ValueType.valueOf( Values.I_Effective, Types.SUM13 );
                break;
        }
        return ret;
    }

    private void setCurrentParameters( int ctrl0, int vife )
    {
        // The low nibble is offset by 12, so vife 0x5C gives 1 and vife 0x59 gives 0.001. The
        // factor is computed before ctrl0 is checked.
        Double scalefactor = Math.pow( 10, ( vife & 0x0F ) - 12 );

        // This matches the four ctrl0 values getCurrentValueType maps, with 4 being the sum.
        if ( ctrl0 >= 1 && ctrl0 <= 4 )
        {
            m_ScaleFactor = scalefactor;
        }
    }
}
