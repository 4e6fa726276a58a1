/*
 * Declares an empty public class GpsUtils with no fields or methods.
 */
package in.raltania.bfm.sendreceiver;

public class GpsUtils {
}
