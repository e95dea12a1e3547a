/*
 * Turns the stored group info of a time period into the GraphQL TimePeriod entity: it copies id,
 * name and active flag and translates each stored tag string to an ETimePeriodTag. Both public
 * builders share that tag translation, so an unknown tag makes either of them throw.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod;

import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.TimePeriod.ETimePeriodTag;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.stream.Collectors;

public class TimePeriodBuilder {
  
  /**
   * Only the strings "TARIFF" and "AM" are accepted; any other value throws
   * IllegalArgumentException, and a null tag throws NullPointerException at the switch.
   */
  private static ETimePeriodTag getEnumValueOfTagString(String tag) {
    final ETimePeriodTag result;
    switch (tag) {
      case "TARIFF":
        result = ETimePeriodTag.TARIFF;
        break;
      case "AM":
        result = ETimePeriodTag.ALARM_MANAGEMENT;
        break;
      default:
        throw new IllegalArgumentException("Unknown time period tag '" + tag + "'.");
    }
    return result;
  }
  
  public static TimePeriod buildFromConfigGroup(IConfigGroup configGroup) {
    final IGroupInfo groupInfo = configGroup.getGroupInfo();
    final TimePeriod entity = new TimePeriod();
    entity.id = groupInfo.getId();
    entity.name = groupInfo.getName();
    entity.isActive = groupInfo.isActive();
    // Tag order and duplicates are kept, e.g. ["AM","TARIFF"] becomes [ALARM_MANAGEMENT, TARIFF].
    entity.tags = groupInfo.getTags().stream()
        .map(TimePeriodBuilder::getEnumValueOfTagString)
        .collect(Collectors.toList());
    return entity;
  }

  public static TimePeriod buildFromGroupInfo(IGroupInfo groupInfo) {
    final TimePeriod entity = new TimePeriod();
    entity.id = groupInfo.getId();
    entity.name = groupInfo.getName();
    entity.isActive = groupInfo.isActive();
    entity.tags = groupInfo.getTags().stream()
        .map(TimePeriodBuilder::getEnumValueOfTagString)
        .collect(Collectors.toList());
    return entity;
  }
}
