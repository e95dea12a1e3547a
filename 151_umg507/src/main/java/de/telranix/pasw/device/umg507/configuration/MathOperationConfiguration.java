/*
 * Holds the settings for six math operations, each made of two operand addresses and an operator,
 * and moves them between three stores. The constructor builds one Element per setting, keyed 1 to
 * 6 in three maps and also registered with the base class; the index getters hand these out. The
 * static load and save methods copy values between a configuration's math item and 10-byte records
 * through a ConfigReader, while loadConfig and saveConfig use the generic reader and writer under
 * one save ID. validate checks operand address ranges and marks failing elements.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IMathOperationConfiguration;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MathOperationConfiguration extends AbstractConfigurationItem implements IMathOperationConfiguration {
      
   /**
    * Number of operations; the maps, every loop and getNumberSubItems use it, with operation
    * indices running from 1 to this value.
    */
   private static final int COUNT_OPERATIONS = 6;
   
   private static final Set<OperatorType> OPERATORTYPES;
   
   static {
      // LinkedHashSet keeps insertion order, so getOperatorTypes yields NOTASSIGNED first and
      // DIVIDE last; the capacity 5 matches the five entries.
      Set<OperatorType> myset = new LinkedHashSet<OperatorType>(5);
      myset.add(OperatorType.NOTASSIGNED);
      myset.add(OperatorType.PLUS);
      myset.add(OperatorType.MINUS);
      myset.add(OperatorType.MULTIPLY);
      myset.add(OperatorType.DIVIDE);
      OPERATORTYPES = Collections.unmodifiableSet(myset);
   }
   
   /**
    * Keyed by 1-based operation index, like the other two maps; a key outside 1..6 makes the
    * getters return null.
    */
   private final Map<Integer, Element<Integer>> m_MapOperandAddress1;
   
   private final Map<Integer, Element<Integer>> m_MapOperandAddress2;
   
   private final Map<Integer, Element<OperatorType>> m_MapOperatorType;
   
   public MathOperationConfiguration() {
    
      m_MapOperandAddress1 = new HashMap<Integer, Element<Integer>>(COUNT_OPERATIONS);
      m_MapOperandAddress2 = new HashMap<Integer, Element<Integer>>(COUNT_OPERATIONS);
      m_MapOperatorType = new HashMap<Integer, Element<IMathOperationConfiguration.OperatorType>>(COUNT_OPERATIONS);
      
      // Each pass creates the three elements of one operation, all sharing the base class's
      // property change support, stores each in its map and registers it through putElement.
      for (int i = 1; i <= COUNT_OPERATIONS; i += 1) {
         Element<Integer> integerele = new Element<Integer>("MATH_OPERATION_OPERANDADDRESS1" + i,
               getPropertyChangeSupport());
         // Default and initial value 0, so an operation never read from a device or file starts
         // with both addresses at 0.
         integerele.setDefaultValue(0);
         integerele.setInitialValue(0);
         m_MapOperandAddress1.put(i, integerele);
         putElement(integerele);

         integerele = new Element<Integer>("MATH_OPERATION_OPERANDADDRESS2" + i, getPropertyChangeSupport());
         integerele.setDefaultValue(0);
         integerele.setInitialValue(0);
         m_MapOperandAddress2.put(i, integerele);
         putElement(integerele);

         Element<OperatorType> operatortypeele = new Element<IMathOperationConfiguration.OperatorType>(
               "MATHOPERATION_OEPRATORTYPE" + i, getPropertyChangeSupport());
         // NOTASSIGNED is both default and initial value, matching operator id 0 in the device
         // record.
         operatortypeele.setDefaultValue(OperatorType.NOTASSIGNED);
         operatortypeele.setInitialValue(OperatorType.NOTASSIGNED);
         m_MapOperatorType.put(i, operatortypeele);
         putElement(operatortypeele);
      }
   }
   
   @Override
   public String getDisplayName() {
      return Bundle.Device_MathOperator();
   }

   /**
    * Checks the given item, not this one: any other type throws IllegalArgumentException, then
    * both operand addresses of every sub-item are range-checked. The loop does not stop at the
    * first failure, so every out-of-range element is marked and every valid one has an earlier
    * failure cleared; operator types are not checked.
    */
   @Override
   public boolean validate(IConfigurationItem confItem) {
      boolean result = true;
      if (!(confItem instanceof IMathOperationConfiguration)) {
         throw new IllegalArgumentException("Must be of Type 'IMathOperationConfiguration'");
      }

      IMathOperationConfiguration mathconfig = (IMathOperationConfiguration) confItem;
      for (int i = 1; i <= mathconfig.getNumberSubItems(); i += 1) {
         Element<Integer> addressele = mathconfig.getOperandAddress1(i);
         // Valid range is one 16-bit word, 0 to 65535; for example 70000 fails and gets the
         // out-of-range text followed by "(0...65535)".
         if (addressele.getValue() < 0x0000 || addressele.getValue() > 0xFFFF) {
            result = false;
            addressele.setFailure(true, String.format("%s (%d...%d)", Bundle.UMG507_Config_ValueOutOfRange(), 0x0000,
                  0xFFFF));
         } else {
            addressele.resetFailure();
         }

         addressele = mathconfig.getOperandAddress2(i);
         if (addressele.getValue() < 0x0000 || addressele.getValue() > 0xFFFF) {
            result = false;
            addressele.setFailure(true, String.format("%s (%d...%d)", Bundle.UMG507_Config_ValueOutOfRange(), 0x0000,
                  0xFFFF));
         } else {
            addressele.resetFailure();
         }
      }

      return result;
   }
   
   
   @Override
   public int getNumberSubItems() {
      return COUNT_OPERATIONS;
   }

   
   /**
    * Copies the six records into the configuration's math item as initial values, and does nothing
    * if there is no such item; i is 0-based for offsets, index 1-based for the element getters.
    * For operation 3 (i = 2) the fields are read at offsets 24, 26 and 28.
    */
   public static void loadMathOperationConfiguration(IConfiguration config, ConfigReader configreader) {
   
      if (config.hasConfigurationItem(IMathOperationConfiguration.class)) {
         IMathOperationConfiguration imathoperationconfig = config.getConfigurationItem(IMathOperationConfiguration.class);
         for (int i = 0; i < COUNT_OPERATIONS; i += 1) {
            int index = i + 1;

            // each operation takes 10 bytes: two unused words, operand address 1, operand address 2, operator id
            int operandaddr1 = configreader.getShort(3519, (i * 10) + 4) & 0xFFFF;
            // Both operand reads mask with 0xFFFF to treat the word as unsigned, so a stored short
            // of -1 becomes 65535 instead of a negative address that validate would reject.
            int operandaddr2 = configreader.getShort(3519, (i * 10) + 6) & 0xFFFF;
            short operatorid = configreader.getShort(3519, (i * 10) + 8);

            imathoperationconfig.getOperandAddress1(index).setInitialValue(operandaddr1);
            imathoperationconfig.getOperandAddress2(index).setInitialValue(operandaddr2);
            // default sits with case 0, so any unknown operator id, such as 7 or -1, falls through
            // to NOTASSIGNED.
            switch (operatorid) {
               default:
               case 0:
                  imathoperationconfig.getOperatorType(index).setInitialValue(OperatorType.NOTASSIGNED);
                  break;
               case 1:
                  imathoperationconfig.getOperatorType(index).setInitialValue(OperatorType.PLUS);
                  break;
               case 2:
                  imathoperationconfig.getOperatorType(index).setInitialValue(OperatorType.MINUS);
                  break;
               case 3:
                  imathoperationconfig.getOperatorType(index).setInitialValue(OperatorType.MULTIPLY);
                  break;
               case 4:
                  imathoperationconfig.getOperatorType(index).setInitialValue(OperatorType.DIVIDE);
                  break;
            }
         }
      }
   }

   /**
    * Reverse of loadMathOperationConfiguration: writes each operation's current values, not its
    * initial ones, into its 10-byte record through the same ConfigReader, and does nothing if no
    * math item exists.
    */
   public static void saveMathOperationConfiguration(IConfiguration config, ConfigReader configreader) {

      if (config.hasConfigurationItem(IMathOperationConfiguration.class)) {
         IMathOperationConfiguration imathoperationconfig = config.getConfigurationItem(IMathOperationConfiguration.class);
         for (int i = 0; i < COUNT_OPERATIONS; i += 1) {
            int index = i + 1;

            int operandaddr1 = imathoperationconfig.getOperandAddress1(index).getValue();
            int operandaddr2 = imathoperationconfig.getOperandAddress2(index).getValue();
            OperatorType operatortype = imathoperationconfig.getOperatorType(index).getValue();

            // The two leading words of every record are written as zero whatever was there before.
            configreader.putShort(3519, (i * 10), (short) (0));
            configreader.putShort(3519, (i * 10) + 2, (short) (0));

            // Casting to short keeps the low 16 bits, so 65535 is stored as -1 and the masked load
            // turns it back into 65535.
            configreader.putShort(3519, (i * 10) + 4, (short) (operandaddr1));
            configreader.putShort(3519, (i * 10) + 6, (short) (operandaddr2));
            // Operator ids mirror the load switch, so a save followed by a load gives back the
            // same OperatorType.
            switch (operatortype) {
               case NOTASSIGNED:
               default:
                  configreader.putShort(3519, (i * 10) + 8, (short) 0);
                  break;
               case PLUS:
                  configreader.putShort(3519, (i * 10) + 8, (short) 1);
                  break;
               case MINUS:
                  configreader.putShort(3519, (i * 10) + 8, (short) 2);
                  break;
               case MULTIPLY:
                  configreader.putShort(3519, (i * 10) + 8, (short) 3);
                  break;
               case DIVIDE:
                  configreader.putShort(3519, (i * 10) + 8, (short) 4);
                  break;
            }
         }
      }

   }

   @Override
   public Element<Integer> getOperandAddress1(int index) {
      return m_MapOperandAddress1.get(index);
   }

   @Override
   public Element<Integer> getOperandAddress2(int index) {
      return m_MapOperandAddress2.get(index);
   }

   @Override
   public Element<OperatorType> getOperatorType(int index) {
      return m_MapOperatorType.get(index);
   }

   @Override
   public Set<OperatorType> getOperatorTypes() {
      return OPERATORTYPES;
   }
   
   /**
    * Steps by 5 per operation, one per 16-bit word of the 10-byte record: index 1 gives 3519,
    * index 3 gives 3519 + 10 = 3529.
    */
   public int getDestinationAddress(int index) {
      return 3519 + (5 * (index - 1));
   }

   /**
    * Single group key shared by all 18 elements in loadConfig and saveConfig.
    */
   private String getSaveID() {
      return "Device_MathOperator";
   }
   
   /**
    * Loads all operand-1 elements, then all operand-2 elements, then the operator types as enums;
    * within each group the order follows HashMap iteration.
    */
   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {
      for (Element<Integer> ele : m_MapOperandAddress1.values()) {
         reader.loadIntegerElement(getSaveID(), ele);
      }

      for (Element<Integer> ele : m_MapOperandAddress2.values()) {
         reader.loadIntegerElement(getSaveID(), ele);
      }

      for (Element<OperatorType> ele : m_MapOperatorType.values()) {
         reader.loadEnumElement(getSaveID(), ele, OperatorType.class);
      }
   }

   /**
    * Writes in the same group order as loadConfig, with operator types saved as enum elements.
    */
   @Override
   public void saveConfig(IConfigWriter writer) {
      for (Element<Integer> ele : m_MapOperandAddress1.values()) {
         writer.saveIntegerElement(getSaveID(), ele);
      }

      for (Element<Integer> ele : m_MapOperandAddress2.values()) {
         writer.saveIntegerElement(getSaveID(), ele);
      }

      for (Element<OperatorType> ele : m_MapOperatorType.values()) {
         writer.saveEnumElement(getSaveID(), ele);
      }
   }
}
