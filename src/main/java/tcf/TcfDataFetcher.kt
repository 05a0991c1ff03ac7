/*
 * Loads TCF declarations or the vendor list through TcfService, then reads the loaded value back
 * and wraps it in a Result. Each load must run before its getter. Any exception from either step,
 * including a null getter result hitting !!, becomes a failure holding a UsercentricsException
 * with the original cause.
 */
package tcf

import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList
import service.TcfService

class TcfDataFetcher(
    private val tcfService: TcfService
) {
    suspend fun fetchDeclarations(language: String): Result<Declarations> = try {
        tcfService.loadDeclarations(language)
        Result.success(tcfService.getDeclarations()!!)
    } catch (e: Exception) {
        Result.failure(
            UsercentricsException(
                "Something went wrong while fetching the TCF data.", e
            )
        )
    }

    suspend fun fetchVendorList(): Result<VendorList> = try {
        tcfService.loadVendorList()
        Result.success(tcfService.getVendorList()!!)
    } catch (e: Exception) {
        Result.failure(
            UsercentricsException(
                "Something went wrong while fetching the TCF data.", e
            )
        )
    }
}
