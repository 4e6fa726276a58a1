package com.raltania.breederap.app.constants;

/**
 * Shared constant names.
 */
public class Constant {

    /**
     * Broadcast action, and extra key, with which the family member screen hands a member back to
     * the farmer family details screen.
     */
    public static final String FAMILY_DETAILS_RECEIVER = "FAMILY_DETAILS_RECEIVER";
}
