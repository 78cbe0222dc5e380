package com.pelnelio.capture.type;

import static com.pelnelio.capture.type.EventKeyInternal.END_OF_GROUP;

/**
 * Enum of keys for specifying the contents of an Event.
 */
public enum EventKey implements IEventKey {
    /**
     * The order of the constants sets their numbers. Each FRAME key takes the next index in the
     * current group, and a key built with END_OF_GROUP closes that group. The seven keys through
     * FRAME_FIFTEENFOURCOMMAND become group 0, with indices 0 to 6. Inserting or moving a key
     * renumbers every later key in its group.
     */
    FRAME_FIFTEENFOURPACKET(Type.FRAME, "fifteenFourPacket"),
    FRAME_FIFTEENFOUR(Type.FRAME, "fifteenFour"),
    FRAME_FIFTEENFOURBEACON(Type.FRAME, "fifteenFourBeacon"),
    FRAME_FIFTEENFOURSECURITY(Type.FRAME, "fifteenFourSecurity"),
    FRAME_FIFTEENFOURIE(Type.FRAME, "fifteenFourInfoElement"),
    FRAME_FIFTEENFOURMLME(Type.FRAME, "fifteenFourMlmeElement"),
    FRAME_FIFTEENFOURCOMMAND(Type.FRAME, "fifteenFourCommand", END_OF_GROUP),

    FRAME_GREENPOWERNETWORK(Type.FRAME, "greenPowerNetwork"),
    FRAME_ZIGBEE(Type.FRAME, "zigbee"),
    FRAME_ZIGBEENETWORK(Type.FRAME, "zigbeeNetwork"),
    FRAME_ZIGBEENETWORKSECURITY(Type.FRAME, "zigbeeSecurity"),
    FRAME_ZIGBEECOMMAND(Type.FRAME, "zigbeeCommand"),
    FRAME_ZIGBEEBEACON(Type.FRAME, "zigbeeBeacon"),
    FRAME_ZIGBEEAPPLICATIONSUPPORT(Type.FRAME, "zigbeeApplicationSupport"),
    FRAME_ZIGBEEAPPLICATIONFRAMEWORK(Type.FRAME, "zigbeeApplicationFramework"),
    FRAME_ZIGBEEKEYVALUEPAIR(Type.FRAME, "zigbeeKeyValuePair"),
    FRAME_ZIGBEEMSG(Type.FRAME, "zigbeeMSG"),
    FRAME_ZIGBEEAPSSECURITY(Type.FRAME, "zigbeeAPSSecurity"),
    FRAME_ZIGBEEAPSCOMMAND(Type.FRAME, "zigbeeApsCommand"),
    FRAME_ZIGBEETRANSPORT(Type.FRAME, "zigbeeTransport"),
    FRAME_ZIGBEEDEVICEPROFILEV2(Type.FRAME, "zigbeeDeviceProfileV2"),
    FRAME_ZIGBEEDEVICEPROFILE(Type.FRAME, "zigbeeDeviceProfile"),
    FRAME_ZIGBEEFIFTEENFOURPIE(Type.FRAME, "zigbeeInformationElement"),
    FRAME_NEIGHBOREXCHANGE(Type.FRAME, "neighborExchange", END_OF_GROUP),

    FRAME_IP(Type.FRAME, "ip"),
    FRAME_IPBEACON(Type.FRAME, "ipBeacon"),
    FRAME_6LOWPAN(Type.FRAME, "lowpan"),
    FRAME_IPV6(Type.FRAME, "ipv6"),
    FRAME_ROUTING(Type.FRAME, "routing"),
    FRAME_HOPBYHOP(Type.FRAME, "hopByHop"),
    FRAME_6LOWPAN2(Type.FRAME, "lowpan2"),
    FRAME_ICMPV6(Type.FRAME, "icmpv6"),
    FRAME_LINKSTATUS(Type.FRAME, "linkStatus"),
    FRAME_TCP(Type.FRAME, "tcp"),
    FRAME_HTTP(Type.FRAME, "http"),
    FRAME_UDP(Type.FRAME, "udp"),
    FRAME_LOWPANUDP(Type.FRAME, "lowpanUdp"),
    FRAME_DIO(Type.FRAME, "dio"),
    FRAME_PANA(Type.FRAME, "pana"),
    FRAME_DNS(Type.FRAME, "dns"),
    FRAME_MLE_SECURITY(Type.FRAME, "mleSecurity"),
    FRAME_EAP(Type.FRAME, "eap"),
    FRAME_MLE(Type.FRAME, "mle"),
    FRAME_DHCP(Type.FRAME, "dhcp"),
    FRAME_DTLS(Type.FRAME, "dtls"),
    FRAME_COAP(Type.FRAME, "coap", END_OF_GROUP),

    FRAME_RF4CE_BEACON(Type.FRAME, "rf4ceBeacon"),
    FRAME_RF4CE_NETWORK(Type.FRAME, "rf4ceNetwork"),
    FRAME_RF4CE_NETWORK_COMMAND(Type.FRAME, "rf4ceNetworkCommand"),
    FRAME_RF4CE_GDP(Type.FRAME, "rf4ceGdp"),
    FRAME_RF4CE_ZRC_1_X(Type.FRAME, "rf4ceZrc1x"),
    FRAME_RF4CE_ZRC_2_X(Type.FRAME, "rf4ceZrc2x"),
    FRAME_RF4CE_MSO(Type.FRAME, "rf4ceMso", END_OF_GROUP),

    FRAME_BLE(Type.FRAME, "ble"),
    FRAME_BLE_BB(Type.FRAME, "bleBb"),
    FRAME_BLE_HCI(Type.FRAME, "bleHci"),
    FRAME_BLE_ADV(Type.FRAME, "bleAdv"),
    FRAME_BLE_ADV_HEADER(Type.FRAME, "bleAdvHeader"),
    FRAME_BLE_DATA(Type.FRAME, "bleData"),
    FRAME_BLE_CTRL(Type.FRAME, "bleCtrl"),
    FRAME_BLE_L2CAP(Type.FRAME, "bleL2cap"),
    FRAME_BLE_SMP(Type.FRAME, "bleSmp"),
    FRAME_BLE_ATT(Type.FRAME, "bleAtt", END_OF_GROUP),

    FRAME_BT_MESH_PROXY(Type.FRAME, "btMeshProxy"),
    FRAME_BT_MESH_NW(Type.FRAME, "btMeshNw"),
    FRAME_BT_MESH_CTRL_LOWER_TRSP(Type.FRAME, "btMeshControlLowerTransport"),
    FRAME_BT_MESH_CTRL(Type.FRAME, "btMeshTransportControlMessage"),
    FRAME_BT_MESH_ACCESS_LOWER_TRSP(Type.FRAME, "btMeshLowerTransportAccess"),
    FRAME_BT_MESH_ACCESS(Type.FRAME, "btMeshAccessMessage"),
    FRAME_BT_MESH_PBADV(Type.FRAME, "btMeshPbAdv"),
    FRAME_BT_MESH_GEN_PROV_CTRL(Type.FRAME, "btMeshGenProvControl"),
    FRAME_BT_MESH_GEN_PROV_PAYLOAD(Type.FRAME, "btMeshGenProvPayload"),
    FRAME_BT_MESH_PROXY_CONFIGURATION(Type.FRAME, "btMeshProxyConfig"),
    FRAME_BT_MESH_PROV_DATA(Type.FRAME, "btMeshProvData"),
    FRAME_BT_MESH_BEACON(Type.FRAME, "btMeshBeacon", END_OF_GROUP),

    FRAME_ZWAVE_ZNIFFER(Type.FRAME, "zwaveZniffer"),
    FRAME_ZWAVE(Type.FRAME, "zwave"),
    FRAME_ZWAVE_BASIC(Type.FRAME, "zwaveBasic", END_OF_GROUP),

    FRAME_EMBERNET(Type.FRAME, "embernet"),
    FRAME_EMBERNETWORK(Type.FRAME, "emberNetwork"),
    FRAME_EMBEROPTIONS(Type.FRAME, "emberOptions"),
    FRAME_EMBERTRANSPORT(Type.FRAME, "emberTransport"),
    FRAME_CONNECT_NETWORK(Type.FRAME, "connectNetwork"),
    FRAME_CONNECT(Type.FRAME, "connect"),
    FRAME_IDASSIGNMENT(Type.FRAME, "idAssignment", END_OF_GROUP),
    FRAME_NODEINFO(Type.FRAME, "nodeInfo"),
    FRAME_EFR32OTHER(Type.FRAME, "efr32Other"),
    FRAME_ADAPTER_INFO(Type.FRAME, "adapterInfo"),
    FRAME_EZSP_HEADER(Type.FRAME, "ezspHeader"),
    FRAME_EZSP(Type.FRAME, "ezsp"),
    FRAME_SIMULATED_CALLBACK_READY(Type.FRAME, "simulatedEzspCallbackReady"),
    FRAME_SIMULATED_NCP_WAKEUP(Type.FRAME, "simulatedNcpWakeup"),

    FRAME_VIRTUALUART(Type.FRAME, "virtualUART"),
    FRAME_VIRTUALUARTTX(Type.FRAME, "virtualUARTTx"),
    FRAME_ASH(Type.FRAME, "ash"),

    FRAME_USERMESSAGE(Type.FRAME, "user"),
    FRAME_OBJECTAPI_REQUEST(Type.FRAME, "objApiRequest"),
    FRAME_OBJECTAPI_RESPONSE(Type.FRAME, "objApiResponse", END_OF_GROUP),
    FRAME_ASSERT(Type.FRAME, "assertMsg"),
    FRAME_USAGE(Type.FRAME, "cpuUsage"),
    FRAME_COREDUMP(Type.FRAME, "coreDump"),
    FRAME_ERRORMSG(Type.FRAME, "errorMsg"),
    FRAME_PRINTF(Type.FRAME, "printf"),
    FRAME_RESETMSG(Type.FRAME, "resetMsg"),
    FRAME_STATSMSG(Type.FRAME, "statsMsg"),
    FRAME_DEBUGMSG(Type.FRAME, "debugMsg"),
    FRAME_APITRACE(Type.FRAME, "apiTrace"),
    FRAME_ZNET_VERSION(Type.FRAME, "znetVersion"),
    FRAME_ZIP_VERSION(Type.FRAME, "zipVersion"),
    FRAME_MEMINFO(Type.FRAME, "memInfo"),
    FRAME_TIME(Type.FRAME, "time"),
    FRAME_DAGTRACE(Type.FRAME, "dagTrace"),
    FRAME_LATENCY(Type.FRAME, "latency"),
    FRAME_AEM(Type.FRAME, "aem", END_OF_GROUP),

    FRAME_ZCLPAYLOAD(Type.FRAME, "zclPayload"),
    FRAME_ZLLPAYLOAD(Type.FRAME, "zllPayload"),
    FRAME_GPPAYLOAD(Type.FRAME, "gpPayload"),
    FRAME_ZIGBEETUNNELDATAPAYLOAD(Type.FRAME, "tunnelData"),

    FRAME_OWL_MAC(Type.FRAME, "owlMac"),
    FRAME_OWL_DATA(Type.FRAME, "owlData"),
    FRAME_OWL_COMMAND(Type.FRAME, "owlCmd"),
    FRAME_CAPTURE_DIAGNOSTIC(Type.FRAME, "capDiag"),
    FRAME_WAKEUP(Type.FRAME, "wakeup", END_OF_GROUP),

    /**
     * General payload data, without a strict-frame-format.
     */
    FRAME_PAYLOAD(Type.FRAME, "packetPayload"),
    FRAME_CUSTOMPAYLOAD(Type.FRAME, "custom"),

    FRAME_MIC_MAC(Type.FRAME, "micMac"),
    FRAME_MIC_NWK(Type.FRAME, "micNwk"),
    FRAME_MIC_APS(Type.FRAME, "micAps"),
    FRAME_MIC_MLE(Type.FRAME, "micMle"),
    FRAME_MIC_BT_MESH_NWK(Type.FRAME, "micBtMeshNwk"),
    FRAME_MIC_BLE(Type.FRAME, "micBle"),
    FRAME_MIC_BT_MESH_APP(Type.FRAME, "micBtMeshApp"),

    FRAME_RADIOINFO250(Type.FRAME, "radioInfo250"),
    FRAME_RADIOINFO2420(Type.FRAME, "radioInfo2420"),
    FRAME_RADIOINFO350(Type.FRAME, "radioInfo350"),
    FRAME_RADIOINFOPRO2P(Type.FRAME, "radioInfoPro2p"),
    FRAME_RADIOINFOEFR(Type.FRAME, "radioInfoEfr32"),
    FRAME_RADIOINFOPRO2(Type.FRAME, "radioInfoPro2"),
    /**
     * This must stay the last FRAME key and keep END_OF_GROUP. A frame group left open is not
     * counted by frameGroups or frameGroupCount.
     */
    FRAME_RADIOINFOOWL(Type.FRAME, "radioInfoOWL", END_OF_GROUP),

    /**
     * The index restarts at 0 when the type changes, so OBJECT keys are numbered 0 to 15 and INT
     * keys 0 to 5. Keep each type contiguous: a later run of a type already seen would restart at
     * 0 and reuse indices that are taken.
     */
    PAYLOAD(Type.OBJECT, "payload"),
    CORRUPTION(Type.OBJECT, "corrupt"),
    WARNING(Type.OBJECT, "warning"),
    DECOR(Type.OBJECT, "decor"),
    STACK(Type.OBJECT, "stack"),
    PARENT(Type.OBJECT, "parent"),
    DECRYPTION_RECORD(Type.OBJECT, "decryption"),
    NESTED_RX(Type.OBJECT, "nestedRx"),
    ORIGINATOR_ID(Type.OBJECT, "originatorId"),
    LQI_MAP(Type.OBJECT, "eventLQI"),
    PAYLOAD_DECODER(Type.OBJECT, "payloadDecoder"),
    SHORT2LONGIDMAPPING(Type.OBJECT, "short2LongIdMapping"),
    SKKEKEY(Type.OBJECT, "skkeKey"),
    LENGTHS(Type.OBJECT, "lengths"),

    OBJECT_REGISTER1(Type.OBJECT, "reg1"),
    OBJECT_REGISTER2(Type.OBJECT, "reg2"),

    INDEX(Type.INT, "index"),
    DECRYPTOR_TYPE(Type.INT, "decryptorType"),
    TRANSMISSION_ID(Type.INT, "transmissionId"),
    SECURITY_LEVEL(Type.INT, "securityLevel"),
    SIMULATED_RX_LQI(Type.INT, "simLqi"),
    ORIGINATOR_SEQUENCE(Type.INT, "originatorSeq"),
    ;

    private String filterName = "";
    private Type type;
    private int index;
    private int groupIndex;

    /**
     * Register a key that does not end its group.
     *
     * @param type The type of the data held by the key
     * @param filterName The filter name of the key
     */
    EventKey(final Type type, final String filterName) {
        this(type, filterName, false);
    }

    /**
     * Register a key, assigning its index and group index.
     *
     * @param type The type of the data held by the key
     * @param label The filter name of the key
     * @param endOfGroup True if this key is the last one of its frame group
     */
    EventKey(final Type type, final String label, final boolean endOfGroup) {
        // This runs once per constant, in declaration order, while the enum class initializes. The
        // shared counters in EventKeyInternal carry the numbering from one call to the next.
        filterName = label;
        this.type = type;
        // This must run before nextIndex(), so that a type change resets the counter before this
        // key takes its index.
        EventKeyInternal.type(type);
        index = EventKeyInternal.nextIndex();
        // The group is read before endOfGroup(), so the closing key belongs to the group it ends.
        // Every non-frame key reports group 0.
        groupIndex = type == Type.FRAME ? EventKeyInternal.groupIndex() : 0;
        if (endOfGroup) {
            EventKeyInternal.endOfGroup();
        }
    }

    @Override
    public int index() {
        return index;
    }

    @Override
    public int groupIndex() {
        return groupIndex;
    }

    @Override
    public boolean isFrame() {
        if (type == Type.FRAME) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isInt() {
        if (type == Type.INT) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isObject() {
        if (type == Type.OBJECT) {
            return true;
        }
        return false;
    }

    @Override
    public String filterCode() {
        return filterName;
    }

    /**
     * Tells whether the frame is a BLE frame, based on the enum constant name.
     * @return A boolean. True for BLE frames, false otherwise.
     */
    public boolean isBleFrame() {
        // This matches the constant name, not the filter name. FRAME_BLE itself gives false
        // because it has no trailing underscore, while FRAME_BLE_BB and the others give true.
        // Renaming a constant changes the result.
        return this.name().startsWith("FRAME_BLE_");
    }

    /**
     * Search for the frame with the supplied index and groupIndex
     *
     * @param index The index to search for
     * @param groupIndex The group of events to search within
     * @return The key found.
     */
    public static EventKey findFrame(final int groupIndex, final int index) {
        // The arguments are group first, then index. This scans values(), which copies the array
        // on every call, and returns null when no frame matches.
        for (EventKey e : values()) {
            if (e.isFrame() && (index == e.index) && (groupIndex == e.groupIndex)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Search for the object with the supplied index
     *
     * @param index The index to search for
     * @return The key found.
     */
    public static EventKey findObject(final int index) {
        // Frames, objects and ints reuse the same index values, so only the type check tells them
        // apart. Returns null when nothing matches.
        for (EventKey e : values()) {
            if (e.isObject() && (index == e.index)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Search for the integer with the supplied index
     *
     * @param index The index to search for
     * @return The key found.
     */
    public static EventKey findInt(final int index) {
        // The same number can also be a frame or object index; only INT keys match here.
        for (EventKey e : values()) {
            if (e.isInt() && (index == e.index)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Search for the key with the supplied name
     *
     * @param name A filter name to search for
     * @return The key found, null if not found
     */
    public static EventKey findKey(final String name) {
        if (name == null) {
            return null;
        }

        // Names are compared exactly and case-sensitively. If two keys shared a name, the first
        // one declared would win.
        for (EventKey e : values()) {
            if (name.equals(e.filterName)) {
                return e;
            }
        }
        return null;
    }

    /**
     * @return The number of groups of frames defined in EventKey
     */
    public static int frameGroups() {
        // Once every constant is built, this equals the number of END_OF_GROUP markers, which is
        // 12 here.
        return EventKeyInternal.groupIndex();
    }

    /**
     * @return The number of frames defined in the given group
     */
    public static int frameGroupCount(int group) {
        // Groups 12 to 14 return 0, because the array grows in steps of five. Group 15 and above,
        // or a negative group, throws ArrayIndexOutOfBoundsException.
        return EventKeyInternal.groupCount(group);
    }

    /**
     * @return The number of integer values defined in EventKey
     */
    public static int intCount() {
        return EventKeyInternal.typeCount(Type.INT);
    }

    /**
     * @return The number of object values defined in EventKey
     */
    public static int objectCount() {
        return EventKeyInternal.typeCount(Type.OBJECT);
    }


}
