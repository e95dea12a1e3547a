/*
 * Collects interleaved float samples of one event into a list per value type and turns each list
 * into a Sequence. The constructor fixes the time base and creates an empty list for each value
 * type selected by the inputs bits. decodeSequenceValues appends samples in turn, and getSequences
 * builds the results. m_Index carries over between decode calls, so several buffers of one event
 * can be fed in order.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storageevents;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SequenceList {

   private final Map<ValueType, List<Float>> m_SequenceValues;
   private final long m_StartTime;
   private final float m_SampleRate;
   private final int m_PreTrigger;
   private int m_Index = 0;

   public SequenceList(long startTime, float sampleRate, int preTrigger, int inputs) {
      // Start is moved back by the pre-trigger span, rounded to whole units: 100 pre-trigger
      // samples at 50 per second give a start 2 earlier.
      m_StartTime = startTime - Math.round(preTrigger / sampleRate);

      m_SampleRate = sampleRate;
      m_PreTrigger = preTrigger;

      m_SequenceValues = new HashMap<ValueType, List<Float>>(16);
      for (ValueType vType : getValueTypes(inputs)) {
         m_SequenceValues.put(vType, new ArrayList<Float>());
      }
   }


   /**
    * Adds an empty list when the type is absent, so decoding never gets null.
    */
   List<Float> getValueList(ValueType vType) {
      if (!m_SequenceValues.containsKey(vType)) {
         m_SequenceValues.put(vType, new ArrayList<Float>());
      }
      return m_SequenceValues.get(vType);
   }


   static List<ValueType> getValueTypes(int inputs) {
      List<ValueType> result = new ArrayList<ValueType>(16);
      for (EventTypeInput evtInput : EventTypeInput.extractValueTypes(inputs)) {
         result.add(evtInput.getValueType());
      }
      return result;
   }


   void decodeSequenceValues(int inputs, ByteBuffer databuffer) {
      List<ValueType> vTypes = getValueTypes(inputs);
      while (databuffer.remaining() >= 8) {
         // Samples follow the order of getValueTypes: with types A and B they go A, B, A, B. If
         // the inputs select no types, size is zero and the modulo throws ArithmeticException once
         // 8 bytes remain.
         ValueType vType = vTypes.get(m_Index % vTypes.size());
         List<Float> valuelist = getValueList(vType);
         valuelist.add(databuffer.getFloat());
         m_Index++;
      }
   }


   Set<Sequence> getSequences() {
      Set<Sequence> result = new TreeSet<Sequence>(new SequenceComparator());

      for (Map.Entry<ValueType, List<Float>> entry : m_SequenceValues.entrySet()) {
         List<Float> valuelist = entry.getValue();
         Sequence sequence = new Sequence();

         sequence.setStartTime(m_StartTime * 1000000000L);
         // End is the time of the last sample: 51 samples at 50 per second end 1 after start. An
         // empty list gives one sample period before start.
         double timediff = (valuelist.size() - 1) / m_SampleRate;
         sequence.setEndTime(Math.round(((double) m_StartTime + timediff) * 1e9));

         sequence.setType(SequenceType.EffectiveValues);
         sequence.setValueType(entry.getKey());
         sequence.setReason(SequenceReason.Event);
         sequence.setPretrigger(m_PreTrigger);
         sequence.setSampleRate(m_SampleRate);

         // Each float takes four bytes, written in ByteBuffer's default big-endian order.
         ByteBuffer blobdata = ByteBuffer.allocate(4 * entry.getValue().size());
         for (float value : valuelist) {
            blobdata.putFloat(value);
         }
         sequence.setBytes(blobdata.array());

         result.add(sequence);
      }
      return result;
   }


   private static class SequenceComparator implements Comparator<Sequence>, Serializable {

      private static final long serialVersionUID = 1L;


      @Override
      public int compare(Sequence seq1, Sequence seq2) {
         ValueType vType1 = seq1.getValueType();
         ValueType vType2 = seq2.getValueType();
         // Orders by descending register number. Equal numbers or a null value type compare as 0,
         // so the TreeSet keeps only the first such sequence.
         return (vType1 != null) && (vType2 != null) ? vType2.getRegisterNumber() - vType1.getRegisterNumber() : 0;
      }
   }
}
