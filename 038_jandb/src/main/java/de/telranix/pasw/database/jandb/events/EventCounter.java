/*
 * Totals matching events across several event files. A directory walk hands it one EventFile at a
 * time. Each processFile call adds that file's count for the fixed type, input and time window,
 * and getResult reads the sum once the walk ends.
 */
package de.telranix.pasw.database.jandb.events;

import de.telranix.pasw.database.jandb.base.IFileProcessor;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.io.IOException;

class EventCounter implements IFileProcessor<EventFile> {

    /**
     * Never reset, so one instance serves a single counting pass.
     */
    private int m_Result = 0;
    private final EventType m_EType;
    private final Input m_Input;
    private final long m_Start;
    private final long m_End;

    EventCounter(EventType eType, Input input, long start, long end) {
        m_EType = eType;
        m_Input = input;
        m_Start = start;
        m_End = end;
    }

    @Override
    public void processFile(EventFile eventFileForYear) throws IOException {
        m_Result += eventFileForYear.countEvents(m_EType, m_Input, m_Start, m_End);
    }

    public int getResult() {
        return m_Result;
    }

}
