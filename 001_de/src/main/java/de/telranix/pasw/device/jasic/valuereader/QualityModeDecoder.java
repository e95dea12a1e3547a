package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.ValueType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <pre>
 * Decodes the recorded values of quality devices: the voltage of every channel in the
 * given range, and additionally the current if bit 1 of the mode is set.
 * </pre>
 */
public class QualityModeDecoder implements IModeDecoder
{
	/**
	 * Returns channels period through limit, clamped to 0-3, and is empty if period exceeds limit.
	 * flags is not used. Example: period 1, limit 2, mode 0x2 gives U L2, I L2, U L3, I L3.
	 */
	@Override
	public Collection<ValueType> decodeMode(int flags, int mode, int period, int limit)
	{
		List<ValueType> result = new ArrayList<>(8);
		int first = Math.max(period, 0);
		int last = Math.min(limit, (VALUE_TYPES_UI.length / 2) - 1);
		for (int i = first; i <= last; ++i)
		{
			result.add(VALUE_TYPES_UI[i * 2]);
			if ((mode & 0x2) == 0x2)
			{
				result.add(VALUE_TYPES_UI[i * 2 + 1]);
			}
		}
		return result;
	}

}
