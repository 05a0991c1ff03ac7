/*
 * Implements CouponDao over the RoomDatabase passed in. Writes run in their own transaction on
 * Room's executor through CoroutinesRoom.execute. Reads run a RoomSQLiteQuery on a cursor and map
 * the rows through readCoupons. The insert and update adapters and the setActive statement are
 * built once in init and reused. replaceAll wraps the interface's default body in withTransaction,
 * so its reads, inserts, updates and final delete commit or roll back together. The column order
 * in both adapters' SQL must match their bind indexes 1 to 36, while cursor columns are looked up
 * by name.
 */
package dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import de.dm.meindm.android.couponing.data.CouponEntity
import java.util.Date
import java.util.concurrent.Callable
import le.DmCouponEntity
import le.PaybackCouponEntity

/**
 * CouponDao for CouponDatabase_Impl, in the form Room 2.6.1 generates (Kotlin code generation).
 * Dates are bound as epoch milliseconds; the embedded dm and PAYBACK parts read as null when all
 * of their columns are null.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "RedundantVisibilityModifier")
public class CouponDao_Impl(
  __db: RoomDatabase,
) : CouponDao {
  /**
   * The database that every statement and transaction uses; it is assigned in init from the
   * constructor parameter of the same name.
   */
  private val __db: RoomDatabase

  /**
   * Writes a whole CouponEntity. Because of INSERT OR REPLACE, a row with an existing couponDbId
   * replaces the stored one instead of failing.
   */
  private val __insertionAdapterOfCouponEntity: EntityInsertionAdapter<CouponEntity>

  /**
   * Rewrites every column of the row whose couponDbId matches the entity's.
   */
  private val __updateAdapterOfCouponEntity: EntityDeletionOrUpdateAdapter<CouponEntity>

  /**
   * A compiled statement reused by setActive; each acquire must be paired with a release.
   */
  private val __preparedStmtOfSetActive: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfCouponEntity = object : EntityInsertionAdapter<CouponEntity>(__db) {
      // Thirty-six columns and placeholders, in the same order as bind's indexes. nullif(?, 0)
      // turns a couponDbId of 0 into NULL so the database assigns the key. replaceAll inserts new
      // coupons with couponDbId 0 for that reason, and passes the stored id when a row is to be
      // replaced.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Coupon` (`couponDbId`, `couponId`, `active`, `showProductSearchButton`, `couponDescription`, `validFrom`, `validUntil`, `creationDate`, `couponCode`, `offerCode`, `couponRedemptionUrl`, `rank`, `couponRedemptionCondition`, `updateDate`, `headline`, `childId`, `couponImageUrl`, `couponLegalLabel`, `couponLegalText`, `customerId`, `programType`, `promotionDiscountValueDisplay`, `redemptionChannel`, `fmcgLogoImageUrl`, `heroImageUrl`, `pointBooking`, `combinations`, `furtherHints`, `considerations`, `usefulInformation`, `postRedemptionUrl`, `notesOnRedemption`, `validity`, `usageType`, `remainingUsages`, `isGolden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds in createQuery's column order. Required fields are bound directly, booleans as 1 or
      // 0, dates as epoch milliseconds from Date.time, and nullable fields as NULL or their value.
      protected override fun bind(statement: SupportSQLiteStatement, entity: CouponEntity) {
      statement.bindLong(1, entity.couponDbId)
      statement.bindString(2, entity.couponId)
      statement.bindLong(3, if (entity.active) 1L else 0L)
      statement.bindLong(4, if (entity.showProductSearchButton) 1L else 0L)
      statement.bindString(5, entity.couponDescription)
      statement.bindLong(6, entity.validFrom.time)
      statement.bindLong(7, entity.validUntil.time)
      statement.bindLong(8, entity.creationDate.time)
      statement.bindString(9, entity.couponCode)
      val _tmp10 = entity.offerCode
      // offerCode is nullable, so it is bound as either NULL or a long.
      if (_tmp10 == null) statement.bindNull(10) else statement.bindLong(10, _tmp10)
      statement.bindString(11, entity.couponRedemptionUrl)
      statement.bindLong(12, entity.rank.toLong())
      val _tmp13 = entity.couponRedemptionCondition
      if (_tmp13 == null) statement.bindNull(13) else statement.bindString(13, _tmp13)
      statement.bindLong(14, entity.updateDate.time)
      statement.bindString(15, entity.headline)
      // The dm part occupies indexes 16 to 23. When the entity has none, all eight are bound NULL,
      // and readCoupons reads that back as a null dmCouponEntity.
      val _dm = entity.dmCouponEntity
      if (_dm != null) {
        val _tmp16 = _dm.childId
        if (_tmp16 == null) statement.bindNull(16) else statement.bindLong(16, _tmp16)
        val _tmp17 = _dm.couponImageUrl
        if (_tmp17 == null) statement.bindNull(17) else statement.bindString(17, _tmp17)
        val _tmp18 = _dm.couponLegalLabel
        if (_tmp18 == null) statement.bindNull(18) else statement.bindString(18, _tmp18)
        val _tmp19 = _dm.couponLegalText
        if (_tmp19 == null) statement.bindNull(19) else statement.bindString(19, _tmp19)
        val _tmp20 = _dm.customerId
        if (_tmp20 == null) statement.bindNull(20) else statement.bindLong(20, _tmp20)
        val _tmp21 = _dm.programType
        if (_tmp21 == null) statement.bindNull(21) else statement.bindString(21, _tmp21)
        val _tmp22 = _dm.promotionDiscountValueDisplay
        if (_tmp22 == null) statement.bindNull(22) else statement.bindString(22, _tmp22)
        val _tmp23 = _dm.redemptionChannel
        if (_tmp23 == null) statement.bindNull(23) else statement.bindString(23, _tmp23)
      } else {
        statement.bindNull(16)
        statement.bindNull(17)
        statement.bindNull(18)
        statement.bindNull(19)
        statement.bindNull(20)
        statement.bindNull(21)
        statement.bindNull(22)
        statement.bindNull(23)
      }
      // The PAYBACK part occupies indexes 24 to 36 and is handled the same way, with all thirteen
      // bound NULL when it is absent.
      val _pb = entity.paybackCouponEntity
      if (_pb != null) {
        val _tmp24 = _pb.fmcgLogoImageUrl
        if (_tmp24 == null) statement.bindNull(24) else statement.bindString(24, _tmp24)
        val _tmp25 = _pb.heroImageUrl
        if (_tmp25 == null) statement.bindNull(25) else statement.bindString(25, _tmp25)
        val _tmp26 = _pb.pointBooking
        if (_tmp26 == null) statement.bindNull(26) else statement.bindString(26, _tmp26)
        val _tmp27 = _pb.combinations
        if (_tmp27 == null) statement.bindNull(27) else statement.bindString(27, _tmp27)
        val _tmp28 = _pb.furtherHints
        if (_tmp28 == null) statement.bindNull(28) else statement.bindString(28, _tmp28)
        val _tmp29 = _pb.considerations
        if (_tmp29 == null) statement.bindNull(29) else statement.bindString(29, _tmp29)
        val _tmp30 = _pb.usefulInformation
        if (_tmp30 == null) statement.bindNull(30) else statement.bindString(30, _tmp30)
        val _tmp31 = _pb.postRedemptionUrl
        if (_tmp31 == null) statement.bindNull(31) else statement.bindString(31, _tmp31)
        val _tmp32 = _pb.notesOnRedemption
        if (_tmp32 == null) statement.bindNull(32) else statement.bindString(32, _tmp32)
        val _tmp33 = _pb.validity
        if (_tmp33 == null) statement.bindNull(33) else statement.bindString(33, _tmp33)
        val _tmp34 = _pb.usageType
        // usageType and remainingUsages are Int fields stored as integers. isGolden is stored as
        // 1, 0 or NULL, three states that readCoupons keeps apart.
        if (_tmp34 == null) statement.bindNull(34) else statement.bindLong(34, _tmp34.toLong())
        val _tmp35 = _pb.remainingUsages
        if (_tmp35 == null) statement.bindNull(35) else statement.bindLong(35, _tmp35.toLong())
        val _tmp36 = _pb.isGolden
        if (_tmp36 == null) statement.bindNull(36) else statement.bindLong(36, if (_tmp36) 1L else 0L)
      } else {
        statement.bindNull(24)
        statement.bindNull(25)
        statement.bindNull(26)
        statement.bindNull(27)
        statement.bindNull(28)
        statement.bindNull(29)
        statement.bindNull(30)
        statement.bindNull(31)
        statement.bindNull(32)
        statement.bindNull(33)
        statement.bindNull(34)
        statement.bindNull(35)
        statement.bindNull(36)
      }
      }
    }
    // Uses the same SET list and binding as the insert adapter, with the row matched by couponDbId
    // at index 37. Index 1 rewrites couponDbId to the same value.
    this.__updateAdapterOfCouponEntity = object : EntityDeletionOrUpdateAdapter<CouponEntity>(__db) {
      // With OR ABORT, a constraint conflict makes the statement throw. The enclosing transaction
      // is then not marked successful and rolls back.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Coupon` SET `couponDbId` = ?,`couponId` = ?,`active` = ?,`showProductSearchButton` = ?,`couponDescription` = ?,`validFrom` = ?,`validUntil` = ?,`creationDate` = ?,`couponCode` = ?,`offerCode` = ?,`couponRedemptionUrl` = ?,`rank` = ?,`couponRedemptionCondition` = ?,`updateDate` = ?,`headline` = ?,`childId` = ?,`couponImageUrl` = ?,`couponLegalLabel` = ?,`couponLegalText` = ?,`customerId` = ?,`programType` = ?,`promotionDiscountValueDisplay` = ?,`redemptionChannel` = ?,`fmcgLogoImageUrl` = ?,`heroImageUrl` = ?,`pointBooking` = ?,`combinations` = ?,`furtherHints` = ?,`considerations` = ?,`usefulInformation` = ?,`postRedemptionUrl` = ?,`notesOnRedemption` = ?,`validity` = ?,`usageType` = ?,`remainingUsages` = ?,`isGolden` = ? WHERE `couponDbId` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CouponEntity) {
      statement.bindLong(1, entity.couponDbId)
      statement.bindString(2, entity.couponId)
      statement.bindLong(3, if (entity.active) 1L else 0L)
      statement.bindLong(4, if (entity.showProductSearchButton) 1L else 0L)
      statement.bindString(5, entity.couponDescription)
      statement.bindLong(6, entity.validFrom.time)
      statement.bindLong(7, entity.validUntil.time)
      statement.bindLong(8, entity.creationDate.time)
      statement.bindString(9, entity.couponCode)
      val _tmp10 = entity.offerCode
      if (_tmp10 == null) statement.bindNull(10) else statement.bindLong(10, _tmp10)
      statement.bindString(11, entity.couponRedemptionUrl)
      statement.bindLong(12, entity.rank.toLong())
      val _tmp13 = entity.couponRedemptionCondition
      if (_tmp13 == null) statement.bindNull(13) else statement.bindString(13, _tmp13)
      statement.bindLong(14, entity.updateDate.time)
      statement.bindString(15, entity.headline)
      val _dm = entity.dmCouponEntity
      if (_dm != null) {
        val _tmp16 = _dm.childId
        if (_tmp16 == null) statement.bindNull(16) else statement.bindLong(16, _tmp16)
        val _tmp17 = _dm.couponImageUrl
        if (_tmp17 == null) statement.bindNull(17) else statement.bindString(17, _tmp17)
        val _tmp18 = _dm.couponLegalLabel
        if (_tmp18 == null) statement.bindNull(18) else statement.bindString(18, _tmp18)
        val _tmp19 = _dm.couponLegalText
        if (_tmp19 == null) statement.bindNull(19) else statement.bindString(19, _tmp19)
        val _tmp20 = _dm.customerId
        if (_tmp20 == null) statement.bindNull(20) else statement.bindLong(20, _tmp20)
        val _tmp21 = _dm.programType
        if (_tmp21 == null) statement.bindNull(21) else statement.bindString(21, _tmp21)
        val _tmp22 = _dm.promotionDiscountValueDisplay
        if (_tmp22 == null) statement.bindNull(22) else statement.bindString(22, _tmp22)
        val _tmp23 = _dm.redemptionChannel
        if (_tmp23 == null) statement.bindNull(23) else statement.bindString(23, _tmp23)
      } else {
        statement.bindNull(16)
        statement.bindNull(17)
        statement.bindNull(18)
        statement.bindNull(19)
        statement.bindNull(20)
        statement.bindNull(21)
        statement.bindNull(22)
        statement.bindNull(23)
      }
      val _pb = entity.paybackCouponEntity
      if (_pb != null) {
        val _tmp24 = _pb.fmcgLogoImageUrl
        if (_tmp24 == null) statement.bindNull(24) else statement.bindString(24, _tmp24)
        val _tmp25 = _pb.heroImageUrl
        if (_tmp25 == null) statement.bindNull(25) else statement.bindString(25, _tmp25)
        val _tmp26 = _pb.pointBooking
        if (_tmp26 == null) statement.bindNull(26) else statement.bindString(26, _tmp26)
        val _tmp27 = _pb.combinations
        if (_tmp27 == null) statement.bindNull(27) else statement.bindString(27, _tmp27)
        val _tmp28 = _pb.furtherHints
        if (_tmp28 == null) statement.bindNull(28) else statement.bindString(28, _tmp28)
        val _tmp29 = _pb.considerations
        if (_tmp29 == null) statement.bindNull(29) else statement.bindString(29, _tmp29)
        val _tmp30 = _pb.usefulInformation
        if (_tmp30 == null) statement.bindNull(30) else statement.bindString(30, _tmp30)
        val _tmp31 = _pb.postRedemptionUrl
        if (_tmp31 == null) statement.bindNull(31) else statement.bindString(31, _tmp31)
        val _tmp32 = _pb.notesOnRedemption
        if (_tmp32 == null) statement.bindNull(32) else statement.bindString(32, _tmp32)
        val _tmp33 = _pb.validity
        if (_tmp33 == null) statement.bindNull(33) else statement.bindString(33, _tmp33)
        val _tmp34 = _pb.usageType
        if (_tmp34 == null) statement.bindNull(34) else statement.bindLong(34, _tmp34.toLong())
        val _tmp35 = _pb.remainingUsages
        if (_tmp35 == null) statement.bindNull(35) else statement.bindLong(35, _tmp35.toLong())
        val _tmp36 = _pb.isGolden
        if (_tmp36 == null) statement.bindNull(36) else statement.bindLong(36, if (_tmp36) 1L else 0L)
      } else {
        statement.bindNull(24)
        statement.bindNull(25)
        statement.bindNull(26)
        statement.bindNull(27)
        statement.bindNull(28)
        statement.bindNull(29)
        statement.bindNull(30)
        statement.bindNull(31)
        statement.bindNull(32)
        statement.bindNull(33)
        statement.bindNull(34)
        statement.bindNull(35)
        statement.bindNull(36)
      }
        // Index 37 feeds the WHERE clause. An entity whose couponDbId matches no row changes
        // nothing, and handle reports 0.
        statement.bindLong(37, entity.couponDbId)
      }
    }
    // Two placeholders: active first, then couponId, in the order setActive binds them.
    this.__preparedStmtOfSetActive = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE Coupon SET active = ? WHERE couponId = ?"
    }
  }

  /**
   * Runs off the calling thread in its own transaction and returns the id of the row written.
   * Inside replaceAll's withTransaction, this begin nests and commits only with the outer
   * transaction.
   */
  public override suspend fun insert(coupon: CouponEntity): Long = CoroutinesRoom.execute(__db, true,
      object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        // insertAndReturnId binds the entity through the adapter and executes the insert.
        val _result: Long = __insertionAdapterOfCouponEntity.insertAndReturnId(coupon)
        // Marking success before the return is what commits. If the insert throws, endTransaction
        // in finally rolls it back.
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the number of rows changed, which is 0 when no row has the entity's couponDbId.
   */
  public override suspend fun update(coupon: CouponEntity): Int = CoroutinesRoom.execute(__db, true,
      object : Callable<Int> {
    public override fun call(): Int {
      var _total: Int = 0
      __db.beginTransaction()
      try {
        // handle binds the entity and executes the UPDATE, returning the rows changed.
        _total += __updateAdapterOfCouponEntity.handle(coupon)
        __db.setTransactionSuccessful()
        return _total
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The interface's default body runs inside one transaction. Reading the stored coupons, writing
   * each coupon and deleting the rest either all commit or, on any exception, all roll back.
   */
  public override suspend fun replaceAll(coupons: List<CouponEntity>, updateDate: Date): Unit =
      __db.withTransaction {
    // Calls CouponDao's default implementation. Its calls to getAll, insert, update and
    // deleteAllExcept land on this class's overrides and join the open transaction.
    super@CouponDao_Impl.replaceAll(coupons, updateDate)
  }

  /**
   * Returns how many rows matched couponId, which is 0 when no such coupon is stored.
   * CouponService's activate does not read this count.
   */
  public override suspend fun setActive(couponId: String, active: Boolean): Int =
      CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      // Binding happens before the transaction begins. The outer finally releases the shared
      // statement even when executing throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetActive.acquire()
      var _argIndex: Int = 1
      // Index 1 is active as 1 or 0 and index 2 is couponId, matching the SQL's order.
      _stmt.bindLong(_argIndex, if (active) 1L else 0L)
      _argIndex = 2
      _stmt.bindString(_argIndex, couponId)
      try {
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of rows changed.
          val _result: Int = _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return _result
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetActive.release(_stmt)
      }
    }
  })

  public override suspend fun deleteAllExcept(couponIds: List<String>): Int =
      CoroutinesRoom.execute(__db, true, object : Callable<Int> {
    public override fun call(): Int {
      // The IN list gets one placeholder per id at call time, so the SQL text depends on the list
      // size. For example, three ids give NOT IN (?,?,?).
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM Coupon WHERE couponId NOT IN (")
      // An empty list yields NOT IN (), which SQLite treats as true for every row, so all coupons
      // are deleted. replaceAll given an empty list therefore empties the table.
      val _inputSize: Int = couponIds.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled on each call rather than kept, since the text changes with the number of ids.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      // Ids are bound in list order to indexes 1 to n.
      for (_item: String in couponIds) {
        _stmt.bindString(_argIndex, _item)
        _argIndex++
      }
      __db.beginTransaction()
      try {
        // Returns how many coupons were deleted.
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Every stored coupon, ordered by lowest rank first and, within a rank, by earliest validUntil.
   */
  public override suspend fun getAll(): List<CouponEntity> {
    val _sql: String = "SELECT * FROM Coupon ORDER BY rank ASC, validUntil ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return queryCoupons(_statement)
  }

  /**
   * Returns only the codes, in the same order as getAll, without building entities.
   */
  public override suspend fun getCouponCodes(): List<String> {
    val _sql: String = "SELECT couponCode FROM Coupon ORDER BY rank ASC, validUntil ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The cancellation signal lets a cancelled coroutine stop the running query.
    val _cancellationSignal = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String> = ArrayList(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0))
          }
          return _result
        } finally {
          _cursor.close()
          // The statement is released after the cursor closes, in finally, so it is freed on
          // success and on failure.
          _statement.release()
        }
      }
    })
  }

  public override suspend fun getByCouponCodes(couponCodes: List<String>): List<CouponEntity> {
    // Builds placeholders per list size as deleteAllExcept does. acquire is given the argument
    // count so the pooled query can hold every binding.
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Coupon WHERE couponCode IN (")
    val _inputSize: Int = couponCodes.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY rank ASC, validUntil ASC")
    val _sql: String = _stringBuilder.toString()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: String in couponCodes) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    return queryCoupons(_statement)
  }

  /**
   * Returns the first matching row or null; LIMIT 1 lets at most one row reach readCoupons.
   */
  public override suspend fun getByCouponId(couponId: String): CouponEntity? {
    val _sql: String = "SELECT * FROM Coupon WHERE couponId = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, couponId)
    return queryCoupons(_statement).firstOrNull()
  }

  /**
   * Not suspending: returns LiveData that reruns the count whenever the Coupon table changes, once
   * observed. now is fixed at this call. For example, with now 1000, a coupon with validUntil 1500
   * is counted and stays counted after time 2000, until the caller asks again with a new time.
   */
  public override fun countCoupons(activated: Boolean, now: Long): LiveData<Int> {
    val _sql: String = "SELECT COUNT(*) FROM Coupon WHERE active = ? AND validUntil > ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    _statement.bindLong(1, if (activated) 1L else 0L)
    _statement.bindLong(2, now)
    // false runs the query outside a transaction. The table name list decides which changes rerun
    // the Callable.
    return __db.invalidationTracker.createLiveData(arrayOf("Coupon"), false, object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // COUNT(*) returns one row; the 0 fallback covers a cursor with none.
          return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
          _cursor.close()
        }
      }

      // Every rerun shares the statement, so it is released only when the Callable object itself
      // is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Shared by the three reads that return CouponEntity. It runs the statement off the calling
   * thread with cancellation, maps the rows, then closes the cursor and releases the statement
   * even on failure. A statement passed here must not be used again afterwards.
   */
  private suspend fun queryCoupons(_statement: RoomSQLiteQuery): List<CouponEntity> {
    val _cancellationSignal = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<CouponEntity>> {
      public override fun call(): List<CouponEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          return readCoupons(_cursor)
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Looks up each column index by name once, before the loop. getColumnIndexOrThrow fails on a
   * missing column, so any SELECT passed here must return every column of Coupon.
   */
  private fun readCoupons(_cursor: Cursor): List<CouponEntity> {
    val _cursorIndexOfCouponDbId: Int = getColumnIndexOrThrow(_cursor, "couponDbId")
    val _cursorIndexOfCouponId: Int = getColumnIndexOrThrow(_cursor, "couponId")
    val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
    val _cursorIndexOfShowProductSearchButton: Int = getColumnIndexOrThrow(_cursor, "showProductSearchButton")
    val _cursorIndexOfCouponDescription: Int = getColumnIndexOrThrow(_cursor, "couponDescription")
    val _cursorIndexOfValidFrom: Int = getColumnIndexOrThrow(_cursor, "validFrom")
    val _cursorIndexOfValidUntil: Int = getColumnIndexOrThrow(_cursor, "validUntil")
    val _cursorIndexOfCreationDate: Int = getColumnIndexOrThrow(_cursor, "creationDate")
    val _cursorIndexOfCouponCode: Int = getColumnIndexOrThrow(_cursor, "couponCode")
    val _cursorIndexOfOfferCode: Int = getColumnIndexOrThrow(_cursor, "offerCode")
    val _cursorIndexOfCouponRedemptionUrl: Int = getColumnIndexOrThrow(_cursor, "couponRedemptionUrl")
    val _cursorIndexOfRank: Int = getColumnIndexOrThrow(_cursor, "rank")
    val _cursorIndexOfCouponRedemptionCondition: Int = getColumnIndexOrThrow(_cursor, "couponRedemptionCondition")
    val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "updateDate")
    val _cursorIndexOfHeadline: Int = getColumnIndexOrThrow(_cursor, "headline")
    val _cursorIndexOfChildId: Int = getColumnIndexOrThrow(_cursor, "childId")
    val _cursorIndexOfCouponImageUrl: Int = getColumnIndexOrThrow(_cursor, "couponImageUrl")
    val _cursorIndexOfCouponLegalLabel: Int = getColumnIndexOrThrow(_cursor, "couponLegalLabel")
    val _cursorIndexOfCouponLegalText: Int = getColumnIndexOrThrow(_cursor, "couponLegalText")
    val _cursorIndexOfCustomerId: Int = getColumnIndexOrThrow(_cursor, "customerId")
    val _cursorIndexOfProgramType: Int = getColumnIndexOrThrow(_cursor, "programType")
    val _cursorIndexOfPromotionDiscountValueDisplay: Int = getColumnIndexOrThrow(_cursor, "promotionDiscountValueDisplay")
    val _cursorIndexOfRedemptionChannel: Int = getColumnIndexOrThrow(_cursor, "redemptionChannel")
    val _cursorIndexOfFmcgLogoImageUrl: Int = getColumnIndexOrThrow(_cursor, "fmcgLogoImageUrl")
    val _cursorIndexOfHeroImageUrl: Int = getColumnIndexOrThrow(_cursor, "heroImageUrl")
    val _cursorIndexOfPointBooking: Int = getColumnIndexOrThrow(_cursor, "pointBooking")
    val _cursorIndexOfCombinations: Int = getColumnIndexOrThrow(_cursor, "combinations")
    val _cursorIndexOfFurtherHints: Int = getColumnIndexOrThrow(_cursor, "furtherHints")
    val _cursorIndexOfConsiderations: Int = getColumnIndexOrThrow(_cursor, "considerations")
    val _cursorIndexOfUsefulInformation: Int = getColumnIndexOrThrow(_cursor, "usefulInformation")
    val _cursorIndexOfPostRedemptionUrl: Int = getColumnIndexOrThrow(_cursor, "postRedemptionUrl")
    val _cursorIndexOfNotesOnRedemption: Int = getColumnIndexOrThrow(_cursor, "notesOnRedemption")
    val _cursorIndexOfValidity: Int = getColumnIndexOrThrow(_cursor, "validity")
    val _cursorIndexOfUsageType: Int = getColumnIndexOrThrow(_cursor, "usageType")
    val _cursorIndexOfRemainingUsages: Int = getColumnIndexOrThrow(_cursor, "remainingUsages")
    val _cursorIndexOfIsGolden: Int = getColumnIndexOrThrow(_cursor, "isGolden")
    // Rows are added in cursor order, so the ORDER BY in the caller's SQL decides the list's
    // order.
    val _result: MutableList<CouponEntity> = ArrayList(_cursor.count)
    while (_cursor.moveToNext()) {
      // The dm part is built only if at least one of its eight columns is non-null. A coupon
      // stored without a dm part, or with a dm part whose fields were all null, reads back with
      // dmCouponEntity null.
      val _tmpDm: DmCouponEntity? = if (!(_cursor.isNull(_cursorIndexOfChildId) &&
          _cursor.isNull(_cursorIndexOfCouponImageUrl) &&
          _cursor.isNull(_cursorIndexOfCouponLegalLabel) &&
          _cursor.isNull(_cursorIndexOfCouponLegalText) &&
          _cursor.isNull(_cursorIndexOfCustomerId) &&
          _cursor.isNull(_cursorIndexOfProgramType) &&
          _cursor.isNull(_cursorIndexOfPromotionDiscountValueDisplay) &&
          _cursor.isNull(_cursorIndexOfRedemptionChannel))) {
        DmCouponEntity(
          childId = if (_cursor.isNull(_cursorIndexOfChildId)) null else _cursor.getLong(_cursorIndexOfChildId),
          couponImageUrl = if (_cursor.isNull(_cursorIndexOfCouponImageUrl)) null else _cursor.getString(_cursorIndexOfCouponImageUrl),
          couponLegalLabel = if (_cursor.isNull(_cursorIndexOfCouponLegalLabel)) null else _cursor.getString(_cursorIndexOfCouponLegalLabel),
          couponLegalText = if (_cursor.isNull(_cursorIndexOfCouponLegalText)) null else _cursor.getString(_cursorIndexOfCouponLegalText),
          customerId = if (_cursor.isNull(_cursorIndexOfCustomerId)) null else _cursor.getLong(_cursorIndexOfCustomerId),
          programType = if (_cursor.isNull(_cursorIndexOfProgramType)) null else _cursor.getString(_cursorIndexOfProgramType),
          promotionDiscountValueDisplay = if (_cursor.isNull(_cursorIndexOfPromotionDiscountValueDisplay)) null else _cursor.getString(_cursorIndexOfPromotionDiscountValueDisplay),
          redemptionChannel = if (_cursor.isNull(_cursorIndexOfRedemptionChannel)) null else _cursor.getString(_cursorIndexOfRedemptionChannel),
        )
      } else {
        null
      }
      // The same rule applies to the thirteen PAYBACK columns: a PAYBACK part whose fields were
      // all null reads back as null.
      val _tmpPb: PaybackCouponEntity? = if (!(_cursor.isNull(_cursorIndexOfFmcgLogoImageUrl) &&
          _cursor.isNull(_cursorIndexOfHeroImageUrl) &&
          _cursor.isNull(_cursorIndexOfPointBooking) &&
          _cursor.isNull(_cursorIndexOfCombinations) &&
          _cursor.isNull(_cursorIndexOfFurtherHints) &&
          _cursor.isNull(_cursorIndexOfConsiderations) &&
          _cursor.isNull(_cursorIndexOfUsefulInformation) &&
          _cursor.isNull(_cursorIndexOfPostRedemptionUrl) &&
          _cursor.isNull(_cursorIndexOfNotesOnRedemption) &&
          _cursor.isNull(_cursorIndexOfValidity) &&
          _cursor.isNull(_cursorIndexOfUsageType) &&
          _cursor.isNull(_cursorIndexOfRemainingUsages) &&
          _cursor.isNull(_cursorIndexOfIsGolden))) {
        // Integer columns map back to Int, and isGolden to a Boolean by comparison with 0; NULL
        // stays null in each case.
        PaybackCouponEntity(
          fmcgLogoImageUrl = if (_cursor.isNull(_cursorIndexOfFmcgLogoImageUrl)) null else _cursor.getString(_cursorIndexOfFmcgLogoImageUrl),
          heroImageUrl = if (_cursor.isNull(_cursorIndexOfHeroImageUrl)) null else _cursor.getString(_cursorIndexOfHeroImageUrl),
          pointBooking = if (_cursor.isNull(_cursorIndexOfPointBooking)) null else _cursor.getString(_cursorIndexOfPointBooking),
          combinations = if (_cursor.isNull(_cursorIndexOfCombinations)) null else _cursor.getString(_cursorIndexOfCombinations),
          furtherHints = if (_cursor.isNull(_cursorIndexOfFurtherHints)) null else _cursor.getString(_cursorIndexOfFurtherHints),
          considerations = if (_cursor.isNull(_cursorIndexOfConsiderations)) null else _cursor.getString(_cursorIndexOfConsiderations),
          usefulInformation = if (_cursor.isNull(_cursorIndexOfUsefulInformation)) null else _cursor.getString(_cursorIndexOfUsefulInformation),
          postRedemptionUrl = if (_cursor.isNull(_cursorIndexOfPostRedemptionUrl)) null else _cursor.getString(_cursorIndexOfPostRedemptionUrl),
          notesOnRedemption = if (_cursor.isNull(_cursorIndexOfNotesOnRedemption)) null else _cursor.getString(_cursorIndexOfNotesOnRedemption),
          validity = if (_cursor.isNull(_cursorIndexOfValidity)) null else _cursor.getString(_cursorIndexOfValidity),
          usageType = if (_cursor.isNull(_cursorIndexOfUsageType)) null else _cursor.getInt(_cursorIndexOfUsageType),
          remainingUsages = if (_cursor.isNull(_cursorIndexOfRemainingUsages)) null else _cursor.getInt(_cursorIndexOfRemainingUsages),
          isGolden = if (_cursor.isNull(_cursorIndexOfIsGolden)) null else _cursor.getInt(_cursorIndexOfIsGolden) != 0,
        )
      } else {
        null
      }
      // Built empty and then filled field by field, so CouponEntity needs a no-argument
      // constructor and mutable fields.
      val _item = CouponEntity()
      // couponDbId carries the stored key, which update and replaceAll's insert use to target this
      // row.
      _item.couponDbId = _cursor.getLong(_cursorIndexOfCouponDbId)
      _item.couponId = _cursor.getString(_cursorIndexOfCouponId)
      // Booleans are read back from the 1 or 0 that bind wrote.
      _item.active = _cursor.getInt(_cursorIndexOfActive) != 0
      _item.showProductSearchButton = _cursor.getInt(_cursorIndexOfShowProductSearchButton) != 0
      _item.couponDescription = _cursor.getString(_cursorIndexOfCouponDescription)
      // Dates are rebuilt from the stored milliseconds.
      _item.validFrom = Date(_cursor.getLong(_cursorIndexOfValidFrom))
      _item.validUntil = Date(_cursor.getLong(_cursorIndexOfValidUntil))
      _item.creationDate = Date(_cursor.getLong(_cursorIndexOfCreationDate))
      _item.couponCode = _cursor.getString(_cursorIndexOfCouponCode)
      // Nullable columns are checked with isNull first, so NULL stays null instead of being read
      // as a number.
      _item.offerCode = if (_cursor.isNull(_cursorIndexOfOfferCode)) null else _cursor.getLong(_cursorIndexOfOfferCode)
      _item.couponRedemptionUrl = _cursor.getString(_cursorIndexOfCouponRedemptionUrl)
      _item.rank = _cursor.getInt(_cursorIndexOfRank)
      _item.couponRedemptionCondition = if (_cursor.isNull(_cursorIndexOfCouponRedemptionCondition)) null else _cursor.getString(_cursorIndexOfCouponRedemptionCondition)
      _item.updateDate = Date(_cursor.getLong(_cursorIndexOfUpdateDate))
      _item.headline = _cursor.getString(_cursorIndexOfHeadline)
      // The embedded parts are attached last; either, both or neither may be null.
      _item.dmCouponEntity = _tmpDm
      _item.paybackCouponEntity = _tmpPb
      _result.add(_item)
    }
    return _result
  }

  /**
   * Returns an empty list: bind and readCoupons convert every date and boolean by hand.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
