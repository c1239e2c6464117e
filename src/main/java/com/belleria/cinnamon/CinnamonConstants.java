/*
 * Declares an empty final class with no constants or other members.
 */
package com.belleria.cinnamon;

public final class CinnamonConstants {
}
