package de.telranix.pasw.device.umg801.configuration.recording2.userdefined;

import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecording;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.ValuesHelper.UMG80X;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static de.telranix.pasw.device.umg801.ValuesHelper.UMG80X.UMG800;
import static de.telranix.pasw.value.core.legacy.api.Values.*;

public class RecordingHarmonicsHandling
{

   /**
    * Keeps only even harmonic numbers: the name "Harmonic_I_24" splits into Harmonic, I, 24, and
    * 24 % 2 == 0. The result is 0, 2, ..., 24, which is 13 values. Every name in the range must
    * have a number as its third part, or Integer.valueOf throws and class initialisation fails.
    */
   private static final Set<Values> VALUES_HARMONICS_I_RANGE_FOR_MODULE =
      EnumSet.range (Harmonic_I_0, Harmonic_I_24).stream ()
         .filter (values -> (Integer.valueOf (values.name ().split ("_")[2]) % 2 == 0))
         .collect (Collectors.toSet ());

   /**
    * 63 values, Harmonic_I_0..62. This matches the literal 63 used in activateHarmonicsIfNeeded
    * for module 0.
    */
   private static final Set<Values> VALUES_HARMONICS_I_RANGE_FOR_BASE_MODULE = EnumSet.range (Harmonic_I_0, Harmonic_I_62);

   /**
    * The filters compare enum ordinals. They rely on each range being declared contiguously in
    * Values, so a constant inserted inside a range would be counted as a harmonic.
    */
   private static final int HARMONIC_U_0 = Harmonic_U_0.ordinal ();

   private static final int HARMONIC_U_62 = Harmonic_U_62.ordinal ();

   private static final int HARMONIC_U_99 = Harmonic_U_99.ordinal ();

   private static final int HARMONIC_U_100 = Harmonic_U_100.ordinal ();

   private static final int HARMONIC_U_126 = Harmonic_U_126.ordinal ();

   private static final int INTER_HARMONIC_U_0 = interHarmonic_U_0.ordinal ();

   private static final int INTER_HARMONIC_U_62 = interHarmonic_U_62.ordinal ();

   private static final int INTER_HARMONIC_U_99 = interHarmonic_U_99.ordinal ();

   private static final int INTER_HARMONIC_U_100 = interHarmonic_U_100.ordinal ();

   private static final int INTER_HARMONIC_U_126 = interHarmonic_U_126.ordinal ();

   private static final int HARMONIC_I_0 = Harmonic_I_0.ordinal ();

   private static final int HARMONIC_I_62 = Harmonic_I_62.ordinal ();

   /**
    * Returns an updated copy of the <code>Set＜ModuleValueType＞</code> <code>values</code> with all specified harmonics that are not
    * already present.
    *
    * @param values
    *           The <code>Set＜ModuleValueType＞</code> to update.
    * @param rootType
    *           Root device.
    * @param allHarmonics
    *           A variable number of specifications of harmonic to add.
    * @return the updated <code>Set</code> <code>values</code>.
    */
   public static Set<ModuleValueType> getActivatedHarmonicsIfNeeded (Set<ModuleValueType> values, UMG80X rootType, Values... allHarmonics)
   {
      // The caller's set is copied and never modified.
      Set<ModuleValueType> recordingValuesCopy = new HashSet<> (values);
      for (Values harmonics : allHarmonics)
      {
         Set<ModuleValueType> harmonic = new HashSet<> ();
         switch (harmonics)
         {
            case Harmonics_U:
               // The per-kind sets are taken from the unchanged input values, not from the copy
               // being extended.
               harmonic.addAll (getHarmonicU (values, rootType));
               break;
            case interHarmonics_U:
               harmonic.addAll (getInterHarmonicU (values, rootType));
               break;
            case Harmonics_I:
               harmonic.addAll (getHarmonicI (values));
               break;
            // Any other value gives an empty set, so activateHarmonicsIfNeeded adds nothing for
            // it.
            default:
               break;
         }
         activateHarmonicsIfNeeded (recordingValuesCopy, harmonic, harmonics, rootType);
      }
      return recordingValuesCopy;
   }

   /**
    * ChangedRecordingValues enthält ja nicht mehr die Harmonischen, sondern nur noch Harmonics_U/I. Diese müssen für jedes Modul gesondert
    * ermittelt werden und in changedRecordingValuesCopy eingefügt werden in Abhängigkeit von deaktivierten Harmonischen und aktivierten
    * Harmonischen in changedRecordingValues. Wenn deaktivierte Harmonische in changedValueSet enthalten sind, dann wird zusätzlich zu
    * den aktivierten Harmonics_U/I auch die deaktivierten harmonischen noch hinzugefügt.
    */
   public static Set<ModuleValueType> handle (IRecording<ModuleValueType> changedRecording, Set<ModuleValueType> oldValueSet,
      Set<ModuleValueType> newValueSet, UMG80X rootType)
   {

      // Works on a new set, so the recording's own value set is left unchanged.
      Set<ModuleValueType> changedRecordingValuesCopy = new HashSet<> (changedRecording.getValues ().getValue ());

      // Sonderbehandlung fuer harmonicsU und interharmonicsU, weil hiebei nur die
      // Harmonics_U/interHarmonics_U der jeweiligen
      // Module in changedValueSet enthalten sind und wir die kompletten V1...Vn bzw. VDC brauchen.
      // Analog die Harmonics_I.

      // Zum Gangbarmachen der Strukturen muessen wir hier deaktivierte Harmonische abziehen...

      Set<ModuleValueType> oldHarmonicU = getHarmonicU (oldValueSet, rootType);
      Set<ModuleValueType> newHarmonicU = getHarmonicU (newValueSet, rootType);
      // Deactivate runs before activate. A group whose single harmonics are still complete in the
      // new set ends with its control value, while one that lost any harmonic ends without it.
      deactivateHarmonicsIfNeeded (changedRecordingValuesCopy, oldHarmonicU, newHarmonicU, Harmonics_U);
      activateHarmonicsIfNeeded (changedRecordingValuesCopy, newHarmonicU, Harmonics_U, rootType);

      Set<ModuleValueType> oldHarmonicInterU = getInterHarmonicU (oldValueSet, rootType);
      Set<ModuleValueType> newHarmonicInterU = getInterHarmonicU (newValueSet, rootType);
      deactivateHarmonicsIfNeeded (changedRecordingValuesCopy, oldHarmonicInterU, newHarmonicInterU, interHarmonics_U);
      activateHarmonicsIfNeeded (changedRecordingValuesCopy, newHarmonicInterU, interHarmonics_U, rootType);

      Set<ModuleValueType> oldHarmonicI = getHarmonicI (oldValueSet);
      Set<ModuleValueType> newHarmonicI = getHarmonicI (newValueSet);
      deactivateHarmonicsIfNeeded (changedRecordingValuesCopy, oldHarmonicI, newHarmonicI, Harmonics_I);
      activateHarmonicsIfNeeded (changedRecordingValuesCopy, newHarmonicI, Harmonics_I, rootType);

      // Hier kommen die Unterschiede der Kontrollpfade (HarmonicsU etc).

      Set<ModuleValueType> newHarmonics = getHarmonics (newValueSet);
      Set<ModuleValueType> oldHarmonics = getHarmonics (oldValueSet);

      // Both diffs hold only the control values Harmonics_U, interHarmonics_U and Harmonics_I,
      // never single harmonics.
      Set<ModuleValueType> addedHarmonics = new HashSet<> (newHarmonics);
      addedHarmonics.removeAll (oldHarmonics);

      Set<ModuleValueType> deletedHarmonics = new HashSet<> (oldHarmonics);
      deletedHarmonics.removeAll (newHarmonics);

      // addedHarmonics sind Harmonics_U/I fuer alle, deletedHarmonics nur jene,
      // die dehakiviert sind

      // Fuer die Diff-Sets besorgen wir uns eiunfach mal die Aufloesung der Kontrollpfade.
      Set<Values> harmonicsU = ValuesHelper.getHarmonicsU (rootType);
      Set<Values> interHarmonicsU = ValuesHelper.getInterharmonicsU (rootType);

      addedHarmonics.forEach (mvt -> {
         if (Harmonics_U.equals (mvt.getValueType ().getValue ()))
            harmonicsU.forEach (harmonicValue -> changedRecordingValuesCopy.add (
               new ModuleValueType (mvt.getModulePosition (), mvt.getMeasureGroupId (), ValueType.valueOf (harmonicValue, mvt.getValueType ().getType ()))));
         else if (interHarmonics_U.equals (mvt.getValueType ().getValue ()))
            interHarmonicsU.forEach (harmonicValue -> changedRecordingValuesCopy.add (
               new ModuleValueType (mvt.getModulePosition (), mvt.getMeasureGroupId (), ValueType.valueOf (harmonicValue, mvt.getValueType ().getType ()))));
         else if (mvt.getModulePosition () == 0)
            VALUES_HARMONICS_I_RANGE_FOR_BASE_MODULE.forEach (harmonicValue -> changedRecordingValuesCopy.add (
               new ModuleValueType (mvt.getModulePosition (), mvt.getMeasureGroupId (), ValueType.valueOf (harmonicValue, mvt.getValueType ().getType ()))));
         else if (mvt.getModulePosition () > 0)
            VALUES_HARMONICS_I_RANGE_FOR_MODULE.forEach (harmonicValue -> changedRecordingValuesCopy.add (
               new ModuleValueType (mvt.getModulePosition (), mvt.getMeasureGroupId (), ValueType.valueOf (harmonicValue, mvt.getValueType ().getType ()))));
      });

      // Hier haben wir alle aktivierten harmonischen in changedRecordingValuesCopy nun dazugetan.
      // Nachstehend nun deaktivierte Harmonische ausmisten.
      deletedHarmonics.forEach (mvt -> {
         // Removes the control value itself. The loops below then remove every single harmonic it
         // stood for.
         changedRecordingValuesCopy.remove (new ModuleValueType (mvt.getModulePosition (), mvt.getMeasureGroupId (),
            ValueType.valueOf (mvt.getValueType ().getValue (), mvt.getValueType ().getType ())));
         // This loop runs after the add loop and after the per-kind activation above. So a control
         // value removed from the new set stays removed, even where every single harmonic is still
         // present.
         if (Harmonics_U.equals (mvt.getValueType ().getValue ()))
            harmonicsU.forEach (harmonicValue -> changedRecordingValuesCopy.remove (
               new ModuleValueType (mvt.getModulePosition (), mvt.getMeasureGroupId (), ValueType.valueOf (harmonicValue, mvt.getValueType ().getType()))));
         else if (interHarmonics_U.equals (mvt.getValueType ().getValue ()))
            interHarmonicsU.forEach (harmonicValue -> changedRecordingValuesCopy.remove (
               new ModuleValueType (mvt.getModulePosition (), mvt.getMeasureGroupId (), ValueType.valueOf (harmonicValue, mvt.getValueType ().getType()))));
         else if (mvt.getModulePosition () == 0)
            VALUES_HARMONICS_I_RANGE_FOR_BASE_MODULE.forEach (harmonicValue -> changedRecordingValuesCopy.remove (
               new ModuleValueType (mvt.getModulePosition (), mvt.getMeasureGroupId (), ValueType.valueOf (harmonicValue, mvt.getValueType ().getType()))));
         else if (mvt.getModulePosition () > 0)
            VALUES_HARMONICS_I_RANGE_FOR_MODULE.forEach (harmonicValue -> changedRecordingValuesCopy.remove (
               new ModuleValueType (mvt.getModulePosition (), mvt.getMeasureGroupId (), ValueType.valueOf (harmonicValue, mvt.getValueType ().getType()))));
      });

      return changedRecordingValuesCopy;

   }

   /**
    * If all harmonic are present in <code>newHarmonic</code>, add the harmonic specified by <code>harmonics</code> to
    * <code>changedRecordingValuesCopy</code>.
    *
    * @param changedRecordingValuesCopy
    *           The <code>Set&lt;ModuleValueType&gt;</code> to update.
    * @param newHarmonic
    *           The <code>Set&lt;ModuleValueType&gt;</code> with current harmonics.
    * @param harmonics
    *           The type of harmonic to add to the recording.
    * @param rootType
    *           The root device.
    */
   private static void activateHarmonicsIfNeeded (Set<ModuleValueType> changedRecordingValuesCopy, Set<ModuleValueType> newHarmonic, Values harmonics,
      UMG80X rootType)
   {
      // Grouping is by module position, measure group and type. A full set in one group never
      // completes another.
      Map<ModuleAndType, List<ModuleValueType>> groupByHarmonic = newHarmonic.stream ()
         .collect (Collectors.groupingBy (
            mvt -> ModuleAndType.builder ().modulePosition (mvt.getModulePosition ()).measureGroupId (mvt.getMeasureGroupId ())
               .type (mvt.getValueType ().getType ()).build ()));
      groupByHarmonic.forEach ((moduleType, moduleValueTypes) -> {
         // The expected count depends on the kind and the module. Harmonics_I on module 0 needs
         // all 63 of Harmonic_I_0..62. Harmonics_I on other modules needs the module index array
         // length. U kinds need the device count. A short group adds nothing and removes nothing.
         int allHarmonicsCount = (Harmonics_I.equals (harmonics))
            ? (moduleType.modulePosition () == 0) ? 63 : OpcPathValueTypeMap.HARMONICS_CURRENT_MODULE_INDICES.length
            : ValuesHelper.getUHarmonicsCount (rootType);
         if (moduleValueTypes.size () == allHarmonicsCount)
         {
            changedRecordingValuesCopy.add (new ModuleValueType (moduleType.modulePosition (), moduleType.measureGroupId (),
               ValueType.valueOf (harmonics, moduleType.type ())));
         }
      });
   }

   /**
    * For every harmonic present in <code>oldHarmonic</code> but no longer in <code>newHarmonic</code>, remove the harmonic specified by
    * <code>harmonics</code> of that module from <code>changedRecordingValuesCopy</code>.
    *
    * @param changedRecordingValuesCopy
    *           A copy of the values of the recording that may be changed by this method.
    * @param oldHarmonic
    *           A <code>Set&lt;ModuleValueType&gt;</code> with previous harmonics.
    * @param newHarmonic
    *           A <code>Set&lt;ModuleValueType&gt;</code> with current harmonics.
    * @param harmonics
    *           The type of the harmonic to remove from the recording.
    */
   private static void deactivateHarmonicsIfNeeded (Set<ModuleValueType> changedRecordingValuesCopy, Set<ModuleValueType> oldHarmonic,
      Set<ModuleValueType> newHarmonic, Values harmonics)
   {
      // Even one dropped harmonic removes the control value for its module, measure group and
      // type. Several drops in one group just repeat the same remove.
      Set<ModuleValueType> deletedHarmonic = new HashSet<> (oldHarmonic);
      deletedHarmonic.removeAll (newHarmonic);
      deletedHarmonic.forEach (deletedHarmonicVT -> {
         changedRecordingValuesCopy.remove (new ModuleValueType (deletedHarmonicVT.getModulePosition (), deletedHarmonicVT.getMeasureGroupId (),
            ValueType.valueOf (harmonics, deletedHarmonicVT.getValueType ().getType ())));
      });
   }

   private static Set<ModuleValueType> getHarmonicU (Set<ModuleValueType> values, UMG80X rootType)
   {
      return values.stream ().filter (moduleValueType -> {
         int valueOrdinal = moduleValueType.getValueType ().getValue ().ordinal ();
         // UMG800 covers U harmonics 0..62. Other devices cover 0..126, checked as two ranges so
         // the filter does not depend on Harmonic_U_100 directly following Harmonic_U_99.
         if (rootType == UMG800)
            return valueOrdinal >= HARMONIC_U_0 && valueOrdinal <= HARMONIC_U_62;
         else
            return (valueOrdinal >= HARMONIC_U_0 && valueOrdinal <= HARMONIC_U_99)
               || (valueOrdinal >= HARMONIC_U_100 && valueOrdinal <= HARMONIC_U_126);
      }).collect (Collectors.toSet ());
   }

   private static Set<ModuleValueType> getInterHarmonicU (Set<ModuleValueType> values, UMG80X rootType)
   {
      return values.stream ().filter (moduleValueType -> {
         int valueOrdinal = moduleValueType.getValueType ().getValue ().ordinal ();
         if (rootType == UMG800)
            return valueOrdinal >= INTER_HARMONIC_U_0 && valueOrdinal <= INTER_HARMONIC_U_62;
         else
            return (valueOrdinal >= INTER_HARMONIC_U_0 && valueOrdinal <= INTER_HARMONIC_U_99)
               || (valueOrdinal >= INTER_HARMONIC_U_100 && valueOrdinal <= INTER_HARMONIC_U_126);
      }).collect (Collectors.toSet ());
   }

   /**
    * Current harmonics use the same range 0..62 on every device, so no rootType is needed.
    */
   private static Set<ModuleValueType> getHarmonicI (Set<ModuleValueType> values)
   {
      return values.stream ().filter (moduleValueType -> {
         int valueOrdinal = moduleValueType.getValueType ().getValue ().ordinal ();
         return valueOrdinal >= HARMONIC_I_0 && valueOrdinal <= HARMONIC_I_62;
      }).collect (Collectors.toSet ());
   }

   private static Set<ModuleValueType> getHarmonics (Set<ModuleValueType> values)
   {
      return values.stream ().filter (moduleValueType -> {
         Values value = moduleValueType.getValueType ().getValue ();
         return value == Values.Harmonics_U || value == Values.Harmonics_I || value == Values.interHarmonics_U;
      }).collect (Collectors.toSet ());
   }

}
