/*
 * Serializable copy of a database event that implements IEvent. Numeric fields and times are
 * copied directly. The value is kept only as an id string from IValuePersistence and is resolved
 * again on each getIValue or getIType call. getIType also needs the project named at construction
 * to be open and ready, because it uses that project's MasterDataProvider as lookup context.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider.event;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.io.Serializable;
import java.util.Optional;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class MyEvent implements IEvent, Serializable {

    private static final long serialVersionUID = 1602811L;

    private EventType eventType;
    private long start;
    private Input input;
    private float max;
    private float min;
    private String unit;
    private float limit;
    private long end;
    private float avg;
    /**
     * Project name that getProject uses to find the live project again.
     */
    private String m_Proj;
    private String iTypeS;
    /**
     * Value id from IValuePersistence.getValueId, which getIValue and getIType turn back into
     * objects.
     */
    private String iValueS;

    public void setMax(float max) {
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setInput(Input input) {
        this.input = input;
    }

    public void setLimit(float limit) {
        this.limit = limit;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    /**
     * Leaves every field at its default, so iValueS stays null until setIValue is called.
     */
    public MyEvent() {
    }

    public MyEvent(Event evt, String projName) {
        this.eventType = evt.getEventType();
        this.m_Proj = projName;
        this.limit = evt.getLimit();
        this.avg = evt.getAvg();
        this.end = evt.getEndTime();
        this.start = evt.getStartTime();
        this.max = evt.getMax();
        this.min = evt.getMin();
        this.input = evt.getInput();
        // Goes through setIValue, so only the value id string is stored, not the IValue object.
        this.setIValue(evt.getIValue());
    }

    /**
     * Finds the first ready project whose ProjectInformation name equals m_Proj. Optional.get
     * throws NoSuchElementException when none matches, for example when that project is not open.
     */
    private IProject getProject() {
        IProjectListProvider manager = Lookup.getDefault().lookup(IProjectListProvider.class);
        Optional<IProject> findFirst = manager.getAllReadyProjects().stream().filter(proj -> ProjectUtils.getInformation(proj).getName().equals(this.m_Proj)).findFirst();
        return findFirst.get();
    }

    public EventType getEventType() {
        return this.eventType;
    }

    public long getStartTime() {
        return this.start;
    }

    /**
     * Returns the same field as getEndTime.
     */
    public long getEnd() {
        return this.end;
    }

    public float getMax() {
        return this.max;
    }

    public float getMin() {
        return this.min;
    }

    public String getUnit() {
        return this.unit;
    }

    public float getLimit() {
        return this.limit;
    }

    public Input getInput() {
        return this.input;
    }

    @Override
    public long getEndTime() {
        return this.end;
    }

    public float getAvg() {
        return this.avg;
    }

    @Override
    public IType getIType() {
        // Resolves the stored id with the project's MasterDataProvider as context and takes the
        // IType from the result's lookup. An UnmarshalException is printed and gives null.
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        try {
            return pers.getByValueId(iValueS, Lookups.fixed(getProject().getLookup().lookup(MasterDataProvider.class))).lookup(IType.class).get();
        } catch (UnmarshalException ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }

    /**
     * Being final, it cannot be overridden while the constructor calls it.
     */
    public final void setIValue(IValue ivalue) {
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        this.iValueS = pers.getValueId(ivalue);
    }

    @Override
    public IValue getIValue() {
        // Each call looks up the persistence service and rebuilds the value from its id. An
        // UnmarshalException is printed and null is returned.
        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        try {
            return pers.getByValueId(iValueS);
        } catch (UnmarshalException ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }
}
