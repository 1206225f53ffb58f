/*
 * Supplies unit tables for a converter screen and the arithmetic that converts values between
 * them. Each category list pairs a string resource id with a factor giving the unit's size in one
 * unit of that category whose factor is 1.0, such as unit_convert_g for mass or unit_convert_m for
 * length. getUnitsByType picks a list by key, and a caller passes two factors from the same list
 * to convertValue. Temperature entries are built with only a resource id, and convertTemperature
 * switches on those ids instead. Radix entries hold the base itself as their factor, while
 * binaryToString separately regroups a bit string into bytes.
 */
package com.fenrelor.ui.viewmodel

import com.fenrelor.R
import com.fenrelor.entities.UnitConvertEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.util.LogUtil
import app.util.NumberFormatUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class UnitConvertViewModel : BaseViewModel() {
    companion object {}

    /**
     * Factors are in unit_convert_g. unit_convert_jin at 500 fixes unit_convert_liang at a tenth
     * of that and unit_convert_qian at a tenth again, and unit_convert_dan is 100 jin, so
     * converting 1 dan to jin gives 50000 / 500 = 100.
     */
    private val massUnitsLazy by lazy {
        listOf(
            /**
             * 国际物理制单位
             */
            UnitConvertEntity(R.string.unit_convert_kg, 1000.0),
            UnitConvertEntity(R.string.unit_convert_g, 1.0),
            UnitConvertEntity(R.string.unit_convert_mg, 0.001),
            UnitConvertEntity(R.string.unit_convert_ug, 0.000001),
            UnitConvertEntity(R.string.unit_convert_t, 1000000.0),
            /**
             * 英美常用制
             */
            UnitConvertEntity(R.string.unit_convert_y_t, 1016046.9088),
            UnitConvertEntity(R.string.unit_convert_m_t, 907184.74),
            UnitConvertEntity(R.string.unit_convert_lb_, 453.59237),
            UnitConvertEntity(R.string.unit_convert_oz, 28.349523125),
            UnitConvertEntity(R.string.unit_convert_ct, 0.2),

            /** 中国传统制 */
            UnitConvertEntity(R.string.unit_convert_dan, 50.0 * 1000.0),
            UnitConvertEntity(R.string.unit_convert_jin, 500.0),
            UnitConvertEntity(R.string.unit_convert_liang, 50.0),
            UnitConvertEntity(R.string.unit_convert_qian, 5.0),
        )
    }
    /**
     * Factors are in unit_convert_m, so 1 unit_convert_mi to unit_convert_ft is 1609.344 / 0.3048
     * = 5280. unit_convert_gl_km carries the same 1000.0 as unit_convert_km, so the two always
     * convert to each other as 1:1. unit_convert_zhang is 10 times unit_convert_chi (1/3), and
     * unit_convert_cun is a tenth of chi.
     */
    private val lengthUnitsLazy by lazy {
        listOf(
            /**
             * 国际物理制单位
             */
            UnitConvertEntity(R.string.unit_convert_km, 1000.0),
            UnitConvertEntity(R.string.unit_convert_m, 1.0),
            UnitConvertEntity(R.string.unit_convert_dm, 0.1),
            UnitConvertEntity(R.string.unit_convert_cm, 0.01),
            UnitConvertEntity(R.string.unit_convert_mm, 0.001),
            /**
             * 英美常用制
             */
            UnitConvertEntity(R.string.unit_convert_mi, 1609.344),
            UnitConvertEntity(R.string.unit_convert_ft, 0.3048),
            UnitConvertEntity(R.string.unit_convert_in, 0.0254),
            UnitConvertEntity(R.string.unit_convert_nm, 1852.0),
            UnitConvertEntity(R.string.unit_convert_mil, 0.0000254),
            UnitConvertEntity(R.string.unit_convert_yd, 0.9144),
            UnitConvertEntity(R.string.unit_convert_gl_km, 1000.0),

            /**
             * 中国传统制
             */
            UnitConvertEntity(R.string.unit_convert_li, 500.0),
            UnitConvertEntity(R.string.unit_convert_zhang, 3.333333333333333),
            UnitConvertEntity(R.string.unit_convert_chi, 1.0 / 3.0),
            UnitConvertEntity(R.string.unit_convert_cun, 1.0 / 30.0),
        )
    }
    /**
     * Factors are in unit_convert_m2. The traditional square units are the squares of the length
     * factors, so chi2 is (1/3)² = 1/9 and cun2 is (1/30)² = 1/900. unit_convert_qing is 100 times
     * unit_convert_mu: 100 × 666.67 ≈ 200000/3.
     */
    private val areaUnitsLazy by lazy {
        listOf(
            /**
             * 国际物理制单位
             */
            UnitConvertEntity(R.string.unit_convert_km2, 1000.0 * 1000.0),
            UnitConvertEntity(R.string.unit_convert_gl_km2, 1000.0 * 1000.0),
            UnitConvertEntity(R.string.unit_convert_m2, 1.0),
            UnitConvertEntity(R.string.unit_convert_dm2, 0.01),
            UnitConvertEntity(R.string.unit_convert_cm2, 0.0001),
            UnitConvertEntity(R.string.unit_convert_ha, 10000.0),
            UnitConvertEntity(R.string.unit_convert_a, 100.0),
            /**
             * 英美常用制
             */
            UnitConvertEntity(R.string.unit_convert_ac, 4046.8564224),
            UnitConvertEntity(R.string.unit_convert_im2, 2589988.110336),
            UnitConvertEntity(R.string.unit_convert_ft2, 0.09290304),
            UnitConvertEntity(R.string.unit_convert_in2, 0.00064516),

            /**
             * 中国传统
             */
            UnitConvertEntity(R.string.unit_convert_qing, 200000.0 / 3.0),
            UnitConvertEntity(R.string.unit_convert_mu, 666.6666666666667),
            UnitConvertEntity(R.string.unit_convert_chi2, 1.0 / 9.0),
            UnitConvertEntity(R.string.unit_convert_cun2, 1.0 / 900.0),
        )
    }
    /**
     * Factors are in unit_convert_m3, so 1 unit_convert_l to unit_convert_ml is 0.001 / 0.000001 =
     * 1000. Entries are not sorted by size, so list order alone says nothing about magnitude.
     */
    private val volumeUnitsLazy by lazy {
        listOf(
            /**
             * 国际物理制单位
             */
            UnitConvertEntity(R.string.unit_convert_l, 0.001),
            UnitConvertEntity(R.string.unit_convert_dl, 0.0001),
            UnitConvertEntity(R.string.unit_convert_ml, 0.000001),
            UnitConvertEntity(R.string.unit_convert_cl, 0.00001),
            UnitConvertEntity(R.string.unit_convert_km3, 1000.0 * 1000.0 * 1000.0),
            UnitConvertEntity(R.string.unit_convert_m3, 1.0),
            UnitConvertEntity(R.string.unit_convert_dm3, 0.001),
            UnitConvertEntity(R.string.unit_convert_cm3, 0.000001),
            UnitConvertEntity(R.string.unit_convert_mm3, 0.000000001),
            /**
             * 美英常用制
             */
            UnitConvertEntity(R.string.unit_convert_ft3, 0.028316846592),
            UnitConvertEntity(R.string.unit_convert_in3, 0.000016387064),
            UnitConvertEntity(R.string.unit_convert_uk_gal, 0.00454609),
            UnitConvertEntity(R.string.unit_convert_us_gal, 0.003785411784),
            UnitConvertEntity(R.string.unit_convert_bbl, 0.158987294928),

        )
    }

    /**
     * Factors are in unit_convert_ms. Each per-hour entry is its per-second length divided by
     * 3600: 1609.344 / 3600 = 0.44704 and 0.0254 / 3600 ≈ 7.0556e-06. unit_convert_au and
     * unit_convert_mach share 343.0, and unit_convert_kn equals unit_convert_nmh, so each pair
     * converts 1:1.
     */
    private val speedUnitsLazy by lazy {
        listOf(
            UnitConvertEntity(R.string.unit_convert_kmh, 1.0 / 3.6),
            UnitConvertEntity(R.string.unit_convert_kms, 1000.0),
            UnitConvertEntity(R.string.unit_convert_gl_kmh, 1.0 / 3.6),
            UnitConvertEntity(R.string.unit_convert_gl_kms, 1000.0),
            UnitConvertEntity(R.string.unit_convert_mh, 1.0 / 3600.0),
            UnitConvertEntity(R.string.unit_convert_ms, 1.0),

            // c
            UnitConvertEntity(R.string.unit_convert_c, 299792458.0),
            // 音速
            UnitConvertEntity(R.string.unit_convert_au, 343.0),
            UnitConvertEntity(R.string.unit_convert_mach, 343.0),

            // 1 mi = 1609.344 m
            UnitConvertEntity(R.string.unit_convert_mih, 0.44704),
            UnitConvertEntity(R.string.unit_convert_mis, 1609.344),
            // 1 in = 2.54cm = 0.0254 m
            UnitConvertEntity(R.string.unit_convert_inh, 7.055555555555556e-06),
            UnitConvertEntity(R.string.unit_convert_ins, 0.0254),
            // 1 ft = 0.3048 m
            UnitConvertEntity(R.string.unit_convert_fth, 8.466666666666667e-05),
            UnitConvertEntity(R.string.unit_convert_fts, 0.3048),

            // 1 n mile = 1852 m
            UnitConvertEntity(R.string.unit_convert_nmh, 1852.0 / 3600.0),
            UnitConvertEntity(R.string.unit_convert_nms, 1852.0),
            // 节 = n mile/h
            UnitConvertEntity(R.string.unit_convert_kn, 1852.0 / 3600.0),
        )
    }

    /**
     * convertTemperature matches these exact resource ids, so an id added here needs a branch in
     * both of its when blocks, or that unit passes through both steps unchanged.
     */
    private val temperatureUnitsLazy by lazy {
        listOf(
            UnitConvertEntity(R.string.unit_convert_oc),
            UnitConvertEntity(R.string.unit_convert_of),
            UnitConvertEntity(R.string.unit_convert_ok),
            UnitConvertEntity(R.string.unit_convert_or),
            UnitConvertEntity(R.string.unit_convert_ore),
        )
    }

    /**
     * Factors are in unit_convert_b, with unit_convert_bit at 1/8. Decimal and binary prefixes are
     * kept apart, so 1 unit_convert_mib to unit_convert_mb gives 1048576 / 1000000 = 1.048576.
     */
    private val dataUnitsLazy by lazy {
        listOf(
            UnitConvertEntity(R.string.unit_convert_bit, 0.125),
            UnitConvertEntity(R.string.unit_convert_b, 1.0),
            UnitConvertEntity(R.string.unit_convert_kb, 1000.0),
            UnitConvertEntity(R.string.unit_convert_kib, 1024.0),
            UnitConvertEntity(R.string.unit_convert_mb, 1000000.0),
            UnitConvertEntity(R.string.unit_convert_mib, 1024.0 * 1024.0),
            UnitConvertEntity(R.string.unit_convert_gb, 1000.0 * 1000.0 * 1000.0),
            UnitConvertEntity(R.string.unit_convert_gib, 1024.0 * 1024.0 * 1024.0),
            UnitConvertEntity(R.string.unit_convert_tb, 1000.0 * 1000.0 * 1000.0 * 1000.0),
            UnitConvertEntity(R.string.unit_convert_tib, 1024.0 * 1024.0 * 1024.0 * 1024.0),
            UnitConvertEntity(R.string.unit_convert_pb, 1000.0 * 1000.0 * 1000.0 * 1000.0 * 1000.0),
            UnitConvertEntity(R.string.unit_convert_pib, 1024.0 * 1024.0 * 1024.0 * 1024.0 * 1024.0),
        )
    }
    /**
     * Factors are in unit_convert_t_s. unit_convert_t_m is 30.4375 days, which is 365.25 / 12, so
     * 1 unit_convert_t_y converts to exactly 12 of them.
     */
    private val timeUnitsLazy by lazy {
        listOf(
            UnitConvertEntity(R.string.unit_convert_t_y, 365.25 * 86400.0),
            UnitConvertEntity(R.string.unit_convert_t_m, 30.4375 * 86400.0),
            UnitConvertEntity(R.string.unit_convert_t_wk, 7.0 * 86400.0),
            UnitConvertEntity(R.string.unit_convert_t_d, 86400.0),
            UnitConvertEntity(R.string.unit_convert_t_h, 3600.0),
            UnitConvertEntity(R.string.unit_convert_t_min, 60.0),
            UnitConvertEntity(R.string.unit_convert_t_s, 1.0),
            UnitConvertEntity(R.string.unit_convert_t_ms, 0.001),
            UnitConvertEntity(R.string.unit_convert_t_us, 0.000001),
        )
    }
    /**
     * Factors are in unit_convert_yuan, from unit_convert_fen at 0.01 up to unit_convert_yi at
     * 1e8. The order is not ascending.
     */
    private val currencyUnitsLazy by lazy {
        listOf(
            UnitConvertEntity(R.string.unit_convert_yi, 100000000.0),
            UnitConvertEntity(R.string.unit_convert_bai_wan, 100.0 * 10000.0),
            UnitConvertEntity(R.string.unit_convert_qian_wan, 1000.0 * 10000.0),
            UnitConvertEntity(R.string.unit_convert_shi_wan, 10.0 * 10000.0),
            UnitConvertEntity(R.string.unit_convert_wan, 10000.0),
            UnitConvertEntity(R.string.unit_convert_rmb_qian, 1000.0),
            UnitConvertEntity(R.string.unit_convert_yuan, 1.0),
            UnitConvertEntity(R.string.unit_convert_jiao, 0.1),
            UnitConvertEntity(R.string.unit_convert_fen, 0.01),
        )
    }
    /**
     * Here the factor field holds the base itself (2, 8, 10, 16) rather than a size ratio.
     */
    private val radixUnitsLazy by lazy {
        listOf(
            UnitConvertEntity(R.string.unit_convert_radix_2, 2.0),
            UnitConvertEntity(R.string.unit_convert_radix_8, 8.0),
            UnitConvertEntity(R.string.unit_convert_radix_10, 10.0),
            UnitConvertEntity(R.string.unit_convert_radix_16, 16.0),
        )
    }

    /**
     * 将二进制字符串转换为以逗号分隔的字节值字符串
     *
     * @param asArray 为 false 时字节按倒序输出
     */

    fun binaryToString(binary: String, asArray: Boolean): String {
        /**
         * 对二进制字符串左侧用0补足到能被8整除
         */
        val binaryStr =
            binary.padStart(8 * ((binary.length + 7) / 8), '0')
        // The padded length is a multiple of 8, so every chunk is exactly 8 characters. Input
        // "101" pads to "00000101" and yields one byte, while empty input yields an empty array
        // and an empty result.
        val byteArray = ByteArray(binaryStr.length / 8)
        for (i in byteArray.indices) {
            // toByte wraps chunk values above 127, so "11111111" parses to 255 and is stored as
            // -1. A character other than 0 or 1 makes toInt(2) throw NumberFormatException.
            byteArray[i] = binaryStr.substring(8 * i, 8 * (i + 1)).toInt(2).toByte()
        }
        // For "0000000100000010" the bytes are [1, 2], which prints as "2, 1" when asArray is
        // false and "1, 2" when it is true.
        return (if (!asArray) byteArray.reversedArray() else byteArray).joinToString(", ")
    }

    /**
     * 单位换算
     *
     * @param from 单位关于国际制的关系系数
     * @param to 单位关于国际制的关系系数
     */
    fun convertValue(value: String, from: Double, to: Double): String {
        LogUtil.logInfoDefault("输入的值：$value，from系数：$from，to系数：$to")
        // Each factor is the unit's size in the category's base unit, so value * from gives the
        // base amount and dividing by to gives the target amount. The inner BigDecimal round-trips
        // to the same double. The outer one takes the quotient's shortest decimal form, so short
        // decimals stay short. Empty or malformed value text counts as 0. A to
        // of 0 gives an infinite quotient, which BigDecimal rejects with NumberFormatException.
        val result =
            BigDecimal.valueOf(BigDecimal((value.toDoubleOrNull() ?: 0.0) * from).toString().toDouble() / to).stripTrailingZeros()

        LogUtil.logInfoDefault("结算结果：${result}")
        // Results longer than five decimal places are cut to five with RoundingMode.UP, which
        // rounds away from zero, so 1 unit_convert_kn in unit_convert_ms (0.514444…) shows as
        // 0.51445. Shorter results are kept exactly as stripped.
        return if (NumberFormatUtil.decimalPlaces(result.toPlainString()) > 5) {
            result.setScale(5, RoundingMode.UP).toPlainString()
        } else {
            result.toPlainString()
        }.let {
            // A text ending in ".0" loses those two characters, so a whole number shows without a
            // decimal part.
            if (it.endsWith(".0")) {
                it.substring(0, it.length - 2)
            } else {
                it
            }
        }

    }

    /**
     * Each getter returns the one list its lazy delegate built on first use, so every caller
     * shares the same read-only instance.
     */
    fun getMassUnits(): List<UnitConvertEntity> {
        return massUnitsLazy
    }

    fun getLengthUnits(): List<UnitConvertEntity> {
        return lengthUnitsLazy
    }

    fun getAreaUnits(): List<UnitConvertEntity> {
        return areaUnitsLazy
    }


    fun getVolumeUnits(): List<UnitConvertEntity> {
        return volumeUnitsLazy
    }

    fun getSpeedUnits(): List<UnitConvertEntity> {
        return speedUnitsLazy
    }

    fun getTemperatureUnits(): List<UnitConvertEntity> {
        return temperatureUnitsLazy
    }

    fun getDataUnits(): List<UnitConvertEntity> {
        return dataUnitsLazy
    }

    fun getTimeUnits(): List<UnitConvertEntity> {
        return timeUnitsLazy
    }

    fun getCurrencyUnits(): List<UnitConvertEntity> {
        return currencyUnitsLazy
    }

    fun getRadixUnits(): List<UnitConvertEntity> {
        return radixUnitsLazy
    }

    /**
     * "quality" selects the mass table. Any unmatched key, including an empty or misspelled one,
     * falls through to the radix list rather than failing.
     */
    fun getUnitsByType(type: String): List<UnitConvertEntity> {
        return when (type) {
            "length" -> getLengthUnits()
            "quality" -> getMassUnits()
            "area" -> getAreaUnits()
            "volume" -> getVolumeUnits()
            "temperature" -> getTemperatureUnits()
            "speed" -> getSpeedUnits()
            "data" -> getDataUnits()
            "time" -> getTimeUnits()
            "rmb" -> getCurrencyUnits()
            else -> getRadixUnits()
        }
    }

    /**
     * The output is upper-cased, so 255 from 10 to 16 gives "FF", and "ff" from 16 to 2 gives
     * "11111111". Both radixes must lie in 2..36. Digits invalid for from throw
     * NumberFormatException; empty text counts as 0. A leading "-" is accepted.
     */
    fun convertRadix(value: String, from: Int, to: Int): String {
        // BigInteger parsing has no length limit, so long inputs convert without the overflow a
        // Long would hit.
        return value.ifEmpty { "0" }.uppercase(Locale.ROOT)
            .toBigInteger(from)
            .toString(to).uppercase(Locale.ROOT)
    }

    /**
     * Works in two steps through the unit_convert_oc scale. The first when maps the source id onto
     * that scale, and the second maps from it to the target id. An id matching no branch leaves
     * the value as is. Example: 212 from unit_convert_of gives (212 − 32) × 5 / 9 = 100, and to
     * unit_convert_ok gives 373.15.
     */
    fun convertTemperature(value: Double, from1: Int, to2: Int): String {

        LogUtil.logInfoDefault("输入的值：$value，from名称1：$from1，to名称：$to2")
        var raletmp: Double = value

        when (from1) {
            R.string.unit_convert_oc -> {}
            R.string.unit_convert_of -> {
                raletmp = (raletmp - 32.0) * 5.0 / 9.0
            }

            R.string.unit_convert_ok -> {
                raletmp -= 273.15
            }

            // This is the inverse of the unit_convert_or target branch below. 671.67 gives (671.67
            // − 491.67) × 5 / 9 = 100.
            R.string.unit_convert_or -> {
                raletmp = (raletmp - 491.67) * 5.0 / 9.0
            }

            R.string.unit_convert_ore -> {
                // This is the inverse of the unit_convert_ore target branch, so 80 maps to 100
                // here and 100 maps back to 80 there.
                raletmp = raletmp * 5.0 / 4.0
            }
        }

        when (to2) {
            R.string.unit_convert_oc -> {}
            R.string.unit_convert_of -> {
                raletmp = raletmp * 9 / 5 + 32
            }

            R.string.unit_convert_ok -> {
                raletmp += 273.15
            }

            // Adds 273.15 first and then scales by 9/5, so 100 becomes 373.15 × 1.8 = 671.67,
            // which the source branch above turns back into 100.
            R.string.unit_convert_or -> {
                raletmp += 273.15
                raletmp = raletmp * 9.0 / 5
            }

            R.string.unit_convert_ore -> {
                raletmp = raletmp * 4.0 / 5
            }
        }
        return NumberFormatUtil.formatDecimal(raletmp.toString().toDouble(), 2)
            .let {
                // This is the same trailing ".0" trim as in convertValue, so a result such as
                // 100.0 shows as 100.
                if (it.endsWith(".0")) {
                    it.substring(0, it.length - 2)
                } else {
                    it
                }

            }
    }
}
