// Stand-in for the MSA OAID service (not served here): an OAID generated once and kept.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
