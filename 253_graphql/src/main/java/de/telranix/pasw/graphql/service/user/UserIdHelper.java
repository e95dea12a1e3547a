/*
 * Splits a user ID of the form realm/number into its realm part and its base-10 numeric part, and
 * reports any other shape as an IllegalArgumentException.
 */
package de.telranix.pasw.graphql.service.user;

public class UserIdHelper {

  private static final String MALFORMED_USER_ID = "Malformed user ID";

  private static String[] splitUserUuid(String userUuid) {
    String[] parts = userUuid.split("/");

    // The ID must contain exactly one slash: "r1/42" gives ["r1","42"], while "r1/42/7" or "r1"
    // are rejected here.
    if(parts.length != 2) {
      throw new IllegalArgumentException(MALFORMED_USER_ID + " " + userUuid);
    }

    return parts;
  }

  public static String getRealmUuidFromUserUuid(String userUuid) {
    try {
      return splitUserUuid(userUuid)[0];

    } catch (IndexOutOfBoundsException ex) {
      throw new IllegalArgumentException(MALFORMED_USER_ID + " " + userUuid, ex);
    }
  }

  public static long getNumericUserIdFromUserUuid(String userUuid) {
    try {
      return Long.parseLong(splitUserUuid(userUuid)[1], 10);

    } catch (IndexOutOfBoundsException | NumberFormatException ex) {
      throw new IllegalArgumentException(MALFORMED_USER_ID + " " + userUuid, ex);
    }
  }
}
