/*
 * An empty final class with no members; it holds no state and defines no behaviour.
 */
package com.tt.tomato.data.repository;

public final class PlaceholderRepo {
}
