/*
 * Holds the cached global values of one device, the full list and the writable list, on top of the
 * shared state, timestamp and error fields of CacheObjectBase. Both lists stay null until they are
 * set. toString prints -1 for a null list, which tells a list that was never filled apart from an
 * empty one (0).
 */
package de.telranix.pasw.device.impl.base.impl.cache.global;

import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;

import java.util.List;
import java.util.Optional;

class CacheObjectGlobal extends CacheObjectBase {

    private List<GlobalValueSerializeable> m_Global;
    private List<GlobalValueSerializeable> m_WriteableGlobal;

    public CacheObjectGlobal() {
    }

    public List<GlobalValueSerializeable> getGlobal() {
        return m_Global;
    }

    public void setGlobal(List<GlobalValueSerializeable> global) {
        this.m_Global = global;
    }

    public List<GlobalValueSerializeable> getWriteableGlobal() {
        return m_WriteableGlobal;
    }

    public void setWriteableGlobal(List<GlobalValueSerializeable> writeableGlobal) {
        this.m_WriteableGlobal = writeableGlobal;
    }

    @Override
    public String toString() {
        return "CacheObjectSysinfo{"
                + "global count=" + Optional.ofNullable(m_Global).map(List::size).orElse(-1)
                + " global writable count=" + Optional.ofNullable(m_WriteableGlobal).map(List::size).orElse(-1)
                + " super: " + super.toString()
                + '}';
    }

}
