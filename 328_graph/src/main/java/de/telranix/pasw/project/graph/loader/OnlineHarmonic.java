/*
 * Harmonic value variant for online data that watches a change source for size changes of its
 * value list. The source is attached after construction through setOnlineChangeSource, and close
 * detaches that listener before the inherited cleanup runs.
 */
package de.telranix.pasw.project.graph.loader;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.graph.values.online.IOnlineChangeSource;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class OnlineHarmonic extends Harmonic {

    public OnlineHarmonic(DeviceInformation deviceInformation, ValueType vType) {
        super(deviceInformation, vType, false);
    }

    public OnlineHarmonic(DeviceInformation deviceInformation, ValueType vType, ValueType vTypeSrcHarm) {
        super(deviceInformation, vType, vTypeSrcHarm, false);
    }


    /**
     *  Set the Source (values) that should be observed
     * @param onlineChangeSource
     */
    public void setOnlineChangeSource(IOnlineChangeSource onlineChangeSource) {
        // The source is kept in the field first so that close can later unregister from the same
        // object it was registered on.
        m_OnlineChangeSource = onlineChangeSource;
        m_OnlineChangeSource.addPropertyChangeListener("IValueList.Size", this);
    }

    private IOnlineChangeSource m_OnlineChangeSource;

    @Override
    public void close() {
        //clean listeners
        if (m_OnlineChangeSource != null)
            m_OnlineChangeSource.removePropertyChangeListener("IValueList.Size", this);
        // The listener is removed before super.close runs; if no source was ever set, only the
        // inherited close runs.
        super.close();
    }

}
