/*
 * Subclasses supply the cells and the grid size through getDisplaySetting, getMaxRowCount and
 * getMaxColumnCount, which this class calls but does not define. It uses them for copying,
 * committing, change detection, defaults and reset, and to count the cells that show something.
 * The three contrast getters return null at this level.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;

/**
 * Manages a grid of display settings (core device API; the 001_de class of the same name is the
 * older copy). Each lifecycle call runs on this item first, then on each
 * cell, row by row, within getMaxRowCount by getMaxColumnCount.
 */
public abstract class BaseDisplayConfiguration2 extends AbstractConfigurationItem
		implements
			IDisplayConfiguration2
{
	@Override
	public String getDisplayName()
	{
		return Bundle.Device_Display();
	}

	@Override
	public void assign(final IConfigurationItem assignee)
	{
		super.assign(assignee);

		// Cells are copied only from another grid of this base type; any other assignee gets just
		// the item-level assign above.
		if (assignee instanceof BaseDisplayConfiguration2)
		{
			final BaseDisplayConfiguration2 other = (BaseDisplayConfiguration2)assignee;
			// Bounds come from this grid, so the assignee is expected to hold at least as many
			// rows and columns.
			final int maxRow = this.getMaxRowCount();
			final int maxCol = this.getMaxColumnCount();

			for (int row = 0; row < maxRow; row++)
			{
				for (int col = 0; col < maxCol; col++)
				{
					this.getDisplaySetting(row, col).assign(other.getDisplaySetting(row, col));
				}
			}
		}
	}

	@Override
	public void commit()
	{
		super.commit();
		final int maxRow = this.getMaxRowCount();
		final int maxCol = this.getMaxColumnCount();

		for (int row = 0; row < maxRow; row++)
		{
			for (int col = 0; col < maxCol; col++)
			{
				this.getDisplaySetting(row, col).commit();
			}
		}
	}

	@Override
	public boolean hasChanged()
	{
		boolean changed = super.hasChanged();
		final int maxRow = this.getMaxRowCount();
		final int maxCol = this.getMaxColumnCount();

		for (int row = 0; row < maxRow; row++)
		{
			for (int col = 0; col < maxCol; col++)
			{
				// The |= keeps evaluating, so every cell's hasChanged runs even after an earlier
				// cell reported a change; one changed cell marks the whole item as changed.
				changed |= this.getDisplaySetting(row, col).hasChanged();
			}
		}

		return changed;
	}

	@Override
	public void initWithDefaults()
	{
		super.initWithDefaults();
		final int maxRow = this.getMaxRowCount();
		final int maxCol = this.getMaxColumnCount();

		for (int row = 0; row < maxRow; row++)
		{
			for (int col = 0; col < maxCol; col++)
			{
				this.getDisplaySetting(row, col).initWithDefaults();
			}
		}
	}

	@Override
	public void reset()
	{
		super.reset();
		final int maxRow = this.getMaxRowCount();
		final int maxCol = this.getMaxColumnCount();

		for (int row = 0; row < maxRow; row++)
		{
			for (int col = 0; col < maxCol; col++)
			{
				this.getDisplaySetting(row, col).reset();
			}
		}
	}

	@Override
	public void resetToDefaults()
	{
		super.resetToDefaults();
		final int maxRow = this.getMaxRowCount();
		final int maxCol = this.getMaxColumnCount();

		for (int row = 0; row < maxRow; row++)
		{
			for (int col = 0; col < maxCol; col++)
			{
				this.getDisplaySetting(row, col).resetToDefaults();
			}
		}
	}

	@Override
	public int countDisplays()
	{
		int count = 0;
		final int maxRow = this.getMaxRowCount();
		final int maxCol = this.getMaxColumnCount();

		for (int row = 0; row < maxRow; row++)
		{
			for (int col = 0; col < maxCol; col++)
			{
				final IDisplaySettings2 setting = this.getDisplaySetting(row, col);

				// Counts each cell whose display type value is not NONE; a 2 by 3 grid with two
				// NONE cells gives 4. Calling equals on the constant means a null value is counted
				// and does not throw.
				if (!IDisplaySettings2.DisplayType.NONE.equals(setting.getDisplayType().getValue()))
				{
					count++;
				}
			}
		}

		return count;
	}

	@Override
	public Element<Integer> getDisplayContrast()
	{
		// Null here means no contrast element is offered; the min and max getters below match it.
		return null;
	}

	@Override
	public Integer getDisplayContrastMaxValue()
	{
		return null;
	}

	@Override
	public Integer getDisplayContrastMinValue()
	{
		return null;
	}
}
