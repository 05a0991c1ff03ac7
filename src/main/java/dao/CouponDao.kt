package dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import de.dm.meindm.android.couponing.data.CouponEntity
import java.util.Date

/**
 * The stored coupons (table Coupon of CouponDatabase). Dates are stored as epoch milliseconds.
 */
@Dao
interface CouponDao {

    @Query("SELECT * FROM Coupon ORDER BY rank ASC, validUntil ASC")
    suspend fun getAll(): List<CouponEntity>

    @Query("SELECT couponCode FROM Coupon ORDER BY rank ASC, validUntil ASC")
    suspend fun getCouponCodes(): List<String>

    @Query("SELECT * FROM Coupon WHERE couponCode IN (:couponCodes) ORDER BY rank ASC, validUntil ASC")
    suspend fun getByCouponCodes(couponCodes: List<String>): List<CouponEntity>

    @Query("SELECT * FROM Coupon WHERE couponId = :couponId LIMIT 1")
    suspend fun getByCouponId(couponId: String): CouponEntity?

    /** Coupons still valid at [now] (epoch ms) that are, or are not, activated. */
    @Query("SELECT COUNT(*) FROM Coupon WHERE active = :activated AND validUntil > :now")
    fun countCoupons(activated: Boolean, now: Long): LiveData<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(coupon: CouponEntity): Long

    @Update
    suspend fun update(coupon: CouponEntity): Int

    @Query("UPDATE Coupon SET active = :active WHERE couponId = :couponId")
    suspend fun setActive(couponId: String, active: Boolean): Int

    @Query("DELETE FROM Coupon WHERE couponId NOT IN (:couponIds)")
    suspend fun deleteAllExcept(couponIds: List<String>): Int

    /**
     * Makes the table hold exactly [coupons]: a stored coupon with the same couponId keeps its
     * row and takes the new values (CouponEntity.updateValues), a new one is inserted, and coupons
     * the list no longer has are deleted. [updateDate] stamps every row written.
     */
    @Transaction
    suspend fun replaceAll(coupons: List<CouponEntity>, updateDate: Date) {
        val stored = getAll().associateBy { it.couponId }
        for (coupon in coupons) {
            val existing = stored[coupon.couponId]
            when {
                existing == null -> insert(coupon.copy(couponDbId = 0, updateDate = updateDate))
                // updateValues keeps a coupon of the other kind unchanged, so that one is replaced
                existing.isDmCoupon() != coupon.isDmCoupon() ->
                    insert(coupon.copy(couponDbId = existing.couponDbId, updateDate = updateDate))
                else -> update(existing.updateValues(coupon, updateDate))
            }
        }
        deleteAllExcept(coupons.map { it.couponId })
    }
}
