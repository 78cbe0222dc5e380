package com.pelnelio.capture.event;

import com.pelnelio.java.utils.LangUtilities;

public interface IEventAddressType<T> {
    /**
     * Compares only this type's values in the two addresses and ignores all other types.
     */
    default boolean areSame( final IEventAddress a1, final IEventAddress a2 ) {
        final Object x1 = a1.getAddressType( this );
        final Object x2 = a2.getAddressType( this );
        return LangUtilities.equals( x1, x2 );
    }

    @SuppressWarnings( "unchecked" )
    default T get( final IEventAddress address, final T defaultValue ) {
        // Unchecked cast: a stored value of another class fails only where the caller uses it as
        // T.
        final T x = (T)address.getAddressType( this );
        if ( x == null ) { return defaultValue; }
        return x;
    }

    /**
     * Returns the same address so calls can be chained.
     */
    default IEventAddress set( final IEventAddress address, final T value ) {
        address.setAddressType( this, value );
        return address;
    }

    default boolean isPresent( final IEventAddress address ) {
        return address.hasAddressType( this );
    }

    // True if this address type has the given flavor.
    boolean hasFlavor( AddressFlavor flavor );

    // A descriptive title for this address type, for use in the detail view.
    String title();

    // A short name for this address type, for use in the table view and selectors.
    String shortName();

    // Format this value as a string.
    String format( Object value );

    // Priority to help sort addresses of each kind.
    int priority();

    // True if this address is a mac address.
    boolean isMacAddress();

    int displayPriority( boolean isGroup );
}
