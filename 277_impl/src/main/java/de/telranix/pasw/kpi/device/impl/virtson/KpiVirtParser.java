/*
 * Turns a KPI definition into a term tree backed by the device's user values. The constructor
 * binds the device value service. When the online-value feature property is true, it also creates
 * or updates the global "onlineResult" value. parseJaxbKPIToTerm registers the "result" target and
 * walks the KPI expression depth-first, so each constant or value leaf takes the next user name
 * from "A" to "D". It then wraps the target's expression, formula and constant comments into an
 * immutable term. idMap and the leaf counter are reset at the start of every parse.
 */
package de.telranix.pasw.kpi.device.impl.virtson;

import static de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.astAsFlatList;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.extdevice.virtualcommon.virtson.ImmutableTermsIValue;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.DoubleValueConst;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.Holder;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.SourceIValue;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.TargetIValue;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.TermsIValue;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonConstant;
import de.telranix.pasw.kpi.device.impl.KPIGroovyCreator;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbAbstractExpression;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbConstant;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbOperator;
import de.telranix.pasw.value.core.api.IValue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class KpiVirtParser {

  private static final IGlobalValueFactory GLOBAL_VALUE_FAC = Lookup.getDefault().lookup(IGlobalValueFactory.class);

  //UserValue, GlobalNames
  private static final String[] GLOBAL_NAMES = new String[]{"onlineResult"};

  // UserValues: Target + 4 Inputs available 
  private static final String[] USER_NAMES = new String[]{"result", "A", "B", "C", "D"};

  /**
   * Shared across the recursive walk in traverseExprForHolders, so leaves are numbered in the
   * order they are visited.
   */
  private final AtomicInteger m_Indexer = new AtomicInteger();
  private final JaxbKPI m_JaxbKPI;
  private final IDevice m_Device;
  private final IDeviceValueService m_DeviceValueService;
  private static final String PASW_FEATURE_NAME = "pasw-feature-kpi-di-online-value";

  /**
   * Maps user names ("result", "A", ...) to their holders from the latest parse; each parse
   * replaces the map rather than clearing it.
   */
  Map<String, Holder> idMap = new HashMap<>();

  public KpiVirtParser(JaxbKPI kpi, IDevice device) {
    m_JaxbKPI = kpi;
    m_Device = device;
    m_DeviceValueService = device.getService(IDeviceValueService.class);

    // Only the text "true", ignoring case, enables this; global slot 0 is "onlineResult", and it
    // takes the KPI's unit.
    boolean featureToggle = Boolean.parseBoolean(System.getProperty(PASW_FEATURE_NAME, "false"));
    if( featureToggle) {
      addGlobalValue(0, kpi.getUnit());
    }
  }

  /**
   * index selects from USER_NAMES and must be 0 to 4. An existing user value only gets the new
   * unit, and a missing one is added with its name used for both names. The values are saved on
   * every call; a StorageException is only logged, and the IValue is still created from the device
   * name.
   */
  public IValue getOrAddUserValue(int index, String unit) {
    IUserValue userValue = m_DeviceValueService.getUserValue(USER_NAMES[index]);
    if (userValue == null) {
      userValue = m_DeviceValueService.addUserValue(USER_NAMES[index],
              USER_NAMES[index], unit);
    } else {
      userValue.setUnit(unit);
    }

    try {
      m_DeviceValueService.saveUserValues();
    } catch (StorageException ex) {
      Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, "Error saving UserValues", ex);
    }
    return GLOBAL_VALUE_FAC.create(m_Device, userValue.getDeviceName());
  }

  /**
   * Creates or updates a global value and saves it, without returning it
   * (unlike getOrAddUserValue).
   */
  public void addGlobalValue(int index ,String unit) {
    // Asks the device for the service again instead of using the field, and closes it in the
    // finally block even when saving fails.
    IDeviceValueService usrValService = m_Device.getService(IDeviceValueService.class);
    String name = GLOBAL_NAMES[index];
    
    try {
      IUserValue userValTemp = usrValService.getGlobalValue(name);
      if( userValTemp == null) {
        usrValService.addGlobalValue(name, name, unit);
      } else {
        userValTemp.setUnit(unit);
      }
      usrValService.saveUserValues();
    } catch (StorageException ex) {
        Logger.getLogger(KPIGroovyCreator.class.getName()).log(Level.WARNING, String.format("User value with name:%s could not be saved.", name), ex);
    } finally {
      usrValService.closeService();
    }
  }
  
  public TermsIValue parseJaxbKPIToTerm() {
    //clear last run
    idMap = new HashMap<>();

    //create target IValue
    final TargetIValue kpiTerm = new TargetIValue(USER_NAMES[0], getOrAddUserValue(0, m_JaxbKPI.getUnit()), false);
    idMap.put(USER_NAMES[0], kpiTerm); //Target at index 0

    //parse expression
    m_Indexer.set(1); //start at 1 because 0 is the target
    // The expression's root holder becomes the target's "IN" input; it is null when the root has
    // an unknown type.
    idMap.get(USER_NAMES[0]).inputs.put("IN", traverseExprForHolders(m_JaxbKPI.getExpression()));

    return ImmutableTermsIValue.builder().expr(kpiTerm.expr())
            .value(kpiTerm.m_IValue)
            .formula(kpiTerm.formula())
            .isUserDefined(kpiTerm.m_IsUserDefined)
            .comment(astAsFlatList(kpiTerm.expr()).stream()
                    .filter(e -> e instanceof VirtsonConstant)
                    .filter(e -> !((VirtsonConstant) e).comment().trim().isEmpty())
                    .map(e -> String.format("%.3f=%s", ((VirtsonConstant) e).constant(), ((VirtsonConstant) e).comment())
                    ).collect(Collectors.joining("\n"))
            )
            .build();
  }

  private Holder traverseExprForHolders(JaxbAbstractExpression expr) {
    Holder holder;
    if (expr instanceof JaxbOperator) {
      JaxbOperator op = (JaxbOperator) expr;

      holder = switch (op.getOperator()) {
        case ADDITION -> new VirtParser.AddPart();
        case SUBTRACTION -> new VirtParser.SubstractPart();
        case MULTIPLICATION -> new VirtParser.MultiplyPart();
        case DIVISION -> new VirtParser.DividePart();
      };

      // Operators take no user name. Their operands are walked in list order and stored as "IN 1",
      // "IN 2" and so on. Example: for (x + 3) * y, x is named "A", 3 is "B" and y is "C".
      AtomicInteger inputCounter = new AtomicInteger(1);// start with 'IN 1' -> 'IN 2' -> 'IN 3' ...
      op.getOperands().forEach(operand -> {
        holder.inputs.put("IN " + inputCounter.getAndIncrement(), traverseExprForHolders(operand));
      });

    } else if (expr instanceof JaxbConstant) {
      JaxbConstant c = (JaxbConstant) expr;
      // A fifth leaf would take index 5, past the end of USER_NAMES, and throw
      // ArrayIndexOutOfBoundsException, so at most four constants and values fit.
      int index = m_Indexer.getAndIncrement();
      holder = new DoubleValueConst(USER_NAMES[index], c.getValue());
      idMap.put(USER_NAMES[index], holder);

    } else if (expr instanceof JaxbIValue) {
      JaxbIValue val = (JaxbIValue) expr;
      int index = m_Indexer.getAndIncrement();
      holder = new SourceIValue(USER_NAMES[index],val.getIValue());
      idMap.put(USER_NAMES[index], holder);

    } else {
      // An unknown type yields a null input instead of failing the parse.
      holder = null;
      Logger.getLogger(KpiVirtParser.class.getName()).log(Level.WARNING, "Unknown instance: " + expr);
    }
    return holder;
  }

}
