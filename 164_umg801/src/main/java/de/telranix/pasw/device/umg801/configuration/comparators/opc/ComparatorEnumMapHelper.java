/*
 * Translates configuration enums to the device's OPC model enums and back: group boolean
 * operators, comparison operators and comparison modes. Each pairing lives in one immutable
 * bidirectional map, built once when the class loads. Every pair of overloaded map methods reads
 * one map, forward through get and backward through inverse(). A value with no entry yields null.
 */
package de.telranix.pasw.device.umg801.configuration.comparators.opc;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.ComparisonMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicBoolOperator;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareMode;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LogicCompareOperator;

/**
 * Utility for bi-directional mapping of configuration operators/modes to OPC values
 */
public class ComparatorEnumMapHelper {
	private final static BiMap<ResultOperationType, LogicBoolOperator> GROUP_OPERATOR_MAP;
	private final static BiMap<ComparatorType, LogicCompareOperator> COMPARISON_OPERATOR_MAP;
	private final static BiMap<ComparisonMode, LogicCompareMode> MODE_MAP;
	static {
		// ImmutableBiMap.Builder.build rejects duplicate keys or duplicate values, so each side of
		// every pairing must be unique for the mapping to work in both directions.
		ImmutableBiMap.Builder<ResultOperationType, LogicBoolOperator> builder = ImmutableBiMap.builder();
		builder.put(ResultOperationType.LOGIC_AND, LogicBoolOperator.And);
		builder.put(ResultOperationType.LOGIC_OR, LogicBoolOperator.Or);
		builder.put(ResultOperationType.LOGIC_XOR, LogicBoolOperator.Xor);
		GROUP_OPERATOR_MAP = builder.build();

		ImmutableBiMap.Builder<ComparatorType, LogicCompareOperator> builder2 = ImmutableBiMap.builder();
		builder2.put(ComparatorType.EQUAL, LogicCompareOperator.Equal);
		builder2.put(ComparatorType.NOT_EQUAL, LogicCompareOperator.NotEqual);
		builder2.put(ComparatorType.GREATER, LogicCompareOperator.Greater);
		builder2.put(ComparatorType.GREATER_OR_EQUAL, LogicCompareOperator.GreaterOrEqual);
		builder2.put(ComparatorType.LESS, LogicCompareOperator.Less);
		builder2.put(ComparatorType.LESS_OR_EQUAL, LogicCompareOperator.LessOrEqual);
		builder2.put(ComparatorType.CHANGED, LogicCompareOperator.Changed);
		// NOT_CHANGED pairs with Unchanged, so the names on the two sides differ for this entry.
		builder2.put(ComparatorType.NOT_CHANGED, LogicCompareOperator.Unchanged);
		COMPARISON_OPERATOR_MAP = builder2.build();

		ImmutableBiMap.Builder<ComparisonMode, LogicCompareMode> builder3 = ImmutableBiMap.builder();
		builder3.put(ComparisonMode.CONSTANT, LogicCompareMode.Constant);
		builder3.put(ComparisonMode.REFERENCE, LogicCompareMode.Reference);
		builder3.put(ComparisonMode.SELF, LogicCompareMode.Self);
		MODE_MAP = builder3.build();
	}

	public static ComparisonMode map(LogicCompareMode mode) {
		// The inverse view lets the device-side value find its configuration value without a
		// second, separately kept map.
		return MODE_MAP.inverse().get(mode);
	}
	public static LogicCompareMode map(ComparisonMode mode) {
		return MODE_MAP.get(mode);
	}

	/**
	 * The parameter is named mode but holds a comparison operator. The overload that runs is
	 * chosen by the argument's enum type.
	 */
	public static ComparatorType map(LogicCompareOperator mode) {
		return COMPARISON_OPERATOR_MAP.inverse().get(mode);
	}
	public static LogicCompareOperator map(ComparatorType mode) {
		return COMPARISON_OPERATOR_MAP.get(mode);
	}

	public static ResultOperationType map(LogicBoolOperator mode) {
		return GROUP_OPERATOR_MAP.inverse().get(mode);
	}
	public static LogicBoolOperator map(ResultOperationType mode) {
		return GROUP_OPERATOR_MAP.get(mode);
	}


}
