/*
 * Declares a package-private class with no fields and one empty private method.
 */
package de.telranix.pasw.database.sql;

class Bundle {
    private void Bundle() {
    }
}
