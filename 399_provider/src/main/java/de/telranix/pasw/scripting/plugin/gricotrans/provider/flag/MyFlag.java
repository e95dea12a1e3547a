/*
 * Serializable IFlag copy that keeps the start and end times. It stores the flag types as enum
 * constant names and rebuilds FlagType values from those names each time they are read.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.flag;

import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.core.measure.api.IFlag;
import de.telranix.pasw.value.impl.measure.impl.Flag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyFlag implements IFlag, Serializable {

    private final long m_StartTime;
    private final long m_EndTime;
    private List<String> m_FlagTypes = new ArrayList<>();

    public MyFlag(Flag f, String projName) {
        this.m_StartTime = f.getStartTime();
        this.m_EndTime = f.getEndTime();
        for (FlagType ft : f.getFlags()) {
            this.m_FlagTypes.add(ft.name());
        }
    }

    @Override
    public long getStartTime() {
        return this.m_StartTime;
    }

    @Override
    public long getEndTime() {
        return this.m_EndTime;
    }

    @Override
    public Set<FlagType> getFlags() {
        // Builds a new set per call, and duplicate names collapse to one entry. valueOf throws
        // IllegalArgumentException for a name that is not a FlagType constant.
        Set<FlagType> s = new HashSet<>();
        for (String f : this.m_FlagTypes) {
            s.add(FlagType.valueOf(f));
        }
        return s;
    }

    @Override
    public int getFlag() {
        // Adds up getFlag() of each distinct type. With no types the result is 0.
        int result = 0;
        for (FlagType fType : this.getFlags()) {
            result += fType.getFlag();
        }
        return result;
    }
}
