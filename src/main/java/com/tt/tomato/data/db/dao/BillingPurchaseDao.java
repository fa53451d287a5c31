/*
 * Room DAO over billing_purchase rows in which every @Query method filters by uid, so one account
 * never touches another's purchases. Status values pass through StatusTypeConverter, where a NULL
 * column means no status yet.
 */
package com.tt.tomato.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.TypeConverters;

import com.tt.tomato.data.db.converter.StatusTypeConverter;
import com.tt.tomato.data.model.BillingPurchase;

import java.util.List;

@Dao
@TypeConverters({StatusTypeConverter.class})
public interface BillingPurchaseDao {

    // REPLACE deletes any row clashing on a primary or unique key before inserting; the returned
    // long is the new row id.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(BillingPurchase billingPurchase);

    // Only rows strictly older than validTime go, so a row stamped exactly validTime survives.
    @Query("DELETE FROM billing_purchase WHERE uid = :uid AND time < :validTime")
    void deleteBefore(long uid, long validTime);

    @Query("DELETE FROM billing_purchase WHERE uid = :uid AND token = :token")
    void deleteByUidAndToken(long uid, String token);

    @Query("DELETE FROM billing_purchase WHERE uid = :uid AND id = :id")
    void deleteByUidAndId(long uid, long id);

    // Room expands the varargs into the IN list, binding one parameter per status.
    @Query("SELECT * from billing_purchase WHERE uid = :uid AND status IN (:statuses)")
    List<BillingPurchase> findByUidAndStatuses(long uid, BillingPurchase.Status... statuses);

    @Query("SELECT * from billing_purchase WHERE uid = :uid AND id = :id AND status IN (:statuses)")
    BillingPurchase findByIdAndStatuses(long uid, long id, BillingPurchase.Status... statuses);

    @Query("SELECT * from billing_purchase WHERE uid = :uid AND token = :token")
    BillingPurchase findByUidAndToken(long uid, String token);

    // A stored token together with a NULL status, which StatusTypeConverter writes for no status,
    // marks a purchase as pending.
    @Query("SELECT * FROM billing_purchase WHERE uid = :uid AND token IS NOT NULL AND status IS NULL")
    List<BillingPurchase> findPendingByUid(long uid);

    @Query("UPDATE billing_purchase SET status = :status WHERE uid = :uid AND id = :id")
    void updateStatus(long uid, long id, BillingPurchase.Status status);

    @Query("UPDATE billing_purchase SET token = :token, status = :status WHERE uid = :uid AND id = :id")
    void updateTokenAndStatus(long uid, long id, String token, BillingPurchase.Status status);
}
