/*
 * Persists the signed-in user as a single database row. save flattens a UserFull and its token
 * into one User, publishes it to UserManager, then replaces every stored row with it. load returns
 * the first row, or null when there are none.
 */
package com.tt.tomato.data.repository;

import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.db.dao.UserDao;
import com.tt.tomato.data.model.User;
import com.tt.tomato.data.model.UserBase;
import com.tt.tomato.data.model.UserDetail;
import com.tt.tomato.data.model.UserFull;
import com.tt.tomato.data.model.UserPrivacy;
import com.tt.tomato.data.model.manager.UserManager;

import java.util.List;

public class UserRepo {

    private UserDao mDao;

    public UserRepo() {
        mDao = DatabaseFactory.getDatabase().userDao();
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    public User load() {
        List<User> users = mDao.getAll();
        if (users == null || users.isEmpty()) {
            return null;
        }
        return users.get(0);
    }

    /**
     * userFull and its user, detail and privacy parts are all dereferenced, so each must be
     * non-null.
     */
    public void save(String token, UserFull userFull) {
        UserBase userBase = userFull.getUser();
        UserDetail userDetail = userFull.getUserDetail();
        UserPrivacy userPrivacy = userFull.getUserPrivacy();

        User user = new User();
        user.setToken(token);
        user.setUid(userBase.getUid());
        user.setShortId(userBase.getShortId());
        user.setName(userBase.getName());
        user.setAvatar(userBase.getAvatar());
        user.setHeadwear(userBase.getHeadwear());
        user.setCountry(userBase.getCountry());
        user.setGender(userBase.getGender());
        user.setLevel(userBase.getLevel());
        user.setVipLevel(userBase.getVipLevel());
        user.setVipLevelIcon(userBase.getVipLevelIcon());
        user.setLevelIcon(userBase.getLevelIcon());
        user.setAge(userDetail.getAge());
        user.setBio(userDetail.getBio());
        user.setCovers(userDetail.getCovers());
        user.setBirthday(userPrivacy.getBirthday());

        // UserManager receives the new user before the database write, so in-memory readers see it
        // even before the insert has run.
        UserManager.getInstance().setUser(user);

        // Deleting first keeps the table to one row, which is why load can simply take the first
        // row.
        deleteAll();
        mDao.insert(user);
    }

    /**
     * Only the stored row changes; UserManager's user is not touched here.
     */
    public void update(User user) {
        mDao.update(user);
    }
}
