package com.talrovia.elkhedewy.Utilities;

/**
 * Lets the area list close the picker overlay once an area is chosen.
 */
public interface closeBranchesInterface {
    void MycloseBranches();
}
