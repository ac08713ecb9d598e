/*
 * Callback contract with one no-argument method, deleteAddress, returning nothing.
 */
package com.talrovia.myres.Adapters;

public interface addAddressInterface {
    void deleteAddress();
}
