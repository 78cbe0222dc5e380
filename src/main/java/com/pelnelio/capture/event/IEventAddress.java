package com.pelnelio.capture.event;

/** IEventAddress is the base interface for event addresses.  A destination
 * or source address may have a several different address types, which
 * are provided by classes that implement IEventAddressType. This interface
 * is implemented by classes which have an address, and the address
 * is made up of different address types (node id, pan id, ipv6 address, etc.)
 */
public interface IEventAddress  {
    // Return the address of the given type.  Return null if not present.
    Object getAddressType( IEventAddressType<?> type );

    // Set the given address-type with the given value.
    void setAddressType( IEventAddressType<?> type, Object value );

    /**
     * True when this address holds a value of the given type.
     */
    boolean hasAddressType( IEventAddressType<?> type );

    /**
     * The address types this address currently holds values for.
     */
    IEventAddressType<?> [] addressTypes();

    public IEventAddress clone();
    
    // True if the address has no known address types.
    boolean isVoid();
}
