/*
 * Walks a devices tree and passes each folder named as two hex runs joined by a hyphen to every
 * consumer, in array order. Only folders named devices, rec or all digits are descended into.
 * Every other folder is skipped, as are the contents of each matched folder.
 */
package de.telranix.pasw.database.jandb;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class ValueIdFolderVisitor extends SimpleFileVisitor<Path> {

	private static final Pattern DEVICE_ID_OR_REC_FOLDER = Pattern.compile("(\\d+|rec|devices)");
	private static final Pattern VALUE_ID_FOLDER = Pattern.compile("[0-9a-f]+-[0-9a-f]+");

	private final Consumer<Path>[] consumers;

	@SafeVarargs
	public ValueIdFolderVisitor(final Consumer<Path>... cons) {
		consumers = cons;
	}

	@Override
	public FileVisitResult preVisitDirectory(final Path p, final BasicFileAttributes attrs) {
		if (VALUE_ID_FOLDER.matcher(p.getFileName().toString()).matches()) {
			Arrays.stream(consumers).forEach(c -> c.accept(p));
			// Skipping the subtree keeps folders nested inside a match from being reported.
			return FileVisitResult.SKIP_SUBTREE;
		} else if (DEVICE_ID_OR_REC_FOLDER.matcher(p.getFileName().toString()).matches()) {
			return FileVisitResult.CONTINUE;
		} else {
			return FileVisitResult.SKIP_SUBTREE;
		}
	}
}
