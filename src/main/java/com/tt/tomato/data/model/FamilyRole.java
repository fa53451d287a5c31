/*
 * Four role values: free, member, owner and pending, all lowercase.
 */
package com.tt.tomato.data.model;

public enum FamilyRole {
    free, member, owner, pending
}
