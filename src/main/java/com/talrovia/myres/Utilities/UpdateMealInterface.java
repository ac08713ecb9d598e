package com.talrovia.myres.Utilities;

/** Handed to the myres menu_adapter by a screen that updates its meals; no call is made through it. */
public interface UpdateMealInterface {
}
