// Replacement for the RangeSeekBar library's SeekBar (one thumb of the bar): only the members this app calls.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar bar;
    String indicatorText = "";

    SeekBar(RangeSeekBar bar) {
        this.bar = bar;
    }

    /** Text drawn above the thumb. */
    public void setIndicatorText(String text) {
        indicatorText = text;
        bar.invalidate();
    }
}
