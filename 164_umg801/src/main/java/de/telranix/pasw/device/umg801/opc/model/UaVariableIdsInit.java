package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

// Static factory methods that each build a numeric UaNodeId for a variable in the namespace from UaIdsInitHelper.
class UaVariableIdsInit {

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6978).
     */
    static UaNodeId initIpInterfaceType_Services_Http() {
        // The namespace and the number together must match the variable's node id in the loaded
        // information model. Otherwise lookups resolve to no node or to a different one. OPC UA
        // numeric identifiers are UInt32, so the long literal must stay within 0 to 4294967295.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6978L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7328).
     */
    static UaNodeId initIpInterfaceType_RxErrors() {
        // The type declaration and each concrete interface have their own node: RxErrors is 7328
        // here, 7330 for InterfaceA and 7332 for InterfaceB. Reading a live counter through this
        // type-level id reaches the declaration, not either interface.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7328L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7125).
     */
    static UaNodeId initIpInterfaceType_RxPackets() {
        // The type-level RxPackets is 7125, but the instances are 7316 (InterfaceA) and 7318
        // (InterfaceB). An instance id has no arithmetic link to the id of the declaration it
        // mirrors, so each one must be copied from the model rather than derived.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7125L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6603).
     */
    static UaNodeId initIpInterfaceType_Services_Discovery() {
        // Discovery exists at four levels with consecutive ids: 6602 for IpServicesType, 6603
        // here, 6604 for InterfaceA and 6605 for InterfaceB. Editing one number moves only that
        // level, and the four must stay distinct.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6603L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7329).
     */
    static UaNodeId initIpInterfaceType_TxErrors() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7329L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (490).
     */
    static UaNodeId initIpInterfaceType_Ip4Address() {
        // Ip4Address is 490 at type level, 1128 on InterfaceA and 1264 on InterfaceB. These are
        // three nodes, not aliases of one.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 490L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7581).
     */
    static UaNodeId initIpInterfaceType_Name() {
        // Name appears at three interface levels (7581 here, 7582 for InterfaceA, 7583 for
        // InterfaceB) and again, unrelated, as LogicBlockType_Name (6832).
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7581L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7342).
     */
    static UaNodeId initIpInterfaceType_RxBytes() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7342L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1129).
     */
    static UaNodeId initIpInterfaceType_Interface() {
        // The type-level Interface is 1129, while InterfaceA's is 1127 and InterfaceB's is 1263.
        // An instance id may sit below its type's id, so the size of a number says nothing about
        // where the node sits in the hierarchy.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1129L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1349).
     */
    static UaNodeId initIpInterfaceType_Ip4Dhcp() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1349L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6836).
     */
    static UaNodeId initIpInterfaceType_MacAddress() {
        // MacAddress is 6836 at type level, 6995 on InterfaceA and 7166 on InterfaceB. The gaps
        // between these ids are irregular.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6836L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7595).
     */
    static UaNodeId initIpInterfaceType_Services_Whitelists_MaxWhitelistIps() {
        // MaxWhitelistIps runs through five levels, 7593 (IpWhitelistType) to 7597 (InterfaceB). A
        // value read through one of these ids is not the same node as the other four.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7595L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7606).
     */
    static UaNodeId initIpInterfaceType_Ip4Config() {
        // Ip4Config is 7606 at type level, 7607 on InterfaceA and 7608 on InterfaceB.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7606L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7073).
     */
    static UaNodeId initIpInterfaceType_Services_Https() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7073L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7074).
     */
    static UaNodeId initIpInterfaceType_Services_Modbus() {
        // The per-interface Services_Modbus (7074) is a different node from IpServicesType_Modbus
        // (1207), though both end in Modbus.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7074L);
    }
    
    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7587).
     */
    static UaNodeId initIpServicesType_Whitelists_Modbus() {
        // The underscore path in the method name follows the browse path beneath the type. The
        // numbers do not follow it: Whitelists_Modbus is 7586 on IpWhitelistType, 7587 here, 7589
        // on InterfaceA and 7590 on InterfaceB.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7587L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6602).
     */
    static UaNodeId initIpServicesType_Discovery() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6602L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1313).
     */
    static UaNodeId initIpServicesType_Ssh() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1313L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1481).
     */
    static UaNodeId initIpServicesType_Ftp() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1481L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1216).
     */
    static UaNodeId initIpServicesType_OpcUa() {
        // OpcUa (1216) and Ntp (1215) are adjacent here. On InterfaceA they are 7082 and 7081.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1216L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1215).
     */
    static UaNodeId initIpServicesType_Ntp() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1215L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7594).
     */
    static UaNodeId initIpServicesType_Whitelists_MaxWhitelistIps() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7594L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1207).
     */
    static UaNodeId initIpServicesType_Modbus() {
        // On IpServicesType the protocol nodes are 1207 for Modbus, 1208 for Http and 1209 for
        // Https. The per-interface copies use the 7000s instead.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1207L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1209).
     */
    static UaNodeId initIpServicesType_Https() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1209L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1208).
     */
    static UaNodeId initIpServicesType_Http() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1208L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7345).
     */
    static UaNodeId initIpType_InterfaceA_TxBytes() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7345L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7085).
     */
    static UaNodeId initIpType_InterfaceB_Services_Https() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7085L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7086).
     */
    static UaNodeId initIpType_InterfaceB_Services_Modbus() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7086L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1158).
     */
    static UaNodeId initIpType_InterfaceA_Ip4Dhcp() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1158L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1264).
     */
    static UaNodeId initIpType_InterfaceB_Ip4Address() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1264L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6604).
     */
    static UaNodeId initIpType_InterfaceA_Services_Discovery() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6604L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7590).
     */
    static UaNodeId initIpType_InterfaceB_Services_Whitelists_Modbus() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7590L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7589).
     */
    static UaNodeId initIpType_InterfaceA_Services_Whitelists_Modbus() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7589L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7346).
     */
    static UaNodeId initIpType_InterfaceB_RxBytes() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7346L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7316).
     */
    static UaNodeId initIpType_InterfaceA_RxPackets() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7316L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7317).
     */
    static UaNodeId initIpType_InterfaceA_TxPackets() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7317L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1113).
     */
    static UaNodeId initIpType_Hostname() {
        // Hostname is an IpType-level node, not tied to InterfaceA or InterfaceB, so there is a
        // single id for it.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1113L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7332).
     */
    static UaNodeId initIpType_InterfaceB_RxErrors() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7332L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7330).
     */
    static UaNodeId initIpType_InterfaceA_RxErrors() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7330L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7081).
     */
    static UaNodeId initIpType_InterfaceA_Services_Ntp() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7081L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1127).
     */
    static UaNodeId initIpType_InterfaceA_Interface() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1127L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1307).
     */
    static UaNodeId initIpType_LogDroppedPackets() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1307L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6605).
     */
    static UaNodeId initIpType_InterfaceB_Services_Discovery() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6605L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1362).
     */
    static UaNodeId initIpType_Mode() {
        // IpType_Mode (1362) and LogicComparisonType_Mode (7395) share the browse name Mode but
        // belong to unrelated types, so they are not interchangeable.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1362L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7596).
     */
    static UaNodeId initIpType_InterfaceA_Services_Whitelists_MaxWhitelistIps() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7596L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1128).
     */
    static UaNodeId initIpType_InterfaceA_Ip4Address() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1128L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7608).
     */
    static UaNodeId initIpType_InterfaceB_Ip4Config() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7608L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7582).
     */
    static UaNodeId initIpType_InterfaceA_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7582L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7078).
     */
    static UaNodeId initIpType_InterfaceA_Services_Http() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7078L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7333).
     */
    static UaNodeId initIpType_InterfaceB_TxErrors() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7333L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6995).
     */
    static UaNodeId initIpType_InterfaceA_MacAddress() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6995L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7607).
     */
    static UaNodeId initIpType_InterfaceA_Ip4Config() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7607L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1263).
     */
    static UaNodeId initIpType_InterfaceB_Interface() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1263L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7319).
     */
    static UaNodeId initIpType_InterfaceB_TxPackets() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7319L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7166).
     */
    static UaNodeId initIpType_InterfaceB_MacAddress() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7166L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7080).
     */
    static UaNodeId initIpType_InterfaceA_Services_Modbus() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7080L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (492).
     */
    static UaNodeId initIpType_DnsServers() {
        // DnsServers (492) and DnsAutomatic (1376) are both IpType-level. They are separate nodes
        // despite the shared prefix.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 492L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1265).
     */
    static UaNodeId initIpType_InterfaceB_Ip4Dhcp() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1265L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7583).
     */
    static UaNodeId initIpType_InterfaceB_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7583L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1376).
     */
    static UaNodeId initIpType_DnsAutomatic() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1376L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7344).
     */
    static UaNodeId initIpType_InterfaceA_RxBytes() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7344L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1343).
     */
    static UaNodeId initIpType_Ip6Enabled() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1343L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7318).
     */
    static UaNodeId initIpType_InterfaceB_RxPackets() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7318L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7347).
     */
    static UaNodeId initIpType_InterfaceB_TxBytes() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7347L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1380).
     */
    static UaNodeId initIpType_MainInterface() {
        // MainInterface (1380) is an IpType-level node and is not one of the InterfaceA or
        // InterfaceB ids.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1380L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7331).
     */
    static UaNodeId initIpType_InterfaceA_TxErrors() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7331L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7082).
     */
    static UaNodeId initIpType_InterfaceA_Services_OpcUa() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7082L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7079).
     */
    static UaNodeId initIpType_InterfaceA_Services_Https() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7079L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7087).
     */
    static UaNodeId initIpType_InterfaceB_Services_Ntp() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7087L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7084).
     */
    static UaNodeId initIpType_InterfaceB_Services_Http() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7084L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7597).
     */
    static UaNodeId initIpType_InterfaceB_Services_Whitelists_MaxWhitelistIps() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7597L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1159).
     */
    static UaNodeId initIpType_InterfaceA_Ip4Gateway() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1159L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1266).
     */
    static UaNodeId initIpType_InterfaceB_Ip4Gateway() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1266L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7089).
     */
    static UaNodeId initIpType_InterfaceB_Services_OpcUa() {
        // InterfaceB's OpcUa id is 7089, seven above InterfaceA's 7082, while Https (7079 to
        // 7085), Modbus (7080 to 7086) and Ntp (7081 to 7087) differ by six. So an InterfaceB id
        // can never be computed by adding a fixed offset to the InterfaceA id.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7089L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7586).
     */
    static UaNodeId initIpWhitelistType_Modbus() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7586L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7593).
     */
    static UaNodeId initIpWhitelistType_MaxWhitelistIps() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7593L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6361).
     */
    static UaNodeId initLimitEventsType_RapidVoltageChange() {
        // The event categories form a run from 6358 to 6365 (SupplyVoltageSwell to
        // RapidFrequencyChange). Counter (7574) and ActiveEventFlags (7578) sit well outside that
        // run.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6361L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7574).
     */
    static UaNodeId initLimitEventsType_Counter() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7574L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6363).
     */
    static UaNodeId initLimitEventsType_FrequencySwell() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6363L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6410).
     */
    static UaNodeId initLimitEventsType_FrequencyAveragingTime() {
        // FrequencyAveragingTime (6410) and FrequencyDeltaT (6411) are adjacent.
        // DetectionFrequencyLimit is further away at 6454.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6410L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7578).
     */
    static UaNodeId initLimitEventsType_ActiveEventFlags() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7578L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6362).
     */
    static UaNodeId initLimitEventsType_CurrentSwell() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6362L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6364).
     */
    static UaNodeId initLimitEventsType_FrequencyDip() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6364L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6454).
     */
    static UaNodeId initLimitEventsType_DetectionFrequencyLimit() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6454L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6411).
     */
    static UaNodeId initLimitEventsType_FrequencyDeltaT() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6411L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6365).
     */
    static UaNodeId initLimitEventsType_RapidFrequencyChange() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6365L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6360).
     */
    static UaNodeId initLimitEventsType_VoltageInterruption() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6360L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6358).
     */
    static UaNodeId initLimitEventsType_SupplyVoltageSwell() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6358L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6359).
     */
    static UaNodeId initLimitEventsType_SupplyVoltageDip() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6359L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6545).
     */
    static UaNodeId initLocaleType_Locales() {
        // Locales (6545) and Locale (6546) differ by one letter in name and by one in number. They
        // are still separate nodes.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6545L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6547).
     */
    static UaNodeId initLocaleType_Valid() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6547L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6546).
     */
    static UaNodeId initLocaleType_Locale() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6546L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1437).
     */
    static UaNodeId initLogicBlockType_Value_DateTime() {
        // Value_DateTime (1437) is a child of Value (1436), so the two ids address different nodes
        // even though one path contains the other.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1437L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1429).
     */
    static UaNodeId initLogicBlockType_Id() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1429L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7630).
     */
    static UaNodeId initLogicBlockType_Valid() {
        // LogicBlockType_Valid is 7630 and LocaleType_Valid is 6547. Each is tied to its own type.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7630L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1436).
     */
    static UaNodeId initLogicBlockType_Value() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1436L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6832).
     */
    static UaNodeId initLogicBlockType_Name() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6832L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1459).
     */
    static UaNodeId initLogicComparatorType_MinimalInputDuration() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1459L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1434).
     */
    static UaNodeId initLogicComparatorType_Operator() {
        // LogicComparatorType_Operator (1434) and LogicComparisonType_Operator (7394) share a leaf
        // name but are separate nodes. Choosing a method by its last segment alone picks the wrong
        // one half the time.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1434L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6031).
     */
    static UaNodeId initLogicComparatorType_CreateComparison_OutputArguments() {
        // InputArguments and OutputArguments are the OPC UA properties that hold a method's
        // argument list. This id (6031) addresses that list for CreateComparison, not the method
        // node itself.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6031L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1432).
     */
    static UaNodeId initLogicComparatorType_Invert() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1432L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6032).
     */
    static UaNodeId initLogicComparatorType_DeleteComparison_InputArguments() {
        // DeleteComparison's InputArguments (6032) sits next to CreateComparison's OutputArguments
        // (6031). Input and output lists are separate nodes, and swapping them exposes the wrong
        // argument definition.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6032L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1460).
     */
    static UaNodeId initLogicComparatorType_MinimalOutputDuration() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1460L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7396).
     */
    static UaNodeId initLogicComparisonType_DeadBand() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7396L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7388).
     */
    static UaNodeId initLogicComparisonType_Operand_Lhs() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7388L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7394).
     */
    static UaNodeId initLogicComparisonType_Operator() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7394L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7391).
     */
    static UaNodeId initLogicComparisonType_Operand_Rhs() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7391L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7389).
     */
    static UaNodeId initLogicComparisonType_Operand_Lhs_ArrayIndex() {
        // The left operand's nodes are 7388 to 7390 (Operand, ArrayIndex, Status) and the right
        // operand's are 7391 to 7393. Lhs and Rhs must not be crossed.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7389L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7395).
     */
    static UaNodeId initLogicComparisonType_Mode() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7395L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7397).
     */
    static UaNodeId initLogicComparisonType_Constant() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7397L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7392).
     */
    static UaNodeId initLogicComparisonType_Operand_Rhs_ArrayIndex() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7392L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7393).
     */
    static UaNodeId initLogicComparisonType_Operand_Rhs_Status() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7393L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7390).
     */
    static UaNodeId initLogicComparisonType_Operand_Lhs_Status() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7390L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1711).
     */
    static UaNodeId initLogicType_MaxComparators() {
        // MaxComparators (1711) and MaxComparisons (1431) differ by one word in the name and are
        // distinct limits on separate nodes.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1711L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (1431).
     */
    static UaNodeId initLogicType_MaxComparisons() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 1431L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7629).
     */
    static UaNodeId initLogicType_UsedComparisons() {
        // UsedComparisons (7629) is a separate node from MaxComparisons (1431). The two ids cannot
        // be swapped for one another.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7629L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6830).
     */
    static UaNodeId initLogicType_DeleteComparator_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6830L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6828).
     */
    static UaNodeId initLogicType_CreateComparator_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6828L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6087).
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_Read_OutputArguments() {
        // The LogFile ids (6081 to 6093) carry the OPC UA FileType member names: Open, Read,
        // Write, GetPosition, SetPosition, Size and UserWritable. Each one belongs to this single
        // file object.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6087L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6081).
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_GetPosition_InputArguments() {
        // GetPosition has an input list (6081) and an output list (6082). The direction in the
        // method name must match the node, or callers describe the arguments back to front.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6081L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6089).
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_Size() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6089L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (843).
     */
    static UaNodeId initDeviceMaintenanceType_State() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 843L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (209).
     */
    static UaNodeId initDeviceMaintenanceType_PingCount() {
        // PingCount uses one of the lowest numbers in this class (209). Small ids are as fixed as
        // large ones.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 209L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6084).
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_Open_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6084L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6442).
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_Open_InputArguments() {
        // Screenshot_File has its own block (6439 to 6448) with members named like those of
        // LogFile. An Open or Size id taken from one file never refers to the other.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6442L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (216).
     */
    static UaNodeId initDeviceMaintenanceType_UpSince() {
        // UpSince (216) sits near PingCount (209) but is a separate node.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 216L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6448).
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_Size() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6448L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7485).
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_Write_InputArguments() {
        // Update_File uses a third, separate range: Write input at 7485 and OpenCount at 7475.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7485L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6091).
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_UserWritable() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6091L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (7475).
     */
    static UaNodeId initDeviceMaintenanceType_Update_File_OpenCount() {
        // OpenCount belongs to the Update file (7475). It has no relation to the LogFile or
        // Screenshot_File ids.
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 7475L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6088).
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_SetPosition_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6088L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6082).
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_GetPosition_OutputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6082L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6439).
     */
    static UaNodeId initDeviceMaintenanceType_Screenshot_File_Close_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6439L);
    }

    /** 
     * Predefined UaNodeId, constructed from the namespace (UaIdsInitHelper.NAMESPACE) and numeric (6093).
     */
    static UaNodeId initDeviceMaintenanceType_LogFile_Write_InputArguments() {
        return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 6093L);
    }
}
