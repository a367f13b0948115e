package lorrorex.galsaria.lib;

/**
 * Variable ids of the galsaria module's bindings, numbered as in lorrorex.hm.BR.
 */
public class BR {
    final static public int _all = 0;
    final static public int vm = 1;
}
