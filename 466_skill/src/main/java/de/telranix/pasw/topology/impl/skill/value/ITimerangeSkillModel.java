/*
 * Stores an item's time range as a plain string, while the controller interface exposes it as
 * StartEndPoints.
 */
package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;

public interface ITimerangeSkillModel extends ISkillModel {

    String PROP_TIMERANGE = "timerange";

    String getTimerange();

    void setTimerange(String timerange);

}
