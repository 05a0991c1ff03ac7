/*
 * Copies a float matrix so edits to the result leave the input unchanged.
 */
package app.gl

object MatrixUtils {

    @JvmStatic
    fun copyMatrix(matrix: FloatArray): FloatArray {
        return matrix.clone()
    }
}
