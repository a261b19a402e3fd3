/*
 * Constant byte arrays; the three spacing arrays share a two-byte prefix and differ only in their
 * last byte.
 */
package com.jallavo;

/** ESC/POS commands sent to the printer. */
public class PrinterCommands {
    public static final byte[] SET_LINE_SPACING_0 = { 0x1B, 0x33, 0 };
    public static final byte[] SET_LINE_SPACING_5 = { 0x1B, 0x33, 5 };
    public static final byte[] SET_LINE_SPACING_10 = { 0x1B, 0x33, 10 };
    public static final byte[] FEED_LINE = { 0x0A };
}
