/*
 * Implements CouponDatabase on Room for a single Coupon table at schema version 8.
 * createOpenHelper gives Room a delegate that creates, drops, opens and validates that table. The
 * identity hash written into room_master_table must equal the hash handed to RoomOpenHelper. On
 * open, onValidateSchema compares the table found on disk with an expected description built
 * column by column, so the CREATE TABLE statement and that description must change together. The
 * DAO is built lazily once and shared, and clearAllTables empties the table off the main thread
 * and then compacts the file.
 */
package de.dm.meindm.android.couponing.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.CouponDao
import dao.CouponDao_Impl
import java.util.Collections

@Suppress("UNCHECKED_CAST")
public class CouponDatabase_Impl : CouponDatabase() {
  /**
   * One CouponDao_Impl bound to this database, built on the first couponDao() call; Kotlin's
   * default synchronized lazy gives concurrent first calls the same single instance.
   */
  private val daoInstance: CouponDao_Impl by lazy {
    CouponDao_Impl(this)
  }

  /**
   * Wraps the schema delegate below in a RoomOpenHelper and makes it the callback of a helper that
   * the configured factory builds with the config's context and database name.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 8 passed to the delegate is the schema version and must match the version in the
    // @Database annotation. The identity hash passed after the delegate must equal the literal
    // stored by createAllTables, because RoomOpenHelper compares the two on later opens.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(8) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The column types and NOT NULL flags here must match the TableInfo built in
        // onValidateSchema, or the next open fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Coupon` (`couponDbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `couponId` TEXT NOT NULL, `active` INTEGER NOT NULL, `showProductSearchButton` INTEGER NOT NULL, `couponDescription` TEXT NOT NULL, `validFrom` INTEGER NOT NULL, `validUntil` INTEGER NOT NULL, `creationDate` INTEGER NOT NULL, `couponCode` TEXT NOT NULL, `offerCode` INTEGER, `couponRedemptionUrl` TEXT NOT NULL, `rank` INTEGER NOT NULL, `couponRedemptionCondition` TEXT, `updateDate` INTEGER NOT NULL, `headline` TEXT NOT NULL, `childId` INTEGER, `couponImageUrl` TEXT, `couponLegalLabel` TEXT, `couponLegalText` TEXT, `customerId` INTEGER, `programType` TEXT, `promotionDiscountValueDisplay` TEXT, `redemptionChannel` TEXT, `fmcgLogoImageUrl` TEXT, `heroImageUrl` TEXT, `pointBooking` TEXT, `combinations` TEXT, `furtherHints` TEXT, `considerations` TEXT, `usefulInformation` TEXT, `postRedemptionUrl` TEXT, `notesOnRedemption` TEXT, `validity` TEXT, `usageType` INTEGER, `remainingUsages` INTEGER, `isGolden` INTEGER)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Coupon_couponDbId` ON `Coupon` (`couponDbId`)")
        // A unique index, so a second row with an equal couponRedemptionUrl violates the
        // constraint even though its couponDbId differs.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Coupon_couponRedemptionUrl` ON `Coupon` (`couponRedemptionUrl`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f20d6b2770e7f37417b7c4adc92007ec')")
      }

      // Drops the only table and then calls onDestructiveMigration on every registered callback
      // with the same database handle.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `Coupon`")
        // mCallbacks can be null when no callbacks were configured, so each notifying loop checks
        // it first.
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      // Tables already exist at this point, so registered callbacks can query them in their
      // onCreate.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The handle is stored before the invalidation tracker is initialised and before callbacks
        // run, so both work with the database that has just opened.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      // Room calls this before running migrations; it removes any FTS sync triggers present in the
      // database.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Builds the expected Coupon schema and compares it with the live table; an invalid result
      // stops Room from opening the database.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Capacity 36 equals the number of columns put below. In each Column the boolean is the
        // NOT NULL flag and the integer is the primary-key position: 1 only for couponDbId and 0
        // for every other column.
        val _columnsCoupon: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(36)
        _columnsCoupon.put("couponDbId", TableInfo.Column("couponDbId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("couponId", TableInfo.Column("couponId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("active", TableInfo.Column("active", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("showProductSearchButton", TableInfo.Column("showProductSearchButton",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("couponDescription", TableInfo.Column("couponDescription", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("validFrom", TableInfo.Column("validFrom", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("validUntil", TableInfo.Column("validUntil", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("creationDate", TableInfo.Column("creationDate", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("couponCode", TableInfo.Column("couponCode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // false matches offerCode having no NOT NULL in createAllTables; flipping either side
        // alone makes validation fail on the next open.
        _columnsCoupon.put("offerCode", TableInfo.Column("offerCode", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("couponRedemptionUrl", TableInfo.Column("couponRedemptionUrl", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("rank", TableInfo.Column("rank", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("couponRedemptionCondition",
            TableInfo.Column("couponRedemptionCondition", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("updateDate", TableInfo.Column("updateDate", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("headline", TableInfo.Column("headline", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("childId", TableInfo.Column("childId", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("couponImageUrl", TableInfo.Column("couponImageUrl", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("couponLegalLabel", TableInfo.Column("couponLegalLabel", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("couponLegalText", TableInfo.Column("couponLegalText", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("customerId", TableInfo.Column("customerId", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("programType", TableInfo.Column("programType", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("promotionDiscountValueDisplay",
            TableInfo.Column("promotionDiscountValueDisplay", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("redemptionChannel", TableInfo.Column("redemptionChannel", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("fmcgLogoImageUrl", TableInfo.Column("fmcgLogoImageUrl", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("heroImageUrl", TableInfo.Column("heroImageUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("pointBooking", TableInfo.Column("pointBooking", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("combinations", TableInfo.Column("combinations", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("furtherHints", TableInfo.Column("furtherHints", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("considerations", TableInfo.Column("considerations", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("usefulInformation", TableInfo.Column("usefulInformation", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("postRedemptionUrl", TableInfo.Column("postRedemptionUrl", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("notesOnRedemption", TableInfo.Column("notesOnRedemption", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("validity", TableInfo.Column("validity", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("usageType", TableInfo.Column("usageType", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("remainingUsages", TableInfo.Column("remainingUsages", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCoupon.put("isGolden", TableInfo.Column("isGolden", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys are expected, and capacity 2 matches the two CREATE INDEX statements in
        // createAllTables.
        val _foreignKeysCoupon: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCoupon: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        // Each Index gives its name, uniqueness, columns and sort orders; ASC matches the default
        // order of the CREATE INDEX statements.
        _indicesCoupon.add(TableInfo.Index("index_Coupon_couponDbId", false,
            listOf("couponDbId"), listOf("ASC")))
        _indicesCoupon.add(TableInfo.Index("index_Coupon_couponRedemptionUrl", true,
            listOf("couponRedemptionUrl"), listOf("ASC")))
        val _infoCoupon: TableInfo = TableInfo("Coupon", _columnsCoupon, _foreignKeysCoupon,
            _indicesCoupon)
        val _existingCoupon: TableInfo = TableInfo.read(db, "Coupon")
        // Any difference in columns, types, nullability, primary key, foreign keys or indices
        // gives an invalid result whose message prints the expected and found descriptions side by
        // side.
        if (!_infoCoupon.equals(_existingCoupon)) {
          return RoomOpenHelper.ValidationResult(false, "Coupon(de.dm.meindm.android.couponing.data.CouponEntity).\n"
                  + " Expected:\n" + _infoCoupon + "\n" + " Found:\n" + _existingCoupon)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "f20d6b2770e7f37417b7c4adc92007ec", "8945e3ef9061d8709bbbf03eabd0fc18")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No FTS shadow tables and no views, so the tracker watches only the Coupon table and notifies
   * observers after writes to it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Coupon")
  }

  /**
   * Deletes every coupon row but keeps the table, its indices and room_master_table.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread, since the delete, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The delete runs in a transaction, so if it throws, endTransaction rolls it back and the
      // table is left unchanged.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Coupon`")
      super.setTransactionSuccessful()
    } finally {
      // The finally block runs even when the delete fails: the transaction is ended first, then a
      // FULL WAL checkpoint copies logged pages back into the main file.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite does not allow VACUUM inside a transaction, so when the caller still holds an outer
      // transaction the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps CouponDao to an empty list, meaning the DAO needs no type converters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out
        Any>, List<Class<out Any>>>()
    _typeConvertersMap.put(CouponDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are required, and getAutoMigrations below returns an empty list, so no
   * schema change is migrated automatically.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  /**
   * Returns the shared lazy instance, so repeated calls never build a second DAO.
   */
  public override fun couponDao(): CouponDao = daoInstance
}
