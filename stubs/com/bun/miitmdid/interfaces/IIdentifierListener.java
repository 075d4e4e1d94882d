package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's callback interface (the SDK is not on Maven Central): the SDK
 * calls a(isSupport, supplier) once it knows the device's ids.
 */
public interface IIdentifierListener {
    void a(boolean isSupport, IdSupplier supplier);
}
