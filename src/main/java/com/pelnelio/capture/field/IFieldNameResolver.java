/*
 * Looks up a field's short name, full name and description from its frame's EventKey and the
 * field's name.
 */
package com.pelnelio.capture.field;

import com.pelnelio.capture.type.EventKey;

public interface IFieldNameResolver {
    String fieldShortName( final EventKey frameName, final String name );

    String fieldName( final EventKey frameName, final String name );

    String fieldDescription( final EventKey frameName, String name );
}
