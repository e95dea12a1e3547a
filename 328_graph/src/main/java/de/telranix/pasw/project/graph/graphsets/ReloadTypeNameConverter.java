package de.telranix.pasw.project.graph.graphsets;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Übersetzt alte Namen ({@link GraphSetReloadType#getNameVersion1() }) in den {@link Enum#name() } des zugehörigen
 * {@link GraphSetReloadType}.
 */
public final class ReloadTypeNameConverter
{
	private ReloadTypeNameConverter()
	{
	}

	private static final Map<String, String> ITEMNAMES;

	static
	{
		// Maps each old name to its enum name, e.g. RELOAD_WEEK to ReloadLastWeek. Entries without
		// an old name are left out, and a duplicate old name would make toMap throw.
		Map<String, String> nameMap = EnumSet.allOf(GraphSetReloadType.class).stream().filter(gsrl -> Objects.nonNull(gsrl.getNameVersion1())).collect(Collectors.toMap(GraphSetReloadType::getNameVersion1, Enum::name));
		ITEMNAMES = Collections.unmodifiableMap(nameMap);
	}

	/**
	 * @param loadName geladener Name, darf null sein
	 * @return aktueller Enum-Name oder leer, wenn der Name unbekannt oder null ist
	 */
	public static Optional<String> decodeOldItemName(String loadName)
	{
		// Unknown names yield an empty Optional, because map turns a null result into empty.
		return Optional.ofNullable(loadName).map(name -> ITEMNAMES.get(name));
	}
}
