/*
 * Lists the processing stages a Payload can hold bytes for, each with a display title and a flag
 * marking stages that rebuild data from fragments. Declaration order matters: Payload indexes its
 * layers by ordinal and treats the set layer with the largest ordinal as the highest, so inserting
 * or reordering constants changes that ranking and shifts stored slots. RAW must stay first,
 * because Payload puts the raw capture at index 0.
 */
package com.pelnelio.capture.payload;

/** An enumeration of payload capture layers */
public enum PayloadLayer {
    RAW("Raw captured data", false),
    
    // 802.15.4
    DECRYPTION_15_4("15.4 decrypted", false),
    
    // Zigbee
    DECRYPTION_NETWORK("ZigBee Network decrypted", false),
    
    // 6LoWPAN
    LOWPAN_DECOMPRESSED("6Lowpan decompression", false),
    LOWPAN_DEFRAGMENTED("6Lowpan fragment assembly", true),
    
    // APS
    DECRYPTION_APS("APS decrypted", false),
    
    // BLE
    BLE_REASSEMBLED("BLE Packet Reassembled", true),
    BLE_ADV_REASSEMBLED("BLE Extended Advertisement Reassembled", true),
    BLE_PROXY_REASSEMBLED("BLE Proxy PDU Reassembled", true),
    
    // BTMESH
    DECRYPTION_BT_MESH_NW("BT Mesh Network Layer decrypted", false),
    BT_MESH_REASSEMBLED("BT Mesh Reassembled", true),
    DECRYPTION_BT_MESH_APP("BT Mesh App Layer decrypted", false),
    BT_MESH_PROVISIONING_REASSEMBLED("BT Mesh Generic Provisioning Payload Reassembled", true),
    
    DECRYPTION_BLE("BLE Packet decrypted", false),
    DECRYPTION_BT_MESH_PROVISIONING("BT Mesh Provisioning Data decrypted", false),
    
    APS_DEFRAGMENTED("APS fragment assembly", true),
    
    // other
    DECRYPTION_MLE("MLE decrypted", false),
    DECRYPTION_EZSP("EZSP decrypted", false),

    TCP_STREAM("TCP stream", true),
    
    OBJECT_API("Object API", true);
    
    private String title;
    private boolean reassembly;
    
    PayloadLayer(String title, boolean reassembly) {
        this.title = title;
        this.reassembly = reassembly;
    }
    public String title() {
        return title;
    }
    
    /**
     * True for layers whose bytes are assembled from several pieces, such as LOWPAN_DEFRAGMENTED
     * or TCP_STREAM.
     */
    public boolean isFragmentReassembly() {
        return reassembly;
    }

    /**
     * Matches the constant name case-insensitively and not the title, so "tcp_stream" gives
     * TCP_STREAM. It returns null when nothing matches, including for null input.
     */
    public static PayloadLayer findForFilter(String exp) {
        for (PayloadLayer p : values()) {
            if (p.name().equalsIgnoreCase(exp)) return p;
        }
        return null;
    }
}
