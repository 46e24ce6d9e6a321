// Stand-in for the MSA OAID service (not served here): an OAID generated once and kept.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
