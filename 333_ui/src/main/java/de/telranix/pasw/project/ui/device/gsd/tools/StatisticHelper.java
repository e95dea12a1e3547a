/*
 * Builds the plain-text statistic of a GSDConfiguration as one string: a header of resource texts,
 * the input, output and user-parameter lengths, one line for each selected value with its byte
 * range, then fixed explanation blocks. createConfigFile calls the private helpers in a fixed
 * order and threads a running byte offset through them. Each helper appends to the shared line
 * list and returns the offset after the bytes it described: two bytes per word value, four per
 * energy value. The three public length helpers print either the bare length or a resource pattern
 * with a fixed second number, depending on the extended-protocol selection.
 */
package de.telranix.pasw.project.ui.device.gsd.tools;

import de.telranix.pasw.project.ui.device.gsd.configelements.GSDValueTypes;
import de.telranix.pasw.project.ui.device.gsd.configelements.HarmonicConfig;
import de.telranix.pasw.project.ui.device.gsd.configelements.HarmonicState;
import de.telranix.pasw.project.ui.device.gsd.configelements.ScalingState;
import de.telranix.pasw.project.ui.device.gsd.configelements.ValueConfig;
import de.telranix.pasw.project.ui.device.gsd.configuration.GSDConfiguration;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Einige statische Helfer-Methoden für die Statistik der GSDConfiguration.
 */
@SuppressWarnings("PMD.ClassNamingConventions")
public final class StatisticHelper {

  /**
   * Resource key for the byte-range prefix that starts every value line written by addLineValue,
   * addSumValue and addEnergyValue.
   */
  private static final String GSDCONFIGBYTESTRING = "GSDConfig.ByteString";

  /** Nicht verwenden */
  private StatisticHelper() {}

  /**
   * Inhalt der Konfigurationsdatei erzeugen
   * @param config die GSDConfiguration
   * @return der Inhalt der Statistik
   */
  public static String createConfigFile(final GSDConfiguration config) {
    // The capacity of 100 only presizes the list; more lines simply grow it.
    final List<String> lines = new ArrayList<String>(100);
    // Byte offset of the next value in the input buffer. Each helper returns it advanced past the
    // bytes it listed, so the call order below fixes every byte range, and moving one call shifts
    // all later ranges.
    int index = 0;

    lines.add(ResourceTool.getResource("GSDConfig.ConfigOfInputBuffer"));
    lines.add("");
    lines.add(ResourceTool.getResource("GSDConfig.ProjectRecognition"));
    lines.add(ResourceTool.getResource("GSDConfig.Company"));
    lines.add(ResourceTool.getResource("GSDConfig.Name"));
    lines.add(ResourceTool.getResource("GSDConfig.UMG503Recognition"));
    lines.add(ResourceTool.getResource("GSDConfig.Comment"));
    lines.add("");
    // The three length lines come from the public helpers further down, so the statistic shows the
    // same text those helpers return.
    lines.add(String.format("%s : %s",
        ResourceTool.getResource("GSDConfig.WordsInput"),
        StatisticHelper.getInputLengthString(config)));
    lines.add(String.format("%s : %s",
        ResourceTool.getResource("GSDConfig.WordsOutput"),
        StatisticHelper.getOutputLengthString(config)));
    lines.add(String.format("%s : %s",
        ResourceTool.getResource("GSDConfig.ByteUserPrm"),
        StatisticHelper.getUsrprmLengthString(config)));
    lines.add("");
    lines.add("");
    // Values split by phase come first; each selected one adds a word per phase.
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.VOLTAGELN, ResourceTool.getResource("GSDConfig.VoltageLN"));
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.VOLTAGELL, ResourceTool.getResource("GSDConfig.VoltageLL"));
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.CURRENTL, ResourceTool.getResource("GSDConfig.Current"));
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.POWERACTIVE, ResourceTool.getResource("GSDConfig.ActivePower"));
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.FREQUENCY, ResourceTool.getResource("GSDConfig.Frequency"));
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.POWERAPPARENT, ResourceTool.getResource("GSDConfig.ApparentPower"));
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.COSPHI, ResourceTool.getResource("GSDConfig.CosPhi"));
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.THDI, ResourceTool.getResource("GSDConfig.ThdI"));
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.THDU, ResourceTool.getResource("GSDConfig.ThdU"));
    // Energy values are double words, so each selected one advances the offset by four.
    index = StatisticHelper.addEnergyValue(config, lines, index, GSDValueTypes.ACTIVEENERGY, ResourceTool.getResource("GSDConfig.ActiveEnergy"));
    index = StatisticHelper.addEnergyValue(config, lines, index, GSDValueTypes.ACTIVEENERGYCONSUMED, ResourceTool.getResource("GSDConfig.ActiveEnergyConsumed"));
    index = StatisticHelper.addEnergyValue(config, lines, index, GSDValueTypes.ACTIVEENERGYSUPPLIED, ResourceTool.getResource("GSDConfig.ActiveEnergySupplied"));
    index = StatisticHelper.addEnergyValue(config, lines, index, GSDValueTypes.REACTIVEENERGY, ResourceTool.getResource("GSDConfig.ReactiveEnergy"));
    index = StatisticHelper.addEnergyValue(config, lines, index, GSDValueTypes.REACTIVEENERGYCAP, ResourceTool.getResource("GSDConfig.ReactiveEnergyCap"));
    index = StatisticHelper.addEnergyValue(config, lines, index, GSDValueTypes.REACTIVEENERGYIND, ResourceTool.getResource("GSDConfig.ReactiveEnergyInd"));
    // Sum values use the sum selection of a ValueConfig, which is separate from its per-phase
    // selection. POWERACTIVE, POWERAPPARENT, POWERREACTIVE and COSPHI therefore can appear twice:
    // per phase above and as a sum here.
    index = StatisticHelper.addSumValue(config, lines, index, GSDValueTypes.CURRENTN, ResourceTool.getResource("GSDConfig.CurrentN"));
    index = StatisticHelper.addLineValues(config, lines, index, GSDValueTypes.POWERREACTIVE, ResourceTool.getResource("GSDConfig.ReactivePower"));
    index = StatisticHelper.addSumValue(config, lines, index, GSDValueTypes.POWERACTIVE, ResourceTool.getResource("GSDConfig.ActivePowerSum"));
    index = StatisticHelper.addSumValue(config, lines, index, GSDValueTypes.POWERAPPARENT, ResourceTool.getResource("GSDConfig.ApparentPowerSum"));
    index = StatisticHelper.addSumValue(config, lines, index, GSDValueTypes.POWERREACTIVE, ResourceTool.getResource("GSDConfig.ReactivePowerSum"));
    index = StatisticHelper.addSumValue(config, lines, index, GSDValueTypes.COSPHI, ResourceTool.getResource("GSDConfig.CosPhiSum"));
    index = StatisticHelper.addSumValue(config, lines, index, GSDValueTypes.STATUSWORD, ResourceTool.getResource("GSDConfig.StatusWordWatchDog"));
    // The harmonic texts are used as format patterns; the harmonic number is the only argument
    // addHarmonicValues passes to them.
    String myMessText = ResourceTool.getResource("GSDConfig.PartialHarmonicsU");
    index = StatisticHelper.addHarmonicValues(config, lines, index, GSDValueTypes.TSU1, myMessText);
    index = StatisticHelper.addHarmonicValues(config, lines, index, GSDValueTypes.TSU2, myMessText);
    index = StatisticHelper.addHarmonicValues(config, lines, index, GSDValueTypes.TSU3, myMessText);
    index = StatisticHelper.addHarmonicValues(config, lines, index, GSDValueTypes.TSU4, myMessText);
    myMessText = ResourceTool.getResource("GSDConfig.PartialHarmonicsI");
    index = StatisticHelper.addHarmonicValues(config, lines, index, GSDValueTypes.TSI1, myMessText);
    index = StatisticHelper.addHarmonicValues(config, lines, index, GSDValueTypes.TSI2, myMessText);
    index = StatisticHelper.addHarmonicValues(config, lines, index, GSDValueTypes.TSI3, myMessText);
    index = StatisticHelper.addHarmonicValues(config, lines, index, GSDValueTypes.TSI4, myMessText);
    // Everything from here on is fixed resource text that does not depend on the configuration,
    // and index is no longer used.
    lines.add("");
    lines.add("");
    lines.add(ResourceTool.getResource("GSDConfig.StatusWordLine1"));
    lines.add(ResourceTool.getResource("GSDConfig.StatusWordLine2"));
    lines.add(ResourceTool.getResource("GSDConfig.StatusWordLine3"));
    lines.add(ResourceTool.getResource("GSDConfig.StatusWordLine4"));
    lines.add(ResourceTool.getResource("GSDConfig.StatusWordLine5"));
    lines.add(ResourceTool.getResource("GSDConfig.StatusWordLine6"));
    lines.add(ResourceTool.getResource("GSDConfig.StatusWordLine7"));
    lines.add("");
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line1"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line2"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line3"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line4"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line5"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line6"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line7"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line8"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line9"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line10"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line11"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line12"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line13"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord1Line14"));
    lines.add("");
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord2Line1"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord2Line2"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord2Line3"));
    lines.add(ResourceTool.getResource("GSDConfig.OutputWord2Line4"));
    lines.add("");
    lines.add("");
    lines.add(ResourceTool.getResource("GSDConfig.FormatWordLine1"));
    lines.add(ResourceTool.getResource("GSDConfig.FormatDWordLine1"));
    lines.add("");
    lines.add(ResourceTool.getResource("GSDConfig.RangeViolationLine1"));
    lines.add(ResourceTool.getResource("GSDConfig.RangeViolationLine2"));
    lines.add("");
    lines.add(ResourceTool.getResource("GSDConfig.RangeViolationLine3"));
    // Lines are joined with "\n" only, so the result has no trailing line break.
    return StringUtils.join(lines, "\n");
  }

  /**
   * Adds one word line per phase when the per-phase selection is set, and returns the offset
   * unchanged otherwise. The phase count comes from the configuration; lineMap only holds names
   * for phases 1 to 3. Example: index 0 and three phases give [0..1], [2..3] and [4..5] and return
   * 6.
   */
  @SuppressWarnings({ "PMD.UseConcurrentHashMap", "PMD.UseDiamondOperator" })
  private static int addLineValues(final GSDConfiguration config,
                                   final List<String> lines,
                                   final int index, final GSDValueTypes valuetype,
                                   final String valuetext) {
    final ValueConfig valConf = config.getConfigValue(valuetype);
    // Gated by getSelectL, not getSelectSum, so this and addSumValue can both list the same value
    // type.
    final boolean valueToAdd = valConf.getSelectL().isSelected();

    int result = index;
    if (valueToAdd) {
      final ScalingState scaleExpo = valConf.getScalingState();
      final Map<Integer, String> lineMap = new HashMap<Integer, String>(3);
      lineMap.put(Integer.valueOf(1), Types.L1.getTranslation());
      lineMap.put(Integer.valueOf(2), Types.L2.getTranslation());
      lineMap.put(Integer.valueOf(3), Types.L3.getTranslation());
      // A phase count of zero or less skips the loop and adds no lines.
      for (int lineNr = 1; lineNr <= config.getPhaseCount(); lineNr++) {
        result = StatisticHelper.addLineValue(lines, result, valuetext,
            lineMap.get(Integer.valueOf(lineNr)), scaleExpo.getText());
      }
    }
    return result;
  }

  /**
   * Formats one word line covering bytes index to index+1 inclusive and returns the offset after
   * it. Example: index 10 writes "[10..11]" and returns 12.
   */
  @SuppressWarnings("PMD.OneDeclarationPerLine")
  private static int addLineValue(final List<String> lines, final  int index,
                                  final String valuetext, final String lineString,
                                  final String scaleString) {
    int result = index;
    // The bytes are the Byte resource, the inclusive range, the value text, the phase name, the
    // scaling label with its text, and the word format label, in that order.
    final String help = String.format("%s[%d..%d] %s %s  %s:%s  %s",
        ResourceTool.getResource(StatisticHelper.GSDCONFIGBYTESTRING),
        Integer.valueOf(result), Integer.valueOf(result + 1), valuetext, lineString,
        ResourceTool.getResource("GSDConfig.ScalingString"), scaleString,
        ResourceTool.getResource("GSDConfig.FormatWordString"));
    lines.add(help);
    result += 2;
    return result;
  }

  /**
   * Adds a single word line for the sum of a value when its sum selection is set; otherwise
   * returns index unchanged. Example: index 30 writes "[30..31]" and returns 32.
   */
  private static int addSumValue(final GSDConfiguration config,
                                 final List<String> lines,
                                 final int index, final GSDValueTypes valuetype,
                                 final String valuetext) {
    int result = index;
    final ValueConfig valConf = config.getConfigValue(valuetype);
    final boolean valueToAdd = valConf.getSelectSum().isSelected();

    if (valueToAdd) {
      final ScalingState scaleExpo = valConf.getScalingState();
      final String help;
      // A value without a scaling state gets a line without the scaling part; the byte range and
      // the advance of two are the same in both branches.
      if (scaleExpo == null) {
        help = String.format("%s[%d..%d] %s  %s",
            ResourceTool.getResource(StatisticHelper.GSDCONFIGBYTESTRING),
            Integer.valueOf(result), Integer.valueOf(result + 1), valuetext,
            ResourceTool.getResource("GSDConfig.FormatWordString"));
      } else {
        help = String.format("%s[%d..%d] %s  %s:%s  %s",
            ResourceTool.getResource(StatisticHelper.GSDCONFIGBYTESTRING),
            Integer.valueOf(result), Integer.valueOf(result + 1), valuetext,
            ResourceTool.getResource("GSDConfig.ScalingString"), scaleExpo.getText(),
            ResourceTool.getResource("GSDConfig.FormatWordString"));
      }
      lines.add(help);
      result += 2;
    }
    return result;
  }

  /**
   * Adds one double-word line for an energy value when its sum selection is set. The range covers
   * four bytes, index to index+3, and the format label uses the FormatDWord key. Example: index 6
   * writes "[6..9]" and returns 10.
   */
  private static int addEnergyValue(final GSDConfiguration config,
                                    final List<String> lines,
                                    final int index, final GSDValueTypes valuetype,
                                    final String valuetext) {
    int result = index;
    final ValueConfig valConf = config.getConfigValue(valuetype);
    final boolean valueToAdd = valConf.getSelectSum().isSelected();

    if (valueToAdd) {
      // Unlike addSumValue, this branch reads the scaling text without a null check, so energy
      // values are expected to carry a scaling state.
      final String help = String.format("%s[%d..%d] %s   %s:%s  %s",
          ResourceTool.getResource(StatisticHelper.GSDCONFIGBYTESTRING),
          Integer.valueOf(result), Integer.valueOf(result + 3), valuetext,
          ResourceTool.getResource("GSDConfig.ScalingString"),
          valConf.getScalingState().getText(), ResourceTool.getResource("GSDConfig.FormatDWord"));
      lines.add(help);
      result += 4;
    }
    return result;
  }

  /**
   * Adds one word line per phase for a harmonic entry whose harmonic number is above zero; a
   * number of zero or less adds nothing. Example: harmonic 5, three phases and index 20 give three
   * lines, [20..21], [22..23] and [24..25], each with the base text formatted with 5, and the
   * method returns 26.
   */
  private static int addHarmonicValues(final GSDConfiguration config,
                                       final List<String> lines,
                                       final int index, final GSDValueTypes valuetype,
                                       final String basetext) {
    int result = index;
    final HarmonicConfig harmVal = config.getHarmonicValue(valuetype);
    final HarmonicState harmValue = harmVal.getHarmValue();

    if (harmValue.getValue() > 0) {
      final Map<Integer, String> lineMap = new HashMap<Integer, String>(3);
      lineMap.put(Integer.valueOf(1), Types.L1.getTranslation());
      lineMap.put(Integer.valueOf(2), Types.L2.getTranslation());
      lineMap.put(Integer.valueOf(3), Types.L3.getTranslation());
      // The scaling text is read once here because it is the same for every phase.
      final String scaleString = harmVal.getScalingState().getText();
      for (int lineNr = 1; lineNr <= config.getPhaseCount(); lineNr++) {
        // The base text is formatted anew for each phase, but always gives the same result, since
        // only the phase name differs between the lines.
        result = StatisticHelper.addLineValue(lines, result,
            String.format(basetext, Integer.valueOf(harmValue.getValue())),
            lineMap.get(Integer.valueOf(lineNr)), scaleString);
      }
    }
    return result;
  }

  /**
   * Anzeigeausdruck für die Eingabewortbreite zurückliefern
   * @param config die GSDConfiguration
   * @return der Anzeigetext
   */
  public static String getInputLengthString(final GSDConfiguration config) {
    // With the extended protocol selected only the length is printed. Otherwise the ValueFromValue
    // pattern receives the length and the fixed number 21 as its two arguments.
    final String result;
    if (config.getExtProtocolState().isSelected()) {
      result = String.format("%d", Integer.valueOf(config.getInputLength()));
    } else {
      result = String.format(ResourceTool.getResource("GSDConfig.ValueFromValue"),
          Integer.valueOf(config.getInputLength()), Integer.valueOf(21));
    }
    return result;
  }

  /**
   * Anzeigeausdruck für die Ausgabewortbreite zurückliefern
   * @param config die GSDConfiguration
   * @return der Anzeigetext
   */
  public static String getOutputLengthString(final GSDConfiguration config) {
    // Same scheme as getInputLengthString, with the output length and the fixed second argument 2.
    final String result;
    if (config.getExtProtocolState().isSelected()) {
      result = String.format("%d", Integer.valueOf(config.getOutputLength()));
    } else {
      result = String.format(ResourceTool.getResource("GSDConfig.ValueFromValue"),
          Integer.valueOf(config.getOutputLength()), Integer.valueOf(2));
    }
    return result;
  }

  /**
   * Anzeigeausdruck für die Byteanzahl im Anwenderparameterfeld zurückliefern
   * @param config die GSDConfiguration
   * @return der Anzeigetext
   */
  public static String getUsrprmLengthString(final GSDConfiguration config) {
    // Same scheme again, with the user-parameter length and the fixed second argument 23.
    final String result;
    if (config.getExtProtocolState().isSelected()) {
      result = String.format("%d", Integer.valueOf(config.getUsrprmLength()));
    } else {
      result = String.format(ResourceTool.getResource("GSDConfig.ValueFromValue"),
          Integer.valueOf(config.getUsrprmLength()), Integer.valueOf(23));
    }
    return result;
  }

}
