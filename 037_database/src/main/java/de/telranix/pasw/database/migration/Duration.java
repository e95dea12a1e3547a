package de.telranix.pasw.database.migration;

/**
 * Rough duration categories of a database migration
 */
public enum Duration {
    FewSeconds,
    FewMinutes,
    SomeMinutes,
    FewHours,
    SomeHours;

    /**
     * Get the translation for a duration
     * @return translated
     * @throws IllegalArgumentException if no translation exists
     */
    public String getTranslation() {
        String res;
        // Keys follow the pattern Duration.<constant name>, so SomeMinutes reads
        // Duration.SomeMinutes.
        switch (this) {
            case FewSeconds:
                res = Bundle.Duration_FewSeconds();
                break;
            case FewMinutes:
                res = Bundle.Duration_FewMinutes();
                break;
            case SomeMinutes:
                res = Bundle.Duration_SomeMinutes();
                break;
            case FewHours:
                res = Bundle.Duration_FewHours();
                break;
            case SomeHours:
                res = Bundle.Duration_SomeHours();
                break;
            // Reached only by a constant added to the enum without a case above.
            default:
                throw new IllegalArgumentException(name() + " has no translation!");
        }
        return res;
    }
}
