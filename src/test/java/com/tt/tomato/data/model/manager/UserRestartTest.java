/*
 * Checks that the signed-in user survives a simulated restart. The database is closed, the
 * factory's cached instance is cleared by reflection, and the user manager is reset, so getUser
 * must read the uid, token and name back from a freshly opened database.
 */
package com.tt.tomato.data.model.manager;

import static org.junit.Assert.assertEquals;

import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.model.User;

import org.junit.Test;

import java.lang.reflect.Field;

import host.AppTest;

public class UserRestartTest extends AppTest {

    @Test
    public void savedUserIsThereAfterARestart() throws Exception {
        signIn("ana");
        // a restart: the database is opened again and the user read from it
        DatabaseFactory.getDatabase().close();
        Field instance = DatabaseFactory.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserManager.getInstance().reset();
        User user = UserManager.getInstance().getUser();
        assertEquals(2001, user.getUid());
        assertEquals("token-2001", user.getToken());
        assertEquals("Ana", user.getName());
    }
}
