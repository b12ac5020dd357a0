/*
 * Sends info and warning messages to the java.util.logging logger named "app".
 */
package diagnostics;

import java.util.logging.Logger;

public class Log {

    private static final Logger LOGGER = Logger.getLogger("app");

    public static void info(String message){
        LOGGER.info(message);
    }

    public static void warning(String message){
        LOGGER.warning(message);
    }
}
