package com.hcgame.sdk.analysis.bean;

/**
 * The MSA helper's generations, which differ in where the listener gets the id supplier.
 */
public enum OAIDType {
    TYPE_1_0_0,
    TYPE_1_0_25,
    TYPE_1_0_26
}
