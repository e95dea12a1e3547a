/*
 * Resolves the firmware file info for a user. The source must be a User, and its id selects a
 * backup firmware upgrade file. If no file is found, the result is empty data. Otherwise the
 * builder reads the file and the file is then deleted. The file is also deleted when building
 * fails.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgradeFile;

import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.FirmwareUpgradeFileService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.io.File;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FirmwareUpgradeFileInfoResolver
		implements DataFetcher<DataFetcherResult<Optional<FirmwareUpgradeFileInfo>>> {
	private static final Logger LOGGER = Logger.getLogger(FirmwareUpgradeFileInfoResolver.class.getName());
	private static final FirmwareUpgradeFileInfoBuilder HELPER = new FirmwareUpgradeFileInfoBuilder();

	@Override
	public DataFetcherResult<Optional<FirmwareUpgradeFileInfo>> get(DataFetchingEnvironment env) {
		// The variable is declared before the try block so the catch block can see it. It starts
		// empty so nothing is deleted if the failure happens before a file is found.
		Optional<File> firmwareUpgradeFile = Optional.empty();
		try {
			final Object source = env.getSource();
			// Any other source type is thrown as an exception and ends in the catch block as an
			// error result.
			if (!(source instanceof User user)) {
				throw new UnsupportedSourceException(env);
			}

			firmwareUpgradeFile = FirmwareUpgradeFileService.getBackupFirmwareUpgradeFile(user.id());

			if (firmwareUpgradeFile.isEmpty()) {
				// A missing file is not treated as an error. The data is an empty Optional and no
				// error is added.
				return DataFetcherResult.<Optional<FirmwareUpgradeFileInfo>> newResult().data(Optional.empty())
						.build();
			}

			final var output = HELPER.buildFirmwareUpgradeFileInfo(firmwareUpgradeFile.get());

			// The file is deleted only after the builder has finished reading it, so a successful
			// query uses up the file.
			firmwareUpgradeFile.get().delete();
			return DataFetcherResult.<Optional<FirmwareUpgradeFileInfo>> newResult().data(Optional.of(output)).build();
		} catch (Exception e) {
			// This removes the file even when building failed.
			firmwareUpgradeFile.ifPresent(File::delete);
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
			return DataFetcherResult.<Optional<FirmwareUpgradeFileInfo>> newResult()
					.error(new CustomGraphQLError(e.getMessage())).build();
		}
	}
}
