package de.telranix.pasw.device.umg20cm.analyzechannel;

import de.telranix.pasw.device.umg20cm.commons.CommonDeclarations;
import de.telranix.pasw.device.umg20cm.commons.EInputSourceType;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AnalyzeChannelDeclarations {
   /**
    * Mappt einen ChannelSource-Wert auf einen Index. Die Indexwerte bauen sich wie folgt auf: <br/>
    * <h1>Strom-Eingänge (m_Input) auf positive Ordnungszahlen (z.B. [1 ... 6])</h1> Der im AnalyzeChannel
    * verwendete Index für den Stromeingang "Input01" beträgt "1", für "Input06" beträgt er "6".
    * <h1>Spannungseingänge (m_Input) auf negative aufsteigende Ordnungszahlen (z.B. [... -3 -2 -1])</h1> Der im
    * AnalyzeChannel es Index für die Spannung auf Phase L1 beträgt "-1", für L3 "-3" usw.
    */
   private static final Map<MeasValueType, Integer> ANALYZECHNL2IDX;
   /**
    * Mappt einen Index des AnalyzeChannel auf einene ChannelSource
    *
    * @see #ANALYZECHNL2IDX
    */
   private static final Map<Integer, MeasValueType> IDX2ANALYZECHNL;

   static {
      // Initialisierung der statischen Maps, die die Channel-Index-Umsetzung übernehmen
      final Map<MeasValueType, Integer> analyzeChnl2Idx = new HashMap<>(26);
      // Each index and each MeasValueType must be used only once. A duplicate would overwrite an
      // entry in one map and break the round trip between them.
      final Map<Integer, MeasValueType> idx2AnalyzeChnl = new HashMap<>(26);

      // Ungültiger Channel
      addAnalyzeCoding(analyzeChnl2Idx, idx2AnalyzeChnl, null, null, 0);

      for (final Types type : CommonDeclarations.getCurrentInputs()) {
         final Integer idx = CommonDeclarations.calcCurrentInputIndex(type);
         // calcCurrentInputIndex is zero-based and gives null for types outside Input01..Input20.
         // The +1 maps Input01 to 1 and Input20 to 20.
         if (idx != null) {
            // Analysewert bekommt Index in gleicher Reihenfolge wie die Strom-Werte des UMG20CM
            addAnalyzeCoding(analyzeChnl2Idx, idx2AnalyzeChnl, EInputSourceType.CURRENT, type, idx + 1);
         }
      }
      addAnalyzeCoding(analyzeChnl2Idx, idx2AnalyzeChnl, EInputSourceType.VOLTAGE, Types.L1, -1);
      addAnalyzeCoding(analyzeChnl2Idx, idx2AnalyzeChnl, EInputSourceType.VOLTAGE, Types.L2, -2);
      addAnalyzeCoding(analyzeChnl2Idx, idx2AnalyzeChnl, EInputSourceType.VOLTAGE, Types.L3, -3);
      // Line-to-line voltages continue the negative range after the phases: L2L1 is -4, L3L2 is -5
      // and L1L3 is -6.
      addAnalyzeCoding(analyzeChnl2Idx, idx2AnalyzeChnl, EInputSourceType.VOLTAGE, Types.L2L1, -4);
      addAnalyzeCoding(analyzeChnl2Idx, idx2AnalyzeChnl, EInputSourceType.VOLTAGE, Types.L3L2, -5);
      addAnalyzeCoding(analyzeChnl2Idx, idx2AnalyzeChnl, EInputSourceType.VOLTAGE, Types.L1L3, -6);

      ANALYZECHNL2IDX = analyzeChnl2Idx;
      IDX2ANALYZECHNL = idx2AnalyzeChnl;
   }

   private AnalyzeChannelDeclarations() {
   }

   private static void addAnalyzeCoding(
         final Map<MeasValueType, Integer> analyzeChnl2Idx,
         final Map<Integer, MeasValueType> idx2AnalyzeChnl,
         final EInputSourceType sourceValue,
         final Types type,
         final int index)
   {
      final MeasValueType valueType = new MeasValueType(sourceValue, type);
      analyzeChnl2Idx.put(valueType, index);
      idx2AnalyzeChnl.put(index, valueType);
   }

   /**
    * The set includes the invalid entry with a null source and a null type.
    */
   public static Set<MeasValueType> getSourcesAnalyze() {
      return ANALYZECHNL2IDX.keySet();
   }

   /**
    * Gives null for an index that has no entry. Index 0 gives the invalid entry.
    */
   public static MeasValueType convertIdx2AnalyzeChannelSource(final int idx) {
      return IDX2ANALYZECHNL.get(idx);
   }

   /**
    * A null argument gives null, while MeasValueType(null, null) gives 0.
    */
   public static Integer convertAnalyzeChannelSource2Idx(final MeasValueType channelSource) {
      return channelSource == null ? null : ANALYZECHNL2IDX.get(channelSource);
   }
}
