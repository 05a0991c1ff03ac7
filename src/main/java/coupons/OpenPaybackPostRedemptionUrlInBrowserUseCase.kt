package coupons

/**
 * Opens a PAYBACK coupon's post-redemption page in the browser. CouponDetailViewModel holds it;
 * nothing calls it yet.
 */
class OpenPaybackPostRedemptionUrlInBrowserUseCase
