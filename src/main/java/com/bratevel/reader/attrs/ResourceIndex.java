/*
 * Declares an empty final class with no fields or methods.
 */
package com.bratevel.reader.attrs;

public final class ResourceIndex {
}
