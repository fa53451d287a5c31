/*
 * Three roles with lowercase names; valueOf lookups must match that case.
 */
package com.tt.tomato.data.model;

public enum NewUserRole {
    host,
    user,
    pending,
}
