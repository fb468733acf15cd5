/*
 * Public final class with no fields, methods or constructors declared.
 */
package com.alsatix.ilexue.mobile;

public final class PlaceholderHolder {
}
