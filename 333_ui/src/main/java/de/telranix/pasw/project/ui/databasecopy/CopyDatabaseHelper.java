package de.telranix.pasw.project.ui.databasecopy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.netbeans.api.project.Project;

/**
 * Helper Class for the functions of CopyDatabase
 * 
 *
 */
public final class CopyDatabaseHelper
{

    //<editor-fold defaultstate="collapsed" desc="init">
    /**
     * private constructor
     */
    private CopyDatabaseHelper()
    {
    }

    /**
     * Fetches the Database (from abstract to implementation) of the given
     * project
     *
     * @param proj the project
     * @return the database
     */
    protected static IDatabase getDatabase( Project proj )
    {
        // The project's lookup must contain an IDatabaseManager, otherwise the call throws a
        // NullPointerException; the returned database can still be null.
        IDatabaseManager dbMan = proj.getLookup().lookup(
            IDatabaseManager.class );
        return dbMan.getLookup().lookup( IDatabase.class );
    }

    //</editor-fold>

    /**
     * Fetches the relevant ValueTypes depending on the transient setting
     *
     * @param di the device information
     * @param trans the transient setting
     * @return List of value types
     */
    protected static List<ValueType> getValueTypes( DeviceInformation di, boolean trans )
    {
        List<ValueType> vtList = new ArrayList<>();
        // In transient mode every transient detection value is combined with each of the four
        // types L1 to L4, so 3 values give 12 value types.
        if( trans )
        {
            final IDeviceInformation iDevInfo = di.getDevice().getDeviceInformation();
            final Set<Values> vSet = iDevInfo.getTransientDetectionValues();

            for( Values v : vSet )
            {
                for( Types t : EnumSet.of( Types.L1, Types.L2, Types.L3, Types.L4 ) )
                {
                    ValueType vt = ValueType.valueOf( v, t );
                    vtList.add( vt );
                }
            }
        }
        else
        {
            // Otherwise there is one entry per cached value description, in cache order, with
            // duplicates kept.
            final IValueDescCache valueDescCache = di.getValueDescCache();
            final List<ValueDescription> valueDescriptions = valueDescCache.getValueDescriptions();

            for( ValueDescription vDesc : valueDescriptions )
            {
                vtList.add( vDesc.getValueType() );
            }
        }
        return vtList;
    }

    /**
     * Helper method to convert database.values.sequence to value.sequence
     *
     * @param s the sequence
     * @return the converted sequence
     */
    protected static Sequence sequenceConverter( de.telranix.pasw.database.values.Sequence s )
    {
        // The sample data is converted by convertFloatValuesToByte; every other field is copied
        // one to one.
        Sequence devSeq = new Sequence();
        devSeq.setBytes( s.convertFloatValuesToByte() );
        devSeq.setEndTime( s.getEndTime() );
        devSeq.setStartTime( s.getStartTime() );
        devSeq.setPretrigger( s.getPretrigger() );
        devSeq.setReason( s.getReason() );
        devSeq.setSampleRate( s.getSampleRate() );
        devSeq.setType( s.getType() );
        devSeq.setValueType( s.getValueType() );

        return devSeq;
    }

}
