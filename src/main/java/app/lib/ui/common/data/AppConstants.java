package app.lib.ui.common.data;

/**
 * App-wide constants.
 */
public class AppConstants {
    /** The project name under which the update server lists this app. */
    public static final String UPDATE_KEY = "ubetter";
}
