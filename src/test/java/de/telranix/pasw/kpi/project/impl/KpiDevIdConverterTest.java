package de.telranix.pasw.kpi.project.impl;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/**
 * After a project import the KPIs refer to the devices by their new ids: in the KPI programs, the
 * stored values and the meta files.
 */
public class KpiDevIdConverterTest {

    private static final Map<Integer, Integer> IDS = Map.of(13, 2, 1, 7);

    @Test
    public void oldDeviceIdsAreReplaced() throws Exception {
        DevIdConverter converter = new DevIdConverter();
        // findDevice(1) must not touch findDevice(13); unknown ids stay
        assertEquals("findDevice(2) findDevice(7) findDevice(5)", converter.replaceFindDevFn("findDevice(13) findDevice(1) findDevice(5)", IDS));
        assertEquals("<KpiMeta><deviceId>2</deviceId></KpiMeta>", converter.replaceDevIdForMeta("<KpiMeta><deviceId>13</deviceId></KpiMeta>", IDS));

        // the device of a stored value, in a .kpi file and in a program (quotes escaped there)
        String value = "{\"ns\":\"ValueWrap\",\"obj\":{\"ns\":\"BasicValue\",\"name\":\"I_Effective\"},\"tags\":[{\"ns\":\"device\",\"id\":13},{\"ns\":\"Cat\",\"id\":13}]}";
        String moved = "{\"ns\":\"ValueWrap\",\"obj\":{\"ns\":\"BasicValue\",\"name\":\"I_Effective\"},\"tags\":[{\"ns\":\"device\",\"id\":2},{\"ns\":\"Cat\",\"id\":13}]}";
        assertEquals("<iValue>" + moved + "</iValue>", converter.replaceDevId("<iValue>" + value + "</iValue>", IDS));
        String program = "m_Value1 = Lookup.getDefault().lookup(IValuePersistence.class).getByValueId(\"%s\", getLookup())";
        assertEquals(String.format(program, moved.replace("\"", "\\\"")),
                converter.replaceDevId(String.format(program, value.replace("\"", "\\\"")), IDS));
    }

    @Test
    public void replacedIdsAreNotReplacedAgain() throws Exception {
        DevIdConverter converter = new DevIdConverter();
        // 13 becomes 2 and the old 2 becomes 5: the new 2 must not turn into 5 as well
        Map<Integer, Integer> chain = Map.of(13, 2, 2, 5);
        assertEquals("findDevice(2) findDevice(5)", converter.replaceFindDevFn("findDevice(13) findDevice(2)", chain));
        assertEquals("<deviceId>2</deviceId><deviceId>5</deviceId>",
                converter.replaceDevIdForMeta("<deviceId>13</deviceId><deviceId>2</deviceId>", chain));
        String value = "<iValue>{\"ns\":\"device\",\"id\":%d}</iValue>";
        assertEquals(String.format(value, 2) + String.format(value, 5),
                converter.replaceDevId(String.format(value, 13) + String.format(value, 2), chain));
    }
}
