package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA OAID SDK's id holder, handed to IIdentifierListener.a.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
