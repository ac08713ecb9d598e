package com.talrovia.myres.Adapters;

/**
 * What the screen hosting the area list does after an area is chosen.
 */
public interface branchInterface {
    void getSectionsAPIInterface();

    void updateCart();

    void reload();
}
