/*
 * Holds only an empty final class with no fields or methods.
 */
package marker.three;

public final class Placeholder {}
