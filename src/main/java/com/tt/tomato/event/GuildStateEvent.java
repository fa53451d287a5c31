/*
 * Carries one FamilyRole, fixed at construction and returned by getRole.
 */
package com.tt.tomato.event;

import com.tt.tomato.data.model.FamilyRole;

public class GuildStateEvent {
    private final FamilyRole role;

    public GuildStateEvent(FamilyRole role) {
        this.role = role;
    }

    public FamilyRole getRole() {
        return role;
    }
}
