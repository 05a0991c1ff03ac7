/*
 * Declares the Room database that stores CouponEntity rows at schema version 8 and hands out one
 * CouponDao.
 */
package de.dm.meindm.android.couponing.db

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.CouponDao
import de.dm.meindm.android.couponing.data.CouponEntity

@Database(entities = [CouponEntity::class], version = 8)
abstract class CouponDatabase : RoomDatabase() {

    abstract fun couponDao(): CouponDao

    companion object {

    }
}
