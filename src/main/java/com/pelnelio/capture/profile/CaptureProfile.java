package com.pelnelio.capture.profile;

import com.pelnelio.java.utils.LangUtilities;
import com.pelnelio.pti.adapter.AdapterPort;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * This class maintains all of the state necessary for configuring a capture session.
 */
public class CaptureProfile {
    
    /** Criteria for start or stopping a capture */
    public static enum AutomationMode {
        /**
         * The int groups the modes: 0 is manual, 1 is "after" a count or time, and 2 is "upon" a
         * match. isManual, isAfter and isUpon read it, and afters() and upons() list the same
         * groups.
         */
        CONTAINING_ASCII("Ascii pattern", 2), CONTAINING_HEX("Hex pattern", 2), EVENTS("events", 1), HOURS("hours", 1),
        MANUAL("manual", 0), MINUTES("minutes", 1), RESET("Reset event", 2), SECONDS("seconds", 1);
        
        private final String name;
        private final int type;
        
        AutomationMode(String name, int type) {
            this.name = name;
            this.type = type;
        }
        
        public static AutomationMode[] afters() {
            return new AutomationMode[] { MINUTES, HOURS, SECONDS, EVENTS };
        }
        
        /**
         * Matches the description, not the constant name, ignoring case. Any unmatched string,
         * including null, gives MANUAL.
         */
        public static AutomationMode get(String s) {
            for (AutomationMode m : values()) {
                if (m.description().equalsIgnoreCase(s)) return m;
            }
            return MANUAL;
        }
        
        public static AutomationMode[] upons() {
            return new AutomationMode[] { RESET, CONTAINING_ASCII, CONTAINING_HEX };
        }
        
        public String description() {
            return name;
        }
        
        public boolean isAfter() {
            return type==1;
        }
        
        public boolean isManual() {
            return type==0;
        }
        
        public boolean isUpon() {
            return type==2;
        }
        
        /**
         * Only CONTAINING_HEX checks its input: it must parse into at least one byte, and any
         * parse exception counts as invalid. Every other mode accepts any string.
         */
        public boolean verify(String s) {
            switch(this) {
                case CONTAINING_HEX: {                    
                    try {
                        byte[] b = LangUtilities.parseBytes(s);
                        if (b.length>0) return true;
                        return false;
                    } catch (Exception ex) {
                        return false;
                    }
                }
                default:
                    return true;
            }           
        }
    }

    /** The format of the debug data */    
    public static enum DataType {
        /**
         * defaultValue applies when the profile holds no entry for that type: packet trace and
         * debug are on, the rest off.
         */
        PACKET_TRACE("packet trace", true), AEM("advanced energy measurement", false), 
        PC_SAMPLE("PC sample data", false), EXCEPTION_SAMPLE("exception sample data", false),
        DEBUG("debug channel", true);
        
        private final String label;
        private final boolean defaultValue;
        
        DataType(String label, boolean defaultValue) {
            this.label = label;
            this.defaultValue = defaultValue;
        }
        
        public String label() {
            return label;
        }
        
        public boolean defaultValue() {
            return defaultValue;
        }
    }
    
    /** The output directory and file format */
    public static enum OutputMode {
        ISD_DIRECTORY(true), ISD_FILE(false);
 
        private final boolean requiresDirectory;
        
        OutputMode(boolean requiresDirectory) {
            this.requiresDirectory = requiresDirectory;
        }
        
        public boolean requiresDirectory() {
            return requiresDirectory;
        }
    }
    
    private int debugVersion;
    
    private boolean aggressiveMode = false;
    
    private File backgroundPath;
    
    /** The file rotation value */
    private int rotateCount;
    
    private boolean doRotate = false;
    
    /** Remove neighbor exchanges */
    private boolean eliminateNeighborExchanges = false;
    
    /** Filter on a specific PAN ID ? */
    private boolean filterPanId = false;
    
    /** Should we start a background capture process? */
    private boolean silentCapture = false;
    
    /** Should we turn DEBUG off? */
    private boolean turnDebugOff = false;
    
    private boolean eliminateNonPackets;
    
    /** The PAN ID used when filtering */
    private int[] panIds;
    
    /** Define the criteria for auto-starting a capture session. */
    private AutomationMode startMode = AutomationMode.MANUAL;

    /** Define the criteria for auto-stopping a capture session. */
    private AutomationMode stopMode = AutomationMode.MANUAL;
    
    /** The time or value to start or stop upon */
    private int startAfterValue, stopAfterValue;
    
    /** The value to start or stop upon */
    private String startUponValue = "", stopUponValue = "";
    
    /** The data type map. */
    private Map<DataType, Boolean> dataTypeMap; 
    
    /** The format of the output mode */
    private OutputMode outputMode = OutputMode.ISD_DIRECTORY;
    
    /** Whether the packet analyzer tab should be shown. */
    private boolean showNetworkAnalyzer = true;

	private boolean aemCounters = true;

	/** Whether remote monitoring is enabled */
	private boolean remoteMonitoring = false;

	/** The port to remote monitor on */
	private int remoteMonitoringPort = AdapterPort.CAMP.defaultPort();
	
    /**
     * Not promiscuous, so dataTypeMap stays null and every DataType uses its defaultValue.
     */
    public CaptureProfile() {
        this(false);
    }
	
    /** 
     * @param isPromiscuous Sets all data types to enabled.
     */
	public CaptureProfile(boolean isPromiscuous) {
	    
	    this.filterPanId = false;
        // Starts empty rather than null, so contains, isFiltering, toString and copy can loop over
        // it directly.
        this.panIds = new int[0];
        this.startAfterValue = 0;
        this.stopAfterValue = 0;
        this.rotateCount = 10000;
        this.backgroundPath = null;
        this.startUponValue = "";
        this.stopUponValue = "";
	    
	    // Promiscuous stores true for every DataType, overriding the types whose default is off.
	    if (isPromiscuous) {
	        dataTypeMap = new HashMap<CaptureProfile.DataType, Boolean>();
	        for (DataType dt : DataType.values()) {
	            dataTypeMap.put(dt, true);
	        }
	    }
	    
	}
	
	/** Helper method for copying an existing profile */
	public static final CaptureProfile copy(CaptureProfile cp) {
	    	    
	    // Starts from a default profile. turnDebugOff, showNetworkAnalyzer and the remote
	    // monitoring settings are not copied and keep their defaults.
	    CaptureProfile n = new CaptureProfile();
	    n.stopMode = cp.stopMode;
	    n.stopUponValue = cp.stopUponValue;
	    n.stopAfterValue = cp.stopAfterValue;
        
	    n.startMode = cp.startMode;
	    n.startUponValue = cp.startUponValue;
	    n.startAfterValue = cp.startAfterValue;
	    
	    n.silentCapture = cp.silentCapture;
	    
	    n.backgroundPath = cp.backgroundPath;
	    
	    n.outputMode = cp.outputMode;
	    n.rotateCount = cp.rotateCount;
        n.doRotate = cp.doRotate;
        
        // The PAN ID array is copied, so later edits to one profile's array do not reach the
        // other. A null panIds here throws NullPointerException.
        n.panIds = Arrays.copyOf(cp.panIds, cp.panIds.length);
        n.filterPanId = cp.filterPanId;
        
        n.eliminateNeighborExchanges = cp.eliminateNeighborExchanges;
        
        n.aggressiveMode = cp.aggressiveMode;
        n.aemCounters = cp.aemCounters;
	    
        // data type
        for(DataType d : DataType.values()) {
            // Copies only explicit entries; a null source map leaves the copy's map null, so both
            // fall back to the same defaults.
            if (cp.dataTypeMap != null) {
                if (cp.dataTypeMap.containsKey(d)) {
                    if (n.dataTypeMap==null) n.dataTypeMap = new HashMap<DataType, Boolean>();
                    n.dataTypeMap.put(d, cp.dataTypeMap.get(d));
                }
            }
        }
        
        return n;
	}
	
    /**
     * If we are silently capturing, the output location.
     */
    public File backgroundPath() {
        return backgroundPath;
    }

    /** Contains a PAN ID? Returns false if not.*/
    public boolean contains(int panId) {
        for (int id : panIds) if (panId == id) return true;
        return false;
    }
    
    public boolean doRotate() {
        return doRotate;
    }
    
    public boolean eliminateNeighborExchanges() {
        return eliminateNeighborExchanges;
    }

    /**
     * Should we filter on the defined PAN ID?
     */
    public boolean filterOnPanId() {
        return filterPanId;
    }
    
    /**
     * An explicit entry wins; a missing map or key falls back to the type's defaultValue.
     */
    public boolean isDataTypeEnabled(DataType dt) {
        if (dataTypeMap==null) {
            return dt.defaultValue;
        }
        Boolean enabled = dataTypeMap.get(dt);
        if (enabled==null) return dt.defaultValue;
        return enabled;
    }
    
    /**
     * Filtering means PAN filtering with at least one ID, removing neighbor exchanges, or any
     * disabled data type. A default profile counts as filtering because AEM, PC and exception
     * samples default to off.
     */
    public boolean isFiltering() {
        if (filterPanId && panIds.length>0) return true;
        if (eliminateNeighborExchanges) return true;
        
        for (DataType dt : DataType.values()) {
            if (!isDataTypeEnabled(dt)) return true;
        }
        
        return false;
    }
    
    /**
     * In terms of the silent capture and output, the format of the output directory.
     */
    public OutputMode outputMode() {
        return outputMode;
    }
    
    /**
     * Returns the profile's own array, so changes by the caller change the profile.
     */
    public int[] panIds() {
        return panIds;
    }
    
    /**
     * The rotate count parameter used for silent capture output.
     */
    public int rotateCount() {
        return rotateCount;
    }

    /** Use the agressive mode */
    public void setAggressiveMode(boolean aggressive) {
        this.aggressiveMode = aggressive;
    }
    
    /**
     * Sets the silent capture flag and path together; the path is kept even when use is false.
     */
    public void setBackgroundPath(boolean use, File f) {
        this.silentCapture = use;
        this.backgroundPath = f;
    }
    
    public void setDataTypeEnabled(DataType dt, boolean enabled) {
        if (dataTypeMap==null) dataTypeMap = new HashMap<DataType, Boolean>();
        dataTypeMap.put(dt, enabled);
    }

    public void setEliminateNeighborExchanges(boolean eliminateNeighborExchanges) {
        this.eliminateNeighborExchanges = eliminateNeighborExchanges;
    }

    public void setFilterOnPanId(boolean filterOnPanId) {
        this.filterPanId = filterOnPanId;
    }
    
    public void setOutputMode(OutputMode mode, boolean rotate, int rotateCount) {
        this.outputMode = mode;
        this.doRotate = rotate;
        this.rotateCount = rotateCount;       
    }

    /**
     * Stores the array as given. Passing null breaks contains, isFiltering, toString and copy.
     */
    public void setPanIds(int[] panIds) {
        this.panIds = panIds;
    }
    
    /**
     * Both values are stored whatever the mode; the mode decides which one toString prints.
     */
    public void setStartAutomation(AutomationMode mode, int afterValue, String uponValue) {
        this.startMode = mode;
        this.startAfterValue = afterValue;
        this.startUponValue = uponValue;
    }

    public void setStopAutomation(AutomationMode mode, int afterValue, String uponValue) {
        this.stopMode = mode;
        this.stopAfterValue = afterValue;
        this.stopUponValue = uponValue;
    }

    /** Set whether the debug channel should be turned off. */
    public void setTurnDebugOff(boolean flag) {
        this.turnDebugOff = flag;
    }
    
    /**
     * Should we silently capture to disk?
     */
    public boolean silentCapture() {
        return silentCapture;
    }

    /** A time or value to start upon */
    public int startAfterValue() {
        return startAfterValue;
    }
    
    /**
     * The criteria for starting a capture session.
     */
    public AutomationMode startMode() {
        return startMode;
    }

    /** A value to start upon */
    public String startUponValue() {
        return startUponValue;
    }

    /** A time to stop after */
    public int stopAfterValue() {
        return stopAfterValue;
    }
    
    /**
     * The criteria for stopping a capture session
     */
    public AutomationMode stopMode() {
        return stopMode;
    }

    /** A value to stop upon */
    public String stopUponValue() {
        return stopUponValue;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        
        sb.append("CaptureProfile [");
        
        if (silentCapture) {
            sb.append("silent to ").append(backgroundPath);
            sb.append(" output mode:").append(outputMode.name()).append(", ");
            sb.append("rotate ").append(doRotate).append(" param:").append(rotateCount).append(", ");
        }
        
        if (startMode.isManual()) {
            sb.append("start manual,");
        } else if (startMode.isAfter()) {
            sb.append("start after ").append(startAfterValue).append(" ").append(startMode).append(",");
        } else if (startMode.isUpon()) {
            sb.append("start upon ").append(startUponValue).append(" ").append(startMode).append(",");            
        }
        
        if (stopMode.isManual()) {
            sb.append("stop manual,");
        } else if (stopMode.isAfter()) {
            sb.append("stop after ").append(stopAfterValue).append(" ").append(stopMode).append(",");
        } else if (stopMode.isUpon()) {
            sb.append("stop upon ").append(stopUponValue).append(" ").append(stopMode).append(",");            
        }
        
        if (filterPanId) {
            sb.append("filterPanId,");
        }
        
        // IDs print in hex, each followed by "+", even when filterPanId is off. For example,
        // {0x1a2b} gives "panId=1a2b+,".
        if (panIds.length>0) {
            sb.append("panId=");
            for(int id : panIds) {
                sb.append(Integer.toHexString(id)).append("+");
            }
            sb.append(",");
        }
           
        if (eliminateNeighborExchanges) {
            sb.append("noNeighborExchanges,");
        }
        
        if (aggressiveMode) {
            sb.append("aggressive,");
        }

        sb.append("]");
        
        return sb.toString();
    }

    /** The flag for whether the DEBUG must be turned off. */
    public boolean turnDebugOff() {
        return turnDebugOff;
    }
    
    /**
     * A hint to the capture target as to whether the highest throughput mode should be used.
     */
    public boolean useAgressiveMode() {
        return aggressiveMode;
    }

	public boolean captureAemCounters() {
		return aemCounters;
	}
	
	public void setAemCounters(boolean flag) {
		aemCounters = flag;
	}

	/** Whether the packet analyzer tab should be visible. */
    public boolean showNetworkAnalyzer() {
        return showNetworkAnalyzer;
    }

    public void setShowNetworkAnalyzer(boolean flag) {
        showNetworkAnalyzer = flag;
    }
    
	public void setRemoteMonitoring(boolean enabled) {
		remoteMonitoring = enabled;
	}
	
	public void setRemoteMonitoringPort(int port) {
		remoteMonitoringPort = port;
	}
	
	public boolean isRemoteMonitoringEnabled() {
		return remoteMonitoring;
	}
	
	public int remoteMonitoringPort() {
		return remoteMonitoringPort;
	}
	
}
