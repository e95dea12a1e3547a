/*
 * Gives IDisplaySettings2 default answers: a displayed parameter range of 0 to 65535, no elements,
 * no available segments and an empty unit, so a subclass overrides only what its device offers.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IDisplaySettings2;

import java.util.Collections;
import java.util.Set;

public abstract class BaseDisplaySettings2 extends AbstractConfigurationItem implements IDisplaySettings2 {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayName() {
        return Bundle.Device_Display();
    }

    @Override
    public int getMinDisplayedParamNumber() {
        return 0;
    }

    @Override
    public int getMaxDisplayedParamNumber() {
        // 65535 is the largest value of an unsigned 16-bit number.
        return 65535;
    }

    @Override
    public Element<Integer> getDisplayedParamNumber() {
        return null;
    }

    @Override
    public Set<DisplaySegments> getAvailDisplaySegments() {
        return Collections.emptySet();
    }

    @Override
    public Element<Set<DisplaySegments>> getDisplaySegments() {
        return null;
    }

    @Override
    public Element<Integer> getChangeOverTime() {
        return null;
    }

    @Override
    public String getChangeOverTimeUnit() {
        return "";
    }

    /**
     * Both segment methods report true but change nothing here, since there is no segment element
     * to update at this level.
     */
    @Override
    public boolean addDisplaySegment(DisplaySegments displaysegment) {
        return true;
    }

    @Override
    public boolean removeDisplaySegment(DisplaySegments displaysegment) {
        return true;
    }

}
