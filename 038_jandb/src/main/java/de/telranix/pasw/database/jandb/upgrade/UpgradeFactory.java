package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.migration.IMigration;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the data migrations for upgrading a database from a given version to the latest one.
 *
 */
public final class UpgradeFactory {

	private UpgradeFactory() {
		// Do not instantiate
	}

	/**
	 * <h2>Returns an upgrade chain containing all necessary upgrades (ascending order)</h2>
	 * <br>
	 * You can add an upgrade by inserting upgrade objects to the list result.
	 * <br>
	 *
	 * @param curVersion the version you want to upgrade from
	 * @param dbPath the path of the database to upgrade
	 * @return A list of migrations that reflect the upgrade; empty for unknown versions
	 */
	public static List<IMigration> createUpgrade(int curVersion, Path dbPath) {
		// Initial capacity only; the list may hold up to eleven upgrades.
		List<IMigration> result = new ArrayList<>(20);

		// Cases fall through intentionally so every following upgrade is added as well
		switch (curVersion) {
		// Starting at 0 adds all eleven upgrades in order; starting at 10 adds only Upgrade10To11.
		// A new upgrade belongs after case 10 without a break.
		case 0:
			result.add(new Upgrade0To1(dbPath));
		case 1:
			result.add(new Upgrade1To2(dbPath));
		case 2:
			result.add(new Upgrade2To3(dbPath));
		case 3:
			result.add(new Upgrade3To4(dbPath));
		case 4:
			result.add(new Upgrade4To5(dbPath));
		case 5:
			result.add(new Upgrade5To6(dbPath));
		case 6:
			result.add(new Upgrade6To7(dbPath));
		case 7:
			result.add(new Upgrade7To8(dbPath));
		case 8:
			result.add(new Upgrade8To9(dbPath));
		case 9:
			result.add(new Upgrade9To10(dbPath));
		case 10:
			result.add(new Upgrade10To11(dbPath));
		// Any version without a case, negatives and 11 included, yields an empty list.
		default:
			break;
		}

		return result;
	}
}
