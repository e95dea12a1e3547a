/*
 * Builds one summary from the logs of several devices. Each call to add() counts a device whose
 * log holds only informational entries. It also records the device's display name in a warnings
 * list and in an errors-or-soft-errors list when the log has those entries. toDisplayable() passes
 * the count and both name lists, one name per line, to a localized template.
 */
package de.telranix.pasw.device.ui.messages;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

public final class MultipleDevicesLogSummary {
    private final List<String> m_DevicesWithWarnings;
    private final List<String> m_DevicesWithErrorsOrSoftErrors;
    private int m_DevicesWithInformationals;

    public MultipleDevicesLogSummary(int sizeHint) {
        m_DevicesWithWarnings = new ArrayList<>( sizeHint );
        m_DevicesWithErrorsOrSoftErrors = new ArrayList<>( sizeHint );
        m_DevicesWithInformationals = 0;
    }

    public void add(DeviceLog l) {
        // A device can appear in both name lists, but it adds to the informational count only when
        // its log has nothing non-informational.
        if (!l.containsNonInformational() && l.containsInformational())
            m_DevicesWithInformationals++;

        if (l.containsWarnings())
            m_DevicesWithWarnings.add(l.getDeviceDisplayName());
        
        if( l.containsErrorsOrSoftErrors() )
            m_DevicesWithErrorsOrSoftErrors.add( l.getDeviceDisplayName() );
    }
    
    public String toDisplayable() {
        // An empty list is shown as "-", so neither name slot of the template is ever blank.
        return Bundle.MultipleDevicesSentLog_LogInfoTemplate1( 
                m_DevicesWithInformationals, 
                m_DevicesWithWarnings.isEmpty( ) ? "-" : Joiner.on( "\n" ).join(m_DevicesWithWarnings),
                m_DevicesWithErrorsOrSoftErrors.isEmpty( ) ? "-" : Joiner.on("\n").join(m_DevicesWithErrorsOrSoftErrors) );
    }
}
