/*
 * Groups the four parts of one numbered logic slot: two sources, an operator and a destination,
 * all built with the same index, with the sources given 1 and 2 as their second argument. Change
 * detection, validation and file persistence are handed on to these parts. The short-valued Merker
 * and operator-id accessors give LogicOperationConfiguration one value per device word when a slot
 * is read from or written to the device.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ILogicDestination;
import de.telranix.pasw.device.configuration.ILogicOperation;
import de.telranix.pasw.device.configuration.ILogicOperator;
import de.telranix.pasw.device.configuration.ILogicSource;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public class LogicOperation extends AbstractConfigurationItem implements ILogicOperation
{

    private final LogicSourceConfiguration m_Source1;
    private final LogicSourceConfiguration m_Source2;
    private final LogicOperatorConfiguration m_Operator;
    private final LogicDestinationConfiguration m_Destination;

    private final int m_RecordCount;

    /**
     * recordcount is only stored and returned by getSubItemCount; LogicOperationConfiguration
     * passes the total slot count here.
     */
    public LogicOperation(int index, int recordcount)
    {
	m_RecordCount = recordcount;

	m_Source1 = new LogicSourceConfiguration(index, 1);
	m_Source2 = new LogicSourceConfiguration(index, 2);
	m_Destination = new LogicDestinationConfiguration(index);
	m_Operator = new LogicOperatorConfiguration(index);
    }

    public String getDisplayName()
    {
	return Bundle.Device_LogicOperator();
    }

    /**
     * Short-circuits: once one part reports a change, the remaining parts are not asked.
     */
    @Override
    public boolean hasChanged()
    {
	return m_Source1.hasChanged() || m_Source2.hasChanged() || m_Destination.hasChanged() || m_Operator.hasChanged();
    }

    /**
     * Works on the parts of confItem, not on this instance's own parts; &= does not short-circuit,
     * so all four checks run even after a failure and every part gets its failure marks refreshed.
     */
    @Override
    public boolean validate(IConfigurationItem confItem)
    {
	boolean result = true;

	if (!(confItem instanceof ILogicOperation))
	{
	    throw new IllegalArgumentException("Must be of Type 'ILogicOperation'");
	}

	final ILogicOperation logicoperation = (ILogicOperation) confItem;

	result = logicoperation.getLogicSource1().validate(logicoperation.getLogicSource1());
	result &= logicoperation.getLogicSource2().validate(logicoperation.getLogicSource2());
	result &= logicoperation.getDestination().validate(logicoperation.getDestination());
	result &= logicoperation.getLogicOperator().validate(logicoperation.getLogicOperator());

	return result;
    }

    public int getSubItemCount()
    {
	return m_RecordCount;
    }

    @Override
    public ILogicSource getLogicSource1()
    {
	return m_Source1;
    }

    @Override
    public ILogicSource getLogicSource2()
    {
	return m_Source2;
    }

    @Override
    public ILogicDestination getDestination()
    {
	return m_Destination;
    }

    @Override
    public ILogicOperator getLogicOperator()
    {
	return m_Operator;
    }

    public void setOperatorId(short operatorid)
    {
	m_Operator.setOperatorId(operatorid);
    }

    public short getOperatorId()
    {
	return m_Operator.getOperatorId();
    }
    public void setSourceMerker1(short merker)
    {
	m_Source1.setSourceMerker(merker);
    }

    public short getSourceMerker1()
    {
	return m_Source1.getSourceMerker();
    }
    public void setSourceMerker2(short merker)
    {
	m_Source2.setSourceMerker(merker);
    }

    public short getSourceMerker2()
    {
	return m_Source2.getSourceMerker();
    }

    /**
     * Setting the destination writes initial values, while getDestinationMerker reads current
     * values, as in LogicDestinationConfiguration.
     */
    public void setDestinationMerker(short merker)
    {
	m_Destination.setDestinationMerker(merker);
    }

    public short getDestinationMerker()
    {
	return m_Destination.getDestinationMerker();
    }



    /**
     * Every element of every slot is saved and loaded under this one id.
     */
    private String getSaveID()
    {
	return "Device_LogicOperator";

    }
    /**
     * Reads the seven elements in the order saveConfig writes them: source 1 type and parameter,
     * source 2 type and parameter, operator type, destination type and parameter. Change both
     * methods together.
     */
    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
	reader.loadEnumElement(getSaveID(), m_Source1.getLogicSourceType(), de.telranix.pasw.device.configuration.ILogicSource.LogicSource.class);
	reader.loadIntegerElement(getSaveID(), m_Source1.getLogicSourceAddParam());

	reader.loadEnumElement(getSaveID(), m_Source2.getLogicSourceType(), de.telranix.pasw.device.configuration.ILogicSource.LogicSource.class);
	reader.loadIntegerElement(getSaveID(), m_Source2.getLogicSourceAddParam());

	reader.loadEnumElement(getSaveID(), m_Operator.getOperationType(), de.telranix.pasw.device.configuration.ILogicOperator.OperationType.class);

	reader.loadEnumElement(getSaveID(), m_Destination.getLogicDestinationType(), de.telranix.pasw.device.configuration.ILogicDestination.LogicDestination.class);
	reader.loadIntegerElement(getSaveID(), m_Destination.getLogicDestinationAddParam());

    }

    public void saveConfig(IConfigWriter writer)
    {
	writer.saveEnumElement(getSaveID(), m_Source1.getLogicSourceType());
	writer.saveIntegerElement(getSaveID(), m_Source1.getLogicSourceAddParam());

	writer.saveEnumElement(getSaveID(), m_Source2.getLogicSourceType());
	writer.saveIntegerElement(getSaveID(), m_Source2.getLogicSourceAddParam());

	writer.saveEnumElement(getSaveID(), m_Operator.getOperationType());

	writer.saveEnumElement(getSaveID(), m_Destination.getLogicDestinationType());
	writer.saveIntegerElement(getSaveID(), m_Destination.getLogicDestinationAddParam());

    }

}
