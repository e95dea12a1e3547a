/*
 * Builds the address strings of the Rcm settings for four multifunctional inputs. Each public
 * builder appends a fixed suffix to the base path from rmcPathFor, which numbers an input from one
 * by its position in MULTIFUNCTIONAL_INPUTS. allOf applies one builder to each of the four inputs,
 * and all() gathers the results of the eight builders into one set.
 */
package de.telranix.pasw.device.umg801.configuration.rcm.opc;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Paths {

   /**
    * The position in this list decides the number in each path: the first entry becomes I1, the
    * fourth I4.
    */
   private static final List<Types> MULTIFUNCTIONAL_INPUTS = Collections.unmodifiableList(Arrays.asList(
      Types.MultiFunctionalInput1,
      Types.MultiFunctionalInput2,
      Types.MultiFunctionalInput3,
      Types.MultiFunctionalInput4
   ));


   public static String thresholdMode(Types multifunctionalInput) {
      return rmcPathFor(multifunctionalInput) + "\\Threshold\\Mode";
   }

   public static String threshold(Types multifunctionalInput) {
      return rmcPathFor(multifunctionalInput) + "\\Threshold\\Static";
   }

   public static String warningLevel(Types multifunctionalInput) {
      return rmcPathFor(multifunctionalInput) + "\\WarningLevel";
   }

   public static String minThresholdExceedingTime(Types multifunctionalInput) {
      return rmcPathFor(multifunctionalInput) + "\\MinimalInputDuration";
   }

   public static String referenceScaleFactor(Types multifunctionalInput) {
      return rmcPathFor(multifunctionalInput) + "\\Threshold\\ReferenceScale";
   }

   public static String referenceValue(Types multifunctionalInput) {
      return rmcPathFor(multifunctionalInput) + "\\Threshold\\Reference";
   }

   public static String breakDetection(Types multifunctionalInput) {
      return rmcPathFor(multifunctionalInput) + "\\BreakDetection\\Enabled";
   }

   public static String referenceSteps(Types multifunctionalInput) {
      return rmcPathFor(multifunctionalInput) + "\\Threshold\\ReferenceSteps";
   }

   /**
    * The results are collected into a set, so they come back in no fixed order.
    */
   public static Set<String> allOf(Function<Types, String> pathCreationFunc) {
      return MULTIFUNCTIONAL_INPUTS.stream()
                                 .map(pathCreationFunc)
                                 .collect(Collectors.toSet());
   }

   /**
    * An input missing from the list gives -1, which makes the path segment I0.
    */
   private static int inputIndex(Types multifunctionalInput) {
      return MULTIFUNCTIONAL_INPUTS.indexOf(multifunctionalInput);
   }

   private static String rmcPathFor(Types multifunctionalInput) {
      // The index is shifted by one, so MultiFunctionalInput3 at index 2 yields the segment I3
      // just before Rcm.
      return "https://opc.telranix.de/umg801/public:Device\\Measurements\\IG3\\I" + (inputIndex(multifunctionalInput) + 1) + "\\Rcm";
   }

   /**
    * Eight path kinds times four inputs, all with differing suffixes or input numbers, so the
    * returned mutable set holds 32 strings.
    */
   public static Collection<String> all() {
      final Set<String> allPaths = new HashSet<>();
      allPaths.addAll(allOf(Paths::thresholdMode));
      allPaths.addAll(allOf(Paths::threshold));
      allPaths.addAll(allOf(Paths::warningLevel));
      allPaths.addAll(allOf(Paths::minThresholdExceedingTime));
      allPaths.addAll(allOf(Paths::referenceScaleFactor));
      allPaths.addAll(allOf(Paths::referenceValue));
      allPaths.addAll(allOf(Paths::breakDetection));
      allPaths.addAll(allOf(Paths::referenceSteps));
      return allPaths;
   }

}
