package anonymous.anonymouschat;

/**
 * Class for wrapping permission
 */

public final class Manifest {
    /**
     * Using to permission
     */
    public final static class permission {
        /**
         * Used verbatim as the permission name, so it must match the declared one exactly.
         */
        public static final String C2D_MESSAGE = "com.olala.messenger.permission.C2D_MESSAGE";
    }
}
