/*
 * Declares an empty public class AppServices with no fields or methods.
 */
package in.raltania.bfm.retrofit;

public class AppServices {
}
