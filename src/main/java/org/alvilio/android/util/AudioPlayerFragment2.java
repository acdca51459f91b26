/*
 * Variant of AudioPlayerFragment whose time label shows both the elapsed time and the full length.
 */
package org.alvilio.android.util;

/**
 * Extends the standard audio player with detailed time information.
 */
public class AudioPlayerFragment2 extends AudioPlayerFragment {

    @Override
    protected void updateTime(int progress) {
        if(elapsedTime != null && progress <= duration && progress >= 0) {
            String seekBarProgressTime = makeTime(progress);
            String fullDuration = makeTime(duration);

            // For progress 65000 and duration 180000 the label reads 01:05 / 03:00.
            elapsedTime.setText(seekBarProgressTime + " / " + fullDuration);
        }
    }
}
