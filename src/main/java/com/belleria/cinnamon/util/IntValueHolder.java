package com.belleria.cinnamon.util;

/**
 * Holds a single int that callers can read and replace.
 */
public interface IntValueHolder {

    /**
     * Sets the Integer Value to be held.
     *
     * @param value The value to be stored
     */
    void setValue(final int value);

    /**
     * Gets the value stored in this object.
     *
     * @return The Value as an Integer
     */
    int getValue();

}
