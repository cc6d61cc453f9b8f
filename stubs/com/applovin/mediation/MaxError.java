// Stand-in for AppLovin MAX: why a load or show failed.
package com.applovin.mediation;

/**
 * This class holds only a message here, while AppLovin's MaxError is an interface that also gives
 * an error code.
 */
public class MaxError {

    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
