/*
 * Records which long address a short address maps to within a PAN at one capture time.
 */
package com.pelnelio.capture.stream;

import com.pelnelio.java.utils.FrameUtil;
import com.pelnelio.java.utils.Time;

public class Short2LongIdMapping {

    private final long time;
    private final byte[] longAddress;
    private final int shortAddress;
    private final int panId;

    public Short2LongIdMapping(long time, byte[] longAddress, int shortAddress, int panId) {
        this.time = time;
        // The array is kept as given, so later changes to it by the caller show through
        // longAddress().
        this.longAddress = longAddress;
        this.shortAddress = shortAddress;
        this.panId = panId;
    }

    public long time() {
        return this.time;
    }

    public byte[] longAddress() {
        return this.longAddress;
    }

    public int shortAddress() {
        return this.shortAddress;
    }

    public int panId() {
        return this.panId;
    }

    @Override
    public String toString() {
        // Builds a one-line description from the formatted time and EUI, then the short id and PAN
        // id, each passed to FrameUtil.hex with width 4.
        StringBuilder sb = new StringBuilder("Mapping at ");
        sb.append(Time.formatMicrosecondTime(time)).append(", EUI:");
        sb.append(FrameUtil.formatEUI64(longAddress)).append(" => ID:");
        sb.append(FrameUtil.hex(shortAddress, 4)).append("/ PAN:");
        sb.append(FrameUtil.hex(panId, 4));
        return sb.toString();
    }

}
