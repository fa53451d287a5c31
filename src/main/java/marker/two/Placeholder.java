/*
 * Holds only an empty final class with no fields or methods.
 */
package marker.two;

public final class Placeholder {}
