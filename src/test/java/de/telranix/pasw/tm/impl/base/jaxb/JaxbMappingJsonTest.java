/*
 * Round-trips a stored time plan through JaxbMappingJson and checks how absent or null fields are
 * filled in on reading. The first test builds a config group holding one weekly item (Friday, hour
 * 6) together with its group info. It serializes the group and compares the copy read back by id,
 * configs and group info. The second test reads hand-written JSON for a group info alone.
 */
package de.telranix.pasw.tm.impl.base.jaxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeContainer;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;

import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/**
 * JSON form in which time plans (time instant groups and their configs) are stored.
 */
public class JaxbMappingJsonTest {

    /**
     * The same group info is built once for the group and again for the expected value, and the
     * two are compared as values.
     */
    private static ImmutableTIGroupInfo groupInfo() {
        return ImmutableTIGroupInfo.builder()
                .id("G1")
                .name("Weekly")
                .timeZoneId("Europe/Berlin")
                .color("#fff")
                .isActive(true)
                .tags(Arrays.asList("REPORT"))
                .build();
    }

    @Test
    public void configGroupSurvivesJsonRoundTrip() throws Exception {
        // The config's groupId matches the group's id "G1", so config and group belong together.
        ImmutableTimeInstantConfig config = ImmutableTimeInstantConfig.builder()
                .id("C1")
                .groupId("G1")
                .startDate(new Date(946684800000L))
                .itemList(Arrays.asList(ImmutableTimeInstantItem.builder()
                        .type(RepeatType.WEEKLY)
                        .at(ImmutableTimeContainer.builder().weekday(DayOfWeek.FRIDAY).hour(6).timestamp(0L).build())
                        .build()))
                .build();
        TIConfigGroup group = ImmutableTIConfigGroup.builder()
                .id("G1")
                .groupInfo(groupInfo())
                .configs(Collections.<ITimeInstantConfig>singletonList(config))
                .build();

        JaxbMappingJson<TIConfigGroup> mapping = new JaxbMappingJson<>(TIConfigGroup.class);
        String json = mapping.serialize(group);
        // The builder property is isActive, but the JSON key is "active". Passing the JSON as the
        // message prints the whole document if the check fails.
        assertTrue(json, json.contains("\"active\":true"));
        TIConfigGroup back = mapping.deserialize(json);
        assertEquals(group.getId(), back.getId());
        // The configs are compared as lists by value, which relies on value equality of the
        // config, its items and their time containers.
        assertEquals(group.getConfigs(), back.getConfigs());
        // group infos are read back as plain GroupInfo
        assertEquals(ImmutableGroupInfo.builder().from(groupInfo()).build(), back.getGroupInfo());
    }

    @Test
    public void defaultsAndNullColor() throws Exception {
        JaxbMappingJson<TIGroupInfo> mapping = new JaxbMappingJson<>(TIGroupInfo.class);
        // This JSON has no id and no active flag, and its color is explicitly null. Reading it
        // yields an empty color, false for active, and the NOT_SET id.
        TIGroupInfo read = mapping.deserialize("{\"name\":\"n\",\"timeZoneId\":\"UTC\",\"color\":null}");
        assertEquals("", read.getColor());
        assertFalse(read.isActive());
        assertEquals(IStorableObject.NOT_SET, read.getId());
    }
}
