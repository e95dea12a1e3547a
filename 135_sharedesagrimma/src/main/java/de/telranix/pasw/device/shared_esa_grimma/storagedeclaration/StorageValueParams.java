/*
 * Binds one IValue to the StorageValueFormat used to decode it and a float factor stored alongside
 * it. All fields are final, so an instance does not change after construction.
 */
package de.telranix.pasw.device.shared_esa_grimma.storagedeclaration;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Optional;

import org.openide.util.Lookup;

/** Specifies the parameter for a single IValue within a command element. */
public class StorageValueParams {

	/**
	 * Looked up once from the default Lookup when the class loads, shared by all instances, and
	 * used only by getValueType.
	 */
	private static final IBridgeIValueToLegacyValues BACKPORTER =
			Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

	private final IValue m_IValue;
	private final StorageValueFormat m_ValueFormat;
	private final float m_Factor;

	/**
	 * Uses a factor of 1f when none is given.
	 */
	public StorageValueParams(IValue iValue, StorageValueFormat valueFormat) {
		this(iValue, valueFormat, 1f);
	}

	public StorageValueParams(IValue iValue, StorageValueFormat valueFormat, float factor) {
		m_IValue = iValue;
		m_ValueFormat = valueFormat;
		m_Factor = factor;
	}

	public IValue getIValue() {
		return m_IValue;
	}

	@Deprecated
	public Optional<ValueType> getValueType() {
		// The bridge returns an empty Optional when it has no legacy ValueType for this IValue.
		return BACKPORTER.getValueType(m_IValue);
	}

	public StorageValueFormat getValueFormat() {
		return m_ValueFormat;
	}

	public float getValueFactor() {
		return m_Factor;
	}
}
