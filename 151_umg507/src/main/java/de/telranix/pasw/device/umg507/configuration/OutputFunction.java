/*
 * Groups one output's logic source and output action into one configuration item, both built for
 * the same index, and forwards commit, validation and change detection to the two parts. The
 * record count is stored as given and only returned. loadConfig and saveConfig move the action
 * type and parameter, then the source type and parameter, through the reader and writer under one
 * shared save ID.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ILogicSource;
import de.telranix.pasw.device.configuration.IOutputFunction;
import de.telranix.pasw.device.configuration.IOutputFunctionAction;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.umg507.configuration.digitaloutputs.DigitalOutputsConfiguration;

import java.util.List;

public class OutputFunction extends AbstractConfigurationItem implements IOutputFunction
{
  private final int m_RecordCount;
  private final LogicSourceConfiguration m_OutputSource;
  private final OutputFunctionAction m_OutputAction;

  /**
   * index is passed to both the source and the action; digitaloutconfig goes only to the action.
   */
  public OutputFunction(int index,
                        int recordcount,
                        DigitalOutputsConfiguration digitaloutconfig)
  {
    super();
    m_RecordCount = recordcount;
    m_OutputSource = new LogicSourceConfiguration(index);
    m_OutputAction = new OutputFunctionAction(index,
                                              digitaloutconfig);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getDisplayName()
  {
    // displayName setzen
    return Bundle.Device_OutputFunction();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void commit()
  {
    // Commits this item's own state through the base class, then each child, so a commit reaches
    // both parts.
    super.commit();
    m_OutputSource.commit();
    m_OutputAction.commit();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean validate(IConfigurationItem confItem)
  {
    boolean result = true;
    // Other item types raise an exception instead of returning false.
    if (!(confItem instanceof IOutputFunction))
    {
      throw new IllegalArgumentException("Must be of Type " + "'IOutputFunction'");
    }

    IOutputFunction ioutputfunction = (IOutputFunction) confItem;
    // &= always evaluates its right side, so the action is still validated, and can set its own
    // failure marks, when the source has already failed; each part validates itself.
    result &= ioutputfunction.getOutputSource().validate(ioutputfunction.getOutputSource());
    result &= ioutputfunction.getOutputAction().validate(ioutputfunction.getOutputAction());
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean hasChanged()
  {
    // Only the two parts are consulted; the item counts as changed if either reports a change.
    return m_OutputSource.hasChanged() || m_OutputAction.hasChanged();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getRecordCount()
  {
    return m_RecordCount;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ILogicSource getOutputSource()
  {
    return m_OutputSource;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IOutputFunctionAction getOutputAction()
  {
    return m_OutputAction;
  }

  /**
   * This one ID is used for all four elements loaded and saved below.
   */
  private String getSaveID()
  {
    return "Device_OutputFunction";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList)
  {
    IOutputFunctionAction outputaction = getOutputAction();
    // The ID does not tell the four elements apart, so loading follows saveConfig's order exactly:
    // action type, action parameter, source type, source parameter; change both methods together.
    reader.loadEnumElement(getSaveID(),
                           outputaction.getOutputActionType(),
                           IOutputFunctionAction.OutputAction.class);
    reader.loadIntegerElement(getSaveID(),
                              outputaction.getOutputActionAddParam());
    ILogicSource logicsource = getOutputSource();
    reader.loadEnumElement(getSaveID(),
                           logicsource.getLogicSourceType(),
                           ILogicSource.LogicSource.class);
    reader.loadIntegerElement(getSaveID(),
                              logicsource.getLogicSourceAddParam());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void saveConfig(IConfigWriter writer)
  {
    IOutputFunctionAction outputaction = getOutputAction();
    // Mirrors loadConfig element for element and in the same order.
    writer.saveEnumElement(getSaveID(),
                           outputaction.getOutputActionType());
    writer.saveIntegerElement(getSaveID(),
                              outputaction.getOutputActionAddParam());
    ILogicSource logicsource = getOutputSource();
    writer.saveEnumElement(getSaveID(),
                           logicsource.getLogicSourceType());
    writer.saveIntegerElement(getSaveID(),
                              logicsource.getLogicSourceAddParam());
  }

}
