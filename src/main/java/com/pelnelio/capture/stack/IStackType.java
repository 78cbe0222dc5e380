/*
 * Describes a stack: its id, title, auto-decoding use, RIP and RPL connectivity support, and
 * grouper ids.
 */
package com.pelnelio.capture.stack;

import java.util.List;

public interface IStackType {

    public String id();

    public String title();

    public boolean useInAutoDecoding();

    public boolean supportsRipAndRplConnectivity();

    public List<String> grouperIds();
}
