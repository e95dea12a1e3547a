/*
 * Translates between legacy Input constants, IType values of the value API and legacy Types, and
 * hands out shared IType instances for the phases L1 to L6 and for no assignment. A static
 * initializer builds these ITypes once, fills three insertion-ordered read-only sets, a two-way
 * map from Input to IType and a separate table from indexed Input and MultiFunctionalInput types
 * to Types. mapITypeToTypes goes from IType to Input through the two-way map and then to Types
 * through MappingTool, while map reads the indexed table directly. Nothing changes after class
 * loading.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Helper for Inputs
 *
 */
public class InputHelper {

  /**
   * convertInput reads this map forward and convertIType through inverse(); a Guava BiMap rejects
   * putting an equal IType under a second key, so each value must be distinct.
   */
  private static final BiMap<Input, IType> MAP_INPUT_TO_ITYPE;
  /**
   * Holds only indexed Input and MultiFunctionalInput types, so map returns null for any other
   * IType.
   */
  private static final Map<IType, Types> ITYPE_TO_TYPES;
  /**
   * Built once and reused in the sets and the BiMap, so the getters return the very instances the
   * map holds.
   */
  private static final IType TYPE_L1 = TypeBuilder.of(Type.L1).build();
  private static final IType TYPE_L2 = TypeBuilder.of(Type.L2).build();
  private static final IType TYPE_L3 = TypeBuilder.of(Type.L3).build();
  private static final IType TYPE_L4 = TypeBuilder.of(Type.L4).build();
  private static final IType TYPE_L5 = TypeBuilder.of(Type.L5).build();
  private static final IType TYPE_L6 = TypeBuilder.of(Type.L6).build();
  private static final IType TYPE_NO_ASSIGNMENT = TypeBuilder.of(Type.NONE).build();
  private static final Set<IType> TYPES_LN3;
  private static final Set<IType> TYPES_LN4;
  private static final Set<IType> TYPES_LN3_WITH_TYPE_FOR_NO_ASSIGNMENT;

  static {

    // Types LN3
    Set<IType> typesLN3 = new LinkedHashSet<>();
    // LinkedHashSet keeps insertion order, which gives the lowest-to-highest order the getters
    // promise; the unmodifiable wrapper makes the shared set read-only.
    typesLN3.add(TYPE_L1);
    typesLN3.add(TYPE_L2);
    typesLN3.add(TYPE_L3);
    TYPES_LN3 = Collections.unmodifiableSet(typesLN3);

    // Types LN4
    Set<IType> typesLN4 = new LinkedHashSet<>();
    typesLN4.add(TYPE_L1);
    typesLN4.add(TYPE_L2);
    typesLN4.add(TYPE_L3);
    typesLN4.add(TYPE_L4);
    TYPES_LN4 = Collections.unmodifiableSet(typesLN4);

    // Types L1*, L2*, L3* with type for no assignment
    Set<IType> typesLN3WithTypeForNoAssignment = new LinkedHashSet<>();
    typesLN3WithTypeForNoAssignment.add(TYPE_L1);
    typesLN3WithTypeForNoAssignment.add(TYPE_L2);
    typesLN3WithTypeForNoAssignment.add(TYPE_L3);
    typesLN3WithTypeForNoAssignment.add(TYPE_NO_ASSIGNMENT);
    TYPES_LN3_WITH_TYPE_FOR_NO_ASSIGNMENT = Collections.unmodifiableSet(typesLN3WithTypeForNoAssignment);

    // EnumHashBiMap keys on the Input enum; an Input without an entry here maps to null.
    BiMap<Input, IType> map = EnumHashBiMap.create(Input.class);
    map.put(Input.L1, TYPE_L1);
    map.put(Input.L2, TYPE_L2);
    map.put(Input.L3, TYPE_L3);
    map.put(Input.L4, TYPE_L4);
    map.put(Input.L5, TYPE_L5);
    map.put(Input.L6, TYPE_L6);
    // The phase-pair, Overall, Aux and Main types are built inline since no getter exposes them.
    map.put(Input.L2L1, TypeBuilder.of(Type.L2L1).build());
    map.put(Input.L3L2, TypeBuilder.of(Type.L3L2).build());
    map.put(Input.L1L3, TypeBuilder.of(Type.L1L3).build());
    map.put(Input.Overall, TypeBuilder.of(Type.Overall).build());
    map.put(Input.Aux, TypeBuilder.of(Type.Aux).build());
    map.put(Input.Main, TypeBuilder.of(Type.Main).build());
    MAP_INPUT_TO_ITYPE = map;

    // ImmutableMap.builder fails at build() on a duplicate key, so each type and index pair must
    // appear once.
    ITYPE_TO_TYPES = ImmutableMap.<IType, Types>builder()
            .put(TypeBuilder.of(Type.Input).index(1).build(), Types.Input01)
            .put(TypeBuilder.of(Type.Input).index(2).build(), Types.Input02)
            .put(TypeBuilder.of(Type.Input).index(3).build(), Types.Input03)
            .put(TypeBuilder.of(Type.Input).index(4).build(), Types.Input04)
            .put(TypeBuilder.of(Type.Input).index(5).build(), Types.Input05)
            .put(TypeBuilder.of(Type.Input).index(6).build(), Types.Input06)
            .put(TypeBuilder.of(Type.Input).index(7).build(), Types.Input07)
            .put(TypeBuilder.of(Type.Input).index(8).build(), Types.Input08)
            .put(TypeBuilder.of(Type.Input).index(9).build(), Types.Input09)
            .put(TypeBuilder.of(Type.Input).index(10).build(), Types.Input10)
            .put(TypeBuilder.of(Type.Input).index(11).build(), Types.Input11)
            .put(TypeBuilder.of(Type.Input).index(12).build(), Types.Input12)
            .put(TypeBuilder.of(Type.Input).index(13).build(), Types.Input13)
            .put(TypeBuilder.of(Type.Input).index(14).build(), Types.Input14)
            .put(TypeBuilder.of(Type.Input).index(15).build(), Types.Input15)
            .put(TypeBuilder.of(Type.Input).index(16).build(), Types.Input16)
            .put(TypeBuilder.of(Type.Input).index(17).build(), Types.Input17)
            .put(TypeBuilder.of(Type.Input).index(18).build(), Types.Input18)
            .put(TypeBuilder.of(Type.Input).index(19).build(), Types.Input19)
            .put(TypeBuilder.of(Type.Input).index(20).build(), Types.Input20)
            .put(TypeBuilder.of(Type.Input).index(21).build(), Types.Input21)
            .put(TypeBuilder.of(Type.Input).index(22).build(), Types.Input22)
            .put(TypeBuilder.of(Type.Input).index(23).build(), Types.Input23)
            .put(TypeBuilder.of(Type.Input).index(24).build(), Types.Input24)
            .put(TypeBuilder.of(Type.MultiFunctionalInput).index(1).build(), Types.MultiFunctionalInput1)
            .put(TypeBuilder.of(Type.MultiFunctionalInput).index(2).build(), Types.MultiFunctionalInput2)
            .put(TypeBuilder.of(Type.MultiFunctionalInput).index(3).build(), Types.MultiFunctionalInput3)
            .put(TypeBuilder.of(Type.MultiFunctionalInput).index(4).build(), Types.MultiFunctionalInput4)
            .build();
  }

  public static IType convertInput(Input input) {
    return MAP_INPUT_TO_ITYPE.get(input);
  }

  /**
   * Uses the inverse view, so an IType matching none of the twelve entries yields null.
   */
  public static Input convertIType(IType input) {
    return MAP_INPUT_TO_ITYPE.inverse().get(input);
  }

  /**
   * An unmapped IType raises a NullPointerException that names it; a null itype also fails here,
   * when getName is called.
   */
  public static Types mapITypeToTypes(IType itype) {
    Input input = InputHelper.convertIType(itype);
    if (input == null) {
      throw new NullPointerException(String.format("no input found for IType %s", itype.getName()));
    }

    return MappingTool.get(input);
  }

  /**
   * Unlike mapITypeToTypes, returns null instead of throwing when the IType is absent, e.g. for
   * TYPE_L1.
   */
  public static Types map(IType itype) {
    return ITYPE_TO_TYPES.get(itype);
  }

  /**
   * Gets types for L1, L2, L3 sorted from lowest to highest (immutable)
   *
   * @return set with types
   */
  public static Set<IType> getImmutableTypesSortedLN3() {
    // Returns the same read-only instance on every call.
    return TYPES_LN3;
  }

  /**
   * Gets types for L1, L2, L3, L4 sorted from lowest to highest (immutable)
   *
   * @return set with types
   */
  public static Set<IType> getImmutableTypesSortedLN4() {
    return TYPES_LN4;
  }

  /**
   * Gets types for L1, L2, L3 and type for no assignment, sorted from lowest to
   * highest (immutable)
   *
   * @return set with types
   */
  public static Set<IType> getImmutableTypesSortedLN3WithTypeForNoAssignment() {
    return TYPES_LN3_WITH_TYPE_FOR_NO_ASSIGNMENT;
  }

  /**
   * Returns the shared instance, so convertInput(Input.L1) and this getter give the same object.
   */
  public static IType getTypeL1() {
    return TYPE_L1;
  }

  public static IType getTypeL2() {
    return TYPE_L2;
  }

  public static IType getTypeL3() {
    return TYPE_L3;
  }

  public static IType getTypeL4() {
    return TYPE_L4;
  }

  public static IType getTypeL5() {
    return TYPE_L5;
  }

  public static IType getTypeL6() {
    return TYPE_L6;
  }

  /**
   * Built from Type.NONE; it appears only in the LN3 set with no assignment and gets no BiMap
   * entry.
   */
  public static IType getTypeForNoAssignment() {
    return TYPE_NO_ASSIGNMENT;
  }

}
