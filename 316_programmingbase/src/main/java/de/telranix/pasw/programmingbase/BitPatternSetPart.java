/*
 * Builds a number from separate boolean inputs, one per bit, and emits the BASIC code that
 * computes it. The bit count decides how many bit input pins exist. The logic decides whether the
 * number starts at 0 (SETBITPATTERN) or starts from a numeric input whose bits the boolean inputs
 * set (OR) or clear (AND). setBitCount and setBitSetLogic keep the two pin maps, the optional
 * numeric pin and the widget in step, and the config string stores both settings so
 * setConfigString can replay them. getBasic reads the pin connections when code is generated and
 * needs the variable names that updateVariables creates.
 */
package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.BitPatternSetConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.BitPatternSetWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * <p>
 * Dieser Programmteil setzt die Bits einer Zahl anhand fester Bitvorgaben oder anhand durch den
 * Anwender vorgegebener Eingangsbinärpins, die auf diese Zahl logisch verrechnet werden.
 * </p>
 */
public class BitPatternSetPart extends AbstractPart
{
   
   /**
    * <p>
    * Gibt an, wie die Binäreingänge in die Zahl verrechnet werden sollen.
    * </p>
    */
   public enum BitSetLogic
   {
      /**
       * Starts from 0 and sets each bit whose input is 1; in this mode no numeric input pin
       * exists.
       */
      SETBITPATTERN,
      /**
       * Starts from the numeric input and sets each bit whose boolean input is 1.
       */
      ORWITHINPUT,
      /**
       * Starts from the numeric input and clears each bit whose boolean input is 0.
       */
      ANDWITHINPUT;
      
      /**
       * <p>
       * Erzeugt den Namen der Verknüpfungslogik für die Anzeige des Part.
       * </p>
       */
      @Override
      public String toString()
      {
         // The resource key is built from the constant name, e.g. ORWITHINPUT looks up
         // BitPatternSetPart.BitSetLogic.ORWITHINPUT, so renaming a constant needs a matching
         // resource entry; the config string stores the ordinal, not this text.
         return ResourceTool.getResource("BitPatternSetPart.BitSetLogic."+this.name()); //$NON-NLS-1$
      }
   }
   
   /**
    * Null until getWidget is first called; the setters forward changes to it only once it exists.
    */
   private BitPatternSetWidget m_Widget = null;
   
   /**
    * BASIC variable holding the result; getPinBasicName returns this name for any pin.
    */
   private String m_OutVariable = null;
   
   /**
    * Scratch variable in which getBasic assembles the bits, so the output variable receives only
    * the finished value.
    */
   private String m_TempVariable = null;
   
   private BitSetLogic m_BitSetLogic = null;
   
   private int m_BitCount = 0;
   
   /**
    * Exists only in ORWITHINPUT and ANDWITHINPUT mode; setBitSetLogic creates it once and sets it
    * to null for SETBITPATTERN, after which getPins no longer lists it.
    */
   private Pin m_NumericInputPin = null;
   
   /**
    * Reused by getPins, which clears and refills it on each call, so callers get the same list
    * object every time.
    */
   private final List<Pin> m_Pins;
   
   private final Pin m_ResultPin;
   
   /**
    * Bit index (0 to m_BitCount - 1) to its boolean input pin; setBitCount keeps it the exact
    * inverse of m_Pin2BitNumberMap.
    */
   private final Map<Integer, Pin> m_BitNumber2PinMap;
   
   /**
    * Reverse lookup used by getPinWidget to find which bit a pin belongs to.
    */
   private final Map<Pin, Integer> m_Pin2BitNumberMap;
   
   /**
    * Built by setTooltipBaseText from the caption and the current logic.
    */
   private String m_ToolTipText;
   
   /**
    * <p>
    * Standardkonstruktor.
    * </p>
    *
    */
   public BitPatternSetPart()
   {
      // Without a resolver no pins or maps are created, so such an instance only serves for names
      // and createPart; pin methods need an instance built with a resolver.
      this(null);
   }
   
   /**
    * <p>
    * Basiskonstruktor. Nur mit einem Resolver werden Pins und Zuordnungen angelegt.
    * </p>
    *
    * @param resolver Resolver fuer Informationen, darf null sein
    */
   public BitPatternSetPart(IInformationResolver resolver)
   {
      super(EnumSet.of(PartType.Processing, PartType.Boolean));
      if (resolver != null)
      {
         m_Pins = new ArrayList<Pin>(2);
         m_ResultPin = new Pin(PinType.Out, PinValueType.DoubleValue, this, GlobalPinNameProvider.getNameForResultPin(),
            GlobalTranslationProvider.getTranslationForResultPin());
         m_BitNumber2PinMap = new HashMap<Integer, Pin>();
         m_Pin2BitNumberMap = new HashMap<Pin, Integer>();
         // The logic is set before the bit count; at this point m_Widget and m_NumericInputPin are
         // still null, so the validate calls in both setters report nothing.
         setBitSetLogic(BitSetLogic.SETBITPATTERN);
         // Going from 0 to 1 bit creates the single pin bitin0, so a new part starts with one bit
         // input.
         setBitCount(1);
         
      } else
      {
         m_Pins = null;
         m_ResultPin = null;
         m_BitNumber2PinMap = null;
         m_Pin2BitNumberMap = null;
         
      }
      
   }
   
   @Override
   public void updateLanguage()
   {
      // The tooltip is rebuilt first because it embeds translated resource strings.
      setTooltipBaseText();
      if (m_Widget != null)
      {
         m_Widget.updateLanguage();
      }
   }
   
   @Override
   protected void updateVariables()
   {
      // The two names must differ, since getBasic writes the temporary variable and then copies it
      // into the output variable.
      m_OutVariable = getVariableCreator().createBooleanVariable();
      m_TempVariable = getVariableCreator().createBooleanVariable();
      
   }
   
   @Override
   public boolean isResizeable()
   {
      return false;
   }
   
   @Override
   public String getName()
   {
      return ResourceTool.getResource("BitPatternSetPart.Name"); //$NON-NLS-1$
   }
   
   @Override
   public String getUniqueName()
   {
      return "programmingbase.BitPatternSet"; //$NON-NLS-1$
   }
   
   @Override
   public ImageIcon getIcon()
   {
      return null;
      
   }
   
   public ImageIcon getImageIcon()
   {
      return null;
      
   }
   
   @Override
   public PartType getMainPartType()
   {
      return PartType.Boolean;
      
   }
   
   @Override
   public String getConfigString()
   {
      // Format is base*bitCount*logicOrdinal, e.g. base*3*1 for three bits with ORWITHINPUT; the
      // ordinal depends on the enum's declaration order.
      StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
      result.append("*"); //$NON-NLS-1$
      result.append(m_BitCount);
      result.append("*"); //$NON-NLS-1$
      result.append(m_BitSetLogic.ordinal());
      
      return result.toString();
   }
   
   @Override
   public void setConfigString(String config)
   {
      // The limit -1 keeps trailing empty fields; a string with fewer than three fields throws
      // when index 1 or 2 is read.
      String[] configParts = config.split("\\*", -1); //$NON-NLS-1$
      
      int bitCount = Integer.parseInt(configParts[1]);
      BitSetLogic bitsetlogic = BitSetLogic.values()[Integer.parseInt(configParts[2])];
      setBaseWidgetConfiguration(configParts[0]);
      // Bit count before logic, as in the constructor; setBitCount only adds or removes pins
      // beyond the current count, so reading 3 onto a part with 1 bit adds bitin1 and bitin2 and
      // keeps bitin0 with its connection.
      setBitCount(bitCount);
      setBitSetLogic(bitsetlogic);
      updateLanguage();
   }
   
   @Override
   public ConfigPanel getConfigPanel()
   {
      BitPatternSetConfigPanel result = new BitPatternSetConfigPanel();
      result.setPart(this);
      return result;
   }
   
   @Override
   public org.netbeans.api.visual.widget.Widget getWidget(Scene scene)
   {
      synchronized (this)
      {
         // A new widget is built on the first call or when a different non-null scene is passed;
         // for the same scene the existing widget is reused. A fresh widget is loaded with the
         // current bit count and logic, because the setters could only forward those to a widget
         // that already existed.
         if (m_Widget == null || (scene != null && m_Widget != null && !m_Widget.getScene().equals(scene)))
         {
            m_Widget = new BitPatternSetWidget(scene, this);
            setupWidget(m_Widget);
            m_Widget.setBitCount(m_BitCount);
            m_Widget.setBitSetLogic(m_BitSetLogic);
            setTooltipBaseText();
         }
         // Runs on every call so the returned widget carries the current errors.
         validate();
      }
      return m_Widget;
   }
   
   @Override
   public org.netbeans.api.visual.widget.Widget getPinWidget(Pin pin)
   {
      
      Widget result = null;
      
      if (m_Widget != null && pin != null)
      {
         // Pins are matched in the order result, numeric input, bit inputs; a pin matching none of
         // them gives null.
         if (((Object) m_ResultPin).equals(pin))
         {
            result = m_Widget.getResultPinWidget();
         } else if (m_NumericInputPin != null && ((Object) m_NumericInputPin).equals(pin))
         {
            result = m_Widget.getNumericInputPinWidget();
         } else if (m_Pin2BitNumberMap.containsKey(pin))
         {
            Integer bitnumber = m_Pin2BitNumberMap.get(pin);
            result = m_Widget.getBitNumberInputPinWidget(bitnumber);
         }
      }
      return result;
   }
   
   public Pin getResultPin()
   {
      return m_ResultPin;
   }
   
   public Pin getNumericInPin()
   {
      return m_NumericInputPin;
   }
   
   public Pin getBitInPin(Integer bitnumber)
   {
      return m_BitNumber2PinMap.get(bitnumber);
   }
   
   @Override
   public boolean supportsProgrammingType(ProgramType type)
   {
      return ProgramType.TelranixBasicV1.equals(type);
      
   }
   
   @Override
   public Collection<Pin> getPins()
   {
      // Order is result pin, numeric pin if present, then bit pins in HashMap value order, which
      // need not follow the bit index.
      m_Pins.clear();
      m_Pins.add(m_ResultPin);
      if (m_NumericInputPin != null)
      {
         m_Pins.add(m_NumericInputPin);
      }
      
      for (Pin pin : m_BitNumber2PinMap.values())
      {
         m_Pins.add(pin);
      }
      return m_Pins;
   }
   
   @Override
   public List<ProgramValidationError> validate()
   {
      List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
      // Only the numeric input is checked; unconnected bit inputs raise no error, and getBasic
      // leaves their bits untouched.
      if (m_NumericInputPin != null && m_NumericInputPin.getConnectedPin() == null)
      {
         String mText = ResourceTool.getResource("BitPatternSetPart.InputNotConnected"); //$NON-NLS-1$
         result.add(new ProgramValidationError(this, mText));
      }
      
      if (m_Widget != null)
      {
         // The widget receives the list even when it is empty.
         m_Widget.setErrors(result);
      }
      return result;
   }
   
   @Override
   public String getSetupBasic()
   {
      return ""; //$NON-NLS-1$
      
   }
   
   @Override
   public String getBasic()
   {
      StringBuilder sbuild = new StringBuilder();
      
      // Bestimme, ob ueberhaupt ein Eingangspin angeschlossen ist
      boolean inputconnected = false;
      
      // Looks for any connected bit input and stops at the first one; every index below m_BitCount
      // has a pin, because setBitCount creates them.
      for (int i = 0; i < m_BitCount; i++)
      {
         Pin inpin = m_BitNumber2PinMap.get(Integer.valueOf(i));
         Pin inRemPin = inpin.getConnectedPin();
         if (inRemPin != null)
         {
            inputconnected = true;
            break;
         }
      }
      
      // The generated code is wrapped in rem lines naming the part.
      sbuild.append(String.format("rem %s -->\n", getName())); //$NON-NLS-1$
      
      switch (m_BitSetLogic)
      {
         case ORWITHINPUT:
         case ANDWITHINPUT:
         {
            // In OR or AND mode with the numeric input unconnected, no assignment is written and
            // only the rem lines remain; validate reports this state.
            Pin numInRemPin = m_NumericInputPin.getConnectedPin();
            if (numInRemPin != null)
            {
               // Wenn numerischer Eingang angeschlossen ist
               String numInName = PinTools.getPinBasicName(m_NumericInputPin);
               
               if (!inputconnected)
               {
                  // Wenn kein binaerer Eingang angeschlossen ist, reiche den numerischen Eingang
                  // unveraendert an den Ausgang durch
                  sbuild.append("rem Kein Binaereingang angeschlossen -> Wert des numerischen Eingangs wird durchgereicht!\n"); //$NON-NLS-1$
                  // With no bit input connected the output simply equals the numeric input.
                  sbuild.append(String.format("%s = %s\n", m_OutVariable, numInName)); //$NON-NLS-1$
               } else
               {
                  // Ansonsten verrechne die Bits auf einer Kopie des numerischen Eingangs und
                  // schreibe das Ergebnis in den Ausgang
                  
                  sbuild.append(String.format("%s = %s\n", m_TempVariable, numInName)); //$NON-NLS-1$
                  
                  // Wurde der Bitpin bereits behandelt
                  boolean[] bitinputhandled = new boolean[m_BitCount];
                  // Marks bits whose line was already written inside an earlier bit's if block.
                  for (int i = 0; i < bitinputhandled.length; i++)
                  {
                     bitinputhandled[i] = false;
                  }
                  
                  // Bit pins wired to the same source pin (compared by reference) share one if
                  // block: the first index i opens it, and each later index j with the same source
                  // adds its own line inside it and is marked handled so it gets no block of its
                  // own.
                  for (int i = 0; i < m_BitCount; i++)
                  {
                     Pin bitinpin = m_BitNumber2PinMap.get(Integer.valueOf(i));
                     Pin bitInRemPin = bitinpin.getConnectedPin();
                     
                     if (bitInRemPin != null && !bitinputhandled[i])
                     {
                        String bitInName = PinTools.getPinBasicName(bitinpin);
                        switch (m_BitSetLogic)
                        {
                           case ANDWITHINPUT:
                           {
                              // AND clears the bit when its input is 0, and a 1 leaves it as it
                              // is: numeric 13 (1101) with bit 2 at 0 gives 9 (1001).
                              sbuild.append(String.format("if %s = 0 then\n", bitInName)); //$NON-NLS-1$
                              sbuild.append(String.format("    %s = BitClear( %s , %d )\n", m_TempVariable, //$NON-NLS-1$
                                 m_TempVariable, i));
                              
                           }
                              break;
                           case ORWITHINPUT:
                           {
                              // OR sets the bit when its input is 1: numeric 9 (1001) with bit 1
                              // at 1 gives 11 (1011).
                              sbuild.append(String.format("if %s = 1 then\n", bitInName)); //$NON-NLS-1$
                              sbuild.append(String.format("    %s = BitSet( %s , %d )\n", m_TempVariable, //$NON-NLS-1$
                                 m_TempVariable, i));
                              
                           }
                              break;
                           default:
                              break;
                        }
                        
                        // Behandle alle weiteren Bitpins, die den gleichen Eingang haben
                        for (int j = i + 1; j < m_BitCount; j++)
                        {
                           Pin bitinpin2 = m_BitNumber2PinMap.get(Integer.valueOf(j));
                           Pin bitInRemPin2 = bitinpin2.getConnectedPin();
                           // The same source pin gives the same condition, so this bit's line goes
                           // inside the if block already opened.
                           if (bitInRemPin2 != null && bitInRemPin2 == bitInRemPin)
                           {
                              
                              switch (m_BitSetLogic)
                              {
                                 case ANDWITHINPUT:
                                 {
                                    sbuild.append(String.format("    %s = BitClear( %s , %d )\n", m_TempVariable, //$NON-NLS-1$
                                       m_TempVariable, j));
                                    
                                 }
                                    break;
                                 case ORWITHINPUT:
                                 {
                                    sbuild.append(String.format("    %s = BitSet( %s , %d )\n", m_TempVariable, //$NON-NLS-1$
                                       m_TempVariable, j));
                                    
                                 }
                                    break;
                                 default:
                                    break;
                              }
                              
                              // Markiere gleichen Eingangspin als fertig
                              bitinputhandled[j] = true;
                           }
                        }
                        // Closes the block opened for bit i and every bit grouped with it.
                        sbuild.append("endif\n"); //$NON-NLS-1$
                     }
                  }
                  // Setze Temporaere Variable auf Ausgang
                  sbuild.append(String.format("%s = %s\n", m_OutVariable, m_TempVariable)); //$NON-NLS-1$
               }
            }
         }
            break;
         
         case SETBITPATTERN:
         {
            // With no bit input connected the result is the constant 0.
            if (!inputconnected)
            {
               // Wenn kein Eingang angeschlossen ist setze Ausgang auf 0
               sbuild.append("rem Kein Binaereingang angeschlossen -> Setze Ergebnis auf 0\n"); //$NON-NLS-1$
               sbuild.append(String.format("%s = 0\n", m_OutVariable)); //$NON-NLS-1$
               
            } else
            {
               // Ansonsten baue die Bits auf einer Temporaeren Variable zusammen
               sbuild.append(String.format("%s = 0\n", m_TempVariable)); //$NON-NLS-1$
               
               // Wurde der Bitpin bereits behandelt
               boolean[] bitinputhandled = new boolean[m_BitCount];
               for (int i = 0; i < bitinputhandled.length; i++)
               {
                  bitinputhandled[i] = false;
               }
               
               // Example: three bits with bitin0 and bitin2 wired to the same source emit one
               // block that sets bits 0 and 2, so a 1 on that source yields 5.
               for (int i = 0; i < m_BitCount; i++)
               {
                  Pin bitinpin = m_BitNumber2PinMap.get(Integer.valueOf(i));
                  Pin bitInRemPin = bitinpin.getConnectedPin();
                  
                  if (bitInRemPin != null && !bitinputhandled[i])
                  {
                     String inName = PinTools.getPinBasicName(bitinpin);
                     sbuild.append(String.format("if %s = 1 then\n", inName)); //$NON-NLS-1$
                     sbuild.append(String.format("    %s = BitSet( %s , %d )\n", m_TempVariable, //$NON-NLS-1$
                        m_TempVariable, i));
                     for (int j = i + 1; j < m_BitCount; j++)
                     {
                        Pin bitinpin2 = m_BitNumber2PinMap.get(Integer.valueOf(j));
                        Pin bitInRemPin2 = bitinpin2.getConnectedPin();
                        if (bitInRemPin2 != null && bitInRemPin2 == bitInRemPin)
                        {
                           sbuild.append(String.format("    %s = BitSet( %s , %d )\n", m_TempVariable, //$NON-NLS-1$
                              m_TempVariable, j));
                           // Stops bit j from opening a second, duplicate block later in the outer
                           // loop.
                           bitinputhandled[j] = true;
                        }
                     }
                     sbuild.append("endif\n"); //$NON-NLS-1$
                  }
               }
               // Setze Temporaere Variable auf Ausgang
               sbuild.append(String.format("%s = %s\n", m_OutVariable, m_TempVariable)); //$NON-NLS-1$
            }
         }
            break;
         default:
            break;
      }
      
      sbuild.append(String.format("rem <-- %s\n", getName())); //$NON-NLS-1$
      
      return sbuild.toString();
   }
   
   @Override
   public String getPinBasicName(Pin pin)
   {
      // The pin argument is ignored; the output variable is returned for any pin.
      return m_OutVariable;
      
   }
   
   @Override
   public IProgramPart createPart(IInformationResolver resolver)
   {
      // Passes the resolver on, so a template built without a resolver can still create parts with
      // pins.
      return new BitPatternSetPart(resolver);
      
   }
   
   public String getCaptionText()
   {
      return ResourceTool.getResource("BitPatternSetPart.Caption"); //$NON-NLS-1$
   }
   
   public BitSetLogic getBitSetLogic()
   {
      return m_BitSetLogic;
   }
   
   /**
    * <p>
    * Setzt die Verknuepfungslogik der Eingangspins.
    * </p>
    *
    * @param bitsetlogic die neue Verknuepfungslogik
    */
   public void setBitSetLogic(BitSetLogic bitsetlogic)
   {
      m_BitSetLogic = bitsetlogic;
      
      // Switching between OR and AND keeps an existing numeric pin and its connection;
      // SETBITPATTERN drops it. The field is set first so validate and the tooltip below see the
      // new mode.
      switch (bitsetlogic)
      {
         case ORWITHINPUT:
         case ANDWITHINPUT:
         {
            if (m_NumericInputPin == null)
            {
               m_NumericInputPin = new Pin(PinType.In, PinValueType.DoubleValue, this, "numericin"); //$NON-NLS-1$
            }
         }
            break;
         case SETBITPATTERN:
            m_NumericInputPin = null;
            break;
         default:
            break;
      }
      
      if (m_Widget != null)
      {
         m_Widget.setBitSetLogic(bitsetlogic);
      }
      validate();
      setTooltipBaseText();
   }
   
   /**
    * <p>
    * Zurueckgegebene Anzahl der zu benutzenden Bits. Dies ist auch die Anzahl der Bitpins
    * </p>
    */
   public int getBitCount()
   {
      return m_BitCount;
   }
   
   /**
    * <p>
    * Setzt die Anzahl der zu benutzenden Bits. Dies ist auch die Anzahl der Bitpins.
    * </p>
    *
    * @param bitCount neue Anzahl der Bits
    */
   public void setBitCount(int bitCount)
   {
      // The old count tells which index range to add or remove; pins below the smaller count keep
      // their connections.
      int oldbitcount = m_BitCount;
      
      m_BitCount = bitCount;
      
      // Nur wenn sich die Bitcount veraendert hat
      if (bitCount > oldbitcount)
      {
         // Wenn mehr Bits verwendet werden, als vorher, fuege Pins hinzu
         Pin outPin = null;
         
         for (int varindex = oldbitcount; varindex < bitCount; varindex++)
         {
            // New pins are named bitin plus their index, e.g. raising 2 to 4 adds bitin2 and
            // bitin3.
            outPin = new Pin(PinType.In, PinValueType.BooleanValue, this, String.format("bitin%d", varindex)); //$NON-NLS-1$
            m_BitNumber2PinMap.put(varindex, outPin);
            m_Pin2BitNumberMap.put(outPin, varindex);
         }
      } else if (bitCount < oldbitcount)
      {
         // Wenn weniger Bits verwendet werden, als vorher, entferne Pins
         Pin outPin = null;
         
         // Removes the top indices, e.g. lowering 4 to 2 drops bitin2 and bitin3 from both maps.
         for (int varindex = bitCount; varindex < oldbitcount; varindex++)
         {
            outPin = m_BitNumber2PinMap.get(Integer.valueOf(varindex));
            if (outPin != null)
            {
               m_BitNumber2PinMap.remove(Integer.valueOf(varindex));
               m_Pin2BitNumberMap.remove(outPin);
            }
         }
      }
      
      if (m_Widget != null)
      {
         m_Widget.setBitCount(bitCount);
      }
      
      // Runs on every change so the widget's errors follow the new pin set.
      validate();
      
   }
   
   /**
    * <p>
    * Erzeugt den Basis Text fuer Tooltips
    * </p>
    */
   private void setTooltipBaseText()
   {
      StringBuilder sbuild = new StringBuilder();
      sbuild.append(""); //$NON-NLS-1$
      sbuild.append(ResourceTool.getResource("BitPatternSetPart.Caption"));
      sbuild.append("<br>"); //$NON-NLS-1$
      // Needs m_BitSetLogic to be set; the constructor sets it before the first call here.
      sbuild.append(m_BitSetLogic.toString());
      sbuild.append("<br>"); //$NON-NLS-1$
      m_ToolTipText = sbuild.toString();
   }
   
   public String getTooltipBaseText()
   {
      return m_ToolTipText;
   }
   
}
