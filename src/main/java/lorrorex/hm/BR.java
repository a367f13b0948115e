/*
 * Holds three public int constants with the values 0, 1 and 2.
 */
package lorrorex.hm;

public class BR {
    final static public int _all = 0;
    final static public int vm = 1;
    final static public int vmg = 2;
}
