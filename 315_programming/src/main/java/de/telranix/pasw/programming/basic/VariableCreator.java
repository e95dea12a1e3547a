/*
 * Hands out unique names for variables, labels, records and recordings. One set tracks every name
 * that is generated or registered, and removing a name frees it. Each kind has its own counter,
 * which is incremented until the formatted name is not in the set. The counters never go back, so
 * a freed name is not issued again by the counter. The global create methods return "" and the
 * global register methods record nothing.
 */
package de.telranix.pasw.programming.basic;

import de.telranix.pasw.programming.IUserVariableInfo;
import de.telranix.pasw.programming.IVariableCreator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hilfsmittel, welcher Variablennamen liefert und vor allem welche wiederverwendet
 *
 * 
 */
public class VariableCreator implements IVariableCreator
{

   private static final String VAR_PREFIX = "jsv_";
   /**
    * "%04x" is hex with at least four digits: counter 10 gives "jsv_000a" and 65536 gives
    * "jsv_10000".
    */
   private static final String VAR_PATTERN = VAR_PREFIX + "%04x";
   private static final String STRING_PATTERN = "%s$";
   private static final String LBL_PREFIX = "lbl_";
   private static final String LBL_PATTERN = LBL_PREFIX + "%04x";
   private static final String RECORD_PATTERN = "rec_%04x";
   private static final String RECORDING_PATTERN = "jrc%04x";
   /**
    * A single set serves all kinds; generated names differ by prefix, so clashes come only from
    * registered names.
    */
   private final Set<String> m_Names = new HashSet<>(50);
   private final AtomicInteger m_NamePosition = new AtomicInteger();
   private final AtomicInteger m_LabelPosition = new AtomicInteger();
   private final AtomicInteger m_RecordPosition = new AtomicInteger();
   /**
    * Starts at the current time in whole seconds, cast to int, so instances made in different
    * seconds start from different numbers.
    */
   private final AtomicInteger m_RecordingPosition = new AtomicInteger((int) (System.currentTimeMillis() / 1000));
   private final List<IUserVariableInfo> m_UserVariableList = new ArrayList<>();

   private String createNewVariable()
   {
      String result;
      do
      {
         // The counter starts at 0, so the first name is "jsv_0001"; if "jsv_0002" was registered,
         // the next call skips it and returns "jsv_0003".
         result = String.format(VAR_PATTERN, m_NamePosition.incrementAndGet());
      }
      while (m_Names.contains(result));
      m_Names.add(result);
      return result;
   }

   private String createNewLabel()
   {
      String result;
      do
      {
         result = String.format(LBL_PATTERN, m_LabelPosition.incrementAndGet());
      }
      while (m_Names.contains(result));
      m_Names.add(result);
      return result;
   }

   @Override
   public String createBooleanVariable()
   {
      return createNewVariable();
   }

   @Override
   public String createDoubleVariable()
   {
      return createNewVariable();
   }

   @Override
   public String createStringVariable()
   {

      // The base name is stored without the "$" and returned with it, e.g. "jsv_0004$".
      return String.format(STRING_PATTERN, createNewVariable());
   }

   @Override
   public String createGlobalBooleanVariable()
   {
      // hier erfolgt keine Verarbeitung
      return "";
   }

   @Override
   public String createGlobalDoubleVariable()
   {
      // hier erfolgt keine Verarbeitung
      return "";
   }

   @Override
   public String createGlobalStringVariable()
   {
      // hier erfolgt keine Verarbeitung
      return "";
   }

   @Override
   public void registerBooleanVariable(final String varName)
   {
      m_Names.add(varName);
   }

   @Override
   public void registerDoubleVariable(final String varName)
   {
      m_Names.add(varName);
   }

   @Override
   public void registerStringVariable(final String varName)
   {
      // Drops the last character, taken to be the "$", so the set holds the same base form that
      // createStringVariable stores: "abc$" stores "abc"; an empty name throws
      // StringIndexOutOfBoundsException.
      m_Names.add(varName.substring(0, varName.length() - 1));
   }

   @Override
   public void registerGlobalBooleanVariable(final String varName)
   {
      // NOP
   }

   @Override
   public void registerGlobalDoubleVariable(final String varName)
   {
      // NOP
   }

   @Override
   public void registerGlobalStringVariable(final String varName)
   {
      // NOP
   }

   @Override
   public void removeVariable(final String name)
   {
      m_Names.remove(name);
      // A name ending in "$" also frees its base name, matching how string variables are stored.
      if (name.endsWith("$"))
      {
         m_Names.remove(name.substring(0, name.length() - 1));
      }
   }

   @Override
   public String createLabel()
   {
      return createNewLabel();
   }

   @Override
   public void removeLabel(final String label)
   {
      m_Names.remove(label);
   }

   @Override
   public void registerLabel(final String label)
   {
      m_Names.add(label);
   }

   @Override
   public List<IUserVariableInfo> getUserVariableList()
   {
      // Returns the internal list itself, so callers' changes are kept.
      return m_UserVariableList;
   }

   @Override
   public String createRecord()
   {
      String result;
      do
      {
         // Has its own counter, so the first record is "rec_0001".
         result = String.format(RECORD_PATTERN, m_RecordPosition.incrementAndGet());
      }
      while (m_Names.contains(result));
      m_Names.add(result);
      return result;
   }

   @Override
   public String createRecording()
   {
      String result;
      do
      {
         // Uses the time-based start value, so numbers run on from that value rather than from 1.
         result = String.format(RECORDING_PATTERN, m_RecordingPosition.incrementAndGet());
      }
      while (m_Names.contains(result));
      m_Names.add(result);
      return result;
   }

}
