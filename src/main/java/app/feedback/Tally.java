/*
 * One static float that every caller shares, starting at 0.
 */
package app.feedback;

/**
 * Counter that the list adapters bump while binding rows.
 */
public class Tally {

    public static float count;
}
