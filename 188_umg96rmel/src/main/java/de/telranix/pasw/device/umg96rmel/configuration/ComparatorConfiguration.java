/*
 * Holds the comparator settings for two comparator groups, each with three sub-comparators, and
 * moves them to and from the device over Modbus. A static block builds the sub-comparator keys
 * once. Each instance then creates its own SubComparatorUMG96RMEL per key, plus one
 * result-operation element per group. loadConfig reads both groups into a buffer and hands it to
 * the inherited decodeBuffer; saveConfig fills a buffer with fillBuffer and sends it. Value types
 * travel as Modbus addresses, which ValueSpecHelper translates in both directions in
 * decodeValueTypeSettings and valueSpec2ModbusAddr.
 */
package de.telranix.pasw.device.umg96rmel.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.SubComparator;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseComparatorConfigUMG96RM;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.device.umg96rmel.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ComparatorConfiguration
    extends
    BaseComparatorConfigUMG96RM
    implements
    IConfigUMG96RM
{

  /**
   * EnumSet iterates in enum declaration order, so group 01 comes before group 02 in every loop
   * and in the arrays passed to decodeBuffer and fillBuffer.
   */
  private static final Set<Types> COMPARATORS = Collections.unmodifiableSet(EnumSet
      .of(Types.ComparatorGroup01, Types.ComparatorGroup02));

  /**
   * The same sub-comparators per group are stored twice: in a TreeSet ordered by SubComparator's
   * natural order for the public getter, and in a list in index order 1 to 3 for getSubComps.
   */
  private static final Map<Types,Set<ISubComparator>> TYPESSUBCOMPS;
  private static final Map<Types,List<ISubComparator>> TYPESSUBCOMPS2;

  static
  {
    final Map<Types,Set<ISubComparator>> typessubcomps =
                                         new EnumMap<>(Types.class);
    final Map<Types,List<ISubComparator>> typessubcomps2 =
                                          new EnumMap<>(Types.class);
    final Types[] subtypes = { Types.ComparatorA, Types.ComparatorB, Types.ComparatorC };
    for (final Types compGrp : COMPARATORS)
    {
      final List<ISubComparator> indexList = new ArrayList<>(subtypes.length);
      final Set<ISubComparator> myset = new TreeSet<>();
      for (int subCompNr = 0; subCompNr < subtypes.length; subCompNr++)
      {
        final Types subtype = subtypes[subCompNr];
        // Sub-comparator numbers are one-based: index 0 gives number 1 with type ComparatorA, and
        // index 2 gives number 3 with ComparatorC.
        final SubComparator comparator = new SubComparator(compGrp, subCompNr + 1, subtype);
        myset.add(comparator);
        indexList.add(comparator);
      }
      typessubcomps2.put(compGrp, Collections.unmodifiableList(indexList));
      typessubcomps.put(compGrp, myset);
    }
    TYPESSUBCOMPS = Collections.unmodifiableMap(typessubcomps);
    TYPESSUBCOMPS2 = Collections.unmodifiableMap(typessubcomps2);
  }

  private final Map<ISubComparator,IComparatorSettings> m_ComparatorSettings;
  private final Map<ISubComparator,SubComparatorUMG96RMEL> m_ComparatorUMG96RMSettings;
  private final Map<Types,Element<ResultOperationType>> m_ResultOperationType;

  public ComparatorConfiguration( final Set<ValueType> valueTypes )
  {
    // Delegates first so that both maps are filled before the value types are set on their
    // entries.
    this();
    m_ComparatorUMG96RMSettings.entrySet().stream().forEach(input ->
    {
      m_ComparatorUMG96RMSettings.get(input.getKey()).setValueTypes(valueTypes);
    });
    m_ComparatorSettings.entrySet().stream().forEach(input ->
    {
      m_ComparatorSettings.get(input.getKey()).setValueTypes(valueTypes);
    });
  }

  public ComparatorConfiguration()
  {
    final Set<Types> compGrps = ComparatorConfiguration.COMPARATORS;
    m_ComparatorSettings = new HashMap<>(compGrps.size());
    m_ComparatorUMG96RMSettings = new HashMap<>(compGrps.size());
    m_ResultOperationType = new EnumMap<>(Types.class);

    for (final Types compGrp : compGrps)
    {
      for (final ISubComparator subcomp : TYPESSUBCOMPS.get(compGrp))
      {
        // One object serves both maps under the same key, so settings changed through
        // getSubComparatorSettings are seen by setDefaults, which goes through the other map.
        final SubComparatorUMG96RMEL subcompimpl =
                                     new SubComparatorUMG96RMEL(compGrp,
                                                                subcomp.getSubComparator());
        m_ComparatorSettings.put(subcomp, subcompimpl);
        m_ComparatorUMG96RMSettings.put(subcomp, subcompimpl);
        // The sub-comparator listens to its own value-type element, so changes to that element are
        // reported back to it.
        subcompimpl.getValueType().addPropertyChangeListener(subcompimpl);
      }
      // Built with the fixed prefix plus the enum name, e.g.
      // COMPARATOR_RESULTOPERATIONTYPEComparatorGroup01, and with this configuration's property
      // change support; putElement registers it under getName().
      final Element<ResultOperationType> resultOperationElement =
                                         new Element<>("COMPARATOR_RESULTOPERATIONTYPE" + compGrp
                                             .name(),
                                                       getPropertyChangeSupport());
      m_ResultOperationType.put(compGrp, resultOperationElement);
      putElement(resultOperationElement.getName(), resultOperationElement);
    }
  }

  @Override
  public void setDefaults()
  {
    for (final Types type : getComparators())
    {
      for (final ISubComparator subcomp : getSubComparators(type))
      {
        m_ComparatorUMG96RMSettings.get(subcomp).setDefaults();
      }
      // Each group's result operation defaults to LOGIC_OR after its three sub-comparators are
      // reset.
      getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_OR);
    }
  }

  @Override
  public Set<ISubComparator> getSubComparators( final Types compGrp )
  {
    // Returns null for a group outside COMPARATORS, since the EnumMap has no entry for it.
    return TYPESSUBCOMPS.get(compGrp);
  }

  @Override
  public IComparatorSettings getSubComparatorSettings( final ISubComparator subitem )
  {
    return m_ComparatorSettings.get(subitem);
  }

  @Override
  public Element<ResultOperationType> getResultOperationType( final Types compGrp )
  {
    return m_ResultOperationType.get(compGrp);
  }

  @Override
  public Set<Types> getComparators()
  {
    return Collections.unmodifiableSet(ComparatorConfiguration.COMPARATORS);
  }

  @Override
  protected List<ISubComparator> getSubComps( final Types compGrp )
  {
    return ComparatorConfiguration.TYPESSUBCOMPS2.get(compGrp);
  }

  @Override
  public void loadConfig( final IModbusService modbusService,
                          final ByteBuffer inbuffer,
                          final Task taskBar )
      throws IOException
  {
    // toArray follows EnumSet order, keeping the group order equal to the one saveConfig uses.
    final Types[] compGrps = COMPARATORS.toArray(new Types[COMPARATORS.size()]);
    inbuffer.clear();
    // clear resets the position to 0; then the limit is 0x26 (38) bytes per group, so two groups
    // limit the read to 76 bytes.
    inbuffer.limit(compGrps.length * 0x26);
    // The read uses the same 0x6B as saveConfig's sendData; the buffer is decoded only after the
    // read returns, then progress is reported once.
    modbusService.readData((short) 0x6B, inbuffer, null);
    decodeBuffer(compGrps, inbuffer);
    taskBar.progress();
  }

  @Override
  protected void decodeValueTypeSettings( final IComparatorSettings settings,
                                          final int modbusaddr )
  {
    // An address with no known ValueParams sets both the value type and the subtype to null rather
    // than leaving the old values.
    final ValueParams valspec = ValueSpecHelper.getValueParams(modbusaddr);
    final ValueType vType = (valspec == null) ? null : valspec.getValueType();
    final ValueSubType valSubtype = (valspec == null) ? null : valspec.getValueSubType();
    settings.getValueType().setInitialValue(vType);
    settings.getValueSubType().setInitialValue(valSubtype);
  }

  @Override
  public void saveConfig( final IDevice device,
                          final IModbusService modbusService,
                          final ByteBuffer outbuffer,
                          final Task taskBar )
      throws IOException
  {
    final Types[] compGrps = COMPARATORS.toArray(new Types[COMPARATORS.size()]);
    // fillBuffer must run before sendData, which sends whatever the buffer then holds; progress is
    // reported once per save.
    fillBuffer(compGrps, outbuffer);
    modbusService.sendData((short) 0x6B, outbuffer, null);
    taskBar.progress();
  }

  protected int valueSpec2ModbusAddr( final ValueType vType,
                                      final ValueSubType valSubType )
  {
    // Reverse of decodeValueTypeSettings: a type and subtype pair with no known address becomes 0.
    final Integer modbusaddrTemp = ValueSpecHelper.findModbusAddress(vType, valSubType);
    return (modbusaddrTemp == null) ? 0 : modbusaddrTemp.intValue();
  }

  @Override
  public Set<IComparatorAction> getSelectableActions( Types comparator )
  {
    // This device offers no comparator actions; getSelectedActions returns null, so callers must
    // check for null.
    return Collections.emptySet();
  }

  @Override
  public Element<Set<IComparatorAction>> getSelectedActions( Types comparator )
  {
    return null;
  }

}
