package com.raldator.security;

/**
 * Stand-in for the maker's security verifier, which can't be had here: it refuses every string.
 */
public class SecurityVerify {
    public static boolean securityPackageName(String packageName, String security) {
        return false;
    }
}
