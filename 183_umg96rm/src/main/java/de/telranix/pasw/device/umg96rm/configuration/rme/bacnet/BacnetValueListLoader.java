/*
 * Reads the BACnet value list from the device over Modbus, one fixed-size record per slot, and
 * turns each used slot into a configuration element holding a BACnet item. Each record yields a
 * value ID, a name and a COV increment. The ID decides how the item is built, and the sign and
 * size of the increment give the COV settings. The caller's buffer is cleared and reused for every
 * slot.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.bacnet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.BacnetConfigItemTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.itemfactory.BacnetItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.modbustools.BufferGetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.tools.NumberConversions;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.ReaderTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BacnetValueListLoader
{
    private static final int MAX_BACNETVALUES = BacnetDefinitions.getMaxBacnetValues();
    private static final int MAXLENGTH_VALUENAME = BacnetDefinitions.getMaxLengthBacnetValuename();

    private final IValueSpecHelper m_ValueSpecHelper;

    public BacnetValueListLoader(IValueSpecHelper valueSpecHelper)
    {
        m_ValueSpecHelper = valueSpecHelper;
    }

    private IValueSpecHelper getValueSpecHelper()
    {
        return m_ValueSpecHelper;
    }

    /**
     * The result keeps slot order but leaves out unused slots, so it may hold fewer than
     * MAX_BACNETVALUES elements, and it is read-only.
     */
    public List<Element<IBacnetItem>> loadValueList(ByteBuffer inbuffer,
                                                    IModbusService modbusService)
                                                                                 throws IOException
    {
        List<Element<IBacnetItem>> bacnetValues = new ArrayList<>(MAX_BACNETVALUES);
        for ( int i = 0; i < MAX_BACNETVALUES; i++ ) {
            inbuffer.clear();
            // Limits the buffer to one record length so each read covers only the record of slot
            // i.
            inbuffer.limit(LoadSaveTools.getLengthRecordStructBacnetValue());
            modbusService.readData((short) LoadSaveTools.getModbusRegBacnetValues(i), inbuffer,
                                   null);
            int valueId = NumberConversions.toUnsignedShort(inbuffer.getShort());
            ByteBuffer stringBuffer = BufferGetter.extractSubBuffer(inbuffer, MAXLENGTH_VALUENAME);
            String valName = ReaderTools.buffer2string(stringBuffer);
            float covIncr = inbuffer.getFloat();
            // The whole record is parsed before this check, so an unused slot (ID 0xffff) still
            // costs its read but produces no element.
            if ( valueId == LoadSaveTools.getValueIDUnUsedValue() ) {
                continue;
            }
            // When no value type is known for the ID, the item is built from the raw ID instead.
            ValueType vType = getValueSpecHelper().findValueType(valueId);
            IBacnetItem newBNItemTemp = vType == null ? BacnetItemFactory.createBacnetItem(valueId)
                                                      : BacnetItemFactory.createBacnetItem(vType);
            // The sign of the stored increment carries the COV flag. For example, -2.5 gives
            // disabled with value 2.5, 2.5 gives enabled with 2.5, and 0.0 gives disabled with
            // 0.0.
            boolean covEnabled = covIncr > 0.0f;
            float covValue = Math.abs(covIncr);
            IBacnetItem bnValue = newBNItemTemp.cloneWithName(valName)
                                               .cloneWithCovEnabled(covEnabled)
                                               .cloneWithCovValue(covValue);
            Element<IBacnetItem> bnValueEle = BacnetConfigItemTools.createBacnetValueEle(bnValue);
            bnValueEle.setInitialValue(bnValue);
            bacnetValues.add(bnValueEle);
        }
        return Collections.unmodifiableList(bacnetValues);
    }
}
