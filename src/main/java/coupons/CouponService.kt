package coupons

import androidx.room.Room
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import app.logging.AppLogger
import dao.CouponDao
import de.dm.meindm.android.couponing.CouponActivationException
import de.dm.meindm.android.couponing.data.CouponEntity
import de.dm.meindm.android.couponing.db.CouponDatabase
import de.dm.meindm.android.couponing.net.CouponApiModel
import de.dm.meindm.android.couponing.net.CouponsApi
import de.dm.meindm.android.couponing.net.DmCouponApiModel
import de.dm.meindm.android.couponing.net.PaybackCouponApiModel
import errorcodes.ErrorCode
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import le.DmCouponEntity
import le.PaybackCouponEntity

/**
 * The app's coupons: kept in CouponDatabase, refreshed from the coupon backend (CouponsApi) and
 * activated there.
 */
class CouponService {

    private val applicationContextProvider: ApplicationContextProvider by DiProperty()
    private val couponsApi: CouponsApi by DiProperty()

    private val database: CouponDatabase by lazy {
        Room.databaseBuilder(applicationContextProvider.context, CouponDatabase::class.java, DATABASE_NAME)
            .fallbackToDestructiveMigration()
            .build()
    }

    val couponDao: CouponDao
        get() = database.couponDao()

    private val updateLock = Mutex()
    private var lastUpdateSucceeded = false

    suspend fun coupons(): List<CouponEntity> = couponDao.getAll()

    suspend fun couponCodes(): List<String> = couponDao.getCouponCodes()

    suspend fun couponDetails(couponCodes: List<String>): List<CouponEntity> = couponDao.getByCouponCodes(couponCodes)

    /**
     * Loads the coupon list and makes the database hold exactly it. Returns false when loading
     * failed (the stored coupons stay). Unless [force]d, a call made while an update runs waits
     * for that one and returns its result instead of loading again.
     */
    suspend fun updateCoupons(force: Boolean): Boolean {
        if (!force && updateLock.isLocked) return updateLock.withLock { lastUpdateSucceeded }
        return updateLock.withLock {
            lastUpdateSucceeded = try {
                val response = couponsApi.loadCoupons()
                response.paybackError?.let { AppLogger.warn(TAG, "PAYBACK coupons not loaded: ${it.toErrorEnum()}") }
                couponDao.replaceAll(response.toEntities(), Date())
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.logError(TAG, "Loading the coupons failed", e)
                false
            }
            lastUpdateSucceeded
        }
    }

    /**
     * Activates the stored coupon [couponId] at the backend, then marks it activated. Throws
     * CouponActivationException when the backend refuses, or UNKNOWN when no such coupon is stored.
     */
    suspend fun activate(couponId: String) {
        val coupon = couponDao.getByCouponId(couponId)
            ?: throw CouponActivationException(ErrorCode.UNKNOWN, "No stored coupon $couponId")
        activate(coupon)
    }

    private suspend fun activate(coupon: CouponEntity) {
        couponsApi.activate(coupon.couponRedemptionUrl)
        couponDao.setActive(coupon.couponId, true)
    }

    /**
     * Activates the stored coupon the detail screen was opened for: by [couponId], else by its
     * coupon code [externalCouponId]. Returns null when it was activated, else the error
     * (UNKNOWN when no such coupon is stored or the backend could not be reached).
     */
    suspend fun activateCoupon(couponId: String?, externalCouponId: String?): ErrorCode? {
        val coupon = couponId?.takeIf { it.isNotEmpty() }?.let { couponDao.getByCouponId(it) }
            ?: externalCouponId?.takeIf { it.isNotEmpty() }?.let { couponDao.getByCouponCodes(listOf(it)).firstOrNull() }
            ?: return ErrorCode.UNKNOWN
        return try {
            // The coupon as read here: a refresh running meanwhile may drop it from the store
            activate(coupon)
            null
        } catch (e: CouponActivationException) {
            e.errorCode ?: ErrorCode.UNKNOWN
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.logError(TAG, "Activating coupon ${coupon.couponId} failed", e)
            ErrorCode.UNKNOWN
        }
    }

    private fun CouponApiModel.toEntities(): List<CouponEntity> =
        dmCoupons.orEmpty().map { it.toEntity() } + paybackCoupons.orEmpty().map { it.toEntity() }

    private fun DmCouponApiModel.toEntity() = CouponEntity(
        couponId = couponId,
        active = lazyTransient.activated,
        showProductSearchButton = showProductsButton,
        couponDescription = description,
        validFrom = validFrom,
        validUntil = validUntil,
        creationDate = creationDate,
        couponCode = couponCode,
        offerCode = offerCode,
        couponRedemptionUrl = lazyTransient.activationUrl,
        rank = rank,
        couponRedemptionCondition = redemptionCondition,
        headline = headline,
        dmCouponEntity = DmCouponEntity(
            childId = childId,
            couponImageUrl = lazyDisplay.imageUrl,
            couponLegalLabel = legalLabel,
            couponLegalText = legalText,
            customerId = customerId,
            programType = programType,
            promotionDiscountValueDisplay = lazyDisplay.savingValue,
            redemptionChannel = redemptionChannel,
        ),
    )

    private fun PaybackCouponApiModel.toEntity(): CouponEntity {
        val coupon = deferred.value
        return CouponEntity(
            couponId = coupon.couponId,
            active = coupon.activatedCoupon,
            showProductSearchButton = coupon.showProductsButton,
            couponDescription = coupon.couponDescription,
            validFrom = coupon.validFrom,
            validUntil = coupon.validUntil,
            creationDate = coupon.creationDate,
            couponCode = coupon.couponCode.orEmpty(),
            offerCode = coupon.offerCode,
            couponRedemptionUrl = coupon.redemptionTarget,
            rank = coupon.rank,
            couponRedemptionCondition = coupon.couponRedemptionCondition,
            headline = coupon.headline,
            paybackCouponEntity = PaybackCouponEntity(
                fmcgLogoImageUrl = coupon.fmcgLogo,
                heroImageUrl = coupon.heroImage,
                pointBooking = coupon.pointBooking,
                combinations = coupon.combinations,
                furtherHints = coupon.furtherHints,
                considerations = coupon.considerations,
                usefulInformation = coupon.usefulInformation,
                postRedemptionUrl = coupon.postRedemptionTarget,
                notesOnRedemption = coupon.notesOnRedemption,
                validity = coupon.validity,
                usageType = usageType,
                remainingUsages = coupon.remainingUsages,
                isGolden = coupon.isGolden,
            ),
        )
    }

    companion object {
        private const val TAG = "CouponService"
        const val DATABASE_NAME = "coupons.db"
    }
}
