/*
 * Converts between decimal strings and immutable 128-bit unsigned values. The constructor is
 * private, so outside code gets values only through parse. parse reads the digits in nine-digit
 * chunks; for each chunk it multiplies the running value by 10^9 and adds the chunk, and it checks
 * every step for wraparound. toString works the other way: it divides by 10^9 again and again and
 * puts the remainders together, the least significant chunk first. Both directions depend on the
 * same four-limb long division.
 */
package codec

/**
 * Unsigned 128-bit integer held as two unsigned 64-bit halves.
 */
internal class UnsignedInt128 private constructor(
    val high: ULong,
    val low: ULong
) : Comparable<UnsignedInt128> {

    /**
     * The high halves are compared first, and the low halves decide only on a tie. ULong
     * comparison is unsigned, so high 1 with low 0 ranks above high 0 with low ULong.MAX_VALUE.
     */
    fun compareUnsigned(other: UnsignedInt128): Int {
        val a = high.compareTo(other = other.high)
        return if (a == 0) {
            low.compareTo(other = other.low)
        } else {
            a
        }
    }

    override fun compareTo(other: UnsignedInt128): Int = compareUnsigned(other)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class test behaves like an is-check here, because the class is final.
        if (other == null || UnsignedInt128::class != other::class) return false

        other as UnsignedInt128

        if (high != other.high) return false
        if (low != other.low) return false

        return true
    }

    override fun hashCode(): Int {
        var result = high.hashCode()
        result = 31 * result + low.hashCode()
        return result
    }

    /**
     * Example for 1000000005: the first pass leaves quotient 1 and part "5", which is padded to
     * "000000005". The second pass gives "1", which is done and goes in front unpadded, so the
     * result is "1000000005".
     */
    override fun toString(): String {
        var dividend = this
        var resultString: StringBuilder? = null
        do {
            // Peel off nine decimal digits per step, least significant first.
            val divisionResult = divideWithRemainder(dividend, 1_000_000_000)
            dividend = divisionResult.quotient
            val part = divisionResult.remainder.toString()
            val done = dividend == zero
            if (resultString == null) {
                if (done) {
                    // A value below 10^9 needs only one chunk and skips the builder.
                    return part
                } else {
                    resultString = StringBuilder(38)
                }
            }
            resultString.insert(0, part)
            if (!done) {
                val partLength = part.length
                // Inner chunks are padded to nine digits. The most significant chunk is never
                // padded, so the output has no leading zeros.
                resultString.insert(0, "0".repeat(9 - partLength))
            }
        } while (!done)
        return resultString.toString()
    }

    companion object {

        private val zero: UnsignedInt128 = UnsignedInt128(0uL, 0uL)

        /**
         * Carries one step of division, and the remainder is always smaller than the divisor.
         */
        private class DivisionResult(
            val quotient: UnsignedInt128,
            val remainder: UInt
        ) {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DivisionResult) return false
                if (quotient != other.quotient) return false

                return remainder == other.remainder
            }

            override fun hashCode(): Int =
                31 * quotient.hashCode() + remainder.hashCode()

            override fun toString(): String = "DivisionResult(quotient=$quotient, remainder=$remainder)"
        }

        private fun divideWithRemainder(
            dividend: UnsignedInt128,
            divisor: Int
        ): DivisionResult {
            if (dividend.high == 0uL && dividend.low == 0uL) {
                return DivisionResult(quotient = zero, remainder = 0u)
            }

            // Splits the value into four 32-bit limbs, with a the most significant and d the
            // least.
            val a = dividend.high.shr(32).toULong()
            val b = dividend.high.and(4_294_967_295uL)
            val c = dividend.low.shr(32).toULong()
            val d = dividend.low.and(4_294_967_295uL)
            // Keeps only the low 32 bits of the Int, so a negative divisor is read as an unsigned
            // 32-bit value.
            val div = (divisor.toLong().shl(32).ushr(32)).toULong()

            val quotientA = (a / div).and(4_294_967_295uL)
            val remainderA = a % div

            // Long division in base 2^32: the remainder so far is below the divisor, which is
            // below 2^32. Shifting it up and adding the next limb therefore always fits in 64
            // bits.
            val quotientAB = b + remainderA.shl(32)
            var quotientB = quotientAB / div
            quotientB = quotientB.and(4_294_967_295uL)
            val remainderB = quotientAB % div

            val quotientBC = c + remainderB.shl(32)
            var quotientC = quotientBC / div
            quotientC = quotientC.and(4_294_967_295uL)
            val remainderC = quotientBC % div

            val quotientCD = d + remainderC.shl(32)
            var quotientD = quotientCD / div
            quotientD = quotientD.and(4_294_967_295uL)
            val remainder = quotientCD % div

            return DivisionResult(
                quotient = UnsignedInt128(
                    high = quotientA.shl(32).plus(quotientB),
                    low = quotientC.shl(32).plus(quotientD)
                ),
                remainder = remainder.toUInt()
            )
        }

        private fun add(
            augend: UnsignedInt128,
            addend: UnsignedInt128
        ): UnsignedInt128 {
            var sumHigh = augend.high + addend.high
            val sumLow = augend.low + addend.low
            // Unsigned addition wraps, so a sum smaller than an operand means there was a carry.
            // For example, ULong.MAX_VALUE + 1 gives 0, and 1 is carried into the high half.
            if (sumLow < augend.low) {
                sumHigh++
            }
            return UnsignedInt128(
                high = sumHigh,
                low = sumLow
            )
        }

        private fun multiply(
            multiplicand: UnsignedInt128,
            multiplier: Int
        ): UnsignedInt128 {
            val a = multiplicand.high.shr(32).toULong()
            val b = multiplicand.high.and(4_294_967_295uL)
            val c = multiplicand.low.shr(32).toULong()
            val d = multiplicand.low.and(4_294_967_295uL)
            val mul = (multiplier.toLong().shl(32).ushr(32)).toULong()

            // Each limb times a 32-bit multiplier is below 2^64, and adding the carry from the
            // limb below still fits: (2^32-1)^2 + (2^32-1) = 2^64 - 2^32.
            val productD = d * mul
            val productC = c * mul + productD.shr(32)
            val productB = b * mul + productC.shr(32)
            val productA = a * mul + productB.shr(32)

            // Each half combines one product's carry-free low 32 bits with the next product's low
            // 32 bits, shifted up.
            val low = productC.shl(32) + productD.and(4_294_967_295uL)
            val high = productA.shl(32) + productB.and(4_294_967_295uL)

            return UnsignedInt128(
                high = high,
                low = low
            )
        }

        fun parse(startString: String): UnsignedInt128 {
            // Input must hold decimal digits only. An empty string fails with
            // IllegalArgumentException.
            require(startString.isNotEmpty())
            var string = startString
            if (string[0] == '0') {
                if (string.length == 1) {
                    return zero
                }
                // Strips all leading zeros, so a string made only of zeros ends up empty and gives
                // zero.
                string = string.replaceFirst(regex = "^0+".toRegex(), replacement = "")
                if (string.isEmpty()) {
                    return zero
                }
            }
            var result = zero
            while (string.isNotEmpty()) {
                // The first chunk takes the leftover length, which makes every later chunk exactly
                // nine digits long. With 20 digits, the chunks are 2, 9 and 9.
                val partRegion = string.length % 9
                val partLength = if (partRegion != 0) {
                    partRegion
                } else {
                    9
                }
                val part = string.substring(startIndex = 0, endIndex = partLength).toUInt()
                val shiftedResult = multiply(result, 1_000_000_000)
                // multiply drops the carry out of the top limb; a product that does not divide back
                // to the previous result wrapped past 2^128.
                require(divideWithRemainder(shiftedResult, 1_000_000_000).quotient == result)
                val newResult = add(shiftedResult, UnsignedInt128(0u, part.toULong()))
                // Rejects a sum that wrapped around to below the previous result.
                require(newResult.compareUnsigned(result) >= 0)
                string = string.substring(startIndex = partLength)
                result = newResult
            }
            return result
        }
    }
}
