package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.topology.core.api.skill.ISkillController;

import java.util.EnumSet;

/**
 * ITimerangeSkillModel keeps the range as a String; this controller works with StartEndPoints.
 * Start and end times fall back to 0 on an invalid range.
 */
public interface ITimerangeSkillController extends ISkillController {

    String PROP_TIMERANGE = "timerange";

    StartEndPoints getTimerange();

    void setTimerange(StartEndPoints timerange);

    /**
     * The startTime of the current {@link #getTimerange()}. If timerange is invalid, this will return 0.
     *
     * @return the startTime, or 0 if the {@link #getTimerange()} is invalid
     */
    long getStartTime();

    /**
     * The endTime of the current {@link #getTimerange()}. If timerange is invalid, this will return 0.
     *
     * @return the endTime, or 0 if the {@link #getTimerange()} is invalid
     */
    long getEndTime();

    /**
     * Getter for all supported timeranges of those, which are shown in the context menu. If the current selected
     * {@link #getTimerange()} is not supported, it will be automatically selected for you.<br>
     * When using this skill controller, make sure to use this in your context menu: {@see DynamicSubmenuSupport}
     *
     * @return a set of supported EnumSet, or null
     */
    EnumSet<StartEndPoints> getSupportedTimeranges();
}
