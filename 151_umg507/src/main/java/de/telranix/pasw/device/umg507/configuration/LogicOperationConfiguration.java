/*
 * Owns 128 logic slots keyed 1 to 128 and merges their elements into one change stream: each
 * element is registered through putElement, and this object listens to it and re-fires every event
 * on its own PropertyChangeSupport. The two static methods move all slots between an
 * IConfiguration and the device through an IModbusService, 12 slots per transfer and four 16-bit
 * words per slot, ordered source 1, source 2, operator id, destination. loadConfig and saveConfig
 * pass the reader or writer to every slot.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ILogicOperation;
import de.telranix.pasw.device.configuration.ILogicOperationConfiguration;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogicOperationConfiguration extends AbstractConfigurationItem implements ILogicOperationConfiguration, PropertyChangeListener
{

    /**
     * Slot count, the bound of both transfer loops, and the value every slot reports from
     * getSubItemCount.
     */
    private static final int COUNT_OPERATIONS = 128;

    private final Map<Integer, LogicOperation> m_Operations = new HashMap<>(COUNT_OPERATIONS);

    public LogicOperationConfiguration()
    {

	// Keys start at 1, so getLogicOperation(0) or any index above 128 returns null.
	for (int i = 1; i <= COUNT_OPERATIONS; i++)
	{
	    final LogicOperation logicoperation = new LogicOperation(i, COUNT_OPERATIONS);

	    m_Operations.put(i, logicoperation);

	    putElement(logicoperation.getLogicSource1().getLogicSourceType());
	    logicoperation.getLogicSource1().getLogicSourceType().addPropertyChangeListener(this);
	    putElement(logicoperation.getLogicSource1().getLogicSourceAddParam());
	    logicoperation.getLogicSource1().getLogicSourceAddParam().addPropertyChangeListener(this);

	    putElement(logicoperation.getLogicSource2().getLogicSourceType());
	    logicoperation.getLogicSource2().getLogicSourceType().addPropertyChangeListener(this);
	    putElement(logicoperation.getLogicSource2().getLogicSourceAddParam());
	    logicoperation.getLogicSource2().getLogicSourceAddParam().addPropertyChangeListener(this);

	    putElement(logicoperation.getDestination().getLogicDestinationType());
	    logicoperation.getDestination().getLogicDestinationType().addPropertyChangeListener(this);
	    putElement(logicoperation.getDestination().getLogicDestinationAddParam());
	    logicoperation.getDestination().getLogicDestinationAddParam().addPropertyChangeListener(this);

	    putElement(logicoperation.getLogicOperator().getOperationType());
	    logicoperation.getLogicOperator().getOperationType().addPropertyChangeListener(this);

	}

    }

    public String getDisplayName()
    {
	return Bundle.Device_LogicOperator();
    }

    /**
     * Validates each slot of the given configuration up to its getSubItemCount; &= keeps going
     * after a failure so every slot's marks are refreshed. A wrong argument type throws
     * IllegalArgumentException.
     */
    public boolean validate(IConfigurationItem confItem)
    {
	boolean result = true;

	if (!(confItem instanceof ILogicOperationConfiguration))
	{
	    throw new IllegalArgumentException("Must be of Type 'ILogicOperationConfiguration'");
	}

	final ILogicOperationConfiguration outconfig = (ILogicOperationConfiguration) confItem;

	for (int i = 1; i <= outconfig.getSubItemCount(); i++)
	{
	    result &= outconfig.getLogicOperation(i).validate(outconfig.getLogicOperation(i));
	}

	return result;
    }

    @Override
    public int getSubItemCount()
    {
	return COUNT_OPERATIONS;
    }

    @Override
    public ILogicOperation getLogicOperation(int index)
    {
	return m_Operations.get(index);
    }

    /**
     * The event object itself is forwarded, keeping its original source and property name.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
	getPropertyChangeSupport().firePropertyChange(evt);
    }

    /**
     * Does nothing when the configuration has no logic operation item. The buffer needs at least
     * 96 bytes of capacity, because each pass sets its limit to 8 bytes per slot for up to 12
     * slots.
     */
    public static void loadLogicOperationConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException
    {
	// jeder Eintrag belegt 4 Register (4 x Int16, 8 Bytes)

	if (config.hasConfigurationItem(ILogicOperationConfiguration.class))
	{

	    final ILogicOperationConfiguration ilogicoperationconfig = config.getConfigurationItem(ILogicOperationConfiguration.class);

	    final int maxconfiginbuffer = 12;

	    int confreaded = 0;

	    // 128 slots take ten passes of 12 and one of 8; each pass starts at register 2063 plus 4
	    // per slot already read, e.g. 2063, then 2111, and 2543 for the last pass, which reads 64
	    // bytes.
	    while (confreaded < COUNT_OPERATIONS)
	    {
		final int conftoread = Math.min(COUNT_OPERATIONS - confreaded, maxconfiginbuffer);

		inbuffer.clear();
		inbuffer.limit(8 * conftoread);

		modbusService.readData((short) (2063 + (confreaded * 4)), inbuffer, null);

		for (int i = 0; i < conftoread; i++)
		{
		    final int index = i + confreaded + 1;
		    final ILogicOperation ilogicoperation = ilogicoperationconfig.getLogicOperation(index);

		    // Reads use absolute offsets, so the position stays put; slot i of a pass takes bytes
		    // i*8 to i*8+7, in the buffer's own byte order.
		    final short sourcemerker1 = inbuffer.getShort(i * 8);
		    final short sourcemerker2 = inbuffer.getShort((i * 8) + 2);
		    final short operatorid = inbuffer.getShort((i * 8) + 4);
		    final short destmerker = inbuffer.getShort((i * 8) + 6);

		    // Slots that are not a LogicOperation are skipped and keep their values.
		    if (ilogicoperation instanceof LogicOperation)
		    {
			final LogicOperation logicoperation = (LogicOperation) ilogicoperation;

			logicoperation.setSourceMerker1(sourcemerker1);
			logicoperation.setSourceMerker2(sourcemerker2);
			logicoperation.setDestinationMerker(destmerker);
			logicoperation.setOperatorId(operatorid);
		    }

		}

		confreaded += conftoread;
	    }

	}

    }

    public static void saveLogicOperationConfiguration(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException
    {
	// jeder Eintrag belegt 4 Register (4 x Int16, 8 Bytes)

	if (config.hasConfigurationItem(ILogicOperationConfiguration.class))
	{
	    final ILogicOperationConfiguration ilogicoperationconfig = config.getConfigurationItem(ILogicOperationConfiguration.class);

	    final int maxconfigingbuffer = 12;

	    int confsended = 0;

	    while (confsended < COUNT_OPERATIONS)
	    {

		// Same chunking as loading: ten passes of 12 slots, then one of 8, each sent to 2063 plus
		// 4 per slot already sent.
		final int conftosend = Math.min(COUNT_OPERATIONS - confsended, maxconfigingbuffer);

		outbuffer.clear();
		outbuffer.limit(8 * conftosend);

		for (int i = 0; i < conftosend; i++)
		{
		    final int index = i + confsended + 1;

		    final ILogicOperation ilogicoperation = ilogicoperationconfig.getLogicOperation(index);

		    short sourcemerker1 = 0;
		    short sourcemerker2 = 0;
		    short operatorid = 0;
		    short destmerker = 0;

		    // A slot that is not a LogicOperation goes out as four zero words.
		    if (ilogicoperation instanceof LogicOperation)
		    {
			final LogicOperation logicoperation = (LogicOperation) ilogicoperation;

			sourcemerker1 = logicoperation.getSourceMerker1();
			sourcemerker2 = logicoperation.getSourceMerker2();
			destmerker = logicoperation.getDestinationMerker();
			operatorid = logicoperation.getOperatorId();
		    }

		    // Absolute puts leave the position at 0 and the limit at 8 bytes per slot, so the
		    // buffer spans just this pass's data when sendData gets it.
		    outbuffer.putShort(i * 8, sourcemerker1);
		    outbuffer.putShort((i * 8) + 2, sourcemerker2);
		    outbuffer.putShort((i * 8) + 4, operatorid);
		    outbuffer.putShort((i * 8) + 6, destmerker);

		}

		modbusService.sendData((short) (2063 + (confsended * 4)), outbuffer, null);

		confsended += conftosend;
	    }

	}

    }
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
	// Each slot loads all its elements under the save id shared by every LogicOperation.
	for (LogicOperation item : m_Operations.values())
	{
	    item.loadConfig(reader, errList);
	}
    }

    public void saveConfig(IConfigWriter writer)
    {
	for (LogicOperation item : m_Operations.values())
	{
	    item.saveConfig(writer);
	}
    }

}
