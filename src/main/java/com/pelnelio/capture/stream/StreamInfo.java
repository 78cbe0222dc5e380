/*
 * Holds per-stream settings: capture real time, security mode and level, stack id, an optional key
 * and ordered stack-specific custom values. write prints them as comment lines and name=value
 * lines using the public prefixes, and toString gives a similar dump. Only setCustomValue notifies
 * the change consumer, and only when the value actually differs. The other setters and
 * putCustomValue change state silently. equals and hashCode cover every field except the consumer,
 * comparing the key by content.
 */
package com.pelnelio.capture.stream;

import com.pelnelio.capture.crypto.ISecurityLevel;
import com.pelnelio.capture.crypto.StandardSecurityLevel;
import com.pelnelio.core.util.SecurityMode;
import com.pelnelio.java.utils.FrameUtil;
import com.pelnelio.java.utils.ObjectUtils;
import com.pelnelio.java.utils.Time;
import com.pelnelio.java.utils.api.IObjectConsumer;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class StreamInfo {

    /**
     * Prefixes that write puts before each stored value.
     */
    public static final String REAL_TIME = "realTime=";
    public static final String SECURITY_LEVEL = "securityLevel=";
    public static final String DECRYPTOR_TYPE = "decryptorType=";
    public static final String STACK_ID = "stackId=";
    public static final String KEY = "key=";

    /**
     * Called by setCustomValue on a real change; while null, nobody is told.
     */
    private IObjectConsumer<StreamInfo> changeConsumer = null;

    private long realTime = 0;
    /**
     * Records whether a real time was given, since realTime alone reads 0 either way.
     */
    private boolean realTimeSet = false;

    private SecurityMode securityMode = SecurityMode.Unknown;
    private ISecurityLevel securityLevel = StandardSecurityLevel.ZERO;
    private int stackId;

    private byte[] key = null;

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    public StreamInfo(int stackId) {
        this(stackId, SecurityMode.Unknown, StandardSecurityLevel.ZERO);
    }

    public StreamInfo(StreamInfo template) {
        // Copies stack id, mode, level, time and key, but not custom values or the change
        // consumer. The key array is shared with the template, not copied.
        this(template.stackId, template.securityMode, template.securityLevel);
        this.realTime = template.realTime;
        this.realTimeSet = template.realTimeSet;
        this.key = template.key;
    }

    public StreamInfo(int stackId, SecurityMode decryptorType, ISecurityLevel securityLevel) {
        this.stackId = stackId;
        this.securityMode = decryptorType;
        // A null level becomes ZERO, so toString and write can call getLevel directly.
        if (securityLevel == null) {
            // Check for if called with null first.
            this.securityLevel = StandardSecurityLevel.ZERO;
        } else {
            this.securityLevel = securityLevel;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StreamInfo:\n");
        sb.append("  time=").append(this.realTime).append('\n');
        sb.append("  timeSet=").append(this.realTimeSet).append('\n');
        sb.append("  decryptor=").append(this.securityMode.name()).append('\n');
        sb.append("  securityLevel=").append(this.securityLevel.getLevel()).append('\n');
        sb.append("  stackId=").append(this.stackId).append('\n');
        // A missing key prints as NULL.
        sb.append("  key=").append(this.key == null ? "NULL" : FrameUtil.formatByteArray(this.key)).append('\n');
        // Custom values come out in insertion order because the map is a LinkedHashMap.
        for (String k : this.customKeys.keySet()) {
            sb.append("  ").append(k).append("=").append(this.customKeys.get(k)).append('\n');
        }
        return sb.toString();
    }

    public void setChangeConsumer(IObjectConsumer<StreamInfo> consumer) {
        this.changeConsumer = consumer;
    }

    public byte[] key() {
        return this.key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public long realTime() {
        return this.realTime;
    }

    public boolean isRealTimeSet() {
        return this.realTimeSet;
    }

    public void setRealTimeSet(boolean flag) {
        this.realTimeSet = flag;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
        // Any time, including 0, marks the real time as set.
        this.realTimeSet = true;
    }

    public void setSecurityMode(SecurityMode dt) {
        this.securityMode = dt;
    }

    public void setStackId(int stackId) {
        this.stackId = stackId;
    }

    public int stackId() {
        return this.stackId;
    }

    public ISecurityLevel securityLevel() {
        return this.securityLevel;
    }

    public SecurityMode securityMode() {
        return this.securityMode;
    }

    public void setDecryptionLevel(ISecurityLevel level) {
        // Stores the level as given; the constructor's null-to-ZERO rule is not applied here.
        this.securityLevel = level;
    }

    /**
     * Resets only the time: mode, level, stack id, key and custom values are kept.
     */
    public void clear() {
        this.realTimeSet = false;
        this.realTime = 0;
    }

    public String getCustomValue(String key) {
        return this.customKeys.get(key);
    }

    public void setCustomValue(String key, String value) {
        String currentValue = this.customKeys.get(key);
        // Only a changed value is stored and reported. Calling setCustomValue("a", "1") twice
        // notifies the consumer once.
        if (ObjectUtils.equals(currentValue, value) == false) {
            this.customKeys.put(key, value);
            triggerCustomChange();
        }
    }

    public void putCustomValue(String key, String value) {
        // Stores without comparing and without notifying the change consumer.
        this.customKeys.put(key, value);
    }

    public String[] customKeys() {
        // Returns a new array of the keys in insertion order.
        return this.customKeys.keySet().toArray(new String[0]);
    }

    private void triggerCustomChange() {
        if (this.changeConsumer != null) {
            this.changeConsumer.accept(this);
        }
    }

    /**
     * Output order is fixed: header, real time if set, mode, level, stack description comment,
     * stack id, key if present, then custom values.
     */
    public void write(PrintWriter pw, String description) {
        pw.println("# Stream Info");
        if (this.realTimeSet) {
            pw.println("# Real time: " + Time.formatRealTime(this.realTime));
            // The readable time goes out as a comment and the raw value as a REAL_TIME line.
            pw.println(REAL_TIME + this.realTime);
        }
        pw.println(DECRYPTOR_TYPE + this.securityMode.name());
        pw.println(SECURITY_LEVEL + this.securityLevel.getLevel());
        pw.println("# Stack: " + description);
        pw.println(STACK_ID + this.stackId);
        if (this.key != null) {
            pw.println(KEY + FrameUtil.formatByteArray(this.key));
        }
        if (!this.customKeys.isEmpty()) {
            pw.println("# Additional stack-specific keys: ");
            for (String k : this.customKeys.keySet()) {
                pw.println(k + "=" + this.customKeys.get(k));
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects hash alike; the change consumer is in
        // neither.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((customKeys == null) ? 0 : customKeys.hashCode());
        // Hashes the key by content, matching the Arrays.equals check in equals.
        result = prime * result + Arrays.hashCode(key);
        // Folds the 64-bit time into an int by xoring its high and low halves.
        result = prime * result + (int) (realTime ^ (realTime >>> 32));
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (realTimeSet ? 1231 : 1237);
        result = prime * result + ((securityLevel == null) ? 0 : securityLevel.hashCode());
        result = prime * result + ((securityMode == null) ? 0 : securityMode.hashCode());
        result = prime * result + stackId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so a subclass instance never equals a StreamInfo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        StreamInfo other = (StreamInfo) obj;
        if (customKeys == null) {
            if (other.customKeys != null) {
                return false;
            }
        } else if (!customKeys.equals(other.customKeys)) {
            return false;
        }
        if (!Arrays.equals(key, other.key)) {
            return false;
        }
        if (realTime != other.realTime) {
            return false;
        }
        if (realTimeSet != other.realTimeSet) {
            return false;
        }
        if (securityLevel == null) {
            if (other.securityLevel != null) {
                return false;
            }
        } else if (!securityLevel.equals(other.securityLevel)) {
            return false;
        }
        // securityMode is compared by reference.
        if (securityMode != other.securityMode) {
            return false;
        }
        if (stackId != other.stackId) {
            return false;
        }
        return true;
    }

}
