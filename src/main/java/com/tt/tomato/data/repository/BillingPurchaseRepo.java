package com.tt.tomato.data.repository;

import com.tt.tomato.data.db.DatabaseFactory;
import com.tt.tomato.data.db.dao.BillingPurchaseDao;
import com.tt.tomato.data.model.BillingPurchase;

import java.util.List;

/**
 * Thin wrapper over BillingPurchaseDao. Every call is scoped to one uid.
 */
public class BillingPurchaseRepo {

    private BillingPurchaseDao mDao;

    public BillingPurchaseRepo() {
        mDao = DatabaseFactory.getDatabase().billingPurchaseDao();
    }

    public void delete(long uid, long id) {
        mDao.deleteByUidAndId(uid, id);
    }

    public void delete(long uid, String token) {
        mDao.deleteByUidAndToken(uid, token);
    }

    /**
     * Removes the rows stored before the given time.
     */
    public void deleteExpires(long uid, long time) {
        mDao.deleteBefore(uid, time);
    }

    /**
     * The row with this id, whatever its status.
     */
    public BillingPurchase load(long uid, long id) {
        return mDao.findByIdAndStatuses(uid, id, BillingPurchase.Status.values());
    }

    public BillingPurchase load(long uid, long id, BillingPurchase.Status... statuses) {
        return mDao.findByIdAndStatuses(uid, id, statuses);
    }

    public BillingPurchase load(long uid, String token) {
        return mDao.findByUidAndToken(uid, token);
    }

    public List<BillingPurchase> loadAll(long uid, BillingPurchase.Status... statuses) {
        return mDao.findByUidAndStatuses(uid, statuses);
    }

    /**
     * The rows that have a token but no status yet.
     */
    public List<BillingPurchase> loadAllCompact(long uid) {
        return mDao.findPendingByUid(uid);
    }

    /**
     * Returns the row id.
     */
    public long save(BillingPurchase purchase) {
        return mDao.insert(purchase);
    }

    public void update(long uid, long id, BillingPurchase.Status status) {
        mDao.updateStatus(uid, id, status);
    }

    public void update(long uid, long id, String token, BillingPurchase.Status status) {
        mDao.updateTokenAndStatus(uid, id, token, status);
    }
}
