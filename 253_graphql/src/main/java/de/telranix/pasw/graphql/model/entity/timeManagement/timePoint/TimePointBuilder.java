/*
 * Converts a configuration group into a TimePoint. It copies the id, name and active flag from the
 * group info and translates each tag string into an ETag constant.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePoint;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.util.List;
import java.util.stream.Collectors;

public class TimePointBuilder {

  /**
   * Maps one raw tag string to its ETag. The match is exact and case-sensitive, and any string not
   * listed here throws IllegalArgumentException.
   */
  private static TimePoint.ETag getEnumValueOfTagString(String tagStr) {
    return switch (tagStr) {
      case "AD" -> TimePoint.ETag.AUTO_DOWNLOAD;
      case "TS" -> TimePoint.ETag.TIME_SYNC;
      case "REPORT" -> TimePoint.ETag.REPORT;
      case "DI" -> TimePoint.ETag.DATA_IMPORT;
      case "DB" -> TimePoint.ETag.DB_ACTION;
      case "OR" -> TimePoint.ETag.ONLINE_RECORDER;
      default -> throw new IllegalArgumentException("Unknown time point tag '%s'.".formatted(tagStr));
    };
  }

  public static TimePoint buildFromConfigGroup(IConfigGroup configGroup) {
    IGroupInfo groupInfo = configGroup.getGroupInfo();

    TimePoint entity = new TimePoint();
    entity.id = groupInfo.getId();
    entity.name = groupInfo.getName();
    entity.isActive = groupInfo.isActive();
    // A single unknown tag makes the whole conversion fail, because the exception leaves the
    // stream. Tag order and duplicates are kept as they appear in the source list.
    entity.tags = groupInfo.getTags().stream().map(TimePointBuilder::getEnumValueOfTagString).collect(Collectors.toList());

    return entity;
  }
}
