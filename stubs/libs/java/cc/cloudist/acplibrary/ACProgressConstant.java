// Stand-in for the ACProgressLite library (cc.cloudist.acplibrary, not served by the Maven
// registry): the spin direction constant the app passes (it also passes the literal 100).
package cc.cloudist.acplibrary;

public class ACProgressConstant {

    public static final int DIRECT_CLOCKWISE = 100;
}
